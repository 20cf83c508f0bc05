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

/**
 * All lists and single markers are static, so they are shared by every MapView passed in. Mixing
 * two maps would mix their markers.
 */
public class MapOverlayManager {
    private static List<org.osmdroid.views.overlay.j> areaOverlays = new ArrayList<>();
    private static List<org.osmdroid.views.overlay.j> vertexOverlays = new ArrayList<>();
    private static List<org.osmdroid.views.overlay.j> pointOverlays = new ArrayList<>();
    private static org.osmdroid.views.overlay.j leftMidMarker, rightMidMarker;
    private static org.osmdroid.views.overlay.j focusVertexMarker, focusPointMarker;
    static OverlayTapCallback listener;

    /**
     * Focus markers go into pointOverlays. clearOverlays does not remove these from the map or
     * empty the list.
     */
    private static org.osmdroid.views.overlay.j addPointMarker(Context context, LatLng point, int drawableId, MapView mapView) {
        GeoPoint mapPoint = new GeoPoint(point.latitude, point.longitude);
        org.osmdroid.views.overlay.j pointMarker = new org.osmdroid.views.overlay.j(mapView);
        pointMarker.a(android.support.v4.content.d.a(context, drawableId));
        pointMarker.a(mapPoint);
        pointMarker.b(true);
        pointMarker.a((org.osmdroid.views.overlay.b.d) null);
        pointOverlays.add(pointMarker);
        mapView.b().add(pointMarker);
        return pointMarker;
    }

    /**
     * Vertex markers get the tap listener, so setListener must be called before the first tap or
     * the listener field is null.
     */
    private static org.osmdroid.views.overlay.j addVertexMarker(Context context, LatLng point, int drawableId, MapView mapView) {
        GeoPoint mapPoint = new GeoPoint(point.latitude, point.longitude);
        org.osmdroid.views.overlay.j pointMarker = new org.osmdroid.views.overlay.j(mapView);
        pointMarker.a(android.support.v4.content.d.a(context, drawableId));
        pointMarker.a(mapPoint);
        pointMarker.a((org.osmdroid.views.overlay.b.d) null);
        pointMarker.b(true);
        mapView.b().add(pointMarker);
        vertexOverlays.add(pointMarker);
        pointMarker.a(new OverlayTapListener());
        return pointMarker;
    }


    /**
     * Midpoint of the edge that ends at index; index 0 wraps to the edge from the last vertex.
     * Vertices must be non-empty and index in range.
     */
    public static org.osmdroid.views.overlay.j showLeftMidVertex(Context context, ArrayList<LatLng> vertices, int index, MapView mapView) {
        LatLng start, end;
        if (index == 0) {
            start = vertices.get(vertices.size() - 1);
            end = vertices.get(0);
        } else {
            start = vertices.get(index - 1);
            end = vertices.get(index);
        }
        double x = (start.latitude + end.latitude) / 2;
        double y = (start.longitude + end.longitude) / 2;
        showLeftMidMarker(context, new LatLng(x, y), mapView);
        return leftMidMarker;
    }

