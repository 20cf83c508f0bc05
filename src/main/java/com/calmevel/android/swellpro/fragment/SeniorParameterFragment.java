/*
 * Shows and edits a set of advanced flight settings on a connected drone, converting between the
 * values on screen and the drone's named parameters. A read starts from btnSave: every loaded flag
 * is cleared and a batch of parameter requests is sent. Each reply arriving in onParameterReceived
 * is converted back into a field, seek bar position or radio choice, and sets its flag. A write
 * starts from btnSaveCtl: the fields are parsed and range-checked, then writeParams derives and
 * writes the drone values, and the same flags decide when the write is complete. A retry runnable
 * is posted one second after each start and removed on completion, and retryRequest repeats
 * whichever operation requestState names.
 */
package com.calmevel.android.swellpro.fragment;

import com.calmevel.android.swellpro.DroneHolder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.view.ObservableScrollView;
import com.xw.repo.BubbleSeekBar;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.ParameterManager;
import org.britevel.core.parameters.Parameter;

/**
 * The fragment is the click listener for both buttons and the drone's parameter listener. Its
 * state lives in instance fields shared by the click handler, the reply handler and retryRequest.
 */
public class SeniorParameterFragment extends BaseFragment implements DroneEventListener, View.OnClickListener {

    /**
     * Radio pair for NO_FLY_ACTION: landRadio stands for 1 and hangRadio for 2.
     */
    private RadioButton landRadio;
    private RadioButton hangRadio;
    /**
     * Holds FENCE_ALT_MAX unchanged. It is accepted from 10 to 1000 when heightOpenRadio is
     * checked.
     */
    protected EditText heightFenceEdit;

    /**
     * Holds FENCE_RADIUS unchanged. It is accepted from 20 to 10000 when radiusOpenRadio is
     * checked.
     */
    protected EditText radiusFenceEdit;

    /**
     * Shown as (PILOT_TAKEOFFACC - 50) / 40, so the allowed 1 to 10 becomes 90 to 450 on the
     * drone.
     */
    private EditText upSpeedEdit;
    /**
     * ailEdit, eleEdit, yawEdit and verticalEdit are parsed into rollRate, pitchRate, yawRate and
     * thrRate, each allowed from 1 to 300.
     */
    private EditText ailEdit;
    private EditText eleEdit;
    private EditText yawEdit;
    private EditText verticalEdit;
    /**
     * These fields do not match the values of the same stem: ailCtlEdit feeds rcFeel, eleCtlEdit
     * feeds rollCtl, yawCtlEdit feeds yawCtl, routeEdit feeds pitchCtl and postureEdit feeds
     * radioFenceValue.
     */
    private EditText ailCtlEdit;
    private EditText eleCtlEdit;
    private EditText yawCtlEdit;
    private EditText routeEdit;
    private EditText postureEdit;
    private EditText brakeEdit;
    private EditText horizonEdit;
    /**
     * Tells retryRequest and the completion check which operation is pending. It stays IDLE until
     * the first button press.
     */
    public ERequestStates requestState;
    /**
     * Filled from the RENT_ENABLE and RENT_DUE_DATE replies, which set no loaded flag.
     */
    private TextView stateText;
    private TextView timeText;
    /**
     * The write button. It stays hidden until a read has been started from btnSave.
     */
    private Button saveCtlButton;
    /**
     * Taken from DroneHolder in onCreateView. Every handler dereferences it, so none of them may
     * run before the view has been built.
     */
    private org.britevel.core.drone.Drone drone10;
    /**
     * Made in the constructor, unlike the other Parameter fields, which initParams creates when
     * the view is built.
     */
    private Parameter noFlyActionParam;
    /**
     * One Parameter object per written name, reused for every write. writeParams overwrites each
     * value before sending it.
     */
    private Parameter rollPParam;
    private Parameter rollIParam;
    private Parameter rollDParam;
    private Parameter pitchPParam;
    private Parameter pitchIParam;
    private Parameter pitchDParam;
    private Parameter thrRateParam;
    private Parameter thrRateDParam;
    private Parameter rcFeelParam;
    private Parameter yawPParam;
    private Parameter yawIParam;
    private Parameter acroYawParam;
    private Parameter poisconAccZParam;
    private Parameter wpnavAccelParam;
    private Parameter brakeRateParam;
    private Parameter brakeFwdParam;
    private Parameter brakeRightParam;
    private Parameter rcinCutoffParam;
    private Parameter loiterLatParam;
    private Parameter loitProLatParam;
    private Parameter loiterLonParam;
    private Parameter loitProLonParam;
    private Parameter insAccelCutoffParam;
    private Parameter insGyroCutoffParam;
    private Parameter takeoffAccParam;
    private Parameter fenceTypeParam;
    private Parameter fenceAltMaxParam;
    private Parameter fenceRadiusParam;
    private Parameter fenceActionParam;
    /**
     * One flag per parameter whose reply counts toward completion. There are 17, and the check at
     * the end of onParameterReceived needs every one of them true.
     */
    private boolean rollRateLoaded;
    private boolean pitchRateLoaded;
    private boolean yawRateLoaded;
    private boolean verticalLoaded;
    private boolean ailCtlLoaded;
    private boolean yawCtlLoaded;
    private boolean pitchCtlLoaded;
    private boolean routeLoaded;
    private boolean brakeLoaded;
    private boolean postureLoaded;
    private boolean horizonLoaded;
    private boolean vibrationLoaded;
    private boolean upSpeedLoaded;
    private boolean heightFenceLoaded;
    private boolean radiusFenceLoaded;
    private boolean radioFenceLoaded;
    private boolean actionLoaded;
    /**
     * Lets the completion branch run only once per button press. onClick sets it back to true.
     */
    private boolean readyToSave = true;
    /**
     * Snapshots of the fence radios, taken just before a write. The names do not match the
     * buttons: radioFenceLand is heightCloseRadio, heightFenceOn is heightOpenRadio, radiusFenceOn
     * is radiusCloseRadio and radiusFenceClose is radiusOpenRadio.
     */
    private boolean radioFenceLand;
    private boolean heightFenceOn;
    private boolean radiusFenceOn;
    private boolean radiusFenceClose;
    /**
     * Fence action choice. writeParams tests these in the order limit, land, back.
     */
    private boolean actionLimit;
    private boolean actionLand;
    private boolean actionBack;
    /**
     * Screen-side values parsed from the fields in onClick. writeParams turns them into drone
     * values.
     */
    private double fenceAltMax;
    private double fenceRadius;
    private double upSpeed;
    private double rollRate;
    private double pitchRate;
    private double yawRate;
    private double thrRate;
    private double rcFeel;
    private double rollCtl;
    private double yawCtl;
    private double pitchCtl;
    private double brakeRate;
    private double radioFenceValue;
    private double horizonValue;
    /**
     * Reset to 0 each time the retry timer starts.
     */
    int retryCount = 0;
    BubbleSeekBar vibrationSeekBar;
    protected RadioGroup radiusGroup;
    protected RadioGroup fenceTypeGroup;
    protected RadioButton heightCloseRadio;
    protected RadioButton heightOpenRadio;
    protected RadioButton radiusCloseRadio;
    protected RadioButton radiusOpenRadio;
    private RadioGroup actionGroup;
    private RadioButton fenceLimitRadio;
    private RadioButton fenceLandRadio;
    private RadioButton fenceBackRadio;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler timerHandler = new Handler();
    /**
     * A single shared instance, so that removeCallbacks in cancelRetryTimer finds what
     * startRetryTimer posted.
     */
    private final Runnable retryRunnable = new SeniorParameterPoller(this);
    // Gyro cutoff that goes with each accelerometer cutoff chosen on the seek bar
    static Map<Integer, Integer> vibrationMap = new HashMap<Integer, Integer>(8) {
        {
            // Each gyro cutoff is the accelerometer cutoff plus 10; for example, 15 gives 25.
            put(10, 20);
            put(15, 25);
            put(20, 30);
        }
    };

