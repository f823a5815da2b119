package app.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.common.base.Splitter;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;


import app.network.ApiClient;
import app.network.ContextHolder;

import app.playback.AppPreferences;

import app.toast.ToastFactory;




import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.WordModels;

/**
 * AppUtils.java
 *
 * Central utility helper for the IPTV application.
 * It provides static helper methods for standard operations, configurations, 
 * sorting criteria, device properties, and system styling.
 */
public abstract class AppUtils {

    static {
        new SimpleDateFormat("HH:mm", Locale.getDefault());
        new SimpleDateFormat("hh:mm a", Locale.getDefault());
    }

    /**
     * Evaluates if playlist loading is required based on cache status and last execution timing.
     */
    public static boolean shouldReloadPlaylist(ContextHolder context, String currentUrl) {
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        bc.AppUtils.realm = bc.AppUtils.getRealm(context);
        // When all three tables are empty, a reload is needed whatever URL is saved.
        if (bc.AppUtils.realm.where(EPGChannel.class).findFirst() == null && bc.AppUtils.realm.where(MovieModel.class).findFirst() == null &&
                bc.AppUtils.realm.where(SeriesModel.class).findFirst() == null) {
            return true;
        }
        String savedUrl = "";
        try {
            // A value stored under this key with another type makes getString throw; the catch
            // keeps the empty default.
            String storedUrl = sharedPreferences.getString("m3u_url", "");
            if (storedUrl != null) {
                savedUrl = storedUrl;
            }
        } catch (Exception e) {
        }
        // The comparison ignores case. A different URL, or none saved, always leads to a reload.
        if (savedUrl.equalsIgnoreCase(currentUrl)) {
            // The getLong default of 0 replaces this 1. A missing time therefore counts as loaded
            // at the epoch, so a reload is due.
            long lastLoadedTime = 1;
            try {
                lastLoadedTime = sharedPreferences.getLong("last_loaded_time", 0L);
            } catch (Exception e) {
            }
            long now = System.currentTimeMillis();
            int days = 1;
            try {
                days = sharedPreferences.getInt("automatic_pos", 1);
            } catch (Exception e) {
            }
            long loadedAt = lastLoadedTime;
            long dayCount = days;
            // dayCount is a long, so the product is computed in long; in int it would overflow
            // from 25 days (25 * 86400000 = 2,160,000,000). With 1 day, no reload happens until
            // 86,400,000 ms after the last load.
            if (now <= (dayCount * 86400000) + loadedAt) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether the device is an Android Television or a tablet/smartphone.
     */
    public static boolean isPhone(Context context) {
        return !isTelevision(context);
    }

    /**
     * Determines whether the application is running on an Android TV device.
     */
    public static boolean isTelevision(Context context) {
        boolean hasLeanback = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        boolean isTv = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        // The checks run in this order: leanback feature, current UI mode, the HDMI switch state,
        // the configuration's UI mode, an Amazon maker or model, and on API 24+ the ethernet
        // feature.
        if (!hasLeanback && !isTv) {
            File kernelHdmi = new File("/sys/devices/virtual/switch/hdmi/state");
            if (!kernelHdmi.exists()) {
                kernelHdmi = new File("/sys/class/switch/hdmi/state");
            }

            // A missing or unreadable file, or content that is not a number, leaves 0, which
            // counts as no HDMI.
            int hdmiState = 0;
            try {
                Scanner scanner = new Scanner(kernelHdmi);
                hdmiState = scanner.nextInt();
                scanner.close();
            } catch (Exception ignored) {
            }

            if (hdmiState <= 0) {
                int uiModeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
                if (uiModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                    return true;
                }
                if (!isAmazonDevice()) {
                    // PackageManager.FEATURE_ETHERNET exists only from API 24.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        return false;
                    }
                    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_ETHERNET);
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Validates whether an index falls within the specified array or list size bounds.
     */
    public static boolean isIndexInRange(int size, int index) {
        // With size 0 this is always false.
        return index >= 0 && index < size;
    }

    /**
     * Converts a raw duration value in milliseconds into a formatted human-readable playback string.
     */
    public static String formatDuration(long millis) {
        // A negative duration gives "00:00".
        if (millis < 0) {
            return "00:00";
        }

        // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds. Hours are not wrapped
        // at 24 and are left out when zero.
        int hours = (int) (millis / 3600000);
        int minutes = (int) (millis % 3600000) / 60000;
        int seconds = (int) (millis % 60000) / 1000;

        String hoursStr;
        if (hours > 0) {
            hoursStr = hours + ":";
        } else {
            hoursStr = "";
        }

        String minutesStr;
        if (minutes < 10) {
            minutesStr = "0" + minutes;
        } else {
            minutesStr = "" + minutes;
        }

        String secondsStr;
        if (seconds < 10) {
            secondsStr = "0" + seconds;
        } else {
            secondsStr = "" + seconds;
        }

        return hoursStr + minutesStr + ":" + secondsStr;
    }

    /**
     * Opens the given address with a view intent in a new task.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An ActivityNotFoundException is not caught here; it reaches the caller when no app
        // handles the address.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Safely parses decimal strings to float values, treating commas as decimal separators.
     */
    public static float parseFloatOrZero(String value) {
        float result = 0.0f;
        try {
            if (!isNullOrEmpty(value)) {

                // A comma becomes a decimal point, so "7,5" gives 7.5. "1,234.5" becomes
                // "1.234.5", which fails to parse and gives 0.
                return Float.parseFloat(value.replace(",", "."));

            }
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    /**
     * Launches the native YouTube application to display a movie or channel trailer.
     */
    public static void openTrailer(Context context, String id) {
        if (isNullOrEmpty(id)) {
            ToastFactory.create(Toast.LENGTH_LONG, context, "This movie does not have trailer").show();
            return;
        }

        Uri uri = Uri.parse("vnd.youtube:" + id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        String fallbackUrl = "http://www.youtube.com/watch?v=" + id;
        // Amazon devices go straight to the web address without trying the YouTube app.
        if (isAmazonDevice()) {
            openUrl(context, fallbackUrl);
        } else {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                openUrl(context, fallbackUrl);
            }
        }
    }

    /**
     * Switches the activity window to fullscreen, keeps the screen on and hides the navigation bar.
     */
    public static void setFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Decodes standard Base64 string representations back into readable text.
     */
    public static String decodeBase64(String value) {
        try {
            // Invalid Base64 or a null value throws inside the try, and "" is returned.
            byte[] decodedBytes = Base64.decode(value, Base64.DEFAULT);
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Formats a raw score value string to a specific decimal point format (e.g. "0.0").
     */
    public static String formatRating(String ratingStr) {
        try {
            // Rounds to one decimal, so "7.456" gives "7.5". The default locale may print a comma
            // as the separator. Text that is not a number is returned unchanged.
            return String.format("%.1f", Float.valueOf(Float.parseFloat(ratingStr)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return ratingStr;
        }
    }

    /**
     * Returns the item count of a category, minus one for the categories 1000 and 3000.
     */
    public static String getCategoryCount(CategoryModel category) {
        int size = category.getItems_size();
        // For ids 1000 and 3000, a category with 12 items reports "11".
        if (isExcludedCategory(category.getId())) {
            size--;
        }
        return String.valueOf(size);
    }

    /**
     * Formats a timestamp in milliseconds to text using a custom date pattern.
     */
    public static String formatDate(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Extracts a Date instance from a date string using a custom date pattern, returning the current time on failure.
     */
    public static Date parseDate(String pattern, String text) {
        // The current time is taken before parsing; it is what a parse failure returns.
        Date currentDate = new Date();
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return dateFormat.parse(text);
        } catch (ParseException e) {
            return currentDate;
        }
    }

    /**
     * Splits the first 12 characters of the Android device ID into colon-separated groups.
     */
    public static String getDeviceIdFormatted(Context context) {
        // The ID must be at least 12 characters, otherwise substring throws.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).substring(0, 12);
        Splitter splitter = Splitter.fixedLength(2);
        String text = deviceId;
        text.getClass();
        StringBuilder builder = new StringBuilder();
        Iterator it = splitter.split(text).iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            builder.append(part);
            builder.append(":");
        }
        String result = builder.toString();
        // Every part is followed by a colon, so the last one is removed.
        if (result != null && result.length() > 0 && result.charAt(result.length() - 1) == ':') {
            return result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Maps the stored language codes "sr-Cyr", "zh-Hans" and "pt-PT" to their base code; others are returned as stored.
     */
    public static String getLanguageCode(Context context) {
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        String currentLanguageCode = sharedPreferences.getString("current_language_code", "en");
        currentLanguageCode.getClass();
        int code = -1;
        // Matching is case-sensitive, so "zh-hans" is returned unchanged, as are the default "en"
        // and every unlisted code.
        switch (currentLanguageCode) {
            case "zh-Hans":
                code = 0;
                break;
            case "pt-PT":
                code = 1;
                break;
            case "sr-Cyr":
                code = 2;
                break;
            default:
                break;
        }
        switch (code) {
            case 0:
                return "zh";
            case 1:
                return "pt";
            case 2:
                return "sr";
            default:
                return currentLanguageCode;
        }
    }

    /**
     * Builds a list of potential sorting labels for channels (Default, A-Z, Z-A) using localized words.
     */
    public static ArrayList getChannelSortOptions(Context context) {
        WordModels words = new AppPreferences(context).getCurrentWords();
        ArrayList list = new ArrayList();
        // The order sets the stored positions: 0 default, 1 A-Z, 2 Z-A.
        list.add(words.getString_default());
        list.add(words.getSort_a_z());
        list.add(words.getSort_z_a());
        return list;
    }

    /**
     * Resolves saved channel organization rules by mapping raw preference integer values to sorting keys.
     */
    public static String getLiveChannelSort(Context context) {
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        int sortPos = 0;
        try {
            sortPos = sharedPreferences.getInt("live_channel_sort", 0);
        } catch (Exception e) {
        }
        // Positions 1 and 2 both map to "name", so the returned key does not tell the two
        // directions apart.
        if (sortPos == 1 || sortPos == 2) {
            return "name";
        }
        return "num";
    }

    /**
     * Parses a timestamp, shifts it by the application's time offset and formats it with the application's pattern.
     */
    public static String formatTimestamp(String timestamp) {
        String pattern = XtreamPlayerAPP.dateFormatPattern;
        // When the timestamp does not parse, the current time is used and the offset is still
        // added.
        return formatDate(parseDate("yyyy-MM-dd HH:mm:ss", timestamp).getTime() + XtreamPlayerAPP.serverTimeOffset, pattern);
    }

    /**
     * Sanitizes file names by stripping forbidden filesystem characters.
     */
    public static String sanitizeFileName(String name) {
        try {
            // replaceAll takes a regex, which is why ".", "?" and "&" are escaped; "a.b?c" becomes
            // "abc". A null name throws inside the try and is returned as null.
            String sanitized = name.replaceAll(":", "");
            sanitized = sanitized.replaceAll("/", "");
            sanitized = sanitized.replaceAll("\\.", "");
            sanitized = sanitized.replaceAll("\\?", "");
            sanitized = sanitized.replaceAll("=", "");
            sanitized = sanitized.replaceAll("\\&", "");
            return sanitized;
        } catch (Exception e) {
            return name;
        }
    }

    /**
     * Loads previously saved movie organization styles from user preferences.
     */
    public static String getMovieSort(Context context) {
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        int sortPos = 0;
        try {
            sortPos = sharedPreferences.getInt("movie_sort", 0);
        } catch (Exception e) {
        }
        // Positions follow getMovieSortOptions: 0 added, 1 number, 2 rating, 3 name.
        if (sortPos == 1) {
            return "num";
        }
        if (sortPos == 2) {
            return "rating";
        }
        if (sortPos == 3) {
            return "name";
        }
        return "added";
    }

    /**
     * Returns the label of the saved movie (mediaType 1) or series sort, resetting both saved sorts
     * when the position is out of range.
     */
    public static String getSavedSort(Context context, int mediaType) {
        ArrayList options = getMovieSortOptions(context);
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        int sortPos = 0;
        try {
            if (mediaType == 1) {
                sortPos = sharedPreferences.getInt("movie_sort", 0);
            } else {
                sortPos = sharedPreferences.getInt("series_sort", 0);
            }
        } catch (Exception e) {
        }
        // An out-of-range position for either media type resets both the movie and the series sort
        // to 0.
        if (options.size() <= sortPos) {
            sortPos = 0;
            SharedPreferences.Editor movieEditor = sharedPreferences.edit();
            movieEditor.putInt("movie_sort", sortPos);
            movieEditor.apply();
            SharedPreferences.Editor seriesEditor = sharedPreferences.edit();
            seriesEditor.putInt("series_sort", sortPos);
            seriesEditor.apply();
        }
        return (String) options.get(sortPos);
    }

    /**
     * Retrieves sorting options structure (Added date, Number, Rating, Name).
     */
    public static ArrayList getMovieSortOptions(Context context) {
        WordModels words = new AppPreferences(context).getCurrentWords();
        ArrayList list = new ArrayList();
        list.add(words.getOrder_by_added());
        list.add(words.getOrder_by_number());
        list.add(words.getOrder_by_rating());
        list.add(words.getOrder_by_name());
        return list;
    }

    /**
     * Builds the address of the playlist page for this device.
     */
    public static String buildPlaylistUrl(Context context) {
        AppInfoModel appInfoModel = new AppPreferences(context).getAppInfo();
        String url = "https://portal.example" + "/playlists" +
                "?mac_address=" +
                appInfoModel.getMacAddress() +
                "&device_key=" +
                appInfoModel.getDevice_key();
        return url;
    }

    /**
     * Formats a URL hash string into a valid HTTP endpoint generating a 100x100 size QR code graphic.
     */
    public static String buildQrCodeUrl(String url) {
        // Uri.encode keeps the encoded URL's own "?" and "&" from splitting this query.
        return ApiClient.resolve("http://api.qrserver.com/v1/create-qr-code/?data=" + Uri.encode(url) + "&size=" + "100x100");
    }

    /**
     * Generates an array of aspect-ratio scaling properties.
     */
    public static ArrayList getAspectRatioOptions() {
        ArrayList list = new ArrayList();
        list.add("Fill");
        list.add("Default");
        list.add("16:9");
        list.add("16:10");
        list.add("4:3");
        list.add("3:2");
        return list;
    }

    /**
     * Loads sort configurations for Serial entries.
     */
    public static String getSeriesSort(Context context) {
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        int sortPos = 0;
        try {
            sortPos = sharedPreferences.getInt("series_sort", 0);
        } catch (Exception e) {
        }
        if (sortPos == 1) {
            return "num";
        }
        if (sortPos == 2) {
            return "rating";
        }
        if (sortPos == 3) {
            return "name";
        }
        // The series default is "last_modified", while movies default to "added".
        return "last_modified";
    }

    /**
     * Builds a stream address from the saved server, username and password.
     */
    public static String buildStreamUrl(Context context, String type, String id, String extension) {
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        StringBuilder builder = new StringBuilder();
        String serverUrl = "";
        try {
            String storedServerUrl = sharedPreferences.getString("server_url", "");
            if (storedServerUrl != null) {
                serverUrl = storedServerUrl;
            }
        } catch (Exception e) {
        }
        // For server S, type "movie", user "u", password "p", id "7" and extension "mp4", the
        // result is "S/movie/u/p/7.mp4". A missing preference leaves an empty segment.
        String typePath = builder.append(serverUrl).append("/").append(type).append("/").toString();

        String username = "";
        try {
            String storedUsername = sharedPreferences.getString("username", "");
            if (storedUsername != null) {
                username = storedUsername;
            }
        } catch (Exception e) {
        }
        String userPath = typePath + username + "/";


        String password = "";
        try {
            String storedPassword = sharedPreferences.getString("password", "");
            if (storedPassword != null) {
                password = storedPassword;
            }
        } catch (Exception e) {
        }
        String finalUrl = userPath + password + "/" + id + "." + extension;

        return finalUrl;
    }

    /**
     * Lists standard color options.
     */
    public static List getColorOptions() {
        return Arrays.asList(new String("#FFFFFF"), new String("#000000"), new String("#FFFF00"), new String("#D3D3D3"), new String("#A9A9A9"), new String("#FF0000"), new String("#008000"), new String("#0000FF"), new String("#00FFFF"), new String("#FF00FF"), new String("#FFA500"), new String("#FFC0CB"), new String("#ADD8E6"), new String("#90EE90"), new String("#800080"));
    }

    /**
     * Evaluates strings against prohibited content listing.
     */
    public static boolean containsAdultKeyword(String text) {
        boolean containsMatch = false;
        // The bound 5 is fixed to the length of adultKeywords and must change with it. The text is
        // lowercased in the default locale, so keywords must be lowercase. A null text throws.
        for (int i = 0; i < 5; i++) {
            String keyword = adultKeywords[i];
            containsMatch |= text.toLowerCase().contains(keyword);
        }
        return containsMatch;
    }

    /**
     * Identifies reserved non-standard category codes.
     */
    public static boolean isSpecialCategory(String id) {
        // The bound 4 is fixed to the length of specialCategoryIds and must change with it.
        for (int i = 0; i < 4; i++) {
            if (id.equalsIgnoreCase(specialCategoryIds[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if the device is made by Amazon (manufacturer name or an AFT model).
     */
    public static boolean isAmazonDevice() {
        // The "AFT" model check is case-sensitive.
        return Build.MANUFACTURER.toLowerCase().contains("amazon") ||
                Build.MODEL.contains("AFT");
    }

    /**
     * Returns true for the category ids 1000 and 3000.
     */
    public static boolean isExcludedCategory(String id) {
        return id.equalsIgnoreCase("1000") || id.equalsIgnoreCase("3000");
    }

    /**
     * Checks for null or empty strings.
     */
    public static Boolean isNullOrEmpty(String value) {
        // The null check must come first, or isEmpty would throw on null.
        return value == null || value.isEmpty() || value.equals("");
    }

    public static final String[] adultKeywords = {"porn", "xxx", "adult", "18+", "19+"};
    public static final String[] specialCategoryIds = {"2000", "3000", "1000", "4000"};
    public static final String[] categoryTypes = {"live_category", "vod_category", "series_category"};
}
