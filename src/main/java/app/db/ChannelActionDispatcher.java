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

/**
 * The kind chooses the handler. Any kind besides 0 and 1 goes to the search handler, and the
 * target must match that handler's type.
 */
public final class ChannelActionDispatcher implements SelectionListener {
        public final int kind;
        public final Object target;

        public ChannelActionDispatcher(Object target, int kind) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        public final void accept(Object p0, Integer p1, Boolean p2) {
            switch (kind) {
                case 0: {
                    onLiveChannel((LiveTvFragment) target, (EPGChannel) p0, p1, p2);
                    break;
                }
                case 1: {
                    onCatchUpChannel((CatchUpChannelsActivity) target, (EPGChannel) p0, p1, p2);
                    break;
                }
                default: {
                    onSearchResult((SearchActivity) target, (EPGChannel) p0, p1, p2);
                    break;
                }
            }
        }
        
        private static void onLiveChannel(final LiveTvFragment epgStore, EPGChannel recyclerView, Integer p1, Boolean p2) {
            Boolean focused = Boolean.FALSE;
            if (focused) {
                epgStore.toggleFavorite(p1);
                return;
            }
            // A click on the channel already playing goes to fullscreen instead of restarting it.
            // The stream ids are compared ignoring case. Another channel is played at p1, and on
            // phones the pending playback task is cancelled first.
            if (p2) {
                if (!epgStore.fullscreen) {
                    String selectedId = epgStore.selectedStreamId;
                    if (selectedId != null && selectedId.equalsIgnoreCase(((EPGChannel) epgStore.channels.get(p1)).getStream_id())) {
                        epgStore.setFullscreen(true);
                        return;
                    } else {
                        if (app.util.AppUtils.isPhone(epgStore.context)) {
                            epgStore.handler.removeCallbacks(epgStore.playbackTask);
                        }
                         epgStore.playChannelAt(p1);
                        return;
                    }
                }
            }
            // Focus moves, and clicks made while in fullscreen, select the channel only outside
            // fullscreen.
            if (!epgStore.fullscreen) {
                epgStore.selectChannel(p1);
            }
        }

        private static void onCatchUpChannel(final CatchUpChannelsActivity epgStore, EPGChannel streamIcon, Integer p1, Boolean p2) {
            int defaultRequest = CatchUpChannelsActivity.DEFAULT_REQUEST;
            epgStore.focusRow = p1;
            if (p2) {
                String key = streamIcon.getStream_id();
                String streamName = streamIcon.getStream_icon();
                String streamIco = streamIcon.getName();
                Integer num = streamIcon.getNum();
                String str = "";
                String epgChannelId = streamIcon.getId();

                // Values go in the order stream id, icon, name, number as text, then id. A null
                // number becomes the text "null" through String.valueOf.
                SelectedChannel selectedChannel = new SelectedChannel(key, streamName, streamIco, String.valueOf(num), str, epgChannelId);
                epgStore.settings.saveChannel(selectedChannel);

                Intent intent = new Intent(epgStore, CatchUpEpgActivity.class);
                epgStore.startActivity(intent);
            }
        }
        
        /**
         * Only a click opens the live menu with the query and position. The source type is sent
         * under the "category_id" key.
         */
        private static void onSearchResult(final SearchActivity epgStore, EPGChannel item, Integer p1, Boolean p2) {
            if (p2) {
                Intent intent = new Intent(epgStore, ContentsActivity.class);
                intent.putExtra("selected_menu", R.id.menu_live);
                intent.putExtra("key", epgStore.searchQuery);
                intent.putExtra("position", p1);
                intent.putExtra("category_id", epgStore.sourceType);

                epgStore.startActivity(intent);
            }
        }
    }