    /**
     * requestState starts as IDLE, so retryRequest sends nothing until a button sets READ or
     * WRITE.
     */
    public SeniorParameterFragment() {
        noFlyActionParam = new Parameter("NO_FLY_ACTION");
        requestState = ERequestStates.IDLE;
    }

    /**
     * Creates the Parameter objects that writeParams dereferences, so it must run before any
     * write. onCreateView calls it once.
     */
    private void initParams() {
        rollPParam = new Parameter("RATE_RLL_P");
        rollIParam = new Parameter("RATE_RLL_I");
        rollDParam = new Parameter("RATE_RLL_D");
        pitchPParam = new Parameter("RATE_PIT_P");
        pitchIParam = new Parameter("RATE_PIT_I");
        pitchDParam = new Parameter("RATE_PIT_D");
        yawPParam = new Parameter("RATE_YAW_P");
        yawIParam = new Parameter("RATE_YAW_I");
        thrRateParam = new Parameter("THR_RATE_P");
        thrRateDParam = new Parameter("THR_RATE_D");
        rcFeelParam = new Parameter("RC_FEEL_RP");
        acroYawParam = new Parameter("ACRO_YAW_P");
        poisconAccZParam = new Parameter("POSCON_ACC_Z_MAX");
        wpnavAccelParam = new Parameter("WPNAV_ACCEL");
        brakeRateParam = new Parameter("PHLD_BRAKE_RATE");
        brakeFwdParam = new Parameter("BRAKE_FWD_P");
        brakeRightParam = new Parameter("BRAKE_RIGHT_P");
        rcinCutoffParam = new Parameter("RCIN_CUTOFF");
        loiterLatParam = new Parameter("LOITER_LAT_P");
        loitProLatParam = new Parameter("LOITPRO_LAT_P");
        loiterLonParam = new Parameter("LOITER_LON_P");
        loitProLonParam = new Parameter("LOITPRO_LON_P");
        insAccelCutoffParam = new Parameter("INS_ACCEL_CUTOFF");
        insGyroCutoffParam = new Parameter("INS_GYRO_CUTOFF");
        takeoffAccParam = new Parameter("PILOT_TAKEOFFACC");
        fenceTypeParam = new Parameter("FENCE_TYPE");
        fenceAltMaxParam = new Parameter("FENCE_ALT_MAX");
        fenceRadiusParam = new Parameter("FENCE_RADIUS");
        fenceActionParam = new Parameter("FENCE_ACTION");
    }

    /**
     * Removes any pending run first, so only one retry runnable is ever queued. It then resets
     * retryCount and posts the runnable for one second later.
     */
    private void startRetryTimer() {
        cancelRetryTimer();
        retryCount = 0;
        timerHandler.postDelayed(retryRunnable, 1000L);
    }

    /**
     * Removing a runnable that is not queued has no effect, so this can be called repeatedly.
     */
    private void cancelRetryTimer() {
        timerHandler.removeCallbacks(retryRunnable);
    }

