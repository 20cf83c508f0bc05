/*
 * Shows the status of a radar, a vision sensor, a box and an RTK link, and reads and writes the
 * single drone parameter FS_RTK_ENABLE through a four-way radio group. Status frames arrive
 * through callbacks that are registered with the application in onCreateView and cleared in
 * onDestroyView. Each callback maps byte or int codes to a string and colour on a set TextView.
 * Parameter traffic runs the other way: the read button requests FS_RTK_ENABLE, the reply comes
 * back through onParameterReceived and selects a radio button, and the save button turns the
 * selection back into 0..3 and writes it. Replies only reach this fragment while it holds the
 * drone's single parameters listener slot. It takes that slot in onStart, when shown again and on
 * each click, and clears it in onStop.
 */
package com.calmevel.android.swellpro.dialog;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.callback.ProtocolCallback;
import com.calmevel.android.tta_pro.R;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.util.List;
import java.util.Locale;

public class MoreFragment extends BaseFragment implements Button.OnClickListener, ProtocolCallback, DroneEventListener {
    protected TextView radarStateText;
    private TextView avoidRadarText;
    private TextView avoidVisionStateText;
    private TextView avoidVisionText;
    private TextView radarHeightText;
    private RadioGroup rtkTypeGroup;
    private RadioButton continueTypeRadio,landingTypeRadio,hoveringTypeRadio,returnTypeRadio;
    private TextView box1Text,box2Text,box3Text,box4Text,box5Text,box6Text,rtkStateText,rtkValue2Text,rtkValue6Text,rtkValue7Text;
    private Button readBatteryButton,saveBatteryButton;
    /**
     * Taken from the application in onCreateView; every click and lifecycle method uses it, so it
     * must be set before the view is shown.
     */
    private Drone drone;
    private DroneHolder settings;
    /**
     * Millisecond timestamps of the last accepted save and read clicks. Both start at 0, so the
     * first click of each kind is always accepted.
     */
    private long lastSaveClickTime;
    private long lastReadClickTime;
    /**
     * One instance is reused for every save. saveRtkType only overwrites its value when one of the
     * four known radio buttons is checked, so with no selection it is written with whatever value
     * it last held.
     */
    private Parameter rtkEnableParam = new Parameter("FS_RTK_ENABLE");

    /**
     * Caches every view this fragment updates and routes both battery buttons to onClick. It must
     * run before any frame callback or click touches these fields.
     */
    private void bindViews(View view){
        radarStateText = view.findViewById(R.id.tvAvoidRadarState);
        avoidRadarText = view.findViewById(R.id.tvAvoidRadar);
        avoidVisionStateText = view.findViewById(R.id.tvAvoidVisionState);
        avoidVisionText = view.findViewById(R.id.tvAvoidVision);
        radarHeightText=view.findViewById(R.id.tvRadarHeight);
        rtkTypeGroup = view.findViewById(R.id.rtkType);
        continueTypeRadio = view.findViewById(R.id.continueType);
        landingTypeRadio = view.findViewById(R.id.LandingType);
        hoveringTypeRadio = view.findViewById(R.id.hoveringType);
        returnTypeRadio = view.findViewById(R.id.returnType);
        readBatteryButton=view.findViewById(R.id.btn_battery_read);
        saveBatteryButton=view.findViewById(R.id.btnSaveBattery);
        readBatteryButton.setOnClickListener(this);
        saveBatteryButton.setOnClickListener(this);
        box1Text=view.findViewById(R.id.tvBox_1);
        box2Text=view.findViewById(R.id.tvBox_2);
        box3Text=view.findViewById(R.id.tvBox_3);
        box4Text=view.findViewById(R.id.tvBox_4);
        box5Text=view.findViewById(R.id.tvBox_5);
        box6Text=view.findViewById(R.id.tvBox_6);
        rtkStateText=view.findViewById(R.id.tvRtk_1);
        rtkValue2Text=view.findViewById(R.id.tvRtk_2);
        rtkValue6Text=view.findViewById(R.id.tvRtk_6);
        rtkValue7Text=view.findViewById(R.id.tvRtk_7);

    }
    /**
     * Truncates the received value to an int and maps it onto the radio group: 0 continue, 1
     * landing, 2 hovering, 3 return, so 2.0 checks the hovering button. Any other value leaves the
     * current selection as it is.
     */
    private void updateRtkType(Parameter parameter) {
        int value = (int) parameter.value;
        if(value==0){
            rtkTypeGroup.check(continueTypeRadio.getId());
        }else if(value==1){
            rtkTypeGroup.check(landingTypeRadio.getId());
        }else if(value==2){
            rtkTypeGroup.check(hoveringTypeRadio.getId());
        }else if(value==3){
            rtkTypeGroup.check(returnTypeRadio.getId());
        }
    }
    /**
     * Inverse of updateRtkType: the checked button's id is turned back into 0..3 and written to
     * the drone. The toast shows as soon as the write call is issued, without waiting for any
     * reply.
     */
    private void saveRtkType(){
        int checkedId = rtkTypeGroup.getCheckedRadioButtonId();
        if (checkedId == continueTypeRadio.getId()){
            rtkEnableParam.value=0;
        }else if(checkedId == landingTypeRadio.getId()){
            rtkEnableParam.value=1;
        }else if(checkedId == hoveringTypeRadio.getId()){
            rtkEnableParam.value=2;
        }else if(checkedId == returnTypeRadio.getId()){
            rtkEnableParam.value=3;
        }
        drone.parameters.writeParameter(rtkEnableParam);
        Toast.makeText(getActivity(),getResources().getString(R.string.write), Toast.LENGTH_SHORT).show();
    }

