package app.db;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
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

import c3.b1_2;
import c3.c2_2;
import c3.h0_2;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;

import app.playback.AppPreferences;
import app.dialogs.ChoiceDialogs;

import h4.f1;
import h4.g1_2;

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

import t6.b0_2;
import t6.d0_2;
import t6.n0_2;

/**
 * Plays the first entry of mediaItems in a PlayerView with its controller turned off. Aspect ratio
 * and subtitle style come from AppPreferences.
 */
public class LivePlayerFragment extends androidx.fragment.app.p_2 {
    /**
     * One cookie store shared by all instances. Creating the view installs it as the process-wide
     * java.net CookieHandler.
     */
    public static final CookieManager cookieManager = new CookieManager();
    public View rootView;
    public AspectRatioFrameLayout aspectRatioLayout;
    public PlayerView playerView;
    public c2_2 player;
    public ImageView placeholderImage;
    public ImageView progressBar;
    public a5.l_2 bandwidthMeter;
    public y4.p_2 trackSelector;
    public ArrayList mediaItems = new ArrayList<>();
    public int selectedTrackIndex = 0;
    public y4.i_2 trackSelectorParameters;
    public boolean seekPending = false;
    public final Handler handler = new Handler();
    public final a0.c_2 hideOverlayTask = new a0.c_2(this, 11);
    public AppPreferences preferences;
    public int audioTrackIndex = -1;
    public int subtitleTrackIndex = -1;

    static {
        // Only the server that was originally requested may set cookies. Third-party cookies are
        // dropped.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Clears seekPending, then restarts the current item if a player exists. With no player, only
     * the flag changes.
     */
    public static void resumePlayer(LivePlayerFragment livePlayerFragment) {
        livePlayerFragment.seekPending = false;
        if (livePlayerFragment.player != null) {
            c2_2 videoPlayer = livePlayerFragment.player;
            // seek to the default position of the current item
            videoPlayer.j(videoPlayer.z(), -9223372036854775807L);
            livePlayerFragment.player.b();
        }
    }

    /**
     * Repeated calls are harmless because a null player skips everything. Afterwards player is
     * null, which is what onCreateView checks before it builds a new one.
     */
    public final void releasePlayer() {
        c2_2 videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.V();
            h0_2 playerImpl = videoPlayer.b;
            playerImpl.p0();
            playerImpl.p0();
            playerImpl.A.d(1, playerImpl.l());
            playerImpl.k0(null);
            playerImpl.d0 = o4.c_2.g;
            this.player.W();
            this.player = null;
            // trackSelector is cleared together with player, so showTrackDialog returns early
            // instead of using a selector from a released player.
            this.trackSelector = null;
        }
    }

    /**
     * Maps a position in AppUtils.getAspectRatioOptions() to a resize mode and ratio. Position 1
     * and any unlisted position keep resize mode 0 and ratio 0.
     */
    public final void applyAspectRatio(int position) {
        int resizeMode = 0;
        float aspectRatio = 0.0f;
        Log.e("aspectRatio", (String) app.util.AppUtils.getAspectRatioOptions().get(position));
        switch (position) {
            case 0:
                // Ratio stays 0 here, so the layout is not forced to a fixed shape.
                resizeMode = 3;
                break;
            case 2:
                // 16/9; the cases below are 16/10, 4/3 and 3/2.
                aspectRatio = 1.7777778f;
                resizeMode = 2;
                break;
            case 3:
                aspectRatio = 1.6f;
                resizeMode = 2;
                break;
            case 4:
                aspectRatio = 1.3333334f;
                resizeMode = 2;
                break;
            case 5:
                aspectRatio = 1.5f;
                resizeMode = 2;
                break;
            default:
                break;
        }
        aspectRatioLayout.setAspectRatio(aspectRatio);
        playerView.setResizeMode(resizeMode);
    }

