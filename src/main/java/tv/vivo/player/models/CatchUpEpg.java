/*
 * Describes one guide programme and turns it into display text and an archive address. The title
 * is decoded from Base64 only in getProgramTitle, while getTitle returns the encoded text. Times
 * arrive as epoch seconds and are multiplied by 1000 for AppUtils.formatDate. They are formatted
 * with the app-wide XtreamPlayerAPP.timeFormat, read at each call, so a changed format shows on
 * the next call.
 */
package tv.vivo.player.models;

import app.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.vivo.player.apps.XtreamPlayerAPP;

/**
 * A programme of a channel's guide (get_short_epg or get_simple_data_table "epg_listings"). Title
 * and description come Base64-encoded.
 */
public class CatchUpEpg {

    private String title;

    private String description;

    /**
     * Wall-clock start as the panel sends it, expected as yyyy-MM-dd HH:mm:ss, which getUrl
     * reformats for the address.
     */
    private String start;

    private long start_timestamp;

    private long stop_timestamp;

    private String has_archive;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public String getHas_archive() {
        return has_archive;
    }

    public String getProgramTitle() {
        return AppUtils.decodeBase64(title);
    }

    /**
     * Start and end in the app's clock format, for example "20:00 - 21:30".
     */
    public String getProgramPeriod() {
        return AppUtils.formatDate(start_timestamp * 1000L, XtreamPlayerAPP.timeFormat) + " - "
                + AppUtils.formatDate(stop_timestamp * 1000L, XtreamPlayerAPP.timeFormat);
    }

    /**
     * The start in the app's clock format and the title, for example "20:00 News".
     */
    public String getProgramStartInfo() {
        return AppUtils.formatDate(start_timestamp * 1000L, XtreamPlayerAPP.timeFormat) + " "
                + getProgramTitle();
    }

    /**
     * The panel's archive address of this programme:
     * server/timeshift/user/password/minutes/yyyy-MM-dd:HH-mm/stream_id.ts, with the start in the
     * panel's own time as sent.
     */
    public String getUrl(String serverUrl, String username, String password, String streamId) {
        String startText;
        try {
            // Both patterns use Locale.US so the digits stay ASCII whatever the device locale, and
            // hour 20 minute 05 becomes 20-05.
            startText = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(start));
        } catch (ParseException e) {
            // Text that does not fit the input pattern goes into the address unchanged instead of
            // failing the whole call.
            startText = start;
        }
        // Whole minutes, truncated by integer division, so a 5430-second programme gives 90.
        long minutes = (stop_timestamp - start_timestamp) / 60;
        return serverUrl + "/timeshift/" + username + "/" + password + "/" + minutes + "/" + startText + "/"
                + streamId + ".ts";
    }
}
