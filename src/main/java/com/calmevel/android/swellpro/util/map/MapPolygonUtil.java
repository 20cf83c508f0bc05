/*
 * Supplies static geometry and drawing helpers for planning sweep routes over map polygons, on
 * both an AMap view and an osmdroid MapView. Coordinates move between latitude/longitude and a
 * flat local frame in meters (X north, Y east) through toLocalMeters and toLatLng. Offsetting,
 * shifting, segment intersection and sweep-line generation all work in that frame and then convert
 * back. planSweepPaths rotates a bounding box by the sweep angle, lays parallel lines across it,
 * clips them to the polygon edges through splitSweepSegments and normalizeSegments, and orders the
 * resulting segments, while buildSweepRoute joins lists of line points into one back-and-forth
 * route, detouring along the given polygons through sortByDistance and shortestDetour. All state
 * lives in static fields, either scratch lists reused on each call or lists of drawn overlays that
 * the matching clear methods remove, so every caller shares it.
 */
package com.calmevel.android.swellpro.util.map;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.GeoUtils;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.britevel.core.helpers.coordinates.Coord2D;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Holds no instance state. Several public methods return one of the static lists below rather than
 * a new one: offsetPolygon returns offsetLatLngs, shiftPolygonSide returns spareLatLngs and
 * offsetPathLines returns offsetPaths. A caller that keeps such a result must copy it before the
 * same method runs again, as noFlyRing does.
 */
public class MapPolygonUtil {
    /**
     * Scratch list for calculateArea, cleared at the start of each call.
     */
    private static ArrayList<LatLng> tempLatLngs = new ArrayList<>();
    /**
     * localPoints, edgeVectors, unitEdges, offsetPoints and offsetLatLngs are the working lists of
     * offsetPolygon, cleared at its start; offsetLatLngs is also its return value.
     */
    private static ArrayList<Coord2D> localPoints = new ArrayList<>();
    private static ArrayList<Coord2D> edgeVectors = new ArrayList<>();
    private static ArrayList<Coord2D> unitEdges = new ArrayList<>();
    private static ArrayList<Coord2D> offsetPoints = new ArrayList<>();
    private static ArrayList<com.amap.api.maps.model.LatLng> offsetLatLngs = new ArrayList<>();
    /**
     * Overlays drawn on the AMap view: polygons by addPolygon and addTranslucentPolygon, polylines
     * by addPolyline, extraPolylines by drawAidLine; clearShapes removes all three.
     */
    private static ArrayList<Polygon> polygons = new ArrayList<>();
    private static ArrayList<Polyline> polylines = new ArrayList<>();
    private static ArrayList<Polyline> extraPolylines = new ArrayList<>();
    /**
     * osmdroid polylines from addOsmPolyline and drawGuideLine, removed by clearOsmOverlays.
     */
    private static ArrayList<org.osmdroid.views.overlay.Polyline> osmPolylines = new ArrayList<>();
    /**
     * Inside planSweepPaths, pathLatLngs holds one sweep line at a time and flatPathLatLngs holds
     * every sweep-line endpoint in order.
     */
    private static List<com.amap.api.maps.model.LatLng> pathLatLngs = new ArrayList<>();
    private static List<com.amap.api.maps.model.LatLng> flatPathLatLngs = new ArrayList<>();
    /**
     * Point list rebuilt by each addOsmPolyline call and handed to the new polyline.
     */
    private static ArrayList<GeoPoint> osmPathPoints = new ArrayList<>();
    /**
     * osmdroid polygons from addOsmPolygon and addOsmTranslucentPolygon, removed by
     * clearOsmOverlays.
     */
    private static ArrayList<org.osmdroid.views.overlay.Polygon> osmPolygons = new ArrayList<>();
    /**
     * Point list rebuilt by each addOsmPolygon call.
     */
    private static ArrayList<GeoPoint> greenGeoPoints = new ArrayList<>();
    private static ArrayList<org.osmdroid.views.overlay.Polygon> osmPolygonsAlt = new ArrayList<>();
    /**
     * Point list rebuilt by each addOsmTranslucentPolygon call.
     */
    private static ArrayList<GeoPoint> semiGeoPoints = new ArrayList<>();
    /**
     * Area and edge-length text labels drawn by drawAreaLabels; clearMarkers removes them and
     * empties the list.
     */
    private static List<Text> labels = new ArrayList<>();
    /**
     * Every marker created through addTrackedMarker, including plain vertex markers and the start
     * and end midpoint markers; showFocusMarker toggles their visibility and clearMarkers removes
     * them all.
     */
    private static List<Marker> vertexMarkers = new ArrayList<>();
    /**
     * Focus markers are created on first use by showFocusMarker through addVertexMarker, so they
     * are not in vertexMarkers and clearMarkers removes them separately.
     */
    private static Marker focusVertexMarker;
    private static Marker focusPointMarker;
    private static ArrayList<Marker> spareMarkers = new ArrayList<>();
    /**
     * Single midpoint markers, created on first use and then only moved: startMarker by
     * addPreviousMidpointMarker, endMarker by addMidpointMarker.
     */
    private static Marker startMarker;
    private static Marker endMarker;
    /**
     * Closed list of polygon edges, each a two-point list, rebuilt by splitSweepSegments.
     */
    private static ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> segments = new ArrayList<>();
    private static ArrayList<com.amap.api.maps.model.LatLng> offsetPathLatLngs = new ArrayList<>();
    /**
     * Return list of shiftPolygonSide, cleared at its start.
     */
    private static ArrayList<com.amap.api.maps.model.LatLng> spareLatLngs = new ArrayList<>();
    /**
     * Return list of offsetPathLines, cleared at its start; its inner lists are new on each call.
     */
    private static ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> offsetPaths = new ArrayList<>();
    /**
     * Distance that planSweepPaths logged for the previous sweep line; it carries over between
     * calls until prepare sets it back to zero.
     */
    private static float lastDistance;

    // 计算多边形面积
    public static double calculateArea(ArrayList<com.amap.api.maps.model.LatLng> vertices) {
        // The points are copied into the Google Maps LatLng type that GeoUtils.polygonArea takes,
        // and its result is returned with no unit conversion here.
        tempLatLngs.clear();

        for (com.amap.api.maps.model.LatLng vertex : vertices) {
            tempLatLngs.add(new LatLng(vertex.latitude, vertex.longitude));
        }
        return GeoUtils.polygonArea(tempLatLngs);
    }


    // 点旋转
    private static com.amap.api.maps.model.LatLng rotatePoint(com.amap.api.maps.model.LatLng point, com.amap.api.maps.model.LatLng center, double angleDegrees) {
        // Rotates in degree space, treating latitude as the first axis and longitude as the second
        // with no cos(latitude) scaling, so a positive angle turns north toward east: with angle
        // 90, a point one degree north of center lands one degree east of it.
        double angleRadians = angleDegrees * (Math.PI / 180.0); // 将角度转换为弧度
        double x = (point.latitude - center.latitude) * Math.cos(angleRadians) - (point.longitude - center.longitude) * Math.sin(angleRadians) + center.latitude;
        double y = (point.latitude - center.latitude) * Math.sin(angleRadians) + (point.longitude - center.longitude) * Math.cos(angleRadians) + center.longitude;
        return new com.amap.api.maps.model.LatLng(x, y);
    }


    // 计算两条线段的交点
    public static com.amap.api.maps.model.LatLng findIntersection(ArrayList<com.amap.api.maps.model.LatLng> line1, ArrayList<com.amap.api.maps.model.LatLng> line2) throws Exception {
        // Both segments are projected into local meters with line1's start as origin, so s1 starts
        // at (0,0) and the result is converted back with the same reference; only the first two
        // points of each list are read.
        org.britevel.core.helpers.geoTools.LineCoord2D s1 = new org.britevel.core.helpers.geoTools.LineCoord2D(toLocalMeters(line1.get(0), line1.get(0)), toLocalMeters(line1.get(1), line1.get(0)));
        org.britevel.core.helpers.geoTools.LineCoord2D s2 = new org.britevel.core.helpers.geoTools.LineCoord2D(toLocalMeters(line2.get(0), line1.get(0)), toLocalMeters(line2.get(1), line1.get(0)));
        // det is the cross product of the two direction vectors. It is exactly zero for parallel
        // or collinear segments and when either segment has zero length, and callers treat the
        // thrown exception as no crossing.
        double det = (s1.getEnd().getX() - s1.getStart().getX()) * (s2.getEnd().getY() - s2.getStart().getY()) - (s1.getEnd().getY() - s1.getStart().getY()) * (s2.getEnd().getX() - s2.getStart().getX());
        if (Math.abs(det) == 0) {
            throw new Exception("Parralel Lines");
        } else {
            // t1 and t2 give the crossing as fractions along s1 and s2. Example: s1 from (0,0) to
            // (10,0) and s2 from (5,-5) to (5,5) give det 100, t1 = 0.5, t2 = 0.5 and the crossing
            // (5,0).
            double t1 = ((s1.getStart().getY() - s2.getStart().getY()) * (s2.getEnd().getX() - s2.getStart().getX()) - (s1.getStart().getX() - s2.getStart().getX()) * (s2.getEnd().getY() - s2.getStart().getY())) / det;
            double t2 = ((s1.getStart().getY() - s2.getStart().getY()) * (s1.getEnd().getX() - s1.getStart().getX()) - (s1.getStart().getX() - s2.getStart().getX()) * (s1.getEnd().getY() - s1.getStart().getY())) / det;
            // Both bounds are inclusive, so a crossing exactly at an endpoint of either segment
            // counts.
            if (t1 < 0 || t1 > 1 || t2 < 0 || t2 > 1) {
                throw new Exception("No Intersection");
            } else {
                double x = s1.getStart().getX() + (s1.getEnd().getX() - s1.getStart().getX()) * t1;
                double y = (s1.getEnd().getY() - s1.getStart().getY()) * t1 + s1.getStart().getY();
                Coord2D latlng = new Coord2D(x, y);
                return toLatLng(latlng, line1.get(0));
            }
        }
    }


    // 本地米制坐标转换为经纬度
    public static com.amap.api.maps.model.LatLng toLatLng(Coord2D point, com.amap.api.maps.model.LatLng dp0) {
        // 111319.5 is the meters-per-degree factor also used by toLocalMeters. X maps to latitude
        // and Y to longitude, with the longitude scale taken at the reference latitude, so
        // converting with the same reference undoes toLocalMeters. Example: at reference latitude
        // 60, Y = 55659.75 m adds one degree of longitude.
        double R = 111319.5;
        double deltaLat = (point.getX() / R);
        double deltaLng = (point.getY() / (R * Math.cos(dp0.latitude * (Math.PI / 180.0))));
        return new com.amap.api.maps.model.LatLng(dp0.latitude + deltaLat, dp0.longitude + deltaLng);
    }

