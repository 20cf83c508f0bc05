/*
 * Shows live readings from the crop-height radar, the avoidance radar and the vision sensor
 * through RouteListener callbacks, and reads or writes three avoidance parameters. It uses the
 * same retry pattern as the other parameter screens: a handler task calls pollRequest until a
 * round completes or the retry count reaches five. A round completes when both AVOID_ENABLE and
 * POSCON_RADR_SEN have arrived. POSCON_CROP_ALT fills its field but is not counted toward
 * completion. The sensor callbacks and the parameter replies update separate views and share no
 * state.
 */
package com.calmevel.android.swellpro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.telemetry.RouteListener;
import com.calmevel.android.swellpro.util.DebouncedClickListener;
import com.calmevel.android.swellpro.util.UnitFormatter;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.util.List;

public class RadarFragment extends BaseFragment implements DroneEventListener,RouteListener{


    Drone drone8;
    enum ERequestStates {READ, WRITE,IDLE}
    /**
     * Selects what pollRequest resends; no initial value is assigned here.
     */
    ERequestStates requestState;
    boolean waitingForLoad = true;
    /**
     * Completion flags for the two parameters that gate the end of a round; crop altitude has
     * none.
     */
    boolean avoidReceived;
    boolean radarSenReceived;
    EditText cropAltText;
    /**
     * Not assigned in this class; writeParams unboxes it, so it must be non-null when a write
     * runs.
     */
    Double cropAltValue;
    private TextView radarHeightText;
    protected TextView avoidRadarStateText;
    private TextView avoidRadarText;
    private TextView avoidVisionStateText;
    private TextView avoidVisionText;
    private TextView radarStateText;
    private RadioButton lowRadio,middleRadio,highRadio;
    private ToggleButton avoidToggle;
    TextView avoidContentText;
    Button saveBatteryButton;
    private Parameter avoidEnableParam = new Parameter("AVOID_ENABLE");
    private Parameter radarSenParam = new Parameter("POSCON_RADR_SEN");
    private Parameter cropAltParam = new Parameter("POSCON_CROP_ALT");
    /**
     * One debounced listener is shared by both buttons.
     */
    DebouncedClickListener buttonListener;

    private void bindViews(View view){
        cropAltText = (EditText) view.findViewById(R.id.etCropAlt);
        lowRadio = (RadioButton) view.findViewById(R.id.rb_low);
        middleRadio = (RadioButton) view.findViewById(R.id.rb_middle);
        highRadio = (RadioButton) view.findViewById(R.id.rb_high);
        avoidToggle = (ToggleButton) view.findViewById(R.id.btnAvoid);
        avoidContentText = (TextView) view.findViewById(R.id.tvAvoidContent);
        radarStateText = (TextView) view.findViewById(R.id.tvRadarState);
        avoidRadarStateText = (TextView) view.findViewById(R.id.tvAvoidRadarState);
        avoidRadarText = (TextView) view.findViewById(R.id.tvAvoidRadar);
        avoidVisionStateText = (TextView) view.findViewById(R.id.tvAvoidVisionState);
        avoidVisionText = (TextView) view.findViewById(R.id.tvAvoidVision);
        radarHeightText = (TextView) view.findViewById(R.id.tvRadarHeight);
        // Both buttons are routed to the same listener, which receives this fragment in its
        // constructor.
        Button saveAvoidButton = (Button) view.findViewById(R.id.btn_battery_read);
        saveBatteryButton = (Button) view.findViewById(R.id.btnSaveBattery);

        buttonListener = new RadarClickListener(this);
        saveAvoidButton.setOnClickListener(buttonListener);
        saveBatteryButton.setOnClickListener(buttonListener);

        avoidToggle.setOnCheckedChangeListener(new AvoidRadarCheckedListener(this));
    }

    private void initDefaults() {
        // Placeholder zero heights are shown until the first sensor callbacks arrive.
        cropAltText.setHint(UnitFormatter.formatAltitudeRange(0,3));
        radarHeightText.setText(UnitFormatter.formatHeight(0));
        avoidRadarText.setText(UnitFormatter.formatHeight(0));
        avoidVisionText.setText(UnitFormatter.formatHeight(0));
    }

    //超时处理
    int retryCount = 0;
    /**
     * Bound to the creating thread's Looper; startTimeout schedules timeoutTask here and
     * stopTimeout removes it.
     */
    Handler handler = new Handler();
    final private Runnable timeoutTask = new RadarPollTask(this);

    /**
     * Package-visible rather than private, so other classes in this package can start a round.
     */
    final void startTimeout() {
        stopTimeout();
        retryCount = 0;
        handler.postDelayed(timeoutTask, 1000);
    }

