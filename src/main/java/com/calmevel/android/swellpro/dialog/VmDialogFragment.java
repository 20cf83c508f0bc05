/*
 * Asks for a minimum and maximum voltage and stores them through PrefsStore.setVolumeRange.
 * Storing happens only when both values parse, both lie in 0 to 60 and the maximum is above the
 * minimum. Blank fields and unparseable or out-of-range values each show a toast. A maximum not
 * above the minimum returns without any message. The dialog dismisses itself on pause.
 */
package com.calmevel.android.swellpro.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.StringHelper;
import com.cyrenex.android.common.util.ToastUtils;

public class VmDialogFragment extends DialogFragment implements View.OnClickListener{
	private EditText minVoltageEdit, maxVoltageEdit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialogTheme);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_voltage, container, false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
		// Pausing closes the dialog, discarding any values that were not confirmed.
		dismiss();
    }
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_unlock_dialog));
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.90f;
        // Width is fixed at 260 dp at 90% opacity, and outside touches do not dismiss it.
        params.width = DisplayUtils.dpToPx(getActivity(), 260);
        window.setAttributes(params);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        minVoltageEdit = (EditText) view.findViewById(R.id.et_min_vol);
        maxVoltageEdit = (EditText) view.findViewById(R.id.et_max_vol);
        TextView yesView = (TextView) view.findViewById(R.id.tvYes);
        yesView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String minVoltage,maxVoltage;
		double min,max;
		switch(v.getId()) {
			case R.id.tvYes:
				minVoltage = minVoltageEdit.getText().toString();
				maxVoltage = maxVoltageEdit.getText().toString();
				if (StringHelper.isNotBlank(minVoltage) && StringHelper.isNotBlank(maxVoltage)) {
					// If either field fails to parse, the handler stops after one toast and stores
					// nothing.
					try {
						min = Double.valueOf(minVoltage);
						max = Double.valueOf(maxVoltage);
					} catch (NumberFormatException e) {
						ToastUtils.showToast(getActivity(), getString(R.string.content4));
						return;
					}
					// Bounds are inclusive: 0 and 60 pass, while -1 or 60.5 in either field fails.
					if ((min < 0 || min > 60) || (max < 0 || max > 60)) {
						ToastUtils.showToast(getActivity(), getString(R.string.content4));
						return;
					}
					// Equal or reversed values, such as min 50 and max 50, return silently and
					// leave the dialog open.
					if (max <= min) {
						return;
					}
					// The maximum comes before the minimum in this call, and both are stored as
					// the typed text.
					PrefsStore.setVolumeRange(getActivity(), maxVoltage, minVoltage);
					getDialog().dismiss();
				} else {
					ToastUtils.showToast(getActivity(), getString(R.string.not_empty));
				}
				break;
			default:
				break;
		}
    }
}
