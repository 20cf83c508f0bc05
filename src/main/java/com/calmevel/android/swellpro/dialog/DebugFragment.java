/*
 * Shows live attitude, vibration, magnetic field and hover figures, each as a raw number and as a
 * banded rating string. The fragment registers itself with the application as the attitude
 * listener while its view exists, and clears that registration in onDestroyView. It asks
 * DataStreamRequester for the stream with arguments 10 and 10 on creation and when shown, and 10
 * and 0 when hidden.
 */
package com.calmevel.android.swellpro.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.activity.BaseFragment;
import com.calmevel.android.swellpro.telemetry.AttitudeListener;
import com.calmevel.android.tta_pro.R;

import org.britevel.core.MAVLink.DataStreamRequester;

public class DebugFragment extends BaseFragment implements AttitudeListener {

    private TextView xLevelText, yLevelText, zLevelText, vibrationText, magFieldText, throttleText, xValueText, yValueText,
            zValueText, v1Text, v2Text, v3Text;

    /**
     * Bands the scaled level: [0,5) gives v1, [5,10) v2, [10,15) v3, and anything else, negatives
     * included, v4. For example, a raw level of 0.72 scales to 7.2 and gets v2.
     */
    private void setLevelText(float value, TextView view) {
        if (value >= 0.0f && value < 5.0f) {
            view.setText(R.string.v1);
        } else if (value >= 5.0f && value < 10f) {
            view.setText(R.string.v2);
        } else if (value >= 10f && value < 15f) {
            view.setText(R.string.v3);
        } else {
            view.setText(R.string.v4);
        }
    }

    @Override
    public void onAttitude(float xLevel, float yLevel, float zLevel, int vibration, int magField, int hover) {

        // Levels are multiplied by 10 and printed as float text, so 0.5 shows as 5.0.
        xValueText.setText(xLevel * 10 + "");
        yValueText.setText(yLevel * 10 + "");
        zValueText.setText(zLevel * 10 + "");

        v1Text.setText(vibration + "");
        v2Text.setText(magField + "");
        v3Text.setText(hover + "");

        setLevelText(xLevel * 10, xLevelText);
        setLevelText(yLevel * 10, yLevelText);
        setLevelText(zLevel * 10, zLevelText);

        // hover appears twice: raw in v3Text and with a percent sign here.
        throttleText.setText(hover + "%");

        // Vibration 0..3 gives v5, 4..7 gives v6, and anything else, negatives included, gives v3.
        if (vibration >= 0 && vibration < 4) {
            vibrationText.setText(R.string.v5);
        } else if (vibration >= 4 && vibration < 8) {
            vibrationText.setText(R.string.v6);
        } else {
            vibrationText.setText(R.string.v3);
        }
        // A magnetic field in [345,715) rates v2; anything else rates v7.
        if (magField >= 345 && magField < 715) {
            magFieldText.setText(R.string.v2);
        } else {
            magFieldText.setText(R.string.v7);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_debug, container, false);

        xLevelText = (TextView) view.findViewById(R.id.xValue);
        yLevelText = (TextView) view.findViewById(R.id.yValue);
        zLevelText = (TextView) view.findViewById(R.id.zValue);

        xValueText = (TextView) view.findViewById(R.id.xV);
        yValueText = (TextView) view.findViewById(R.id.yV);
        zValueText = (TextView) view.findViewById(R.id.zV);

        v1Text = (TextView) view.findViewById(R.id.v1);
        v2Text = (TextView) view.findViewById(R.id.v2);
        v3Text = (TextView) view.findViewById(R.id.v3);

        vibrationText = (TextView) view.findViewById(R.id.vibration_motors);

        magFieldText = (TextView) view.findViewById(R.id.mag_field);

        throttleText = (TextView) view.findViewById(R.id.throttle_hover);

        ((BriteVelApp) getActivity().getApplication()).setVibrationListener(this);
        DataStreamRequester.requestDataStream(((BriteVelApp) getActivity().getApplication()).commService,
                10, 10);

        return view;
    }

    /**
     * Clears the listener before the view goes away, so attitude updates stop reaching these
     * TextViews.
     */
    @Override
    public void onDestroyView() {
        ((BriteVelApp) getActivity().getApplication()).setVibrationListener(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding sends 10 and 0. Showing sends 10 and 10 again, the same arguments onCreateView
        // uses.
        if (hidden) {
            DataStreamRequester.requestDataStream(((BriteVelApp) getActivity().getApplication()).commService,
                    10, 0);
        } else {
            DataStreamRequester.requestDataStream(((BriteVelApp) getActivity().getApplication()).commService,
                    10, 10);

        }
    }
}
