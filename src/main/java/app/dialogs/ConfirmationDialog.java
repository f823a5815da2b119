/*
 * Builds a yes/no modal whose title, description and button labels are chosen by mode, using the
 * localized word set from AppPreferences. Both buttons use ConfirmationClickListener, which
 * receives this dialog and an index, 0 for yes and 1 for no. Acting on the choice is left to that
 * listener.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import iptv.nexa.stream.R;

import tv.vivo.player.models.WordModels;

import app.playback.AppPreferences;
import app.ui.base.ModalDialog;

/**
 * General confirmation dialog; the mode selects the title, description and button texts.
 */
public final class ConfirmationDialog extends ModalDialog {

    /**
     * Selects the texts: 0 clear cache, 1 delete playlist, 2 exit, 3 network error, 4 reload
     * portal, 5 resume playback, and any other value stop playback.
     */
    public final int mode;
    public Button yesButton, noButton;
    public TextView titleView, descriptionView;

    public WordModels words;

    public ConfirmationListener listener;

    public ConfirmationDialog(Context context, final int mode) {
        super(context);
        this.mode = mode;
        setContentView(R.layout.dlg_confirmation);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every branch calls initViews first, because it loads words and looks up the views the
        // texts are written into; the layout must already be set by then.
        switch (this.mode) {
            default:
                initViews();
                titleView.setText(words.getStop_playback());
                descriptionView.setText(words.getPlayback_description());
                break;
            case 1:
                initViews();
                titleView.setText(words.getStr_delete());
                descriptionView.setText(words.getWant_delete_playlist());
                break;
            case 0:
                initViews();
                titleView.setText(words.getClear_cache());
                descriptionView.setText(words.getClear_cache_desc());
                break;
            case 4:
                initViews();
                titleView.setText(words.getReload_portal());
                descriptionView.setText(words.getWould_you_like_to_reload_portal());
                break;
            case 2:
                initViews();
                if (words != null) {
                    titleView.setText(words.getExit());
                    descriptionView.setText(words.getExit_app());
                }
                break;
            // For the network error, the title and description come from string resources, and the
            // buttons fall back to the literals Retry and Exit when no word set is loaded.
            case 3:
                initViews();
                boolean available = words != null;
                // Touching outside does not close this prompt, so one of the two buttons has to be
                // chosen.
                setCanceledOnTouchOutside(false);
                titleView.setText(getContext().getString(R.string.network_error_title));
                descriptionView.setText(getContext().getString(R.string.network_error_description));
                yesButton.setText(available ? words.getRetry() : "Retry");
                noButton.setText(available ? words.getExit() : "Exit");
                break;
            case 5:
                // For the resume prompt, the buttons are relabeled Resume and Start over,
                // replacing the Yes and No set by initViews.
                initViews();
                setCanceledOnTouchOutside(false);
                titleView.setText(words.getResume());
                descriptionView.setText(words.getResume_playback_from_at_position());
                yesButton.setText(words.getResume());
                noButton.setText(words.getStart_over());
                break;
        }
    }

    public final void initViews() {
        words = new AppPreferences(getContext()).getCurrentWords();
        titleView = (TextView) findViewById(R.id.txt_title);
        descriptionView = (TextView) findViewById(R.id.txt_description);
        yesButton = (Button) findViewById(R.id.btn_yes);
        noButton = (Button) findViewById(R.id.btn_no);
        yesButton.setOnClickListener(new ConfirmationClickListener(this, 0));
        noButton.setOnClickListener(new ConfirmationClickListener(this, 1));
        // Without a word set, the buttons keep the labels from the layout.
        if (words != null) {
            yesButton.setText(words.getYes());
            noButton.setText(words.getNo());
        }
        // Yes gets the initial focus, so a D-pad center press acts on it without moving focus
        // first.
        yesButton.requestFocus();
    }
}
