package com.calmevel.android.swellpro.util.geofence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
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
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.plan.PlanCoordinates;
import com.calmevel.android.swellpro.planning.geometry.PlanarPoint;
import com.calmevel.android.swellpro.planning.geometry.Polygon2;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.GeoMath2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.britevel.core.helpers.coordinates.Coord2D;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.imgproc.Imgproc;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sqrt;

/**
 * This class comprises functions that enable map drawing of polygons and polylines.
 * 里面的函数功能使得在Map上画多边形和折线
 */

public class MapDrawer {
    /**
     * All drawing state is static and shared by every caller. These focus and unfocused point
     * markers are single instances that are created on first use and then only moved.
     */
    private static Marker focusVertexMarker, focusPointMarker,
            unfocusPointMarkerA, unfocusPointMarkerB;
    /**
     * Numbered markers created since the last clearNumberMarkers; the next numbered icon shows
     * markerCount + 1.
     */
    private static int markerCount;

    /**
     * Global 全局
     */
    private static ArrayList<Coord2D> relativeVectors = new ArrayList<Coord2D>(),
            edgeVectors = new ArrayList<Coord2D>(),
            unitEdgeVectors = new ArrayList<Coord2D>(),
            bisectorVectors = new ArrayList<Coord2D>();
    /**
     * Returned directly by computeOffsetPolygon and cleared at the start of its next call, so a
     * caller keeping the result sees it change.
     */
    private static ArrayList<LatLng> offsetPoints = new ArrayList<LatLng>();
    private static ArrayList<Polygon> primaryPolygons = new ArrayList<Polygon>();
    private static ArrayList<Polygon> secondaryPolygons = new ArrayList<Polygon>();
    private static ArrayList<Polyline> primaryPolylines = new ArrayList<Polyline>();
    private static ArrayList<Polyline> secondaryPolylines = new ArrayList<Polyline>();
    /**
     * Returned by computeSideOffsetPoints and cleared on each call, so an earlier result does not
     * survive a later call.
     */
    private static ArrayList<LatLng> pathPoints = new ArrayList<LatLng>();
    /**
     * Returned by computeSideOffsetPaths and cleared on each call; the inner lists are new on
     * every call.
     */
    private static ArrayList<ArrayList<LatLng>> pathLists = new ArrayList<ArrayList<LatLng>>();
    private static List<Marker> areaLabelMarkers = new ArrayList<Marker>();
    private static List<Marker> vertexMarkers = new ArrayList<Marker>();
    private static  ArrayList<ArrayList<LatLng>> insetPathLists = new ArrayList<ArrayList<LatLng>>();
    private static ArrayList<Marker> numberMarkers = new ArrayList<Marker>();
    private static ArrayList<LatLng> pointsU=new ArrayList<LatLng>();
    private static ArrayList<LatLng> pointsV=new ArrayList<LatLng>();
    private static ArrayList<LatLng> pointsW=new ArrayList<LatLng>();
    private static ArrayList<LatLng> pointsX=new ArrayList<LatLng>();
    private static ArrayList<LatLng> pointsY=new ArrayList<LatLng>();
    private static ArrayList<LatLng> pointsZ=new ArrayList<LatLng>();
    /**
     * Solves for the area of a polygon with cartesian(笛卡尔) coordinates through triangulation(对角线使坐标呈现三角形).
     * Sums up the area of triangles bounded both spatially and directionally
     * by a common center (by convention, 'p0'). Sum is reliable for both
     * convex and concave polygons due to directional (signed area) properties.
     *
     * 这么解释：空间、方向，在前面找了个共同的中点（惯例，“p0”），他们就联系起来了
     *
     * @return twice the signed area of the triangle p0, p1, p2 in square metres
     */
    private static double signedTriangleArea(LatLng p0, LatLng p1, LatLng p2) {
        // a_lat is the ground length of one degree of latitude at p0 and a_lng one degree of
        // longitude. The degree-space cross product is scaled by their product to give square
        // metres.
        double a_lat = GeoMath2.distanceBetween(p0, new LatLng(p0.latitude-1, p0.longitude));
        double a_lng = GeoMath2.distanceBetween(p0, new LatLng(p0.latitude, p0.longitude-1));
        // Example: p1 = p0 + 0.001° lat and p2 = p0 + 0.001° lng give 1e-6 × a_lat × a_lng. That
        // is twice the triangle area, positive for this winding.
        return ((p1.latitude - p0.latitude) * (p2.longitude - p0.longitude) - (p1.longitude - p0.longitude) * (p2.latitude - p0.latitude)) * a_lat * a_lng;
    }

    public static double polygonArea(ArrayList<LatLng> points) {
        int n = points.size();
        double area = 0.0;
        // Fan triangulation from the first point. Fewer than three points gives 0, and a closing
        // point equal to the first adds a zero-area triangle.
        for (int i = 1; i < n - 1; i++) {
            area = area + signedTriangleArea(points.get(0), points.get(i), points.get(i + 1));
        }
        // Halves the summed doubled areas. abs makes the result independent of vertex winding.
        return 0.5 * abs(area);
    }

