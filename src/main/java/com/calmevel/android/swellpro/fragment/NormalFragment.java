/*
 * Settings page that lists its entries in a vertical RecyclerView, filled by a
 * NormalSettingAdapter built on this fragment. It also creates and initialises a
 * FragmentTabController on the child fragment manager each time its view is created. The three
 * Integer arrays each hold eight resource ids (titles, normal icons and selected icons) aligned by
 * position.
 */
package com.calmevel.android.swellpro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevel.android.swellpro.view.FragmentTabController;
import com.calmevel.android.tta_pro.R;

public class NormalFragment extends Fragment {

    Context context;

    private RecyclerView recyclerView;
    /**
     * Assigned from outside through setTitleView; not read in this file.
     */
    TextView titleView;

    /**
     * Defaults to 0 and is not written in this file.
     */
    int selected;
    FragmentTabController pager;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * titles, normalIcons and selectedIcons keep the same length and order, eight entries each, so
     * one index yields matching text and icons.
     */
    Integer[] titles = new Integer[]{R.string.rcs, R.string.compass, R.string.sense, R.string.voltage, R.string.LIQ,R.string.more, R.string.rtk, R.string.about};

    Integer[] normalIcons = new Integer[]{R.drawable.fpv_topbar_remote_nor, R.drawable.luopan_normal, R.drawable.gandu_normal, R.drawable.bat_normal,R.drawable.yeweiji_normal, R.drawable.extral_normal, R.drawable.irtk_normal, R.drawable.more_normal};

    Integer[] selectedIcons = new Integer[]{R.drawable.qfpv_topbar_remote_nor, R.drawable.luopan,R.drawable.gandu,R.drawable.bat,R.drawable.yeweiji, R.drawable.extral, R.drawable.irtk, R.drawable.more};

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {

        // Inflated with no parent, so no container layout parameters are applied to the root view.
        View  mView= paramLayoutInflater.inflate(R.layout.layout_set_normal, null);

        context = getActivity();

        recyclerView = (RecyclerView) mView.findViewById(R.id.rec_fragment_bottom);
        // A fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager lLayout = new LinearLayoutManager(context);

        lLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lLayout);

        NormalSettingAdapter normalSettingAdapter = new NormalSettingAdapter(this);

        recyclerView.setAdapter(normalSettingAdapter);

        // Built on getChildFragmentManager, so the fragments it manages are nested in this one; a
        // new controller is made on every onCreateView.
        pager = new FragmentTabController(getChildFragmentManager());

        pager.init();

        return mView;
    }
}
