/*
 * Dialog of actions for one saved playlist, showing its name and URL with connect, edit and delete
 * buttons labelled from the current WordModels in AppPreferences. Each control, close included,
 * gets a PlaylistActionClickListener with this fragment and a code from 0 to 3. A protected
 * playlist hides its URL and the edit and delete buttons, leaving connect and close. playlist is
 * dereferenced without a null check, so it must be set before the view is created.
 */
package app.player.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import app.listeners.PlaylistActionListener;
import app.playback.AppPreferences;

import iptv.nexa.stream.R;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public class PlaylistActionFragment extends DialogFragment {
    public View rootView;
    /**
     * Required before onCreateView; a null value makes the getName call there throw.
     */
    public AppInfoModel.UrlModel playlist;
    public AppCompatButton connectButton;
    public AppCompatButton editButton;
    public AppCompatButton deleteButton;
    public PlaylistActionListener actionListener;
    public TextView urlView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppPreferences storage = new AppPreferences(requireContext());
        WordModels words = storage.getCurrentWords();
        rootView = inflater.inflate(R.layout.fragment_playlist_action, container);
        TextView titleView = rootView.findViewById(R.id.txt_title);
        // Name followed by " | ": "Home" gives "Home | ".
        titleView.setText(playlist.getName()+" | ");
        urlView = rootView.findViewById(R.id.txt_url);
        urlView.setText(playlist.getUrl());

        // The URL text is still written; protection only hides the view.
        if (playlist.getIsProtect()) {
            urlView.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.btn_close).setOnClickListener(new PlaylistActionClickListener(this, 0));

        connectButton = rootView.findViewById(R.id.btn_connect);
        connectButton.setText(words.getConnect());
        connectButton.setOnClickListener(new PlaylistActionClickListener(this, 1));
        // Connect gets initial focus, so key navigation starts there.
        connectButton.requestFocus();

        editButton = rootView.findViewById(R.id.btn_edit);
        editButton.setText(words.getEdit());
        editButton.setOnClickListener(new PlaylistActionClickListener(this, 2));
        // Edit and delete are wired first and hidden afterwards, so a protected playlist's
        // listeners exist but cannot be clicked.
        if (playlist.getIsProtect()) {
            editButton.setVisibility(View.GONE);
        };

        deleteButton = rootView.findViewById(R.id.btn_delete);
        deleteButton.setText(words.getStr_delete());
        deleteButton.setOnClickListener(new PlaylistActionClickListener(this, 3));

        if (playlist.getIsProtect()) {
            deleteButton.setVisibility(View.GONE);
        };
        return rootView;
    }
}
