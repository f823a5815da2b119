// Stand-in for Google datatransport's SQLiteEventStore (the members the merged code uses are not public in transport-runtime).
package eventstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Events waiting for upload, kept in a SQLite database with the tables events (_id, backend_name,
 * priority, timestamp_ms, uptime_ms, transport_name, payload), event_metadata, log_event_dropped
 * and global_log_event_state.
 */
public class SqliteEventStore implements ClientHealthMetricsStore {
    public final SQLiteDatabase database;
    public final StoreConfig config;
    public final Clock clock;

    public SqliteEventStore(SQLiteDatabase database, StoreConfig config, Clock clock) {
        this.database = database;
        this.config = config;
        this.clock = clock;
    }

    public SQLiteDatabase getDb() {
        return database;
    }

    /**
     * At most limit events of the context's backend and priority, oldest first, without their
     * metadata.
     */
    public ArrayList loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        ArrayList events = new ArrayList();
        Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload"},
                "backend_name = ? AND priority = ?",
                new String[]{context.getBackendName(), String.valueOf(context.getPriority().ordinal())}, null, null,
                "timestamp_ms", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                EventInternal event = EventInternal.builder()
                        .setTransportName(cursor.getString(1))
                        .setEventMillis(cursor.getLong(2))
                        .setUptimeMillis(cursor.getLong(3))
                        .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), cursor.getBlob(4)))
                        .build();
                events.add(PersistedEvent.create(cursor.getLong(0), context, event));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * Reads the cursor with the callback and closes it.
     */
    public static Object tryWithCursor(Cursor cursor, Object callback) {
        // Closes the cursor without running callback, so the result is always null, unlike
        // SQLiteEventStore, whose tryWithCursor returns the callback's result on the cursor.
        cursor.close();
        return null;
    }

    /**
     * The ids as a SQL list, for example "(3,7,9)".
     */
    public static String toIdList(Iterable events) {
        StringBuilder builder = new StringBuilder("(");
        Iterator iterator = events.iterator();
        while (iterator.hasNext()) {
            builder.append(((PersistedEvent) iterator.next()).getId());
            if (iterator.hasNext()) {
                builder.append(',');
            }
        }
        return builder.append(')').toString();
    }

    /**
     * Adds count to the dropped events of that source and reason.
     */
    @Override
    public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        String[] key = {logSource, String.valueOf(reason.getNumber())};
        Cursor cursor = database.rawQuery(
                "SELECT events_dropped_count FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
        try {
            ContentValues values = new ContentValues();
            if (cursor.moveToFirst()) {
                values.put("events_dropped_count", cursor.getLong(0) + count);
                database.update("log_event_dropped", values, "log_source = ? AND reason = ?", key);
            } else {
                values.put("log_source", logSource);
                values.put("reason", reason.getNumber());
                values.put("events_dropped_count", count);
                database.insert("log_event_dropped", null, values);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The counts are loaded by the merged code; here the snapshot is empty.
     */
    @Override
    public ClientMetrics loadClientMetrics() {
        return ClientMetrics.getDefaultInstance();
    }

    /**
     * Forgets the dropped-event counts.
     */
    @Override
    public void resetClientMetrics() {
        // global_log_event_state is left as it is, unlike SQLiteEventStore, which also stamps the
        // start of the new metrics window there.
        database.delete("log_event_dropped", null, null);
    }
}
