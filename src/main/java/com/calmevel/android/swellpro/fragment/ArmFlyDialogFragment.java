/*
 * Dialog that takes an arm password, saves it to preferences and asks the drone to enable
 * registration by writing REG_ENABLE as 1. It registers itself as the drone's parameter listener
 * and posts a timeout task on its handler. While a request is pending, pollStatus, given a poll
 * count, rewrites the parameter until five polls have passed. A REG_ENABLE echo from the drone
 * ends the request. The state field and the destroyed flag together decide when the listener may
 * be cleared, so a reply can still arrive after the dialog is dismissed.
 */
package com.calmevel.android.swellpro.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.view.PowerfulEditText;
import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.util.List;

public class ArmFlyDialogFragment extends DialogFragment implements View.OnClickListener, DroneEventListener {
	/**
	 * Nonzero state marks a pending registration write; 0 means idle.
	 */
	private static final int STATE_REGISTER = 1002;

	protected PowerfulEditText passwordInput;
	protected TextView confirmButton;
	private Drone drone;
	int pollCount = 0;

	Handler handler = new Handler();

	private Parameter enableRegister = new Parameter("REG_ENABLE");

	private int state = 0;

	private boolean destroyed = false;

	/**
	 * Removes any pending timeout task before reposting it, so only one is queued, and restarts
	 * the count from 0.
	 */
	private void startTimeout(){
		stopTimeout();
		pollCount = 0;
		handler.postDelayed(timeoutTask,1000);
	}

	private void stopTimeout() {
		handler.removeCallbacks(timeoutTask);
	}

	private final Runnable timeoutTask = new ArmFlyCountdown(this);

	@Override
	public void onParameterList(List<Parameter> parameters) {

	}

	@Override
	public void onParameterReceived(Parameter parameter, int i, int i1) {
		if(parameter != null) {
			switch (parameter.name) {
				// A REG_ENABLE echo ends the request. State must be set to 0 before
				// releaseListener, because its check requires state 0.
				case "REG_ENABLE":
					stopTimeout();
					state = 0;
					releaseListener();
					double enable = parameter.value;
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Returns false and gives up once paramInt reaches 5. For example, calls with 1 to 4 rewrite
	 * REG_ENABLE while state is STATE_REGISTER, and a call with 5 shows the timeout toast instead;
	 * isAdded guards getActivity and getString after the dialog is detached.
	 */
	public boolean pollStatus(int paramInt) {
		boolean flag = true;
		if (paramInt >= 5) {
			if(isAdded()) {
				Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
			}
			state = 0;
			releaseListener();
			flag = false;
		}else {
			switch (this.state) {
				default:
					break;
				case STATE_REGISTER:
					enableRegister.value = 1.0;
					drone.parameters.writeParameter(enableRegister);
					break;
			}
		}

		return flag;
	}

	@Override
	public void onClick(View view) {
		// Re-registers as the listener on every click, before the password is checked.
		drone.parameters.listener = this;
		String pwd = passwordInput.getText().toString();
		// Accepts 6 to 30 alphanumeric characters. For example, "abc12" fails on length and
		// "abc_123" on content; both only show an error and keep the dialog open.
		if (StringHelper.isLengthBetween(pwd, 6, 30) && StringHelper.isAlphanumeric(pwd)) {
			PrefsHelper.putPreference(getActivity(), "str_arm_pas", pwd);
			enableRegister.value = 1.0;
			drone.parameters.writeParameter(enableRegister);
			state = STATE_REGISTER;
			startTimeout();

			// Dismissing destroys the dialog, but releaseListener keeps the listener while state
			// is STATE_REGISTER, and handler callbacks stay queued until stopTimeout.
			getDialog().dismiss();
		} else {
			ToastUtils.showToast(getActivity(), getString(R.string.password_set_error));
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		View mView = paramLayoutInflater.inflate(R.layout.layout_arm_pass, paramViewGroup);

		drone = BriteVelApp.getInstance().drone;
		passwordInput = (PowerfulEditText) mView.findViewById(R.id.etArmPas);
		confirmButton = (TextView) mView.findViewById(R.id.tvArmYes);
		confirmButton.setOnClickListener(this);
		drone.parameters.listener = this;
		return mView;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		releaseListener();
		super.onDestroy();
	}

	private void releaseListener() {
		// All four conditions must hold: the listener is cleared only after onDestroy, with no
		// request pending, and only while this dialog is still the registered one, so another
		// screen's listener is never cleared.
		if (destroyed && state == 0 && drone != null && drone.parameters.listener == this) {
			drone.parameters.listener = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		getDialog().setCanceledOnTouchOutside(false);

		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.shape_unlock_dialog));
		//设置对话框大小

		WindowManager.LayoutParams lp = window.getAttributes();
		// Slightly translucent window whose width is 320 dp converted to pixels for the current
		// screen density.
		lp.alpha = 0.9f;
		lp.width = MiscUtils.dpToPx(getActivity(),320);

		window.setAttributes(lp);
	}
}
