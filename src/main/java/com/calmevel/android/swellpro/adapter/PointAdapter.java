/*
 * Supplies one TextView row per item, naming each by its type. The highlight follows
 * selectedIndex, which callers set directly. Rows only repaint with a new selection when the
 * adapter view rebuilds them, for example after notifyDataSetChanged.
 */
package com.calmevel.android.swellpro.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;

import java.util.List;

/**
 * Lists saved blocks by name, local (PointLine) or from the server (FieldBlocks). The row at
 * selectedIndex is highlighted; -1 means none is selected.
 */
public class PointAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    public int selectedIndex = -1;

    public PointAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getItem and getView are not reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, since both new and recycled views are cast to
        // it.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_device_name, parent, false));
        T item = items.get(position);
        String name;
        if (item instanceof PointLine) {
            name = ((PointLine) item).getName();
        } else if (item instanceof FieldBlocks) {
            name = ((FieldBlocks) item).getName();
        } else {
            // Any other type shows its toString, and a null entry shows "null".
            name = String.valueOf(item);
        }
        view.setText(name);
        // Every bind sets the background, so a recycled row that was highlighted turns transparent
        // unless it is the selected one.
        view.setBackgroundColor(position == selectedIndex
                ? ContextCompat.getColor(context, R.color.my_blue)
                : ContextCompat.getColor(context, R.color.transparent));
        return view;
    }
}
