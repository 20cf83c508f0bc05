/*
 * Runs a settings panel. On creation it wires the return button and a mode switch, sets the title,
 * and adds or re-shows a NormalFragment child. Tapping the return button hides this panel, asks
 * the host activity to restore its own panels and sends two data stream requests through the app's
 * commService. hideFragments and showFragment switch between the normal and senior children inside
 * a transaction that the caller commits.
 */
package com.calmevel.android.swellpro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.activity.FlightActivity;
import com.calmevel.android.swellpro.activity.FlightCheckActivity;
import com.calmevel.android.swellpro.activity.GoogleChinaActivity;
import com.calmevel.android.swellpro.activity.HomeActivity;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

public class SetFragment extends Fragment implements View.OnClickListener {

    private ImageView mainButton;
    BriteVelApp app;
    NormalFragment normalFragment;
    SeniorFragment seniorFragment;
    TextView titleView;
    CheckBox switchBox;
    int modeIndex;

    /**
     * The host activity, captured in onCreateView; onClick tests its type.
     */
    Context activity;

    /**
     * Hides whichever of the two children exist, skips null fields, and leaves the commit to the
     * caller.
     */
    final void hideFragments(FragmentTransaction fragmentTransaction) {

        if (normalFragment != null) {
            fragmentTransaction.hide(normalFragment);
        }

        if (seniorFragment != null) {
            fragmentTransaction.hide(seniorFragment);
        }
    }


    /**
     * Hides each tracked child that is not hidden and is not fragment, then shows
     * fragment only if it is hidden. fragment must be non-null because isHidden() is called on it
     * unconditionally.
     */
    final void showFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (normalFragment != null && !normalFragment.isHidden() && fragment != normalFragment) {
            fragmentTransaction.hide(normalFragment);
        }
        if (seniorFragment != null && !seniorFragment.isHidden() && fragment != seniorFragment) {
            fragmentTransaction.hide(seniorFragment);
        }
        if (fragment.isHidden())
            fragmentTransaction.show(fragment);
    }

    @Override
    public void onClick(View v) {
        // Only ivMain is handled; a click on any other view using this listener has no effect.
        switch (v.getId()) {
            case R.id.ivMain:
                AppConfig.mainSelected = true;
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Custom animations apply only to operations added after them, so they are set
                // before hide.
                fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                // commit schedules the hide for later on the main thread, so the host calls below
                // run before this panel is actually hidden.
                fragmentTransaction.hide(this).commit();

                // Dispatches on the concrete host type to bring back the panels that opening the
                // settings moved away. A host that is none of these four gets nothing, but the two
                // calls below still run.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).showControls();
                } else if (activity instanceof FlightActivity) {
                    ((FlightActivity) getActivity()).showBlockPanel();
                } else if (activity instanceof FlightCheckActivity) {
                    ((FlightCheckActivity) getActivity()).showPanels();
                } else if (activity instanceof GoogleChinaActivity) {
                    ((GoogleChinaActivity) getActivity()).animateBars();
                }

                // The request with 10 and 5 is sent before the one with 3 and 0. Both go through
                // the commService of the app captured in onCreateView.
                org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(app.commService, 10, 5);
                org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(app.commService, 3, 0);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_set, container, false);

        activity = getActivity();
        mainButton = (ImageView) view.findViewById(R.id.ivMain);
        mainButton.setOnClickListener(this);

        switchBox = (CheckBox) view.findViewById(R.id.btnSwitch);
        // The box is unchecked before its listener is attached, so this reset does not reach
        // ModeSwitchListener.
        switchBox.setChecked(false);

        // The switch is made visible only when MiscUtils.isAdbEnabled is true; otherwise it keeps
        // its layout's visibility.
        if(MiscUtils.isAdbEnabled(activity))switchBox.setVisibility(View.VISIBLE);
        switchBox.setOnCheckedChangeListener(new ModeSwitchListener(this));

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.rcs));

        // Cached for onClick, which sends the stream requests through app.commService.
        app = (BriteVelApp) getActivity().getApplication();

        // normalFragment lives in a field, so when the view is created again the existing instance
        // is shown instead of a new one being added.
        if (normalFragment == null) {
            normalFragment = new NormalFragment();
            // The title view is set before the child is added, so the child already holds it when
            // its own view is built.
            normalFragment.setTitleView(titleView);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The child goes into R.id.fragNormalSet through the activity's fragment manager, not
            // getChildFragmentManager.
            transaction.add(R.id.fragNormalSet, normalFragment).commit();
        } else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.show(normalFragment).commit();
        }

        return view;
    }

}
