package com.calmevel.android.swellpro.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calmevel.android.swellpro.dialog.CalibrationFragment;
import com.calmevel.android.swellpro.dialog.LiqFragment;
import com.calmevel.android.swellpro.dialog.MoreFragment;
import com.calmevel.android.swellpro.fragment.BatteryFragment;
import com.calmevel.android.swellpro.fragment.FirmwareFragment;
import com.calmevel.android.swellpro.fragment.ParameterFragment;
import com.calmevel.android.swellpro.dialog.RemoteFragment;
import com.calmevel.android.swellpro.fragment.RtkFragment;

/**
 * The pages of fragment.NormalFragment, in the order of its titles: remote, compass, sensitivity,
 * battery, liquid level, more, RTK, about (firmware). Compass and more exist only in dialog/; the
 * remote and liquid pages are dialog/'s too (fragment/RemoteFragment's FM button and
 * fragment/LiqFragment's level calibration call members the tree lacks).
 */
public class FragmentTabController extends SettingPages {

    public FragmentTabController(FragmentManager fragmentManager) {
        super(fragmentManager, 8);
    }

    public void init() {
        showPage(0);
    }

    public void selectPage(int position) {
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
            case 6: return new RtkFragment();
            default: return new FirmwareFragment();
        }
    }
}
