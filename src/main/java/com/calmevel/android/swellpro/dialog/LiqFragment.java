package com.calmevel.android.swellpro.dialog;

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
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import org.britevel.core.parameters.Parameter;

/**
 * Reads and writes three drone parameters for liquid handling: FS_LIQ_ENABLE, an action code shown
 * as four radio buttons, and SPRAY_SPEED_MAX and SPRAY_SPEED_MIN, stored as the on-screen number
 * times 100. The read and save buttons start a request round: the three received-flags are reset,
 * requestState is set, a retry timer is started, and the requests or writes are sent.
 * onParameterReceived fills the views and sets a flag for each name. When all three flags are set,
 * it ends the round by stopping the timer and closing the loading dialog. sendPendingRequests
 * re-sends according to requestState and reports a timeout at a count of 5.
 */
public class LiqFragment extends BaseFragment implements View.OnClickListener, org.britevel.core.drone.DroneEventListener {
    private org.britevel.core.drone.Drone drone;
    private TextView currentPerText;
    /**
     * Set per name in onParameterReceived and reset at the start of each round; the round ends
     * only when all three are true.
     */
    private boolean liqEnableReceived, maxReceived, minReceived;
    private org.britevel.core.parameters.Parameter liqEnableParam = new org.britevel.core.parameters.Parameter("FS_LIQ_ENABLE");
    private org.britevel.core.parameters.Parameter sprayMaxParam = new org.britevel.core.parameters.Parameter("SPRAY_SPEED_MAX");
    private org.britevel.core.parameters.Parameter sprayMinParam = new org.britevel.core.parameters.Parameter("SPRAY_SPEED_MIN");
    /**
     * Ensures the completion step runs only once per round, even if more parameters arrive
     * afterwards.
     */
    private boolean awaitingResult = true;
    private EditText maxEdit, minEdit;
    private RadioButton closeRadio, returnRadio, hangRadio, hangLandRadio;
    private FlowRadioGroup warnGroup;
    public ERequestStates requestState = ERequestStates.IDLE;
    private Button saveButton;
    private DroneHolder configManager;

    private void bindViews(View view) {
        currentPerText = view.findViewById(R.id.tv_current_per);
        // 阈值控制
        maxEdit = view.findViewById(R.id.etLinkageMax);
        minEdit = view.findViewById(R.id.etLinkageMin);

        warnGroup = view.findViewById(R.id.rgLiqWarn);
        closeRadio = view.findViewById(R.id.rb_close);
        returnRadio = view.findViewById(R.id.rb_return);
        hangRadio = view.findViewById(R.id.rb_hang);
        hangLandRadio = view.findViewById(R.id.rb_hang_land);

        Button readButton = view.findViewById(R.id.btn_battery_read);
        saveButton = view.findViewById(R.id.btnSaveBattery);
        readButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }

    /**
     * Codes 0, 3, 5 and 7 map to close, return, hang and hang-land; any other code leaves the
     * current selection unchanged.
     */
    private void checkWarnRadio(org.britevel.core.parameters.Parameter parameter) {
        int res = (int) parameter.value;

        if (res == 0) {
            this.warnGroup.check(this.closeRadio.getId());
        } else if (res == 3) {
            this.warnGroup.check(this.returnRadio.getId());
        } else if (res == 5) {
            this.warnGroup.check(this.hangRadio.getId());
        } else if (res == 7) {
            this.warnGroup.check(this.hangLandRadio.getId());
        }

    }

    /**
     * Also called again from sendPendingRequests on each retry, so it rereads the edit fields
     * every time. For example, "2.50" is written as 250.0.
     */
    private void writeParams() {
        if (this.sprayMaxParam != null) {
            this.sprayMaxParam.value = Double.valueOf(this.maxEdit.getText().toString()) * 100;
            this.drone.parameters.writeParameter(this.sprayMaxParam);
        }
        if (this.sprayMinParam != null) {
            this.sprayMinParam.value = Double.valueOf(this.minEdit.getText().toString()) * 100;
            this.drone.parameters.writeParameter(this.sprayMinParam);
        }

        // If no radio is checked, the ids below don't match and liqEnableParam is written with
        // whatever value it last held.
        int id = this.warnGroup.getCheckedRadioButtonId();
        if (id == this.closeRadio.getId()) {
            this.liqEnableParam.value = 0.0D;
        } else if (id == this.returnRadio.getId()) {
            this.liqEnableParam.value = 3.0D;
        } else if (id == this.hangRadio.getId()) {
            this.liqEnableParam.value = 5.0D;
        } else if (id == this.hangLandRadio.getId()) {
            this.liqEnableParam.value = 7.0D;
        }

        this.drone.parameters.writeParameter(this.liqEnableParam);

    }

    int retryCount = 0;
    Handler handler = new Handler();
    private final Runnable timeoutRunnable = new LiqRefreshRunnable(this);

    /**
     * Clears any queued timeout and the retry count, then schedules the first check 1000 ms later.
     */
    private void restartTimer() {
        stopTimer();
        retryCount = 0;
        handler.postDelayed(timeoutRunnable, 1000);
    }

