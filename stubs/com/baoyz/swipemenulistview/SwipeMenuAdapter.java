// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuAdapter (library not served
// by any Maven registry): wraps the adapter given to SwipeMenuListView and puts each row's view in
// a SwipeMenuLayout with the menu that the list's SwipeMenuCreator builds for the row's view type.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

class SwipeMenuAdapter implements WrapperListAdapter {
    private final Context context;
    private final ListAdapter adapter;
    private final SwipeMenuListView listView;

    SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuListView listView) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.close();
            View content = adapter.getView(position, layout.getContentView(), parent);
            // When the wrapped adapter returns a different view, it is swapped in here; the
            // library's adapter keeps the old content view and drops the returned one.
            if (content != layout.getContentView()) layout.setContentView(content);
        } else {
            View content = adapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(context);
            menu.setViewType(adapter.getItemViewType(position));
            if (listView.getMenuCreator() != null) listView.getMenuCreator().create(menu);
            layout = new SwipeMenuLayout(context, content, menu, listView);
        }
        layout.setPosition(position);
        return layout;
    }

    @Override public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override public int getCount() {
        return adapter.getCount();
    }

    @Override public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
