/*
 * Shared fixture for the Robolectric tests. rule() wraps start() and stop() around each test, and
 * the static server and base fields then hold the live server and its address. waitFor is the one
 * polling loop under every other helper: it moves the main looper's clock in 10 ms steps and
 * sleeps between them, so work on other threads can post back. The flow helpers build on each
 * other, from registeredSplash through playlistStep, home and tile to the per-screen helpers, each
 * waiting for the state the next step reads.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.db.MovieFragment;
import app.db.SeriesFragment;

import iptv.nexa.stream.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.SeasonActivity;

/**
 * What the job tests share: the stand-in server with the app pointed at it, a device id, an empty
 * store, waits that let the main looper and the network work, and the flows that several tests take.
 */
public final class StandIn {

    /**
     * Static and replaced by every start(); before the first start() it is null, and stop() then
     * throws.
     */
    public static StandInServer server;
    public static String base;

    /** Starts a fresh stand-in server, points the app at it and empties the store and prefs. */
    public static void start() throws Exception {
        server = new StandInServer(new File("stubs/server/data"));
        base = "http://127.0.0.1:" + server.start(0);
        // Set before any activity is built, so the app finds this server's address when it starts.
        System.setProperty("api.base.url", base);
        // A fixed ANDROID_ID gives every test the same device id; SplashActivityTest reads it back
        // on the splash screen.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        bc.AppUtils.clearCache(RuntimeEnvironment.getApplication());
    }

    public static void stop() {
        server.stop();
    }

    /** A test's stand-in: {@link #start()} before its own set-up, {@link #stop()} after its tear-down. */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                start();
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    /** Runs the main looper, with its clock moving, until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The 15 s limit is wall-clock time, so a condition that never holds fails after real
        // seconds, however far the looper clock has moved.
        long end = System.currentTimeMillis() + 15_000;
        // A condition that already holds returns at once without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances the looper's clock by 10 ms and runs what is due, so delayed
            // posts and app timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives background threads such as network calls time to finish and
                // post back.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and the network run for the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        // waitFor checks before each round, so the looper runs until the wall clock passes end.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The next activity the given one asked to start, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each call yields the next one
        // and no Intent is read twice.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The splash screen after the backend's answer: the device is registered and app_info saved,
     * and, unpaid, it stands at the activation screen.
     */
    public static SplashActivity registeredSplash() {
        // setup() takes the splash through create, start and resume; the wait on appInfo then
        // covers the backend's answer.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.appInfo != null);
        return splash;
    }

    /** What the splash's own playlist step opens: Home once the store is filled. */
    public static Intent playlistStep(SplashActivity splash) {
        // Calls the step directly with the stored app info, so a test can change that info first,
        // as ContextHolderTest does with its URL list.
        splash.loadPlaylist(splash.appInfo);
        return nextStarted(splash);
    }

    /** Home as the splash's own playlist step opens it. */
    public static ActivityController<HomeActivity> home(SplashActivity splash) {
        // The Intent the splash started is reused, so Home gets the extras the app put in it.
        return Robolectric.buildActivity(HomeActivity.class, playlistStep(splash)).setup();
    }

    /** Home as the splash's own playlist step opens it, behind the activation screen. */
    public static HomeActivity home() {
        return home(registeredSplash()).get();
    }

    /** The screen that the activity asked to start, set up. */
    public static <T extends Activity> T next(Activity activity, Class<T> screen) {
        return Robolectric.buildActivity(screen, nextStarted(activity)).setup().get();
    }

    /** The screen that a click on the activity's view (id) opens. */
    public static <T extends Activity> T open(Activity activity, int id, Class<T> screen) {
        activity.findViewById(id).performClick();
        return next(activity, screen);
    }

    /** The screen that Home's tile (view id) opens, once it has had 100 ms to fill. */
    public static <T extends Activity> T tile(HomeActivity home, int id, Class<T> screen) {
        T opened = open(home, id, screen);
        // The 100 ms gives the new screen's first loads real and looper time; later helpers still
        // wait on their own conditions.
        run(100);
        return opened;
    }

