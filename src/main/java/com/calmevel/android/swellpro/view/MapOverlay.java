package com.calmevel.android.swellpro.view;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

public class MapOverlay extends InfoWindow {

    /**
     * onClose() and onOpen(Object) are overridden with empty bodies, so both do nothing here.
     */
    @Override
    public void onClose() {
    }

    public MapOverlay(int i, MapView mapView) {
        super(i,mapView);
    }

    @Override
    public void onOpen(final Object item) {

    }
}
