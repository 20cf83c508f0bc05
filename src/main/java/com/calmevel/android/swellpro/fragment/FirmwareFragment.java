/*
 * Shows drone details and app settings: firmware version, serial, flight time, vendor info, no-fly
 * state and arm state, plus toggles saved through PrefsStore. While the link is connected,
 * onCreateView and onHiddenChanged request FWVERSION, FLIGHT_TIME, REG_ENABLE and NOFLY_UNLOCK
 * along with device information. The replies arrive in onParameterReceived, which updates the text
 * views. A FLIGHT_TIME reply from a logged-in user starts a no-fly query through the presenter.
 * Its result comes back in onSuccess, which can write NOFLY_UNLOCK to the drone. A 1-second retry
 * task can repeat the current requestStage action, and the first REG_ENABLE reply stops it.
 */
package com.calmevel.android.swellpro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.dialog.ArmFlyDialogFragment;
import com.calmevel.android.swellpro.dialog.VoiceDialogFragment;
import com.calmevel.android.swellpro.http.modle.entity.NoFlyStatus;
import com.calmevel.android.swellpro.telemetry.FirmwareListener;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.calmevel.android.swellpro.field.presenter.CertificatePresenter;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

import org.britevel.core.MAVLink.DroneCommands;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.parameters.Parameter;

