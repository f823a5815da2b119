/*
 * Runs the app end to end under Robolectric, asserting nothing, to record screenshots. start()
 * brings up the server and device id, builds SplashActivity, then repeats three steps: let the
 * current activity settle, save a PNG of it, and build the activity it asked for with that same
 * Intent. settle() runs the main looper against real time, and save() draws the window and the
 * activity's showing dialogs into one bitmap. The server is stopped in finally even when a screen
 * throws.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;
import tv.vivo.player.SplashActivity;

/**
 * The app's host here: starts the stand-in server, then runs SplashActivity under Robolectric,
 * starting each activity that the app asks to start, and saves a PNG of each screen reached under
 * target/screens/. Run it with the README's start command; it clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class AppHost {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(new File("stubs/server/data"));
        // Port 0 lets the server pick a free port; the port it returns becomes the app's base URL
        // through a system property, set before any activity is built.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.start(0));
        // A device has an ANDROID_ID; the app's device id is made from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        File screens = new File("target/screens");
        // mkdirs returns false when the folder already exists and its result is ignored; writing a
        // PNG fails later only if the folder is missing.
        screens.mkdirs();
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // At most ten screens are saved, so the run ends even if the app keeps starting
            // activities; a null next Intent ends it sooner.
            for (int screen = 1; activity != null && screen <= 10; screen++) {
                Intent next = settle(activity);
                // Files are named by step and class, e.g. 3-HomeActivity.png, so a second visit to
                // the same activity gets its own file.
                save(activity, new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png"));
                // The class named in the Intent's component must be an Activity; the Intent is
                // handed on so the new screen sees its extras.
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the screen work for up to 10 s, or until it asks for another activity. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // Wall-clock time bounds the loop; each pass moves the looper's clock by 10 ms and sleeps
        // 10 ms, so background threads can post results back.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component are consumed by getNextStartedActivity and dropped,
            // since no activity can be built from them.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A view not yet laid out reports 0 by 0; the minimum of 1 keeps createBitmap from
        // rejecting the size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Dialogs and dialog fragments have windows of their own, drawn over the screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing and owned by this activity are drawn, so dialogs left
            // from earlier screens stay out of the picture.
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                dialog.getWindow().getDecorView().draw(canvas);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] " + file);
    }
}
