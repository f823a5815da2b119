/*
 * Runs inside a Realm write transaction, so the flag change and the query that follows see the
 * same data and commit together. The channel is found by "stream_id". The preference list is
 * rebuilt from all flagged channels rather than edited, so it mirrors the store after the toggle.
 */
package database;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.playback.AppPreferences;

import io.realm.Realm;
import io.realm.RealmQuery;

import tv.vivo.player.models.EPGChannel;

/**
 * Store writes of the live screen for one channel. Kind 0 toggles its favourite flag and saves the
 * favourite channel ids under "fav_channels" of the current playlist; kind 1 marks it recently
 * watched and saves the recent channel ids.
 */
public final class StreamActionRequest implements Realm.Transaction {
    public final int kind;
    public final Context context;
    public final String streamId;

    public StreamActionRequest(int kind, Context context, String streamId) {
        this.kind = kind;
        this.context = context;
        this.streamId = streamId;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery<EPGChannel> query = realm.where(EPGChannel.class);
        query.equalTo("stream_id", streamId);
        EPGChannel channel = query.findFirst();
        if (kind == 0) {
            // An unknown stream id changes no flag, yet the list is still rewritten from the
            // current flags.
            if (channel != null) {
                channel.setIs_favorite(!channel.is_favorite());
            }
            // The ids are JSON keys mapped to "1", as the other favourite lists are stored.
            JSONObject favoriteIds = new JSONObject();
            // Runs after the toggle in the same transaction, so the toggled channel is already
            // counted; duplicate ids collapse into one key.
            for (EPGChannel favorite : realm.where(EPGChannel.class).equalTo("is_favorite", Boolean.TRUE).findAll()) {
                try {
                    favoriteIds.put(favorite.getStream_id(), "1");
                } catch (Exception e) {
                }
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
            // The AppPreferences.playlistKey suffix gives each key value its own preference entry.
            editor.putString("fav_channels" + AppPreferences.playlistKey, favoriteIds.toString());
            editor.apply();
        } else {
            if (channel != null) {
                channel.setIs_recent(true);
            }
            bc.AppUtils.saveRecentChannels(realm, context);
        }
    }
}
