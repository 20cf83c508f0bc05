/*
 * Handles KboxFragment's read and write buttons with debounced clicks, and acts only while the
 * MAVLink link is connected; otherwise it shows the flight toast.
 */
package com.calmevel.android.swellpro.fragment;

import android.view.View;
import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DebouncedClickListener;

class KboxClickHandler extends DebouncedClickListener {

    final KboxFragment fragment;

    KboxClickHandler(KboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onDebouncedClick(View v) {
        if (fragment.drone.mavLink.isConnected()) {
            // Before either request, the fragment becomes parameter listener and its received and
            // first-read flags are reset, so the reply is handled as a fresh answer to this click.
            fragment.drone.parameters.listener = fragment;
            fragment.paramReceived = false;
            fragment.firstRead = true;
            switch (v.getId()) {
                case R.id.btnSaveBattery://写
                    // Write: the state is set to WRITE and polling starts before the parameter is
                    // sent, so the retry timer is already running when the reply comes back.
                    fragment.requestState = KboxFragment.ERequestStates.WRITE;
                    fragment.startPolling();
                    fragment.showLoading();
                    fragment.writeParameter();
                    break;

                case R.id.btn_battery_read://读
                    // Read: shows the save button and asks the drone for KBOX_UPDATE_EN; the value
                    // comes back through the listener set above.
                    fragment.saveBatteryButton.setVisibility(View.VISIBLE);
                    fragment.requestState = KboxFragment.ERequestStates.READ;
                    fragment.showLoading();
                    fragment.startPolling();
                    fragment.drone.parameters.requestParameter("KBOX_UPDATE_EN");
                    break;

                default:
                    break;
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.flight),
                    Toast.LENGTH_LONG).show();
        }
    }

}
