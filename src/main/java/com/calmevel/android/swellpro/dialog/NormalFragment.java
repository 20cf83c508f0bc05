/*
 * Shows a vertical RecyclerView of eight setting icons, one row per position in the parallel icon
 * arrays. The row at selectedIndex shows its selected icon and every other row shows its normal
 * icon. Each icon gets a NormalItemClickListener built with the adapter and its position. When the
 * view is created, the fragment also builds a SettingPagerAdapter on the child fragment manager
 * and calls init on it. The owner supplies titleView through setTitleView.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.view.SettingPagerAdapter;

public class NormalFragment extends Fragment {
    private Context context;
    /**
     * Defaults to 0, so the first icon is shown as selected until this changes.
     */
    int selectedIndex;
    TextView titleView;
    SettingPagerAdapter pagerAdapter;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * titleIds, normalIcons and selectedIcons are indexed by the same row position; all three hold
     * eight entries.
     */
    Integer[] titleIds = {R.string.rcs, R.string.compass, R.string.sense, R.string.voltage, R.string.LIQ,
            R.string.more, R.string.rtk, R.string.about};
    private Integer[] normalIcons = {R.drawable.fpv_topbar_remote_nor, R.drawable.luopan_normal, R.drawable.gandu_normal,
            R.drawable.bat_normal, R.drawable.yeweiji_normal, R.drawable.extral_normal, R.drawable.irtk_normal,
            R.drawable.more_normal};    //非选中
    private Integer[] selectedIcons = {R.drawable.qfpv_topbar_remote_nor, R.drawable.luopan, R.drawable.gandu,
            R.drawable.bat, R.drawable.yeweiji, R.drawable.extral, R.drawable.irtk, R.drawable.more};  //选中

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_set_normal, container, false);
        // Kept for onBindViewHolder, which loads the selected icon through it.
        context = getActivity();
        RecyclerView recyclerView = view.findViewById(R.id.rec_fragment_bottom);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        SettingAdapter adapter = new SettingAdapter();
        recyclerView.setAdapter(adapter);

        pagerAdapter = new SettingPagerAdapter(getChildFragmentManager());
        pagerAdapter.init();
        return view;
    }

    class SettingAdapter extends RecyclerView.Adapter<NormalFragment.SettingAdapter.ItemViewHolder> {
        /**
         * Gives the adapter a reference to its enclosing fragment.
         */
        final NormalFragment fragment = NormalFragment.this;

        @Override
        public NormalFragment.SettingAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.list_item_fragment_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(NormalFragment.SettingAdapter.ItemViewHolder holder, final int position) {
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(getActivity(), normalIcons[position]));
            // The click listener is given the adapter and the final position of this bind.
            holder.iconView.setOnClickListener(new NormalItemClickListener(this,position));
            // The icon is chosen by comparing the position with selectedIndex, so a rebind after
            // selectedIndex changes shows the new selection.
            holder.iconView.setImageDrawable(position == selectedIndex ?
                    ContextCompat.getDrawable(context, selectedIcons[position]) :
                    ContextCompat.getDrawable(getActivity(), normalIcons[position]));
        }

        @Override
        public int getItemCount() {
            // The row count comes from normalIcons, so selectedIcons must be at least as long or
            // binding the last rows fails.
            return normalIcons.length;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;

            private ItemViewHolder(View itemView) {
                super(itemView);
                iconView= itemView.findViewById(R.id.tv_list_item_fragment_setting);
            }
        }
    }


}
