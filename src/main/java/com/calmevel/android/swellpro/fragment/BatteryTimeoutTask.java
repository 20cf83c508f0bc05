/*
 * Runs once as a timeout check: if a response is still awaited, it shows a timeout toast and
 * clears the global in-progress flag.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;

class BatteryTimeoutTask implements Runnable {

    final BatteryFragment batteryFragment;

    BatteryTimeoutTask(BatteryFragment batteryFragment) {
        this.batteryFragment = batteryFragment;
    }

    public void run() {
        // Both flags are shared statics in AppFlags, so this reads state that other code sets and
        // clears.
        if (AppFlags.awaitingResponse) {
            Toast.makeText(this.batteryFragment.getActivity(), this.batteryFragment.getString(R.string.timeout),
                    Toast.LENGTH_SHORT).show();
            AppFlags.requestInProgress = false;
        }
    }
}
