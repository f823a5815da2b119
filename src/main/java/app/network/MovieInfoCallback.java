/*
 * Fills the info dialog's message with movie text once the panel answers. The text is picked from
 * the answer's info block and set through the message view's post queue.
 */
package app.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dialogs.InfoDialog;

import tv.vivo.player.models.MovieInfo;
import tv.vivo.player.models.MovieInfoResponse;

/**
 * Shows the description of the panel's movie info in the player's info dialog (kind 20), or the
 * plot when there is no description. When the request fails the dialog keeps the title and
 * poster only.
 */
public final class MovieInfoCallback implements Callback<MovieInfoResponse> {
    public final InfoDialog dialog;
    public final int kind;

    public MovieInfoCallback(InfoDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
        MovieInfoResponse body = response.body();
        // An answer without body or info leaves the dialog as it was, with no error shown.
        if (body == null || body.getInfo() == null) {
            return;
        }
        MovieInfo info = body.getInfo();
        // Only a null description falls back to the plot; an empty description is shown as empty.
        String text = info.getDescription() != null ? info.getDescription() : info.getPlot();
        // post runs the update on the view's UI thread after any work already queued there.
        dialog.messageView.post(() -> dialog.messageView.setText(text));
    }

    @Override
    public final void onFailure(Call<MovieInfoResponse> call, Throwable t) {
        // Failures are only logged.
        t.printStackTrace();
    }
}
