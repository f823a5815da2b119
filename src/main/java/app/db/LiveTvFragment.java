/*
 * Runs the live TV screen: a category list, a channel list for the chosen category, the program
 * guide of the shown channel and an embedded player that can fill the screen. onCreateView loads
 * categories and the channels of the first one, then may autoplay the first channel. Choosing a
 * channel goes through playChannelAt, which either asks for a PIN or calls startPlayback.
 * startPlayback builds the stream URL and swaps in a new player fragment only when that URL
 * changes, then calls selectChannel to update the channel header. The methods share channelIndex,
 * playingChannelIndex, selectedChannel and currentUrl, so they must be kept in step.
 */
package app.db;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CategoryAdapter;
import app.adapters.ChannelEpisodeAdapter;
import app.adapters.ModeListAdapter;
import app.callbacks2.TaskDispatcher;
import database.StreamActionRequest;
import app.dialogs.PinDialog;
import app.listeners.ContentFilter;
import app.listeners.SearchTextWatcher;
import gestures.SwipeGestureListener;
import listeners.ChildViewHolderSelectedListener;
import app.player.ui.LivePlayerControlFragment;
import app.player.ui.TvPlayerControlFragment;
import app.playback.AppPreferences;
import touch.SwipeTouchListener;
import app.util.AppUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import com.google.android.exoplayer2.util.Util;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.components.Menu;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.SelectedChannel;
import tv.vivo.player.models.WordModels;

public class LiveTvFragment extends StatusBarInsetFragment implements View.OnClickListener {
    /**
     * Taken from getContext() in onCreateView and used by every later query, so the methods below
     * assume the view has been created.
     */
    public Context context;
    public AppPreferences settingsManager;
    public WordModels wordModels;

    public EditText categorySearchInput;
    public EditText channelSearchInput;

    public Menu favoriteButton;
    public Menu catchUpButton;

    public TextView currentChannelText;
    public ModeListAdapter epgAdapter;
    public ListView epgListView;
    public DeferredTaskRunner playbackTask;
    public EPGChannel selectedChannel;

    /**
     * Last guide list passed to updateEpgList; showControls hands it to a newly built control
     * overlay.
     */
    public List programList;

    /**
     * Set to 1 in selectChannel each time a different channel is shown.
     */
    public int programPosition;

    /**
     * Both lists start empty and are replaced by query results in reloadCategories and
     * reloadChannels, so adapters must be given the new list after each reload.
     */
    public AbstractList categories = new ArrayList();
    public AbstractList channels = new ArrayList();

    public LiveVerticalGridView categoryGrid;
    public LiveVerticalGridView channelGrid;
    public ConstraintLayout mainLayout;
    public ConstraintLayout surfaceLayout;
    public LinearLayout programsLayout;
    public View lineView;

    /**
     * Index into categories of the category whose channels are listed.
     */
    public int categoryIndex = 0;
    public int savedIndex = 0;
    /**
     * Index into channels of the channel last chosen for playback; nextChannel and previousChannel
     * move it within 0 to size-1.
     */
    public int channelIndex = 0;
    /**
     * Position last passed to selectChannel, or -1 when none; selectCategory resets it so the
     * first channel of a new list is not skipped as already playing.
     */
    public int playingChannelIndex = -1;
    public boolean fullscreen = false;
    /**
     * Overwritten in onCreateView by the "live_auto_play" preference, whose default there is
     * false.
     */
    public boolean autoPlay = true;

    /**
     * Any callbacks queued on this handler are dropped in onDestroyView.
     */
    public final Handler handler = new Handler();

    /**
     * Channel named in currentChannelText; selectChannel compares it by reference to avoid
     * redrawing the same channel.
     */
    public EPGChannel displayedChannel;
    public CategoryModel selectedCategory;
    public String selectedStreamId;
    /**
     * URL of the stream now loaded; startPlayback compares against it to decide whether a new
     * player is needed.
     */
    public String currentUrl;
    public String categorySearchQuery = "";
    /**
     * Seeded from the activity intent in onCreateView and cleared whenever a category is chosen.
     */
    public String channelSearchQuery = "";

    public LivePlayerFragment playerFragment;
    public ForwardingCallback playerListener;
    public ChannelEpisodeAdapter channelAdapter;
    public CategoryAdapter categoryAdapter;