    /**
     * Captures view to a bitmap
     *
     * @param view view to capture
     * @return captured view as bitmap
     */
    public static Bitmap captureView(View view) {
        try {
            disableTextViewScrolling(view);
            // Drops any cached drawing so the bitmap reflects the view as measured below.
            view.destroyDrawingCache();
            // UNSPECIFIED in both directions lets the view take its own content size rather than a
            // parent's.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = view.getDrawingCache();
            // Copies the cache bitmap so the returned bitmap does not share the view's
            // drawing-cache buffer. Null is returned when no cache was produced or when any step
            // throws.
            return (bitmap != null) ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts vector position to LatLng 由向量表示的位置到经纬度表示
     *
     * @param vector input vector to be converted向量转换
     * @param center center to originate vector from从中心出发向量
     * @return vector as LatLng
     */
    public static LatLng vectorToLatLng(Coord2D vector, LatLng center) {
        double meters_per_lat = 111319.5; // metres per degree of latitude
        double meters_per_long = cos(center.latitude * (PI / 180)) * meters_per_lat;
        double lat_increment = center.latitude + vector.getX() / meters_per_lat;
        double long_increment = center.longitude + vector.getY() / meters_per_long;
        return new LatLng(lat_increment, long_increment);
    }

    /**
     * Creates a numbered icon around which auto field survey grid is drawn
     *
     * @param num     number to display on the icon
     * @param context application context
     * @return Marker icon output图标标记
     */
    public static BitmapDescriptor createNumberIcon(int num, Context context) {
        TextView txt = new TextView(context);
        txt.setGravity(Gravity.CENTER);
        txt.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String spacing = "";

        txt.setText(spacing + String.valueOf(num));
        txt.setTextSize(10);
        // Bottom padding of 29 px raises the number inside the background drawable.
        txt.setPadding(0, 0, 0, 29);
        txt.setBackgroundResource(R.drawable.marker);

        FrameLayout frmlayout = new FrameLayout(context);
        frmlayout.addView(txt);
        frmlayout.setDrawingCacheEnabled(true);
        Bitmap imgBitmap = captureView(frmlayout);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(imgBitmap);
        // The bitmap is recycled once the descriptor has been built from it, so captureView must
        // have produced a bitmap here.
        imgBitmap.recycle();
        return icon;
    }

    /**
     * A text marker which is centered at a given LatLng position
     *
     * @param context Context to create the text marker
     * @param text    String representation of input text内容
     * @return the icon to display on the map
     */
    public static BitmapDescriptor createTextIcon(Context context, String text) {
        TextView txt = new TextView(context);
        txt.setGravity(Gravity.CENTER);
        txt.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txt.setText(text);
        txt.setTextSize(12);
        txt.setTextColor(Color.parseColor("#FFFFFF"));
        txt.setBackgroundColor(Color.parseColor("#F39800"));
        FrameLayout frmlayout = new FrameLayout(context);

        frmlayout.addView(txt);
        frmlayout.setDrawingCacheEnabled(true);
        Bitmap imgBitmap = captureView(frmlayout);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(imgBitmap);
        imgBitmap.recycle();

        return icon;
    }

    /**
     * Adds a marker with the given icon at the location
     *
     * @param location   location to add the marker
     * @param res_id     resource id of the icon
     * @param mGoogleMap the google map
     */
    private static Marker addIconMarker(LatLng location, int res_id, GoogleMap mGoogleMap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor((float) (0.5), (float) (0.5));
        markerOptions.position(location);
        markerOptions.flat(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(res_id));
        Marker marker = mGoogleMap.addMarker(markerOptions);
        return marker;
    }

    /**
     * Generates a marker at a location and assigns it a number
     *
     * @param location Position of the marker
     * @param mGoogleMap Google map view marker is added
     * @param context Context to create the marker view
     * @return Returns the created marker
     */
    public static Marker addNumberedMarker(
            LatLng location, GoogleMap mGoogleMap, Context context) {
        // Incremented before use, so the first marker after a clear shows 1.
        markerCount++;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location).draggable(false);

        markerOptions.icon(createNumberIcon(markerCount, context));
        Marker marker = mGoogleMap.addMarker(markerOptions);
        numberMarkers.add(marker);
        return marker;
    }

    /**
     *
     * A label anchored to the edge that starts at the given position,
     * on the center of the line formed between two points.
     *

     * 在边缘以上设置点
     * @param path        Ordered List of LatLong comprising geo-fence
     * @param position    Position of the edge in the ordered list
     * @param google_maps Google map view marker is added
     * @return Return the label marker
     */
    public static Marker addPreviousEdgeLabel(
            ArrayList<LatLng> path, int position, GoogleMap google_maps) {
        LatLng center;
        // Label sits on the edge from position to position + 1. The last vertex wraps to the edge
        // back to index 0.
        if (position != path.size() - 1) {
            center = new LatLng(
                    (path.get(position + 1).latitude + path.get(position).latitude) / 2,
                    (path.get(position + 1).longitude + path.get(position).longitude) / 2);
        } else {
            center = new LatLng(
                    (path.get(0).latitude + path.get(path.size() - 1).latitude) / 2,
                    (path.get(0).longitude + path.get(path.size() - 1).longitude) / 2);
        }
        // Reuses the one unfocusPointMarkerB, so only one previous-edge label exists at a time.
        updateUnfocusPointB(center, google_maps);
        return unfocusPointMarkerB;
    }

    /**
     * Adds a green-bordered polygon to the map in a specified map context
     *
     * @param google a google map
     * @param coords a set of Latlong defining the polygon
     * @return the google map polygon
     */
    public static Polygon addPrimaryPolygon( GoogleMap google,
                                         ArrayList<LatLng> coords) {
        Polygon poly = google.addPolygon( new PolygonOptions()
                .addAll(coords)
                .strokeColor(Color.GREEN)
                .strokeWidth(2.0F)
                .fillColor(0x77ffff00));

        // Recorded so clearPrimaryOverlays can remove it.
        primaryPolygons.add(poly);
        return poly;
    }

    /**
     * Draws the minimum-area rectangle enclosing a polygon
     * 用四个边作外接矩形来包围多边形
     * @param google          Google Map object
     * @param nContours       number of coordinates specifying input polygon
     * @param g_polygon_coord Coordinates specifying input polygon
     * @return Returns the closed LatLng list of the rectangle offset by -10 m
     */
    public static ArrayList<LatLng> drawMinAreaRect(GoogleMap google,
                                                            int nContours,
                                                            ArrayList<LatLng> g_polygon_coord) {
        Point[] rectPoints = new Point[4];
        Coord2D temp_vector = null;

        // All points are converted to metres relative to the first input point, and the rectangle
        // corners are converted back from the same origin.
        LatLng Centre = g_polygon_coord.get(0);
        //converts all the input points to vector form
        //转换输入点坐标
        Point cvPolygon[] = new Point[nContours];
        // nContours must not exceed the list size; only the first nContours points take part.
        for (int i = 0; i < nContours; i++) {
            temp_vector = latLngToVector(g_polygon_coord.get(i), Centre);
            cvPolygon[i] = new Point(temp_vector.getLat(), temp_vector.getLng());
        }

        MatOfPoint2f mat2f = new MatOfPoint2f(cvPolygon);
        RotatedRect rRect = Imgproc.minAreaRect(mat2f); //获取旋转起来的最小的矩形
        rRect.points(rectPoints);
        //trans point to latlng
        g_polygon_coord.clear();

        for (Point e : rectPoints) {
            g_polygon_coord.add(vectorToLatLng(new Coord2D(e.x, e.y), Centre));
        }

        // Recorded with the secondary polygons, so clearPolylines removes it.
        addSecondaryPolygonRecord(google, g_polygon_coord);

        // Pulls the rectangle in or out by 10 m, with the side set by the corner order. For a 90°
        // corner the vertex moves about 14.1 m diagonally, 10 m from each edge.
        ArrayList<LatLng> offset_polygon_coord = computeOffsetPolygon(g_polygon_coord, -10);
        // Closes the ring by repeating the first point. This throws if every offset vertex was
        // dropped as NaN.
        offset_polygon_coord.add(offset_polygon_coord.get(0));
        // The returned list is the shared offsetPoints list, including the closing point.
        addPolyline(google, offset_polygon_coord);
        return offset_polygon_coord;
    }

    /**
     * Creates an offset for the plotted convex polygon from a distance using vectors
     * 根据向量，给多边形制定一个偏移量
     *
     * Synopsis:
     * 1.Converts input End-Point coordinates to initial-Point coordinates
     * 2.Computes edge vectors coordinates from the initial points
     * 3.Extracts edge unit vectors coordinates from edge vectors coordinates
     * 4.Calculates the cross product of neighbouring unit edge vectors to scale the offset
     * 5.Computes(V2-V1)-scaled-unit edges and adds the same to the initial coordinates
     * 6.Converts the results back to LatLng relative to the first input coordinate
     *
     * 概述：
     * 1.初始坐标点的转换（轮廓），输入的坐标变成相对于第一个点的距离，单位m
     * 2.计算边向量保存在edgeVectors里面
     * 3.提取边的单位向量保存在unitEdgeVectors
     * 4.计算相邻的单位向量的叉积用来缩放偏移量
     * 5.计算(V2-V1)-scaled-unit edges并且添加到初始坐标点
     * 6.然后转换为经纬度
     *
     * @param g_polygon_coord Coordinates specifying input polygon
     * @param offset          distance in metres from the edge; its sign selects the side
     * @return Returns the Latlong list of the offset polygon w.r.t the enclosing polygon
     */
    public static ArrayList<LatLng> computeOffsetPolygon(ArrayList<LatLng> g_polygon_coord, double offset) {
        Coord2D temp_vector;
        LatLng temp_tpLatLng;
        relativeVectors.clear();
        edgeVectors.clear();
        unitEdgeVectors.clear();
        bisectorVectors.clear();
        offsetPoints.clear();

        //参考点为第一个
        for (int i = 0; i < g_polygon_coord.size(); i++) {
            // Each vertex becomes a vector in metres from the first vertex.
            temp_vector = new Coord2D
                    (latLngToVector(g_polygon_coord.get(i), g_polygon_coord.get(0)).getX(),
                            latLngToVector(g_polygon_coord.get(i), g_polygon_coord.get(0)).getY());
            relativeVectors.add(temp_vector);
        }
        //计算边的向量
        //V2-V1
        for (int i = 0; i < relativeVectors.size(); i++) {
            // Edge i runs from vertex i to vertex i + 1, and the last edge closes back to vertex
            // 0.
            edgeVectors.add(subtractVectors
                    (relativeVectors.get(((i == relativeVectors.size() - 1) ? (0) : i + 1)),
                            relativeVectors.get(i)));
        }
        //计算单位向量
        for (int i = 0; i < edgeVectors.size(); i++) {
            // Normalises each edge to unit length. A zero-length edge from two equal consecutive
            // vertices gives NaN components here.
            unitEdgeVectors.add(scaleVector(edgeVectors.get(i),
                    1 / sqrt(dotProduct(edgeVectors.get(i), edgeVectors.get(i)))));
        }
        int size = relativeVectors.size();
        for (int i = 0; i < size; i++) {
            // Vertex i joins the edge arriving from prev with the edge leaving i.
            int prev = i == 0? size - 1: i - 1;
            //不是相互垂直的地方或者相互平行的地方，可以找到准确的偏移量，（但是）垂直没必要，平行也没必要
            double scale_factor = offset / crossProduct(unitEdgeVectors.get(prev), unitEdgeVectors.get(i));
            Coord2D temp_vector_1 = subtractVectors(unitEdgeVectors.get(i), unitEdgeVectors.get(prev));
            //加上偏移量缩放系数乘以边向量的差
            Coord2D temp_vector_2 = addVectors(
                    relativeVectors.get(i), scaleVector(temp_vector_1, scale_factor));

            bisectorVectors.add(temp_vector_2);
        }
        for (int i = 0; i < bisectorVectors.size(); i++) {
            temp_tpLatLng = vectorToLatLng(bisectorVectors.get(i), g_polygon_coord.get(0));
            // Collinear neighbouring edges give 0 / 0, and zero-length edges give NaN. Such
            // vertices are dropped, so the result can be shorter than the input.
            if (!Double.isNaN(temp_tpLatLng.latitude) && !Double.isNaN(temp_tpLatLng.longitude)) {
                offsetPoints.add(temp_tpLatLng);
            }
        }
        return offsetPoints;
    }

    /**
     * Creates an offset for a line from a distance using vectors
     *
     * @param g_polygon_coord Coordinates specifying input line
     * @param side            flag indicating the direction of the shift: 0 : +y, 1 : -y, 2 : -x, otherwise +x
     * @return Returns the Latlong list of the offset line w.r.t the enclosing line
     */
    public static ArrayList<LatLng> computeSideOffsetPoints(ArrayList<LatLng> g_polygon_coord, int side) {
        Coord2D temp_vector;
        LatLng temp_tpLatLng;
        pathPoints.clear();
        // Needs at least two points. The first point is the origin for every shifted point.
        LatLng p0 = g_polygon_coord.get(0);
        LatLng p1 = g_polygon_coord.get(1);
        Coord2D vector_p0 = latLngToVector(p1, p0);
        // Both arguments are p0, so this is the zero vector and distance_vector is the planar
        // length of p0→p1.
        Coord2D vector_p1 = latLngToVector(p0, p0);
        double distance_p0p1 = GeoMath2.distanceBetween(p0, p1);
        double distance_vector =
                sqrt((vector_p1.getLat() - vector_p0.getLat()) * (vector_p1.getLat() - vector_p0.getLat()) +
                        (vector_p1.getLng() - vector_p0.getLng()) * (vector_p1.getLng() - vector_p0.getLng()));
        // Half the ratio of planar length to GeoMath2 distance. Example: both 100 m gives a 0.5 m
        // shift. Identical p0 and p1 give 0 / 0.
        double offset = 0.5 * abs(distance_vector) / distance_p0p1;
        for (int i = 0; i < g_polygon_coord.size(); i++) {
            temp_vector = latLngToVector(g_polygon_coord.get(i), p0);
            Log.d("fuck", "年前=" + temp_vector.toString());

            double new_x = temp_vector.getLat();
            double new_y = temp_vector.getLng();
            // 0 adds to y, 1 subtracts from y, 2 subtracts from x, and any other value adds to x.
            if (side == 0) {
                new_y += offset;
            } else if (side == 1) {
                new_y -= offset;
            } else if (side == 2) {
                new_x -= offset;
            } else {
                new_x += offset;
            }
            temp_vector = new Coord2D(new_x, new_y);
            Log.d("fuck", "年后=" + temp_vector.toString());
            temp_tpLatLng = vectorToLatLng(temp_vector, p0);
            pathPoints.add(temp_tpLatLng);
        }
        return pathPoints;
    }

    /**
     * Shifts every path of a list by the same side offset as computeSideOffsetPoints
     * @param g_polygon_coord  Coordinates whose first two points define the origin and the offset
     * @param insetPathsLatlng paths to shift
     * @param side             flag indicating the direction of the shift
     * @return Returns the shifted paths
     */
    public static ArrayList<ArrayList<LatLng>> computeSideOffsetPaths(ArrayList<LatLng> g_polygon_coord, ArrayList<ArrayList<LatLng>> insetPathsLatlng, int side) {
        Coord2D temp_vector;
        LatLng temp_tpLatLng;
        ArrayList<LatLng> pathPoints2;
        pathLists.clear();
        LatLng p0 = g_polygon_coord.get(0);
        LatLng p1 = g_polygon_coord.get(1);
        Coord2D vector_p0 = latLngToVector(p1, p0);
        Coord2D vector_p1 = latLngToVector(p0, p0);
        double distance_p0p1 = GeoMath2.distanceBetween(p0, p1);
        double distance_vector =
                sqrt((vector_p1.getLat() - vector_p0.getLat()) * (vector_p1.getLat() - vector_p0.getLat()) +
                        (vector_p1.getLng() - vector_p0.getLng()) * (vector_p1.getLng() - vector_p0.getLng()));
        // Same offset as computeSideOffsetPoints, taken from the first two points of
        // g_polygon_coord rather than from the shifted paths.
        double offset = 0.5 * abs(distance_vector) / distance_p0p1;

        // Every point of every path is shifted by the same amount in the same direction, with p0
        // as origin.
        for (ArrayList<LatLng> pointsList:insetPathsLatlng){
            pathPoints2 = new ArrayList<LatLng>();

            for( LatLng points:pointsList){
                temp_vector = latLngToVector(points, p0);
                Log.d("fuck", "年前=" + temp_vector.toString());

                double new_x = temp_vector.getLat();
                double new_y = temp_vector.getLng();
                if (side == 0) {
                    new_y += offset;
                } else if (side == 1) {
                    new_y -= offset;
                } else if (side == 2) {
                    new_x -= offset;
                } else {
                    new_x += offset;
                }
                temp_vector = new Coord2D(new_x, new_y);
                Log.d("fuck", "年后=" + temp_vector.toString());
                temp_tpLatLng = vectorToLatLng(temp_vector, p0);
                pathPoints2.add(temp_tpLatLng);
            }
            pathLists.add(pathPoints2);

        }
        return pathLists;
    }
    /**
     * De-Project the 3D Coordinate system (Lat,Long) to 2D Vector system (m)
     *
     * @param p1, p0 Latlong to convert
     * @return vector from p0 to p1
     */
    public static Coord2D latLngToVector(LatLng p1, LatLng p0) {

        double meters_per_lat = 111319.5; // metres per degree of latitude
        // The east-west scale uses p0's latitude, so it is exact only near p0. At 60° latitude one
        // degree of longitude is 55659.75 m.
        double meters_per_long =
                cos(p0.latitude * (PI / 180)) * meters_per_lat;
        // First component is northward metres, second is eastward metres. Example: 0.001° of
        // latitude is 111.3195 m.
        double vec_values_i = (p1.latitude - p0.latitude) * meters_per_lat;
        double vec_values_j = (p1.longitude - p0.longitude) * meters_per_long;
        return new Coord2D(vec_values_i, vec_values_j);
    }

    /**
     * Multiplies a scalar and the Vector
     * 标量乘以向量
     * @param in_vec:input vector for scaling
     * @param scalar:scale factor
     * @return Scaled vector
     */

    private static Coord2D scaleVector(Coord2D in_vec, double scalar) {
        return new Coord2D(in_vec.getX() * scalar, in_vec.getY() * scalar);
    }

    /**
     * Adds vectors a & b
     * 向量相加
     * @param a input vector
     * @param b input vector
     * @return Sum of a & b
     */

    private static Coord2D addVectors(Coord2D a, Coord2D b) {
        return new Coord2D(a.getX() + b.getX(), a.getY() + b.getY());
    }


    /**
     * Dot product (scalar product) of vectors a and b
     * 内积
     * @param a input vector
     * @param b input vector
     * @return Dot product between a and b
     */
    private static double dotProduct(Coord2D a, Coord2D b) {

        return (a.getX() * b.getX() + a.getY() * b.getY());
    }

    /**
     * Subtracts vector b from vector a
     * 相减，作为差向量
     * @param a input vector
     * @param b input vector
     * @return a-b
     */

    private static Coord2D subtractVectors(Coord2D a, Coord2D b) {
        return new Coord2D(a.getX() - b.getX(), a.getY() - b.getY());
    }

    /**
     * 2D Cross Product between two vectors
     * 叉乘
     * @param a 2D vector
     * @param b 2D vector
     * @return Cross product
     */

    private static double crossProduct(Coord2D a, Coord2D b) {
        return (a.getX() * b.getY() - a.getY() * b.getX());
    }


    /**
     * Clear primary geo-fence polygon and polyline
     *
     */
    public static void clearPrimaryOverlays() {
        for (Polygon polygon : primaryPolygons) {
            polygon.remove();
        }
        for (Polyline polyline : primaryPolylines) {
            polyline.remove();
        }
        primaryPolygons.clear();
        primaryPolylines.clear();
    }

    /**
     * Draws the area and length of polygon edges
     * 划出多边形的面积和边长的标记
     * @param google  a google map
     * @param context context of the app
     * @param coords  input coordinates of the polygon line
     * @param area    area of the enclosed polygon
     */
    public static void drawAreaAndEdgeLabels(
            GoogleMap google,
            Context context,
            ArrayList<LatLng> coords,
            double area) {

        String distance_area = null;
        for (Marker marker : areaLabelMarkers) { //清除所有对象
            // Removes the previous labels from the map before new ones are added.
            marker.remove();
        }
        areaLabelMarkers.clear();
        String acre = context.getString(R.string.acre);

        LatLng center = DisplayUtils.polygonCentroid(coords); //质心坐标点
        // 666 m² per 亩. Example: 6660 m² shows "面积:10.0亩". The hectare branch divides by a further
        // 15, so 6660 m² shows "S:0.7hectare". Any other unit string leaves the text null.
        if (acre.equals("亩")) {
            distance_area = "面积:" + String.format(Locale.getDefault(), "%.1f", area / 666.0) + acre;
        } else if (acre.equals("hectare")) {
            distance_area = "S:" + String.format(Locale.getDefault(), "%.1f", area / 666.0 / 15) + acre;
        }
        //文字转成图片，用图片作为Marker的图标
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions
                .draggable(false)
                .icon(createTextIcon(context, distance_area))
                .position(center);

        Marker marker = google.addMarker(markerOptions);
        areaLabelMarkers.add(marker);

        //添加所有的边标志
        LatLng p1 = null, p2 = null;
        // One label per edge, including the closing edge from the last vertex back to the first.
        for (int j = 0; j < coords.size(); j++) {
            if (j == coords.size() - 1) {
                p1 = coords.get(j);
                p2 = coords.get(0);
            } else {
                p1 = coords.get(j);
                p2 = coords.get(j + 1);
            }
            String dis = String.format("%.1fm", GeoMath2.distanceBetween(p1, p2));
            markerOptions = new MarkerOptions();
            LatLng pt3 = new LatLng((p1.latitude + p2.latitude) / 2, (p1.longitude + p2.longitude) / 2);
            // Midpoint of the midpoint and p2, which puts the label three quarters of the way from
            // p1 to p2. Example: latitudes 0 and 4 give 3.
            pt3 = new LatLng((pt3.latitude + p2.latitude) / 2, (pt3.longitude + p2.longitude) / 2);
            markerOptions
                    .draggable(false)
                    .icon(createTextIcon(context, dis))
                    .position(pt3);
            marker = google.addMarker(markerOptions);
            areaLabelMarkers.add(marker);
        }
    }

    /**
     * Draws a polyline that connects all the points supplied as a param
     * 划出连接所有点的折线
     * @param google a google map
     * @param coord  Ordered LatLong List which has to be processed
     */
    public static void addPolyline(GoogleMap google, List<LatLng> coord) {
        PolylineOptions rectOptions = new PolylineOptions();
        rectOptions.color(Color.YELLOW).addAll(coord).width(7.0F).geodesic(true);
        Polyline polyline = google.addPolyline(rectOptions);
        // Recorded with the secondary polylines, so clearPolylines removes it.
        secondaryPolylines.add(polyline);
    }


    /**
     * Places the unfocused start point marker at the position, creating it on first use
     *
     * @param position    position of the marker
     * @param google_maps google map to which the marker has to be added
     */
    private static void updateStartPointMarker(LatLng position, GoogleMap google_maps) {

        if (unfocusPointMarkerA == null) {
            unfocusPointMarkerA = addVertexMarker(position, R.drawable.point_unfocus, google_maps);
        } else {
            unfocusPointMarkerA.setPosition(position);
        }
    }

    /**
     * Function to change the image of the marker which is getting dragged
     * 改变图标的功能
     * @param location    position of focused marker
     * @param google_maps Google map reference
     * @param isVertice   type of the point associated with the marker
     */
    public static void focusMarker(LatLng location, GoogleMap google_maps, boolean isVertice) {

        for (Marker marker : vertexMarkers) {
            // Exact LatLng equality. A location that differs from a marker position by any
            // rounding matches no vertex marker.
            if (marker.getPosition().equals(location)) {
                marker.setVisible(false);
            } else {
                marker.setVisible(true);
            }
        }
        // Creates the focus marker of the requested kind on first use and moves it afterwards. The
        // other kind, if it exists, gets b(false), like the non-matching case above.
        if (isVertice) {
            if (focusVertexMarker == null) {
                focusVertexMarker = addIconMarker(location, R.drawable.vertice_focus, google_maps);
            } else {
                focusVertexMarker.setPosition(location);
                focusVertexMarker.setVisible(true);
            }
            if (focusPointMarker == null) {
                return;
            }
            focusPointMarker.setVisible(false);
        } else {
            if (focusPointMarker == null) {
                focusPointMarker = addIconMarker(location, R.drawable.point_focus, google_maps);
            } else {
                focusPointMarker.setPosition(location);
                focusPointMarker.setVisible(true);
            }
            if (focusVertexMarker == null) {
                return;
            }
            focusVertexMarker.setVisible(false);
        }
    }

    /**
     * Clears all markers, then draws markers for the given input coordinates
     *
     * @param g_polygon_coord ordered polygon coordinates as LatLong list
     * @param google_maps     map to which the markers have to be added
     */
    public static void drawVertexMarkers(ArrayList<LatLng> g_polygon_coord, GoogleMap google_maps) {
        // Clears vertex, focus and area label markers before drawing, so only this polygon's
        // vertices remain.
        clearAllMarkers();
        for (LatLng coord : g_polygon_coord) {
            addVertexMarker(coord, R.drawable.vertice_normal, google_maps);
        }
    }

    /**
     * Draws a marker with the given input position and adds it to the global list of markers
     *
     * @param position    position of the vertex marker
     * @param res_id      resource id of image to be set as the icon
     * @param google_maps google map to which the markers have to be added
     */
    private static Marker addVertexMarker(LatLng position, int res_id,
                                                       GoogleMap google_maps) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor((float) (0.5), (float) (0.5));
        markerOptions.position(position);
        markerOptions.flat(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(res_id));
        Marker marker = google_maps.addMarker(markerOptions);
        // Every marker made here is tracked, including the two unfocused point markers, so
        // clearAllMarkers removes them as well.
        vertexMarkers.add(marker);
        return marker;
    }

