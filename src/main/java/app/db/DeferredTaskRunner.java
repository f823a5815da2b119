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

import c3.e0_2;
import c3.f2;
import c3.n0_2;
import c3.x1_2;

import iptv.nexa.stream.R;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import network.EpgCallback;

import player.PlayerFragment;

import request.RequestCallback;

import service.ServiceHolder;

import app.toast.ToastFactory;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.EPGChannel;

import app.player.ui2.c0;

public final class DeferredTaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTaskRunner(ServiceHolder serviceHolder, String baseUrl, RequestCallback callback) {
        kind = 7;
        target = serviceHolder;
    }

    public DeferredTaskRunner(n0_2 internalPlayer, x1_2 message) {
        kind = 1;
        target = message;
    }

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
                x1_2 messageTarget = (x1_2) target;
                try {
                    // Entering and leaving the message's monitor before delivery orders this
                    // thread after any writes made under that lock.
                    synchronized (messageTarget) {}
                    try {
                        messageTarget.a.e(messageTarget.d, messageTarget.e);
                    } finally {
                        messageTarget.b(true);
                    }
                    return;
                } catch (c3.o_2 exoPlaybackException) {
                    c5.b_2.r("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exoPlaybackException);
                    throw new RuntimeException(exoPlaybackException);
                }
            }
            case 2: {
                ((f2) target).c();
                break;
            }
            case 3: {
                d3.n_2 analyticsHost = (d3.n_2) target;
                d3.a_2 eventTime = analyticsHost.K();
                analyticsHost.P(eventTime, 1028, new d3.f_2((Object) eventTime, 12));
                c5.o_2 listenerSet = analyticsHost.k;
                CopyOnWriteArraySet holders = listenerSet.d;
                // The copy-on-write iterator walks a snapshot, so clearing the set after the loop
                // cannot disturb it.
                Iterator<c5.n_2> it = ((CopyOnWriteArraySet<c5.n_2>) holders).iterator();
                while (it.hasNext()) {
                    c5.n_2 holder = it.next();
                    c5.m_2 iterationEvent = listenerSet.c;
                    holder.d = true;
                    if (holder.c) {
                        iterationEvent.b(holder.a, holder.b.f());
                    }
                }
                holders.clear();
                listenerSet.g = true;
                break;
            }
            // Every listener gets null before the surface is released. Both fields are cleared
            // afterwards, so a second run releases nothing.
            case 4: {
                e5.l_2 surfaceController = (e5.l_2) target;
                Surface surface = surfaceController.m;
                if (surface != null) {
                    Iterator<e0_2> it = ((CopyOnWriteArrayList<e0_2>) surfaceController.f).iterator();
                    while (it.hasNext()) {
                        it.next().f.j0(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceController.l;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceController.l = null;
                surfaceController.m = null;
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
                ServiceHolder serviceHolder = (ServiceHolder) target;
                if (serviceHolder.ref.value.get() != null) throw new ClassCastException();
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
            case 10: {
                z0_2 adapter = (z0_2) target;
                z2.c_2 source = (z2.c_2) adapter.j;
                x2.g_2 observer = new x2.g_2(adapter);
                ((y2.i_2) source).x(observer);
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
            case 13: {
                ((z4.e_2) target).d(false);
                break;
            }
            default: {
                ((c0) target).n();
                break;
            }
        }
    }
}
