/*
 * Shows colour swatches for subtitle settings, painting each with the current alpha and ticking
 * the one that matches the saved colour. The constructor reads the saved text or background colour
 * once. Binding the matching swatch also records its index and focuses it unless selectionLocked
 * is set. updateAlpha repaints all swatches, and click and focus handlers receive the adapter,
 * position and holder or colour string.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.List;

import app.db.ActionDispatcher;
import app.playback.AppPreferences;

public final class ColorAdapter extends RecyclerView.Adapter {
    public List colors;
    /**
     * When true, binding the saved colour no longer moves focus or rewrites selectedIndex.
     */
    public boolean selectionLocked;
    public ActionDispatcher selectionListener;
    public int alpha;
    /**
     * Compared by exact string equality, so "#ffffff" does not match a list entry "#FFFFFF".
     */
    public String selectedColor;
    /**
     * Stays 0 until the saved colour's row has been bound while unlocked.
     */
    public int selectedIndex;

    /**
     * Mode 0 checks the saved subtitle text colour, any other mode the saved background colour.
     */
    public ColorAdapter(Context context, List colors, int mode, int alpha, ActionDispatcher selectionListener) {
        AppPreferences preferences = new AppPreferences(context);
        this.colors = colors;
        this.alpha = alpha;
        this.selectionListener = selectionListener;
        this.selectedColor = mode == 0 ? preferences.getSubtitleColor() : preferences.getSubtitleBackground();
    }

    /**
     * Repaints every swatch with the new alpha.
     */
    public final void updateAlpha(int alpha) {
        this.alpha = alpha;
        // A full rebind is needed because alpha is applied to each swatch only at bind time.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        List list = this.colors;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        String colorHex = (String) this.colors.get(position);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // entry must be a valid colour string.
        int parsedColor = Color.parseColor(colorHex);
        // Any alpha in the source string is dropped and only its RGB is kept with the adapter's
        // alpha. For example, #FF0000 with alpha 128 paints argb(128, 255, 0, 0).
        holder.cardView.setBackground(new ColorDrawable(Color.argb(this.alpha, Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor))));

        View itemView = holder.itemView;
        itemView.setOnFocusChangeListener(new EpisodeFocusListener(this, position, holder));
        itemView.setOnClickListener(new EpisodeClickListener(position, 2, this, colorHex));

        ImageView checkbox = holder.checkBox;
        // INVISIBLE rather than GONE keeps the swatch the same size with or without the tick.
        checkbox.setVisibility(colorHex.equals(this.selectedColor) ? View.VISIBLE : View.INVISIBLE);
        // Each bind of the matching row focuses it again while unlocked, so scrolling that row
        // back into view can pull focus to it.
        if (colorHex.equals(this.selectedColor) && !this.selectionLocked) {
            this.selectedIndex = position;
            itemView.requestFocus();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ColorViewHolder colorViewHolder = new ColorViewHolder(view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
        colorViewHolder.cardView = (RelativeLayout) view.findViewById(R.id.card_view);
        colorViewHolder.checkBox = (ImageView) view.findViewById(R.id.checkbox);
        return colorViewHolder;
    }
}
