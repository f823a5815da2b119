/*
 * Static helpers for an IPTV-style player. Content queries open the Realm database through
 * getRealm, filter channels, movies, series or categories by category id, search text and flags,
 * and sort them in the direction stored in the "PREF" shared preferences. ExoPlayer playback
 * sources are built lazily as process-wide singletons: database provider, then download cache,
 * then HTTP client, then the cached data-source factory. Parcel field readers, ID3, seek-table and
 * transport-packet timestamp parsers, and TLS handshake capture sit alongside. Every query
 * reassigns the static realm field, and the abstract typeface methods are left to subclasses.
 */
package bc;

import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;
import androidx.leanback.transition.FadeAndShortSlide;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate;

import extractor.ExtractorInput;
import extractor.SeekTable;

import metadata.Id3Decoder;
import metadata.Metadata;

import playerutil.ParsableByteArray;

import io.realm.Case;

import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import l0.j0_2;
import io.realm.Sort;

import org.chromium.net.CronetEngine;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.Intrinsics;

import coroutines.CoroutineContextPlus;
import fontrequest.StyleExtractor;
import handshake.PeerCertificatesSupplier;
import strings.Concat;

import app.network.ContextHolder;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

import okhttp3.TlsVersion;
import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.internal.Util;

import app.playback.AppPreferences;

public abstract class AppUtils implements j0_2 {
    /**
     * Cached data-source factory built once by getDataSourceFactory and returned on every later
     * call.
     */
    public static  com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory mediaCache = null;
    /**
     * HTTP factory built once by createHttpClient; its User-Agent header is reset on every call to
     * that method.
     */
    public static  HttpDataSource.Factory httpClient = null;
    public static  com.google.android.exoplayer2.database.StandaloneDatabaseProvider databaseProvider = null;
    /**
     * Base folder for the download cache, resolved once by getDownloadDirectory.
     */
    public static File cacheDirectory = null;
    /**
     * Single SimpleCache over the "downloads" folder. SimpleCache locks its folder, so only one
     * instance may exist for it.
     */
    public static  com.google.android.exoplayer2.upstream.cache.SimpleCache downloadCache = null;
    /**
     * Shared by the static query methods: each one overwrites this field with a fresh getRealm
     * result before querying.
     */
    public static  Realm realm;

    public static HashMap headerMap;

    public AppUtils() {
        new ConcurrentHashMap<>();
    }

    public AppUtils(int i) {
    }

