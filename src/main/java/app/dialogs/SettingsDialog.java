/*
 * One modal class serves three screens, picked by mode: 0 general settings, 1 parental PIN change,
 * 2 app update. Its fields are reused with different meanings and runtime types per mode, so code
 * must cast them according to mode. The callback constructor builds the PIN screen. The int
 * constructor builds the update screen for 2 and the general settings layout for any other value,
 * which bindViews fills only when mode is 0. dispatchKeyEvent adds D-pad focus moves for the
 * general settings screen.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import iptv.nexa.stream.R;

import java.util.Objects;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

import app.adapters.ColorPickerFocusListener;
import app.db.PlayerClickHandler;
import app.playback.AppPreferences;
import app.ui.base.ModalDialog;
import app.util.AppUtils;
import app.widget.PasswordTextWatcher;

/**
 * Handles the general settings, parental control and app update dialogs.
 */
public final class SettingsDialog extends ModalDialog {

    /**
     * Mode 0: user agent field; 1: current PIN field; 2: the Download or OK button.
     */
    public TextView editText;
    /**
     * Mode 0: auto start switch; 1: PIN confirmation field; 2: downloader code text.
     */
    public TextView switchView;
    /**
     * Mode 0: auto start row; 1: stored PIN; 2: version label.
     */
    public Object inputValue;
    public AppPreferences prefs;
    /**
     * Mode 0: OK button; 2: update status text; it is not set in mode 1.
     */
    public Object okButton;
    /**
     * Mode 0: Cancel button; 1: new PIN field; 2: update description text.
     */
    public TextView cancelButton;
    /**
     * Modes 0 and 2: current WordModels; mode 1: the ParentControlCallback.
     */
    public Object words;
    public final int mode;

    public SettingsDialog(Context context, ParentControlCallback listener) {
        super(context);
        // mode is fixed before bindViews, so the override takes its default branch and only the
        // base binding runs.
        mode = 1;
        setContentView(R.layout.dlg_parent);
        bindViews();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        words = listener;
        prefs = new AppPreferences(context);
        WordModels currentWords = prefs.getCurrentWords();
        TextView header_text = (TextView) findViewById(R.id.header_text);
        header_text.setText(currentWords.getParent_control());
        editText = (EditText) findViewById(R.id.txt_old_pass);
        cancelButton = (EditText) findViewById(R.id.txt_new_pass);
        this.switchView = (EditText) findViewById(R.id.txt_pass_confirm);
        ((TextView) findViewById(R.id.str_old_pass)).setText(currentWords.getPassword());
        ((TextView) findViewById(R.id.str_new_pass)).setText(currentWords.getNet_pass());
        ((TextView) findViewById(R.id.str_pass_confirm)).setText(currentWords.getConfirm_password());
        inputValue = prefs.getPinCode();
        cancelButton.addTextChangedListener(new PasswordTextWatcher(this, 3));
        AppCompatButton no = (AppCompatButton) findViewById(R.id.btn_no);
        no.setText(currentWords.getNo());
        // No passes the callback on with the dialog, while Yes uses PlayerClickHandler with index
        // 7.
        no.setOnClickListener(new ParentControlListener(this, listener));
        AppCompatButton yes = (AppCompatButton) findViewById(R.id.btn_yes);
        yes.setText(currentWords.getYes());
        yes.setOnClickListener(new PlayerClickHandler(this, 7));
    }

