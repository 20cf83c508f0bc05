/*
 * Handles the radar fragment's Read and Save buttons with debounced clicks, reusing the battery
 * layout's button ids. Both actions need a MAVLink connection, reset the fragment's received flags
 * and take over its parameter listener. Read requests AVOID_ENABLE, POSCON_RADR_SEN and
 * POSCON_CROP_ALT; Save checks the crop altitude and then has the fragment write its parameters,
 * with startTimeout and showLoading covering both actions.
 */
package com.calmevel.android.swellpro.fragment;

import android.view.View;
import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DebouncedClickListener;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.UnitFormatter;

/**
 * 防抖按钮监听器，防止多次点击
 */
class RadarClickListener extends DebouncedClickListener {

    final RadarFragment fragment;

    RadarClickListener(final RadarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onDebouncedClick(View v) {
        if (!fragment.drone8.mavLink.isConnected()) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.flight), Toast.LENGTH_LONG).show();
            return;
        }
        // Flags and the parameter listener are reset before the switch, so this happens even for a
        // view that matches neither case.
        fragment.radarSenReceived = false;
        fragment.avoidReceived = false;
        fragment.waitingForLoad = true;
        fragment.drone8.parameters.listener = fragment;
        switch (v.getId()) {
            case R.id.btn_battery_read:
                fragment.saveBatteryButton.setVisibility(View.VISIBLE);
                fragment.requestState = RadarFragment.ERequestStates.READ;
                fragment.showLoading();
                fragment.startTimeout();
                // Sent back to back, with no delay between requests.
                fragment.drone8.parameters.requestParameter("AVOID_ENABLE");
                fragment.drone8.parameters.requestParameter("POSCON_RADR_SEN");
                fragment.drone8.parameters.requestParameter("POSCON_CROP_ALT");
                break;
            case R.id.btnSaveBattery:
                String cropAlt = fragment.cropAltText.getText().toString();
                if (DisplayUtils.isBlank(cropAlt)) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.not_empty), Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    fragment.cropAltValue = Double.valueOf(cropAlt);
                } catch (NumberFormatException e) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.content4), Toast.LENGTH_LONG).show();
                    return;
                }
                // The bounds are UnitFormatter.convertAltitude applied to 0 and 3, so the accepted
                // range follows whatever unit that conversion gives.
                double min = UnitFormatter.convertAltitude(0d, true);
                double max = UnitFormatter.convertAltitude(3d, true);
                // An out-of-range value clears the field, and the next check aborts with a toast;
                // cropAltValue still holds the rejected number.
                if (fragment.cropAltValue < min || fragment.cropAltValue > max) {
                    fragment.cropAltText.setText("");
                }

                if (fragment.cropAltValue < min || fragment.cropAltValue > max) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.content4), Toast.LENGTH_LONG).show();
                    return;
                }
                // requestState is set to WRITE before startTimeout and writeParams run.
                fragment.requestState = RadarFragment.ERequestStates.WRITE;
                fragment.startTimeout();
                fragment.showLoading();
                fragment.writeParams();
                break;
            default:
                break;
        }
    }
}
