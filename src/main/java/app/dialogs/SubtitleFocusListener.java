/*
 * Highlights a row of the subtitle settings while one of its controls has focus, by setting the
 * row's selected state to the focus state.
 */
package app.dialogs;

import android.view.View;

/**
 * Marks the row of the focused control of the subtitle settings: 0 size, 1 on/off, 2 text
 * colour, 3 background colour.
 */
public final class SubtitleFocusListener implements View.OnFocusChangeListener {
    public final SubtitleSettingsDialog dialog;
    public final int row;

    public SubtitleFocusListener(SubtitleSettingsDialog dialog, int row) {
        this.dialog = dialog;
        this.row = row;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View layout;
        switch (row) {
            case 0:
                layout = dialog.sizeLayout;
                break;
            case 1:
                layout = dialog.enableLayout;
                break;
            case 2:
                layout = dialog.colorLayout;
                break;
            // Any row index outside 0 to 2 falls back to the background colour row.
            default:
                layout = dialog.backgroundColorLayout;
        }
        // Losing focus clears the mark, so only the focused row stays selected.
        layout.setSelected(hasFocus);
    }
}
