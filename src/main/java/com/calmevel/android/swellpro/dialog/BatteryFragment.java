/*
 * Edits the flight controller's battery failsafe settings and starts a voltage calibration, but
 * only while the drone is grounded. The read button requests FS_BATT_ENABLE, FS_BATT_VOLTAGE,
 * FS_BATT_WARNING and BATT_VOLT_MULT. Replies arrive through onParameterReceived, which fills the
 * radio group and the two alarm fields. Once the first three replies are in, it stops the
 * one-second timeout and closes the progress dialog. The save button appears only after a read. It
 * validates the fields, writes the same three parameters, can also send a calibration voltage, and
 * then waits for those three replies again. retryRequest resends whatever requestState names.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.view.FlowRadioGroup;
import com.calmevel.android.tta_pro.R;

import java.text.DecimalFormat;
import java.util.List;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.drone.DroneListener;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

/**
 * Takes drone events for the live voltage readout and parameter replies for the form. Both are
 * attached in onStart and when onHiddenChanged shows the fragment, and detached in onStop.
 */
public class BatteryFragment extends BaseFragment implements View.OnClickListener, DroneListener, DroneEventListener {
    private Drone drone;
    private FlowRadioGroup warningGroup;
    private RadioButton closeButton, returnButton, hangButton, landButton, hangLandButton;
    private EditText alarm1Edit, alarm2Edit, measureEdit;
    private TextView batteryDisplay;
    private Button saveButton;
    private DroneHolder droneManager;
    /**
     * These parameter objects are reused for every write, and only their values are set
     * beforehand. A value that is not reassigned keeps whatever the previous write sent.
     */
    private Parameter enableParam = new Parameter("FS_BATT_ENABLE");
    private Parameter voltageParam = new Parameter("FS_BATT_VOLTAGE");
    private Parameter warningParam = new Parameter("FS_BATT_WARNING");
    private Parameter voltMultParam = new Parameter("BATT_VOLT_MULT");
    /**
     * Names used for read requests. They match the case labels in onParameterReceived.
     */
    private String enableParamName = "FS_BATT_ENABLE";
    private String voltageParamName = "FS_BATT_VOLTAGE";
    private String warningParamName = "FS_BATT_WARNING";
    private String voltMultParamName = "BATT_VOLT_MULT";
    /**
     * Each flag is set when its reply arrives and cleared on every click. A read or write counts
     * as finished only when all three are true. BATT_VOLT_MULT has no flag and never holds
     * completion back.
     */
    private boolean enableLoaded, voltageLoaded, warningLoaded;
    private BatteryCalReceiver receiver;
    /**
     * Lets the completion branch run once per click, even if more replies for the same names
     * arrive afterwards.
     */
    private boolean pendingLoad = true;
    /**
     * Chooses what retryRequest resends and whether completion shows the write toast.
     */
    public ERequestStates requestState = ERequestStates.IDLE;
    private Button readButton;

    /**
     * Reset to 0 each time the timeout is armed.
     */
    int retryCount = 0;
    Handler handler = new Handler();
    /**
     * Posted one second after each read or write starts. It is removed on completion, on re-arming
     * and in onDestroy.
     */
    private final Runnable timeoutRunnable = new BatteryRefreshRunnable(BatteryFragment.this);

