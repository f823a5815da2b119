package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import e1.x0_2;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import tv.vivo.player.models.CatchupModel;

import app.listeners.CatchUpDateListener;

/**
 * Day list for catch-up. The day at selectedIndex is marked selected.
 */
public final class CatchUpDateAdapter extends e1.a0_2 {
    public ArrayList items;
    public CatchUpDateListener listener;
    public int selectedIndex;


    @Override
    public final int a() {
        // items must be non-null here, because no null check is made.
        return this.items.size();
    }

    @Override
    public final long b(int position) {
        // The id is the position, so ids shift whenever the list changes.
        return (long) position;
    }

    @Override
    public final void f(x0_2 viewHolder, int position) {
        CatchUpDateViewHolder holder = (CatchUpDateViewHolder) viewHolder;
        boolean selected = this.selectedIndex == position;
        CatchupModel catchup = (CatchupModel) this.items.get(position);
        TextView weekView = holder.weekView;
        View itemView = holder.a;
        weekView.setText(catchup.getDayofweek());
        holder.dateView.setText(catchup.getName());
        itemView.setOnFocusChangeListener(new EpisodeFocusListener(position, 1, this, catchup));
        itemView.setOnClickListener(new EpisodeClickListener(position, 3, this, catchup));
        // Selection is set on every bind, so recycled rows never carry over another day's state.
        itemView.setSelected(selected);
    }

    @Override
    public final x0_2 g(ViewGroup viewGroup) {
        View view;
        CatchUpDateViewHolder catchUpDateViewHolder = new CatchUpDateViewHolder(view = android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_date, viewGroup, false));
        catchUpDateViewHolder.weekView = (TextView) view.findViewById(R.id.txt_week);
        catchUpDateViewHolder.dateView = (TextView) view.findViewById(R.id.txt_date);
        return catchUpDateViewHolder;
    }
}