public class FirmwareFragment extends BaseFragment implements
        View.OnClickListener, org.britevel.core.drone.DroneEventListener, org.britevel.core.drone.DroneListener,
        AdapterView.OnItemSelectedListener, FirmwareListener,ResultCallback {
    private TextView stateText;
    private TextView stateTimeText;
    TextView armStateText;
    /**
     * Spinner labels. Positions 0, 1 and 2 match the stored map keys "zh", "en" and "bao" in
     * onCreateView and onItemSelected, so the order must stay in step with both switches.
     */
    private String[] mapNames=new String[]{"高德地图","Google","谷歌中国"};
    protected ToggleButton voltageSwitch;
    protected ToggleButton unitToggle;
    protected ToggleButton liquidSwitch;
    protected TextView voltageText;
    protected TextView liquidText;
    protected TextView infoText;
    org.britevel.core.drone.Drone drone3;
    private TextView firmwareText, serialText, flightTimeText;
    private TextView loginText;
    Spinner remoteTypeSpinner;
    /**
     * Reused for each write; stage 1001 of handleRequestTick sets its value to 0 and sends it.
     */
    org.britevel.core.parameters.Parameter regEnableParam = new org.britevel.core.parameters.Parameter("REG_ENABLE") ;
    private org.britevel.core.parameters.Parameter noFlyUnlockParam = new org.britevel.core.parameters.Parameter("NOFLY_UNLOCK") ;

    private DroneHolder app2;
    /**
     * handleRequestTick acts only on 1000 (resend the read batch) and 1001 (write REG_ENABLE as
     * 0). 0 and any other value do nothing.
     */
    int requestStage=0;
    Context appContext;
    private ToggleButton userPasswordToggle;
    /**
     * True until the first REG_ENABLE reply after creation or after the fragment is shown again;
     * only that reply updates the arm toggle.
     */
    boolean regPending =true;
    boolean armPending =true;
    protected LinearLayout voiceLayout;
    ArmFlyDialogFragment armFlyDialog;
    /**
     * Last FWVERSION value, 0.0 until one arrives; every parameter callback redisplays it.
     */
    private double firmwareVersion;
    int retryCount = 0;
    Handler handler = new Handler();
    private final Runnable retryTask = new FirmwarePollTask(this);
    /**
     * Cancels any pending run first so two copies are never queued, then resets the count so
     * handleRequestTick gets a fresh budget of ticks. The first run comes after 1000 ms.
     */
    final void restartRequestTimer() {
        stopRequestTimer();
        retryCount = 0;
        handler.postDelayed(retryTask, 1000);
    }
    private CertificatePresenter presenter;
    private void stopRequestTimer() {
        handler.removeCallbacks(retryTask);
    }

    /**
     * Error messages are dropped; the state text keeps whatever it showed before.
     */
    @Override
    public void onError(String msg) {

    }

    /**
     * The data must be a NoFlyStatus, or the cast throws. A null status returns early, and status
     * codes other than "0", "1" and "2" leave the text unchanged.
     */
    @Override
    public void onSuccess(Object data) {
        NoFlyStatus status= (NoFlyStatus) data;
        if (status.getNoflystatus() == null) {
            return;
        }
        switch (status.getNoflystatus()){
            case "0":
                if(!status.getNoflytime().equals("0")){
                    // The time must parse as an int. Its bit pattern is stored as a float so the
                    // int can travel in the float parameter value unchanged; for example, 1
                    // becomes about 1.4E-45 as a float and still reads back as 1 through
                    // Float.floatToIntBits. A time of "0" skips the write.
                    int time= Integer.valueOf(status.getNoflytime());
                    noFlyUnlockParam.value = Float.intBitsToFloat(time);
                    drone3.parameters.writeParameter(noFlyUnlockParam);
                }
                stateText.setText(getString(R.string.nofly_state_2));
                break;
            case "1":
                stateText.setText(getString(R.string.nofly_state_3));
                break;
            case "2":
                stateText.setText(getString(R.string.nofly_state_4));
                break;
        }
    }
    /**
     * Counts 1 to 4 repeat the current stage's action and return true so polling goes on. At count
     * 5 it shows a timeout toast, resets the stage to 0, dismisses the progress dialog and returns
     * false.
     */
    public boolean handleRequestTick(int retryCount) {
        if (retryCount >= 5) {
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            requestStage = 0;
            dismissProgressDialog();
            return false;
        }

        switch (requestStage) {
            case 0:
                break;
            case 1000:
                drone3.parameters.requestParameter("FWVERSION");
                drone3.parameters.requestParameter("FLIGHT_TIME");
                // Blocks the calling thread for 30 ms between the first two requests and the last
                // two.
                SystemClock.sleep(30);
                drone3.parameters.requestParameter("REG_ENABLE");
                drone3.parameters.requestParameter("NOFLY_UNLOCK");
                DroneCommands.requestDroneInformation(drone3);
                break;
            case 1001:
                // Each tick while in stage 1001 sends the write again until the timer is stopped
                // or runs out.
                regEnableParam.value = 0;
                drone3.parameters.writeParameter(regEnableParam);

                break;
        }

        return true;
    }
    @Override
    public void onParameterList(List<Parameter> params) {
    }

    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType event, org.britevel.core.drone.Drone drone) {
    }

    @Override
    public void onParameterReceived(Parameter param, int userPreferenceUiMode, int totalCount) {
        // A null parameter is ignored, and nothing on screen is refreshed.
        if (param == null) {
            return;
        }
        //当值发生变化的时候，更新UI
        String serial = app2.getSerialNumber();
        switch (param.name) {

            case "FWVERSION":
                firmwareVersion=param.value;
                break;
            case "FLIGHT_TIME":

                // The query runs only with a known serial and a logged-in user. The screen shows
                // the value as seconds, converted to milliseconds for formatting.
                if (serial != null&&((BaseActivity) getActivity()).isLoggedIn()) {
                    presenter.queryNoFlyStatus(serial);
                }
                flightTimeText.setText(DisplayUtils.formatDurationLocalized(((long) param.value) * 1000, appContext));
                break;
            case "NOFLY_UNLOCK":
                // Rounds the value to a whole number, parses it back to a float and passes that
                // float's bit pattern as a decimal string. For example, 5.0 becomes "5", then
                // 5.0f, then 1084227584.
                int uptime1=Float.floatToIntBits(Float.valueOf(String.format(Locale.US, "%.0f", (param.value))));
                stateTimeText.setText(DisplayUtils.formatTimestamp(""+uptime1));
                break;
        }
        // Runs after every parameter, not just FWVERSION. Device type 101 gets the "K3APro" prefix
        // and any other type gets "K3A". The version is shown with no decimals, so 312.0 becomes
        // "K3A312".
        if(app2.getDeviceType()==101){
            firmwareText.setText("K3APro"+String.format(Locale.getDefault(), "%.0f", (firmwareVersion)));
        }else {
            firmwareText.setText("K3A"+String.format(Locale.getDefault(), "%.0f", (firmwareVersion)));
        }
        serialText.setText(serial);
        // armPending is set before setChecked because setChecked fires the arm toggle's change
        // listener when the state flips, and that listener then sees the new flag. Receiving
        // REG_ENABLE also stops the retry timer.
        if (regPending&&param.name.equals("REG_ENABLE")) {
            double rss = param.value;
            regPending = false;
            if(rss==1){
                userPasswordToggle.setChecked(true);
                armStateText.setText(getString(R.string.user_arm_open));
            }else {
                armPending=true;
                userPasswordToggle.setChecked(false);
                armStateText.setText(getString(R.string.user_arm_close));
            }
            stopRequestTimer();
        }

    }

    /**
     * Decodes each byte array as GBK and joins the parts with labels and arrows. If the charset is
     * unsupported, the stack trace is printed and the text stays unchanged.
     */
    @Override
    public void onFirmwareData(byte[] vendorBytes, byte[] productBytes, byte[] numberBytes) {
        try {
            String vendorInfo = new String(vendorBytes, "gbk");
            String productInfo = new String(productBytes, "gbk");
            String numberInfo = new String(numberBytes, "gbk");
            infoText.setText(getString(R.string.vendor) + vendorInfo + "→" +
                    getString(R.string.drone_type) + productInfo +"→" +
                    getString(R.string.drone_number) + numberInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The voice row opens the voice dialog. The login label clears the stored login and then
        // hides itself.
        if (id == R.id.lin_voice) {
            new VoiceDialogFragment().show(getChildFragmentManager(), "voiceDialogFragment");
        }  else if(id == R.id.tvLogin){
            PrefsStore.clearLoginInfo(appContext);
            loginText.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_firmware, container, false);

        app2 =DroneHolder.getInstance();
        // onDestroy clears this registration again.
        app.setDeviceInfoListener(this);
        appContext = getActivity()
                .getApplicationContext();


        infoText=view.findViewById(R.id.tvInfo);
        voltageText = (TextView) view.findViewById(R.id.tv_vol_show);
        liquidText = (TextView) view.findViewById(R.id.tv_liq_show);
        voltageSwitch = (ToggleButton) view.findViewById(R.id.swb_voltage);
        unitToggle = view.findViewById(R.id.tb_unit);
        liquidSwitch = (ToggleButton) view.findViewById(R.id.swb_liq);
        stateTimeText = (TextView) view.findViewById(R.id.tvStateTime);
        stateText= (TextView) view.findViewById(R.id.tvState);
        LinearLayout llState= (LinearLayout) view.findViewById(R.id.llState);
        View view1 = (View) view.findViewById(R.id.view);
        armStateText= (TextView) view.findViewById(R.id.tvArmState);
        voiceLayout = (LinearLayout) view.findViewById(R.id.lin_voice);
        voiceLayout.setOnClickListener(this);
        loginText= (TextView) view.findViewById(R.id.tvLogin);
        loginText.setOnClickListener(this);


        flightTimeText = (TextView) view.findViewById(R.id.tvTime);
        firmwareText = (TextView) view.findViewById(R.id.tvFirm);
        serialText = (TextView) view.findViewById(R.id.tvSer);
        ToggleButton realmdoeToggle= (ToggleButton) view.findViewById(R.id.swb2);
        ToggleButton leftToggle= (ToggleButton) view.findViewById(R.id.swb5);
        userPasswordToggle= (ToggleButton) view.findViewById(R.id.tb_user_pas);
        remoteTypeSpinner= (Spinner) view.findViewById(R.id.remoteType);
        FirmwareSpinnerAdapter adapter=new FirmwareSpinnerAdapter(this,this.getActivity(),R.layout.myspinner,mapNames);
        remoteTypeSpinner.setAdapter(adapter);
        remoteTypeSpinner.setOnItemSelectedListener(this);

        final String type= PrefsStore.getMap(appContext);
        if(type!=null){
            switch (type){
                case "zh":
                    remoteTypeSpinner.setSelection(0);
                    break;
                case "en":
                    remoteTypeSpinner.setSelection(1);
                    break;
                case "bao":
                    remoteTypeSpinner.setSelection(2);
                    break;
            }
        }
        //开机是否开实模式
        final boolean isRealMode= PrefsStore.isRealMode(appContext);
        //摇杆是否左右手
        final boolean isLeftMode= PrefsStore.isLeftMode(appContext);
        // Saved states are applied before the listeners are attached, so restoring them does not
        // trigger a save or a write.
        realmdoeToggle.setChecked(isRealMode);
        leftToggle.setChecked(isLeftMode);
        realmdoeToggle.setOnCheckedChangeListener(new FirmwareAutoCheckListener(this));
        leftToggle.setOnCheckedChangeListener(new FirmwareToggleCheckListener(this));
        // armPending is cleared just before the arm listener is attached, so the first REG_ENABLE
        // reply of 0 is the only thing in the shown code that sets it again.
        armPending=false;
        userPasswordToggle.setOnCheckedChangeListener(new FirmwareArmCheckListener(this));
        boolean vm= PrefsStore.isVmDialogShown(appContext);
        boolean version= PrefsStore.isVersionDialogShown(appContext);
        voltageSwitch.setChecked(vm);
        liquidSwitch.setChecked(version);
        voltageSwitch.setOnCheckedChangeListener(new FirmwareVmCheckListener(this));
        liquidSwitch.setOnCheckedChangeListener(new FirmwareVDialogCheckListener(this));
        boolean unit = PrefsStore.isUnit(getContext());
        unitToggle.setChecked(unit);
        unitToggle.setOnCheckedChangeListener((buttonView, isChecked) -> PrefsStore.setUnit(getContext(), isChecked));
        // onStop undoes these two registrations, and onStart and onHiddenChanged repeat them when
        // the fragment is started or shown again.
        drone3 = app.drone;
        drone3.events.addDroneListener(this);
        drone3.parameters.listener=this;
        // When not connected, nothing is requested and requestStage stays 0, so a retry tick would
        // do nothing. When connected, stage 1000 lets a tick resend this same batch.
        if(drone3.mavLink.isConnected()){
            drone3.parameters.requestParameter("FWVERSION");
            drone3.parameters.requestParameter("FLIGHT_TIME");
            SystemClock.sleep(30);
            drone3.parameters.requestParameter("REG_ENABLE");
            drone3.parameters.requestParameter("NOFLY_UNLOCK");
            DroneCommands.requestDroneInformation(drone3);
            requestStage=1000;
        }
        presenter = new CertificatePresenter(this, getActivity());
        // The no-fly state row and its divider are shown only to logged-in users.
        boolean isLogin = ((BaseActivity) getActivity()).isLoggedIn();
        llState.setVisibility(isLogin?View.VISIBLE:View.GONE);
        view1.setVisibility(isLogin?View.VISIBLE:View.GONE);

        return view;
    }

    @Override
    public void onDestroy() {
        app.setDeviceInfoListener(null);
        // Stops the retry task so no tick touches the views after the fragment is gone.
        stopRequestTimer();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-arms the first REG_ENABLE handling and resends the read
        // batch. It does not change requestStage.
        if (!hidden) {
            regPending =true;
            drone3.events.addDroneListener(this);
            drone3.parameters.listener=this;
            if(drone3.mavLink.isConnected()){
                drone3.parameters.requestParameter("FWVERSION");
                drone3.parameters.requestParameter("FLIGHT_TIME");
                SystemClock.sleep(30);
                drone3.parameters.requestParameter("REG_ENABLE");
                drone3.parameters.requestParameter("NOFLY_UNLOCK");
                DroneCommands.requestDroneInformation(drone3);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the key for the chosen position; any position past 2 stores nothing.
        switch (position){
            case 0:
              PrefsStore.setMap(appContext,"zh");
                break;
            case 1:
                PrefsStore.setMap(appContext,"en");
                break;
            case 2:
                PrefsStore.setMap(appContext,"bao");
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
        // Removes the listener before adding it, so it ends up registered only once even when
        // onCreateView or onHiddenChanged already added it.
        drone3.events.removeDroneListener(this);
        drone3.events.addDroneListener(this);
        drone3.parameters.listener=this;
    }

    @Override
    public void onStop() {
        super.onStop();
        drone3.events.removeDroneListener(this);
        // With the listener field cleared, parameter replies reach nothing until onStart sets it
        // again.
        drone3.parameters.listener=null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Hands each subscription to addDisposable.
        addDisposable(d);
    }
}
