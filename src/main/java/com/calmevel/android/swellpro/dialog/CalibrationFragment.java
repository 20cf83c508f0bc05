/*
 * Runs accelerometer and compass calibration from two buttons and shows calibration status from
 * drone events. Every drone event refreshes the IMU and compass status texts from DroneHolder. A
 * CALIBRATION_IMU event carries a message that either advances calibStep through the accelerometer
 * positions or sets the compass progress text. Each accelerometer click sends whatever step
 * calibStep holds, so the button walks through steps 1 to 6 as messages arrive. Clicks are refused
 * in flight and rate-limited: 5 s between accelerometer clicks and 60 s between compass starts.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.tta_pro.R;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.drone.DroneListener;
import org.britevel.core.parameters.Parameter;

/**
 * Drone events reach onDroneEvent between onStart and onStop, and again after onHiddenChanged
 * shows the fragment.
 */
public class CalibrationFragment extends BaseFragment implements View.OnClickListener, DroneListener {
    private TextView accelerText, magneticText, accelerStatusText, magneticStatusText;
    private Drone drone;
    private Button accelerButton, magneticButton;
    private short imuStatus, compassStatus;
    private Context context;
    /**
     * Holds 0 before calibration starts and after it completes, and 1..6 for the position the last
     * message asked for. onClick sends whatever it holds.
     */
    private int calibStep = 0;
    private DroneHolder droneManager;
    /**
     * Timestamps of the last accepted click. Both are 0 until the first click, so the first click
     * is never in cooldown.
     */
    private long lastMagneticCalTime, lastAccelCalTime;

    /**
     * Step 0 starts a new accelerometer calibration and steps 1..6 are sent as confirmations. 7
     * never reaches here, because updateAccelPosition resets it to 0.
     */
    private void handleAccelStep(int step) {
        if (step == 0) {
            cancelCalibration();
        } else if (step > 0 && step < 7) {
            sendCalibrationStep(step);
        }
    }

    private void sendCalibrationStep(int step) {
        if (drone != null) {
            drone.calibration.sendAccelStep(step);
        }
    }

    /**
     * A message without Place or Calibration leaves calibStep and the button text unchanged.
     */
    private void parseAccelMessage(String message) {
        if (message.contains("Place") || message.contains("Calibration")) {
            updateAccelPosition(message);
        }
    }

    /**
     * The checks run in order, case-sensitively, and the first match wins, so a message containing
     * both level and LEFT gives 1. A Place message that names none of the words keeps the previous
     * step. For example, a message with RIGHT sets 3, the button shows step_next, and the next
     * click sends step 3.
     */
    private void updateAccelPosition(String message) {
        if (message.contains("level")) {
            calibStep = 1;
        } else if (message.contains("LEFT")) {
            calibStep = 2;
        } else if (message.contains("RIGHT")) {
            calibStep = 3;
        } else if (message.contains("DOWN")) {
            calibStep = 4;
        } else if (message.contains("UP")) {
            calibStep = 5;
        } else if (message.contains("BACK")) {
            calibStep = 6;
        } else if (message.contains("Calibration")) {
            calibStep = 7;
        }

        // Completion resets calibStep to 0, so the next click starts a fresh calibration.
        if (calibStep == 7) {
            accelerText.setText(getString(R.string.Successful_accelerometer_calibration));
            accelerButton.setText(getString(R.string.content5));
            accelerStatusText.setText(getString(R.string.imu_not_calibrated2));
            calibStep = 0;
        } else {
            accelerButton.setText(getString(R.string.step_next));
        }
    }

    /**
     * Only compass-done-good also updates the compass status text. The other results change the
     * progress text alone, and unrecognised messages change nothing.
     */
    private void updateCompassStatus(String message) {
        if (message.contains("compass-doing-xy")) {
            magneticText.setText(getString(R.string.x_ca));
        } else if (message.contains("compass-xy-error")) {
            magneticText.setText(getString(R.string.xy_ca));
        } else if (message.contains("compass-doing-z")) {
            magneticText.setText(getString(R.string.z_ca));
        } else if (message.contains("compass-z-error")) {
            magneticText.setText(getString(R.string.z_cas));
        } else if (message.contains("compass-done-good")) {
            magneticText.setText(getString(R.string.do_good));
            magneticStatusText.setText(getString(R.string.imu_not_calibrated2));
        } else if (message.contains("compass-done-normal")) {
            magneticText.setText(getString(R.string.do_normal));
        } else if (message.contains("compass-done-bad")) {
            magneticText.setText(getString(R.string.do_bad));
        }
    }

    /**
     * COMPASS_CAL_TYPE is written as 1, and only then is the magnetometer start command sent.
     */
    private void startCompassCalibration() {
        Parameter compassCalib = new Parameter("COMPASS_CAL_TYPE");
        compassCalib.value = 1;
        drone.parameters.writeParameter(compassCalib);
        drone.calibration.startMagnetometerCalibration();
    }

