// Stand-in for com.google.android.gms.maps.GoogleMap of play-services-maps, which is served only
// AndroidX-based. Nothing is drawn: the map keeps its markers, polylines, polygons, circles, camera,
// map type, settings and listeners as state, and computes its projection from the camera.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    /** Zoom range of the library's normal map. */
    private static final float MIN_ZOOM = 2.0F;
    private static final float MAX_ZOOM = 21.0F;

    /** The map's view (gives the projection its centre), or null. */
    private final View view;
    final List<Marker> markers = new ArrayList<Marker>();
    final List<Polyline> polylines = new ArrayList<Polyline>();
    final List<Polygon> polygons = new ArrayList<Polygon>();
    final List<Circle> circles = new ArrayList<Circle>();
    /** The library starts at (0, 0), zoomed out. */
    CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0D, 0.0D), MIN_ZOOM, 0.0F, 0.0F);
    int mapType = 1;
    boolean myLocationEnabled;
    private final UiSettings uiSettings = new UiSettings();
    /**
     * The listeners and the adapter are only stored; with no screen there are no taps or drags, so
     * nothing in this class calls them, unlike the library, which calls them on user input.
     */
    OnMapClickListener onMapClickListener;
    OnMapLongClickListener onMapLongClickListener;
    OnMarkerClickListener onMarkerClickListener;
    OnMarkerDragListener onMarkerDragListener;
    OnCameraChangeListener onCameraChangeListener;
    InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker, polyline, polygon and circle. */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(cameraPosition);
        // The zoom range here is fixed at 2 to 21, while the library's maximum depends on the
        // place and the map type; a requested zoom of 25 becomes 21.
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        cameraPosition = zoom == next.zoom ? next : new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    /** Without a screen there is nothing to animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /**
     * Only stores the flag: the library's call throws SecurityException when neither location
     * permission has been granted, and this stub makes no such check.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Nothing is rendered, so the map counts as loaded and the callback runs at once. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
