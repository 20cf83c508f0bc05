package com.calmevel.android.swellpro.util.geofence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.R;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Field markers on the osmdroid map: a vertex marker per boundary point, the two edge markers
 * used to choose the start edge, the focus marker and the area and edge-length labels. Taps on
 * these markers go to the screen's RefreshListener.
 */
public class MapRefresher {

    /**
     * Told about taps on the vertex and edge markers.
     */
    public interface RefreshListener {
        void onMarkerTap(Marker marker);
    }

    static RefreshListener tapHandler;
    private static final List<Marker> vertexMarkers = new ArrayList<>();
    private static final List<Marker> labels = new ArrayList<>();
    private static Marker focusVertexMarker;
    private static Marker focusPointMarker;
    private static Marker startMarker;
    private static Marker endMarker;

    /**
     * The screen receives the map's taps (through a MapEventsOverlay under every other overlay)
     * and the taps on the field markers.
     */
    public static <T extends Context & MapEventsReceiver & RefreshListener> void init(T screen, MapView mapView) {
        tapHandler = screen;
        forgetMarkers();
        mapView.getOverlays().add(0, new MapEventsOverlay(screen));
        mapView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (tapHandler == screen) {
                    tapHandler = null;
                    forgetMarkers();
                }
            }
        });
    }

    /** Drops the references to the markers of the screen last set up. */
    private static void forgetMarkers() {
        vertexMarkers.clear();
        labels.clear();
        focusVertexMarker = null;
        focusPointMarker = null;
        startMarker = null;
        endMarker = null;
    }

    public static void refresh(MapView mapView) {
        mapView.invalidate();
    }

    /**
     * Labels the field with its area at the centre (mu or hectare, by the string resource acre)
     * and each edge with its length, three quarters along it.
     */
    public static void updateArea(MapView mapView, Context context, ArrayList<LatLng> points, double area) {
        for (Marker label : labels) {
            mapView.getOverlayManager().remove(label);
        }
        labels.clear();
        if (points.size() < 3) {
            mapView.invalidate();
            return;
        }

        String unit = context.getString(R.string.acre);
        String areaText;
        if (unit.equals("亩")) {
            areaText = "面积:" + String.format(Locale.getDefault(), "%.1f", area / 666.0) + unit;
        } else {
            areaText = "S:" + String.format(Locale.getDefault(), "%.1f", area / 666.0 / 15.0) + unit;
        }
        double lat = 0.0;
        double lng = 0.0;
        for (LatLng point : points) {
            lat += point.latitude;
            lng += point.longitude;
        }
        labels.add(addLabel(mapView, new GeoPoint(lat / points.size(), lng / points.size()), areaText));
        for (int i = 0; i < points.size(); i++) {
            LatLng start = points.get(i);
            LatLng end = points.get(i == points.size() - 1 ? 0 : i + 1);
            String lengthText = String.format(Locale.US, "%.1fm", AMapUtils.calculateLineDistance(start, end));
            double midLat = (start.latitude + end.latitude) / 2.0;
            double midLng = (start.longitude + end.longitude) / 2.0;
            labels.add(addLabel(mapView, new GeoPoint((midLat + end.latitude) / 2.0, (midLng + end.longitude) / 2.0), lengthText));
        }
        mapView.invalidate();
    }

    /**
     * Removes the old field markers, not the labels, and puts a tappable vertex marker on every
     * point.
     */
    public static void drawEdgeMarkers(Context context, ArrayList<LatLng> points, MapView mapView) {
        removeMarkers(mapView);
        for (LatLng point : points) {
            vertexMarkers.add(addMarker(context, mapView, point, R.drawable.vertice_normal));
        }
        mapView.invalidate();
    }

    /**
     * Marks the tapped vertex (isVertex) or edge marker; a vertex marker at the same spot is
     * hidden under it.
     */
    public static void highlightPoint(Context context, LatLng latLng, MapView mapView, boolean isVertex) {
        for (Marker marker : vertexMarkers) {
            GeoPoint position = marker.getPosition();
            marker.setVisible(!(position.getLatitude() == latLng.latitude && position.getLongitude() == latLng.longitude));
        }
        if (isVertex) {
            if (focusVertexMarker == null) {
                focusVertexMarker = addMarker(context, mapView, latLng, R.drawable.vertice_focus);
            } else {
                focusVertexMarker.setPosition(new GeoPoint(latLng.latitude, latLng.longitude));
                focusVertexMarker.setVisible(true);
            }
            if (focusPointMarker != null) {
                focusPointMarker.setVisible(false);
            }
        } else {
            if (focusPointMarker == null) {
                focusPointMarker = addMarker(context, mapView, latLng, R.drawable.point_focus);
            } else {
                focusPointMarker.setPosition(new GeoPoint(latLng.latitude, latLng.longitude));
                focusPointMarker.setVisible(true);
            }
            if (focusVertexMarker != null) {
                focusVertexMarker.setVisible(false);
            }
        }
    }

    /**
     * The marker halfway along the edge that ends at vertex i (the last edge for i = 0). One
     * marker is moved on later calls.
     */
    public static Marker addPrevEdgeMarker(Context context, ArrayList<LatLng> points, int i, MapView mapView) {
        LatLng previous = points.get(i == 0 ? points.size() - 1 : i - 1);
        LatLng point = points.get(i);
        LatLng mid = new LatLng((previous.latitude + point.latitude) / 2.0, (previous.longitude + point.longitude) / 2.0);
        if (startMarker == null) {
            startMarker = addMarker(context, mapView, mid, R.drawable.point_unfocus);
        } else {
            startMarker.setPosition(new GeoPoint(mid.latitude, mid.longitude));
        }
        return startMarker;
    }

    /**
     * The marker halfway along the edge that starts at vertex i (the closing edge for the last).
     */
    public static Marker addNextEdgeMarker(Context context, ArrayList<LatLng> points, int i, MapView mapView) {
        LatLng point = points.get(i);
        LatLng next = points.get(i == points.size() - 1 ? 0 : i + 1);
        LatLng mid = new LatLng((next.latitude + point.latitude) / 2.0, (next.longitude + point.longitude) / 2.0);
        if (endMarker == null) {
            endMarker = addMarker(context, mapView, mid, R.drawable.point_unfocus);
        } else {
            endMarker.setPosition(new GeoPoint(mid.latitude, mid.longitude));
        }
        return endMarker;
    }

    /**
     * Removes the vertex, edge and focus markers and the labels.
     */
    public static void clearEdgeMarkers(MapView mapView) {
        removeMarkers(mapView);
        clearPoints(mapView);
    }

    private static void removeMarkers(MapView mapView) {
        for (Marker marker : vertexMarkers) {
            mapView.getOverlayManager().remove(marker);
        }
        vertexMarkers.clear();
        for (Marker marker : new Marker[]{focusVertexMarker, focusPointMarker, startMarker, endMarker}) {
            if (marker != null) {
                mapView.getOverlayManager().remove(marker);
            }
        }
        focusVertexMarker = null;
        focusPointMarker = null;
        startMarker = null;
        endMarker = null;
    }

    /**
     * Removes the area and edge-length labels.
     */
    public static void clearPoints(MapView mapView) {
        for (Marker label : labels) {
            mapView.getOverlayManager().remove(label);
        }
        labels.clear();
        mapView.invalidate();
    }

    private static Marker addMarker(Context context, MapView mapView, LatLng latLng, int resId) {
        Marker marker = new Marker(mapView);
        marker.setPosition(new GeoPoint(latLng.latitude, latLng.longitude));
        marker.setIcon(ContextCompat.getDrawable(context, resId));
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
        marker.setInfoWindow(null);
        marker.setOnMarkerClickListener(new ItemTapListener());
        mapView.getOverlayManager().add(marker);
        return marker;
    }

    /**
     * White text on an orange box, drawn into the marker's icon.
     */
    private static Marker addLabel(MapView mapView, GeoPoint point, String text) {
        Marker label = new Marker(mapView);
        label.setPosition(point);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(26.0F);
        paint.setColor(Color.WHITE);
        int width = (int) paint.measureText(text) + 10;
        int height = 36;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#F39800"));
        canvas.drawText(text, 5.0F, 27.0F, paint);
        label.setIcon(new BitmapDrawable(mapView.getResources(), bitmap));
        label.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
        label.setInfoWindow(null);
        mapView.getOverlayManager().add(label);
        return label;
    }
}