    /**
     * It will place a label in the center of the edge that ends at the given position
     * 在线段画点
     * @param path        Ordered List of LatLong comprising geo-fence
     * @param position    Position of the edge in the ordered list
     * @param google_maps Google map view marker is added
     * @return Return the label marker
     */
    public static Marker addNextEdgeLabel(
            ArrayList<LatLng> path, int position, GoogleMap google_maps) {
        LatLng center;
        // Label sits on the edge from position − 1 to position. Position 0 wraps to the edge from
        // the last vertex.
        if (position == 0) {
            center = new LatLng(
                    (path.get(path.size() - 1).latitude + path.get(0).latitude) / 2,
                    (path.get(path.size() - 1).longitude + path.get(0).longitude) / 2);
        } else {
            center = new LatLng((path.get(position - 1).latitude + path.get(position).latitude) / 2,
                    (path.get(position - 1).longitude + path.get(position).longitude) / 2);
        }
        // Reuses the one unfocusPointMarkerA, so only one next-edge label exists at a time.
        updateStartPointMarker(center, google_maps);
        return unfocusPointMarkerA;
    }

    /**
     * Add a secondary-styled polygon to a specified map object and record it with the primary polygons
     *
     * @param google the map
     * @param coords the set of Latlong defining the polygon
     * @return the google map polygon
     */
    public static Polygon addSecondaryPolygon(
            GoogleMap google, ArrayList<LatLng> coords) {
        Polygon poly = google.addPolygon(
                new PolygonOptions()
                        .addAll(coords)
                        .strokeColor(0x77ff0000)
                        .strokeWidth(2.0F)
                        .fillColor(0x77ff0000));

        // Recorded with the primary polygons, so clearPrimaryOverlays removes it despite the
        // secondary styling.
        primaryPolygons.add(poly);
        return poly;
    }