    private void stopTimer() {
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onParameterList(List<Parameter> list) {

    }

    @Override
    public void onParameterReceived(Parameter parameter, int i, int i1) {
        if (parameter != null) {
            switch (parameter.name) {
                case "FS_LIQ_ENABLE":
                    checkWarnRadio(parameter);
                    liqEnableReceived = true;
                    break;
                case "SPRAY_SPEED_MAX":
                    // US symbols force a '.' decimal separator, so the text can be parsed back by
                    // Double.valueOf on save; for example, 250 shows as "2.50".
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    maxEdit.setText(decimalFormat.format(parameter.value / 100));
                    maxReceived = true;
                    break;
                case "SPRAY_SPEED_MIN":
                    DecimalFormat deminfo = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    minEdit.setText(deminfo.format(parameter.value / 100));
                    minReceived = true;
                    break;
                default:
                    break;
            }

            if (liqEnableReceived && maxReceived && minReceived) {
                if (this.awaitingResult) {
                    this.awaitingResult = false;
                    // Only a write round shows the success toast; a read round just closes the
                    // loading dialog.
                    if (requestState == ERequestStates.WRITE) {
                        Toast.makeText(this.getActivity(), this.getString(R.string.write), Toast.LENGTH_SHORT).show();
                    }

                    this.stopTimer();
                    this.dismissProgressDialog();
                }

            }
        }

    }

    // Re-sends the current read or write request; gives up after five attempts.
    public boolean sendPendingRequests(int stateSequence) {
        boolean needRefresh = true;
        if (stateSequence >= 5) {
            Toast.makeText(this.getActivity(), this.getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            needRefresh = false;
            this.dismissProgressDialog();
        } else {
            // IDLE has no case, so nothing is resent if no round has been started.
            switch (requestState) {
                case READ:
                    this.drone.parameters.requestParameter("FS_LIQ_ENABLE");
                    SystemClock.sleep(30);
                    this.drone.parameters.requestParameter("SPRAY_SPEED_MAX");
                    SystemClock.sleep(30);
                    this.drone.parameters.requestParameter("SPRAY_SPEED_MIN");
                    break;
                case WRITE:
                    writeParams();
                    break;
            }
        }

        return needRefresh;
    }

    @Override
    public void onClick(View view) {
        if (this.drone.mavLink.isConnected()) {
            this.drone.parameters.listener = this;
            // The flags are reset for both buttons, so the round waits for three fresh answers
            // rather than ones from an earlier round.
            this.maxReceived = this.minReceived = this.liqEnableReceived = false;
            this.awaitingResult = true;
            switch (view.getId()) {
                case R.id.btn_battery_read:
                    this.saveButton.setVisibility(View.VISIBLE);
                    requestState = ERequestStates.READ;
                    restartTimer();
                    showLoading();
                    this.drone.parameters.requestParameter("FS_LIQ_ENABLE");
                    SystemClock.sleep(30);
                    this.drone.parameters.requestParameter("SPRAY_SPEED_MAX");
                    SystemClock.sleep(30);
                    this.drone.parameters.requestParameter("SPRAY_SPEED_MIN");
                    break;
                case R.id.btnSaveBattery:
                    // min holds the max field's text and linkage holds the min field's text; the
                    // ranges below follow that pairing: max 2 to 10, min 0.1 to 2.
                    String min = this.maxEdit.getText().toString();
                    String linkage = this.minEdit.getText().toString();
                    if (!MiscUtils.isBlank(min) && !MiscUtils.isBlank(linkage)) {

                        double er;
                        double ep;
                        try {
                            er = Double.valueOf(min);
                            ep = Double.valueOf(linkage);
                        } catch (NumberFormatException e) {
                            Toast.makeText(this.getActivity(), this.getString(R.string.content4), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only the out-of-range field is cleared. For example, max 12 with min 0.5
                        // clears the max field, shows content4 and writes nothing.
                        if (ep < 0.1 || ep > 2) {
                            this.minEdit.setText("");
                        }
                        if (er < 2 || er > 10) {
                            this.maxEdit.setText("");
                        }
                        if (ep < 0.1 || ep > 2 || er < 2 || er > 10) {
                            Toast.makeText(this.getActivity(), this.getString(R.string.content4), Toast.LENGTH_LONG).show();
                            return;
                        }
                        AppConfig.writeCounter = 0;
                        // requestState is set before restartTimer, so any retry resends the write
                        // and not a read.
                        requestState = ERequestStates.WRITE;
                        restartTimer();
                        showLoading();
                        writeParams();
                    } else {
                        Toast.makeText(this.getActivity(), this.getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                    }
            }
        } else {
            Toast.makeText(this.getActivity(), this.getString(R.string.flight), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_liq, container, false);
        this.drone = ((BriteVelApp) getActivity().getApplication()).drone;
        this.configManager = DroneHolder.getInstance();
        bindViews(view);
        return view;
    }

    enum ERequestStates {
        READ,
        WRITE,
        IDLE,
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Takes back the shared parameter listener slot, which other fragments may have
            // claimed while this one was hidden.
            this.drone.parameters.listener = this;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.drone.parameters.listener = this;
    }


    @Override
    public void onStop() {
        super.onStop();
        this.drone.parameters.listener = null;
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeout so that no retry touches this fragment after it is
        // destroyed.
        stopTimer();
        super.onDestroy();
    }


}