    /**
     * Starts accelerometer calibration. handleAccelStep calls this for step 0, before any position
     * step is sent.
     */
    private void cancelCalibration() {
        if (drone != null) {
            drone.calibration.startAccelCalibration();
        }
    }

    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType droneEventsType, Drone droneQC) {
        // IMU codes 2 and 1 and compass codes 0, 2 and 1 each pick a string. Any other code leaves
        // the text as it was.
        compassStatus = droneManager.getCompassStatus();
        imuStatus = droneManager.getImuStatus();

        if (imuStatus == 2) {
            accelerStatusText.setText(getString(R.string.imu_not_calibrated));
        } else if (imuStatus == 1) {
            accelerStatusText.setText(getString(R.string.imu_not_calibrated2));
        }
        if (compassStatus == 0) {
            magneticStatusText.setText(getString(R.string.compass_not_connected));
        } else if (compassStatus == 2) {
            magneticStatusText.setText(getString(R.string.compass_not_calibrated));
        } else if (compassStatus == 1) {
            magneticStatusText.setText(getString(R.string.imu_not_calibrated2));
        }

        switch (droneEventsType) {
            case CALIBRATION_IMU:
                byte calibrationType = droneQC.calibration.getCalibrationType();

                Log.d("hhh", droneQC.calibration.getMessage());

                // 5: accelerometer calibration message, 3: compass calibration message
                if (calibrationType == 5) {
                    parseAccelMessage(droneQC.calibration.getMessage());
                    return;
                }
                if (calibrationType == 3) {
                    updateCompassStatus(droneQC.calibration.getMessage());
                }

                break;

        }
    }

    /**
     * Tests and arms the 60 s compass cooldown in one call. Under 60 s since the last accepted
     * start, it returns true without moving the timestamp; otherwise it records now and returns
     * false. A click 30 s after an accepted one is refused, and one at 61 s is accepted. A zero or
     * negative difference counts as no cooldown.
     */
    public boolean isMagneticCooldown() {
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - lastMagneticCalTime;

        if (0L < timeDifference && timeDifference < 60000) {
            return true;
        } else {
            lastMagneticCalTime = currentTime;
            return false;
        }
    }

    /**
     * Uses the same test-and-arm scheme with a 5 s window.
     */
    public boolean isAccelCooldown() {
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - lastAccelCalTime;
        if (0L < timeDifference && timeDifference < 5000) {
            return true;
        } else {
            lastAccelCalTime = currentTime;
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        if (drone.state.isGrounded()) {
            switch (v.getId()) {
                // The cooldown is checked before anything is sent, and only an accepted click
                // moves its timestamp.
                case R.id.btn_acceler:
                    if (isAccelCooldown()) {
                        Toast.makeText(getActivity(), getString(R.string.wait_5ss), Toast.LENGTH_SHORT).show();
                    } else {
                        // Sends the current step first, then broadcasts a plain intent through the
                        // stored activity context.
                        handleAccelStep(calibStep);
                        Toast.makeText(getActivity(), getString(R.string.Please_be_patient), Toast.LENGTH_SHORT).show();
                        accelerText.setText(getString(R.string.cali));

                        Intent intent = new Intent("jiyi_jiasuduji_action");
                        context.sendBroadcast(intent);
                    }

                    break;
                case R.id.btn_magnetic:

                    if (isMagneticCooldown()) {
                        Toast.makeText(getActivity(), getString(R.string.wait_60), Toast.LENGTH_SHORT).show();
                    } else {
                        startCompassCalibration();
                        magneticText.setText(getString(R.string.cali2));

                        Intent intent = new Intent("jiyi_compass_action");
                        context.sendBroadcast(intent);
                    }

                    break;
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.flight), Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cali, container, false);
        // Kept for the broadcasts sent from onClick.
        context = getActivity();
        drone = ((BriteVelApp) getActivity().getApplication()).drone;
        droneManager = DroneHolder.getInstance();
        accelerText = (TextView) view.findViewById(R.id.tv_acceler);

        accelerStatusText = (TextView) view.findViewById(R.id.tv_acceler_status);
        accelerButton = (Button) view.findViewById(R.id.btn_acceler);
        accelerButton.setOnClickListener(this);

        magneticText = (TextView) view.findViewById(R.id.tv_magnetic);
        magneticStatusText = (TextView) view.findViewById(R.id.tv_magnetic_status);
        magneticButton = (Button) view.findViewById(R.id.btn_magnetic);
        magneticButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Pairs with the removal in onStop.
            drone.events.addDroneListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        drone.events.addDroneListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        drone.events.removeDroneListener(this);
    }

}