    /**
     * Clear numbered markers for refreshing the map
     * 清除对象
     */
    public static void clearNumberMarkers() {
        for (Marker numberMarker : numberMarkers) {
            numberMarker.remove();
        }
        numberMarkers.clear();
        // Restarts numbering so the next numbered marker shows 1.
        markerCount = 0;
    }

    private static void disableTextViewScrolling(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses through groups so every TextView under the captured view has horizontal
                // scrolling off before measuring.
                disableTextViewScrolling(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setHorizontallyScrolling(false);
        }
    }

    private static void updateUnfocusPointB(LatLng position, GoogleMap google_maps) {
        if (unfocusPointMarkerB == null) {
            unfocusPointMarkerB = addVertexMarker(position, R.drawable.point_unfocus, google_maps);
        } else {
            unfocusPointMarkerB.setPosition(position);
        }
    }

    /**
     * Draws markers with the given input coordinates
     *
     * @param gPolygonCoordB ordered polygon coordinates as LatLong list
     * @param googleMaps     map to which the markers have to be added
     */
    public static void drawVertexMarkersB(ArrayList<LatLng> gPolygonCoordB, GoogleMap googleMaps) {
        // Adds to the existing markers without clearing them first.
        for (LatLng coord : gPolygonCoordB) {
            addVertexMarker(coord, R.drawable.vertice_normal, googleMaps);
        }
    }


