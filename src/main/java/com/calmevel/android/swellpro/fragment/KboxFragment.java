/*
 * Shows battery telemetry and edits the KBOX_UPDATE_EN drone parameter through a toggle.
 * onBatteryData paints the connection, mode, cell, box5, box6 and voltage texts from each report,
 * while a CertificatePresenter built with this fragment as its callback feeds onSuccess, whose
 * value up to the first comma becomes the version text. onParameterReceived mirrors the parameter
 * into the state label and toggle, and writeParameter derives the written value back from that
 * label. Requests are retried by a delayed task: startPolling schedules it after 1000 ms, onPoll
 * re-sends per requestState until retry 5, and the first reply while firstRead is set cancels
 * polling and closes the progress dialog.
 */
package com.calmevel.android.swellpro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.calmevel.android.swellpro.field.presenter.CertificatePresenter;
import com.calmevel.android.swellpro.telemetry.BatteryListener;
import com.calmevel.android.swellpro.util.AppLog;
import com.calmevel.android.swellpro.util.DebouncedClickListener;
import io.reactivex.disposables.Disposable;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.util.List;

public class KboxFragment extends BaseFragment implements DroneEventListener, BatteryListener, ResultCallback {

    Drone drone5;
    Button saveBatteryButton;
    TextView kboxStateText;
    /**
     * Chooses what onPoll re-sends: READ requests the parameter, WRITE writes it again, IDLE sends
     * nothing.
     */
    ERequestStates requestState;
    /**
     * Together with firstRead this gates the one-time completion in onParameterReceived; after
     * firstRead is cleared, later replies only update the label and toggle.
     */
    boolean paramReceived;

    private TextView versionText;
    private TextView box1Text;
    private TextView box2Text;
    private TextView box3Text;
    private TextView box4Text;
    private TextView box5Text;
    private TextView box6Text;
    private ToggleButton updateToggle;

    /**
     * Reused for every write; writeParameter changes only its value.
     */
    private Parameter updateParam = new Parameter("KBOX_UPDATE_EN");
    boolean firstRead = true;

    DebouncedClickListener clickListener = new KboxClickHandler(this);

    int retryCount = 0;

    Handler handler = new Handler();

    /**
     * A single Runnable instance is what lets stopPolling cancel the pending run with
     * removeCallbacks.
     */
    private final Runnable failureAction = new KboxPollTask(this);

    private CertificatePresenter kboxController;

