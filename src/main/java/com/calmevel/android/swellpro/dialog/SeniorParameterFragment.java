/*
 * Lets the user view and edit a set of flight-controller parameters on a connected drone,
 * converting each on-screen number to and from raw parameter values with fixed linear or
 * square-root formulas. The btnSave button requests each parameter by name, and
 * onParameterReceived fills the edit fields and radio buttons as replies arrive. The btnSaveCtl
 * button validates every field, converts the values in sendParams and writes them. Both paths
 * share requestState, pendingRead and a set of per-parameter received flags, and they finish once
 * every flag is set, cancelling the one-second timeout task posted on handler. The fragment takes
 * the drone's single parameter listener slot on start, on click and when shown, and gives it up on
 * stop.
 */
package com.calmevel.android.swellpro.dialog;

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
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.view.ObservableScrollView;
import com.calmevel.android.tta_pro.R;
import com.xw.repo.BubbleSeekBar;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as both the click handler for its two buttons and the drone's parameter listener, so every
 * reply arrives through onParameterReceived on this instance.
 */
public class SeniorParameterFragment extends BaseFragment implements View.OnClickListener, DroneEventListener {
    /**
     * True from each click until all expected replies have arrived; it makes the completion block
     * in onParameterReceived run only once per click.
     */
    private boolean pendingRead = true;
    /**
     * Tells pollRequest whether to re-request values (READ) or re-send them (WRITE); it starts as
     * IDLE, and in that state pollRequest does nothing.
     */
    public ERequestStates requestState = ERequestStates.IDLE;
    /**
     * Reset to 0 by startTimeout; pollRequest takes its own retry count as an argument instead of
     * reading this field.
     */
    int retryCount = 0;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new Handler();
    /**
     * Posted one second after startTimeout and removed by cancelTimeout or onDestroy.
     */
    private final Runnable timeoutTask = new ParameterPoller(this);
    /**
     * Several edit fields do not match the parameter their name suggests: eleCtlEdit shows
     * ACRO_YAW_P, yawCtlEdit shows POSCON_ACC_Z_MAX, postureEdit shows RCIN_CUTOFF and brakeEdit
     * shows PHLD_BRAKE_RATE.
     */
    private EditText upSpeedEdit;
    private EditText ailEdit;
    private EditText eleEdit;
    private EditText yawEdit;
    private EditText verticalEdit;
    private EditText ailCtlEdit;
    private EditText eleCtlEdit;
    private EditText yawCtlEdit;
    private EditText routeEdit;
    private EditText postureEdit;
    private EditText brakeEdit;
    private EditText horizonEdit;
    /**
     * Built once in initParams (insAccelCutoff and insGyroCutoff are rebuilt again in
     * pollRequest); sendParams sets their values and writes these same objects.
     */
    private Parameter rllP;
    private Parameter rllI;
    private Parameter rllD;
    private Parameter pitP;
    private Parameter pitI;
    private Parameter pitD;
    private Parameter yawP;
    private Parameter yawI;
    private Parameter thrRateP;
    private Parameter thrRateD;
    private Parameter rcFeelRp;
    private Parameter acroYawP;
    private Parameter posconAccZMax;
    private Parameter wpnavAccel;
    private Parameter phldBrakeRate;
    private Parameter brakeFwdP;
    private Parameter brakeRightP;
    private Parameter rcinCutoff;
    private Parameter loiterLatP;
    private Parameter loitProLatP;
    private Parameter loiterLonP;
    private Parameter loitProLonP;
    // Accelerometer cutoff -> matching gyro cutoff
    static Map<Integer, Integer> cutoffMap = new HashMap<Integer, Integer>(8) {{
        // Each entry maps its key to key + 10, so the written gyro cutoff always sits 10 above the
        // rounded accelerometer value.
        put(5, 15);
        put(10, 20);
        put(15, 25);
        put(20, 30);
        put(25, 35);
        put(30, 40);
        put(35, 45);
        put(40, 50);
        put(45, 55);
    }};
    private Parameter insAccelCutoff;
    private Parameter insGyroCutoff;
    BubbleSeekBar vibrationBubble;
    private Parameter takeoffAcc;
    private Parameter fenceType;
    private Parameter fenceAltMax;
    private Parameter fenceRadius;
    private Parameter fenceAction;
    private Drone drone;
    /**
     * Values parsed from the edit fields in onClick and consumed by sendParams; they keep the last
     * parsed values, which a later pollRequest write will reuse.
     */
    private double ailValue;
    private double eleValue;
    private double yawValue;
    private double thrValue;
    private double rcFeelValue;
    private double acroYawValue;
    private double posconValue;
    private double wpnavValue;
    private double brakeValue;
    private double cutoffValue;
    private double loiterValue;
    private double heightFenceValue;
    private double radiusFenceValue;
    private double upSpeed;
    /**
     * One flag per reply that onParameterReceived must see before a read or write counts as
     * finished; onClick clears all of them.
     */
    private boolean rllDRead;
    private boolean pitDRead;
    private boolean yawPRead;
    private boolean thrRateRead;
    private boolean rcFeelRead;
    private boolean acroYawRead;
    private boolean posconRead;
    private boolean wpnavRead;
    private boolean brakeRead;
    private boolean cutoffRead;
    private boolean loiterRead;
    private boolean vibrationRead;
    private boolean takeoffRead;
    private boolean fenceTypeRead;
    private boolean fenceHeightRead;
    private boolean fenceRadiusRead;
    private boolean fenceActionRead;
    private Button saveCtlButton;
    protected RadioGroup fenceHeightGroup;
    protected RadioButton heightCloseRadio;
    protected RadioButton heightOpenRadio;
    protected EditText heightFenceEdit;
    protected RadioGroup fenceRadiusGroup;
    protected RadioButton radiusCloseRadio;
    protected RadioButton radiusOpenRadio;
    protected EditText radiusFenceEdit;
    private RadioGroup actionGroup;
    private RadioButton fenceLimitRadio;
    private RadioButton fenceLandRadio;
    private RadioButton fenceBackRadio;
    /**
     * Snapshot of the fence radio buttons taken in onClick just before sendParams uses them.
     */
    private boolean heightClosed;
    private boolean heightOpen;
    private boolean radiusClosed;
    private boolean radiusOpen;
    private boolean actionLimit;
    private boolean actionLand;
    private boolean actionBack;

