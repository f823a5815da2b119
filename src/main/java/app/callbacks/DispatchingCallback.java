/*
 * Packs many unrelated single-method callbacks into one class. Each instance holds an integer
 * selector plus two captured objects, and each interface method casts those objects to the types
 * its branch expects and then does one job. The jobs are: recording remote-config fetch results,
 * running one realtime config connection attempt, loading batches of stored transport events with
 * their metadata, forwarding player analytics events to listeners, toggling favourite and recent
 * flags in Realm, building library-version components, and reporting an acknowledged purchase to a
 * server. All per-instance state is the three final fields set at construction. The caller must
 * pair the selector with first and second objects of exactly the types the chosen branch casts to,
 * or a ClassCastException is thrown when the callback runs.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import analytics.AnalyticsListener;

import app.network.ApiClient;
import app.network.RequestBodies;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;
import com.google.firebase.FirebaseCommonRegistrar;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import com.google.firebase.inject.Deferred.DeferredHandler;
import com.google.firebase.inject.Provider;

import app.dialogs.PinCallback;

import com.google.android.datatransport.runtime.EventInternal;

import com.google.android.exoplayer2.analytics.AnalyticsListener.Events;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import eventstore.MetadataEntry;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import eventstore.SqliteEventStore;
import eventstore.StoreConfig;
import eventstore.StoreFunction;

import app.db.LiveTvFragment;
import app.db.SeriesFragment;

import okhttp3.RequestBody;

import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import org.json.JSONObject;

import com.google.firebase.platforminfo.LibraryVersion;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;

import com.google.android.exoplayer2.util.ListenerSet.Event;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent;

import app.playback.AppPreferences;

import com.google.android.datatransport.Priority;

import app.player.ui.ActivationFragment;
import app.player.ui.EpisodeListFragment;
import app.player.ui.PremiumCheckCallback;
import app.player.ui.SearchFragment;
import app.player.ui.SearchResultsListener;

import com.google.android.exoplayer2.text.CueGroup;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Tasks;

import com.google.android.datatransport.runtime.TransportContext;

import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.activities.SeasonActivity;
import tv.vivo.player.activities.SeriesPlayActivity;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

import upload.EventUploader;

import app.util.AppUtils;

import versioning.VersionExtractor;

import com.google.android.exoplayer2.video.VideoSize;

/**
 * Implements twelve callback interfaces. Some methods branch on variant; others, such as apply,
 * handle, the two-argument invoke, then(Object) and onAcknowledgePurchaseResponse, ignore it and
 * always treat first and second as one fixed pair of types.
 */
public final class DispatchingCallback implements ComponentFactory, DeferredHandler, PinCallback, IterationFinishedEvent, Event, SearchResultsListener, Realm.Transaction, SuccessContinuation, Continuation, CriticalSection, StoreFunction, AcknowledgePurchaseResponseListener {
    // Selects which of the bundled callback behaviours this instance performs.
    public final int variant;
    /**
     * Primary captured object; its runtime type depends on which interface method and variant will
     * use this instance.
     */
    public final Object first;
    /**
     * Secondary captured object. Depending on the branch it is a task, a model, a list, a map, a
     * fragment or an event payload.
     */
    public final Object second;

    /**
     * General constructor. It checks nothing, so a wrong selector or wrong object types only fail
     * later when the matching callback casts them.
     */
    public DispatchingCallback(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * Records how a remote-config fetch ended. On failure with an exception, it marks throttled
     * fetches apart from other failures. On success, it stores a status of -1 and the request date
     * taken from second. It returns the task unchanged so later continuations still see the
     * original result or error.
     */
    private final Object handleFetchResult(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) first;
        Date date = (Date) second;
        // A failed task whose getException() is null falls through both checks, and nothing is
        // recorded in metadata.
        if (task.isSuccessful() == false) {
            Exception exception = task.getException();
            if (exception != null) {
                boolean throttled = exception instanceof FirebaseRemoteConfigFetchThrottledException;
                if (throttled) {
                    fetchHandler.metadata.markFetchThrottled();
                } else {
                    fetchHandler.metadata.markFetchFailed();
                }
            }
        } else {
            ConfigMetadataClient metadata = fetchHandler.metadata;
            // The status and time are written while holding the metadata lock. Other code that
            // synchronizes on the same lock therefore never sees one value updated without the
            // other.
            synchronized (metadata.lock) {
                SharedPreferences.Editor editor = metadata.preferences.edit();
                editor.putInt("last_fetch_status", -1);
                editor.putLong("last_fetch_time_in_millis", date.getTime());
                editor.apply();
            }
        }
        // Passing the same task along lets this step sit in a chain without changing its outcome.
        return task;
    }

