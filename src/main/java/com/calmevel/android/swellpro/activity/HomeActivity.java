/*
 * Runs the main map screen. It shows the phone, drone, RTK base and home positions on an AMap map.
 * The user outlines a work boundary, obstacles and a four-corner no-fly zone by tapping the map or
 * by taking a point from the phone, the drone or the base. RoutePlanner plans a route inside the
 * shrunk boundary, and FieldPresenter saves it to the local database or the server. Map taps and
 * the point button fill workPoints and the obstacle lists; buildRoute turns them into planPoints,
 * lastPlanResult and route markers, which the split and transfer actions later cut down before
 * sending. Drone heartbeats and GPS events arrive in onDroneEvent, parameter reads are tracked in
 * pointState and timed out by startAction and onTick, and confirm-screen broadcasts reach
 * ActionReceiver, which turns them into drone commands; much shared state lives in the static
 * AppFlags as well as in the fields here.
 */
package com.calmevel.android.swellpro.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.IxbeNex.Messages.ApmModes;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnDisConnectedListener;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.model.BtConnectStatus;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.PointAdapter;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.gen.PointLineDao;
import com.calmevel.android.swellpro.bean.map.ClusterClickListener;
import com.calmevel.android.swellpro.bean.map.ClusterItem;
import com.calmevel.android.swellpro.bean.map.ClusterRender;
import com.calmevel.android.swellpro.bean.map.RegionOverlay;
import com.calmevel.android.swellpro.bean.region.RegionBounds;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.fragment.OnDeviceSelectedListener;
import com.calmevel.android.swellpro.http.modle.entity.BlcokInfo;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlock;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;
import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;
import com.calmevel.android.swellpro.http.util.AppUpdater;
import com.calmevel.android.swellpro.http.util.StringUtils;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.field.presenter.FieldPresenter;
import com.calmevel.android.swellpro.rx.callback.ProgressCallback;
import com.calmevel.android.swellpro.plan.PlanCoordinates;
import com.calmevel.android.swellpro.planning.geometry.PlanarPoint;
import com.calmevel.android.swellpro.planning.geometry.Polygon2;
import com.calmevel.android.swellpro.route.CommandResult;
import com.calmevel.android.swellpro.route.GeoPoint2;
import com.calmevel.android.swellpro.route.Obstacle;
import com.calmevel.android.swellpro.route.RoutePlanner;
import com.calmevel.android.swellpro.util.AppLog;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.UnitFormatter;
import com.calmevel.android.swellpro.util.GeoMath2;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.ToastUtil;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.view.RangeSeekBar;
import com.calmevel.android.swellpro.view.RegionView;
import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.vehicle.DroneWrapper;
import com.calmevel.android.swellpro.communication.service.DroneLink;
import com.cyrenex.android.common.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.britevel.core.MAVLink.WaypointManager;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.mission.MissionItem;
import io.reactivex.disposables.CompositeDisposable;
import org.opencv.imgproc.Imgproc;

/**
 * Implements the map, location, drone, mission, waypoint, cluster, device-selection,
 * server-status, network-callback and click interfaces itself. One instance therefore receives all
 * of these callbacks, and they share the fields below without further wiring, which is why most
 * handlers read or reset state that other handlers set.
 */
