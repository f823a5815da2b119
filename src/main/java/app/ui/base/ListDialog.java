/*
 * Base for modal dialogs that show a list under a header, with OK, Cancel and Select-all buttons.
 * The constructor inflates the shared list layout and binds the views, loading localized button
 * labels from AppPreferences. Subclasses fill the rows through populateList and can use the
 * preferences and words after construction. Select-all assumes the list's adapter is a
 * ModalListAdapter.
 */
package app.ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import iptv.nexa.stream.R;

import tv.vivo.player.models.WordModels;

import app.adapters.ModalListAdapter;
import app.playback.AppPreferences;

public abstract class ListDialog extends ModalDialog {
    public ListView listView;
    public TextView headerText;
    public final Context context;
    public AppCompatButton okButton, cancelButton, selectAllButton;
    public LinearLayout buttonsLayout;
    public WordModels words;
    public AppPreferences preferences;
    /**
     * Subclasses fill listView here; nothing in this class calls it.
     */
    public abstract void populateList();

    public int index = 0;

    public ListDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dlg_list_with_header);
        // The window background is transparent, so only the layout's own drawing shows behind the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // bindViews can be overridden, so an override runs here, before the subclass's own field
        // initializers have run.
        bindViews();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        preferences = new AppPreferences(getContext());
        words = preferences.getCurrentWords();

        headerText = findViewById(R.id.header_text);
        listView = findViewById(R.id.list);
        buttonsLayout = findViewById(R.id.buttons_lay);
        okButton = findViewById(R.id.btn_ok);
        okButton.setText(words.getOk());
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setText(words.getCancel());
        // Each button gets a DialogButtonListener with its own code: 0 for Cancel, 1 for Select
        // all, 2 for OK.
        cancelButton.setOnClickListener(new DialogButtonListener(this, 0));

        selectAllButton = findViewById(R.id.btn_select_all);
        selectAllButton.setText(words.getSelect_all());
        selectAllButton.setOnClickListener(new DialogButtonListener(this, 1));
        okButton.setOnClickListener(new DialogButtonListener(this, 2));
    }


    public void onDismissed() {

    }

    /**
     * Checks every row of a ModalListAdapter list; the select-all button calls it.
     */
    public void onSelectAll() {
        ModalListAdapter adapter = (ModalListAdapter) listView.getAdapter();
        // Clearing first keeps each index only once, and an empty adapter leaves the selection
        // empty.
        adapter.selectedIndices.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.selectedIndices.add(Integer.valueOf(i));
        }
        adapter.notifyDataSetChanged();
    }

}
