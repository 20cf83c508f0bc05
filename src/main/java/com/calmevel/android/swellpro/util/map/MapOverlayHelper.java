/*
 * Draws overlays for three map engines, AMap, the Google Maps SDK and osmdroid, and removes them
 * again. It picks the engine at run time with instanceof checks on Object-typed map and coordinate
 * arguments. Every overlay it creates is recorded in one of several static lists, and the clear
 * methods walk those lists, so the lists are shared by every caller for the life of the class.
 * buildZones fills a static table of twelve-vertex zones held as ints in units of 1e-7 degree,
 * which drawZones converts from GPS to AMap coordinates and draws as translucent polygons with
 * dotted yellow borders. The distance helpers join two markers with a line and center a filled
 * circle on its midpoint, with a radius of half the line's length.
 */
package com.calmevel.android.swellpro.util.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.calmevel.android.swellpro.model.CircleZone;
import com.calmevel.android.swellpro.model.NoFlyZone;
import com.calmevel.android.swellpro.util.GeoUtils;
import com.calmevel.android.tta_pro.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * 地图覆盖物绘制工具类（多边形区域、圆、标记点、距离线等）
 */
public class MapOverlayHelper {

    private static List<CircleZone> circleZones = new ArrayList<>();
    /**
     * Backing list that buildZones appends to and returns. Nothing in this class removes entries,
     * so every buildZones call adds the full set again, and after a second call the list holds
     * each zone twice. drawZones has its own list parameter, also named zones, and does not read
     * this field.
     */
    private static List<NoFlyZone> zones = new ArrayList<>();
    /**
     * Stroke-only circles from addCircle2, typed as Object because an entry may be an AMap Circle,
     * a Google Maps Circle or an osmdroid Polygon. clearCircles tells them apart with instanceof,
     * then empties the list.
     */
    private static List<Object> circles = new ArrayList<>();
    /**
     * Filled circles from addBufferCircle, including the ones addDistanceLine and
     * addOsmDistanceLine draw around each measured segment. Element types are mixed exactly as in
     * circles, and clearBufferCircles empties it.
     */
    private static List<Object> bufferCircles = new ArrayList<>();
    static int lastIndex = -1;
    /**
     * AMap zone polygons appended by addPolygon, one per zone on each drawZones run, so a second
     * run adds a second set alongside the first.
     */
    private static List<Polygon> polygons = new ArrayList<>();
    /**
     * Dotted AMap outlines from addDottedLine, one per zone per drawZones run. Within each loop
     * pass drawZones adds the polygon first and the outline second, so index i here and index i in
     * polygons belong to the same zone.
     */
    private static List<Polyline> polylines = new ArrayList<>();
    /**
     * AMap or Google Maps markers added by addMarker2 and addCenterMarker. Those two methods are
     * the only writers, so clearMarkers can rely on every entry being one of those two types.
     * osmdroid markers go to osmMarkers instead.
     */
    private static List<Object> markers = new ArrayList<>();
    /**
     * osmdroid markers added by addOsmMarker and addCenterOsmMarker. clearOsmMarkers takes each of
     * them out of the overlay list of the MapView it is given.
     */
    private static List<org.osmdroid.views.overlay.Marker> osmMarkers = new ArrayList<>();
    /**
     * Scratch list that addOsmDistanceLine fills with the two marker positions, hands to the new
     * polyline and then clears, so it is empty between calls.
     */
    private static List<GeoPoint> osmGeoPoints = new ArrayList<>();
    /**
     * AMap or Google Maps polylines from addDistanceLine. clearDistanceLines casts every entry to
     * the polyline type that matches the map it is given, so it works while the list holds lines
     * from one engine at a time.
     */
    private static List<Object> distanceLines = new ArrayList<>();
    /**
     * osmdroid distance polylines from addOsmDistanceLine. They are kept apart from distanceLines
     * because they are removed by taking them out of a MapView's overlay list, not by calling
     * remove() on the line.
     */
    private static List<org.osmdroid.views.overlay.Polyline> osmPolylines = new ArrayList<>();