    public SettingsDialog(Context context, final int mode) {
        super(context);
        this.mode = mode;
        switch (this.mode) {
            case 2:
                setContentView(R.layout.dlg_update_app);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bindViews();
                prefs = new AppPreferences(getContext());
                WordModels info = prefs.getCurrentWords();
                words = info;
                inputValue = (TextView) findViewById(R.id.txt_version);
                okButton = (TextView) findViewById(R.id.txt_description);
                cancelButton = (TextView) findViewById(R.id.txt_update_description);
                this.switchView = (TextView) findViewById(R.id.txt_downloader_code);
                AppInfoModel data = prefs.getAppInfo();
                ((TextView) inputValue).setText("3.5.0");
                // Dots are stripped from the version label, so "3.5.0" becomes 350. An update is
                // offered only when the stored version code is larger; for example, 351 offers one
                // and 350 does not.
                boolean new_version = data.getVersionCode() > Long.parseLong("3.5.0".replaceAll("\\.", ""));
                ((TextView) okButton).setText(new_version ? ((WordModels) words).getNew_software_update_available() : ((WordModels) words).getApp_is_up_to_date());
                // The release text, shown as version-description, appears only when an update is
                // offered.
                if (new_version) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(data.getVersion() + "-" + data.getUpdate_description());
                }
                editText = (Button) findViewById(R.id.btn_yes);
                ((Button) editText).setText(new_version ? "Download" : ((WordModels) words).getOk());
                ((Button) editText).setOnClickListener(new DownloadClickListener(this, new_version));
                // The downloader code is shown only when an update is pending and
                // AppUtils.isAmazonDevice reports true.
                if (new_version && AppUtils.isAmazonDevice()) {
                    switchView.setVisibility((View.VISIBLE));
                }
                break;
            // Any mode other than 2, including 0, uses the general settings layout; bindViews then
            // fills it only for mode 0.
            default:
                setContentView(R.layout.dlg_general_settings);
                Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bindViews();
                break;
        }
    }

    @Override
    public void bindViews() {
        switch (mode) {
            case 0:
                super.bindViews();
                prefs = new AppPreferences(getContext());
                words = prefs.getCurrentWords();
                WordModels currentWords = (WordModels) words;
                TextView headerText = (TextView) findViewById(R.id.header_text);
                headerText.setText(currentWords.getGeneral_settings());
                // Mode 0 stores each widget in the shared fields; OK and Cancel share
                // SortClickListener with index 0 and 1.
                inputValue = (LinearLayout) findViewById(R.id.auto_start_lay);
                TextView auto_start = (TextView) findViewById(R.id.str_auto_start);
                auto_start.setText(currentWords.getAutostart_bootup());
                TextView user_agent = (TextView) findViewById(R.id.str_user_agent);
                user_agent.setText(currentWords.getUser_agent());
                editText = (EditText) findViewById(R.id.txt_user_agent);
                editText.setText(prefs.getUserAgent());
                okButton = (AppCompatButton) findViewById(R.id.btn_ok);
                ((AppCompatButton) okButton).setText(currentWords.getOk());
                ((AppCompatButton) okButton).setOnClickListener(new SortClickListener(this, 0));
                cancelButton = (AppCompatButton) findViewById(R.id.btn_cancel);
                ((AppCompatButton) cancelButton).setText(currentWords.getCancel());
                ((AppCompatButton) cancelButton).setOnClickListener(new SortClickListener(this, 1));
                switchView = (Switch) findViewById(R.id.auto_start_bootup_enable_switch);
                // Focus changes on the auto start switch go to ColorPickerFocusListener with index
                // 4, and the switch is preset from isAutoUpdateActive.
                this.switchView.setOnFocusChangeListener(new ColorPickerFocusListener(this, 4));
                ((Switch) switchView).setChecked(prefs.isAutoUpdateActive());
                break;
            default:
                super.bindViews();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        switch (mode) {
            case 0:
                // Only key-down events are remapped; key-up events and other keys fall through to
                // the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        // Up from the user agent field goes to the switch, and up from OK or
                        // Cancel goes back to the field. Returning true consumes the event, so the
                        // default focus search does not move focus again.
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (editText.hasFocus()) {
                                switchView.requestFocus();
                                result = true;
                            } else {
                                if (((AppCompatButton) okButton).hasFocus() || ((AppCompatButton) cancelButton).hasFocus()) {
                                    editText.requestFocus();
                                    result = true;
                                } else {
                                    result = super.dispatchKeyEvent(event);
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down from the switch lands on the user agent field; every other down
                            // press uses the default focus search.
                            if (switchView.hasFocus()) {
                                editText.requestFocus();
                                result = true;
                            } else {
                                result = super.dispatchKeyEvent(event);
                            }
                            break;
                        default:
                            result = super.dispatchKeyEvent(event);
                            break;
                    }
                } else {
                    result = super.dispatchKeyEvent(event);
                }
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }
}
