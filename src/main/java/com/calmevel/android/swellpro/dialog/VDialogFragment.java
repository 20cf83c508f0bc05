/*
 * Asks for a dose value and stores it through PrefsStore.setVolumeLiters when it parses to a
 * positive number. Otherwise a toast explains the problem and the dialog stays open. The click
 * handler covers only the confirm button, and the dialog dismisses itself on pause.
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
import com.cyrenex.android.common.util.ToastUtils;

public class VDialogFragment extends DialogFragment implements View.OnClickListener{
   private TextView yesView;
   protected EditText doseEdit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialogTheme);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dose, container, false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
		// Pausing closes the dialog, so an entry that was not confirmed is lost when the app goes
		// to the background.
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
        // Width is fixed at 260 dp at 90% opacity, and touches outside do not close it.
        params.width = DisplayUtils.dpToPx(getActivity(), 260);
        window.setAttributes(params);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doseEdit = (EditText) view.findViewById(R.id.et_dose);
        yesView = (TextView) view.findViewById(R.id.tvYes);
        yesView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String editDose="";
		switch(v.getId()) {
			case R.id.tvYes:
				editDose = doseEdit.getText().toString();
				// Blank text gets the not_empty toast; non-blank text must parse to a positive
				// number.
				if (DisplayUtils.isNotBlank(editDose)) {
					double dose;
					try {
						dose = Double.valueOf(editDose);
					} catch (NumberFormatException e) {
						// Unparseable text becomes 0, which the check below rejects just like a
						// negative value: "abc" and "-2" fail, while "0.5" passes.
						dose = 0;
					}
					if (dose <= 0) {
						ToastUtils.showToast(getActivity(), getString(R.string.content4));
						return;
					}
					// The text is stored as typed, not as the parsed double, so "2.50" keeps its
					// trailing zero.
					PrefsStore.setVolumeLiters(getActivity(), editDose);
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
