// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of play-services-maps, which is served
// only AndroidX-based.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
