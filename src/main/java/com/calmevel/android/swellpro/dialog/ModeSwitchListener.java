/*
 * Swaps the settings panel when the mode switch flips: on shows the senior fragment in the
 * fragNormalSet container, off shows the normal fragment. Each child is created and added the
 * first time it is needed and shown again later, all inside one transaction that is committed at
 * the end. The listener also sends data stream requests through the app's commService, chosen by
 * the stored mode.
 */
package com.calmevel.android.swellpro.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.calmevel.android.swellpro.R;

import org.britevel.core.MAVLink.DataStreamRequester;

class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final SetFragment fragment;

	ModeSwitchListener(SetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FragmentManager childFragmentManager = this.fragment.getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
		if (isChecked) {
			this.fragment.switchBox.setTextColor(ContextCompat.getColor(this.fragment.context, R.color.light_yellow));
			// On first use, hideFragments runs before the new child is added; on later flips
			// showFragment reuses the existing instance.
			if (this.fragment.seniorFragment == null) {
				this.fragment.hideFragments(fragmentTransaction);
				this.fragment.seniorFragment = new SeniorFragment();
				this.fragment.seniorFragment.setTitleView(this.fragment.titleView);
				fragmentTransaction.add(R.id.fragNormalSet, this.fragment.seniorFragment);
			} else {
				this.fragment.showFragment(fragmentTransaction, this.fragment.seniorFragment);
			}

			// mode copies the senior fragment's selected index. When it equals 1, the request with
			// arguments 10 and 5 is sent. The request with 3 and 0 is sent on every switch-on.
			this.fragment.mode = this.fragment.seniorFragment.selectedIndex;
			if(this.fragment.mode == 1){
				DataStreamRequester.requestDataStream(this.fragment.app.commService, 10, 5);
			}

			DataStreamRequester.requestDataStream(this.fragment.app.commService, 3, 0);


		} else {
			this.fragment.switchBox.setTextColor(ContextCompat.getColor(this.fragment.context, R.color.white));
			if (this.fragment.normalFragment == null) {
				this.fragment.hideFragments(fragmentTransaction);
				this.fragment.normalFragment = new NormalFragment();
				fragmentTransaction.add(R.id.fragNormalSet, this.fragment.normalFragment);
			} else {
				this.fragment.showFragment(fragmentTransaction, this.fragment.normalFragment);
			}
			// Switching off repeats the request for 10, now with 0, but only when the stored mode
			// is 1. mode itself is left unchanged here.
			if(this.fragment.mode == 1) {
				DataStreamRequester.requestDataStream(this.fragment.app.commService, 10, 0);
			}
		}
		// None of the hide, show or add steps above takes effect until this commit. The manager
		// used is the activity's support fragment manager.
		fragmentTransaction.commit();
	}
}
