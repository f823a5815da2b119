/*
 * One click listener shared by many screens. The constructor stores a target object and a kind,
 * and onClick switches on the kind, casts target to the type that kind expects, and acts on it.
 * The caller must pair kind and target correctly, because a wrong pair throws a ClassCastException
 * when the view is clicked. The actions include toggling stored sort directions, closing screens,
 * changing a PIN over the network, and adjusting track selection in the styled player control
 * view.
 */
package app.db;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.C;

import iptv.nexa.stream.R;

import java.util.regex.Pattern;

import org.json.JSONObject;

import app.adapters.NotificationViewHolder;
import app.dialogs.PinChangeCallback;
import app.dialogs.SettingsDialog;
import app.listeners.BasePlayerActivity;
import app.network.ApiClient;
import app.network.RequestBodies;
import app.playback.AppPreferences;
import app.player.ui.EpisodeListFragment;

import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.activities.SettingsSecondaryActivity;

import app.player.ui2.ControlsAnimator;

import playerui.StyledPlayerControlView;

import trackselection.TrackSelectionParametersBuilder;

public final class PlayerClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Kinds 0 to 12 have their own cases, and any other value goes
     * to the default branch.
     */
    public final int kind;
    /**
     * An object whose type depends on kind, such as a MovieFragment for kind 0.
     */
    public final Object target;

    public PlayerClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MovieFragment movieFragment = (MovieFragment) target;
                AppPreferences settings = movieFragment.settings;

                // The default of true remains only if reading the preference throws.
                boolean sortDirection = true;

                try {
                    sortDirection = settings.prefs.getBoolean("movie_sort_direction", false);
                } catch (Exception ignore) {
                }

                // XOR with true negates the value: false, the default when the key is unset,
                // becomes true on the first click.
                boolean newSortDirection = sortDirection ^ true;

                // Update sort direction value
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putBoolean("movie_sort_direction", newSortDirection);
                editor.apply();

                // Update movies
                movieFragment.sortButton.setSelected(newSortDirection);
                // loadMovies queries the grid again after the new value is stored.
                movieFragment.loadMovies();
                break;
            }

            case 1: {
                // The same toggle as kind 0, applied to a SeriesFragment with its own preference
                // key.
                SeriesFragment seriesFragment = (SeriesFragment) target;
                AppPreferences settings = seriesFragment.settings;

                boolean sortDirection = true;

                try {
                    sortDirection = settings.prefs.getBoolean("series_sort_direction\"", false);
                } catch (Exception ignore) {
                }

                boolean newSortDirection = sortDirection ^ true;

                // Update sort direction value
                android.content.SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putBoolean("series_sort_direction\"", newSortDirection);
                editor.apply();

                // Update series
                seriesFragment.sortButton.setSelected(newSortDirection);
                seriesFragment.loadMovies();
                break;
            }

            case 2: {
                PlayListActivity activity = (PlayListActivity) target;

                // Opens the built playlist address with any app that handles ACTION_VIEW.
                // startActivity throws if no app does.
                String playlistUrl = app.util.AppUtils.buildPlaylistUrl(activity);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playlistUrl));
                activity.startActivity(intent);
                break;
            }

            // Kinds 3 and 4 only finish their activity.
            case 3: {
                SearchActivity activity = (SearchActivity) target;
                activity.finish();
                break;
            }

            case 4: {
                SettingsSecondaryActivity activity = (SettingsSecondaryActivity) target;
                activity.finish();
                break;
            }

            case 5: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.showControls();
                break;
            }

            case 6: {
                NotificationViewHolder holder = (NotificationViewHolder) target;

                // Only API 29 and up switch between one line and the full message; on earlier
                // versions the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    TextView messageView = holder.messageView;
                    messageView.setSingleLine(!messageView.isSingleLine());
                }
                break;
            }

            case 7: {
                // Changes the PIN after three checks, each of which shows a toast and returns
                // early on failure. The typed old PIN must equal dialog.inputValue, ignoring case.
                // The string in dialog.okButton must have exactly 4 characters. The text in
                // dialog.switchView must equal that string. The request is sent only when all
                // three pass.
                SettingsDialog dialog = (SettingsDialog) target;
                EditText editText = (EditText) dialog.editText;

                if (!editText.getText().toString().equalsIgnoreCase((String) dialog.inputValue)) {
                    Toast.makeText(dialog.getContext(), "Incorrect old password", Toast.LENGTH_SHORT).show();
                    // Only the old-PIN field is cleared on a mismatch.
                    editText.setText("");
                    return;
                }

                if (((String) dialog.okButton).length() != 4) {
                    Toast.makeText(dialog.getContext(), "Does not match", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!((EditText) dialog.switchView).getText().toString().equalsIgnoreCase((String) dialog.okButton)) {
                    Toast.makeText(dialog.getContext(), "Does not match", Toast.LENGTH_SHORT).show();
                    return;
                }

                String pin = (String) dialog.okButton;
                JSONObject json = new JSONObject();
                try {
                    String deviceId = app.util.AppUtils.getDeviceIdFormatted(dialog.getContext());
                    json.put("device_id", RequestBodies.deviceId(deviceId));
                    json.put("pin", pin);
                } catch (Exception e) {
                }

                // The JSON object is turned into text and wrapped by RequestBodies before it
                // becomes the request body.
                String jsonString = RequestBodies.text(json);

                okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), RequestBodies.body(jsonString).toString());
                // enqueue passes the result to PinChangeCallback, which is created with the dialog
                // and code 21.
                ApiClient.getService("https://api.mediaportal.example/").updatePin(requestBody).enqueue(new PinChangeCallback(dialog, 21));
                break;
            }

            case 8: {
                EpisodeListFragment fragment = (EpisodeListFragment) target;
                fragment.dismiss();
                break;
            }

            case 9: {
                StyledPlayerControlView controlView = (StyledPlayerControlView) target;
                // Passes the click to the control view's static full-screen handler.
                StyledPlayerControlView.onFullScreenButtonClicked(controlView);
                break;
            }

            // Clears audio overrides, runs the builder's f step for the audio type, and applies
            // the result. Row 1 of the settings list, which is the audio row that kind 11 opens,
            // then shows the auto label, and the window closes. Nothing happens when there is no
            // player.
            case 10: {
                StyledPlayerControlView.TrackSelectionAdapter adapter = (StyledPlayerControlView.TrackSelectionAdapter) target;
                StyledPlayerControlView controlView = adapter.controlView;
                Player player = controlView.player;

                if (player != null) {
                    TrackSelectionParameters parameters = player.getTrackSelectionParameters();

                    TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(parameters);
                    builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
                    builder.f(C.TRACK_TYPE_AUDIO);
                    player.setTrackSelectionParameters(builder.build());

                    StyledPlayerControlView.SettingsAdapter settingsAdapter = controlView.settingsAdapter;
                    String autoText = controlView.getResources().getString(R.string.exo_track_selection_auto);

                    settingsAdapter.subTexts[1] = autoText;
                    controlView.settingsWindow.dismiss();
                }
                break;
            }

            case 11: {
                StyledPlayerControlView.SettingViewHolder item = (StyledPlayerControlView.SettingViewHolder) target;
                StyledPlayerControlView controlView = item.controlView;
                int itemIndex = item.getBindingAdapterPosition();

                // Row positions are fixed: row 0 opens playback speed, row 1 opens audio tracks,
                // and any other row just closes the window.
                if (itemIndex == 0) {
                    controlView.displaySettingsWindow(controlView.playbackSpeedAdapter);
                } else if (itemIndex == 1) {
                    controlView.displaySettingsWindow(controlView.audioTrackSelectionAdapter);
                } else {
                    controlView.settingsWindow.dismiss();
                }
                break;
            }

            // Clears text overrides, then runs d on the builder and applies the result. Unlike
            // kind 10, this does not change any settings label.
            case 12: {
                StyledPlayerControlView.TrackSelectionAdapter adapter = (StyledPlayerControlView.TrackSelectionAdapter) target;
                StyledPlayerControlView controlView = adapter.controlView;
                Player player = controlView.player;

                if (player != null) {
                    TrackSelectionParameters parameters = player.getTrackSelectionParameters();

                    TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(parameters);
                    builder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                    builder.d();
                    player.setTrackSelectionParameters(builder.build());
                    controlView.settingsWindow.dismiss();
                }
                break;
            }

            // Catches every other kind, including out-of-range values, so target must then be a
            // ControlsAnimator.
            default: {
                ControlsAnimator animator = (ControlsAnimator) target;
                // scheduleHide runs for every click routed here, whichever view was tapped. Only
                // the two overflow buttons also start an animator.
                animator.scheduleHide();

                if (view.getId() == R.id.exo_overflow_show) {
                    animator.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    animator.overflowHideAnimator.start();
                }
            }
        }
    }
}
