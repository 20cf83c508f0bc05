/*
 * Routes broadcasts to GoogleChinaActivity. Every intent first goes through the activity's
 * handleIntent, and then intents whose action is "data" are dispatched on their "data" string
 * extra. That text picks one reaction: an arm-registration password dialog with an optional spoken
 * warning, renaming the selected remote block, clearing the no-fly overlays and saved preference,
 * reporting a failed no-fly deletion, or clearing drawn flight paths and restarting point entry.
 * All state lives in the activity's fields and in static flags on AppConfig and AlertFlags. Those
 * flags act as one-shot latches, so repeated broadcasts do not reopen the dialog or popup.
 */
package com.calmevel.android.swellpro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevel.android.swellpro.config.AlertFlags;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.swellpro.util.map.MapOverlayHelper;
import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

class ActionBroadcastReceiver extends BroadcastReceiver {
    final GoogleChinaActivity activity;

    ActionBroadcastReceiver(GoogleChinaActivity googleChianActivity) {
        this.activity = googleChianActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // handleIntent runs for every action, before the "data" check, so intents with other
        // actions still reach it.
        this.activity.handleIntent(intent, this.activity.vibrator, this.activity.caliText, this.activity.statusLayout, this.activity.uiHandler, this.activity);
        assert action != null;
        if (action.equals("data")) {
            // The voice preference is read once per broadcast and defaults to false; only the
            // warning case uses it, to gate speech.
            boolean isVoice = ((Boolean) PrefsHelper.getPreference(this.activity, "sp_voice_sud", Boolean.valueOf(false))).booleanValue();
            // The text is kept on the activity. A null extra skips every case below.
            this.activity.receivedData = intent.getStringExtra("data");
            if (this.activity.receivedData != null) {
                switch (this.activity.receivedData) {
                    case "Arm: Need to register":
                        Log.d("mmm", "外面=" + AppConfig.armRegisterPending);
                        // armRegisterPending is cleared before the dialog is built, so repeated
                        // "Arm: Need to register" messages create only one dialog until the flag
                        // is set true again.
                        if (AppConfig.armRegisterPending) {
                            AppConfig.armRegisterPending = false;
                            Log.d("mmm", "里面=" + AppConfig.armRegisterPending);
                            this.activity.armDialog = new android.support.v7.app.AlertDialog.Builder(this.activity).create();
                            View view = View.inflate(this.activity, R.layout.layout_arm_pass2, null);
                            this.activity.armDialog.setView(view);
                            TextView tvArmYes = (TextView) view.findViewById(R.id.tvArmYes);
                            // The password field is stored on the activity because the activity
                            // itself is the click listener for tvArmYes and reads the entry from
                            // there.
                            this.activity.armPasswordEdit = (EditText) view.findViewById(R.id.etArmPas);
                            tvArmYes.setOnClickListener(this.activity);
                            this.activity.setupDialog(this.activity.armDialog, 260, 170, false);
                        }
                        // The warning text is set even when the latch is closed, so showPopup and
                        // the speech below always use warn58.
                        this.activity.message = this.activity.getString(R.string.warn58);
                        // popupPending is a second latch of the same kind. Speech needs voice
                        // enabled, a player and a message, and stop comes before speak so a new
                        // warning cuts off any earlier one.
                        if (AlertFlags.popupPending) {
                            AlertFlags.popupPending = false;
                            this.activity.showPopup();
                            if (isVoice && this.activity.speechPlayer != null && this.activity.message != null) {
                                this.activity.speechPlayer.stop();
                                this.activity.speechPlayer.speak(this.activity.message);
                            }
                        }
                        break;
                    case "edit success":
                        // A null nameInput means no name was edited. Otherwise its text is applied
                        // to the remoteBlocks entry at droneHolder's selected index, and then the
                        // list adapter is refreshed.
                        if (this.activity.nameInput != null) {
                            String editName = this.activity.nameInput.getText().toString();
                            this.activity.remoteBlocks.get(this.activity.droneHolder.getSelectedIndex()).setName(editName);
                            this.activity.pointAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "fly success":
                        // Confirmed deletion removes the map's distance lines, markers and buffer
                        // circles, resets the label and points, and stores "no" under "no_fly".
                        // NoFlyZoneLoader reads "no" as meaning no saved zone.
                        MapOverlayHelper.clearOsmDistanceLines(this.activity.mapView);
                        MapOverlayHelper.clearOsmMarkers(this.activity.mapView);
                        MapOverlayHelper.clearBufferCircles(this.activity.mapView);
                        this.activity.noFlyText.setText(this.activity.getString(R.string.add_no_fly));
                        AppConfig.noFlyZoneChanged = true;
                        this.activity.noFlyPoints.clear();
                        AppConfig.noFlyDirty = true;
                        PrefsHelper.putPreference(this.activity, "no_fly", "no");
                        AppConfig.noFlyDirty = true;
                        break;
                    case "fly fail":
                        // On failure the saved zone is kept, and the button label goes back to the
                        // delete text.
                        ToastUtils.showToast(this.activity, this.activity.getString(R.string.delete_no_fly_failure));
                        this.activity.noFlyText.setText(this.activity.getString(R.string.delete_no_fly));
                        AppConfig.noFlyDirty = true;
                        break;
                    case "clear polyline":
                        // Each polyline is removed from the map before the list is cleared.
                        // Otherwise the lines would stay drawn with nothing left to remove them
                        // by.
                        if (this.activity.flightPaths.size() > 0) {
                            for (org.osmdroid.views.overlay.Polyline polyline : this.activity.flightPaths) {
                                this.activity.mapView.getOverlays().remove(polyline);
                            }
                            this.activity.flightPaths.clear();
                        }
                        // The mission is reset and point entry restarts at RETURN_POINT before
                        // refreshPointState runs.
                        this.activity.drone.missionManager.clear();
                        this.activity.pointState = GoogleChinaActivity.EPointStates.RETURN_POINT;
                        this.activity.refreshPointState();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