    private void bindViews(View view) {
        readButton = (Button) view.findViewById(R.id.btn_battery_read);

        warningGroup = (FlowRadioGroup) view.findViewById(R.id.rgBatWarn);
        closeButton = (RadioButton) view.findViewById(R.id.rb_close);
        returnButton = (RadioButton) view.findViewById(R.id.rb_return);
        hangButton = (RadioButton) view.findViewById(R.id.rb_hang);
        landButton = (RadioButton) view.findViewById(R.id.rb_land);
        hangLandButton = (RadioButton) view.findViewById(R.id.rb_hang_land);

        alarm1Edit = (EditText) view.findViewById(R.id.etAlarm1);
        alarm2Edit = (EditText) view.findViewById(R.id.etAlarm2);
        batteryDisplay = (TextView) view.findViewById(R.id.display_battery);//动态

        measureEdit = (EditText) view.findViewById(R.id.etMeasure);

        saveButton = (Button) view.findViewById(R.id.btnSaveBattery);
        saveButton.setOnClickListener(this);

        // The save button stays hidden until the read button has been pressed at least once.
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Maps the FS_BATT_ENABLE value to a radio button: 0 close, 3 return, 6 hang, 1 land, 8
     * hangLand. The value is truncated to int, so 3.0 selects return. Any other code leaves the
     * current selection untouched.
     */
    private void updateWarningRadio(Parameter parameter) {
        int batteryStatus = (int) parameter.value;

        if (batteryStatus == 0) {
            warningGroup.check(closeButton.getId());
        } else if (batteryStatus == 3) {
            warningGroup.check(returnButton.getId());
        } else if (batteryStatus == 6) {
            warningGroup.check(hangButton.getId());
        } else if (batteryStatus == 1) {
            warningGroup.check(landButton.getId());
        } else if (batteryStatus == 8) {
            warningGroup.check(hangLandButton.getId());
        }
    }

    private void setReadButtonListener() {
        readButton.setOnClickListener(this);
    }

    /**
     * The inverse of updateWarningRadio: the checked button picks the FS_BATT_ENABLE code, and
     * with no button checked the last value is kept. Alarm 2 feeds FS_BATT_VOLTAGE and alarm 1
     * feeds FS_BATT_WARNING, the same pairing onParameterReceived uses when it fills the fields.
     * Float.valueOf throws NumberFormatException on text that is not a number. onClick parses both
     * fields before calling this.
     */
    private void writeParameters() {
        int buttonId = warningGroup.getCheckedRadioButtonId();

        if (buttonId == closeButton.getId()) {
            enableParam.value = 0;
        } else if (buttonId == returnButton.getId()) {
            enableParam.value = 3;
        } else if (buttonId == hangButton.getId()) {
            enableParam.value = 6;
        } else if (buttonId == landButton.getId()) {
            enableParam.value = 1;
        } else if (buttonId == hangLandButton.getId()) {
            enableParam.value = 8;

        }

        drone.parameters.writeParameter(enableParam);

        voltageParam.value = Float.valueOf(alarm2Edit.getText().toString());

        drone.parameters.writeParameter(voltageParam);//写

        warningParam.value = Float.valueOf(alarm1Edit.getText().toString());

        drone.parameters.writeParameter(warningParam);
    }

    /**
     * Clamps the measured voltage to 6..60 by rewriting the field and reading it back. It then
     * sets AppConfig.voltageCalibrationPending before asking the drone to calibrate against that
     * value. onClick has already pulled the field into 7..50, so a typed 5 arrives here as 7 and a
     * typed 55 as 50.
     */
    private void writeVoltageMultiplier() {
        if (voltMultParam != null) {

            float b = Float.valueOf(measureEdit.getText().toString());
            if (b < 6) {
                measureEdit.setText("6");
                b = Float.valueOf(measureEdit.getText().toString());
            } else if (b > 60) {
                measureEdit.setText("60");
                b = Float.valueOf(measureEdit.getText().toString());
            }
            AppConfig.voltageCalibrationPending = true;
            drone.battery.calibrateVoltage(b);
        }
    }

    /**
     * Removes any queued timeout first so that only one is pending, and resets the retry count for
     * the new request.
     */
    private void startTimeout() {
        stopTimeout();
        retryCount = 0;
        handler.postDelayed(timeoutRunnable, 1000);//1s超时
    }

    private void stopTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Runs on every drone event, whatever its type, and refreshes the live voltage. The 0.00
     * pattern rounds 12.3456 to 12.35.
     */
    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType droneEventsType, Drone droneQC) {
        double voltage = droneManager.getBatteryVoltage();//动态

        String s = new DecimalFormat("0.00").format(voltage);

        batteryDisplay.setText(s);
    }

    @Override
    public void onParameterList(List<Parameter> list) {

    }

    /**
     * Fills the form from each reply, matched by name. The two int arguments are ignored.
     */
    @Override
    public void onParameterReceived(Parameter parameter, int i, int i1) {
        if (parameter == null) {
            return;
        }
        double receivedValue;
        switch (parameter.name) {
            case "FS_BATT_ENABLE":
                updateWarningRadio(parameter);
                enableLoaded = true;
                break;

            case "FS_BATT_VOLTAGE":
                receivedValue = parameter.value;
                String s2 = new DecimalFormat("0.00").format(receivedValue);
                alarm2Edit.setText(s2);
                voltageLoaded = true;
                break;

            case "FS_BATT_WARNING":
                receivedValue = parameter.value;
                String s1 = new DecimalFormat("0.00").format(receivedValue);
                alarm1Edit.setText(s1);
                warningLoaded = true;
                break;

            case "BATT_VOLT_MULT":
                break;
        }

        // Completion needs all three flags plus pendingLoad. Clearing pendingLoad first means
        // later duplicates of the same replies neither toast nor dismiss again.
        if (enableLoaded && voltageLoaded && warningLoaded && pendingLoad) {
            pendingLoad = false;
            // Only a write announces success. A read just closes the dialog.
            if (requestState == ERequestStates.WRITE) {
                Toast.makeText(getActivity(), getString(R.string.write), Toast.LENGTH_SHORT).show();
            }
            stopTimeout();
            dismissProgressDialog();


        }
    }