    /**
     * Midpoint of the edge from index to the next vertex; the last index wraps to vertex 0. For A,
     * B, C and index 2, it is the midpoint of C and A.
     */
    public static org.osmdroid.views.overlay.j showRightMidVertex(Context context, ArrayList<LatLng> vertices, int index, MapView mapView) {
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
     * Created once, then only moved. Being added through addVertexMarker, it also sits in
     * vertexOverlays.
     */
    private static void showLeftMidMarker(Context context, LatLng point, MapView mapView) {
        if (leftMidMarker == null) {
            leftMidMarker = addVertexMarker(context, point, R.drawable.point_unfocus, mapView);
        } else {
            leftMidMarker.a(new GeoPoint(point.latitude, point.longitude));
        }
    }

    private static void showRightMidMarker(Context context, LatLng point, MapView mapView) {
        if (rightMidMarker == null) {
            rightMidMarker = addVertexMarker(context, point, R.drawable.point_unfocus, mapView);
        } else {
            rightMidMarker.a(new GeoPoint(point.latitude, point.longitude));
        }
    }

    /**
     * Vertex markers at exactly this point (GeoPoint equality) get c(false) and all others get
     * c(true). Then one focus marker is created or moved, and the other gets c(false).
     */
    public static void setFocusedPoint(Context context, LatLng point, MapView mapView, boolean isVertex) {
        for (org.osmdroid.views.overlay.j marker : vertexOverlays) {
            if (marker.a().equals(new GeoPoint(point.latitude, point.longitude))) {
                marker.c(false);
            } else {
                marker.c(true);
            }
        }

        if (isVertex) {
            if (focusVertexMarker == null) {
                focusVertexMarker = addPointMarker(context, point, R.drawable.vertice_focus, mapView);
            } else {
                focusVertexMarker.a(new GeoPoint(point.latitude, point.longitude));
                focusVertexMarker.c(true);
            }
            if (focusPointMarker != null)
                focusPointMarker.c(false);
        } else {
            if (focusPointMarker == null) {
                focusPointMarker = addPointMarker(context, point, R.drawable.point_focus, mapView);
            } else {
                focusPointMarker.a(new GeoPoint(point.latitude, point.longitude));
                focusPointMarker.c(true);
            }
            if (focusVertexMarker != null)
                focusVertexMarker.c(false);
        }
    }

    /**
     * Clears every overlay first. appendVertices adds markers without clearing.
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
     * markers are among them, but their fields are nulled only when focusVertexMarker is non-null.
     */
    public static void clearOverlays(MapView mapView) {
        for (org.osmdroid.views.overlay.j marker : vertexOverlays) {
            mapView.b().remove(marker);
        }
        vertexOverlays.clear();

        for (org.osmdroid.views.overlay.j marker : pointOverlays) {
            if (marker.e())
                marker.c(false);
        }

        if (focusVertexMarker != null) {
            mapView.b().remove(focusVertexMarker);
            rightMidMarker = null;
            leftMidMarker = null;
        }
        if (focusPointMarker != null) {
            mapView.b().remove(focusPointMarker);
        }
        for (org.osmdroid.views.overlay.j marker : areaOverlays) {
            mapView.b().remove(marker);
        }
        areaOverlays.clear();
    }

    /**
     * Removing and re-adding moves each marker to the end of mapView.b(). Only markers whose e()
     * is true are moved.
     */
    public static void bringMarkersToFront(MapView mapView) {
        for (int i = 0; i < vertexOverlays.size(); i++) {
            if (vertexOverlays.get(i).e()) {
                mapView.b().remove(vertexOverlays.get(i));
                mapView.b().add(vertexOverlays.get(i));
            }
        }
        for (int i = 0; i < pointOverlays.size(); i++) {
            if (pointOverlays.get(i).e()) {
                mapView.b().remove(pointOverlays.get(i));
                mapView.b().add(pointOverlays.get(i));
            }
        }
    }

    public static void appendVertices(Context context, ArrayList<LatLng> vertices, MapView mapView) {
        for (int i = 0; i < vertices.size(); i++) {
            addVertexMarker(context, vertices.get(i), R.drawable.vertice_normal, mapView);
        }
    }

    /**
     * surfaceArea is in square meters, with 666 m² per mu and 15 mu per hectare. For example,
     * 10000 m² gives "15.0" mu or "1.0" hectare. Any other R.string.acre value leaves the label
     * text null.
     */
    public static void showAreaAndDistances(MapView mapView, Context context, ArrayList<LatLng> polygonPaths, double surfaceArea) {
        LatLng p1, p2, averageP;
        float dis;

        for (org.osmdroid.views.overlay.j marker : areaOverlays) {
            mapView.c().remove(marker);
        }

        //surfaceArea is the area using square meter
        LatLng centroid = MiscUtils.centroid(polygonPaths);

        String areaText = null;
        String unitAcreAndHectare = context.getString(R.string.acre);
        if (unitAcreAndHectare.equals("亩")) {
            areaText = "面积:" + String.format(Locale.getDefault(), "%.1f", (surfaceArea / 666.0)) + unitAcreAndHectare;
        } else if (unitAcreAndHectare.equals("hectare")) {
            areaText = "S:" + String.format(Locale.getDefault(), "%.1f", (surfaceArea / 666.0 / 15)) + unitAcreAndHectare;
        }

        org.osmdroid.views.overlay.j.a = true;
        org.osmdroid.views.overlay.j areaMarker = new org.osmdroid.views.overlay.j(mapView);
        areaOverlays.add(areaMarker);
        areaMarker.a(Color.parseColor("#F39800"));
        areaMarker.c(26);
        areaMarker.b(Color.parseColor("#FFFFFF"));
        areaMarker.a(areaText);
        areaMarker.a((Drawable) null);
        areaMarker.a((org.osmdroid.views.overlay.b.d) null);
        areaMarker.a(new GeoPoint(centroid.latitude, centroid.longitude));
        mapView.b().add(areaMarker);

        // One distance label per edge, including the closing edge from the last vertex back to the
        // first.
        for (int i = 0; i < polygonPaths.size(); i++) {
            if (i == polygonPaths.size() - 1) {
                p1 = polygonPaths.get(i);
                p2 = polygonPaths.get(0);
            } else {
                p1 = polygonPaths.get(i);
                p2 = polygonPaths.get(i + 1);
            }
            dis = AMapUtils.calculateLineDistance(p1, p2);
            // The label goes at the three-quarter point toward p2: first the edge midpoint, then
            // the midpoint of that and p2. For example, latitudes 0 and 4 give 3.
            double x = (p1.latitude + p2.latitude) / 2;
            double y = (p1.longitude + p2.longitude) / 2;
            p1 = new LatLng(x, y);

            x = (p1.latitude + p2.latitude) / 2;
            y = (p1.longitude + p2.longitude) / 2;
            averageP = new LatLng(x, y);
            // Uses the device's default locale, so the decimal separator may be a comma.
            String disText = String.format("%.1fm", dis);

            org.osmdroid.views.overlay.j.a = true;
            org.osmdroid.views.overlay.j m = new org.osmdroid.views.overlay.j(mapView);
            areaOverlays.add(m);
            m.a(Color.parseColor("#F39800"));
            m.c(26);
            m.b(Color.parseColor("#FFFFFF"));
            m.a(disText);
            m.a((Drawable) null);
            m.a((org.osmdroid.views.overlay.b.d) null);
            m.a(new GeoPoint(averageP.latitude, averageP.longitude));
            mapView.b().add(m);
        }
    }

}