    /**
     * Builds a choice list of the given track type: 1 is labelled audio, anything else subtitle.
     * Each track is shown by its language's own display name, and "None" is added last.
     */
    public final void showTrackDialog(final int trackType) {
        if (trackSelector == null) {
            return;
        }
        y4.t_2 mappedTrackInfo = ((y4.u_2) trackSelector).c;
        if (mappedTrackInfo == null) {
            // With no mapped track info there is nothing to list, so only a toast is shown.
            Toast.makeText(h(), trackType == 1 ? "No Audio" : "No Subtitle", Toast.LENGTH_SHORT).show();
            return;
        }
        final g1_2 trackGroups = mappedTrackInfo.c[trackType];
        ArrayList itemsList = new ArrayList();
        for (int i = 0; i < trackGroups.f; i++) {
            f1 trackGroup = trackGroups.a(i);
            for (int j = 0; j < trackGroup.f; j++) {
                try {
                    String language = trackGroup.i[j].h;
                    String[] languageCodes = app.util.AppUtils.languageCodes;
                    // new Locale throws on a null language; the catch below skips such tracks,
                    // leaving them out of the list.
                    Locale code = new Locale(language);
                    itemsList.add(code.getDisplayName(code));
                } catch (Exception ignored) {
                }
            }
        }
        // Always last, so its index equals the number of listed tracks.
        itemsList.add("None");
        ChoiceDialogs.createChoiceDialog(h(), trackType == 1 ? "Audio Track" : "Subtitle Track", trackType == 1 ? audioTrackIndex : subtitleTrackIndex, itemsList, new TrackChoiceListener(this, trackType, itemsList, trackGroups, 0)).show();
    }

    /**
     * A groupIndex or trackIndex of -1 removes any override for trackType. Otherwise only track
     * trackIndex of group groupIndex is forced. trackSelector must be non-null.
     */
    public final void applyTrackOverride(g1_2 groups, int trackType, int groupIndex, int trackIndex) {
        y4.h_2 builder = new y4.h_2();
        if (groupIndex == -1 || trackIndex == -1) {
            SparseArray overrides = builder.N;
            Map group = (Map) overrides.get(trackType);
            if (group != null && !group.isEmpty()) {
                overrides.remove(trackType);
            }
        } else {
            builder.i(trackType, groups, new y4.j_2(groupIndex, 0, new int[]{trackIndex}));
        }
        y4.i_2 parameters = new y4.i_2(builder);
        trackSelector.c(parameters);
    }

