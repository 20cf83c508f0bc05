/*
 * Shows the advanced settings panel as a vertical list of two icons, driven by
 * SeniorSettingAdapter, which reads this fragment's icon arrays and selectedIndex. It also
 * prepares a FragmentPagerHelper on the child fragment manager. If a status view was handed in
 * beforehand, it sets that view's text.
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

import com.calmevel.android.swellpro.view.FragmentPagerHelper;
import com.calmevel.android.tta_pro.R;

public class SeniorFragment extends Fragment{

    Context context;
    FragmentPagerHelper pagerHelper;
    TextView statusText;

    private RecyclerView recyclerView;

    /**
     * The three arrays line up by index, and the length of selectedIcons sets how many rows the
     * adapter shows.
     */
    Integer[] labelIds = new Integer[]{R.string.sense2,R.string.debug};

    Integer[] selectedIcons = new Integer[]{R.drawable.zitai_mode,R.drawable.debug_normal};
    Integer[] normalIcons = new Integer[]{R.drawable.zitai_normal, R.drawable.debug};

    /**
     * Defaults to 0, so the first row starts as the selected one.
     */
    public int selectedIndex ;

    /**
     * Must be called before onCreateView for the status text to be set there.
     */
    public void setStatusView(TextView statusView){
        this.statusText = statusView;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View seniorSetView = inflater.inflate(R.layout.layout_set_normal,null);
        context = getActivity();
        recyclerView = (RecyclerView) seniorSetView.findViewById(R.id.rec_fragment_bottom);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        SeniorSettingAdapter adapter = new SeniorSettingAdapter(this);
        recyclerView.setAdapter(adapter);

        pagerHelper = new FragmentPagerHelper(getChildFragmentManager());
        pagerHelper.init();

        if(statusText != null)
            statusText.setText(getString(R.string.sense2));

        return seniorSetView;
    }
}
