/*
 * One ListView adapter serves two lists chosen by mode: a catch-up programme list, and a checklist
 * of categories whose ticks mark the hidden ones. The owner fills items, source and inflater
 * directly. source must be a Context in mode 0 and a WordModels otherwise, as getView casts it.
 * getView reuses the passed view when there is one, and the nameView and checkBox fields point
 * only at the row it built last.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import iptv.nexa.stream.R;

import java.util.List;

import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.WordModels;

public final class ModeListAdapter extends BaseAdapter {
    /**
     * In mode 0 this holds the programme time TextView. In other modes it holds a CheckBox, which
     * is a TextView subclass.
     */
    public TextView checkBox;
    // 0: programme list (source is a Context), otherwise category checklist (source is WordModels)
    public final int mode;
    /**
     * Like checkBox, this points only at the row last built by getView.
     */
    public TextView nameView;
    public Object source;
    public LayoutInflater inflater;
    public List items;

    public ModeListAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        // Both modes count the same list, and a null list counts as zero rows.
        switch (this.mode) {
            case 0:
                List list = this.items;
                return list == null ? 0 : list.size();
            default:
                List itemList = this.items;
                return itemList == null ? 0 : itemList.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return this.items.get(position);
            default:
                return this.items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        switch (this.mode) {
            case 0:
                // Only mode 0 needs the Context, for its colour lookups.
                Context context = (Context) this.source;
                // mode is final, so a recycled view always carries this mode's layout and can be
                // reused as is.
                if (view == null) {
                    view = this.inflater.inflate(R.layout.item_epg, parent, false);
                }
                CatchUpEpg epg = (CatchUpEpg) this.items.get(position);
                this.nameView = (TextView) view.findViewById(R.id.txt_program);
                this.checkBox = (TextView) view.findViewById(R.id.txt_time);
                this.nameView.setText(epg.getProgramTitle());
                this.nameView.setSelected(true);
                this.checkBox.setText(epg.getProgramPeriod());
                // The first programme is drawn in yellow and all others in the default colour.
                // Both branches set the colour, so a recycled view does not keep yellow.
                if (position == 0) {
                    this.checkBox.setTextColor(context.getResources().getColor(R.color.yellow));
                    this.nameView.setTextColor(context.getResources().getColor(R.color.yellow));
                } else {
                    this.checkBox.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
                    this.nameView.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
                }
                return view;
            default:
                if (view == null) {
                    view = this.inflater.inflate(R.layout.modal_list_item, parent, false);
                }
                this.nameView = (TextView) view.findViewById(R.id.txt_name);
                this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                CategoryModel category = (CategoryModel) this.items.get(position);
                // Names are resolved through WordModels from the id and raw name, as in
                // CategoryAdapter.
                this.nameView.setText(((WordModels) this.source).getCategoryName(category.getId(), category.getName()));
                ((CheckBox) this.checkBox).setChecked(category.isHidden());
                return view;
        }
    }
}
