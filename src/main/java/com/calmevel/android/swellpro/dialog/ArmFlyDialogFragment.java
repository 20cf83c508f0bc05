/*
 * Shows a password dialog that, when the password is accepted, saves it, writes REG_ENABLE = 1 to
 * the drone and then waits for the drone to send that parameter back. The fragment puts itself in
 * the drone's single parameter-listener slot, both when the view is built and on each click. After
 * a write, armState is 1002 and timeoutTask is posted every second through the handler. A
 * REG_ENABLE reply or a timeout in checkTimeout sets armState back to 0. The listener slot is
 * cleared only when the fragment is destroyed and armState is 0, so a pending write keeps
 * listening after the dialog is dismissed.
 */
package com.calmevel.android.swellpro.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.view.PowerfulEditText;
import com.cyrenex.android.common.util.ToastUtils;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.parameters.Parameter;

import java.util.List;

public class ArmFlyDialogFragment extends DialogFragment implements DroneEventListener, View.OnClickListener {
    //编辑框
    protected PowerfulEditText passwordEditText;
    protected TextView armYesView;
    /**
     * Reset to 0 each time polling starts; checkTimeout works from the count passed to it, not
     * from this field.
     */
    int retryCount = 0;
    Handler handler = new Handler();
    private Drone drone;
    //解锁
    private Parameter regEnableParam = new Parameter("REG_ENABLE");
    //当前解锁状态
    private int armState = 0;

    private boolean destroyed = false;

    private final Runnable timeoutTask = new ArmFlyPoller(this);

    /**
     * Removing the task first leaves at most one pending timeoutTask, even if the password is
     * confirmed twice.
     */
    private void startTimeoutCheck() {
        stopTimeoutCheck();
        retryCount = 0;
        handler.postDelayed(timeoutTask, 1000);
    }

    private void stopTimeoutCheck() {
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onParameterList(List<Parameter> list) {

    }

    @Override
    public void onParameterReceived(Parameter parameter, int index, int count) {
        // Any REG_ENABLE that arrives counts as the reply: it stops the poll and returns to idle,
        // and it unregisters the fragment if the fragment is already destroyed. Other names are
        // ignored.
        if (parameter != null) {
            String param = parameter.name;
            final String PARAM_ENABLE = "REG_ENABLE";
            switch (param) {
                case PARAM_ENABLE:
                    stopTimeoutCheck();
                    armState = 0;
                    releaseListener();
                    final double newMag = parameter.value;
                    break;
            }
        }
    }

    public boolean checkTimeout(int retryCount) {
        // A count of 0 to 4 retries and returns true, rewriting REG_ENABLE = 1 while in state
        // 1002; a count of 5 or more falls through to the timeout.
        if (retryCount < 5) { // 重试
            switch (armState) {
                case 1002:
                    regEnableParam.value = 1;
                    drone.parameters.writeParameter(regEnableParam);
                    break;
            }
            return true;
        }

        // 超时
        if (isAdded()) {
            Toast.makeText(getActivity(), getString(R.string.timeout), Toast.LENGTH_SHORT).show();
        }
        armState = 0;
        releaseListener();
        return false;
    }

    @Override
    public void onClick(View v) {
        // Takes the listener slot back before writing, so the reply reaches this fragment even if
        // something else took the slot meanwhile.
        drone.parameters.listener = this;
        String pas = passwordEditText.getText().toString();
        if (StringHelper.isLengthBetween(pas, 6, 30) && StringHelper.isAlphanumeric(pas)) {
            PrefsStore.setArmPassword(getActivity(), pas);
            regEnableParam.value = 1;  //解锁
            drone.parameters.writeParameter(regEnableParam);
            // The dialog is dismissed, but polling and listening go on until a reply or a timeout
            // resets the state.
            armState = 1002;  //状态修改
            startTimeoutCheck();  //轮询状态
            getDialog().dismiss();
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.password_set_error));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_arm_pass, container);
        drone = BriteVelApp.getInstance().drone;
        passwordEditText = view.findViewById(R.id.etArmPas);
        armYesView = (TextView) view.findViewById(R.id.tvArmYes);
        armYesView.setOnClickListener(this);
        drone.parameters.listener = this;

        return view;
    }

    @Override
    public void onDestroy() {
        // Set before releaseListener so an idle fragment unregisters at once.
        destroyed = true;
        releaseListener();
        super.onDestroy();
    }

    private void releaseListener() {
        // Checks that the slot still holds this fragment, so another component's listener is never
        // cleared.
        if (destroyed && armState == 0 && drone != null && drone.parameters.listener == this) {
            drone.parameters.listener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_unlock_dialog));

        WindowManager.LayoutParams param = window.getAttributes();
        // 90% opacity and a width of 320 dp converted to pixels.
        param.alpha = 0.90f;
        param.width = DisplayUtils.dpToPx(getActivity(), 320.0F);
        window.setAttributes(param);
    }

}
