/*
 * Receives broadcasts for FlightActivity, passes every intent to the activity's handleIntent, and
 * then handles two replies on the "data" action: renaming the selected point, or confirming an
 * execute and starting the point timer. It keeps no state of its own, because the last message is
 * stored on the activity.
 */
package com.calmevel.android.swellpro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmevel.android.tta_pro.R;

class ActionReceiver extends BroadcastReceiver {
    final FlightActivity activity;

    ActionReceiver(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every broadcast reaches handleIntent first, whatever its action, before the checks
        // below.
        this.activity.handleIntent(intent, this.activity.vibrator, this.activity.tvCalibration, this.activity.llStatus, this.activity.uiHandler, this.activity);
        assert action != null;
        if (action.equals("data")) {
            this.activity.lastDataMessage = intent.getStringExtra("data");
            // Other texts, such as the "excute timeout" sent by ExecuteTimeoutTask, fall to the
            // default case and only pass through handleIntent.
            switch (this.activity.lastDataMessage) {
                case "edit success":
                    if (this.activity.etName != null) {
                        String newName = this.activity.etName.getText().toString();
                        // The new name goes to the point at the drone state's selected index, and
                        // the adapter refresh makes the list show it.
                        this.activity.pointEntities.get(this.activity.droneState.getSelectedIndex()).setName(newName);
                        this.activity.pointListAdapter.notifyDataSetChanged();
                    }
                    break;
                case "excute success":
                    this.activity.message = this.activity.getString(R.string.warn45);
                    this.activity.showPopup();
                    // Both must be null, so a repeated success message does not start a second
                    // timer.
                    if (this.activity.pointTimer == null && this.activity.pointTimerTask == null) {
                        this.activity.startPointTimer();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