    /**
     * Draws the dotted border for one zone on AMap and records it in polylines. drawZones passes
     * the same converted list it gives addPolygon, including the repeated first point, so the
     * dotted line closes on itself and lies exactly on the polygon's edge.
     */
    private static Polyline addDottedLine(AMap aMap, List<LatLng> latLngList) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.YELLOW).addAll(latLngList).width(7).setDottedLine(true);
        Polyline Polyline = aMap.addPolyline(polylineOptions);
        // Keeping the returned Polyline is what allows it to be removed later, because an AMap
        // overlay stays on the map until remove() is called on its handle.
        polylines.add(Polyline);
        return Polyline;
    }

    /**
     * 添加可拖动标记点（自动区分AMap/GoogleMap）
     */
    public static Object addMarker2(Object map, Object latLng) {
        // Both checks must pass for the AMap branch. Any other pairing, including an AMap with a
        // Google LatLng, falls to the else branch, whose casts throw ClassCastException when the
        // map is not a GoogleMap. Callers must therefore pass a map and a coordinate from the same
        // engine; osmdroid maps are not handled here and go through addOsmMarker.
        if (map instanceof AMap && latLng instanceof LatLng) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position((LatLng) latLng);
            // This method attaches no drag listener. AMap and Google Maps report marker drags
            // through a listener set on the map object itself.
            markerOptions.draggable(true);
            // R.drawable.qi is also the icon addOsmMarker uses, so an ordinary marker looks the
            // same on every engine. addCenterMarker uses R.drawable.zhong, which is how the two
            // kinds differ on screen.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.qi));
            Marker aMapMarker = ((AMap) map).addMarker(markerOptions);
            // Stored in the shared markers list, so a later clearMarkers call removes it together
            // with any center marker.
            markers.add(aMapMarker);
            return aMapMarker;
        } else {
            // Google Maps branch, reached whenever the first condition fails. LatLng,
            // MarkerOptions and BitmapDescriptorFactory here are the com.google.android.gms types,
            // written fully qualified because the AMap classes with the same names are the
            // imported ones.
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.position((com.google.android.gms.maps.model.LatLng) latLng);
            markerOptions.draggable(true);
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.qi));
            // GoogleMap.addMarker returns a Google Marker, held as Object so that both branches
            // fit the method's single Object return type.
            Object googleMarker = ((com.google.android.gms.maps.GoogleMap) map).addMarker(markerOptions);
            markers.add(googleMarker);
            return googleMarker;
        }
    }

    /**
     * 在两个标记点之间画线，并以中点为圆心画出覆盖该线的圆（自动区分AMap/GoogleMap）
     */
    public static Object addDistanceLine(Object map, List<Object> markers2) {
        // Only the map type chooses the branch. The two entries of markers2 are then cast without
        // a check, so they must be markers from the same engine as the map.
        if (map instanceof AMap) {
            // Only indexes 0 and 1 are read. A list with fewer than two entries throws
            // IndexOutOfBoundsException before anything is drawn, and any further entries are
            // ignored.
            LatLng marker1Position = ((Marker) markers2.get(0)).getPosition();
            LatLng marker2Position = ((Marker) markers2.get(1)).getPosition();

            // The midpoint is the plain average of the latitudes and of the longitudes. Example:
            // markers at (30.0, 120.0) and (30.0, 120.02) give a center of (30.0, 120.01).
            double midLat = (marker1Position.latitude + marker2Position.latitude) / 2;
            double midLng = (marker1Position.longitude + marker2Position.longitude) / 2;
            LatLng latLng = new LatLng(midLat, midLng);
            // The radius is the distance from the first marker to the midpoint, half the
            // marker-to-marker distance, so the circle's diameter matches the line and both
            // markers land on or near its edge. In the example, 0.01 degree of longitude at
            // latitude 30 is about 111,320 m × cos 30° × 0.01 ≈ 964 m, so the circle is about 1.93
            // km across. calculateLineDistance returns a float in metres, widened to double when
            // passed on.
            float v = AMapUtils.calculateLineDistance(marker1Position, latLng);
            PolylineOptions options = new PolylineOptions();
            // On AMap the line is red, width 7 and dotted. The Google branch below draws a solid,
            // semi-transparent line of width 15, so the two engines do not render the segment
            // alike.
            options.color(Color.RED).add(marker1Position, marker2Position).width(7).setDottedLine(true);
            Polyline polyline = ((AMap) map).addPolyline(options);
            // Recorded in distanceLines rather than polylines, so clearDistanceLines removes
            // measurement lines without touching zone borders.
            distanceLines.add(polyline);
            // The circle goes into bufferCircles through addBufferCircle, so removing a
            // measurement needs both clearDistanceLines and clearBufferCircles. The AMap LatLng
            // center together with the AMap map selects that method's first branch.
            addBufferCircle(latLng, v, map);
            return polyline;
        } else {
            // Same steps with Google Maps types. The casts throw ClassCastException if the map is
            // not a GoogleMap, or if it is one but the list holds AMap markers.
            com.google.android.gms.maps.model.LatLng marker1Position = ((com.google.android.gms.maps.model.Marker) markers2.get(0)).getPosition();
            com.google.android.gms.maps.model.LatLng marker2Position = ((com.google.android.gms.maps.model.Marker) markers2.get(1)).getPosition();

            double midLat = (marker1Position.latitude + marker2Position.latitude) / 2;
            double midLng = (marker1Position.longitude + marker2Position.longitude) / 2;
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(midLat, midLng);
            // The distance comes from GeoUtils.distanceMeters rather than AMapUtils, but it plays
            // the same role: the length from the first marker to the midpoint, used as the radius
            // that Google CircleOptions reads in metres.
            double v = GeoUtils.distanceMeters(marker1Position, latLng);
            com.google.android.gms.maps.model.PolylineOptions options = new com.google.android.gms.maps.model.PolylineOptions();
            // 0x77FF0000 is ARGB: alpha 0x77 (119 of 255, about 47% opaque) over pure red. It is
            // the same value addBufferCircle uses for both fill and stroke.
            options.color(0x77FF0000).add(marker1Position, marker2Position).width(15.0F);
            Object polyline2 = ((com.google.android.gms.maps.GoogleMap) map).addPolyline(options);
            distanceLines.add(polyline2);
            // Passing a Google LatLng and a GoogleMap sends addBufferCircle into its second
            // branch.
            addBufferCircle(latLng, v, map);
            return polyline2;
        }
    }

    /**
     * Appends a fixed table of 174 entries to the static zones list and returns that same list
     * object. Each entry is a NoFlyZone built from twelve int pairs; drawZones reads index 0 of a
     * pair as latitude and index 1 as longitude, both in units of 1e-7 degree. Nothing resets the
     * list first, so a second call appends all 174 again and the returned list then holds each
     * zone twice.
     */
    public static List<NoFlyZone> buildZones() {
        // Read the way drawZones reads it, the first pair {183583333, 1095733333} becomes latitude
        // 18.3583333 and longitude 109.5733333, since 183583333 / 10,000,000.0 = 18.3583333. The
        // seventh pair's 182366666 (18.2366666) is the smallest latitude in the whole table. Every
        // value is positive, so every zone lies north of the equator and east of the prime
        // meridian. The first four pairs sit near longitudes 109.58 and 109.24, and the other
        // eight lie between those two ends.
        zones.add(new NoFlyZone(
                new int[]{183583333, 1095733333},
                new int[]{182933333, 1095850000},
                new int[]{182500000, 1092516666},
                new int[]{183150000, 1092416666},
                new int[]{183666666, 1094183333},
                new int[]{182433333, 1094383333},
                new int[]{182366666, 1094066666},
                new int[]{183633333, 1093883333},
                new int[]{183350000, 1094866666},
                new int[]{182916666, 1094950000},
                new int[]{182716666, 1093350000},
                new int[]{183116666, 1093316666}
        ));
        // Latitudes here run from 18.985 to 19.2983333 and longitudes from 110.34 to 110.5683333.
        // Since 0.3133 degree of latitude is about 0.3133 × 111.32 km ≈ 34.9 km, the zone spans
        // roughly 35 km north to south. The last eight pairs lie between the first four in
        // latitude, as in the first entry.
        zones.add(new NoFlyZone(
                new int[]{190200000, 1105683333},
                new int[]{189850000, 1105050000},
                new int[]{192633333, 1103400000},
                new int[]{192983333, 1104016666},
                new int[]{191616666, 1105200000},
                new int[]{190983333, 1104033333},
                new int[]{191233333, 1103883333},
                new int[]{191850000, 1105050000},
                new int[]{190850000, 1105116666},
                new int[]{190683333, 1104750000},
                new int[]{191950000, 1103966666},
                new int[]{192183333, 1104333333}
        ));
        // Several pairs share a longitude exactly. The first two sit at 1106316666, the third and
        // fourth at 1102866666, the fifth and sixth at 1104750000, and two more pairs at
        // 1105416666 and 1103766666, so each such pair lies on one meridian. Converted, the zone
        // reaches from 110.2866666 to 110.6316666 degrees of longitude.
        zones.add(new NoFlyZone(
                new int[]{199666666, 1106316666},
                new int[]{199033333, 1106316666},
                new int[]{199000000, 1102866666},
                new int[]{199683333, 1102866666},
                new int[]{200000000, 1104750000},
                new int[]{198700000, 1104750000},
                new int[]{198700000, 1104433333},
                new int[]{200000000, 1104400000},
                new int[]{199566666, 1105416666},
                new int[]{199166666, 1105416666},
                new int[]{199133333, 1103766666},
                new int[]{199533333, 1103766666}
        ));
        // The first pair converts to 21.3583333, 110.2766666. Latitudes span 21.055 to 21.3766666,
        // about 0.3217 × 111.32 km ≈ 35.8 km.
        zones.add(new NoFlyZone(
                new int[]{213583333, 1102766666},
                new int[]{213766666, 1103466666},
                new int[]{210750000, 1104383333},
                new int[]{210550000, 1103683333},
                new int[]{212100000, 1102900000},
                new int[]{212450000, 1104183333},
                new int[]{212233333, 1104250000},
                new int[]{211883333, 1102966666},
                new int[]{212783333, 1103166666},
                new int[]{212916666, 1103583333},
                new int[]{211533333, 1104016666},
                new int[]{211400000, 1103566666}
        ));
        // The fourth and eighth pairs share longitude 1092250000 (109.225 degrees), the
        // westernmost value in this entry. Latitudes range from 21.375 to 21.7016666.
        zones.add(new NoFlyZone(
                new int[]{217016666, 1092916666},
                new int[]{216916666, 1093633333},
                new int[]{213750000, 1092966666},
                new int[]{213900000, 1092250000},
                new int[]{215683333, 1092283333},
                new int[]{215400000, 1093650000},
                new int[]{215116666, 1093566666},
                new int[]{215366666, 1092250000},
                new int[]{216183333, 1092866666},
                new int[]{216083333, 1093316666},
                new int[]{214633333, 1093016666},
                new int[]{214683333, 1092583333}
        ));
        zones.add(new NoFlyZone(
                new int[]{218366666, 1008500000},
                new int[]{218183333, 1007833333},
                new int[]{221100000, 1006750000},
                new int[]{221350000, 1007416666},
                new int[]{219833333, 1008300000},
                new int[]{219416666, 1007000000},
                new int[]{219650000, 1006950000},
                new int[]{220050000, 1008216666},
                new int[]{219150000, 1008066666},
                new int[]{219016666, 1007683333},
                new int[]{220366666, 1007183333},
                new int[]{220500000, 1007583333}
        ));
        // The first pair converts to 22.51, 113.9033333. The next entry traces almost the same
        // outline.
        zones.add(new NoFlyZone(
                new int[]{225100000, 1139033333},
                new int[]{224783333, 1138400000},
                new int[]{227683333, 1136833333},
                new int[]{228016666, 1137466666},
                new int[]{226516666, 1138616666},
                new int[]{225933333, 1137416666},
                new int[]{226266666, 1137250000},
                new int[]{226850000, 1138450000},
                new int[]{225800000, 1138516666},
                new int[]{225600000, 1138133333},
                new int[]{227016666, 1137350000},
                new int[]{227166666, 1137733333}
        ));
        // Almost the same outline as the previous entry. Its first pair sits 0.0016666 degree
        // further north and 0.0166667 degree further east, about 185 m and 1.7 km at this
        // latitude, and the other pairs are offset by similar amounts. Both are drawn as separate
        // polygons, so where they overlap two 47%-opaque red fills stack to about 1 − 0.533² ≈ 72%
        // opacity.
        zones.add(new NoFlyZone(
                new int[]{225116666, 1139200000},
                new int[]{224800000, 1138583333},
                new int[]{227666666, 1137016666},
                new int[]{227966666, 1137650000},
                new int[]{226533333, 1138783333},
                new int[]{225983333, 1137583333},
                new int[]{226250000, 1137433333},
                new int[]{226833333, 1138633333},
                new int[]{225800000, 1138683333},
                new int[]{225616666, 1138266666},
                new int[]{226966666, 1137533333},
                new int[]{227183333, 1137916666}
        ));
        zones.add(new NoFlyZone(
                new int[]{226416666, 1010083333},
                new int[]{226333333, 1009383333},
                new int[]{229483333, 1009100000},
                new int[]{229516666, 1009783333},
                new int[]{227866666, 1010300000},
                new int[]{227750000, 1008933333},
                new int[]{228000000, 1008883333},
                new int[]{228100000, 1010250000},
                new int[]{227250000, 1009866666},
                new int[]{227216666, 1009433333},
                new int[]{228650000, 1009316666},
                new int[]{228683333, 1009750000}
        ));
        zones.add(new NoFlyZone(
                new int[]{227433333, 1082783333},
                new int[]{226950000, 1083266666},
                new int[]{224766666, 1080733333},
                new int[]{225216666, 1080266666},
                new int[]{226666666, 1081383333},
                new int[]{225733333, 1082350000},
                new int[]{225533333, 1082100000},
                new int[]{226466666, 1081183333},
                new int[]{226733333, 1082183333},
                new int[]{226433333, 1082516666},
                new int[]{225416666, 1081300000},
                new int[]{225733333, 1081033333}
        ));
        // The four corner pairs use only two latitudes, 233016666 and 236116666, and two
        // longitudes, 1112150000 and 1112833333, so they form an axis-aligned rectangle. It
        // measures 0.31 degree of latitude (about 34.5 km) by 0.0683333 degree of longitude, about
        // 0.0683 × 111.32 km × cos 23.45° ≈ 7.0 km.
        zones.add(new NoFlyZone(
                new int[]{233016666, 1112833333},
                new int[]{233016666, 1112150000},
                new int[]{236116666, 1112150000},
                new int[]{236116666, 1112833333},
                new int[]{234466666, 1113183333},
                new int[]{234466666, 1111800000},
                new int[]{234666666, 1111800000},
                new int[]{234666666, 1113183333},
                new int[]{233883333, 1112683333},
                new int[]{233883333, 1112283333},
                new int[]{235250000, 1112250000},
                new int[]{235250000, 1112683333}
        ));
        // The first pair converts to 23.5533333, 113.32. The next two entries trace nearly the
        // same outline.
        zones.add(new NoFlyZone(
                new int[]{235533333, 1133200000},
                new int[]{235350000, 1133883333},
                new int[]{232216666, 1133050000},
                new int[]{232350000, 1132333333},
                new int[]{234166666, 1132516666},
                new int[]{233866666, 1133850000},
                new int[]{233550000, 1133733333},
                new int[]{233833333, 1132416666},
                new int[]{234683333, 1133100000},
                new int[]{234583333, 1133550000},
                new int[]{233050000, 1133116666},
                new int[]{233166666, 1132700000}
        ));
        // Differs from the previous entry by only 0.0016667 to 0.0033334 degree at its first and
        // third pairs, at most about 0.0033334 × 111,320 m ≈ 371 m, so the two outlines almost
        // coincide.
        zones.add(new NoFlyZone(
                new int[]{235550000, 1133183333},
                new int[]{235416666, 1133866666},
                new int[]{232250000, 1133016666},
                new int[]{232433333, 1132350000},
                new int[]{234216666, 1132483333},
                new int[]{233933333, 1133800000},
                new int[]{233616666, 1133733333},
                new int[]{233900000, 1132366666},
                new int[]{234700000, 1133100000},
                new int[]{234600000, 1133500000},
                new int[]{233133333, 1133100000},
                new int[]{233233333, 1132666666}
        ));
        // Third of three closely matching entries. Its first pair has nearly the same latitude as
        // that of the entry two above but lies 0.0266667 degree further west, about 2.7 km at
        // latitude 23.55. Where all three fills overlap, the 47%-opaque layers add up to about 1 −
        // 0.533³ ≈ 85% opacity.
        zones.add(new NoFlyZone(
                new int[]{235566666, 1132933333},
                new int[]{235433333, 1133666666},
                new int[]{232266666, 1132800000},
                new int[]{232433333, 1132083333},
                new int[]{234250000, 1132233333},
                new int[]{233916666, 1133583333},
                new int[]{233633333, 1133516666},
                new int[]{233933333, 1132183333},
                new int[]{234733333, 1132883333},
                new int[]{234616666, 1133300000},
                new int[]{233116666, 1132866666},
                new int[]{233216666, 1132450000}
        ));
        // This entry mixes nine- and ten-digit longitudes, 999200000 and 1001283333, because it
        // straddles 100 degrees. The number of digits carries no meaning; only the division by
        // 10,000,000.0 in drawZones sets the scale, giving 99.92 and 100.1283333.
        zones.add(new NoFlyZone(
                new int[]{236133333, 1001283333},
                new int[]{235850000, 1000666666},
                new int[]{238683333, 999200000},
                new int[]{238933333, 999850000},
                new int[]{237550000, 1000933333},
                new int[]{237000000, 999683333},
                new int[]{237233333, 999550000},
                new int[]{237783333, 1000800000},
                new int[]{236850000, 1000766666},
                new int[]{236666666, 1000366666},
                new int[]{237966666, 999700000},
                new int[]{238116666, 1000116666}
        ));
        zones.add(new NoFlyZone(
                new int[]{236600000, 1071183333},
                new int[]{236033333, 1070816666},
                new int[]{237800000, 1067966666},
                new int[]{238366666, 1068366666},
                new int[]{237683333, 1070100000},
                new int[]{236600000, 1069316666},
                new int[]{236750000, 1069083333},
                new int[]{237783333, 1069866666},
                new int[]{236950000, 1070350000},
                new int[]{236616666, 1070100000},
                new int[]{237450000, 1068833333},
                new int[]{237783333, 1069083333}
        ));
        zones.add(new NoFlyZone(
                new int[]{236933333, 1165850000},
                new int[]{236533333, 1166400000},
                new int[]{234083333, 1164216666},
                new int[]{234533333, 1163666666},
                new int[]{236016666, 1164583333},
                new int[]{235216666, 1165666666},
                new int[]{235000000, 1165466666},
                new int[]{235850000, 1164400000},
                new int[]{236200000, 1165366666},
                new int[]{235933333, 1165700000},
                new int[]{234850000, 1164683333},
                new int[]{235100000, 1164366666}
        ));
        zones.add(new NoFlyZone(
                new int[]{240800000, 1094966666},
                new int[]{240533333, 1094333333},
                new int[]{243383333, 1092866666},
                new int[]{243650000, 1093516666},
                new int[]{242250000, 1094583333},
                new int[]{241716666, 1093350000},
                new int[]{241933333, 1093216666},
                new int[]{242466666, 1094516666},
                new int[]{241516666, 1094433333},
                new int[]{241350000, 1094066666},
                new int[]{242666666, 1093366666},
                new int[]{242833333, 1093766666}
        ));
        zones.add(new NoFlyZone(
                new int[]{244000000, 1161866666},
                new int[]{243566666, 1162400000},
                new int[]{241266666, 1160116666},
                new int[]{241683333, 1159583333},
                new int[]{243133333, 1160550000},
                new int[]{242300000, 1161566666},
                new int[]{242116666, 1161433333},
                new int[]{242966666, 1160366666},
                new int[]{243283333, 1161350000},
                new int[]{243016666, 1161683333},
                new int[]{241983333, 1160633333},
                new int[]{242250000, 1160283333}
        ));
        zones.add(new NoFlyZone(
                new int[]{245333333, 986250000},
                new int[]{244866666, 986783333},
                new int[]{242666666, 984366666},
                new int[]{243133333, 983883333},
                new int[]{244550000, 984916666},
                new int[]{243616666, 985900000},
                new int[]{243516666, 985750000},
                new int[]{244383333, 984733333},
                new int[]{244666666, 985716666},
                new int[]{244383333, 986000000},
                new int[]{243383333, 984916666},
                new int[]{243666666, 984633333}
        ));
        zones.add(new NoFlyZone(
                new int[]{246683333, 1182433333},
                new int[]{246183333, 1182900000},
                new int[]{244183333, 1180100000},
                new int[]{244700000, 1179683333},
                new int[]{246050000, 1180966666},
                new int[]{245050000, 1181850000},
                new int[]{244833333, 1181566666},
                new int[]{245833333, 1180700000},
                new int[]{246083333, 1181783333},
                new int[]{245766666, 1182050000},
                new int[]{244833333, 1180750000},
                new int[]{245116666, 1180500000}
        ));
        zones.add(new NoFlyZone(
                new int[]{247133333, 1078500000},
                new int[]{246666666, 1078000000},
                new int[]{248966666, 1075683333},
                new int[]{249433333, 1076216666},
                new int[]{248416666, 1077683333},
                new int[]{247533333, 1076683333},
                new int[]{247683333, 1076500000},
                new int[]{248566666, 1077566666},
                new int[]{247683333, 1077800000},
                new int[]{247383333, 1077450000},
                new int[]{248450000, 1076433333},
                new int[]{248716666, 1076766666}
        ));
        // The corner pairs form an exact axis-aligned rectangle, with latitudes 247833333 and
        // 251016666 and longitudes 984516666 and 985200000. That is 24.7833333–25.1016666 by
        // 98.4516666–98.52 degrees, about 35.4 km by 0.0683 × 111.32 km × cos 24.94° ≈ 6.9 km.
        zones.add(new NoFlyZone(
                new int[]{247833333, 985200000},
                new int[]{247833333, 984516666},
                new int[]{251016666, 984516666},
                new int[]{251016666, 985200000},
                new int[]{249250000, 985566666},
                new int[]{249283333, 984166666},
                new int[]{249566666, 984166666},
                new int[]{249566666, 985566666},
                new int[]{248683333, 985066666},
                new int[]{248683333, 984616666},
                new int[]{250166666, 984616666},
                new int[]{250183333, 985066666}
        ));
        zones.add(new NoFlyZone(
                new int[]{248916666, 991633333},
                new int[]{249050000, 990966666},
                new int[]{252133333, 991683333},
                new int[]{251966666, 992383333},
                new int[]{250266666, 992350000},
                new int[]{250566666, 990950000},
                new int[]{250750000, 991000000},
                new int[]{250516666, 992366666},
                new int[]{249766666, 991733333},
                new int[]{249850000, 991316666},
                new int[]{251250000, 991616666},
                new int[]{251166666, 992033333}
        ));
        zones.add(new NoFlyZone(
                new int[]{249500000, 1050583333},
                new int[]{249250000, 1049916666},
                new int[]{252166666, 1048600000},
                new int[]{252416666, 1049266666},
                new int[]{250966666, 1050283333},
                new int[]{250500000, 1049016666},
                new int[]{250700000, 1048883333},
                new int[]{251200000, 1050200000},
                new int[]{250233333, 1050116666},
                new int[]{250083333, 1049683333},
                new int[]{251433333, 1049066666},
                new int[]{251583333, 1049500000}
        ));
        zones.add(new NoFlyZone(
                new int[]{249516666, 1186466666},
                new int[]{249183333, 1187066666},
                new int[]{246433333, 1185350000},
                new int[]{246766666, 1184700000},
                new int[]{248416666, 1185350000},
                new int[]{247766666, 1186550000},
                new int[]{247533333, 1186416666},
                new int[]{248200000, 1185233333},
                new int[]{248683333, 1186116666},
                new int[]{248516666, 1186500000},
                new int[]{247233333, 1185666666},
                new int[]{247433333, 1185316666}
        ));
        zones.add(new NoFlyZone(
                new int[]{252516666, 1030250000},
                new int[]{252133333, 1030850000},
                new int[]{249566666, 1028583333},
                new int[]{249950000, 1028016666},
                new int[]{251566666, 1029016666},
                new int[]{250766666, 1030116666},
                new int[]{250516666, 1029866666},
                new int[]{251283333, 1028750000},
                new int[]{251766666, 1029783333},
                new int[]{251516666, 1030150000},
                new int[]{250283333, 1029083333},
                new int[]{250533333, 1028733333}
        ));
        // Offset from the previous entry by 0.0116667 degree north and 0.0133334 degree west at
        // its first pair, roughly 1.3 km each way at latitude 25.26, so the two outlines partly
        // overlap.
        zones.add(new NoFlyZone(
                new int[]{252633333, 1030116666},
                new int[]{252233333, 1030683333},
                new int[]{249700000, 1028516666},
                new int[]{250116666, 1027916666},
                new int[]{251716666, 1028850000},
                new int[]{250900000, 1029983333},
                new int[]{250683333, 1029766666},
                new int[]{251466666, 1028666666},
                new int[]{251916666, 1029666666},
                new int[]{251666666, 1030016666},
                new int[]{250450000, 1028950000},
                new int[]{250700000, 1028633333}
        ));
        zones.add(new NoFlyZone(
                new int[]{259550000, 1149183333},
                new int[]{258966666, 1149516666},
                new int[]{257516666, 1146416666},
                new int[]{258100000, 1146083333},
                new int[]{259166666, 1147566666},
                new int[]{258033333, 1148233333},
                new int[]{257900000, 1148000000},
                new int[]{259066666, 1147333333},
                new int[]{259033333, 1148383333},
                new int[]{258666666, 1148583333},
                new int[]{258016666, 1147166666},
                new int[]{258400000, 1146983333}
        ));
        zones.add(new NoFlyZone(
                new int[]{260950000, 1197133333},
                new int[]{260633333, 1197783333},
                new int[]{257750000, 1196133333},
                new int[]{258066666, 1195516666},
                new int[]{259766666, 1196100000},
                new int[]{259216666, 1197333333},
                new int[]{258900000, 1197166666},
                new int[]{259516666, 1195916666},
                new int[]{260116666, 1196833333},
                new int[]{259933333, 1197233333},
                new int[]{258583333, 1196433333},
                new int[]{258766666, 1196066666}
        ));
        zones.add(new NoFlyZone(
                new int[]{263750000, 1068066666},
                new int[]{263883333, 1067350000},
                new int[]{267016666, 1067966666},
                new int[]{266883333, 1068683333},
                new int[]{265116666, 1068666666},
                new int[]{265366666, 1067300000},
                new int[]{265650000, 1067350000},
                new int[]{265400000, 1068750000},
                new int[]{264600000, 1068066666},
                new int[]{264666666, 1067666666},
                new int[]{266166666, 1067933333},
                new int[]{266100000, 1068383333}
        ));
        zones.add(new NoFlyZone(
                new int[]{264283333, 1092833333},
                new int[]{263716666, 1093166666},
                new int[]{262183333, 1090166666},
                new int[]{262733333, 1089800000},
                new int[]{263850000, 1091233333},
                new int[]{262700000, 1091950000},
                new int[]{262633333, 1091733333},
                new int[]{263716666, 1091066666},
                new int[]{263733333, 1092050000},
                new int[]{263383333, 1092300000},
                new int[]{262716666, 1090916666},
                new int[]{263033333, 1090716666}
        ));
        zones.add(new NoFlyZone(
                new int[]{264950000, 1115550000},
                new int[]{265050000, 1116266666},
                new int[]{261850000, 1116633333},
                new int[]{261783333, 1115933333},
                new int[]{263516666, 1115366666},
                new int[]{263616666, 1116766666},
                new int[]{263350000, 1116833333},
                new int[]{263216666, 1115400000},
                new int[]{264150000, 1115766666},
                new int[]{264166666, 1116233333},
                new int[]{262683333, 1116416666},
                new int[]{262666666, 1115950000}
        ));
        zones.add(new NoFlyZone(
                new int[]{265416666, 1179583333},
                new int[]{264900000, 1180016666},
                new int[]{263116666, 1177083333},
                new int[]{263666666, 1176700000},
                new int[]{264883333, 1178050000},
                new int[]{263800000, 1178850000},
                new int[]{263683333, 1178616666},
                new int[]{264716666, 1177850000},
                new int[]{264833333, 1178883333},
                new int[]{264500000, 1179133333},
                new int[]{263683333, 1177783333},
                new int[]{264033333, 1177533333}
        ));
        zones.add(new NoFlyZone(
                new int[]{267016666, 1018266666},
                new int[]{266766666, 1018950000},
                new int[]{263800000, 1017666666},
                new int[]{264033333, 1017016666},
                new int[]{265766666, 1017383333},
                new int[]{265300000, 1018683333},
                new int[]{265033333, 1018583333},
                new int[]{265500000, 1017283333},
                new int[]{266166666, 1018083333},
                new int[]{266000000, 1018500000},
                new int[]{264633333, 1017883333},
                new int[]{264783333, 1017466666}
        ));
        zones.add(new NoFlyZone(
                new int[]{268400000, 1002633333},
                new int[]{268183333, 1003333333},
                new int[]{265166666, 1002266666},
                new int[]{265333333, 1001566666},
                new int[]{267100000, 1001800000},
                new int[]{266700000, 1003183333},
                new int[]{266466666, 1003100000},
                new int[]{266850000, 1001716666},
                new int[]{267550000, 1002466666},
                new int[]{267433333, 1002916666},
                new int[]{266016666, 1002433333},
                new int[]{266133333, 1002016666}
        ));
        zones.add(new NoFlyZone(
                new int[]{268633333, 1127000000},
                new int[]{268216666, 1127566666},
                new int[]{265800000, 1125333333},
                new int[]{266216666, 1124800000},
                new int[]{267700000, 1125683333},
                new int[]{266916666, 1126816666},
                new int[]{266716666, 1126650000},
                new int[]{267516666, 1125516666},
                new int[]{267916666, 1126516666},
                new int[]{267666666, 1126833333},
                new int[]{266516666, 1125850000},
                new int[]{266766666, 1125500000}
        ));
        zones.add(new NoFlyZone(
                new int[]{269133333, 1149016666},
                new int[]{268516666, 1149133333},
                new int[]{268016666, 1145700000},
                new int[]{268633333, 1145583333},
                new int[]{269233333, 1147383333},
                new int[]{267950000, 1147583333},
                new int[]{267916666, 1147333333},
                new int[]{269166666, 1147100000},
                new int[]{268900000, 1148100000},
                new int[]{268516666, 1148200000},
                new int[]{268250000, 1146583333},
                new int[]{268666666, 1146516666}
        ));
        zones.add(new NoFlyZone(
                new int[]{275900000, 1097850000},
                new int[]{275533333, 1098433333},
                new int[]{273000000, 1096300000},
                new int[]{273416666, 1095716666},
                new int[]{274950000, 1096566666},
                new int[]{274183333, 1097733333},
                new int[]{274000000, 1097550000},
                new int[]{274766666, 1096433333},
                new int[]{275183333, 1097366666},
                new int[]{274933333, 1097750000},
                new int[]{273750000, 1096750000},
                new int[]{274016666, 1096416666}
        ));
        zones.add(new NoFlyZone(
                new int[]{276683333, 1008733333},
                new int[]{276183333, 1009216666},
                new int[]{274116666, 1006450000},
                new int[]{274616666, 1006000000},
                new int[]{276000000, 1007266666},
                new int[]{275000000, 1008200000},
                new int[]{274833333, 1007916666},
                new int[]{275800000, 1007016666},
                new int[]{276066666, 1008083333},
                new int[]{275733333, 1008400000},
                new int[]{274766666, 1007083333},
                new int[]{275050000, 1006816666}
        ));
        zones.add(new NoFlyZone(
                new int[]{279200000, 1144250000},
                new int[]{278666666, 1144716666},
                new int[]{276800000, 1141850000},
                new int[]{277333333, 1141383333},
                new int[]{278616666, 1142750000},
                new int[]{277583333, 1143600000},
                new int[]{277416666, 1143366666},
                new int[]{278466666, 1142500000},
                new int[]{278600000, 1143566666},
                new int[]{278266666, 1143833333},
                new int[]{277433333, 1142533333},
                new int[]{277733333, 1142266666}
        ));
        zones.add(new NoFlyZone(
                new int[]{280233333, 1094033333},
                new int[]{279783333, 1094600000},
                new int[]{277500000, 1092200000},
                new int[]{277916666, 1091633333},
                new int[]{279366666, 1092666666},
                new int[]{278500000, 1093716666},
                new int[]{278333333, 1093566666},
                new int[]{279200000, 1092516666},
                new int[]{279516666, 1093516666},
                new int[]{279250000, 1093850000},
                new int[]{278183333, 1092716666},
                new int[]{278483333, 1092383333}
        ));
        zones.add(new NoFlyZone(
                new int[]{280666666, 1209033333},
                new int[]{280350000, 1209683333},
                new int[]{277533333, 1208016666},
                new int[]{277850000, 1207333333},
                new int[]{279500000, 1207983333},
                new int[]{278900000, 1209216666},
                new int[]{278666666, 1209066666},
                new int[]{279250000, 1207800000},
                new int[]{279833333, 1208733333},
                new int[]{279666666, 1209133333},
                new int[]{278350000, 1208333333},
                new int[]{278533333, 1207933333}
        ));
        zones.add(new NoFlyZone(
                new int[]{281516666, 1021400000},
                new int[]{281533333, 1022133333},
                new int[]{278266666, 1022283333},
                new int[]{278250000, 1021550000},
                new int[]{280016666, 1021100000},
                new int[]{280083333, 1022566666},
                new int[]{279733333, 1022550000},
                new int[]{279716666, 1021116666},
                new int[]{280666666, 1021600000},
                new int[]{280683333, 1022050000},
                new int[]{279116666, 1022083333},
                new int[]{279100000, 1021633333}
        ));
        zones.add(new NoFlyZone(
                new int[]{283516666, 1131716666},
                new int[]{283550000, 1132483333},
                new int[]{280350000, 1132683333},
                new int[]{280316666, 1131916666},
                new int[]{282016666, 1131483333},
                new int[]{282083333, 1132916666},
                new int[]{281800000, 1132933333},
                new int[]{281750000, 1131500000},
                new int[]{282666666, 1131933333},
                new int[]{282666666, 1132366666},
                new int[]{281166666, 1132483333},
                new int[]{281183333, 1132033333}
        ));
        // Shares its first latitude, 283516666, with the previous entry and sits only 0.0033334
        // degree further east, about 0.0033334 × 111,320 m × cos 28.35° ≈ 330 m.
        zones.add(new NoFlyZone(
                new int[]{283516666, 1131750000},
                new int[]{283550000, 1132516666},
                new int[]{280300000, 1132716666},
                new int[]{280266666, 1131950000},
                new int[]{282066666, 1131516666},
                new int[]{282116666, 1132933333},
                new int[]{281800000, 1132950000},
                new int[]{281700000, 1131516666},
                new int[]{282666666, 1131950000},
                new int[]{282716666, 1132400000},
                new int[]{281166666, 1132500000},
                new int[]{281150000, 1132066666}
        ));
        zones.add(new NoFlyZone(
                new int[]{284900000, 1181000000},
                new int[]{284333333, 1181383333},
                new int[]{282700000, 1178300000},
                new int[]{283266666, 1177916666},
                new int[]{284400000, 1179433333},
                new int[]{283333333, 1180166666},
                new int[]{283200000, 1179916666},
                new int[]{284300000, 1179183333},
                new int[]{284333333, 1180250000},
                new int[]{284016666, 1180500000},
                new int[]{283266666, 1179050000},
                new int[]{283616666, 1178850000}
        ));
        zones.add(new NoFlyZone(
                new int[]{288616666, 1047100000},
                new int[]{287966666, 1047266666},
                new int[]{287400000, 1043783333},
                new int[]{288016666, 1043666666},
                new int[]{288666666, 1045416666},
                new int[]{287383333, 1045716666},
                new int[]{287350000, 1045466666},
                new int[]{288600000, 1045216666},
                new int[]{288350000, 1046183333},
                new int[]{287933333, 1046266666},
                new int[]{287666666, 1044700000},
                new int[]{288083333, 1044616666}
        ));
        zones.add(new NoFlyZone(
                new int[]{290266666, 1159416666},
                new int[]{290016666, 1160100000},
                new int[]{287050000, 1158666666},
                new int[]{287283333, 1157983333},
                new int[]{289050000, 1158416666},
                new int[]{288550000, 1159750000},
                new int[]{288266666, 1159616666},
                new int[]{288750000, 1158283333},
                new int[]{289416666, 1159166666},
                new int[]{289266666, 1159566666},
                new int[]{287883333, 1158883333},
                new int[]{288016666, 1158466666}
        ));
        zones.add(new NoFlyZone(
                new int[]{290783333, 1116450000},
                new int[]{290633333, 1117183333},
                new int[]{287600000, 1116366666},
                new int[]{287750000, 1115616666},
                new int[]{289433333, 1115733333},
                new int[]{289183333, 1117150000},
                new int[]{288916666, 1117083333},
                new int[]{289233333, 1115683333},
                new int[]{289966666, 1116350000},
                new int[]{289850000, 1116800000},
                new int[]{288433333, 1116416666},
                new int[]{288500000, 1115966666}
        ));
        zones.add(new NoFlyZone(
                new int[]{290833333, 1190216666},
                new int[]{290300000, 1190683333},
                new int[]{288500000, 1187750000},
                new int[]{289000000, 1187333333},
                new int[]{290266666, 1188666666},
                new int[]{289200000, 1189516666},
                new int[]{289066666, 1189316666},
                new int[]{290133333, 1188450000},
                new int[]{290266666, 1189516666},
                new int[]{289933333, 1189783333},
                new int[]{289066666, 1188450000},
                new int[]{289400000, 1188183333}
        ));
        zones.add(new NoFlyZone(
                new int[]{291700000, 1001516666},
                new int[]{291516666, 1000766666},
                new int[]{294666666, 999700000},
                new int[]{294850000, 1000416666},
                new int[]{293183333, 1001350000},
                new int[]{292816666, 999983333},
                new int[]{293183333, 999833333},
                new int[]{293516666, 1001250000},
                new int[]{292450000, 1001066666},
                new int[]{292366666, 1000633333},
                new int[]{293883333, 1000116666},
                new int[]{294000000, 1000583333}
        ));
        zones.add(new NoFlyZone(
                new int[]{294800000, 1172650000},
                new int[]{294400000, 1173200000},
                new int[]{291966666, 1170883333},
                new int[]{292416666, 1170350000},
                new int[]{293916666, 1171283333},
                new int[]{293066666, 1172400000},
                new int[]{292883333, 1172216666},
                new int[]{293700000, 1171100000},
                new int[]{294100000, 1172116666},
                new int[]{293850000, 1172466666},
                new int[]{292700000, 1171416666},
                new int[]{292983333, 1171066666}
        ));
        zones.add(new NoFlyZone(
                new int[]{295050000, 1200516666},
                new int[]{294850000, 1201233333},
                new int[]{291800000, 1200116666},
                new int[]{292033333, 1199383333},
                new int[]{293766666, 1199683333},
                new int[]{293366666, 1201066666},
                new int[]{293083333, 1200950000},
                new int[]{293516666, 1199566666},
                new int[]{294183333, 1200350000},
                new int[]{294083333, 1200816666},
                new int[]{292683333, 1200283333},
                new int[]{292800000, 1199850000}
        ));
        zones.add(new NoFlyZone(
                new int[]{296433333, 1089433333},
                new int[]{296683333, 1088733333},
                new int[]{293866666, 1087216666},
                new int[]{293583333, 1087900000},
                new int[]{294966666, 1089016666},
                new int[]{295533333, 1087700000},
                new int[]{295333333, 1087583333},
                new int[]{294783333, 1088933333},
                new int[]{295700000, 1088883333},
                new int[]{295866666, 1088450000},
                new int[]{294600000, 1087766666},
                new int[]{294400000, 1088183333}
        ));
        zones.add(new NoFlyZone(
                new int[]{296633333, 1184200000},
                new int[]{296116666, 1183766666},
                new int[]{298050000, 1180900000},
                new int[]{298566666, 1181383333},
                new int[]{297750000, 1183133333},
                new int[]{296766666, 1182233333},
                new int[]{296916666, 1182016666},
                new int[]{297900000, 1182916666},
                new int[]{297033333, 1183350000},
                new int[]{296716666, 1183066666},
                new int[]{297633333, 1181750000},
                new int[]{297950000, 1182033333}
        ));
        zones.add(new NoFlyZone(
                new int[]{297683333, 1216350000},
                new int[]{297100000, 1215933333},
                new int[]{298883333, 1212866666},
                new int[]{299433333, 1213283333},
                new int[]{298733333, 1215183333},
                new int[]{297666666, 1214350000},
                new int[]{297800000, 1214066666},
                new int[]{298866666, 1214866666},
                new int[]{298016666, 1215450000},
                new int[]{297700000, 1215200000},
                new int[]{298500000, 1213766666},
                new int[]{298833333, 1214016666}
        ));
        zones.add(new NoFlyZone(
                new int[]{298833333, 1066600000},
                new int[]{298616666, 1067316666},
                new int[]{295550000, 1066233333},
                new int[]{295766666, 1065516666},
                new int[]{297500000, 1065750000},
                new int[]{297133333, 1067183333},
                new int[]{296850000, 1067083333},
                new int[]{297250000, 1065683333},
                new int[]{297983333, 1066433333},
                new int[]{297833333, 1066900000},
                new int[]{296400000, 1066400000},
                new int[]{296516666, 1065933333}
        ));
        // Same first latitude as the entry before it and 0.005 degree further east, about 0.005 ×
        // 111.32 km × cos 29.88° ≈ 483 m.
        zones.add(new NoFlyZone(
                new int[]{298833333, 1066650000},
                new int[]{298666666, 1067350000},
                new int[]{295550000, 1066300000},
                new int[]{295766666, 1065550000},
                new int[]{297533333, 1065800000},
                new int[]{297183333, 1067200000},
                new int[]{296850000, 1067116666},
                new int[]{297216666, 1065700000},
                new int[]{298016666, 1066516666},
                new int[]{297866666, 1066950000},
                new int[]{296400000, 1066416666},
                new int[]{296516666, 1066000000}
        ));
        zones.add(new NoFlyZone(
                new int[]{300183333, 1018683333},
                new int[]{299866666, 1018033333},
                new int[]{302683333, 1016083333},
                new int[]{303016666, 1016766666},
                new int[]{301616666, 1018133333},
                new int[]{300933333, 1016850000},
                new int[]{301250000, 1016666666},
                new int[]{301900000, 1017900000},
                new int[]{300850000, 1018033333},
                new int[]{300666666, 1017633333},
                new int[]{302016666, 1016716666},
                new int[]{302200000, 1017116666}
        ));
        zones.add(new NoFlyZone(
                new int[]{303333333, 1205850000},
                new int[]{302750000, 1206166666},
                new int[]{301283333, 1202850000},
                new int[]{301866666, 1202500000},
                new int[]{302950000, 1204166666},
                new int[]{301783333, 1204833333},
                new int[]{301666666, 1204500000},
                new int[]{302800000, 1203833333},
                new int[]{302833333, 1205016666},
                new int[]{302450000, 1205250000},
                new int[]{301783333, 1203683333},
                new int[]{302116666, 1203466666}
        ));
        // Its first pair lies 0.0166667 degree north (about 1.86 km) and 0.01 degree west (about
        // 960 m at latitude 30.34) of the previous entry's first pair.
        zones.add(new NoFlyZone(
                new int[]{303500000, 1205750000},
                new int[]{302883333, 1206066666},
                new int[]{301416666, 1202750000},
                new int[]{302000000, 1202433333},
                new int[]{303083333, 1204100000},
                new int[]{301950000, 1204766666},
                new int[]{301800000, 1204433333},
                new int[]{302966666, 1203766666},
                new int[]{303000000, 1204916666},
                new int[]{302616666, 1205133333},
                new int[]{301916666, 1203583333},
                new int[]{302300000, 1203366666}
        ));
        zones.add(new NoFlyZone(
                new int[]{304716666, 1116400000},
                new int[]{304266666, 1115850000},
                new int[]{306383333, 1113200000},
                new int[]{306866666, 1113716666},
                new int[]{305933333, 1115383333},
                new int[]{305000000, 1114383333},
                new int[]{305166666, 1114183333},
                new int[]{306100000, 1115216666},
                new int[]{305200000, 1115550000},
                new int[]{304916666, 1115233333},
                new int[]{305900000, 1114016666},
                new int[]{306216666, 1114333333}
        ));
        zones.add(new NoFlyZone(
                new int[]{304833333, 1094750000},
                new int[]{304700000, 1095500000},
                new int[]{301600000, 1094933333},
                new int[]{301700000, 1094183333},
                new int[]{303416666, 1094133333},
                new int[]{303216666, 1095583333},
                new int[]{303016666, 1095550000},
                new int[]{303183333, 1094116666},
                new int[]{303950000, 1094766666},
                new int[]{303883333, 1095200000},
                new int[]{302483333, 1094966666},
                new int[]{302516666, 1094516666}
        ));
        zones.add(new NoFlyZone(
                new int[]{306733333, 1178533333},
                new int[]{306233333, 1178100000},
                new int[]{308083333, 1175183333},
                new int[]{308583333, 1175583333},
                new int[]{307833333, 1177400000},
                new int[]{306833333, 1176550000},
                new int[]{306983333, 1176316666},
                new int[]{308016666, 1177166666},
                new int[]{307116666, 1177666666},
                new int[]{306833333, 1177400000},
                new int[]{307700000, 1176033333},
                new int[]{308016666, 1176300000}
        ));
        zones.add(new NoFlyZone(
                new int[]{306900000, 1171916666},
                new int[]{306333333, 1172266666},
                new int[]{304783333, 1169083333},
                new int[]{305333333, 1168733333},
                new int[]{306433333, 1170250000},
                new int[]{305350000, 1171000000},
                new int[]{305200000, 1170716666},
                new int[]{306350000, 1170000000},
                new int[]{306350000, 1171100000},
                new int[]{306000000, 1171333333},
                new int[]{305283333, 1169866666},
                new int[]{305666666, 1169666666}
        ));
        zones.add(new NoFlyZone(
                new int[]{306983333, 1039766666},
                new int[]{306733333, 1040500000},
                new int[]{303733333, 1039100000},
                new int[]{303950000, 1038400000},
                new int[]{305750000, 1038833333},
                new int[]{305250000, 1040200000},
                new int[]{304966666, 1040033333},
                new int[]{305416666, 1038666666},
                new int[]{306116666, 1039566666},
                new int[]{305966666, 1039966666},
                new int[]{304550000, 1039333333},
                new int[]{304700000, 1038900000}
        ));
        // Its first pair lies 0.0416667 degree north of the previous entry's, about 4.6 km. The
        // previous entry spans 0.325 degree of latitude, about 36.2 km, so the two still overlap
        // along most of their length.
        zones.add(new NoFlyZone(
                new int[]{307400000, 1039800000},
                new int[]{307183333, 1040533333},
                new int[]{304183333, 1039133333},
                new int[]{304416666, 1038433333},
                new int[]{306183333, 1038866666},
                new int[]{305683333, 1040233333},
                new int[]{305383333, 1040066666},
                new int[]{305883333, 1038700000},
                new int[]{306583333, 1039600000},
                new int[]{306433333, 1040000000},
                new int[]{305016666, 1039333333},
                new int[]{305133333, 1038933333}
        ));
        zones.add(new NoFlyZone(
                new int[]{307750000, 1086166666},
                new int[]{307166666, 1085900000},
                new int[]{308283333, 1082516666},
                new int[]{308900000, 1082766666},
                new int[]{308583333, 1084700000},
                new int[]{307400000, 1084166666},
                new int[]{307450000, 1083966666},
                new int[]{308666666, 1084466666},
                new int[]{307933333, 1085200000},
                new int[]{307583333, 1085000000},
                new int[]{308100000, 1083466666},
                new int[]{308450000, 1083633333}
        ));
        zones.add(new NoFlyZone(
                new int[]{309116666, 1143200000},
                new int[]{308683333, 1143750000},
                new int[]{306250000, 1141266666},
                new int[]{306716666, 1140700000},
                new int[]{308233333, 1141816666},
                new int[]{307383333, 1142900000},
                new int[]{307166666, 1142683333},
                new int[]{308016666, 1141566666},
                new int[]{308416666, 1142633333},
                new int[]{308150000, 1143016666},
                new int[]{307000000, 1141833333},
                new int[]{307266666, 1141483333}
        ));
        // Offset from the previous entry by 0.0133334 degree north (about 1.48 km) and 0.0183334
        // degree west (about 1.75 km at latitude 30.92).
        zones.add(new NoFlyZone(
                new int[]{309250000, 1143016666},
                new int[]{308850000, 1143583333},
                new int[]{306400000, 1141150000},
                new int[]{306833333, 1140550000},
                new int[]{308366666, 1141633333},
                new int[]{307516666, 1142766666},
                new int[]{307316666, 1142533333},
                new int[]{308133333, 1141400000},
                new int[]{308550000, 1142500000},
                new int[]{308283333, 1142850000},
                new int[]{307150000, 1141666666},
                new int[]{307416666, 1141350000}
        ));
        zones.add(new NoFlyZone(
                new int[]{309750000, 1074083333},
                new int[]{309950000, 1073383333},
                new int[]{312883333, 1074500000},
                new int[]{312683333, 1075200000},
                new int[]{311033333, 1074950000},
                new int[]{311433333, 1073566666},
                new int[]{311600000, 1073633333},
                new int[]{311200000, 1075016666},
                new int[]{310566666, 1074250000},
                new int[]{310716666, 1073800000},
                new int[]{312016666, 1074333333},
                new int[]{311883333, 1074750000}
        ));
        // The first pair converts to 31.285, 121.6933333. The following three entries trace nearly
        // the same outline.
        zones.add(new NoFlyZone(
                new int[]{312850000, 1216933333},
                new int[]{313050000, 1217683333},
                new int[]{309966666, 1218850000},
                new int[]{309783333, 1218116666},
                new int[]{311366666, 1217116666},
                new int[]{311733333, 1218550000},
                new int[]{311466666, 1218633333},
                new int[]{311050000, 1217250000},
                new int[]{312050000, 1217383333},
                new int[]{312200000, 1217850000},
                new int[]{310733333, 1218400000},
                new int[]{310633333, 1217950000}
        ));
        // Its first pair sits 0.0016666 degree north and 0.0333333 degree east of the previous
        // entry's, the eastward shift being about 0.0333 × 111.32 km × cos 31.29° ≈ 3.2 km.
        zones.add(new NoFlyZone(
                new int[]{312866666, 1217266666},
                new int[]{313100000, 1218016666},
                new int[]{310016666, 1219183333},
                new int[]{309783333, 1218433333},
                new int[]{311416666, 1217466666},
                new int[]{311783333, 1218850000},
                new int[]{311483333, 1219000000},
                new int[]{311066666, 1217566666},
                new int[]{312133333, 1217733333},
                new int[]{312250000, 1218183333},
                new int[]{310750000, 1218716666},
                new int[]{310650000, 1218266666}
        ));
        // Compared with the first entry of this group of four, its first pair is 0.0033333 degree
        // further north and 0.005 degree further east, a few hundred metres in each direction.
        zones.add(new NoFlyZone(
                new int[]{312883333, 1216983333},
                new int[]{313083333, 1217683333},
                new int[]{310000000, 1218866666},
                new int[]{309766666, 1218133333},
                new int[]{311400000, 1217166666},
                new int[]{311800000, 1218550000},
                new int[]{311450000, 1218683333},
                new int[]{311083333, 1217266666},
                new int[]{312116666, 1217433333},
                new int[]{312266666, 1217850000},
                new int[]{310766666, 1218416666},
                new int[]{310616666, 1218000000}
        ));
        // Fourth entry of the group. Its first pair is 0.0033333 degree north and 0.0283333 degree
        // east of the group's first. Where all four fills overlap, the 47%-opaque layers reach
        // about 1 − 0.533⁴ ≈ 92% opacity.
        zones.add(new NoFlyZone(
                new int[]{312883333, 1217216666},
                new int[]{313066666, 1217950000},
                new int[]{309966666, 1219116666},
                new int[]{309766666, 1218416666},
                new int[]{311383333, 1217400000},
                new int[]{311800000, 1218833333},
                new int[]{311450000, 1218933333},
                new int[]{311050000, 1217550000},
                new int[]{312116666, 1217666666},
                new int[]{312216666, 1218133333},
                new int[]{310766666, 1218666666},
                new int[]{310616666, 1218250000}
        ));
        zones.add(new NoFlyZone(
                new int[]{313583333, 1212866666},
                new int[]{313583333, 1213633333},
                new int[]{310383333, 1213783333},
                new int[]{310350000, 1213016666},
                new int[]{312116666, 1212566666},
                new int[]{312183333, 1214050000},
                new int[]{311850000, 1214083333},
                new int[]{311816666, 1212583333},
                new int[]{312716666, 1213033333},
                new int[]{312733333, 1213500000},
                new int[]{311250000, 1213583333},
                new int[]{311233333, 1213116666}
        ));
        // Same first latitude, 313583333, as the previous entry. Longitudes differ by 0.0016667
        // degree at the first pair and 0.005 at the second, the larger being about 0.005 × 111,320
        // m × cos 31.36° ≈ 475 m.
        zones.add(new NoFlyZone(
                new int[]{313583333, 1212883333},
                new int[]{313583333, 1213683333},
                new int[]{310400000, 1213850000},
                new int[]{310350000, 1213083333},
                new int[]{312116666, 1212600000},
                new int[]{312183333, 1214083333},
                new int[]{311866666, 1214100000},
                new int[]{311783333, 1212616666},
                new int[]{312716666, 1213100000},
                new int[]{312733333, 1213566666},
                new int[]{311216666, 1213650000},
                new int[]{311200000, 1213183333}
        ));
        zones.add(new NoFlyZone(
                new int[]{317700000, 1102550000},
                new int[]{317866666, 1103300000},
                new int[]{314800000, 1104216666},
                new int[]{314666666, 1103500000},
                new int[]{316216666, 1102633333},
                new int[]{316533333, 1104100000},
                new int[]{316283333, 1104183333},
                new int[]{315966666, 1102700000},
                new int[]{316933333, 1102950000},
                new int[]{317033333, 1103400000},
                new int[]{315616666, 1103850000},
                new int[]{315516666, 1103366666}
        ));
        zones.add(new NoFlyZone(
                new int[]{318333333, 1190066666},
                new int[]{317800000, 1190433333},
                new int[]{316083333, 1187250000},
                new int[]{316616666, 1186833333},
                new int[]{317833333, 1188400000},
                new int[]{316750000, 1189183333},
                new int[]{316583333, 1188866666},
                new int[]{317666666, 1188100000},
                new int[]{317783333, 1189300000},
                new int[]{317450000, 1189516666},
                new int[]{316633333, 1188016666},
                new int[]{316966666, 1187750000}
        ));
        // Its first pair lies 0.02 degree north (about 2.2 km) and 0.005 degree west of the
        // previous entry's.
        zones.add(new NoFlyZone(
                new int[]{318533333, 1190016666},
                new int[]{318000000, 1190433333},
                new int[]{316283333, 1187200000},
                new int[]{316850000, 1186833333},
                new int[]{318066666, 1188400000},
                new int[]{316983333, 1189166666},
                new int[]{316783333, 1188866666},
                new int[]{317866666, 1188050000},
                new int[]{318016666, 1189250000},
                new int[]{317683333, 1189516666},
                new int[]{316833333, 1187966666},
                new int[]{317166666, 1187750000}
        ));
        zones.add(new NoFlyZone(
                new int[]{318666666, 1171033333},
                new int[]{318350000, 1170366666},
                new int[]{321100000, 1168500000},
                new int[]{321433333, 1169166666},
                new int[]{320083333, 1170516666},
                new int[]{319416666, 1169200000},
                new int[]{319683333, 1169016666},
                new int[]{320350000, 1170333333},
                new int[]{319350000, 1170400000},
                new int[]{319116666, 1170016666},
                new int[]{320433333, 1169100000},
                new int[]{320633333, 1169516666}
        ));
        zones.add(new NoFlyZone(
                new int[]{318950000, 1199666666},
                new int[]{318333333, 1199400000},
                new int[]{319433333, 1195833333},
                new int[]{320050000, 1196100000},
                new int[]{319766666, 1198166666},
                new int[]{318566666, 1197683333},
                new int[]{318683333, 1197350000},
                new int[]{319866666, 1197850000},
                new int[]{319150000, 1198683333},
                new int[]{318766666, 1198516666},
                new int[]{319266666, 1196850000},
                new int[]{319666666, 1197016666}
        ));
        zones.add(new NoFlyZone(
                new int[]{322350000, 1209350000},
                new int[]{322350000, 1210150000},
                new int[]{319133333, 1210250000},
                new int[]{319116666, 1209483333},
                new int[]{320866666, 1209033333},
                new int[]{320900000, 1210533333},
                new int[]{320616666, 1210566666},
                new int[]{320583333, 1209050000},
                new int[]{321516666, 1209550000},
                new int[]{321516666, 1210000000},
                new int[]{320000000, 1210050000},
                new int[]{319966666, 1209583333}
        ));
        zones.add(new NoFlyZone(
                new int[]{323083333, 1122833333},
                new int[]{323000000, 1123616666},
                new int[]{319900000, 1122983333},
                new int[]{320033333, 1122200000},
                new int[]{321733333, 1122183333},
                new int[]{321516666, 1123683333},
                new int[]{321300000, 1123616666},
                new int[]{321500000, 1122133333},
                new int[]{322233333, 1122833333},
                new int[]{322183333, 1123300000},
                new int[]{320783333, 1123016666},
                new int[]{320850000, 1122516666}
        ));
        zones.add(new NoFlyZone(
                new int[]{324183333, 1198016666},
                new int[]{324033333, 1197250000},
                new int[]{327133333, 1196366666},
                new int[]{327283333, 1197150000},
                new int[]{325683333, 1197950000},
                new int[]{325400000, 1196516666},
                new int[]{325683333, 1196433333},
                new int[]{325966666, 1197900000},
                new int[]{325000000, 1197633333},
                new int[]{324883333, 1197183333},
                new int[]{326366666, 1196766666},
                new int[]{326433333, 1197233333}
        ));
        zones.add(new NoFlyZone(
                new int[]{324500000, 1058700000},
                new int[]{323883333, 1058850000},
                new int[]{323300000, 1055216666},
                new int[]{323916666, 1055050000},
                new int[]{324533333, 1056950000},
                new int[]{323283333, 1057233333},
                new int[]{323266666, 1056966666},
                new int[]{324500000, 1056666666},
                new int[]{324250000, 1057750000},
                new int[]{323850000, 1057833333},
                new int[]{323583333, 1056183333},
                new int[]{323950000, 1056083333}
        ));
        zones.add(new NoFlyZone(
                new int[]{325166666, 1110700000},
                new int[]{324666666, 1110216666},
                new int[]{326700000, 1107416666},
                new int[]{327200000, 1107900000},
                new int[]{326350000, 1109683333},
                new int[]{325366666, 1108683333},
                new int[]{325516666, 1108466666},
                new int[]{326516666, 1109433333},
                new int[]{325600000, 1109850000},
                new int[]{325316666, 1109566666},
                new int[]{326266666, 1108250000},
                new int[]{326550000, 1108583333}
        ));
        // Here the longitudes cover more than the latitudes: 96.8416666 to 97.235 against
        // 32.7666666 to 32.9033333. That is about 0.3933 × 111.32 km × cos 32.83° ≈ 36.8 km east
        // to west and 0.1367 × 111.32 km ≈ 15.2 km north to south.
        zones.add(new NoFlyZone(
                new int[]{328333333, 972350000},
                new int[]{327666666, 972166666},
                new int[]{328400000, 968416666},
                new int[]{329033333, 968566666},
                new int[]{328933333, 970716666},
                new int[]{327716666, 970383333},
                new int[]{327766666, 970016666},
                new int[]{329033333, 970350000},
                new int[]{328400000, 971300000},
                new int[]{328016666, 971216666},
                new int[]{328333333, 969400000},
                new int[]{328750000, 969533333}
        ));
        zones.add(new NoFlyZone(
                new int[]{331233333, 1127133333},
                new int[]{330766666, 1127733333},
                new int[]{328416666, 1125200000},
                new int[]{328883333, 1124616666},
                new int[]{330366666, 1125733333},
                new int[]{329516666, 1126833333},
                new int[]{329316666, 1126616666},
                new int[]{330166666, 1125500000},
                new int[]{330500000, 1126583333},
                new int[]{330233333, 1126916666},
                new int[]{329133333, 1125750000},
                new int[]{329400000, 1125433333}
        ));
        zones.add(new NoFlyZone(
                new int[]{332166666, 1073666666},
                new int[]{331550000, 1073950000},
                new int[]{330533333, 1070400000},
                new int[]{331133333, 1070183333},
                new int[]{331966666, 1071916666},
                new int[]{330783333, 1072433333},
                new int[]{330683333, 1072183333},
                new int[]{331916666, 1071666666},
                new int[]{331750000, 1072766666},
                new int[]{331366666, 1072916666},
                new int[]{330933333, 1071300000},
                new int[]{331283333, 1071183333}
        ));
        zones.add(new NoFlyZone(
                new int[]{341033333, 1177450000},
                new int[]{340383333, 1177533333},
                new int[]{340150000, 1173683333},
                new int[]{340783333, 1173600000},
                new int[]{341233333, 1175683333},
                new int[]{339983333, 1175800000},
                new int[]{339933333, 1175416666},
                new int[]{341233333, 1175300000},
                new int[]{340866666, 1176450000},
                new int[]{340466666, 1176516666},
                new int[]{340350000, 1174683333},
                new int[]{340716666, 1174616666}
        ));
        zones.add(new NoFlyZone(
                new int[]{343616666, 1004900000},
                new int[]{343083333, 1004466666},
                new int[]{344733333, 1001133333},
                new int[]{345316666, 1001516666},
                new int[]{344633333, 1003566666},
                new int[]{343566666, 1002800000},
                new int[]{343716666, 1002450000},
                new int[]{344833333, 1003216666},
                new int[]{343950000, 1003916666},
                new int[]{343600000, 1003666666},
                new int[]{344400000, 1002066666},
                new int[]{344750000, 1002350000}
        ));
        zones.add(new NoFlyZone(
                new int[]{344883333, 1140350000},
                new int[]{344300000, 1140050000},
                new int[]{345500000, 1136450000},
                new int[]{346083333, 1136750000},
                new int[]{345716666, 1138883333},
                new int[]{344533333, 1138283333},
                new int[]{344683333, 1137966666},
                new int[]{345833333, 1138516666},
                new int[]{345083333, 1139333333},
                new int[]{344733333, 1139183333},
                new int[]{345283333, 1137483333},
                new int[]{345683333, 1137666666}
        ));
        // Offset from the previous entry by 0.0133333 degree north (about 1.48 km) and 0.0183333
        // degree east (about 1.68 km at latitude 34.5).
        zones.add(new NoFlyZone(
                new int[]{345016666, 1140533333},
                new int[]{344416666, 1140233333},
                new int[]{345650000, 1136616666},
                new int[]{346233333, 1136933333},
                new int[]{345850000, 1139066666},
                new int[]{344666666, 1138466666},
                new int[]{344816666, 1138100000},
                new int[]{346000000, 1138683333},
                new int[]{345250000, 1139550000},
                new int[]{344850000, 1139366666},
                new int[]{345450000, 1137650000},
                new int[]{345800000, 1137833333}
        ));
        zones.add(new NoFlyZone(
                new int[]{345650000, 1088900000},
                new int[]{345133333, 1089416666},
                new int[]{343016666, 1086433333},
                new int[]{343516666, 1085916666},
                new int[]{344900000, 1087333333},
                new int[]{343966666, 1088350000},
                new int[]{343716666, 1088000000},
                new int[]{344700000, 1087016666},
                new int[]{344966666, 1088200000},
                new int[]{344666666, 1088516666},
                new int[]{343683333, 1087116666},
                new int[]{343950000, 1086816666}
        ));
        // Offset from the previous entry by 0.01 degree north (about 1.1 km) and 0.02 degree west
        // (about 1.8 km at latitude 34.57).
        zones.add(new NoFlyZone(
                new int[]{345750000, 1088700000},
                new int[]{345250000, 1089216666},
                new int[]{343166666, 1086350000},
                new int[]{343683333, 1085833333},
                new int[]{345050000, 1087150000},
                new int[]{344066666, 1088166666},
                new int[]{343916666, 1087916666},
                new int[]{344850000, 1086883333},
                new int[]{345100000, 1088050000},
                new int[]{344816666, 1088366666},
                new int[]{343850000, 1087000000},
                new int[]{344150000, 1086700000}
        ));
        zones.add(new NoFlyZone(
                new int[]{347250000, 1189266666},
                new int[]{346950000, 1189950000},
                new int[]{344166666, 1188216666},
                new int[]{344466666, 1187533333},
                new int[]{346100000, 1188100000},
                new int[]{345516666, 1189500000},
                new int[]{345333333, 1189366666},
                new int[]{345916666, 1188000000},
                new int[]{346466666, 1188933333},
                new int[]{346283333, 1189366666},
                new int[]{345000000, 1188566666},
                new int[]{345183333, 1188133333}
        ));
        zones.add(new NoFlyZone(
                new int[]{348100000, 1125633333},
                new int[]{347483333, 1125800000},
                new int[]{346700000, 1122133333},
                new int[]{347366666, 1121933333},
                new int[]{348050000, 1123850000},
                new int[]{346833333, 1124183333},
                new int[]{346750000, 1123916666},
                new int[]{348016666, 1123550000},
                new int[]{347766666, 1124683333},
                new int[]{347383333, 1124766666},
                new int[]{347033333, 1123083333},
                new int[]{347416666, 1122966666}
        ));
        zones.add(new NoFlyZone(
                new int[]{348150000, 1028183333},
                new int[]{347516666, 1028000000},
                new int[]{348250000, 1024250000},
                new int[]{348866666, 1024433333},
                new int[]{348766666, 1026583333},
                new int[]{347550000, 1026183333},
                new int[]{347616666, 1025850000},
                new int[]{348850000, 1026233333},
                new int[]{348200000, 1027183333},
                new int[]{347833333, 1027066666},
                new int[]{348183333, 1025283333},
                new int[]{348550000, 1025400000}
        ));
        // The first three pairs use just two latitudes and two longitudes. The fourth pair's
        // longitude, 1184533333, lies 0.0033333 degree (about 300 m at latitude 35.2) east of the
        // first pair's 1184500000, so the corners form a slightly skewed rectangle, not an exact
        // one.
        zones.add(new NoFlyZone(
                new int[]{348916666, 1184500000},
                new int[]{348916666, 1183733333},
                new int[]{352116666, 1183733333},
                new int[]{352116666, 1184533333},
                new int[]{350400000, 1184883333},
                new int[]{350400000, 1183333333},
                new int[]{350683333, 1183333333},
                new int[]{350683333, 1184883333},
                new int[]{349766666, 1184350000},
                new int[]{349766666, 1183866666},
                new int[]{351266666, 1183866666},
                new int[]{351266666, 1184350000}
        ));
        zones.add(new NoFlyZone(
                new int[]{353550000, 1165300000},
                new int[]{352900000, 1165416666},
                new int[]{352333333, 1161633333},
                new int[]{352950000, 1161516666},
                new int[]{353566666, 1163466666},
                new int[]{352350000, 1163750000},
                new int[]{352266666, 1163466666},
                new int[]{353550000, 1163166666},
                new int[]{353250000, 1164283333},
                new int[]{352850000, 1164400000},
                new int[]{352583333, 1162616666},
                new int[]{353016666, 1162533333}
        ));
        zones.add(new NoFlyZone(
                new int[]{357033333, 1077566666},
                new int[]{356600000, 1076933333},
                new int[]{359000000, 1074433333},
                new int[]{359433333, 1075050000},
                new int[]{358333333, 1076666666},
                new int[]{357533333, 1075516666},
                new int[]{357700000, 1075283333},
                new int[]{358550000, 1076500000},
                new int[]{357616666, 1076750000},
                new int[]{357333333, 1076400000},
                new int[]{358466666, 1075233333},
                new int[]{358733333, 1075583333}
        ));
        zones.add(new NoFlyZone(
                new int[]{359833333, 1117133333},
                new int[]{359750000, 1116333333},
                new int[]{362850000, 1115683333},
                new int[]{362933333, 1116483333},
                new int[]{361350000, 1117200000},
                new int[]{361100000, 1115683333},
                new int[]{361333333, 1115600000},
                new int[]{361550000, 1117183333},
                new int[]{360683333, 1116800000},
                new int[]{360583333, 1116333333},
                new int[]{362000000, 1116000000},
                new int[]{362100000, 1116516666}
        ));
        zones.add(new NoFlyZone(
                new int[]{361200000, 1204616666},
                new int[]{361033333, 1203833333},
                new int[]{364150000, 1202866666},
                new int[]{364283333, 1203633333},
                new int[]{362683333, 1204566666},
                new int[]{362366666, 1203016666},
                new int[]{362633333, 1202950000},
                new int[]{362950000, 1204450000},
                new int[]{361966666, 1204233333},
                new int[]{361866666, 1203750000},
                new int[]{363333333, 1203283333},
                new int[]{363433333, 1203766666}
        ));
        zones.add(new NoFlyZone(
                new int[]{362333333, 1061616666},
                new int[]{362400000, 1062416666},
                new int[]{359233333, 1062700000},
                new int[]{359183333, 1061916666},
                new int[]{360883333, 1061383333},
                new int[]{360950000, 1062950000},
                new int[]{360700000, 1062950000},
                new int[]{360633333, 1061383333},
                new int[]{361500000, 1061883333},
                new int[]{361550000, 1062350000},
                new int[]{360083333, 1062450000},
                new int[]{360033333, 1062016666}
        ));
        zones.add(new NoFlyZone(
                new int[]{363533333, 1036716666},
                new int[]{363500000, 1035933333},
                new int[]{366733333, 1035700000},
                new int[]{366766666, 1036516666},
                new int[]{365000000, 1037000000},
                new int[]{364933333, 1035416666},
                new int[]{365266666, 1035400000},
                new int[]{365333333, 1037000000},
                new int[]{364350000, 1036500000},
                new int[]{364350000, 1036000000},
                new int[]{365916666, 1035916666},
                new int[]{365916666, 1036416666}
        ));
        zones.add(new NoFlyZone(
                new int[]{365066666, 1192133333},
                new int[]{364883333, 1191350000},
                new int[]{367900000, 1190266666},
                new int[]{368083333, 1191016666},
                new int[]{366516666, 1192000000},
                new int[]{366166666, 1190483333},
                new int[]{366416666, 1190400000},
                new int[]{366750000, 1191916666},
                new int[]{365850000, 1191666666},
                new int[]{365733333, 1191183333},
                new int[]{367116666, 1190683333},
                new int[]{367233333, 1191166666}
        ));
        zones.add(new NoFlyZone(
                new int[]{365100000, 1022416666},
                new int[]{364450000, 1022183333},
                new int[]{365533333, 1018350000},
                new int[]{366133333, 1018633333},
                new int[]{365833333, 1020866666},
                new int[]{364633333, 1020350000},
                new int[]{364766666, 1019950000},
                new int[]{365950000, 1020433333},
                new int[]{365250000, 1021366666},
                new int[]{364850000, 1021233333},
                new int[]{365350000, 1019416666},
                new int[]{365733333, 1019583333}
        ));
        // Same pattern as the entry at latitude 34.89: the fourth pair's longitude, 1172583333, is
        // 0.0033333 degree east of the first pair's 1172550000. That is about 0.0033333 × 111,320
        // m × cos 36.85° ≈ 297 m.
        zones.add(new NoFlyZone(
                new int[]{366950000, 1172550000},
                new int[]{366950000, 1171766666},
                new int[]{370200000, 1171766666},
                new int[]{370200000, 1172583333},
                new int[]{368400000, 1172966666},
                new int[]{368400000, 1171383333},
                new int[]{368750000, 1171383333},
                new int[]{368750000, 1172966666},
                new int[]{367816666, 1172400000},
                new int[]{367816666, 1171900000},
                new int[]{369350000, 1171900000},
                new int[]{369350000, 1172400000}
        ));
        zones.add(new NoFlyZone(
                new int[]{370133333, 800666666},
                new int[]{369516666, 800366666},
                new int[]{370633333, 796633333},
                new int[]{371250000, 796916666},
                new int[]{370916666, 799066666},
                new int[]{369750000, 798516666},
                new int[]{369850000, 798183333},
                new int[]{371016666, 798733333},
                new int[]{370300000, 799616666},
                new int[]{369950000, 799416666},
                new int[]{370433333, 797683333},
                new int[]{370850000, 797833333}
        ));
        zones.add(new NoFlyZone(
                new int[]{372066666, 974433333},
                new int[]{371416666, 974716666},
                new int[]{370433333, 970916666},
                new int[]{371083333, 970683333},
                new int[]{371883333, 972616666},
                new int[]{370700000, 973083333},
                new int[]{370616666, 972783333},
                new int[]{371800000, 972266666},
                new int[]{371683333, 973500000},
                new int[]{371300000, 973633333},
                new int[]{370850000, 971900000},
                new int[]{371200000, 971716666}
        ));
        zones.add(new NoFlyZone(
                new int[]{373450000, 1188416666},
                new int[]{373416666, 1187566666},
                new int[]{376633333, 1187400000},
                new int[]{376666666, 1188200000},
                new int[]{374916666, 1188716666},
                new int[]{374883333, 1187116666},
                new int[]{375166666, 1187100000},
                new int[]{375200000, 1188666666},
                new int[]{374316666, 1188183333},
                new int[]{374300000, 1187700000},
                new int[]{375766666, 1187583333},
                new int[]{375816666, 1188116666}
        ));
        zones.add(new NoFlyZone(
                new int[]{376100000, 1053533333},
                new int[]{375466666, 1053533333},
                new int[]{375333333, 1049600000},
                new int[]{376016666, 1049533333},
                new int[]{376383333, 1051666666},
                new int[]{375116666, 1051750000},
                new int[]{375083333, 1051433333},
                new int[]{376350000, 1051350000},
                new int[]{375950000, 1052466666},
                new int[]{375566666, 1052483333},
                new int[]{375516666, 1050633333},
                new int[]{375916666, 1050633333}
        ));
        zones.add(new NoFlyZone(
                new int[]{376733333, 1128183333},
                new int[]{376233333, 1127683333},
                new int[]{378183333, 1124433333},
                new int[]{378700000, 1124933333},
                new int[]{377850000, 1126933333},
                new int[]{376833333, 1126000000},
                new int[]{377033333, 1125633333},
                new int[]{378050000, 1126600000},
                new int[]{377166666, 1127233333},
                new int[]{376850000, 1126933333},
                new int[]{377766666, 1125366666},
                new int[]{378066666, 1125666666}
        ));
        zones.add(new NoFlyZone(
                new int[]{378000000, 1210833333},
                new int[]{377583333, 1211466666},
                new int[]{375200000, 1208750000},
                new int[]{375616666, 1208133333},
                new int[]{377133333, 1209333333},
                new int[]{376266666, 1210500000},
                new int[]{376050000, 1210233333},
                new int[]{376900000, 1209050000},
                new int[]{377283333, 1210250000},
                new int[]{377016666, 1210600000},
                new int[]{375916666, 1209350000},
                new int[]{376183333, 1208950000}
        ));
        zones.add(new NoFlyZone(
                new int[]{381616666, 1148400000},
                new int[]{381266666, 1147700000},
                new int[]{384000000, 1145533333},
                new int[]{384350000, 1146233333},
                new int[]{383033333, 1147766666},
                new int[]{382350000, 1146400000},
                new int[]{382583333, 1146166666},
                new int[]{383266666, 1147533333},
                new int[]{382266666, 1147683333},
                new int[]{382050000, 1147250000},
                new int[]{383350000, 1146250000},
                new int[]{383566666, 1146683333}
        ));
        zones.add(new NoFlyZone(
                new int[]{383683333, 855766666},
                new int[]{383200000, 856350000},
                new int[]{380966666, 853550000},
                new int[]{381450000, 852916666},
                new int[]{382900000, 854166666},
                new int[]{381983333, 855333333},
                new int[]{381800000, 855100000},
                new int[]{382716666, 853933333},
                new int[]{383000000, 855133333},
                new int[]{382700000, 855516666},
                new int[]{381683333, 854183333},
                new int[]{381950000, 853783333}
        ));
        zones.add(new NoFlyZone(
                new int[]{384716666, 1025350000},
                new int[]{384200000, 1024833333},
                new int[]{386150000, 1021616666},
                new int[]{386683333, 1022133333},
                new int[]{385833333, 1024133333},
                new int[]{384850000, 1023133333},
                new int[]{385016666, 1022833333},
                new int[]{386000000, 1023833333},
                new int[]{385116666, 1024366666},
                new int[]{384800000, 1024083333},
                new int[]{385733333, 1022600000},
                new int[]{386050000, 1022883333}
        ));
        zones.add(new NoFlyZone(
                new int[]{387750000, 1008633333},
                new int[]{387183333, 1008333333},
                new int[]{388383333, 1004583333},
                new int[]{389016666, 1004916666},
                new int[]{388600000, 1007100000},
                new int[]{387433333, 1006433333},
                new int[]{387533333, 1006150000},
                new int[]{388733333, 1006783333},
                new int[]{387966666, 1007600000},
                new int[]{387616666, 1007366666},
                new int[]{388166666, 1005650000},
                new int[]{388566666, 1005850000}
        ));
        zones.add(new NoFlyZone(
                new int[]{389850000, 1217483333},
                new int[]{389183333, 1217400000},
                new int[]{389500000, 1213316666},
                new int[]{390150000, 1213366666},
                new int[]{390266666, 1215683333},
                new int[]{389000000, 1215516666},
                new int[]{389050000, 1215100000},
                new int[]{390316666, 1215283333},
                new int[]{389766666, 1216383333},
                new int[]{389400000, 1216333333},
                new int[]{389516666, 1214416666},
                new int[]{389916666, 1214466666}
        ));
        zones.add(new NoFlyZone(
                new int[]{389933333, 1174733333},
                new int[]{389683333, 1173950000},
                new int[]{392566666, 1172166666},
                new int[]{392850000, 1172950000},
                new int[]{391400000, 1174266666},
                new int[]{390850000, 1172816666},
                new int[]{391116666, 1172633333},
                new int[]{391666666, 1174083333},
                new int[]{390683333, 1174116666},
                new int[]{390466666, 1173633333},
                new int[]{391883333, 1172783333},
                new int[]{392050000, 1173250000}
        ));
        // Offset from the previous entry by 0.0066667 degree north (about 742 m) and 0.0216667
        // degree east (about 1.87 km at latitude 39).
        zones.add(new NoFlyZone(
                new int[]{390000000, 1174950000},
                new int[]{389683333, 1174216666},
                new int[]{392600000, 1172433333},
                new int[]{392883333, 1173166666},
                new int[]{391416666, 1174533333},
                new int[]{390866666, 1173033333},
                new int[]{391183333, 1172883333},
                new int[]{391733333, 1174333333},
                new int[]{390683333, 1174333333},
                new int[]{390533333, 1173900000},
                new int[]{391916666, 1173050000},
                new int[]{392066666, 1173516666}
        ));
        zones.add(new NoFlyZone(
                new int[]{394333333, 1100566666},
                new int[]{393783333, 1100083333},
                new int[]{395533333, 1096616666},
                new int[]{396083333, 1097100000},
                new int[]{395400000, 1099183333},
                new int[]{394333333, 1098316666},
                new int[]{394466666, 1098016666},
                new int[]{395533333, 1098900000},
                new int[]{394683333, 1099566666},
                new int[]{394366666, 1099283333},
                new int[]{395183333, 1097650000},
                new int[]{395500000, 1097933333}
        ));
        // The fourth pair, {395683333, 758100000}, converts to 39.5683333, 75.81. Its longitude is
        // the smallest in the whole table, and this is the only entry whose longitudes fall below
        // 79 degrees.
        zones.add(new NoFlyZone(
                new int[]{395833333, 762250000},
                new int[]{395200000, 762300000},
                new int[]{395016666, 758183333},
                new int[]{395683333, 758100000},
                new int[]{396083333, 760350000},
                new int[]{394783333, 760416666},
                new int[]{394766666, 760050000},
                new int[]{396066666, 759983333},
                new int[]{395683333, 761133333},
                new int[]{395250000, 761166666},
                new int[]{395166666, 759266666},
                new int[]{395566666, 759233333}
        ));
        zones.add(new NoFlyZone(
                new int[]{397416666, 1182083333},
                new int[]{396733333, 1182050000},
                new int[]{396933333, 1177983333},
                new int[]{397616666, 1178033333},
                new int[]{397816666, 1180250000},
                new int[]{396516666, 1180150000},
                new int[]{396566666, 1179833333},
                new int[]{397833333, 1179916666},
                new int[]{397350000, 1180966666},
                new int[]{396916666, 1180933333},
                new int[]{397033333, 1179066666},
                new int[]{397416666, 1179116666}
        ));
        zones.add(new NoFlyZone(
                new int[]{397433333, 1192433333},
                new int[]{396783333, 1192666666},
                new int[]{395916666, 1188800000},
                new int[]{396516666, 1188533333},
                new int[]{397300000, 1190516666},
                new int[]{396100000, 1191016666},
                new int[]{396033333, 1190716666},
                new int[]{397233333, 1190250000},
                new int[]{397050000, 1191450000},
                new int[]{396666666, 1191600000},
                new int[]{396250000, 1189783333},
                new int[]{396666666, 1189633333}
        ));
        zones.add(new NoFlyZone(
                new int[]{397666666, 985133333},
                new int[]{397216666, 984516666},
                new int[]{399500000, 981633333},
                new int[]{399983333, 982266666},
                new int[]{398933333, 984083333},
                new int[]{398066666, 982900000},
                new int[]{398266666, 982683333},
                new int[]{399150000, 983866666},
                new int[]{398216666, 984250000},
                new int[]{397916666, 983850000},
                new int[]{399000000, 982516666},
                new int[]{399250000, 982916666}
        ));
        zones.add(new NoFlyZone(
                new int[]{402116666, 950100000},
                new int[]{401433333, 950183333},
                new int[]{401116666, 946066666},
                new int[]{401766666, 946000000},
                new int[]{402250000, 948166666},
                new int[]{401016666, 948350000},
                new int[]{400983333, 948016666},
                new int[]{402216666, 947850000},
                new int[]{401900000, 949016666},
                new int[]{401500000, 949066666},
                new int[]{401350000, 947183333},
                new int[]{401750000, 947116666}
        ));
        // The first pair converts to 40.2283333, 116.5283333. The next two entries trace nearly
        // the same outline.
        zones.add(new NoFlyZone(
                new int[]{402283333, 1165283333},
                new int[]{402366666, 1166133333},
                new int[]{399166666, 1166666666},
                new int[]{399083333, 1165816666},
                new int[]{400800000, 1165116666},
                new int[]{400983333, 1166783333},
                new int[]{400616666, 1166850000},
                new int[]{400466666, 1165166666},
                new int[]{401483333, 1165583333},
                new int[]{401533333, 1166100000},
                new int[]{399966666, 1166366666},
                new int[]{399916666, 1165850000}
        ));
        // Its first pair is 0.0066667 degree north and 0.02 degree east of the previous entry's,
        // the eastward shift being about 0.02 × 111,320 m × cos 40.23° ≈ 1.7 km.
        zones.add(new NoFlyZone(
                new int[]{402350000, 1165483333},
                new int[]{402400000, 1166333333},
                new int[]{399200000, 1166850000},
                new int[]{399100000, 1165966666},
                new int[]{400866666, 1165283333},
                new int[]{401016666, 1166933333},
                new int[]{400683333, 1167016666},
                new int[]{400500000, 1165366666},
                new int[]{401516666, 1165783333},
                new int[]{401566666, 1166300000},
                new int[]{400000000, 1166516666},
                new int[]{399950000, 1166000000}
        ));
        // Third of this group. Its first pair is 0.015 degree north (about 1.67 km) and 0.025
        // degree west (about 2.1 km) of the group's first, so the three outlines overlap only in
        // part.
        zones.add(new NoFlyZone(
                new int[]{402433333, 1165033333},
                new int[]{402516666, 1165883333},
                new int[]{399350000, 1166383333},
                new int[]{399266666, 1165533333},
                new int[]{400933333, 1164866666},
                new int[]{401083333, 1166533333},
                new int[]{400800000, 1166550000},
                new int[]{400683333, 1164933333},
                new int[]{401583333, 1165333333},
                new int[]{401633333, 1165850000},
                new int[]{400183333, 1166083333},
                new int[]{400100000, 1165566666}
        ));
        zones.add(new NoFlyZone(
                new int[]{404850000, 1101850000},
                new int[]{404333333, 1101333333},
                new int[]{406333333, 1098100000},
                new int[]{406850000, 1098616666},
                new int[]{406000000, 1100616666},
                new int[]{405000000, 1099600000},
                new int[]{405166666, 1099350000},
                new int[]{406183333, 1100350000},
                new int[]{405283333, 1100900000},
                new int[]{404966666, 1100550000},
                new int[]{405883333, 1099050000},
                new int[]{406216666, 1099383333}
        ));
        zones.add(new NoFlyZone(
                new int[]{409016666, 1079466666},
                new int[]{408400000, 1079166666},
                new int[]{409516666, 1075283333},
                new int[]{410100000, 1075583333},
                new int[]{409833333, 1077850000},
                new int[]{408616666, 1077233333},
                new int[]{408700000, 1076966666},
                new int[]{409916666, 1077550000},
                new int[]{409216666, 1078366666},
                new int[]{408850000, 1078183333},
                new int[]{409350000, 1076416666},
                new int[]{409716666, 1076600000}
        ));
        zones.add(new NoFlyZone(
                new int[]{409266666, 1120133333},
                new int[]{408666666, 1120416666},
                new int[]{407683333, 1116350000},
                new int[]{408350000, 1116066666},
                new int[]{409166666, 1118183333},
                new int[]{407916666, 1118683333},
                new int[]{407850000, 1118266666},
                new int[]{409066666, 1117800000},
                new int[]{408900000, 1119116666},
                new int[]{408516666, 1119266666},
                new int[]{408066666, 1117366666},
                new int[]{408450000, 1117183333}
        ));
        zones.add(new NoFlyZone(
                new int[]{410883333, 1213450000},
                new int[]{410516666, 1214200000},
                new int[]{407850000, 1212050000},
                new int[]{408183333, 1211333333},
                new int[]{409800000, 1212116666},
                new int[]{409116666, 1213583333},
                new int[]{408900000, 1213383333},
                new int[]{409583333, 1211966666},
                new int[]{410066666, 1213016666},
                new int[]{409883333, 1213500000},
                new int[]{408633333, 1212516666},
                new int[]{408850000, 1212050000}
        ));
        zones.add(new NoFlyZone(
                new int[]{412683333, 1228616666},
                new int[]{412516666, 1229433333},
                new int[]{409466666, 1228416666},
                new int[]{409600000, 1227583333},
                new int[]{411350000, 1227750000},
                new int[]{411000000, 1229383333},
                new int[]{410800000, 1229283333},
                new int[]{411116666, 1227683333},
                new int[]{411816666, 1228516666},
                new int[]{411700000, 1229016666},
                new int[]{410300000, 1228533333},
                new int[]{410416666, 1228016666}
        ));
        zones.add(new NoFlyZone(
                new int[]{412850000, 805033333},
                new int[]{412166666, 804966666},
                new int[]{412433333, 800766666},
                new int[]{413083333, 800833333},
                new int[]{413266666, 803116666},
                new int[]{411966666, 803016666},
                new int[]{412016666, 802683333},
                new int[]{413283333, 802783333},
                new int[]{412783333, 803900000},
                new int[]{412383333, 803833333},
                new int[]{412466666, 801933333},
                new int[]{412866666, 801966666}
        ));
        zones.add(new NoFlyZone(
                new int[]{416866666, 1233483333},
                new int[]{417000000, 1234350000},
                new int[]{413933333, 1235183333},
                new int[]{413816666, 1234333333},
                new int[]{415400000, 1233466666},
                new int[]{415666666, 1235116666},
                new int[]{415416666, 1235183333},
                new int[]{415183333, 1233533333},
                new int[]{416083333, 1233883333},
                new int[]{416166666, 1234416666},
                new int[]{414750000, 1234800000},
                new int[]{414683333, 1234250000}
        ));
        zones.add(new NoFlyZone(
                new int[]{417300000, 830750000},
                new int[]{416650000, 830850000},
                new int[]{416250000, 826683333},
                new int[]{416933333, 826583333},
                new int[]{417433333, 828766666},
                new int[]{416183333, 829000000},
                new int[]{416150000, 828683333},
                new int[]{417383333, 828483333},
                new int[]{417050000, 829666666},
                new int[]{416683333, 829733333},
                new int[]{416516666, 827816666},
                new int[]{416883333, 827750000}
        ));
        zones.add(new NoFlyZone(
                new int[]{417683333, 1236133333},
                new int[]{417200000, 1236733333},
                new int[]{415083333, 1233516666},
                new int[]{415550000, 1232933333},
                new int[]{416983333, 1234433333},
                new int[]{416000000, 1235550000},
                new int[]{415816666, 1235200000},
                new int[]{416750000, 1234083333},
                new int[]{417033333, 1235416666},
                new int[]{416733333, 1235750000},
                new int[]{415716666, 1234216666},
                new int[]{416016666, 1233866666}
        ));
        zones.add(new NoFlyZone(
                new int[]{420033333, 1188016666},
                new int[]{420266666, 1187183333},
                new int[]{423183333, 1188816666},
                new int[]{422900000, 1189600000},
                new int[]{421233333, 1189150000},
                new int[]{421716666, 1187566666},
                new int[]{421933333, 1187683333},
                new int[]{421466666, 1189266666},
                new int[]{420866666, 1188266666},
                new int[]{421000000, 1187800000},
                new int[]{422350000, 1188533333},
                new int[]{422166666, 1189033333}
        ));
        zones.add(new NoFlyZone(
                new int[]{421933333, 1258233333},
                new int[]{421533333, 1258933333},
                new int[]{419050000, 1256416666},
                new int[]{419416666, 1255716666},
                new int[]{420950000, 1256750000},
                new int[]{420166666, 1258083333},
                new int[]{420000000, 1257916666},
                new int[]{420766666, 1256583333},
                new int[]{421183333, 1257683333},
                new int[]{420933333, 1258133333},
                new int[]{419783333, 1256966666},
                new int[]{420050000, 1256533333}
        ));
        zones.add(new NoFlyZone(
                new int[]{422250000, 1275783333},
                new int[]{422216666, 1276633333},
                new int[]{419066666, 1276283333},
                new int[]{419150000, 1275416666},
                new int[]{420833333, 1275200000},
                new int[]{420716666, 1276900000},
                new int[]{420516666, 1276850000},
                new int[]{420600000, 1275183333},
                new int[]{421416666, 1275850000},
                new int[]{421383333, 1276366666},
                new int[]{419916666, 1276216666},
                new int[]{419983333, 1275683333}
        ));
        zones.add(new NoFlyZone(
                new int[]{429366666, 1296550000},
                new int[]{428716666, 1296700000},
                new int[]{428266666, 1292450000},
                new int[]{428916666, 1292350000},
                new int[]{429466666, 1294533333},
                new int[]{428233333, 1294783333},
                new int[]{428166666, 1294466666},
                new int[]{429433333, 1294216666},
                new int[]{429116666, 1295433333},
                new int[]{428750000, 1295533333},
                new int[]{428516666, 1293600000},
                new int[]{428933333, 1293516666}
        ));
        // The corners form an exact rectangle whose longer extent runs east to west. Latitudes are
        // 429966666 and 430650000 and longitudes 888850000 and 893133333, i.e. 42.9966666–43.065
        // by 88.885–89.3133333 degrees. That is about 0.4283 × 111.32 km × cos 43.03° ≈ 34.9 km
        // wide and 0.0683 × 111.32 km ≈ 7.6 km tall.
        zones.add(new NoFlyZone(
                new int[]{430650000, 893133333},
                new int[]{429966666, 893133333},
                new int[]{429966666, 888850000},
                new int[]{430650000, 888850000},
                new int[]{430933333, 891183333},
                new int[]{429683333, 891183333},
                new int[]{429683333, 890800000},
                new int[]{430933333, 890800000},
                new int[]{430500000, 891966666},
                new int[]{430100000, 891966666},
                new int[]{430100000, 890000000},
                new int[]{430500000, 890000000}
        ));
        zones.add(new NoFlyZone(
                new int[]{434766666, 835866666},
                new int[]{434083333, 835933333},
                new int[]{433866666, 831683333},
                new int[]{434550000, 831616666},
                new int[]{434950000, 833866666},
                new int[]{433700000, 833966666},
                new int[]{433666666, 833683333},
                new int[]{434933333, 833583333},
                new int[]{434583333, 834716666},
                new int[]{434183333, 834750000},
                new int[]{434083333, 832833333},
                new int[]{434450000, 832800000}
        ));
        zones.add(new NoFlyZone(
                new int[]{439833333, 876750000},
                new int[]{439233333, 877000000},
                new int[]{438316666, 872733333},
                new int[]{438916666, 872450000},
                new int[]{439716666, 874700000},
                new int[]{438500000, 875200000},
                new int[]{438400000, 874766666},
                new int[]{439650000, 874266666},
                new int[]{439466666, 875666666},
                new int[]{439083333, 875833333},
                new int[]{438683333, 873783333},
                new int[]{439033333, 873633333}
        ));
        zones.add(new NoFlyZone(
                new int[]{440616666, 814966666},
                new int[]{440016666, 815416666},
                new int[]{438533333, 811616666},
                new int[]{439083333, 811183333},
                new int[]{440183333, 813000000},
                new int[]{439050000, 813850000},
                new int[]{438966666, 813616666},
                new int[]{440050000, 812733333},
                new int[]{440066666, 814050000},
                new int[]{439716666, 814316666},
                new int[]{439033333, 812566666},
                new int[]{439383333, 812316666}
        ));
        zones.add(new NoFlyZone(
                new int[]{440683333, 1160266666},
                new int[]{440350000, 1161033333},
                new int[]{437566666, 1158966666},
                new int[]{437866666, 1158183333},
                new int[]{439550000, 1158900000},
                new int[]{438916666, 1160450000},
                new int[]{438716666, 1160283333},
                new int[]{439316666, 1158733333},
                new int[]{439850000, 1159850000},
                new int[]{439666666, 1160333333},
                new int[]{438366666, 1159333333},
                new int[]{438550000, 1158883333}
        ));
        zones.add(new NoFlyZone(
                new int[]{441266666, 1258250000},
                new int[]{440766666, 1258850000},
                new int[]{438683333, 1255466666},
                new int[]{439183333, 1254866666},
                new int[]{440550000, 1256416666},
                new int[]{439566666, 1257566666},
                new int[]{439400000, 1257266666},
                new int[]{440366666, 1256116666},
                new int[]{440616666, 1257466666},
                new int[]{440316666, 1257833333},
                new int[]{439333333, 1256233333},
                new int[]{439616666, 1255900000}
        ));
        zones.add(new NoFlyZone(
                new int[]{442666666, 861116666},
                new int[]{442016666, 861033333},
                new int[]{442166666, 856700000},
                new int[]{442850000, 856750000},
                new int[]{443033333, 859100000},
                new int[]{441766666, 859016666},
                new int[]{441783333, 858716666},
                new int[]{443050000, 858800000},
                new int[]{442566666, 859900000},
                new int[]{442166666, 859866666},
                new int[]{442250000, 857916666},
                new int[]{442683333, 857916666}
        ));
        zones.add(new NoFlyZone(
                new int[]{446816666, 1296250000},
                new int[]{446500000, 1297083333},
                new int[]{443683333, 1295133333},
                new int[]{443966666, 1294333333},
                new int[]{445616666, 1294950000},
                new int[]{445083333, 1296550000},
                new int[]{444850000, 1296433333},
                new int[]{445433333, 1294833333},
                new int[]{446000000, 1295866666},
                new int[]{445816666, 1296400000},
                new int[]{444500000, 1295516666},
                new int[]{444700000, 1295016666}
        ));
        // The first pair converts to 44.895, 82.525. The fourth and fifth pairs share latitude
        // 449566666 (44.9566666), so they lie on the same parallel.
        zones.add(new NoFlyZone(
                new int[]{448950000, 825250000},
                new int[]{448333333, 825066666},
                new int[]{448950000, 820766666},
                new int[]{449566666, 820916666},
                new int[]{449566666, 823333333},
                new int[]{448316666, 823016666},
                new int[]{448333333, 822683333},
                new int[]{449583333, 823033333},
                new int[]{449016666, 824066666},
                new int[]{448600000, 823933333},
                new int[]{448883333, 821966666},
                new int[]{449300000, 822050000}
        ));
        zones.add(new NoFlyZone(
                new int[]{452716666, 1314183333},
                new int[]{452100000, 1313850000},
                new int[]{453166666, 1309683333},
                new int[]{453783333, 1310033333},
                new int[]{453516666, 1312366666},
                new int[]{452283333, 1311750000},
                new int[]{452383333, 1311466666},
                new int[]{453550000, 1312116666},
                new int[]{452866666, 1312983333},
                new int[]{452516666, 1312766666},
                new int[]{453000000, 1310883333},
                new int[]{453350000, 1311100000}
        ));
        zones.add(new NoFlyZone(
                new int[]{453716666, 851350000},
                new int[]{453250000, 850683333},
                new int[]{455616666, 847700000},
                new int[]{456050000, 848400000},
                new int[]{455016666, 850333333},
                new int[]{454166666, 848983333},
                new int[]{454350000, 848750000},
                new int[]{455166666, 850100000},
                new int[]{454266666, 850416666},
                new int[]{454000000, 850016666},
                new int[]{455066666, 848616666},
                new int[]{455333333, 849066666}
        ));
        zones.add(new NoFlyZone(
                new int[]{456166666, 1231800000},
                new int[]{455616666, 1232300000},
                new int[]{453916666, 1228583333},
                new int[]{454483333, 1228100000},
                new int[]{455633333, 1229850000},
                new int[]{454566666, 1230850000},
                new int[]{454450000, 1230550000},
                new int[]{455516666, 1229583333},
                new int[]{455600000, 1230883333},
                new int[]{455266666, 1231200000},
                new int[]{454516666, 1229516666},
                new int[]{454850000, 1229200000}
        ));
        zones.add(new NoFlyZone(
                new int[]{457666666, 1263600000},
                new int[]{457250000, 1264300000},
                new int[]{454783333, 1261433333},
                new int[]{455200000, 1260683333},
                new int[]{456766666, 1261950000},
                new int[]{455933333, 1263350000},
                new int[]{455733333, 1263083333},
                new int[]{456516666, 1261683333},
                new int[]{456950000, 1262950000},
                new int[]{456666666, 1263416666},
                new int[]{455516666, 1262033333},
                new int[]{455766666, 1261616666}
        ));
        zones.add(new NoFlyZone(
                new int[]{461383333, 1222083333},
                new int[]{460850000, 1221533333},
                new int[]{462683333, 1217883333},
                new int[]{463183333, 1218433333},
                new int[]{462450000, 1220683333},
                new int[]{461416666, 1219583333},
                new int[]{461550000, 1219333333},
                new int[]{462616666, 1220400000},
                new int[]{461750000, 1221016666},
                new int[]{461450000, 1220683333},
                new int[]{462283333, 1218966666},
                new int[]{462583333, 1219300000}
        ));
        zones.add(new NoFlyZone(
                new int[]{466100000, 835600000},
                new int[]{465583333, 835066666},
                new int[]{467316666, 831316666},
                new int[]{467833333, 831850000},
                new int[]{467166666, 834116666},
                new int[]{466133333, 833083333},
                new int[]{466250000, 832800000},
                new int[]{467283333, 833833333},
                new int[]{466466666, 834500000},
                new int[]{466133333, 834166666},
                new int[]{466950000, 832450000},
                new int[]{467283333, 832750000}
        ));
        zones.add(new NoFlyZone(
                new int[]{466166666, 1252683333},
                new int[]{465950000, 1251800000},
                new int[]{468850000, 1250050000},
                new int[]{469100000, 1250933333},
                new int[]{467633333, 1252300000},
                new int[]{467183333, 1250566666},
                new int[]{467366666, 1250433333},
                new int[]{467850000, 1252183333},
                new int[]{466933333, 1252050000},
                new int[]{466750000, 1251516666},
                new int[]{468083333, 1250683333},
                new int[]{468266666, 1251233333}
        ));
        zones.add(new NoFlyZone(
                new int[]{467533333, 897333333},
                new int[]{466983333, 896850000},
                new int[]{468533333, 892883333},
                new int[]{469100000, 893366666},
                new int[]{468516666, 895750000},
                new int[]{467416666, 894816666},
                new int[]{467566666, 894500000},
                new int[]{468666666, 895450000},
                new int[]{467866666, 896166666},
                new int[]{467500000, 895900000},
                new int[]{468216666, 894050000},
                new int[]{468566666, 894366666}
        ));
        zones.add(new NoFlyZone(
                new int[]{469716666, 1306016666},
                new int[]{469233333, 1306683333},
                new int[]{467166666, 1303266666},
                new int[]{467650000, 1302633333},
                new int[]{469000000, 1304166666},
                new int[]{468033333, 1305383333},
                new int[]{467883333, 1305166666},
                new int[]{468850000, 1303900000},
                new int[]{469083333, 1305250000},
                new int[]{468783333, 1305616666},
                new int[]{467800000, 1304083333},
                new int[]{468100000, 1303666666}
        ));
        zones.add(new NoFlyZone(
                new int[]{471050000, 1240466666},
                new int[]{470850000, 1239566666},
                new int[]{473750000, 1237866666},
                new int[]{473966666, 1238766666},
                new int[]{472533333, 1240100000},
                new int[]{472066666, 1238366666},
                new int[]{472283333, 1238266666},
                new int[]{472750000, 1240000000},
                new int[]{471783333, 1239833333},
                new int[]{471666666, 1239283333},
                new int[]{473016666, 1238500000},
                new int[]{473133333, 1239050000}
        ));
        zones.add(new NoFlyZone(
                new int[]{473866666, 1201183333},
                new int[]{473266666, 1201466666},
                new int[]{472350000, 1197066666},
                new int[]{472966666, 1196800000},
                new int[]{473733333, 1199016666},
                new int[]{472516666, 1199533333},
                new int[]{472450000, 1199233333},
                new int[]{473666666, 1198700000},
                new int[]{473500000, 1200016666},
                new int[]{473116666, 1200216666},
                new int[]{472716666, 1198200000},
                new int[]{473100000, 1198016666}
        ));
        zones.add(new NoFlyZone(
                new int[]{477033333, 883083333},
                new int[]{476483333, 882616666},
                new int[]{477950000, 878600000},
                new int[]{478550000, 879066666},
                new int[]{478000000, 881416666},
                new int[]{476883333, 880533333},
                new int[]{477016666, 880250000},
                new int[]{478100000, 881183333},
                new int[]{477333333, 881916666},
                new int[]{477000000, 881633333},
                new int[]{477683333, 879766666},
                new int[]{478000000, 880083333}
        ));
        zones.add(new NoFlyZone(
                new int[]{477050000, 1227700000},
                new int[]{477200000, 1226750000},
                new int[]{480250000, 1227633333},
                new int[]{480150000, 1228616666},
                new int[]{478416666, 1228566666},
                new int[]{478683333, 1226733333},
                new int[]{478883333, 1226766666},
                new int[]{478666666, 1228650000},
                new int[]{477933333, 1227783333},
                new int[]{478016666, 1227166666},
                new int[]{479416666, 1227600000},
                new int[]{479350000, 1228166666}
        ));
        zones.add(new NoFlyZone(
                new int[]{477416666, 1292533333},
                new int[]{476783333, 1292300000},
                new int[]{477616666, 1287850000},
                new int[]{478250000, 1288100000},
                new int[]{478116666, 1290583333},
                new int[]{476866666, 1290116666},
                new int[]{476950000, 1289783333},
                new int[]{478183333, 1290266666},
                new int[]{477516666, 1291266666},
                new int[]{477133333, 1291116666},
                new int[]{477500000, 1289116666},
                new int[]{477883333, 1289266666}
        ));
        zones.add(new NoFlyZone(
                new int[]{481533333, 872116666},
                new int[]{481033333, 871516666},
                new int[]{482916666, 867800000},
                new int[]{483416666, 868366666},
                new int[]{482683333, 870683333},
                new int[]{481633333, 869500000},
                new int[]{481800000, 869233333},
                new int[]{482783333, 870383333},
                new int[]{481966666, 871016666},
                new int[]{481616666, 870650000},
                new int[]{482516666, 868933333},
                new int[]{482833333, 869266666}
        ));
        // The second pair's 1345750000 (134.575 degrees) is the largest longitude in the table. An
        // int holds at most 2,147,483,647, about 214.75 degrees in this encoding, so every valid
        // longitude fits, and negative values would cover the western and southern hemispheres.
        zones.add(new NoFlyZone(
                new int[]{483200000, 1345150000},
                new int[]{482716666, 1345750000},
                new int[]{480716666, 1342150000},
                new int[]{481250000, 1341500000},
                new int[]{482533333, 1343166666},
                new int[]{481533333, 1344383333},
                new int[]{481416666, 1344100000},
                new int[]{482383333, 1342883333},
                new int[]{482600000, 1344300000},
                new int[]{482266666, 1344683333},
                new int[]{481350000, 1343000000},
                new int[]{481683333, 1342616666}
        ));
        zones.add(new NoFlyZone(
                new int[]{495500000, 1175750000},
                new int[]{494900000, 1175466666},
                new int[]{495833333, 1170850000},
                new int[]{496433333, 1171116666},
                new int[]{496250000, 1173783333},
                new int[]{495033333, 1173200000},
                new int[]{495083333, 1172833333},
                new int[]{496300000, 1173416666},
                new int[]{495633333, 1174466666},
                new int[]{495250000, 1174283333},
                new int[]{495683333, 1172116666},
                new int[]{496066666, 1172300000}
        ));
        zones.add(new NoFlyZone(
                new int[]{500400000, 1274500000},
                new int[]{500166666, 1273566666},
                new int[]{503016666, 1271683333},
                new int[]{503300000, 1272616666},
                new int[]{501883333, 1274083333},
                new int[]{501383333, 1272266666},
                new int[]{501583333, 1272100000},
                new int[]{502083333, 1273916666},
                new int[]{501133333, 1273800000},
                new int[]{500966666, 1273233333},
                new int[]{502283333, 1272350000},
                new int[]{502466666, 1272950000}
        ));
        zones.add(new NoFlyZone(
                new int[]{502233333, 1242050000},
                new int[]{502116666, 1241016666},
                new int[]{505216666, 1240300000},
                new int[]{505283333, 1241350000},
                new int[]{503716666, 1242200000},
                new int[]{503500000, 1240200000},
                new int[]{503733333, 1240183333},
                new int[]{503900000, 1242150000},
                new int[]{503033333, 1241633333},
                new int[]{503000000, 1241016666},
                new int[]{504366666, 1240716666},
                new int[]{504450000, 1241333333}
        ));
        // Last entry. Its fourth pair, 530516666, gives 53.0516666, the largest latitude in the
        // table. Table latitudes therefore run from 18.2366666 to 53.0516666 and longitudes from
        // 75.81 to 134.575 degrees.
        zones.add(new NoFlyZone(
                new int[]{528283333, 1226400000},
                new int[]{527850000, 1225633333},
                new int[]{530016666, 1222033333},
                new int[]{530516666, 1222800000},
                new int[]{529550000, 1225100000},
                new int[]{528633333, 1223583333},
                new int[]{528800000, 1223366666},
                new int[]{529666666, 1224833333},
                new int[]{528816666, 1225266666},
                new int[]{528533333, 1224800000},
                new int[]{529533333, 1223183333},
                new int[]{529816666, 1223616666}
        ));
        // Returns the static list itself, so a later buildZones call, or any change made through
        // the returned reference, is visible to every holder of it.
        return zones;
    }

    /**
     * Creates a draggable osmdroid marker at the given AMap LatLng, adds it to the map's overlay
     * list so it is drawn, records it in osmMarkers and attaches a MarkerDragListener built from
     * the same map and the caller's list. The parameter named markers shadows the static markers
     * field, so inside this method markers means the caller's osmdroid list.
     */
    public static org.osmdroid.views.overlay.Marker addOsmMarker(Context context, MapView mapView, LatLng latLng, List<org.osmdroid.views.overlay.Marker> markers) {
        // Latitude and longitude are copied unchanged into a GeoPoint. No CoordinateConverter step
        // is applied on this path, unlike drawZones.
        GeoPoint geoPoint = new GeoPoint(latLng.latitude, latLng.longitude);
        org.osmdroid.views.overlay.Marker marker = new org.osmdroid.views.overlay.Marker(mapView);
        // Same R.drawable.qi image that addMarker2 uses on AMap and Google Maps, loaded as a
        // Drawable through the support library's ContextCompat because osmdroid markers take a
        // Drawable icon.
        marker.setIcon(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.qi));
        marker.setPosition(geoPoint);
        marker.setDraggable(true);
        // Passing null as the info window turns off the pop-up osmdroid shows when a marker is
        // tapped. The cast only gives the null literal a type.
        marker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);
        // Adding to getOverlays() is what puts the marker on the map. osmMarkers keeps a second
        // reference so that clearOsmMarkers can find it later.
        mapView.getOverlays().add(marker);
        osmMarkers.add(marker);
        // The listener receives the mapView and the caller's markers list, not osmMarkers. It is
        // attached after the marker is already on the map.
        marker.setOnMarkerDragListener(new MarkerDragListener(mapView, markers));
        return marker;
    }

    /**
     * Joins the first two osmdroid markers with a red geodesic polyline and puts a filled circle
     * on the midpoint, the osmdroid counterpart of addDistanceLine. The polyline goes into
     * osmPolylines and the circle into bufferCircles, so undoing a measurement needs
     * clearOsmDistanceLines plus clearBufferCircles with the same MapView.
     */
    public static org.osmdroid.views.overlay.Polyline addOsmDistanceLine(List<org.osmdroid.views.overlay.Marker> mapMarkers, MapView mapView) {
        // A list with fewer than two entries throws IndexOutOfBoundsException here, before
        // osmGeoPoints is touched, so the scratch list stays empty on that failure.
        GeoPoint marker1Position = mapMarkers.get(0).getPosition();
        GeoPoint marker2Position = mapMarkers.get(1).getPosition();
        // The polyline's points come from this shared scratch list, filled with exactly the two
        // marker positions, first marker then second.
        osmGeoPoints.add(marker1Position);
        osmGeoPoints.add(marker2Position);

        // Midpoint by averaging, as in addDistanceLine. Example: (40.0, 116.0) and (40.02, 116.0)
        // give (40.01, 116.0).
        double midLat = (marker1Position.getLatitude() + marker2Position.getLatitude()) / 2;
        double midLng = (marker1Position.getLongitude() + marker2Position.getLongitude()) / 2;
        GeoPoint latLng = new GeoPoint(midLat, midLng);
        // The distance is measured with AMap's calculateLineDistance by wrapping the raw GeoPoint
        // values in AMap LatLng objects, with no coordinate conversion. In the example the first
        // marker is 0.01 degree of latitude from the midpoint, about 0.01 × 111,320 m ≈ 1,113 m,
        // which becomes the circle's radius in metres.
        float v = AMapUtils.calculateLineDistance(new LatLng(marker1Position.getLatitude(), marker1Position.getLongitude()), new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        org.osmdroid.views.overlay.Polyline osmPolyline = new org.osmdroid.views.overlay.Polyline();
        osmPolyline.setColor(Color.RED);
        osmPolyline.setWidth(7.0F);
        // In geodesic mode osmdroid draws the segment along the great circle between the two
        // points rather than as a straight line in map projection.
        osmPolyline.setGeodesic(true);
        osmPolyline.setPoints(osmGeoPoints);
        mapView.getOverlays().add(osmPolyline);
        // Emptying the shared scratch list after it has been handed over keeps the next call from
        // drawing through stale points. Keep this after osmPolyline.setPoints(osmGeoPoints).
        osmGeoPoints.clear();
        // Recorded in osmPolylines rather than distanceLines, because clearDistanceLines casts
        // every entry to an AMap or Google polyline.
        osmPolylines.add(osmPolyline);
        // A GeoPoint center with a MapView selects addBufferCircle's osmdroid branch, which builds
        // the circle as a polygon overlay.
        addBufferCircle(latLng, v, mapView);
        return osmPolyline;
    }

    /**
     * 绘制区域多边形及其虚线边框
     */
    public static void drawZones(AMap aMap, Context context, List<NoFlyZone> zones) {
        // One converter serves every point of every zone. Each conversion first sets its input
        // with coord and then reads the result, so the two calls must stay together inside the
        // loop. With an empty zones list the converter is still created but nothing is drawn.
        CoordinateConverter converter = new CoordinateConverter(context);
        // Each zone produces two AMap overlays, a filled polygon and a dotted outline. Running the
        // method again adds another pair per zone rather than replacing the earlier ones.
        for (NoFlyZone zone : zones) {
            // Each getter returns one int pair. Indexes 0 and 1 are read below, so an array
            // shorter than two elements would throw ArrayIndexOutOfBoundsException.
            int[] zone0 = zone.getPoint1();
            int[] zone1 = zone.getPoint2();
            int[] zone2 = zone.getPoint3();
            int[] zone3 = zone.getPoint4();
            int[] zone4 = zone.getPoint5();
            int[] zone5 = zone.getPoint6();
            int[] zone6 = zone.getPoint7();
            int[] zone7 = zone.getPoint8();
            int[] zone8 = zone.getPoint9();
            int[] zone9 = zone.getPoint10();
            int[] zone10 = zone.getPoint11();
            int[] zone11 = zone.getPoint12();

            // 坐标以 1e-7 度为单位，首尾相接形成闭合轮廓
            List<LatLng> list = new ArrayList<>();
            // coordList receives the converted points that are actually drawn. list holds the
            // unconverted GPS points and only feeds the conversion loop.
            List<LatLng> coordList = new ArrayList<>();
            // Dividing by the double literal 10000000.0 promotes the int to double. Dividing by
            // the int 10000000 would truncate, turning 183583333 into 18 instead of 18.3583333.
            list.add(new LatLng(zone0[0] / 10000000.0, zone0[1] / 10000000.0));
            list.add(new LatLng(zone1[0] / 10000000.0, zone1[1] / 10000000.0));
            // Points are not taken in getter order. The ring runs from getPoint2 through 10, 6, 7
            // and 11 to getPoint3, then from getPoint4 through 12, 8, 5 and 9 back to getPoint1.
            // The edges 1–2 and 3–4 close the two ends, and the other eight points fill in the two
            // long sides; a plain 1-to-12 order would join the points differently.
            list.add(new LatLng(zone9[0] / 10000000.0, zone9[1] / 10000000.0));
            list.add(new LatLng(zone5[0] / 10000000.0, zone5[1] / 10000000.0));
            list.add(new LatLng(zone6[0] / 10000000.0, zone6[1] / 10000000.0));
            list.add(new LatLng(zone10[0] / 10000000.0, zone10[1] / 10000000.0));
            list.add(new LatLng(zone2[0] / 10000000.0, zone2[1] / 10000000.0));
            list.add(new LatLng(zone3[0] / 10000000.0, zone3[1] / 10000000.0));
            list.add(new LatLng(zone11[0] / 10000000.0, zone11[1] / 10000000.0));
            list.add(new LatLng(zone7[0] / 10000000.0, zone7[1] / 10000000.0));
            list.add(new LatLng(zone4[0] / 10000000.0, zone4[1] / 10000000.0));
            list.add(new LatLng(zone8[0] / 10000000.0, zone8[1] / 10000000.0));
            // Repeating the first point closes the ring, giving 13 points. The dotted polyline
            // needs it to draw the closing edge, and the polygon receives the same 13 points.
            list.add(new LatLng(zone0[0] / 10000000.0, zone0[1] / 10000000.0));

            // GPS 坐标转换为高德坐标
            for (LatLng latLng : list) {
                // coord sets the point to convert on the shared converter, replacing the previous
                // one.
                converter.coord(latLng);
                // from(GPS) declares the input as GPS (WGS-84) coordinates, and convert() returns
                // the point in AMap's GCJ-02 system, the one its map overlays are positioned in.
                LatLng convertedCoord = converter.from(CoordinateConverter.CoordType.GPS).convert();
                coordList.add(convertedCoord);
            }
            // Polygon first, dotted line second. Both take coordList, so the fill and the border
            // share identical vertices.
            addPolygon(coordList, aMap);
            addDottedLine(aMap, coordList);
        }
    }

    /**
     * Removes every circle made by addCircle2 and empties circles. AMap and Google circles are
     * removed through their own remove(); osmdroid polygons are taken out of the MapView's overlay
     * list, which needs the map argument. If the argument is not a MapView, osmdroid entries are
     * skipped but still dropped from the list, so they stay on their map with no reference kept
     * here.
     */
    public static void clearCircles(Object map) {
        for (Object circle : circles) {
            if (circle instanceof Circle) {
                ((Circle) circle).remove();
            } else if (circle instanceof com.google.android.gms.maps.model.Circle) {
                ((com.google.android.gms.maps.model.Circle) circle).remove();
            } else if (circle instanceof org.osmdroid.views.overlay.Polygon) {
                // The map argument is used only in this branch; AMap and Google circles ignore it.
                if (map instanceof MapView) {
                    ((MapView) map).getOverlays().remove(circle);
                }
            }
        }
        // Cleared after the loop whatever the map argument was.
        circles.clear();
    }

    /**
     * Draws a stroke-only circle of the given radius in metres around latLng, choosing the engine
     * from the pair of runtime types: AMap LatLng with AMap, Google LatLng with GoogleMap, or
     * GeoPoint with MapView. Any other pairing matches no branch, so nothing is drawn or recorded
     * and no error is raised. The type parameter T accepts any coordinate object and adds no
     * compile-time check.
     */
    public static <T> void addCircle2(T latLng, double radius, Object map) {
        if (latLng instanceof LatLng && map instanceof AMap) {
            // No fillColor is set, so only a width-20 ring in 47%-opaque red shows.
            // addBufferCircle uses the same stroke and adds a fill.
            Circle circle = ((AMap) map).addCircle(new CircleOptions().center((LatLng) latLng).radius(radius).strokeColor(0x77FF0000).strokeWidth(20));
            circles.add(circle);
        } else if (latLng instanceof com.google.android.gms.maps.model.LatLng && map instanceof com.google.android.gms.maps.GoogleMap) {
            // The Google branch mirrors the AMap one with Google CircleOptions; the only
            // difference is that strokeWidth takes a float there.
            com.google.android.gms.maps.model.Circle circle = ((com.google.android.gms.maps.GoogleMap) map).addCircle(new com.google.android.gms.maps.model.CircleOptions().center((com.google.android.gms.maps.model.LatLng) latLng).radius(radius).strokeColor(0x77FF0000).strokeWidth(20.0F));
            circles.add(circle);
        } else if (latLng instanceof GeoPoint && map instanceof MapView) {
            // The osmdroid circle is a Polygon whose points come from Polygon.pointsAsCircle,
            // which places a ring of points at the given radius in metres around the center.
            org.osmdroid.views.overlay.Polygon osmCircle = new org.osmdroid.views.overlay.Polygon();
            osmCircle.setStrokeColor(0x77FF0000);
            osmCircle.setStrokeWidth(20.0F);
            osmCircle.setPoints(org.osmdroid.views.overlay.Polygon.pointsAsCircle((GeoPoint) latLng, radius));
            ((MapView) map).getOverlays().add(osmCircle);
            // Every branch records into circles, so clearCircles handles all three engines from
            // one list.
            circles.add(osmCircle);
        }
    }

    /**
     * Same dispatch as addCircle2, but the circle is filled as well as stroked and recorded in
     * bufferCircles. The distance helpers call it with the segment midpoint and half the segment
     * length, so the filled disc covers the whole measured line.
     */
    public static <T> void addBufferCircle(T latLng, double radius, Object map) {
        if (latLng instanceof LatLng && map instanceof AMap) {
            // fillColor and strokeColor are both 0x77FF0000, so the width-20 ring and the interior
            // show the same translucent red, and overlapping circles look more opaque where they
            // stack.
            Circle circle = ((AMap) map).addCircle(new CircleOptions().center((LatLng) latLng).radius(radius).fillColor(0x77FF0000).strokeColor(0x77FF0000).strokeWidth(20));
            bufferCircles.add(circle);
        } else if (latLng instanceof com.google.android.gms.maps.model.LatLng && map instanceof com.google.android.gms.maps.GoogleMap) {
            com.google.android.gms.maps.model.Circle circle = ((com.google.android.gms.maps.GoogleMap) map).addCircle(new com.google.android.gms.maps.model.CircleOptions().center((com.google.android.gms.maps.model.LatLng) latLng).radius(radius).fillColor(0x77FF0000).strokeColor(0x77FF0000).strokeWidth(20.0F));
            bufferCircles.add(circle);
        } else if (latLng instanceof GeoPoint && map instanceof MapView) {
            org.osmdroid.views.overlay.Polygon osmCircle = new org.osmdroid.views.overlay.Polygon();
            osmCircle.setStrokeColor(0x77FF0000);
            osmCircle.setStrokeWidth(20.0F);
            // The fill is set on the osmdroid polygon as well, so all three engines show a filled
            // disc.
            osmCircle.setFillColor(0x77FF0000);
            osmCircle.setPoints(org.osmdroid.views.overlay.Polygon.pointsAsCircle((GeoPoint) latLng, radius));
            ((MapView) map).getOverlays().add(osmCircle);
            bufferCircles.add(osmCircle);
        }

    }

    /**
     * Removes every circle in bufferCircles and empties the list, under the same rule as
     * clearCircles: osmdroid circles leave their map only when the argument is the MapView they
     * were added to.
     */
    public static void clearBufferCircles(Object map) {
        for (Object circle : bufferCircles) {
            if (circle instanceof Circle) {
                ((Circle) circle).remove();
            } else if (circle instanceof com.google.android.gms.maps.model.Circle) {
                ((com.google.android.gms.maps.model.Circle) circle).remove();
            } else if (circle instanceof org.osmdroid.views.overlay.Polygon) {
                if (map instanceof MapView) {
                    ((MapView) map).getOverlays().remove(circle);
                }
            }
        }
        // Emptied regardless of the map argument, so the next measurement starts with an empty
        // list.
        bufferCircles.clear();
    }

    /**
     * 添加多边形
     */
    private static void addPolygon(List<LatLng> latLngList, AMap aMap) {
        // Fill and stroke share the translucent red. The stroke here is width 2, while the yellow
        // dotted border from addDottedLine traces the same vertices at width 7.
        Polygon polygon = aMap.addPolygon(new PolygonOptions().addAll(latLngList).strokeColor(0x77FF0000).strokeWidth(2)
                .fillColor(0x77FF0000));
        polygons.add(polygon);
    }

    /**
     * Takes each marker created by addOsmMarker or addCenterOsmMarker out of this MapView's
     * overlay list. Removal from getOverlays() is by reference, so a marker on a different MapView
     * is unaffected.
     */
    public static void clearOsmMarkers(MapView mapView) {
        for (org.osmdroid.views.overlay.Marker osmMarker : osmMarkers) {
            mapView.getOverlays().remove(osmMarker);
        }
        markers.clear();
    }

    /**
     * Takes every osmdroid distance line out of the MapView's overlays and empties osmPolylines.
     * The circles drawn with those lines stay until clearBufferCircles is called with the same
     * MapView.
     */
    public static void clearOsmDistanceLines(MapView mapView) {
        for (org.osmdroid.views.overlay.Polyline osmPolyline : osmPolylines) {
            mapView.getOverlays().remove(osmPolyline);
        }
        osmPolylines.clear();
    }

    /**
     * Works like addMarker2 but with the R.drawable.zhong icon. Only the map type is checked, and
     * the coordinate is cast without a test in both branches, so a coordinate from another engine
     * throws ClassCastException.
     */
    public static Object addCenterMarker(Object map, Object latLng) {
        if (map instanceof AMap) {
            MarkerOptions markerOptions = new MarkerOptions();
            // With an AMap map, a Google LatLng fails on this cast.
            markerOptions.position((LatLng) latLng);
            markerOptions.draggable(true);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.zhong));
            Marker aMapMarker = ((AMap) map).addMarker(markerOptions);
            // Shares the markers list with addMarker2, so clearMarkers removes center markers and
            // ordinary markers together.
            markers.add(aMapMarker);
            return aMapMarker;
        } else {
            // Any map that is not an AMap, including an osmdroid MapView, is cast to GoogleMap in
            // this branch; osmdroid center markers go through addCenterOsmMarker.
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.position((com.google.android.gms.maps.model.LatLng) latLng);
            markerOptions.draggable(true);
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.zhong));
            Object googleMarker = ((com.google.android.gms.maps.GoogleMap) map).addMarker(markerOptions);
            markers.add(googleMarker);
            return googleMarker;
        }
    }

    /**
     * Same as addOsmMarker but with the zhong icon and a RouteMarkerDragListener.
     */
    public static org.osmdroid.views.overlay.Marker addCenterOsmMarker(Context context, MapView mapView, LatLng latLng, List<org.osmdroid.views.overlay.Marker> markers) {
        // Same coordinate copy as addOsmMarker: no conversion between coordinate systems happens.
        GeoPoint geoPoint = new GeoPoint(latLng.latitude, latLng.longitude);
        org.osmdroid.views.overlay.Marker marker = new org.osmdroid.views.overlay.Marker(mapView);
        marker.setIcon(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.zhong));
        marker.setPosition(geoPoint);
        marker.setDraggable(true);
        marker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);
        mapView.getOverlays().add(marker);
        // Recorded in osmMarkers like ordinary osmdroid markers, so clearOsmMarkers removes both
        // kinds.
        osmMarkers.add(marker);
        // markers here is the parameter again, handed to RouteMarkerDragListener; the static
        // markers field is not touched.
        marker.setOnMarkerDragListener(new RouteMarkerDragListener(mapView, markers));
        return marker;
    }

    /**
     * Removes each AMap or Google marker from its map and empties markers. Entries that are not
     * AMap Markers are cast to Google Markers, which holds because addMarker2 and addCenterMarker
     * are the only writers and add only those two types. osmdroid markers are never in this list.
     */
    public static void clearMarkers() {
        for (Object marker : markers) {
            if (marker instanceof Marker) {
                ((Marker) marker).remove();
            } else {
                ((com.google.android.gms.maps.model.Marker) marker).remove();
            }
        }
        // Reached only if every remove succeeds; a failed cast above throws before this line and
        // leaves the list intact.
        markers.clear();
    }

    /**
     * Removes every line made by addDistanceLine and empties distanceLines. The map argument only
     * decides which type entries are cast to: an AMap selects the AMap Polyline, anything else the
     * Google Polyline. Because of the raw cast, a mismatched entry fails with ClassCastException
     * inside the loop, not at the cast itself.
     */
    public static void clearDistanceLines(Object map) {
        if (map instanceof AMap) {
            // The double cast through the raw List type is needed because a List<Object> cannot be
            // cast directly to List<Polyline>.
            for (Polyline polyline : (List<Polyline>) (List) distanceLines) {
                polyline.remove();
            }
        } else {
            // Google counterpart of the loop above, with the same raw-type cast.
            for (com.google.android.gms.maps.model.Polyline polyline : (List<com.google.android.gms.maps.model.Polyline>) (List) distanceLines) {
                polyline.remove();
            }
        }
        // Emptied after the loop. If a cast fails partway through, the exception skips this line
        // and the list keeps every entry, including the lines already removed.
        distanceLines.clear();
    }

}