    /**
     * Converts the snapshots taken in onClick into drone values and writes them in groups, with a
     * 30 ms pause after each group. SystemClock.sleep blocks the calling thread, and with eight
     * pauses one pass holds it for about 240 ms. Both onClick and retryRequest in WRITE state call
     * it.
     */
    private void writeParams() {
        // If neither radio is checked, the value left from an earlier write, or the Parameter
        // default, is sent.
        if (hangRadio.isChecked())
            noFlyActionParam.value = 2.0;
        else if (landRadio.isChecked())
            noFlyActionParam.value = 1.0;
        drone10.parameters.writeParameter(noFlyActionParam);
        // Checked in order, so only the first true choice counts. With none true, the previous
        // value is sent.
        if (actionLimit)
            fenceActionParam.value = 3.0;
        else if (actionLand)
            fenceActionParam.value = 2.0;
        else if (actionBack)
            fenceActionParam.value = 1.0;
        drone10.parameters.writeParameter(fenceActionParam);
        // FENCE_TYPE encodes the two radio groups: 0 is height close with radius close, 1 is
        // height open with radius close, 2 is height close with radius open, and 3 is both open.
        // The reply handler decodes the same table.
        if (radioFenceLand) {
            if (radiusFenceOn)
                fenceTypeParam.value = 0.0;
            else
                fenceTypeParam.value = 2.0;
        } else if (heightFenceOn) {
            if (radiusFenceOn)
                fenceTypeParam.value = 1.0;
            else if (radiusFenceClose)
                fenceTypeParam.value = 3.0;
        }
        drone10.parameters.writeParameter(fenceTypeParam);
        // A fence limit is written only for an open fence. onClick has already marked the other
        // fence's flag as loaded.
        if (heightFenceOn) {
            fenceAltMaxParam.value = fenceAltMax;
            drone10.parameters.writeParameter(fenceAltMaxParam);
        }
        if (radiusFenceClose) {
            fenceRadiusParam.value = fenceRadius;
            drone10.parameters.writeParameter(fenceRadiusParam);
        }
        // For example, upSpeed 2.5 gives 50 + 100 = 150.
        takeoffAccParam.value = 50.0 + 40.0 * upSpeed;
        rollPParam.value = Math.sqrt(rollRate / 50.0) * 0.15;
        rollIParam.value = Math.sqrt(rollRate / 50.0) * 0.15;
        rollDParam.value = 0.005 * rollRate / 50.0;
        pitchPParam.value = Math.sqrt(pitchRate / 50.0) * 0.15;
        pitchIParam.value = Math.sqrt(pitchRate / 50.0) * 0.15;
        pitchDParam.value = 0.005 * pitchRate / 50.0;
        // yawRate 100 gives P 0.6 and I 0.06.
        yawPParam.value = 0.3 * yawRate / 50.0;
        yawIParam.value = 0.03 * yawRate / 50.0;
        // thrRate 100 gives 5.0 here and a D term of 0.3.
        thrRateParam.value = 2.0 + 0.03 * thrRate;
        thrRateDParam.value = 0.003 * thrRate;
        // rcFeel 100 gives 20.
        rcFeelParam.value = 0.2 * rcFeel;
        // The two slopes meet at rollCtl 100, where both give 2.5. A rollCtl of 0 gives 1.0 and
        // 300 gives 4.25. A value outside 0 to 300 keeps the previous value, but onClick has
        // already refused such values.
        if (rollCtl >= 0.0 && rollCtl < 100.0)
            acroYawParam.value = 1.0 + 0.015 * rollCtl;
        else if (rollCtl >= 100.0 && rollCtl <= 300.0)
            acroYawParam.value = 1.625 + 0.00875 * rollCtl;
        // This is also continuous at 100, where both branches give 500. A yawCtl of 0 gives 100
        // and 300 gives 1500.
        if (yawCtl >= 0.0 && yawCtl < 100.0)
            poisconAccZParam.value = 100.0 + 4.0 * yawCtl;
        else if (yawCtl >= 100.0 && yawCtl <= 300.0)
            poisconAccZParam.value = 5.0 * yawCtl;
        // pitchCtl 50 gives 150.
        wpnavAccelParam.value = 100.0 + pitchCtl;
        brakeRateParam.value = brakeRate;
        // brakeRate 10 gives 4.0 for both axes.
        brakeFwdParam.value = 1.0 + 0.3 * brakeRate;
        brakeRightParam.value = 1.0 + 0.3 * brakeRate;
        // Exactly 10 is written as 0, and case 11 of the reply handler maps 0 back to 10.
        if (radioFenceValue == 10.0)
            rcinCutoffParam.value = 0.0;
        else
            rcinCutoffParam.value = radioFenceValue;
        // horizonValue 100 gives 1.0 for all four gains, although only LOITER_LAT_P is read back.
        loiterLatParam.value = 0.5 + 0.005 * horizonValue;
        loitProLatParam.value = 0.5 + 0.005 * horizonValue;
        loiterLonParam.value = 0.5 + 0.005 * horizonValue;
        loitProLonParam.value = 0.5 + 0.005 * horizonValue;
        int vibrationValue = vibrationSeekBar.getProgress();
        // Progress 12 gives 12 / 5 = 2.4, which rounds to 2, so the key is 10 and the gyro cutoff
        // 20. Progress 13 rounds to key 15 and gyro 25.
        insAccelCutoffParam.value = vibrationValue;
        // vibrationMap holds only 10, 15 and 20, so the gyro cutoff is that of the nearest of them.
        insGyroCutoffParam.value = vibrationMap.get(Math.min(20, Math.max(10, Math.round(vibrationValue / 5f) * 5)));
        // The batches and pauses spread the writes out over time rather than sending all of them
        // at once.
        drone10.parameters.writeParameter(rollPParam);
        drone10.parameters.writeParameter(rollIParam);
        drone10.parameters.writeParameter(rollDParam);
        SystemClock.sleep(30L);
        drone10.parameters.writeParameter(pitchPParam);
        drone10.parameters.writeParameter(pitchIParam);
        drone10.parameters.writeParameter(pitchDParam);
        SystemClock.sleep(30L);
        drone10.parameters.writeParameter(yawPParam);
        drone10.parameters.writeParameter(yawIParam);
        SystemClock.sleep(30L);
        drone10.parameters.writeParameter(thrRateParam);
        drone10.parameters.writeParameter(thrRateDParam);
        SystemClock.sleep(30L);
        drone10.parameters.writeParameter(rcFeelParam);
        drone10.parameters.writeParameter(acroYawParam);
        drone10.parameters.writeParameter(poisconAccZParam);
        drone10.parameters.writeParameter(wpnavAccelParam);
        SystemClock.sleep(30L);
        drone10.parameters.writeParameter(brakeRateParam);
        drone10.parameters.writeParameter(brakeFwdParam);
        drone10.parameters.writeParameter(brakeRightParam);
        drone10.parameters.writeParameter(rcinCutoffParam);
        SystemClock.sleep(30L);
        drone10.parameters.writeParameter(loiterLatParam);
        drone10.parameters.writeParameter(loitProLatParam);
        drone10.parameters.writeParameter(loiterLonParam);
        drone10.parameters.writeParameter(loitProLonParam);
        SystemClock.sleep(30L);
        drone10.parameters.writeParameter(insAccelCutoffParam);
        drone10.parameters.writeParameter(insGyroCutoffParam);
        SystemClock.sleep(30L);
        drone10.parameters.writeParameter(takeoffAccParam);
    }

