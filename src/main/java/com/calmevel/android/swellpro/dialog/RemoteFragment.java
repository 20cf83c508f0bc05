/*
 * Drives a three-press stick calibration screen for a drone's radio inputs and a throttle failsafe
 * choice. RC_IN events from the drone update twelve channel labels and bars, and while a recording
 * flag is set they widen per-stick min/max ranges or capture trim. onClick steps calibrationStep
 * 0→1→2→0, validates the collected arrays and writes twelve RC parameters. onParameterReceived
 * counts the echoed parameter names until all twelve arrive, then removes the handler timeout.
 * Callbacks reach the fragment through the drone listeners set in onStart, onHiddenChanged and
 * each click, and onStop clears them.
 */
package com.calmevel.android.swellpro.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.tta_pro.R;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.parameters.Parameter;

public class RemoteFragment extends BaseFragment
        implements org.britevel.core.drone.DroneListener, org.britevel.core.drone.DroneEventListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
    private String rcTypeKey = "RC_TYPE";
    TextView introText;
    org.britevel.core.drone.Drone drone;
    private TextView altText;
    private TextView eleText;
    private TextView thrText;
    private TextView yawText;
    private TextView rc5Text;
    private TextView rc6Text;
    private TextView rc7Text;
    private TextView rc8Text;
    private TextView rc9Text;
    private TextView rc10Text;
    private TextView rc11Text;
    private TextView rc12Text;
    /**
     * The bars cover this span: 2100 - 900 = 1200, the max every bar is given, and each bar's
     * progress is the PWM value minus 900.
     */
    private final int maxPwm = 2100;
    private final int minPwm = 900;
    private RadioGroup controlTypeGroup;
    private RadioButton backRadio;
    private RadioButton landingRadio;
    private RadioButton hoveringRadio;
    private RadioButton hangLandRadio;
    private Button channelButton;
    private Button saveButton;
    /**
     * Position in the three-press calibration on btnTongdao: 0 idle, 1 recording min/max, 2
     * recording trim; the third press puts it back to 0 before validation.
     */
    private int calibrationStep = 0;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by onParameterReceived as each of the twelve RC parameters comes back; when all twelve
     * are true the write counts as confirmed and they are all cleared.
     */
    private boolean rc1MinDone;
    private boolean rc2MinDone;
    private boolean rc3MinDone;
    private boolean rc4MinDone;
    private boolean rc1MaxDone;
    private boolean rc2MaxDone;
    private boolean rc3MaxDone;
    private boolean rc4MaxDone;
    private boolean rc1TrimDone;
    private boolean rc2TrimDone;
    private boolean rc3TrimDone;
    private boolean rc4TrimDone;
    /**
     * recordingRange is true only between the first and second press, recordingTrim only between
     * the second and third; onDroneEvent checks both on each RC_IN event.
     */
    private boolean recordingRange;
    private boolean recordingTrim;

    /**
     * Written by saveControlType with the chosen failsafe code; received FS_THR_ENABLE values go
     * to the radio group, not into this object.
     */
    private org.britevel.core.parameters.Parameter throttleFailsafeParam = new org.britevel.core.parameters.Parameter("FS_THR_ENABLE");

    /**
     * Starts true and becomes false only when the stored stick mode is stick_mode_en.
     */
    boolean stickModeJapanese = true;
    private SeekBar ailSeekBar;
    private SeekBar eleSeekBar;
    private SeekBar hrSeekBar;
    private SeekBar yawSeekBar;
    private SeekBar channel5Bar;
    private SeekBar channel6Bar;
    private SeekBar channel7Bar;
    private SeekBar channel8Bar;
    private SeekBar channel9Bar;
    private SeekBar channel10Bar;
    private SeekBar channel11Bar;
    private SeekBar channel12Bar;

    /**
     * Each pair is {min, max} for one stick, both starting at 1500 so the first movement either
     * way widens one side; trackRange updates them in place.
     */
    private int[] rc1Range = {1500, 1500};
    private int[] rc2Range = {1500, 1500};
    private int[] rc3Range = {1500, 1500};
    private int[] rc4Range = {1500, 1500};

    /**
     * Indexed 0 to 3 for RC1 to RC4; these three arrays are what gets validated and written, and
     * resetRanges puts every entry back to 1500.
     */
    private int[] trimValues = {1500, 1500, 1500, 1500};
    private int[] maxValues = {1500, 1500, 1500, 1500};
    private int[] minValues = {1500, 1500, 1500, 1500};

    protected TextView statusText;

    /**
     * Reset to 0 each time startTimeout arms a new timeout.
     */
    int timeoutCounter = 0;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; startTimeout and cancelTimeout post and remove timeoutRunnable on
     * it.
     */
    Handler handler = new Handler();

    public RemoteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_radio, null);

        // The drone is shared through the application object; drone.parameters.listener is a
        // single field, so assigning this fragment to it replaces any earlier listener.
        drone = ((BriteVelApp) getActivity().getApplication()).drone;

        view.findViewById(R.id.btnGet).setOnClickListener(new RemoteStickOnListener(this));
        view.findViewById(R.id.btnGet2).setOnClickListener(new RemoteStickOffListener(this));

        ToggleButton changeToggleButton = (ToggleButton) view.findViewById(R.id.btnChange);
        introText = (TextView) view.findViewById(R.id.tvIntro);

        changeToggleButton.setOnCheckedChangeListener(new RemoteStickModeListener(this));
        // The default passed is stick_mode_en; that value checks the toggle and shows rc_Ame, any
        // other string unchecks it and shows rc_japan while stickModeJapanese stays true, and a
        // null result changes neither.
        String mode = (String) PrefsHelper.getPreference(getActivity(), "stick_mode", "stick_mode_en");
        if (mode != null) {
            if (mode.equals("stick_mode_en")) {
                changeToggleButton.setChecked(true);
                introText.setText(getString(R.string.rc_Ame));
                stickModeJapanese = false;
            } else {
                changeToggleButton.setChecked(false);
                introText.setText(getString(R.string.rc_japan));
            }
        }

        statusText = (TextView) view.findViewById(R.id.tv_content);

        controlTypeGroup = (RadioGroup) view.findViewById(R.id.outcontrolType);
        backRadio = (RadioButton) view.findViewById(R.id.backType);
        landingRadio = (RadioButton) view.findViewById(R.id.LandingType);
        hoveringRadio = (RadioButton) view.findViewById(R.id.hoveringType);
        hangLandRadio = (RadioButton) view.findViewById(R.id.hangLandType);

        channelButton = (Button) view.findViewById(R.id.btnTongdao);
        channelButton.setOnClickListener(this);

        altText = (TextView) view.findViewById(R.id.tv_alt);
        eleText = (TextView) view.findViewById(R.id.tv_ele);
        thrText = (TextView) view.findViewById(R.id.tv_thr);
        yawText = (TextView) view.findViewById(R.id.tv_yaw);
        rc5Text = (TextView) view.findViewById(R.id.aa1);
        rc6Text = (TextView) view.findViewById(R.id.aa2);
        rc7Text = (TextView) view.findViewById(R.id.aa3);
        rc8Text = (TextView) view.findViewById(R.id.aa4);
        rc9Text = (TextView) view.findViewById(R.id.aa5);
        rc10Text = (TextView) view.findViewById(R.id.aa6);
        rc11Text = (TextView) view.findViewById(R.id.aa7);
        rc12Text = (TextView) view.findViewById(R.id.aa8);

        channel5Bar = (SeekBar) view.findViewById(R.id.seekBarFive);
        configureSeekBar(channel5Bar);
        channel6Bar = (SeekBar) view.findViewById(R.id.seekBarSix);
        configureSeekBar(channel6Bar);
        channel7Bar = (SeekBar) view.findViewById(R.id.seekBarSeven);
        configureSeekBar(channel7Bar);
        channel8Bar = (SeekBar) view.findViewById(R.id.seekBarEight);
        configureSeekBar(channel8Bar);
        channel9Bar = (SeekBar) view.findViewById(R.id.seekBarNine);
        configureSeekBar(channel9Bar);
        channel10Bar = (SeekBar) view.findViewById(R.id.seekBarTen);
        configureSeekBar(channel10Bar);
        channel11Bar = (SeekBar) view.findViewById(R.id.seekBarEle);
        configureSeekBar(channel11Bar);
        channel12Bar = (SeekBar) view.findViewById(R.id.seekBarTwe);
        configureSeekBar(channel12Bar);

        ailSeekBar = (SeekBar) view.findViewById(R.id.seekBarAIL);
        // The four stick bars are disabled, so they only display, with max 1200; a PWM of 1500
        // shows as progress 600 after the minus-900 offset in the set*Progress helpers.
        ailSeekBar.setMax(1200);
        ailSeekBar.setEnabled(false);
        eleSeekBar = (SeekBar) view.findViewById(R.id.seekBarELE);
        eleSeekBar.setMax(1200);
        eleSeekBar.setMinimumHeight(900);
        eleSeekBar.setEnabled(false);
        hrSeekBar = (SeekBar) view.findViewById(R.id.seekBarHR);
        hrSeekBar.setMax(1200);
        hrSeekBar.setMinimumHeight(900);
        hrSeekBar.setEnabled(false);
        yawSeekBar = (SeekBar) view.findViewById(R.id.seekBarYAW);
        yawSeekBar.setMax(1200);
        yawSeekBar.setMinimumHeight(900);
        yawSeekBar.setEnabled(false);

        Button cancelBtn = (Button) view.findViewById(R.id.btnCancel);
        cancelBtn.setOnClickListener(this);

        saveButton = (Button) view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        // Hidden until btnCancel is pressed, which also requests FS_THR_ENABLE so the radios show
        // the current failsafe before saving.
        saveButton.setVisibility(View.GONE);
        return view;
    }

    /**
     * Same settings as the stick bars: range 0 to 1200 matching PWM 900 to 2100, and disabled so
     * the user cannot drag it.
     */
    public void configureSeekBar(SeekBar seekBar) {
        seekBar.setMax(1200);
        seekBar.setMinimumHeight(900);
        seekBar.setEnabled(false);

    }

    /**
     * Maps a received FS_THR_ENABLE value to a radio: 1 backRadio, 3 landingRadio, 4
     * hoveringRadio, 5 hangLandRadio; 0, 2 or any other value leaves the current selection as it
     * is.
     */
    private void checkControlTypeRadio(org.britevel.core.parameters.Parameter parameter) {
        int type = (int) parameter.value;
        if (type == 1) {
            controlTypeGroup.check(backRadio.getId());
        } else if (type == 3) {
            controlTypeGroup.check(landingRadio.getId());
        } else if (type == 4) {
            controlTypeGroup.check(hoveringRadio.getId());
        } else if (type == 5) {
            controlTypeGroup.check(hangLandRadio.getId());
        }
    }

    /**
     * Widens range in place and returns the same array: a value below range[0] lowers the min,
     * above range[1] raises the max, and equal or in between changes nothing. Starting from {1500,
     * 1500}, samples 1100 then 1950 give {1100, 1500} then {1100, 1950}. One side per call is
     * enough because min never exceeds max.
     */
    private int[] trackRange(int[] range, int newValue) {

        int min = range[0];
        int max = range[1];

        if (newValue < min) {
            range[0] = newValue;
        } else if (newValue > max) {
            range[1] = newValue;
        }

        return range;

    }

    /**
     * Removes pending posts of timeoutRunnable; called on confirmed writes and in onDestroy so no
     * post is left waiting after either.
     */
    private void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    private void setAilProgress(int progressValue) {
        // Subtracts 900 to map PWM onto the 0–1200 bar: 1100 becomes 200; a value below 900 goes
        // negative, which Android clamps to 0.
        ailSeekBar.setProgress(progressValue - 900);
    }

    /**
     * Puts all min, max and trim values and the four range pairs back to 1500; run at the first
     * press so a new calibration never starts from old extremes.
     */
    private void resetRanges() {

        for (int i = 0; i < trimValues.length; i++) {
            trimValues[i] = 1500;
            maxValues[i] = 1500;
            minValues[i] = 1500;
        }

        for (int i = 0; i < rc1Range.length; i++) {
            rc1Range[i] = 1500;
            rc2Range[i] = 1500;
            rc3Range[i] = 1500;
            rc4Range[i] = 1500;
        }

    }

    private void setEleProgress(int progressValue) {
        eleSeekBar.setProgress(progressValue - 900);
    }

    /**
     * Given a tick count, returns false once it reaches 5, after showing the timeout toast,
     * setting adjust_fail and dismissing the progress dialog. Below 5 it resends all RC parameters
     * when requestState is WRITE, does nothing when IDLE, and returns true. Counts 0 through 4
     * return true; 5 and above return false.
     */
    public boolean onTimerTick(int tickCount) {

        boolean retValue = false;

        if (tickCount >= 5) {
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            statusText.setText(getString(R.string.adjust_fail));
            dismissProgressDialog();
        } else {
            switch (requestState) {
                case IDLE:

                    break;
                case WRITE:
                    sendRangeParams();
                    break;
                default:

                    break;
            }
            retValue = true;
        }

        return retValue;
    }

    /**
     * Runs a daemon java.util.Timer that fires RemoteHeartbeatTask at once and then every 1000 ms
     * on the timer's own thread; the first calibration press starts it and the third stops it.
     */
    private void startTimer() {

        timer = new Timer(true);

        timerTask = new RemoteHeartbeatTask(this);

        timer.schedule(timerTask, 0, 1000);
    }

    private void setHrProgress(int progressValue) {
        hrSeekBar.setProgress(progressValue - 900);
    }


    /**
     * Cancels both timer and task and nulls them; the null checks let it run when nothing is
     * scheduled, as in onDestroy.
     */
    private void stopTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void setYawProgress(int progressValue) {
        yawSeekBar.setProgress(progressValue - 900);
    }

    /**
     * Builds all twelve RC1 to RC4 MIN, MAX and TRIM parameters from the validated arrays and
     * passes each one to drone.parameters.listener. It is also called on every timer tick while in the WRITE
     * state.
     */
    private void sendRangeParams() {

        // Each write uses a fresh Parameter whose RCn name takes its value from index n-1 of
        // minValues, maxValues or trimValues; the arrays are read at call time, so a repeat sends
        // whatever they hold then.
        org.britevel.core.parameters.Parameter rc1Min = new org.britevel.core.parameters.Parameter("RC1_MIN");
        org.britevel.core.parameters.Parameter rc2Min = new org.britevel.core.parameters.Parameter("RC2_MIN");
        org.britevel.core.parameters.Parameter rc3Min = new org.britevel.core.parameters.Parameter("RC3_MIN");
        org.britevel.core.parameters.Parameter rc4Min = new org.britevel.core.parameters.Parameter("RC4_MIN");
        org.britevel.core.parameters.Parameter rc1Max = new org.britevel.core.parameters.Parameter("RC1_MAX");
        org.britevel.core.parameters.Parameter rc2Max = new org.britevel.core.parameters.Parameter("RC2_MAX");
        org.britevel.core.parameters.Parameter rc3Max = new org.britevel.core.parameters.Parameter("RC3_MAX");
        org.britevel.core.parameters.Parameter rc4Max = new org.britevel.core.parameters.Parameter("RC4_MAX");
        org.britevel.core.parameters.Parameter rc1Trim = new org.britevel.core.parameters.Parameter("RC1_TRIM");
        org.britevel.core.parameters.Parameter rc2Trim = new org.britevel.core.parameters.Parameter("RC2_TRIM");
        org.britevel.core.parameters.Parameter rc3Trim = new org.britevel.core.parameters.Parameter("RC3_TRIM");
        org.britevel.core.parameters.Parameter rc4Trim = new org.britevel.core.parameters.Parameter("RC4_TRIM");

        rc1Min.value = minValues[0];
        rc2Min.value = minValues[1];
        rc3Min.value = minValues[2];
        rc4Min.value = minValues[3];

        rc1Max.value = maxValues[0];
        rc2Max.value = maxValues[1];
        rc3Max.value = maxValues[2];
        rc4Max.value = maxValues[3];

        rc1Trim.value = trimValues[0];
        rc2Trim.value = trimValues[1];
        rc3Trim.value = trimValues[2];
        rc4Trim.value = trimValues[3];

        // Writes go out in min, max, trim order; onParameterReceived sets one done flag per
        // returned name in whatever order they arrive.
        drone.parameters.writeParameter(rc1Min);
        drone.parameters.writeParameter(rc2Min);
        drone.parameters.writeParameter(rc3Min);
        drone.parameters.writeParameter(rc4Min);

        drone.parameters.writeParameter(rc1Max);
        drone.parameters.writeParameter(rc2Max);
        drone.parameters.writeParameter(rc3Max);
        drone.parameters.writeParameter(rc4Max);

        drone.parameters.writeParameter(rc1Trim);
        drone.parameters.writeParameter(rc2Trim);
        drone.parameters.writeParameter(rc3Trim);
        drone.parameters.writeParameter(rc4Trim);

    }

    /**
     * Writes the failsafe code for the checked radio, the inverse of checkControlTypeRadio's
     * mapping; with no radio checked the id is -1, no branch matches and the parameter is written
     * with its previous value.
     */
    private void saveControlType() {

        if (throttleFailsafeParam != null) {
            int checkId = controlTypeGroup.getCheckedRadioButtonId();

            if (checkId == backRadio.getId()) {
                throttleFailsafeParam.value = 1;
            } else if (checkId == landingRadio.getId()) {
                throttleFailsafeParam.value = 3;
            } else if (checkId == hoveringRadio.getId()) {
                throttleFailsafeParam.value = 4;
            } else if (checkId == hangLandRadio.getId()) {
                throttleFailsafeParam.value = 5;
            }
            drone.parameters.writeParameter(throttleFailsafeParam);

        }

    }

    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType event, org.britevel.core.drone.Drone drone) {
        switch (event) {
            case RC_IN:
                int rc1Value = drone.rc.in[0];
                int rc2Value = drone.rc.in[1];
                int rc3Value = drone.rc.in[2];
                int rc4Value = drone.rc.in[3];

                int rc5Value = drone.rc.in[4];
                int rc6Value = drone.rc.in[5];
                int rc7Value = drone.rc.in[6];
                int rc8Value = drone.rc.in[7];

                int rc9Value = drone.rc.in[8];
                int rc10Value = drone.rc.in[9];
                int rc11Value = drone.rc.in[10];
                int rc12Value = drone.rc.in[11];

                altText.setText(rc1Value + " ");
                eleText.setText(rc2Value + " ");
                thrText.setText(rc3Value + " ");
                yawText.setText(rc4Value + " ");


                rc5Text.setText(rc5Value + " ");
                rc6Text.setText(rc6Value + " ");
                rc7Text.setText(rc7Value + " ");
                rc8Text.setText(rc8Value + " ");

                rc9Text.setText(rc9Value + " ");
                rc10Text.setText(rc10Value + " ");
                rc11Text.setText(rc11Value + " ");
                rc12Text.setText(rc12Value + " ");

                // While recording range, each stick's extremes are widened and copied into
                // minValues and maxValues; throttle samples 1500, 1020, 1980 leave minValues[2] at
                // 1020 and maxValues[2] at 1980, which later pass the 900–1200 and 1800–2100
                // checks.
                if (recordingRange) {

                    rc1Range = trackRange(rc1Range, rc1Value);
                    rc2Range = trackRange(rc2Range, rc2Value);
                    rc3Range = trackRange(rc3Range, rc3Value);
                    rc4Range = trackRange(rc4Range, rc4Value);

                    minValues[0] = rc1Range[0];
                    minValues[1] = rc2Range[0];
                    minValues[2] = rc3Range[0];
                    minValues[3] = rc4Range[0];

                    maxValues[0] = rc1Range[1];
                    maxValues[1] = rc2Range[1];
                    maxValues[2] = rc3Range[1];
                    maxValues[3] = rc4Range[1];

                }

                // Trim is overwritten on every event, so the value kept is the last sample before
                // the third press, not an average; the sticks must be centred then to land within
                // 1400–1600.
                if (recordingTrim) {

                    trimValues[0] = rc1Value;
                    trimValues[1] = rc2Value;
                    trimValues[2] = rc3Value;
                    trimValues[3] = rc4Value;

                }

                refreshChannelViews();


                break;
        }


    }

    /**
     * Channels 5 to 12 take the same minus-900 offset inline as the stick helpers, so 2000 shows
     * as 1100 of 1200.
     */
    private void refreshChannelViews() {
        setAilProgress(drone.rc.in[0]);
        setEleProgress(drone.rc.in[1]);
        setHrProgress(drone.rc.in[2]);
        setYawProgress(drone.rc.in[3]);
        channel5Bar.setProgress(drone.rc.in[4] - 900);
        channel6Bar.setProgress(drone.rc.in[5] - 900);
        channel7Bar.setProgress(drone.rc.in[6] - 900);
        channel8Bar.setProgress(drone.rc.in[7] - 900);
        channel9Bar.setProgress(drone.rc.in[8] - 900);
        channel10Bar.setProgress(drone.rc.in[9] - 900);
        channel11Bar.setProgress(drone.rc.in[10] - 900);
        channel12Bar.setProgress(drone.rc.in[11] - 900);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onStart() {
        // Registers for drone events and parameter replies each time the fragment starts; onStop
        // undoes both.
        super.onStart();
        Log.d("demo102", "onStart");
        drone.events.addDroneListener(this);
        drone.parameters.listener = this;

    }


    @Override
    public void onStop() {
        super.onStop();
        Log.d("demo102", "onStop");
        drone.events.removeDroneListener(this);
        // Sets the shared parameter listener to null whichever listener it holds at that moment.
        drone.parameters.listener = null;
    }

    @Override
    public void onDestroy() {
        // Stops the periodic timer and removes any pending timeout so that no further ticks are
        // scheduled and no timeout post is waiting.
        stopTimer();
        cancelTimeout();
        super.onDestroy();
    }


    @Override
    public void onParameterReceived(Parameter parameter, int i, int i1) {

        if (parameter != null) {
            if (!parameter.name.equals("MIS_POINT_FLAG")) {

                if (parameter.name.equals("FS_THR_ENABLE")) {
                    checkControlTypeRadio(parameter);
                }
                switch (parameter.name) {

                    case "RC1_MIN":
                        rc1MinDone = true;
                        break;
                    case "RC2_MIN":
                        rc2MinDone = true;
                        break;
                    case "RC3_MIN":
                        rc3MinDone = true;
                        break;
                    case "RC4_MIN":
                        rc4MinDone = true;
                        break;
                    case "RC1_MAX":
                        rc1MaxDone = true;
                        break;
                    case "RC2_MAX":
                        rc2MaxDone = true;
                        break;
                    case "RC3_MAX":
                        rc3MaxDone = true;
                        break;
                    case "RC4_MAX":
                        rc4MaxDone = true;
                        break;
                    case "RC1_TRIM":
                        rc1TrimDone = true;
                        break;
                    case "RC2_TRIM":
                        rc2TrimDone = true;
                        break;
                    case "RC3_TRIM":
                        rc3TrimDone = true;
                        break;
                    case "RC4_TRIM":
                        rc4TrimDone = true;
                        break;
                }

                if (rc1MinDone && rc2MinDone && rc3MinDone && rc4MinDone && rc1MaxDone && rc2MaxDone && rc3MaxDone && rc4MaxDone && rc1TrimDone && rc2TrimDone && rc3TrimDone && rc4TrimDone) {
                    Toast.makeText(getActivity(), getString(R.string.adjust_success), Toast.LENGTH_SHORT).show();
                    cancelTimeout();
                    statusText.setText(getString(R.string.adjust_success));
                    rc1MinDone = false;
                    rc2MinDone = false;
                    rc3MinDone = false;
                    rc4MinDone = false;
                    rc1MaxDone = false;
                    rc2MaxDone = false;
                    rc3MaxDone = false;
                    rc4MaxDone = false;
                    rc1TrimDone = false;
                    rc2TrimDone = false;
                    rc3TrimDone = false;
                    rc4TrimDone = false;
                }
            }
        }
    }

    @Override
    public void onParameterList(List<Parameter> list) {

    }

    @Override
    public void onClick(View v) {
        // While drone.mavLink.isConnected() is false, no button acts and only a warning toast appears.
        if (drone.mavLink.isConnected()) {
            // Claims the shared parameter listener again on every press, since onStop sets it to
            // null.
            drone.parameters.listener = RemoteFragment.this;
            switch (v.getId()) {
                case R.id.btnTongdao:

                    if (calibrationStep == 0) {
                        //空闲状态
                        startTimer();
                    } else if (calibrationStep == 2) {
                        // The third press stops the timer before validation, so it runs only while
                        // the sticks are being recorded.
                        stopTimer();
                    }

                    // First press: old values are cleared and range widening begins; the button
                    // label now asks for the mid point.
                    if (calibrationStep == 0) {
                        resetRanges();
                        recordingRange = true;
                        channelButton.setText(getString(R.string.get_mid));
                        statusText.setText(getString(R.string.max_min));
                        calibrationStep++;
                    } else if (calibrationStep == 1) {
                        recordingRange = false;
                        recordingTrim = true;
                        channelButton.setText(getString(R.string.adjust_end));
                        calibrationStep++;
                        statusText.setText(getString(R.string.mid));
                    } else {
                        // Third press: the step goes back to 0 before validation, so after a
                        // failed check the button starts a fresh calibration.
                        channelButton.setText(getString(R.string.rc));
                        recordingTrim = false;
                        calibrationStep = 0;

                        // Check to see if all values are valid

                        boolean valid = true;

                        // Min
                        for (int val : minValues) {
                            // Bounds are min 900–1200, max 1800–2100, trim 1400–1600. A stick
                            // never moved keeps 1500 as its min and fails here, since 1500 > 1200.
                            if (val > 1200 || val < 900) {
                                valid = false;
                                break;
                            }
                        }

                        if (!valid) {
                            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT).show();
                            statusText.setText(getString(R.string.adjust_fail_data));
                            // Returning early writes nothing, arms no timeout and leaves
                            // requestState as it was.
                            return;
                        }

                        // Max
                        for (int val : maxValues) {
                            if (val > 2100 || val < 1800) {
                                valid = false;
                                break;
                            }
                        }

                        if (!valid) {
                            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT).show();
                            statusText.setText(getString(R.string.adjust_fail_data));
                            return;
                        }

                        // Trim
                        for (int val : trimValues) {
                            if (val > 1600 || val < 1400) {
                                valid = false;
                                break;
                            }
                        }

                        if (!valid) {
                            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT).show();
                            statusText.setText(getString(R.string.adjust_fail_data));
                            return;
                        }

                        Log.d("hhh", Arrays.toString(minValues));
                        Log.d("hhh", Arrays.toString(maxValues));
                        Log.d("hhh", Arrays.toString(trimValues));

                        // After the write the done flags are cleared so the round needs all twelve
                        // replies, requestState becomes WRITE and the timeout is armed.
                        sendRangeParams();
                        rc1MinDone = false;
                        rc2MinDone = false;
                        rc3MinDone = false;
                        rc4MinDone = false;
                        rc1MaxDone = false;
                        rc2MaxDone = false;
                        rc3MaxDone = false;
                        rc4MaxDone = false;
                        rc1TrimDone = false;
                        rc2TrimDone = false;
                        rc3TrimDone = false;
                        rc4TrimDone = false;
                        requestState = RemoteFragment$ERequestStates.WRITE;
                        startTimeout();
                    }

                    break;
                case R.id.btnSave:
                    saveControlType();
                    break;
                case R.id.btnCancel:
                    // btnCancel reveals the save button, calls requestDataStream with 3 and 15,
                    // and asks for FS_THR_ENABLE, whose reply sets the radios through
                    // onParameterReceived.
                    saveButton.setVisibility(View.VISIBLE);
                    org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(((BriteVelApp) getActivity().getApplication()).commService, 3, 15);
                    drone.parameters.requestParameter("FS_THR_ENABLE");
                    break;
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.flight), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("demo102", "onResume");
    }


    /**
     * Read by onTimerTick; the third calibration press sets it to WRITE after a valid write.
     */
    public RemoteFragment$ERequestStates requestState = RemoteFragment$ERequestStates.IDLE;

    private void startTimeout() {
        // Removing any pending post first keeps a single timeout armed; then the counter resets
        // and timeoutRunnable is posted to run in 1000 ms.
        cancelTimeout();
        timeoutCounter = 0;
        handler.postDelayed(timeoutRunnable, 1000);
    }

    /**
     * Built during construction, before any method that posts or removes it can run, so every
     * handler call refers to this one instance.
     */
    private final Runnable timeoutRunnable = new RemoteRefreshRunnable(this);

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, repeats the stream request with 0 in place of btnCancel's 15; when shown
        // again it registers for drone events and claims the parameter listener, since hiding and
        // showing do not run onStart.
        super.onHiddenChanged(hidden);
        if (hidden) {
            org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(((BriteVelApp) getActivity().getApplication()).commService, 3, 0);
        } else {
            drone.events.addDroneListener(this);
            drone.parameters.listener = this;
        }
    }

}
