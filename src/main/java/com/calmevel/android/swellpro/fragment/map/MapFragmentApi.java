/*
 * Contract between a host fragment and a map implementation. The host registers callbacks through
 * the setters, and getProvider lets it check whether an existing map fragment matches the provider
 * it wants. The callbacks receive app overlays rather than SDK objects.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.calmevel.android.swellpro.route.GeoPoint2;

/**
 * Interface implemented by all map fragment,regardless of provider.
 */
public interface MapFragmentApi {

    interface MapLoadedCallback {
        void onMapLoaded();
    }

    interface MapClickCallback {
        void onMapClick(GeoPoint2 clickCoord);
    }

    interface MarkerClickCallback {
        boolean onMarkerClick(MapOverlay overlay);
    }

    interface MarkerDragCallback {
        void onDragStart(MapOverlay overlay);

        void onDragEnd(MapOverlay overlay);

        void onDrag(MapOverlay overlay);
    }

    void setMapClickCallback(MapClickCallback callback);

    void setMarkerClickCallback(MarkerClickCallback callback);

    void setMarkerDragCallback(MarkerDragCallback callback);

    MapProvider getProvider();

}