    public TvPlayerControlFragment tvControlFragment;
    public LivePlayerControlFragment phoneControlFragment;
    /**
     * Set by the ContentsActivity that shows this fragment; its target is that activity.
     */
    public ContentFilter contentFilter;

    /**
     * True only from the end of onCreateView until onDestroyView; updateEpgList ignores lists that
     * arrive outside that window.
     */
    public boolean ready = false;
    /**
     * Once true it is never reset in this class, so the DeferredTaskRunner in selectChannel is
     * created and run at most once per fragment instance.
     */
    public boolean playbackStarted = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(iptv.nexa.stream.R.layout.fragment_live, container, false);

        Context ctx = context = getContext();
        settingsManager = new AppPreferences(ctx);
        wordModels = settingsManager.getCurrentWords();

        // The intent extra "key" filters the first channel query; a missing extra becomes an empty
        // query.
        channelSearchQuery = requireActivity().getIntent().getStringExtra("key");
        if (channelSearchQuery == null) {
            channelSearchQuery = "";
        }

        autoPlay = settingsManager.prefs.getBoolean("live_auto_play", false);

        categorySearchInput = (EditText) rootView.findViewById(iptv.nexa.stream.R.id.categories_search_input);
        categorySearchInput.addTextChangedListener(new SearchTextWatcher(this, 0));

        if (channelSearchInput != null) {
            channelSearchInput.addTextChangedListener(new SearchTextWatcher(this, 1));
        }

        mainLayout = (ConstraintLayout) rootView.findViewById(iptv.nexa.stream.R.id.main_lay);

        favoriteButton = (Menu) rootView.findViewById(iptv.nexa.stream.R.id.btn_favorite);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setName(wordModels.getFavorite());
        catchUpButton = (Menu) rootView.findViewById(iptv.nexa.stream.R.id.btn_catch_up);
        catchUpButton.setOnClickListener(this);
        catchUpButton.setName(wordModels.getCatch_up());

        categoryGrid = (LiveVerticalGridView) rootView.findViewById(iptv.nexa.stream.R.id.category_list);
        TextView nameText = (TextView) rootView.findViewById(iptv.nexa.stream.R.id.txt_name);
        channelGrid = (LiveVerticalGridView) rootView.findViewById(iptv.nexa.stream.R.id.channel_list);

        surfaceLayout = (ConstraintLayout) rootView.findViewById(iptv.nexa.stream.R.id.ly_surface);
        surfaceLayout.setOnClickListener(this);

        programsLayout = (LinearLayout) rootView.findViewById(iptv.nexa.stream.R.id.programs_lay);
        lineView = rootView.findViewById(iptv.nexa.stream.R.id.line_view2);
        currentChannelText = (TextView) rootView.findViewById(iptv.nexa.stream.R.id.txt_current_channel);
        currentChannelText.setSelected(true);

        epgListView = (ListView) rootView.findViewById(iptv.nexa.stream.R.id.epg_list);
        // The guide adapter is built in mode 0 and given its context and inflater by hand;
        // epgAdapter keeps it so updateEpgList and selectChannel can swap its items.
        ModeListAdapter programsAdapter = new ModeListAdapter(0);
        programsAdapter.source = context;
        programsAdapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        epgAdapter = programsAdapter;
        epgListView.setAdapter(programsAdapter);
        // This callback object is handed to every control overlay built in showControls.
        playerListener = new ForwardingCallback(this, 0);

        categoryAdapter = new CategoryAdapter(context, categories, new ActionDispatcher(this, 0));
        categoryGrid.setAdapter(categoryAdapter);

