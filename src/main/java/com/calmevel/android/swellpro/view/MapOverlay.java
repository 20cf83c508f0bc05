package com.calmevel.android.swellpro.view;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.b.c_2;

public class MapOverlay extends c_2 {

    /**
     * e() and a(Object) are overridden with empty bodies, so both do nothing here.
     */
    @Override
    public void e() {
    }

    public MapOverlay(int i, MapView mapView) {
        super(i,mapView);
    }

    @Override
    public void a(final Object item) {

    }
}
