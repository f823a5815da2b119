/*
 * Packs many deferred jobs into one Runnable. kind picks the job when it runs, and target holds
 * the object that job acts on, cast back to the type the job expects. The jobs include re-posting
 * or loading the EPG for live TV and delivering a player message on another thread. Others release
 * analytics listeners or a video surface, count down a latch, dismiss fragments, show a playlist
 * error toast or update player controls. Two constructors fix the kind, 7 for a personalization
 * listener and 1 for a player message, and the third takes the kind directly. Any kind outside 0
 * to 13 updates StyledPlayerControlView progress.
 */
package app.db;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import androidx.leanback.widget.z0_2;

import app.network.ApiClient;

import app.player.ui.LivePlayerControlFragment;
import app.player.ui.TvPlayerControlFragment;
import app.util2.SyncLatch;

import c3.f2;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent;
import com.google.android.exoplayer2.util.Log;

import iptv.nexa.stream.R;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import network.EpgCallback;

import playback.ExoPlayerImpl;
import playback.ExoPlayerImplInternal;
import playback.PlayerMessage;

import player.PlayerFragment;

import playerutil.ListenerSet;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import configinternal.PersonalizationListener;

import app.toast.ToastFactory;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.EPGChannel;

import playerui.StyledPlayerControlView;

