/*
 * Plans survey flight lines over a polygon drawn on a Google map, and manages the map overlays
 * that show it. Geometry is done in a flat local frame: toLocalXY projects lat/lng onto x
 * (latitude) and y (longitude) around an origin point, the work happens there, and toLatLng maps
 * results back with the same origin. generateFlightLines lays rotated parallel lines over the
 * polygon's enlarged bounding box, clips them to the polygon edges and orders their ends, and
 * buildRoute walks those lines back and forth, detouring around obstacle polygons. Markers,
 * polygons and polylines are held in static fields and lists so later calls can move, hide or
 * remove them; clearAll and clearPolygons take them off the map. Several methods return a static
 * list that their next call clears, so callers copy it if they need the earlier result.
 */
package com.calmevel.android.swellpro.util.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.GeoUtils;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;
import org.britevel.core.helpers.coordinates.Coord2D;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SurveyPolygonHelper {
    /**
     * Focus markers are created on first use by setFocusedMarker and are then moved and toggled
     * rather than added again; after that call at most one of the two is visible. clearAll removes
     * them and sets them back to null, so the next focus creates fresh ones.
     */
    private static Marker pointFocusMarker, vertexFocusMarker;
    /**
     * Edge-midpoint markers moved by addPrevEdgeMarker and addEdgeMidMarker. They are created
     * through addVertexMarker, so they also sit in vertexMarkers and are removed with that list.
     */
    private static Marker firstPointMarker, secondPointMarker;

    /**
     * Scratch lists for buildOffsetPolygon, cleared at the start of each call; edgeNormals holds
     * each edge scaled to unit length. The caller receives offsetLatLngs itself, so a later call
     * empties and refills the list an earlier caller holds.
     */
    private static ArrayList<Coord2D> localPoints = new ArrayList<>();
    private static ArrayList<Coord2D> edgeVectors = new ArrayList<>();
    private static ArrayList<Coord2D> edgeNormals = new ArrayList<>();
    private static ArrayList<Coord2D> offsetPoints = new ArrayList<>();
    private static ArrayList<LatLng> offsetLatLngs = new ArrayList<>();
    /**
     * Overlays added by addBoundaryPolygon, addHighlightPolygon and addPolyline, kept so
     * clearPolygons can remove them all from the map.
     */
    private static ArrayList<Polygon> polygons = new ArrayList<>();
    private static ArrayList<Polyline> polylines = new ArrayList<>();
    /**
     * Result lists of shiftPoints and shiftPathGroups; each call clears and refills the same
     * object it returned before.
     */
    private static ArrayList<LatLng> shiftedPoints = new ArrayList<>();
    private static ArrayList<ArrayList<LatLng>> shiftedPaths = new ArrayList<>();
    /**
     * Area and edge-length label markers added by showAreaLabel, which takes the old ones off the
     * map before adding more; clearAll removes them and empties the list.
     */
    private static List<Marker> labelMarkers = new ArrayList<>();
    /**
     * Every marker created by addVertexMarker, including the two edge-midpoint markers;
     * setFocusedMarker hides the one at the focused position and clearAll removes them all.
     */
    private static List<Marker> vertexMarkers = new ArrayList<>();

    /**
     * Sums the distances between consecutive points of the path.
     */
    public static double getPathLength(ArrayList<LatLng> path) {
        double tmpDistance = 0;
        // The loop stops one short of the end, so an empty or single-point path gives 0, and no
        // closing segment from the last point back to the first is counted. Example: three points
        // with gaps of 10 and 20 give 30.
        for (int i = 0; i < path.size() - 1; i++) {
            tmpDistance += GeoUtils.distanceMeters(path.get(i), path.get(i + 1));
        }
        return tmpDistance;
    }

    /**
     * 将绘制的View转换成Bitmap
     */
    public static Bitmap viewToBitmap(View captureView) {
        // Returns null instead of throwing: any Throwable from measuring, layout or copying is
        // printed and the initial null is returned. getDrawingCache only builds a bitmap when
        // drawing cache is enabled on the view, which createLabelIcon does before calling.
        Bitmap bitmap = null;
        try {
            // Horizontal scrolling is switched off on every TextView in the tree before measuring,
            // so none is laid out as a horizontally scrolling line.
            disableHorizontalScroll(captureView);
            // Drops any earlier cache so getDrawingCache below rebuilds it from the fresh measure
            // and layout instead of returning an older bitmap.
            captureView.destroyDrawingCache();
            //      设置view的大小
            captureView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //      布局view
            captureView.layout(0, 0,
                    captureView.getMeasuredWidth(), captureView.getMeasuredHeight());
            //      建立一个bitmap并将数据赋值进去
            Bitmap viewCacheBitmap = captureView.getDrawingCache();
            // When getDrawingCache gives null, the method returns null.
            if (viewCacheBitmap != null) {
                // The cache bitmap stays owned by the view and is replaced or freed when its cache
                // is rebuilt or destroyed, so an immutable ARGB_8888 copy is returned that the
                // caller owns and may recycle.
                bitmap = viewCacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rotates by angle degrees about pivot directly in degree space, treating latitude as x and
     * longitude as y with no cosine correction; a positive angle turns latitude toward longitude.
     * Example: a point one degree north of the pivot rotated by 90 gives newX = pivot latitude and
     * newY = pivot longitude + 1, one degree east.
     */
    private static LatLng rotatePoint(LatLng point, LatLng pivot, double angle) {
        double sinTheta = Math.sin(angle * (Math.PI / 180.0f));
        double cosTheta = Math.cos(angle * (Math.PI / 180.0f));
        double newX = (point.latitude - pivot.latitude) * cosTheta
                - (point.longitude - pivot.longitude) * sinTheta + pivot.latitude;
        double newY = (point.latitude - pivot.latitude) * sinTheta
                + (point.longitude - pivot.longitude) * cosTheta + pivot.longitude;
        return new LatLng(newX, newY);
    }

    /**
     * Intersects two segments after projecting both into the local frame whose origin is l1's
     * first point, so line1 starts at (0,0). Writing the hit as start1 + um*(end1 - start1) =
     * start2 + ua*(end2 - start2) and solving for um and ua, it throws when the segments are
     * parallel or either parameter lies outside [0, 1], and otherwise maps the point back to
     * lat/lng with the same origin. Callers catch the exception as no crossing.
     */
    public static LatLng lineIntersection(ArrayList<LatLng> l1, ArrayList<LatLng> l2) throws Exception {
        org.britevel.core.helpers.geoTools.LineCoord2D line1 = new org.britevel.core.helpers.geoTools.LineCoord2D(toLocalXY(l1.get(0), l1.get(0)), toLocalXY(l1.get(1), l1.get(0)));
        org.britevel.core.helpers.geoTools.LineCoord2D line2 = new org.britevel.core.helpers.geoTools.LineCoord2D(toLocalXY(l2.get(0), l1.get(0)), toLocalXY(l2.get(1), l1.get(0)));

        double a1, a2, b1, b2, c1, c2;
        double denom;
        double um, ua;

        a1 = line1.getEnd().getX() - line1.getStart().getX();
        b1 = line2.getStart().getX() - line2.getEnd().getX();
        a2 = line1.getEnd().getY() - line1.getStart().getY();
        b2 = line2.getStart().getY() - line2.getEnd().getY();
        // Worked example: line1 (0,0)-(10,0) and line2 (5,-5)-(5,5) give a1=10, a2=0, b1=0, b2=-10
        // and denom=100; then c1=5, c2=-5, so um=0.5, ua=0.5 and the hit is (5,0).
        denom = (a2 * b1) - (a1 * b2);
        // Only an exact zero is rejected here; collinear segments also land here, even when they
        // overlap.
        if (Math.abs(denom) == 0) {
            throw new Exception("Parralel Lines");
        }
        c1 = line2.getStart().getX() - line1.getStart().getX();
        c2 = line2.getStart().getY() - line1.getStart().getY();
        um = ((b1 * c2) - (b2 * c1)) / denom;
        ua = ((a2 * c1) - (a1 * c2)) / denom;
        // The bounds are inclusive, so a line through a polygon vertex can be reported by both
        // edges that share it; callers drop repeated points with contains.
        if ((um >= 0 && um <= 1) && (ua >= 0 && ua <= 1)) {
            Coord2D point = new Coord2D(line1.getStart().getX() + (um) * (line1.getEnd().getX() - line1.getStart().getX()), line1.getStart().getY() + (um) * (line1.getEnd().getY() - line1.getStart().getY()));
            return toLatLng(point, l1.get(0));
        } else {
            throw new Exception("No Intersection");
        }
    }

    /**
     * Inverse of toLocalXY: x is divided by the fixed factor to give the latitude offset, and y by
     * that factor times cos(origin latitude) to give the longitude offset. Example: with the
     * origin at latitude 60, cos is 0.5, so y = 55659.75 maps to one degree of longitude. A point
     * only round-trips when the same origin is used both ways.
     */
    public static LatLng toLatLng(Coord2D localPoint, LatLng origin) {
        double radius = 111319.5;
        double scaleLng = radius * (Math.cos(origin.latitude * (Math.PI / 180.0f)));
        double latOffset = localPoint.getX() / radius;
        double lngOffset = localPoint.getY() / scaleLng;
        return new LatLng(origin.latitude + latOffset, origin.longitude + lngOffset);
    }

    /**
     * Renders the text as white 12sp on an orange background inside a FrameLayout, turns it into a
     * bitmap through viewToBitmap and wraps it as a marker icon; showAreaLabel uses it for the
     * area label and for every edge label.
     */
    public static BitmapDescriptor createLabelIcon(Context context, String distance) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(distance);
        tv.setTextSize(12);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setBackgroundColor(Color.parseColor("#F39800"));
        FrameLayout layout = new FrameLayout(context);
        layout.addView(tv);

        // Drawing cache must be on here, because viewToBitmap reads the view through
        // getDrawingCache.
        layout.setDrawingCacheEnabled(true);
        Bitmap b = viewToBitmap(layout);
        BitmapDescriptor bitmapDescriptor =
                BitmapDescriptorFactory.fromBitmap(b);
        b.recycle();
        return bitmapDescriptor;
    }

    /**
     * Adds a centered, flat marker with a resource icon. Unlike addVertexMarker it records the
     * marker in no list; its only caller, setFocusedMarker, keeps the reference in a focus field,
     * and clearAll removes the marker through that field.
     */
    private static Marker addMarker(LatLng latLng, int resId, GoogleMap googleMap) {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        options.flat(true);
        options.icon(BitmapDescriptorFactory.fromResource(resId));
        Marker marker = googleMap.addMarker(options);
        return marker;
    }

    /**
     * Puts the shared secondPointMarker at the midpoint of the edge from vertex position to the
     * next vertex, with the last vertex wrapping to vertex 0, creating the marker on first use.
     * Example: with four vertices and position 3, the marker goes halfway between vertices 0 and
     * 3. position must be in 0..size-1; the midpoint is a plain average of degrees.
     */
    public static Marker addEdgeMidMarker(ArrayList<LatLng> mOverlayPoints, int position, GoogleMap googleMap) {
        LatLng midPoint = null;
        LatLng currentPoint, nextPoint;
        if (position == mOverlayPoints.size() - 1) {
            currentPoint = mOverlayPoints.get(0);
            nextPoint = mOverlayPoints.get(mOverlayPoints.size() - 1);
        } else {
            currentPoint = mOverlayPoints.get(position + 1);
            nextPoint = mOverlayPoints.get(position);
        }
        double midlat = (currentPoint.latitude + nextPoint.latitude) / 2;
        double midLong = (currentPoint.longitude + nextPoint.longitude) / 2;
        midPoint = new LatLng(midlat, midLong);

        updateSecondPointMarker(midPoint, googleMap);
        return secondPointMarker;
    }

    /**
     * Draws the points as an open blue polyline 7 pixels wide and records it so clearPolygons can
     * remove it.
     */
    public static Polyline addPolyline(GoogleMap googleMap, ArrayList<LatLng> mOverlayPoints) {
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.color(Color.BLUE).addAll(mOverlayPoints).width(7.0f);
        Polyline polyline = googleMap.addPolyline(lineOptions);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Returns the shorter way along an obstacle ring from startPoint to endPoint, or an empty list
     * when either point is not on the ring. Each point is inserted into a copy of the ring after
     * the first edge that isOnSegment accepts, and the two walks between them, one direct and one
     * through the wrap-around, are compared by summed GeoUtils distance. Example: ring A,B,C,D
     * with S on AB and E on CD becomes A,S,B,C,E,D, giving walks S,B,C,E and S,A,D,E.
     */
    private static ArrayList<LatLng> shortestPathBetween(LatLng startPoint, LatLng endPoint, ArrayList<LatLng> mOverlayPoints) {
        boolean startPointFound = false;
        boolean endPointFound = false;

        ArrayList<LatLng> mTmpPoints = new ArrayList<>();
        mTmpPoints.addAll(mOverlayPoints);

        LatLng currentPoint;
        LatLng nextPoint;

        /**
         * 判断起点是否在多边形的边界线上
         */
        for (int i = 0; i < mOverlayPoints.size(); i++) {
            currentPoint = mOverlayPoints.get(i);
            if ((i + 1) == mOverlayPoints.size()) {
                nextPoint = mOverlayPoints.get(0);
            } else {
                nextPoint = mOverlayPoints.get(i + 1);
            }
            ArrayList<LatLng> segment = new ArrayList<>();
            segment.add(currentPoint);
            segment.add(nextPoint);
            if (isOnSegment(segment, startPoint)) {
                startPointFound = true;
                // Inserting shifts later indices, so the end-point search below runs over
                // mTmpPoints, which already holds startPoint; an end point on the same edge as the
                // start falls on one of that edge's two halves.
                mTmpPoints.add(i + 1, startPoint);
                break;
            }
        }
        // j is read once, and the loop breaks right after its own insertion, so the size change
        // never affects the bound.
        for (int i = 0, j = mTmpPoints.size(); i < j; i++) {
            currentPoint = mTmpPoints.get(i);
            if ((i + 1) == j) {
                nextPoint = mTmpPoints.get(0);
            } else {
                nextPoint = mTmpPoints.get(i + 1);
            }
            ArrayList<LatLng> segment = new ArrayList<>();
            segment.add(currentPoint);
            segment.add(nextPoint);
            if (isOnSegment(segment, endPoint)) {
                endPointFound = true;
                mTmpPoints.add(i + 1, endPoint);
                break;
            }
        }

        ArrayList<LatLng> returnPoints = new ArrayList<>();
        if (startPointFound && endPointFound) {
            int startPointIdx = mTmpPoints.indexOf(startPoint);
            int endPointIdx = mTmpPoints.indexOf(endPoint);
            ArrayList<LatLng> possibility1 = new ArrayList<>();
            ArrayList<LatLng> possibility2 = new ArrayList<>();
            float dist1 = 0, dist2 = 0;

            // In both branches possibility1 is the direct run of indices from start to end, and
            // possibility2 is the run that passes through index 0 and the last index; each begins
            // at startPoint and ends at endPoint.
            if (startPointIdx < endPointIdx) {
                for (int i = startPointIdx; i <= endPointIdx; i++) {
                    possibility1.add(mTmpPoints.get(i));
                }
                for (int i = startPointIdx; i >= 0; i--) {
                    possibility2.add(mTmpPoints.get(i));
                }
                for (int i = mTmpPoints.size() - 1; i >= endPointIdx; i--) {
                    possibility2.add(mTmpPoints.get(i));
                }
            } else {
                for (int i = startPointIdx; i >= endPointIdx; i--) {
                    possibility1.add(mTmpPoints.get(i));
                }
                for (int i = startPointIdx; i < mTmpPoints.size(); i++) {
                    possibility2.add(mTmpPoints.get(i));
                }
                for (int i = 0; i <= endPointIdx; i++) {
                    possibility2.add(mTmpPoints.get(i));
                }
            }
            for (int i = 0; i < possibility1.size() - 1; i++) {
                dist1 += GeoUtils.distanceMeters(possibility1.get(i), possibility1.get(i + 1));
            }
            for (int i = 0; i < possibility2.size() - 1; i++) {
                dist2 += GeoUtils.distanceMeters(possibility2.get(i), possibility2.get(i + 1));

            }

            // A tie goes to possibility2.
            if (dist1 < dist2) {
                returnPoints = possibility1;
            } else {
                returnPoints = possibility2;
            }
        }
        return returnPoints;
    }

    /**
     * Orders points by GeoUtils distance from startPoint: the distances are sorted, and for each
     * sorted value every point whose own distance lies within 0.01 of it is added. Points whose
     * distances are more than 0.01 apart appear once each; two points whose distances are within
     * 0.01 of each other are each added twice. startPoint itself, when in the list, comes first
     * with distance 0.
     */
    private static ArrayList<LatLng> sortByDistance(LatLng startPoint, ArrayList<LatLng> mOverlayPoints) {
        double[] distances = new double[mOverlayPoints.size()];
        ArrayList<LatLng> returnPoints = new ArrayList<>();
        LatLng point = null;
        for (int i = 0; i < mOverlayPoints.size(); i++) {
            point = mOverlayPoints.get(i);
            double distance = GeoUtils.distanceMeters(startPoint, point);
            distances[i] = distance;
        }
        Arrays.sort(distances);
        for (double distance : distances) {
            for (int i = 0; i < distances.length; i++) {
                if (Math.abs(distance - GeoUtils.distanceMeters(startPoint, mOverlayPoints.get(i))) < 0.01) {
                    returnPoints.add(mOverlayPoints.get(i));
                }
            }
        }
        return returnPoints;
    }


    /**
     * Builds a ring offset from path by footprint, in the local frame with origin path[0]. For a
     * vertex with unit incoming direction p and unit outgoing direction n, the vertex moves by (n
     * - p) * footprint / cross(p, n), which puts it footprint away from the lines of both adjacent
     * edges. Example: for square (0,0),(10,0),(10,10),(0,10), vertex (10,0) has p=(1,0), n=(0,1)
     * and cross 1, so footprint 2 moves it inward to (8,2); the opposite winding moves vertices
     * outward.
     */
    public static ArrayList<LatLng> buildOffsetPolygon(ArrayList<LatLng> path, double footprint) {
        localPoints.clear();
        edgeVectors.clear();
        edgeNormals.clear();
        offsetPoints.clear();
        offsetLatLngs.clear();
        for (int i = 0; i < path.size(); i++) {
            double x_distance = SurveyPolygonHelper.toLocalXY(path.get(i), path.get(0)).getX();
            double y_distance = SurveyPolygonHelper.toLocalXY(path.get(i), path.get(0)).getY();
            Coord2D point = new Coord2D(x_distance, y_distance);
            localPoints.add(point);
        }

        for (int i = 0; i < localPoints.size(); i++) {
            Coord2D currentPoint = localPoints.get(i);
            Coord2D nextPoint;
            if (i == localPoints.size() - 1) {
                nextPoint = localPoints.get(0);
            } else {
                nextPoint = localPoints.get((i + 1));
            }
            Coord2D edge = subtractPoints(nextPoint, currentPoint);
            edgeVectors.add(edge);
        }

        for (int i = 0; i < edgeVectors.size(); i++) {
            Coord2D edge = edgeVectors.get(i);
            double magnitude = Math.sqrt(dot(edge, edge));
            // A zero-length edge, as from two equal consecutive points, makes magnitude 0 and this
            // scale infinite, so that vector and the offsets built from it become non-finite.
            double scale = 1 / magnitude;
            Coord2D unitVector = scalePoint(edge, scale);
            edgeNormals.add(unitVector);
        }
        int length = localPoints.size();
        for (int i = 0; i < length; i++) {
            int prevIndex;
            if (i == 0) {
                prevIndex = length - 1;
            } else {
                prevIndex = i - 1;
            }

            Coord2D nextEdge = edgeNormals.get(i);
            Coord2D prevEdge = edgeNormals.get(prevIndex);

            // Collinear neighbouring edges, or an edge that doubles straight back, give cross 0,
            // so the offset for that vertex is infinite or NaN.
            double mag = cross(prevEdge, nextEdge);
            double scale = footprint / mag;

            Coord2D bDiff = subtractPoints(nextEdge, prevEdge);
            Coord2D b = scalePoint(bDiff, scale);
            Coord2D offsetPoint = SurveyPolygonHelper.addPoints(localPoints.get(i), b);
            offsetPoints.add(offsetPoint);
        }
        // Points with a NaN coordinate are skipped, so the returned ring can be shorter than path;
        // the list returned is the shared offsetLatLngs, which the next call clears.
        for (int i = 0; i < offsetPoints.size(); i++) {
            LatLng point = toLatLng(offsetPoints.get(i), path.get(0));
            if (!Double.isNaN(point.latitude) && !Double.isNaN(point.longitude)) {
                offsetLatLngs.add(point);
            }
        }
        return offsetLatLngs;
    }

    /**
     * Moves every point of path by one fixed step in one direction, in the local frame with origin
     * path[0]. path needs at least two points, with different first and second points, because the
     * step is measured on that first edge.
     */
    public static ArrayList<LatLng> shiftPoints(ArrayList<LatLng> path, int direction) {
        shiftedPoints.clear();
        LatLng firstPoint = path.get(0);
        Coord2D secondLatLong = toLocalXY(path.get(1), firstPoint);
        Coord2D firstLatLong = toLocalXY(firstPoint, firstPoint);
        double originalLength = GeoUtils.distanceMeters(firstPoint, path.get(1));

        double distance = Math.abs(Math.sqrt((firstLatLong.getX() - secondLatLong.getX()) * (firstLatLong.getX() - secondLatLong.getX()) + (firstLatLong.getY() - secondLatLong.getY()) * (firstLatLong.getY() - secondLatLong.getY())));

        // The first edge's local length divided by its GeoUtils.distanceMeters length converts 0.5
        // into local units. Example: an edge that measures 100 both ways gives 100 / 100 * 0.5 =
        // 0.5.
        double offset = distance / originalLength * 0.5;
//            0:上移 1：左移 2：下移 3：右移 (local x is north, y is east)
        for (LatLng point : path) {
            Coord2D latLong = toLocalXY(point, firstPoint);
            Log.d("fuck", "年前=" + latLong.toString());
            double x = latLong.getX();
            double y = latLong.getY();

            // Any direction other than 0, 1 or 2 falls to the default and moves toward positive y.
            switch (direction) {
                case 0:
                    x += offset;
                    break;
                case 1:
                    y -= offset;
                    break;
                case 2:
                    x -= offset;
                    break;
                default:
                    y += offset;
                    break;
            }
            Log.d("fuck", "年后=" + new Coord2D(x, y).toString());
            LatLng latLng = toLatLng(new Coord2D(x, y), firstPoint);
            shiftedPoints.add(latLng);
        }
        // The returned list is the shared shiftedPoints, so the next call clears it.
        return shiftedPoints;
    }

    /**
     * Applies the shiftPoints step to every path in paths, taking the step size from the first
     * edge of polygon and projecting all points around polygon[0]. Each path gets a new inner
     * list, but the outer list is the shared shiftedPaths, which the next call empties. polygon
     * needs two distinct leading points.
     */
    public static ArrayList<ArrayList<LatLng>> shiftPathGroups(ArrayList<LatLng> polygon, ArrayList<ArrayList<LatLng>> paths, int direction) {
        shiftedPaths.clear();
        LatLng firstPoint = polygon.get(0);
        Coord2D secondLatLong = toLocalXY(polygon.get(1), firstPoint);
        Coord2D firstLatLong = toLocalXY(firstPoint, firstPoint);
        double originalLength = GeoUtils.distanceMeters(firstPoint, polygon.get(1));
        double distance = Math.abs(Math.sqrt((firstLatLong.getX() - secondLatLong.getX()) * (firstLatLong.getX() - secondLatLong.getX()) +
                (firstLatLong.getY() - secondLatLong.getY()) * (firstLatLong.getY() - secondLatLong.getY())));
        double offset = distance / originalLength * 0.5;

        for (ArrayList<LatLng> path : paths) {
            ArrayList<LatLng> pathNew = new ArrayList<>();

            for (LatLng point : path) {
                Coord2D latLong = toLocalXY(point, firstPoint);
                Log.d("fuck", "年前=" + latLong.toString());
                double x = latLong.getX();
                double y = latLong.getY();

                switch (direction) {
                    case 0:
                        x += offset;
                        break;
                    case 1:
                        y -= offset;
                        break;
                    case 2:
                        x -= offset;
                        break;
                    default:
                        y += offset;
                        break;
                }
                Log.d("fuck", "年后=" + new Coord2D(x, y).toString());
                LatLng latLng = toLatLng(new Coord2D(x, y), firstPoint);
                pathNew.add(latLng);
            }
            shiftedPaths.add(pathNew);
        }
        return shiftedPaths;
    }


    /**
     * @param mOverlayPathPoints receives the resulting flight lines when any were found
     * @param polygonPoints governed area
     * @param footprintWidth spacing between flight lines
     * @param rotationAngle flight line rotation angle
     * @param startPosition index of the starting vertex
     * @return flight line segments clipped to the area
     */

    public static ArrayList<ArrayList<LatLng>> generateFlightLines(ArrayList<ArrayList<LatLng>> mOverlayPathPoints, ArrayList<LatLng> polygonPoints, double footprintWidth,
                                                                   double rotationAngle, int startPosition) {
        // Angles above 180 are replaced by 360 minus the angle, and the flag reverses the final
        // line order; for example 300 becomes 60 with the order reversed. The lines are laid out
        // with the reduced angle.
        boolean reverse = false;
        if (rotationAngle > 180) {
            reverse = true;
            rotationAngle = 360 - rotationAngle;
        }
        // boxCenter and the corner indices used below depend on the fixed corner order that
        // boundingBoxCorners returns.
        ArrayList<LatLng> boundingBoxCoords = boundingBoxCorners(polygonPoints);
        LatLng boxCenter = boxCenter(boundingBoxCoords);
        ArrayList<LatLng> boundsCoords = new ArrayList<>();
        ArrayList<ArrayList<Coord2D>> flightLines = new ArrayList<>();
        ArrayList<ArrayList<LatLng>> rawLines = new ArrayList<>();

        // The box corners are rotated in degree space about the box center, then the axis-aligned
        // box around the rotated corners is taken again, so the box grows to cover the polygon
        // after rotation; its center is recomputed from the larger box.
        boundsCoords.add(rotatePoint(boundingBoxCoords.get(0), boxCenter, rotationAngle));
        boundsCoords.add(rotatePoint(boundingBoxCoords.get(1), boxCenter, rotationAngle));
        boundsCoords.add(rotatePoint(boundingBoxCoords.get(2), boxCenter, rotationAngle));
        boundsCoords.add(rotatePoint(boundingBoxCoords.get(3), boxCenter, rotationAngle));
        boundingBoxCoords = boundingBoxCorners(boundsCoords);
        boxCenter = boxCenter(boundingBoxCoords);

        // In the local frame with origin polygon[0], corner 0 has the smallest x and the largest y
        // of the box, and corner 2 has the largest x and the smallest y.
        Coord2D topRightBox = toLocalXY(boundingBoxCoords.get(2), polygonPoints.get(0));
        Coord2D topLeftBox = toLocalXY(boundingBoxCoords.get(0), polygonPoints.get(0));
        Coord2D center = toLocalXY(boxCenter, polygonPoints.get(0));
        // The local distance from corner 0 to the center, divided by its GeoUtils.distanceMeters
        // length, converts footprintWidth into local units for the loop step. Example: if both
        // measures are 500 and footprintWidth is 20, lines are 20 apart.
        double originalLength = GeoUtils.distanceMeters(boundingBoxCoords.get(0), boxCenter);
        double dis = Math.abs(Math.sqrt((topLeftBox.getX() - center.getX()) * (topLeftBox.getX() - center.getX()) + (topLeftBox.getY() - center.getY()) * (topLeftBox.getY() - center.getY())));
        double distance = footprintWidth;
        // Lines are placed at constant y, from 20 past the largest y down to 20 past the smallest
        // y, so the outermost lines fall outside the box. footprintWidth must be positive: a zero
        // or negative step never reaches the end condition.
        for (double i = topLeftBox.getY() + 20; i > topRightBox.getY() - 20; i -= dis / originalLength * distance) {
            double leftPointX = topLeftBox.getX();
            double rightPointX = topRightBox.getX();
            ArrayList<Coord2D> tmpLine = new ArrayList<>();
            tmpLine.clear();
            // Each line spans x from 10 before the box's smallest x to 10 past its largest, then
            // both ends are rotated by rotationAngle about the box center, so every line shares
            // the same rotation.
            Coord2D first = new Coord2D(leftPointX - 10, i);
            Coord2D last = new Coord2D(rightPointX + 10, i);
            first = rotateLocalPoint(first, center, rotationAngle);
            last = rotateLocalPoint(last, center, rotationAngle);
            tmpLine.add(first);
            tmpLine.add(last);
            flightLines.add(tmpLine);
        }
        rawLines.clear();
        for (ArrayList<Coord2D> line : flightLines) {
            ArrayList<LatLng> latLongsLines = new ArrayList<>();
            for (Coord2D point : line) {
                latLongsLines.add(toLatLng(point, polygonPoints.get(0)));
            }
            rawLines.add(latLongsLines);
        }


        ArrayList<ArrayList<LatLng>> flightLineList = new ArrayList<>();
        // Lines crossing the polygon at fewer than two points are dropped here.
        clipPathsToPolygon(rawLines, polygonPoints, flightLineList);

        ArrayList<ArrayList<LatLng>> sortedSegmentEndpoints = new ArrayList<>();
        // Each clipped line is cut down to its first two crossing points, with the larger
        // longitude first.
        sortSegmentEndpoints(flightLineList, sortedSegmentEndpoints);


        if (reverse) {
            Collections.reverse(sortedSegmentEndpoints);
        }

        // When no line crosses the polygon, mOverlayPathPoints is returned unchanged.
        if (sortedSegmentEndpoints.size() != 0) {

            if (AppConfig.alignToStartPosition) {
                int position = startPosition;

                // A startPosition equal to the vertex count is clamped to the last vertex; any
                // other value must be a valid index.
                LatLng closestPoint = polygonPoints.get(position == polygonPoints.size() ? polygonPoints.size() - 1 : position);
                ArrayList<LatLng> fistSegment = sortedSegmentEndpoints.get(0);
                ArrayList<LatLng> lastSegment = sortedSegmentEndpoints.get(sortedSegmentEndpoints.size() - 1);
                LatLng firstPoint = fistSegment.get(0);
                LatLng secondPoint = fistSegment.get(1);
                LatLng lastFirstPoint = lastSegment.get(0);
                LatLng lastSecondPoint = lastSegment.get(1);

                double distance1 = GeoUtils.distanceMeters(firstPoint, closestPoint);
                double distance2 = GeoUtils.distanceMeters(secondPoint, closestPoint);
                double distance3 = GeoUtils.distanceMeters(lastFirstPoint, closestPoint);
                double distance4 = GeoUtils.distanceMeters(lastSecondPoint, closestPoint);
                double[] distances = new double[]{distance1, distance2, distance3, distance4};
                Arrays.sort(distances);

                // The sorted minimum is compared with each distance by exact equality, and the
                // checks do not exclude one another, so when two candidates are equally near, more
                // than one reversal runs.
                if (distances[0] == distance3) {

                    Collections.reverse(sortedSegmentEndpoints);

                    for (int i = 0; i < sortedSegmentEndpoints.size(); i++) {
                        ArrayList<LatLng> latlngArrayList = sortedSegmentEndpoints.get(i);
                        Collections.reverse(latlngArrayList);
                        sortedSegmentEndpoints.set(i, latlngArrayList);
                    }
                }
                if (distances[0] == distance1) {
                    for (int i = 0; i < sortedSegmentEndpoints.size(); i++) {
                        ArrayList<LatLng> latlngArrayList = sortedSegmentEndpoints.get(i);
                        Collections.reverse(latlngArrayList);
                        sortedSegmentEndpoints.set(i, latlngArrayList);
                    }
                }
                if (distances[0] == distance4) {
                    Collections.reverse(sortedSegmentEndpoints);
                }
            }

            // The result replaces the caller's list contents, and that same list is returned.
            mOverlayPathPoints.clear();
            mOverlayPathPoints.addAll(sortedSegmentEndpoints);
        }
        return mOverlayPathPoints;
    }



    /**
     * For each two-point edge in polygonPoints, starts a list with the edge's two ends and appends
     * every distinct point where it crosses a side of any closed ring in brokenLines, whose last
     * point joins back to its first. Pairs that do not cross throw inside lineIntersection; the
     * exception is printed and skipped. One list per edge is appended to returnList in edge order.
     */
    public static ArrayList<ArrayList<LatLng>> intersectPathsWithPolygon(ArrayList<ArrayList<LatLng>> brokenLines, ArrayList<ArrayList<LatLng>> polygonPoints, ArrayList<ArrayList<LatLng>> returnList) {
        for (int i = 0; i < polygonPoints.size(); i++) {

            ArrayList<LatLng> superSectPoints = new ArrayList<>();
            superSectPoints.add(polygonPoints.get(i).get(0));
            superSectPoints.add(polygonPoints.get(i).get(1));

            for (int j = 0; j < brokenLines.size(); j++) {
                ArrayList<LatLng> currentEdge = polygonPoints.get(i);
                // currentPath is cleared and refilled for each side; lineIntersection reads it
                // before the next refill, so one list serves every side.
                ArrayList<LatLng> currentPath = new ArrayList<>();
                for (int k = 0; k < brokenLines.get(j).size(); k++) {
                    currentPath.clear();
                    if (k == brokenLines.get(j).size() - 1) {
                        currentPath.add(brokenLines.get(j).get(k));
                        currentPath.add(brokenLines.get(j).get(0));
                    } else {
                        currentPath.add(brokenLines.get(j).get(k));
                        currentPath.add(brokenLines.get(j).get(k + 1));
                    }
                    try {
                        LatLng intersectionPoint = lineIntersection(currentEdge, currentPath);
                        if (!superSectPoints.contains(intersectionPoint)) {
                            superSectPoints.add(intersectionPoint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            returnList.add(superSectPoints);
        }
        return returnList;
    }

    /**
     * Equirectangular projection around originPoint: x is the latitude difference times the fixed
     * factor, and y is the longitude difference times that factor scaled by cos(origin latitude).
     * Example: a point 0.001 degrees north of the origin gives x = 111.3195 and y = 0. Coordinates
     * depend on the origin, so points that are combined must share it.
     */
    public static Coord2D toLocalXY(LatLng currentPoint, LatLng originPoint) {
        double radius = 111319.5;
        //Changes in longitude are different at each latitude, calculate the conversion factor to use
        double scaleLng = radius * Math.cos(originPoint.latitude * (Math.PI / 180.0));
        double deltaLat = currentPoint.latitude - originPoint.latitude;
        double deltaLng = currentPoint.longitude - originPoint.longitude;
        return new Coord2D(deltaLat * radius, deltaLng * scaleLng);
    }

    private static Coord2D subtractPoints(Coord2D a, Coord2D b) {
        return new Coord2D(a.getX() - b.getX(), a.getY() - b.getY());
    }

    private static Coord2D scalePoint(Coord2D a, double b) {
        return new Coord2D(a.getX() * b, a.getY() * b);
    }

    private static Coord2D addPoints(Coord2D a, Coord2D b) {
        return new Coord2D(a.getX() + b.getX(), a.getY() + b.getY());
    }

    /**
     * Standard 2D rotation about origin in the local frame; a positive angle turns the x axis
     * toward the y axis. Example: (1,0) rotated about (0,0) by 90 becomes (0,1).
     */
    private static Coord2D rotateLocalPoint(Coord2D p, Coord2D origin, double degrees) {
        double sinTheta = Math.sin(degrees * (Math.PI / 180.0f));
        double cosTheta = Math.cos(degrees * (Math.PI / 180.0f));
        double newX = (p.getX() - origin.getX()) * cosTheta
                - (p.getY() - origin.getY()) * sinTheta + origin.getX();
        double newY = (p.getX() - origin.getX()) * sinTheta
                + (p.getY() - origin.getY()) * cosTheta + origin.getY();
        return new Coord2D(newX, newY);
    }

    /**
     * Removes from the map every polygon and polyline recorded by this class and empties both
     * lists; markers are left to clearAll.
     */
    public static void clearPolygons() {
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        polygons.clear();
        polylines.clear();
    }

    /**
     * Adds an area label at the centroid of latlongList and one length label for each edge,
     * including the closing edge from the last point back to the first.
     */
    public static void showAreaLabel(GoogleMap mMap, android.content.Context context, ArrayList<LatLng> latlongList, double area) {
        // The earlier labels come off the map here; the list keeps their references until clearAll
        // empties it.
        for (Marker marker : labelMarkers) {
            marker.remove();
        }
        String unit = context.getString(R.string.acre);
        LatLng centroid = MiscUtils.centroidGoogle(latlongList);
        String formatAreaString = null;
        // The area is divided by 666.0 when the unit string equals the first literal, and further
        // by 15.0 with an S: prefix when it is hectare; for any other unit the label text stays
        // null. Example: area 6660 gives 10.0 in the first case and 0.7 in the second.
        if (unit.equals("亩")) {
            formatAreaString = "面积:" + String.format(Locale.getDefault(), "%.1f", (area / 666.0)) + unit;
        } else if (unit.equals("hectare")) {
            formatAreaString = "S:" + String.format(Locale.getDefault(), "%.1f", (area / 666.0) / 15.0) + unit;
        }

        MarkerOptions areaLabelOptions = new MarkerOptions().draggable(false).icon(SurveyPolygonHelper.createLabelIcon(context, formatAreaString)).position(centroid);
        Marker areaLabel = mMap.addMarker(areaLabelOptions);
        labelMarkers.add(areaLabel);
        for (int i = 0; i < latlongList.size(); i++) {
            LatLng first, second;
            if (i == latlongList.size() - 1) {
                first = latlongList.get(i);
                second = latlongList.get(0);
            } else {
                first = latlongList.get(i);
                second = latlongList.get(i + 1);
            }
            double distance = GeoUtils.distanceMeters(first, second);
            // String.format without a locale uses the default locale, so the decimal separator
            // follows the device setting.
            String format = String.format("%.1fm", distance);
            MarkerOptions edgeLabelOptions = new MarkerOptions();
            // The label sits three quarters of the way along the edge: first the edge midpoint,
            // then the midpoint between that and the second end. Example: ends at latitudes 0 and
            // 4 give 2, then 3.
            LatLng tmpLatLng = new LatLng((first.latitude + second.latitude) / 2, (first.longitude + second.longitude) / 2);
            LatLng position = new LatLng((tmpLatLng.latitude + second.latitude) / 2, (tmpLatLng.longitude + second.longitude) / 2);
            edgeLabelOptions.draggable(false).icon(createLabelIcon(context, format)).position(position);
            Marker markerEdge = mMap.addMarker(edgeLabelOptions);
            labelMarkers.add(markerEdge);
        }
    }

    /**
     * Created through addVertexMarker on the first call, so it is also listed in vertexMarkers;
     * later calls only move it.
     */
    private static void updateFirstPointMarker(LatLng position, GoogleMap googleMap) {
        if (firstPointMarker == null) {
            firstPointMarker = SurveyPolygonHelper.addVertexMarker(position, R.drawable.point_unfocus, googleMap);
        } else {
            firstPointMarker.setPosition(position);
        }
    }

    /**
     * Hides each vertex marker whose position equals latLng exactly (LatLng equality, no
     * tolerance) and shows all the others. It then shows the vertex-style or point-style focus
     * marker at latLng, depending on focusOnVetice, and hides the other one. The focus markers
     * come from addMarker and are not in vertexMarkers, so the hiding loop never touches them.
     */
    public static void setFocusedMarker(LatLng latLng, GoogleMap googleMap, boolean focusOnVetice) {
        for (Marker marker : vertexMarkers) {
            if (marker.getPosition().equals(latLng)) {
                marker.setVisible(false);
            } else {
                marker.setVisible(true);
            }
        }
        if (focusOnVetice) {
            if (vertexFocusMarker == null) {
                vertexFocusMarker = SurveyPolygonHelper.addMarker(latLng, R.drawable.vertice_focus, googleMap);
            } else {
                vertexFocusMarker.setPosition(latLng);
                vertexFocusMarker.setVisible(true);
            }
            if (pointFocusMarker != null) {
                pointFocusMarker.setVisible(false);
            }
        } else {

            if (pointFocusMarker == null) {
                pointFocusMarker = SurveyPolygonHelper.addMarker(latLng, R.drawable.point_focus, googleMap);
            } else {
                pointFocusMarker.setPosition(latLng);
                pointFocusMarker.setVisible(true);
            }
            if (vertexFocusMarker != null) {
                vertexFocusMarker.setVisible(false);
            }
        }
    }

    /**
     * clearAll runs first, so labels, focus markers and edge-midpoint markers go too; then one
     * plain vertex marker is added for each point.
     */
    public static void showVertexMarkers(ArrayList<LatLng> latLngList, GoogleMap googleMap) {
        clearAll();
        for (LatLng latlng : latLngList) {
            SurveyPolygonHelper.addVertexMarker(latlng, R.drawable.vertice_normal, googleMap);
        }
    }

    /**
     * Returns true when an edge at the dragged vertex, taken from polygonListNew, crosses one of
     * the polygonList edges it is tested against, and false otherwise. Both lists are closed into
     * rings by repeating their first point. The tested edges never include one that shares a
     * vertex with the moved edge, because segmentsIntersect counts touching ends as a crossing.
     * Vertices 0, 1, 2 and the last get their own branches, with index ranges that leave out
     * neighbours reached through the wrap-around.
     */
    public static boolean isValidInsertion(ArrayList<LatLng> polygonList, int currentDragPoint, ArrayList<LatLng> polygonListNew) {
        boolean value = true;

        ArrayList<LatLng> perimeter = new ArrayList<>();
        perimeter.addAll(polygonList);
        perimeter.add(polygonList.get(0));

        ArrayList<LatLng> perimeterNew = new ArrayList<>();
        perimeterNew.addAll(polygonListNew);
        perimeterNew.add(polygonListNew.get(0));
        // A polygon with fewer than four vertices (a closed ring of under five points) returns
        // false without any test.
        if (perimeter.size() < 5) {
            return false;
        }
        Log.d("dayin123", "没进去判断之前currentDragPoint==    polygonListNew==" + perimeter);
        // For vertex 0 the second edge is the closing edge, so edge2 joins perimeterNew[0] to
        // perimeterNew[size - 2], the last vertex.
        if (currentDragPoint == 0) {//多边形第一个点
            Log.d("dayin123", "多边形的第一点==" + currentDragPoint);
            ArrayList<LatLng> edge1 = new ArrayList<>();
            edge1.add(perimeterNew.get(currentDragPoint));
            edge1.add(perimeterNew.get(currentDragPoint + 1));
            for (int i = 2; i < perimeter.size() - 2; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge1, edge3)) {
                    Log.d("dayin123", "多边形的第一点1==  " + value);
                    return value;
                }
            }
            ArrayList<LatLng> edge2 = new ArrayList<>();
            edge2.add(perimeterNew.get(currentDragPoint));
            edge2.add(perimeterNew.get(perimeter.size() - 2));
            for (int i = 1; i < perimeter.size() - 3; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge2, edge3)) {
                    Log.d("dayin123", "多边形的第一点2==  " + value);
                    return value;
                }
            }


        } else if (currentDragPoint == polygonList.size() - 1) {
            Log.d("dayin123", "多边形的最后一点==" + currentDragPoint);
            ArrayList<LatLng> edge1 = new ArrayList<>();
            edge1.add(perimeterNew.get(currentDragPoint - 1));
            edge1.add(perimeterNew.get(currentDragPoint));
            for (int i = 0; i < perimeter.size() - 4; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge1, edge3)) {
                    return value;
                }
            }

            ArrayList<LatLng> edge2 = new ArrayList<>();

            edge2.add(perimeterNew.get(currentDragPoint));
            edge2.add(perimeterNew.get(currentDragPoint + 1));
            for (int i = 1; i < perimeter.size() - 3; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge2, edge3)) {
                    return value;
                }
            }
        } else if (currentDragPoint == 1) {
            Log.d("dayin123", "多边形中间点value2==" + false);
            ArrayList<LatLng> edge1 = new ArrayList<>();
            edge1.add(perimeterNew.get(currentDragPoint - 1));
            edge1.add(perimeterNew.get(currentDragPoint));
            for (int i = 2; i < perimeterNew.size() - 2; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge1, edge3)) {
                    return value;
                }
            }
            ArrayList<LatLng> edge2 = new ArrayList<>();
            edge2.add(perimeterNew.get(currentDragPoint));
            edge2.add(perimeterNew.get(currentDragPoint + 1));
            for (int i = 3; i < perimeter.size() - 1; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge2, edge3)) {
                    return value;
                }
            }
        } else if (currentDragPoint == 2) {
            ArrayList<LatLng> edge1 = new ArrayList<>();
            edge1.add(perimeterNew.get(currentDragPoint - 1));
            edge1.add(perimeterNew.get(currentDragPoint));
            for (int i = 3; i < perimeterNew.size() - 1; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge1, edge3)) {
                    return value;
                }
            }
            ArrayList<LatLng> edge2 = new ArrayList<>();
            edge2.add(perimeterNew.get(currentDragPoint));
            edge2.add(perimeterNew.get(currentDragPoint + 1));
            if (segmentsIntersect(edge2, new ArrayList<>(perimeter.subList(0, 2)))) {
                return value;
            }
            for (int i = 4; i < perimeter.size() - 1; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge2, edge3)) {
                    Log.d("dayin123", "多边形中间点value2==" + true);
                    return value;
                }
            }
        } else {
            // Example with six vertices and currentDragPoint 3: edge1 (v2,v3) is tested against
            // (v0,v1), (v4,v5) and (v5,v0), and edge2 (v3,v4) against (v0,v1), (v1,v2) and
            // (v5,v0).
            Log.d("dayin123", "多边形中间点==" + currentDragPoint);
            ArrayList<LatLng> edge1 = new ArrayList<>();
            edge1.add(perimeterNew.get(currentDragPoint - 1));
            edge1.add(perimeterNew.get(currentDragPoint));

            for (int i = 0; i < currentDragPoint - 2; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge1, edge3)) {
                    Log.d("dayin123", "多边形中间点value1==" + true);
                    return value;
                }
            }
            for (int i = currentDragPoint + 1; i < perimeter.size() - 1; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge1, edge3)) {
                    Log.d("dayin123", "多边形中间点value2==" + true);
                    return value;
                }
            }
            ArrayList<LatLng> edge2 = new ArrayList<>();
            edge2.add(perimeterNew.get(currentDragPoint));
            edge2.add(perimeterNew.get(currentDragPoint + 1));
            for (int i = 0; i < currentDragPoint - 1; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i));
                edge3.add(perimeter.get(i + 1));
                if (segmentsIntersect(edge2, edge3)) {
                    Log.d("dayin123", "多边形中间点value3==" + true);
                    return value;
                }
            }
            for (int i = currentDragPoint + 1; i < perimeter.size() - 2; i++) {
                ArrayList<LatLng> edge3 = new ArrayList<>();
                edge3.add(perimeter.get(i + 1));
                edge3.add(perimeter.get(i + 2));
                if (segmentsIntersect(edge2, edge3)) {
                    Log.d("dayin123", "多边形中间点value4==" + true);
                    return value;
                }
            }
        }
        return false;
    }

    /**
     * Accepts point when the distance from one end to the point plus the distance from the point
     * to the other end is within 0.1 of the segment's own GeoUtils length. Example: for a segment
     * of 100, a point 50.02 and 50.03 from its ends gives a difference of -0.05, so it counts as
     * on the segment.
     */
    private static boolean isOnSegment(ArrayList<LatLng> line, LatLng point) {
        double distance1 = GeoUtils.distanceMeters(line.get(0), point);
        double distance2 = GeoUtils.distanceMeters(line.get(1), point);
        double distance = GeoUtils.distanceMeters(line.get(0), line.get((1)));
        double diff = distance - distance1 - distance2;
        if (diff > -0.1 && diff < 0.1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pushes two corners of the rectangle outward along their rays from rotatedRect.center until
     * each lies at the padded half-diagonal, and reflects each through the center to get the
     * opposite corners. The result order is p1, p2, opposite of p1, opposite of p2, which runs
     * around the rectangle when points[0] and points[1] are adjacent corners. A corner at the
     * center gives NaN coordinates through 0/0.
     */
    public static Point[] computeCornerPoints(Point[] points, RotatedRect rotatedRect, double paddingPixels) {
        Point[] newPoints = new Point[4];
        Point centerPoint = rotatedRect.center;
        double centerX = centerPoint.x;
        double centerY = centerPoint.y;

        double p1x = points[0].x;
        double p1y = points[0].y;
        double p2x = points[1].x;
        double p2y = points[1].y;

        // Half-diagonal of the rectangle grown by paddingPixels on every side. Example: a 10 by 10
        // rectangle with padding 1 gives sqrt(6*6 + 6*6) ≈ 8.49, so a corner at (5,5) from the
        // center moves to about (6,6).
        double halfDiagonal = Math.sqrt((rotatedRect.size.width / 2 + paddingPixels) * (rotatedRect.size.width / 2 + paddingPixels) +
                (rotatedRect.size.height / 2 + paddingPixels) * (rotatedRect.size.height / 2 + paddingPixels) );

        double p1PaddingX = (p1x - centerX) * halfDiagonal / Math.sqrt(((p1x - centerX) * (p1x - centerX) + (p1y - centerY) * (p1y - centerY))) + centerX;
        double p1PaddingY = (p1y - centerY) * halfDiagonal / Math.sqrt(((p1x - centerX) * (p1x - centerX) + (p1y - centerY) * (p1y - centerY))) + centerY;
        double p3PaddingX = centerX - (p1x - centerX) * halfDiagonal / Math.sqrt(((p1x - centerX) * (p1x - centerX) + (p1y - centerY) * (p1y - centerY)));
        double p3PaddingY = centerY - (p1y - centerY) * halfDiagonal / Math.sqrt(((p1x - centerX) * (p1x - centerX) + (p1y - centerY) * (p1y - centerY)));

        double p2PaddingX = (p2x - centerX) * halfDiagonal / Math.sqrt(((p2x - centerX) * (p2x - centerX) + (p2y - centerY) * (p2y - centerY))) + centerX;
        double p2PaddingY = (p2y - centerY) * halfDiagonal / Math.sqrt(((p2x - centerX) * (p2x - centerX) + (p2y - centerY) * (p2y - centerY))) + centerY;
        double p4PaddingX = centerX - (p2x - centerX) * halfDiagonal / Math.sqrt(((p2x - centerX) * (p2x - centerX) + (p2y - centerY) * (p2y - centerY)));
        double p4PaddingY = centerY - halfDiagonal * (p2y - centerY) / Math.sqrt(((p2x - centerX) * (p2x - centerX) + (p2y - centerY) * (p2y - centerY)));


        newPoints[0] = new Point(p1PaddingX, p1PaddingY);
        newPoints[1] = new Point(p2PaddingX, p2PaddingY);
        newPoints[2] = new Point(p3PaddingX, p3PaddingY);
        newPoints[3] = new Point(p4PaddingX, p4PaddingY);
        return newPoints;

    }

    /**
     * Sums the GeoUtils length of each entry that holds exactly two points; entries of any other
     * size add nothing.
     */
    public static double totalSegmentLength(ArrayList<ArrayList<LatLng>> mOverlayPathPoints) {
        double totalLength = 0;
        for (int i = 0; i < mOverlayPathPoints.size(); i++) {
            if (mOverlayPathPoints.get(i).size() == 2)
                totalLength += GeoUtils.distanceMeters(mOverlayPathPoints.get(i).get(0), mOverlayPathPoints.get(i).get(1));
        }
        return totalLength;
    }

    /**
     * Same as addMarker, but records the marker in vertexMarkers so setFocusedMarker can hide it
     * and clearAll removes it.
     */
    private static Marker addVertexMarker(LatLng latLng, int resId, GoogleMap googleMap) {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        options.flat(true);
        options.icon(BitmapDescriptorFactory.fromResource(resId));
        Marker marker = googleMap.addMarker(options);
        vertexMarkers.add(marker);
        return marker;
    }

    /**
     * Mirror of addEdgeMidMarker for the edge before the vertex: moves firstPointMarker to the
     * midpoint of vertices position-1 and position, with position 0 wrapping to the last vertex.
     */
    public static Marker addPrevEdgeMarker(ArrayList<LatLng> mOverlayPoints, int position, GoogleMap googleMap) {
        LatLng currentPoint, previousPoint;
        if (position == 0) {
            currentPoint = mOverlayPoints.get(mOverlayPoints.size() - 1);
            previousPoint = mOverlayPoints.get(0);
        } else {
            currentPoint = mOverlayPoints.get(position - 1);
            previousPoint = mOverlayPoints.get(position);
        }
        double midlat = (currentPoint.latitude + previousPoint.latitude) / 2;
        double midLong = (currentPoint.longitude + previousPoint.longitude) / 2;
        LatLng midPoint = new LatLng(midlat, midLong);
        updateFirstPointMarker(midPoint, googleMap);
        return firstPointMarker;
    }

    /**
     * Green outline with a semi-transparent yellow fill (alpha 0x77), recorded for clearPolygons.
     */
    public static Polygon addBoundaryPolygon(GoogleMap googleMap, ArrayList<LatLng> latlongList) {
        Polygon polygon = googleMap.addPolygon(new PolygonOptions()
                .addAll(latlongList)
                .strokeColor(Color.GREEN)
                .strokeWidth(2.0f)
                .fillColor(0x77FFFF00));
        polygons.add(polygon);
        return polygon;
    }

    /**
     * Walks the flight lines alternately and, where a line has more than its two
     * endpoints, routes around each obstacle polygon between the sorted crossings.
     */
    public static ArrayList<LatLng> buildRoute(ArrayList<ArrayList<LatLng>> obstacles, ArrayList<ArrayList<LatLng>> lines,
                                               ArrayList<LatLng> route) {
        for (int i = 0; i < lines.size(); i++) {
            // Lines with more than three points carry crossings besides their two ends. Sorted by
            // distance from the entry end, the list starts with that end, so the points at sorted
            // indices (1,2), (3,4) and so on are taken as enter/leave pairs, and the shorter way
            // around each obstacle between them is appended. Example: ends A, B and crossings C, D
            // sorted as A, C, D, B give one pair (C, D). An obstacle that the pair does not lie on
            // adds nothing, since shortestPathBetween returns an empty list.
            if (lines.get(i).size() > 3) {
                if ((i & 1) == 0) {
                    route.add(lines.get(i).get(1));
                    ArrayList<LatLng> sortedPoints = sortByDistance(lines.get(i).get(1), lines.get(i));
                    for (int j = 1; j < sortedPoints.size() - 2; j += 2) {
                        for (int k = 0; k < obstacles.size(); k++) {
                            for (LatLng point : shortestPathBetween(sortedPoints.get(j), sortedPoints.get(j + 1), obstacles.get(k))) {
                                route.add(point);
                            }
                        }
                    }
                    route.add(lines.get(i).get(0));
                    Log.d("tyui", "偶数==" + route.size());
                } else {
                    route.add(lines.get(i).get(0));
                    ArrayList<LatLng> sortedPoints = sortByDistance(lines.get(i).get(0), lines.get(i));
                    for (int j = 1; j < sortedPoints.size() - 2; j += 2) {
                        for (int k = 0; k < obstacles.size(); k++) {
                            for (LatLng point : shortestPathBetween(sortedPoints.get(j), sortedPoints.get(j + 1), obstacles.get(k))) {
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

    /**
     * Removes the vertex, edge-midpoint, focus and label markers from the map and resets their
     * lists and fields; polygons and polylines stay until clearPolygons.
     */
    public static void clearAll() {
        for (Marker marker : vertexMarkers) {
            marker.remove();
        }
        vertexMarkers.clear();
        // firstPointMarker and secondPointMarker were removed with vertexMarkers above, so their
        // references are reset here as well.
        firstPointMarker = null;
        secondPointMarker = null;
        if (vertexFocusMarker != null) {
            vertexFocusMarker.remove();
            vertexFocusMarker = null;
        }
        if (pointFocusMarker != null) {
            pointFocusMarker.remove();
            pointFocusMarker = null;
        }
        for (Marker marker : labelMarkers) {
            marker.remove();
        }
        labelMarkers.clear();
    }

    /**
     * Recurses through every child of a ViewGroup and switches off horizontal scrolling on each
     * TextView it reaches; other views are left unchanged.
     */
    private static void disableHorizontalScroll(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                disableHorizontalScroll(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setHorizontallyScrolling(false);
        }
    }

    /**
     * Same lazy creation as updateFirstPointMarker, for the marker placed by addEdgeMidMarker.
     */
    private static void updateSecondPointMarker(LatLng position, GoogleMap googleMap) {
        if (secondPointMarker == null) {
            secondPointMarker = SurveyPolygonHelper.addVertexMarker(position, R.drawable.point_unfocus, googleMap);
        } else {
            secondPointMarker.setPosition(position);
        }
    }

    /**
     * Adds markers without clearing existing ones, unlike showVertexMarkers, so repeated calls
     * stack markers in vertexMarkers.
     */
    public static void addNormalVertexMarkers(ArrayList<LatLng> latLngList, GoogleMap googleMap) {
        for (LatLng latlng : latLngList) {
            SurveyPolygonHelper.addVertexMarker(latlng, R.drawable.vertice_normal, googleMap);
        }
    }

    /**
     * Projects both segments around l1's first point and solves a1 + t*s1 = b1 + s*s2; they
     * intersect when both parameters lie in [0, 1], ends included. Touching at a shared endpoint
     * therefore counts, which is why isValidInsertion leaves neighbouring edges out. Parallel or
     * collinear segments (d == 0) return false even when they overlap. Example: (0,0)-(10,0) and
     * (5,-5)-(5,5) give d = 100, s = 0.5 and t = 0.5, so true.
     */
    private static boolean segmentsIntersect(ArrayList<LatLng> l1, ArrayList<LatLng> l2) {
        double a1_x, a2_x, a1_y, a2_y, b1_x, b2_x, b1_y, b2_y;
        a1_x = toLocalXY(l1.get(0), l1.get(0)).getX();
        a1_y = toLocalXY(l1.get(0), l1.get(0)).getY();
        a2_x = toLocalXY(l1.get(1), l1.get(0)).getX();
        a2_y = toLocalXY(l1.get(1), l1.get(0)).getY();
        b1_x = toLocalXY(l2.get(0), l1.get(0)).getX();
        b1_y = toLocalXY(l2.get(0), l1.get(0)).getY();
        b2_x = toLocalXY(l2.get(1), l1.get(0)).getX();
        b2_y = toLocalXY(l2.get(1), l1.get(0)).getY();
        double s1_x, s1_y, s2_x, s2_y;
        s1_x = a2_x - a1_x;
        s1_y = a2_y - a1_y;
        s2_x = b2_x - b1_x;
        s2_y = b2_y - b1_y;

        double s, t;
        double d = (-s2_x * s1_y + s1_x * s2_y);

        if (d != 0) {
            s = (-s1_y * (a1_x - b1_x) + s1_x * (a1_y - b1_y)) / d;
            t = (s2_x * (a1_y - b1_y) - s2_y * (a1_x - b1_x)) / d;
            if (s >= 0 && s <= 1 && t >= 0 && t <= 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Z component of the 2D cross product; it is positive when b turns counterclockwise from a in
     * the x,y frame, and buildOffsetPolygon divides by it.
     */
    private static double cross(Coord2D a, Coord2D b) {
        return a.getX() * b.getY() - a.getY() * b.getX();
    }

    private static double dot(Coord2D a, Coord2D b) {
        return a.getX() * b.getX() + a.getY() * b.getY();
    }

    /**
     * Semi-transparent red outline and fill, recorded for clearPolygons.
     */
    public static Polygon addHighlightPolygon(GoogleMap googleMap, ArrayList<LatLng> latlongList) {
        //Add highlight
        Polygon polyHighlight = googleMap.addPolygon(new PolygonOptions()
                .addAll(latlongList)
                .strokeColor(0x77FF0000)
                .strokeWidth(2.0f)
                .fillColor(0x77FF0000));
        polygons.add(polyHighlight);
        return polyHighlight;
    }

    /**
     * Axis-aligned box of the points in raw degrees, returned as (minLat,maxLng), (maxLat,maxLng),
     * (maxLat,minLng), (minLat,minLng). An empty list throws from Collections.min.
     */
    private static ArrayList<LatLng> boundingBoxCorners(ArrayList<LatLng> polygonPoints) {
        ArrayList<Double> xPoints = new ArrayList<>();
        ArrayList<Double> yPoints = new ArrayList<>();
        ArrayList<LatLng> corners = new ArrayList<>();
        for (int i = 0; i < polygonPoints.size(); i++) {
            xPoints.add(polygonPoints.get(i).latitude);
            yPoints.add(polygonPoints.get(i).longitude);
        }

        corners.add(new LatLng(Collections.min(xPoints), Collections.max(yPoints)));
        corners.add(new LatLng(Collections.max(xPoints), Collections.max(yPoints)));
        corners.add(new LatLng(Collections.max(xPoints), Collections.min(yPoints)));
        corners.add(new LatLng(Collections.min(xPoints), Collections.min(yPoints)));

        return corners;
    }

    /**
     * Builds the closed list of polygon edges, then collects, for each line, the distinct points
     * where it crosses an edge; lineIntersection throws for edges the line misses, and those
     * exceptions are printed and skipped. Lines with at least two crossings are appended to
     * flightLinesClipped.
     */
    private static ArrayList<ArrayList<LatLng>> clipPathsToPolygon(ArrayList<ArrayList<LatLng>> flightLines, ArrayList<LatLng> polygonPoints, ArrayList<ArrayList<LatLng>> flightLinesClipped) {
        ArrayList<ArrayList<LatLng>> polyEdges = new ArrayList<>();
        for (int i = 0; i < polygonPoints.size(); i++) {
            ArrayList<LatLng> edge = new ArrayList<>();
            if (i == polygonPoints.size() - 1) {
                edge.add(polygonPoints.get(i));
                edge.add(polygonPoints.get(0));
            } else {
                edge.add(polygonPoints.get(i));
                edge.add(polygonPoints.get(i + 1));
            }
            polyEdges.add(edge);
        }

        for (int i = 0; i < flightLines.size(); i++) {
            ArrayList<LatLng> superSectPoints = new ArrayList<>();
            ArrayList<LatLng> path = flightLines.get(i);
            for (int j = 0; j < polyEdges.size(); j++) {
                try {
                    LatLng intersectionPoint = lineIntersection(path, polyEdges.get(j));
                    if (!superSectPoints.contains(intersectionPoint)) {
                        superSectPoints.add(intersectionPoint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A single crossing that lies on the line, such as a line just touching a vertex where
            // both edges give the same point, triggers one retry. The first end moves 0.0001
            // degrees south and the second 0.0001 degrees north, and crossings are collected
            // again; the line inside flightLines is changed in place.
            if (superSectPoints.size() == 1 && isOnSegment(flightLines.get(i), superSectPoints.get(0))) {
                superSectPoints.clear();
                LatLng point1 = new LatLng(path.get(0).latitude - 0.0001, path.get(0).longitude);
                LatLng point2 = new LatLng(path.get(1).latitude + 0.0001, path.get(1).longitude);

                path.set(0, point1);
                path.set(1, point2);
                for (int j = 0; j < polyEdges.size(); j++) {
                    try {
                        LatLng intersectionPoint = lineIntersection(path, polyEdges.get(j));
                        if (!superSectPoints.contains(intersectionPoint)) {
                            superSectPoints.add(intersectionPoint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (superSectPoints.size() > 1) {
                // Only the first two points are compared, so the lower latitude comes first; any
                // further crossings keep the order in which they were found.
                if (superSectPoints.get(0).latitude > superSectPoints.get(1).latitude) {
                    Collections.reverse(superSectPoints);
                }
                flightLinesClipped.add(superSectPoints);
            }
        }
        return flightLinesClipped;
    }

    /**
     * Keeps only the first two points of each clipped line, with the larger longitude first; on
     * equal longitude the existing order stays. Any further crossings, as from a concave polygon,
     * are dropped.
     */
    private static void sortSegmentEndpoints(ArrayList<ArrayList<LatLng>> flightLinesClipped, ArrayList<ArrayList<LatLng>> returnList) {
        for (int i = 0; i < flightLinesClipped.size(); i++) {
            ArrayList<LatLng> temp = new ArrayList<>();
            ArrayList<LatLng> clipped = flightLinesClipped.get(i);
            if (clipped.get(1).longitude > clipped.get(0).longitude) {
                temp.add(clipped.get(1));
                temp.add(clipped.get(0));
            } else {
                temp.add(clipped.get(0));
                temp.add(clipped.get(1));
            }
            returnList.add(temp);
        }
    }

    /**
     * Latitude is halfway between corners 0 and 1, and longitude halfway between corners 2 and 1;
     * in boundingBoxCorners' order these are the minimum and maximum of each axis. Example:
     * latitudes 10 and 12 with longitudes 20 and 24 give (11, 22).
     */
    private static LatLng boxCenter(ArrayList<LatLng> corners) {
        LatLng center = new LatLng(((corners.get(1).latitude - corners.get(0).latitude) / 2) + corners.get(0).latitude,
                ((corners.get(1).longitude - corners.get(2).longitude) / 2) + corners.get(2).longitude);
        return center;
    }
}