    /**
     * IDLE is the initial state; READ and WRITE are set by the two buttons and by the end of a
     * write.
     */
    enum ERequestStates {
        READ,
        WRITE,
        IDLE
    }

    /**
     * Called once from onCreateView, so these fields are null until the view has been created.
     */
    private void initParams() {
        rllP = new Parameter("RATE_RLL_P");
        rllI = new Parameter("RATE_RLL_I");
        rllD = new Parameter("RATE_RLL_D");
        pitP = new Parameter("RATE_PIT_P");
        pitI = new Parameter("RATE_PIT_I");
        pitD = new Parameter("RATE_PIT_D");
        yawP = new Parameter("RATE_YAW_P");
        yawI = new Parameter("RATE_YAW_I");
        thrRateP = new Parameter("THR_RATE_P");
        thrRateD = new Parameter("THR_RATE_D");
        rcFeelRp = new Parameter("RC_FEEL_RP");
        acroYawP = new Parameter("ACRO_YAW_P");
        posconAccZMax = new Parameter("POSCON_ACC_Z_MAX");
        wpnavAccel = new Parameter("WPNAV_ACCEL");
        phldBrakeRate = new Parameter("PHLD_BRAKE_RATE");
        brakeFwdP = new Parameter("BRAKE_FWD_P");
        brakeRightP = new Parameter("BRAKE_RIGHT_P");
        rcinCutoff = new Parameter("RCIN_CUTOFF");
        loiterLatP = new Parameter("LOITER_LAT_P");
        loitProLatP = new Parameter("LOITPRO_LAT_P");
        loiterLonP = new Parameter("LOITER_LON_P");
        loitProLonP = new Parameter("LOITPRO_LON_P");
        insAccelCutoff = new Parameter("INS_ACCEL_CUTOFF");
        insGyroCutoff = new Parameter("INS_GYRO_CUTOFF");
        takeoffAcc = new Parameter("PILOT_TAKEOFFACC");
        fenceType = new Parameter("FENCE_TYPE");
        fenceAltMax = new Parameter("FENCE_ALT_MAX");
        fenceRadius = new Parameter("FENCE_RADIUS");
        fenceAction = new Parameter("FENCE_ACTION");
    }

