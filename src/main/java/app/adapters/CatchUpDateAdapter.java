/*
 * Shows one row per catch-up day, with its weekday and date label, and marks the row at
 * selectedIndex as selected. The owner sets items, listener and selectedIndex directly. items must
 * be set before the list is shown, since getItemCount reads it without a null check. A change to
 * selectedIndex shows only after the affected rows are rebound.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import tv.vivo.player.models.CatchupModel;

import app.listeners.CatchUpDateListener;

public final class CatchUpDateAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public CatchUpDateListener listener;
    /**
     * A value of -1, or any other out-of-range value, leaves every row unselected.
     */
    public int selectedIndex;


    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Each position is its own id.
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CatchUpDateViewHolder holder = (CatchUpDateViewHolder) viewHolder;
        boolean selected = this.selectedIndex == position;
        CatchupModel catchup = (CatchupModel) this.items.get(position);
        TextView weekView = holder.weekView;
        View itemView = holder.itemView;
        weekView.setText(catchup.getDayofweek());
        holder.dateView.setText(catchup.getName());
        // Handlers are rebuilt on each bind so they carry this row's current position and model,
        // not those of a recycled row.
        itemView.setOnFocusChangeListener(new EpisodeFocusListener(position, 1, this, catchup));
        itemView.setOnClickListener(new EpisodeClickListener(position, 3, this, catchup));
        // Written true or false on every bind, so a recycled row never keeps an old highlight.
        itemView.setSelected(selected);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Child views are looked up once here and cached on the holder for every later bind.
        CatchUpDateViewHolder catchUpDateViewHolder = new CatchUpDateViewHolder(view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false));
        catchUpDateViewHolder.weekView = (TextView) view.findViewById(R.id.txt_week);
        catchUpDateViewHolder.dateView = (TextView) view.findViewById(R.id.txt_date);
        return catchUpDateViewHolder;
    }
}