public class HomeActivity extends BaseActivity implements AMapLocationListener, AMap.InfoWindowAdapter,
        AMap.OnMapClickListener, org.britevel.core.drone.DroneListener, org.britevel.core.listeners.ReturnPointListener,
        org.britevel.core.listeners.MissionListener, ClusterRender, AMap.OnMapLoadedListener,
        ClusterClickListener, org.britevel.core.drone.WaypointEventListener,
        OnDeviceSelectedListener, OnServerConnectedStatusListener, ProgressCallback, View.OnClickListener {

    MapView mapView;

    AMap aMap;

    /**
     * Phone position from the AMap location client; created on the first successful fix in
     * onLocationChanged and moved on later ones.
     */
    private Marker myMarker;
    /**
     * Drone position marker, created on the first GPS event and afterwards moved and rotated to
     * the heading on each one; the assist lines take their first point from it.
     */
    Marker planeMarker;
    private AMapLocationClient locationClient;
    /**
     * Last successful phone fix, null until the first one arrives. saveFieldBlock adds nothing
     * without it, and the phone point source refuses to add a point.
     */
    AMapLocation lastLocation;
    /**
     * Boundary vertex markers, kept in step with workPoints so undo can drop the last entry of
     * both together.
     */
    List<Marker> pointMarkers = new ArrayList<>();
    /**
     * Markers added with isRoute true: route start and end, the RTK base point and the assist
     * markers. clearAllMarkers removes every one of them.
     */
    List<Marker> routeMarkers = new ArrayList<>();
    Marker spareMarker;
    Marker gpsMarker;
    Polygon workPolygon;
    private LatLng homeLatLng;
    private Marker homeMarker;
    Marker extraMarker;
    /**
     * Points the drone reports, placed by the jiyi_mis_point and jiyi_ab_point broadcasts.
     * pointMarker anchors the continue aid and is required for a transfer; both are removed on a
     * heartbeat whose aid distance is 0.
     */
    Marker pointMarker, pointMarker2;
    /**
     * Last accepted point; a new point within 0.1 m of it is refused as a duplicate in both
     * onMapClick and tvGetPoint.
     */
    private LatLng lastClickPoint;
    Polyline routeLine;
    LatLng lastPoint;

    private ActionReceiver actionReceiver;
    /**
     * Boundary as the user draws it. After buildRoute it holds the boundary shrunk by margin2Value
     * instead, which is why the drawn outline is kept in pathPoints.
     */
    ArrayList<LatLng> workPoints = new ArrayList<>();
    ArrayList<LatLng> tempPoints = new ArrayList<>();
    /**
     * Boundary as drawn. It is copied from workPoints only while AppFlags.copyWorkPoints is set,
     * so every later plan offsets this same outline rather than shrinking the previous result
     * again.
     */
    ArrayList<LatLng> pathPoints = new ArrayList<>();
    /**
     * Map points of the current plan, or of the part a split or transfer keeps.
     */
    ArrayList<LatLng> planPoints = new ArrayList<>();
    /**
     * All map points of the last full plan; updateAidLines and updateAidLinesFromPoint take
     * sublists of it, so it must stay in step with lastPlanResult.
     */
    private ArrayList<LatLng> planLatLngs = new ArrayList<>();
    /**
     * Obstacle being drawn. It is already an entry of obstacles, so each tap adds to the stored
     * list directly.
     */
    ArrayList<LatLng> draftObstacle;
    /**
     * Obstacles as drawn, saved as JSON with the route and redrawn by rebuildObstaclePolygons.
     */
    ArrayList<ArrayList<LatLng>> obstacles = new ArrayList<>();
    /**
     * Obstacles as the planner sees them: bounding rectangles grown by marginValue and rebuilt on
     * each buildRoute. A non-empty list is what both assist modes in onMapClick require.
     */
    ArrayList<ArrayList<LatLng>> obstacleAreas = new ArrayList<>();
    private ArrayList<LatLng> areaPoints = new ArrayList<>();
    List<Marker> draftMarkers;
    Polygon obstaclePolygon;
    private List<Polygon> obstaclePolygons = new ArrayList<>();
    /**
     * Window of at most two drone fixes from which the flown track is drawn one segment at a time.
     */
    List<LatLng> trackPoints = new LinkedList<>();
    Polyline aidLine1, aidLine2;
    Polyline flightLine;
    List<Polyline> flightLines = new ArrayList<>();
    private List<Text> textLabels = new ArrayList<>();
    Marker aidMarker1, aidMarker2;
    private AMapLocationClientOption locationOption;
    private Marker startMarker, endMarker;
    private GpsListener gpsListener;

    /**
     * Three points of the return aid: drone, tapped point, home. On GPS events the first point
     * follows the drone.
     */
    ArrayList<LatLng> leftAidPoints = new ArrayList<>(10);
    /**
     * Three points of the continue aid: drone, tapped point, the drone-reported point.
     */
    ArrayList<LatLng> rightAidPoints = new ArrayList<>(10);

    /**
     * GpsListener sends it message 1 when the base is not connected, and startLoadRoutes and
     * tvEdgeTask post their loading tasks to it.
     */
    @SuppressLint("HandlerLeak")
    Handler statusHandler = new HomeStatusHandler(this);

    /**
     * Numbered markers made by addNumberedMarker, for boundary and obstacle points alike.
     */
    private List<Marker> tempMarkers = new ArrayList<>();
    /**
     * The first four no-fly corners tapped; they are saved as RegionBounds when the user saves the
     * zone.
     */
    List<LatLng> noFlyPoints = new ArrayList<>();
    /**
     * No-fly corners being drawn. Once it reaches four it is replaced by the points drawNoFlyZone
     * returns, and idle heartbeats send its first four to the drone.
     */
    ArrayList<LatLng> noFlyDraft = new ArrayList<>();


    private long lastUpdateTime = 0;

    /**
     * Posted once, 5 s after onCreate, by scheduleRefresh; cancelRefresh removes it if it is still
     * waiting.
     */
    private Runnable refreshRunnable = new PeriodicRefreshTask(this);

    // Views of activity_home, bound in bindViews.
    RangeSeekBar rangeSeekBar;
    RelativeLayout routeLayout, titleLayout, connectLayout;
    FrameLayout firstGuideLayout;
    LinearLayout statusLayout, bottomDataLayout, flyCtrlBar;
    CheckBox changeMapCheck, rotateMapCheck;
    ImageView signalIcon, signalIcon2, positionIcon, wifiIcon, bluetoothIcon, radarIcon;
    ImageView backButton, launchButton, landButton, hangButton, guideButton;
    Button moreButton;
    TextView roadTimeText, areaText, lengthText, caliText, settingText, rollText, flyDataButton;
    TextView radarStateText, distanceText, doseText;
    // Views of the route, block and dialog panels; null while no such panel is shown.
    TextView tipText, makePointButton, undoButton, splitButton, transferButton, continueButton, clearButton;
    TextView normalPointsButton, obstacleButton, noFlyButton, infoTitleText, startText, endText;
    TextView spacingText, angleText, marginText, margin2Text;
    SeekArc spacingSeek, angleSeek, marginSeek, margin2Seek;
    EditText snEdit, accountEdit, nameEdit, phoneEdit, routeNameEdit, armPasswordEdit;
    Button saveButton;
    AlertDialog confirmDialog, pendingDialog, clearHelpDialog, saveDialog, uploadDialog, taskDialog, armDialog;
    SwipeMenuListView listView;
    PointAdapter pointAdapter;

    // Drone, RTK base and telemetry.
    DroneHolder droneHolder;
    GeneralBluetooth bluetooth;
    CommandStructure commandStructure;
    Vibrator vibrator;
    DroneWrapper dataManager;
    DroneLink commService;
    org.britevel.core.connection.ConnectionHelper routeHelper;
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    /**
     * Count for the read-stage check; startAction resets it to 0.
     */
    int tickCount;
    private final Runnable readCheck = new RepeatCheckRunnable(this);
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Which drone parameter read is awaited. Any value but IDLE keeps the check that startAction
     * posts running.
     */
    EPointStates pointState = EPointStates.IDLE;
    // Points and distances the drone reports (degrees; metres).
    double pointLat, pointLng, point2Lat, point2Lng;
    /**
     * In AB mode pointDistance replaces the saved spacing when a route is restored; indexOffset is
     * subtracted from the work-line index in e.
     */
    double pointDistance, aidDistance, aidDistance2, indexOffset;
    /**
     * Items of the mission being sent. onMissionReceived compares its last two with the points the
     * drone echoes back.
     */
    List<MissionItem> missionItems = new ArrayList<>();

    // Field blocks (server) and routes (local database).
    FieldPresenter fieldPresenter;
    /**
     * 0 selects local routes and 1 server field blocks; it decides which list the adapter shows
     * and where a save goes.
     */
    int listMode;
    List<PointLine> routes = new ArrayList<>();
    List<FieldBlocks> fieldBlocks = new ArrayList<>();
    /**
     * Route being edited. Once it is set, saveRouteLocal passes its id to addPointLine instead of
     * building a new PointLine.
     */
    PointLine selectedRoute;
    FieldBlocks selectedField;

    // Planner settings and its input and output lists.
    float spacingValue = 2.0f;
    double angleValue;
    /**
     * Barrier margin in metres: obstacle rectangles grow by it before planning.
     */
    double marginValue;
    /**
     * Work margin in metres: the boundary shrinks by it, and the planner receives it as well.
     */
    float margin2Value = 0.5f;
    /**
     * Start edge and start point of the plan, saved with the route; on a local restore routeIndex
     * is reset to 0 when it points past the last vertex.
     */
    int startLineIndex, startPointIndex, routeIndex;
    /**
     * Number shown on the next numbered marker; see addNumberedMarker for how boundary and
     * obstacle points use it.
     */
    int pointCounter;
    /**
     * Obstacle area summed with truncation to whole units; remainArea is the boundary area minus
     * it.
     */
    int areaOffset;
    double remainArea;
    List<PlanarPoint> boundaryPoints = new ArrayList<>();
    List<GeoPoint2> geoPoints = new ArrayList<>();
    List<Obstacle> obstacleShapes = new ArrayList<>();
    /**
     * Commands sent for the route: the full plan, or a slice of lastPlanResult after a split or
     * transfer.
     */
    List<CommandResult> planResult = new ArrayList<>();
    /**
     * Copy of the full plan, kept so every split cuts from the whole route rather than from an
     * earlier slice.
     */
    List<CommandResult> lastPlanResult = new ArrayList<>();

    // Map overlays and settings.
    RegionOverlay regionOverlay, noFlyOverlay;
    /**
     * Cluster icons keyed by size bucket 1 to 4; see getClusterDrawable.
     */
    SparseArray<Drawable> drawableCache = new SparseArray<>();
    int rotationStep;
    // Vertex or obstacle point being dragged, and where its drag started.
    int selectedVertex, selectedPoint;
    LatLng dragStartPos;
    Marker selectedMarker;
    int selectedSegment;
    boolean trackingEnabled;
    ArrayList<ArrayList<LatLng>> planLines = new ArrayList<>();
    // Handler, data and lists of the RTK, marker and no-fly helpers.
    final Handler messageHandler = new HomeMessageHandler(this);
    String receivedData;
    GGAData ggaData;
    PointLineDao pointLineDao;
    List<Marker> primaryMarkers = new ArrayList<>();
    List<Marker> secondaryMarkers = new ArrayList<>();
    // Connection choice dialog (RTK base, USB or Bluetooth drone link).
    AlertDialog connectionDialog;
    RadioGroup connectionGroup;
    RadioButton rtkRadio, usbRadio, blueRadio;
    Marker prevArrow, nextArrow;
    int selectedIndex;
    /**
     * Read from PrefsStore in onResume, together with the coordinate and altitude values they
     * switch on.
     */
    boolean useCoordSetting, useAltSetting;
    double coordX, coordY, altitude;

    // The status stream ("data") and the confirm screens' broadcasts that ActionReceiver handles.
    static final IntentFilter actionFilter = new IntentFilter("data");

    static {
        // Adding each action to the one shared filter lets a single registration in onCreate cover
        // the status stream and every confirm-screen broadcast.
        String[] actions = {"jiyi_unlock_action", "jiyi_keepdown_action", "jiyi_keepback_action",
                "jiyi_jiasuduji_action", "jiyi_compass_action", "jiyi_excute_action", "jiyi_excute_route_action",
                "jiyi_keepback_action2", "jiyi_keepstop_action", "jiyi_mis_point", "jiyi_send_point", "jiyi_makeline", "jiyi_ab_point"};
        for (String action : actions) {
            actionFilter.addAction(action);
        }
    }


    /**
     * Removes every marker list and MapPolygonUtil drawing. gpsMarker is nulled because it lives in
     * routeMarkers.
     */
    final void clearAllMarkers() {
        MapPolygonUtil.clearShapes();

        for (Marker marker : pointMarkers)
            marker.remove();

        for (Marker marker : routeMarkers)
            marker.remove();

        for (Marker marker : tempMarkers)
            marker.remove();

        // The lists are emptied only after their markers have been removed from the map, so no
        // marker is left on the map without a list entry.
        pointMarkers.clear();
        routeMarkers.clear();
        gpsMarker = null;
        tempMarkers.clear();
    }


    /**
     * Clears markers and MapPolygonUtil drawings, then redraws only the stored obstacles.
     * obstaclePolygon ends as the last one drawn. gpsMarker and the aid markers stay, and the aid
     * lines are drawn again.
     */
    private void rebuildObstaclePolygons() {
        for (Marker marker : pointMarkers)
            marker.remove();

        for (Marker marker : routeMarkers)
            if (marker != gpsMarker && marker != aidMarker1 && marker != aidMarker2)
                marker.remove();

        for (Marker marker : tempMarkers)
            marker.remove();

        pointMarkers.clear();
        routeMarkers.clear();
        // Re-adding the kept markers keeps them in routeMarkers, so a later clearAllMarkers still
        // removes them.
        for (Marker kept : new Marker[]{gpsMarker, aidMarker1, aidMarker2})
            if (kept != null)
                routeMarkers.add(kept);
        tempMarkers.clear();
        MapPolygonUtil.clearShapes();
        // Only an aid line that existed is redrawn, from its stored points, and the field takes
        // the new polyline.
        if (aidLine1 != null)
            aidLine1 = MapPolygonUtil.drawAidLine(aMap, leftAidPoints);
        if (aidLine2 != null)
            aidLine2 = MapPolygonUtil.drawAidLine(aMap, rightAidPoints);

        // The obstacles are drawn as the user drew them, not as the grown rectangles the planner
        // uses.
        for (int i = 0; i < obstacles.size(); i++) {
            obstaclePolygon = MapPolygonUtil.addTranslucentPolygon(aMap, obstacles.get(i));
        }
    }

    /**
     * Sets AppFlags.idle false so heartbeats stop sending the no-fly zone and the AB reads while
     * the routes load; onEndEvent sets it true again.
     */
    private void startLoadRoutes() {
        statusHandler.post(new LoadRoutesTask(this));
        showLoadingDialog(getString(R.string.reading), false);
        AppFlags.idle = false;
    }


    /**
     * Needs the views from bindViews and drone from onCreate. Besides the clicks it adds the
     * activity as a drone listener, asks the link for its connection state and fires
     * MISSION_UPDATE, so listeners start from current data. The guide button gets
     * HomeBlockClickListener instead of onClick.
     */
    private void bindClickListeners() {
        firstGuideLayout.setOnClickListener(this);
        batteryText.setOnClickListener(this);
        caliText.setOnClickListener(this);
        drone.events.addDroneListener(this);
        drone.mavLink.queryConnectionState();
        drone.events.notifyDroneEvent(DroneInterfaces.DroneEventsType.MISSION_UPDATE);
        moreButton.setOnClickListener(this);
        flyDataButton.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
        positionIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        launchButton.setOnClickListener(this);
        landButton.setOnClickListener(this);
        hangButton.setOnClickListener(this);
        guideButton.setOnClickListener(new HomeBlockClickListener(this));
        settingText.setOnClickListener(this);
    }

    /**
     * Each call builds the route panel again through addActivity and attaches HomeRegionListener
     * to its side-shift view. tvMakePoint, ivLastStep and both edit branches call it before
     * buildRoute.
     */
    private void registerRegionListener() {
        addActivity(this).setListener(new HomeRegionListener(this));
    }

    /**
     * Shows the route panel in the route area (the seek arcs, one at a time as the spinner picks
     * them, the side shifts, save and send) and returns its side-shift arrows.
     */
    private static RegionView addActivity(HomeActivity activity) {
        View view = activity.showRoutePanel(activity.routeLayout);
        activity.spacingSeek = activity.findChildView(R.id.seekArc, view);
        activity.angleSeek = activity.findChildView(R.id.seekArc2, view);
        activity.marginSeek = activity.findChildView(R.id.seekArc3, view);
        activity.margin2Seek = activity.findChildView(R.id.seekArc4, view);
        activity.spacingText = activity.findChildView(R.id.seekArcProgress, view);
        activity.angleText = activity.findChildView(R.id.seekArcProgress2, view);
        activity.marginText = activity.findChildView(R.id.seekArcProgress3, view);
        activity.margin2Text = activity.findChildView(R.id.seekArcProgress4, view);
        activity.spacingSeek.setOnSeekArcChangeListener(new HomeSpaceSeekListener(activity));
        activity.angleSeek.setOnSeekArcChangeListener(new HomeAngleSeekListener(activity));
        activity.marginSeek.setOnSeekArcChangeListener(new HomeMarginSeekListener(activity));
        activity.margin2Seek.setOnSeekArcChangeListener(new HomeMargin2SeekListener(activity));
        Spinner adjustSpinner = activity.findChildView(R.id.adjustType, view);
        adjustSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.myspinner, activity.routePanelTitles()));
        adjustSpinner.setOnItemSelectedListener(new LayoutSwitchListener(activity,
                activity.findChildView(R.id.seekArcContainer, view), activity.findChildView(R.id.seekArcContainer2, view),
                activity.findChildView(R.id.seekArcContainer3, view), activity.findChildView(R.id.seekArcContainer4, view),
                activity.findChildView(R.id.seekArcContainer5, view)));
        return activity.findChildView(R.id.region, view);
    }

    /**
     * Runs only while aMap is null. It registers the loaded and info-window callbacks, and,
     * through setupMap, the click, drag and location ones, on the first map obtained.
     */
    private void initMapIfNeeded() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setInfoWindowAdapter(this);
            setupMap();
        }
    }

    private void bindCheckListeners() {
        rotateMapCheck.setOnCheckedChangeListener(new HomeRotateListener(this));
        changeMapCheck.setOnCheckedChangeListener(new HomeMapTypeListener(this));
    }

    /**
     * Finds the main layout views, then prepares the RTK base link: the GeneralBluetooth instance
     * with a timeout of 5000, its command structure, and the GGA, connect-status, server-status
     * and disconnect listeners. gpsListener is only created here; onDeviceSelected attaches it
     * once a device is chosen.
     */
    private void bindViews() {
        rangeSeekBar = (RangeSeekBar) findWindowView(R.id.seekbar_range);
        routeLayout = (RelativeLayout) findWindowView(R.id.re_route);
        firstGuideLayout = (FrameLayout) findWindowView(R.id.first_iv);
        statusLayout = (LinearLayout) findWindowView(R.id.llStatus);
        roadTimeText = (TextView) findWindowView(R.id.tv_road_time);
        bottomDataLayout = (LinearLayout) findWindowView(R.id.ll_bottom_data);
        changeMapCheck = (CheckBox) findWindowView(R.id.change_map);
        rotateMapCheck = (CheckBox) findWindowView(R.id.roate_map);
        titleLayout = (RelativeLayout) findWindowView(R.id.ll_title);
        signalIcon = (ImageView) findWindowView(R.id.iv_signal);
        signalIcon2 = (ImageView) findWindowView(R.id.iv_signal2);
        areaText = (TextView) findWindowView(R.id.tv_mianji);
        lengthText = (TextView) findWindowView(R.id.tv_road_length);
        caliText = (TextView) findWindowView(R.id.tvCali);
        settingText = (TextView) findWindowView(R.id.setting);
        rollText = (TextView) findWindowView(R.id.rollValueText);
        flyCtrlBar = (LinearLayout) findWindowView(R.id.ll_fly_ctrl_bar);
        positionIcon = (ImageView) findWindowView(R.id.iv_position);
        moreButton = (Button) findWindowView(R.id.bt_more);
        flyDataButton = (TextView) findWindowView(R.id.bt_fly_data);
        wifiIcon = (ImageView) findWindowView(R.id.bt_wifi);
        bluetoothIcon = (ImageView) findWindowView(R.id.bt_bluetooth);
        connectLayout = (RelativeLayout) findWindowView(R.id.re_connect);
        backButton = (ImageView) findWindowView(R.id.tv_back);
        launchButton = (ImageView) findWindowView(R.id.tv_launch);
        landButton = (ImageView) findWindowView(R.id.tv_land);
        hangButton = (ImageView) findWindowView(R.id.tv_hang);
        guideButton = (ImageView) findWindowView(R.id.tv_guide);
        batteryText = (TextView) findWindowView(R.id.tv_battery);
        radarStateText = (TextView) findWindowView(R.id.tv_radar_state);
        radarIcon = (ImageView) findWindowView(R.id.iv_radar);
        groundSpeedText = (TextView) findWindowView(R.id.groundSpeedValue);
        climbRateText = (TextView) findWindowView(R.id.climbRateValue);
        altitudeText = (TextView) findWindowView(R.id.altitudeValue);
        satCountText = (TextView) findWindowView(R.id.satCounText);
        distanceText = (TextView) findWindowView(R.id.tvJuli);
        doseText = (TextView) findWindowView(R.id.dose);
        bindCheckListeners();
        bluetooth = GeneralBluetooth.getGeneralBluetooth(this);
        bluetooth.setTimeOut(5000);
        commandStructure = bluetooth.getCommandStructure();
        commandStructure.getDataLinkMode();
        GgaListener ggaListener = new GgaListener();
        bluetooth.setOnGetGGAListener(ggaListener);
        ConnectStatusListener connectListener = new ConnectStatusListener();
        bluetooth.setOnConnectStatusListener(connectListener);
        bluetooth.setOnServerConnectedStatusListener(this);
        DisconnectListener disconnectListener = new DisconnectListener();
        bluetooth.setOnDisConnectedListener(disconnectListener);
        gpsListener = new GpsListener();
    }


    /**
     * Plans the route from the drawn boundary and obstacles and draws it. The flags are reset and
     * planPoints emptied even when there is nothing to plan. Then it copies the outline if it
     * changed, redraws the obstacles and the closed outline, and shrinks the outline into
     * workPoints. Each obstacle grows into a rectangle, everything is converted to planner
     * coordinates and planned, and the result is drawn with start and end markers and area labels.
     */
    final void buildRoute() {
        AppFlags.routeGenerated = false;
        AppFlags.editingObstacle = false;
        AppFlags.editingBoundary = false;

        planPoints.clear();

        if (workPoints == null || workPoints.size() == 0) {
            return;
        }

        // Set when a boundary point was added or a route was loaded. Otherwise pathPoints still
        // holds the earlier outline, and the already shrunk workPoints is not copied back.
        if (AppFlags.copyWorkPoints) {
            pathPoints.clear();
            pathPoints.addAll(workPoints);
            AppFlags.copyWorkPoints = false;
            MapPolygonUtil.drawVertexMarkers(pathPoints, aMap);
        }

        rebuildObstaclePolygons();
        // Appending the first point closes the outline for the polyline. It is taken off again so
        // pathPoints stays a plain vertex list.
        pathPoints.add(pathPoints.get(0));
        MapPolygonUtil.addPolyline(aMap, pathPoints);
        pathPoints.remove(pathPoints.size() - 1);
        AppLog.debug("qqq", "startLineIndex=" + startLineIndex + ",startPointIndex=" + startPointIndex);

        // Shrink the boundary inwards by the work margin; if the result grew, offset the other way.
        ArrayList<LatLng> newArrayList = MapPolygonUtil.offsetPolygon(pathPoints, -margin2Value);
        workPoints.clear();
        workPoints.addAll(newArrayList);

        // The offset sign that shrinks depends on the vertex order, so a larger result means the
        // outline ran the other way. Example: a 10 m square offset by -0.5 that grows to 11 m (121
        // m²) is redone with +0.5, giving 9 m (81 m²).
        if (MapPolygonUtil.calculateArea(pathPoints) < MapPolygonUtil.calculateArea(workPoints)) {
            newArrayList = MapPolygonUtil.offsetPolygon(pathPoints, margin2Value);
            workPoints.clear();
            workPoints.addAll(newArrayList);
        }

        MapPolygonUtil.addPolygon(aMap, workPoints);

        obstacleAreas.clear();

        for (int i = 0; i < obstacles.size(); i++) {
            if (obstacles.get(i).size() == 0)
                obstacles.remove(i);
        }


        for (int i = 0; i < obstacles.size(); i++) {
            ArrayList<LatLng> list = obstacles.get(i);
            int len = list.size();
            ArrayList<LatLng> latLngs = new ArrayList<>();

            if (len != 0) {
                org.opencv.core.Point[] points = new org.opencv.core.Point[len];

                for (int j = 0; j < len; j++) {
                    // Obstacle points become metres relative to the first work point, since
                    // minAreaRect needs plane coordinates.
                    org.britevel.core.helpers.coordinates.Coord2D local = MapPolygonUtil.toLocalMeters(list.get(j), workPoints.get(0));
                    points[j] = new org.opencv.core.Point(local.getX(), local.getY());
                }

                // Bounding rectangle of the obstacle, expanded by the barrier margin.
                org.opencv.core.RotatedRect rect = Imgproc.minAreaRect(new org.opencv.core.MatOfPoint2f(points));
                org.opencv.core.Point[] vertices = new org.opencv.core.Point[4];
                rect.points(vertices);

                // expandRectVertices grows the four corners by marginValue, and they are turned
                // back into map points around the same origin. Each obstacle therefore reaches the
                // planner as a rectangle, however many points it had.
                for (org.opencv.core.Point point : MapPolygonUtil.expandRectVertices(vertices, rect, marginValue)) {
                    latLngs.add(MapPolygonUtil.toLatLng(new org.britevel.core.helpers.coordinates.Coord2D(point.x, point.y),
                            workPoints.get(0)));
                }

                obstacleAreas.add(latLngs);
            }
        }

        boundaryPoints.clear();
        geoPoints.clear();
        obstacleShapes.clear();

        // Each work vertex is kept twice: as a planner point for RoutePlanner and as a GeoPoint2
        // for the spacing conversion below.
        for (LatLng latLng : workPoints) {
            PlanarPoint planPoint = new PlanarPoint(PlanCoordinates.longitudeToX(latLng.longitude),
                    PlanCoordinates.latitudeToY(latLng.latitude));
            boundaryPoints.add(planPoint);
            GeoPoint2 geoPoint2 = new GeoPoint2(latLng.latitude, latLng.longitude);
            geoPoints.add(geoPoint2);
        }

        for (int i = 0; i < obstacleAreas.size(); i++) {
            Polygon2 polygon = new Polygon2();
            for (int j = 0; j < obstacleAreas.get(i).size(); j++) {
                LatLng latLng = obstacleAreas.get(i).get(j);
                polygon.addPoint(new PlanarPoint(PlanCoordinates.longitudeToX(latLng.longitude), PlanCoordinates.latitudeToY(latLng.latitude)));
            }
            Obstacle obstacle = new Obstacle(polygon);
            obstacleShapes.add(obstacle);
        }


        // The sweep-line spacing passed to the planner is spacingValue in planner units at the
        // boundary's latitude. The stored angleValue is saved with the route but is not used for planning.
        double angle = PlanCoordinates.spacingToPlan(geoPoints, spacingValue);
        RoutePlanner routePlanner = new RoutePlanner(boundaryPoints, obstacleShapes, this);
        // startLineIndex picks the start edge, set by recalc or by a restored route, and
        // startPointIndex the start point.
        planResult = routePlanner.planPath(startLineIndex, startPointIndex, angle, margin2Value, new HomeDataListener(this));

        // planResult is assigned before lastPlanResult is cleared. After a split, planResult is a
        // subList view of lastPlanResult, and clearing the backing list while that view was still
        // in use would break it.
        lastPlanResult.clear();
        lastPlanResult.addAll(planResult);

        // pointCounter restarts at 0, so the next numbered marker starts counting again.
        pointCounter = 0;
        // Each command's planner point is turned back into latitude and longitude, in plan order.
        for (CommandResult result : planResult) {
            double lat = PlanCoordinates.yToLatitude(result.point.y);
            double lng = PlanCoordinates.xToLongitude(result.point.x);
            planPoints.add(new LatLng(lat, lng));
        }

        routeLine = MapPolygonUtil.addPolyline(aMap, planPoints);
        AppFlags.routeGenerated = true;
        double totalArea = MapPolygonUtil.calculateArea(workPoints);

        // Counted afresh from the grown obstacles, so the per-tap count of the drawn ones and an
        // earlier plan are not taken off again. Each sum is truncated to int. Example: obstacles
        // of 12.7 and 30.6 give 12, then 42.
        areaOffset = 0;
        for (int i = 0; i < obstacleAreas.size(); i++) {
            double a = areaOffset;
            double b = MapPolygonUtil.calculateArea(obstacleAreas.get(i));
            areaOffset = (int) (a + b);
        }

        double b = areaOffset;
        remainArea = totalArea - b;
        // The labels show the full shrunk area, not remainArea.
        MapPolygonUtil.drawAreaLabels(aMap, this, workPoints, totalArea);
        // planLatLngs keeps the full plan for later splits; the start and end markers go into
        // routeMarkers.
        if (planPoints.size() > 0) {
            planLatLngs.clear();
            planLatLngs.addAll(planPoints);
            startMarker = addMarker(planPoints.get(0), R.drawable.qi, true);
            endMarker = addMarker(planPoints.get(planPoints.size() - 1), R.drawable.zhong, true);
        }

        // Marker clicks are handled only once a route has been built.
        aMap.setOnMarkerClickListener(new HomeMarkerClickListener(this));
    }


    /**
     * Sets map type 2 and zoom 18, and hooks map clicks and marker drags. It starts one
     * high-accuracy location client that reports to onLocationChanged every 2000 ms; the null
     * check stops a second call from adding another client.
     */
    private void setupMap() {
        aMap.setMapType(2);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerDragListener(new HomeMarkerDragListener(this));
        setupUiSettings();

        if (null == locationClient) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(2000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * A daemon Timer, so it does not keep the process alive. HomeRefreshTask runs at once and then
     * every 1000 ms on the timer's own thread, until cancelStatusTimer.
     */
    private void startStatusTimer() {
        timer = new Timer(true);
        timerTask = new HomeRefreshTask(this);
        timer.schedule(timerTask, 0L, 1000L);
    }


    /**
     * Runs refreshRunnable once, 5000 ms later, through the handler created on the main thread.
     */
    private void scheduleRefresh() {
        handler.postDelayed(refreshRunnable, 5 * 1000);
    }

    /**
     * Cancels and nulls both the timer and the task, so a second call does nothing.
     */
    private void cancelStatusTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }


    /**
     * Zoom buttons off and rotation gestures on, matching the rotate-map toggle.
     */
    private void setupUiSettings() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);
    }

    /**
     * Saves the outline and obstacles as Gson JSON, with the planner settings as strings. With
     * selectedRoute set it passes that route's id and sn to addPointLine. Otherwise it needs a
     * non-empty serial from snEdit when that field exists, builds a new PointLine and keeps it as
     * selectedRoute, so the next save takes the first branch. Status starts at 0, the only status
     * tvEditBlock lets a user edit.
     */
    private void saveRouteLocal() {
        Gson gson = new Gson();
        // pathPoints, the outline as drawn, is saved rather than the shrunk workPoints, so a
        // reload plans from the same outline.
        String areaStr = gson.toJson(pathPoints);
        String obstacleStr = gson.toJson(obstacles);

        if (selectedRoute != null) {
            fieldPresenter.addPointLine(selectedRoute.getId(), selectedRoute.getSn(), areaStr,
                    obstacleStr, 0L, spacingValue + "", angleValue + "", marginValue + "", margin2Value + "",
                    startLineIndex + "", "0", startPointIndex + "");
        } else {
            String sn = null;

            if (snEdit != null) {
                sn = snEdit.getText().toString();

                if (StringHelper.isEmpty(sn)) {
                    ToastUtils.showToast(this, getString(R.string.rtk_sn));
                    return;
                }
            }

            selectedRoute = new PointLine(null, sn, areaStr, obstacleStr, 0L,
                    spacingValue + "", angleValue + "", marginValue + "", margin2Value + "",
                    startLineIndex + "", "0", startPointIndex + "");
            fieldPresenter.savePointLine(selectedRoute);
        }
        // Reached after either branch, except when the serial check returns early.
        Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the block to the server through FieldPresenter: updateFieldBlock when selectedField is
     * set, otherwise addFieldBlock. addFieldBlock also needs lastLocation for the address fields,
     * and without it nothing is sent. remainArea goes as the area.
     */
    private void saveFieldBlock() {
        String token = PrefsStore.getUserId(this);
        Gson gson = new Gson();
        String obstacleStr = gson.toJson(obstacles);
        StringBuffer strBuff = new StringBuffer();

        // Writes the outline as longitude-first pairs, e.g. [113.1,22.5],[113.2,22.6]; the remote
        // branch of tvEditBlock reads this format back.
        for (int i = 0; i < pathPoints.size(); i++) {
            strBuff.append("[");
            strBuff.append(pathPoints.get(i).longitude + "");
            strBuff.append(",");
            strBuff.append(pathPoints.get(i).latitude + "");
            strBuff.append("]");
            if (i != pathPoints.size() - 1)
                strBuff.append(",");
        }

        if (selectedField != null) {
            fieldPresenter.updateFieldBlock(selectedField.getBlockid(), selectedField.getName(),
                    remainArea + "", spacingValue + "", angleValue + "", margin2Value + "",
                    marginValue + "", strBuff.toString(), obstacleStr, startLineIndex + "", selectedField.getCountry(),
                    selectedField.getProvince(), selectedField.getCity(), selectedField.getDistric(), selectedField.getStreet(),
                    selectedField.getPhone(), startPointIndex + "");
        } else {
            if (lastLocation != null) {
                String userid = null;
                String fieldName = null;
                String phone = null;

                // When the upload dialog exists, all of its fields must be filled and the phone
                // number valid. Without the dialog the route's serial serves as the user id, and
                // the name and phone go as null.
                if (accountEdit != null && nameEdit != null && phoneEdit != null) {
                    userid = accountEdit.getText().toString();
                    fieldName = nameEdit.getText().toString();
                    phone = phoneEdit.getText().toString();

                    if (StringHelper.isEmpty(userid) || StringHelper.isEmpty(fieldName) || StringHelper.isEmpty(phone)) {
                        ToastUtils.showToast(this, getString(R.string.rtk_sn));
                        return;
                    }

                    if (!StringUtils.isPhoneNumber(phone)) {
                        ToastUtils.showToast(this, getString(R.string.block_mobile_error));
                        return;
                    }
                } else {
                    if (selectedRoute != null) {
                        userid = selectedRoute.getSn();
                    }
                }

                fieldPresenter.addFieldBlock(userid, remainArea + "", spacingValue + "", angleValue + "", margin2Value + "",
                        marginValue + "", strBuff.toString(), obstacleStr, startLineIndex + "", lastLocation.getCountry(),
                        lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getDistrict(), lastLocation.getStreet(),
                        fieldName, phone, token, startPointIndex + "");
            }
        }
    }


    // Converts an NMEA ddmm.mmmm value into decimal degrees.
    public static double dmToDegrees(double dm) {
        double degree, minute, decimal;
        // Example: 3130.5 gives degree 31 and minute 30.5, so the result is 31 + 30.5 / 60 =
        // 31.508333.
        degree = (int) (dm / 100);
        double a = degree * 100;
        minute = dm - a;
        decimal = (degree + minute / 60);
        return decimal;
    }


    /**
     * Adds a centred, flat icon marker. Only the two assist icons are draggable and keep their
     * info window, which onMapClick shows; isRoute puts the marker in routeMarkers so
     * clearAllMarkers removes it.
     */
    Marker addMarker(LatLng point, int resId, boolean isRoute) {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.position(point);
        options.setFlat(true);
        options.icon(BitmapDescriptorFactory.fromResource(resId));
        Marker marker = aMap.addMarker(options);

        if (resId == R.drawable.assis_icon || resId == R.drawable.assis_icon_auto) {
            marker.setDraggable(true);
        } else {
            marker.setInfoWindowEnable(false);
        }

        if (isRoute) {
            routeMarkers.add(marker);
        }

        return marker;
    }


    /**
     * For boundary points the number is one past the vertex count read before the point is added:
     * with 3 vertices the new marker shows 4. Obstacle points count on from pointCounter, which
     * the obstacle button resets to 0 and undo decrements. All of these markers are draggable and
     * go into tempMarkers.
     */
    private Marker addNumberedMarker(LatLng point, boolean isObstacle) {
        pointCounter = isObstacle ? pointCounter : workPoints.size();
        pointCounter++;
        MarkerOptions options = new MarkerOptions();
        options.position(point).draggable(true);
        options.icon(createNumberIcon(pointCounter));
        Marker marker = aMap.addMarker(options);
        marker.setInfoWindowEnable(false);
        tempMarkers.add(marker);
        marker.setAnchor(0.5f, 0.5f);
        return marker;
    }


    /**
     * colorResId is used as the colour value itself; the track drawing passes Color.RED or
     * Color.GREEN. Line width is 15.
     */
    Polyline addPolyline(List<LatLng> points, int colorResId) {
        PolylineOptions options = new PolylineOptions();
        options.color(colorResId).addAll(points).width(15);
        return aMap.addPolyline(options);
    }


    /**
     * Keeps commands startIndex to endIndex inclusive, e.g. 5 and 20 keep 16 points. planResult
     * becomes a subList view of lastPlanResult, and the route line, planPoints and both end
     * markers move to the slice. It needs a built route, since routeLine, startMarker and
     * endMarker come from buildRoute.
     */
    void updateAidLines(int startIndex, int endIndex) {
        planResult = lastPlanResult.subList(startIndex, endIndex + 1);
        List<LatLng> subPlanLatLngs = planLatLngs.subList(startIndex, endIndex + 1);
        routeLine.setPoints(subPlanLatLngs);
        planPoints.clear();
        planPoints.addAll(subPlanLatLngs);
        startMarker.setPosition(planLatLngs.get(startIndex));
        endMarker.setPosition(planLatLngs.get(endIndex));
    }


    /**
     * Shows the saved list in frameLayout, with an adapter over routes (listMode 0) or fieldBlocks
     * (1). onProgress refills those same list objects in place and then notifies pointAdapter, so
     * the lists must not be replaced with new ones.
     */
    void setupListView(FrameLayout frameLayout) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_1, null);
        frameLayout.removeAllViews();
        frameLayout.addView(view);

        if (listMode == 0) {
            pointAdapter = new PointAdapter<>(this, routes);
        } else {
            pointAdapter = new PointAdapter<>(this, fieldBlocks);
        }

        listView = (SwipeMenuListView) findChildView(R.id.myListview, view);
        listView.setAdapter(pointAdapter);
        HomeMenuCreator menuCreator = new HomeMenuCreator(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(new HomeMenuItemClickListener(this));
        listView.setOnItemClickListener(new HomeItemClickListener(this));
    }


    /**
     * Used by e to restart the route at the drone-reported point. Example: start 31 and end 40
     * give a planResult of lastPlanResult 30 to 39, with item 30 replaced by the marker position
     * (10 commands), and a line over planLatLngs 31 to 39. The start marker goes to pointMarker
     * and the end marker to planLatLngs 39. It needs pointMarker set and start of at least 1.
     */
    private void updateAidLinesFromPoint(int start, int end) {
        LatLng tempLatLng = pointMarker.getPosition();
        double lat = PlanCoordinates.latitudeToY(tempLatLng.latitude);
        double lon = PlanCoordinates.longitudeToX(tempLatLng.longitude);
        CommandResult resultTemp = new CommandResult(new PlanarPoint(lon, lat));
        // A copy, so the marker position replaces the first item without changing lastPlanResult.
        planResult = new ArrayList<>(lastPlanResult.subList(start - 1, end));
        planResult.set(0, resultTemp);
        List<LatLng> subPlanLatLngs = planLatLngs.subList(start, end);
        routeLine.setPoints(subPlanLatLngs);
        planPoints.clear();
        planPoints.addAll(subPlanLatLngs);
        startMarker.setPosition(tempLatLng);
        endMarker.setPosition(planLatLngs.get(end - 1));
    }


    /**
     * Renders a TextView holding the number over the marker background into an icon. The bottom
     * padding of 23 raises the centred number inside the background.
     */
    private BitmapDescriptor createNumberIcon(int counter) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(counter + "");
        textView.setTextSize(10f);
        textView.setPadding(0, 0, 0, 23);
        textView.setBackgroundResource(R.drawable.marker);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(textView);
        return descriptor;
    }


    /**
     * Slides the title, the bottom data and the control bar back to zero offset, and the route
     * panel and range bar too when they are visible.
     */
    public void showControls() {
        titleLayout.animate().setDuration(300L).translationY(0);
        bottomDataLayout.animate().translationY(0).setDuration(200L).start();
        flyCtrlBar.animate().translationX(0).setDuration(300L).start();

        if (routeLayout.getVisibility() == View.VISIBLE) {
            routeLayout.animate().setDuration(300L).translationX(0);
        }

        if (rangeSeekBar.getVisibility() == View.VISIBLE) {
            rangeSeekBar.animate().translationY(0).setDuration(200L).start();
        }
    }

    /**
     * Only type 1 is handled, and a 0,0 position counts as unset. Coordinates arrive as degrees
     * times 10^7: 225432100 gives 22.54321. The point passes through wgsToGcj before it marks home
     * on the map. Fence parameters not yet loaded are then requested, and the FENCE_ENABLE stage
     * starts its timed check.
     */
    @Override
    public void onReturnPoint(final byte basePosType, final int lat, final int lng) {
        // The loading view is hidden first, whatever the type.
        clearPendingState();
        if (basePosType == 1) {
            if (lat == 0 && lng == 0)
                return;
            double latNew = lat / 10000000d;
            double lngNew = lng / 10000000d;

            double[] coord = CoordinateConverter2.wgsToGcj(latNew, lngNew);
            homeLatLng = new LatLng(coord[0], coord[1]);

            if (homeMarker == null) {
                homeMarker = addMarker(homeLatLng, R.drawable.home, false);
            } else {
                homeMarker.setPosition(homeLatLng);
            }

            pointState = EPointStates.FENCE_ENABLE;

            if (!AppFlags.fenceTypeLoaded) {
                Log.d("mmm", "哈哈哈a");
                drone.parameters.requestParameter("FENCE_TYPE");
            }
            if (!AppFlags.fenceRadiusLoaded) {
                Log.d("mmm", "哈哈哈a2");
                drone.parameters.requestParameter("FENCE_RADIUS");
            }
            if (!AppFlags.fenceAltLoaded) {
                Log.d("mmm", "哈哈哈a3");
                drone.parameters.requestParameter("FENCE_ALT_MAX");
            }
            startAction();
        }
    }


    /**
     * A length of 0 resets the drone's mission state, loads missionItems into dataManager and
     * closes the loading view. Otherwise the drone's item count and its last two points are
     * checked against what was sent.
     */
    @Override
    public void onMissionReceived(float north, float east, float north2, float east2, short length) {
        if (length == 0) {
            drone.state.resetMission();
            dataManager.loadMissions(missionItems);
            clearPending();
        } else {
            Log.d("eee", "x=" + north + ",y=" + east + ",x2=" + north2 + ",y2=" + east2);
            org.britevel.core.mission.waypoints.Waypoint item1 = ((org.britevel.core.mission.waypoints.Waypoint) missionItems.get(missionItems.size() - 1));
            org.britevel.core.mission.waypoints.Waypoint item2 = ((org.britevel.core.mission.waypoints.Waypoint) missionItems.get(missionItems.size() - 2));
            com.google.android.gms.maps.model.LatLng startLatLng =
                    new com.google.android.gms.maps.model.LatLng(item1.getCoordinate().getLat(), item1.getCoordinate().getLng());
            com.google.android.gms.maps.model.LatLng endLatLng =
                    new com.google.android.gms.maps.model.LatLng(north, east);
            com.google.android.gms.maps.model.LatLng startLatLng2 =
                    new com.google.android.gms.maps.model.LatLng(item2.getCoordinate().getLat(), item2.getCoordinate().getLng());
            com.google.android.gms.maps.model.LatLng endLatLng2 =
                    new com.google.android.gms.maps.model.LatLng(north2, east2);
            double distance = GeoMath2.distanceBetween(startLatLng, endLatLng);
            double distance2 = GeoMath2.distanceBetween(startLatLng2, endLatLng2);
            Log.d("eee", "distance=" + distance + ",distance2=" + distance2 + ",count=" + (length == missionItems.size() + 1));
            Log.d("eee", "x3=" + item1.getCoordinate().getLat() + ",y3=" + item1.getCoordinate().getLng() + ",x4=" + item2.getCoordinate().getLat() + ",y4=" + item1.getCoordinate().getLng());

            // Accepted only when the drone holds one item more than missionItems and both echoed
            // points lie within 2 m of the last two sent. Otherwise the dialog_ok confirm dialog
            // opens, with its yes and no going to onClick.
            if (length == missionItems.size() + 1 && distance < 2 && distance2 < 2) {
                AppFlags.routeEditing = false;
                cancelRoute();
                clearPending();
                ToastUtils.showToast(this, getString(R.string.route_main));
            } else {
                clearPending();
                confirmDialog = new AlertDialog.Builder(this).create();
                View view = View.inflate(this, R.layout.dialog_ok, null);
                confirmDialog.setView(view);
                TextView tvYes = (TextView) findChildView(R.id.tvYes, view);
                TextView tvNo = (TextView) findChildView(R.id.tvNo, view);
                tvYes.setOnClickListener(this);
                tvNo.setOnClickListener(this);
                setupDialog(confirmDialog, 260, 150, false);
            }

            // After either outcome the route is saved where listMode points, but only when the
            // matching dialog field exists.
            if (isRemoteMode()) {
                if (accountEdit != null) {
                    saveFieldBlock();
                }
            } else {
                if (snEdit != null) {
                    saveRouteLocal();
                }
            }
        }
    }


    /**
     * Connects the RTK base over Bluetooth, then attaches the GPS and station listeners.
     * GpsListener sets the connected flag that DisconnectListener later checks.
     */
    @Override
    public void onDeviceSelected(BluetoothDevice device) {
        bluetooth.connectBT(device);
        bluetooth.setOnGpsConnectedListener(gpsListener);
        bluetooth.setOnSetStationListener(new HomeStationListener(this));
    }

    /**
     * Zooms so that every item of the cluster fits on screen, with no padding.
     */
    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> overlayOptions) {
        LatLngBounds.Builder latlngBounds = new LatLngBounds.Builder();
        for (ClusterItem latLng : overlayOptions) {
            latlngBounds.include(latLng.getPosition());
        }
        LatLngBounds bounds = latlngBounds.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }


    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        addDisposable(disposable);
    }


    /**
     * Dispatches FieldPresenter results by type. Block info triggers a load of that block, a
     * loaded block becomes selectedField, and update content goes to AppUpdater. Lists replace
     * fieldBlocks (resultType 0) or routes (1) in place; any other resultType is ignored, but the
     * adapter is refreshed in every case.
     */
    @Override
    public void onProgress(Object data, int resultType) {
        if (data instanceof BlcokInfo) {
            BlcokInfo blockInfo = (BlcokInfo) data;
            fieldPresenter.loadFieldBlock(blockInfo.getBlock_id() + "");
        } else if (data instanceof FieldBlock) {
            FieldBlock fieldBlock = (FieldBlock) data;
            selectedField = new FieldBlocks(fieldBlock.getId() + "", fieldBlock.getName(), fieldBlock.getCountry(),
                    fieldBlock.getProvince(), fieldBlock.getCity(), fieldBlock.getDistric(), fieldBlock.getStreet(),
                    fieldBlock.getPhone());
        } else if (data instanceof UpdateContent) {
            UpdateContent updateContent = (UpdateContent) data;
            AppUpdater appUpdater = new AppUpdater(this);
            appUpdater.handleUpdateContent(updateContent);
        } else {
            if (resultType == 0) {
                fieldBlocks.clear();
                fieldBlocks.addAll((List<FieldBlocks>) data);
            } else if (resultType == 1) {
                routes.clear();
                routes.addAll((List<PointLine>) data);
            }
        }

        if (null != pointAdapter)
            pointAdapter.notifyDataSetChanged();
    }


    /**
     * The list is refreshed even on failure so it shows whatever the lists hold, then the error
     * text is shown.
     */
    @Override
    public void onError(String error) {
        if (null != pointAdapter)
            pointAdapter.notifyDataSetChanged();
        ToastUtils.showToast(this, error);
    }


    /**
     * End of a waypoint transfer: the read check stops, loading closes, the execute panel replaces
     * the route panel, and idle is set so heartbeats resume their work.
     */
    @Override
    public void onEndEvent(WaypointManager.WaypointEvent_Type eventType) {
        AppFlags.routeEditing = false;
        clearRoutes();
        clearPending();
        cancelRoute();
        AppFlags.idle = true;
    }



    /**
     * Only a timeout is acted on: a toast, the loading view closed and the read stage ended. Other
     * progress is shown by onWaypointSent.
     */
    @Override
    public void onEventProgress(WaypointManager.WaypointEvent_Type eventType, int arg1, int arg2) {
        if (eventType == WaypointManager.WaypointEvent_Type.WP_TIMED_OUT) {
            Toast.makeText(this, getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            clearPending();
            clearRoutes();
        }
    }



    /**
     * HEART refreshes the no-fly upload, the AB reads, the drone-point markers and the launch and
     * land buttons. GPS records the track, moves the drone marker, updates the AB distance and
     * keeps the assist lines attached to the drone. super.onDroneEvent runs first for every event.
     */
    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType event, org.britevel.core.drone.Drone drone) {
        super.onDroneEvent(event, drone);
        switch (event) {
            case HEART:
                // Skipped while a load, a transfer or a no-fly delete has set idle false.
                if (AppFlags.idle) {
                    String noFly = PrefsStore.getNoFlyZone(this);
                    // A stored zone is anything but "no", the value a successful delete stores.
                    // With four or more drafted corners, the first four are converted from map
                    // coordinates with gcjToWgs and sent on every idle heartbeat.
                    if (!noFly.equals("no") && noFlyDraft.size() >= 4) {
                        LatLng latLng0 = noFlyDraft.get(0);
                        LatLng latLng1 = noFlyDraft.get(1);
                        LatLng latLng2 = noFlyDraft.get(2);
                        LatLng latLng3 = noFlyDraft.get(3);
                        double[] srcLatLng = CoordinateConverter2.gcjToWgs(latLng0.latitude, latLng0.longitude);
                        double[] desLatLng = CoordinateConverter2.gcjToWgs(latLng1.latitude, latLng1.longitude);
                        double[] srcLatLng2 = CoordinateConverter2.gcjToWgs(latLng2.latitude, latLng2.longitude);
                        double[] desLatLng2 = CoordinateConverter2.gcjToWgs(latLng3.latitude, latLng3.longitude);
                        double lat = srcLatLng[0];
                        double lng = srcLatLng[1];
                        double lat2 = desLatLng[0];
                        double lng2 = desLatLng[1];
                        double lat3 = srcLatLng2[0];
                        double lng3 = srcLatLng2[1];
                        double lat4 = desLatLng2[0];
                        double lng4 = desLatLng2[1];
                        sendNoFlyRegion(lat, lng, lat2, lng2, lat3, lng3, lat4, lng4);
                    }
                    // A zero no-fly command is sent on each heartbeat whose previous one did not
                    // see state 4; wasFlying then records whether this one does.
                    if (AppFlags.flightCheckEnabled) {
                        if (!AppFlags.wasFlying) {
                            org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(drone, 0.0d, 0.0d, 0.0f, (short) 0);
                        }

                        AppFlags.wasFlying = droneHolder.getFlightState() == 4;
                    }
                }

                // In AB mode both flags are read again on every idle heartbeat.
                if (AppFlags.idle && AppFlags.abMode) {
                    drone.parameters.requestParameter("MIS_POINT_FLAG");
                    drone.parameters.requestParameter("ABPOINT_RET_FLAG");
                }

                // A zero aid distance removes the matching drone-point marker.
                if (aidDistance == 0) {
                    if (pointMarker != null) {
                        pointMarker.remove();
                        pointMarker = null;
                    }
                }

                if (aidDistance2 == 0) {
                    if (pointMarker2 != null) {
                        pointMarker2.remove();
                        pointMarker2 = null;
                    }
                }

                // State 4 shows land instead of launch, state 3 the reverse; other states leave
                // the buttons as they are.
                if (droneHolder.getFlightState() == 4) {
                    landButton.setVisibility(View.VISIBLE);
                    launchButton.setVisibility(View.GONE);
                } else if (droneHolder.getFlightState() == 3) {
                    landButton.setVisibility(View.GONE);
                    launchButton.setVisibility(View.VISIBLE);
                }
                break;

            case GPS:
                // trackPoints works as a two-point window. Fixes are added until it holds two; on
                // the next event the segment between them is drawn, red for fix type 0 and green
                // for 1, and the older point is dropped, that event's own fix not being added.
                // Fixes A, B, C, D thus give segment A-B at C, after which the window holds B and
                // takes D.
                if (droneHolder.getFlightState() == 4) {
                    byte fixType = droneHolder.getFixType();
                    double latitude = droneHolder.getLatitude();
                    double longitude = droneHolder.getLongitude();

                    // Only coordinates above 1 degree and not NaN are recorded, which also keeps
                    // out an unset 0,0.
                    if (latitude > 1 && longitude > 1 && !Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                        LatLng latLng = new LatLng(latitude, longitude);

                        if (trackPoints.size() == 2) {
                            if (!trackPoints.contains(new LatLng(0, 0))) {
                                if (fixType == 0) {
                                    flightLine = addPolyline(trackPoints, Color.RED);
                                } else if (fixType == 1) {
                                    flightLine = addPolyline(trackPoints, Color.GREEN);
                                }

                                if (flightLine != null) {
                                    flightLines.add(flightLine);
                                    trackPoints.remove(0);
                                }
                            }
                        } else {
                            trackPoints.add(latLng);
                        }
                    }
                } else {
                    // Leaving state 4 empties the window, so the next flight does not join its
                    // first fix to the last one.
                    if (trackPoints.size() > 0) {
                        trackPoints.clear();
                    }
                }

                LatLng latLng = new LatLng(droneHolder.getLatitude(), droneHolder.getLongitude());
                if (planeMarker == null) {
                    planeMarker = addMarker(latLng, R.drawable.ic_plane, false);
                } else {
                    planeMarker.setPosition(latLng);
                    // The rotation is 360 minus the heading: a heading of 90 gives 270.
                    planeMarker.setRotateAngle(360.0F - (float) droneHolder.getHeading());
                }


                // Straight-line distance from the phone to the drone, shown only in AB mode with a
                // fixed GPS.
                if (AppFlags.abMode && drone.gpsState.isFixed()) {
                    if (lastLocation != null) {
                        LatLng latlng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        float f = AMapUtils.calculateLineDistance(latlng, latLng);
                        distanceText.setText(getString(R.string.distance_main) + UnitFormatter.formatDistance(f));
                    }
                }

                // With obstacle rectangles, the first point of each three-point aid follows the
                // drone. Without them, both aids are removed.
                if (obstacleAreas.size() > 0) {
                    if (aidMarker1 != null && planeMarker != null) {
                        LatLng curLatLng = planeMarker.getPosition();

                        if (leftAidPoints.size() == 3) {
                            leftAidPoints.set(0, curLatLng);

                            if (aidLine1 != null) {
                                aidLine1.setPoints(leftAidPoints);
                            }
                        }
                    }

                    if (aidMarker2 != null && planeMarker != null) {
                        LatLng curLatLng = planeMarker.getPosition();

                        if (rightAidPoints.size() == 3) {
                            rightAidPoints.set(0, curLatLng);

                            if (aidLine2 != null)
                                aidLine2.setPoints(rightAidPoints);
                        }
                    }
                } else {
                    if (aidLine1 != null) {
                        aidLine1.remove();
                        aidLine1 = null;
                        leftAidPoints.clear();
                    }

                    if (aidMarker1 != null) {
                        aidMarker1.remove();
                        aidMarker1 = null;
                    }

                    if (aidLine2 != null) {
                        aidLine2.remove();
                        aidLine2 = null;
                        rightAidPoints.clear();
                    }

                    if (aidMarker2 != null) {
                        aidMarker2.remove();
                        aidMarker2 = null;
                    }
                }

                // A zero aidDistance also removes the continue aid, and state 3 removes the return
                // aid.
                if (aidDistance == 0) {
                    if (aidLine2 != null) {
                        aidLine2.remove();
                        aidLine2 = null;
                        rightAidPoints.clear();
                    }

                    if (aidMarker2 != null) {
                        aidMarker2.remove();
                        aidMarker2 = null;
                    }
                }

                if (droneHolder.getFlightState() == 3) {
                    if (aidLine1 != null) {
                        aidLine1.remove();
                        aidLine1 = null;
                        leftAidPoints.clear();
                    }

                    if (aidMarker1 != null) {
                        aidMarker1.remove();
                        aidMarker1 = null;
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Picks one of four icons by cluster size: 1, 2 to 4, 5 to 9, or 10 and more. A cluster of 7
     * takes bucket 3, whose drawable is loaded on first use and then served from drawableCache.
     */
    @Override
    public Drawable getClusterDrawable(int count) {
        Drawable drawable;
        if (count == 1) {
            drawable = drawableCache.get(1);
            if (drawable == null) {
                drawable = getApplication().getResources()
                        .getDrawable(R.drawable.icon_openmap_mark);
                drawableCache.put(1, drawable);
            }
        } else if (count < 5) {
            drawable = drawableCache.get(2);
            if (drawable == null) {
                drawable = getApplication().getResources()
                        .getDrawable(R.drawable.marker_cluster_20);
                drawableCache.put(2, drawable);
            }
        } else if (count < 10) {
            drawable = drawableCache.get(3);
            if (drawable == null) {
                drawable = getApplication().getResources()
                        .getDrawable(R.drawable.marker_cluster_50);
                drawableCache.put(3, drawable);
            }
        } else {
            drawable = drawableCache.get(4);
            if (drawable == null) {
                drawable = getApplication().getResources()
                        .getDrawable(R.drawable.marker_cluster_100);
                drawableCache.put(4, drawable);
            }
        }
        return drawable;
    }


    @Override
    public void onBeginEvent(WaypointManager.WaypointEvent_Type eventType) {

    }


    public void e(int workLineIndex) {
        if (null != pendingDialog)
            pendingDialog.dismiss();

        clearPending();
        clearPendingState();

        int lastIndex = AppFlags.lastWaypointIndex;

        int startIndex = (int) (lastIndex - (workLineIndex - indexOffset) + 1);

        if (startIndex < lastIndex) {
            updateAidLinesFromPoint(startIndex, lastIndex);
        }
    }


    @Override
    public void onWaypointSent(int pointIndex) {
        // Shows the index of the waypoint just sent as the loading text.
        showLoadingDialogIfAllowed("" + pointIndex, false);
        Log.d("eee", "index=" + pointIndex);
    }


    /**
     * Returning null here leaves getInfoWindow to supply the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Every info window uses layout_mark_info; infoTitleText keeps the title view of the last one
     * inflated.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.layout_mark_info, null);
        infoTitleText = (TextView) infoWindow.findViewById(R.id.title);
        return infoWindow;
    }


    /**
     * Defers to the application's back handling, then closes any loading view. super is not
     * called, so the activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        app.handleBackPressed();
        clearPending();
    }


    /**
     * Asks how to connect; HomeConnectionTypeClickListener acts on the choice.
     */
    private void showConnectionDialog() {
        connectionDialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.show_connection, null);
        connectionDialog.setView(dialogView);
        usbRadio = (RadioButton) findChildView(R.id.connection_rb_usb, dialogView);
        blueRadio = (RadioButton) findChildView(R.id.connection_rb_blue, dialogView);
        rtkRadio = (RadioButton) findChildView(R.id.gBT, dialogView);
        connectionGroup = (RadioGroup) findChildView(R.id.connection_rg, dialogView);
        setupDialog(connectionDialog, 280, 200, true);
        findChildView(R.id.connection_ok, dialogView).setOnClickListener(new HomeConnectionTypeClickListener(this));
    }

    /**
     * Shows the point panel of a new block in the route area: boundary, obstacle and no-fly points,
     * the point from the chosen source, undo, clear, making the route and back.
     */
    private void showPointPanel() {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_6, null);
        routeLayout.removeAllViews();
        routeLayout.addView(view);
        tipText = findChildView(R.id.tvGetPoint, view);
        normalPointsButton = findChildView(R.id.tvNormalPoints, view);
        obstacleButton = findChildView(R.id.tvObstaclePoints, view);
        noFlyButton = findChildView(R.id.tvNoFlyPoint, view);
        makePointButton = findChildView(R.id.tvMakePoint, view);
        undoButton = findChildView(R.id.tvUndo, view);
        clearButton = findChildView(R.id.tvClear, view);
        for (View button : new View[]{tipText, normalPointsButton, obstacleButton, noFlyButton, makePointButton,
                undoButton, clearButton, findChildView(R.id.iv_route_last, view)}) {
            button.setOnClickListener(this);
        }
    }

    /**
     * Handles the buttons of the main screen, the route panels and the dialogs; super.onClick runs
     * first for every view.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.re_connect:
                showConnectionDialog();
                break;

            case R.id.tvCreateBlock:
                showPointPanel();
                break;

            case R.id.setting:
                showSettings(titleLayout, bottomDataLayout, flyCtrlBar, routeLayout);
                // showControls brings the range bar back too.
                if (rangeSeekBar.getVisibility() == View.VISIBLE) {
                    rangeSeekBar.animate().translationY(500).setDuration(200L).start();
                }
                break;

            // Making a route needs at least one boundary point to change any state, and more than
            // two to plan. An area above 9,990,000 in calculateArea units is refused.
            case R.id.tvMakePoint:
                if (workPoints.size() == 0)
                    return;

                if (AppFlags.manualPointMode) {
                    AppFlags.manualPointMode = false;
                }

                AppFlags.routeEditing = true;
                clearPending2();
                makePointButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.my_blue));

                if (workPoints.size() > 2) {
                    if (remainArea > 9990000) {
                        Toast.makeText(this, getString(R.string.area), Toast.LENGTH_LONG).show();
                        return;
                    }

                    registerRegionListener();
                    buildRoute();
                }
                break;

            // Undo drops the last obstacle point while an obstacle is being drawn, or the last
            // boundary point while the boundary is, and redraws the shape only when three or more
            // points are left. pointCounter goes back one so the next marker reuses the number.
            case R.id.tvUndo:
                tipText.setVisibility(View.GONE);
                clearPending2();
                undoButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.my_blue));

                if (AppFlags.editingObstacle && draftObstacle.size() > 0) {
                    draftObstacle.remove(draftObstacle.size() - 1);
                    draftMarkers.get(draftMarkers.size() - 1).remove();
                    draftMarkers.remove(draftMarkers.size() - 1);
                    pointCounter--;

                    if (obstaclePolygon != null) {
                        obstaclePolygon.remove();
                    }

                    if (draftObstacle.size() >= 3) {
                        obstaclePolygon = MapPolygonUtil.addTranslucentPolygon(aMap, draftObstacle);
                        obstaclePolygons.add(obstaclePolygon);
                    }
                }

                if (AppFlags.editingBoundary && workPoints.size() > 0) {
                    workPoints.remove(workPoints.size() - 1);
                    pointMarkers.get(pointMarkers.size() - 1).remove();
                    pointMarkers.remove(pointMarkers.size() - 1);
                    pointCounter--;

                    if (workPolygon != null) {
                        workPolygon.remove();
                    }

                    if (workPoints.size() >= 3) {
                        workPolygon = MapPolygonUtil.addPolygon(aMap, workPoints);
                    }
                }

                MapPolygonUtil.drawAreaLabels(aMap, this, workPoints, remainArea);
                break;

            // Shows the range bar over the indices of the full plan, 0 to size - 1, when the plan
            // holds more than three commands; RangeSeekListener receives the range changes.
            case R.id.tvSplitRoute:
                AppFlags.routeEditing = false;
                rangeSeekBar.setVisibility(View.VISIBLE);
                splitButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.transparent));
                transferButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.my_blue));

                if (lastPlanResult.size() > 3) {
                    rangeSeekBar.setRange(0, lastPlanResult.size() - 1);
                    rangeSeekBar.invalidate();
                    rangeSeekBar.setOnRangeChangedListener(new RangeSeekListener(this));
                }
                break;

            // Needs the drone-reported point. The route is planned again, the previous execution
            // index is read under PRE_INDEX with its timed check, and the task dialog opens.
            case R.id.tvTranferOK:
                if (pointMarker != null) {
                    splitButton.setBackgroundColor(
                            ContextCompat.getColor(this, R.color.my_blue));
                    transferButton.setBackgroundColor(
                            ContextCompat.getColor(this, R.color.transparent));
                    rangeSeekBar.setVisibility(View.GONE);
                    buildRoute();
                    pointState = EPointStates.PRE_INDEX;
                    drone.parameters.requestParameter("MIS_PREV_INDEX");
                    startAction();
                    sendAbPoints();
                } else {
                    ToastUtils.showToast(this, getString(R.string.notice_no_point));
                }
                break;

            // Only flight modes 3, 5 and 16 are accepted. With 5 or 16 in state 4 the execute
            // screen opens, in its route variant when a continue aid exists; with 3 the drone is
            // switched to loiter.
            case R.id.tvContinue: {
                resetHelpButtons();
                continueButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.my_blue));
                int flightMode = droneHolder.getFlightMode();

                if (flightMode != 3 && flightMode != 5 && flightMode != 16) {
                    Toast.makeText(this, getString(R.string.warn), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (flightMode == 5 || flightMode == 16) {
                    if (droneHolder.getFlightState() == 4) {
                        Intent intent;
                        if (rightAidPoints.size() > 0) {
                            intent = new Intent(this, ExcuteRouteActivity.class);
                        } else {
                            intent = new Intent(this, ExcuteActivity.class);
                        }
                        startActivity(intent);
                    } else {
                        Toast toast = Toast.makeText(this, getString(R.string.launch), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    drone.state.changeFlightMode(ApmModes.ROTOR_LOITER);
                }
                break;
            }

            // Does what clearTaskHelp does, plus unhighlighting the continue button and closing
            // the dialog.
            case R.id.tvClearHelp:
                resetHelpButtons();
                AppFlags.assistContinueMode = false;
                AppFlags.assistReturnMode = false;
                if (aidLine1 != null) {
                    aidLine1.remove();
                    aidLine1 = null;
                    leftAidPoints.clear();
                }

                if (aidMarker1 != null) {
                    aidMarker1.remove();
                    aidMarker1 = null;
                }

                if (aidLine2 != null) {
                    aidLine2.remove();
                    aidLine2 = null;
                    rightAidPoints.clear();
                }

                if (aidMarker2 != null) {
                    aidMarker2.remove();
                    aidMarker2 = null;
                }

                clearHelpDialog.dismiss();
                break;

            // Renames the chosen item. Local route names must be unique; a field block is sent
            // again with all its stored fields and the new name.
            case R.id.btnSave: {
                String name = routeNameEdit.getText().toString();

                if (StringHelper.isEmpty(name)) {
                    Toast.makeText(this, getString(R.string.name), Toast.LENGTH_LONG).show();
                    return;
                }

                if (listMode == 0) {
                    boolean isExist = fieldPresenter.hasPointLine(name);
                    if (isExist) {
                        ToastUtils.showToast(this, getString(R.string.block_name_exist));
                        return;
                    }
                    selectedRoute.setName(name);
                    fieldPresenter.updatePointLine(selectedRoute);
                } else {
                    selectedField.setName(name);
                    fieldPresenter.updateFieldBlock(selectedField.getBlockid(), name, selectedField.getArea(),
                            selectedField.getSpacing(), selectedField.getAngle(), selectedField.getWorkmargins(),
                            selectedField.getBarriermargins(), selectedField.getWorkarea(), selectedField.getObstaclearea()
                            , selectedField.getStartblock(), selectedField.getCountry(), selectedField.getProvince(),
                            selectedField.getCity(), selectedField.getDistric(), selectedField.getStreet(),
                            selectedField.getPhone(), selectedField.getRemain());
                }
                saveDialog.dismiss();
                break;
            }

            // Only checks the fields and closes the dialog. The filled accountEdit, nameEdit and
            // phoneEdit stay for saveFieldBlock, which onMissionReceived calls while accountEdit
            // exists.
            case R.id.btn_upload: {
                String account = null, fieldName, phone;
                account = accountEdit.getText().toString();
                fieldName = nameEdit.getText().toString();
                phone = phoneEdit.getText().toString();

                if (StringHelper.isEmpty(account) || StringHelper.isEmpty(fieldName) ||
                        StringHelper.isEmpty(phone)) {
                    ToastUtils.showToast(this, getString(R.string.rtk_sn));
                    return;
                }

                if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(this, getString(R.string.block_mobile_error));
                    return;
                }

                clearTaskHelp();
                uploadDialog.dismiss();
                break;
            }

            // Returns to the route panel and plans again with the same settings.
            case R.id.ivLastStep:
                registerRegionListener();
                AppFlags.routeEditing = true;
                buildRoute();
                rangeSeekBar.setVisibility(View.GONE);
                break;

            case R.id.iv_start_ex:
                buildRoute();
                break;

            // Leaves the point panel: the point sources and editing flags go off, the aids and
            // obstacles are dropped and the counters reset. The boundary and its markers are
            // removed only when a boundary exists.
            case R.id.iv_route_last:
                AppFlags.manualPointMode = false;
                AppFlags.phonePointMode = false;
                AppFlags.dronePointMode = false;
                AppFlags.editingBoundary = false;
                AppFlags.editingObstacle = false;
                clearTaskHelp();
                areaOffset = 0;
                pointCounter = 0;
                obstacleButton.setText(getString(R.string.add_obstacles));
                AppFlags.editingObstacle = false;
                AppFlags.editingBoundary = false;
                draftObstacle = null;

                if (obstacles.size() > 0)
                    obstacles.clear();

                if (draftObstacle != null)
                    draftObstacle.clear();

                if (workPoints == null || workPoints.size() == 0)
                    return;

                clearAllMarkers();
                workPoints.clear();
                MapPolygonUtil.clearShapes();
                break;

            // Like iv_route_last, but the point sources and aids stay, so drawing can start over
            // on the same panel.
            case R.id.tvClear:
                tipText.setVisibility(View.GONE);
                clearPending2();
                clearButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.my_blue));
                areaOffset = 0;
                pointCounter = 0;
                obstacleButton.setText(getString(R.string.add_obstacles));
                AppFlags.editingObstacle = false;
                AppFlags.editingBoundary = false;
                draftObstacle = null;

                if (obstacles.size() > 0)
                    obstacles.clear();

                if (draftObstacle != null)
                    draftObstacle.clear();

                if (workPoints == null || workPoints.size() == 0)
                    return;

                clearAllMarkers();
                workPoints.clear();
                break;

            // Boundary mode: boundary markers become draggable and obstacle markers fixed; the tip
            // shows only while a point source is active.
            case R.id.tvNormalPoints:
                if (AppFlags.manualPointMode || AppFlags.phonePointMode || AppFlags.dronePointMode) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(getString(R.string.common));
                }

                if (pointMarkers.size() > 0)
                    for (Marker marker : pointMarkers) {
                        marker.setDraggable(true);
                    }

                if (draftMarkers != null) {
                    for (Marker marker : draftMarkers) {
                        marker.setDraggable(false);
                    }
                }

                AppFlags.editingBoundary = true;
                AppFlags.editingObstacle = false;
                AppFlags.drawingNoFly = false;
                pointCounter = 0;
                clearPending2();
                normalPointsButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.my_blue));
                break;

            // Starts a new obstacle. Its empty list joins obstacles at once, and the label counts
            // it: with 2 stored, the button reads the obstacle text followed by 3.
            case R.id.tvObstaclePoints:
                if (AppFlags.manualPointMode || AppFlags.phonePointMode || AppFlags.dronePointMode) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(getString(R.string.obstacles));
                }

                clearPending2();
                obstacleButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.my_blue));
                pointCounter = 0;
                obstaclePolygons.clear();
                AppFlags.editingObstacle = true;
                AppFlags.editingBoundary = false;
                AppFlags.drawingNoFly = false;

                for (Marker marker : pointMarkers) {
                    marker.setDraggable(false);
                }

                if (draftMarkers != null) {
                    for (Marker marker : draftMarkers) {
                        marker.setDraggable(false);
                    }
                }

                obstacleButton.setText(getString(R.string.add_obstacles) + (obstacles.size() + 1));

                if (AppFlags.editingObstacle) {
                    draftObstacle = new ArrayList<>();
                    draftMarkers = new ArrayList<>();

                    if (draftObstacle.size() >= 0) {
                        obstacles.add(draftObstacle);
                    }
                }
                break;

            // Drawing is allowed only when no zone is stored ("no"). The button text holds the
            // state: save stores the first four corners as RegionBounds JSON. Delete sets
            // noFlyDeletePending, stops idle work and posts ZeroCommandRunnable after 1 s and
            // HomeTimeoutRunnable after 3 s, and the "fly success" or "fly fail" broadcast
            // finishes it.
            case R.id.tvNoFlyPoint: {
                if (AppFlags.manualPointMode || AppFlags.phonePointMode || AppFlags.dronePointMode) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(getString(R.string.common2));
                }

                String point = PrefsStore.getNoFlyZone(this);
                if (point != null) {
                    if (point.equals("no")) {
                        AppFlags.drawingNoFly = true;
                    } else {
                        AppFlags.drawingNoFly = false;
                    }
                }

                AppFlags.editingObstacle = false;
                AppFlags.editingBoundary = false;
                clearPending2();
                noFlyButton.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.my_blue));

                if (noFlyButton.getText().toString().equals(getString(R.string.save_no_fly))) {
                    LatLng latLng0 = noFlyPoints.get(0);
                    LatLng latLng1 = noFlyPoints.get(1);
                    LatLng latLng2 = noFlyPoints.get(2);
                    LatLng latLng3 = noFlyPoints.get(3);
                    PrefsStore.setNoFlyZone(this, new Gson().toJson(new RegionBounds(latLng0.latitude,
                            latLng0.longitude, latLng1.latitude, latLng1.longitude, latLng2.latitude,
                            latLng2.longitude, latLng3.latitude, latLng3.longitude)));
                    noFlyButton.setText(getString(R.string.delete_no_fly));
                } else if (noFlyButton.getText().toString().equals(getString(R.string.delete_no_fly))) {
                    AppFlags.noFlyDeletePending = true;
                    AppFlags.idle = false;
                    handler.postDelayed(new ZeroCommandRunnable(this), 1000);
                    handler.postDelayed(new HomeTimeoutRunnable(this), 3000);
                }
                break;
            }

            // Loads the chosen local route or server field block into the editor, restores its
            // settings and plans it.
            case R.id.tvEditBlock:
                if (listMode == 0) {
                    if (pointAdapter == null) {
                        Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (pointAdapter.selectedIndex == -1) {
                            Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            selectedRoute = routes.get(pointAdapter.selectedIndex);
                        }
                    }

                    // Only status 0 can be edited; statuses 1, 2 and 3 each show their own
                    // message.
                    long check = selectedRoute.getStatus();

                    if (check != 0) {
                        if (check == 1) {
                            Toast.makeText(this, getString(R.string.flight2), Toast.LENGTH_LONG).show();
                        } else if (check == 2) {
                            Toast.makeText(this, getString(R.string.flight3), Toast.LENGTH_LONG).show();
                        } else if (check == 3) {
                            Toast.makeText(this, getString(R.string.here), Toast.LENGTH_LONG).show();
                        }

                        return;
                    }

                    String pointStr = selectedRoute.getPoints();
                    String polygonStr = selectedRoute.getObstacles();
                    Type polygonType = new HomePolygonTypeToken(this).getType();
                    obstacles = new Gson().fromJson(polygonStr, polygonType);
                    Type latLngType = new HomeLatLngTypeToken(this).getType();
                    workPoints = new Gson().fromJson(pointStr, latLngType);
                    registerRegionListener();

                    if (selectedRoute != null) {
                        if (selectedRoute.getSpacing() != null && selectedRoute.getAngle() != null &&
                                selectedRoute.getMargin() != null && selectedRoute.getMargin2() != null &&
                                selectedRoute.getStartLine() != null) {

                            // In AB mode the spacing comes from pointDistance, the drone's AB
                            // distance, instead of the saved value.
                            if (!AppFlags.abMode) {
                                spacingValue = Float.valueOf(selectedRoute.getSpacing());
                            } else {
                                spacingValue = (float) pointDistance;
                            }

                            angleValue = Double.valueOf(selectedRoute.getAngle());
                            marginValue = Double.valueOf(selectedRoute.getMargin());
                            margin2Value = Float.valueOf(selectedRoute.getMargin2());
                            // Seek progress maps values to steps. Spacing uses s * 10 - 20, so 2.0
                            // m is 0 and 3.5 m is 15. The angle is used as is, and the margin
                            // times 2, so 1.5 m is 3. The work margin uses m * 10 - 5, so 0.5 m is
                            // 0.
                            spacingSeek.setProgress((int) ((spacingValue * 10) - 20));
                            angleSeek.setProgress((int) angleValue);
                            marginSeek.setProgress((int) (marginValue * 2));
                            margin2Seek.setProgress((int) ((margin2Value * 10) - 5));
                            spacingText.setText(String.format("%s%sm",
                                    getString(R.string.space), spacingValue));
                            angleText.setText(String.format("%s%s\u00ba", getString(R.string.angle),
                                    angleValue));
                            marginText.setText(String.format("%s:%sm", getString(R.string.margin),
                                    marginValue));
                            margin2Text.setText(String.format("%s:%sm", getString(R.string.margin2),
                                    margin2Value));
                            startLineIndex = Integer.valueOf(selectedRoute.getStartLine());
                            startPointIndex = Integer.valueOf(selectedRoute.getStartPoint());

                            if (routeIndex > workPoints.size() - 1) {
                                routeIndex = 0;
                            }

                            AppFlags.paramsRestored = true;
                        }
                    }

                    AppFlags.routeEditing = true;
                    // copyWorkPoints makes buildRoute take the loaded points as the new outline in
                    // pathPoints.
                    AppFlags.copyWorkPoints = true;
                    buildRoute();

                    if (workPoints.size() == 0) {
                        return;
                    }
                } else {
                    if (pointAdapter == null || pointAdapter.selectedIndex == -1) {
                        Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    areaPoints.clear();
                    selectedField = fieldBlocks.get(pointAdapter.selectedIndex);
                    String pointStr = selectedField.getWorkarea();
                    String obstacleStr = selectedField.getObstaclearea();
                    Type obstacalTpye = new HomeRouteTypeToken(this).getType();
                    obstacles = new Gson().fromJson(obstacleStr, obstacalTpye);
                    // Turns "[113.1,22.5],[113.2,22.6]" into "113.1,22.5,113.2,22.6". Each pair
                    // then gives the latitude from its second value and the longitude from its
                    // first, the order saveFieldBlock writes.
                    pointStr = pointStr.replace("],[", ",");
                    pointStr = pointStr.replace("[", "");
                    pointStr = pointStr.replace("]", "");
                    String[] data = pointStr.split(",");

                    for (int i = 1; i < data.length; i += 2) {
                        LatLng point = new LatLng(Double.valueOf(data[i]), Double.valueOf(data[i - 1]));
                        areaPoints.add(point);
                    }

                    workPoints.clear();
                    workPoints.addAll(areaPoints);
                    registerRegionListener();

                    if (selectedField.getSpacing() != null && selectedField.getAngle() != null &&
                            selectedField.getBarriermargins() != null &&
                            selectedField.getWorkmargins() != null &&
                            selectedField.getStartblock() != null) {

                        if (!AppFlags.abMode) {
                            spacingValue = Float.valueOf(selectedField.getSpacing());
                        } else {
                            spacingValue = (float) pointDistance;
                        }

                        angleValue = Double.valueOf(selectedField.getAngle());
                        marginValue = Double.valueOf(selectedField.getBarriermargins());
                        margin2Value = Float.valueOf(selectedField.getWorkmargins());
                        spacingSeek.setProgress((int) ((spacingValue * 10) - 20));
                        angleSeek.setProgress((int) angleValue);
                        marginSeek.setProgress((int) (marginValue * 2));
                        margin2Seek.setProgress((int) ((margin2Value * 10) - 5));
                        spacingText.setText(String.format("%s%sm", getString(R.string.space), spacingValue));
                        angleText.setText(String.format("%s%s\u00ba", getString(R.string.angle), angleValue));
                        marginText.setText(String.format("%s:%sm",
                                getString(R.string.margin), marginValue));
                        margin2Text.setText(String.format("%s:%sm",
                                getString(R.string.margin2), margin2Value));
                        startLineIndex = Integer.valueOf(selectedField.getStartblock());

                        // A start edge past the last vertex falls back to 0. startPointIndex comes
                        // from the remain field, or 0 when that field is empty.
                        if (startLineIndex > workPoints.size() - 1) {
                            startLineIndex = 0;
                        }

                        if (StringHelper.isEmpty(selectedField.getRemain())) {
                            startPointIndex = 0;
                        } else {
                            startPointIndex = Integer.valueOf(selectedField.getRemain());
                        }
                        AppFlags.paramsRestored = true;
                    }

                    AppFlags.routeEditing = true;
                    AppFlags.copyWorkPoints = true;
                    buildRoute();
                }
                // The camera goes to the first point of the shrunk boundary at zoom 17.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(workPoints.get(0), 17));
                break;

            case R.id.tvEdgeTask:
                // The edge task loads on statusHandler while the loading view shows; idle stays
                // false meanwhile, so heartbeats skip their work.
                statusHandler.post(new HomeRouteTask(this));
                showLoadingDialog(getString(R.string.reading), false);
                AppFlags.idle = false;
                taskDialog.dismiss();
                break;

            case R.id.tvBlockTask:
                startLoadRoutes();
                taskDialog.dismiss();
                break;

            case R.id.tvSaveRoute:
                if (isRemoteMode()) {
                    saveFieldBlock();
                } else {
                    saveRouteLocal();
                }
                break;

            case R.id.tvSendRoutes:
                sendRoutes();
                break;

            case R.id.tvSendRouteTask:
                // Sending needs a connected link and at most 719 commands. The AB distance is read
                // afresh, with pointDistance reset and the AB_DIS stage started, and the task
                // dialog opens.
                if (drone.mavLink.isConnected()) {
                    if (planResult.size() > 719) {
                        Toast.makeText(this, getString(R.string.sss), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    rangeSeekBar.setVisibility(View.GONE);
                    missionItems.clear();
                    AppFlags.abPointSent = false;
                    pointDistance = 0;
                    drone.parameters.requestParameter("ABPOINT_DIS");
                    pointState = EPointStates.AB_DIS;
                    sendAbPoints();
                    startAction();
                } else {
                    Toast.makeText(this, getString(R.string.flight), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.tv_back:
                // Acts only in state 4: it opens the return screen, in its aid-route variant when
                // a return aid exists.
                if (droneHolder.getFlightState() == 4) {
                    Intent intent;
                    if (leftAidPoints.size() > 0) {
                        intent = new Intent(this, BackRouteActivity.class);
                    } else {
                        intent = new Intent(this, BackActivity.class);
                    }

                    startActivity(intent);
                }
                break;

            case R.id.first_iv:
                firstGuideLayout.setVisibility(View.GONE);
                break;

            case R.id.tv_positin_fly: {
                double latitude = droneHolder.getLatitude();
                double longitude = droneHolder.getLongitude();

                // Centres on the drone only when its position is not 0.
                if (latitude != 0 && longitude != 0) {
                    LatLng latlng = new LatLng(latitude, longitude);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17));
                }

                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;
            }

            case R.id.tv_positin_my:
                // Centres on the phone marker when both the map and the marker exist.
                if (aMap != null && myMarker != null) {
                    LatLng latlng = myMarker.getPosition();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17));
                }
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;

            // Adds a point from the chosen source instead of a tap: the phone fix, the drone's raw
            // position, or the RTK base position, which needs a GGA sentence first. Drone and base
            // positions pass through wgsToGcj for the map. The point then goes through the same
            // no-fly, duplicate, boundary and obstacle steps as onMapClick, and the area labels
            // are refreshed.
            case R.id.tvGetPoint: {
                LatLng point = null;
                if (AppFlags.phonePointMode) {
                    if (lastLocation == null) {
                        Toast.makeText(this, getString(R.string.dotw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    point = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                } else if (AppFlags.dronePointMode) {
                    double[] coords = CoordinateConverter2.wgsToGcj(droneHolder.getRawLatitude(),
                            droneHolder.getRawLongitude());
                    point = new LatLng(coords[0], coords[1]);
                    if (point.latitude == 0 || point.longitude == 0 ||
                            Double.isNaN(point.latitude) || Double.isNaN(point.longitude)) {
                        Toast.makeText(this, getString(R.string.dotw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Log.d("eee", "不二值=" + AppFlags.ggaReceived);
                    double[] coords = CoordinateConverter2.wgsToGcj(droneHolder.getAltLatitude(),
                            droneHolder.getAltLongitude());
                    point = new LatLng(coords[0], coords[1]);
                    if (point.latitude == 0 || point.longitude == 0 || !AppFlags.ggaReceived ||
                            Double.isNaN(point.latitude) || Double.isNaN(point.longitude)) {
                        Toast.makeText(this, getString(R.string.dotw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                // The button text follows the zone: add before the first corner, save while the
                // fourth is being added, after which drawing stops.
                if (AppFlags.drawingNoFly) {
                    if (noFlyDraft.size() == 0) {
                        if (noFlyButton != null) {
                            noFlyButton.setText(getString(R.string.add_no_fly));
                        }
                    } else if (noFlyDraft.size() == 3) {
                        AppFlags.drawingNoFly = false;

                        if (noFlyButton != null) {
                            noFlyButton.setText(getString(R.string.save_no_fly));
                        }
                    }

                    MapPolygonUtil.addNoFlyPoint(point, aMap, this);
                    noFlyDraft.add(point);

                    if (noFlyPoints.size() < 4)
                        noFlyPoints.add(point);

                    int size = noFlyDraft.size();
                    if (size == 4) {
                        ArrayList<LatLng> latLngs = MapPolygonUtil.drawNoFlyZone(aMap, size, noFlyDraft, this);
                        MapPolygonUtil.clearNoFlyMarkers();
                        noFlyDraft.clear();
                        noFlyDraft.addAll(latLngs);
                    }
                }

                // A point within 0.1 m of the last accepted one is refused.
                if (lastClickPoint != null && AMapUtils.calculateLineDistance(lastClickPoint, point) <= 0.1) {
                    Toast.makeText(this, getString(R.string.same_point), Toast.LENGTH_SHORT).show();
                    return;
                }

                lastClickPoint = point;
                Marker marker;

                if (AppFlags.editingBoundary) {
                    if (workPoints.size() < 2) {
                        marker = addNumberedMarker(point, false);
                        workPoints.add(point);
                    } else {
                        if (workPolygon != null) {
                            workPolygon.remove();
                        }

                        marker = addNumberedMarker(point, false);
                        workPoints.add(point);
                        workPolygon = MapPolygonUtil.addPolygon(aMap, workPoints);
                    }

                    pointMarkers.add(marker);
            AppFlags.copyWorkPoints = true;
                }

                if (AppFlags.editingObstacle) {
                    AppFlags.editingBoundary = false;

                    if (draftObstacle != null) {
                        if (draftObstacle.size() < 2) {
                            marker = addNumberedMarker(point, true);
                            draftObstacle.add(point);
                        } else {
                            marker = addNumberedMarker(point, true);
                            draftObstacle.add(point);

                            for (Polygon polygon : obstaclePolygons) {
                                polygon.remove();
                            }

                            obstaclePolygon = MapPolygonUtil.addTranslucentPolygon(aMap, draftObstacle);
                            obstaclePolygons.add(obstaclePolygon);
                        }

                        draftMarkers.add(marker);
                    }
                }

                // The remaining area is the boundary area minus the drawn obstacles, summed with
                // truncation. A 500.4 boundary with obstacles of 12.7 and 30.6 leaves 500.4 - 42 =
                // 458.4.
                areaOffset = 0;
                double totalAreaTmp = MapPolygonUtil.calculateArea(workPoints);
                for (int i = 0; i < obstacles.size(); i++) {
                    double a = areaOffset;
                    double b = MapPolygonUtil.calculateArea(obstacles.get(i));
                    areaOffset = (int) (a + b);
                }
                remainArea = totalAreaTmp;
                double a = remainArea;
                double b = areaOffset;
                remainArea = a - b;
                MapPolygonUtil.drawAreaLabels(aMap, this, workPoints, remainArea);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Views come first, then the drone, data manager and link from the app, then the waypoint
     * listeners and bindClickListeners, which use drone. The guide shows only on the first run,
     * recorded in the "share" preferences. The status timer, keep-screen-on, fullscreen and the
     * delayed refresh follow, and in local mode routes are loaded by distance from lastLocation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("mmm", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bindViews();
        fieldPresenter = new FieldPresenter(this, this);
        mapView = (MapView) findWindowView(R.id.map);
        mapView.onCreate(savedInstanceState);
        droneHolder = DroneHolder.getInstance();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        actionReceiver = new ActionReceiver();
        drone = this.app.drone;
        dataManager = this.app.dataManager;
        commService = this.app.commService;
        routeHelper = new org.britevel.core.connection.ConnectionHelper(drone, 1);
        drone.waypointManager.setStatusListener(this);
        drone.waypointManager.setMissionListener(this);
        drone.waypointManager.setEventListener(this);
        bindClickListeners();
        SharedPreferences sharedPreferences
                = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (isFirstRun) {
            firstGuideLayout.setVisibility(View.VISIBLE);
            editor.putBoolean("isFirstRun", false);
            editor.apply();
        } else {
            firstGuideLayout.setVisibility(View.GONE);
        }

        startStatusTimer();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        scheduleRefresh();

        if (!isRemoteMode()) {
            fieldPresenter.loadPointLinesByDistance(lastLocation);
        }
        // The receiver is registered once here and unregistered in onDestroy.
        registerReceiver(actionReceiver, actionFilter);
    }


    /**
     * Disconnects the base, releases the region overlay and the location client, and unregisters
     * the receiver registered in onCreate. It then disposes the network subscriptions, destroys
     * the map view, stops both timers and ends the process.
     */
    @Override
    protected void onDestroy() {
        Log.d("mmm", "onDestroy");
        super.onDestroy();
        bluetooth.disconnectBT();

        if (regionOverlay != null) {
            regionOverlay.onDestroy();
        }

        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        unregisterReceiver(actionReceiver);
        disposables.clear();
        mapView.onDestroy();
        cancelStatusTimer();
        cancelRefresh();
        System.exit(0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Error code 0 is a successful fix. It moves the phone marker, centres the camera once if
     * AppFlags asks for it, and passes the fix to droneHolder; failures are only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            lastLocation = location;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            if (myMarker == null) {
                myMarker = addMarker(latLng, R.drawable.my, false);
            } else {
                myMarker.setPosition(latLng);
            }

            if (AppFlags.moveToFirstLocation) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                AppFlags.moveToFirstLocation = false;
            }

            droneHolder.updateLocation(location);
        } else {
            Log.e("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
        }
    }


    /**
     * A tap first serves the assist modes. Then, unless a point source is active, it adds a no-fly
     * corner, a boundary vertex or an obstacle point in the same way as tvGetPoint.
     */
    @Override
    public void onMapClick(LatLng point) {
        // Continue aid: needs obstacle rectangles and a tap within 3000 m of the drone and 2500 m
        // of the drone-reported point. It replaces the return aid and draws drone, tap and
        // reported point; further taps do nothing while aidMarker2 exists.
        if (AppFlags.assistContinueMode) {
            if (obstacleAreas.size() > 0) {
                if (planeMarker != null) {
                    float distance = AMapUtils.calculateLineDistance(point, planeMarker.getPosition());

                    if (distance > 3000) {
                        return;
                    }
                }

                if (pointMarker != null) {
                    float distance = AMapUtils.calculateLineDistance(point, pointMarker.getPosition());

                    if (distance > 2500) {
                        return;
                    }
                }

                if (planeMarker != null && pointMarker != null && aMap != null) {
                    if (aidMarker1 != null) {
                        aidMarker1.remove();
                        aidMarker1 = null;
                    }

                    if (aidLine1 != null) {
                        aidLine1.remove();
                        aidLine1 = null;
                    }

                    leftAidPoints.clear();

                    if (aidMarker2 == null) {
                        aidMarker2 = addMarker(point, R.drawable.assis_icon_auto, true);
                        aidMarker2.showInfoWindow();

                        if (aidLine2 == null) {
                            LatLng startPoint = planeMarker.getPosition();
                            LatLng endPoint = pointMarker.getPosition();
                            rightAidPoints.add(startPoint);
                            rightAidPoints.add(point);
                            rightAidPoints.add(endPoint);
                            aidLine2 = MapPolygonUtil.drawAidLine(aMap, rightAidPoints);
                        }
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.notice_no_point));
                }

            } else {
                ToastUtils.showToast(this, getString(R.string.notice_no_obstacle));
            }
        }

        // Return aid: also needs state 4. It draws drone, tap and home, and replaces the continue
        // aid.
        if (AppFlags.assistReturnMode) {
            if (obstacleAreas.size() > 0) {
                if (droneHolder.getFlightState() == 4) {
                    if (planeMarker != null) {
                        float distance = AMapUtils.calculateLineDistance(point,
                                planeMarker.getPosition());

                        if (distance > 3000) {
                            return;
                        }
                    }

                    if (planeMarker != null && homeMarker != null && aMap != null) {
                        if (aidMarker2 != null) {
                            aidMarker2.remove();
                            aidMarker2 = null;
                        }

                        if (aidLine2 != null) {
                            aidLine2.remove();
                            aidLine2 = null;
                        }

                        rightAidPoints.clear();

                        if (aidMarker1 == null) {
                            aidMarker1 = addMarker(point, R.drawable.assis_icon_auto, true);
                            aidMarker1.showInfoWindow();

                            if (aidLine1 == null) {
                                LatLng startPoint = planeMarker.getPosition();
                                LatLng endPoint = homeMarker.getPosition();
                                leftAidPoints.add(startPoint);
                                leftAidPoints.add(point);
                                leftAidPoints.add(endPoint);
                                aidLine1 = MapPolygonUtil.drawAidLine(aMap, leftAidPoints);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.launch));
                }
            } else {
                ToastUtils.showToast(this, getString(R.string.notice_no_obstacle));
            }
        }

        // With a point source on, taps serve only the assists; points then come from tvGetPoint.
        if (AppFlags.manualPointMode || AppFlags.phonePointMode || AppFlags.dronePointMode)
            return;

        if (AppFlags.drawingNoFly) {
            if (noFlyDraft.size() == 0) {
                if (noFlyButton != null) {
                    noFlyButton.setText(getString(R.string.add_no_fly));
                }
            } else if (noFlyDraft.size() == 3) {
                AppFlags.drawingNoFly = false;

                if (noFlyButton != null) {
                    noFlyButton.setText(getString(R.string.save_no_fly));
                }
            }

            MapPolygonUtil.addNoFlyPoint(point, aMap, this);
            noFlyDraft.add(point);

            if (noFlyPoints.size() < 4)
                noFlyPoints.add(point);

            int size = noFlyDraft.size();
            if (size == 4) {
                ArrayList<LatLng> latLngs = MapPolygonUtil.drawNoFlyZone(aMap, size, noFlyDraft, this);
                MapPolygonUtil.clearNoFlyMarkers();
                noFlyDraft.clear();
                noFlyDraft.addAll(latLngs);
            }
        }

        if (lastClickPoint != null && AMapUtils.calculateLineDistance(lastClickPoint, point) <= 0.1) {
            Toast.makeText(this, getString(R.string.same_point), Toast.LENGTH_SHORT).show();
            return;
        }

        lastClickPoint = point;
        Marker marker;

        if (AppFlags.editingBoundary) {
            if (workPoints.size() < 2) {
                marker = addNumberedMarker(point, false);
                workPoints.add(point);
            } else {
                if (workPolygon != null) {
                    workPolygon.remove();
                }

                marker = addNumberedMarker(point, false);
                workPoints.add(point);
                workPolygon = MapPolygonUtil.addPolygon(aMap, workPoints);
            }

            pointMarkers.add(marker);
            AppFlags.copyWorkPoints = true;
        }

        if (AppFlags.editingObstacle) {
            AppFlags.editingBoundary = false;

            if (draftObstacle != null) {
                if (draftObstacle.size() < 2) {
                    marker = addNumberedMarker(point, true);
                    draftObstacle.add(point);
                } else {
                    marker = addNumberedMarker(point, true);
                    draftObstacle.add(point);

                    for (Polygon polygon : obstaclePolygons) {
                        polygon.remove();
                    }

                    obstaclePolygon = MapPolygonUtil.addTranslucentPolygon(aMap, draftObstacle);
                    obstaclePolygons.add(obstaclePolygon);
                }

                draftMarkers.add(marker);
            }
        }

        // The area is recomputed only while a shape is being edited.
        if (AppFlags.editingObstacle || AppFlags.editingBoundary) {
            areaOffset = 0;
            double totalAreaTmp = MapPolygonUtil.calculateArea(workPoints);
            for (int i = 0; i < obstacles.size(); i++) {
                double a = areaOffset;
                double b = MapPolygonUtil.calculateArea(obstacles.get(i));
                areaOffset = (int) (a + b);
            }

            remainArea = totalAreaTmp;
            double a = remainArea;
            double b = areaOffset;
            remainArea = a - b;
            MapPolygonUtil.drawAreaLabels(aMap, this, workPoints, remainArea);
        }
    }



    @Override
    public void onMapLoaded() {
        // Starts RegionLoadThread, a separate thread, once the map has loaded.
        RegionLoadThread mapLoadedThread = new RegionLoadThread(this);
        mapLoadedThread.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        Log.d("mmm", "onPause");
    }


    /**
     * When location services are off, a check_gps status broadcast goes out, which ActionReceiver
     * receives. The coordinate and altitude settings are read again, so Double.valueOf must be
     * able to parse the stored strings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (!DisplayUtils.isLocationEnabled(this)) {
            Intent intent = new Intent("data");
            intent.putExtra("data", "check_gps");
            sendBroadcast(intent);
        }

        useCoordSetting = PrefsStore.isCoordSettingEnabled(this);
        useAltSetting = PrefsStore.isAltSettingEnabled(this);

        if (useCoordSetting) {
            String coordXStr = PrefsStore.getCoordX(this);
            String coordYStr = PrefsStore.getCoordY(this);
            coordX = Double.valueOf(coordXStr);
            coordY = Double.valueOf(coordYStr);
        }

        if (useAltSetting) {
            String altStr = PrefsStore.getAltitude(this);
            altitude = Double.valueOf(altStr);
        }
        Log.d("mmm", "onResume");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times. initMapIfNeeded sets the map up only once.
        initMapIfNeeded();
        Log.d("mmm", "onStart");
    }


    /**
     * Maps the server status codes 101 to 107, 200 and 201 to messages; any other code shows
     * nothing.
     */
    @Override
    public void onStatusChanaged(int status, String errorInfo) {
        int str = 0;

        switch (status) {
            case 200:
                str = R.string.server_finish;
                break;
            case 201:
                str = R.string.server_disconnect;
                break;
            case 101:
                str = R.string.hand_book_network_available;
                break;
            case 102:
                str = R.string.hand_book_network_unavailable;
                break;
            case 103:
                str = R.string.server_preconnect;
                break;
            case 104:
                str = R.string.server_connect;
                break;
            case 105:
                str = R.string.server_failure;
                break;
            case 106:
                str = R.string.person_validated;
                break;
            case 107:
                str = R.string.person_failure;
                break;
            default:
                return;
        }

        ToastUtil.showToast(this, getString(str));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("mmm", "onStop");
    }


    // Guide-point kinds passed to DroneCommands.sendSpecialCommand: continue the route through the
    // tapped point, or return home through it.
    static final byte GUIDE_CONTINUE = 1;
    static final byte GUIDE_RETURN = 2;

    /**
     * Subscriptions collected here are cleared in onDestroy.
     */
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * List mode 1 works on the server's field blocks; mode 0 on the routes of the local database.
     */
    boolean isRemoteMode() {
        return listMode == 1;
    }

    /**
     * Starts the check of the read stage in pointState: RepeatCheckRunnable calls onTick once a
     * second until the stage ends.
     */
    void startAction() {
        tickCount = 0;
        // Removing first keeps a single check chain when a new stage starts before the old one has
        // ended.
        handler.removeCallbacks(readCheck);
        handler.postDelayed(readCheck, 1000);
    }

    /**
     * Keeps checking while a read stage is open; after 5 s without an answer the stage is dropped.
     */
    boolean onTick(int count) {
        if (pointState == EPointStates.IDLE) {
            return false;
        }
        // Counts below 5 keep the check going; at 5 the stage is dropped and the loading view
        // closed.
        if (count < 5) {
            return true;
        }
        pointState = EPointStates.IDLE;
        clearPending();
        return false;
    }

    /**
     * Re-plans the route from the stored boundary, e.g. after a side was shifted or another start
     * edge was picked.
     */
    void refreshRoute() {
        buildRoute();
    }

    /**
     * Takes the edge from vertex from to vertex to as the start line of the next plan.
     */
    void recalc(int from, int to) {
        startLineIndex = from;
    }

    void toggleConnection() {
        drone.mavLink.toggleConnectionState();
    }

    void clearPending() {
        dismissLoading();
    }

    void clearPendingState() {
        hideLoading();
    }

    /**
     * Ends any read stage, e.g. when a mission transfer begins or times out.
     */
    void clearRoutes() {
        pointState = EPointStates.IDLE;
        handler.removeCallbacks(readCheck);
    }

    /**
     * The route is on the drone: the range bar goes away and the execute panel takes the route
     * area, its continue button opening the execute screen (or pausing a running mission).
     */
    void cancelRoute() {
        rangeSeekBar.setVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_5, null);
        routeLayout.removeAllViews();
        routeLayout.addView(view);
        continueButton = findChildView(R.id.tvContinue, view);
        continueButton.setOnClickListener(this);
    }

    /**
     * Un-highlights the edit buttons of the route panel before one is highlighted.
     */
    void clearPending2() {
        TextView[] buttons = {makePointButton, undoButton, clearButton, normalPointsButton, obstacleButton, noFlyButton};
        for (TextView button : buttons) {
            if (button != null) {
                button.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
        }
    }

    void resetHelpButtons() {
        if (continueButton != null) {
            continueButton.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    /**
     * Drops the continue and return aids: both modes off, lines and markers removed.
     */
    void clearTaskHelp() {
        AppFlags.assistContinueMode = false;
        AppFlags.assistReturnMode = false;
        if (aidLine1 != null) {
            aidLine1.remove();
            aidLine1 = null;
        }
        if (aidLine2 != null) {
            aidLine2.remove();
            aidLine2 = null;
        }
        if (aidMarker1 != null) {
            aidMarker1.remove();
            aidMarker1 = null;
        }
        if (aidMarker2 != null) {
            aidMarker2.remove();
            aidMarker2 = null;
        }
        leftAidPoints.clear();
        rightAidPoints.clear();
    }

    /**
     * Asks which route to send: the planned route (tvBlockTask) or the field edge (tvEdgeTask).
     */
    void sendAbPoints() {
        // missionItems is emptied so the chosen task starts from a fresh list.
        missionItems.clear();
        taskDialog = showTaskDialog();
    }

    /**
     * Like sendAbPoints, but it refuses with a toast when the drone link is down.
     */
    void sendRoutes() {
        if (!drone.mavLink.isConnected()) {
            Toast.makeText(this, getString(R.string.flight), Toast.LENGTH_LONG).show();
            return;
        }
        sendAbPoints();
    }

    /**
     * The drone takes no-fly circles only, so the four WGS corners go as the circle around them:
     * centre at their mean, radius to the farthest corner.
     */
    private void sendNoFlyRegion(double lat1, double lng1, double lat2, double lng2, double lat3, double lng3, double lat4, double lng4) {
        org.britevel.core.MAVLink.DroneCommands.sendNoFlyRegion(drone, lat1, lng1, lat2, lng2, lat3, lng3, lat4, lng4);
    }

    /**
     * Parameter-read stage held in pointState; IDLE means no read is awaited and stops the timed
     * check.
     */
    enum EPointStates {
        IDLE,// 无状态
        MIS_POINT_FLAG,// 获取飞点标志
        MIS_POINT_DATA,// 获取飞点数据
        MIS_NAV_INDEX,// 获取当前执行点的索引
        REG_ENABLE,//读取区域开启标志
        FENCE_ENABLE,//读取电子围栏是否开启
        RETURN_POINT,//读取返航点
        AB_DIS,// 读取点距
        PRE_INDEX,// 读取上一执行点的索引
    }

    /**
     * Shows the base link state. Connected and ReConnectSuc turn the label and title green and set
     * the icons to level 1; Disconnected and ReConnecting turn them red at level 0. Only Connected
     * sets baseStationOnline.
     */
    private class ConnectStatusListener implements OnConnectStatusListener {
        @Override
        public void OnConnectStatus(BtConnectStatus status) {
            switch (status) {
                case Disconnected:
                    caliText.setText(getString(R.string.base_station_no_disconnect));
                    caliText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.red));
                    titleLayout.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.top_red));
                    bluetoothIcon.setImageLevel(0);
                    signalIcon2.setImageLevel(0);
                    break;

                case Connected:
                    caliText.setText(getString(R.string.base_station_connect));
                    AppFlags.baseStationOnline = true;
                    caliText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.green));
                    titleLayout.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.top_green));
                    bluetoothIcon.setImageLevel(1);
                    signalIcon2.setImageLevel(1);
                    break;

                case ReConnecting:
                    caliText.setText(getString(R.string.base_station_reconnection));
                    caliText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.red));
                    titleLayout.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.top_red));
                    bluetoothIcon.setImageLevel(0);
                    signalIcon2.setImageLevel(0);
                    break;

                case ReConnectSuc:
                    caliText.setText(getString(R.string.base_station_reconnection_success));
                    caliText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.green));
                    titleLayout.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.top_green));
                    bluetoothIcon.setImageLevel(1);
                    signalIcon2.setImageLevel(1);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Acts only while baseStationConnected is set, and clears it, so repeated disconnect callbacks
     * update the screen once.
     */
    private class DisconnectListener implements OnDisConnectedListener {

        @Override
        public void onDisConnected() {
            if (AppFlags.baseStationConnected) {
                clearPending();
                AppFlags.baseStationConnected = false;
                caliText.setText(getString(R.string.base_station_disconnect));
                caliText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.red));
                titleLayout.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.top_red));
                bluetoothIcon.setImageLevel(0);
                signalIcon2.setImageLevel(0);
            }
        }
    }


    /**
     * BaseActivity's handleIntent sees every broadcast first. The "data" extras are handled next,
     * then the action itself, where "data" falls to default.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            handleIntent(intent, vibrator, caliText, statusLayout, handler, HomeActivity.this);

            if (action.equals("data")) {
                String filter = intent.getStringExtra("data");

                if (StringHelper.isEmpty(filter))
                    return;

                switch (filter) {
                    // The drone confirmed the no-fly delete: the zone is removed, drawing is
                    // enabled again, and "no" is stored so heartbeats stop sending the zone.
                    case "fly success":
                        MapPolygonUtil.removeNoFlyZone();
                        noFlyButton.setText(getString(R.string.add_no_fly));
                        AppFlags.drawingNoFly = true;
                        noFlyDraft.clear();
                        noFlyPoints.clear();
                        AppFlags.idle = true;
                        PrefsStore.setNoFlyZone(HomeActivity.this, "no");
                        AppFlags.noFlyDeletePending = false;
                        break;

                    case "fly fail":
                        ToastUtils.showToast(HomeActivity.this,
                                getString(R.string.delete_no_fly_failure));
                        noFlyButton.setText(getString(R.string.delete_no_fly));
                        AppFlags.idle = true;
                        AppFlags.noFlyDeletePending = false;
                        break;

                    // Clears the flown track and the mission, then starts a RETURN_POINT read.
                    case "clear polyline":
                        if (flightLines.size() > 0) {
                            Object[] arrOlyLines = flightLines.toArray();
                            for (Object obj : arrOlyLines) {
                                Polyline polyline = (Polyline) obj;
                                polyline.remove();
                            }

                            flightLines.clear();
                        }

                        drone.missionManager.clear();
                        pointState = EPointStates.RETURN_POINT;
                        startAction();
                        break;

                    default:
                        break;
                }
            }

            switch (action) {
                // With a continue aid, sends its tapped point as GUIDE_CONTINUE, converted with
                // gcjToWgs and narrowed to float; without one it starts the mission.
                case "jiyi_excute_route_action":
                    if (rightAidPoints.size() >= 3) {
                        LatLng latlng = rightAidPoints.get(1);
                        double[] desLatLng = CoordinateConverter2.gcjToWgs(latlng.latitude, latlng.longitude);
                        org.britevel.core.MAVLink.DroneCommands.sendSpecialCommand(drone, GUIDE_CONTINUE, (float) desLatLng[0], (float) desLatLng[1]);
                        Log.d("hhh", "wgs=" + desLatLng[0] + "xxx" + desLatLng[1]);
                    } else {
                        drone.state.startMission();
                    }
                    break;

                // Marks the return request; with a return aid, its tapped point goes with
                // GUIDE_RETURN.
                case "jiyi_keepback_action2":
                    AppFlags.returnRequested = true;
                    if (leftAidPoints.size() >= 3) {
                        LatLng latlng = leftAidPoints.get(1);
                        double[] desLatLng = CoordinateConverter2.gcjToWgs(latlng.latitude, latlng.longitude);
                        org.britevel.core.MAVLink.DroneCommands.sendSpecialCommand(drone, GUIDE_RETURN, (float) desLatLng[0], (float) desLatLng[1]);
                        Log.d("hhh", "wgs=" + desLatLng[0] + "xxx" + desLatLng[1]);
                    }
                    break;

                // The first broadcast creates the marker. Later ones move it only for a non-zero
                // point and then zero the fields, so each report moves it once.
                case "jiyi_mis_point": {
                    double[] pointXY = CoordinateConverter2.wgsToGcj(pointLat, pointLng);
                    if (pointMarker == null) {
                        pointMarker = addMarker(new LatLng(pointXY[0],
                                pointXY[1]), R.drawable.bp, false);
                    } else {
                        if (pointLat != 0 && pointLng != 0) {
                            pointMarker.setPosition(new LatLng(pointXY[0],
                                    pointXY[1]));
                            pointLat = 0;
                            pointLng = 0;
                        }
                    }
                    break;
                }

                case "jiyi_send_point":
                    startLoadRoutes();
                    break;

                case "jiyi_makeline":
                    buildRoute();
                    break;

                case "jiyi_ab_point": {
                    double[] pointXY1 = CoordinateConverter2.wgsToGcj(point2Lat, point2Lng);
                    if (pointMarker2 == null) {
                        pointMarker2 = addMarker(new LatLng(pointXY1[0],
                                pointXY1[1]), R.drawable.bp, false);
                    } else {
                        if (point2Lat != 0 && point2Lng != 0) {
                            pointMarker2.setPosition(new LatLng(pointXY1[0],
                                    pointXY1[1]));
                            point2Lat = 0;
                            point2Lng = 0;
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }



    /**
     * Any GGA sentence sets ggaReceived, which the base point source in tvGetPoint requires. Only
     * quality 4, RTK fixed in NMEA GGA, updates positions: the ddmm.mmmm values become degrees,
     * are stored in droneHolder and shown with gpsMarker.
     */
    private class GgaListener implements OnGetGGAListener {
        @Override
        public void onGetNew(Object message) {
            GGAData data = (GGAData) message;
            AppFlags.ggaReceived = true;

            if (data.getQualityFactor() == 4) {
                droneHolder.setLatitude(dmToDegrees(data.getCoordB()));
                droneHolder.setLongitude(dmToDegrees(data.getCoordL()));
                double[] coord =
                        CoordinateConverter2.wgsToGcj(dmToDegrees(data.getCoordB()),
                                dmToDegrees(data.getCoordL()));
                LatLng latLng = new LatLng(coord[0], coord[1]);

                if (gpsMarker == null) {
                    gpsMarker = addMarker(latLng, R.drawable.point_25, true);
                } else {
                    gpsMarker.setPosition(latLng);
                }
            }
        }
    }


    /**
     * A connection sets baseStationConnected and the green state; otherwise message 1 goes to
     * statusHandler.
     */
    private class GpsListener implements OnGpsConnectedListener {
        @Override
        public void OnGpsConnected(boolean connected) {
            if (connected) {
                AppFlags.baseStationConnected = true;
                caliText.setText(getString(R.string.base_station_connect));
                caliText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.green));
                titleLayout.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.top_green));
                bluetoothIcon.setImageLevel(1);
                signalIcon2.setImageLevel(1);
            } else {
                statusHandler.sendEmptyMessage(1);
            }
        }
    }
}
