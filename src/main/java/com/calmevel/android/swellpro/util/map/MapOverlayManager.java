/*
 * Keeps the osmdroid markers drawn while a polygon is edited: vertex markers, two mid-edge
 * markers, two focus markers, and text labels for the area and the edge lengths. All state sits in
 * static fields, so every MapView passed in shares one set of markers. Vertex markers, the
 * mid-edge ones included, send taps through OverlayTapListener to the static listener, which
 * setListener must fill first. showVertices or clearOverlays resets the drawing, and
 * setFocusedPoint and bringMarkersToFront then change what shows and its drawing order.
 */
package com.calmevel.android.swellpro.util.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapOverlayManager {
    /**
     * Text-label markers from showAreaAndDistances; clearOverlays removes them from the map and
     * empties the list.
     */
    private static List<org.osmdroid.views.overlay.Marker> areaOverlays = new ArrayList<>();
    /**
     * Clickable markers made by addVertexMarker, including the two mid-edge markers; clearOverlays
     * removes them from the map and empties the list.
     */
    private static List<org.osmdroid.views.overlay.Marker> vertexOverlays = new ArrayList<>();
    /**
     * Markers from addPointMarker, that is the focus markers; clearOverlays only disables these
     * and never empties the list.
     */
    private static List<org.osmdroid.views.overlay.Marker> pointOverlays = new ArrayList<>();
    /**
     * Created on first use and afterwards only moved; clearOverlays nulls them so the next call
     * creates new ones.
     */
    private static org.osmdroid.views.overlay.Marker leftMidMarker, rightMidMarker;
    /**
     * Focus markers for a vertex and for a plain point; after setFocusedPoint at most one of them
     * is enabled.
     */
    private static org.osmdroid.views.overlay.Marker focusVertexMarker, focusPointMarker;
    /**
     * Read by OverlayTapListener without a null check, so it must be set before any vertex marker
     * can be tapped.
     */
    static OverlayTapCallback listener;

    /**
     * Adds a flat marker with no info window and no click listener, both to the map and to
     * pointOverlays.
     */
    private static org.osmdroid.views.overlay.Marker addPointMarker(Context context, LatLng point, int drawableId, MapView mapView) {
        GeoPoint mapPoint = new GeoPoint(point.latitude, point.longitude);
        org.osmdroid.views.overlay.Marker pointMarker = new org.osmdroid.views.overlay.Marker(mapView);
        pointMarker.setIcon(android.support.v4.content.ContextCompat.getDrawable(context, drawableId));
        pointMarker.setPosition(mapPoint);
        pointMarker.setFlat(true);
        pointMarker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);
        pointOverlays.add(pointMarker);
        mapView.getOverlays().add(pointMarker);
        return pointMarker;
    }

    /**
     * Like addPointMarker, but the marker goes into vertexOverlays and gets an OverlayTapListener,
     * so taps reach the listener.
     */
    private static org.osmdroid.views.overlay.Marker addVertexMarker(Context context, LatLng point, int drawableId, MapView mapView) {
        GeoPoint mapPoint = new GeoPoint(point.latitude, point.longitude);
        org.osmdroid.views.overlay.Marker pointMarker = new org.osmdroid.views.overlay.Marker(mapView);
        pointMarker.setIcon(android.support.v4.content.ContextCompat.getDrawable(context, drawableId));
        pointMarker.setPosition(mapPoint);
        pointMarker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);
        pointMarker.setFlat(true);
        mapView.getOverlays().add(pointMarker);
        vertexOverlays.add(pointMarker);
        pointMarker.setOnMarkerClickListener(new OverlayTapListener());
        return pointMarker;
    }


    /**
     * Puts leftMidMarker at the midpoint of the edge that ends at index, wrapping to the last
     * vertex for index 0; with A, B, C and index 0 it uses C and A. The list must be non-empty and
     * index in range.
     */
    public static org.osmdroid.views.overlay.Marker showLeftMidVertex(Context context, ArrayList<LatLng> vertices, int index, MapView mapView) {
        LatLng start, end;
        if (index == 0) {
            start = vertices.get(vertices.size() - 1);
            end = vertices.get(0);
        } else {
            start = vertices.get(index - 1);
            end = vertices.get(index);
        }
        // Degrees are simply averaged, so x holds the latitude and y the longitude; latitudes 10
        // and 12 give 11.
        double x = (start.latitude + end.latitude) / 2;
        double y = (start.longitude + end.longitude) / 2;
        showLeftMidMarker(context, new LatLng(x, y), mapView);
        return leftMidMarker;
    }

    /**
     * Mirrors showLeftMidVertex for the edge that starts at index; for the last index it joins the
     * last and first vertices, so with A, B, C and index 2 it uses C and A.
     */
    public static org.osmdroid.views.overlay.Marker showRightMidVertex(Context context, ArrayList<LatLng> vertices, int index, MapView mapView) {
        LatLng start, end;
        if (index == vertices.size() - 1) {
            start = vertices.get(0);
            end = vertices.get(vertices.size() - 1);
        } else {
            start = vertices.get(index + 1);
            end = vertices.get(index);
        }
        double x = (start.latitude + end.latitude) / 2;
        double y = (start.longitude + end.longitude) / 2;
        showRightMidMarker(context, new LatLng(x, y), mapView);
        return rightMidMarker;
    }

    /**
     * Creating it through addVertexMarker puts the mid marker in vertexOverlays, so it can be
     * tapped and is cleared along with the vertices.
     */
    private static void showLeftMidMarker(Context context, LatLng point, MapView mapView) {
        if (leftMidMarker == null) {
            leftMidMarker = addVertexMarker(context, point, R.drawable.point_unfocus, mapView);
        } else {
            leftMidMarker.setPosition(new GeoPoint(point.latitude, point.longitude));
        }
    }

    private static void showRightMidMarker(Context context, LatLng point, MapView mapView) {
        if (rightMidMarker == null) {
            rightMidMarker = addVertexMarker(context, point, R.drawable.point_unfocus, mapView);
        } else {
            rightMidMarker.setPosition(new GeoPoint(point.latitude, point.longitude));
        }
    }

    /**
     * Vertex markers at exactly this point (GeoPoint equality) get setEnabled(false) and all others get
     * setEnabled(true). Then one focus marker is created or moved, and the other gets setEnabled(false).
     */
    public static void setFocusedPoint(Context context, LatLng point, MapView mapView, boolean isVertex) {
        // Hides the vertex marker lying under the focus point, so the focus marker placed below
        // stands in for it.
        for (org.osmdroid.views.overlay.Marker marker : vertexOverlays) {
            if (marker.getPosition().equals(new GeoPoint(point.latitude, point.longitude))) {
                marker.setEnabled(false);
            } else {
                marker.setEnabled(true);
            }
        }

        if (isVertex) {
            if (focusVertexMarker == null) {
                // The first focus of each kind creates its marker through addPointMarker; later
                // calls reuse that marker.
                focusVertexMarker = addPointMarker(context, point, R.drawable.vertice_focus, mapView);
            } else {
                focusVertexMarker.setPosition(new GeoPoint(point.latitude, point.longitude));
                focusVertexMarker.setEnabled(true);
            }
            if (focusPointMarker != null)
                focusPointMarker.setEnabled(false);
        } else {
            if (focusPointMarker == null) {
                focusPointMarker = addPointMarker(context, point, R.drawable.point_focus, mapView);
            } else {
                focusPointMarker.setPosition(new GeoPoint(point.latitude, point.longitude));
                focusPointMarker.setEnabled(true);
            }
            if (focusVertexMarker != null)
                focusVertexMarker.setEnabled(false);
        }
    }

    /**
     * Replaces everything drawn, area labels and mid markers included, with one normal vertex
     * marker per point.
     */
    public static void showVertices(Context context, ArrayList<LatLng> vertices, MapView mapView) {
        clearOverlays(mapView);
        for (int i = 0; i < vertices.size(); i++) {
            addVertexMarker(context, vertices.get(i), R.drawable.vertice_normal, mapView);
        }
    }

    public static void setListener(OverlayTapCallback aListener) {
        listener = aListener;
    }

    /**
     * Vertex and area markers are removed from the map and their lists emptied. The mid-edge
     * markers are among them, so their fields are nulled too.
     */
    public static void clearOverlays(MapView mapView) {
        for (org.osmdroid.views.overlay.Marker marker : vertexOverlays) {
            mapView.getOverlays().remove(marker);
        }
        vertexOverlays.clear();

        // Point markers stay in pointOverlays and are only disabled, which hides them.
        for (org.osmdroid.views.overlay.Marker marker : pointOverlays) {
            if (marker.isEnabled())
                marker.setEnabled(false);
        }

        // The focus markers leave the map, but their fields and pointOverlays entries stay;
        // setFocusedPoint later only moves and re-enables them, and bringMarkersToFront re-adds
        // enabled ones to the map.
        if (focusVertexMarker != null) {
            mapView.getOverlays().remove(focusVertexMarker);
        }
        rightMidMarker = null;
        leftMidMarker = null;
        if (focusPointMarker != null) {
            mapView.getOverlays().remove(focusPointMarker);
        }
        for (org.osmdroid.views.overlay.Marker marker : areaOverlays) {
            mapView.getOverlays().remove(marker);
        }
        areaOverlays.clear();
    }

    /**
     * Removing and re-adding moves each marker to the end of mapView.getOverlays(). Only markers whose isEnabled()
     * is true are moved.
     */
    public static void bringMarkersToFront(MapView mapView) {
        // Vertex markers are moved first and point markers last, so the focus markers end up above
        // the vertices.
        for (int i = 0; i < vertexOverlays.size(); i++) {
            if (vertexOverlays.get(i).isEnabled()) {
                mapView.getOverlays().remove(vertexOverlays.get(i));
                mapView.getOverlays().add(vertexOverlays.get(i));
            }
        }
        for (int i = 0; i < pointOverlays.size(); i++) {
            if (pointOverlays.get(i).isEnabled()) {
                mapView.getOverlays().remove(pointOverlays.get(i));
                mapView.getOverlays().add(pointOverlays.get(i));
            }
        }
    }

    /**
     * Adds markers without clearing, so points that are already shown get drawn a second time.
     */
    public static void appendVertices(Context context, ArrayList<LatLng> vertices, MapView mapView) {
        for (int i = 0; i < vertices.size(); i++) {
            addVertexMarker(context, vertices.get(i), R.drawable.vertice_normal, mapView);
        }
    }

    /**
     * Draws the area label at the polygon centroid and one length label per edge, closing the
     * polygon from the last point back to the first.
     */
    public static void showAreaAndDistances(MapView mapView, Context context, ArrayList<LatLng> polygonPaths, double surfaceArea) {
        LatLng p1, p2, averageP;
        float dis;

        for (org.osmdroid.views.overlay.Marker marker : areaOverlays) {
            mapView.getOverlays().remove(marker);
        }

        //surfaceArea is the area using square meter
        LatLng centroid = MiscUtils.centroid(polygonPaths);

        String areaText = null;
        String unitAcreAndHectare = context.getString(R.string.acre);
        // The unit comes from R.string.acre. For the first literal the area is surfaceArea /
        // 666.0, so 1332 gives 2.0; for "hectare" it is divided by a further 15, so 19980 gives
        // 2.0. Any other value leaves areaText null.
        if (unitAcreAndHectare.equals("亩")) {
            areaText = "面积:" + String.format(Locale.getDefault(), "%.1f", (surfaceArea / 666.0)) + unitAcreAndHectare;
        } else if (unitAcreAndHectare.equals("hectare")) {
            areaText = "S:" + String.format(Locale.getDefault(), "%.1f", (surfaceArea / 666.0 / 15)) + unitAcreAndHectare;
        }

        org.osmdroid.views.overlay.Marker areaMarker = new org.osmdroid.views.overlay.Marker(mapView);
        areaOverlays.add(areaMarker);
        areaMarker.setTextLabelBackgroundColor(Color.parseColor("#F39800"));
        areaMarker.setTextLabelFontSize(26);
        areaMarker.setTextLabelForegroundColor(Color.parseColor("#FFFFFF"));
        areaMarker.setTitle(areaText);
        areaMarker.setTextIcon(areaText);
        areaMarker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);
        areaMarker.setPosition(new GeoPoint(centroid.latitude, centroid.longitude));
        mapView.getOverlays().add(areaMarker);

        // For the last index the edge wraps to point 0, so a triangle gets three labels.
        for (int i = 0; i < polygonPaths.size(); i++) {
            if (i == polygonPaths.size() - 1) {
                p1 = polygonPaths.get(i);
                p2 = polygonPaths.get(0);
            } else {
                p1 = polygonPaths.get(i);
                p2 = polygonPaths.get(i + 1);
            }
            dis = AMapUtils.calculateLineDistance(p1, p2);
            double x = (p1.latitude + p2.latitude) / 2;
            double y = (p1.longitude + p2.longitude) / 2;
            // p1 is reused for the edge midpoint, and averageP is the midpoint between that and
            // p2, three quarters of the way along the edge; latitudes 0 and 4 give 2 and then 3.
            p1 = new LatLng(x, y);

            x = (p1.latitude + p2.latitude) / 2;
            y = (p1.longitude + p2.longitude) / 2;
            averageP = new LatLng(x, y);
            // The distance is shown with one decimal and an m suffix, using the default locale, so
            // the decimal separator may differ by device.
            String disText = String.format("%.1fm", dis);

            org.osmdroid.views.overlay.Marker m = new org.osmdroid.views.overlay.Marker(mapView);
            areaOverlays.add(m);
            m.setTextLabelBackgroundColor(Color.parseColor("#F39800"));
            m.setTextLabelFontSize(26);
            m.setTextLabelForegroundColor(Color.parseColor("#FFFFFF"));
            m.setTitle(disText);
            m.setTextIcon(disText);
            m.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);
            m.setPosition(new GeoPoint(averageP.latitude, averageP.longitude));
            mapView.getOverlays().add(m);
        }
    }

}
