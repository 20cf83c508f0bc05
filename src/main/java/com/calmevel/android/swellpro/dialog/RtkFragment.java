/*
 * RTK setup screen that talks to a GNSS receiver through a GeneralBluetooth object. onCreateView
 * binds the views and registers the fragment for base-station results, server connection states
 * and GGA fixes, and onDestroyView clears those registrations. Each GGA fix is stored in ggaData
 * and shown as latitude, longitude, height, quality, satellite count and differential age. The two
 * base-setup methods read that stored fix, so they act only after at least one fix has arrived.
 * The Next button flips between the qxLayout panel and the baseLayout panel.
 */
package com.calmevel.android.swellpro.dialog;

import android.os.Bundle;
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
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.util.ToastUtils2;
import com.calmevel.android.tta_pro.R;

import java.util.Locale;

public class RtkFragment extends BaseFragment implements View.OnClickListener, OnSetStationListener,
        OnGetGGAListener, OnServerConnectedStatusListener {

    private TextView noticeText;
    /**
     * 设备名输入框
     */
    private EditText deviceNameEdit;
    /**
     * 千寻账号参数
     */
    private EditText appKeyEdit, appSecretEdit, deviceIdEdit, deviceTypeEdit;
    /**
     * 基站状态
     */
    private TextView baseBText = null, baseLText = null, baseHText = null,
            baseHighText = null, satelliteNumberText = null, diffAgeText = null;
    /**
     * button1 sets the rover UHF name, button2 sends the rover login, and button3 opens the
     * base-choice dialog; all three route to onClick.
     */
    private Button button1 = null, button2 = null, button3 = null;
    /**
     * 布局
     */
    private LinearLayout qxLayout, baseLayout;
    private Button nextButton;
    private GeneralBluetooth bluetooth;
    private CommandStructure commandStructure;
    /**
     * Latest fix delivered to onGetNew; it stays null until the first one arrives, and both
     * base-setup methods depend on it.
     */
    private GGAData ggaData;

    /**
     * Base-choice dialog, rebuilt on each button3 press. Its two option handlers dismiss it, so
     * they can only be reached after button3 has created it.
     */
    private android.support.v7.app.AlertDialog dialog;
    /**
     * Set when the receiver reports a successful base-station setup, after which onGetNew may show
     * rtk_success for quality 7. Nothing here resets it to false.
     */
    private boolean baseSet;

    /**
     * Creates the fragment with no arguments; all setup happens in onCreateView.
     */
    public static RtkFragment newInstance() {
        RtkFragment fragment = new RtkFragment();
        return fragment;
    }

    /**
     * 将 ddmm.mmmm 格式转换为十进制度
     */
    public static double ddmToDegrees(double position) {
        // Worked example: 3015.5 gives 30 degrees and 15.5 minutes, so the result is 30 + 15.5/60
        // = 30.258333. The int cast truncates toward zero, so a negative value splits the same
        // way: -3015.5 gives -30 and -15.5, so the result is -30.258333.
        int degrees = (int) (position / 100);
        double minutes = position - degrees * 100;
        return degrees + minutes / 60D;
    }

    @Override
    public void OnSetStation(boolean enabled) {
        // Each outcome shows a centred toast; only success sets baseSet.
        if (enabled) {
            ToastUtils2.showCenteredToast(getActivity(), getString(R.string.base_station_success));
            baseSet = true;
        } else {
            ToastUtils2.showCenteredToast(getActivity(), getString(R.string.base_station_failure));
        }
    }

    /**
     * 发送用户登陆指令
     */
    public void sendRoverQxLogin() {
        // Does nothing before onCreateView has set commandStructure. The serial number and device
        // type come from the command structure and are passed with the two key strings to
        // setRoverHpcQx.
        if (commandStructure != null) {
            String type = commandStructure.getDeviceType();
            String sn = commandStructure.getSn();
            bluetooth.setRoverHpcQx("YOUR_APP_KEY", "YOUR_APP_SECRET", sn, type);
        }
    }


    public void useFixedBase() {
        if (ggaData != null) {
            // Quality factor 4 is the value onGetNew labels rtk_fix, and only then is the fix sent
            // as the base position. B and L are passed in their raw ddmm.mmmm form, not through
            // ddmToDegrees. The height is coordH plus the ellipsoidal height, and the last
            // argument is 0.0.
            if (ggaData.getQualityFactor() == 4) {
                //基站自规划设置
                bluetooth.setBaseUHF(ggaData.getCoordB(),
                        ggaData.getCoordL(),
                        ggaData.getCoordH() + ggaData.getEllipsoidalHeight(), 0.0);
            } else {
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.not_fixed_solution));
            }

        }
    }

    public void useSinglePointBase() {
        if (ggaData != null) {
            int satelliteNumber = ggaData.getSatelliteNumber();
            // Rejects a fix with quality 0 or below or with fewer than 10 satellites. Example:
            // quality 1 with 9 satellites shows rtk_fail and sends nothing, while quality 1 with
            // 12 satellites goes on to setBaseUHF.
            if (ggaData.getQualityFactor() <= 0 || satelliteNumber < 10) {
                Toast.makeText(getActivity(), getString(R.string.rtk_fail), Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            // With no fix yet it shows the remote_calibration toast and returns without sending.
            Toast.makeText(getActivity(), getString(R.string.remote_calibration), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ggaData != null) {
            // Sends the same raw B, L and summed height as useFixedBase, with no quality
            // requirement beyond the check above.
            bluetooth.setBaseUHF(ggaData.getCoordB(),
                    ggaData.getCoordL(),
                    ggaData.getCoordH() + ggaData.getEllipsoidalHeight(), 0.0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_1:
                String name = deviceNameEdit.getText().toString();
                // The name is sent only if StringHelper reports it non-empty; otherwise the tap
                // does nothing.
                if (!StringHelper.isEmpty(name)) {
                    bluetooth.setRoverUHF(name);
                }
                break;
            case R.id.btn_2:
                sendRoverQxLogin();
                break;
            case R.id.btn_3:
                // A new dialog replaces any earlier one on each press. The fragment itself handles
                // clicks on the two options, which come back to this switch.
                dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();

                View dialogView = View.inflate(getActivity(), R.layout.dialog_rtk, null);
                dialog.setView(dialogView);

                TextView tvPoint = (TextView) dialogView.findViewById(R.id.tvQianXun);
                TextView tvSinglePoint = (TextView) dialogView.findViewById(R.id.tvSinglePoint);

                tvPoint.setOnClickListener(this);
                tvSinglePoint.setOnClickListener(this);

                showDialog(dialog, 260, 150, true);
                break;
            case R.id.tvQianXun:
                // Runs the base setup and then closes the dialog, which is dismissed even when the
                // setup is refused with a toast.
                useFixedBase();
                dialog.dismiss();
                break;
            case R.id.tvSinglePoint:
                useSinglePointBase();
                dialog.dismiss();
                break;
            case R.id.btnNext:
                // The button's current text holds the panel state. While it reads rtk_next, a tap
                // shows baseLayout, hides qxLayout and the notice, and relabels the button
                // rtk_last; the next tap reverses all four.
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is bound before the Bluetooth listeners are registered, because onGetNew
        // writes straight into the base text views.
        View v = inflater.inflate(R.layout.layout_rtk, container, false);
        noticeText = (TextView) v.findViewById(R.id.tv_notice);
        deviceNameEdit = (EditText) v.findViewById(R.id.tv_device_name);
        appKeyEdit = (EditText) v.findViewById(R.id.tv_appkey);
        appSecretEdit = (EditText) v.findViewById(R.id.tv_appsecret);

        deviceIdEdit = (EditText) v.findViewById(R.id.tv_deviceid);
        deviceTypeEdit = (EditText) v.findViewById(R.id.tv_devicetype);

        baseBText = (TextView) v.findViewById(R.id.tv_base_b);
        baseLText = (TextView) v.findViewById(R.id.tv_base_l);
        baseHText = (TextView) v.findViewById(R.id.tv_base_h);

        baseHighText = (TextView) v.findViewById(R.id.tv_base_high);
        satelliteNumberText = (TextView) v.findViewById(R.id.tv_satelliteNumber);
        diffAgeText = (TextView) v.findViewById(R.id.tv_diffAge);
        qxLayout = (LinearLayout) v.findViewById(R.id.ll_qx);
        baseLayout = (LinearLayout) v.findViewById(R.id.ll_base);
        nextButton = (Button) v.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        button1 = (Button) v.findViewById(R.id.btn_1);
        button2 = (Button) v.findViewById(R.id.btn_2);
        button3 = (Button) v.findViewById(R.id.btn_3);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);

        // The fragment registers itself for three callbacks on the receiver object; onDestroyView
        // undoes each one.
        bluetooth = GeneralBluetooth.getGeneralBluetooth(getActivity());
        bluetooth.setOnSetStationListener(this);
        bluetooth.setOnServerConnectedStatusListener(this);

        // Read once here and used later by sendRoverQxLogin for the serial number and device type.
        commandStructure = bluetooth.getCommandStructure();

        commandStructure.getDataLinkMode();
        bluetooth.setOnGetGGAListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears the three listeners so no callback reaches a fragment whose views are gone; the
        // GGA listener is also removed by reference.
        if (bluetooth != null) {
            bluetooth.setOnSetStationListener(null);
            bluetooth.setOnServerConnectedStatusListener(null);
            bluetooth.setOnGetGGAListener(null);
            bluetooth.removeOnGetGGAListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onGetNew(Object object) {
        // Keeps the fix for the base-setup methods before displaying it. B and L are converted
        // from ddmm.mmmm to decimal degrees and shown with six decimals, and the height is coordH
        // plus the ellipsoidal height with two decimals. All three use the default locale, so the
        // decimal separator follows the device setting.
        ggaData = (GGAData) object;
        double coordB = ddmToDegrees(ggaData.getCoordB());
        double coordL = ddmToDegrees(ggaData.getCoordL());
        baseBText.setText(String.format(Locale.getDefault(), "%.6f", coordB));
        baseLText.setText(String.format(Locale.getDefault(), "%.6f", coordL));
        double coordH = ggaData.getCoordH() + ggaData.getEllipsoidalHeight();
        baseHText.setText(String.format(Locale.getDefault(), "%.2f", coordH));
        // baseHighText first gets the raw quality number. It is then overwritten with rtk_fix for
        // quality 4, or with rtk_success for quality 7 once baseSet is true; any other value, and
        // 7 before a base setup, keeps the number.
        baseHighText.setText(ggaData.getQualityFactor() + "");
        satelliteNumberText.setText(ggaData.getSatelliteNumber() + "");
        diffAgeText.setText(ggaData.getDiffAge() + "");
        if (ggaData.getQualityFactor() == 4) {
            baseHighText.setText(getString(R.string.rtk_fix));
        } else {
            if (ggaData.getQualityFactor() == 7) {
                if (baseSet) {
                    baseHighText.setText(getString(R.string.rtk_success));
                }
            }
        }
    }

    @Override
    public void onStatusChanaged(int state, String message) {
        // Each known connection state maps to one centred toast; the message argument is not
        // shown, and unknown states are ignored.
        switch (state) {

            case 105:
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.server_failure));
                break;
            case 101: //网络准备完毕
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.hand_book_network_available));
                break;
            case 102: //网络断开
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.hand_book_network_unavailable));
                break;
            case 103: //正在验证人员信息
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.server_preconnect));
                break;
            case 104:
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.server_connect));
                break;
            case 107://人员验证失败
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.person_failure));
                break;
            case 201://断开连接
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.server_disconnect));
                break;
            case 200:
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.server_finish));
                break;
            case 106:
                ToastUtils2.showCenteredToast(getActivity(), getString(R.string.person_validated));
                break;
            default:
                break;
        }
    }


}
