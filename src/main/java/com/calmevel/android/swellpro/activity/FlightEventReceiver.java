/*
 * Receives broadcasts for the flight-check screen, handing each intent to the activity's
 * handleIntent before anything else. For "data" actions, the string extra picks a reaction. The
 * reactions are: an arm-password prompt and warning, clearing no-fly overlays after a successful
 * delete, restoring the label after a failed one, renaming the selected block, or clearing the
 * drawn track and mission. One-shot flags in AppConfig and AlertFlags keep the arm dialog and the
 * warning popup from coming back on repeated messages.
 */
package com.calmevel.android.swellpro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.Polyline;
import com.calmevel.android.swellpro.config.AlertFlags;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.swellpro.util.map.MapOverlayHelper;
import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

class FlightEventReceiver extends BroadcastReceiver {
    final FlightCheckActivity activity;

    FlightEventReceiver(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        activity.handleIntent(intent, activity.vibrator, activity.rtkStatusText, activity.statusLayout, activity.uiHandler, activity);

        assert action != null;
        if (action.equals("data")) {
            boolean isAllow = (boolean) PrefsHelper.getPreference(activity, "sp_voice_sud", false);
            activity.lastDataMessage = intent.getStringExtra("data");
            // The text is kept in lastDataMessage even when it matches no case; unmatched text
            // changes nothing else.
            if (activity.lastDataMessage != null) {
                switch (activity.lastDataMessage) {
                    case "Arm: Need to register":
                        // The dialog is built only while showArmPasswordDialog is true, and the
                        // flag is cleared at once so repeats do not build another. The activity
                        // handles the confirm button's click.
                        if (AppConfig.showArmPasswordDialog) {
                            AppConfig.showArmPasswordDialog = false;
                            activity.armPasswordDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                            View view2 = View.inflate(activity, R.layout.layout_arm_pass2, null);
                            activity.armPasswordDialog.setView(view2);
                            TextView tvArmYes = (TextView) view2.findViewById(R.id.tvArmYes);
                            activity.armPasswordEdit = (EditText) view2.findViewById(R.id.etArmPas);
                            tvArmYes.setOnClickListener(activity);
                            activity.setupDialog(activity.armPasswordDialog, 260, 170, false);
                        }
                        // The message is set on every such broadcast, but the popup and speech
                        // happen only once per showRegisterWarning. Speech also needs the voice
                        // preference on and a speech player present.
                        activity.message = activity.getString(R.string.warn58);
                        if (AlertFlags.showRegisterWarning) {
                            AlertFlags.showRegisterWarning = false;
                            activity.showPopup();
                            if (isAllow && activity.speechPlayer != null && activity.message != null) {
                                // Stopping first cuts off any announcement in progress, so the
                                // warning is heard at once.
                                activity.speechPlayer.stop();
                                activity.speechPlayer.speak(activity.message);
                            }

                        }
                        break;
                    case "fly success":
                        // On a successful delete this clears every overlay, the marker list and
                        // the "no_fly" preference, and the label returns to its add text.
                        // noFlyOperationDone is set here, as it is on the timeout path.
                        MapOverlayHelper.clearDistanceLines(activity.map);
                        MapOverlayHelper.clearMarkers();
                        MapOverlayHelper.clearBufferCircles(activity.map);
                        activity.noFlyText.setText(activity.getString(R.string.add_no_fly));
                        AppConfig.noFlyCleared = true;
                        activity.noFlyMarkers.clear();
                        AppConfig.noFlyOperationDone = true;
                        PrefsHelper.putPreference(activity, "no_fly", "no");
                        break;
                    case "fly fail":
                        // A failed delete keeps the zones and puts the delete label back.
                        ToastUtils.showToast(activity, activity.getString(R.string.delete_no_fly_failure));
                        activity.noFlyText.setText(activity.getString(R.string.delete_no_fly));
                        break;
                    case "edit success":
                        // The name is applied only if the edit field exists, to the block at the
                        // selected index.
                        if (activity.blockNameEdit != null) {
                            String newName = activity.blockNameEdit.getText().toString();
                            // selectedIndex must be a valid index into remoteBlocks, or get
                            // throws.
                            activity.remoteBlocks.get(activity.blockAdapter.selectedIndex).setName(newName);
                            activity.blockAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "clear polyline":
                        // Removes each polyline from the map before emptying the list, then clears
                        // the mission and resets point entry to RETURN_POINT before
                        // startStateTimer.
                        if (activity.trackLines.size() > 0) {
                            for (Polyline line : activity.trackLines) {
                                line.remove();
                            }
                            activity.trackLines.clear();
                        }
                        activity.drone.missionManager.clear();
                        activity.pointState = FlightCheckActivity.EPointStates.RETURN_POINT;
                        activity.startStateTimer();
                        break;
                }
            }
        }

    }
}
