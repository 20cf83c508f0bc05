/*
 * Reacts to broadcasts for HomeActivity. Every intent is first handed to handleIntent along with
 * the activity's vibrator, calibration text, status layout and handler. Intents whose action is
 * "data" are then dispatched on the exact text of their "data" extra. The recognised texts drive
 * the arm-registration alert and password dialog, renaming a field block, the outcome of a no-fly
 * zone request, and clearing the flight route. Static flags in AlertFlags and AppConfig act as
 * one-shot latches that a case clears when it acts.
 */
package com.calmevel.android.swellpro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.Polyline;
import com.calmevel.android.swellpro.config.AlertFlags;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.http.util.StringUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.swellpro.util.map.MapOverlayHelper;
import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

class HomeActionReceiver extends BroadcastReceiver {
    /**
     * True when assertions are disabled for HomeActivity's class; when they are enabled, a null
     * action ends in AssertionError instead of reaching the dispatch.
     */
    private static final boolean assertionsOff = !HomeActivity.class.desiredAssertionStatus();
    final HomeActivity activity;

    HomeActionReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        this.activity.handleIntent(intent, this.activity.vibrator, this.activity.caliText, this.activity.statusLayout, this.activity.handler, this.activity);
        if (assertionsOff || action != null) {
            if (action.equals("data")) {
                // Voice prompts stay off unless the sp_voice_sud preference holds true.
                boolean voiceEnabled = ((Boolean) PrefsHelper.getPreference(this.activity, "sp_voice_sud", Boolean.valueOf(false))).booleanValue();
                this.activity.receivedData = intent.getStringExtra("data");
                if (!StringUtils.isBlank(this.activity.receivedData)) {
                    // A string switch matches with equals, so the text must match exactly,
                    // including case and spacing; unknown texts do nothing here.
                    switch (this.activity.receivedData) {
                        case "Arm: Need to register":
                            // Set on every such broadcast, even when the latch below is already
                            // cleared.
                            this.activity.message = this.activity.getString(R.string.warn58);
                            // The latch is cleared before the popup, so repeated broadcasts show
                            // it only once while it stays cleared.
                            if (AlertFlags.armRegisterPending) {
                                AlertFlags.armRegisterPending = false;
                                this.activity.showPopup();
                                if (voiceEnabled && this.activity.speechPlayer != null && this.activity.message != null) {
                                    // Any speech in progress is stopped before the warning is
                                    // spoken.
                                    this.activity.speechPlayer.stop();
                                    this.activity.speechPlayer.speak(this.activity.message);
                                }
                            }
                            // Same one-shot pattern: the password dialog is built only while
                            // armPasswordPending is set, and the flag is cleared first.
                            if (AppConfig.armPasswordPending) {
                                AppConfig.armPasswordPending = false;
                                this.activity.armDialog = new android.support.v7.app.AlertDialog.Builder(this.activity).create();
                                View view = View.inflate(this.activity, R.layout.layout_arm_pass2, null);
                                this.activity.armDialog.setView(view);
                                TextView armYesText = (TextView) view.findViewById(R.id.tvArmYes);
                                this.activity.armPasswordEdit = (EditText) view.findViewById(R.id.etArmPas);
                                // The activity is passed as the click listener for the confirm
                                // text, so it must implement View.OnClickListener.
                                armYesText.setOnClickListener(this.activity);
                                this.activity.setupDialog(this.activity.armDialog, 260, 170, false);
                            }
                            break;
                        case "edit success":
                            // Renames the block at droneHolder's selected index with the edit box
                            // text and refreshes the list; skipped when no name editor exists.
                            if (this.activity.nameEdit != null) {
                                String name = this.activity.nameEdit.getText().toString();
                                this.activity.fieldBlocks.get(this.activity.droneHolder.getSelectedIndex()).setName(name);
                                this.activity.pointAdapter.notifyDataSetChanged();
                            }
                            break;
                        case "fly success":
                            // A successful no-fly request clears distance lines, markers and
                            // buffer circles, empties the draft, sets both flags and stores "no"
                            // under no_fly.
                            MapOverlayHelper.clearDistanceLines(this.activity.aMap);
                            MapOverlayHelper.clearMarkers();
                            MapOverlayHelper.clearBufferCircles(this.activity.aMap);
                            this.activity.noFlyButton.setText(this.activity.getString(R.string.add_no_fly));
                            AppConfig.noFlyAdded = true;
                            this.activity.noFlyDraft.clear();
                            AppConfig.noFlyPending = true;
                            PrefsHelper.putPreference(this.activity, "no_fly", "no");
                            break;
                        case "fly fail":
                            // On failure the button shows the delete label again, and noFlyPending
                            // is still set as on success.
                            ToastUtils.showToast(this.activity, this.activity.getString(R.string.delete_no_fly_failure));
                            this.activity.noFlyButton.setText(this.activity.getString(R.string.delete_no_fly));
                            AppConfig.noFlyPending = true;
                            break;
                        case "clear polyline":
                            // Each polyline is removed from the map before the list is emptied;
                            // clearing the list alone would leave the lines drawn.
                            if (this.activity.flightLines.size() > 0) {
                                for (Polyline polyline : this.activity.flightLines) {
                                    polyline.remove();
                                }
                                this.activity.flightLines.clear();
                            }
                            this.activity.drone.missionManager.clear();
                            // pointState is set to RETURN_POINT before startAction, so that call
                            // sees the new state.
                            this.activity.pointState = HomeActivity.EPointStates.RETURN_POINT;
                            this.activity.startAction();
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // Reached only when assertions are enabled and the action is null.
            throw new AssertionError();
        }
    }
}
