/*
 * Backs a list of text options that have a checkbox on each row. A row is drawn checked when its
 * position appears in selectedIndices. The constructor seeds at most one selected index, and
 * selectOnly replaces the selection with a single position and redraws every row.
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

import java.util.ArrayList;
import java.util.List;

public final class ModalListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public List items;
    public ArrayList selectedIndices = new ArrayList();

    public ModalListAdapter(Context context, List list, int selectedIndex) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = list;
        // An index of -1 or lower starts with nothing checked. For example, 2 checks the third
        // row.
        if (selectedIndex > -1) {
            this.selectedIndices.add(Integer.valueOf(selectedIndex));
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // Returns 0 while the list is null.
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused when one is passed in. Items are cast to CharSequence for the
        // name, so the list must hold strings or other CharSequences.
        if (view == null) {
            view = this.inflater.inflate(R.layout.modal_list_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.txt_name)).setText((CharSequence) this.items.get(position));
        ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(this.selectedIndices.indexOf(Integer.valueOf(position)) > -1);
        return view;
    }

    public final void selectOnly(int position) {
        // A new list replaces the old selection, and notifyDataSetChanged redraws all rows so that
        // previously checked boxes clear.
        this.selectedIndices = new ArrayList();
        this.selectedIndices.add(Integer.valueOf(position));
        notifyDataSetChanged();
    }
}
