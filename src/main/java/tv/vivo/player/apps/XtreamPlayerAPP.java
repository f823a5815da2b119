/*
 * Its static fields make the values reachable from any screen without a reference to the
 * application. onCreate fills instance and timeFormat before any activity is created.
 */
package tv.vivo.player.apps;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The application: holds the server time offset and the clock and date formats that the screens
 * read, and makes the services the splash screen uses ready before any screen starts.
 */
public class XtreamPlayerAPP extends Application {

    /**
     * Null until onCreate has run.
     */
    private static XtreamPlayerAPP instance;

    // Milliseconds to add to the device clock to get the panel's clock
    public static long serverTimeOffset;

    // Clock pattern of the home screen and the notification times
    public static String timeFormat = "HH:mm";

    public static String dateFormatPattern = "yyyy-MM-dd HH:mm";

    public static XtreamPlayerAPP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The splash screen reads the crash reporter from the component registry.
        FirebaseApp.initializeApp(this);
        // A saved "time_format" in the "PREF" preferences replaces the "HH:mm" default; with
        // nothing saved, the default stays.
        timeFormat = getSharedPreferences("PREF", MODE_PRIVATE).getString("time_format", timeFormat);
    }
}
