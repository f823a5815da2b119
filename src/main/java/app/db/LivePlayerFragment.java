/*
 * Plays one live stream in a fragment with ExoPlayer, and applies the saved aspect ratio and
 * subtitle style from AppPreferences when the view is created. onCreateView builds the track
 * selector, load control and player, then loads only the first entry of mediaItems and prepares
 * it. If mediaItems is empty, it returns the view with no player. showTrackDialog,
 * applyTrackOverride and rendererIndexOf all work through the trackSelector field, and
 * releasePlayer clears that field along with player, so the track dialogs do nothing after a
 * release. Playback pauses in onPause or in onStop, depending on the API level, and the player is
 * released in onDestroy.
 */
package app.db;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import app.playback.AppPreferences;
import app.dialogs.ChoiceDialogs;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import iptv.nexa.stream.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import playerfactory.PlayerFactories;

public class LivePlayerFragment extends androidx.fragment.app.Fragment {
    /**
     * Static, so one manager is shared by every instance of this fragment. onCreateView installs
     * it as the process-wide default CookieHandler, so cookies from stream servers persist across
     * fragment instances for connections that use the default handler.
     */
    public static final CookieManager cookieManager = new CookieManager();
    public View rootView;
    public AspectRatioFrameLayout aspectRatioLayout;
    public PlayerView playerView;
    public ExoPlayer player;
    public ImageView placeholderImage;
    public ImageView progressBar;
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    /**
     * Only element 0 is played, cast to MediaItem. When the list has no elements, onCreateView
     * creates no player.
     */
    public ArrayList mediaItems = new ArrayList<>();
    public int selectedTrackIndex = 0;
    /**
     * Either restored from the saved state bundle or built fresh in onCreateView, and then given
     * to each new DefaultTrackSelector.
     */
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    public boolean seekPending = false;
    public final Handler handler = new Handler();
    public AppPreferences preferences;
    /**
     * Passed to ChoiceDialogs as the current choice when the audio dialog opens.
     * subtitleTrackIndex plays the same role for the subtitle dialog, and both start at -1.
     */
    public int audioTrackIndex = -1;
    public int subtitleTrackIndex = -1;

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them, so one stream host cannot set cookies for another host.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Static helper that restarts the current item. The seek runs first so that loading starts
     * from the default position and not the old one. prepare() then makes the player load again
     * after it has stopped or failed.
     */
    public static void resumePlayer(LivePlayerFragment fragment) {
        fragment.seekPending = false;
        if (fragment.player != null) {
            ExoPlayer videoPlayer = fragment.player;
            // seek to the default position of the current item
            videoPlayer.seekTo(videoPlayer.getCurrentMediaItemIndex(), -9223372036854775807L);
            fragment.player.prepare();
        }
    }