    /** Home → Series: the series screen that the app opens. */
    public static SeriesFragment series(HomeActivity home) {
        return tile(home, R.id.menu_series, ContentsActivity.class).seriesFragment;
    }

    /** Home → Movies → the category → the movie: the movies screen, having asked for the movie's next screen. */
    public static ContentsActivity pickMovie(HomeActivity home, String category, String movie) {
        ContentsActivity contents = tile(home, R.id.menu_movie, ContentsActivity.class);
        // Each click waits until the name appears, which covers lists filled by a later network
        // answer.
        click(contents.movieFragment.categoryList, R.id.txt_name, category);
        click(contents.movieFragment.movieGrid, R.id.movie_name, movie);
        return contents;
    }

    /** Home → Movies → Favorites: the names of the favourite movies listed. */
    public static List<String> favouriteMovies(HomeActivity home) {
        MovieFragment movies = tile(home, R.id.menu_movie, ContentsActivity.class).movieFragment;
        click(movies.categoryList, R.id.txt_name, "Favorites");
        return texts(movies.movieGrid, R.id.movie_name);
    }

    /** The details screen that a click on the movie in its category opens, once the server answered. */
    public static MovieInfoActivity movieInfo(HomeActivity home, String category, String movie) {
        MovieInfoActivity info = next(pickMovie(home, category, movie), MovieInfoActivity.class);
        // movieInfo is null until the details answer arrives, so reading the screen earlier would
        // find nothing.
        waitFor(() -> info.movieInfo != null);
        return info;
    }

    /** The season screen the series grid opens for the series of the category, once loaded. */
    public static SeasonActivity season(SeriesFragment fragment, String category, String name) {
        click(fragment.categoryList, category);
        click(fragment.movieGrid, name);
        SeasonActivity season = next(fragment.requireActivity(), SeasonActivity.class);
        // The progress bar is hidden once the seasons have loaded.
        waitFor(() -> season.progressBar.getVisibility() == View.GONE);
        return season;
    }

    /** Home → Series → the category → the series: its season screen, once loaded. */
    public static SeasonActivity season(String category, String name) {
        return season(series(home()), category, name);
    }

    /** The list's row at the position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // A RecyclerView has holders only for rows it has laid out, so the list is scrolled first
        // and the wait lasts until the row is bound.
        list.scrollToPosition(position);
        waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** Clicks the row of the list whose text (view id) reads the given name. */
    public static void click(RecyclerView list, int textId, String name) {
        // The second texts call lays the list out again, so the index found maps to a bound holder
        // at the same adapter position.
        waitFor(() -> texts(list, textId).contains(name));
        list.findViewHolderForAdapterPosition(texts(list, textId).indexOf(name)).itemView.performClick();
    }

    /** The texts of the given view in the list's rows, in order. */
    public static List<String> texts(RecyclerView list, int textId) {
        // Measuring with 0 and laying out at 2000 by 2000 pixels binds as many rows as fit,
        // whatever the window size; rows past that have no holder and give null.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        List<String> texts = new ArrayList<>();
        // Entries are indexed by adapter position, so indexOf on the result is a position for
        // findViewHolderForAdapterPosition.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? null : ((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Clicks the row of the list that shows the text. */
    public static void click(ViewGroup list, String text) {
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                // FIND_VIEWS_WITH_TEXT matches text containing the string without regard to case,
                // so a name inside a longer one can match an earlier row.
                list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // AdapterView rows are clicked through performItemClick so that the item-click listener
        // runs, which a plain row click does not reach.
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(row[0], adapterView.getPositionForView(row[0]), 0);
        } else {
            row[0].performClick();
        }
        // The 100 ms lets the click's follow-up work start before the caller goes on.
        run(100);
    }

    /** The text of the latest toast, plain or the coloured one with its own view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast built with its own TextView is read from that view, otherwise from the text
        // ShadowToast recorded; with no toast shown, getLatestToast gives null and this throws.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }
}
