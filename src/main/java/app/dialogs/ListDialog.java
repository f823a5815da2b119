/*
 * One list dialog serves three settings, chosen by mode. populateList builds the labels and finds
 * the checked row from stored preferences, a click checks a single row, and onDismissed writes
 * that row back in the mode's own format. Mode 1 saves the language code and the whole model as
 * JSON. Mode 2 saves both the static time format and its preference. Any other mode saves a day
 * count.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ModalListAdapter;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.LanguageModel;

/**
 * One choice of the settings: mode 0 how many days the playlist is kept before it is loaded
 * again, mode 1 the language, mode 2 the clock format. OK saves the checked row.
 */
public final class ListDialog extends app.ui.base.ListDialog {
    // Clock patterns offered by mode 2
    public static final String[] TIME_FORMATS = {"HH:mm", "hh:mm a"};
    // Days offered by mode 0
    public static final int RELOAD_DAYS = 7;

    public final int mode;
    public ModalListAdapter adapter;
    /**
     * Kept from populateList so onDismissed maps the checked row back to the same language list.
     */
    public List languages;

    public ListDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
        // Called after mode is assigned, because populateList switches on it.
        populateList();
    }

    @Override
    public void populateList() {
        // Only one row can be checked, so the select-all button is hidden.
        selectAllButton.setVisibility(View.GONE);
        ArrayList labels = new ArrayList();
        int checked;
        switch (mode) {
            case 1: {
                headerText.setText(words.getChange_language());
                languages = preferences.getLanguages();
                // The stored code defaults to "en" when none was saved.
                String code = preferences.prefs.getString("current_language_code", "en");
                // Stays -1 when the stored code matches no language, so no row is checked.
                checked = -1;
                for (int i = 0; i < languages.size(); i++) {
                    LanguageModel language = (LanguageModel) languages.get(i);
                    labels.add(language.getName());
                    if (language.getCode().equals(code)) {
                        checked = i;
                    }
                }
                break;
            }
            case 2:
                headerText.setText(words.getTime_format());
                for (String format : TIME_FORMATS) {
                    labels.add(format);
                }
                // Only the 12-hour pattern checks the second row; any other stored format shows as
                // the 24-hour one.
                checked = XtreamPlayerAPP.timeFormat.equals(TIME_FORMATS[1]) ? 1 : 0;
                break;
            default:
                headerText.setText(words.getAutomatic());
                // Rows for 1 to 7 days sit at positions 0 to 6.
                for (int days = 1; days <= RELOAD_DAYS; days++) {
                    labels.add(days + " " + words.getDays());
                }
                // The saved value is a day count starting at 1, so one is subtracted to get the
                // row. The default of 1 checks row 0, "1 days".
                checked = preferences.prefs.getInt("automatic_pos", 1) - 1;
                break;
        }
        adapter = new ModalListAdapter(context, labels, checked);
        listView.setAdapter(adapter);
        // A click only changes the adapter; nothing is saved before dismissal.
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.selectOnly(position));
    }

    /**
     * Saves the checked row; nothing is saved while no row is checked.
     */
    @Override
    public void onDismissed() {
        // For example, if the stored language matched no row and nothing was clicked, the setting
        // stays as it was.
        if (adapter.selectedIndices.isEmpty()) {
            return;
        }
        // Only the first checked index is used.
        int index = (Integer) adapter.selectedIndices.get(0);
        switch (mode) {
            case 1: {
                LanguageModel language = (LanguageModel) languages.get(index);
                preferences.saveString("current_language_code", language.getCode());
                preferences.saveString("current_language_model", preferences.gson.toJson(language));
                break;
            }
            case 2:
                // The static field is updated too, so code reading XtreamPlayerAPP.timeFormat sees
                // the new format without reading the preference again.
                XtreamPlayerAPP.timeFormat = TIME_FORMATS[index];
                preferences.saveString("time_format", TIME_FORMATS[index]);
                break;
            default:
                // saveInt takes the value first and the key second; the stored day count is one
                // more than the row, so row 2 saves 3.
                preferences.saveInt(index + 1, "automatic_pos");
                break;
        }
    }
}