    /**
     * Stops and releases the player, then nulls both player and trackSelector so later code sees
     * no player. A second call does nothing because the null player is skipped.
     */
    public final void releasePlayer() {
        ExoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.stop();
            this.player.release();
            this.player = null;
            this.trackSelector = null;
        }
    }

    /**
     * Maps a position in AppUtils.getAspectRatioOptions() to a resize mode and ratio. Position 1
     * and any unlisted position keep the fit mode and ratio 0.
     */
    public final void applyAspectRatio(int position) {
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        float aspectRatio = 0.0f;
        // Logs the label for the position. getAspectRatioOptions() must have an entry at that
        // index, or get() throws before any mode is applied.
        Log.e("aspectRatio", (String) app.util.AppUtils.getAspectRatioOptions().get(position));
        switch (position) {
            case 0:
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            case 2:
                // 16 / 9 = 1.7777778. Cases 3 to 5 hold 16:10 (1.6), 4:3 (1.3333334) and 3:2 (1.5)
                // in the same way, all with FIXED_HEIGHT.
                aspectRatio = 1.7777778f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 3:
                aspectRatio = 1.6f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 4:
                aspectRatio = 1.3333334f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 5:
                aspectRatio = 1.5f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            default:
                break;
        }
        // The ratio goes to the wrapping aspectRatioLayout and the resize mode goes to the
        // PlayerView, so both take part in sizing. A ratio of 0 is still set for positions 0 and
        // 1.
        aspectRatioLayout.setAspectRatio(aspectRatio);
        playerView.setResizeMode(resizeMode);
    }

    /**
     * trackType 1 builds the audio dialog and any other value builds the subtitle dialog, as the
     * titles show. One label is added for each format whose Locale can be built, shown as the
     * language's own name: "de" becomes "Deutsch". "None" is always the last entry.
     * TrackChoiceListener receives the labels and the groups.
     */
    public final void showTrackDialog(final int trackType) {
        // There is no player yet, or it has already been released.
        if (trackSelector == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Null until the selector has mapped tracks for the current item, for example while the
        // stream is still loading.
        if (mappedTrackInfo == null) {
            Toast.makeText(requireContext(), trackType == 1 ? "No Audio" : "No Subtitle", Toast.LENGTH_SHORT).show();
            return;
        }
        // The groups are chosen by renderer index, not by track type; rendererIndexOf converts one
        // into the other.
        final TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndexOf(mappedTrackInfo, trackType));
        ArrayList itemsList = new ArrayList();
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.get(i);
            for (int j = 0; j < trackGroup.length; j++) {
                try {
                    String language = trackGroup.getFormat(j).language;
                    // A null language makes the Locale constructor throw, so that format is left
                    // out by the catch below.
                    Locale locale = new Locale(language);
                    itemsList.add(locale.getDisplayName(locale));
                } catch (Exception ignored) {
                }
            }
        }
        itemsList.add("None");
        ChoiceDialogs.create(requireContext(), trackType == 1 ? "Audio Track" : "Subtitle Track", trackType == 1 ? audioTrackIndex : subtitleTrackIndex, itemsList, new TrackChoiceListener(this, trackType, itemsList, trackGroups, 0)).show();
    }

    /**
     * A groupIndex or trackIndex of -1 removes any override for trackType. Otherwise only track
     * trackIndex of group groupIndex is forced. trackSelector must be non-null.
     * The type is turned off for -1 ("None") and on otherwise.
     */
    public final void applyTrackOverride(TrackGroupArray groups, int trackType, int groupIndex, int trackIndex) {
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();
        if (groupIndex == -1 || trackIndex == -1) {
            builder.clearOverridesOfType(trackType);
        } else {
            // For example, groupIndex 0 with trackIndex 2 forces the third format of the first
            // group. setOverrideForType first drops any earlier override of the same type.
            builder.setOverrideForType(new TrackSelectionOverride(groups.get(groupIndex), trackIndex));
        }
        builder.setTrackTypeDisabled(trackType, groupIndex == -1 || trackIndex == -1);
        DefaultTrackSelector.Parameters parameters = builder.build();
        // Setting new parameters makes the selector choose tracks again for the item now playing.
        trackSelector.setParameters(parameters);
    }

    /**
     * The renderers factory orders the renderers video, audio, text, metadata, so a track type is
     * not itself a renderer index: text tracks (type 3) play on renderer 2. Gives the first
     * renderer of that type, or -1 when there is none.
     */
    public static int rendererIndexOf(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int trackType) {
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getRendererType(i) == trackType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the view in a fixed order. Preferences are read first because the aspect ratio,
     * subtitle style and text-disable flag all depend on them. Next come the cookie handler and
     * track parameters, which must exist before the player is built. The player comes last. The
     * player section is wrapped in a catch-all, so a failure there leaves a view with no playback
     * instead of a crash.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = new AppPreferences(requireContext());
        rootView = inflater.inflate(R.layout.fragment_live_player, container, false);
        playerView = rootView.findViewById(R.id.player_view);
        aspectRatioLayout = rootView.findViewById(R.id.aspectFragment);
        playerView.setUseController(false);
        placeholderImage = rootView.findViewById(R.id.def_lay);
        requireActivity().setVolumeControlStream(3);
        // The default of 0 selects the fill mode.
        applyAspectRatio(preferences.prefs.getInt("resolution_index", 0));
        // Embedded styles are ignored so that the stream's own caption colours cannot override the
        // style set below.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        boolean isSubtitleEnable = preferences.prefs.getBoolean("enable_subtitle", false);
        // When subtitles are off, captions fall back to white text on a transparent background.
        int foregroundColor = isSubtitleEnable ? Color.parseColor(preferences.getSubtitleColor()) : Color.WHITE;
        int backgroundColor;
        if (isSubtitleEnable) {
            String colorString = preferences.getSubtitleBackground();
            // Opacity is an alpha value from 0 to 255. The default 128 gives a half-transparent
            // box: "#000000" becomes argb(128, 0, 0, 0).
            int opacity = preferences.prefs.getInt("subtitle_background_opacity", 128);
            int baseColor = Color.parseColor(colorString);
            backgroundColor = Color.argb(opacity, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        } else {
            backgroundColor = Color.TRANSPARENT;
        }
        // Edge type 0 means no edge, and a null typeface keeps the default font.
        CaptionStyleCompat captionStyleCompat = new CaptionStyleCompat(foregroundColor, backgroundColor,
                Color.TRANSPARENT, 0, Color.TRANSPARENT, null);
        playerView.getSubtitleView().setStyle(captionStyleCompat);
        if (isSubtitleEnable) {
            SubtitleView subtitleView = playerView.getSubtitleView();
            // Stored size times 2.5, converted as points using the display metrics. The
            // default 20 becomes 50.
            float textSize = preferences.prefs.getInt("subtitle_size", 20) * 2.5f;
            Context context = subtitleView.getContext();
            Resources resources = context == null ? Resources.getSystem() : context.getResources();
            // A point is 1/72 inch, so the pixel size scales with the screen's horizontal density.
            // For example, 50 pt at 320 dpi is about 222 px.
            float fontScaledPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, textSize,
                    resources.getDisplayMetrics());
            // A fixed size, so the text does not scale with the height of the view.
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, fontScaledPixelSize);
        }
        progressBar = rootView.findViewById(R.id.progress_bar);
        // The loading indicator is an animated GIF drawn into an ImageView by Glide, and the
        // request is tied to this fragment's lifecycle.
        Glide.with(this).asGif().load(R.drawable.ic_loading).into(progressBar);
        this.dataSourceFactory = bc.AppUtils.getDataSourceFactory(requireContext());
        CookieHandler defaultHandler = CookieHandler.getDefault();
        // The manager is installed only when it is not already the default, so repeated view
        // creation does not replace it.
        if (defaultHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        if (savedInstanceState != null) {
            // After recreation the stored parameters are used as they are, and the subtitle
            // preference is not applied again.
            trackSelectorParameters = (DefaultTrackSelector.Parameters) savedInstanceState.get("track_selector_parameters");
        } else {
            Context context = requireContext();
            HashMap trackTypeMap = new HashMap();
            HashSet disabledTrackTypes = new HashSet();
            int trackType = C.TRACK_TYPE_TEXT;
            // The builder takes the context so that defaults such as caption preferences follow
            // the system settings.
            DefaultTrackSelector.Parameters.Builder selectionBuilder = new DefaultTrackSelector.Parameters.Builder(context);
            // the text renderer is disabled while subtitles are off
            selectionBuilder.setTrackTypeDisabled(trackType, !isSubtitleEnable);
            trackSelectorParameters = selectionBuilder.build();
        }
        try {
            if (placeholderImage != null && placeholderImage.getVisibility() == View.VISIBLE) {
                placeholderImage.setVisibility(View.GONE);
            }
            // Any player from an earlier view is released first, so it does not keep playing
            // alongside the new one.
            releasePlayer();
            if (player == null) {
                // With nothing to play, the view is returned without a player, and showTrackDialog
                // then returns early because trackSelector is null.
                if (mediaItems.isEmpty()) {
                    return rootView;
                }
                DefaultRenderersFactory renderersFactory = bc.AppUtils.getRenderersFactory(requireContext());
                DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(dataSourceFactory);
                // The field and the local variable hold the same selector. It is also given to the
                // builder, and the track dialogs read it later.
                DefaultTrackSelector newTrackSelector = trackSelector = new DefaultTrackSelector(requireContext());
                try {
                    // Any exception from applying the parameters is swallowed, and the selector
                    // keeps its defaults.
                    newTrackSelector.setParameters(trackSelectorParameters);
                } catch (Exception e) {
                }
                ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(requireContext(), renderersFactory);
                playerBuilder.setMediaSourceFactory(factory);
                playerBuilder.setTrackSelector(trackSelector);
                // PlayerFactories.create supplies the buffering policy used in place of the
                // default load control.
                LoadControl loadControl = PlayerFactories.create(requireContext());
                playerBuilder.setLoadControl(loadControl);
                player = playerBuilder.build();
                // LivePlayerListener is given this fragment.
                player.addListener(new LivePlayerListener(this));
                EventLogger listener = new EventLogger();
                // register the event logger with the analytics collector
                player.addAnalyticsListener(listener);
                // true lets the player request audio focus and pause when another app takes it.
                player.setAudioAttributes(AudioAttributes.DEFAULT, true);
                boolean playWhenReady = true;
                player.setPlayWhenReady(playWhenReady);
                playerView.setPlayer(player);
            }
            // Only the first item is played, and setMediaItems replaces whatever list the player
            // held before.
            MediaItem mediaItem = (MediaItem) mediaItems.get(0);
            player.setMediaItems(Collections.singletonList(mediaItem));
            // Because playWhenReady is already true, playback starts as soon as enough data is
            // buffered.
            player.prepare();
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * The player is released here and also at the start of each onCreateView.
     */
    @Override
    public final void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // On API 23 and below, the player is paused here. On newer APIs onStop() pauses it
        // instead, so only one of the two does; the live screen's onResume plays it again, and
        // onDestroy releases it.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                View surfaceView = playerView.getVideoSurfaceView();
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Counterpart of onPause for API 24 and up. GLSurfaceView.onPause stops its render thread, and
     * setting playWhenReady to false pauses playback without releasing the player.
     */
    @Override
    public final void onStop() {
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                View surfaceView = playerView.getVideoSurfaceView();
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
        super.onStop();
    }
}
