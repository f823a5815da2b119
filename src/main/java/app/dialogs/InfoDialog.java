/*
 * Fills a modal with either one movie's details or the notification list, depending on mode. Mode
 * 0 reads item as a MovieModel and uses prefs, so both must be set before bindViews runs. It shows
 * the name and poster and, unless the playlist is M3U, requests the full movie info through
 * ApiClient, with MovieInfoCallback receiving this dialog. Any other mode loads preferences itself
 * and lists the notifications from the stored app info.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import iptv.nexa.stream.R;

import java.io.Serializable;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.WordModels;

import app.adapters.NotificationAdapter;
import app.network.ApiClient;
import app.network.MovieInfoCallback;
import app.playback.AppPreferences;
import app.ui.base.ModalDialog;

/**
 * This dialog handles both movie info and notifications screens.
 */
public final class InfoDialog extends ModalDialog {

    public TextView titleView, messageView;
    public AppPreferences prefs;
    /**
     * This is cast to RemoteImageView in mode 0 and to VerticalGridView in every other mode.
     */
    public ViewGroup contentView;
    /**
     * This holds the MovieModel in mode 0 and the loaded WordModels in the notification mode.
     */
    public Serializable item;
    public final int mode;

    public InfoDialog(Context context, final int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public final void bindViews() {
        switch (mode) {
            case 0:
                super.bindViews();
                titleView = (TextView) findViewById(R.id.txt_title);
                messageView = (TextView) findViewById(R.id.txt_description);
                contentView = (RemoteImageView) findViewById(R.id.image_movie);
                MovieModel movie = (MovieModel) item;
                titleView.setText(movie.getName());
                ((RemoteImageView) contentView).setAttributes(movie.getStream_icon());
                // No info request is made for M3U playlists, so only the name and icon are shown.
                if (!prefs.isM3u()) {
                    ApiClient.getApiService(prefs.getServerUrl()).getMovieInfo(prefs.getUsername(), prefs.getPassword(), movie.getStream_id()).enqueue(new MovieInfoCallback(this, 20));
                }
                break;
            default:
                titleView = (TextView) findViewById(R.id.header_text);
                contentView = (VerticalGridView) findViewById(R.id.list);
                prefs = new AppPreferences(getContext());
                // item is reused here for the word set, which supplies the header and the
                // empty-list text.
                item = prefs.getCurrentWords();
                titleView.setText(((WordModels) item).getNotifications());
                NotificationAdapter adapter = new NotificationAdapter();
                adapter.items = prefs.getAppInfo().getNotifications();
                ((VerticalGridView) contentView).setHasFixedSize(true);
                ((VerticalGridView) contentView).setPreserveFocusAfterLayout(true);
                ((VerticalGridView) contentView).setAdapter(adapter);
                // An empty list leaves the grid blank and shows the localized no-notifications
                // message instead.
                if (prefs.getAppInfo().getNotifications().size() == 0) {
                    messageView = (TextView) findViewById(R.id.txt_message);
                    messageView.setText(((WordModels) item).getNoNotifications());
                    messageView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
