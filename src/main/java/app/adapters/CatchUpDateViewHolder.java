/*
 * Only stores the two views and finds nothing itself, so both fields stay null until they are
 * assigned.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the week-day and date views of one catch-up day row; CatchUpDateAdapter fills the fields.
 */
public final class CatchUpDateViewHolder extends RecyclerView.ViewHolder {
    public TextView weekView;
    public TextView dateView;

    public CatchUpDateViewHolder(View view) {
        super(view);
    }
}