    private void stopTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    //Write parameters-防炸山和测高
    final void writeParams() {
        // 1.0 when the label text equals the avoid_radar_open string, otherwise 0.0.
        double enable = avoidContentText.getText().equals(getString(R.string.avoid_radar_open))?1.0:0.0;
        avoidEnableParam.value = enable;
        drone8.parameters.writeParameter(avoidEnableParam);

        // Low, middle and high map to 0, 1 and 2. If no radio button is checked, the previous
        // value is written again.
        if(lowRadio.isChecked()){
            radarSenParam.value = 0.0;
        }else if(middleRadio.isChecked()){
            radarSenParam.value = 1.0;
        }else if(highRadio.isChecked()){
            radarSenParam.value = 2.0;
        }
        drone8.parameters.writeParameter(radarSenParam);

        // Unlike the values in ParameterFragment, crop altitude is only converted to base units
        // and is not multiplied by 100.
        double value = cropAltValue;
        double confirmedValue = UnitFormatter.convertAltitude(value,false);
        cropAltParam.value = confirmedValue;
        drone8.parameters.writeParameter(cropAltParam);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_extra_radar, container, false);
        drone8 = this.app.drone;
        // Registers for the sensor callbacks; onDestroy unregisters so they stop reaching a
        // destroyed fragment.
        app.setRangefinderListener(this);
        bindViews(view);
        initDefaults();
        return view;
    }


    @Override
    public void onDestroy() {
        stopTimeout();
        app.setRangefinderListener(null);
        super.onDestroy();
    }

    @Override
    public void onRoutePoint(float cropAlt, float routeStatus) {
        // A route status of 0 shows disconnected in red; any other value shows connected in green.
        if(routeStatus == 0){
            radarStateText.setText(getString(R.string.disconnected));
            radarStateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        }else{
            radarStateText.setText(getString(R.string.connected));
            radarStateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        }
        // The height is converted with the false flag before formatting, whereas parameter values
        // use true.
        double txt = UnitFormatter.convertAltitude(cropAlt,false);
        radarHeightText.setText(UnitFormatter.formatHeight(txt));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Takes back the single parameter-listener slot whenever the fragment becomes visible.
            drone8.parameters.listener = this;
        }
    }

    @Override
    public void onParameterReceived(Parameter parameter, int i, int i1) {
        if (parameter != null){
            String name = parameter.name;
            int num = -1;
            // Other names keep num at -1 and only reach the completion check.
            switch(name){
                case "AVOID_ENABLE":
                    num = 0;
                    break;
                case "POSCON_RADR_SEN":
                    num = 1;
                    break;
                case "POSCON_CROP_ALT":
                    num = 2;
                    break;

            }
            switch(num){
                case 0:
                    // 0 means closed and any other value means open, and the toggle is set to
                    // match.
                    avoidContentText.setText(getString(parameter.value == 0?R.string.avoid_radar_close:R.string.avoid_radar_open));
                    if(parameter.value == 0.0){
                        avoidToggle.setChecked(false);
                    }else{
                        avoidToggle.setChecked(true);
                    }
                    avoidReceived = true;
                    break;
                case 1:
                    // Values other than 0, 1 or 2 leave the radio selection unchanged but still
                    // count as received.
                    if(parameter.value == 0.0){
                        lowRadio.setChecked(true);
                    }else if(parameter.value == 1.0){
                        middleRadio.setChecked(true);
                    }else if(parameter.value == 2.0){
                        highRadio.setChecked(true);
                    }
                    radarSenReceived = true;
                    break;
                case 2:
                    // Shown as the raw converted number with no rounding. No flag is set, so the
                    // round can finish before this value arrives.
                    double txt = UnitFormatter.convertAltitude(parameter.value,true);
                    cropAltText.setText(""+txt);
                    break;
            }
            // Both gated flags must be set; waitingForLoad makes the completion step run once per
            // round.
            if(avoidReceived && radarSenReceived){
                if(waitingForLoad){
                    waitingForLoad = false;
                    if(requestState == ERequestStates.WRITE){
                        Toast.makeText(getActivity(),getString(R.string.write), Toast.LENGTH_SHORT).show();
                    }
                    stopTimeout();
                    dismissProgressDialog();
                }
            }
        }
    }

    /**
     * After five retries, it shows the timeout toast, closes the dialog and stops resending.
     */
    public boolean pollRequest(int retryCount) {
        if(retryCount >= 5){
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        }

        switch (requestState){
            case READ:
                drone8.parameters.requestParameter("AVOID_ENABLE");
                drone8.parameters.requestParameter("POSCON_RADR_SEN");
                drone8.parameters.requestParameter("POSCON_CROP_ALT");
                break;
            case WRITE:
                writeParams();
                break;

        }
        return true;
    }

    @Override
    public void onParameterList(List<Parameter> droneParameters) {

    }

    @Override
    public void onStart() {
        super.onStart();
        drone8.parameters.listener = this;
    }

    @Override
    public void onStop() {
        // The parameter listener is not cleared here, so replies can still reach this fragment
        // after it stops.
        super.onStop();
    }

    @Override
    public void onRouteStatus(float vResult, byte vStatus) {
        // Only 0 and 1 change the vision state label; the distance is updated for every status
        // value.
        if(vStatus == 0){
            avoidVisionStateText.setText(getString(R.string.disconnected));
            avoidVisionStateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        }else if(vStatus == 1){
            avoidVisionStateText.setText(getString(R.string.connected));
            avoidVisionStateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        }
        double txt = UnitFormatter.convertAltitude(vResult,false);
        avoidVisionText.setText(UnitFormatter.formatHeight(txt));
    }

    @Override
    public void onRouteCommand(float aResult, byte aStatus) {
        // Same rule as onRouteStatus, applied to the avoidance radar's state and distance views.
        if(aStatus == 0){
            avoidRadarStateText.setText(getString(R.string.disconnected));
            avoidRadarStateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        }else if(aStatus == 1){
            avoidRadarStateText.setText(getString(R.string.connected));
            avoidRadarStateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        }
        double txt = UnitFormatter.convertAltitude(aResult,false);
        avoidRadarText.setText(UnitFormatter.formatHeight(txt));
    }

}
