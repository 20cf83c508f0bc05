/*
 * Edits six drone parameters: loiter speed, return altitude, AB distance, AB speed, mission speed
 * and a two-state WPNAV_ENABLE_U flag. Read sends six requests, and each reply reaches
 * onParameterReceived, which divides the value by 100 into an edit field and sets a received flag.
 * Once all six flags are set, the progress dialog is dismissed and the timeout is cancelled. Save
 * validates the fields, multiplies each by 100 and writes them, then waits on the same six flags.
 * A Handler-posted timeout runs alongside each request, and sendRequest can replay the request up
 * to five tries, using requestState to choose between read and write. Replies only arrive while
 * this fragment holds the drone's single parameters listener slot.
 */
package com.calmevel.android.swellpro.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ParameterFragment extends BaseFragment implements Button.OnClickListener, DroneEventListener {
    private Drone drone;
    private EditText speedEdit,missionSpeedEdit;
    private EditText backHeightEdit;
    private EditText abDistanceEdit,abSpeedEdit;
    private Button saveButton;
    private ToggleButton abToggle;
    /**
     * True until the first complete set of six replies after a click. It lets that completion
     * dismiss the dialog once; later replies only refresh the fields.
     */
    private boolean firstLoad = true;
    /**
     * Reused for each write; writeParameters overwrites each value from the edit fields.
     */
    private Parameter loiterSpeedParam=new Parameter("WPNAV_LOIT_SPEED");
    private Parameter rtlAltParam=new Parameter("RTL_ALT");
    private Parameter abDistanceParam=new Parameter("ABPOINT_DIS");
    private Parameter abSpeedParam=new Parameter("ABPOINT_SPEED");
    private Parameter wpnavEnableParam=new Parameter("WPNAV_ENABLE_U");
    private Parameter autoSpeedParam=new Parameter("AUTO_SPEED");

    /**
     * Holds the text for the WPNAV_ENABLE_U state. writeParameters reads the flag back from this
     * text rather than from abToggle.
     */
    TextView sensitityText;

    /**
     * Parses each field, scales it by 100 and writes it, so 5.5 in the speed field is written as
     * 550. Double.valueOf throws NumberFormatException on blank or non-numeric text, so callers
     * validate first, as onClick does.
     */
    private void writeParameters() {
        double speed=Double.valueOf(speedEdit.getText().toString());
        loiterSpeedParam.value=(double)(speed*100);
        drone.parameters.writeParameter(loiterSpeedParam);

        double backHeight=Double.valueOf(backHeightEdit.getText().toString());
        rtlAltParam.value=(double)(backHeight*100);
        drone.parameters.writeParameter(rtlAltParam);

        double abDistance=Double.valueOf(abDistanceEdit.getText().toString());
        abDistanceParam.value=(double)(abDistance*100);
        drone.parameters.writeParameter(abDistanceParam);

        double abSpeed=Double.valueOf(abSpeedEdit.getText().toString());
        abSpeedParam.value=(double)(abSpeed*100);
        drone.parameters.writeParameter(abSpeedParam);

        double autoSpeed=Double.valueOf(missionSpeedEdit.getText().toString());
        autoSpeedParam.value=(double)(autoSpeed*100);
        drone.parameters.writeParameter(autoSpeedParam);

        // Written as 1 only when the label equals the left_shift string, otherwise 0. This mirrors
        // how onParameterReceived sets the label from the value.
        int mode=sensitityText.getText().equals(getString(R.string.left_shift))?1:0;
        wpnavEnableParam.value=mode;
        drone.parameters.writeParameter(wpnavEnableParam);
    }
    /**
     * One flag per parameter. Each click clears them, each reply sets its own flag, and completion
     * needs all six.
     */
    private boolean receivedLoiterSpeed;
    private boolean receivedRtlAlt;
    private boolean receivedAbDistance;
    private boolean receivedAbSpeed;
    private boolean receivedAutoSpeed;
    private boolean receivedWpnavEnable;
    /**
     * Tells sendRequest whether a retry should rewrite or re-request. It starts as IDLE, and in
     * that state sendRequest sends nothing.
     */
    public ERequestStates requestState = ERequestStates.IDLE;
    /**
     * Removes any pending timeout first so at most one is queued, resets the retry count, and
     * schedules timeoutRunnable one second later.
     */
    private void startTimeout() {
        cancelTimeout();
        timeoutCount = 0;
        handler.postDelayed(timeoutRunnable, 1000);
    }
    private void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onParameterList(List<Parameter> parameters) {

    }
    /**
     * Each value is divided by 100 and formatted with two decimals using Locale.US symbols. For
     * example, 550 shows as 5.50, with a point that Double.valueOf can parse back when saving.
     */
    @Override
    public void onParameterReceived(Parameter parameter, int index, int count) {
        if (parameter == null)
            return ;

        switch (parameter.name) {
            case "WPNAV_LOIT_SPEED":
                double Loiter_Speed=parameter.value;

                DecimalFormat speed=new   java.text.DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                speedEdit.setText(speed.format(Loiter_Speed/100));
                receivedLoiterSpeed = true;
                break;
            case "RTL_ALT":
                DecimalFormat backHeight=new   java.text.DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                backHeightEdit.setText(backHeight.format(parameter.value/100));
                receivedRtlAlt = true;
                break;
            case "ABPOINT_DIS":
                DecimalFormat ABD=new java.text.DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                abDistanceEdit.setText(ABD.format(parameter.value/100));
                receivedAbDistance = true;
                break;
            case "ABPOINT_SPEED":
                DecimalFormat ABS=new java.text.DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                abSpeedEdit.setText(ABS.format(parameter.value/100));
                receivedAbSpeed = true;
                break;
            case "AUTO_SPEED":
                DecimalFormat auto_Speed=new   java.text.DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                missionSpeedEdit.setText(auto_Speed.format(parameter.value/100));
                receivedAutoSpeed = true;
                break;
            // Values other than 0 and 1 set the label to right_shift but leave the toggle
            // unchanged.
            case "WPNAV_ENABLE_U":
                sensitityText.setText(parameter.value==1?getString(R.string.left_shift):getString(R.string.right_shift));

                if (parameter.value == 1)
                    abToggle.setChecked(true);
                else if (parameter.value == 0)
                    abToggle.setChecked(false);

                receivedWpnavEnable = true;
                break;
            default:
                break;
        }

        // Fires when the last of the six replies arrives, in any order. The toast appears only for
        // a write, and the dialog and timeout are cleared once per click because firstLoad then
        // becomes false.
        if (receivedLoiterSpeed&&receivedRtlAlt&&receivedAbDistance&&receivedAbSpeed&&receivedAutoSpeed&&receivedWpnavEnable) {
            if (firstLoad) {
                firstLoad = false;
                if (requestState== ERequestStates.WRITE)
                    Toast.makeText(getActivity(),getString(R.string.write),Toast.LENGTH_SHORT).show();
                cancelTimeout();
                dismissProgressDialog();
            }
        }
    }

    /**
     * startTimeout resets timeoutCount. The Handler is bound to the looper of the thread that
     * creates the fragment.
     */
    int timeoutCount = 0;
    Handler handler = new Handler();
    private final Runnable timeoutRunnable = new TimeoutRunnable(this);
    // resends the pending request; gives up after five attempts
    public boolean sendRequest(int retryCount) {
        if (retryCount >= 5) {
            Toast.makeText(getActivity(),getString(R.string.timeout),Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        } else {
            switch (requestState) {
                case WRITE:
                    writeParameters();
                    break;
                case READ:
                    drone.parameters.requestParameter("WPNAV_LOIT_SPEED");
                    // The requests are spaced 30 ms apart, which blocks the calling thread for
                    // about 150 ms in total.
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("RTL_ALT");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("ABPOINT_DIS");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("ABPOINT_SPEED");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("AUTO_SPEED");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("WPNAV_ENABLE_U");
                    break;
                default:

                    break;
            }
        }

        return true;
    }

    /**
     * Requires a ready drone. It then takes the listener slot and clears all six received flags
     * and firstLoad, so completion waits for fresh replies to this click.
     */
    @Override
    public void onClick(View view) {
        if (drone.state.isReady()){
            drone.parameters.listener = this;
        }else{
            Toast.makeText(getActivity(),getString(R.string.flight),Toast.LENGTH_LONG).show();
            return;
        }
        receivedWpnavEnable = false;
        receivedAutoSpeed = false;
        receivedAbSpeed = false;
        receivedAbDistance = false;
        receivedRtlAlt = false;
        receivedLoiterSpeed = false;
        firstLoad = true;
        switch (view.getId()){
            case R.id.btnSaveCtl:
                String speed= speedEdit.getText().toString();
                String backHeight = backHeightEdit.getText().toString();
                String abDistance = abDistanceEdit.getText().toString();
                String abSpeed = abSpeedEdit.getText().toString();
                String autoSpeed=missionSpeedEdit.getText().toString();
                // Any blank numeric field stops the save with a not_empty toast; the
                // WPNAV_ENABLE_U label is not checked here.
                if (!MiscUtils.isBlank(autoSpeed)&&!MiscUtils.isBlank(speed)&&!MiscUtils.isBlank(abSpeed)&&!MiscUtils.isBlank(abDistance)&&!MiscUtils.isBlank(backHeight)) {
                    try {
                    double speedJudge=Double.valueOf(speed);
                    double backHeightJudge=Double.valueOf(backHeight);
                    double abDistanceJudge=Double.valueOf(abDistance);
                    double abSpeedJudge=Double.valueOf(abSpeed);
                    double autoSpeedJudge=Double.valueOf(autoSpeed);
                    // Each out-of-range field is cleared so the user sees which one failed. The
                    // allowed ranges, bounds included, are 2..10 for loiter, AB and mission speed,
                    // 0..100 for return height and 2..20 for AB distance. For example, a speed of
                    // 12 clears the speed field and blocks the write.
                    if (speedJudge < 2 || speedJudge > 10)
                        speedEdit.setText("");
                    if (backHeightJudge < 0 || backHeightJudge > 100)
                        backHeightEdit.setText("");
                    if (abDistanceJudge < 2 || abDistanceJudge> 20)
                        abDistanceEdit.setText("");
                    if (abSpeedJudge < 2 || abSpeedJudge> 10)
                        abSpeedEdit.setText("");
                    if (autoSpeedJudge < 2 || autoSpeedJudge> 10)
                        missionSpeedEdit.setText("");
                    // Writes only when every value is in range. AppConfig.paramWriteCount is reset
                    // and the timeout is started before writing.
                    if (!(speedJudge <2 ||speedJudge >10||(backHeightJudge <0 || backHeightJudge> 100)
                            ||(abDistanceJudge < 2 || abDistanceJudge> 20)
                            ||(abSpeedJudge < 2 || abSpeedJudge> 10)||(autoSpeedJudge < 2 || autoSpeedJudge> 10))) {
                        requestState = ERequestStates.WRITE;
                        AppConfig.paramWriteCount = 0;
                        startTimeout();
                        showLoading();
                        writeParameters();
                    } else {
                        Toast.makeText(getActivity(),getString(R.string.content4),Toast.LENGTH_LONG).show();
                    }
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),getString(R.string.content4),Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getActivity(),getString(R.string.not_empty),Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnRead:
                // Reading reveals the save button, which stays hidden from onCreateView until the
                // first read.
                saveButton.setVisibility(View.VISIBLE);
                requestState = ERequestStates.READ;
                // requestState and the shared AppConfig flag are set before the requests go out,
                // so a replay from sendRequest repeats the read.
                AppConfig.paramReadPending = true;
                showLoading();
                startTimeout();
                drone.parameters.requestParameter("WPNAV_LOIT_SPEED");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("RTL_ALT");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("ABPOINT_DIS");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("ABPOINT_SPEED");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("AUTO_SPEED");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("WPNAV_ENABLE_U");
                break;
            default:

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null root, so the layout parameters on the XML root are not resolved
        // against any parent.
        View view = inflater.inflate(R.layout.dialog_parameter, null);
        drone = ((BriteVelApp) getActivity().getApplication()).drone;

        speedEdit = (EditText) view.findViewById(R.id.et_speed);
        missionSpeedEdit= (EditText) view.findViewById(R.id.et_missionspeed);
        backHeightEdit = (EditText) view.findViewById(R.id.et_back_height);
        abDistanceEdit = (EditText) view.findViewById(R.id.etAb);
        abSpeedEdit = (EditText) view.findViewById(R.id.etAbSpeed);
        abToggle = (ToggleButton) view.findViewById(R.id.btnAb);
        sensitityText=(TextView)view.findViewById(R.id.tvSensitity);
        abToggle.setOnCheckedChangeListener(new CheckedChangeListener(this));
        Button readButton = (Button) view.findViewById(R.id.btnRead);
        readButton.setOnClickListener(this);
        saveButton = (Button) view.findViewById(R.id.btnSaveCtl);
        saveButton.setOnClickListener(this);
        saveButton.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            drone.parameters.listener = this;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Takes the shared drone.parameters.listener slot on start, the same slot the other fragments
     * in this package assign; onStop gives it up.
     */
    @Override
    public void onStart() {
        super.onStart();

        drone.parameters.listener = this;
    }

    /**
     * Clearing the slot stops parameter replies from reaching this fragment while it is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();

        drone.parameters.listener = null;
    }


}
