/*
 * Asks for a PIN and checks it against the one stored in AppPreferences when the yes button is
 * pressed. A match calls the callback's onPinCorrect and closes the dialog. A mismatch shows a
 * short toast and leaves the dialog open for another try.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import iptv.nexa.stream.R;

import app.playback.AppPreferences;
import app.ui.base.ModalDialog;
import app.toast.ToastFactory;

public final class PinDialog extends ModalDialog implements View.OnClickListener {

    public final EditText pinField;

    public final PinCallback pinCallback;
    public final AppPreferences settings;


    public PinDialog(Context context, PinCallback pinCallback) {
        super(context);

        this.pinCallback = pinCallback;

        setContentView(R.layout.dlg_pin);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        settings = new AppPreferences(context);
        Button yesButton = findViewById(R.id.btn_yes);
        pinField = findViewById(R.id.txt_pin);
        // Focus goes to the PIN field, so typing can start at once.
        pinField.requestFocus();

        yesButton.setOnClickListener(this);

        bindViews();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yes:
                String enteredPin = pinField.getText().toString().trim();
                String savedPin = settings.getPinCode();

                // The comparison is case-insensitive on the trimmed input, so " 1234 " matches a
                // stored "1234". A null stored PIN never matches, because equalsIgnoreCase returns
                // false for null.
                if (enteredPin.equalsIgnoreCase(savedPin)) {
                    // The callback runs before the dialog is dismissed.
                    pinCallback.onPinCorrect();
                    dismiss();
                } else {
                    ToastFactory.create(Toast.LENGTH_SHORT, getContext(), "PinCod is incorrect.").show();
                }
                break;

            default:
                break;
        }
    }
}
