/*
 * Shows RTK GPS reports and edits the FS_RTK_ENABLE drone parameter through four radio buttons.
 * onGpsData paints the connection, status, data and error texts from each report, and
 * onParameterReceived reflects the parameter into the radios. Reads and writes are retried by a
 * delayed task on handler: startPolling schedules it after 1000 ms, and onPoll re-sends the
 * request chosen by requestState until retry 5. The first FS_RTK_ENABLE reply while firstRead is
 * set cancels polling and closes the progress dialog.
 */
package com.calmevel.android.swellpro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.telemetry.GpsListener;
import com.calmevel.android.swellpro.util.AppLog;
import com.calmevel.android.swellpro.util.DebouncedClickListener;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.util.List;

public class JRtkFragment extends BaseFragment implements DroneEventListener,
		GpsListener {

	Drone drone4;
	private RadioButton continueRadio;
	private RadioButton hoveringRadio;
	private RadioButton returnRadio;
	private RadioButton landingRadio;
	Button saveBatteryButton;
	private TextView connectionText;
	private TextView rtkDataText;
	private TextView rtkStatusText;
	private TextView rtkErrorText;

	/**
	 * Chooses what onPoll re-sends: READ requests the parameter, WRITE writes it again, IDLE sends
	 * nothing.
	 */
	ERequestStates requestState;
	/**
	 * Together with firstRead this gates the one-time completion in onParameterReceived; once
	 * firstRead is cleared, later replies only update the radios.
	 */
	boolean paramReceived;

	/**
	 * Reused for every write; writeParameter changes only its value.
	 */
	private Parameter enableParam = new Parameter("FS_RTK_ENABLE");
	
	boolean firstRead = true;

	DebouncedClickListener clickListener = new JRtkClickHandler(this);

	int retryCount = 0;

	Handler handler = new Handler();

	/**
	 * A single Runnable instance is what lets stopPolling cancel the pending run with
	 * removeCallbacks.
	 */
	private final Runnable failureAction = new JRtkPollTask(this);
	
	enum ERequestStates { READ, WRITE, IDLE }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_extra_jrtk, container,
				false);

		drone4 = app.drone;

		// Routes GPS reports to onGpsData until onDestroy clears it.
		app.setJrtkListener(this);

		bindViews(root);

		AppLog.debug("qqq", "JrtkFragment");
		return root;
	}

	private void bindViews(View root) {
		continueRadio = (RadioButton) root.findViewById(R.id.continueType);

		landingRadio = (RadioButton) root.findViewById(R.id.LandingType);

		hoveringRadio = (RadioButton) root.findViewById(R.id.hoveringType);

		returnRadio = (RadioButton) root.findViewById(R.id.returnType);

		Button battery_read = (Button) root
				.findViewById(R.id.btn_battery_read);

		saveBatteryButton = (Button) root.findViewById(R.id.btnSaveBattery);

		battery_read.setOnClickListener(clickListener);

		saveBatteryButton.setOnClickListener(clickListener);
		
		connectionText = (TextView) root.findViewById(R.id.tvRtk_1);

		rtkDataText = (TextView) root.findViewById(R.id.tvRtk_2);

		rtkStatusText = (TextView) root.findViewById(R.id.tvRtk_6);

		rtkErrorText = (TextView) root.findViewById(R.id.tvRtk_7);
	}

	@Override
	public void onDestroy() {
		// Unregistering and removing the pending poll keep both from reaching this fragment after
		// destruction.
		app.setJrtkListener(null);
		stopPolling();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// parameters.listener is one field, so whichever screen assigned it last receives
		// parameter replies; assigning it here and on unhide routes them back to this fragment.
		drone4.parameters.listener = this;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onGpsData(byte version, byte state, byte[] mode,
			int error) {

		AppLog.debug("qqq", "rtk");
		// Only 0 and 1 are mapped; any other version leaves the previous text and color.
		if (version == 0) {
			connectionText.setText(getString(R.string.disconnected));
			connectionText.setTextColor(ContextCompat
					.getColor(getActivity(), R.color.red));
		} else if (version == 1) {
			connectionText.setText(getString(R.string.connected));
			connectionText.setTextColor(ContextCompat
					.getColor(getActivity(), R.color.green));
		}

		if (state == 0) {
			rtkStatusText.setText(getString(R.string.box5));
			rtkStatusText.setTextColor(ContextCompat
					.getColor(getActivity(), R.color.red));
		} else if (state == 1) {
			rtkStatusText.setText(getString(R.string.box6));
			rtkStatusText.setTextColor(ContextCompat
					.getColor(getActivity(), R.color.green));
		}

		// The mode bytes are decoded with the platform default charset.
		rtkDataText.setText(new String(mode));

		rtkErrorText.setTextColor(ContextCompat
				.getColor(getActivity(), R.color.yellow));
		// Known error codes show a message in yellow; any other code is shown in green
		switch (error) {
			case 0:
				rtkErrorText.setText(getString(R.string.disconnected));
				break;
			case 1011:
				rtkErrorText.setText(getString(R.string.box10));
				break;
			case 2002:
				rtkErrorText.setText(getString(R.string.box11));
				break;
			case 2003:
				rtkErrorText.setText(getString(R.string.box12));
				break;
			case 2005:
				rtkErrorText.setText(getString(R.string.box13));
				break;
			case 2010:
				rtkErrorText.setText(getString(R.string.box14));
				break;
			case 2011:
				rtkErrorText.setText(getString(R.string.box15));
				break;
			// 1006 and 1007 share the box9 message.
			case 1006:
			case 1007:
				rtkErrorText.setText(getString(R.string.box9));
				break;
			case 1005:
				rtkErrorText.setText(getString(R.string.box7));
				break;
			default:
				rtkErrorText.setText(getString(R.string.box16));
				rtkErrorText.setTextColor(ContextCompat
						.getColor(getActivity(), R.color.green));
				break;
		}
	}

	@Override
	public void onParameterList(List<Parameter> params) {
	}

	@Override
	public void onParameterReceived(Parameter parameter, int index, int count) {
		if (parameter == null)
			return;

		Log.d("hhh","name="+parameter.name+",value="+parameter.value);
		// Replies for other names skip to the completion check, which then fires only if an
		// FS_RTK_ENABLE reply already arrived.
		switch (parameter.name) {
			case "FS_RTK_ENABLE":
				updateRadio(parameter);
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

	private void updateRadio(Parameter parameter) {
		// The cast truncates, so 2.7 selects hovering; values outside 0 to 3 return without
		// changing the selection.
		int value = (int) parameter.value;
		RadioButton radioButton;
		if (value == 0) {
			radioButton = continueRadio;
		} else if (value == 1) {
			radioButton = landingRadio;
		} else if (value == 2) {
			radioButton = hoveringRadio;
		} else if (value == 3) {
			radioButton = returnRadio;
		} else {
			return;
		}
		radioButton.setChecked(true);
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
		// With no radio checked, enableParam keeps the value it last held and that is written.
		if (continueRadio.isChecked())
			enableParam.value = 0;
		else if (landingRadio.isChecked())
			enableParam.value = 1;
		else if (hoveringRadio.isChecked())
			enableParam.value = 2;
		else if (returnRadio.isChecked())
			enableParam.value = 3;

		drone4.parameters.writeParameter(enableParam);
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
				drone4.parameters.requestParameter("FS_RTK_ENABLE");
				break;
			case WRITE:
				writeParameter();
				break;
		}
		return true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			drone4.parameters.listener = this;
		}
	}
	
	
}
