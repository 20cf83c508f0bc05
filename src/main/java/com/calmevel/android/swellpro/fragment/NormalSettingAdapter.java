/*
 * Fills NormalFragment's settings list with one icon per entry of normalIcons. Each bind attaches
 * an ItemClickListener for its row. A tap records the row as owner.selected, switches the pager
 * and the title, then calls notifyDataSetChanged, which rebinds every row so the selected one
 * shows its selectedIcons image.
 */
package com.calmevel.android.swellpro.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmevel.android.tta_pro.R;

class NormalSettingAdapter extends RecyclerView.Adapter {
    final NormalFragment owner;

    NormalSettingAdapter(NormalFragment normalFragment) {
        super();
        owner = normalFragment;
    }

    // number of items
    @Override
    public int getItemCount() {
        // selectedIcons must be at least this long, because bindItem indexes it at the same
        // positions.
        return owner.normalIcons.length;
    }

    // creates the view holder for an item
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    // binds an item to its view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        bindItem(itemViewHolder, position);
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int index) {

        // attachToRoot is false because RecyclerView attaches the row itself. viewType is ignored
        // since there is one row type.
        View view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.list_item_fragment_setting,parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(this, view);
        return viewHolder;
    }

    public void bindItem(ItemViewHolder itemViewHolder, int position) {

        itemViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(owner.getActivity(), owner.normalIcons[position]));
        itemViewHolder.iconView.setOnClickListener(new ItemClickListener(this, position));

        // With selected set to 2, row 2 shows selectedIcons[2] and every other row shows its
        // normalIcons image.
        if (position == owner.selected) {
            itemViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(owner.context, owner.selectedIcons[position]));
        } else
            itemViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(owner.getActivity(), owner.normalIcons[position]));
    }


}
