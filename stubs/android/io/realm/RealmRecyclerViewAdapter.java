// Stand-in for io.realm.RealmRecyclerViewAdapter (io.realm:android-adapters), built on the Realm stand-in.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a collection of stored objects; it shows one row per element.
 */
public abstract class RealmRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private final OrderedRealmCollection<T> data;

    /**
     * Unlike Realm's adapter, which can listen for changes, this one never notifies the view.
     */
    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data) {
        this.data = data;
    }

    /**
     * A null collection has no rows.
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
