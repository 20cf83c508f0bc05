/*
 * Broadcast receiver owned by a BatteryFragment that turns calibration result messages into short
 * toasts. It acts only on intents whose action is "data" and reads the string extra with the same
 * key.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calmevel.android.tta_pro.R;

class BatteryCalReceiver extends BroadcastReceiver {
    private String receivedData;
    final BatteryFragment fragment;

    BatteryCalReceiver(BatteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("data")) {
            this.receivedData = intent.getStringExtra("data");
            // Only the exact texts "cal success" and "cal fail" produce a toast (volt10 or
            // volt11); any other payload is ignored.
            switch (this.receivedData) {
                case "cal success":
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.volt10), Toast.LENGTH_SHORT).show();
                    break;
                case "cal fail":
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.volt11), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