        // On a television the grid is one column with looping off and focus kept across layout
        // passes; elsewhere a one-column GridLayoutManager is used.
        if (AppUtils.isTelevision(context)) {
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
        } else {
            categoryGrid.setLayoutManager(new GridLayoutManager(context, 1));
            categoryGrid.setHasFixedSize(true);
        }
        categoryGrid.setSelectedPosition(0);
        categoryGrid.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());
        // Runs while categories is still the empty list set at construction; reloadCategories
        // fills it right after.
        highlightCategory(false);
        reloadCategories();

        // Loads the channels of the category at categoryIndex (0 here), filtered by the search
        // query and ordered by the saved live sort.
        if (AppUtils.isIndexInRange(categories.size(), categoryIndex)) {
            selectedCategory = (CategoryModel) categories.get(categoryIndex);
            channels = bc.AppUtils.queryLiveChannels(context, selectedCategory.getId(), channelSearchQuery,
                    AppUtils.getLiveChannelSort(context));
        }

        channelAdapter = new ChannelEpisodeAdapter(context, channels, new ChannelActionDispatcher(this, 0));
        channelGrid.setAdapter(channelAdapter);

        if (AppUtils.isTelevision(context)) {
            channelGrid.setNumColumns(1);
            channelGrid.setLoop(false);
            channelGrid.setPreserveFocusAfterLayout(true);
        } else {
            channelGrid.setLayoutManager(new GridLayoutManager(context, 1));
            channelGrid.setHasFixedSize(true);
        }

        channelGrid.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());

        // With at least one channel, position 0 is marked selected in every case, and is also
        // played when autoPlay is on.
        if (!channels.isEmpty()) {
            if (autoPlay) {
                playChannelAt(0);
            }
            channelAdapter.setSelection(0, Boolean.TRUE);
        }

        applyStatusBarInset();

        // Set last so guide updates cannot reach views that are still being wired.
        ready = true;
        return rootView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case iptv.nexa.stream.R.id.btn_catch_up:
                openCatchUp();
                break;
            case iptv.nexa.stream.R.id.btn_favorite:
                toggleFavorite(channelIndex);
                break;
            // The first tap on the video enters fullscreen; later taps go to showControls, which
            // opens the overlay or closes it if one is already shown.
            case iptv.nexa.stream.R.id.ly_surface:
                if (!fullscreen) {
                    setFullscreen(true);
                } else {
                    showControls();
                }
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        // Cleared first so guide lists that arrive during teardown are ignored, then the player is
        // released and pending handler work is dropped.
        ready = false;
        if (playerFragment != null) {
            playerFragment.releasePlayer();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LivePlayerFragment fragment = playerFragment;
        if (fragment != null) {
            ExoPlayer player = fragment.player;
            // Restarts a paused player when the screen returns, for example after openCatchUp
            // paused it before opening the catch-up activity.
            if (player != null && !player.isPlaying()) {
                playerFragment.player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Does nothing unless categoryIndex lies within the current category list; the flag is passed
     * straight to the adapter.
     */
    public final void highlightCategory(boolean fromCategoryDown) {
        if (AppUtils.isIndexInRange(categories.size(), categoryIndex)) {
            categoryAdapter.setSelectedPosition(categoryIndex, fromCategoryDown);
            categoryGrid.scrollToPosition(categoryIndex);
        }
    }

    /**
     * Ignores positions outside the channel list; position is normally channelIndex, from the
     * favorite button.
     */
    public final void toggleFavorite(int position) {
        if (AppUtils.isIndexInRange(channels.size(), position)) {
            EPGChannel channel = (EPGChannel) channels.get(position);
            String streamId = channel.getStream_id();

            (bc.AppUtils.realm = bc.AppUtils.getRealm(context))
                    .executeTransaction(new StreamActionRequest(0, context, streamId));

            // The icon is chosen after the transaction has run, so it reflects the channel's
            // favorite flag as it stands at that point.
            int iconRes;
            if (channel.is_favorite()) {
                iconRes = iptv.nexa.stream.R.drawable.ic_heart;
            } else {
                iconRes = iptv.nexa.stream.R.drawable.ic_favorite;
            }

            favoriteButton.setImage(iconRes);

            // The channel list is redrawn, a second transaction runs, and then the categories are
            // queried again with the current category search.
            channelAdapter.notifyDataSetChanged();

            (bc.AppUtils.realm = bc.AppUtils.getRealm(context)).executeTransaction(new TaskDispatcher(context, 22));

            reloadCategories();
        }
    }

    /**
     * Receives the guide for the displayed channel; it updates the header text, the in-screen
     * guide list and, when relevant, an open control overlay.
     */
    public final void updateEpgList(List epgList) {
        if (!ready) {
            return;
        }
        programList = epgList;
        if (displayedChannel != null) {
            String text = displayedChannel.getNum() + ".  " + displayedChannel.getName();
            currentChannelText.setText(text);
        }

        // The overlay only gets the list when the channel playing is also the one selected; if
        // both overlay fields are set, the TV overlay is used.
        if (playingChannelIndex == channelIndex) {
            if (tvControlFragment != null) {
                tvControlFragment.showPrograms(epgList);
            } else if (phoneControlFragment != null) {
                phoneControlFragment.showPrograms(epgList);
            }
        }

        epgAdapter.items = epgList;
        epgAdapter.notifyDataSetChanged();
    }

    /**
     * Repeated calls with the same position do nothing; a new position updates the header and
     * empties the guide list until a new list arrives.
     */
    public final void selectChannel(int channelPos) {
        if (playingChannelIndex != channelPos) {
            playingChannelIndex = channelPos;
            if (AppUtils.isIndexInRange(channels.size(), playingChannelIndex)) {
                EPGChannel channel = (EPGChannel) channels.get(playingChannelIndex);
                // Reference comparison: the same channel object reached through a different
                // position is not redrawn.
                if (displayedChannel == null || displayedChannel != channel) {
                    displayedChannel = channel;
                    String channelText = channel.getNum() + ".  " + channel.getName();
                    currentChannelText.setText(channelText);

                    epgAdapter.items = new ArrayList();
                    epgAdapter.notifyDataSetChanged();

                    programPosition = 1;

                    // The deferred runner starts only on the first channel ever shown; later
                    // channels rely on it already running.
                    if (!playbackStarted) {
                        playbackStarted = true;
                        playbackTask = new DeferredTaskRunner(this, 0);
                        playbackTask.run();
                    }
                }
            }
        }
    }

    /**
     * Needs selectedChannel set, which playChannelAt does before calling here.
     */
    public final void startPlayback() {
        selectedStreamId = selectedChannel.getStream_id();

        int iconRes;
        if (selectedChannel.is_favorite()) {
            iconRes = iptv.nexa.stream.R.drawable.ic_heart;
        } else {
            iconRes = iptv.nexa.stream.R.drawable.ic_favorite;
        }
        favoriteButton.setImage(iconRes);

        String oldUrl = currentUrl;

        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");

        String streamLink;
        // The "is_m3u" flag in the "PREF" preferences picks the source of the link; any error
        // while reading it is treated as false.
        SharedPreferences userPrefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        boolean isM3u = false;
        try {
            isM3u = userPrefs.getBoolean("is_m3u", false);
        } catch (Exception e) {
        }

        // M3U playlists store a ready URL on the channel; otherwise the link is built from the
        // stream id for the "live" type with a "ts" extension.
        if (isM3u) {
            streamLink = selectedChannel.getUrl();
        } else {
            streamLink = AppUtils.buildStreamUrl(context, "live", selectedChannel.getStream_id(), "ts");
        }

        currentUrl = streamLink;

        // A new player is built only when the URL changes; choosing the channel already playing
        // leaves the current player running.
        if (oldUrl == null || !oldUrl.equals(currentUrl)) {
            // Updates the header and starts the deferred runner if this is the first channel
            // shown.
            selectChannel(channelIndex);

            ArrayList mediaItems = new ArrayList();
            Uri streamUri = Uri.parse(currentUrl);
            // ExoPlayer infers the type from the URI: a ".m3u8" path gives the HLS MIME type,
            // while a plain ".ts" stream gives null and leaves format detection to the player.
            String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(streamUri));

            final Uri intermediateUri = Uri.parse(currentUrl);
            MediaMetadata.Builder metaBuilder = new MediaMetadata.Builder();
            metaBuilder.setTitle("title");
            MediaMetadata mediaMetadata = metaBuilder.build();

            mediaItems.add(new MediaItem.Builder().setUri(intermediateUri).setMimeType(mimeType)
                    .setMediaMetadata(mediaMetadata).build());

            // A fresh player fragment replaces whatever is in the video container; the old one
            // goes away with the replace.
            LivePlayerFragment fragment = new LivePlayerFragment();
            fragment.mediaItems = mediaItems;
            playerFragment = fragment;
            FragmentManager fragMgr = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragMgr.beginTransaction();
            transaction.replace(iptv.nexa.stream.R.id.exo_fragment, fragment);
            transaction.commit();

            // In fullscreen with the TV overlay attached, the overlay is pointed at the new player
            // and channel and its guide is cleared until the next guide update.
            if (fullscreen && playerFragment != null && tvControlFragment != null && tvControlFragment.isAdded()) {
                tvControlFragment.player = playerFragment.player;
                tvControlFragment.channel = selectedChannel;
                tvControlFragment.epgList = null;
                tvControlFragment.updateChannelInfo();
            }
        }
    }

    /**
     * Needs selectedCategory; re-runs the channel query with the current search and sort and hands
     * the new results to the adapter.
     */
    public final void reloadChannels() {
        if (selectedCategory != null) {
            RealmResults results = (RealmResults) (channels = bc.AppUtils.queryLiveChannels(context, selectedCategory.getId(),
                    channelSearchQuery, AppUtils.getLiveChannelSort(context)));

            channelAdapter.items = results;
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until a player fragment exists, so fullscreen stays false before the first
     * playback.
     */
    public final void setFullscreen(boolean enabled) {
        if (playerFragment != null) {
            fullscreen = enabled;
            ConstraintSet constraints = new ConstraintSet();
            constraints.clone(mainLayout);

            if (AppUtils.isPhone(context)) {
                TransitionManager.beginDelayedTransition(mainLayout, new ChangeBounds());
            }

            // Windowed, the video sits between 62% from the left, 14% from the top and 58% down;
            // fullscreen moves these guidelines to 0, 0 and 100%.
            float leftPct = enabled ? 0.0f : 0.62f;
            constraints.setGuidelinePercent(iptv.nexa.stream.R.id.video_left, leftPct);
            float topPct = enabled ? 0.0f : 0.14f;
            constraints.setGuidelinePercent(iptv.nexa.stream.R.id.video_top, topPct);
            float bottomPct = enabled ? 1.0f : 0.58f;
            constraints.setGuidelinePercent(iptv.nexa.stream.R.id.video_bottom, bottomPct);
            constraints.applyTo(mainLayout);

            int visibility = fullscreen ? View.GONE : View.VISIBLE;
            lineView.setVisibility(visibility);
            programsLayout.setVisibility(visibility);

            // Windowed mode pads the video by 10dp converted to pixels for the device density;
            // fullscreen uses no padding.
            int padding = fullscreen ? 0 : (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            surfaceLayout.setPadding(padding, padding, padding, padding);

            // Fullscreen adds a swipe listener on the video and gives it focus; leaving fullscreen
            // moves the highlight back to the current channel.
            if (fullscreen) {
                LiveTvCallback callback = new LiveTvCallback(this);
                SwipeTouchListener touchListener = new SwipeTouchListener();
                touchListener.callback = callback;
                SwipeGestureListener gestureListener = new SwipeGestureListener(touchListener);
                touchListener.detector = new GestureDetector(context, gestureListener);
                surfaceLayout.setOnTouchListener(touchListener);

                surfaceLayout.requestFocus();
            } else {
                highlightChannel();
            }
        }
    }

    /**
     * Falls back to highlighting the category when channelIndex is outside the channel list, for
     * example when the list is empty.
     */
    public final void highlightChannel() {
        if (AppUtils.isIndexInRange(channels.size(), channelIndex)) {
            channelAdapter.setSelection(channelIndex, Boolean.TRUE);
            channelGrid.setSelectedPosition(channelIndex);
            channelGrid.scrollToPosition(channelIndex);
        } else {
            highlightCategory(true);
        }
    }

    /**
     * Moves the focus from the category list or the buttons to the channel list, at the current
     * channel.
     */
    public final void focusChannels() {
        highlightChannel();
        channelGrid.requestFocus();
    }

    public final void showControls() {
        if (playerFragment != null) {
            if (AppUtils.isTelevision(context)) {
                FragmentManager fragManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragManager.beginTransaction();

                Fragment existingFrag = fragManager.findFragmentByTag("fragment_live_video_player_tv_control");
                if (existingFrag != null) {
                    transaction.remove(existingFrag);
                    transaction.commit();
                    return;
                }

                EPGChannel channel = selectedChannel;
                List epgList = programList;
                ExoPlayer player = playerFragment.player;
                ForwardingCallback callbacks = playerListener;

                TvPlayerControlFragment tvCtrl = new TvPlayerControlFragment();
                tvCtrl.callbacks = callbacks;
                tvCtrl.channel = channel;
                tvCtrl.epgList = epgList;
                tvCtrl.player = player;
                tvControlFragment = tvCtrl;

                tvCtrl.show(fragManager, "fragment_live_video_player_tv_control");
            } else {
                FragmentManager fragManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragManager.beginTransaction();

                Fragment existingFrag = fragManager.findFragmentByTag("fragment_live_video_player_phone_control");
                if (existingFrag != null) {
                    transaction.remove(existingFrag);
                    transaction.commit();
                    return;
                }

                EPGChannel channel = selectedChannel;
                List epgList = programList;
                ExoPlayer player = playerFragment.player;
                ForwardingCallback callbacks = playerListener;

                LivePlayerControlFragment phoneCtrl = new LivePlayerControlFragment();
                phoneCtrl.callbacks = callbacks;
                phoneCtrl.channel = channel;
                phoneCtrl.epgList = epgList;
                phoneCtrl.player = player;
                phoneControlFragment = phoneCtrl;

                phoneCtrl.show(fragManager, "fragment_live_video_player_phone_control");
            }
        }
    }

    public final void openCatchUp() {
        if (selectedChannel != null) {
            if (playerFragment != null && playerFragment.player != null) {
                playerFragment.player.setPlayWhenReady(false);
            }

            settingsManager.saveChannel(new SelectedChannel(
                    selectedChannel.getStream_id(),
                    selectedChannel.getStream_icon(),
                    selectedChannel.getName(),
                    String.valueOf(selectedChannel.getNum()),
                    "",
                    selectedChannel.getId()
            ));

            Intent intent = new Intent(context, CatchUpEpgActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Stops at the last channel: with 5 channels and channelIndex 4 the index stays 4, and
     * startPlayback then sees the same URL and keeps the player.
     */
    public final void nextChannel() {
        if (channelIndex < channels.size() - 1) {
            channelIndex++;
        }
        playChannelAt(channelIndex);
        channelGrid.setSelectedPosition(channelIndex);
        if (AppUtils.isPhone(context)) {
            channelGrid.smoothScrollToPosition(channelIndex);
        }
    }

    /**
     * Stops at the first channel: at index 0 the same channel is passed to playChannelAt again.
     */
    public final void previousChannel() {
        if (channelIndex > 0) {
            channelIndex--;
        }
        playChannelAt(channelIndex);
        channelGrid.setSelectedPosition(channelIndex);
        if (AppUtils.isPhone(context)) {
            channelGrid.smoothScrollToPosition(channelIndex);
        }
    }

    /**
     * No range check here, so callers must pass a valid position in categories.
     */
    public final void selectCategory(int categoryPos) {
        categoryIndex = categoryPos;
        playingChannelIndex = -1;
        selectedCategory = (CategoryModel) categories.get(categoryIndex);

        // The channel position, search text and playing position are reset before reloading, so
        // the new list starts at its first channel.
        channelIndex = 0;
        channelSearchQuery = "";
        channelSearchInput.setText("");

        reloadChannels();

        if (!channels.isEmpty()) {
            if (autoPlay) {
                playChannelAt(0);
            }
            highlightChannel();
        }
    }

    /**
     * Queries visible categories of type "live_category" that match the category search and hands
     * them to the adapter.
     */
    public final void reloadCategories() {
        RealmResults results = (RealmResults) (categories = bc.AppUtils.queryVisibleCategories(context, "live_category",
                categorySearchQuery));
        categoryAdapter.items = results;
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Sets channelIndex even when the position is out of range; only an in-range position loads a
     * channel.
     */
    public final void playChannelAt(int pos) {
        channelIndex = pos;
        if (AppUtils.isIndexInRange(channels.size(), channelIndex)) {
            selectedChannel = (EPGChannel) channels.get(channelIndex);
            CategoryModel channelCategory = bc.AppUtils.findCategory(context,
                "live_category", selectedChannel.getCategory_id());

            // A channel counts as adult when its own name or its category's name contains an adult
            // keyword; a missing category only checks the name.
            boolean isAdultContent = AppUtils.containsAdultKeyword(selectedChannel.getName()) ||
                    (channelCategory != null && AppUtils.containsAdultKeyword(channelCategory.getName()));

            // The PIN is asked only when the current category is special and the channel is adult;
            // an adult channel outside such a category plays without one.
            if (AppUtils.isSpecialCategory(selectedCategory.getId()) && isAdultContent) {
                // Protected channels need the PIN before playback starts
                PinDialog pinDialog = new PinDialog(context, new LiveTvCallback(this));
                pinDialog.show();
            } else {
                // Non-adult channels run a transaction for their stream id and refresh the
                // categories before playback; adult ones skip both.
                if (!isAdultContent) {
                    String streamId = selectedChannel.getStream_id();
                    (bc.AppUtils.realm = bc.AppUtils.getRealm(context)).executeTransaction(new StreamActionRequest(1, context, streamId));
                    reloadCategories();
                }
                startPlayback();
            }
        }
    }

}