    /**
     * Check whether a polygon is valid
     *
     * @param points the polygon vertices
     * @return true if the polygon is valid, false otherwise
     */
    public static boolean isValidPolygon(ArrayList<LatLng> points) {
        LinkedList<PlanarPoint> plane_points = new LinkedList<PlanarPoint>();
        for (LatLng latLng : points) {
            // Projects to planar x/y before the validity check, so the check runs on projected
            // coordinates rather than degrees.
            double x = PlanCoordinates.longitudeToX(latLng.longitude);
            double y = PlanCoordinates.latitudeToY(latLng.latitude);
            plane_points.add(new PlanarPoint(x, y));
        }
        Polygon2 polygon = new Polygon2(plane_points);
        return polygon.isValid();
    }

    /**
     * Draws a blue polyline through the given points and records it
     *
     * @param google         a google map
     * @param g_polygon_coord Ordered LatLong List which has to be processed
     */
    public static Polyline addBluePolyline(GoogleMap google, ArrayList<LatLng> g_polygon_coord) {


        PolylineOptions rectOptions = new PolylineOptions();
        rectOptions.color(Color.BLUE).addAll(g_polygon_coord).width(7.0F);
        Polyline polyline = google.addPolyline(rectOptions);
        // Recorded with the primary polylines, so clearPrimaryOverlays removes it.
        primaryPolylines.add(polyline);

        return polyline;
    }