    // Repeats the pending read or write; gives up after five attempts.
    public boolean retryRequest(int attempt) {
        // attempt comes from the caller. At 5 or more, a timeout toast is shown, the progress
        // dialog is closed and false is returned; otherwise true is returned.
        if (attempt >= 5) {
            Toast.makeText(getActivity(), this.getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        } else {
            // IDLE falls to default, sends nothing and still returns true.
            switch (requestState) {
                case READ:
                    // Resends the read batch. Unlike the batch in onClick, it also asks for
                    // INS_GYRO_CUTOFF, which has no case in the reply handler.
                    drone10.parameters.requestParameter("RATE_RLL_D");
                    drone10.parameters.requestParameter("RATE_PIT_D");
                    drone10.parameters.requestParameter("RATE_YAW_P");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("THR_RATE_P");
                    drone10.parameters.requestParameter("RC_FEEL_RP");
                    drone10.parameters.requestParameter("ACRO_YAW_P");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("POSCON_ACC_Z_MAX");
                    drone10.parameters.requestParameter("WPNAV_ACCEL");
                    drone10.parameters.requestParameter("PHLD_BRAKE_RATE");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("RCIN_CUTOFF");
                    drone10.parameters.requestParameter("LOITER_LAT_P");
                    // Both cutoff objects are recreated here. writeParams sets their values again
                    // before any later write sends them.
                    insAccelCutoffParam = new Parameter("INS_ACCEL_CUTOFF");
                    insGyroCutoffParam = new Parameter("INS_GYRO_CUTOFF");
                    drone10.parameters.requestParameter("INS_ACCEL_CUTOFF");
                    drone10.parameters.requestParameter("INS_GYRO_CUTOFF");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("PILOT_TAKEOFFACC");
                    drone10.parameters.requestParameter("FENCE_TYPE");
                    drone10.parameters.requestParameter("FENCE_ALT_MAX");
                    drone10.parameters.requestParameter("FENCE_RADIUS");
                    drone10.parameters.requestParameter("FENCE_ACTION");
                    drone10.parameters.requestParameter("NO_FLY_ACTION");
                    break;
                case WRITE:
                    // Repeats the whole write pass, including its pauses.
                    writeParams();
                    break;
                default:
                    break;
            }

            return true;
        }
    }

    /**
     * Both buttons share this handler. With the link down, only the flight toast is shown.
     * Otherwise the fragment takes over as parameter listener, and every completion flag is
     * cleared before either branch runs, so each operation starts with no replies counted.
     */
    @Override
    public void onClick(View v) {
        if (drone10.mavLink.isConnected()) {
            drone10.parameters.listener = this;
            // Every loaded flag is cleared.
            radiusFenceLoaded = heightFenceLoaded = radioFenceLoaded = upSpeedLoaded = vibrationLoaded = horizonLoaded = postureLoaded = brakeLoaded = routeLoaded = pitchCtlLoaded = yawCtlLoaded = ailCtlLoaded = verticalLoaded = yawRateLoaded = pitchRateLoaded = rollRateLoaded = actionLoaded = false;
            readyToSave = true;
            switch (v.getId()) {
                // Read branch: shows the write button, sets READ, starts the retry timer and asks
                // for one parameter per flag, plus NO_FLY_ACTION.
                case R.id.btnSave:
                    saveCtlButton.setVisibility(View.VISIBLE);
                    requestState = ERequestStates.READ;
                    showLoading();
                    startRetryTimer();
                    drone10.parameters.requestParameter("RATE_RLL_D");
                    drone10.parameters.requestParameter("RATE_PIT_D");
                    drone10.parameters.requestParameter("RATE_YAW_P");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("THR_RATE_P");
                    drone10.parameters.requestParameter("RC_FEEL_RP");
                    drone10.parameters.requestParameter("ACRO_YAW_P");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("POSCON_ACC_Z_MAX");
                    drone10.parameters.requestParameter("WPNAV_ACCEL");
                    drone10.parameters.requestParameter("PHLD_BRAKE_RATE");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("RCIN_CUTOFF");
                    drone10.parameters.requestParameter("LOITER_LAT_P");
                    drone10.parameters.requestParameter("INS_ACCEL_CUTOFF");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("PILOT_TAKEOFFACC");
                    drone10.parameters.requestParameter("FENCE_TYPE");
                    drone10.parameters.requestParameter("FENCE_ALT_MAX");
                    SystemClock.sleep(30L);
                    drone10.parameters.requestParameter("FENCE_RADIUS");
                    drone10.parameters.requestParameter("FENCE_ACTION");
                    drone10.parameters.requestParameter("NO_FLY_ACTION");
                    break;
                case R.id.btnSaveCtl:
                    // Write branch: all fourteen fields are read as text first.
                    String heightFenceEditStr = heightFenceEdit.getText().toString();
                    String radiusFenceEditStr = radiusFenceEdit.getText().toString();
                    String upSpeedStr = upSpeedEdit.getText().toString();
                    String ailStr = ailEdit.getText().toString();
                    String eleStr = eleEdit.getText().toString();
                    String yawStr = yawEdit.getText().toString();
                    String verticalStr = verticalEdit.getText().toString();
                    String ailCtlStr = ailCtlEdit.getText().toString();
                    String eleCtlStr = eleCtlEdit.getText().toString();
                    String yawCtlStr = yawCtlEdit.getText().toString();
                    String routeStr = routeEdit.getText().toString();
                    String brakeStr = brakeEdit.getText().toString();
                    String postureStr = postureEdit.getText().toString();
                    String horizonStr = horizonEdit.getText().toString();
                    // Every field must be filled in, including the fence fields when their fence
                    // is closed. Text that passes this check but is not a number is refused
                    // with content4.
                    if (DisplayUtils.isBlank(ailStr) || DisplayUtils.isBlank(eleStr) || DisplayUtils.isBlank(yawStr) || DisplayUtils.isBlank(verticalStr) || DisplayUtils.isBlank(ailCtlStr) || DisplayUtils.isBlank(eleCtlStr) || DisplayUtils.isBlank(yawCtlStr) || DisplayUtils.isBlank(routeStr) || DisplayUtils.isBlank(brakeStr) || DisplayUtils.isBlank(postureStr) || DisplayUtils.isBlank(horizonStr) || DisplayUtils.isBlank(upSpeedStr) || DisplayUtils.isBlank(heightFenceEditStr) || DisplayUtils.isBlank(radiusFenceEditStr)) {
                        Toast.makeText(this.getActivity(), this.getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A parse failure at any field stops before anything is written, but the
                    // values parsed before it have already been stored in their fields.
                    try {
                        fenceAltMax = Double.valueOf(heightFenceEditStr);
                        fenceRadius = Double.valueOf(radiusFenceEditStr);
                        upSpeed = Double.valueOf(upSpeedStr);
                        rollRate = Double.valueOf(ailStr);
                        pitchRate = Double.valueOf(eleStr);
                        yawRate = Double.valueOf(yawStr);
                        thrRate = Double.valueOf(verticalStr);
                        rcFeel = Double.valueOf(ailCtlStr);
                        rollCtl = Double.valueOf(eleCtlStr);
                        yawCtl = Double.valueOf(yawCtlStr);
                        pitchCtl = Double.valueOf(routeStr);
                        brakeRate = Double.valueOf(brakeStr);
                        radioFenceValue = Double.valueOf(postureStr);
                        horizonValue = Double.valueOf(horizonStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this.getActivity(), this.getString(R.string.content4), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Each field outside its range is emptied. The fence fields are emptied by
                    // range alone, while the refusal below counts them only when their fence is
                    // selected.
                    if (fenceAltMax < 10.0 || fenceAltMax > 1000.0)
                        heightFenceEdit.setText("");
                    if (fenceRadius < 20.0 || fenceRadius > 10000.0)
                        radiusFenceEdit.setText("");
                    if (upSpeed < 1.0 || upSpeed > 10.0)
                        upSpeedEdit.setText("");
                    if (rollRate < 1.0 || rollRate > 300.0)
                        ailEdit.setText("");
                    if (pitchRate < 1.0 || pitchRate > 300.0)
                        eleEdit.setText("");
                    if (yawRate < 1.0 || yawRate > 300.0)
                        yawEdit.setText("");
                    if (thrRate < 1.0 || thrRate > 300.0)
                        verticalEdit.setText("");
                    if (rcFeel < 0.0 || rcFeel > 300.0)
                        ailCtlEdit.setText("");
                    if (rollCtl < 0 || rollCtl > 300.0)
                        eleCtlEdit.setText("");
                    if (yawCtl < 0.0 || yawCtl > 300.0)
                        yawCtlEdit.setText("");
                    if (pitchCtl < 0.0 || pitchCtl > 300.0)
                        routeEdit.setText("");
                    if (brakeRate < 1.0 || brakeRate > 10.0)
                        brakeEdit.setText("");
                    if (radioFenceValue < 1.0 || radioFenceValue > 10.0)
                        postureEdit.setText("");
                    if (horizonValue < 0.0 || horizonValue > 300.0)
                        horizonEdit.setText("");
                    // The fence radios are copied into fields for writeParams, which reads the two
                    // no-fly radios directly instead.
                    radioFenceLand = heightCloseRadio.isChecked();
                    heightFenceOn = heightOpenRadio.isChecked();
                    radiusFenceOn = radiusCloseRadio.isChecked();
                    radiusFenceClose = radiusOpenRadio.isChecked();
                    actionLimit = fenceLimitRadio.isChecked();
                    actionLand = fenceLandRadio.isChecked();
                    actionBack = fenceBackRadio.isChecked();
                    // Allowed ranges: fence height 10 to 1000 and radius 20 to 10000, checked only
                    // when that fence is selected; up speed, brake and posture 1 to 10; the four
                    // rates 1 to 300; and rcFeel, rollCtl, yawCtl, pitchCtl and horizon 0 to 300.
                    if (heightFenceOn && (fenceAltMax < 10.0 || fenceAltMax > 1000.0) || radiusFenceClose && (fenceRadius < 20.0 || fenceRadius > 10000.0) || rollRate < 1.0 || rollRate > 300.0 || pitchRate < 1.0 || pitchRate > 300.0 || yawRate < 1.0 || yawRate > 300.0 || thrRate < 1.0 || thrRate > 300.0 || rcFeel < 0.0 || rcFeel > 300.0 || rollCtl < 0.0 || rollCtl > 300.0 || yawCtl < 0.0 || yawCtl > 300.0 || pitchCtl < 0.0 || pitchCtl > 300.0 || brakeRate < 1.0 || brakeRate > 10.0 || radioFenceValue < 1.0 || radioFenceValue > 10.0 || horizonValue < 0.0 || horizonValue > 300.0 || upSpeed < 1.0 || upSpeed > 10.0) {
                        Toast.makeText(this.getActivity(), this.getString(R.string.content4), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A fence limit that is off is not written, so no reply would set its flag.
                    heightFenceLoaded = !heightFenceOn;
                    radiusFenceLoaded = !radiusFenceClose;
                    // paramWriteCount is reset before the first write pass. The timer is started
                    // before writeParams, so it is already pending while the blocking pass runs.
                    requestState = ERequestStates.WRITE;
                    AppFlags.paramWriteCount = 0;
                    startRetryTimer();
                    showLoading();
                    writeParams();
            }

        } else {
            // Nothing is requested or written while the link is down.
            Toast.makeText(getActivity(), this.getString(R.string.flight), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each reply is mapped from its name to a case number, then converted back into screen units
     * with the inverse of the writeParams formula. After any non-null reply, the flags are
     * checked, and the completion branch runs once all 17 are set and readyToSave is still true.
     * Names with no case, such as INS_GYRO_CUTOFF, still trigger that check.
     */
    @Override
    public void onParameterReceived(Parameter param, int index, int count) {
        if (param != null) {
            int caseIndex;
            switch (param.name) {
                // RENT_ENABLE and RENT_DUE_DATE (cases 0 and 1) only drive the status text.
                // NO_FLY_ACTION (case 15) sets its radio but no flag.
                case "RENT_DUE_DATE":
                    caseIndex = 1;
                    break;
                case "FENCE_ALT_MAX":
                    caseIndex = 17;
                    break;
                case "RC_FEEL_RP":
                    caseIndex = 6;
                    break;
                case "NO_FLY_ACTION":
                    caseIndex = 15;
                    break;
                case "PILOT_TAKEOFFACC":
                    caseIndex = 14;
                    break;
                case "FENCE_TYPE":
                    caseIndex = 16;
                    break;
                case "FENCE_ACTION":
                    caseIndex = 19;
                    break;
                case "POSCON_ACC_Z_MAX":
                    caseIndex = 8;
                    break;
                case "THR_RATE_P":
                    caseIndex = 5;
                    break;
                case "RCIN_CUTOFF":
                    caseIndex = 11;
                    break;
                case "FENCE_RADIUS":
                    caseIndex = 18;
                    break;
                case "RATE_YAW_P":
                    caseIndex = 4;
                    break;
                case "ACRO_YAW_P":
                    caseIndex = 7;
                    break;
                case "RATE_PIT_D":
                    caseIndex = 3;
                    break;
                case "LOITER_LAT_P":
                    caseIndex = 12;
                    break;
                case "RATE_RLL_D":
                    caseIndex = 2;
                    break;
                case "INS_ACCEL_CUTOFF":
                    caseIndex = 13;
                    break;
                case "WPNAV_ACCEL":
                    caseIndex = 9;
                    break;
                case "RENT_ENABLE":
                    caseIndex = 0;
                    break;
                case "PHLD_BRAKE_RATE":
                    caseIndex = 10;
                    break;
                default:
                    caseIndex = -1;
            }

            double result;
            double value;
            switch (caseIndex) {
                case 0:
                    // A value of 0 shows the closed state. Any other value asks for RENT_DUE_DATE,
                    // whose reply lands in case 1.
                    if (param.value == 0.0) {
                        stateText.setText(getString(R.string.user_arm_close));
                        timeText.setText("N/A");
                    } else {
                        drone10.parameters.requestParameter("RENT_DUE_DATE");
                        stateText.setText(getString(R.string.user_arm_open));
                    }
                    break;
                case 1:
                    // The value is rounded to a whole number with %.0f and parsed as a float. That
                    // float's raw bit pattern, taken as an int and written as decimal text, is
                    // handed to formatTimestamp.
                    result = param.value;
                    int dueDateBits = Float.floatToIntBits(Float.valueOf(String.format(Locale.US, "%.0f", result)));
                    timeText.setText(DisplayUtils.formatTimestamp(dueDateBits + ""));
                    break;
                case 2:
                    // This inverts the D term: RATE_RLL_D 0.005 gives 0.005 * 50 / 0.005 = 50.
                    result = param.value * 50.0 / 0.005;
                    ailEdit.setText(String.format(Locale.US, "%.2f", result));
                    rollRateLoaded = true;
                    break;
                case 3:
                    result = param.value * 50.0 / 0.005;
                    eleEdit.setText(String.format(Locale.US, "%.2f", result));
                    pitchRateLoaded = true;
                    break;
                case 4:
                    // RATE_YAW_P 0.6 gives 0.6 * 50 / 0.3 = 100.
                    result = param.value * 50.0 / 0.3;
                    yawEdit.setText(String.format(Locale.US, "%.2f", result));
                    yawRateLoaded = true;
                    break;
                case 5:
                    // THR_RATE_P 5.0 gives (5.0 - 2) / 0.03 = 100.
                    result = (param.value - 2.0) / 0.03;
                    verticalEdit.setText(String.format(Locale.US, "%.2f", result));
                    verticalLoaded = true;
                    break;
                case 6:
                    // RC_FEEL_RP 20 gives 100.
                    result = param.value / 0.2;
                    ailCtlEdit.setText(String.format(Locale.US, "%.2f", result));
                    ailCtlLoaded = true;
                    break;
                case 7:
                    // This inverts the two-slope ACRO_YAW_P formula: 2.0 gives (2.0 - 1) / 0.015 =
                    // 66.67, and 3.375 gives (3.375 - 1.625) / 0.00875 = 200. A value outside 1 to
                    // 4.25 shows 0. The text goes to eleCtlEdit, which onClick parses into
                    // rollCtl.
                    result = 0.0;
                    value = param.value;
                    Log.d("eee", "yaw=" + value);
                    if (value >= 1.0 && value < 2.5) {
                        result = (value - 1.0) / 0.015;
                    } else if (value >= 2.5 && value <= 4.25) {
                        result = (value - 1.625) / 0.00875;
                    }

                    eleCtlEdit.setText(String.format(Locale.US, "%.2f", result));
                    yawCtlLoaded = true;
                    break;
                case 8:
                    // This inverts POSCON_ACC_Z_MAX: 300 gives 50 and 1000 gives 200, and a value
                    // outside 100 to 1500 shows 0. The result lands in yawCtlEdit and sets
                    // pitchCtlLoaded.
                    result = 0.0;
                    value = param.value;
                    if (value >= 100.0 && value < 500.0) {
                        result = (value - 100.0) / 4.0;
                    } else if (value >= 500.0 && value <= 1500.0) {
                        result = value / 5.0;
                    }

                    yawCtlEdit.setText(String.format(Locale.US, "%.2f", result));
                    pitchCtlLoaded = true;
                    break;
                case 9:
                    // WPNAV_ACCEL 150 shows 50 in routeEdit.
                    routeEdit.setText(String.format(Locale.US, "%.2f", param.value - 100.0));
                    routeLoaded = true;
                    break;
                case 10:
                    brakeEdit.setText(String.format(Locale.US, "%.2f", param.value));
                    brakeLoaded = true;
                    break;
                case 11:
                    value = param.value;
                    // the value 10 is stored on the drone as 0
                    if (value == 0.0) {
                        value = 10.0;
                    }
                    postureEdit.setText(String.format(Locale.US, "%.2f", value));
                    postureLoaded = true;
                    break;
                case 12:
                    // LOITER_LAT_P 1.0 gives (1.0 - 0.5) / 0.005 = 100.
                    result = (param.value - 0.5) / 0.005;
                    horizonEdit.setText(String.format(Locale.US, "%.2f", result));
                    horizonLoaded = true;
                    break;
                case 13:
                    value = param.value;
                    // keep within the seek bar's range of 10 to 20
                    if (value <= 10.0) {
                        value = 10.0;
                    }

                    if (value >= 20.0) {
                        value = 20.0;
                    }

                    // A drone value of 25 shows as 20, and 5 shows as 10.
                    vibrationSeekBar.setProgress((float) value);
                    vibrationLoaded = true;
                    break;
                case 14:
                    // PILOT_TAKEOFFACC 150 gives 2.5.
                    result = (param.value - 50.0) / 40.0;
                    upSpeedEdit.setText(String.format(Locale.US, "%.2f", result));
                    upSpeedLoaded = true;
                    break;
                case 15:
                    result = param.value;
                    // Any value other than 1 or 2 leaves both radios as they were.
                    if (result == 1.0) {
                        landRadio.setChecked(true);
                    } else if (result == 2.0) {
                        hangRadio.setChecked(true);
                    }
                    break;
                case 16:
                    // Decodes the four-way table that writeParams encodes. Any other value changes
                    // no radio but still sets the flag.
                    radioFenceLoaded = true;
                    result = param.value;
                    if (result == 0.0) {
                        radiusCloseRadio.setChecked(true);
                        heightCloseRadio.setChecked(true);
                    } else if (result == 1.0) {
                        heightOpenRadio.setChecked(true);
                        radiusCloseRadio.setChecked(true);
                    } else if (result == 2.0) {
                        heightCloseRadio.setChecked(true);
                        radiusOpenRadio.setChecked(true);
                    } else if (result == 3.0) {
                        heightOpenRadio.setChecked(true);
                        radiusOpenRadio.setChecked(true);
                    }
                    break;
                case 17:
                    // The fence limits are shown unchanged, and each reply sets its flag whether
                    // the operation is a read or a write.
                    heightFenceLoaded = true;
                    result = param.value;
                    heightFenceEdit.setText(String.format(Locale.US, "%.2f", result));
                    break;
                case 18:
                    radiusFenceLoaded = true;
                    result = param.value;
                    radiusFenceEdit.setText(String.format(Locale.US, "%.2f", result));
                    break;
                case 19:
                    // Mirrors the encoding in writeParams: 3 is limit, 2 is land and 1 is back.
                    actionLoaded = true;
                    result = param.value;
                    if (result == 3.0) {
                        fenceLimitRadio.setChecked(true);
                    } else if (result == 2.0) {
                        fenceLandRadio.setChecked(true);
                    } else if (result == 1.0) {
                        fenceBackRadio.setChecked(true);
                    }
            }

            // In WRITE state, the reply that completes the set shows the write toast, asks again
            // for both fence limits and switches requestState to READ. With readyToSave now false,
            // those later replies refill the fence fields but do not re-enter this branch.
            if (rollRateLoaded && pitchRateLoaded && yawRateLoaded && verticalLoaded && ailCtlLoaded && yawCtlLoaded && pitchCtlLoaded && routeLoaded && brakeLoaded && postureLoaded && horizonLoaded && vibrationLoaded && upSpeedLoaded && radioFenceLoaded && heightFenceLoaded && radiusFenceLoaded && actionLoaded && readyToSave) {
                readyToSave = false;
                if (requestState == ERequestStates.WRITE) {
                    Toast.makeText(this.getActivity(), this.getString(R.string.write), Toast.LENGTH_SHORT).show();
                    drone10.parameters.requestParameter("FENCE_ALT_MAX");
                    drone10.parameters.requestParameter("FENCE_RADIUS");
                    requestState = ERequestStates.READ;
                    startRetryTimer();
                }

                // Both states end here: any queued retry runnable is removed and the progress
                // dialog is closed.
                cancelRetryTimer();
                dismissProgressDialog();
            }

        }
    }

    /**
     * Nothing is done with a full list; this screen is driven by single replies only.
     */
    @Override
    public void onParameterList(List<Parameter> params) {
    }

    /**
     * Inflates the layout, binds every view and wires both buttons to onClick, with the write
     * button hidden. It then builds the Parameter objects and asks for RENT_ENABLE, whose reply
     * sets the status text in case 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_senior_parameter, container, false);
        this.drone10 = DroneHolder.drone;
        this.landRadio = view.findViewById(R.id.rb_land);
        this.hangRadio = view.findViewById(R.id.rb_hang);
        this.stateText = view.findViewById(R.id.tvState);
        this.timeText = view.findViewById(R.id.tvTime);
        this.fenceTypeGroup = view.findViewById(R.id.rgFenceH);
        this.heightCloseRadio = view.findViewById(R.id.rb_h_close);
        this.heightOpenRadio = view.findViewById(R.id.rb_h_open);
        this.heightFenceEdit = view.findViewById(R.id.etHeightfence);
        this.radiusGroup = view.findViewById(R.id.rgFenceR);
        this.radiusCloseRadio = view.findViewById(R.id.rb_r_close);
        this.radiusOpenRadio = view.findViewById(R.id.rb_r_open);
        this.radiusFenceEdit = view.findViewById(R.id.etRadiusFence);
        this.actionGroup = view.findViewById(R.id.rg_action);
        this.fenceLimitRadio = view.findViewById(R.id.rb_fence_limit);
        this.fenceLandRadio = view.findViewById(R.id.rb_fence_land);
        this.fenceBackRadio = view.findViewById(R.id.rb_fence_back);
        this.upSpeedEdit = view.findViewById(R.id.etUpSpeed);
        this.ailEdit = view.findViewById(R.id.etAIL);
        this.eleEdit = view.findViewById(R.id.etELE);
        this.yawEdit = view.findViewById(R.id.etYAW);
        this.verticalEdit = view.findViewById(R.id.etVertical);
        this.ailCtlEdit = view.findViewById(R.id.etAILCTL);
        this.eleCtlEdit = view.findViewById(R.id.etELECTL);
        this.yawCtlEdit = view.findViewById(R.id.etYAWCTL);
        this.routeEdit = view.findViewById(R.id.etRoute);
        this.postureEdit = view.findViewById(R.id.etPosture);
        this.brakeEdit = view.findViewById(R.id.etBrake);
        this.horizonEdit = view.findViewById(R.id.etHorizon);
        this.vibrationSeekBar = view.findViewById(R.id.vibrationBubble);
        ObservableScrollView oscrollView = view.findViewById(R.id.obs_scroll_view);
        oscrollView.setOnScrollChangedListener(new ScrollChangedForwarder(this));
        Button saveButton = view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        this.saveCtlButton = view.findViewById(R.id.btnSaveCtl);
        this.saveCtlButton.setOnClickListener(this);
        // A write needs a read first, because only the btnSave branch makes this button visible.
        this.saveCtlButton.setVisibility(View.GONE);
        // Runs before this method returns, so no click can reach writeParams while its Parameter
        // objects are still unset.
        this.initParams();
        this.drone10.parameters.requestParameter("RENT_ENABLE");
        return view;
    }

    /**
     * When shown again, the fragment assigns itself to drone10.parameters.listener and asks for RENT_ENABLE again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding does not give up the listener role; only onStop clears it.
        if (!hidden) {
            ParameterManager parameters = drone10.parameters;
            parameters.listener = this;
            parameters.requestParameter("RENT_ENABLE");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registers before the fragment is shown, so replies to earlier requests reach this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        drone10.parameters.listener = this;
    }

    /**
     * Clears the listener only if it is still this fragment, leaving one set by another screen in
     * place.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (drone10.parameters.listener == this)
            drone10.parameters.listener = null;
    }

    /**
     * Removes any pending retry, so the runnable does not run after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRetryTimer();
    }

    /**
     * READ means replies fill the screen. WRITE means replies confirm a write and, once complete,
     * switch back to READ for the fence limits. IDLE is the initial state, in which retryRequest
     * sends nothing.
     */
    enum ERequestStates {
        READ, WRITE, IDLE
    }
}
