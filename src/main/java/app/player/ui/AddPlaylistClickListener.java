/*
 * Handles the buttons of the add/edit playlist dialog: close, save, and the M3U and Xtream mode
 * switches. Saving reads the four input fields, turns Xtream credentials into a get.php playlist
 * URL and validates the input. It then sends a JSON save request whose response goes to a
 * TaggedDispatcher tagged 23, together with the host activity and the id of the edited playlist.
 */
package app.player.ui;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

import org.json.JSONObject;

import app.callbacks2.TaskDispatcher;
import app.db.PlayerControlCallback;
import app.dispatch.TaggedDispatcher;
import app.network.ApiClient;
import app.network.RequestBodies;
import app.util.AppUtils;

import tv.vivo.player.activities.PlayListActivity;

import okhttp3.RequestBody;

public final class AddPlaylistClickListener implements View.OnClickListener {
    public final int actionId;
    public final AddPlaylistFragment fragment;

    public AddPlaylistClickListener(AddPlaylistFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                fragment.dismiss();
                return;
            case 1:
                String playlistName = fragment.nameInput.getText().toString();
                String url = fragment.urlInput.getText().toString();
                String username = fragment.usernameInput.getText().toString();
                String password = fragment.passwordInput.getText().toString();

                String playlistUrl = url;
                if (!fragment.isM3u) {
                    playlistUrl = url + "/get.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password)
                            + "&type=m3u_plus&output=ts";
                }

                // Validation uses the typed URL, not playlistUrl. An empty URL or an empty name is
                // always invalid.
                boolean urlValid = false;
                if (!url.isEmpty()) {
                    String urlRegex = "^(https?://)?((([a-z\\d]([a-z\\d-]*[a-z\\d])*)\\.)+[a-z]{2,}|((\\d{1,3}\\.){3}\\d{1,3}))(\\:\\d+)?(\\/[-a-z\\d%_.~+]*)*(\\?[;&a-z\\d%_.~+=-]*)?(\\#[-a-z\\d_]*)?$";
                    urlValid = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE).matcher(url).matches()
                            && !playlistName.isEmpty();
                }

                boolean credentialsValid = !username.isEmpty() && !password.isEmpty();

                // This is the same as urlValid && (isM3u || credentialsValid). M3U mode needs only
                // a valid URL and a name, while Xtream mode also needs a non-empty username and
                // password.
                if ((fragment.isM3u && urlValid) || (urlValid && credentialsValid)) {
                    TaskDispatcher dialogHost = fragment.dialogHost;
                    if (dialogHost != null) {
                        String editingId = null;
                        if (fragment.editingUrl != null) {
                            editingId = fragment.editingUrl.getListId();
                        }

                        String playlistType = fragment.isM3u ? "general" : "xc";

                        // The host's payload must be the PlayListActivity, because any other
                        // payload makes this cast throw.
                        PlayListActivity playlistActivity = (PlayListActivity) dialogHost.payload;

                        JSONObject json = new JSONObject();
                        try {
                            json.put("device_id", RequestBodies.deviceId(AppUtils.getDeviceIdFormatted(playlistActivity)));
                            // For a new playlist editingId is null, and JSONObject.put with a null
                            // value leaves playlist_id out of the request.
                            json.put("playlist_id", editingId);
                            json.put("playlist_name", playlistName);
                            json.put("playlist_url", playlistUrl);
                            json.put("playlist_type", playlistType);
                        } catch (Exception e) {
                        }

                        // The progress bar is shown before the request is queued.
                        playlistActivity.progressBar.setVisibility(View.VISIBLE);

                        String jsonStr = RequestBodies.text(json);
                        RequestBody requestBody = RequestBody.create(PlayerControlCallback.mediaType("application/json"),
                                RequestBodies.body(jsonStr).toString());

                        ApiClient.getApi("https://api.player.example/").savePlaylist(requestBody)
                                .enqueue(new TaggedDispatcher(23, playlistActivity, editingId));
                    }
                    // Once the input is valid the dialog closes, whether or not a host was
                    // attached to receive the request.
                    fragment.dismiss();

                } else {
                    Toast.makeText(fragment.requireContext(), "Incorrect values", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                fragment.setM3uMode(true);
                return;
            default:
                fragment.setM3uMode(false);
        }
    }
}
