/*
 * Holds one settings row for NormalSettingAdapter. The row's icon ImageView is looked up once at
 * creation, so each bind reuses it instead of searching the view tree.
 */
package com.calmevel.android.swellpro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calmevel.android.tta_pro.R;

class ItemViewHolder extends RecyclerView.ViewHolder {

    final NormalSettingAdapter adapter;
    ImageView iconView;

    ItemViewHolder(NormalSettingAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = (ImageView) itemView.findViewById(R.id.tv_list_item_fragment_setting);

    }

}