    /**
     * Status frame handler. rtkState drives the RTK state line, boxUsbState drives the sixth RTK
     * line, the variance bytes are shown as text, and fixStatus picks the seventh line. State
     * codes other than 0 or 1 leave the matching text and colour as they were.
     */
    @Override
    public void onRawFrame(byte rtkState, byte boxUsbState, byte[] variance, int fixStatus) {
        if(rtkState==0){
            rtkStateText.setText(getString(R.string.disconnected));
            rtkStateText.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        }else if(rtkState==1){
            rtkStateText.setText(getString(R.string.connected));
            rtkStateText.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
        }
        if(boxUsbState==0){
            rtkValue6Text.setText(getString(R.string.box5));
            rtkValue6Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        }else if(boxUsbState==1){
            rtkValue6Text.setText(getString(R.string.box6));
            rtkValue6Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
        }
        // The bytes are decoded with the platform default charset, so how any non-ASCII byte
        // appears depends on that charset.
        String var=new String(variance);
        rtkValue2Text.setText(var);
        // Yellow is the colour for every listed fixStatus code, and only the default branch
        // recolours the line green. For example, 2003 shows box12 in yellow, while an unlisted
        // code such as 4 shows box16 in green.
        rtkValue7Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.yellow));
        switch (fixStatus){
            case 0:
                rtkValue7Text.setText(getString(R.string.disconnected));
                break;
            case 2002:
                rtkValue7Text.setText(getString(R.string.box11));
                break;
            case 2003:
                rtkValue7Text.setText(getString(R.string.box12));
                break;
            case 2005:
                rtkValue7Text.setText(getString(R.string.box13));
                break;
            case 2010:
                rtkValue7Text.setText(getString(R.string.box14));
                break;
            case 2011:
                rtkValue7Text.setText(getString(R.string.box15));
                break;
            case 1011:
                rtkValue7Text.setText(getString(R.string.box10));
                break;
            case 1005:
                rtkValue7Text.setText(getString(R.string.box7));
                break;
            // Codes 1006 and 1007 share the same label.
            case 1006:
                rtkValue7Text.setText(getString(R.string.box9));
                break;
            case 1007:
                rtkValue7Text.setText(getString(R.string.box9));
                break;
            default:
                rtkValue7Text.setText(getString(R.string.box16));
                rtkValue7Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
                break;
        }
    }

    /**
     * Command frame handler: fills the six box lines from the receiver channel, the variance text,
     * the idle flag, the clamped battery value, the Wi-Fi state and the USB state. As in
     * onRawFrame, flag values other than 0 or 1 leave their line unchanged.
     */
    @Override
    public void onCommandFrame(byte idle, int receiverChannel, byte[] variance, byte boxBatteryPercent, byte boxUsbState, byte boxWifiState) {
        if(idle==0){
            box3Text.setText(getString(R.string.disconnected));
            box3Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        }else if(idle==1){
            box3Text.setText(getString(R.string.connected));
            box3Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
        }
        String var="" +new String(variance);
        box2Text.setText(var);

        // clamp the battery level to the range 10..31
        if(boxBatteryPercent<10)boxBatteryPercent=10;
        else if(boxBatteryPercent>31)boxBatteryPercent=31;
        // After clamping, exactly one of the three bands always matches: 10..16 red, 17..23
        // yellow, 24..31 green. Because the parameter is a signed byte, a raw 200 arrives as -56,
        // is clamped to 10 and shows red, while 40 is clamped to 31 and shows green.
        if(boxBatteryPercent>=10&&boxBatteryPercent<17){
            box4Text.setText(getString(R.string.v3));
            box4Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        }else if(boxBatteryPercent>=17&&boxBatteryPercent<24){
            box4Text.setText(getString(R.string.v6));
            box4Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.yellow));
        }else if(boxBatteryPercent>=24&&boxBatteryPercent<=31){
            box4Text.setText(getString(R.string.v5));
            box4Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
        }
        if(boxUsbState==0){
            box6Text.setText(getString(R.string.box1));
            box6Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        }else if(boxUsbState==1){
            box6Text.setText(getString(R.string.box2));
            box6Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
        }
        if(boxWifiState==0){
            box5Text.setText(getString(R.string.box3));
            box5Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        }else if(boxWifiState==1){
            box5Text.setText(getString(R.string.box4));
            box5Text.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
        }
        // Shown as plain decimal text with no unit.
        box1Text.setText(receiverChannel+"");
    }
    /**
     * The height value goes to the radar height line, rounded to one decimal in the device locale
     * with an m suffix. For example, 3.46 becomes 3.5m, or 3,5m in a locale that uses a decimal
     * comma.
     */
    @Override
    public void onSpeedChanged(float height) {
        String string=String.format(Locale.getDefault(), "%.1f", height);
        radarHeightText.setText(String.format("%sm", string));
    }

    /**
     * Radar status: a status of 0 or 1 sets the radar state line and any other code leaves it as
     * it was. The height is always shown, formatted the same way as in onSpeedChanged.
     */
    @Override
    public void onParamUpdate(float height, byte status) {
        if (status == 0)
            radarStateText.setText(getString(R.string.disconnected));
        else if (status == 1)
            radarStateText.setText(getString(R.string.connected));
        String string=String.format(Locale.getDefault(), "%.1f", height);
        avoidRadarText.setText(String.format("%sm", string));
    }

    @Override
    public void onParameterList(List<Parameter> parameters) {

    }

    /**
     * A null parameter is dropped before its name is read, and only FS_RTK_ENABLE replies are
     * acted on; replies for other names are ignored.
     */
    @Override
    public void onParameterReceived(Parameter parameter, int index, int count) {
        if (parameter == null)
            return ;

        if (parameter.name.equals("FS_RTK_ENABLE"))
            updateRtkType(parameter);
    }

    /**
     * Same handling as onParamUpdate, but for the vision state and vision height lines.
     */
    @Override
    public void onParamReport(float height, byte status) {
        if (status== (byte)0)
            avoidVisionStateText.setText(getString(R.string.disconnected));
        else if (status==(byte)1)
            avoidVisionStateText.setText(getString(R.string.connected));
        String string=String.format(Locale.getDefault(), "%.1f", height);
        avoidVisionText.setText(String.format("%sm", string));
    }
    // true when called again within one second of the last accepted call
    public boolean isSaveDebounced() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastSaveClickTime;

        if (0 < elapsedTime && elapsedTime < 1000)
            return true;

        lastSaveClickTime = currentClickTime;
        return false;
    }
    // true when called again within one second of the last accepted call
    public boolean isReadDebounced() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastReadClickTime;

        if (0 < elapsedTime && elapsedTime < 1000)
            return true;

        lastReadClickTime = currentClickTime;
        return false;
    }

    /**
     * Nothing happens unless the drone reports ready. When it is ready, the fragment takes the
     * parameters listener so the reply to a read arrives in this fragment's onParameterReceived.
     */
    @Override
    public void onClick(View view) {
        if (drone.state.isReady()){
            drone.parameters.listener = this;
        }else{
            Toast.makeText(getActivity(),getString(R.string.flight),Toast.LENGTH_LONG).show();
            return;
        }
        switch (view.getId()){
            case R.id.btn_battery_read:
                // The save button is revealed on every read click, even one that the one-second
                // window then rejects.
                saveBatteryButton.setVisibility(View.VISIBLE);
                if(isReadDebounced()){
                    Toast.makeText(getActivity(),getString(R.string.wait_5s),Toast.LENGTH_SHORT).show();
                }else{
                    // Only this one name is requested. The reply arrives later through
                    // onParameterReceived, which updates the radio group.
                    drone.parameters.requestParameter("FS_RTK_ENABLE");
                }
                break;
            case R.id.btnSaveBattery:
                if (isSaveDebounced()){
                    Toast.makeText(getActivity(),getString(R.string.wait_5),Toast.LENGTH_SHORT).show();
                }else{
                    saveRtkType();
                }
            default:
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_more, viewGroup, false);
        // The drone comes from the application, so this fragment needs a BriteVelApp host.
        drone = ((BriteVelApp) getActivity().getApplication()).drone;
        settings = DroneHolder.getInstance();
        ((BriteVelApp) getActivity().getApplication()).setStatusListener(this);
        bindViews(view);
        return view;
    }


    /**
     * Retakes the shared parameters listener when shown again, because another screen may have set
     * that same field while this one was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            drone.parameters.listener = this;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        drone.parameters.listener = this;
    }

    /**
     * Releases the listener slot so parameter replies stop reaching this fragment while it is
     * stopped; onStart takes the slot back.
     */
    @Override
    public void onStop() {
        super.onStop();
        drone.parameters.listener = null;
    }

    /**
     * Clears the application status listener set in onCreateView before the views are torn down.
     */
    @Override
    public void onDestroyView() {
        ((BriteVelApp) getActivity().getApplication()).setStatusListener(null);
        super.onDestroyView();
    }
}
