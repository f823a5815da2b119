/*
 * Toggles categories of one type as hidden on JSON copies, so the stored categories stay as they
 * were until dismissal. A row click flips one copy's flag and select-all hides every copy.
 * onDismissed then writes the hidden set twice: as a JSON object under a per-playlist preference
 * key, and onto the stored categories inside one Realm transaction, matching rows by id plus name.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.adapters.ModeListAdapter;
import app.playback.AppPreferences;
import app.ui.base.ListDialog;

import io.realm.Realm;

import tv.vivo.player.models.CategoryModel;

/**
 * Hides categories of one type ("live_category", "vod_category" or "series_category"). The list
 * shows a copy of each category, so checking rows changes nothing until OK stores the checked ones
 * as hidden, in the store and under the playlist's invisible categories.
 */
public final class CategoryDialog extends ListDialog {
    public final String type;
    public List categories;
    public ModeListAdapter adapter;

    public CategoryDialog(Context context, String type) {
        super(context);
        this.type = type;
        // Called here, after type is assigned, because populateList reads type; called any
        // earlier, type would be null.
        populateList();
    }

    @Override
    public void populateList() {
        // Any type other than the vod or series one gets the live header.
        headerText.setText(type.equals("vod_category") ? words.getHide_vod_category()
                : type.equals("series_category") ? words.getHide_series_category() : words.getHide_live_category());
        Gson gson = preferences.gson;
        categories = new ArrayList();
        for (Object category : bc.AppUtils.queryCategories(context, type)) {
            // The round trip through JSON makes a detached copy with the same fields, so flipping
            // flags does not touch the store.
            categories.add(gson.fromJson(gson.toJson(category), CategoryModel.class));
        }
        adapter = new ModeListAdapter(1);
        adapter.source = words;
        adapter.inflater = LayoutInflater.from(context);
        adapter.items = categories;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CategoryModel category = (CategoryModel) categories.get(position);
            // A click only flips the copy's flag; the change is kept only when onDismissed runs.
            category.setHidden(!category.isHidden());
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSelectAll() {
        // This only hides; a category is shown again only by clicking its row.
        for (Object category : categories) {
            ((CategoryModel) category).setHidden(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the checked categories as hidden: each is keyed by its id followed by its name.
     */
    @Override
    public void onDismissed() {
        // The set starts empty, so a category left unchecked drops out of the saved set instead of
        // being carried over.
        JSONObject invisible = new JSONObject();
        for (Object item : categories) {
            CategoryModel category = (CategoryModel) item;
            if (category.isHidden()) {
                try {
                    // The key is the id followed directly by the name; for example, id 12 and name
                    // "News" give "12News". The transaction below rebuilds the same key to match
                    // stored rows.
                    invisible.put(category.getId() + category.getName(), true);
                } catch (Exception ignored) {
                }
            }
        }
        String key = type.equals("vod_category") ? "invisible_vod_categories"
                : type.equals("series_category") ? "invisible_series_categories" : "invisible_live_categories";
        // Appending AppPreferences.playlistKey gives each playlist its own hidden set.
        preferences.saveString(key + AppPreferences.playlistKey, invisible.toString());
        Realm realm = bc.AppUtils.getRealm(context);
        // The stored categories are queried again inside the transaction and each flag is set from
        // the JSON set. A category ends up hidden exactly when its key is present, and shown
        // otherwise.
        realm.executeTransaction(transaction -> {
            for (Object item : bc.AppUtils.queryCategories(context, type)) {
                CategoryModel stored = (CategoryModel) item;
                stored.setHidden(invisible.has(stored.getId() + stored.getName()));
            }
        });
    }
}