    /**
     * Clear secondary geo-fence polygon and polyline
     *
     */
    public static void clearPolylines() {
        for (Polygon polygon : secondaryPolygons) {
            polygon.remove();
        }
        for (Polyline polyline : secondaryPolylines) {
            polyline.remove();
        }
        secondaryPolylines.clear();
        secondaryPolygons.clear();
    }

    /**
     * Adds polyline to the map without recording it
     * 添加折线但不记录
     * @param google_maps Google map to which polyline has to be added
     * @param coord       Ordered list of LatLong to be plot in the polyline
     * @return A Google map Polyline object
     */
    public static Polyline addPolylineNoRecord(
            GoogleMap google_maps, ArrayList<LatLng> coord) {
        PolylineOptions polyline_options = new PolylineOptions();
        polyline_options.color(Color.YELLOW).addAll(coord).width(7.0F);

        // Held in no list, so no clear method removes it; the caller must keep the returned object
        // to remove it.
        return google_maps.addPolyline(polyline_options);
    }

    public static void clearLabelMarkers() {
        for (Marker marker : areaLabelMarkers) {
            marker.remove();
        }
        areaLabelMarkers.clear();
    }

    /**
     * Add a polygon to a map and record it with the secondary polygons
     *
     * @param google Google Map to which the polygon has to be added
     * @param coords Ordered set of LatLong list of coordinates defining the polygon
     * @return A Google Map polygon object
     */
    public static Polygon addSecondaryPolygonRecord(GoogleMap google, ArrayList<LatLng> coords) {

        Polygon poly = google.addPolygon(
                new PolygonOptions()
                        .addAll(coords)
                        .strokeColor(0x77ff0000)
                        .strokeWidth(2.0F)
                        .fillColor(0x77ff0000));
        // Recorded so clearPolylines removes it.
        secondaryPolygons.add(poly);

        return poly;
    }

    /**
     * Clear all markers
     *
     */
    public static void clearAllMarkers() {
        for (Marker marker : vertexMarkers) {
            marker.remove();
        }
        vertexMarkers.clear();
        // The unfocused point markers were removed by the vertex loop, so their references go too.
        unfocusPointMarkerA = null;
        unfocusPointMarkerB = null;
        if (focusVertexMarker != null) {
            focusVertexMarker.remove();
            focusVertexMarker = null;
        }
        if (focusPointMarker != null) {
            focusPointMarker.remove();
            focusPointMarker = null;
        }
        for (Marker marker :areaLabelMarkers) {
            marker.remove();
        }
        areaLabelMarkers.clear();
    }
}
