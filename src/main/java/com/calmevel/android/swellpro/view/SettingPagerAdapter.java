/*
 * Supplies the eight pages that SettingPages shows one at a time; init opens the first and
 * selectItem switches by position. Position 7 and anything else reaching createPage get the
 * firmware page, though showPage already drops positions outside 0..7.
 */
package com.calmevel.android.swellpro.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calmevel.android.swellpro.dialog.BatteryFragment;
import com.calmevel.android.swellpro.dialog.CalibrationFragment;
import com.calmevel.android.swellpro.dialog.FirmwareFragment;
import com.calmevel.android.swellpro.dialog.LiqFragment;
import com.calmevel.android.swellpro.dialog.MoreFragment;
import com.calmevel.android.swellpro.dialog.ParameterFragment;
import com.calmevel.android.swellpro.dialog.RemoteFragment;
import com.calmevel.android.swellpro.dialog.RtkFragment;

/**
 * The pages of dialog.NormalFragment, in the order of its titles: remote, compass, sensitivity,
 * battery, liquid level, more, RTK, about (firmware).
 */
public class SettingPagerAdapter extends SettingPages {

    public SettingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 8);
    }

    public void init() {
        // Meant for when the screen opens; a later call does nothing while page 0 is already
        // current.
        showPage(0);
    }

    public void selectItem(int position) {
        showPage(position);
    }

    @Override
    Fragment createPage(int position) {
        switch (position) {
            case 0: return new RemoteFragment();
            case 1: return new CalibrationFragment();
            case 2: return new ParameterFragment();
            case 3: return new BatteryFragment();
            case 4: return new LiqFragment();
            case 5: return new MoreFragment();
            // The RTK page is built through its own factory method instead of a plain constructor,
            // unlike the other pages.
            case 6: return RtkFragment.newInstance();
            default: return new FirmwareFragment();
        }
    }
}
