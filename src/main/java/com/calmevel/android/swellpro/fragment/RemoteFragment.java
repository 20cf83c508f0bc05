/*
 * Shows live RC input for twelve channels, runs a stick-range calibration for channels 1 to 4, and
 * reads and writes the throttle failsafe settings of the drone taken from DroneHolder. RC_IN
 * events update the labels and seek bars and, while a recording flag is set, fold each sample into
 * the min/max or center arrays. The channel button steps stepIndex from 0 to 2: start calibration
 * and record extremes, record centers, then validate and write twelve RC parameters. A retry timer
 * then runs until onParameterReceived has seen all twelve names come back. A "data" broadcast
 * receiver reports calibration start and exit results and moves stepIndex from 0 to 1.
 */
package com.calmevel.android.swellpro.fragment;

import com.calmevel.android.swellpro.DroneHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.config.AppFlags;

import java.util.List;

import org.britevel.core.MAVLink.DataStreamRequester;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.drone.DroneListener;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

public class RemoteFragment extends BaseFragment implements DroneEventListener, DroneListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Bounds of the window the seek bars cover: progress is pulse minus 900 over a max of 1200, so
     * a full bar spans 900 to 2100.
     */
    private final int maxPwm = 2100 ;
    private final int minPwm = 900 ;

    protected TextView contentText;
    protected EditText fmEditText;

    private RadioButton backTypeButton , landingTypeButton ,hoveringTypeButton ,
            hangLandTypeButton ,controlOnButton , controlOffButton ;
    private Button channelButton , saveButton ,exitRcButton;


    private TextView altText , eleText , thrText , yawText ,
                    aa1Text, aa2Text ,aa3Text ,aa4Text,
                    aa5Text, aa6Text ,aa7Text ,aa8Text;

    private SeekBar ailBar , elevatorBar, rudderBar, yawBar,
                    fiveBar, sixBar, sevenBar, eightBar,
                    nineBar ,tenBar ,elevenBar,twelveBar;
    private TextView introText;

    private StatusReceiver statusReceiver;

    /**
     * Calibration step: 0 before start, raised to 1 by the receiver on "rc success", to 2 by the
     * center press, and set back to 0 after the final press.
     */
    private int stepIndex = 0 ;

    org.britevel.core.drone.Drone drone9;

    /**
     * Written by saveParams from the radio buttons; incoming values of the same names set those
     * buttons in onParameterReceived.
     */
    private Parameter thrFailsafeParam = new Parameter("FS_THR_ENABLE");
    private Parameter failsafeContinueParam = new Parameter("RC_FS_CONTINUE");

    /**
     * The spinner fires onItemSelected once when its adapter is set; this flag makes that first
     * call send nothing.
     */
    private boolean firstSpinnerEvent= true ; //correct the spinner initialization

    private Parameter rc1MinParam = new Parameter("RC1_MIN");
    private Parameter rc2MinParam = new Parameter("RC2_MIN");
    private Parameter rc3MinParam = new Parameter("RC3_MIN");
    private Parameter rc4MinParam = new Parameter("RC4_MIN");

    private Parameter rc1MaxParam = new Parameter("RC1_MAX");
    private Parameter rc2MaxParam = new Parameter("RC2_MAX");
    private Parameter rc3MaxParam = new Parameter("RC3_MAX");
    private Parameter rc4MaxParam = new Parameter("RC4_MAX");

    private Parameter rc1TrimParam = new Parameter("RC1_TRIM");
    private Parameter rc2TrimParam = new Parameter("RC2_TRIM");
    private Parameter rc3TrimParam = new Parameter("RC3_TRIM");
    private Parameter rc4TrimParam = new Parameter("RC4_TRIM");

    /**
     * Set to true when calibration starts, and cleared by the range loops on the final press; a
     * false flag blocks the write.
     */
    private boolean minValuesValid = true , maxValuesValid = true ,centerValuesValid = true;

    /**
     * Record which of the twelve written RC parameters have come back; all are cleared once the
     * full set has arrived or a new write begins.
     */
    private boolean rc1MinReceived ,rc2MinReceived ,rc3MinReceived ,rc4MinReceived;
    private boolean rc1MaxReceived ,rc2MaxReceived ,rc3MaxReceived ,rc4MaxReceived;
    private boolean rc1TrimReceived , rc2TrimReceived ,rc3TrimReceived ,rc4TrimReceived;

    /**
     * Each array is {min, max} for one channel, seeded at 1500 so the first sample on either side
     * widens it: samples 1100 then 1950 give {1100, 1950}.
     */
    private int[] rc1Extremes = new int[]{1500,1500}; //min max
    private int[] rc2Extremes = new int[]{1500,1500};
    private int[] rc3Extremes = new int[]{1500,1500};
    private int[] rc4Extremes = new int[]{1500,1500};

    /**
     * Indexed 0 to 3 for RC1 to RC4; these arrays, not the extremes arrays, are what gets checked
     * and written.
     */
    private int[] centerValues = new int[]{1500,1500,1500,1500};
    private int[] maxValues = new int[]{1500,1500,1500,1500};
    private int[] minValues = new int[]{1500,1500,1500,1500};

    /**
     * Set by the channel button; onDroneEvent uses them to decide whether a sample widens the
     * range or replaces the center.
     */
    private boolean recordingRange;
    private boolean recordingCenter;

    /**
     * Reset by startRetryTimer; handleRetry takes its own count as an argument and does not read
     * this field.
     */
    int retryCount = 0;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * fragment; timeoutTask runs on it.
     */
    Handler handler = new Handler();

    /**
     * Starts IDLE so that handleRetry re-sends nothing until a write has begun.
     */
    public RemoteFragment(){
        requestState = ERequestStates.IDLE;
    }

    public ERequestStates requestState;

    /**
     * WRITE means the RC range parameters have been sent and are awaiting confirmation.
     */
    enum ERequestStates {
        WRITE ,
        IDLE ,
    }

    /**
     * Inverse of the mapping in saveParams: 1, 3, 4 and 5 check one failsafe radio each; any other
     * value, such as 0 or 2, leaves the radios as they were.
     */
    private void checkModeButton( double value ){
        RadioButton visibleButton = null;
        if (value == 1.0){
            visibleButton = backTypeButton ;
        }else if (value == 3.0){
            visibleButton = landingTypeButton ;
        }else if (value == 4.0){
            visibleButton = hoveringTypeButton ;
        }else if (value == 5.0){
            visibleButton = hangLandTypeButton ;
        }

        if (visibleButton != null){
            visibleButton.setChecked( true );
        }
    }

    /**
     * Registered for the "data" action in onCreateView; the outcome is read from the "data" string
     * extra.
     */
    private class StatusReceiver extends BroadcastReceiver {
        private String data;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "data":
                        data = intent.getStringExtra("data");
                        switch (data) {
                            // Calibration has started, so the button now asks for the center step
                            // and stepIndex goes from 0 to 1, making the next press record
                            // centers.
                            case "rc success":
                                if (channelButton != null) {
                                    channelButton.setText(getString(R.string.get_mid));
                                }
                                if ( contentText != null ){
                                    contentText.setText( getString( R.string.max_min ));
                                }
                                stepIndex++ ;
                                break;
                            // stepIndex stays at 0, so pressing the channel button again repeats
                            // the start step.
                            case "rc failure":
                                if ( contentText != null ){
                                    contentText.setText( getString( R.string.rc_fail ));
                                }
                                break;
                            case "rc_off success":
                                if ( contentText != null ){
                                    contentText.setText( getResources().getString( R.string.rc_exit_suc ));
                                }
                                break;
                            case "rc_off failure":
                                if ( contentText != null ){
                                    contentText.setText( getResources().getString( R.string.rc_exit_fail ));
                                }
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Widens the array in place and returns that same array. Once seeded with min <= max, one
     * value cannot be below min and above max at once, so else-if loses nothing.
     */
    private int[] updateExtremes ( int[] extremes , int value ){
        int min = extremes[0];
        int max = extremes[1];
        if ( value < min ){
            extremes[0] = value ;
        }else if ( value > max ){
            extremes[1] = value ;
        }
        return extremes ;
    }

    /**
     * Maps a pulse to bar progress: 1500 gives 600 of 1200, the middle; 900 gives 0 and 2100 gives
     * the full bar.
     */
    private void setAilProgress ( int value ){
        ailBar.setProgress( value - 900 );
    }

    private void setElevatorProgress ( int value ){
        elevatorBar.setProgress( value - 900 );
    }

    private void setRudderProgress ( int value ){
        rudderBar.setProgress( value - 900 );
    }

    private void setYawProgress ( int value ){
        yawBar.setProgress( value - 900 );
    }

    /**
     * Sets everything back to 1500 so a new calibration does not inherit the extremes or centers
     * of the last run.
     */
    private void resetChannelRanges() {
        for(int channelIndex = 0; channelIndex < centerValues.length; channelIndex++) {
            centerValues[channelIndex] = 1500;
            maxValues[channelIndex] = 1500;
            minValues[channelIndex] = 1500;
        }

        for(int extremeIndex = 0; extremeIndex < rc1Extremes.length; extremeIndex++) {
            rc1Extremes[extremeIndex] = 1500;
            rc2Extremes[extremeIndex] = 1500;
            rc3Extremes[extremeIndex] = 1500;
            rc4Extremes[extremeIndex] = 1500;
        }
    }

    /**
     * Removing any pending task first keeps only one timeoutTask queued; it first runs 1000 ms
     * after the write.
     */
    private void startRetryTimer (){
        stopRetryTimer();
        retryCount = 0;
        handler.postDelayed(timeoutTask , 1000 );
    }

    private void stopRetryTimer(){
        handler.removeCallbacks( timeoutTask );
    }

    //重试   retry function
    private final Runnable timeoutTask = new RequestRetryRunnable( this );

    /**
     * At 5 or more it gives up: a timeout toast, failure text, the progress dialog dismissed, and
     * false returned. Below that it re-sends the range write only in WRITE state and returns true;
     * in IDLE it does nothing but still returns true.
     */
    public boolean handleRetry ( int retryCount ){
        if ( retryCount >= 5 ){
            Toast.makeText(getActivity() , getString( R.string.timeout ), Toast.LENGTH_SHORT).show();
            contentText.setText( getString( R.string.adjust_fail ));
            dismissProgressDialog();
            return false;
        }
        switch ( requestState ){
            case WRITE:
                validateAndWriteRanges();
                break;
        }
        return true ;
    }

    /**
     * Reads indices 0 to 11 of drone9.rc.in, so that array must hold at least twelve channels.
     */
    private void refreshSeekBars() {
        setAilProgress( drone9.rc.in[0] );
        setElevatorProgress( drone9.rc.in[1] );
        setRudderProgress( drone9.rc.in[2] );
        setYawProgress( drone9.rc.in[3] );
        fiveBar.setProgress( drone9.rc.in[4] - 900 );
        sixBar.setProgress( drone9.rc.in[5] - 900 );
        sevenBar.setProgress( drone9.rc.in[6] - 900 );
        eightBar.setProgress( drone9.rc.in[7] - 900 );
        nineBar.setProgress( drone9.rc.in[8] - 900 );
        tenBar.setProgress( drone9.rc.in[9] - 900 );
        elevenBar.setProgress( drone9.rc.in[10] - 900 );
        twelveBar.setProgress( drone9.rc.in[11] - 900 );
    }

    /**
     * Checks the radios in order, so the first checked one wins. If no radio in a group is
     * checked, that parameter is written with the value it already holds.
     */
    private void saveParams(){
        if( backTypeButton.isChecked() ){ //返航  rtl
            thrFailsafeParam.value = 1.0;
        }else if ( landingTypeButton.isChecked() ){ //Land
            thrFailsafeParam.value = 3.0;
        }else if ( hoveringTypeButton.isChecked() ){
            thrFailsafeParam.value = 4.0;
        }else if ( hangLandTypeButton.isChecked() ){
            thrFailsafeParam.value = 5.0;
        }
        // Written whether or not any radio was checked; the second parameter below follows the
        // same rule.
        drone9.parameters.writeParameter( thrFailsafeParam );

        if( controlOnButton.isChecked() ){
            failsafeContinueParam.value = 1.0 ;
        }else if ( controlOffButton.isChecked() ){
            failsafeContinueParam.value = 0.0 ;

        }
        drone9.parameters.writeParameter( failsafeContinueParam );
    }

    // Writes the sampled RC1-RC4 min/max/trim values only if every one lies in its allowed range
    private void validateAndWriteRanges() {
        // Index 0 feeds RC1, 1 feeds RC2, 2 feeds RC3 and 3 feeds RC4; the names of the locals
        // follow that order.
        int minAilValue = minValues[0];
        int minElevatorValue = minValues[1];
        int minRudderValue = minValues[2];
        int minYawValue = minValues[3];

        int maxAilValue = maxValues[0];
        int maxElevatorValue = maxValues[1];
        int maxRudderValue = maxValues[2];
        int maxYawValue = maxValues[3];

        int centerAilValue = centerValues[0];
        int centerElevatorValue = centerValues[1];
        int centerRudderValue = centerValues[2];
        int centerYawValue = centerValues[3];
        // Checks run in order and stop at the first value out of range, showing one message.
        // Bounds are inclusive: min 900 to 1200, max 1800 to 2100, center 1400 to 1600. A min of
        // 1210 fails here and nothing is written.
        if (minAilValue > 1200 || minAilValue < 900) {
            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));
        } else if (minElevatorValue > 1200 || minElevatorValue < 900) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (minRudderValue > 1200 || minRudderValue < 900) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (minYawValue > 1200 || minYawValue < 900) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (maxAilValue > 2100 || maxAilValue < 1800) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (maxElevatorValue > 2100 || maxElevatorValue < 1800) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (maxRudderValue > 2100 || maxRudderValue < 1800) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (maxYawValue > 2100 || maxYawValue < 1800) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (centerAilValue > 1600 || centerAilValue < 1400) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (centerElevatorValue > 1600 || centerElevatorValue < 1400) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (centerRudderValue > 1600 || centerRudderValue < 1400) {
            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));

        } else if (centerYawValue > 1600 || centerYawValue < 1400) {

            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                    .show();
            contentText.setText(getString(R.string.adjust_fail_data));
        } else {
            // All checks passed. The int samples become the parameter values, so a min of 1050 is
            // stored as 1050.0.
            rc1MinParam.value = minAilValue;
            rc2MinParam.value = minElevatorValue;
            rc3MinParam.value = minRudderValue;
            rc4MinParam.value = minYawValue;
            rc1MaxParam.value = maxAilValue;
            rc2MaxParam.value = maxElevatorValue;
            rc3MaxParam.value = maxRudderValue;
            rc4MaxParam.value = maxYawValue;
            rc1TrimParam.value = centerAilValue;
            rc2TrimParam.value = centerElevatorValue;
            rc3TrimParam.value = centerRudderValue;
            rc4TrimParam.value = centerYawValue;

            // All twelve writes are issued at once without waiting. Their arrival is confirmed
            // only through onParameterReceived, and the retry timer re-sends the whole set.
            drone9.parameters.writeParameter(rc1MinParam);
            drone9.parameters.writeParameter(rc2MinParam);
            drone9.parameters.writeParameter(rc3MinParam);
            drone9.parameters.writeParameter(rc4MinParam);

            drone9.parameters.writeParameter(rc1MaxParam);
            drone9.parameters.writeParameter(rc2MaxParam);
            drone9.parameters.writeParameter(rc3MaxParam);
            drone9.parameters.writeParameter(rc4MaxParam);

            drone9.parameters.writeParameter(rc1TrimParam);
            drone9.parameters.writeParameter(rc2TrimParam);
            drone9.parameters.writeParameter(rc3TrimParam);
            drone9.parameters.writeParameter(rc4TrimParam);
            }
        }

    /**
     * A max of 1200 matches the minus-900 offset used for progress; disabling the bar makes it
     * display-only, so the user cannot drag it.
     */
    public void setupSeekBar(SeekBar seekBar){
        seekBar.setMax( 1200 );
        seekBar.setMinimumHeight( 900 );
        seekBar.setEnabled( false );
    }

    @Override
    public void onParameterList(List<Parameter> oldParams) {
    }

    /**
     * Only RC_IN events are handled; all other event types fall through the switch.
     */
    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType event, org.britevel.core.drone.Drone drone) {
        switch( event ) {
            case RC_IN:
                // Channels 0 to 3 are the four sticks used for calibration; 4 to 11 are only
                // displayed.
                int[] rcIn = drone.rc.in;
                int alt = rcIn[0];
                int ele = rcIn[1];
                int thr = rcIn[2];
                int yaw = rcIn[3];
                int aa1 = rcIn[4];
                int aa2 = rcIn[5];
                int aa3 = rcIn[6];
                int aa4 = rcIn[7];
                int aa5 = rcIn[8];
                int aa6 = rcIn[9];
                int aa7 = rcIn[10];
                int aa8 = rcIn[11];

                altText.setText( alt + " " );
                eleText.setText( ele + " " );
                thrText.setText( thr + " " );
                yawText.setText( yaw + " " );

                aa1Text.setText( aa1 + " " );
                aa2Text.setText( aa2 + " " );
                aa3Text.setText( aa3 + " " );
                aa4Text.setText( aa4 + " " );

                aa5Text.setText( aa5 + " " );
                aa6Text.setText( aa6 + " " );
                aa7Text.setText( aa7 + " " );
                aa8Text.setText( aa8 + " " );

                // extremes is rc1Extremes itself, so reading it after the call gives the updated
                // RC1 range. The min and max arrays are refreshed from all four extremes on every
                // sample.
                if ( recordingRange ){
                    int[] extremes = updateExtremes( rc1Extremes , alt);
                    updateExtremes( rc2Extremes , ele );
                    updateExtremes( rc3Extremes , thr);
                    updateExtremes( rc4Extremes , yaw );
                    minValues[0] = extremes[0] ;
                    minValues[1] = rc2Extremes[0] ;
                    minValues[2] = rc3Extremes[0];
                    minValues[3] = rc4Extremes[0];

                    maxValues[0] = extremes[1] ;
                    maxValues[1] = rc2Extremes[1];
                    maxValues[2] = rc3Extremes[1];
                    maxValues[3] = rc4Extremes[1];
                }
                // Centers are overwritten on each event, so the values written are the last
                // samples taken before the final press.
                if ( recordingCenter ){
                    centerValues[0] = alt ;
                    centerValues[1] = ele ;
                    centerValues[2] = thr ;
                    centerValues[3] = yaw ;
                }
                // The bars are read from drone9, not from the drone passed to this event.
                refreshSeekBars();
                break;
        }
    }

    @Override
    public void onParameterReceived(Parameter droneParameter, int currentParams, int totalParams) {
        if( null != droneParameter ){
            String Param1 = droneParameter.name;
            double Param2 = droneParameter.value;
            if( Param1.equals( "MIS_POINT_FLAG") ){
                return ; //skip and not edit
            }
            if ( Param1.equals( "FS_THR_ENABLE" ) ){
                // Lets the failsafe radios show the value stored on the drone after the Read
                // button requests it.
                checkModeButton( Param2 );
            }
            if ( Param1.equals( "RC_FS_CONTINUE" ) ){
                if ( Param2 == 0 ){
                    controlOffButton.setChecked( true );
                }else if ( Param2 == 1 ){
                    controlOnButton.setChecked( true );
                }
            }

            // Marks each of the twelve RC range names as it arrives, whether the value came from
            // this fragment's write or elsewhere.
            switch (droneParameter.name) {
                case "RC1_MIN":
                    rc1MinReceived = true;
                    break;
                case "RC2_MIN":
                    rc2MinReceived = true;
                    break;
                case "RC3_MIN":
                    rc3MinReceived = true;
                    break;
                case "RC4_MIN":
                    rc4MinReceived = true;
                    break;
                case "RC1_MAX":
                    rc1MaxReceived = true;
                    break;
                case "RC2_MAX":
                    rc2MaxReceived = true;
                    break;
                case "RC3_MAX":
                    rc3MaxReceived = true;
                    break;
                case "RC4_MAX":
                    rc4MaxReceived = true;
                    break;
                case "RC1_TRIM":
                    rc1TrimReceived = true;
                    break;
                case "RC2_TRIM":
                    rc2TrimReceived = true;
                    break;
                case "RC3_TRIM":
                    rc3TrimReceived = true;
                    break;
                case "RC4_TRIM":
                    rc4TrimReceived = true;
                    break;
            }

            // Only once all twelve have arrived: success is shown, the retry timer stops, and the
            // flags are cleared for the next calibration.
            if (rc1MinReceived && rc2MinReceived && rc3MinReceived && rc4MinReceived &&
                  rc1MaxReceived && rc2MaxReceived && rc3MaxReceived && rc4MaxReceived &&
                    rc1TrimReceived && rc2TrimReceived && rc3TrimReceived && rc4TrimReceived) {
                Toast.makeText(getActivity(), getString(R.string.adjust_success), Toast.LENGTH_SHORT)
                        .show();
                stopRetryTimer();
                contentText.setText(getString(R.string.adjust_success));
                rc4TrimReceived = rc3TrimReceived = rc2TrimReceived = rc1TrimReceived = false;
                rc4MaxReceived = rc3MaxReceived = rc2MaxReceived = rc1MaxReceived = false;
                rc4MinReceived = rc3MinReceived = rc2MinReceived = rc1MinReceived = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here; click handlers and the drone listener dereference these fields
        // later, so they must be set before any event is handled.
        View rootView = inflater.inflate(R.layout.fragment_settings_radio, container, false);

        // onStart, onClick and the drone listener all use drone9, so DroneHolder.drone must be set
        // before this view is created.
        drone9 = DroneHolder.drone;

        fmEditText = (EditText)rootView.findViewById( R.id.et_fm );
        Button btnFm = (Button)rootView.findViewById( R.id.btn_fm );
        btnFm.setOnClickListener( new FmClickListener( this ));

        //remote type
        Spinner spinner = (Spinner) rootView.findViewById(R.id.remoteType);
        introText = (TextView) rootView.findViewById(R.id.tvIntro);
        // Positions 0 to 4 here match the branches in onItemSelected; positions 0 and 1 send the
        // same commands.
        String[] strings = {"Default", getString(R.string.rc_Ame), getString( R.string.rc_japan ),
                getString( R.string.rc_b_Ame ), getString( R.string.rc_b_japan )};

        RemoteSpinnerAdapter spinnerAdapter = new RemoteSpinnerAdapter(this , getActivity(),
                R.layout.myspinner , strings , spinner );

        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);

        contentText = (TextView)rootView.findViewById( R.id.tv_content );

        backTypeButton = (RadioButton)rootView.findViewById( R.id.backType );
        landingTypeButton = (RadioButton)rootView.findViewById( R.id.LandingType );
        hoveringTypeButton = (RadioButton)rootView.findViewById( R.id.hoveringType );
        hangLandTypeButton = (RadioButton)rootView.findViewById( R.id.hangLandType );
        controlOnButton = (RadioButton)rootView.findViewById( R.id.rbControlOpen );
        controlOffButton = (RadioButton)rootView.findViewById( R.id.rbContrlOff );

        channelButton = (Button)rootView.findViewById( R.id.btnTongdao );
        exitRcButton = (Button)rootView.findViewById( R.id.btnExitRc );
        channelButton.setOnClickListener( this );
        exitRcButton.setOnClickListener( this );

        altText = (TextView)rootView.findViewById( R.id.tv_alt);
        eleText = (TextView)rootView.findViewById( R.id.tv_ele);
        thrText = (TextView)rootView.findViewById( R.id.tv_thr);
        yawText = (TextView)rootView.findViewById( R.id.tv_yaw);

        aa1Text = (TextView)rootView.findViewById( R.id.aa1);
        aa2Text = (TextView)rootView.findViewById( R.id.aa2);
        aa3Text = (TextView)rootView.findViewById( R.id.aa3);
        aa4Text = (TextView)rootView.findViewById( R.id.aa4);

        aa5Text = (TextView)rootView.findViewById( R.id.aa5);
        aa6Text = (TextView)rootView.findViewById( R.id.aa6);
        aa7Text = (TextView)rootView.findViewById( R.id.aa7);
        aa8Text = (TextView)rootView.findViewById( R.id.aa8);

        fiveBar = (SeekBar)rootView.findViewById( R.id.seekBarFive);
        setupSeekBar( fiveBar );
        sixBar = (SeekBar)rootView.findViewById( R.id.seekBarSix);
        setupSeekBar( sixBar );
        sevenBar = (SeekBar)rootView.findViewById( R.id.seekBarSeven);
        setupSeekBar( sevenBar );
        eightBar = (SeekBar)rootView.findViewById( R.id.seekBarEight);
        setupSeekBar( eightBar );
        nineBar = (SeekBar)rootView.findViewById( R.id.seekBarNine);
        setupSeekBar( nineBar );
        tenBar = (SeekBar)rootView.findViewById( R.id.seekBarTen);
        setupSeekBar( tenBar );
        elevenBar = (SeekBar)rootView.findViewById( R.id.seekBarEle);
        setupSeekBar( elevenBar );
        twelveBar = (SeekBar)rootView.findViewById( R.id.seekBarTwe);
        setupSeekBar( twelveBar );

        // The four stick bars are set up inline with the same 1200 maximum and disabled state used
        // by setupSeekBar.
        ailBar = (SeekBar)rootView.findViewById( R.id.seekBarAIL);
        ailBar.setMax( 1200 );
        ailBar.setEnabled( false );
        elevatorBar = (SeekBar)rootView.findViewById( R.id.seekBarELE);
        elevatorBar.setMax( 1200 );
        elevatorBar.setMinimumHeight( 900 );
        elevatorBar.setEnabled( false );
        rudderBar = (SeekBar)rootView.findViewById( R.id.seekBarHR);
        rudderBar.setMax( 1200 );
        rudderBar.setMinimumHeight( 900 );
        rudderBar.setEnabled( false );
        yawBar = (SeekBar)rootView.findViewById( R.id.seekBarYAW);
        yawBar.setMax( 1200 );
        yawBar.setMinimumHeight( 900 );
        yawBar.setEnabled( false );

        Button btnRead = (Button)rootView.findViewById( R.id.btnRead );
        btnRead.setOnClickListener( this );

        saveButton = (Button)rootView.findViewById( R.id.btnSave );
        saveButton.setOnClickListener( this );
        // Hidden until the Read button shows it along with the channel and exit buttons.
        saveButton.setVisibility( View.GONE);

        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view.
        IntentFilter filter = new IntentFilter();
        filter.addAction("data");
        statusReceiver = new StatusReceiver();
        getActivity().registerReceiver(statusReceiver, filter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver( statusReceiver );
    }

    @Override
    public void onDestroy() {
        // Removes any queued timeoutTask so it does not run after the fragment is destroyed.
        stopRetryTimer();
        super.onDestroy();
    }

    /**
     * Every action requires a live link; otherwise only a toast is shown. The parameter listener
     * is reset to this fragment so that replies reach onParameterReceived.
     */
    @Override
    public void onClick(View v) {
        if( drone9.mavLink.isConnected() ) {
            drone9.parameters.listener = (this);
            switch (v.getId()) {
                case R.id.btnRead:
                    saveButton.setVisibility( View.VISIBLE );
                    channelButton.setVisibility( View.VISIBLE );
                    exitRcButton.setVisibility( View.VISIBLE );
                    // Starts the data stream that feeds RC_IN events; onHiddenChanged makes the
                    // same call with 0 when the fragment is hidden.
                    DataStreamRequester.requestDataStream( DroneHolder.mavDrone , 3 , 15 );
                    drone9.parameters.requestParameter("FS_THR_ENABLE");
                    drone9.parameters.requestParameter("RC_FS_CONTINUE");
                    break;

                case R.id.btnTongdao:
                    // Step 0: clears the validity flags, starts calibration on the drone and
                    // records extremes from fresh 1500 seeds. If AppFlags.rcStartPending is still
                    // set after 2000 ms, a timeout toast is shown.
                    if (stepIndex == 0){ //采样 最大 最小
                        minValuesValid = maxValuesValid = centerValuesValid = true;
                        drone9.calibration.startRcCalibration();
                        AppFlags.rcStartPending = true ;
                        resetChannelRanges();
                        recordingRange = true;
                        channelButton.postDelayed( () -> {
                            if ( AppFlags.rcStartPending ){
                                AppFlags.rcStartPending = false ;
                                Toast.makeText(getActivity() , getString( R.string.timeout ), Toast.LENGTH_SHORT).show();
                            }
                        },2000);
                    } else if (  stepIndex == 1 ){ //采样 中
                        // Step 1: stops widening the range and starts replacing the centers, then
                        // moves to step 2.
                        recordingRange = false;
                        recordingCenter = true;
                        channelButton.setText( getString( R.string.adjust_end ) );
                        stepIndex++ ;
                        contentText.setText( getString( R.string.mid ));
                    } else{ //结束行程，判断是否是限制范围
                        // Step 2: each loop stops at its first out-of-range value and clears its
                        // flag. Example: minValues of {1000, 1100, 1500, 1000} fails, because 1500
                        // is above 1200.
                        for( int value : minValues ) {
                            if( value > 1200 || value < 900 ) {
                                minValuesValid = false;
                                break;
                            }
                        }
                        for( int value : maxValues ) {
                            if( value > 2100 || value < 1800 ) {
                                maxValuesValid = false;
                                break;
                            }
                        }
                        for( int value : centerValues){
                            if( value > 1600 || value < 1400 ){
                                centerValuesValid = false;
                                break;
                            }
                        }
                        //要先判断所有值，并分别度合理情况后，再统一发送
                        if( minValuesValid && maxValuesValid && centerValuesValid ){
                            // Writes first, then clears the received flags and enters WRITE, so
                            // the retry timer re-sends the same values until all twelve come back
                            // or five tries pass.
                            validateAndWriteRanges();
                            rc4TrimReceived = rc3TrimReceived = rc2TrimReceived = rc1TrimReceived = false;
                            rc4MaxReceived = rc3MaxReceived = rc2MaxReceived = rc1MaxReceived = false;
                            rc4MinReceived = rc3MinReceived = rc2MinReceived = rc1MinReceived = false;
                            requestState = ERequestStates.WRITE;
                            startRetryTimer();
                        }else{
                            Toast.makeText(getActivity(), getString(R.string.adjust_fail_data), Toast.LENGTH_SHORT)
                                    .show();
                            contentText.setText(getString(R.string.adjust_fail_data));
                        }
                        // Runs whether the write went out or not, so every final press returns the
                        // button to its start label and stepIndex to 0.
                        channelButton.setText( getString( R.string.rc ) );
                        recordingCenter = false ;
                        stepIndex = 0 ;
                    }
                    break;

                case R.id.btnSave:
                    saveParams();
                    break;

                case R.id.btnExitRc:
                    // If AppFlags.rcExitPending is still set after 2000 ms, the exit is shown as
                    // failed; a "rc_off" broadcast sets the text directly.
                    drone9.calibration.exitRcCalibration();
                    AppFlags.rcExitPending = true ;

                    channelButton.postDelayed(() -> {
                        if ( AppFlags.rcExitPending ){
                            AppFlags.rcExitPending = false ;
                            contentText.setText( getResources().getString( R.string.rc_exit_fail ));
                        }
                    },2000 );
                    break;
            }
        }else{
            Toast.makeText(getActivity() , getString( R.string.flight ), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            DataStreamRequester.requestDataStream( DroneHolder.mavDrone , 3 , 0 );
            drone9.calibration.exitRcCalibration();

        }else{
            drone9.events.addDroneListener( this );
            drone9.parameters.listener = ( this );
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if ( !firstSpinnerEvent ){
            if (position == 0 || position == 1) {
                drone9.mavLink.sendText("66656E6779696E676469616E7A693AA902010092");
                drone9.mavLink.sendText("AT+MODE0000\r\n");
                introText.setText(getString(R.string.rc_Ame));
            } else if (position == 2) {
                drone9.mavLink.sendText("66656E6779696E676469616E7A693AA902000192");
                drone9.mavLink.sendText("AT+MODE0001\r\n");
                introText.setText(getString(R.string.rc_japan));
            } else if (position == 3) {
                drone9.mavLink.sendText("66656E6779696E676469616E7A693AA902000093");
                drone9.mavLink.sendText("AT+MODE0003\r\n");
                introText.setText(getString(R.string.rc_b_Ame));
            } else if (position == 4) {
                drone9.mavLink.sendText("66656E6779696E676469616E7A693AA902010193");
                drone9.mavLink.sendText("AT+MODE0002\r\n");
                introText.setText(getString(R.string.rc_b_japan));
            }
        }
        firstSpinnerEvent = false ;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("demo102" , "onResume" );
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("demo102" , "onStart" );

        drone9.events.addDroneListener( this );
        drone9.parameters.listener = ( this );
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("demo102" , "onStop" );

        drone9.events.removeDroneListener( this );
        drone9.parameters.listener = (null);

    }
}