    @Override
    public final Object then(Task task) {
        Object value;

        switch (this.variant) {
            case 22: {
                value = handleFetchResult(task);
                break;
            }
            case 23: {
                ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.first;
                value = fetchHandler.fetchIfExpired(task, 0L, (HashMap) this.second);
                break;
            }
            default: {
                // In this branch second is the task that produced the connection, so it must
                // already be complete when this continuation runs.
                ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) this.first;
                Task connectionTask = (Task) this.second;
                HttpURLConnection httpURLConnection = null;
                // A null response code means no HTTP status was ever obtained. The finally block
                // treats that case as retryable.
                Integer responseCode = null;
                try {
                    // A failed connection task is wrapped in an IOException. It then goes through
                    // the same catch and finally handling as a network error.
                    if (!connectionTask.isSuccessful()) {
                        Exception cause = connectionTask.getException();
                        throw new IOException(cause);
                    }
                    // The running flag stays true only while this attempt holds the connection;
                    // the finally block always clears it.
                    client.setConnectionRunning(true);
                    httpURLConnection = (HttpURLConnection) connectionTask.getResult();
                    responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == 200) {
                        // Connected: reset retries and backoff, then start listening for updates.
                        synchronized (client) {
                            // A 200 response restores the retry budget to 8 under the client's own
                            // monitor, so a concurrent retry path sees a consistent count.
                            client.retriesRemaining = 8;
                        }
                        client.metadata.setRealtimeBackoff(ConfigMetadataClient.NO_BACKOFF_TIME, 0);
                        // The open connection goes to the auto-fetch listener. Only after listen
                        // returns or throws does the finally block close it.
                        client.startAutoFetch(httpURLConnection).listen();
                    }
                } catch (IOException e) {
                    // I/O errors are logged and not rethrown. The decision to retry or report is
                    // left to the finally block.
                    Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                } finally {
                    // The connection is closed in every outcome. It is still null when the
                    // connection task failed before any connection was obtained.
                    ConfigRealtimeHttpClient.closeConnection(httpURLConnection);
                    client.setConnectionRunning(false);

                    // Example: the connection task failed, so responseCode stays null and
                    // retryable is true. A failure is recorded with the current time, and the else
                    // branch below schedules retryWhenBackoffEnds.
                    boolean retryable = responseCode == null || ConfigRealtimeHttpClient.isRetryableStatus(responseCode);
                    if (retryable) {
                        Date date = new Date(System.currentTimeMillis());
                        client.recordFailedConnection(date);
                    }

                    // Only a status that is neither retryable nor 200 is reported as a server
                    // exception. A 200 stream that later ended reaches the else branch and
                    // reconnects after backoff.
                    if (!retryable && responseCode != 200) {
                        String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        // For 403 the message comes from the connection's error stream; every
                        // other status uses the formatted text containing the code.
                        String message = responseCode == 403 ? ConfigRealtimeHttpClient.parseForbiddenMessage(httpURLConnection.getErrorStream()) : format;
                        client.reportConnectionError(new FirebaseRemoteConfigServerException(message, responseCode, 0));
                    } else {
                        client.retryWhenBackoffEnds();
                    }
                }
                // The returned task always completes with null whatever happened. Outcomes reach
                // the rest of the app only through the client's error reporting or the scheduled
                // retry.
                value = Tasks.forResult(null);
                break;
            }
        }

        return value;
    }

    @Override
    public final void onPinCorrect() {
        switch (this.variant) {
            case 2: {
                LiveTvFragment liveTvFragment = (LiveTvFragment) first;
                Integer position = (Integer) second;
                liveTvFragment.selectCategory(position);
                return;
            }
            default: {
                SeriesFragment seriesFragment = (SeriesFragment) first;
                SeriesModel series = (SeriesModel) second;
                Intent intent = new Intent(seriesFragment.context, SeasonActivity.class);
                // The season screen receives only the series id. It has to find the series itself
                // under the series_id extra key.
                intent.putExtra("series_id", series.getSeries_id());
                seriesFragment.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        SqliteEventStore store = (SqliteEventStore) this.first;
        TransportContext eventContext = (TransportContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) o;
        StoreConfig config = store.config;
        ArrayList events = store.loadEvents(database, eventContext, config.loadBatchSize);
        // Fill the remaining batch with events of the other priorities.
        for (Priority priority : Priority.values()) {
            // Example: batch size 100 and 60 events at the context's priority. The next other
            // priority is queried with a limit of 40, and if that brings the total to 100 the loop
            // stops before any further priority.
            if (priority != eventContext.getPriority()) {
                int remaining = config.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                // withPriority keeps the rest of the transport context and changes only the
                // priority, so every extra event comes from the same destination.
                events.addAll(store.loadEvents(database, eventContext.withPriority(priority), remaining));
            }
        }
        HashMap metadataByEvent = new HashMap<>();
        // The loaded ids are joined into one IN clause. For ids 3, 7 and 9 the selection is
        // event_id IN (3,7,9), so all metadata comes back in a single query.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            builder.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(),
                null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Column 0 is event_id because of the projection order above; rows are grouped
                // into one set per event id.
                long eventId = cursor.getLong(0);
                Set entries = (Set) metadataByEvent.get(eventId);
                if (entries == null) {
                    entries = new HashSet<>();
                    metadataByEvent.put(eventId, entries);
                }
                entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed even when reading a row throws, so the database cursor is
            // released on every path.
            cursor.close();
        }
        // Rebuild every event that has stored metadata with that metadata attached.
        ListIterator iterator = events.listIterator();
        // Events with no metadata rows stay as they are. The others are replaced in place, which
        // keeps the list order of the original batch.
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();
            long eventId = event.getId();
            if (!metadataByEvent.containsKey(eventId)) {
                continue;
            }
            EventInternal.Builder recordBuilder = event.getEvent().toBuilder();
            for (MetadataEntry entry : (Set<MetadataEntry>) metadataByEvent.get(eventId)) {
                recordBuilder.addMetadata(entry.key, entry.value);
            }
            // The rebuilt event keeps its id and transport context and carries the original
            // payload plus every metadata entry found for that id.
            iterator.set(PersistedEvent.create(eventId, event.getTransportContext(), recordBuilder.build()));
        }
        return events;
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector analyticsHost = (DefaultAnalyticsCollector) this.first;
        Player player = (Player) this.second;
        ((AnalyticsListener) listener).onEvents(player, new Events(flags, analyticsHost.eventTimes));
    }

    @Override
    public final void openMovieInfo(int position, String key) {
        if (this.variant == 13) {
            // Variant 13: the series player's episode list picked episode `position`; the list
            // closes and the player switches to that episode.
            ((EpisodeListFragment) this.second).dismiss();
            ((SeriesPlayActivity) this.first).playEpisode(position);
            return;
        }
        MoviePlayerActivity activity = (MoviePlayerActivity) this.first;
        SearchFragment searchFragment = (SearchFragment) this.second;

        activity.finish();
        activity.finish();

        // The activity can still build and start this Intent after finish(), because finish only
        // asks for the activity to close later.
        Intent intent = new Intent(activity, MovieInfoActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("position", position);
        // The info screen receives the key and position of the chosen item along with the category
        // the player was showing.
        intent.putExtra("category_id", activity.categoryId);
        searchFragment.dismiss();
        activity.startActivity(intent);
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (this.variant) {
            case 0: {
                String name = (String) this.first;
                Component component = (Component) this.second;
                try {
                    // The section starts before the wrapped factory runs and ends in finally, so
                    // it closes even when that factory throws.
                    Trace.beginSection(name);
                    return component.getFactory().create(container);
                } finally {
                    Trace.endSection();
                }
            }
            default: {
                String libraryName = (String) this.first;
                VersionExtractor extractor = (VersionExtractor) this.second;

                // The Context comes from the component container, so this component depends on a
                // Context being registered there.
                Context context = container.get(Context.class);
                String version;
                // The extractor kind decides which value is reported as the version.
                switch (extractor.kind) {
                    // Kind 20 reports the app's target SDK level. If ApplicationInfo is missing,
                    // the version is the empty string.
                    case 20: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            version = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        version = "";
                        break;
                    }
                    case 21: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // The minSdkVersion field exists only from API 24 (N). Older platforms
                        // report an empty string instead of reading it.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            version = String.valueOf(applicationInfo.minSdkVersion);
                            break;
                        }
                        version = "";
                        break;
                    }
                    case 22: {
                        // Form factors are checked in a fixed order and the first match wins. A
                        // device reporting both the television and watch features is reported as
                        // tv.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            version = "tv";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            version = "watch";
                            break;
                        } else if (sdkInt >= Build.VERSION_CODES.M && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            version = "auto";
                            break;
                        } else if (sdkInt >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            version = "embedded";
                            break;
                        } else {
                            version = "";
                            break;
                        }
                    }
                    default: {
                        // Any other kind reports the package that installed the app. A null
                        // installer gives an empty version; a non-null name goes through safeValue
                        // first.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            version = FirebaseCommonRegistrar.safeValue(installerPackageName);
                            break;
                        }
                        version = "";
                        break;
                    }
                }
                // The created component pairs the library name captured in first with the version
                // chosen above.
                return new LibraryVersion(libraryName, version);
            }
        }
    }

    @Override
    public void handle(Provider provider) {
        DeferredHandler firstHandler = (DeferredHandler) this.first;
        DeferredHandler secondHandler = (DeferredHandler) this.second;

        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    @Override
    public Object execute() {
        switch (this.variant) {
            case 25: {
                EventUploader uploader = (EventUploader) this.first;
                Iterable eventIds = (Iterable) this.second;

                SqliteEventStore store = (SqliteEventStore) uploader.eventStore;
                // The delete statement is built and run only when there is at least one id;
                // otherwise nothing touches the database.
                if (eventIds.iterator().hasNext()) {
                    // The id list comes from the store's toIdList helper and targets the _id
                    // column of the events table.
                    String statement = "DELETE FROM " + "events" + " WHERE " + "_id" + " in " + SqliteEventStore.toIdList(eventIds);
                    store.getDb().compileStatement(statement).execute();
                    return null;
                }

                return null;
            }
            default: {
                EventUploader uploader = (EventUploader) this.first;
                HashMap droppedCounts = (HashMap) this.second;
                // Every map entry adds one record. Its key is used as the source name and its
                // Integer count is widened to long.
                Iterator entries = droppedCounts.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    ClientHealthMetricsStore metricsStore = (ClientHealthMetricsStore) uploader.metricsStore;
                    long count = ((Integer) entry.getValue()).intValue();
                    final String key = (String) entry.getKey();

                    ((SqliteEventStore) metricsStore).recordLogEventDropped(count, LogEventDropped.Reason.INVALID_PAYLOD, key);
                }

                return null;
            }
        }
    }

    @Override
    public void execute(Realm realm) {
        switch (this.variant) {
            case 14: {
                String streamId = (String) this.first;
                final AppCompatActivity activity = (AppCompatActivity) second;

                // The movie with the given stream id has its favourite flag flipped. If no movie
                // matches, nothing flips, but the favourite list is still rebuilt and saved.
                RealmQuery query = realm.where(MovieModel.class);
                query.equalTo("stream_id", streamId);
                MovieModel movie = (MovieModel) query.findFirst();
                if (movie != null) {
                    movie.setIs_favorite(!movie.isIs_favorite());
                }

                query = realm.where(MovieModel.class);
                query.equalTo("is_favorite", Boolean.TRUE);
                RealmResults favoriteMovies = query.findAll();

                // The saved form is a JSON object keyed by stream id with the value "1". For
                // favourites with stream ids 5 and 9 that is {"5":"1","9":"1"}.
                JSONObject movieIds = new JSONObject();
                java.util.Iterator favorites = favoriteMovies.iterator();

                while (favorites.hasNext()) {
                    MovieModel model = (MovieModel) favorites.next();
                    try {
                        movieIds.put(model.getStream_id(), "1");
                    } catch (Exception e) {
                    }
                }

                new com.google.gson.Gson();
                new SimpleDateFormat("yyyy-MM-dd");
                SharedPreferences.Editor editor = activity.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
                // The preference key is suffixed with the current playlist key, so each playlist
                // keeps its own favourite list.
                editor.putString("fav_movies" + AppPreferences.playlistKey, movieIds.toString());
                editor.apply();
                editor.commit();
                return;
            }
            case 15: {
                String seriesId = (String) this.first;
                final AppCompatActivity activity = (AppCompatActivity) this.second;

                // Same as the movie case but for series. The favourite series ids are saved under
                // fav_series plus the playlist key.
                RealmQuery query = realm.where(SeriesModel.class);
                query.equalTo("series_id", seriesId);
                SeriesModel series = (SeriesModel) query.findFirst();
                if (series != null) {
                    series.setIs_favorite(!series.isIs_favorite());
                }

                query = realm.where(SeriesModel.class);
                query.equalTo("is_favorite", Boolean.TRUE);
                RealmResults favoriteSeriesList = query.findAll();

                JSONObject seriesIds = new JSONObject();
                java.util.Iterator favoriteSeries = favoriteSeriesList.iterator();

                while (favoriteSeries.hasNext()) {
                    SeriesModel model = (SeriesModel) favoriteSeries.next();

                    try {
                        seriesIds.put(model.getSeries_id(), "1");
                    } catch (Exception e) {
                    }
                }

                new com.google.gson.Gson();
                new SimpleDateFormat("yyyy-MM-dd");
                SharedPreferences.Editor editor = activity.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
                editor.putString("fav_series" + AppPreferences.playlistKey, seriesIds.toString());
                editor.apply();
                editor.commit();
                return;
            }
            case 16: {
                final String seriesId = (String) this.first;
                final SeasonActivity seasonActivity = (SeasonActivity) second;
                // The matching series is flagged as recent before the recent list is saved, so the
                // saved list already includes it.
                RealmQuery query = realm.where(SeriesModel.class);
                query.equalTo("series_id", seriesId);
                SeriesModel series = (SeriesModel) query.findFirst();

                if (series != null) {
                    series.setIs_recent(true);
                }
                bc.AppUtils.saveRecentSeries(realm, seasonActivity);
                return;
            }
            case 17: {
                // Recomputes, for each of the first three category types, which categories are
                // hidden and how many items each holds. For live categories it also counts
                // channels with EPG data.
                AppPreferences appPrefs = (AppPreferences) this.first;
                final AppCompatActivity splashActivity = (AppCompatActivity) this.second;

                String[] categoryTypes = AppUtils.categoryTypes;
                // Only indexes 0 to 2 of categoryTypes are read, so that array must hold at least
                // three entries.
                for (int i = 0; i < 3; ++i) {
                    String categoryType = categoryTypes[i];
                    RealmQuery query = realm.where(CategoryModel.class);
                    query.equalTo("type", categoryType);
                    RealmResults result = query.findAll();
                    boolean isVodCategory = categoryType.equals("vod_category");

                    // Each category type maps to its own preference key for hidden categories. A
                    // type that is neither vod_category nor series_category uses the live key.
                    String invisibleCategoryKey;
                    if (!isVodCategory) {
                        if (categoryType.equals("series_category")) {
                            invisibleCategoryKey = "invisible_series_categories";
                        } else {
                            invisibleCategoryKey = "invisible_live_categories";
                        }
                    } else {
                        invisibleCategoryKey = "invisible_vod_categories";
                    }

                    JSONObject invisibleCategories;
                    try {
                        // A missing or unparsable stored value yields an empty object. In that
                        // case every category of this type ends up visible.
                        invisibleCategories = new JSONObject(appPrefs.prefs.getString(invisibleCategoryKey + AppPreferences.playlistKey, ""));
                    } catch (Exception e) {
                        invisibleCategories = new JSONObject();
                    }

                    java.util.Iterator categories = result.iterator();

                    while (categories.hasNext()) {
                        CategoryModel categoryModel = (CategoryModel) categories.next();
                        // A category is hidden when its id and name joined together are a key in
                        // the stored JSON. Example: id "12" and name "News" are looked up as
                        // "12News".
                        categoryModel.setHidden(invisibleCategories.has(categoryModel.getId() + categoryModel.getName()));

                        int itemsSize = bc.AppUtils.countItems(splashActivity, categoryModel.getId(), categoryType);
                        // Categories that AppUtils.isExcludedCategory reports get one added to
                        // their computed item count.
                        if (AppUtils.isExcludedCategory(categoryModel.getId())) {
                            ++itemsSize;
                        }
                        categoryModel.setItems_size(itemsSize);

                        if (categoryType.equalsIgnoreCase("live_category")) {
                            // Only live categories get an EPG channel count, computed with the
                            // user's current live channel sort order.
                            int epgSize = bc.AppUtils.queryArchiveChannels(splashActivity, "", categoryModel.getId(), AppUtils.getLiveChannelSort(splashActivity)).size();
                            categoryModel.setEpg_channels(epgSize);
                        }
                    }
                }

                return;
            }
            case 18: {
                // Stores the given list and then retypes every category still marked with type
                // "new" to the type in first.
                List channels = (List) this.second;
                String type = (String) this.first;

                // An explicit check that Realm is in a transaction. Called outside one, this
                // throws before anything is written or retyped.
                if (!realm.isInTransaction()) {
                    throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
                } else {
                    // An empty list skips insertOrUpdate, but the retyping below still runs.
                    if (!channels.isEmpty()) {
                        realm.insertOrUpdate(channels);
                    }
                }

                RealmQuery query = realm.where(CategoryModel.class);
                query.equalTo("type", "new");
                RealmResults result = query.findAll();

                java.util.Iterator newCategories = result.iterator();

                while (newCategories.hasNext()) {
                    CategoryModel category = (CategoryModel) newCategories.next();
                    category.setType(type);
                }
                return;
            }
            default: {
                // The movie with the given stream id is removed from recents, and its progress and
                // stored time are reset to zero. The recent movie list is saved afterwards, so it
                // reflects that change.
                final String streamId = (String) this.first;
                final MoviePlayerActivity activity = (MoviePlayerActivity) second;
                RealmQuery query = realm.where(MovieModel.class);
                query.equalTo("stream_id", streamId);
                MovieModel movie = (MovieModel) query.findFirst();
                if (movie != null) {
                    movie.setIs_recent(false);
                    movie.setProgress(0);
                    movie.setTime(0L);
                }

                bc.AppUtils.saveRecentMovies(realm, activity);
                return;
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult res) {
        ActivationFragment fragment = (ActivationFragment) first;
        Purchase purchase = (Purchase) second;

        if (res.getResponseCode() == 0) {
            String mPrice = "$24.99";
            String orderId = purchase.getOrderId();
            // An empty order id is replaced by null, so the request does not send an empty string.
            if (TextUtils.isEmpty(orderId)) {
                orderId = null;
            }

            String purchaseToken = purchase.getPurchaseToken();
            JSONObject request = new JSONObject();
            try {
                // The request carries the formatted device id, a fixed price string, the order id
                // and the purchase token.
                request.put("device_id", RequestBodies.deviceId(AppUtils.getDeviceIdFormatted(fragment.context)));
                request.put("price", mPrice);
                request.put("order_id", orderId);
                request.put("purchase_token", purchaseToken);
            } catch (Exception e) {
            }

            String body = RequestBodies.text(request);

            // The JSON is turned into text and wrapped by the RequestBodies helpers before being
            // sent as an application/json body.
            RequestBody requestBody = RequestBody.create(okhttp3.MediaType.get("application/json"), RequestBodies.body(body).toString());
            // The call runs asynchronously; PremiumCheckCallback receives the fragment and handles
            // the server's reply.
            ApiClient.create("https://api.service.example/").sendPurchase(requestBody).enqueue(new PremiumCheckCallback(fragment));
        }
    }

    @Override
    public void invoke(Object listener) {

        switch (this.variant) {
            case 4:
                EventTime metadataEventTime = (EventTime) this.first;
                MediaMetadata metadata = (MediaMetadata) this.second;

                ((AnalyticsListener) listener).onMediaMetadataChanged(metadataEventTime, metadata);
                return;
            case 6:
                EventTime errorEventTime = (EventTime) this.first;
                PlaybackException playbackException = (PlaybackException) this.second;

                ((AnalyticsListener) listener).onPlayerError(errorEventTime, playbackException);
                return;
            case 7:
                EventTime decoderEventTime = (EventTime) this.first;
                DecoderCounters decoderCounters = (DecoderCounters) this.second;

                ((AnalyticsListener) listener).onDecoderEnabled(decoderEventTime, decoderCounters);
                return;
            case 8:
                EventTime tracksEventTime = (EventTime) this.first;
                Tracks tracks = (Tracks) this.second;

                ((AnalyticsListener) listener).onTracksChanged(tracksEventTime, tracks);
                return;
            case 9:
                EventTime cuesEventTime = (EventTime) this.first;
                CueGroup cues = (CueGroup) this.second;

                ((AnalyticsListener) listener).onCues(cuesEventTime, cues);
                return;
            case 10:
                EventTime videoSizeEventTime = (EventTime) this.first;
                VideoSize videoSize = (VideoSize) this.second;

                ((AnalyticsListener) listener).onVideoSizeChanged(videoSizeEventTime, videoSize);
                return;
            default:
                EventTime firstFrameEventTime = (EventTime) this.first;
                Object event = this.second;

                ((AnalyticsListener) listener).onRenderedFirstFrame(firstFrameEventTime, event);
                return;
        }

    }

    @Override
    public final Task then(Object result) {
        ConfigCacheClient cacheClient = (ConfigCacheClient) this.first;
        ConfigContainer container = (ConfigContainer) this.second;

        synchronized (cacheClient) {
            // The cached task is replaced while holding the client's lock. The caller receives a
            // separate completed task with the same container.
            cacheClient.cachedTask = Tasks.forResult(container);
        }

        return Tasks.forResult(container);
    }

    /**
     * Constructor for rendered-first-frame events. Variant 11 is not listed in invoke's switch, so
     * it reaches the default branch that calls onRenderedFirstFrame with the stored event time and
     * output.
     */
    public DispatchingCallback(EventTime eventTime, Object output, long renderTimeMs) {
        this.variant = 11;
        this.first = eventTime;
        this.second = output;
    }

    /**
     * Constructor for the channel-storing Realm transaction. Variant 18 makes execute(Realm) store
     * the list from second and retype new categories to the type in first.
     */
    public DispatchingCallback(String type, List categories) {
        this.variant = 18;
        this.second = categories;
        this.first = type;
    }
}
