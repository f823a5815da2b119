/*
 * Base screen for video playback on ExoPlayer: it sets up the player view, applies the saved
 * subtitle style and aspect ratio, and maps remote-control keys to seeks, channel changes, stop
 * and play/pause. startPlayback builds the player lazily with a DefaultTrackSelector seeded from
 * trackParameters, which onSaveInstanceState refreshes and onCreate restores, so track choices
 * survive recreation. showTrackDialog and selectTrack read and change that selector for the
 * renderer found by rendererIndex. Lifecycle hooks call releasePlayer on pause, leave hint and
 * destroy, and also on stop above API 23, while onResume rebuilds playback from pendingTracks.
 * Subclasses supply the abstract navigation and release methods and may override getResumePosition
 * and the empty hooks.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.db.ForwardingCallback;
import app.db.PlayerClickHandler;
import app.db.TrackChoiceListener;
import app.dialogs.ChoiceDialogs;
import app.dialogs.ConfirmationDialog;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import app.playback.AppPreferences;
import app.dispatch.TaggedDispatcher;
import app.util.AppUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.C;

import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;

import playerfactory.PlayerFactories;

import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import iptv.nexa.stream.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import player.PlayerFragment;

public abstract class BasePlayerActivity extends AppCompatActivity implements View.OnClickListener {

    public AppPreferences settings;
    /**
     * Shared by every instance. The static block below lets it keep cookies only from the server
     * that set them, and onCreate installs it as the process-wide default CookieHandler when it is
     * not already the default.
     */
    public static final CookieManager cookieManager = new CookieManager();
    public ImageView defaultLayoutView, progressBar;
    public DefaultTrackSelector trackController;
    public TrackSelectionParameters trackParameters;
    public String currentTitle = "";
    public ForwardingCallback keyListener;
    public AspectRatioFrameLayout aspectRatioLayout;
    public StyledPlayerView playerView;
    public String streamUrl;
    public ExoPlayer player;
    /**
     * Runs hideRunnable. Its pending run is removed in onDestroy and when playback reaches the
     * ready state.
     */
    public final Handler hideHandler = new Handler();
    public final HideRunnable hideRunnable = new HideRunnable(this, 1);
    public DataSource.Factory dataSourceFactory;
    /**
     * List handed to startPlayback from onResume. Only its first item is played, and when no
     * player exists an empty list returns before one is built.
     */
    public ArrayList pendingTracks = new ArrayList<>();
    /**
     * All of its callbacks and messages are dropped on leave hint and destroy, on pause at API 23
     * and below, and on stop above it.
     */
    public final Handler handler = new Handler();


    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public int playbackState = 0;
    public boolean ended = false;
    /**
     * Row preselected in the audio track dialog, -1 by default.
     */
    public int audioTrackIndex = -1;
    /**
     * Row preselected in the subtitle track dialog, -1 by default.
     */
    public int subtitleTrackIndex = -1;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_video_player);
        AppUtils.setFullscreen(this);
        settings = new AppPreferences(this);

        aspectRatioLayout = findViewById(R.id.ly_player_view);
        progressBar = findViewById(R.id.progress_bar);

        Glide.with(this).asGif().load(R.drawable.ic_loading).into(progressBar);
        playerView = findViewById(R.id.player_view);
        playerView.setUseController(false);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Color, background and size preferences are read only when this is true. Otherwise the
        // text is white on a background of 0, which is fully transparent ARGB.
        boolean isSubtitleEnabled = settings.prefs.getBoolean("enable_subtitle", false);
        // Styles embedded in the stream are ignored, so the caption style set below decides the
        // look.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        int textColor = isSubtitleEnabled ? Color.parseColor(settings.getSubtitleColor()) : Color.WHITE;
        int backgroundColor = 0;
        if (isSubtitleEnabled) {
            String backgroundHex = settings.getSubtitleBackground();
            // The opacity becomes the alpha channel, from 0 to 255. For example, a background of
            // #000000 with the default 128 gives Color.argb(128, 0, 0, 0), which is 0x80000000:
            // half-transparent black.
            int opacity = settings.prefs.getInt("subtitle_background_opacity", 128);
            int baseColorInt = Color.parseColor(backgroundHex);
            int red = Color.red(baseColorInt);
            int green = Color.green(baseColorInt);
            int blue = Color.blue(baseColorInt);
            backgroundColor = Color.argb(opacity, red, green, blue);
        }
        // The window color is transparent and edge type 0 means no outline. A null typeface keeps
        // the default font.
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(textColor, backgroundColor, Color.TRANSPARENT, 0, 0, null);
        playerView.getSubtitleView().setStyle(captionStyle);

        // Apply text size
        if (isSubtitleEnabled) {
            int savedTextSize = settings.prefs.getInt("subtitle_size", 20);
            // Stored sizes are scaled by 2.5 and read as points, which are 1/72 inch. The default
            // 20 becomes 50 pt, and at an xdpi of 144 this is 100 px. The result is fixed in
            // pixels, so the view does not rescale it.
            float textSize = (float) (savedTextSize * 2.5);
            SubtitleView subtitleView = playerView.getSubtitleView();
            Context ctx = subtitleView.getContext();
            // Falls back to system metrics if the subtitle view has no context.
            Resources res = ctx == null ? Resources.getSystem() : ctx.getResources();
            float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, textSize, res.getDisplayMetrics());
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
        playerView.requestFocus();
        dataSourceFactory = bc.AppUtils.getDataSourceFactory(this);
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // Saved track parameters win after recreation. On a fresh start, the text renderer is
        // disabled unless subtitles are enabled.
        if (savedState != null) {
            trackParameters = DefaultTrackSelector.Parameters.CREATOR.fromBundle(savedState.getBundle("track_selector_parameters"));
        } else {
            trackParameters = new ParametersBuilder(this)
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !isSubtitleEnabled)
                    .build();
        }
        defaultLayoutView = findViewById(R.id.def_lay);
        aspectRatioLayout.setOnClickListener(new PlayerClickHandler(this, 5));
        keyListener = new ForwardingCallback(this, 1);
    }
    /**
     * Grows by 10 on each rewind or fast-forward key, but is reset to 0 after every seek, so each
     * press moves 10 s.
     */
    public long seekSeconds = 0L;
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events act here. Every case except a handled back press still falls
        // through to super, so focus navigation and default key handling go on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    showControls();
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (player != null) {
                        long currentPosition = player.getCurrentPosition(); // in ms
                        seekSeconds = seekSeconds + 10;
                        // Example: at 25000 ms, 10 s back gives a skip of 10000 ms and a seek to
                        // 15000. At 4000 ms the skip is larger than the position, so the first
                        // branch is taken.
                        long skipMillis = (seekSeconds * 1000); // seconds to ms

                        if (currentPosition < skipMillis) {
                            player.seekTo(1); // prevent seeking before 0
                        } else {
                            player.seekTo(currentPosition - skipMillis);
                        }

                        seekSeconds = 0;
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (player != null) {
                        long currentPosition = player.getCurrentPosition(); // in ms
                        long totalDuration = player.getDuration(); // in ms (total length)

                        seekSeconds = seekSeconds + 10;
                        // Example: at 3595000 ms of a 3600000 ms item, the target is 3605000. That
                        // passes the end, so the seek goes to 3599995.
                        long forwardPosition = currentPosition + (seekSeconds * 1000); // in ms

                        // Overshooting the end lands 5 ms before the reported duration instead.
                        // A stream of unknown duration has no end to overshoot.
                        if (totalDuration != C.TIME_UNSET && totalDuration < forwardPosition) {
                            player.seekTo(totalDuration - 5);
                        } else {
                            player.seekTo(forwardPosition);
                        }

                        seekSeconds = 0;
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                    playPrevious();
                    break;

                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                    playNext();
                    break;

                case KeyEvent.KEYCODE_MEDIA_STOP:
                    stopPlayback();
                    break;

                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (player != null) {
                        // Acts as a toggle for all three keys, so a PLAY key while playing pauses
                        // and a PAUSE key while paused resumes.
                        if (player.getPlayWhenReady()) {
                            player.setPlayWhenReady(false);
                        } else {
                            player.setPlayWhenReady(true);
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_BACK:
                    // Only on a television device, and only while the default layout is hidden, a
                    // confirmation dialog opens and the back press is consumed. In every other
                    // case back reaches super and behaves as usual.
                    if (AppUtils.isTelevision(this)) {
                        if (defaultLayoutView.getVisibility() == View.GONE) {
                            ConfirmationDialog dialog = new ConfirmationDialog(this, 6);
                            dialog.listener = new ContentFilter(this, 5);
                            dialog.show();
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public abstract void showControls();
    public abstract void showController();

    /**
     * Closes the control overlay that is showing, if any.
     */
    public void hideControls() {
        // Dismisses each PlayerFragment attached to this activity's fragment manager. It does
        // nothing when none is attached.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayerFragment) {
                ((PlayerFragment) fragment).dismiss();
            }
        }
    }
    public abstract void stopPlayback();
    public abstract void playPrevious();
    public abstract void playNext();
    public abstract void releasePlayer();

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
    }

    /**
     * position indexes AppUtils.getAspectRatioOptions(), which is read before the switch, so an
     * index outside that list throws. 0 fills the frame and ignores the video shape. 2 to 5 fix
     * the height and use ratios of 16:9, 16:10, 4:3 and 3:2. 1 and any other index fit the video.
     * A ratio of 0 tells AspectRatioFrameLayout to apply no ratio of its own.
     */
    public final void applyAspectRatio(int position) {
        int scaleMode;
        String format = (String) AppUtils.getAspectRatioOptions().get(position);
        Log.e("aspectRatio", format);
        final float exoAspectRatio;
        switch (position) {
            case 0:
                scaleMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                exoAspectRatio = 0;
                break;
            case 2:
                scaleMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                exoAspectRatio = (float) 16 / 9;
                break;
            case 3:
                scaleMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                exoAspectRatio = (float) 16 / 10;
                break;
            case 4:
                scaleMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                exoAspectRatio = (float) 4 / 3;
                break;
            case 5:
                scaleMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                exoAspectRatio = (float) 3 / 2;
                break;
            default:
                scaleMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                exoAspectRatio = 0;
        }
        aspectRatioLayout.setAspectRatio(exoAspectRatio);
        playerView.setResizeMode(scaleMode);
    }

    @Override
    public final void onDestroy() {
        // The player is released before queued callbacks are dropped and the activity is torn
        // down.
        releasePlayer();
        hideHandler.removeCallbacks(hideRunnable);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        releasePlayer();
        // At API 23 and below, onPause is where the GL surface is paused and the handler cleared.
        // Above that, the screen can stay visible while paused in multi-window, so those steps
        // wait for onStop.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                if (playerView.getVideoSurfaceView() instanceof GLSurfaceView) {
                    ((GLSurfaceView) playerView.getVideoSurfaceView()).onPause();
                }
            }
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback is rebuilt from pendingTracks on every resume at API 23 and below, and above
        // that only when no player exists.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            startPlayback(pendingTracks);
            if (playerView != null) {
                if (playerView.getVideoSurfaceView() instanceof GLSurfaceView) {
                    ((GLSurfaceView) playerView.getVideoSurfaceView()).onResume();
                }
            }
        }
    }

    @Override
    public final void onStop() {
        // Mirrors the onPause branch for API levels above 23, where stop is the point the screen
        // stops being visible.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                if (playerView.getVideoSurfaceView() instanceof GLSurfaceView) {
                    ((GLSurfaceView) playerView.getVideoSurfaceView()).onPause();
                }
            }
            releasePlayer();
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public final void onUserLeaveHint() {
        // Leaving by the home key or a similar action also releases the player and drops queued
        // callbacks.
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        super.onUserLeaveHint();
    }

    /**
     * trackType 1 is C.TRACK_TYPE_AUDIO and shows audio tracks. Any other value is treated as
     * subtitles in the toast and titles. Nothing happens until a player has created
     * trackController.
     */
    public final void showTrackDialog(int trackType) {
        if (trackController != null) {
            MappedTrackInfo info = trackController.getCurrentMappedTrackInfo();
            if (info == null) {
                Toast.makeText(this, trackType == 1 ? "No Audio" : "No Subtitle", Toast.LENGTH_SHORT).show();
                return;
            }
            // The groups are those of the renderer that plays trackType.
            TrackGroupArray groups = info.getTrackGroups(rendererIndex(info, trackType));
            ArrayList<String> languageNames = new ArrayList<>();
            // Every track of every group for that renderer adds one row, so rows run across groups
            // in order. Tracks with no language tag get no row. A tag such as "fr" is shown in its
            // own language through Locale.getDisplayName(locale).
            for (int i = 0; i < groups.length; i++) {
                TrackGroup group = groups.get(i);
                for (int j = 0; j < group.length; j++) {
                    String lang = group.getFormat(j).language;
                    if (lang == null) {
                        continue;
                    }
                    Locale locale = new Locale(lang);
                    languageNames.add(locale.getDisplayName(locale));
                }
            }
            // "None" is always the last row, so the list is never empty even when no track has a
            // language.
            languageNames.add("None");
            String dialogTitle = trackType == 1 ? "Audio Track" : "Subtitle Track";
            int selectedIndex = trackType == 1 ? audioTrackIndex : subtitleTrackIndex;
            // The listener receives the row names and the groups, so it can map the picked row
            // back to a group and track for selectTrack.
            ChoiceDialogs.create(this, dialogTitle, selectedIndex, languageNames,
                    new TrackChoiceListener(this, trackType, languageNames, groups, 2)).show();
        }
    }

    public void playItemAt(int index) {
        // To be overridden by subclasses
    }

    /**
     * Builds on the selector's current parameters, so choices for other renderers and track types
     * are kept. The renderer is found again from the current mapped track info, which needs a
     * player and trackController to exist.
     */
    public final void selectTrack(TrackGroupArray groups, int trackType, int groupIndex, int trackIndex) {
        DefaultTrackSelector.Parameters.Builder builder = trackController.buildUponParameters();
        int renderer = rendererIndex(trackController.getCurrentMappedTrackInfo(), trackType);
        // -1 for either index clears overrides for that renderer. Otherwise exactly one track of
        // one group is forced.
        // The track type is turned off for -1 ("None") and on otherwise.
        if (groupIndex == -1 || trackIndex == -1) {
            builder.clearSelectionOverrides(renderer);
        } else {
            SelectionOverride override = new SelectionOverride(groupIndex, trackIndex);
            builder.setSelectionOverride(renderer, groups, override);
        }
        builder.setTrackTypeDisabled(trackType, groupIndex == -1 || trackIndex == -1);
        TrackSelectionParameters params = builder.build();
        trackController.setParameters(params);
    }

    public final void startPlayback(ArrayList mediaItems) {
        try {
            // The default layout is hidden as soon as playback is started or restarted.
            if (defaultLayoutView.getVisibility() == View.VISIBLE) {
                defaultLayoutView.setVisibility(View.GONE);
            }
            releasePlayer();
            if (player == null) {
                // With no items, no player is built, and the views stay as they are.
                if (mediaItems.isEmpty()) return;
                RenderersFactory renderersFactory = bc.AppUtils.getRenderersFactory(this);
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                trackController = new DefaultTrackSelector(this);
                try {
                    // If the saved parameters cannot be applied, the selector keeps its defaults
                    // and player creation goes on.
                    trackController.setParameters(trackParameters);
                } catch (Exception ignored) {}
                // The load control comes from PlayerFactories.create and the media source factory
                // reads through dataSourceFactory from onCreate. trackController is the selector
                // that showTrackDialog and selectTrack use later.
                player = new ExoPlayer.Builder(this, renderersFactory).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackController).setLoadControl(PlayerFactories.create(this)).build();
                player.addListener(new PlayerListener(this));
                player.addAnalyticsListener(new EventLogger());
                player.setPlayWhenReady(true);
                playerView.setPlayer(player);
                // Restores the saved aspect choice. The default 0 is fill mode.
                applyAspectRatio(settings.prefs.getInt("resolution_index", 0));
            }
            MediaItem mediaItem = (MediaItem) mediaItems.get(0);
            // Only the first item is set, and it replaces whatever the player held.
            player.setMediaItems(Collections.singletonList(mediaItem));
            // Past 5 s of saved progress, the player is prepared paused and the dialog's handler
            // starts it. The base class returns -1, so it never asks.
            if (getResumePosition() > 5000) {
                player.setPlayWhenReady(false);
                player.prepare();
                ConfirmationDialog dialog = new ConfirmationDialog(this, 5);
                dialog.listener = new TaggedDispatcher(26, this, dialog);
                dialog.show();
            } else {
                player.prepare();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps the track choices, so a recreated screen plays the same tracks.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Takes the selector's live parameters so the user's latest track choices are saved.
        // Before any player exists, the parameters from onCreate are saved as they are.
        if (trackController != null) {
            trackParameters = trackController.getParameters();
        }
        outState.putBundle("track_selector_parameters", trackParameters.toBundle());
        super.onSaveInstanceState(outState);
    }

    /**
     * The index of the renderer that plays tracks of trackType (C.TRACK_TYPE_AUDIO or
     * C.TRACK_TYPE_TEXT), or -1 when there is none.
     */
    public static int rendererIndex(MappedTrackInfo info, int trackType) {
        // Returns the first renderer whose type matches. Callers pass the result straight to
        // MappedTrackInfo and the parameters builder.
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == trackType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saved progress in milliseconds. startPlayback asks whether to resume only when this is over
     * 5000.
     */
    public long getResumePosition() {
        return -1;
    }

    public void toggleSearch() {
        // To be overridden by subclasses
    }

    public void toggleFavorite() {
        // To be overridden by subclasses
    }


    public void onPlayerStateChanged(int state) {
        // Ready hides both overlays, cancels the pending hide and sets ended. Buffering shows the
        // spinner. Other states leave the views as they are.
        if (state == Player.STATE_READY) {
            playbackState = 0;
            ended = true;
            progressBar.setVisibility(View.GONE);
            defaultLayoutView.setVisibility(View.GONE);
            this.hideHandler.removeCallbacks(this.hideRunnable);
        } else if (state == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
