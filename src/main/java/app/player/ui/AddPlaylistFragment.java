/*
 * Builds the dialog for adding a playlist, or for editing one when editingUrl is set before
 * showing. onCreateView binds the inputs and switches and gives each button an
 * AddPlaylistClickListener with its action number. Those listeners read the inputs and the isM3u
 * flag directly from this fragment's fields. The title and save label follow edit mode, and M3U
 * mode is selected each time the view is built.
 */
package app.player.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.callbacks2.TaskDispatcher;
import app.playback.AppPreferences;

import iptv.nexa.stream.R;

import tv.vivo.player.components.SwitchButton;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public class AddPlaylistFragment extends androidx.fragment.app.DialogFragment {
    public SwitchButton xtreamSwitch;
    public EditText passwordInput;
    public SwitchButton m3uSwitch;
    public LinearLayout credentialsLayout;
    public EditText urlInput;
    public AppCompatButton saveButton;
    public View rootView;
    public TaskDispatcher dialogHost;
    public EditText usernameInput;
    /**
     * Non-null means edit mode: its name and URL are prefilled, and its list id is sent with the
     * save request.
     */
    public AppInfoModel.UrlModel editingUrl;
    public EditText nameInput;
    /**
     * Read by the save action: true sends the URL as typed, and false builds an Xtream URL from
     * the credentials.
     */
    public boolean isM3u = true;

    /**
     * Keeps the two switches mutually exclusive and shows the username/password block only in
     * Xtream mode. It touches views bound in onCreateView, so it must not run before that.
     */
    public final void setM3uMode(boolean isM3u) {
        this.isM3u = isM3u;
        m3uSwitch.setSelected(isM3u);
        xtreamSwitch.setSelected(isM3u ? false : true);
        credentialsLayout.setVisibility(isM3u ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        AppPreferences settings = new AppPreferences(requireContext());
        WordModels words = settings.getCurrentWords();
        rootView = inflater.inflate(R.layout.fragment_add_playlist, container);
        TextView title = rootView.findViewById(R.id.txt_title);
        title.setText(editingUrl != null ? words.getStr_edit_playlist() : words.getAdd_playlist());
        ImageView closeButton = rootView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new AddPlaylistClickListener(this, 0));

        TextView nameLabel = rootView.findViewById(R.id.str_name);
        TextView urlLabel = rootView.findViewById(R.id.str_url);
        TextView usernameLabel = rootView.findViewById(R.id.str_username);
        TextView passwordLabel = rootView.findViewById(R.id.str_password);
        nameInput = rootView.findViewById(R.id.txt_playlist_name);
        nameInput.requestFocus();
        urlInput = rootView.findViewById(R.id.txt_url);
        usernameInput = rootView.findViewById(R.id.txt_username);
        passwordInput = rootView.findViewById(R.id.txt_password);
        // Only the name and URL are prefilled, so the username and password fields start empty
        // even when editing.
        if (editingUrl != null) {
            nameInput.setText(editingUrl.getName());
            urlInput.setText(editingUrl.getUrl());
        }
        saveButton = rootView.findViewById(R.id.btn_playlist);
        saveButton.setText(editingUrl != null ? words.getSave() : words.getAdd_playlist());
        saveButton.setOnClickListener(new AddPlaylistClickListener(this, 1));

        m3uSwitch = rootView.findViewById(R.id.btn_m3u);
        m3uSwitch.setOnClickListener(new AddPlaylistClickListener(this, 2));
        xtreamSwitch = rootView.findViewById(R.id.btn_xtream);
        xtreamSwitch.setOnClickListener(new AddPlaylistClickListener(this, 3));
        credentialsLayout = rootView.findViewById(R.id.user_credentials_lay);
        // Editing also starts in M3U mode with the credentials block hidden, because isM3u is set
        // to true here regardless of the stored playlist.
        setM3uMode(true);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

    }

}