    /**
     * Turns the parsed fields into raw parameter values and writes them: fence settings first,
     * then the tuning groups with a 30 ms SystemClock.sleep between groups, which blocks the
     * calling thread (the click handler or pollRequest). The fields must already be parsed and
     * range-checked by onClick; the vibration seek bar is read directly, not from a parsed field.
     */
    private void sendParams() {
        // Limit writes 3, land 2, back 1; with none checked, fenceAction keeps its previous value
        // and is still written.
        if (actionLimit) {
            fenceAction.value = 3.0;
        } else if (actionLand) {
            fenceAction.value = 2.0;
        } else if (actionBack) {
            fenceAction.value = 1.0;
        }
        drone.parameters.writeParameter(fenceAction);
        // Fence type encoding: both closed gives 0, only height open gives 1, only radius open
        // gives 2, both open gives 3. With height closed, any radius state other than closed gives
        // 2; with neither height radio checked, fenceType keeps its previous value.
        if (heightClosed) {
            if (radiusClosed) {
                fenceType.value = 0.0;
            } else {
                fenceType.value = 2.0;
            }
        } else if (heightOpen) {
            if (radiusClosed) {
                fenceType.value = 1.0;
            } else if (radiusOpen) {
                fenceType.value = 3.0;
            }
        }
        drone.parameters.writeParameter(fenceType);
        // A limit is written only when its fence is open; onClick presets the matching read flag
        // for a closed fence so completion does not wait for it.
        if (heightOpen) {
            fenceAltMax.value = heightFenceValue;
            drone.parameters.writeParameter(fenceAltMax);
        }
        if (radiusOpen) {
            fenceRadius.value = radiusFenceValue;
            drone.parameters.writeParameter(fenceRadius);
        }

        // Example: an upSpeed of 2 gives 50 + 80 = 130; the read side inverts this as (130 - 50) /
        // 40 = 2.
        takeoffAcc.value = 50 + 40 * upSpeed;
        rllP.value = Math.sqrt(ailValue / 50) * 0.15;
        rllI.value = Math.sqrt(ailValue / 50) * 0.15;
        rllD.value = ailValue * 0.005 / 50;
        pitP.value = Math.sqrt(eleValue / 50) * 0.15;
        pitI.value = Math.sqrt(eleValue / 50) * 0.15;
        pitD.value = eleValue * 0.005 / 50;
        // Example: 50 gives P = 0.3 and I = 0.03; only P is read back, as P × 50 / 0.3.
        yawP.value = yawValue * 0.3 / 50;
        yawI.value = yawValue * 0.03 / 50;
        // Example: 100 gives P = 5 and D = 0.3; the read side uses P only, so (5 - 2) / 0.03 =
        // 100.
        thrRateP.value = 2 + thrValue * 0.03;
        thrRateD.value = thrValue * 0.003;
        rcFeelRp.value = rcFeelValue * 0.2;
        // Two linear pieces that meet at 100, where both give 2.5; 300 gives 4.25. A value outside
        // 0..300 matches neither branch and leaves acroYawP unchanged, though onClick rejects such
        // values first.
        if (acroYawValue >= 0 && acroYawValue < 100)
            acroYawP.value = 1 + acroYawValue * 0.015;
        else if (acroYawValue >= 100 && acroYawValue <= 300)
            acroYawP.value = 1.625 + acroYawValue * 0.00875;

        // 0..100 maps to 100..500 and 100..300 maps to 500..1500, with both pieces giving 500 at
        // 100. Example: 50 gives 300 and 200 gives 1000.
        if (posconValue >= 0 && posconValue < 100)
            posconAccZMax.value = 100 + posconValue * 4;
        else if (posconValue >= 100 && posconValue <= 300)
            posconAccZMax.value = posconValue * 5;
        // Example: 100 gives 200; the read side subtracts 100.
        wpnavAccel.value = 100 + wpnavValue;
        // Example: 5 gives PHLD_BRAKE_RATE 5 and both brake P terms 2.5; only PHLD_BRAKE_RATE is
        // read back.
        phldBrakeRate.value = brakeValue;
        brakeFwdP.value = 1 + brakeValue * 0.3;
        brakeRightP.value = 1 + brakeValue * 0.3;
        // An entry of 10 is written as 0, and onParameterReceived shows a raw 0 as 10; entries
        // from 1 up to but not including 10 pass through unchanged.
        if (cutoffValue == 10)
            rcinCutoff.value = 0;
        else
            rcinCutoff.value = cutoffValue;
        // Example: 100 gives 1.0 for all four terms; only LOITER_LAT_P is read back, as (1.0 -
        // 0.5) / 0.005 = 100.
        loiterLatP.value = 0.5 + loiterValue * 0.005;
        loitProLatP.value = 0.5 + loiterValue * 0.005;
        loiterLonP.value = 0.5 + loiterValue * 0.005;
        loitProLonP.value = 0.5 + loiterValue * 0.005;
        // The seek bar progress is written directly as the accelerometer cutoff, and the gyro
        // cutoff is looked up from cutoffMap at the nearest of its keys, 5 to 45 in steps of 5.
        int vibrationFloat = vibrationBubble.getProgress();
        insAccelCutoff.value = vibrationFloat;
        // Example: progress 23 gives 4.6, which rounds to 5, so the key is 25 and the gyro cutoff
        // is 35. Progress 2 rounds to 0 and is clamped to 5, giving 15; progress 60 is clamped to
        // 45, giving 55. The clamp keeps the key inside the map, so get never returns null into
        // the double assignment.
        insGyroCutoff.value = cutoffMap.get(Math.min(45, Math.max(5, Math.round(vibrationFloat / 5f) * 5)));

        // Each name written here that carries a read flag must come back through
        // onParameterReceived before the write counts as finished.
        drone.parameters.writeParameter(rllP);
        drone.parameters.writeParameter(rllI);
        drone.parameters.writeParameter(rllD);
        SystemClock.sleep(30);
        drone.parameters.writeParameter(pitP);
        drone.parameters.writeParameter(pitI);
        drone.parameters.writeParameter(pitD);
        SystemClock.sleep(30);
        drone.parameters.writeParameter(yawP);
        drone.parameters.writeParameter(yawI);
        SystemClock.sleep(30);
        drone.parameters.writeParameter(thrRateP);
        drone.parameters.writeParameter(thrRateD);
        SystemClock.sleep(30);
        drone.parameters.writeParameter(rcFeelRp);
        drone.parameters.writeParameter(acroYawP);
        drone.parameters.writeParameter(posconAccZMax);
        drone.parameters.writeParameter(wpnavAccel);
        SystemClock.sleep(30);
        drone.parameters.writeParameter(phldBrakeRate);
        drone.parameters.writeParameter(brakeFwdP);
        drone.parameters.writeParameter(brakeRightP);
        drone.parameters.writeParameter(rcinCutoff);
        SystemClock.sleep(30);
        drone.parameters.writeParameter(loiterLatP);
        drone.parameters.writeParameter(loitProLatP);
        drone.parameters.writeParameter(loiterLonP);
        drone.parameters.writeParameter(loitProLonP);
        SystemClock.sleep(30);
        drone.parameters.writeParameter(insAccelCutoff);
        drone.parameters.writeParameter(insGyroCutoff);
        SystemClock.sleep(30);
        drone.parameters.writeParameter(takeoffAcc);
    }

