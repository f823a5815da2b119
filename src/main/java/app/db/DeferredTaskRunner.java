package app.db;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import app.network.ApiClient;

import app.player.ui.LivePlayerControlFragment;
import app.player.ui.TvPlayerControlFragment;
import app.util2.SyncLatch;

import com.google.android.exoplayer2.PlayerMessage;

import iptv.nexa.stream.R;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import network.EpgCallback;

import player.PlayerFragment;

import app.toast.ToastFactory;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.EPGChannel;

public final class DeferredTaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Counts one pending task down; fails below zero and opens the latch at zero.
    private final void countDown() {
        SyncLatch syncLatch = (SyncLatch) target;
        // The decrement and the check happen under the latch lock, so two count-downs cannot both
        // reach zero. With remaining at 2, the first call leaves 1 and returns, and the second
        // opens the latch. A closed latch ignores further calls.
        synchronized (syncLatch.lock) {
            if (!syncLatch.closed) {
                long l = --syncLatch.remaining;
                if (l > 0) return;
                if (l < 0) {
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
            // At position 0, the pending playback task is cancelled and the EPG for the playing
            // channel is requested. Any exception while building that request clears the list with
            // null. Otherwise the position is reset to 0 and this task runs again 500 ms later,
            // taking the first branch.
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                Handler handler = fragment.handler;
                int pos = fragment.programPosition;
                if (pos == 0) {
                    fragment.playbackStarted = false;
                    handler.removeCallbacks(fragment.playbackTask);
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
                    long remaining = SystemClock.uptimeMillis() + 500L;
                    handler.postAtTime(fragment.playbackTask, remaining);
                }
                break;
            }
            case 1: {
                PlayerMessage messageTarget = (PlayerMessage) target;
                try {
                    // Entering and leaving the message's monitor before delivery orders this
                    // thread after any writes made under that lock.
                    synchronized (messageTarget) {}
                    try {
                        messageTarget.getTarget().handleMessage(messageTarget.getType(), messageTarget.getPayload());
                    } finally {
                        messageTarget.markAsProcessed(true);
                    }
                    return;
                } catch (com.google.android.exoplayer2.ExoPlaybackException exoPlaybackException) {
                    com.google.android.exoplayer2.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exoPlaybackException);
                    throw new RuntimeException(exoPlaybackException);
                }
            }
            case 6: {
                SplashActivity splashActivity = (SplashActivity) target;
                ToastFactory.create(1, splashActivity.getApplicationContext(), splashActivity.getResources().getString(R.string.play_list_error))
                        .show();
                break;
            }
            case 8: {
                PlayerFragment playerFragment = (PlayerFragment) target;
                playerFragment.dismiss();
                break;
            }
            case 9: {
                countDown();
                break;
            }
            case 11: {
                LivePlayerControlFragment livePlayerControlFragment = (LivePlayerControlFragment) target;
                livePlayerControlFragment.dismiss();
                break;
            }
            case 12: {
                TvPlayerControlFragment tvPlayerControlFragment = (TvPlayerControlFragment) target;
                tvPlayerControlFragment.dismiss();
                break;
            }
        }
    }
}
