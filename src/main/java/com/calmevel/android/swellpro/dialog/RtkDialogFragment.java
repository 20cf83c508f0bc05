/*
 * Offers two RTK setup choices in a small dialog. Tapping either choice closes the dialog and
 * calls the matching action on a new RtkFragment: authenticateRover for the first and
 * setBaseFromSinglePoint for the second.
 */
package com.calmevel.android.swellpro.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.fragment.RtkFragment;
import com.calmevel.android.swellpro.util.DisplayUtils;

public class RtkDialogFragment extends DialogFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_rtk, container);
		final TextView tvQianXun = (TextView) view.findViewById(R.id.tvQianXun);
		final TextView tvSinglePoint = (TextView) view.findViewById(R.id.tvSinglePoint);
		tvQianXun.setOnClickListener(this);
		tvSinglePoint.setOnClickListener(this);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onStart() {
		super.onStart();
		getDialog().setCanceledOnTouchOutside(false);
		Window window = getDialog().getWindow();
		// Built on the framework DialogFragment, not the support one. Only the width is fixed, at
		// 320 dp; the height stays as the layout gives it.
		window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_unlock_dialog));
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.9f;
		params.width = DisplayUtils.dpToPx(getActivity(), 320);
		window.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes first, so any click closes the dialog, including an id not handled
		// below.
		getDialog().dismiss();
		// Each click creates a fresh RtkFragment instead of looking one up from a fragment
		// manager.
		RtkFragment rtkFragment = RtkFragment.newInstance();
		switch (v.getId()) {
			case R.id.tvQianXun:
				rtkFragment.authenticateRover();
				break;
			case R.id.tvSinglePoint:
				rtkFragment.setBaseFromSinglePoint();
				break;
		}
	}
}
