/*
 * Sets up an RTK receiver through the GeneralBluetooth library on a two-page screen: the next
 * button switches between a page for rover naming and authentication and a base-station page. Each
 * GGA fix arrives through onGetNew, which caches it and shows converted latitude and longitude,
 * height, quality, satellite count and differential age. Both base-station setters send that
 * cached fix, so they do nothing useful until a first fix has arrived. Station results and server
 * status codes come back as listener callbacks that only show toasts, and onDestroyView clears the
 * listeners that onCreateView registers.
 */
package com.calmevel.android.swellpro.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.OnSetStationListener;
import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.util.ToastUtil;

import java.util.Locale;

public class RtkFragment extends BaseFragment implements View.OnClickListener,
        OnSetStationListener, OnServerConnectedStatusListener, OnGetGGAListener {
    private LinearLayout qxLayout, baseLayout;
    private TextView noticeText;
    private EditText deviceNameEdit, appKeyEdit, appSecretEdit, deviceIdEdit,
            deviceTypeEdit;
    private Button nextButton, btnDeviceName, btnAuthenticate, btnStation;
    /**
     * Set only by a successful OnSetStation callback; onGetNew needs it before it shows the
     * success label for quality 7.
     */
    private boolean baseStationSet;
    private CommandStructure commandStructure;
    private GeneralBluetooth generalBluetooth;
    /**
     * Latest fix from onGetNew; it stays null until the first one, and the base setters check for
     * that.
     */
    private GGAData ggaData;
    private TextView baseBText, baseLText, baseHText, baseHighText, satelliteNumberText, diffAgeText;
    /**
     * Built anew on each station-button press and dismissed by either of its two options.
     */
    private AlertDialog dialog;

    public static RtkFragment newInstance() {
        return new RtkFragment();
    }

    /**
     * Converts a ddmm.mmmm value to decimal degrees. For example, 3130.5 gives degree 31 and
     * minute 30.5, so the result is 31 + 30.5/60 = 31.508333.
     */
    public static double toDecimalDegrees(double dmm) {
        int degree = (int) (dmm / 100);
        double minute = dmm - degree * 100;
        return degree + minute / 60;
    }

    @Override
    public void OnSetStation(boolean paramBoolean) {
        // On success the flag stays true so later quality-7 fixes show the success label; a
        // failure leaves the flag unchanged.
        if (paramBoolean) {
            ToastUtil.showToast(getActivity(), getString(R.string.base_station_success));
            baseStationSet = true;
        } else {
            ToastUtil.showToast(getActivity(),
                    getString(R.string.base_station_failure));
        }

    }

    /**
     * Does nothing without a command structure; otherwise it sends the serial number and device
     * type read from it, together with the two constant credential strings.
     */
    public void authenticateRover() {
        if (commandStructure != null) {
            String deviceType = commandStructure.getDeviceType();
            String sn = commandStructure.getSn();
            generalBluetooth.setRoverHpcQx("APP_KEY_PLACEHOLDER",
                    "APP_SECRET_PLACEHOLDER", sn, deviceType);
        }

    }

    /**
     * Sends the cached fix as the base position only at quality 4, the value onGetNew labels as
     * fixed. Latitude and longitude are passed as received from the fix, and height is the fix
     * height plus ellipsoidal height. With no fix yet, it silently does nothing.
     */
    public void setBaseFromFixedSolution() {
        if (ggaData != null) {
            if (ggaData.getQualityFactor() == 4) {
                generalBluetooth.setBaseUHF(ggaData.getCoordB(), ggaData.getCoordL(), ggaData.getCoordH() + ggaData.getEllipsoidalHeight(), 0);
            } else {
                ToastUtil.showToast(getActivity(),
                        getString(R.string.not_fixed_solution));
            }
        }
    }

    /**
     * Requires at least 10 satellites and a nonzero quality. For example, 12 satellites at quality
     * 1 is sent, while 9 satellites at quality 4 gets the rtk_fail toast. With no fix at all, the
     * remote_calibration toast is shown instead.
     */
    public void setBaseFromSinglePoint() {
        if (ggaData != null) {
            //不知道是否够卫星
            if (ggaData.getSatelliteNumber() >= 10 && ggaData.getQualityFactor() > 0) {
                if (ggaData != null) {
                    generalBluetooth.setBaseUHF(ggaData.getCoordB(), ggaData.getCoordL(),
                            ggaData.getCoordH() + ggaData.getEllipsoidalHeight(), 0);
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.rtk_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.remote_calibration), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // The button's current text decides the page: rtk_next means the first page is
                // showing, so this opens the base page and relabels the button rtk_last; any other
                // text goes back.
                if (nextButton.getText().toString().equals(getString(R.string.rtk_next))) {
                    baseLayout.setVisibility(View.VISIBLE);
                    qxLayout.setVisibility(View.GONE);
                    noticeText.setVisibility(View.GONE);
                    nextButton.setText(getString(R.string.rtk_last));

                } else {
                    baseLayout.setVisibility(View.GONE);
                    qxLayout.setVisibility(View.VISIBLE);
                    noticeText.setVisibility(View.VISIBLE);
                    nextButton.setText(getString(R.string.rtk_next));
                }
                break;
            case R.id.btn_1:
                String deviceName = deviceNameEdit.getText().toString();
                // A blank name returns without sending anything to the receiver.
                if (StringHelper.isBlank(deviceName)) {
                    return;
                }
                generalBluetooth.setRoverUHF(deviceName);
                break;
            case R.id.btn_2:
                authenticateRover();
                break;
            case R.id.btn_3:
                // The dialog's two options register this same onClick, so their clicks come back
                // through the tvQianXun and tvSinglePoint cases.
                dialog = new AlertDialog.Builder(getActivity()).create();
                View detailView = View.inflate(getActivity(), R.layout.dialog_rtk, null);
                dialog.setView(detailView);
                TextView qianXun = (TextView) detailView.findViewById(R.id.tvQianXun);
                TextView singlePoint = (TextView) detailView.findViewById(R.id.tvSinglePoint);
                qianXun.setOnClickListener(this);
                singlePoint.setOnClickListener(this);
                showDialog(dialog, 260, 150, true);
                break;
            // These ids exist only in the dialog built for btn_3, so dialog is already set when
            // they are clicked.
            case R.id.tvQianXun:
                setBaseFromFixedSolution();
                dialog.dismiss();
                break;
            case R.id.tvSinglePoint:
                setBaseFromSinglePoint();
                dialog.dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_rtk, container, false);
        noticeText = (TextView) view.findViewById(R.id.tv_notice);
        deviceNameEdit = (EditText) view.findViewById(R.id.tv_device_name);
        appKeyEdit = (EditText) view.findViewById(R.id.tv_appkey);
        appSecretEdit = (EditText) view.findViewById(R.id.tv_appsecret);
        deviceIdEdit = (EditText) view.findViewById(R.id.tv_deviceid);
        deviceTypeEdit = (EditText) view.findViewById(R.id.tv_devicetype);
        baseBText = (TextView) view.findViewById(R.id.tv_base_b);
        baseLText = (TextView) view.findViewById(R.id.tv_base_l);
        baseHText = (TextView) view.findViewById(R.id.tv_base_h);
        baseHighText = (TextView) view.findViewById(R.id.tv_base_high);
        satelliteNumberText = (TextView) view.findViewById(R.id.tv_satelliteNumber);
        diffAgeText = (TextView) view.findViewById(R.id.tv_diffAge);
        qxLayout = (LinearLayout) view.findViewById(R.id.ll_qx);
        baseLayout = (LinearLayout) view.findViewById(R.id.ll_base);
        nextButton = (Button) view.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        btnDeviceName = (Button) view.findViewById(R.id.btn_1);
        btnAuthenticate = (Button) view.findViewById(R.id.btn_2);
        btnStation = (Button) view.findViewById(R.id.btn_3);
        btnDeviceName.setOnClickListener(this);
        btnAuthenticate.setOnClickListener(this);
        btnStation.setOnClickListener(this);
        // Listeners are registered on the instance returned by getGeneralBluetooth and cleared
        // again in onDestroyView.
        generalBluetooth = GeneralBluetooth.getGeneralBluetooth(getActivity());
        generalBluetooth.setOnSetStationListener(this);
        generalBluetooth.setOnServerConnectedStatusListener(this);
        commandStructure = generalBluetooth.getCommandStructure();
        commandStructure.getDataLinkMode();
        generalBluetooth.setOnGetGGAListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches every listener set in onCreateView so no callback reaches this fragment after
        // its views are gone.
        if (generalBluetooth != null) {
            generalBluetooth.setOnSetStationListener(null);
            generalBluetooth.setOnServerConnectedStatusListener(null);
            generalBluetooth.setOnGetGGAListener(null);
            generalBluetooth.removeOnGetGGAListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onGetNew(Object paramObject) {
        // The cast throws ClassCastException if the object isn't a GGAData.
        ggaData = (GGAData) paramObject;
        double b = toDecimalDegrees(ggaData.getCoordB());
        double l = toDecimalDegrees(ggaData.getCoordL());
        baseBText.setText(String.format(Locale.getDefault(), "%.6f", b));
        baseLText.setText(String.format(Locale.getDefault(), "%.6f", l));
        // Same height sum that both base setters send: fix height plus ellipsoidal height.
        double h = ggaData.getCoordH() + ggaData.getEllipsoidalHeight();
        baseHText.setText(String.format(Locale.getDefault(), "%.2f", h));
        // Quality is first written as a number, then replaced by rtk_fix at 4, or by rtk_success
        // at 7 once a base station has been set; quality 7 without a set station keeps the number.
        baseHighText.setText(ggaData.getQualityFactor() + "");
        satelliteNumberText.setText(ggaData.getSatelliteNumber() + "");
        diffAgeText.setText(ggaData.getDiffAge() + "");
        if (ggaData.getQualityFactor() == 4) {
            baseHighText.setText(getString(R.string.rtk_fix));
        } else if (ggaData.getQualityFactor() == 7 && baseStationSet) {
            baseHighText.setText(getString(R.string.rtk_success));
        }
    }

    @Override
    public void onStatusChanaged(int i, String s) {
        // Each listed status code maps to one toast; any other code is ignored.
        switch (i) {
            case 101:
                ToastUtil.showToast(getActivity(), getString(R.string.hand_book_network_available));
                break;
            case 102:
                ToastUtil.showToast(getActivity(), getString(R.string.hand_book_network_unavailable));
                break;
            case 103:
                ToastUtil.showToast(getActivity(), getString(R.string.server_preconnect));
                break;
            case 104:
                ToastUtil.showToast(getActivity(), getString(R.string.server_connect));
                break;
            case 105:
                ToastUtil.showToast(getActivity(), getString(R.string.server_failure));
                break;
            case 106:
                ToastUtil.showToast(getActivity(), getString(R.string.person_validated));
                break;
            case 107:
                ToastUtil.showToast(getActivity(), getString(R.string.person_failure));
                break;
            case 201:
                ToastUtil.showToast(getActivity(), getString(R.string.server_disconnect));
                break;
            case 200:
                ToastUtil.showToast(getActivity(), getString(R.string.server_finish));
                break;
        }
    }
}
