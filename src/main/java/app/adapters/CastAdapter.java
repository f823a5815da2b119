/*
 * Binds one of two row kinds into a RecyclerView, chosen once by variant. The variant picks the
 * inflated layout, the views stored in CastViewHolder, the model class each item is cast to, and
 * the listener type notifyListener calls. The caller sets context, items, listener and
 * showArchiveIcon as public fields before binding. items and listener must match the variant, or
 * the casts fail.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.List;

import app.callbacks.ClickListener;
import app.listeners.CatchUpDateListener;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.CatchUpEpg;

/**
 * Variant 0 lists a movie's cast (name and photo; listener is a ClickListener), variant 1 a
 * channel's archived programmes (title, time and, when showArchiveIcon is set, the archive icon;
 * listener is a CatchUpDateListener). A row's focus and click go to the listener.
 */
public final class CastAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction, so the layout chosen in onCreateViewHolder and the binding in
     * onBindViewHolder always agree. Any value other than 0 behaves as variant 1.
     */
    public final int variant;
    public Context context;
    public List items;
    public Object listener;
    public boolean showArchiveIcon;

    public CastAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CastViewHolder holder = (CastViewHolder) viewHolder;
        Object item = items.get(position);
        if (variant == 0) {
            CastModel cast = (CastModel) item;
            holder.nameView.setText(cast.getName());
            holder.imageView.setAttributes(cast.getProfile_path());
        } else {
            CatchUpEpg programme = (CatchUpEpg) item;
            holder.nameView.setText(programme.getProgramTitle());
            holder.timeView.setText(programme.getProgramPeriod());
            // The icon shows only when the flag is on and has_archive is exactly the string "1".
            // Null, "0" or any other value hides it with GONE, so it takes no space.
            holder.archiveView.setVisibility(showArchiveIcon && "1".equals(programme.getHas_archive()) ? View.VISIBLE : View.GONE);
        }
        // Only a focus gain is reported, with Boolean.FALSE as the click flag so the listener can
        // tell it from a click.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                notifyListener(item, position, Boolean.FALSE);
            }
        });
        holder.itemView.setOnClickListener(view -> notifyListener(item, position, Boolean.TRUE));
    }

    /**
     * listener is cast by variant on every call, so a listener of the wrong type fails only when a
     * row is first focused or clicked.
     */
    public final void notifyListener(Object item, int position, Boolean isClick) {
        if (variant == 0) {
            ((ClickListener) listener).accept(item, Integer.valueOf(position), isClick);
        } else {
            ((CatchUpDateListener) listener).accept(item, Integer.valueOf(position), isClick);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(variant == 0 ? R.layout.item_cast : R.layout.item_epg, parent, false);
        CastViewHolder holder = new CastViewHolder(view);
        if (variant == 0) {
            holder.nameView = (TextView) view.findViewById(R.id.txt_name);
            holder.imageView = (RemoteImageView) view.findViewById(R.id.image_cast);
        } else {
            holder.nameView = (TextView) view.findViewById(R.id.txt_program);
            holder.timeView = (TextView) view.findViewById(R.id.txt_time);
            holder.archiveView = (ImageView) view.findViewById(R.id.image_catch_up);
        }
        return holder;
    }
}
