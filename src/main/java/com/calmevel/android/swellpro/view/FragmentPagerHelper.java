/*
 * Maps two page positions onto fragments for SettingPages, which builds each one on first display
 * and then hides and shows it; init opens position 0 and select moves to another.
 */
package com.calmevel.android.swellpro.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calmevel.android.swellpro.dialog.DebugFragment;
import com.calmevel.android.swellpro.fragment.SeniorParameterFragment;

/**
 * The pages of fragment.SeniorFragment: advanced sensitivity, debug (debug exists only in
 * dialog/).
 */
public class FragmentPagerHelper extends SettingPages {

    public FragmentPagerHelper(FragmentManager fragmentManager) {
        // Two slots, so showPage ignores any position past 1.
        super(fragmentManager, 2);
    }

    public void init() {
        showPage(0);
    }

    public void select(int position) {
        showPage(position);
    }

    @Override
    Fragment createPage(int position) {
        return position == 0 ? new SeniorParameterFragment() : new DebugFragment();
    }
}
