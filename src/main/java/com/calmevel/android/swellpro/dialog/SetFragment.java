/*
 * Hosts the settings panel. On creation it adds a NormalFragment into the fragNormalSet container
 * through the activity's fragment manager, or shows the existing one, and titles the header. The
 * close icon hides this fragment with a slide animation and sets AppFlags.settingsClosed. It then
 * restores the host activity's panels or bars, depending on which of three activities hosts it,
 * and sends two data-stream requests through the app's comm service. A debug switch is made
 * visible when ADB is enabled.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.FlightCheckActivity;
import com.calmevel.android.swellpro.activity.GoogleChinaActivity;
import com.calmevel.android.swellpro.activity.HomeActivity;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.DisplayUtils;

public class SetFragment extends Fragment implements View.OnClickListener {
	NormalFragment normalFragment;
	SeniorFragment seniorFragment;
	TextView titleView;
	Context context;
	BriteVelApp app;
	CheckBox switchBox;
	int mode;

	/**
	 * Adds hide operations to the caller's transaction for whichever child exists; nothing changes
	 * until the caller commits.
	 */
	final void hideFragments(FragmentTransaction transaction) {
		if (normalFragment != null) {
			transaction.hide(normalFragment);
		}
		if (seniorFragment != null) {
			transaction.hide(seniorFragment);
		}
	}

	final void showFragment(FragmentTransaction transaction,
							Fragment fragment) {
		// Only fragments that are currently visible and are not the target are hidden. The
		// target is shown only while it is hidden. Calling this again with the same target
		// adds nothing.
		if (normalFragment != null && !normalFragment.isHidden()==true&&fragment!=normalFragment) {
			transaction.hide(normalFragment);
		}
		if (seniorFragment != null && !seniorFragment.isHidden()==true&&fragment!=seniorFragment) {
			transaction.hide(seniorFragment);
		}
		if (fragment.isHidden()==true) {
			transaction.show(fragment);
		}
	}

	@Override
	public void onClick(View v) {
			// Only the close icon is handled, since it is the only view that registers this
			// listener.
			int id = v.getId();
			if (id == R.id.ivMain) {
				AppFlags.settingsClosed = true;
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.
						beginTransaction();
				transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
				transaction.hide(this);
				transaction.commit();
				// context is the same activity assigned in onCreateView. A host of any other type
				// gets no panel restore but still sends the requests below.
				if(context instanceof HomeActivity){
					((HomeActivity)getActivity()).showPanels();
				}
				else if(context instanceof FlightCheckActivity){
					((FlightCheckActivity)getActivity()).showPanels();
				}
				else if(context instanceof GoogleChinaActivity)
				{
					((GoogleChinaActivity)getActivity()).animateBars();
				}
				// Both requests use app, which is assigned in onCreateView.
				org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(app.commService, 10, 5);
				org.britevel.core.MAVLink.DataStreamRequester.requestDataStream(app.commService, 3, 0);
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_set, container, false);
		context = getActivity();
		ImageView imageView = (ImageView) rootView.findViewById(R.id.ivMain);
		imageView.setOnClickListener(this);
		switchBox = (CheckBox)rootView.findViewById(R.id.btnSwitch);
		// The switch starts unchecked on every view creation, before the listener is attached, so
		// this reset does not fire ModeSwitchListener.
		switchBox.setChecked(false);
		if(DisplayUtils.isAdbEnabled(context)){
			switchBox.setVisibility(View.VISIBLE);
		}
		switchBox.setOnCheckedChangeListener(new
				        ModeSwitchListener(this));
		titleView = (TextView)rootView.findViewById(R.id.tvTitle);
		titleView.setText(getString(R.string.rcs));
		app = (BriteVelApp)getActivity().getApplication();
		// Uses the activity's fragment manager, not the child manager, to place NormalFragment
		// into this layout's container.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction;
		// Reusing the field stops a recreated view from adding a second NormalFragment; the
		// existing one is only shown again.
		if (normalFragment == null) {
			normalFragment = new NormalFragment();
			normalFragment.setTitleView(titleView);
			transaction = fm.beginTransaction();
			transaction.add(R.id.fragNormalSet, normalFragment);
		} else {
			transaction = fm.beginTransaction();
			transaction.show(normalFragment);
		}
		transaction.commit();
		return rootView;
	}

}
