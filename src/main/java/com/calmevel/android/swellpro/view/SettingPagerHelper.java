/*
 * Supplies the two pages of a settings screen to SettingPages, which creates each on its first
 * display and later only hides and shows it.
 */
package com.calmevel.android.swellpro.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calmevel.android.swellpro.dialog.DebugFragment;
import com.calmevel.android.swellpro.dialog.SeniorParameterFragment;

/**
 * The pages of dialog.SeniorFragment: advanced sensitivity, debug.
 */
public class SettingPagerHelper extends SettingPages {

    public SettingPagerHelper(FragmentManager fragmentManager) {
        super(fragmentManager, 2);
    }

    public void initialize() {
        showPage(0);
    }

    public void selectItem(int position) {
        showPage(position);
    }

    @Override
    Fragment createPage(int position) {
        // Any position but 0, in practice only 1, gives the debug page.
        return position == 0 ? new SeniorParameterFragment() : new DebugFragment();
    }
}
