/*
 * Routes channel list events to one of three screens. Kind 0 is the live TV fragment, kind 1 the
 * catch-up channel list, and any other kind the search screen. accept casts the target and the
 * item by kind and passes the position and click flag through unchanged. Live TV plays a channel
 * or goes fullscreen on a click and selects it on focus. Catch-up saves the chosen channel in
 * settings before opening its EPG screen, and search opens the contents screen on the live menu.
 */
package app.db;

import android.content.Intent;

import iptv.nexa.stream.R;

import selection.SelectionListener;

import tv.vivo.player.activities.CatchUpChannelsActivity;
import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.SelectedChannel;

public final class ChannelActionDispatcher implements SelectionListener {
        public final int kind;
        /**
         * Typed as Object, so a target that does not match its kind's class throws
         * ClassCastException only when accept casts it.
         */
        public final Object target;

        public ChannelActionDispatcher(Object target, int kind) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        public final void accept(Object item, Integer position, Boolean isClick) {
            switch (kind) {
                case 0: {
                    onLiveChannel((LiveTvFragment) target, (EPGChannel) item, position, isClick);
                    break;
                }
                case 1: {
                    onCatchUpChannel((CatchUpChannelsActivity) target, (EPGChannel) item, position, isClick);
                    break;
                }
                default: {
                    onSearchResult((SearchActivity) target, (EPGChannel) item, position, isClick);
                    break;
                }
            }
        }
        
        private static void onLiveChannel(final LiveTvFragment fragment, EPGChannel channel, Integer position, Boolean isClick) {
            Boolean focused = Boolean.FALSE;
            if (focused) {
                fragment.toggleFavorite(position);
                return;
            }
            // A click on the channel already playing goes to fullscreen instead of restarting it.
            // The stream ids are compared ignoring case. Another channel is played at index, and on
            // phones the pending playback task is cancelled first.
            if (isClick) {
                if (!fragment.fullscreen) {
                    String selectedId = fragment.selectedStreamId;
                    // position indexes fragment.channels and must lie inside that list. A null
                    // selectedStreamId never matches, so that case falls through to playing the
                    // channel.
                    if (selectedId != null && selectedId.equalsIgnoreCase(((EPGChannel) fragment.channels.get(position)).getStream_id())) {
                        fragment.setFullscreen(true);
                        return;
                    } else {
                        if (app.util.AppUtils.isPhone(fragment.context)) {
                            fragment.handler.removeCallbacks(fragment.playbackTask);
                        }
                         fragment.playChannelAt(position);
                        return;
                    }
                }
            }
            // Reached by focus events and by clicks made while fullscreen. In fullscreen nothing
            // happens; otherwise the channel at position is selected.
            if (!fragment.fullscreen) {
                fragment.selectChannel(position);
            }
        }

        /**
         * focusRow is updated for every event. A click builds a SelectedChannel with an empty URL
         * and the number as text; String.valueOf of a null num gives "null". The channel is saved
         * in settings before CatchUpEpgActivity starts, and that intent carries no extras.
         */
        private static void onCatchUpChannel(final CatchUpChannelsActivity activity, EPGChannel channel, Integer position, Boolean isClick) {
            activity.focusRow = position;
            if (isClick) {
                String streamId = channel.getStream_id();
                String logo = channel.getStream_icon();
                String name = channel.getName();
                Integer num = channel.getNum();
                String url = "";
                String epgChannelId = channel.getId();

                SelectedChannel selectedChannel = new SelectedChannel(streamId, logo, name, String.valueOf(num), url, epgChannelId);
                activity.settings.saveChannel(selectedChannel);

                Intent intent = new Intent(activity, CatchUpEpgActivity.class);
                activity.startActivity(intent);
            }
        }
        
        /**
         * Only clicks act. The contents screen opens with the live menu selected, the current
         * searchQuery as "key", the clicked position, and sourceType as "category_id".
         */
        private static void onSearchResult(final SearchActivity activity, EPGChannel item, Integer position, Boolean isClick) {
            if (isClick) {
                Intent intent = new Intent(activity, ContentsActivity.class);
                intent.putExtra("selected_menu", R.id.menu_live);
                intent.putExtra("key", activity.searchQuery);
                intent.putExtra("position", position);
                intent.putExtra("category_id", activity.sourceType);

                activity.startActivity(intent);
            }
        }
    }
