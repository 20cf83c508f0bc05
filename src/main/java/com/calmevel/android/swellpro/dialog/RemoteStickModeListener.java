/*
 * Stick-mode switch for a RemoteFragment. A user toggle sends one of two fixed text commands over
 * the drone's mavLink, updates introText and saves the choice under the "stick_mode" preference.
 * The fragment's stickModeJapanese flag suppresses exactly one change event.
 */
package com.calmevel.android.swellpro.dialog;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.tta_pro.R;

class RemoteStickModeListener implements CompoundButton.OnCheckedChangeListener {
    final RemoteFragment fragment;

    RemoteStickModeListener(RemoteFragment remoteFragment) {
        this.fragment = remoteFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While stickModeJapanese is true the change is skipped, and the flag is cleared at the
        // end in every case. Setting it before changing the switch in code therefore keeps that
        // one change from sending a command or writing the preference.
        if (!this.fragment.stickModeJapanese) {
            if (isChecked) {
                // Checked sends the same command as RemoteStickOffListener and stores
                // "stick_mode_en". Unchecked sends RemoteStickOnListener's command and stores
                // "stick_mode_zh".
                this.fragment.drone.mavLink.sendText("66656E6779696E676469616E7A693AA902010092");
                this.fragment.introText.setText(this.fragment.getString(R.string.rc_Ame));
                PrefsHelper.putPreference(this.fragment.getActivity(), "stick_mode", "stick_mode_en");
            } else {
                this.fragment.drone.mavLink.sendText("66656E6779696E676469616E7A693AA902000192");
                this.fragment.introText.setText(this.fragment.getString(R.string.rc_japan));
                PrefsHelper.putPreference(this.fragment.getActivity(), "stick_mode", "stick_mode_zh");
            }
        }
        this.fragment.stickModeJapanese = false;
    }
}