    /**
     * Lazily creates one provider from the application context, so it does not hold an Activity.
     * Synchronization keeps concurrent first calls from building two.
     */
    public static synchronized com.google.android.exoplayer2.database.DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new com.google.android.exoplayer2.database.StandaloneDatabaseProvider(context.getApplicationContext());
        }
        return databaseProvider;
    }

    /**
     * The cache depends on getDownloadDirectory and getDatabaseProvider, which are both called
     * here while the class lock is held. NoOpCacheEvictor never removes entries, so the folder
     * grows until it is cleared elsewhere.
     */
    public static synchronized com.google.android.exoplayer2.upstream.cache.Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            File file = new File(getDownloadDirectory(context), "downloads");
            downloadCache = new com.google.android.exoplayer2.upstream.cache.SimpleCache(file, new com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadCache;
    }

    /**
     * Prefers app-specific external storage and falls back to internal files when
     * getExternalFilesDir returns null, for example when no external storage is mounted. The first
     * non-null result is kept for the life of the process.
     */
    public static synchronized File getDownloadDirectory(Context context) {
        if (cacheDirectory == null && (cacheDirectory = context.getExternalFilesDir(null)) == null) {
            cacheDirectory = context.getFilesDir();
        }
        return cacheDirectory;
    }

    /**
     * Copies the live RealmResults into an ArrayList. The returned list holds the matched objects
     * at call time and does not grow or shrink when episodes are later added or removed.
     */
    public static ArrayList queryEpisodes(androidx.appcompat.app.AppCompatActivity activity, String seriesName, String seasonName) {
        realm = getRealm(activity);
        RealmQuery query = realm.where(EpisodeModel.class);
        query.equalTo("series_name", seriesName);
        query.equalTo("season_name", seasonName);
        return new ArrayList<>(query.findAll());
    }

    /**
     * sortOrder 1 sorts ascending and any other value sorts descending. searchText is matched as a
     * case-insensitive substring of "name", so an empty string matches every favorite.
     */
    public static RealmResults queryFavoriteChannels(Context context, String searchText, String sortField, int sortOrder) {
        realm = getRealm(context);
        RealmQuery query = realm.where(EPGChannel.class);
        query.equalTo("is_favorite", Boolean.TRUE);
        query.contains("name", searchText, Case.INSENSITIVE);
        query.sort(sortField, sortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        return query.findAll();
    }

    /**
     * Unlike the channel and series variants, the sort direction comes from getMovieSortOrder
     * rather than from a parameter.
     */
    public static RealmResults queryFavoriteMovies(Context context, String searchText, String sortField) {
        int movieSortOrder = getMovieSortOrder(context);
        realm = getRealm(context);
        RealmQuery query = realm.where(MovieModel.class);
        query.equalTo("is_favorite", Boolean.TRUE);
        query.contains("name", searchText, Case.INSENSITIVE);
        query.sort(sortField, movieSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        return query.findAll();
    }

    public static RealmResults queryFavoriteSeries(Context context, String searchText, String sortField, int sortOrder) {
        realm = getRealm(context);
        RealmQuery query = realm.where(SeriesModel.class);
        query.contains("name", searchText, Case.INSENSITIVE);
        query.equalTo("is_favorite", Boolean.TRUE);
        query.sort(sortField, sortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        return query.findAll();
    }

    /**
     * Delegates to createHttpClient, so every call also refreshes the User-Agent header on the
     * shared factory.
     */
    public static synchronized HttpDataSource.Factory getHttpClient(Context context) {
        HttpDataSource.Factory client;
        synchronized (AppUtils.class) {
            client = createHttpClient(context);
        }
        return client;
    }

    /**
     * The first call tries Cronet through CronetUtil. When no engine can be built, it falls back
     * to DefaultHttpDataSource and installs a process-wide CookieManager that accepts cookies only
     * from the original server. Later calls reuse the stored factory and only reapply the
     * User-Agent read from AppPreferences.
     */
    public static synchronized HttpDataSource.Factory createHttpClient(Context context) {
        synchronized (AppUtils.class) {
            Context applicationContext = context.getApplicationContext();
            if (httpClient == null) {
                CronetEngine cronetEngine = com.google.android.exoplayer2.ext.cronet.CronetUtil.buildCronetEngine(applicationContext);
                if (cronetEngine != null) {
                    httpClient = new com.google.android.exoplayer2.ext.cronet.CronetDataSource.Factory(cronetEngine, Executors.newSingleThreadExecutor());
                }
                if (httpClient == null) {
                    CookieManager cookieManager = new CookieManager();
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                    CookieHandler.setDefault(cookieManager);
                    com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory defaultFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory();
                    // Lets redirects move between http and https instead of failing the request.
                    defaultFactory.setAllowCrossProtocolRedirects(true);
                    httpClient = defaultFactory;
                }
            }
            httpClient.setDefaultRequestProperties(Collections.singletonMap("User-Agent", new AppPreferences(applicationContext).getUserAgent()));
            return httpClient;
        }
    }

    /**
     * Routes on categoryId: "1000" gives recent channels, "2000" gives all channels, "3000" gives
     * favorites, and any other value is treated as a real category id. Every branch applies the
     * same name search and the live-channel sort direction.
     */
    public static RealmResults queryLiveChannels(Context context, String categoryId, String searchText, String sortField) {
        switch (categoryId) {
            case "1000":
                return queryRecentChannels(context, searchText, sortField);
            case "2000": {
                realm = getRealm(context);
                int liveChannelSortOrder = getLiveChannelSortOrder(context);
                realm = getRealm(context);
                RealmQuery query = realm.where(EPGChannel.class);
                query.contains("name", searchText, Case.INSENSITIVE);
                query.sort(sortField, liveChannelSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
                return query.findAll();
            }
            case "3000":
                return queryFavoriteChannels(context, searchText, sortField, getLiveChannelSortOrder(context));
            default: {
                realm = getRealm(context);
                int liveChannelSortOrder = getLiveChannelSortOrder(context);
                RealmQuery query = realm.where(EPGChannel.class);
                query.equalTo("category_id", categoryId);
                query.contains("name", searchText, Case.INSENSITIVE);
                query.sort(sortField, liveChannelSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
                return query.findAll();
            }
        }
    }

    /**
     * Maps the stored int to a direction: only 2 gives 2 (descending). A missing key, 0, 1 or any
     * other value gives 1 (ascending). Read failures are swallowed and treated as 0.
     */
    public static int getLiveChannelSortOrder(Context context) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        int sort = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        try {
            sort = sharedPreferences.getInt("live_channel_sort", 0);
        } catch (Exception unused) {
        }
        if (sort == 2) {
            return 2;
        }
        return 1;
    }

    /**
     * Routes on categoryId: "2000" gives all movies, "3000" gives favorites, "4000" gives recents,
     * and anything else filters by category_id. Note that the movie codes differ from the
     * live-channel codes, where "1000" means recent.
     */
    public static RealmResults queryVodMovies(Context context, String categoryId, String searchText, String sortField) {
        switch (categoryId) {
            case "2000":
                return queryMovies(context, searchText, sortField);
            case "3000":
                return queryFavoriteMovies(context, searchText, sortField);
            case "4000":
                return queryRecentMovies(context, searchText, sortField);
            default: {
                realm = getRealm(context);
                int movieSortOrder = getMovieSortOrder(context);
                RealmQuery query = realm.where(MovieModel.class);
                query.equalTo("category_id", categoryId);
                query.contains("name", searchText, Case.INSENSITIVE);
                query.sort(sortField, movieSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
                return query.findAll();
            }
        }
    }

    /**
     * The initial true is overwritten by getBoolean, whose default is false. A missing key
     * therefore yields 2 (descending), and true yields 1 (ascending). Only a thrown read error
     * keeps the initial true.
     */
    public static int getMovieSortOrder(Context context) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        boolean ascending = true;
        try {
            ascending = sharedPreferences.getBoolean("movie_sort_direction", false);
        } catch (Exception unused) {
        }
        if (ascending) {
            return 1;
        }
        return 2;
    }

    /**
     * Tries the platform's own parent intent first, then the manifest lookup. A missing entry for
     * the calling activity becomes IllegalArgumentException, while a parent name that does not
     * resolve is logged and yields null. When the parent has no parent of its own, a main-activity
     * intent is built for it.
     */
    public static Intent getParentActivityIntent(AppCompatActivity activity) {
        Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        String parentName;
        try {
            parentName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException exception) {
            throw new IllegalArgumentException(exception);
        }
        if (parentName == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(activity, parentName);
        try {
            if (getParentActivityName(activity, componentName) == null) {
                return Intent.makeMainActivity(componentName);
            }
            return new Intent().setComponent(componentName);
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
            return null;
        }
    }

    /**
     * Like getParentActivityIntent, but for any component, and it resolves the parent inside that
     * component's package. NameNotFoundException is passed to the caller instead of being
     * converted.
     */
    public static Intent getParentActivityIntentFor(AppCompatActivity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(activity, componentName);
        if (parentName == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentName);
        if (getParentActivityName(activity, parentComponent) == null) {
            return Intent.makeMainActivity(parentComponent);
        }
        return new Intent().setComponent(parentComponent);
    }

    /**
     * Reads the manifest parentActivityName attribute first. When that is absent, it falls back to
     * the support-library PARENT_ACTIVITY meta-data string. Returns null when neither is set.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        int sdkInt = Build.VERSION.SDK_INT;
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, sdkInt >= 29 ? 269222528 : sdkInt >= 24 ? 787072 : 640);
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        BaseBundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        String metaDataName = metaData.getString("android.support.PARENT_ACTIVITY");
        if (metaDataName == null) {
            return null;
        }
        // A leading dot means the name is relative to the application package.
        if (metaDataName.charAt(0) == '.') {
            return context.getPackageName() + metaDataName;
        }
        return metaDataName;
    }

    /**
     * Every call initialises Realm, sets the same default configuration and returns
     * Realm.getInstance for it. deleteRealmIfMigrationNeeded means a schema mismatch wipes the
     * stored data instead of migrating it. allowWritesOnUiThread lets executeTransaction run from
     * the main thread.
     */
    public static Realm getRealm(Context context) {
        synchronized (Realm.class) {
            Realm.init(context);
        }
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("NexaStream.realm");
        builder.schemaVersion(1);
        builder.deleteRealmIfMigrationNeeded();
        builder.allowWritesOnUiThread(true);
        RealmConfiguration configuration = builder.build();
        Realm.setDefaultConfiguration(configuration);
        return Realm.getInstance(configuration);
    }

    /**
     * Filters on is_recent in place of a category and uses the live-channel sort direction.
     */
    public static RealmResults queryRecentChannels(Context context, String searchText, String sortField) {
        realm = getRealm(context);
        int liveChannelSortOrder = getLiveChannelSortOrder(context);
        RealmQuery query = realm.where(EPGChannel.class);
        query.equalTo("is_recent", Boolean.TRUE);
        query.contains("name", searchText, Case.INSENSITIVE);
        query.sort(sortField, liveChannelSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        return query.findAll();
    }

    /**
     * Takes no search text, so every recent series is returned, sorted by the series direction.
     */
    public static RealmResults queryRecentSeries(Context context, String sortField) {
        realm = getRealm(context);
        int seriesSortOrder = getSeriesSortOrder(context);
        RealmQuery query = realm.where(SeriesModel.class);
        query.equalTo("is_recent", Boolean.TRUE);
        query.sort(sortField, seriesSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        return query.findAll();
    }

    /**
     * Sorting is added before the name filter; the query result does not depend on that order.
     */
    public static RealmResults queryRecentMovies(Context context, String searchText, String sortField) {
        realm = getRealm(context);
        int movieSortOrder = getMovieSortOrder(context);
        RealmQuery query = realm.where(MovieModel.class);
        query.equalTo("is_recent", Boolean.TRUE);
        query.sort(sortField, movieSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        query.contains("name", searchText, Case.INSENSITIVE);
        return query.findAll();
    }

    /**
     * Routes on categoryId: "1000" gives recents, "2000" gives all series, "3000" gives favorites.
     * Any other id is looked up with findCategory and must exist, because its name or id is
     * dereferenced without a null check.
     */
    public static RealmResults querySeries(Context context, String categoryId, String searchText, String sortField) {
        switch (categoryId) {
            case "1000":
                return queryRecentSeries(context, sortField);
            case "2000": {
                int seriesSortOrder = getSeriesSortOrder(context);
                realm = getRealm(context);
                RealmQuery query = realm.where(SeriesModel.class);
                query.contains("name", searchText, Case.INSENSITIVE);
                query.sort(sortField, seriesSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
                return query.findAll();
            }
            case "3000":
                return queryFavoriteSeries(context, searchText, sortField, getSeriesSortOrder(context));
            default: {
                new com.google.gson.Gson();
                new SimpleDateFormat("yyyy-MM-dd");
                SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                CategoryModel category = findCategory(context, "series_category", categoryId);
                boolean isM3u = false;
                try {
                    isM3u = sharedPreferences.getBoolean("is_m3u", false);
                } catch (Exception unused) {
                }
                String filterValue;
                String filterField;
                if (isM3u) {
                    // M3U series are matched by category name, without the part before the separator.
                    filterValue = category.getName();
                    // Example: a name "Group!@#%Drama" becomes "Drama", which is then matched
                    // against category_name.
                    if (filterValue.contains("!@#%")) {
                        filterValue = filterValue.split("!@#%")[1];
                    }
                    filterField = "category_name";
                } else {
                    filterValue = category.getId();
                    filterField = "category_id";
                }
                realm = getRealm(context);
                int seriesSortOrder = getSeriesSortOrder(context);
                RealmQuery query = realm.where(SeriesModel.class);
                query.equalTo(filterField, filterValue);
                query.contains("name", searchText, Case.INSENSITIVE);
                query.sort(sortField, seriesSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
                return query.findAll();
            }
        }
    }

    /**
     * Same mapping as getMovieSortOrder (true gives 1, otherwise 2), but it reads its own
     * preference key.
     */
    public static int getSeriesSortOrder(Context context) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        boolean ascending = true;
        try {
            ascending = sharedPreferences.getBoolean("series_sort_direction\"", false);
        } catch (Exception unused) {
        }
        if (ascending) {
            return 1;
        }
        return 2;
    }

    /**
     * Alternates characters starting with first; first must be as long as second or exactly one
     * longer. Example: "ace" and "bd" give "abcde". Passing "ab" and "abc" throws, because the
     * difference is -1.
     */
    public static String interleave(String first, String second) {
        int lengthDifference = first.length() - second.length();
        if (lengthDifference < 0 || lengthDifference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int index = 0; index < first.length(); index++) {
            sb.append(first.charAt(index));
            if (second.length() > index) {
                sb.append(second.charAt(index));
            }
        }
        return sb.toString();
    }

    /**
     * Reads back-to-back ID3 tags at the peek position. It stops on end of input or a 10-byte
     * header without the marker. Only the first tag is decoded; later tags are only stepped over.
     * The peek position is then reset and advanced past every tag, so the caller's next peek
     * starts right after them. Returns null when there is no tag or the decoded tag has no
     * entries.
     */
    public static Metadata readId3Metadata(ExtractorInput input, boolean parseData) {
        // A null predicate makes the decoder keep every frame. When parseData is false,
        // Id3Decoder.NO_FRAMES_PREDICATE is passed instead.
        FramePredicate framePredicate = parseData ? null : Id3Decoder.NO_FRAMES_PREDICATE;
        ParsableByteArray header = new ParsableByteArray(10);
        Metadata metadata = null;
        int peekedBytes = 0;
        while (true) {
            try {
                if (false) {
                    throw (EOFException) null;
                }
                input.peekFully(header.data, 0, 10);
            } catch (EOFException exception) {
                break;
            }
            header.setPosition(0);
            // 4801587 is the "ID3" tag marker.
            if (header.readUnsignedInt24() != 4801587) {
                break;
            }
            // Steps over the three header bytes between the marker and the synchsafe size field.
            header.skipBytes(3);
            int framesLength = header.readSynchSafeInt();
            // The size excludes the 10-byte header. Example: a synchsafe size of 100 makes the tag
            // 110 bytes, and 110 is added to peekedBytes.
            int tagLength = framesLength + 10;
            if (metadata == null) {
                byte[] tag = new byte[tagLength];
                // The decoder expects the whole tag, header included, so the already-peeked header
                // is copied in front of the frames.
                System.arraycopy(header.data, 0, tag, 0, 10);
                input.peekFully(tag, 10, framesLength);
                metadata = new Id3Decoder(framePredicate).decode(tag, tagLength);
            } else {
                input.advancePeekPosition(framesLength);
            }
            peekedBytes += tagLength;
        }
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes);
        if (metadata != null && metadata.entries.length != 0) {
            return metadata;
        }
        return null;
    }

    /**
     * Matching is case-sensitive: only exactly "GET" and "HEAD" return false, so "get" returns
     * true.
     */
    public static final boolean permitsRequestBody(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    /**
     * Each element of added is folded onto base through CoroutineContextPlus, so elements of added
     * are combined with those already in base.
     */
    public static CoroutineContext plusCoroutineContext(CoroutineContext base, CoroutineContext added) {
        Intrinsics.checkNotNullParameter(added, "context");
        // When added is the empty context, base is returned unchanged.
        return added == EmptyCoroutineContext.INSTANCE ? base : added.fold(base, CoroutineContextPlus.INSTANCE);
    }

    /**
     * Any non-zero int reads as true. The header must declare exactly 4 bytes, or enforceSize
     * throws.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /**
     * Throwable.addSuppressed rejects a throwable suppressing itself, so that case is skipped
     * silently instead of raising IllegalArgumentException.
     */
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (throwable != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * The extension renderer mode is 1 when the is_hardware_decoder preference is off or
     * unreadable, and 2 when it is on.
     */
    public static com.google.android.exoplayer2.DefaultRenderersFactory getRenderersFactory(Context context) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        boolean hardwareDecoder = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        try {
            hardwareDecoder = sharedPreferences.getBoolean("is_hardware_decoder", false);
        } catch (Exception unused) {
        }
        int extensionMode = !hardwareDecoder ? 1 : 2;
        com.google.android.exoplayer2.DefaultRenderersFactory defaultRenderersFactory = new com.google.android.exoplayer2.DefaultRenderersFactory(context.getApplicationContext());
        defaultRenderersFactory.setExtensionRendererMode(extensionMode);
        return defaultRenderersFactory;
    }

    // Returns the 33-bit clock value from the packet's adaptation field, or C.TIME_UNSET when absent.
    public static long readTimestamp(ParsableByteArray buffer, int offset, int pid) {
        // The checks run in order. The packet header must have the bit under mask 8388608 clear,
        // and its bits under 2096896, shifted right by 8, must equal pid. Bit 32 must be set. The
        // adaptation length byte must be at least 7, at least 7 bytes must remain, and the next
        // flag byte must have bit 16 set. Any failure returns C.TIME_UNSET.
        buffer.setPosition(offset);
        // Needs 5 bytes: the 4-byte packet header read by readInt() and the adaptation field length byte
        // after it.
        if (buffer.bytesLeft() < 5) {
            return C.TIME_UNSET;
        }
        int packetHeader = buffer.readInt();
        if ((8388608 & packetHeader) != 0 || ((2096896 & packetHeader) >> 8) != pid) {
            return C.TIME_UNSET;
        }
        if ((packetHeader & 32) == 0 || buffer.readUnsignedByte() < 7 || buffer.bytesLeft() < 7 || (buffer.readUnsignedByte() & 16) != 16) {
            return C.TIME_UNSET;
        }
        byte[] timestampBytes = new byte[6];
        buffer.readBytes(timestampBytes, 0, 6);
        // Bytes 0 to 3 supply the top 32 bits and the high bit of byte 4 supplies the lowest bit.
        // Example: bytes 00 00 00 01 80 give (1<<1)|1 = 3. Byte 5 is read but not used.
        return ((timestampBytes[0] & 255L) << 25) | ((timestampBytes[1] & 255L) << 17) | ((timestampBytes[2] & 255L) << 9) | ((timestampBytes[3] & 255L) << 1)
                | ((timestampBytes[4] & 255L) >> 7);
    }

    /**
     * Removes every object of every model in the database inside one transaction, including
     * favorites and recents.
     */
    public static void clearCache(Context context) {
        realm = getRealm(context);
        realm.executeTransaction(Realm::deleteAll);
    }

    /**
     * Skips one leading byte, then reads a 24-bit length. The point count is length / 18, since
     * each point takes 8 bytes of sample number, 8 bytes of offset and 2 skipped bytes. Example:
     * length 54 gives 3 points. Any remainder, and anything after an early stop, is skipped using
     * the end offset computed before the loop.
     */
    public static SeekTable parseSeekTable(ParsableByteArray buffer) {
        buffer.skipBytes(1);
        int length = buffer.readUnsignedInt24();
        long end = ((long) buffer.position) + ((long) length);
        int pointCount = length / 18;
        long[] sampleNumbers = new long[pointCount];
        long[] offsets = new long[pointCount];
        for (int index = 0; index < pointCount; index++) {
            long sampleNumber = buffer.readLong();
            // -1 marks a placeholder point; the table ends there.
            if (sampleNumber == -1) {
                // Trimming both arrays to index keeps them the same length and drops the unused
                // slots.
                sampleNumbers = Arrays.copyOf(sampleNumbers, index);
                offsets = Arrays.copyOf(offsets, index);
                break;
            }
            sampleNumbers[index] = sampleNumber;
            offsets[index] = buffer.readLong();
            buffer.skipBytes(2);
        }
        buffer.skipBytes((int) (end - buffer.position));
        return new SeekTable(sampleNumbers, offsets, 16, false);
    }

    /**
     * Without a pending cause, an error from close propagates. With a cause, a close error is
     * attached to it as suppressed and swallowed, so the original failure stays primary. Checked
     * exceptions are rethrown through sneakyThrow without being declared.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Sizes are packed into the header's upper 16 bits; 0xFFFF there means a full int follows.
    public static int readHeaderSize(Parcel parcel, int header) {
        // Example: header 0x00080002 gives size 8. When the upper 16 bits are all ones, the size
        // is read as the next int, which moves the parcel position by 4.
        return ((-65536) & header) != -65536 ? (char) (header >> 16) : parcel.readInt();
    }

    /**
     * The list and type are handed to DispatchingCallback, which runs as the body of a single
     * write transaction.
     */
    public static void saveCategoryList(Context context, List list, String type) {
        realm = getRealm(context);
        realm.executeTransaction(new app.callbacks.DispatchingCallback(type, list));
    }

    /**
     * The size is read before the position is taken, so an extended size int is already consumed
     * and the jump covers only the field body.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readHeaderSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Persists recent channels as a JSON object keyed by stream id, each with value "1". It is
     * stored under "recent_channels" plus AppPreferences.playlistKey, so each playlist keeps its
     * own list. It then recounts the category sizes through updateCategoryItemCounts.
     */
    public static void saveRecentChannels(Realm realmInstance, Context context) {
        RealmQuery query = realmInstance.where(EPGChannel.class);
        query.equalTo("is_recent", Boolean.TRUE);
        RealmResults results = query.findAll();
        JSONObject recentIds = new JSONObject();
        java.util.Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            EPGChannel channel = (EPGChannel) iterator.next();
            try {
                // A failing put is ignored, so that channel is left out of the saved object while
                // the others are still written.
                recentIds.put(channel.getStream_id(), "1");
            } catch (Exception unused) {
            }
        }
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences.Editor editor = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
        editor.putString("recent_channels" + AppPreferences.playlistKey, recentIds.toString());
        editor.apply();
        editor.commit();
        updateCategoryItemCounts(realmInstance, context);
    }

    /**
     * Same as saveRecentChannels, but keyed by series id and stored under "recent_series" plus the
     * playlist key.
     */
    public static void saveRecentSeries(Realm realmInstance, Context context) {
        RealmQuery query = realmInstance.where(SeriesModel.class);
        query.equalTo("is_recent", Boolean.TRUE);
        RealmResults results = query.findAll();
        JSONObject recentIds = new JSONObject();
        java.util.Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            SeriesModel series = (SeriesModel) iterator.next();
            try {
                recentIds.put(series.getSeries_id(), "1");
            } catch (Exception unused) {
            }
        }
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences.Editor editor = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
        editor.putString("recent_series" + AppPreferences.playlistKey, recentIds.toString());
        editor.apply();
        editor.commit();
        updateCategoryItemCounts(realmInstance, context);
    }

    /**
     * Only recents with a playback time above 0 are saved. Each movie maps its stream id to an
     * object holding "time" and "pro", for example {"42":{"time":1200,"pro":35}}.
     */
    public static void saveRecentMovies(Realm realmInstance, Context context) {
        RealmQuery query = realmInstance.where(MovieModel.class);
        query.equalTo("is_recent", Boolean.TRUE);
        query.greaterThan("time", 0);

        RealmResults results = query.findAll();
        JSONObject recentMovies = new JSONObject();
        java.util.Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            MovieModel movie = (MovieModel) iterator.next();
            try {
                JSONObject position = new JSONObject();
                position.put("time", movie.getTime());
                position.put("pro", movie.getProgress());
                recentMovies.put(movie.getStream_id(), position);
            } catch (Exception unused) {
            }
        }
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences.Editor editor = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
        editor.putString("recent_movies" + AppPreferences.playlistKey, recentMovies.toString());
        editor.apply();
        editor.commit();
        updateCategoryItemCounts(realmInstance, context);
    }

    /**
     * A declared size of 0 means the value was written as null. After the creator reads, the
     * position jumps to start plus size, so extra bytes in the field are skipped.
     */
    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + size);
        return parcelable;
    }

    /**
     * Recounts only the categories whose ids are in app.util.AppUtils.specialCategoryIds, for the
     * first three entries of categoryTypes. Counts come from countItems, which opens its own
     * Realm, while the setters change objects in realmInstance. A write transaction therefore has
     * to be open on realmInstance. Categories flagged by isExcludedCategory get one added to their
     * count.
     */
    public static void updateCategoryItemCounts(Realm realmInstance, Context context) {
        String[] categoryTypes = app.util.AppUtils.categoryTypes;
        for (int i = 0; i < 3; i++) {
            String type = categoryTypes[i];
            RealmQuery query = realmInstance.where(CategoryModel.class);
            query.in("id", app.util.AppUtils.specialCategoryIds);
            query.equalTo("type", type);
            RealmResults results = query.findAll();
            java.util.Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                CategoryModel categoryModel = (CategoryModel) iterator.next();
                int itemsSize = countItems(context, categoryModel.getId(), type);
                if (app.util.AppUtils.isExcludedCategory(categoryModel.getId())) {
                    itemsSize++;
                }
                categoryModel.setItems_size(itemsSize);
            }
        }
    }

    /**
     * Returns null for a zero-size field and otherwise realigns to the declared end, exactly as
     * readParcelable does.
     */
    public static String readString(Parcel parcel, int header) {
        int size = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(dataPosition + size);
        return value;
    }

    /**
     * Reads the object's opening header and returns the absolute end offset of its body. The low
     * 16 bits must equal the expected object marker. The end check rejects both int overflow (end
     * below start) and sizes past dataSize. Pass the result to ensureAtEnd after all fields are
     * read.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if ((char) header != '\u4f45') {
            throw new ParseException("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header))),
                    parcel);
        }
        int end = size + dataPosition;
        if (end < dataPosition || end > parcel.dataSize()) {
            throw new ParseException(Concat.range(dataPosition, end, "Size read is invalid start=",
                    " end="), parcel);
        }
        return end;
    }

    /**
     * Same null and realignment rules as readParcelable, using createTypedArray for the body.
     */
    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] values = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + size);
        return values;
    }

    /**
     * Fixed-size fields are rejected with ParseException when the declared size differs, rather than being
     * read off-alignment.
     */
    public static void enforceSize(Parcel parcel, int header, int expectedSize) {
        // Example: a header declaring 8 bytes for a 4-byte int throws "Expected size 4 got 8
        // (0x8)".
        int size = readHeaderSize(parcel, header);
        if (size != expectedSize) {
            String hexSize = Integer.toHexString(size);
            String message = Concat.finish(new StringBuilder("Expected size ").append(expectedSize)
                    .append(" got ").append(size).append(" (0x"), hexSize, ")");
            throw new ParseException(message, parcel);
        }
    }

    /**
     * Confirms that field reading stopped exactly at the end returned by validateObjectHeader.
     * Both under-reading and over-reading throw.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException(Concat.prefixed(end, "Overread allowed size end="), parcel);
        }
    }

    /**
     * Null cipher suite or protocol throws IllegalStateException. The null cipher suites and
     * protocol "NONE" throw IOException. An unverified peer yields an empty peer list instead of
     * failing. Both certificate arrays are copied into immutable lists, so later changes to the
     * session arrays do not reach the Handshake.
     */
    public static Handshake getHandshake(SSLSession session) throws IOException {
        List emptyList = CollectionsKt.emptyList();
        String cipherSuite = session.getCipherSuite();
        if (cipherSuite == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") || cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
            throw new IOException("cipherSuite == ".concat(cipherSuite));
        }
        CipherSuite suite = CipherSuite.forJavaName(cipherSuite);
        String protocol = session.getProtocol();
        if (protocol == null) {
            throw new IllegalStateException("tlsVersion == null");
        }
        if ("NONE".equals(protocol)) {
            throw new IOException("tlsVersion == NONE");
        }
        TlsVersion tlsVersion = TlsVersion.forJavaName(protocol);
        List peerCertificateList;
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            if (peerCertificates != null) {
                peerCertificateList = Util.immutableListOf((Certificate[]) Arrays.copyOf(peerCertificates, peerCertificates.length));
            } else {
                peerCertificateList = emptyList;
            }
        } catch (SSLPeerUnverifiedException exception) {
            peerCertificateList = emptyList;
        }
        Certificate[] localCertificates;
        return new Handshake(tlsVersion, suite,
                (localCertificates = session.getLocalCertificates()) != null
                ? Util.immutableListOf((Certificate[]) Arrays.copyOf(localCertificates, localCertificates.length)) : emptyList,
                new PeerCertificatesSupplier(peerCertificateList, 3));
    }

    /**
     * Returns every category of one type, with no hidden or size filtering.
     */
    public static RealmResults queryCategories(Context context, String type) {
        realm = getRealm(context);
        RealmQuery query = realm.where(CategoryModel.class);
        query.equalTo("type", type);
        return query.findAll();
    }

    /**
     * The "2000" path of queryVodMovies: all movies matching the search, sorted by the movie
     * direction.
     */
    public static RealmResults queryMovies(Context context, String searchText, String sortField) {
        realm = getRealm(context);
        int movieSortOrder = getMovieSortOrder(context);
        RealmQuery query = realm.where(MovieModel.class);
        query.contains("name", searchText, Case.INSENSITIVE);
        query.sort(sortField, movieSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        return query.findAll();
    }

    /**
     * tv_archive is stored as a string, so channels are matched against "1" rather than a number.
     * "2000" gives all archive channels, "3000" gives favorite archive channels, and any other id
     * filters by category_id. All branches use the live-channel sort direction.
     */
    public static RealmResults queryArchiveChannels(Context context, String searchText, String categoryId, String sortField) {
        switch (categoryId) {
            case "2000": {
                realm = getRealm(context);
                int liveChannelSortOrder = getLiveChannelSortOrder(context);
                RealmQuery query = realm.where(EPGChannel.class);
                query.equalTo("tv_archive", "1");
                query.contains("name", searchText, Case.INSENSITIVE);
                query.sort(sortField, liveChannelSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
                return query.findAll();
            }
            case "3000": {
                realm = getRealm(context);
                int liveChannelSortOrder = getLiveChannelSortOrder(context);
                RealmQuery query = realm.where(EPGChannel.class);
                query.equalTo("is_favorite", Boolean.TRUE);
                query.contains("name", searchText, Case.INSENSITIVE);
                query.equalTo("tv_archive", "1");
                query.sort(sortField, liveChannelSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
                return query.findAll();
            }
            default: {
                realm = getRealm(context);
                int liveChannelSortOrder = getLiveChannelSortOrder(context);
                RealmQuery query = realm.where(EPGChannel.class);
                query.equalTo("category_id", categoryId);
                query.equalTo("tv_archive", "1");
                query.contains("name", searchText, Case.INSENSITIVE);
                query.sort(sortField, liveChannelSortOrder == 1 ? Sort.ASCENDING : Sort.DESCENDING);
                return query.findAll();
            }
        }
    }

    /**
     * Keeps only non-custom live categories that have at least one EPG channel.
     */
    public static RealmResults queryLiveCategories(Context context, String searchText) {
        realm = getRealm(context);
        RealmQuery query = realm.where(CategoryModel.class);
        query.equalTo("type", "live_category");
        query.equalTo("isCustomCategory", Boolean.FALSE);
        query.greaterThan("epg_channels", 0);
        query.contains("name", searchText, Case.INSENSITIVE);
        return query.findAll();
    }

    /**
     * Depends on items_size kept current by updateCategoryItemCounts, so categories not yet
     * recounted may be shown or hidden wrongly.
     */
    public static RealmResults queryVisibleCategories(Context context, String type, String searchText) {
        realm = getRealm(context);
        RealmQuery query = realm.where(CategoryModel.class);
        query.equalTo("type", type);
        query.equalTo("isHidden", Boolean.FALSE);
        query.greaterThan("items_size", 0);
        query.contains("name", searchText, Case.INSENSITIVE);
        return query.findAll();
    }

    /**
     * Returns the first match, or null when no category has both the type and the id.
     */
    public static CategoryModel findCategory(Context context, String type, String id) {
        realm = getRealm(context);
        RealmQuery query = realm.where(CategoryModel.class);
        query.equalTo("type", type);
        query.equalTo("id", id);
        return (CategoryModel) query.findFirst();
    }

    /**
     * Reuses the list queries with an empty search, which matches every name, and sort field
     * "num", then takes the result size. Unknown types give 0. Special ids such as "3000" are
     * routed the same way as in the list screens.
     */
    public static int countItems(Context context, String categoryId, String type) {
        if (Objects.equals(type, "live_category")) {
            return queryLiveChannels(context, categoryId, "", "num").size();
        }
        if (Objects.equals(type, "vod_category")) {
            return queryVodMovies(context, categoryId, "", "num").size();
        }
        if (Objects.equals(type, "series_category")) {
            return querySeries(context, categoryId, "", "num").size();
        }
        return 0;
    }

    /**
     * Builds the chain once: cache reads come from files and misses go to DefaultDataSource over
     * the shared HTTP factory. With a null write sink, this factory does not store upstream data
     * in the cache, so only content placed there by other code is served from it.
     */
    public static synchronized com.google.android.exoplayer2.upstream.DataSource.Factory getDataSourceFactory(Context context) {
        if (mediaCache == null) {
            com.google.android.exoplayer2.upstream.DefaultDataSource.Factory upstreamFactory = new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(context, getHttpClient(context));
            com.google.android.exoplayer2.upstream.cache.Cache cache = getDownloadCache(context);
            com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory();
            cacheFactory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
            cacheFactory.setCache(cache);
            cacheFactory.setUpstreamDataSourceFactory(upstreamFactory);
            cacheFactory.setCacheWriteDataSinkFactory(null);
            cacheFactory.setFlags(2);
            mediaCache = cacheFactory;
        }
        return mediaCache;
    }

    /**
     * Starts the slide from the view's current horizontal translation, ignoring the transition,
     * container and position arguments.
     */
    public float getStartTranslationX(FadeAndShortSlide transition, ViewGroup viewGroup, View view, int[] position) {
        return view.getTranslationX();
    }

    public float getStartTranslationY(FadeAndShortSlide transition, ViewGroup viewGroup, View view, int[] position) {
        return view.getTranslationY();
    }

    @Override
    public void b(View view) {
    }

    @Override
    public void c() {
    }

    /**
     * Typeface.createFromFile needs a path, so the stream is copied to a temp file first. The file
     * is deleted in finally on every path. A failed copy or a RuntimeException from font creation
     * returns null.
     */
    public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        File tempFile = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (androidx.core.graphics.TypefaceCompatUtil.copyToFile(tempFile, inputStream)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Same temp-file approach as createTypefaceFromStream, but the source is the raw resource with
     * the given id; the path and style arguments are not used.
     */
    public Typeface createTypefaceFromResource(Context context, Resources resources, int id, String path, int style) {
        File tempFile = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (androidx.core.graphics.TypefaceCompatUtil.copyToFile(tempFile, resources, id)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Style bit 1 selects a target weight of 700 (else 400) and bit 2 selects italic. Score = 2 ×
     * weight distance + 1 for an italic mismatch, and the lowest score wins, with ties kept by the
     * earlier font. Example: style 3 with fonts (700, upright) scoring 1 and (400, italic) scoring
     * 600 picks the first. An empty array returns null.
     */
    public FontsContractCompat.FontInfo findBestFont(FontsContractCompat.FontInfo[] fonts, int style) {
        new StyleExtractor(7);
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        FontsContractCompat.FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontsContractCompat.FontInfo font : fonts) {
            int score = (Math.abs(font.getWeight() - targetWeight) * 2) + (font.isItalic() == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public abstract Typeface createFromFamilyResource(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style);

    public abstract Typeface createFromFonts(Context context, FontsContractCompat.FontInfo[] fonts, int style);

    /**
     * The generic cast is erased at runtime, so any Throwable, including checked ones, is rethrown
     * unchanged. The declared RuntimeException return only lets callers write "throw
     * sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