    enum ERequestStates {READ, WRITE, IDLE}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_extra_kbox, container,
                false);

        drone5 = app.drone;

        // Routes battery reports to onBatteryData until onDestroy clears it.
        app.setKboxListener(this);

        bindViews(root);

        kboxController = new CertificatePresenter(this, getActivity());
        // The status is fetched here and again each time the fragment becomes visible or is
        // unhidden.
        kboxController.fetchApprovalStatus();

        AppLog.debug("qqq", "KboxFragment");
        return root;
    }

    @Override
    public void onDestroy() {
        // Unregistering and removing the pending poll keep both from reaching this fragment after
        // destruction.
        app.setKboxListener(null);
        stopPolling();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // parameters.listener is one field, so whichever screen assigned it last receives
        // parameter replies; this reclaims it for the fragment.
        drone5.parameters.listener = this;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void bindViews(View root) {
        versionText = root.findViewById(R.id.tvKboxVersion);
        kboxStateText = root.findViewById(R.id.kbox_state);
        updateToggle = root.findViewById(R.id.sw_4g_open);

        Button battery_read = root
                .findViewById(R.id.btn_battery_read);

        saveBatteryButton = root.findViewById(R.id.btnSaveBattery);

        battery_read.setOnClickListener(clickListener);

        saveBatteryButton.setOnClickListener(clickListener);
        box1Text = root.findViewById(R.id.tvBox_1);
        box2Text = root.findViewById(R.id.tvBox_2);
        box3Text = root.findViewById(R.id.tvBox_3);
        box4Text = root.findViewById(R.id.tvBox_4);
        box5Text = root.findViewById(R.id.tvBox_5);
        box6Text = root.findViewById(R.id.tvBox_6);
        // The listener also sees changes made by setChecked in onParameterReceived, since the
        // platform reports programmatic state changes too.
        updateToggle.setOnCheckedChangeListener(new KboxCheckListener(this));
    }

    final void startPolling() {
        // Cancelling first keeps at most one poll pending when this is called repeatedly.
        stopPolling();
        retryCount = 0;
        handler.postDelayed(failureAction, 1000);
    }

    private void stopPolling() {
        handler.removeCallbacks(failureAction);
    }

    final void writeParameter() {
        // Writes 1 only when the state label equals the kbox_update_state string, which
        // onParameterReceived shows for any nonzero value; any other label text writes 0.
        updateParam.value = kboxStateText.getText().equals(getString(R.string.kbox_update_state)) ? 1 : 0;

        drone5.parameters.writeParameter(updateParam);
    }

    @Override
    public void onBatteryData(byte version, int vbat, byte[] mode,
            byte cell, byte box6, byte box5) {

        AppLog.debug("qqq", "kbox");
        // Only 0 and 1 are mapped; any other version leaves the previous text and color.
        if (version == 0) {
            box3Text.setText(getString(R.string.disconnected));
            box3Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.red));
        } else if (version == 1) {
            box3Text.setText(getString(R.string.connected));
            box3Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.green));
        }

        // The mode bytes are decoded with the platform default charset.
        box2Text.setText(new String(mode));

        // Clamp the cell value to the 10..31 range before classifying it
        if (cell < 10) {
            // cell is a signed byte, so a negative raw value such as -5 also becomes 10 and shows
            // red.
            cell = 10;
        } else if (cell > 31) {
            cell = 31;
        }

        // After clamping, 10 to 16 shows red, 17 to 23 yellow and 24 to 31 green; a raw 40 is
        // clamped to 31 and shown green.
        if (cell >= 10 && cell < 17) {
            box4Text.setText(getString(R.string.v3));
            box4Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.red));

        } else if ((cell >= 17) && (cell < 24)) {
            box4Text.setText(getString(R.string.v6));
            box4Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.yellow));

        } else if (cell >= 24 && cell <= 31) {
            box4Text.setText(getString(R.string.v5));
            box4Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.green));

        }

        // For box6 and box5 only 0 and 1 are mapped; other values leave the previous text and
        // color.
        if (box6 == 0) {
            box6Text.setText(getString(R.string.box1));
            box6Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.red));
        } else if (box6 == 1) {
            box6Text.setText(getString(R.string.box2));
            box6Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.green));
        }

        if (box5 == 0) {
            box5Text.setText(getString(R.string.box3));
            box5Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.red));
        } else if (box5 == 1) {
            box5Text.setText(getString(R.string.box4));
            box5Text.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.green));
        }

        // The voltage value is shown as a plain decimal, with no unit or scaling.
        box1Text.setText(vbat + "");
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Each subscription is handed to addDisposable from the base class.
        addDisposable(disposable);
    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast to String; only a value containing a comma changes the label, e.g.
        // "2.1,x" shows "2.1".
        String version = (String) o;
        if (version.contains(",")) {
            String[] strs = version.split(",");
            versionText.setText(strs[0]);
        }
    }

    /**
     * Errors are ignored and the version text stays as it was.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onParameterList(List<Parameter> params) {

    }

    @Override
    public void onParameterReceived(Parameter parameter, int index, int count) {
        if (parameter == null)
            return;

        switch (parameter.name) {
            case "KBOX_UPDATE_EN":
                // Zero shows kbox_update_state_c and unchecks the toggle; any nonzero value shows
                // kbox_update_state and checks it.
                double updatevalue = parameter.value;

                kboxStateText
                        .setText(getString(updatevalue == 0 ? R.string.kbox_update_state_c : R.string.kbox_update_state));

                if (updatevalue == 0) {
                    updateToggle.setChecked(false);
                } else {
                    updateToggle.setChecked(true);
                }

                paramReceived = true;
                break;
        }

        // Runs once: a WRITE shows the write toast, then the pending poll is cancelled and the
        // dialog closed.
        if (paramReceived && firstRead) {
            firstRead = false;

            if (requestState == ERequestStates.WRITE) {
                Toast.makeText(getActivity(), getString(R.string.write), Toast.LENGTH_SHORT).show();
            }

            stopPolling();
            dismissProgressDialog();
        }
    }

    public boolean onPoll(int retry) {
        // Attempt 5 or later shows the timeout toast, closes the dialog and returns false to end
        // polling; earlier attempts re-send and return true.
        if (retry >= 5) {
            Toast.makeText(getActivity(), getString(R.string.timeout),
                    Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return false;
        }

        // IDLE has no case, so nothing is sent but true is still returned.
        switch (requestState) {
            case READ:
                drone5.parameters.requestParameter("KBOX_UPDATE_EN");
                break;
            case WRITE:
                writeParameter();
                break;
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView; drone5 and kboxController are both assigned there, so
        // the check on drone5 defers the work until both exist.
        if (isVisibleToUser && drone5 != null) {
            drone5.parameters.listener = this;
            kboxController.fetchApprovalStatus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            drone5.parameters.listener = this;
            kboxController.fetchApprovalStatus();
        }
    }
}
