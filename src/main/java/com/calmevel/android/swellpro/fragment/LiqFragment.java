/*
 * Edits the drone's liquid-spraying settings: the warning action for a liquid alarm, the spray
 * mode, the spray volume used in flow mode, the speed range used in manual mode, and a calibration
 * value. Values are read with requestParameter and written with writeParameter, and every reply
 * comes back through onParameterReceived. That method fills the fields, marks which values have
 * arrived, and closes the loading dialog once the set needed for the current mode is complete.
 * Both buttons reset the arrival flags before sending, and startTimeout posts a LiqPollTask one
 * second later. retryRequest resends the pending read or write, or gives up once its count reaches
 * five. onSpeed separately reports the calibration status as a text label.
 */
package com.calmevel.android.swellpro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.telemetry.SpeedListener;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.util.UnitFormatter;
import com.calmevel.android.swellpro.view.FlowRadioGroup;

import java.util.List;
import java.util.Locale;

import org.britevel.core.parameters.Parameter;

/**
 * Registered as the DroneEventListener while started or visible, as the click listener for the
 * three buttons, and as the app's battery listener so that onSpeed receives status codes.
 */
public class LiqFragment extends BaseFragment implements
        org.britevel.core.drone.DroneEventListener, View.OnClickListener, SpeedListener {

    /**
     * Set from app.drone in onCreateView. Every parameter read, write and connection check in this
     * class goes through it.
     */
    private org.britevel.core.drone.Drone drone6;

    private TextView statusText;
    protected EditText calInput;
    protected Button calButton;
    TextView contentText;
    private ToggleButton controlSwitch;
    private TextView sprayText;

    private FlowRadioGroup warnGroup;
    private RadioButton closeRadio;
    private RadioButton returnRadio;
    private RadioButton hangRadio;
    private RadioButton hangLandRadio;
    private EditText linkageMaxInput;
    private EditText linkageMinInput;
    private Button saveButton;
    LinearLayout pumpLayout;
    LinearLayout ksuLayout;

    /**
     * Validated user entries from the last save that passed its checks, in display units.
     * writeParams converts them again each time it runs, so a WRITE retry resends the same
     * numbers.
     */
    private double linkageMax;
    private double linkageMin;
    private double sprayValue;

    /**
     * The same Parameter objects are reused for every write. writeParams only changes their value
     * before passing them to writeParameter.
     */
    private Parameter enableParam = new Parameter("FS_LIQ_ENABLE");
    private Parameter speedMaxParam = new Parameter("SPRAY_SPEED_MAX");
    private Parameter speedMinParam = new Parameter("SPRAY_SPEED_MIN");
    private Parameter volUnitParam = new Parameter("SPRAY_VOL_UNIT");
    private Parameter flowVelParam = new Parameter("SPRAY_FLOWVEL_EN");

    /**
     * Each flag is set when its parameter arrives in onParameterReceived and cleared by every
     * connected click, so a completion only counts replies to the current request.
     */
    private boolean enableLoaded;
    private boolean maxLoaded;
    private boolean minLoaded;
    private boolean volUnitLoaded;

    /**
     * Starts true and is set back to true by each click. The first completion check that passes
     * clears it, so the toast and the dialog dismissal happen at most once per request.
     */
    private boolean awaitingResult = true;
    /**
     * Set to READ or WRITE by the read and save buttons. retryRequest uses it to choose what to
     * resend, and the completion checks show the write toast only for WRITE.
     */
    public ERequestStates requestState = ERequestStates.IDLE;
    int retryCount = 0;
    /**
     * Holds at most one pending timeoutTask, because startTimeout always removes the previous one
     * before posting.
     */
    Handler timeoutHandler = new Handler();
    private final Runnable timeoutTask = new LiqPollTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_liq, container, false);
        drone6 = app.drone;
        bindViews(view);
        // Manual mode is shown by default until the SPRAY_FLOWVEL_EN reply picks the real layout.
        pumpLayout.setVisibility(View.VISIBLE);
        ksuLayout.setVisibility(View.GONE);
        // 查询模式
        drone6.parameters.requestParameter("SPRAY_FLOWVEL_EN");
        // Registers for onSpeed callbacks. onDestroy unregisters.
        app.setBatteryListener(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //当前页面显示的时候触发
        if (!hidden) {
            //添加回调
            drone6.parameters.requestParameter("SPRAY_FLOWVEL_EN");
            // onStop clears the listener, so it is restored here when the page is shown again,
            // together with a fresh mode query.
            drone6.parameters.listener = this;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //Register yourself for briteVel framework events
        drone6.parameters.listener = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        //Unregister yourself from briteVel framework events
        drone6.parameters.listener = null;
    }

    @Override
    public void onDestroy() {
        app.setBatteryListener(null);
        // Removes any pending timeout so the poll task cannot run against a destroyed fragment.
        cancelTimeout();
        super.onDestroy();
    }

    private void bindViews(View view) {
        statusText = (TextView) view.findViewById(R.id.tv_satus);
        calInput = (EditText) view.findViewById(R.id.etCal);
        calButton = (Button) view.findViewById(R.id.btn_cal);
        calButton.setOnClickListener(this);

        contentText = (TextView) view.findViewById(R.id.tvContentText);
        controlSwitch = (ToggleButton) view.findViewById(R.id.btnControlSwitch);
        sprayText = (TextView) view.findViewById(R.id.etSpray);
        pumpLayout = (LinearLayout) view.findViewById(R.id.ll_pump);
        ksuLayout = (LinearLayout) view.findViewById(R.id.ll_ksu);

        linkageMaxInput = (EditText) view.findViewById(R.id.etLinkageMax);
        linkageMinInput = (EditText) view.findViewById(R.id.etLinkageMin);
        warnGroup = (FlowRadioGroup) view.findViewById(R.id.rgLiqWarn);
        closeRadio = (RadioButton) view.findViewById(R.id.rb_close);
        returnRadio = (RadioButton) view.findViewById(R.id.rb_return);
        hangRadio = (RadioButton) view.findViewById(R.id.rb_hang);
        hangLandRadio = (RadioButton) view.findViewById(R.id.rb_hang_land);

        Button readButton = (Button) view.findViewById(R.id.btn_battery_read);
        saveButton = (Button) view.findViewById(R.id.btnSaveBattery);
        readButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        //add listener
        controlSwitch.setOnCheckedChangeListener(new LiqToggleListener(this));
        setHints();
    }

    /**
     * Maps the stored warning code to a radio button: 0 is close, 3 is return, 5 is hang and 7 is
     * hang-and-land. Any other value leaves the current selection unchanged.
     */
    private void selectWarnRadio(Parameter p) {
        int val = (int) p.value;
        if (val == 0)
            warnGroup.check(closeRadio.getId());
        else if (val == 3)
            warnGroup.check(returnRadio.getId());
        else if (val == 5)
            warnGroup.check(hangRadio.getId());
        else if (val == 7)
            warnGroup.check(hangLandRadio.getId());
    }

    /**
     * The hint ranges are the same limits that onClick enforces when saving and calibrating, so
     * the hints and the validation must be changed together.
     */
    private void setHints(){
        linkageMaxInput.setHint(UnitFormatter.formatSpeedRange(2d, 10d));
        linkageMinInput.setHint(UnitFormatter.formatSpeedRange(0.1d, 2d));
        sprayText.setHint(UnitFormatter.formatSprayRange(0.8d, 1.4d));
        calInput.setHint(UnitFormatter.formatFuelRange(5d, 100d));
    }

    /**
     * Resets the retry count and schedules the first poll one second after a read or write is
     * sent.
     */
    private void startTimeout() {
        cancelTimeout();
        retryCount = 0;
        timeoutHandler.postDelayed(timeoutTask, 1000);
    }

    private void cancelTimeout() {
        timeoutHandler.removeCallbacks(timeoutTask);
    }

    private void writeParams() {
        // The mode is taken from the label text that onParameterReceived last set, not from the
        // toggle: 1 if it shows the open string, otherwise 0.
        flowVelParam.value = contentText.getText().equals(getString(R.string.mu_control_open))?1:0;
        drone6.parameters.writeParameter(flowVelParam);
        int selectWarn = warnGroup.getCheckedRadioButtonId();
        // Same 0/3/5/7 mapping as selectWarnRadio. With no button checked, enableParam.value keeps its
        // previous value.
        if (selectWarn == closeRadio.getId())
            enableParam.value = 0;
        else if (selectWarn == returnRadio.getId())
            enableParam.value = 3;
        else if(selectWarn == hangRadio.getId())
            enableParam.value = 5;
        else if(selectWarn == hangLandRadio.getId())
            enableParam.value = 7;
        drone6.parameters.writeParameter(enableParam);
        // Only the values for the visible mode are written. With the flow layout visible but the
        // toggle off, neither branch runs and only the mode and the warning code are sent.
        if(controlSwitch.isChecked() && ksuLayout.getVisibility() == View.VISIBLE) {
            double spray = UnitFormatter.convertSprayUnit(sprayValue, false);
            volUnitParam.value = spray;
            drone6.parameters.writeParameter(volUnitParam);
        } else if(ksuLayout.getVisibility() == View.GONE) {
            double max = UnitFormatter.convertSpeed(linkageMax, false);
            double min = UnitFormatter.convertSpeed(linkageMin, false);
            // The drone stores speeds as hundredths: a converted speed of 5.0 is written as 500,
            // and the read path divides by 100 again.
            speedMaxParam.value = max*100;
            speedMinParam.value = min*100;
            drone6.parameters.writeParameter(speedMaxParam);
            drone6.parameters.writeParameter(speedMinParam);
        }
    }

    @Override
    public void onParameterList(List<Parameter> droneParameters) {
    }

    @Override
    public void onParameterReceived(Parameter p, int previousCount, int totalCount) {
        // The switch below compares the name as a String, so a null parameter must be dropped
        // before it.
        if (p == null) return;
        switch (p.name) {
            case "SPRAY_FLOWVEL_EN":
                // A value of 0 selects manual mode (pump layout, toggle off). Any other value
                // selects flow mode (the other layout, toggle on). This decides which completion
                // check below can pass.
                contentText.setText(getString(p.value == 0 ? R.string.mu_control_close : R.string.mu_control_open));
                if(p.value == 0) {
                    controlSwitch.setChecked(false);
                    pumpLayout.setVisibility(View.VISIBLE);
                    ksuLayout.setVisibility(View.GONE);
                } else {
                    controlSwitch.setChecked(true);
                    ksuLayout.setVisibility(View.VISIBLE);
                    pumpLayout.setVisibility(View.GONE);
                }
                break;
            case "FS_LIQ_ENABLE":
                selectWarnRadio(p);
                enableLoaded = true;
                break;
            case "SPRAY_SPEED_MAX":
                double max = UnitFormatter.convertSpeed(p.value, true);
                // The reverse of the write scaling: a raw 500 is converted for display, divided by
                // 100 and shown with two decimals in Locale.US, so the decimal separator is always
                // a dot.
                String sMax = String.format(Locale.US, "%.2f", max/100);
                linkageMaxInput.setText(sMax);
                maxLoaded = true;
                break;
            case "SPRAY_SPEED_MIN":
                double min = UnitFormatter.convertSpeed(p.value, true);
                String sMin = String.format(Locale.US, "%.2f", min/100);
                linkageMinInput.setText(sMin);
                minLoaded = true;
                break;
            case "SPRAY_VOL_UNIT":
                // The spray volume has no ×100 scaling, unlike the speeds. It is only
                // unit-converted and shown with two decimals.
                double spray = UnitFormatter.convertSprayUnit(p.value, true);
                String sSpray = String.format(Locale.US, "%.2f", spray);
                sprayText.setText(sSpray);
                volUnitLoaded = true;
                break;
        }
        //流速模式开启
        if(controlSwitch.isChecked() && ksuLayout.getVisibility() == View.VISIBLE
                && enableLoaded && awaitingResult
                && volUnitLoaded) {
            awaitingResult = false;
            if (requestState == ERequestStates.WRITE)
                Toast.makeText(getActivity(), getString(R.string.write), Toast.LENGTH_SHORT).show();
            cancelTimeout();
            dismissProgressDialog();
        }
        //人工模式开启
        if(ksuLayout.getVisibility() == View.GONE
                && enableLoaded
                && maxLoaded && minLoaded
                && awaitingResult) {
                awaitingResult = false;
            if (requestState == ERequestStates.WRITE)
                Toast.makeText(getActivity(), getString(R.string.write), Toast.LENGTH_SHORT).show();

            cancelTimeout();
            dismissProgressDialog();
        }
        // Passes whenever the warning code and both speeds have arrived, whatever the layout.
        // Because awaitingResult is cleared by whichever check passes first, at most one of the
        // three blocks acts on a given reply.
        if(enableLoaded && maxLoaded && minLoaded
                && awaitingResult) {
            awaitingResult = false;
            if(requestState == ERequestStates.WRITE)
                Toast.makeText(getActivity(), getString(R.string.write), Toast.LENGTH_SHORT).show();

            cancelTimeout();
            dismissProgressDialog();
        }
    }

    @Override
    public void onSpeed(short speed) {
        // onSpeed can be called before bindViews has run, so the label is checked for null first.
        if (statusText != null) {
            // Status codes 0 to 3 mean not started, started, success and failure. Code 1 also sets
            // the global liqStarted flag. Any other code leaves the text unchanged.
            if (speed == 0) {
                statusText.setText(getResources().getString(R.string.liq_status_no_start));
            } else if (speed == 1) {
                AppFlags.liqStarted = true;
                statusText.setText(getResources().getString(R.string.liq_status_start));
            } else if (speed == 2) {
                statusText.setText(getResources().getString(R.string.liq_status_success));
            } else if (speed == 3) {
                statusText.setText(getResources().getString(R.string.liq_status_failure));
            }
        }
    }

    public boolean retryRequest(int retryCount) {
        // With a count of 0 to 4 the request is resent and true is returned. From 5 on, a timeout
        // toast is shown, the dialog is closed and false is returned without sending anything.
        if (retryCount >= 5) {
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        }

        // READ repeats the same requests as the read button, chosen by the current layout. WRITE
        // calls writeParams again with the values cached by the last save.
        switch(requestState) {
            case READ:
                drone6.parameters.requestParameter("FS_LIQ_ENABLE");
                drone6.parameters.requestParameter("SPRAY_FLOWVEL_EN");
                //流量喷洒
                if(controlSwitch.isChecked() && ksuLayout.getVisibility() == View.VISIBLE) {
                    drone6.parameters.requestParameter("SPRAY_VOL_UNIT");
                    //人工喷洒：读取最大、最小速度
                } else if(ksuLayout.getVisibility() == View.GONE) {
                    drone6.parameters.requestParameter("SPRAY_SPEED_MAX");
                    // Blocks the calling thread for 30 ms between the two speed requests, just as
                    // the read button does.
                    SystemClock.sleep(30);
                    drone6.parameters.requestParameter("SPRAY_SPEED_MIN");
                }
                break;
            case WRITE:
                writeParams();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent without a link. Otherwise the flags are reset before the button is
        // identified, so even a failed validation leaves them cleared.
        if (drone6.mavLink.isConnected()) {
            drone6.parameters.listener = this;
            maxLoaded = false;
            minLoaded = false;
            volUnitLoaded = false;
            enableLoaded = false;
            awaitingResult = true;
            switch (v.getId()) {
                case R.id.btn_cal:
                    String calStr = calInput.getText().toString();
                    if(StringHelper.isEmpty(calStr)) {
                        Toast.makeText(getActivity(), getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                        return;
                    }
                    double fuelCel;
                    try {
                        fuelCel = Double.valueOf(calStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The allowed range of 5 to 100 is converted into display units so that it can
                    // be compared with what the user typed. The accepted value is then converted
                    // back before it is sent as a float. Calibration does not start the timeout or
                    // change requestState.
                    double fuelMin = UnitFormatter.convertFuel(5d, true);
                    double fuelMax = UnitFormatter.convertFuel(100d, true);
                    if (fuelCel >= fuelMin && fuelCel <= fuelMax) {
                        fuelCel = UnitFormatter.convertFuel(fuelCel, false);
                        drone6.t.a(drone6, (float) fuelCel);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                case R.id.btn_battery_read:
                    // The save button becomes visible only after a read has been started.
                    saveButton.setVisibility(View.VISIBLE);
                    requestState = ERequestStates.READ;
                    startTimeout();
                    showLoading();
                    drone6.parameters.requestParameter("FS_LIQ_ENABLE");
                    drone6.parameters.requestParameter("SPRAY_FLOWVEL_EN");
                    //流量喷洒
                    if(controlSwitch.isChecked() && ksuLayout.getVisibility() == View.VISIBLE) {
                        drone6.parameters.requestParameter("SPRAY_VOL_UNIT");
                    //人工喷洒：读取最大、最小速度
                    } else if(ksuLayout.getVisibility() == View.GONE) {
                        drone6.parameters.requestParameter("SPRAY_SPEED_MAX");
                        SystemClock.sleep(30);
                        drone6.parameters.requestParameter("SPRAY_SPEED_MIN");
                    }
                    break;
                case R.id.btnSaveBattery:
                    //流速喷洒
                    if(controlSwitch.isChecked() && ksuLayout.getVisibility() == View.VISIBLE) {
                        String c = sprayText.getText().toString();
                        if(StringHelper.isEmpty(c)) {
                            Toast.makeText(getActivity(), getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            sprayValue = Double.valueOf(c);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A spray volume outside 0.8 to 1.4 (after display conversion) clears the
                        // field and aborts the save, so sprayValue may keep an out-of-range number
                        // that is never written.
                        double min = UnitFormatter.convertSprayUnit(0.8, true);
                        double max = UnitFormatter.convertSprayUnit(1.4, true);
                        if (sprayValue < min || sprayValue > max)
                            sprayText.setText("");
                        if (sprayValue < min || sprayValue > max) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                            return;
                        }
                    //人工喷洒
                    } else if(ksuLayout.getVisibility() == View.GONE) {
                        String max = linkageMaxInput.getText().toString();
                        String min = linkageMinInput.getText().toString();
                        if (StringHelper.isEmpty(max) || StringHelper.isEmpty(min))  {
                            Toast.makeText(getActivity(), getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            linkageMax = Double.valueOf(max);
                            linkageMin = Double.valueOf(min);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The minimum speed must lie in 0.1 to 2 and the maximum in 2 to 10, after
                        // display conversion. Both may equal 2. For example, a minimum of 2.5
                        // clears only the minimum field, and the save is aborted.
                        double minLimit = UnitFormatter.convertSpeed(0.1, true);
                        double normalLimit = UnitFormatter.convertSpeed(2, true);
                        double maxLimit = UnitFormatter.convertSpeed(10, true);
                        if(linkageMin < minLimit || linkageMin > normalLimit) linkageMinInput.setText("");
                        if(linkageMax < normalLimit || linkageMax > maxLimit) linkageMaxInput.setText("");
                        if(linkageMin < minLimit || linkageMin > normalLimit
                                || linkageMax < normalLimit || linkageMax > maxLimit) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Reached only after the checks for the visible mode pass. The state and the
                    // timer are set before writing, so replies that arrive during writeParams are
                    // already counted for this request.
                    requestState = ERequestStates.WRITE;
                    startTimeout();
                    showLoading();
                    writeParams();
                    break;
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.flight), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The state of the last read or write started by the buttons. IDLE is only the initial value.
     */
    enum ERequestStates{
        READ, WRITE, IDLE
    }
}