    // 添加多边形控制点
    private static Marker addVertexMarker(com.amap.api.maps.model.LatLng latLng, int color, AMap aMap) {
        // The color parameter goes to BitmapDescriptorFactory.fromResource, so it must be a
        // drawable resource id. The marker is centered on the point and is not added to
        // vertexMarkers; within this class only showFocusMarker calls this method.
        Marker m;
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).setFlat(true).icon(BitmapDescriptorFactory.fromResource(color));
        m = aMap.addMarker(markerOptions);
        return m;
    }

    // 添加中点并返回
    public static Marker addMidpointMarker(ArrayList<com.amap.api.maps.model.LatLng> points, int i, AMap aMap) {
        com.amap.api.maps.model.LatLng midPoint;
        com.amap.api.maps.model.LatLng point;
        com.amap.api.maps.model.LatLng nextPoint;

        // For the last index the edge wraps to point 0, so with four points i = 3 puts the marker
        // midway between points 3 and 0, and an index past the end throws. The midpoint is a plain
        // average of degrees, and the single endMarker is moved there instead of a new marker
        // being added on each call.
        if (i == points.size() - 1) {
            point = points.get(0);
            nextPoint = points.get(points.size() - 1);
        } else {
            point = points.get(i + 1);
            nextPoint = points.get(i);
        }
        midPoint = new com.amap.api.maps.model.LatLng((nextPoint.latitude + point.latitude) / 2, (nextPoint.longitude + point.longitude) / 2);
        MapPolygonUtil.placeEndMarker(midPoint, aMap);
        return endMarker;
    }

    // 添加间接线
    public static Polyline addPolyline(AMap aMapView, ArrayList<com.amap.api.maps.model.LatLng> points) {
        Polyline polyline;
        PolylineOptions polylineOptions = new PolylineOptions();
        // Drawn blue at width 7 and kept in polylines so clearShapes can remove it.
        polylineOptions.color(Color.BLUE).addAll(points).width(7F);
        polyline = aMapView.addPolyline(polylineOptions);
        polylines.add(polyline);
        return polyline;
    }

    // 最短距离
    private static ArrayList<com.amap.api.maps.model.LatLng> shortestDetour(com.amap.api.maps.model.LatLng pickup, com.amap.api.maps.model.LatLng dropoff, ArrayList<com.amap.api.maps.model.LatLng> corridor) {
        // Finds the shorter way along a closed ring of corridor vertices between two points that
        // lie on its edges. reversed and dropoffMissing stay true until pickup or dropoff has been
        // inserted into the working copy; if either is not found on any edge, an empty list is
        // returned.
        boolean reversed = true;
        boolean dropoffMissing = true;
        float forwardDistance;
        float reverseDistance = 0;
        // Working copy, so the insertions leave the caller's ring unchanged.
        ArrayList<com.amap.api.maps.model.LatLng> Corridor = new ArrayList<>();
        Corridor.addAll(corridor);
        // The last vertex pairs with vertex 0 so the closing edge is tested too; pickup goes in
        // after the first edge it lies on within the 0.1 m tolerance of isPointOnSegment.
        for (int i = 0; i < corridor.size(); ++i) {
            ArrayList<com.amap.api.maps.model.LatLng> testIsOnSegment = new ArrayList<>();
            com.amap.api.maps.model.LatLng testP1 = corridor.get(i);
            com.amap.api.maps.model.LatLng testP2 = (i + 1 == corridor.size()) ? corridor.get(0) : corridor.get(i + 1);
            testIsOnSegment.add(testP1);
            testIsOnSegment.add(testP2);
            if (isPointOnSegment(testIsOnSegment, pickup)) {
                Corridor.add(i + 1, pickup);
                reversed = false;
                break;
            }
        }
        // The dropoff search runs over the copy that already holds pickup, so when both lie on one
        // edge, dropoff lands on the correct side of pickup.
        int size = Corridor.size();
        for (int j = 0; j < size; ++j) {
            ArrayList<com.amap.api.maps.model.LatLng> testIsOnSegment = new ArrayList<>();
            com.amap.api.maps.model.LatLng testP1 = Corridor.get(j);
            com.amap.api.maps.model.LatLng testP2 = (j + 1 == size) ? Corridor.get(0) : Corridor.get(j + 1);
            testIsOnSegment.add(testP1);
            testIsOnSegment.add(testP2);
            if (isPointOnSegment(testIsOnSegment, dropoff)) {
                Corridor.add(j + 1, dropoff);
                dropoffMissing = false;
                break;
            }
        }
        int startIndex;
        ArrayList<com.amap.api.maps.model.LatLng> detour = new ArrayList<>();
        if (!reversed && !dropoffMissing) {
            // indexOf returns the first equal entry, so a pickup or dropoff equal to an existing
            // vertex resolves to that vertex's position.
            startIndex = Corridor.indexOf(pickup);
            int endIndex = Corridor.indexOf(dropoff);
            ArrayList<com.amap.api.maps.model.LatLng> forward = new ArrayList<>();
            ArrayList<com.amap.api.maps.model.LatLng> backward = new ArrayList<>();
            // forward walks the indices between the two points directly, and backward goes the
            // other way round the ring through the wrap at index 0. Example: in a ring of six with
            // pickup at 1 and dropoff at 4, forward is 1,2,3,4 and backward is 1,0,5,4; with
            // pickup at 4 and dropoff at 1, forward is 4,3,2,1 and backward is 4,5,0,1.
            if (startIndex < endIndex) {
                for (int i = startIndex; i <= endIndex; ++i) {
                    forward.add(Corridor.get(i));
                }
                for (int i = startIndex; i >= 0; --i) {
                    backward.add(Corridor.get(i));
                }
                for (int i = Corridor.size() - 1; i >= endIndex; --i) {
                    backward.add(Corridor.get(i));
                }
            } else {
                for (int i = startIndex; i >= endIndex; --i) {
                    forward.add(Corridor.get(i));
                }
                for (int i = startIndex; i < Corridor.size(); ++i) {
                    backward.add(Corridor.get(i));
                }
                for (int i = 0; i <= endIndex; ++i) {
                    backward.add(Corridor.get(i));
                }
            }
            // Both walks are summed from AMap line distances; on a tie the backward walk is
            // returned.
            forwardDistance = 0;
            for (int i = 0; i < forward.size() - 1; ++i) {
                forwardDistance += AMapUtils.calculateLineDistance(forward.get(i), forward.get(i + 1));
            }
            for (int i = 0; i < backward.size() - 1; ++i) {
                reverseDistance += AMapUtils.calculateLineDistance(backward.get(i), backward.get(i + 1));
            }
            if (forwardDistance < reverseDistance) {
                detour = forward;
            } else {
                detour = backward;
            }
        }
        return detour;
    }

    // 根据与pickup的距离点进行排序的方法
    private static ArrayList<com.amap.api.maps.model.LatLng> sortByDistance(com.amap.api.maps.model.LatLng pickup, ArrayList<com.amap.api.maps.model.LatLng> pickupOrDropoff) {
        // Orders points by increasing straight-line distance from pickup. The distances are
        // sorted, then for each sorted value every point within 0.01 m of it is appended, so
        // points at equal distance appear more than once: two points both 5 m away are each added
        // twice. Example: distances 5, 2, 9 give the order of indices 1, 0, 2.
        double[] distanceVec = new double[pickupOrDropoff.size()];
        ArrayList<com.amap.api.maps.model.LatLng> Vect = new ArrayList<>();
        for (int g = 0; g < pickupOrDropoff.size(); ++g) {
            distanceVec[g] = AMapUtils.calculateLineDistance(pickup, pickupOrDropoff.get(g));
        }
        Arrays.sort(distanceVec);
        for (double v : distanceVec) {
            for (int j = 0; j < distanceVec.length; ++j) {
                double f = Math.abs(v - AMapUtils.calculateLineDistance(pickup, pickupOrDropoff.get(j)));
                if (f < 0.01) {
                    Vect.add(pickupOrDropoff.get(j));
                }
            }
        }
        return Vect;
    }

    // 获取偏移后的多边形
    public static ArrayList<com.amap.api.maps.model.LatLng> offsetPolygon(ArrayList<com.amap.api.maps.model.LatLng> polygon, double offset) {
        // Moves each vertex so that every edge shifts by the same perpendicular distance, working
        // in local meters around vertex 0.
        localPoints.clear();
        edgeVectors.clear();
        unitEdges.clear();
        offsetPoints.clear();
        offsetLatLngs.clear();
        for (int i = 0; i < polygon.size(); i++) {
            double lat = (MapPolygonUtil.toLocalMeters(polygon.get(i), polygon.get(0)).getX());
            double lng = (MapPolygonUtil.toLocalMeters(polygon.get(i), polygon.get(0)).getY());
            Coord2D latLong = new Coord2D(lat, lng);
            localPoints.add(latLong);
        }
        // Edge i runs from vertex i to the next vertex, and the last edge closes back to vertex 0.
        for (int i = 0; i < localPoints.size(); i++) {
            Coord2D edgeVector;
            if (i == localPoints.size() - 1) {
                edgeVector = subtractVector(localPoints.get(0), localPoints.get(i));
            } else {
                edgeVector = subtractVector(localPoints.get(i + 1), localPoints.get(i));
            }
            edgeVectors.add(edgeVector);
        }
        for (int i = 0; i < edgeVectors.size(); i++) {
            // Normalising divides by the edge length, so a zero-length edge from a repeated vertex
            // makes its unit vector NaN, which carries through to the vertices at both of its
            // ends.
            Coord2D unitEdge1 = scaleVector(edgeVectors.get(i), (1 / Math.sqrt(dotProduct(edgeVectors.get(i), edgeVectors.get(i)))));

            unitEdges.add(unitEdge1);
        }

        // For vertex i, the previous unit edge u1 and the next unit edge u2 give the move (u2 -
        // u1) * offset / cross(u1, u2). Example: at a right-angle corner with u1 = (-1,0) and u2 =
        // (0,1), cross is -1 and u2 - u1 = (1,1), so offset -10 moves the vertex by (10,10), about
        // 14.14 m along the bisector, which puts it 10 m from both old edge lines. Which sign
        // moves outward depends on the vertex order.
        for (int i = 0; i <= localPoints.size() - 1; i++) {
            int tempI;
            if (i == 0) {
                tempI = localPoints.size() - 1;
            } else {
                tempI = i - 1;
            }
            // When the two edges run straight on, the cross product is zero and the difference
            // vector is zero too, so the product is NaN and the vertex is dropped below.
            double distanceD = offset / crossProduct(unitEdges.get(tempI), unitEdges.get(i));
            Coord2D offsetK = subtractVector(unitEdges.get(i), unitEdges.get(tempI));
            Coord2D destinationPoint = addVector(localPoints.get(i), scaleVector(offsetK, distanceD));
            offsetPoints.add(destinationPoint);
        }
        for (int h = 0; h < offsetPoints.size(); h++) {
            // Points are converted back with vertex 0 as reference, and NaN results are skipped,
            // so the returned list can be shorter than the input and then no longer lines up with
            // it index by index.
            com.amap.api.maps.model.LatLng resultPoint = toLatLng(offsetPoints.get(h), polygon.get(0));
            if (!Double.isNaN(resultPoint.latitude) && !Double.isNaN(resultPoint.longitude)) {
                offsetLatLngs.add(resultPoint);
            }
        }
        return offsetLatLngs;
    }

    // 平移多边形
    public static ArrayList<com.amap.api.maps.model.LatLng> shiftPolygonSide(ArrayList<com.amap.api.maps.model.LatLng> latLngList, int direction) {
        // Needs at least two vertices, because vertices 0 and 1 set both the origin and the scale
        // passed to getSpareLatLngs; asdLong0 is always (0,0) since vertex 0 is measured from
        // itself.
        spareLatLngs.clear();
        com.amap.api.maps.model.LatLng s1 = latLngList.get(0);
        Coord2D asdLong = toLocalMeters(latLngList.get(1), s1);
        Coord2D asdLong0 = toLocalMeters(s1, s1);
        float mapJuli = AMapUtils.calculateLineDistance(s1, latLngList.get(1)); //计算长度
        return getSpareLatLngs(latLngList, direction, asdLong, asdLong0, mapJuli, s1);
    }

    // 平移多边形各顶点
    private static ArrayList<com.amap.api.maps.model.LatLng> getSpareLatLngs(ArrayList<com.amap.api.maps.model.LatLng> latLngList, int direction, Coord2D asdLong, Coord2D asdLong0, float mapJuli, com.amap.api.maps.model.LatLng s1) {
        // KMeter is the planar length of edge 0 and mapJuli its AMap line distance, so the shift
        // is 0.5 m times their ratio in the local frame. Example: a planar length of 100.2 m
        // against an AMap distance of 100 m gives a shift of 0.501. If vertices 0 and 1 coincide
        // the ratio is 0/0 and every point becomes NaN.
        double KMeter = Math.abs(Math.sqrt((asdLong0.getX() - asdLong.getX()) * (asdLong0.getX() - asdLong.getX()) + (asdLong0.getY() - asdLong.getY()) * (asdLong0.getY() - asdLong.getY())));
        double ShiftPolygonOffset = KMeter / mapJuli * 0.5;
        for (int i = 0; i < latLngList.size(); i++) {
            Coord2D LatLong = toLocalMeters(latLngList.get(i), s1);
            Log.d("fuck", "年前=" + LatLong.toString());
            double LatLongX = LatLong.getX(); // 纬度差换算成距离差，单位为 米
            double LatLongY = LatLong.getY(); // 经度差换算成距离差

            double temX;
            double temY;

            // direction 0 moves east (+Y), 1 west, 2 south (-X) and any other value north; every
            // vertex moves by the same amount, so the shape stays the same.
            if (direction == 0) {
                //纬度不变，经度增加
                temY = ShiftPolygonOffset + LatLongY;
                temX = LatLongX;

            } else if (direction == 1) {
                //纬度不变，经度减小
                temY = LatLongY - ShiftPolygonOffset;
                temX = LatLongX;

            } else if (direction == 2) {
                //纬度减小，经度不变
                temY = LatLongY;
                temX = LatLongX - ShiftPolygonOffset;

            } else {//纬度增加，经度不变
                temY = LatLongY;
                temX = LatLongX + ShiftPolygonOffset;
            }
            Coord2D LatLong1 = new Coord2D(temX, temY);//移动后的直角坐标
            Log.d("fuck", "年后=" + LatLong1.toString());
            com.amap.api.maps.model.LatLng shiftPolygon1 = toLatLng(LatLong1, s1);
            spareLatLngs.add(shiftPolygon1);
        }
        return spareLatLngs;
    }

    // 规划扫迹线
    public static ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> planSweepPaths(ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> paths, ArrayList<com.amap.api.maps.model.LatLng> points, double distance, double angle, AMap aMapView, Context context, int edgesCount) {
        // Angles above 180 are folded back, for example 270 to 90, and the flag then reverses the
        // order of the finished segments instead.
        boolean reverseEnabled = false;
        if (angle > 180) {
            reverseEnabled = true;
            angle = 360 - angle;
        }
        com.amap.api.maps.model.LatLng piovt;
        //依据经纬度范围生成矩形
        ArrayList<com.amap.api.maps.model.LatLng> Rectangular;
        ArrayList<com.amap.api.maps.model.LatLng> tempRectangular = new ArrayList<com.amap.api.maps.model.LatLng>();
        ArrayList<ArrayList<Coord2D>> paralLine = new ArrayList<>();
        ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> paralLatLngLines = new ArrayList<>();
        ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> interseLatLngList = new ArrayList<>();
        // The center of the polygon's latitude/longitude box is the pivot for rotating its
        // corners.
        Rectangular = boundingCorners(points);//计算四角坐标
        piovt = centerPoint(Rectangular);

        //旋转矩形，生成新的矩形
        tempRectangular.add(rotatePoint(Rectangular.get(0), piovt, angle));
        tempRectangular.add(rotatePoint(Rectangular.get(1), piovt, angle));
        tempRectangular.add(rotatePoint(Rectangular.get(2), piovt, angle));
        tempRectangular.add(rotatePoint(Rectangular.get(3), piovt, angle));
        Rectangular = boundingCorners(tempRectangular);//依据旋转后的坐标点，计算新的正坐标矩形
        //Rectangular：依据多边形坐标生成的旋转后的、正位矩形。旋转后，其中的角度信息不再使用，只使用其顶点坐标。
        piovt = centerPoint(Rectangular);
        //生成扫描线
        com.amap.api.maps.model.LatLng E0 = Rectangular.get(2);//旋转后矩形 西北角
        com.amap.api.maps.model.LatLng E1 = Rectangular.get(0);//旋转后矩形 东南角
        com.amap.api.maps.model.LatLng E2 = piovt;//中位点

        // All three reference points are measured in meters from the polygon's first vertex, which
        // is also the reference used to convert the lines back.
        Coord2D asdLong = toLocalMeters(E0, points.get(0));
        Coord2D asdLong1 = toLocalMeters(E1, points.get(0));
        Coord2D asdLong2 = toLocalMeters(E2, points.get(0));
        // The spacing is distance scaled by the ratio of the planar length from the SE corner to
        // the center over its AMap line distance, the same correction shiftPolygonSide uses.
        // distance must be positive: with zero or a negative value the loop below does not end.
        float downJuLi1 = AMapUtils.calculateLineDistance(E1, piovt);

        double KMeter = Math.abs(Math.sqrt((asdLong1.getX() - asdLong2.getX()) * (asdLong1.getX() - asdLong2.getX()) + (asdLong1.getY() - asdLong2.getY()) * (asdLong1.getY() - asdLong2.getY())));
        double Rectangle = KMeter / downJuLi1 * distance;

        // Lines start 20 m east of the box's east edge and stop once past 20 m west of its west
        // edge, stepping west by the spacing. Each runs north-south from 10 m south of the box to
        // 10 m north of it before being rotated about the center. Example: east edge Y = 100, west
        // edge Y = 0 and spacing 10 give lines at Y = 120, 110, ..., -10, fourteen in all.
        double originPoint = asdLong1.getY() + 20.0;//东南角点起
        double originPoint1 = asdLong.getY() - 20.0;//西北角点止

        //生成平移线
        for (double i = originPoint; i > originPoint1; i -= Rectangle) {

            double v4 = asdLong1.getX();
            double v = asdLong.getX();
            ArrayList<Coord2D> leftLatLongList = new ArrayList<>();
            leftLatLongList.clear();
            Coord2D rot = rotateVector(new Coord2D(v4 - 10.0, i), asdLong2, angle);//起点
            Coord2D rot1 = rotateVector(new Coord2D(v + 10.0, i), asdLong2, angle);//终点
            leftLatLongList.add(rot);
            leftLatLongList.add(rot1);
            paralLine.add(leftLatLongList);
        }
        //平移线，将直角坐标转换为经纬度
        paralLatLngLines.clear();
        for (ArrayList<Coord2D> temp : paralLine) {
            ArrayList<com.amap.api.maps.model.LatLng> leftLatLongList = new ArrayList<com.amap.api.maps.model.LatLng>();
            for (Coord2D value : temp) {
                com.amap.api.maps.model.LatLng rightPoint = toLatLng(value, points.get(0));
                leftLatLongList.add(rightPoint);
            }
            paralLatLngLines.add(leftLatLongList);
        }

        // Every line contributes its start then its end, so line n sits at indices 2n and 2n+1.
        flatPathLatLngs.clear();
        for (int n = 0; n < paralLatLngLines.size(); n++) {
            for (int m = 0; m < paralLatLngLines.get(n).size(); m++) {
                flatPathLatLngs.add(paralLatLngLines.get(n).get(m));
            }
        }
        pathLatLngs.clear();
        // From the second line on, the distance from the first line's start to the nearest point
        // of each line is computed and logged as a change from lastDistance.
        for (int h = 2; h < flatPathLatLngs.size(); h = h + 2) {
            pathLatLngs.clear();
            pathLatLngs.add(flatPathLatLngs.get(h));
            pathLatLngs.add(flatPathLatLngs.get(h + 1));
            com.amap.api.maps.model.LatLng nearestPoint = SpatialRelationUtil.calShortestDistancePoint(pathLatLngs, flatPathLatLngs.get(0)).second;
            float eeear = AMapUtils.calculateLineDistance(flatPathLatLngs.get(0), nearestPoint);
            Log.d("eee", "dis=" + (eeear - lastDistance));
            lastDistance = eeear;
        }

        /*
         * 对每条平移线求与多边形各边的交点；
         * 若只有一个交点且该交点在平移线上，则将平移线两端延长后重新求交点；
         * 交点多于一个时按纬度由北至南排列
         */

        ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> interseSortList = splitSweepSegments(paralLatLngLines, points, interseLatLngList, aMapView, context, edgesCount);


        ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> interseSortListSimplify = new ArrayList<ArrayList<com.amap.api.maps.model.LatLng>>();//多边形切分点
        // Each crossing list is cut to its first two points, with the larger longitude first, so a
        // line that crosses a concave polygon four times keeps only two of those points.
        normalizeSegments(interseSortList, interseSortListSimplify);//简化交点,输出 interseSortListSimplify
        if (reverseEnabled) {
            Collections.reverse(interseSortListSimplify);
        }
        // If no line crosses the polygon, paths is returned untouched and still holds whatever the
        // caller passed in.
        if (interseSortListSimplify.size() != 0) {

            //把与第几号顶点较近的线段走线放到最前
            if (AppConfig.startNearVertex) {
                com.amap.api.maps.model.LatLng plan1;
                if (edgesCount == points.size()) {
                    plan1 = points.get(points.size() - 1);
                } else {
                    plan1 = points.get(edgesCount);
                }
                ArrayList<com.amap.api.maps.model.LatLng> line1 = interseSortListSimplify.get(0);
                ArrayList<com.amap.api.maps.model.LatLng> line2 = interseSortListSimplify.get(interseSortListSimplify.size() - 1);

                com.amap.api.maps.model.LatLng point1 = line1.get(0);
                com.amap.api.maps.model.LatLng point2 = line1.get(1);
                com.amap.api.maps.model.LatLng point3 = line2.get(0);
                com.amap.api.maps.model.LatLng point4 = line2.get(1);

                float dis1 = AMapUtils.calculateLineDistance(point1, plan1); //计算长度 line1 0
                float dis2 = AMapUtils.calculateLineDistance(point2, plan1); //计算长度 line1 1
                float dis3 = AMapUtils.calculateLineDistance(point3, plan1); //计算长度 line2 0
                float dis4 = AMapUtils.calculateLineDistance(point4, plan1); //计算长度 line2 1

                float[] distances = {dis1, dis2, dis3, dis4};

                Arrays.sort(distances);
                // The checks are separate ifs against the sorted minimum, so when two distances
                // tie for the minimum, more than one reversal is applied.
                if (distances[0] == dis3) {
                    Collections.reverse(interseSortListSimplify);
                    for (int i = 0; i < interseSortListSimplify.size(); i++) {
                        ArrayList<com.amap.api.maps.model.LatLng> temp = interseSortListSimplify.get(i);
                        Collections.reverse(temp);
                        interseSortListSimplify.set(i, temp);
                    }
                }
                if (distances[0] == dis1) {
                    for (int g = 0; g < interseSortListSimplify.size(); g++) {
                        ArrayList<com.amap.api.maps.model.LatLng> temp = interseSortListSimplify.get(g);
                        Collections.reverse(temp);
                        interseSortListSimplify.set(g, temp);
                    }
                }
                if (distances[0] == dis4) {
                    Collections.reverse(interseSortListSimplify);
                }
            }


            paths.clear();
            paths.addAll(interseSortListSimplify);
        }
        return paths;

    }

    // 计算偏移后的平行线
    public static ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> offsetPathLines(ArrayList<com.amap.api.maps.model.LatLng> latLngList, ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> paralLine, int direction) {
        // Shifts every point of every line by the same amount as shiftPolygonSide, with vertices 0
        // and 1 of latLngList setting the origin and the planar-to-AMap scale; direction uses the
        // same codes (0 east, 1 west, 2 south, otherwise north).
        offsetPaths.clear();
        com.amap.api.maps.model.LatLng s1 = latLngList.get(0);
        Coord2D asdLong = toLocalMeters(latLngList.get(1), s1);
        Coord2D asdLong0 = toLocalMeters(s1, s1);
        float mapJuli = AMapUtils.calculateLineDistance(s1, latLngList.get(1)); //计算长度
        double KMeter = Math.abs(Math.sqrt((asdLong0.getX() - asdLong.getX()) * (asdLong0.getX() - asdLong.getX()) + (asdLong0.getY() - asdLong.getY()) * (asdLong0.getY() - asdLong.getY())));
        double ShiftPolygonOffset = KMeter / mapJuli * 0.5;
        for (ArrayList<com.amap.api.maps.model.LatLng> paralLineLatLngList : paralLine) {//依次获取平移线
            // Each line gets a new list, so the caller's lines keep their positions.
            ArrayList<com.amap.api.maps.model.LatLng> shiftPolygonSide = new ArrayList<com.amap.api.maps.model.LatLng>();
            for (int i = 0; i < paralLineLatLngList.size(); i++) {
                com.amap.api.maps.model.LatLng paralLineLatLng = paralLineLatLngList.get(i);
                Coord2D LatLong = toLocalMeters(paralLineLatLng, s1);
                Log.d("fuck", "年前=" + LatLong.toString());
                double LatLongX = LatLong.getX(); // 纬度差换算成距离差，单位为 米
                double LatLongY =LatLong.getY(); // 经度差换算成距离差

                double temX;
                double temY;

                if (direction == 0) {
                    //纬度不变，经度增加
                    temY = ShiftPolygonOffset + LatLongY;
                    temX = LatLongX;

                } else if (direction == 1) {
                    //纬度不变，经度减小
                    temY = LatLongY - ShiftPolygonOffset;
                    temX = LatLongX;

                } else if (direction == 2) {
                    //纬度减小，经度不变
                    temY = LatLongY;
                    temX = LatLongX - ShiftPolygonOffset;

                } else {//纬度增加，经度不变
                    temY = LatLongY;
                    temX = LatLongX + ShiftPolygonOffset;
                }
                Coord2D LatLong1 = new Coord2D(temX, temY);//移动后的直角坐标
                Log.d("fuck", "年后=" + LatLong1.toString());
                com.amap.api.maps.model.LatLng paralLineLatLng1 = toLatLng(LatLong1, s1);//移动后的平移线坐标
                shiftPolygonSide.add(paralLineLatLng1);
            }
            offsetPaths.add(shiftPolygonSide);
        }
        return offsetPaths;
    }

    // 收集交点
    public static ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> collectIntersections(ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> interseLatLngList, ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> latLngList, ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> interseSortList, AMap aMapView) {
        // Each output list starts with the line's first two points, followed by its crossings with
        // every edge of every polygon in interseLatLngList, in polygon and edge order, skipping
        // points equal by LatLng.equals. Results are appended to interseSortList, which is not
        // cleared first.
        for (int readyPoint = 0; readyPoint < latLngList.size(); ++readyPoint) {
            ArrayList<com.amap.api.maps.model.LatLng> List = new ArrayList<com.amap.api.maps.model.LatLng>();
            List.add(latLngList.get(readyPoint).get(0));
            List.add(latLngList.get(readyPoint).get(1));
            for (int nextPoint = 0; nextPoint < interseLatLngList.size(); ++nextPoint) {
                com.amap.api.maps.model.LatLng interLatLng; //交点
                ArrayList<com.amap.api.maps.model.LatLng> thisPoint = latLngList.get(readyPoint); //平移线
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<com.amap.api.maps.model.LatLng>();
                // t wraps to 0 at the last vertex, so each polygon is treated as closed.
                for (int t = 0; t < interseLatLngList.get(nextPoint).size(); ++t) {
                    side.clear();
                    if (t == interseLatLngList.get(nextPoint).size() - 1) {
                        side.add(interseLatLngList.get(nextPoint).get(t));
                        side.add(interseLatLngList.get(nextPoint).get(0));
                    } else {
                        side.add(interseLatLngList.get(nextPoint).get(t));
                        side.add(interseLatLngList.get(nextPoint).get(t + 1));
                    }
                    // A parallel or non-crossing edge throws from findIntersection; the stack
                    // trace is printed and that edge adds nothing.
                    try {
                        interLatLng = MapPolygonUtil.findIntersection(thisPoint, side);
                        if (!List.contains(interLatLng)) {
                            List.add(interLatLng);
                        }
                    } catch (Exception interLatLngException) {
                        interLatLngException.printStackTrace();
                    }
                }
            }
            interseSortList.add(List);
        }
        return interseSortList;
    }

    // 分割仿扫描线条
    private static ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> splitSweepSegments(ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> paralLine,
                                                                                             ArrayList<com.amap.api.maps.model.LatLng> points,
                                                                                             ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> interseSortList,
                                                                                             AMap aMapView,
                                                                                             Context context, int edgesCount) {
        // segments is rebuilt on every call as the closed edge list of points, including the edge
        // from the last vertex back to the first.
        segments.clear();
        for (int sameIndex = 0; sameIndex < points.size(); ++sameIndex) {
            // sample the sides of the test-polygon
            ArrayList<com.amap.api.maps.model.LatLng> step4 = new ArrayList<com.amap.api.maps.model.LatLng>();
            if (sameIndex == points.size() - 1) {
                step4.add(points.get(sameIndex));
                step4.add(points.get(0));
            } else {
                step4.add(points.get(sameIndex));
                step4.add(points.get(sameIndex + 1));
            }
            segments.add(step4);
        }
        // find the intersection-points of the lines ans the edges of a polygon
        for (int paralLineIndex = 0; paralLineIndex < paralLine.size(); paralLineIndex++) {
            ArrayList<com.amap.api.maps.model.LatLng> interseLatLngListOnSegmentList = new ArrayList<com.amap.api.maps.model.LatLng>();
            // any arbitrary line
            ArrayList<com.amap.api.maps.model.LatLng> paralLineSegment = paralLine.get(paralLineIndex);

            // check if each arbitrary line and all polygon sides intersect
            for (int i = 0; i < segments.size(); ++i) {
                try { // calculate intersection point if there is one
                    com.amap.api.maps.model.LatLng interLatLng = MapPolygonUtil.findIntersection(paralLineSegment, segments.get(i));
                    if (!interseLatLngListOnSegmentList.contains(interLatLng)) {
                        interseLatLngListOnSegmentList.add(interLatLng);
                    }
                } catch (Exception interLatLngException) {
                    interLatLngException.printStackTrace(); // no intersection points were found (ex. parallel lines or intersections outside our range
                }
            }
            // 处理取得的交点
            if (interseLatLngListOnSegmentList.size() == 1 && isPointOnSegment(paralLine.get(paralLineIndex), interseLatLngListOnSegmentList.get(0))) {//有且仅有一个交点，且该交点在平移线上
                interseLatLngListOnSegmentList.clear(); //此时清空列表中交点

                //将线段起点向南、终点向北延长
                com.amap.api.maps.model.LatLng extendPoint1 = new com.amap.api.maps.model.LatLng(paralLineSegment.get(0).latitude - 0.0001, paralLineSegment.get(0).longitude);
                com.amap.api.maps.model.LatLng extendPoint0 = new com.amap.api.maps.model.LatLng(paralLineSegment.get(1).latitude + 0.0001, paralLineSegment.get(1).longitude);
                paralLineSegment.set(0, extendPoint1);
                paralLineSegment.set(1, extendPoint0); //修改线段延长后的线段经纬度
                //重新计算是否存在交点

                for (int i = 0; i < segments.size(); ++i) {
                    try { // calculate intersection point if there is one
                        com.amap.api.maps.model.LatLng interLatLng = MapPolygonUtil.findIntersection(paralLineSegment, segments.get(i));
                        if (!interseLatLngListOnSegmentList.contains(interLatLng)) {
                            interseLatLngListOnSegmentList.add(interLatLng);
                        }
                    } catch (Exception interLatLngException) {
                        interLatLngException.printStackTrace(); // no intersection points were found (ex. parallel lines or intersections outside our range
                    }
                }
            }
            // Sort the intersection points of each lines and save them in interseSortList
            if (interseLatLngListOnSegmentList.size() > 1) {
                if (interseLatLngListOnSegmentList.get(0).latitude < interseLatLngListOnSegmentList.get(1).latitude) {
                    Collections.reverse(interseLatLngListOnSegmentList);
                }
                interseSortList.add(interseLatLngListOnSegmentList);
            }

        }
        return interseSortList;
    }

    // 转化经纬度为米
    public static Coord2D toLocalMeters(com.amap.api.maps.model.LatLng point, com.amap.api.maps.model.LatLng referencePoint) {
        // X is meters north and Y meters east of referencePoint, with one scale for latitude and a
        // longitude scale taken at the reference latitude. Example: reference (30, 120) and point
        // (30.001, 120.001) give X = 111.32 m and Y = 111319.5 x cos 30° x 0.001, about 96.4 m.
        double x = 111319.5 * (point.latitude - referencePoint.latitude);
        double latRad = referencePoint.latitude * (Math.PI / 180.0);
        double metersPerDegreeLongitude = 111319.5 * Math.cos(latRad);
        double y = metersPerDegreeLongitude * (point.longitude - referencePoint.longitude);
        return new Coord2D(x, y);
    }


    private static Coord2D scaleVector(Coord2D vector, double scalar) {
        return new Coord2D(vector.getX() * scalar, vector.getY() * scalar);
    }

    private static Coord2D addVector(Coord2D a, Coord2D b) {
        return new Coord2D(a.getX() + b.getX(), a.getY() + b.getY());
    }

    // 绕中心点旋转向量
    private static Coord2D rotateVector(Coord2D p, Coord2D center, double angleDegrees) {
        // Rotates counterclockwise in the (X, Y) plane about center; since X points north and Y
        // east, a positive angle turns north toward east. Example: angle 90 takes (1, 0) relative
        // to center to (0, 1).
        double angleRadians = angleDegrees * (Math.PI / 180.0); // 将角度转换为弧度
        double x = (p.getX() - center.getX()) * Math.cos(angleRadians) - (p.getY() - center.getY()) * Math.sin(angleRadians) + center.getX();
        double y = (p.getX() - center.getX()) * Math.sin(angleRadians) + (p.getY() - center.getY()) * Math.cos(angleRadians) + center.getY();
        return new Coord2D(x, y);
    }

    // 在osmdroid地图上添加折线
    public static org.osmdroid.views.overlay.Polyline addOsmPolyline(MapView mapView, ArrayList<com.amap.api.maps.model.LatLng> vertices) {
        // The overlay is added blue at width 7 and tracked in osmPolylines; unlike drawGuideLine,
        // this method does not invalidate the view.
        osmPathPoints.clear();
        for (com.amap.api.maps.model.LatLng vertex : vertices) {
            osmPathPoints.add(new GeoPoint(vertex.latitude, vertex.longitude));
        }
        org.osmdroid.views.overlay.Polyline polyline = new org.osmdroid.views.overlay.Polyline();
        polyline.setColor(Color.BLUE);
        polyline.setWidth(7F);
        polyline.setPoints(osmPathPoints);
        mapView.getOverlays().add(polyline);
        osmPolylines.add(polyline);
        return polyline;
    }

    // 清除高德地图上的多边形和折线
    public static void clearShapes() {
        // Removes only the overlays tracked in polygons, polylines and extraPolylines; markers,
        // labels and no-fly shapes have their own clear methods.
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Polyline polyline : extraPolylines) {
            polyline.remove();
        }
        polygons.clear();
        polylines.clear();
        extraPolylines.clear();
    }

    // 绘制面积及各边长度标签
    public static void drawAreaLabels(AMap aMap, Context context, ArrayList<com.amap.api.maps.model.LatLng> points, double area) {
        // Old labels are taken off the map before new ones are added; only clearMarkers empties
        // the labels list.
        for (Text text : labels) {
            text.remove();
        }
        // The unit text comes from the acre resource and is compared with the literals "亩" and
        // "hectare"; for any other value areaText stays null. The area is divided by 666.0 for the
        // first and again by 15.0 for the second.
        String unit = context.getString(R.string.acre);
        // The area label sits at the center of the polygon's latitude/longitude box.
        com.amap.api.maps.model.LatLng center = centerPoint(boundingCorners(points));
        String areaText = null;
        if (unit.equals("亩")) {
            areaText = "面积:" + String.format(Locale.getDefault(), "%.1f", area / 666.0) + unit;
        } else if (unit.equals("hectare")) {
            areaText = "S:" + String.format(Locale.getDefault(), "%.1f", area / 666.0 / 15.0) + unit;
        }
        Text areaLabel = aMap.addText(new TextOptions().text(areaText).backgroundColor(Color.parseColor("#F39800")).fontSize(26)
                .fontColor(Color.parseColor("#FFFFFF")).position(center));
        labels.add(areaLabel);
        // One label per edge, including the closing edge; lengths use String.format without a
        // Locale, so the decimal separator follows the default locale.
        for (int i = 0; i < points.size(); i++) {
            com.amap.api.maps.model.LatLng start;
            com.amap.api.maps.model.LatLng end;
            if (i == points.size() - 1) {
                start = points.get(i);
                end = points.get(0);
            } else {
                start = points.get(i);
                end = points.get(i + 1);
            }
            String lengthText = String.format("%.1fm", AMapUtils.calculateLineDistance(start, end));
            // Example: an edge from latitude 0 to 4 has its midpoint at 2 and its label at 3.
            double midLat = (start.latitude + end.latitude) / 2.0;
            double midLng = (start.longitude + end.longitude) / 2.0;
            com.amap.api.maps.model.LatLng midPoint = new com.amap.api.maps.model.LatLng(midLat, midLng);
            // 标签放在边的四分之三处
            double labelLat = (midPoint.latitude + end.latitude) / 2.0;
            double labelLng = (end.longitude + midPoint.longitude) / 2.0;
            com.amap.api.maps.model.LatLng labelPoint = new com.amap.api.maps.model.LatLng(labelLat, labelLng);
            Text lengthLabel = aMap.addText(new TextOptions().text(lengthText).backgroundColor(Color.parseColor("#F39800"))
                    .fontSize(26).fontColor(Color.parseColor("#FFFFFF")).position(labelPoint));
            labels.add(lengthLabel);
        }
    }

    private static void placeStartMarker(com.amap.api.maps.model.LatLng latLng, AMap aMap) {
        // Created on the first call and moved afterwards, so there is at most one start marker
        // until clearMarkers sets the field back to null.
        if (startMarker == null) {
            startMarker = addTrackedMarker(latLng, R.drawable.point_unfocus, aMap);
        } else {
            startMarker.setPosition(latLng);
        }
    }

    // 显示选中的顶点或中点，并隐藏与其重合的普通标记
    public static void showFocusMarker(com.amap.api.maps.model.LatLng latLng, AMap aMap, boolean isVertex) {
        // Markers are matched with LatLng.equals, so only a marker at exactly the same coordinates
        // is hidden; every other tracked marker is shown again, which undoes the previous focus.
        for (Marker marker : vertexMarkers) {
            if (marker.getPosition().equals(latLng)) {
                marker.setVisible(false);
                continue;
            }
            marker.setVisible(true);
        }
        // Vertex and midpoint focus use separate markers; each is created on first need and moved
        // afterwards, and the one not in use is hidden.
        if (isVertex) {
            if (focusVertexMarker == null) {
                focusVertexMarker = addVertexMarker(latLng, R.drawable.vertice_focus, aMap);
            } else {
                focusVertexMarker.setPosition(latLng);
                focusVertexMarker.setVisible(true);
            }
            if (focusPointMarker != null) {
                focusPointMarker.setVisible(false);
            }
        } else {
            if (focusPointMarker == null) {
                focusPointMarker = addVertexMarker(latLng, R.drawable.point_focus, aMap);
            } else {
                focusPointMarker.setPosition(latLng);
                focusPointMarker.setVisible(true);
            }
            if (focusVertexMarker != null) {
                focusVertexMarker.setVisible(false);
            }
        }
    }

    // 清除原有标记后重新绘制顶点
    public static void drawVertexMarkers(ArrayList<com.amap.api.maps.model.LatLng> points, AMap aMap) {
        // clearMarkers also removes focus markers, midpoint markers and labels, so those are gone
        // after this call until drawn again.
        clearMarkers();
        for (com.amap.api.maps.model.LatLng point : points) {
            addTrackedMarker(point, R.drawable.vertice_normal, aMap);
        }
    }

    // 清除osmdroid地图上的多边形和折线
    public static void clearOsmOverlays(MapView mapView) {
        // Removes the osmdroid polygons and polylines tracked by the add and draw helpers, then
        // invalidates so the map redraws without them; no-fly overlays stay.
        for (org.osmdroid.views.overlay.Polygon polygon : osmPolygons) {
            mapView.getOverlays().remove(polygon);
        }
        for (org.osmdroid.views.overlay.Polyline polyline : osmPolylines) {
            mapView.getOverlays().remove(polyline);
        }
        osmPolygons.clear();
        osmPolylines.clear();
        mapView.invalidate();
    }

    // 判断移动第index个顶点后，与其相邻的两条边是否与多边形其他边相交
    public static boolean hasEdgeCrossing(ArrayList<com.amap.api.maps.model.LatLng> polygon, int index, ArrayList<com.amap.api.maps.model.LatLng> movedPolygon) {
        // closedPolygon and closedMoved repeat vertex 0 at the end, so edge k runs from entry k to
        // entry k+1 and the closing edge is included. With fewer than four vertices the method
        // returns false at once.
        ArrayList<com.amap.api.maps.model.LatLng> closedPolygon = new ArrayList<>();
        closedPolygon.addAll(polygon);
        closedPolygon.add(polygon.get(0));
        ArrayList<com.amap.api.maps.model.LatLng> closedMoved = new ArrayList<>();
        closedMoved.addAll(movedPolygon);
        closedMoved.add(movedPolygon.get(0));
        if (closedPolygon.size() < 5) {
            return false;
        }
        // Only the two edges touching the moved vertex change. Each is built from movedPolygon and
        // tested against edges of the original polygon, and the index-specific loops skip the
        // edges that share a vertex with it. Example with five vertices and index 0: moved edge
        // 0-1 is tested against edges 2-3 and 3-4, and moved edge 0-4 against edges 1-2 and 2-3.
        if (index == 0) {
            ArrayList<com.amap.api.maps.model.LatLng> edge = new ArrayList<>();
            edge.add(closedMoved.get(index));
            edge.add(closedMoved.get(index + 1));
            for (int i = 2; i < closedPolygon.size() - 2; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(edge, side)) {
                    return true;
                }
            }
            ArrayList<com.amap.api.maps.model.LatLng> otherEdge = new ArrayList<>();
            otherEdge.add(closedMoved.get(index));
            otherEdge.add(closedMoved.get(closedPolygon.size() - 2));
            for (int i = 1; i < closedPolygon.size() - 3; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(otherEdge, side)) {
                    return true;
                }
            }
        } else if (index == polygon.size() - 1) {
            ArrayList<com.amap.api.maps.model.LatLng> edge = new ArrayList<>();
            edge.add(closedMoved.get(index - 1));
            edge.add(closedMoved.get(index));
            for (int i = 0; i < closedPolygon.size() - 4; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(edge, side)) {
                    return true;
                }
            }
            ArrayList<com.amap.api.maps.model.LatLng> otherEdge = new ArrayList<>();
            otherEdge.add(closedMoved.get(index));
            otherEdge.add(closedMoved.get(index + 1));
            for (int i = 1; i < closedPolygon.size() - 3; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(otherEdge, side)) {
                    return true;
                }
            }
        } else if (index == 1) {
            ArrayList<com.amap.api.maps.model.LatLng> edge = new ArrayList<>();
            edge.add(closedMoved.get(index - 1));
            edge.add(closedMoved.get(index));
            for (int i = 2; i < closedMoved.size() - 2; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(edge, side)) {
                    return true;
                }
            }
            ArrayList<com.amap.api.maps.model.LatLng> otherEdge = new ArrayList<>();
            otherEdge.add(closedMoved.get(index));
            otherEdge.add(closedMoved.get(index + 1));
            for (int i = 3; i < closedPolygon.size() - 1; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(otherEdge, side)) {
                    return true;
                }
            }
        } else if (index == 2) {
            ArrayList<com.amap.api.maps.model.LatLng> edge = new ArrayList<>();
            edge.add(closedMoved.get(index - 1));
            edge.add(closedMoved.get(index));
            for (int i = 3; i < closedMoved.size() - 1; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(edge, side)) {
                    return true;
                }
            }
            ArrayList<com.amap.api.maps.model.LatLng> otherEdge = new ArrayList<>();
            otherEdge.add(closedMoved.get(index));
            otherEdge.add(closedMoved.get(index + 1));
            // The index wraps with modulo so the last test uses edge 0-1: with four vertices, i =
            // 4 gives 4 % 4 = 0.
            for (int i = 4; i <= closedPolygon.size() - 1; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i % (closedPolygon.size() - 1)));
                side.add(closedPolygon.get(i % (closedPolygon.size() - 1) + 1));
                if (segmentsIntersect(otherEdge, side)) {
                    return true;
                }
            }
        } else {
            ArrayList<com.amap.api.maps.model.LatLng> edge = new ArrayList<>();
            edge.add(closedMoved.get(index - 1));
            edge.add(closedMoved.get(index));
            for (int i = 0; i < index - 2; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(edge, side)) {
                    return true;
                }
            }
            for (int i = index + 1; i < closedPolygon.size() - 1; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(edge, side)) {
                    return true;
                }
            }
            ArrayList<com.amap.api.maps.model.LatLng> otherEdge = new ArrayList<>();
            otherEdge.add(closedMoved.get(index));
            otherEdge.add(closedMoved.get(index + 1));
            for (int i = 0; i < index - 1; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i));
                side.add(closedPolygon.get(i + 1));
                if (segmentsIntersect(otherEdge, side)) {
                    return true;
                }
            }
            // This loop reads edge i+1 to i+2, so it starts at the edge after the one leaving
            // vertex index+1.
            for (int i = index + 1; i < closedPolygon.size() - 2; i++) {
                ArrayList<com.amap.api.maps.model.LatLng> side = new ArrayList<>();
                side.add(closedPolygon.get(i + 1));
                side.add(closedPolygon.get(i + 2));
                if (segmentsIntersect(otherEdge, side)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 判断点是否在线段上（误差0.1米）
    private static boolean isPointOnSegment(ArrayList<com.amap.api.maps.model.LatLng> segment, com.amap.api.maps.model.LatLng point) {
        // Uses the triangle inequality: the point counts as on the segment when its distances to
        // the two ends add up to the segment length within 0.1 m. Example: for a 100 m segment, a
        // point 0.05 m off the midpoint gives a sum of about 100.00005 m and passes, while one 3 m
        // off gives about 100.18 m and fails.
        double toStart = AMapUtils.calculateLineDistance(segment.get(0), point);
        double toEnd = AMapUtils.calculateLineDistance(segment.get(1), point);
        double length = AMapUtils.calculateLineDistance(segment.get(0), segment.get(1));
        return length - toStart - toEnd > -0.1 && length - toStart - toEnd < 0.1;
    }

    // 以矩形中心为原点，沿中心到两个顶点的方向外扩，得到四个新顶点
    public static Point[] expandRectVertices(Point[] vertices, RotatedRect rect, double margin) {
        // Only vertices 0 and 1 are read. Each is pushed along its own direction from the center
        // out to radius, the half-diagonal of the rectangle grown by margin on every side, and
        // corners 2 and 3 are their mirror images through the center. The directions come from the
        // input vertices, so the shape keeps its proportions: width 4, height 2 and margin 1 give
        // radius √13, about 3.606, moving a corner from 2.236 to 3.606 from the center. A vertex
        // at the center gives non-finite results.
        Point[] expanded = new Point[4];
        Point center = rect.center;
        double centerX = center.x;
        double centerY = center.y;
        double x0 = vertices[0].x;
        double y0 = vertices[0].y;
        double x1 = vertices[1].x;
        double y1 = vertices[1].y;
        double radius = Math.sqrt((rect.size.width / 2.0 + margin) * (rect.size.width / 2.0 + margin) + (rect.size.height / 2.0 + margin) * (rect.size.height / 2.0 + margin));
        double length0 = Math.sqrt((x0 - centerX) * (x0 - centerX) + (y0 - centerY) * (y0 - centerY));
        double length1 = Math.sqrt((x1 - centerX) * (x1 - centerX) + (y1 - centerY) * (y1 - centerY));
        double p0x = (x0 - centerX) * radius / length0 + centerX;
        double p0y = (y0 - centerY) * radius / length0 + centerY;
        double p2x = centerX - (x0 - centerX) * radius / length0;
        double p2y = centerY - (y0 - centerY) * radius / length0;
        double p1x = (x1 - centerX) * radius / length1 + centerX;
        double p1y = (y1 - centerY) * radius / length1 + centerY;
        double p3x = centerX - (x1 - centerX) * radius / length1;
        double p3y = centerY - radius * (y1 - centerY) / length1;
        expanded[0] = new Point(p0x, p0y);
        expanded[1] = new Point(p1x, p1y);
        expanded[2] = new Point(p2x, p2y);
        expanded[3] = new Point(p3x, p3y);
        return expanded;
    }

    // 添加标记并记录到顶点标记列表
    private static Marker addTrackedMarker(com.amap.api.maps.model.LatLng latLng, int iconRes, AMap aMap) {
        // Centered flat icon; the marker joins vertexMarkers so showFocusMarker can toggle it and
        // clearMarkers can remove it.
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).setFlat(true).icon(BitmapDescriptorFactory.fromResource(iconRes));
        Marker marker = aMap.addMarker(markerOptions);
        vertexMarkers.add(marker);
        return marker;
    }

    // 添加与前一个顶点之间的中点并返回
    public static Marker addPreviousMidpointMarker(ArrayList<com.amap.api.maps.model.LatLng> points, int i, AMap aMap) {
        com.amap.api.maps.model.LatLng previousPoint;
        com.amap.api.maps.model.LatLng point;
        // Counterpart of addMidpointMarker: index 0 uses the closing edge from the last point, any
        // other index the edge from i-1 to i, and the single startMarker is moved to the averaged
        // position.
        if (i == 0) {
            previousPoint = points.get(points.size() - 1);
            point = points.get(0);
        } else {
            previousPoint = points.get(i - 1);
            point = points.get(i);
        }
        double midLat = (previousPoint.latitude + point.latitude) / 2.0;
        double midLng = (point.longitude + previousPoint.longitude) / 2.0;
        placeStartMarker(new com.amap.api.maps.model.LatLng(midLat, midLng), aMap);
        return startMarker;
    }

    public static Polygon addPolygon(AMap aMap, ArrayList<com.amap.api.maps.model.LatLng> points) {
        // Green outline with the given fill color int, tracked in polygons for clearShapes.
        Polygon polygon = aMap.addPolygon(new PolygonOptions().addAll(points).strokeColor(Color.GREEN).strokeWidth(2.0F)
                .fillColor(2013265664));
        polygons.add(polygon);
        return polygon;
    }

    // 计算经纬度范围的四个角点
    private static ArrayList<com.amap.api.maps.model.LatLng> boundingCorners(ArrayList<com.amap.api.maps.model.LatLng> points) {
        // Corners come out as (minLat, maxLng), (maxLat, maxLng), (maxLat, minLng), (minLat,
        // minLng); centerPoint and planSweepPaths depend on that order. An empty list makes
        // Collections.min throw NoSuchElementException.
        ArrayList<Double> latitudes = new ArrayList<>();
        ArrayList<Double> longitudes = new ArrayList<>();
        ArrayList<com.amap.api.maps.model.LatLng> corners = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            latitudes.add(points.get(i).latitude);
            longitudes.add(points.get(i).longitude);
        }
        corners.add(new com.amap.api.maps.model.LatLng(Collections.min(latitudes), Collections.max(longitudes)));
        corners.add(new com.amap.api.maps.model.LatLng(Collections.max(latitudes), Collections.max(longitudes)));
        corners.add(new com.amap.api.maps.model.LatLng(Collections.max(latitudes), Collections.min(longitudes)));
        corners.add(new com.amap.api.maps.model.LatLng(Collections.min(latitudes), Collections.min(longitudes)));
        return corners;
    }

    // 按奇偶交替方向把扫描线段连成航线，必要时沿多边形边绕行
    public static ArrayList<com.amap.api.maps.model.LatLng> buildSweepRoute(ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> polygonList,
            ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> lines, ArrayList<com.amap.api.maps.model.LatLng> route,
            AMap aMap) {
        // Even-index lines are entered at point 1 and left at point 0, odd-index lines the other
        // way round, so successive lines alternate direction. A list with more than three points
        // is taken as two endpoints plus crossings: its points are ordered by distance from the
        // entry point, and each following pair (positions 1-2, 3-4, ...) is joined by the shorter
        // way along any polygon in polygonList whose edges hold both; the other polygons add
        // nothing. Points are appended to route, which is not cleared.
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).size() > 3) {
                if ((i & 1) == 0) {
                    route.add(lines.get(i).get(1));
                    // Example: endpoints A (point 0) and B (point 1) with crossings c1 and c2, A
                    // being farthest from B, sort as B, c1, c2, A, so an even line adds B, the
                    // detour from c1 to c2, then A.
                    ArrayList<com.amap.api.maps.model.LatLng> sorted = sortByDistance(lines.get(i).get(1), lines.get(i));
                    for (int j = 1; j < sorted.size() - 2; j += 2) {
                        for (int k = 0; k < polygonList.size(); k++) {
                            for (com.amap.api.maps.model.LatLng point : shortestDetour(sorted.get(j), sorted.get(j + 1), polygonList.get(k))) {
                                route.add(point);
                            }
                        }
                    }
                    route.add(lines.get(i).get(0));
                    Log.d("tyui", "偶数==" + route.size());
                } else {
                    route.add(lines.get(i).get(0));
                    ArrayList<com.amap.api.maps.model.LatLng> sorted = sortByDistance(lines.get(i).get(0), lines.get(i));
                    for (int j = 1; j < sorted.size() - 2; j += 2) {
                        for (int k = 0; k < polygonList.size(); k++) {
                            for (com.amap.api.maps.model.LatLng point : shortestDetour(sorted.get(j), sorted.get(j + 1), polygonList.get(k))) {
                                route.add(point);
                            }
                        }
                    }
                    route.add(lines.get(i).get(1));
                    Log.d("tyui", "奇数==" + route.size());
                }
            } else if ((i & 1) == 0) {
                route.add(lines.get(i).get(1));
                route.add(lines.get(i).get(0));
                Log.d("tyui", "偶数==" + route.size());
            } else {
                route.add(lines.get(i).get(0));
                route.add(lines.get(i).get(1));
                Log.d("tyui", "奇数==" + route.size());
            }
        }
        return route;
    }

    private static Coord2D subtractVector(Coord2D a, Coord2D b) {
        return new Coord2D(a.getX() - b.getX(), a.getY() - b.getY());
    }

    public static org.osmdroid.views.overlay.Polygon addOsmPolygon(MapView mapView, ArrayList<com.amap.api.maps.model.LatLng> points) {
        // Same style as addPolygon on the osmdroid view, tracked in osmPolygons; the view is not
        // invalidated here.
        greenGeoPoints.clear();
        for (com.amap.api.maps.model.LatLng point : points) {
            greenGeoPoints.add(new GeoPoint(point.latitude, point.longitude));
        }
        org.osmdroid.views.overlay.Polygon polygon = new org.osmdroid.views.overlay.Polygon();
        polygon.setFillColor(2013265664);
        polygon.setStrokeColor(Color.GREEN);
        polygon.setStrokeWidth(2.0F);
        polygon.setPoints(greenGeoPoints);
        mapView.getOverlays().add(polygon);
        osmPolygons.add(polygon);
        return polygon;
    }

    // 清除所有标记和标签
    public static void clearMarkers() {
        for (Marker marker : vertexMarkers) {
            marker.remove();
        }
        vertexMarkers.clear();
        // Nulling the focus fields makes showFocusMarker create fresh markers next time.
        if (focusVertexMarker != null) {
            focusVertexMarker.remove();
            focusVertexMarker = null;
        }
        // startMarker and endMarker were removed by the loop above, so they are reset here.
        startMarker = null;
        endMarker = null;
        if (focusPointMarker != null) {
            focusPointMarker.remove();
            focusPointMarker = null;
        }
        // Labels are removed here as well, so drawVertexMarkers clears them too.
        for (Text text : labels) {
            text.remove();
        }
        labels.clear();
    }

    private static void placeEndMarker(com.amap.api.maps.model.LatLng latLng, AMap aMap) {
        // Same pattern as placeStartMarker, for the endMarker field.
        if (endMarker == null) {
            endMarker = addTrackedMarker(latLng, R.drawable.point_unfocus, aMap);
        } else {
            endMarker.setPosition(latLng);
        }
    }

    // 追加顶点标记（不清除原有标记）
    public static void appendVertexMarkers(ArrayList<com.amap.api.maps.model.LatLng> points, AMap aMap) {
        // Unlike drawVertexMarkers, existing markers stay, so calling it twice with the same
        // points stacks two markers on each point.
        for (com.amap.api.maps.model.LatLng point : points) {
            addTrackedMarker(point, R.drawable.vertice_normal, aMap);
        }
    }

    // 判断两条线段是否相交
    private static boolean segmentsIntersect(ArrayList<com.amap.api.maps.model.LatLng> line1,
            ArrayList<com.amap.api.maps.model.LatLng> line2) {
        // Same parameter test as findIntersection, in meters around line1's start, but it returns
        // a flag: parallel, collinear or zero-length segments give false, and touching at an
        // endpoint gives true.
        double x1 = toLocalMeters(line1.get(0), line1.get(0)).getX();
        double y1 = toLocalMeters(line1.get(0), line1.get(0)).getY();
        double x2 = toLocalMeters(line1.get(1), line1.get(0)).getX();
        double y2 = toLocalMeters(line1.get(1), line1.get(0)).getY();
        double x3 = toLocalMeters(line2.get(0), line1.get(0)).getX();
        double y3 = toLocalMeters(line2.get(0), line1.get(0)).getY();
        double x4 = toLocalMeters(line2.get(1), line1.get(0)).getX();
        double y4 = toLocalMeters(line2.get(1), line1.get(0)).getY();
        boolean intersect = false;
        double denominator = (x2 - x1) * (y4 - y3) - (y2 - y1) * (x4 - x3);
        if (denominator != 0.0) {
            double t1 = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / denominator;
            double t2 = ((x2 - x1) * (y1 - y3) - (x1 - x3) * (y2 - y1)) / denominator;
            if (t1 >= 0.0 && t1 <= 1.0 && t2 >= 0.0 && t2 <= 1.0) {
                intersect = true;
            }
        }
        return intersect;
    }

    // 计算所有线段的总长度
    public static double totalSegmentLength(ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> lines, AMap aMap) {
        // Adds the AMap distance between the first two points of each line; lines with fewer than
        // two points are skipped and points after the second are ignored.
        double total = 0.0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).size() >= 2) {
                total += AMapUtils.calculateLineDistance(lines.get(i).get(0), lines.get(i).get(1));
            }
        }
        return total;
    }

    private static double dotProduct(Coord2D a, Coord2D b) {
        // offsetPolygon uses it with the same vector twice to get the squared edge length.
        return a.getX() * b.getX() + a.getY() * b.getY();
    }

    private static com.amap.api.maps.model.LatLng centerPoint(ArrayList<com.amap.api.maps.model.LatLng> corners) {
        // Expects boundingCorners order: latitude halfway between corners 0 and 1, longitude
        // halfway between corners 2 and 1.
        return new com.amap.api.maps.model.LatLng((corners.get(1).latitude - corners.get(0).latitude) / 2.0
                + corners.get(0).latitude, (corners.get(1).longitude - corners.get(2).longitude) / 2.0 + corners.get(2).longitude);
    }

    public static Polygon addTranslucentPolygon(AMap aMap, ArrayList<com.amap.api.maps.model.LatLng> points) {
        // Stroke and fill share one color int; tracked in polygons like addPolygon.
        Polygon polygon = aMap.addPolygon(new PolygonOptions().addAll(points).strokeColor(2013200384).strokeWidth(2.0F)
                .fillColor(2013200384));
        polygons.add(polygon);
        return polygon;
    }

    public static org.osmdroid.views.overlay.Polygon addOsmTranslucentPolygon(MapView mapView, ArrayList<com.amap.api.maps.model.LatLng> points) {
        // osmdroid counterpart of addTranslucentPolygon, tracked in osmPolygons without
        // invalidating.
        semiGeoPoints.clear();
        for (com.amap.api.maps.model.LatLng point : points) {
            semiGeoPoints.add(new GeoPoint(point.latitude, point.longitude));
        }
        org.osmdroid.views.overlay.Polygon polygon = new org.osmdroid.views.overlay.Polygon();
        polygon.setFillColor(2013200384);
        polygon.setStrokeColor(2013200384);
        polygon.setStrokeWidth(2.0F);
        polygon.setPoints(semiGeoPoints);
        mapView.getOverlays().add(polygon);
        osmPolygons.add(polygon);
        return polygon;
    }

    // 每条线段只保留两个端点，经度较大的点在前
    private static void normalizeSegments(ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> lines,
            ArrayList<ArrayList<com.amap.api.maps.model.LatLng>> result) {
        // Example: a line whose first point has longitude 120.1 and second 120.2 is stored second
        // point first; on equal longitudes the order is kept. result is appended to, not cleared.
        for (int i = 0; i < lines.size(); i++) {
            ArrayList<com.amap.api.maps.model.LatLng> normalized = new ArrayList<>();
            ArrayList<com.amap.api.maps.model.LatLng> line = lines.get(i);
            if (line.get(1).longitude > line.get(0).longitude) {
                normalized.add(line.get(1));
                normalized.add(line.get(0));
            } else {
                normalized.add(line.get(0));
                normalized.add(line.get(1));
            }
            result.add(normalized);
        }
    }

    private static double crossProduct(Coord2D a, Coord2D b) {
        // Z component of the 2D cross product; offsetPolygon divides by it, so its sign decides
        // which way a vertex moves for a given offset.
        return a.getX() * b.getY() - a.getY() * b.getX();
    }

    /**
     * No-fly overlays on AMap, removed by clearNoFlyMarkers and removeNoFlyZone; the osmNoFly
     * lists below hold the osmdroid counterparts for clearNoFlyMarkers(MapView) and
     * clearNoFlyZone.
     */
    private static ArrayList<Marker> noFlyMarkers = new ArrayList<>();
    private static ArrayList<Polygon> noFlyPolygons = new ArrayList<>();
    private static ArrayList<org.osmdroid.views.overlay.Marker> osmNoFlyMarkers = new ArrayList<>();
    private static ArrayList<org.osmdroid.views.overlay.Polygon> osmNoFlyPolygons = new ArrayList<>();
    private static ArrayList<Polyline> noFlyLines = new ArrayList<>();
    private static ArrayList<org.osmdroid.views.overlay.Polyline> osmNoFlyLines = new ArrayList<>();

    // 开始新的规划：清除上一次规划中扫描线之间的距离
    public static void prepare() {
        // Only the logged change between sweep lines depends on this value; the planned paths do
        // not.
        lastDistance = 0;
    }

    // 多边形是否有效：至少三个顶点且各边互不相交
    public static boolean isValidPolygon(ArrayList<com.amap.api.maps.model.LatLng> points) {
        // Points are projected with PlanCoordinates, longitude to x and latitude to y, and the
        // answer comes from Polygon2.isValid.
        ArrayList<com.calmevel.android.swellpro.planning.geometry.PlanarPoint> planePoints = new ArrayList<>();
        for (com.amap.api.maps.model.LatLng point : points) {
            planePoints.add(new com.calmevel.android.swellpro.planning.geometry.PlanarPoint(
                    com.calmevel.android.swellpro.plan.PlanCoordinates.longitudeToX(point.longitude),
                    com.calmevel.android.swellpro.plan.PlanCoordinates.latitudeToY(point.latitude)));
        }
        return new com.calmevel.android.swellpro.planning.geometry.Polygon2(planePoints).isValid();
    }

    // 辅助线（虚线），与其他折线一起由clearShapes清除
    public static Polyline drawAidLine(AMap aMap, ArrayList<com.amap.api.maps.model.LatLng> points) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.YELLOW).addAll(points).width(7F).setDottedLine(true);
        Polyline polyline = aMap.addPolyline(polylineOptions);
        extraPolylines.add(polyline);
        return polyline;
    }

    // osmdroid辅助线
    public static org.osmdroid.views.overlay.Polyline drawGuideLine(MapView mapView, ArrayList<GeoPoint> points) {
        // The caller's point list is handed to the overlay as given; the overlay joins
        // osmPolylines so clearOsmOverlays removes it, and the view is invalidated at once.
        org.osmdroid.views.overlay.Polyline polyline = new org.osmdroid.views.overlay.Polyline();
        polyline.setColor(Color.YELLOW);
        polyline.setWidth(7.0F);
        polyline.setPoints(points);
        mapView.getOverlays().add(polyline);
        osmPolylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    // 禁飞区：包围前size个点的最小面积矩形（平面米制坐标中求得）
    private static ArrayList<com.amap.api.maps.model.LatLng> noFlyRectangle(int size, ArrayList<com.amap.api.maps.model.LatLng> points) {
        // The count is capped at the list size, so a size larger than the list uses every point; a
        // negative size makes the array allocation throw. Corners come back in the order
        // RotatedRect.points fills them.
        int count = Math.min(size, points.size());
        Point[] cvPolygon = new Point[count];
        for (int i = 0; i < count; i++) {
            cvPolygon[i] = new Point(com.calmevel.android.swellpro.plan.PlanCoordinates.longitudeToX(points.get(i).longitude),
                    com.calmevel.android.swellpro.plan.PlanCoordinates.latitudeToY(points.get(i).latitude));
        }
        RotatedRect rect = org.opencv.imgproc.Imgproc.minAreaRect(new org.opencv.core.MatOfPoint2f(cvPolygon));
        Point[] corners = new Point[4];
        rect.points(corners);
        ArrayList<com.amap.api.maps.model.LatLng> result = new ArrayList<>();
        for (Point corner : corners) {
            result.add(new com.amap.api.maps.model.LatLng(com.calmevel.android.swellpro.plan.PlanCoordinates.yToLatitude(corner.y),
                    com.calmevel.android.swellpro.plan.PlanCoordinates.xToLongitude(corner.x)));
        }
        return result;
    }

    // 矩形向外偏移10米并闭合，作为禁飞区边界返回
    private static ArrayList<com.amap.api.maps.model.LatLng> noFlyRing(ArrayList<com.amap.api.maps.model.LatLng> rectangle) {
        // offsetPolygon returns its shared static list, so it is copied before the first point is
        // appended to close the ring. Corners that offsetPolygon drops as NaN shorten the ring,
        // and an empty result stays empty.
        ArrayList<com.amap.api.maps.model.LatLng> ring = new ArrayList<>(offsetPolygon(rectangle, -10));
        if (ring.size() > 0) {
            ring.add(ring.get(0));
        }
        return ring;
    }

    // 添加禁飞区顶点标记
    public static void addNoFlyPoint(com.amap.api.maps.model.LatLng latLng, AMap aMap, Context context) {
        // Default red marker anchored at bottom center so its tip sits on the point; it is tracked
        // in noFlyMarkers only.
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        noFlyMarkers.add(marker);
    }

    // 用前size个点画禁飞区，返回排序后的顶点
    public static ArrayList<com.amap.api.maps.model.LatLng> drawNoFlyZone(AMap aMap, int size, ArrayList<com.amap.api.maps.model.LatLng> points, Context context) {
        // Draws the fitted rectangle as a filled red polygon and the offset ring as a dotted red
        // polyline, then returns the ring, whose last point repeats its first.
        ArrayList<com.amap.api.maps.model.LatLng> corners = noFlyRectangle(size, points);
        Polygon polygon = aMap.addPolygon(new PolygonOptions().addAll(corners).strokeColor(Color.RED).strokeWidth(2.0F)
                .fillColor(0x77FF0000));
        noFlyPolygons.add(polygon);
        ArrayList<com.amap.api.maps.model.LatLng> ring = noFlyRing(corners);
        noFlyLines.add(aMap.addPolyline(new PolylineOptions().color(Color.RED).addAll(ring).width(7F).setDottedLine(true)));
        return ring;
    }

    public static void clearNoFlyMarkers() {
        // Removes only the no-fly markers; the zone polygons and rings stay until removeNoFlyZone.
        for (Marker marker : noFlyMarkers) {
            marker.remove();
        }
        noFlyMarkers.clear();
    }

    // 清除高德地图上的禁飞区及其顶点标记
    public static void removeNoFlyZone() {
        clearNoFlyMarkers();
        for (Polygon polygon : noFlyPolygons) {
            polygon.remove();
        }
        noFlyPolygons.clear();
        for (Polyline line : noFlyLines) {
            line.remove();
        }
        noFlyLines.clear();
    }

    // osmdroid：添加禁飞区顶点标记
    public static void addNoFlyMarker(com.amap.api.maps.model.LatLng latLng, MapView mapView, Context context) {
        // Uses osmdroid's default marker icon with a bottom-center anchor and redraws the view.
        org.osmdroid.views.overlay.Marker marker = new org.osmdroid.views.overlay.Marker(mapView, context);
        marker.setPosition(new GeoPoint(latLng.latitude, latLng.longitude));
        marker.setAnchor(0.5f, 1.0f);
        mapView.getOverlays().add(marker);
        osmNoFlyMarkers.add(marker);
        mapView.invalidate();
    }

    // osmdroid：用前size个点画禁飞区，返回排序后的顶点
    public static ArrayList<com.amap.api.maps.model.LatLng> drawNoFlyZone(MapView mapView, int size, ArrayList<com.amap.api.maps.model.LatLng> points) {
        // Same steps as the AMap version: the rectangle becomes a filled polygon and the ring a
        // red polyline, drawn solid here; the view is invalidated once at the end.
        ArrayList<com.amap.api.maps.model.LatLng> corners = noFlyRectangle(size, points);
        ArrayList<GeoPoint> geoPoints = new ArrayList<>();
        for (com.amap.api.maps.model.LatLng point : corners) {
            geoPoints.add(new GeoPoint(point.latitude, point.longitude));
        }
        org.osmdroid.views.overlay.Polygon polygon = new org.osmdroid.views.overlay.Polygon();
        polygon.setFillColor(0x77FF0000);
        polygon.setStrokeColor(Color.RED);
        polygon.setStrokeWidth(2.0F);
        polygon.setPoints(geoPoints);
        mapView.getOverlays().add(polygon);
        osmNoFlyPolygons.add(polygon);
        ArrayList<com.amap.api.maps.model.LatLng> ring = noFlyRing(corners);
        ArrayList<GeoPoint> ringPoints = new ArrayList<>();
        for (com.amap.api.maps.model.LatLng point : ring) {
            ringPoints.add(new GeoPoint(point.latitude, point.longitude));
        }
        org.osmdroid.views.overlay.Polyline line = new org.osmdroid.views.overlay.Polyline();
        line.setColor(Color.RED);
        line.setWidth(7.0F);
        line.setPoints(ringPoints);
        mapView.getOverlays().add(line);
        osmNoFlyLines.add(line);
        mapView.invalidate();
        return ring;
    }

    public static void clearNoFlyMarkers(MapView mapView) {
        // Removes only the osmdroid no-fly markers, then redraws.
        for (org.osmdroid.views.overlay.Marker marker : osmNoFlyMarkers) {
            mapView.getOverlays().remove(marker);
        }
        osmNoFlyMarkers.clear();
        mapView.invalidate();
    }

    // osmdroid：清除禁飞区及其顶点标记
    public static void clearNoFlyZone(MapView mapView) {
        // Markers go first through clearNoFlyMarkers, which invalidates on its own; the final
        // invalidate covers the polygons and lines.
        clearNoFlyMarkers(mapView);
        for (org.osmdroid.views.overlay.Polygon polygon : osmNoFlyPolygons) {
            mapView.getOverlays().remove(polygon);
        }
        osmNoFlyPolygons.clear();
        for (org.osmdroid.views.overlay.Polyline line : osmNoFlyLines) {
            mapView.getOverlays().remove(line);
        }
        osmNoFlyLines.clear();
        mapView.invalidate();
    }

    public static void refreshOverlays(MapView mapView) {
        // Forces an osmdroid redraw; addOsmPolyline, addOsmPolygon and addOsmTranslucentPolygon do
        // not invalidate on their own.
        mapView.invalidate();
    }
}
