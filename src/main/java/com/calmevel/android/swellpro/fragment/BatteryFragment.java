/*
 * Shows the battery voltage and lets the user read and write the battery failsafe parameters
 * FS_BATT_ENABLE, FS_BATT_VOLTAGE and FS_BATT_WARNING, and start a voltage calibration. A Read or
 * Save click clears the received flags, sets requestState, shows loading, starts a timer and sends
 * the requests or writes. onParameterReceived fills the radio group and edit boxes, and once all
 * three values arrive it stops the timer and dismisses the loading dialog. onRequestTick resends
 * for the current requestState and gives up from the fifth tick. Calibration results arrive as
 * broadcasts with the "data" action and show as toasts.
 */
package com.calmevel.android.swellpro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.view.FlowRadioGroup;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.parameters.Parameter;

/**
 * 电池告警
 */
public class BatteryFragment extends BaseFragment implements org.britevel.core.drone.DroneListener,
        org.britevel.core.drone.DroneEventListener, View.OnClickListener {

    private DroneHolder dataSource;

    /**
     * 显示电池电压
     */
    private TextView batteryDisplay;


    /**
     * READ and WRITE choose what onRequestTick resends; requestState starts as IDLE and this class
     * only ever sets it to READ or WRITE.
     */
    enum ERequestStates {READ, WRITE, IDLE}

    /**
     * Taken from DroneHolder in onCreateView; every click, tick and listener registration goes
     * through it.
     */
    private org.britevel.core.drone.Drone drone2;

    /**
     * These objects are reused for writes: writeParams sets their value and then sends them.
     */
    private org.britevel.core.parameters.Parameter enableParam = new org.britevel.core.parameters.Parameter("FS_BATT_ENABLE");
    private org.britevel.core.parameters.Parameter voltageParam = new org.britevel.core.parameters.Parameter("FS_BATT_VOLTAGE");
    private org.britevel.core.parameters.Parameter warningParam = new org.britevel.core.parameters.Parameter("FS_BATT_WARNING");
    private org.britevel.core.parameters.Parameter voltMultParam = new org.britevel.core.parameters.Parameter("BATT_VOLT_MULT");

    /**
     * Names sent with requestParameter; they match the cases in onParameterReceived.
     */
    private String enableParamName = "FS_BATT_ENABLE";
    private String voltageParamName = "FS_BATT_VOLTAGE";
    private String warningParamName = "FS_BATT_WARNING";
    private String voltMultParamName = "BATT_VOLT_MULT";
    /**
     * 是否为加载参数
     */
    private boolean waitingParams = true;

    /**
     * Public, and read by onRequestTick to pick between rereading and rewriting.
     */
    public ERequestStates requestState = ERequestStates.IDLE;
    /**
     * 失能
     */
    private boolean enableReceived;
    /**
     * 电压第二告警值
     */
    private boolean voltageReceived;
    /**
     * 电压第一告警值
     */
    private boolean warningReceived;


    private Button readButton;
    /**
     * 告警RadioGroup
     */
    private FlowRadioGroup warnRadioGroup;
    private RadioButton closeRadio;
    private RadioButton returnRadio;
    private RadioButton hangRadio;
    private RadioButton landRadio;
    private RadioButton hangLandRadio;
    /**
     * 告警阈值
     */
    private EditText alarm1Edit;
    private EditText alarm2Edit;
    private EditText measureEdit;
    private Button saveButton;
    /*超时监听*/
    int retryCount = 0;

    /**
     * Registered on the activity in onCreateView and unregistered in onDestroyView, so its
     * lifetime matches the view's.
     */
    private CalibrationReceiver calibrationReceiver;

    /**
     * The save button starts hidden and only appears after a Read click, so saving is offered only
     * once a read has been requested.
     */
    private void bindViews(View view) {
        readButton = view.findViewById(R.id.btn_battery_read);
        warnRadioGroup = view.findViewById(R.id.rgBatWarn);
        closeRadio = view.findViewById(R.id.rb_close);
        returnRadio = view.findViewById(R.id.rb_return);
        hangRadio = view.findViewById(R.id.rb_hang);
        landRadio = view.findViewById(R.id.rb_land);
        hangLandRadio = view.findViewById(R.id.rb_hang_land);
        alarm1Edit = view.findViewById(R.id.etAlarm1);
        alarm2Edit = view.findViewById(R.id.etAlarm2);
        batteryDisplay = view.findViewById(R.id.display_battery);
        measureEdit = view.findViewById(R.id.etMeasure);
        saveButton = view.findViewById(R.id.btnSaveBattery);
        saveButton.setOnClickListener(this);
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Maps the FS_BATT_ENABLE code to a radio: 0 closeRadio, 3 returnRadio, 6 hangRadio, 1
     * landRadio, 8 hangLandRadio. The value is cast to int first, and any other code leaves the
     * current selection as it is.
     */
    private void checkWarnRadio(org.britevel.core.parameters.Parameter parameter) {
        switch ((int) parameter.value) {
            case 0:
                warnRadioGroup.check(closeRadio.getId());
                break;
            case 3:
                warnRadioGroup.check(returnRadio.getId());
                break;
            case 6:
                warnRadioGroup.check(hangRadio.getId());
                break;
            case 1:
                warnRadioGroup.check(landRadio.getId());
                break;
            case 8:
                warnRadioGroup.check(hangLandRadio.getId());
                break;
        }
    }

    private void bindListeners() {
        readButton.setOnClickListener(this);
    }


    /**
     * Bound to the looper of the thread that constructs the fragment; timeoutRunnable is posted
     * here.
     */
    Handler handler = new Handler();

    /**
     * Any pending tick is removed before retryCount is reset and the first tick is posted 1000 ms
     * later, so repeated clicks do not stack timers.
     */
    private void startRequestTimer() {
        stopRequestTimer();
        retryCount = 0;
        handler.postDelayed(timeoutRunnable, 1000);
    }

    private void stopRequestTimer() {
        handler.removeCallbacks(timeoutRunnable);
    }


    /**
     * A single instance, so removeCallbacks removes exactly what was posted.
     */
    private final Runnable timeoutRunnable = new BatteryPollTask(this);

    /**
     * Inverse of checkWarnRadio; if no radio is checked, enableParam keeps its previous value.
     * alarm2Edit goes to FS_BATT_VOLTAGE and alarm1Edit to FS_BATT_WARNING.
     */
    private void writeParams() {
        int id = warnRadioGroup.getCheckedRadioButtonId();
        if (id == closeRadio.getId()) {
            enableParam.value = 0;
        } else if (id == returnRadio.getId()) {
            enableParam.value = 3;
        } else if (id == hangRadio.getId()) {
            enableParam.value = 6;
        } else if (id == landRadio.getId()) {
            enableParam.value = 1;
        } else if (id == hangLandRadio.getId()) {
            enableParam.value = 8;
        }
        //写参数
        drone2.parameters.writeParameter(enableParam);
        // Float.valueOf throws NumberFormatException on blank or non-numeric text; onClick checks
        // both fields before the first call.
        voltageParam.value = Float.valueOf(alarm2Edit.getText().toString());
        drone2.parameters.writeParameter(voltageParam);
        warningParam.value = Float.valueOf(alarm1Edit.getText().toString());
        drone2.parameters.writeParameter(warningParam);
    }

    /**
     * 写电池校正
     */
    private void writeVoltMult() {
        if (null != voltMultParam) {
            // Clamps to 6..60 and writes the clamped value back, e.g. 4.2 becomes "6". The
            // calibrating flag is set before calibrateVoltage, and BatteryTimeoutTask is scheduled
            // 2000 ms later.
            float data = Float.valueOf(measureEdit.getText().toString());
            if (data < 6f) {
                data = 6f;
                measureEdit.setText("6");
            }
            if (data > 60f) {
                data = 60f;
                measureEdit.setText("60");
            }
            AppFlags.calibratingVoltage = true;
            drone2.battery.calibrateVoltage(data);
            measureEdit.postDelayed(new BatteryTimeoutTask(this), 2000);

        }
    }

    @Override
    public void onParameterList(List<Parameter> list) {

    }

    /**
     * 更新电池电压显示
     *
     * @param droneEventsType
     * @param drone
     */
    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType droneEventsType, org.britevel.core.drone.Drone drone) {
        // Runs for every event type, not only battery ones, and redraws the voltage from
        // DroneHolder with two decimals in the default locale.
        double voltage = dataSource.getBatteryVoltage();
        final DecimalFormat format0 = new DecimalFormat("0.00");
        String battery = format0.format(voltage);
        batteryDisplay.setText(battery);
    }

    @Override
    public void onParameterReceived(Parameter parameter, int paramFilter, int index) {
        // A BATT_VOLT_MULT reply is accepted but changes nothing, so only the other three names
        // count toward completion.
        if (parameter != null) {
            switch (parameter.name) {
                case "FS_BATT_ENABLE":
                    checkWarnRadio(parameter);
                    enableReceived = true;
                    break;

                case "FS_BATT_VOLTAGE":
                    // Locale.US keeps a dot separator, so the text parses back with Float.valueOf
                    // and Double.parseDouble.
                    String value1 = String.format(Locale.US, "%.2f", parameter.value);
                    alarm2Edit.setText(value1);
                    voltageReceived = true;
                    break;

                case "FS_BATT_WARNING":
                    String value2 = String.format(Locale.US, "%.2f", parameter.value);
                    alarm1Edit.setText(value2);
                    warningReceived = true;
                    break;
                case "BATT_VOLT_MULT":
                    break;
            }
            // Completes once per request: all three values must have arrived and waitingParams
            // must still be true. In WRITE state the same replies finish the write and show the
            // write toast.
            if (enableReceived && voltageReceived && warningReceived && waitingParams) {
                waitingParams = false;
                if (requestState == ERequestStates.WRITE) {
                    Toast.makeText(getActivity(), getString(R.string.write),
                            Toast.LENGTH_SHORT).show();
                }
                stopRequestTimer();
                dismissProgressDialog();
            }
        }
    }

    /**
     * From the fifth tick on (loopCount >= 5) it shows the timeout toast, dismisses loading and
     * returns false. Otherwise it rereads or rewrites according to requestState and returns true;
     * in IDLE it sends nothing but still returns true.
     */
    public boolean onRequestTick(int loopCount) {
        if (loopCount >= 5) {
            Toast.makeText(getActivity(), getString(R.string.timeout),
                    Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        }
        switch (requestState) {
            case READ:
                drone2.parameters.requestParameter(
                        enableParamName);
                // Blocks the calling thread 30 ms between requests so they go out spaced apart.
                SystemClock.sleep(30);
                drone2.parameters.requestParameter(
                        voltageParamName);
                SystemClock.sleep(30);
                drone2.parameters.requestParameter(
                        warningParamName);
                SystemClock.sleep(30);
                drone2.parameters.requestParameter(
                        voltMultParamName);
                break;
            case WRITE:
                writeParams();
                break;
        }
        return true;
    }

    /**
     * 校正
     */
    private class CalibrationReceiver extends BroadcastReceiver {
        private String calibrationResult;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra string picks the toast: "cal success" or "cal fail"; any other text is
            // ignored.
            if (intent.getAction().equals("data")) {
                calibrationResult = intent.getStringExtra("data");
                switch (calibrationResult) {
                    case "cal success":
                        //校正成功
                        Toast.makeText(getActivity(), getString(R.string.volt10), Toast.LENGTH_SHORT).show();
                        break;
                    case "cal fail":
                        //校正失败
                        Toast.makeText(getActivity(), getString(R.string.volt11), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Every click needs a live MAVLink connection, or else only the flight toast shows. The
        // listener is taken over and the three flags are cleared so completion waits for a fresh,
        // full set of replies.
        if (drone2.mavLink.isConnected()) {
            drone2.parameters.listener = this;
            warningReceived = false;
            voltageReceived = false;
            enableReceived = false;
            waitingParams = true;
            switch (view.getId()) {
                case R.id.btn_battery_read:
                    saveButton.setVisibility(View.VISIBLE);
                    requestState = ERequestStates.READ;
                    showLoading();
                    startRequestTimer();
                    // All four names are requested, BATT_VOLT_MULT included, though its reply
                    // changes nothing.
                    drone2.parameters.requestParameter(
                            enableParamName);
                    SystemClock.sleep(30);
                    drone2.parameters.requestParameter(
                            voltageParamName);
                    SystemClock.sleep(30);
                    drone2.parameters.requestParameter(
                            warningParamName);
                    SystemClock.sleep(30);
                    drone2.parameters.requestParameter(
                            voltMultParamName);
                    break;
                case R.id.btnSaveBattery:
                    // Both thresholds must be non-blank, numeric and within 7..50 inclusive. An
                    // out-of-range field is cleared, e.g. warn1 = 5 clears alarm1Edit while a
                    // valid alarm2Edit keeps its text, and the content4 toast then stops the save.
                    if (DisplayUtils.isBlank(alarm1Edit.getText().toString())
                            || DisplayUtils.isBlank(alarm2Edit.getText().toString())) {
                        Toast.makeText(getActivity(), getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String value1 = alarm1Edit.getText().toString();
                    String value2 = alarm2Edit.getText().toString();

                    double warn1, warn2;
                    try {
                        warn1 = Double.parseDouble(value1);
                        warn2 = Double.parseDouble(value2);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (warn1 < 7 || warn1 > 50) {
                        alarm1Edit.setText("");
                    }
                    if (warn2 < 7 || warn2 > 50) {
                        alarm2Edit.setText("");
                    }
                    if (warn1 < 7 || warn1 > 50 || warn2 < 7 || warn2 > 50) {
                        Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        return;
                    }
                    AppFlags.paramWriteCount = 0;
                    // WRITE is set before the timer starts, so ticks rewrite rather than reread.
                    requestState = ERequestStates.WRITE;
                    showLoading();
                    startRequestTimer();
                    writeParams();
                    // Calibration is optional: a blank measure field skips it, and a non-numeric
                    // one aborts with a toast after the thresholds have already been written.
                    String measureValue = measureEdit.getText().toString();
                    if (!DisplayUtils.isBlank(measureValue)) {
                        double measureDouble;
                        try {
                            measureDouble = Double.parseDouble(measureValue);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The text is clamped to 7..50 before writeVoltMult reads it again, e.g.
                        // entering 5 becomes "7" and calibrates at 7, so writeVoltMult's 6..60
                        // clamp never changes values coming from here.
                        if (measureDouble < 7) {
                            measureEdit.setText("7");
                        }
                        if (measureDouble > 50) {
                            measureEdit.setText("50");
                        }
                        writeVoltMult();
                    }
                    break;
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.flight),
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_settings_battery, container, false);
        // drone2 and dataSource come from DroneHolder and must exist before any listener or click
        // uses them.
        drone2 = DroneHolder.drone;
        bindViews(view);
        dataSource = DroneHolder.getInstance();
        bindListeners();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("data");
        calibrationReceiver = new CalibrationReceiver();
        // Registered with the activity, so onDestroyView must unregister it from the same
        // activity.
        getActivity().registerReceiver(calibrationReceiver, filter1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(calibrationReceiver);
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so none run after the fragment is destroyed.
        stopRequestTimer();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reattaches both listeners; hiding does not remove them.
        if (!hidden) {
            drone2.events.addDroneListener(this);
            drone2.parameters.listener = this;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached from onStart to onStop, and onStop removes both again.
        drone2.events.addDroneListener(this);
        drone2.parameters.listener = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        drone2.events.removeDroneListener(this);
        drone2.parameters.listener = null;
    }
}
