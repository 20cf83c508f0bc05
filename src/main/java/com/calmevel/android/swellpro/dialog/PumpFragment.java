/*
 * Edits three drone parameters: AGRI_DISTANCE, ABPOINT_DIS and ABPOINT_SPEED. The drone stores
 * them in hundredths, and the fields show them with two decimals. The read and save buttons clear
 * three loaded flags, set requestState, show a progress dialog and start a one-second timeout,
 * then request or write the parameters. onParameterReceived fills the fields and sets each flag;
 * once all three are in, it cancels the timeout and closes the dialog. retryRequest resends
 * whatever requestState names and gives up from the fifth attempt, while the lifecycle methods
 * attach and detach this fragment as the parameter listener.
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
import java.util.List;

public class PumpFragment extends BaseFragment implements View.OnClickListener, DroneEventListener {

    /**
     * Records which request the buttons last started; retryRequest uses it to choose what to
     * resend, and WRITE also makes completion show the write toast.
     */
    enum ERequestStates {
        READ, WRITE, IDLE
    }

    private EditText moveDistanceEdit;
    private EditText abSpeedEdit;
    private EditText abDistanceEdit;
    private Button readButton;
    private Button saveButton;
    private ToggleButton abToggle;
    TextView sensitivityView;
    /**
     * Each is set when its parameter arrives, and all three must be true, with requestActive,
     * before a request counts as finished; onClick clears them at the start of each request.
     */
    private boolean agriDistanceLoaded;
    private boolean abDistanceLoaded;
    private boolean abSpeedLoaded;
    private boolean requestActive;
    private Drone drone;


    /**
     * These names must match the case labels in onParameterReceived; writeParams fills in value
     * before each write.
     */
    private Parameter agriDistanceParam = new Parameter("AGRI_DISTANCE");
    private Parameter abSpeedParam = new Parameter("ABPOINT_SPEED");
    private Parameter abDistanceParam = new Parameter("ABPOINT_DIS");

    public ERequestStates requestState = ERequestStates.IDLE;

    /**
     * Converts each field from display units to stored hundredths, so 2.5 becomes 250.0, then
     * writes it. It parses the raw text again, so the fields must hold numbers; onClick validates
     * them before calling this.
     */
    private void writeParams() {
        agriDistanceParam.value = Double.valueOf(moveDistanceEdit.getText().toString()) * 100;

        drone.parameters.writeParameter(agriDistanceParam);
        abDistanceParam.value = Double.valueOf(abDistanceEdit.getText().toString()) * 100;
        drone.parameters.writeParameter(abDistanceParam);
        abSpeedParam.value = Double.valueOf(abSpeedEdit.getText().toString()) * 100;
        drone.parameters.writeParameter(abSpeedParam);
    }


    /**
     * Removes any pending timeout before posting a new one, so only one is queued, and resets
     * retryCount for the new request.
     */
    private void restartTimeout() {
        cancelTimeout();
        retryCount = 0;

        handler.postDelayed(timeoutTask, 1000l);
    }

    int retryCount = 0;
    Handler handler = new Handler();
    /**
     * Posted one second after each request starts and removed by cancelTimeout.
     */
    private final Runnable timeoutTask = new PumpRefreshRunnable(this);

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onParameterList(List<Parameter> list) {

    }

    @Override
    public void onParameterReceived(Parameter param, int i, int i1) {
        // A parameter with any other name sets no flag and only reruns the completion check below.
        if (param != null) {
            switch (param.name) {
                case "AGRI_DISTANCE":
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Divides by 100 and keeps two decimals, so a stored 250.0 shows as 2.50.
                    moveDistanceEdit.setText(df.format(param.value / 100));
                    agriDistanceLoaded = true;
                    break;
                case "ABPOINT_DIS":
                    DecimalFormat df2 = new DecimalFormat("0.00");
                    abDistanceEdit.setText(df2.format(param.value / 100));
                    abDistanceLoaded = true;
                    break;
                case "ABPOINT_SPEED":
                    DecimalFormat df3 = new DecimalFormat("0.00");
                    abSpeedEdit.setText(df3.format(param.value / 100));
                    abSpeedLoaded = true;
                    break;
            }

            // A read or write finishes only after all three parameters have arrived since the last
            // click; until then the timeout stays pending.
            if (agriDistanceLoaded && abDistanceLoaded && abSpeedLoaded && requestActive) {

                if (requestState == ERequestStates.WRITE) {
                    Toast.makeText(getActivity(), getString(R.string.write), Toast.LENGTH_SHORT).show();
                }

                cancelTimeout();
                dismissProgressDialog();
            }
        }
    }

    // Resends the pending request, or gives up once the attempt limit is reached.
    // Returns whether the request is still being retried.
    public boolean retryRequest(int attempt) {
        boolean retrying = false;
        // Attempts 0 to 4 resend and return true; from 5 on, the timeout toast is shown, the
        // progress dialog is closed and false is returned.
        if (attempt >= 5) {
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        } else {
            switch (requestState) {
                case READ:
                    drone.parameters.requestParameter("AGRI_DISTANCE");
                    // The 30 ms pauses space out the three requests; SystemClock.sleep blocks the
                    // calling thread for that time.
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("ABPOINT_DIS");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("ABPOINT_SPEED");
                    break;
                case WRITE:
                    writeParams();
                    break;
                default:
                    break;
            }
            // This is set even when requestState is IDLE, where nothing is sent.
            retrying = true;
        }
        return retrying;
    }

    @Override
    public void onClick(View view) {
        // When the drone is not ready, no flag or request state changes and only a toast is shown.
        if (drone.state.isReady()) {
            abSpeedLoaded = false;
            abDistanceLoaded = false;
            agriDistanceLoaded = false;
            requestActive = true;
            switch (view.getId()) {
                case R.id.btnRead:
                    // A read reveals the save button, so values can be saved once they have been
                    // loaded.
                    saveButton.setVisibility(View.VISIBLE);
                    requestState = ERequestStates.READ;
                    showLoading();
                    restartTimeout();
                    drone.parameters.requestParameter("AGRI_DISTANCE");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("ABPOINT_DIS");
                    SystemClock.sleep(30);
                    drone.parameters.requestParameter("ABPOINT_SPEED");
                    break;

                case R.id.btnSave:
                    String moveString = moveDistanceEdit.getText().toString();
                    String abString = abDistanceEdit.getText().toString();
                    String abSpeedString = abSpeedEdit.getText().toString();
                    if (MiscUtils.isBlank(moveString) || MiscUtils.isBlank(abString) || MiscUtils.isBlank(abSpeedString)) {
                        Toast.makeText(getActivity(), getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                    } else {
                        double moveDistanceValue;
                        double abDistanceValue;
                        double abSpeedValue;
                        try {
                            moveDistanceValue = Double.valueOf(moveString);
                            abDistanceValue = Double.valueOf(abString);
                            abSpeedValue = Double.valueOf(abSpeedString);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                            // On a parse failure, this break leaves the switch, so nothing is
                            // written and no progress dialog is shown.
                            break;
                        }
                        // Each out-of-range field is cleared on its own, with bounds included: the
                        // move distance must be 1 to 10, the AB distance 1 to 20 and the AB speed
                        // 2 to 10. Entering 0.5, 5 and 5 clears only the move field.
                        if (moveDistanceValue > 10 | moveDistanceValue < 1) {
                            moveDistanceEdit.setText("");
                        }
                        if (abDistanceValue < 1 | abDistanceValue > 20) {
                            abDistanceEdit.setText("");
                        }
                        if (abSpeedValue < 2 | abSpeedValue > 10) {
                            abSpeedEdit.setText("");
                        }

                        // Writes only when all three values are in range; otherwise nothing is
                        // sent and no progress dialog appears.
                        if (moveDistanceValue > 10 | moveDistanceValue < 1 | abDistanceValue < 1 | abDistanceValue > 20 | abSpeedValue < 2 | abSpeedValue > 10) {
                            Toast.makeText(getActivity(), getString(R.string.content4), Toast.LENGTH_LONG).show();
                        } else {
                            AppConfig.writeCounter = 0;
                            requestState = ERequestStates.WRITE;
                            showLoading();
                            restartTimeout();
                            // The loaded flags were cleared above, so the write completes only
                            // when all three parameters come back through onParameterReceived.
                            writeParams();
                        }

                    }
                    break;
            }
        }else{
            Toast.makeText(getActivity(), getString(R.string.flight), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pump, container, false);

        // Takes the drone held by the application object; the lifecycle methods below attach this
        // fragment to its parameter manager.
        drone = ((BriteVelApp) getActivity().getApplication()).drone;

        moveDistanceEdit = (EditText) view.findViewById(R.id.etMove);
        abDistanceEdit = (EditText) view.findViewById(R.id.etAb);
        abSpeedEdit = (EditText) view.findViewById(R.id.etAbSpeed);
        sensitivityView = (TextView) view.findViewById(R.id.tvSensitity);

        abToggle = (ToggleButton) view.findViewById(R.id.btnAb);
        readButton = (Button) view.findViewById(R.id.btnRead);
        saveButton = (Button) view.findViewById(R.id.btnSave);

        readButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        abToggle.setOnCheckedChangeListener(new PumpShiftListener(this));


        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Reattaches as the listener when the fragment is shown again, so parameter replies
            // reach it after being hidden.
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
        // Detaching stops parameter callbacks from updating these views while the fragment is
        // stopped.
        drone.parameters.listener = null;
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeout so it cannot run after the fragment is destroyed.
        cancelTimeout();
        super.onDestroy();
    }


}
