/*
 * Bundles many unrelated callbacks into one class whose instances each hold a single payload
 * object and an integer kind. Most methods cast the payload to the one type they need. The
 * switch-based methods use kind to pick a branch. The callbacks cover video vsync timing, FLAC
 * sample seeking, decoder scoring, SQLite event-store upkeep, a gzip JSON upload over HTTP, player
 * listener dispatch, list and dialog selections, and Realm updates that restore favorites. A
 * caller must pair each method and kind with a payload of the matching type, or the cast throws
 * ClassCastException.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.Display;


import bc.AppUtils;
import app.listeners.BasePlayerActivity;
import app.common.CallbackDispatcher;
import app.playback.AppPreferences;
import app.db.LivePlayerFragment;

import backend.CctTransportBackend;
import backend.CctTransportBackend.HttpRequest;
import backend.CctTransportBackend.HttpResponse;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;

import com.google.firebase.inject.Deferred.DeferredHandler;
import com.google.firebase.inject.Provider;

import encoders.DataEncoder;

import com.google.firebase.encoders.EncodingException;

import events.EventPayload;

import eventstore.SqliteEventStore;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import extractor.SeekTimestampConverter;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;
import formats.ScoreProvider;

import functions.Mapper;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import iptv.nexa.stream.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jsonencoding.JsonEncoderConfig;
import jsonencoding.JsonObjectWriter;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.exoplayer2.Format;
import playback.PlayerListener;
import com.google.android.exoplayer2.PlaybackParameters;
import playback.PlaybackInfo;
import playback.SurfaceEntry;

import com.google.android.exoplayer2.util.ListenerSet.Event;
import com.google.android.exoplayer2.util.Util;

import io.realm.Realm;

import selection.IndexSelectionListener;

import com.google.firebase.crashlytics.internal.settings.Settings;

import status.StatusPayload;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;

import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.android.exoplayer2.Tracks;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.SeasonActivity;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeasonModel;
import tv.vivo.player.models.SeriesModel;

import upload.EventUploader;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;

import video.VideoFrameReleaseHelper;
import com.google.android.exoplayer2.video.VideoSize;

public final class TaskDispatcher implements ComponentFactory, IndexSelectionListener, Event, DeferredHandler,
        Continuation, SeekTimestampConverter, Realm.Transaction, Mapper, SuccessContinuation, ScoreProvider, CriticalSection {
    /**
     * The only state besides kind; it is final and set once in the constructor, and it is read
     * with a different type by each callback.
     */
    public final Object payload;
    /**
     * Selects the branch in execute(), invoke(), onIndexSelected() and execute(Realm); values not
     * matched by a case fall through to that method's default branch.
     */
    public final int kind;

    /**
     * Converts the display refresh rate to a frame period in nanoseconds. For example, 60 Hz gives
     * 1e9 / 60 = 16,666,666 ns after the cast truncates, and the offset is then 16,666,666 * 80 /
     * 100 = 13,333,332 ns.
     */
    public void updateRefreshRate(Display display) {
        VideoFrameReleaseHelper releaseHelper = (VideoFrameReleaseHelper)payload;
        if (display != null) {
            releaseHelper.vsyncDurationNs = (long)(1e9 / display.getRefreshRate());
            releaseHelper.vsyncOffsetNs = (releaseHelper.vsyncDurationNs * 80) / 100;
        } else {
            com.google.android.exoplayer2.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // With no display, both fields get C.TIME_UNSET rather than a derived period.
            releaseHelper.vsyncDurationNs = C.TIME_UNSET;
            releaseHelper.vsyncOffsetNs = C.TIME_UNSET;
        }
    }

    @Override
    public Task then(Object result) {
        // Ignores the incoming result and returns an already completed Task holding the payload
        // Settings, so the chain continues with those settings.
        return Tasks.forResult((Settings) payload);
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata metadata = (FlacStreamMetadata)payload;
        // timeUs is scaled by sampleRate / 1,000,000 and clamped to the last valid index. For
        // example, 44,100 samples/s and 500,000 gives 22,050.
        return Util.constrainValue((metadata.sampleRate * timeUs) / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    @Override
    public Object then(Task task) {
        ((CountDownLatch)payload).countDown();
        return null;
    }

    @Override
    public Object apply(Object value) {
        // Identity mapping: the argument is returned unchanged and the payload is not used.
        return value;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Returns the same payload instance on every call instead of building a new component.
        return payload;
    }

    @Override
    public int getScore(Object candidate) {
        // Scores the candidate decoder as 1 if it supports the payload format, 0 if not, and -1 if
        // the capability query throws DecoderQueryException.
        Format format = (Format)payload;
        MediaCodecInfo codecInfo = (MediaCodecInfo)candidate;
        try {
            return codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (DecoderQueryException e) {
            return -1;
        }
    }

    @Override
    public Object execute() {
        // Each branch runs inside its own SQLite transaction. setTransactionSuccessful is reached
        // only after all statements succeed, so an exception leaves endTransaction in finally to
        // roll the work back. Kind 27 reads dropped-event counts, kind 28 purges expired events,
        // and any other kind resets the drop counts.
        switch (kind) {
            case 27: {
                SqliteEventStore store = (SqliteEventStore)payload;
                // The builder starts with a null window, an empty source list, null global metrics
                // and an empty namespace. It and the map are passed to CallbackDispatcher, which
                // tryWithCursor is given together with the query cursor.
                ClientMetrics.Builder metricsBuilder = ClientMetrics.newBuilder();
                metricsBuilder.setWindow(null);
                metricsBuilder.setLogSourceMetricsList(new ArrayList<>());
                metricsBuilder.setGlobalMetrics(null);
                metricsBuilder.setAppNamespace("");
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDb();
                database.beginTransaction();
                ClientMetrics snapshot;
                try {
                    snapshot = (ClientMetrics) SqliteEventStore.tryWithCursor(
                            database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                                    new String[0]),
                            new CallbackDispatcher(store, map, metricsBuilder, 7));
                    // Committing after the read keeps the snapshot consistent with a single
                    // transaction view of log_event_dropped.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return snapshot;
            }
            case 28: {
                SqliteEventStore store = (SqliteEventStore)payload;
                // Events older than the configured maximum age expire. For example, a clock time
                // of 1,000,000 ms and a maxEventAgeMs of 600,000 give a cutoff of 400,000, so any
                // event stamped below 400,000 ms is dropped.
                long cutoff = store.clock.getTime() - store.config.maxEventAgeMs;
                SQLiteDatabase database = store.getDb();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Per-transport counts are recorded as MESSAGE_TOO_OLD drops before the
                    // delete. Both statements use the same args inside one transaction, so the
                    // recorded counts match the rows removed.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if
                        // recordLogEventDropped throws, before the delete runs.
                        cursor.close();
                    }
                    // The number of deleted rows becomes the result of execute(), boxed as an
                    // Integer.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            default: {
                // In this branch the payload is an EventUploader; the work goes to its
                // metricsStore, cast to SqliteEventStore.
                SqliteEventStore store = (SqliteEventStore) ((EventUploader)payload).metricsStore;
                SQLiteDatabase database = store.getDb();
                database.beginTransaction();
                try {
                    // Clearing the drop counters and stamping last_metrics_upload_ms share one
                    // transaction, so either both take effect or neither does. The clock value is
                    // a long, so it is concatenated into the SQL without quoting.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 2 to 7 choose the listener callback. Any other kind is treated as a
        // VideoSize payload.
        switch (kind) {
            case 2:
                ((PlayerListener)listener).onPlaybackParametersChanged((PlaybackParameters)payload);
                return;
            case 3:
                ((PlayerListener)listener).onTracksChanged((Tracks)payload);
                return;
            case 4:
                ((PlayerListener)listener).onEventPayload((EventPayload)payload);
                return;
            case 5:
                ((PlayerListener)listener).onPlaybackParametersChanged(((SurfaceEntry)payload).info.playbackParameters);
                return;
            case 6:
                ((PlayerListener)listener).onStatusPayload((StatusPayload)payload);
                return;
            case 7:
                ((PlayerListener)listener).onPlayerState((PlaybackInfo)payload);
                return;
            default:
                ((PlayerListener)listener).onVideoSizeChanged((VideoSize)payload);
                return;
        }
    }

    @Override
    public void handle(Provider provider) {
        // Runs once the deferred native component becomes available. The provided instance is
        // stored in the proxy's delegate, so later calls through the proxy reach it.
        CrashlyticsNativeComponentDeferredProxy proxy = (CrashlyticsNativeComponentDeferredProxy)payload;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.delegate.set((CrashlyticsNativeComponentDeferredProxy)provider.get());
    }

    /**
     * Button id 1 loads the playlist from the activity's appInfo, btn_exit closes the task stack
     * and ends the process, and btn_reload registers the device again. Any other id is ignored.
     * The literal 1 is checked before either resource id.
     */
    public void onDialogClick(int buttonId) {
        SplashActivity activity = (SplashActivity)payload;
        if (buttonId != 1) {
            if (buttonId != R.id.btn_exit) {
                if (buttonId != R.id.btn_reload) {
                    return;
                }
                activity.registerDevice();
                return;
            }
            activity.finishAffinity();
            // System.exit ends the process after finishAffinity closes the activities, so the
            // return below does not run.
            System.exit(0);
            return;
        }
        activity.loadPlaylist(activity.appInfo);
    }

    public TaskDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * POSTs the request body as gzip-compressed JSON and maps the outcome to an HttpResponse of
     * status code, redirect URL and next-request wait. Connection failures while writing become
     * 500 and encoding or I/O failures become 400. Exceptions raised while reading the response
     * are thrown to the caller.
     */
    public HttpResponse sendRequest(HttpRequest request) throws IOException {
        CctTransportBackend backend = (CctTransportBackend)payload;
        URL url = request.url;
        String tag = transport.Logging.getTag("CctTransportBackend");

        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }

        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend's readTimeoutMs.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeoutMs);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the redirect branch
        // below with their Location header.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // The gzip Content-Encoding matches the GZIPOutputStream wrapped around the body.
        // Accept-Encoding lets the server compress the reply, which the Content-Encoding check on
        // the response undoes.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");

        String apiKey = request.apiKey;
        // The API key header is only sent when the request carries a non-null key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // The nested try blocks close the gzip stream before the connection stream. A close
        // failure is added as a suppressed exception, so the original error is the one rethrown.
        try {
            OutputStream stream = connection.getOutputStream();
            try {
                GZIPOutputStream gzipStream = new GZIPOutputStream(stream);
                try {
                    DataEncoder dataEncoder = backend.encoder;
                    BatchedLogRequest requestBody = request.requestBody;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                    JsonEncoderConfig configData = (JsonEncoderConfig)dataEncoder.config;
                    JsonObjectWriter encoder = new JsonObjectWriter(writer, configData.objectEncoders,
                            configData.valueEncoders, configData.fallbackEncoder, configData.ignoreNullValues);
                    encoder.encode(requestBody);
                    // finish and flush push all buffered JSON into the gzip stream; the
                    // gzipStream.close() that follows then writes the gzip trailer, so the body
                    // ends complete before the connection stream closes.
                    encoder.finish();
                    encoder.jsonWriter.flush();
                } catch (Throwable thrown) {
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        thrown.addSuppressed(closeError);
                    }
                    throw thrown;
                }
                gzipStream.close();
            } catch (Throwable thrown) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        thrown.addSuppressed(closeError);
                    }
                }
                throw thrown;
            }
            if (stream != null) {
                stream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            transport.Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            transport.Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }

        // The response is only read after the request body has been fully written and closed; an
        // IOException here is not mapped to a status and propagates.
        int statusCode = connection.getResponseCode();
        tag = transport.Logging.getTag("CctTransportBackend");

        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Status Code: %d", statusCode));
        }

        transport.Logging.d("CctTransportBackend", "Content-Type: %s",
                connection.getHeaderField("Content-Type"));
        transport.Logging.d("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));

        // Redirect codes skip the body and return the Location as a URL. Any other non-200 code
        // returns with no wait, and only 200 parses the LogResponse body.
        if (statusCode != 302 && statusCode != 301 && statusCode != 307) {
            if (statusCode != 200) {
                return new HttpResponse(statusCode, null, 0L);
            }
            InputStream inputStream = connection.getInputStream();
            HttpResponse httpResponse;
            try {
                InputStream reader;
                // The reply is decompressed only when the server labels it gzip; otherwise the raw
                // stream is read.
                if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                    reader = new GZIPInputStream(inputStream);
                } else {
                    reader = inputStream;
                }
                try {
                    // Only nextRequestWaitMillis is kept from the parsed LogResponse, as the delay
                    // before the next upload.
                    long nextRequestDelayMs = LogResponse.fromJson(new BufferedReader(new InputStreamReader(reader))).getNextRequestWaitMillis();
                    httpResponse = new HttpResponse(statusCode, null, nextRequestDelayMs);
                } catch (Throwable thrown) {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Throwable closeError) {
                            thrown.addSuppressed(closeError);
                        }
                    }
                    throw thrown;
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable thrown) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        thrown.addSuppressed(closeError);
                    }
                }
                throw thrown;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return httpResponse;
        }

        String location = connection.getHeaderField("Location");
        // A missing Location header makes new URL(null) throw MalformedURLException, which reaches
        // the caller.
        return new HttpResponse(statusCode, new URL(location), 0L);
    }

    @Override
    public void onIndexSelected(int selectedIndex) {
        // Kind 1 targets a BasePlayerActivity, kind 18 a SeasonActivity, and every other kind a
        // LivePlayerFragment.
        switch (kind) {
            case 1: {
                BasePlayerActivity activity = (BasePlayerActivity)payload;
                // saveInt takes the value first and the key second. The index is persisted under
                // resolution_index before being applied as the aspect ratio.
                activity.settings.saveInt(selectedIndex, "resolution_index");
                activity.applyAspectRatio(selectedIndex);
                break;
            }
            case 18: {
                SeasonActivity seasonActivity = (SeasonActivity)payload;
                // The index is stored and the season taken from the list first, because
                // selectSeason receives currentSeason. Focus moves back to the season list button
                // before the selection is shown.
                seasonActivity.selectedSeasonIndex = selectedIndex;
                seasonActivity.currentSeason = (SeasonModel)seasonActivity.seasons.get(selectedIndex);
                seasonActivity.seasonListButton.requestFocus();
                seasonActivity.selectSeason(seasonActivity.currentSeason);
                break;
            }
            default: {
                LivePlayerFragment fragment = (LivePlayerFragment)payload;
                fragment.preferences.saveInt(selectedIndex, "resolution_index");
                fragment.applyAspectRatio(selectedIndex);
                break;
            }
        }
    }

    @Override
    public void execute(Realm realm) {
        // Runs inside a Realm write transaction. Kind 20 restores favorite and recent flags from
        // SharedPreferences JSON, kind 21 hides every category of one type, and the default branch
        // recomputes category item counts for the Context payload.
        switch (kind) {
            case 20: {
                AppPreferences preferences = (AppPreferences)payload;
                String[] categoryTypes = app.util.AppUtils.categoryTypes;
                // Only the first three entries of categoryTypes are processed. Any type other than
                // vod_category or series_category is mapped to the channel keys.
                for (int i = 0; i < 3; i++) {
                    String categoryType = categoryTypes[i];
                    String favKey = categoryType.equals("vod_category") ? "fav_movies" :
                                   (categoryType.equals("series_category") ? "fav_series" : "fav_channels");

                    SharedPreferences prefs = preferences.prefs;
                    JSONObject favObj;
                    try {
                        // Keys are suffixed with AppPreferences.playlistKey, so each playlist
                        // keeps its own lists. Unparseable stored text leaves an empty object, and
                        // that category then marks nothing.
                        favObj = new JSONObject(prefs.getString(favKey + AppPreferences.playlistKey, ""));
                    } catch (Exception e) {
                        favObj = new JSONObject();
                    }

                    java.util.Iterator<String> favKeys = favObj.keys();
                    // Only the JSON keys (the stored item ids) are collected into an array, which
                    // the Realm in() queries match against.
                    String[] favIds = new String[favObj.length()];
                    int favIndex = 0;
                    while (favKeys.hasNext()) {
                        favIds[favIndex++] = favKeys.next();
                    }

                    String recentKey = categoryType.equals("vod_category") ? "recent_movies" :
                                      (categoryType.equals("series_category") ? "recent_series" : "recent_channels");

                    JSONObject recentObj;
                    try {
                        recentObj = new JSONObject(prefs.getString(recentKey + AppPreferences.playlistKey, ""));
                    } catch (Exception e) {
                        recentObj = new JSONObject();
                    }

                    java.util.Iterator<String> recentKeys = recentObj.keys();
                    String[] recentIds = new String[recentObj.length()];
                    int recentIndex = 0;
                    while (recentKeys.hasNext()) {
                        recentIds[recentIndex++] = recentKeys.next();
                    }

                    // Channels and movies match on stream_id, while series match on series_id. A
                    // type matching none of the three branches sets no flags, and flags are only
                    // set to true here, never cleared.
                    if (categoryType.equals("live_category")) {
                        RealmQuery<EPGChannel> query = realm.where(EPGChannel.class);
                        query.in("stream_id", favIds);
                        RealmResults results = query.findAll();
                        java.util.Iterator iterator = results.iterator();
                        while (iterator.hasNext()) {
                            ((EPGChannel)iterator.next()).setIs_favorite(true);
                        }

                        RealmQuery<EPGChannel> recentQuery = realm.where(EPGChannel.class);
                        recentQuery.in("stream_id", recentIds);
                        results = recentQuery.findAll();
                        iterator = results.iterator();
                        while (iterator.hasNext()) {
                            ((EPGChannel)iterator.next()).setIs_recent(true);
                        }
                    } else if (categoryType.equals("vod_category")) {
                        RealmQuery<MovieModel> query = realm.where(MovieModel.class);
                        query.in("stream_id", favIds);
                        RealmResults results = query.findAll();
                        java.util.Iterator iterator = results.iterator();
                        while (iterator.hasNext()) {
                            ((MovieModel)iterator.next()).setIs_favorite(true);
                        }

                        RealmQuery<MovieModel> recentQuery = realm.where(MovieModel.class);
                        recentQuery.in("stream_id", recentIds);
                        results = recentQuery.findAll();
                        iterator = results.iterator();
                        while (iterator.hasNext()) {
                            MovieModel movie = (MovieModel)iterator.next();
                            movie.setIs_recent(true);
                            try {
                                // Recent movies also restore watch time and progress from the
                                // entry's time and pro fields. A JSONException skips the rest, so
                                // if time is present but pro is missing, time stays set while
                                // progress is unchanged.
                                movie.setTime(recentObj.getJSONObject(movie.getStream_id()).getLong("time"));
                                movie.setProgress(recentObj.getJSONObject(movie.getStream_id()).getInt("pro"));
                            } catch (JSONException ignored) {}
                        }
                    } else if (categoryType.equals("series_category")) {
                        RealmQuery<SeriesModel> query = realm.where(SeriesModel.class);
                        query.in("series_id", favIds);
                        RealmResults results = query.findAll();
                        java.util.Iterator iterator = results.iterator();
                        while (iterator.hasNext()) {
                            ((SeriesModel)iterator.next()).setIs_favorite(true);
                        }

                        RealmQuery<SeriesModel> recentQuery = realm.where(SeriesModel.class);
                        recentQuery.in("series_id", recentIds);
                        results = recentQuery.findAll();
                        iterator = results.iterator();
                        while (iterator.hasNext()) {
                            ((SeriesModel)iterator.next()).setIs_recent(true);
                        }
                    }
                }
                break;
            }
            case 21: {
                // In this branch the payload is the category type string, and every CategoryModel
                // whose type equals it is marked hidden.
                String categoryType = (String)payload;
                RealmQuery<CategoryModel> query = realm.where(CategoryModel.class);
                query.equalTo("type", categoryType);
                RealmResults categoryResults = query.findAll();
                java.util.Iterator categoryIterator = categoryResults.iterator();
                while (categoryIterator.hasNext()) {
                    ((CategoryModel)categoryIterator.next()).setHidden(true);
                }
                break;
            }
            default:
                // The payload is used as the Context for the count update in this branch.
                AppUtils.updateCategoryItemCounts(realm, (Context)payload);
                break;
        }
    }
}