    /**
     * Resends the current request. An actionId of 5 or more ends the attempt with a timeout toast
     * and returns false; any smaller id resends and returns true. IDLE sends nothing but still
     * returns true.
     */
    public boolean retryRequest(int actionId) {
        if (actionId >= 5) {
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        }
        switch (requestState) {
            case READ:
                drone.parameters.requestParameter(enableParamName);
                // Each sleep blocks the calling thread for 30 ms, so the four requests are spread
                // over about 90 ms.
                SystemClock.sleep(30);
                drone.parameters.requestParameter(voltageParamName);
                SystemClock.sleep(30);
                drone.parameters.requestParameter(warningParamName);
                SystemClock.sleep(30);
                drone.parameters.requestParameter(voltMultParamName);
                break;
            case WRITE:
                // Rewrites from whatever the fields hold now, not from the values that were
                // validated at click time.
                writeParameters();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        // Both actions are refused in flight. The parameter listener is pointed here again, and
        // the three flags plus pendingLoad are reset so that completion waits for fresh replies.
        if (drone.state.isGrounded()) {  //没有飞行
            drone.parameters.listener = this;
            warningLoaded = false;
            voltageLoaded = false;
            enableLoaded = false;
            pendingLoad = true;
            switch (v.getId()) {
                case R.id.btnSaveBattery:
                    // A blank alarm field stops the save with a toast, and nothing is written.
                    if (MiscUtils.isBlank(alarm1Edit.getText().toString()) || MiscUtils.isBlank(alarm2Edit.getText().toString())) {
                        Toast.makeText(getActivity(), getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                    } else {
                        String str1 = alarm1Edit.getText().toString();
                        String str2 = alarm2Edit.getText().toString();
                        double a1, a2;
                        try {
                            a1 = Double.parseDouble(str1);
                            a2 = Double.parseDouble(str2);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                            // This break leaves the switch, so an unparsable alarm writes nothing.
                            break;
                        }
                        // Both alarms must lie in 7..50, and each out-of-range field is cleared on
                        // its own. For example, alarm1 6.5 with alarm2 11 clears only alarm1,
                        // shows the toast and writes nothing.
                        if (a1 < 7 || a1 > 50) {
                            alarm1Edit.setText("");
                        }
                        if (a2 < 7 || a2 > 50) {
                            alarm2Edit.setText("");
                        }
                        if (a1 < 7 || a1 > 50 || a2 < 7 || a2 > 50) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        } else {

                            // Resets the write counter, marks WRITE, shows the dialog and arms the
                            // timeout before the first write goes out. That way an early reply
                            // already sees WRITE.
                            AppConfig.paramWriteCount = 0;
                            requestState = ERequestStates.WRITE;
                            showLoading();
                            startTimeout();
                            writeParameters();
                            String s = measureEdit.getText().toString();
                            // The calibration voltage is optional, and a blank field skips it. An
                            // unparsable value shows the toast only after the alarm parameters
                            // have already been written.
                            if (!MiscUtils.isBlank(s)) {
                                double d;
                                try {
                                    d = Double.parseDouble(s);
                                } catch (NumberFormatException e) {
                                    Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                                    break;
                                }
                                // Pulls the field into 7..50 before writeVoltageMultiplier reads
                                // it back.
                                if (d < 7) {
                                    measureEdit.setText("7");
                                }
                                if (d > 50) {
                                    measureEdit.setText("50");
                                }
                                writeVoltageMultiplier();
                            }
                        }
                    }
                    break;
                case R.id.btn_battery_read:
                    // Pressing read reveals the save button until the view is recreated.
                    saveButton.setVisibility(View.VISIBLE);
                    requestState = ERequestStates.READ;
                    showLoading();
                    startTimeout();
                    // These are the same four requests as the READ branch of retryRequest. Only
                    // the first three replies count toward completion.
                    drone.parameters.requestParameter(enableParamName);
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter(voltageParamName);
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter(warningParamName);
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter(voltMultParamName);
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.flight), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_settings_battery, container, false);
        drone = ((BriteVelApp) getActivity().getApplication()).drone;
        bindViews(view);
        droneManager = DroneHolder.getInstance();
        setReadButtonListener();
        // Listens for broadcasts with action data through BatteryCalReceiver. The receiver is
        // unregistered in onDestroyView, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("data");
        receiver = new BatteryCalReceiver(BatteryFragment.this);
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        // Removes a pending timeout so it cannot fire after the fragment is destroyed.
        stopTimeout();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            drone.events.addDroneListener(this);
            // drone.parameters.listener holds a single listener, so showing this fragment
            // reassigns it here.
            drone.parameters.listener = this;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Undone in onStop, which also clears the parameter listener.
        drone.events.addDroneListener(this);
        drone.parameters.listener = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        drone.events.removeDroneListener(this);
        drone.parameters.listener = null;

    }

}