public final class DeferredTaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTaskRunner(PersonalizationListener listener, String key, ConfigContainer container) {
        kind = 7;
        target = listener;
    }

    public DeferredTaskRunner(ExoPlayerImplInternal internalPlayer, PlayerMessage message) {
        kind = 1;
        target = message;
    }

    /**
     * The caller's kind must match the runtime type of target; this is checked only when run casts
     * it.
     */
    public DeferredTaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Counts one pending task down; fails below zero and opens the latch at zero.
    private final void countDown() {
        SyncLatch syncLatch = (SyncLatch) target;
        // The lock makes the decrement and the state check atomic with other countdowns. Once the
        // latch is closed, further calls change nothing.
        synchronized (syncLatch.lock) {
            if (!syncLatch.closed) {
                long remaining = --syncLatch.remaining;
                // For example, remaining going from 2 to 1 returns, 1 to 0 opens the latch, and 0
                // to -1 fails it.
                if (remaining > 0) return;
                if (remaining < 0) {
                    syncLatch.fail(new IllegalStateException());
                    return;
                }
                syncLatch.open();
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                Handler handler = fragment.handler;
                // A nonzero programPosition is reset to 0 and playbackTask is posted again 500 ms
                // later, so the EPG load happens only on a run that finds 0. When loading,
                // playbackStarted is cleared and pending posts of playbackTask are removed.
                if (fragment.programPosition == 0) {
                    fragment.playbackStarted = false;
                    handler.removeCallbacks(fragment.playbackTask);
                    // Any exception while building the request, such as an index outside channels,
                    // goes to updateEpgList(null). The response of the enqueued call goes to
                    // EpgCallback kind 13 with this fragment.
                    try {
                        String streamId = ((EPGChannel) fragment.channels.get(fragment.playingChannelIndex)).getStream_id();
                        ApiClient.getService(fragment.settingsManager.getServerUrl())
                                .getEpg(fragment.settingsManager.getUsername(), fragment.settingsManager.getPassword(), streamId)
                                .enqueue(new EpgCallback(fragment, 13));
                    } catch (Exception ignored) {
                        fragment.updateEpgList(null);
                    }
                } else {
                    fragment.programPosition = 0;
                    // uptimeMillis is the clock Handler.postAtTime uses, so the task is due 500 ms
                    // from now.
                    long runAt = SystemClock.uptimeMillis() + 500L;
                    handler.postAtTime(fragment.playbackTask, runAt);
                }
                break;
            }
            case 1: {
                PlayerMessage message = (PlayerMessage) target;
                try {
                    synchronized (message) {}
                    try {
                        // The finally marks the message processed even when the handler throws. An
                        // ExoPlaybackException is then logged and rethrown wrapped in a
                        // RuntimeException, because run cannot throw checked exceptions.
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (ExoPlaybackException e) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            case 2: {
                ((f2) target).c();
                break;
            }
            case 3: {
                analytics.DefaultAnalyticsCollector analyticsHost = (analytics.DefaultAnalyticsCollector) target;
                EventTime eventTime = analyticsHost.generateCurrentPlayerMediaPeriodEventTime();
                // The player-released event is sent first. Every holder is then marked released
                // and, if it needs one, given its iteration-finished event with its collected
                // flags. Finally the set is cleared and marked released, so it holds no listeners
                // afterwards.
                analyticsHost.sendEvent(eventTime, AnalyticsListener.EVENT_PLAYER_RELEASED, new analytics.PlayerReleasedEvent((Object) eventTime, 12));
                ListenerSet listenerSet = analyticsHost.listeners;
                CopyOnWriteArraySet holders = listenerSet.listeners;
                Iterator<ListenerSet.ListenerHolder> it = ((CopyOnWriteArraySet<ListenerSet.ListenerHolder>) holders).iterator();
                while (it.hasNext()) {
                    ListenerSet.ListenerHolder holder = it.next();
                    IterationFinishedEvent iterationEvent = listenerSet.iterationFinishedEvent;
                    holder.released = true;
                    if (holder.needsIterationFinishedEvent) {
                        iterationEvent.invoke(holder.listener, holder.flagsBuilder.build());
                    }
                }
                holders.clear();
                listenerSet.released = true;
                break;
            }
            case 4: {
                video.SphericalGLSurfaceView surfaceController = (video.SphericalGLSurfaceView) target;
                Surface surface = surfaceController.surface;
                // Listeners detach the video output before the texture and surface are released.
                // Both fields are then nulled, so a second run finds nothing to release.
                if (surface != null) {
                    Iterator<ExoPlayerImpl.ComponentListener> it = ((CopyOnWriteArrayList<ExoPlayerImpl.ComponentListener>) surfaceController.videoSurfaceListeners).iterator();
                    while (it.hasNext()) {
                        it.next().player.setVideoOutputInternal(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceController.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceController.surfaceTexture = null;
                surfaceController.surface = null;
                break;
            }
            case 5: {
                ((m4.l_2) target).j();
                break;
            }
            case 6: {
                SplashActivity splashActivity = (SplashActivity) target;
                ToastFactory.create(android.widget.Toast.LENGTH_LONG, splashActivity.getApplicationContext(), splashActivity.getResources().getString(R.string.play_list_error))
                        .show();
                break;
            }
            case 7: {
                PersonalizationListener listener = (PersonalizationListener) target;
                if (listener.personalization.analyticsConnector.get() != null) throw new ClassCastException();
                break;
            }
            case 8: {
                PlayerFragment fragment = (PlayerFragment) target;
                fragment.dismiss();
                break;
            }
            case 9: {
                // Kind 9 requires a SyncLatch target; see countDown.
                countDown();
                break;
            }
            case 10: {
                z0_2 adapter = (z0_2) target;
                z2.c_2 source = (z2.c_2) adapter.j;
                x2.g_2 observer = new x2.g_2(adapter);
                ((y2.i_2) source).x(observer);
                break;
            }
            case 11: {
                LivePlayerControlFragment fragment = (LivePlayerControlFragment) target;
                fragment.dismiss();
                break;
            }
            case 12: {
                TvPlayerControlFragment fragment = (TvPlayerControlFragment) target;
                fragment.dismiss();
                break;
            }
            case 13: {
                ((playerui.DefaultTimeBar) target).stopScrubbing(false);
                break;
            }
            default: {
                ((StyledPlayerControlView) target).updateProgress();
                break;
            }
        }
    }
}
