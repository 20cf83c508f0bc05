/*
 * Switches the settings pane in R.id.fragNormalSet between a senior and a normal fragment when the
 * switch toggles. It also recolors the switch text and sends data stream requests to the drone,
 * based on the senior fragment's selected index. Each fragment is created and added on first use
 * and only shown after that. The transaction is committed at the end of every toggle.
 */
package com.calmevel.android.swellpro.fragment;

import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;

import com.calmevel.android.tta_pro.R;

/**
 * 模式切换点击事件
 */
class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SetFragment fragment;

    ModeSwitchListener(SetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        if (isChecked) {
            fragment.switchBox.setTextColor(android.support.v4.content.ContextCompat.getColor(fragment.activity, R.color.light_yellow));
            if (fragment.seniorFragment == null) {
                // Other panes are hidden in the same transaction before the new one is added, so
                // only one pane shows.
                fragment.hideFragments(transaction);
                fragment.seniorFragment = new SeniorFragment();
                fragment.seniorFragment.setStatusView(fragment.titleView);
                transaction.add(R.id.fragNormalSet, fragment.seniorFragment);
            } else {
                fragment.showFragment(transaction, fragment.seniorFragment);
            }
            // modeIndex takes the senior pane's selection here and is left unchanged when
            // switching back, so the unchecked branch tests the last senior selection.
            fragment.modeIndex = fragment.seniorFragment.selectedIndex;
            if (fragment.modeIndex == 1) {
                org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(fragment.app.drone, 10, 5);
            }
            org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(fragment.app.drone, 3, 0);
        } else {
            fragment.switchBox.setTextColor(android.support.v4.content.ContextCompat.getColor(fragment.activity, R.color.white));
            if (fragment.normalFragment == null) {
                fragment.hideFragments(transaction);
                fragment.normalFragment = new NormalFragment();
                transaction.add(R.id.fragNormalSet, fragment.normalFragment);
            } else {
                fragment.showFragment(transaction, fragment.normalFragment);
            }
            if (fragment.modeIndex == 1) {
                org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(fragment.app.drone, 10, 0);
            }
        }
        transaction.commit();
    }
}
