/*
 * Shows a flight map fragment in the activity_flights layout and receives its map clicks without
 * acting on them.
 */
package com.calmevel.android.swellpro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.fragment.map.FlightMapFragment;
import com.calmevel.android.swellpro.fragment.map.MapFragmentApi;
import com.calmevel.android.swellpro.route.GeoPoint2;

public class TestActivity extends BaseActivity implements MapFragmentApi.MapClickCallback {

    private FlightMapFragment mapFragment;

    private void initMapFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment already in the container is reused, for example one the FragmentManager
        // restored after the activity was recreated. A new one is added only when none is found.
        mapFragment = (FlightMapFragment) fm.findFragmentById(R.id.flight_data_container);
        if (mapFragment == null) {
            mapFragment = new FlightMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.flight_data_container, mapFragment);
            ft.commit();
        }
    }


    @Override
    public void onMapClick(GeoPoint2 coord) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout that holds the container is set before the fragment is looked up or added.
        setContentView(R.layout.activity_flights);
        initMapFragment();
    }
}
