/*
 * Fills SeniorFragment's list with one icon row per entry in selectedIcons. Each bind attaches an
 * OptionClickListener for its position. The row whose position equals owner.selectedIndex shows
 * its normalIcons image, and every other row shows its selectedIcons image.
 */
package com.calmevel.android.swellpro.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmevel.android.tta_pro.R;

class SeniorSettingAdapter extends RecyclerView.Adapter {

    final SeniorFragment owner;

    SeniorSettingAdapter(SeniorFragment seniorFragment) {

        super();
        owner = seniorFragment;
    }

    // number of items
    @Override
    public int getItemCount() {
        // normalIcons must be at least as long, since bindItem reads it at the same positions.
        return owner.selectedIcons.length;
    }

    // creates the view holder for an item
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    // binds an item to its view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImageViewHolder imageViewHolder = (ImageViewHolder)holder;
        bindItem(imageViewHolder, position);
    }

    public ImageViewHolder createItemHolder(ViewGroup parent, int index) {

        // Rows reuse the normal settings row layout. attachToRoot is false because RecyclerView
        // attaches each row itself.
        View view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.list_item_fragment_setting,parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(this, view);
        return viewHolder;
    }

    public void bindItem(ImageViewHolder imageViewHolder, int position) {

        imageViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(owner.getActivity(), owner.selectedIcons[position]));
        imageViewHolder.icon.setOnClickListener(new OptionClickListener(this, position));
        // With selectedIndex 0, row 0 shows normalIcons[0] and row 1 shows selectedIcons[1].
        if (position == owner.selectedIndex) {
            imageViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(owner.context, owner.normalIcons[position]));
        } else {
            imageViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(owner.getActivity(), owner.selectedIcons[position]));
        }
    }
}
