/*
 * Switch listener that stores the checked state as a Boolean preference under the key "zhen",
 * through the FirmwareFragment's appContext, on every change.
 */
package com.calmevel.android.swellpro.dialog;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.util.PrefsHelper;

class ZhenSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FirmwareFragment fragment;

    ZhenSwitchListener(FirmwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.putPreference(this.fragment.appContext, "zhen", Boolean.valueOf(isChecked));
    }
}
