/*
 * Holds one row of a SeniorSettingAdapter, namely the adapter that created it and the row's
 * ImageView, which is looked up once here so that binding needn't search the view tree again.
 */
package com.calmevel.android.swellpro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calmevel.android.tta_pro.R;

class ImageViewHolder extends RecyclerView.ViewHolder {
    final SeniorSettingAdapter adapter;
    ImageView icon;

    ImageViewHolder(SeniorSettingAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.icon = (ImageView) itemView.findViewById(R.id
                .tv_list_item_fragment_setting);
    }
}
