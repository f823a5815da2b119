/*
 * Holds the one shared date format for the panel's clock time.
 */
package app.network;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The format of the panel's wall-clock time ("server_info.time_now" of a login answer), read to
 * work out how far the panel's clock is from the device's.
 */
public final class ServerClock {

    /**
     * Locale.US keeps digits and separators fixed whatever the device language. No time zone is
     * set, so text is read in the device's default zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private ServerClock() {
    }
}
