/*
 * Shows the connected drone's firmware version, serial number, flight time and arm-lock state,
 * plus local map and switch preferences. On creation and whenever the fragment is shown again, it
 * asks the drone for FWVERSION, FLIGHT_TIME and REG_ENABLE. The answers come back through
 * onParameterReceived, which fills the views and settles the arm toggle once per request round. A
 * Handler posts retryRunnable; sendPendingRequests re-sends the step held in pendingStep until a
 * count of 5 ends it with a timeout message. Registration as the drone's listener is added in
 * onCreateView and onStart, and removed again in onStop.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.fragment.ArmFlyDialogFragment;
import com.calmevel.android.swellpro.fragment.VoiceDialogFragment;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.tta_pro.R;

import java.util.List;
import java.util.Locale;

import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.parameters.Parameter;

public class FirmwareFragment extends BaseFragment implements View.OnClickListener, Spinner.OnItemSelectedListener,
        org.britevel.core.drone.DroneListener, org.britevel.core.drone.DroneEventListener {

    private TextView timeView, loginView;
    TextView armStateView;
    private ToggleButton userPasswordToggle;
    org.britevel.core.parameters.Parameter regEnableParam;
    Spinner remoteTypeSpinner;
    // 1000: read the firmware parameters, 1001: write REG_ENABLE = 0
    int pendingStep;
    /**
     * When true, the next REG_ENABLE answer sets the arm toggle; it is cleared after one answer
     * and set again in onHiddenChanged.
     */
    boolean awaitingRegEnable;
    private TextView firmwareView, serialView;
    private String[] mapNames = {"高德地图", "Google", "谷歌中国"};
    private double firmwareVersion;
    private DroneHolder configManager;
    org.britevel.core.drone.Drone drone;
    Context appContext;
    protected LinearLayout linVoice;
    boolean armClosed;
    ArmFlyDialogFragment armFlyDialog;
    int retryCount;
    Handler handler;
    private final Runnable retryRunnable;

    public FirmwareFragment() {
        this.regEnableParam = new org.britevel.core.parameters.Parameter("REG_ENABLE");
        this.pendingStep = 0;
        this.awaitingRegEnable = true;
        this.armClosed = true;
        this.retryCount = 0;
        this.handler = new Handler();
        this.retryRunnable = new FirmwareRefreshRunnable(this);
    }

    /**
     * Removes any queued retry before posting a new one, so only one retry is ever waiting; the
     * first fires after 1000 ms.
     */
    final void restartTimer() {
        stopTimer();
        this.retryCount = 0;
        this.handler.postDelayed(this.retryRunnable, 1000L);
    }

    private void stopTimer() {
        this.handler.removeCallbacks(this.retryRunnable);
    }

    @Override
    public void onParameterList(List<Parameter> parameterList) {
    }

    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType type, org.britevel.core.drone.Drone drone1) {
    }

    @Override
    public void onParameterReceived(Parameter parameter, int count, int type) {
        // Every non-null parameter refreshes the firmware and serial views, not only FWVERSION, so
        // they fill in whichever answer arrives first.
        if (parameter != null) {
            Log.d("mmm", parameter.name);
            if (parameter.name.equals("FWVERSION")) {
                this.firmwareVersion = parameter.value;
            } else if (parameter.name.equals("FLIGHT_TIME")) {
                // FLIGHT_TIME is read as seconds and turned into milliseconds for formatDuration;
                // for example, 90 becomes 90000.
                this.timeView.setText(MiscUtils.formatDuration((long) parameter.value * 1000));
            }

            // Prints the stored version with no decimals, so 312.0 shows as "312"; it stays "0"
            // until FWVERSION has arrived.
            this.firmwareView.setText(String.format(Locale.getDefault(), "%.0f", this.firmwareVersion));
            this.serialView.setText(this.configManager.getSerialNumber());
            if (this.awaitingRegEnable && parameter.name.equals("REG_ENABLE")) {
                double res = parameter.value;
                this.awaitingRegEnable = false;
                // Only an exact 1.0 counts as open; 0 and any other value count as closed.
                if (res == 1.0) {
                    this.userPasswordToggle.setChecked(true);
                    armStateView.setText(getString(R.string.user_arm_open));

                } else {
                    // armClosed is set before setChecked, and setChecked fires the toggle's change
                    // listener whenever the checked state changes.
                    this.armClosed = true;
                    this.userPasswordToggle.setChecked(false);
                    armStateView.setText(getString(R.string.user_arm_close));
                }

                // A REG_ENABLE answer ends any retry cycle that is running.
                this.stopTimer();
            }
        }

    }

    // Re-sends the pending request; gives up after five attempts.
    public boolean sendPendingRequests(int count) {
        boolean needRestart = true;
        // Counts of 5 and above give up: a timeout toast, pendingStep reset to 0, the progress
        // dialog closed, and false returned. Lower counts resend and return true, even when
        // pendingStep is 0 and nothing is sent.
        if (count >= 5) {
            Toast.makeText(this.getActivity(), this.getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            needRestart = false;
            this.pendingStep = 0;
            this.dismissProgressDialog();
        } else {
            switch (this.pendingStep) {
                case 1000:
                    this.drone.parameters.requestParameter("FWVERSION");
                    // The 30 ms pauses space the three requests apart; they block the calling
                    // thread.
                    SystemClock.sleep(30);
                    this.drone.parameters.requestParameter("FLIGHT_TIME");
                    SystemClock.sleep(30);
                    this.drone.parameters.requestParameter("REG_ENABLE");
                    break;
                case 1001:
                    this.regEnableParam.value = 0.0D;
                    this.drone.parameters.writeParameter(this.regEnableParam);
            }
        }

        return needRestart;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_voice:
                VoiceDialogFragment voiceDialogFragment = new VoiceDialogFragment();
                voiceDialogFragment.show(getActivity().getFragmentManager(), "voiceDialogFragment");
                break;
            case R.id.tvLogin:
                PrefsHelper.clearLoginData(appContext);
                loginView.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_firmware, (ViewGroup) null);
        this.configManager = DroneHolder.getInstance();


        this.appContext = getActivity().getApplicationContext();

        armStateView = view.findViewById(R.id.tvArmState);
        linVoice = view.findViewById(R.id.lin_voice);
        linVoice.setOnClickListener(this);
        loginView = view.findViewById(R.id.tvLogin);
        loginView.setOnClickListener(this);

        timeView = view.findViewById(R.id.tvTime);
        firmwareView = view.findViewById(R.id.tvFirm);
        serialView = view.findViewById(R.id.tvSer);
        ToggleButton lanState = view.findViewById(R.id.swb2);
        ToggleButton guideState = view.findViewById(R.id.swb5);
        userPasswordToggle = view.findViewById(R.id.tb_user_pas);
        remoteTypeSpinner = (Spinner) view.findViewById(R.id.remoteType);

        FirmwareSpinnerAdapter adapter = new FirmwareSpinnerAdapter(this, this.getActivity(), R.layout.myspinner, this.mapNames);
        remoteTypeSpinner.setAdapter(adapter);
        remoteTypeSpinner.setOnItemSelectedListener(this);
        // The stored code maps to spinner positions 0, 1 and 2, the same order onItemSelected
        // writes them back in; any other stored value leaves the spinner's default selection.
        String map = (String) PrefsHelper.getPreference(this.appContext, "map", "zh");
        if (map != null) {
            switch (map) {
                case "zh":
                    this.remoteTypeSpinner.setSelection(0);
                    break;
                case "en":
                    this.remoteTypeSpinner.setSelection(1);
                    break;
                case "bao":
                    this.remoteTypeSpinner.setSelection(2);
                    break;
            }
        }
        boolean checked1 = (boolean) PrefsHelper.getPreference(this.appContext, "zhen", false);
        boolean checked2 = (boolean) PrefsHelper.getPreference(this.appContext, "zuo", false);
        lanState.setChecked(checked1);
        guideState.setChecked(checked2);

        lanState.setOnCheckedChangeListener(new ZhenSwitchListener(this));
        guideState.setOnCheckedChangeListener(new ZuoSwitchListener(this));
        // Cleared just before the arm toggle's listener is attached.
        this.armClosed = false;
        userPasswordToggle.setOnCheckedChangeListener(new ArmFlyToggleListener(this));
        this.drone = BriteVelApp.getInstance().drone;

        // drone.parameters.listener is a single slot, so this fragment gets parameter callbacks
        // only until another screen (for example LiqFragment) assigns itself.
        this.drone.events.addDroneListener(this);
        this.drone.parameters.listener = this;
        // The first request round runs only when connected, and pendingStep is set to 1000 only in
        // that case.
        if (this.drone.mavLink.isConnected()) {
            this.drone.parameters.requestParameter("FWVERSION");
            SystemClock.sleep(30);
            this.drone.parameters.requestParameter("FLIGHT_TIME");
            SystemClock.sleep(30);
            this.drone.parameters.requestParameter("REG_ENABLE");
            this.pendingStep = 1000;
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.awaitingRegEnable = true;
            this.drone.events.addDroneListener(this);
            this.drone.parameters.listener = this;
            // Re-requests only when both views already have text and the link is up, so a fragment
            // that never got data stays blank until it is created again.
            if (MiscUtils.isNotBlank(this.firmwareView.getText().toString()) && MiscUtils.isNotBlank(this.serialView.getText().toString()) && this.drone.mavLink.isConnected()) {
                this.drone.parameters.requestParameter("FWVERSION");
                SystemClock.sleep(30);
                this.drone.parameters.requestParameter("FLIGHT_TIME");
                SystemClock.sleep(30);
                this.drone.parameters.requestParameter("REG_ENABLE");
            }

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                PrefsHelper.putPreference(this.appContext, "map", "zh");
                break;
            case 1:
                PrefsHelper.putPreference(this.appContext, "map", "en");
                break;
            case 2:
                PrefsHelper.putPreference(this.appContext, "map", "bao");
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing first keeps a second registration out, since onCreateView has already added
        // this listener once.
        this.drone.events.removeDroneListener(this);
        this.drone.events.addDroneListener(this);
        this.drone.parameters.listener = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.drone.events.removeDroneListener(this);
        // Clearing the shared slot stops callbacks into views that are no longer shown.
        this.drone.parameters.listener = null;
    }
}