    /**
     * Removes any queued timeout first so only one is pending, then resets retryCount and posts
     * timeoutTask for one second later.
     */
    private void startTimeout() {
        cancelTimeout();
        retryCount = 0;
        handler.postDelayed(timeoutTask, 1000);
    }

    /**
     * Removes only timeoutTask; other callbacks on handler are untouched.
     */
    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Full parameter lists are ignored; this screen reacts only to single-parameter replies.
     */
    @Override
    public void onParameterList(List<Parameter> parameters) {

    }

    @Override
    public void onParameterReceived(Parameter parameter, int index, int count) {
        if (parameter == null)
            return;
        // US symbols keep the decimal separator a dot whatever the device locale, so the text
        // later parses with Double.valueOf; two decimals are always shown, e.g. 50 becomes
        // "50.00".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        switch (parameter.name) {
            case "RATE_RLL_D": {
                // Inverse of the write formula for rllD: 0.005 × 50 / 0.005 = 50.00.
                double ail = parameter.value * 50 / 0.005;
                ailEdit.setText(df.format(ail));
                rllDRead = true;
                break;
            }
            case "RATE_PIT_D": {
                double ele = parameter.value * 50 / 0.005;
                eleEdit.setText(df.format(ele));
                pitDRead = true;
                break;
            }
            case "RATE_YAW_P": {
                double yaw = parameter.value * 50 / 0.3;
                yawEdit.setText(df.format(yaw));
                yawPRead = true;
                break;
            }
            case "THR_RATE_P": {
                double vertical = (parameter.value - 2) / 0.03;
                verticalEdit.setText(df.format(vertical));
                thrRateRead = true;
                break;
            }
            case "RC_FEEL_RP": {
                double ailCtl = parameter.value / 0.2;
                ailCtlEdit.setText(df.format(ailCtl));
                rcFeelRead = true;
                break;
            }
            case "ACRO_YAW_P": {
                // Inverse of both write pieces: 2.5 reads as 100 and 4.25 reads as 300; raw values
                // below 1 or above 4.25 show 0.00.
                double yawCtl = 0;
                double yaw = parameter.value;
                Log.d("eee", "yaw=" + yaw);
                if (yaw >= 1 && yaw < 2.5)
                    yawCtl = (yaw - 1) / 0.015;
                else if (yaw >= 2.5 && yaw <= 4.25)
                    yawCtl = (yaw - 1.625) / 0.00875;
                eleCtlEdit.setText(df.format(yawCtl));
                acroYawRead = true;
                break;
            }
            case "POSCON_ACC_Z_MAX": {
                double posConPolt = 0;
                double POS = parameter.value;
                // Inverse of the two write branches: 300 reads as (300 - 100) / 4 = 50. Values
                // below 100, or above 1500, show 0.
                if (POS >= 100 && POS < 500)
                    posConPolt = (POS - 100) / 4;
                else if (POS >= 500 && POS <= 1500)
                    posConPolt = POS / 5;
                yawCtlEdit.setText(df.format(posConPolt));
                posconRead = true;
                break;
            }
            case "WPNAV_ACCEL": {
                double route = parameter.value - 100;
                routeEdit.setText(df.format(route));
                wpnavRead = true;
                break;
            }
            case "PHLD_BRAKE_RATE": {
                double posture = parameter.value;
                brakeEdit.setText(df.format(posture));
                brakeRead = true;
                break;
            }
            case "RCIN_CUTOFF": {
                double brake = parameter.value;
                // Maps 0 back to 10 so the shown value matches what sendParams turns into 0.
                if (brake == 0)
                    brake = 10;
                postureEdit.setText(df.format(brake));
                cutoffRead = true;
                break;
            }
            case "LOITER_LAT_P": {
                double horizon = (parameter.value - 0.5) / 0.005;
                horizonEdit.setText(df.format(horizon));
                loiterRead = true;
                break;
            }
            case "INS_ACCEL_CUTOFF": {
                double vibration = parameter.value;
                // Only the accelerometer cutoff sets the seek bar; the gyro cutoff is not read
                // back and is derived again from cutoffMap on each write.
                vibrationBubble.setProgress((float) vibration);
                vibrationRead = true;
                break;
            }
            case "PILOT_TAKEOFFACC": {
                double takeOff = (parameter.value - 50) / 40;
                upSpeedEdit.setText(df.format(takeOff));
                takeoffRead = true;
                break;
            }
            case "FENCE_TYPE": {
                fenceTypeRead = true;
                // Same encoding as in sendParams; values other than 0 to 3 leave both radio groups
                // as they were.
                double fenceTypeValue = parameter.value;
                if (fenceTypeValue == 0) {
                    radiusCloseRadio.setChecked(true);
                    heightCloseRadio.setChecked(true);
                } else if (fenceTypeValue == 1) {
                    heightOpenRadio.setChecked(true);
                    radiusCloseRadio.setChecked(true);
                } else if (fenceTypeValue == 2) {
                    heightCloseRadio.setChecked(true);
                    radiusOpenRadio.setChecked(true);
                } else if (fenceTypeValue == 3) {
                    heightOpenRadio.setChecked(true);
                    radiusOpenRadio.setChecked(true);
                }
                break;
            }
            case "FENCE_ALT_MAX": {
                fenceHeightRead = true;
                double fenceHeight = parameter.value;
                heightFenceEdit.setText(df.format(fenceHeight));
                break;
            }
            case "FENCE_RADIUS": {
                fenceRadiusRead = true;
                double fenceRadius = parameter.value;
                radiusFenceEdit.setText(df.format(fenceRadius));
                break;
            }
            case "FENCE_ACTION": {
                fenceActionRead = true;
                // Values other than 1 to 3 leave the action radios as they were.
                double fenceActionValue = parameter.value;
                if (fenceActionValue == 3) {
                    fenceLimitRadio.setChecked(true);
                } else if (fenceActionValue == 2) {
                    fenceLandRadio.setChecked(true);
                } else if (fenceActionValue == 1) {
                    fenceBackRadio.setChecked(true);
                }
                break;
            }

            default:
                break;
        }
        // All seventeen flags must be set. pendingRead makes the block run once per click, whether
        // the flags were filled by a read or by the replies to a write.
        if (rllDRead && pitDRead && yawPRead && thrRateRead && rcFeelRead && acroYawRead && posconRead && wpnavRead
                && brakeRead && cutoffRead && loiterRead && vibrationRead && takeoffRead && fenceTypeRead && fenceHeightRead
                && fenceRadiusRead && fenceActionRead) {
            if (pendingRead) {
                pendingRead = false;
                // After a write, the two fence limits are requested again and requestState
                // switches to READ, so a later pollRequest re-reads instead of re-writing. The
                // replies to these two requests only update the edit fields, because pendingRead
                // is already false.
                if (requestState == ERequestStates.WRITE) {
                    Toast.makeText(getActivity(), getString(R.string.write), Toast.LENGTH_SHORT).show();
                    drone.parameters.requestParameter("FENCE_ALT_MAX");
                    drone.parameters.requestParameter("FENCE_RADIUS");
                    requestState = ERequestStates.READ;
                    startTimeout();
                }
                // Runs after both reads and writes: the pending timeout is removed and the
                // progress dialog closed.
                cancelTimeout();
                dismissProgressDialog();
            }
        }
    }

    // Re-sends the current read or write request; returns false once the retries are used up
    public boolean pollRequest(int retryCount) {
        // The argument shadows the retryCount field. At five or more retries the timeout toast is
        // shown, the progress dialog is closed and false is returned; in the IDLE state nothing is
        // sent and true is returned.
        if (retryCount >= 5) {
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        }

        switch (requestState) {
            case READ:
                drone.parameters.requestParameter("RATE_RLL_D");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("RATE_PIT_D");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("RATE_YAW_P");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("THR_RATE_P");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("RC_FEEL_RP");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("ACRO_YAW_P");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("POSCON_ACC_Z_MAX");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("WPNAV_ACCEL");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("PHLD_BRAKE_RATE");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("RCIN_CUTOFF");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("LOITER_LAT_P");
                SystemClock.sleep(30);
                // Fresh Parameter objects replace the cutoff fields before the request; the
                // INS_GYRO_CUTOFF reply falls to the default case and sets no flag.
                insAccelCutoff = new Parameter("INS_ACCEL_CUTOFF");
                insGyroCutoff = new Parameter("INS_GYRO_CUTOFF");
                drone.parameters.requestParameter("INS_ACCEL_CUTOFF");
                drone.parameters.requestParameter("INS_GYRO_CUTOFF");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("PILOT_TAKEOFFACC");
                SystemClock.sleep(30);
                drone.parameters.requestParameter("FENCE_TYPE");
                drone.parameters.requestParameter("FENCE_ALT_MAX");
                drone.parameters.requestParameter("FENCE_RADIUS");
                drone.parameters.requestParameter("FENCE_ACTION");
                break;
            // Re-sends everything using the field values from the last click that passed
            // validation.
            case WRITE:
                sendParams();
                break;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        // Without a connection, only the flight toast is shown and no state changes.
        if (drone.state.isConnected()) {
            // Every click takes back the listener slot, clears all read flags and re-arms
            // pendingRead, so either button restarts completion tracking from zero.
            drone.parameters.listener = this;
            fenceRadiusRead = fenceHeightRead = fenceTypeRead = takeoffRead = vibrationRead = loiterRead = cutoffRead = brakeRead
                    = wpnavRead = posconRead = acroYawRead = rcFeelRead = thrRateRead = yawPRead = pitDRead = rllDRead = fenceActionRead = false;
            pendingRead = true;
            String heightFence, radiusFence, upSpeedString, rollString, pitchString, yawString, verticalString, ailCtlString, eleCtlString, yawCtlString, routeString, postureString, brakeString, horizonString;
            switch (view.getId()) {
                case R.id.btnSaveCtl:
                    heightFence = heightFenceEdit.getText().toString();
                    radiusFence = radiusFenceEdit.getText().toString();
                    upSpeedString = upSpeedEdit.getText().toString();
                    rollString = ailEdit.getText().toString();
                    pitchString = eleEdit.getText().toString();
                    yawString = yawEdit.getText().toString();
                    verticalString = verticalEdit.getText().toString();
                    ailCtlString = ailCtlEdit.getText().toString();
                    eleCtlString = eleCtlEdit.getText().toString();
                    yawCtlString = yawCtlEdit.getText().toString();
                    routeString = routeEdit.getText().toString();
                    brakeString = brakeEdit.getText().toString();
                    postureString = postureEdit.getText().toString();
                    horizonString = horizonEdit.getText().toString();
                    // All fourteen fields must be non-blank, including the fence limits even when
                    // their fence is closed.
                    if (MiscUtils.isBlank(rollString) || MiscUtils.isBlank(pitchString) || MiscUtils.isBlank(yawString) || MiscUtils.isBlank(verticalString) || MiscUtils.isBlank(ailCtlString)
                            || MiscUtils.isBlank(eleCtlString) || MiscUtils.isBlank(yawCtlString) || MiscUtils.isBlank(routeString) || MiscUtils.isBlank(brakeString)
                            || MiscUtils.isBlank(postureString) || MiscUtils.isBlank(horizonString) || MiscUtils.isBlank(upSpeedString) || MiscUtils.isBlank(heightFence) || MiscUtils.isBlank(radiusFence)) {
                        Toast.makeText(getActivity(), getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            heightFenceValue = Double.valueOf(heightFence);
                            radiusFenceValue = Double.valueOf(radiusFence);
                            upSpeed = Double.valueOf(upSpeedString);
                            ailValue = Double.valueOf(rollString);
                            eleValue = Double.valueOf(pitchString);
                            yawValue = Double.valueOf(yawString);
                            thrValue = Double.valueOf(verticalString);
                            rcFeelValue = Double.valueOf(ailCtlString);
                            acroYawValue = Double.valueOf(eleCtlString);
                            posconValue = Double.valueOf(yawCtlString);
                            wpnavValue = Double.valueOf(routeString);
                            brakeValue = Double.valueOf(brakeString);
                            cutoffValue = Double.valueOf(postureString);
                            loiterValue = Double.valueOf(horizonString);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                            break;
                        }
                        // Out-of-range fields are cleared so the user can see which entries are
                        // wrong, while the parsed values stay in the fields of this class. The
                        // ranges are: height 10..1000, radius 20..10000, upSpeed, brake and cutoff
                        // 1..10, roll, pitch, yaw and vertical 1..300, and the rest 0..300.
                        if (heightFenceValue < 10 || heightFenceValue > 1000) {
                            heightFenceEdit.setText("");
                        }
                        if (radiusFenceValue < 20 || radiusFenceValue > 10000) {
                            radiusFenceEdit.setText("");
                        }
                        if (upSpeed < 1 || upSpeed > 10) {
                            upSpeedEdit.setText("");
                        }
                        if (ailValue < 1 || ailValue > 300) {
                            ailEdit.setText("");
                        }
                        if (eleValue < 1 || eleValue > 300) {
                            eleEdit.setText("");
                        }
                        if (yawValue < 1 || yawValue > 300) {
                            yawEdit.setText("");
                        }
                        if (thrValue < 1 || thrValue > 300) {
                            verticalEdit.setText("");
                        }
                        if (rcFeelValue < 0 || rcFeelValue > 300) {
                            ailCtlEdit.setText("");
                        }
                        if (acroYawValue < 0 || acroYawValue > 300) {
                            eleCtlEdit.setText("");
                        }
                        if (posconValue < 0 || posconValue > 300) {
                            yawCtlEdit.setText("");
                        }
                        if (wpnavValue < 0 || wpnavValue > 300) {
                            routeEdit.setText("");
                        }
                        if (brakeValue < 1 || brakeValue > 10) {
                            brakeEdit.setText("");
                        }
                        if (cutoffValue < 1 || cutoffValue > 10) {
                            postureEdit.setText("");
                        }
                        if (loiterValue < 0 || loiterValue > 300) {
                            horizonEdit.setText("");
                        }
                        // These snapshots are what sendParams uses to encode the fence type and
                        // action.
                        heightClosed = heightCloseRadio.isChecked();
                        heightOpen = heightOpenRadio.isChecked();
                        radiusClosed = radiusCloseRadio.isChecked();
                        radiusOpen = radiusOpenRadio.isChecked();
                        actionLimit = fenceLimitRadio.isChecked();
                        actionLand = fenceLandRadio.isChecked();
                        actionBack = fenceBackRadio.isChecked();
                        // A fence limit blocks saving only when its fence is open; a closed
                        // fence's out-of-range limit is cleared above but not rejected.
                        if (heightOpen && (heightFenceValue < 10 || heightFenceValue > 1000)) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        } else if (radiusOpen && (radiusFenceValue < 20 || radiusFenceValue > 10000)) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        } else if (ailValue < 1 || ailValue > 300 || eleValue < 1 || eleValue > 300 || yawValue < 1 || yawValue > 300 ||
                                thrValue < 1 || thrValue > 300 || rcFeelValue < 0 || rcFeelValue > 300
                                || acroYawValue < 0 || acroYawValue > 300 || posconValue < 0 || posconValue > 300 || wpnavValue < 0 || wpnavValue > 300
                                || brakeValue < 1 || brakeValue > 10 || cutoffValue < 1 || cutoffValue > 10 || loiterValue < 0 || loiterValue > 300 ||
                                upSpeed < 1 || upSpeed > 10) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        } else {
                            // A fence limit that is off is not written, so no reply would set its flag.
                            fenceHeightRead = !heightOpen;
                            fenceRadiusRead = !radiusOpen;
                            // State, write counter, timeout and loading dialog are all set before
                            // sendParams, which blocks for its sleeps and may trigger replies that
                            // check requestState.
                            requestState = ERequestStates.WRITE;
                            AppFlags.paramWriteCount = 0;
                            startTimeout();
                            showLoading();
                            sendParams();
                        }
                    }
                    break;
                case R.id.btnSave:
                    // btnSaveCtl starts hidden and is made visible only here, so writing is
                    // offered only after btnSave has been pressed.
                    saveCtlButton.setVisibility(View.VISIBLE);
                    requestState = ERequestStates.READ;
                    showLoading();
                    startTimeout();
                    // Same request order as the READ branch of pollRequest, except that
                    // INS_GYRO_CUTOFF is not requested and the cutoff Parameter objects are not
                    // rebuilt.
                    drone.parameters.requestParameter("RATE_RLL_D");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("RATE_PIT_D");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("RATE_YAW_P");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("THR_RATE_P");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("RC_FEEL_RP");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("ACRO_YAW_P");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("POSCON_ACC_Z_MAX");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("WPNAV_ACCEL");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("PHLD_BRAKE_RATE");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("RCIN_CUTOFF");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("LOITER_LAT_P");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("INS_ACCEL_CUTOFF");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("PILOT_TAKEOFFACC");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("FENCE_TYPE");
                    drone.parameters.requestParameter("FENCE_ALT_MAX");
                    drone.parameters.requestParameter("FENCE_RADIUS");
                    drone.parameters.requestParameter("FENCE_ACTION");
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
        // Binds every view, takes the drone from the application singleton and hooks up both
        // buttons. It calls initParams last, so the Parameter fields exist only after the view has
        // been created.
        View view = inflater.inflate(R.layout.dialog_senior_parameter, container, false);
        drone = BriteVelApp.getInstance().drone;
        fenceHeightGroup = (RadioGroup) view.findViewById(R.id.rgFenceH);
        heightCloseRadio = (RadioButton) view.findViewById(R.id.rb_h_close);
        heightOpenRadio = (RadioButton) view.findViewById(R.id.rb_h_open);
        heightFenceEdit = (EditText) view.findViewById(R.id.etHeightfence);
        fenceRadiusGroup = (RadioGroup) view.findViewById(R.id.rgFenceR);
        radiusCloseRadio = (RadioButton) view.findViewById(R.id.rb_r_close);
        radiusOpenRadio = (RadioButton) view.findViewById(R.id.rb_r_open);
        radiusFenceEdit = (EditText) view.findViewById(R.id.etRadiusFence);
        actionGroup = (RadioGroup) view.findViewById(R.id.rg_action);
        fenceLimitRadio = (RadioButton) view.findViewById(R.id.rb_fence_limit);
        fenceLandRadio = (RadioButton) view.findViewById(R.id.rb_fence_land);
        fenceBackRadio = (RadioButton) view.findViewById(R.id.rb_fence_back);
        upSpeedEdit = (EditText) view.findViewById(R.id.etUpSpeed);
        ailEdit = (EditText) view.findViewById(R.id.etAIL);
        eleEdit = (EditText) view.findViewById(R.id.etELE);
        yawEdit = (EditText) view.findViewById(R.id.etYAW);
        verticalEdit = (EditText) view.findViewById(R.id.etVertical);
        ailCtlEdit = (EditText) view.findViewById(R.id.etAILCTL);
        eleCtlEdit = (EditText) view.findViewById(R.id.etELECTL);
        yawCtlEdit = (EditText) view.findViewById(R.id.etYAWCTL);
        routeEdit = (EditText) view.findViewById(R.id.etRoute);
        postureEdit = (EditText) view.findViewById(R.id.etPosture);
        brakeEdit = (EditText) view.findViewById(R.id.etBrake);
        horizonEdit = (EditText) view.findViewById(R.id.etHorizon);
        vibrationBubble = (BubbleSeekBar) view.findViewById(R.id.vibrationBubble);
        ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.obs_scroll_view);
        scrollView.setOnScrollChangedListener(new SeniorScrollListener(this));
        Button save = (Button) view.findViewById(R.id.btnSave);
        save.setOnClickListener(this);
        saveCtlButton = (Button) view.findViewById(R.id.btnSaveCtl);
        saveCtlButton.setOnClickListener(this);
        saveCtlButton.setVisibility(View.GONE);
        initParams();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Takes back the single listener slot on drone.parameters each time the fragment is
            // shown again.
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
        drone.parameters.listener = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the slot only if this fragment still holds it, so a listener set by another
        // screen is kept.
        if (drone.parameters.listener == this)
            drone.parameters.listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the queued timeout so it cannot run after the fragment is destroyed.
        cancelTimeout();
    }

}
