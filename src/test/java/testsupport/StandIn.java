package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;
import tv.vivo.player.SplashActivity;

/**
 * What the job tests share: the stand-in server with the app pointed at it, a device id, an empty
 * store, and waits that let the main looper and the network work.
 */
public final class StandIn {

    public static StandInServer server;
    public static String base;

    /** Starts a fresh stand-in server, points the app at it and empties the store and prefs. */
    public static void start() throws Exception {
        server = new StandInServer(new File("stubs/server/data"));
        base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("api.base.url", base);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        bc.AppUtils.clearCache(RuntimeEnvironment.getApplication());
    }

    public static void stop() {
        server.stop();
    }

    /** Runs the main looper, with its clock moving, until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and the network run for the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The next activity the given one asked to start, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The splash screen after the backend's answer: the device is registered and app_info saved,
     * and, unpaid, it stands at the activation screen.
     */
    public static SplashActivity registeredSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.appInfo != null);
        return splash;
    }
}
