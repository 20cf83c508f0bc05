/*
 * Each toggle of the button turns the map camera a further quarter turn, whatever the checked
 * state. The camera centres on cameraTarget at zoom 17 with no tilt.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class FlightCheckMapRotateListener implements  CompoundButton.OnCheckedChangeListener {

    final FlightCheckActivity activity;

    FlightCheckMapRotateListener(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // rotationStep cycles 0, 1, 2, 3, 0: from 3 the increment gives 4, which resets to 0. The
        // bearing 90 * step therefore runs 90, 180, 270, 0.
        activity.rotationStep++;
        if (activity.rotationStep == 4) {
            activity.rotationStep = 0;
        }
        // With no cameraTarget the step still advances, so the next rotation that has a target
        // jumps past the skipped angles.
        if (activity.cameraTarget != null) {
            CameraPosition cameraPosition = new CameraPosition(
                    new LatLng(activity.cameraTarget.latitude, activity.cameraTarget.longitude),// 中心点 圆心
                    17f,    //缩放级别
                    0f, //倾斜角
                    90 * activity.rotationStep  //视角方向
            );
            //根据给定的经度，纬度，缩放级别，倾斜角，地图方向来改变视角
            CameraUpdate update2 = CameraUpdateFactory.newCameraPosition(cameraPosition);


            activity.map.moveCamera(update2);

        }

    }
}
