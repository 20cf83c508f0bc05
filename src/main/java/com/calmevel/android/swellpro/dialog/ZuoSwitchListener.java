/*
 * Switch listener that stores the checked state as a Boolean preference under the key "zuo",
 * through the FirmwareFragment's appContext, on every change.
 */
package com.calmevel.android.swellpro.dialog;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.util.PrefsHelper;

class ZuoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FirmwareFragment fragment;

    ZuoSwitchListener(FirmwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.putPreference(this.fragment.appContext, "zuo", Boolean.valueOf(isChecked));
    }
}