    @Override
    public final View o(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Context applicationContext = h();
        preferences = new AppPreferences(applicationContext);
        rootView = inflater.inflate(R.layout.fragment_live_player, viewGroup, false);
        playerView = rootView.findViewById(R.id.player_view);
        aspectRatioLayout = rootView.findViewById(R.id.aspectFragment);
        playerView.setUseController(false);
        placeholderImage = rootView.findViewById(R.id.def_lay);
        // 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys change playback volume.
        f().setVolumeControlStream(3);
        applyAspectRatio(preferences.prefs.getInt("resolution_index", 0));
        // Embedded cue styles are ignored so the colours chosen below always show.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        boolean isSubtitleEnable = preferences.prefs.getBoolean("enable_subtitle", false);
        // Stored colour strings must be accepted by Color.parseColor, which throws on anything
        // else.
        int foregroundColor = isSubtitleEnable ? Color.parseColor(preferences.getSubtitleColor()) : Color.WHITE;
        int backgroundColor;
        if (isSubtitleEnable) {
            String colorString = preferences.getSubtitleBackgroundColor();
            // Alpha 0-255. The default 128 turns "#000000" into 0x80000000, about half opacity.
            int opacity = preferences.prefs.getInt("subtitle_background_opacity", 128);
            int baseColor = Color.parseColor(colorString);
            backgroundColor = Color.argb(opacity, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        } else {
            backgroundColor = Color.TRANSPARENT;
        }
        z4.d_2 captionStyleCompat = new z4.d_2(foregroundColor, backgroundColor,
                Color.TRANSPARENT, 0, Color.TRANSPARENT, null);
        playerView.getSubtitleView().setStyle(captionStyleCompat);
        if (isSubtitleEnable) {
            SubtitleView subtitleView = playerView.getSubtitleView();
            // Stored size times 2.5, converted as unit 3 (points) using the display metrics. The
            // default 20 becomes 50.
            float textSize = preferences.prefs.getInt("subtitle_size", 20) * 2.5f;
            Context context = subtitleView.getContext();
            // Falls back to system resources when the view has no context.
            Resources resources = context == null ? Resources.getSystem() : context.getResources();
            float fontScaledPixelSize = TypedValue.applyDimension(3, textSize,
                    resources.getDisplayMetrics());
            subtitleView.h = 2;
            subtitleView.i = fontScaledPixelSize;
            subtitleView.c();
        }
        progressBar = rootView.findViewById(R.id.progress_bar);
        com.bumptech.glide.b_2.g(this).o().E(R.drawable.ic_loading).B(progressBar);
        this.bandwidthMeter = AppHelper.createDataSourceFactory(h());
        CookieHandler defaultHandler = CookieHandler.getDefault();
        // Installs the shared cookie store only if it is not already the default.
        if (defaultHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        if (bundle != null) {
            // When the fragment is recreated, saved selector parameters win over the subtitle
            // preference.
            trackSelectorParameters = bundle.getParcelable("track_selector_parameters");
        } else {
            Context context2 = C();
            b0_2 trackTypes = d0_2.g;
            n0_2 selectionOverrides = n0_2.j;
            HashMap trackTypeMap = new HashMap();
            HashSet disabledTrackTypes = new HashSet();
            int trackType = 3;
            y4.h_2 selectionBuilder = new y4.h_2(context2);
            SparseBooleanArray boolArray = selectionBuilder.O;
            // the text renderer is disabled while subtitles are off
            if (boolArray.get(trackType) != (!isSubtitleEnable)) {
                // Writes only when the stored flag differs from the wanted state.
                if (!isSubtitleEnable) {
                    boolArray.put(trackType, true);
                } else {
                    boolArray.delete(trackType);
                }
            }
            trackSelectorParameters = new y4.i_2(selectionBuilder);
        }
        ArrayList mediaItems = this.mediaItems;
        try {
            if (placeholderImage != null && placeholderImage.getVisibility() == 0) {
                placeholderImage.setVisibility(View.GONE);
            }
            // Releasing first means player is always null below, so every view creation builds a
            // fresh player.
            releasePlayer();
            if (player == null) {
                // With no media items, no player or track selector exists, so the track dialogs do
                // nothing.
                if (mediaItems.isEmpty()) {
                    return rootView;
                }
                c3.m_2 renderersFactory = AppHelper.getRenderersFactory(C());
                a5.l_2 mediaSourceFactory = bandwidthMeter;
                h4.l_2 factory = new h4.l_2(mediaSourceFactory);
                Context context3 = C();
                y4.p_2 newTrackSelector = trackSelector = new y4.p_2(context3);
                try {
                    // If the parameters cannot be applied, the selector keeps its defaults.
                    newTrackSelector.c(trackSelectorParameters);
                } catch (Exception e) {
                }
                Context context4 = C();
                c3.s_2 playerBuilder = new c3.s_2(context4, renderersFactory);
                c5.b_2.j(!playerBuilder.s);
                playerBuilder.d = new c3.p_2(factory, 3);
                y4.p_2 trackSelectorInstance = this.trackSelector;
                c5.b_2.j(!playerBuilder.s);
                playerBuilder.e = new c3.p_2(trackSelectorInstance, 1);
                c3.l_2 loadControl = fb.d_2.c(h());
                c5.b_2.j(!playerBuilder.s);
                playerBuilder.f = new c3.p_2(loadControl, 0);
                c5.b_2.j(!playerBuilder.s);
                playerBuilder.s = true;
                player = new c2_2(playerBuilder);
                player.r(new LivePlayerListener(this));
                c2_2 videoPlayer = player;
                c5.g_2 listener = new c5.g_2();
                videoPlayer.V();
                // register the event logger with the analytics collector
                d3.n_2 analyticsHost = videoPlayer.b.r;
                c5.o_2 listeners = analyticsHost.k;
                if (!listeners.g) {
                    listeners.d.add(new c5.n_2(listener));
                }
                player.X();
                boolean playWhenReady = true;
                // Playback starts as soon as the item is ready.
                player.e(playWhenReady);
                playerView.setPlayer(player);
            }
            c2_2 videoPlayer2 = player;
            // Only the first item is given to the player; later entries are not queued.
            b1_2 mediaItem = (b1_2) mediaItems.get(0);
            videoPlayer2.Y(Collections.singletonList(mediaItem));
            player.b();
        } catch (Exception e2) {
        }
        return rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        H = true;
    }

    @Override
    public final void p() {
        // Removes the pending overlay-hide task so it cannot run after the player is released.
        handler.removeCallbacks(hideOverlayTask);
        releasePlayer();
        H = true;
    }

    @Override
    public final void t() {
        // On API 23 and below, the player is released here. On newer APIs x() releases it instead,
        // so only one of the two does.
        if (c5.h0_2.a <= 23) {
            if (playerView != null) {
                View surfaceView = playerView.i;
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
        H = true;
    }

    @Override
    public final void u() {
        H = true;
    }

    @Override
    public final void x() {
        if (c5.h0_2.a > 23) {
            if (playerView != null) {
                View surfaceView = playerView.i;
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
        H = true;
    }
}
