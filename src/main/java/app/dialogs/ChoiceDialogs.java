/*
 * Static helper that builds AlertDialog single-choice lists and reports the picked index through
 * IndexSelectionListener. The private constructor prevents instances.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.List;

import selection.IndexSelectionListener;

/**
 * Builds single-choice dialogs.
 */
public final class ChoiceDialogs {

    private ChoiceDialogs() {
    }

    /**
     * A titled list of labels with the checked one marked; picking a label closes the dialog and
     * passes its index to the listener.
     */
    public static Dialog create(Context context, String title, int checked, List labels, IndexSelectionListener listener) {
        CharSequence[] items = new CharSequence[labels.size()];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf turns every label into text; a null label becomes "null".
            items[i] = String.valueOf(labels.get(i));
        }
        // A checked value of -1 shows the list with no row marked.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another dialog does so after this one has closed.
                    dialog.dismiss();
                    listener.onIndexSelected(which);
                })
                .create();
    }
}
