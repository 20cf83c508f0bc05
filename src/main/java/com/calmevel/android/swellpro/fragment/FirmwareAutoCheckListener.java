/*
 * Saves the switch state as the real-mode preference through PrefsStore, using the fragment's
 * stored application context, each time the switch changes.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.util.PrefsStore;

class FirmwareAutoCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FirmwareFragment owner;

    FirmwareAutoCheckListener(FirmwareFragment owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton bn, boolean state) {
        PrefsStore.setRealMode(this.owner.appContext, state);
    }
}
