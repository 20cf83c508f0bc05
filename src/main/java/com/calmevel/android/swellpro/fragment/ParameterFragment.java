/*
 * Lets the user read and write six flight-controller parameters (loiter speed, return altitude, AB
 * point distance and speed, auto mission speed and a left/right shift setting) through editable
 * fields. A button press registers the fragment as the drone's parameter listener, clears the six
 * received flags and sends read requests or writes. Each echoed parameter fills its field and sets
 * its flag. When all six flags are set, the round ends: the pending timeout task is removed and
 * the progress dialog closes. Until then, timeoutTask on the handler can call pollRequest, which
 * resends the current request until its retry count reaches five.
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.UnitFormatter;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.util.List;
import java.util.Locale;

public class ParameterFragment extends BaseFragment implements DroneEventListener, View.OnClickListener{

    /**
     * Taken from the app in onCreateView; every read and write goes through its parameters object.
     */
    private Drone drone7;
    /**
     * Guards the completion step in onParameterReceived so it runs once per round; onClick sets it
     * back to true before each read or write.
     */
    private boolean waitingForLoad = true;
    /**
     * Chooses what pollRequest resends: READ repeats the six requests, WRITE repeats writeParams,
     * IDLE sends nothing.
     */
    enum ERequestStates{READ,WRITE,IDLE}
    private EditText speedText, backHeightText,abDistanceText,abSpeedText,missionSpeedText;
    private ToggleButton abToggle;
    private Button saveButton;
    TextView sensitivityText;

    /**
     * One flag per parameter, cleared in onClick and set when that parameter arrives; a round
     * completes only when all six are true.
     */
    private boolean speedReceived;
    private boolean backHeightReceived;
    private boolean abDistanceReceived;
    private boolean abSpeedReceived;
    private boolean missionSpeedReceived;
    private boolean toggleReceived;


    /**
     * These objects are reused for every write; only their value field is changed before each
     * writeParameter call.
     */
    private Parameter loitSpeedParam = new Parameter("WPNAV_LOIT_SPEED");
    private Parameter rtlAltParam = new Parameter("RTL_ALT");
    private Parameter abPointDisParam = new Parameter("ABPOINT_DIS");
    private Parameter abPointSpeedParam = new Parameter("ABPOINT_SPEED");
    /**
     * Holds the shift choice: 1 when the label shows the left_shift string, 0 otherwise.
     */
    private Parameter abSwitchParam = new Parameter("WPNAV_ENABLE_U");
    private Parameter autoSpeedParam = new Parameter("AUTO_SPEED");

    public ERequestStates requestState = ERequestStates.IDLE;

    //超时处理
    int retryCount = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * timeoutTask runs on that thread.
     */
    Handler handler = new Handler();

    /**
     * The base-unit ranges here (speed 2–8, return height 0–100, AB distance 2–20) match the
     * bounds onClick checks before a write.
     */
    private void setHints() {
        // Hints for the text inputs
        speedText.setHint(UnitFormatter.formatSpeedRange(2,8));
        abSpeedText.setHint(UnitFormatter.formatSpeedRange(2,8));
        missionSpeedText.setHint(UnitFormatter.formatSpeedRange(2,8));
        backHeightText.setHint(UnitFormatter.formatAltitudeRange(0,100));
        abDistanceText.setHint(UnitFormatter.formatAltitudeRange(2,20));
    }

    /**
     * Posted by startTimeout and removed by stopTimeout; it is created with a reference to this
     * fragment.
     */
    private final Runnable timeoutTask = new ParameterPollTask(this);




    /**
     * Removes any queued copy first so at most one timeout task is pending, resets the retry
     * count, then schedules the first run one second later.
     */
    private void startTimeout() {
        stopTimeout();
        retryCount = 0;
        handler.postDelayed(timeoutTask,1000);
    }

    private void stopTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * 写飞控参数
     */
    private void writeParams() {
        //将速度控量存起来
        double txt1 = Double.valueOf(speedText.getText().toString());
        // Each field is parsed, converted from display units to base units (false flag), then
        // multiplied by 100; e.g. if the conversion returns 5, the parameter is written as 500.
        // Double.valueOf throws NumberFormatException on text that is not a number, and onClick
        // checks the fields before the first call.
        double speed = UnitFormatter.convertSpeed(txt1,false);
        loitSpeedParam.value = speed * 100;
        drone7.parameters.writeParameter(loitSpeedParam);


        //RTL_ALT
        double txt2 = Double.valueOf(backHeightText.getText().toString());
        double alt = UnitFormatter.convertAltitude(txt2,false);
        rtlAltParam.value = alt * 100;
        drone7.parameters.writeParameter(rtlAltParam);


        //AB点距离
        double ab = Double.valueOf(abDistanceText.getText().toString());
        double abLength = UnitFormatter.convertAltitude(ab,false);
        abPointDisParam.value = abLength * 100;
        drone7.parameters.writeParameter(abPointDisParam);

        double ab2 = Double.valueOf(abSpeedText.getText().toString());
        double abSpeed = UnitFormatter.convertSpeed(ab2,false);
        abPointSpeedParam.value = abSpeed * 100;
        drone7.parameters.writeParameter(abPointSpeedParam);

        //自动任务巡航速度
        double mSpeed = Double.valueOf(missionSpeedText.getText().toString());
        double missionSpeed = UnitFormatter.convertSpeed(mSpeed,false);
        autoSpeedParam.value = missionSpeed * 100;
        drone7.parameters.writeParameter(autoSpeedParam);

        //最后存灵敏度
        abSwitchParam.value = sensitivityText.getText().equals(getString(R.string.left_shift))?1:0;
        // The value above is 1 only when the label's text equals the left_shift string, which is
        // the same rule onParameterReceived uses to set that label.
        drone7.parameters.writeParameter(abSwitchParam);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The drone reference is read here, so the lifecycle callbacks that use drone7 rely on
        // onCreateView having run first.
        final View view = inflater.inflate(R.layout.dialog_parameter, container, false);
        //获取planner
        drone7 = this.app.drone;



        speedText = (EditText) view.findViewById(R.id.et_speed);
        missionSpeedText = (EditText) view.findViewById(R.id.et_missionspeed);
        backHeightText = (EditText) view.findViewById(R.id.et_back_height);
        abDistanceText = (EditText) view.findViewById(R.id.etAb);
        abSpeedText = (EditText) view.findViewById(R.id.etAbSpeed);
        abToggle = (ToggleButton) view.findViewById(R.id.btnAb);
        sensitivityText = (TextView)view.findViewById(R.id.tvSensitity);

        abToggle.setOnCheckedChangeListener(new ParameterShiftListener(this));

        //添加按钮监听器
        Button readButton = (Button) view.findViewById(R.id.btnRead);
        readButton.setOnClickListener(this);
        saveButton = (Button) view.findViewById(R.id.btnSaveCtl);
        saveButton.setOnClickListener(this);
        // The save button stays hidden until a read is started, so a write can only be started
        // after a read has been requested.
        saveButton.setVisibility(View.GONE);

        setHints();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The parameter listener is a single field, so only the last fragment to assign it
            // gets replies; showing this fragment takes the slot back.
            drone7.parameters.listener = this;
        }
    }

    @Override
    public void onParameterReceived(Parameter parameter, int i, int i1) {
        if (parameter != null){
            String name = parameter.name;
            // Names not listed below keep num at -1, so neither switch matches and only the
            // completion check runs.
            int num = -1;
            switch(name){
                case "WPNAV_LOIT_SPEED":
                    num = 0;
                    break;
                case "RTL_ALT":
                    num = 1;
                    break;
                case "ABPOINT_DIS":
                    num = 2;
                    break;
                case "ABPOINT_SPEED":
                    num = 3;
                    break;
                case "AUTO_SPEED":
                    num = 4;
                    break;
                case "WPNAV_ENABLE_U":
                    num = 5;
                    break;
            }
            switch(num){
                case 0:
                    // Reverses writeParams: convert to display units, divide by 100, and show two
                    // decimals. For example, 500 becomes 5.00 if the conversion leaves it
                    // unchanged. Locale.US forces a '.' decimal point, which Double.valueOf can
                    // parse back.
                    double txt1 = UnitFormatter.convertSpeed(parameter.value,true);
                    String template = "%.2f";
                    String string = String.format(Locale.US,template,txt1/100);
                    speedText.setText(string);
                    speedReceived = true;
                    break;
                case 1:
                    double txt2 = UnitFormatter.convertAltitude(parameter.value, true);
                    String template2 = "%.2f";
                    String string2 = String.format(Locale.US,template2,txt2/100);

                    backHeightText.setText(string2);
                    backHeightReceived = true;
                    break;
                case 2:
                    double txt3 = UnitFormatter.convertAltitude(parameter.value, true);
                    String template3 = "%.2f";
                    String string3 = String.format(Locale.US,template3,txt3/100);
                    abDistanceText.setText(string3);
                    abDistanceReceived = true;
                    break;
                case 3:
                    double txt4 = UnitFormatter.convertSpeed(parameter.value,true);
                    String template4 = "%.2f";
                    String string4 = String.format(Locale.US,template4,txt4/100);
                    abSpeedText.setText(string4);
                    abSpeedReceived = true;
                    break;
                case 4:
                    double txt5 = UnitFormatter.convertSpeed(parameter.value,true);
                    String template5 = "%.2f";
                    String string5 = String.format(Locale.US,template5,txt5/100);
                    missionSpeedText.setText(string5);
                    missionSpeedReceived = true;
                    break;
                case 5:
                    // The label shows left_shift only for exactly 1. The toggle changes only for
                    // 1.0 or 0.0, so any other value shows right_shift and leaves the toggle as it
                    // was.
                    sensitivityText.setText(getString(parameter.value == 1?R.string.left_shift:R.string.right_shift));
                    if(parameter.value == 1.0){
                        abToggle.setChecked(true);
                    }else if(parameter.value == 0.0){
                        abToggle.setChecked(false);
                    }
                    toggleReceived = true;
                    break;
            }

            // Writes are confirmed the same way as reads, by all six names arriving after the
            // flags were cleared.
            if(speedReceived && backHeightReceived && abDistanceReceived
                    && abSpeedReceived && missionSpeedReceived && toggleReceived) {
                if (waitingForLoad) {
                    waitingForLoad = false;
                    // The success toast appears only after a write; a finished read just closes
                    // the dialog.
                    if (requestState == ERequestStates.WRITE) {
                        Toast.makeText(getActivity(), getString(R.string.write), Toast.LENGTH_SHORT).show();
                    }
                    stopTimeout();
                    dismissProgressDialog();
                }
            }
        }

    }

    /**
     * When retryCount is 5 or more, it shows the timeout toast, closes the dialog and returns
     * false. Otherwise it resends for the current state and returns true.
     */
    public boolean pollRequest(int retryCount) {
        if(retryCount >= 5){
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        }
        switch(requestState){
            case READ:
                drone7.parameters.requestParameter("WPNAV_LOIT_SPEED");
                drone7.parameters.requestParameter("RTL_ALT");
                drone7.parameters.requestParameter("ABPOINT_DIS");
                // Blocks the calling thread for 30 ms between the two groups of three requests,
                // the same split used in onClick.
                SystemClock.sleep(30);
                drone7.parameters.requestParameter("ABPOINT_SPEED");
                drone7.parameters.requestParameter("AUTO_SPEED");
                drone7.parameters.requestParameter("WPNAV_ENABLE_U");
                break;
            case WRITE:
                writeParams();
                break;
        }
        // True is also returned in IDLE, where nothing is sent.
        return true;
    }

    @Override
    public void onParameterList(List<Parameter> droneParameters) {

    }


    @Override
    public void onClick(View v) {
        // Nothing is sent without a MAVLink connection; the else branch only shows a toast.
        if (drone7.mavLink.isConnected()) {

            // The listener is registered and the flags cleared before any request goes out, so
            // even the earliest reply counts toward this round.
            drone7.parameters.listener = this;
            toggleReceived = false;
            missionSpeedReceived = false;
            abSpeedReceived = false;
            abDistanceReceived = false;
            backHeightReceived = false;
            speedReceived = false;
            waitingForLoad = true;
            switch(v.getId()){
                case R.id.btnRead:
                    saveButton.setVisibility(View.VISIBLE);
                    requestState = ERequestStates.READ;
                    showLoading();
                    // The timeout is started before the requests, so a read that gets no reply is
                    // retried by the poll task.
                    startTimeout();
                    drone7.parameters.requestParameter("WPNAV_LOIT_SPEED");
                    drone7.parameters.requestParameter("RTL_ALT");
                    drone7.parameters.requestParameter("ABPOINT_DIS");
                    SystemClock.sleep(30);
                    drone7.parameters.requestParameter("ABPOINT_SPEED");
                    drone7.parameters.requestParameter("AUTO_SPEED");
                    drone7.parameters.requestParameter("WPNAV_ENABLE_U");
                    break;
                case R.id.btnSaveCtl:


                    String sText1 = speedText.getText().toString();
                    String sText2 = backHeightText.getText().toString();
                    String sText3 = abDistanceText.getText().toString();
                    String sText4 = abSpeedText.getText().toString();
                    String sText5 = missionSpeedText.getText().toString();

                    // Any blank field stops the write with a toast before parsing is tried.
                    if(DisplayUtils.isBlank(sText5) || DisplayUtils.isBlank(sText1) || DisplayUtils.isBlank(sText4) || DisplayUtils.isBlank(sText3) || DisplayUtils.isBlank(sText2)){
                        Toast.makeText(getActivity(),getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                        return;
                    }
                    double dTxt1, dTxt2, dTxt3, dTxt4, dTxt5;
                    // The first number that fails to parse aborts the whole save, and nothing is
                    // written.
                    try {
                        dTxt1 = Double.valueOf(sText1);
                        dTxt2 = Double.valueOf(sText2);
                        dTxt3 = Double.valueOf(sText3);
                        dTxt4 = Double.valueOf(sText4);
                        dTxt5 = Double.valueOf(sText5);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),
                                getString(R.string.content4), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Bounds are converted into display units so they can be compared with what
                    // the user typed. Mission speed reuses the AB speed bounds (2–8).
                    double sMin = UnitFormatter.convertSpeed(2,true);
                    double sMax = UnitFormatter.convertSpeed(8,true);
                    // Each out-of-range field is cleared on its own so the user sees which ones
                    // failed; a single toast follows below.
                    if(dTxt1 < sMin || dTxt1 > sMax){
                        speedText.setText("");
                    }
                    double hMin = UnitFormatter.convertAltitude(0,true);
                    double hMax = UnitFormatter.convertAltitude(100,true);
                    if(dTxt2 < hMin || dTxt2 > hMax){
                        backHeightText.setText("");
                    }
                    double aMin = UnitFormatter.convertAltitude(2,true);
                    double aMax = UnitFormatter.convertAltitude(20,true);
                    if(dTxt3 < aMin || dTxt3 > aMax){
                        abDistanceText.setText("");
                    }
                    double absMin = UnitFormatter.convertSpeed(2,true);
                    double absMax = UnitFormatter.convertSpeed(8,true);
                    if(dTxt4 < absMin || dTxt4 > absMax){
                        abSpeedText.setText("");
                    }
                    if(dTxt5 < absMin || dTxt5 > absMax){
                        missionSpeedText.setText("");
                    }

                    // For example, with speed bounds of 2 and 8, an entry of 9 clears the speed
                    // field and returns here without writing any parameter.
                    if(dTxt1 < sMin || dTxt1 > sMax
                            || dTxt2 < hMin || dTxt2 > hMax
                            || dTxt3 < aMin || dTxt3 > aMax
                            || dTxt4 < absMin || dTxt4 > absMax
                            || dTxt5 < absMin || dTxt5 > absMax) {
                        Toast.makeText(getActivity(),
                                getString(R.string.content4), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The state is set to WRITE before the timeout starts, so any poll resends
                    // writeParams instead of read requests.
                    requestState = ERequestStates.WRITE;
                    startTimeout();
                    showLoading();
                    writeParams();
                    break;

                default:
                    break;

            }
        }else{
            Toast.makeText(getActivity(), getString(R.string.flight), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for parameter replies while the fragment is started; onStop clears the slot.
        drone7.parameters.listener = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        drone7.parameters.listener = null;
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeout task so the handler does not run it after the fragment is
        // destroyed.
        stopTimeout();
        super.onDestroy();
    }




}
