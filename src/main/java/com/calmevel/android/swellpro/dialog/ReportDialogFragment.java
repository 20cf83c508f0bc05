/*
 * Collects a work report at the end of a job. The dialog is built from arguments that carry the
 * track and pump paths, the start and end times and the area. It fills read-only fields and
 * derives a work place from the drone's last location, then checks the operator name and per-area
 * volume when the user confirms. A valid report is saved through WorkReportPresenter and then
 * uploaded only if the network check passes. The presenter answers through showReports, which sets
 * the report's exist flag from the result code and updates it.
 */
package com.calmevel.android.swellpro.dialog;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.bean.WorkReport;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;
import com.calmevel.android.swellpro.workreport.presenter.WorkReportPresenter;
import com.calmevel.android.swellpro.workreport.view.WorkReportView;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.util.TimeUtils;
import com.cyrenex.android.common.util.ToastUtils;

import java.util.List;
import java.util.Locale;

public class ReportDialogFragment extends DialogFragment implements
		View.OnClickListener, WorkReportView {
	protected BriteVelApp app;
	protected DroneHolder appState;
	private WorkReportPresenter presenter;
	/**
	 * Labels for the flight-mode spinner, filled from three string resources in onCreateView;
	 * their order matches the selectedMode values mapped to labels in onClick.
	 */
	private String[] modeNames = new String[3];
	/**
	 * Index of the chosen spinner item, defaulting to 0. Values 0, 1 and 2 map to a mode label in
	 * onClick; any other value becomes N/A.
	 */
	int selectedMode;
	//编辑框
	private EditText workPlaceEdit, userNameEdit, sprayAmountEdit;
	private TextView areaView, workTimeView, dayTimeView, sprayDoseView;
	//条回形和喷洒模式
	Spinner flightModeSpinner;
	/**
	 * Holds the report built by the last confirm. It stays null until then, so showReports ignores
	 * any result that arrives earlier.
	 */
	private WorkReport workReport;
	private String pumpPath, workPath;
	/**
	 * Filled from the arguments; Bundle.getLong yields 0 when a key is absent, so a missing start
	 * time gives a duration counted from 0.
	 */
	private Long startTime, endTime;
	private String area;

	@Override
	public void showReports(Object object) {
		boolean isExist;
		// Any object other than a StatusResult throws ClassCastException on this cast. A code of 1
		// sets the exist flag; every other code clears it.
		if (((StatusResult) object).getCode() == 1) {
		isExist=true;
		} else {
			isExist=false;
		}
		if(workReport!=null) {
			workReport.setExist(isExist);
			presenter.updateReport(workReport);
		}
	}

	/**
	 * Returns whether the network is available; logs out when the last login is older than two days.
	 */
	public boolean isReportValid(){
		boolean isNetAvailable=app.isNetworkAvailable();
		// The limit is 2*24*3600*1000 = 172,800,000 ms, which still fits in an int. For a login 3
		// days ago the age is 259,200,000 ms, so the user is logged out and false is returned even
		// though the network is up. When offline, the login age is never checked.
		if(isNetAvailable&&(System.currentTimeMillis()-PrefsStore.getLoginTime(BriteVelApp.getInstance())>2*24*3600*1000)){
			PrefsStore.logout(BriteVelApp.getInstance());
			isNetAvailable=false;
		}
		return isNetAvailable;
    }

	@Override
	public void showMoreReports(Object object) {

	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void addDisposable(io.reactivex.disposables.Disposable e) {

	}

	@Override
	public void onClick(View v) {
		String volume, name, place,area,dose_spray;
		switch (v.getId()) {
			case R.id.tvCancel:
				getDialog().dismiss();
				break;
			case R.id.tvYes:
				volume = sprayAmountEdit.getText().toString();
				name = userNameEdit.getText().toString();
				place = workPlaceEdit.getText().toString();
				area = areaView.getText().toString();
				dose_spray = sprayDoseView.getText().toString();
				// Only name and volume must be non-blank; the work place is not checked, so an
				// empty place is accepted.
				if (!StringHelper.isBlank(name) && StringHelper.isNotBlank(volume)) {
					double value;
					try {
						value = Double.valueOf(volume);
					} catch (NumberFormatException e) {
						// Unparseable text becomes -1, so the range check below rejects it with
						// the same toast.
						value = -1;
					}
					// The accepted range is 0.8 to 1.4 inclusive: "1.4" passes, while "1.45" and
					// "abc" do not.
					if (value < 0.8 || value > 1.4) {
						ToastUtils.showToast(getActivity(),
								getString(R.string.content4));
						return;
					}
					String modeName;
					if (selectedMode == 0) {
						modeName = getString(R.string.Manual);
					} else if (selectedMode == 1) {
						modeName = getString(R.string.auto_ab);
					} else if (selectedMode == 2) {
						modeName = getString(R.string.auto_all);
					} else {
						modeName = "N/A";
					}
					// The volume goes in as typed, not as the parsed value, and the exist flag
					// starts false until showReports sets it.
					workReport = new WorkReport(null, place, modeName, startTime, endTime, area, volume, dose_spray, workPath, pumpPath, appState.getDroneId(), name, false);
					// Saving comes before the network check, so the report is saved even when the
					// upload is skipped or isReportValid logs the user out.
					presenter.saveReport(workReport);
					if(isReportValid()) {
						// The dose text is passed twice, once through string concatenation; the
						// three literal arguments are sent unchanged.
						presenter.uploadReport(workReport.getDroneId(), workReport.getPath(), workReport.getPump_path(), workReport.getStartTime(), workReport.getEndTime(), "" + workReport.getDose_spray(), "0243", "35", "35", workReport.getDose_spray());
					}
					dismiss();
					// Also set in onPause; the cancel button dismisses without touching this flag.
					AppFlags.reportDialogClosed=true;

				} else {
					ToastUtils.showToast(getActivity(),
							getString(R.string.not_empty));
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window size and background are applied later in onStart, once the dialog has a window.
		setStyle(STYLE_NO_FRAME, R.style.CustomDialogTheme);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
							 Bundle savedInstanceState) {
		// Singletons and arguments are read here; onViewCreated depends on all of them, including
		// startTime and endTime for the duration.
		appState = DroneHolder.getInstance();
		app = BriteVelApp.getInstance();
		Bundle bundle = getArguments();
		if (bundle != null) {
			pumpPath = bundle.getString("pump_path");
			workPath = bundle.getString("path");
			startTime = bundle.getLong("startTime");
			endTime = bundle.getLong("endTime");
			area = bundle.getString("area");
		}
		presenter = new WorkReportPresenter(this, getContext());
		View view = inflater.inflate(R.layout.layout_report, container, false);
		modeNames[0] = getString(R.string.Manual);
		modeNames[1] = getString(R.string.auto_ab);
		modeNames[2] = getString(R.string.auto_all);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen closes the dialog instead of keeping it across a pause, and records
		// that it closed.
		dismiss();
		AppFlags.reportDialogClosed=true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Touching outside does not close it, but back still can, because onCreate called
		// setCancelable(true).
		getDialog().setCanceledOnTouchOutside(false);
		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(ContextCompat.getDrawable(
				getActivity(), R.drawable.shape_unlock_dialog));
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.9f;
		// The window is a fixed 260 by 260 dp square at 90% opacity.
		params.height = DisplayUtils.dpToPx(getActivity(), 260);
		params.width = DisplayUtils.dpToPx(getActivity(), 260);
		window.setAttributes(params);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Formats to one decimal in the device locale: 1.26 shows as "1.3", or as "1,3" where the
		// locale uses a comma separator. This text later becomes the report's dose.
		String sprayDose = String.format(Locale.getDefault(), "%.1f", appState.getSprayDose());
		String timeNow = TimeUtils.getDayTime();
		workPlaceEdit = (EditText) view.findViewById(R.id.tvWorkPlace);
		flightModeSpinner =
				(Spinner) view.findViewById(R.id.sp_flight_mode);
		dayTimeView = (TextView) view.findViewById(R.id.tvDayTime);
		if (timeNow != null) {
			dayTimeView.setText(timeNow);
		}
		workTimeView = (TextView) view.findViewById(R.id.tvWorkTime);
		// The shown duration is the end time minus the start time from the arguments, formatted by
		// DisplayUtils.
		workTimeView.setText(DisplayUtils.formatDuration(endTime-startTime));

		areaView = (TextView) view.findViewById(R.id.tvArea);
		areaView.setText(area);
		sprayAmountEdit = (EditText) view.findViewById(R.id.etMuSpray);
		userNameEdit = (EditText) view.findViewById(R.id.etUserName);
		sprayDoseView = ((TextView) view.findViewById(R.id.tvSprayDose));
		sprayDoseView.setText(sprayDose);
		TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
		TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		tvYes.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		ReportSpinnerAdapter spinnerAdapter = new ReportSpinnerAdapter(this,
				getActivity(), R.layout.myspinner, modeNames
		);
		flightModeSpinner.setAdapter(spinnerAdapter);
		flightModeSpinner.setOnItemSelectedListener(new ReportSelectionListener(this));
		// The stored location may be an AMapLocation or a platform Location; any other type leaves
		// the work place empty for the user to fill in.
		Object location = appState.getLocation();
		StringBuilder builder = new StringBuilder();
		if (location != null) {
			if (location instanceof AMapLocation) {
				AMapLocation aMapLocation = (AMapLocation) location;
				String country = aMapLocation.getCountry();
				String province = aMapLocation.getProvince();
				String city = aMapLocation.getCity();
				String district = aMapLocation.getDistrict();
				String street = aMapLocation.getStreet();
				// Parts are joined with no separator and blank ones are skipped, so a country,
				// city and street alone come out as their three texts run together.
				if (StringHelper.isNotBlank(country))
					builder.append(country);
				if (StringHelper.isNotBlank(province))
					builder.append(province);
				if (StringHelper.isNotBlank(city))
					builder.append(city);

				if (StringHelper.isNotBlank(district))
					builder.append(district);
				if (StringHelper.isNotBlank(street))
					builder.append(street);

				workPlaceEdit.setText(builder.toString());
			} else if (location instanceof Location) {
				// Asks for at most one address, on the calling thread. Any failure, such as a
				// missing geocoder service, is printed and leaves the field empty.
				Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
				try {
					List<Address> list = geocoder.getFromLocation(((Location) location).getLatitude(), ((Location) location).getLongitude(), 1);
					if (list != null && list.size() > 0) {
						Address address = list.get(0);
						String country = address.getCountryName();
						String province = address.getAdminArea();
						String city = address.getLocality();
						String district = address.getSubLocality();
						String street = address.getThoroughfare();
						if (StringHelper.isNotBlank(country))
							builder.append(country);
						if (StringHelper.isNotBlank(province))
							builder.append(province);
						if (StringHelper.isNotBlank(city))
							builder.append(city);
						if (StringHelper.isNotBlank(district))
							builder.append(district);
						if (StringHelper.isNotBlank(street))
							builder.append(street);
						workPlaceEdit.setText(builder.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

}
