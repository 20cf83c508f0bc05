/*
 * Runs the field-work map screen. The user outlines a field boundary and obstacles on an osmdroid
 * map, either by tapping or by taking the phone, drone or RTK receiver position. planRoute shrinks
 * the boundary, boxes each obstacle and asks RoutePlanner for a sweep route, and the whole route,
 * a split stretch or a resumed stretch is then sent to the drone as waypoints. Blocks are saved
 * locally or on the server through FieldPresenter, whose results come back in onProgress. Several
 * sources update the shared fields and map overlays: drone GPS and heartbeat events, parameter
 * reads tracked by pointState and polled through refreshPointState and onTick, Bluetooth
 * base-station callbacks, and broadcasts handled by ActionReceiver. Editing modes are static
 * AppFlags switches that the click handlers set and the tap and event handlers read.
 */
package com.calmevel.android.swellpro.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.IxbeNex.Messages.ApmModes;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.mapcore.util.fi;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnDisConnectedListener;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.model.BtConnectStatus;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.PointAdapter;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.bean.region.RegionBounds;
import com.calmevel.android.swellpro.dialog.RTKListFragment;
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
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.AppLog;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.GeoMath2;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.ToastUtil;
import com.calmevel.android.swellpro.util.UnitFormatter;
import com.calmevel.android.swellpro.util.geofence.MapRefresher;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.view.MapOverlay;
import com.calmevel.android.swellpro.view.RangeSeekBar;
import com.calmevel.android.swellpro.view.map.CaoBugsMapView;
import com.cyrenex.android.common.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import org.britevel.core.MAVLink.WaypointManager;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.imgproc.Imgproc;
import org.osmdroid.util.GeoPoint;

/**
 * One instance listens for AMap location updates, drone, return-point, mission and
 * waypoint-transfer events, map taps, RTK device choice, server status, MapRefresher refreshes,
 * FieldPresenter results and view clicks, and these callbacks share the fields below. Mode
 * switches such as addingBoundary or editingRoute are static AppFlags fields rather than fields of
 * this instance, so any code reading AppFlags sees the same values.
 */
public class GoogleChinaActivity extends BaseActivity implements AMapLocationListener, org.britevel.core.drone.DroneListener,
        org.britevel.core.listeners.ReturnPointListener, org.britevel.core.listeners.MissionListener, org.osmdroid.events.MapEventsReceiver, org.britevel.core.drone.WaypointEventListener,
        RTKListFragment.OnDeviceSelectedListener, OnServerConnectedStatusListener, MapRefresher.RefreshListener,
        ProgressCallback, View.OnClickListener {

    /**
     * Outline of the boundary while it is being drawn. It is removed and drawn again each time a
     * point is added after the second, and removed on undo.
     */
    org.osmdroid.views.overlay.Polygon boundaryLine;
    /**
     * Last AMap location whose error code was 0. It stays null until the first good reading, which
     * the phone-pick, distance and upload-address paths check before use.
     */
    AMapLocation myLocation;
    /**
     * The obstacle being drawn. tvObstaclePoints creates it and adds the same list object to
     * obstacles, so points added here also appear in obstacles. It is null before the first
     * obstacle is started and after a clear.
     */
    ArrayList<LatLng> obstaclePoints;
    org.osmdroid.views.overlay.Polygon obstacleLine;
    /**
     * Numbered markers of the current obstacle, kept in step with obstaclePoints so that undo
     * removes the last entry of each.
     */
    List<org.osmdroid.views.overlay.Marker> obstacleMarkers;
    private org.osmdroid.views.overlay.Marker myLocationMarker;
    /**
     * Most recent flight-track segment drawn by the GPS event; each new segment is also kept in
     * flightPaths.
     */
    org.osmdroid.views.overlay.Polyline flightPath;
    CaoBugsMapView mapView;
    private org.osmdroid.views.overlay.Marker homeMarker;
    org.osmdroid.views.overlay.Marker misPointMarker;
    org.osmdroid.views.overlay.Marker abPointMarker;
    /**
     * Return point from onReturnPoint, already converted to map coordinates.
     */
    private GeoPoint homePoint;
    /**
     * Edge markers that MapRefresher places beside the tapped boundary vertex; onMarkerTap
     * compares later taps with them to choose the start edge.
     */
    private org.osmdroid.views.overlay.Marker prevMarker;
    private org.osmdroid.views.overlay.Marker nextMarker;
    LatLng lastLatLng;
    /**
     * Last point accepted from a map tap or from tvGetPoint. A new point within 0.1 m of it is
     * rejected as a repeat.
     */
    LatLng lastClickLatLng;
    /**
     * Start and end markers of the shown route. planRoute creates them, and updateSegment and
     * updateSegmentEnd move them to a chosen sub-range.
     */
    private org.osmdroid.views.overlay.Marker segmentStartMarker;
    private org.osmdroid.views.overlay.Marker segmentEndMarker;
    private AMapLocationClientOption locationOption;
    private GpsConnectedListener gpsListener;
    /**
     * Polyline of the planned route. planRoute creates it, and the split handlers replace its
     * points with a sub-range of fullPathPoints.
     */
    private org.osmdroid.views.overlay.Polyline selectedSegmentLine;
    private AMapLocationClient locationClient;
    /**
     * Aircraft marker. It is created on the first GPS event and afterwards only moved and rotated
     * to the drone heading.
     */
    org.osmdroid.views.overlay.Marker planeMarker;
    private ActionReceiver actionReceiver;
    /**
     * RTK receiver marker, created by GgaListener as a temp marker. clearMarkers nulls this
     * reference, so the next qualifying GGA sentence creates a new marker.
     */
    org.osmdroid.views.overlay.Marker rtkMarker;
    /**
     * Left guide: a return-home detour through three points (plane, tapped point, home). Index 0
     * follows the plane on each GPS event, and index 1 is the point ActionReceiver sends with
     * GUIDE_RETURN.
     */
    org.osmdroid.views.overlay.Polyline leftGuideLine;
    org.osmdroid.views.overlay.Marker leftGuideMarker;
    /**
     * Right guide: a continue-route detour through plane, tapped point and break point. Index 1 is
     * the point sent with GUIDE_CONTINUE.
     */
    org.osmdroid.views.overlay.Polyline rightGuideLine;
    org.osmdroid.views.overlay.Marker rightGuideMarker;
    ArrayList<GeoPoint> leftGuidePoints = new ArrayList<>(10);
    ArrayList<GeoPoint> rightGuidePoints = new ArrayList<>(10);
    /**
     * Numbered boundary markers, kept in step with boundaryPoints while drawing so that undo
     * removes the last of each.
     */
    List<org.osmdroid.views.overlay.Marker> routeMarkers = new ArrayList<>();
    /**
     * Markers added with isTemp true. clearMarkers and redrawRoute remove them together.
     */
    private List<org.osmdroid.views.overlay.Marker> tempMarkers = new ArrayList<>();
    /**
     * Boundary in map coordinates. While drawing it holds the tapped points. After planRoute it
     * holds the polygon shrunk by workMargin, and loading a block replaces the list.
     */
    ArrayList<LatLng> boundaryPoints = new ArrayList<>();
    ArrayList<LatLng> scratchPoints = new ArrayList<>();
    ArrayList<LatLng> obstaclePointsBackup = new ArrayList<>();
    /**
     * Unshrunk boundary, copied from boundaryPoints only when pendingWorkCopy is set. planRoute
     * offsets from it, and saveRoute and uploadRoute store it.
     */
    ArrayList<LatLng> workPoints = new ArrayList<>();
    /**
     * Route points of the current plan, or of the chosen stretch after a split.
     */
    private ArrayList<LatLng> planPoints = new ArrayList<>();
    /**
     * Whole planned route, kept as the index base for splits. It lines up one-to-one with
     * routeCommandList, so the same start and end indexes pick matching points and commands.
     */
    ArrayList<LatLng> fullPathPoints = new ArrayList<>();
    /**
     * Obstacle outlines as tapped or loaded, one list per obstacle. They are stored as JSON with
     * the block.
     */
    ArrayList<ArrayList<LatLng>> obstacles = new ArrayList<>();
    /**
     * Rectangles built by planRoute, each enclosing one obstacle and grown by barrierMargin. The
     * route avoids these, and both guide modes require at least one to exist.
     */
    ArrayList<ArrayList<LatLng>> obstaclePolygons = new ArrayList<>();
    /**
     * Parse buffer for a server block's boundary before it is copied into boundaryPoints.
     */
    private ArrayList<LatLng> workAreaPoints = new ArrayList<>();
    List<org.osmdroid.views.overlay.Polygon> obstacleLines = new ArrayList<>();
    /**
     * Holds at most two track points. Once two are present a segment is drawn and the older point
     * is dropped; a LinkedList makes that remove(0) cheap.
     */
    List<GeoPoint> flightTrackPoints = new LinkedList<>();
    /**
     * Drawn track segments, removed together on the "clear polyline" broadcast.
     */
    List<org.osmdroid.views.overlay.Polyline> flightPaths = new ArrayList<>();
    List<org.osmdroid.views.overlay.Marker> extraMarkers = new ArrayList<>();
    /**
     * First four no-fly taps as entered. tvNoFlyPoint stores them as RegionBounds when the zone is
     * saved.
     */
    List<LatLng> noFlyCorners = new ArrayList<>();
    /**
     * True until planRoute has drawn the start-edge markers. Clearing the field sets it back so
     * the next plan draws them again.
     */
    boolean firstDraw = true;
    @SuppressLint("HandlerLeak")
    Handler handler = new ConnectionStateHandler(this);
    List<org.osmdroid.views.overlay.Marker> pendingMarkers = new ArrayList<>();
    List<org.osmdroid.views.overlay.Marker> waypointMarkers = new ArrayList<>();
    ArrayList<GeoPoint> spareGeoPoints = new ArrayList<>();
    ArrayList<GeoPoint> pendingPoints = new ArrayList<>();
    private List<GeoPoint> segmentGeoPoints = new ArrayList<>();
    /**
     * No-fly points. While editing it holds taps; once four are reached, drawNoFlyZone's result
     * replaces them. HEART sends the first four to the drone.
     */
    ArrayList<LatLng> noFlyPoints = new ArrayList<>();
    private long lastActionTime = 0L;
    /**
     * First posted 5 s after onCreate and removed in onDestroy.
     */
    private Runnable checkRunnable = new GoogleChinaPeriodicRefreshTask(this);
    RangeSeekBar rangeSeekBar;
    TextView rollValueText;
    RelativeLayout routeLayout;
    FrameLayout firstLayout;
    LinearLayout statusLayout;
    TextView roadTimeText;
    LinearLayout bottomDataLayout;
    CheckBox changeMapCheck;
    CheckBox rotateMapCheck;
    RelativeLayout titleLayout;
    ImageView signalIcon;
    ImageView signalIcon2;
    TextView areaText;
    TextView roadLengthText;
    TextView caliText;
    TextView settingText;
    LinearLayout flyCtrlBar;
    ImageView positionIcon;
    Button moreButton;
    TextView flyDataButton;
    ImageView wifiIcon;
    ImageView bluetoothIcon;
    RelativeLayout connectLayout;
    RelativeLayout disconnectLayout;
    ImageView backIcon;
    ImageView launchIcon;
    ImageView landIcon;
    ImageView hangIcon;
    ImageView guideIcon;
    TextView radarStateText;
    ImageView radarIcon;
    TextView distanceText;
    TextView doseText;
    TextView tipView;
    TextView noFlyText;
    TextView addObstacleText;
    TextView normalPointsView;
    TextView makePointView;
    TextView clearView;
    TextView undoView;
    TextView splitView;
    TextView transferView;
    TextView continueButton;
    TextView spacingText;
    TextView angleText;
    TextView barrierText;
    TextView workText;
    com.calmevel.android.swellpro.view.SeekArc spacingSeek;
    com.calmevel.android.swellpro.view.SeekArc angleSeek;
    com.calmevel.android.swellpro.view.SeekArc barrierSeek;
    com.calmevel.android.swellpro.view.SeekArc workSeek;
    EditText nameInput;
    Button saveButton;
    EditText nameEdit;
    EditText contactEdit;
    EditText phoneEdit;
    EditText rtkSnInput;
    AlertDialog confirmDialog;
    AlertDialog armDialog;
    EditText armPasswordEdit;
    String receivedData;
    AlertDialog saveDialog;
    AlertDialog uploadDialog;
    AlertDialog taskDialog;
    AlertDialog clearHelpDialog;
    Dialog countdownDialog;
    SwipeMenuListView listView;
    PointAdapter pointAdapter;
    /**
     * 0 shows the local blocks, 1 the blocks on the server.
     */
    int blockSource = 0;
    List<PointLine> localBlocks = new ArrayList<>();
    List<FieldBlocks> remoteBlocks = new ArrayList<>();
    PointLine selectedBlock;
    FieldBlocks fieldBlockInfo;
    FieldPresenter fieldPresenter;
    com.calmevel.android.swellpro.gen.PointLineDao pointLineDao;
    DroneHolder droneHolder;
    Vibrator vibrator;
    GeneralBluetooth bluetooth;
    com.torbetra.command.CommandStructure commandStructure;
    com.calmevel.android.swellpro.vehicle.DroneWrapper dataManager;
    com.calmevel.android.swellpro.communication.service.DroneLink commService;
    org.britevel.core.connection.ConnectionHelper missionApi;
    Timer timer;
    java.util.TimerTask timerTask;
    AlertDialog connectionPopup;
    android.widget.RadioGroup rgConnection;
    android.widget.RadioButton rbRtk, rbUsb, rbBluetooth;
    /**
     * Same handler as uiHandler; startReading and tvEdgeTask post their read tasks to it.
     */
    final Handler mainHandler = uiHandler;
    /**
     * Current parameter-read stage. A non-IDLE value keeps pointCheck polling until the stage ends
     * or times out in onTick.
     */
    EPointStates pointState = EPointStates.IDLE;
    /**
     * Planar inputs for RoutePlanner, rebuilt by each planRoute from boundaryPoints and
     * obstaclePolygons.
     */
    List<PlanarPoint> routePoints = new ArrayList<>();
    List<GeoPoint2> geoPoints = new ArrayList<>();
    List<Obstacle> routePolygons = new ArrayList<>();
    /**
     * Commands that will be sent. After planRoute or sendRoutes this is the full plan; after a
     * split it is a subList view of routeCommandList, so changes made through it reach that list.
     */
    List<CommandResult> routeCommands = new ArrayList<>();
    /**
     * Full command list of the last plan; split ranges are taken from it.
     */
    List<CommandResult> routeCommandList = new ArrayList<>();
    /**
     * Mission items built for the last upload. onMissionReceived compares the last two of them
     * with what the drone reports.
     */
    List<org.britevel.core.mission.MissionItem> waypoints = new ArrayList<>();
    /**
     * Track spacing in metres, as the panel label shows; the default 4.0 puts the spacing arc at
     * progress 20.
     */
    float spacing = 4.0F;
    /**
     * Route angle in degrees, stored and loaded with the block.
     */
    double angle;
    /**
     * Obstacle margin in metres; each obstacle rectangle is grown by this much.
     */
    double barrierMargin = 1.0D;
    /**
     * Boundary margin in metres; planRoute shrinks the field by it.
     */
    float workMargin = 1.0F;
    /**
     * Spacing used instead of the stored one when presetSpacingMode is on. It is zeroed before
     * ABPOINT_DIS is requested.
     */
    double defaultSpacing;
    /**
     * startBlock is the boundary edge the route starts from, and remainIndex is 0 or 1 depending
     * on which edge marker was tapped. Both go to planPath and are saved with the block.
     */
    int startBlock;
    int remainIndex;
    /**
     * Boundary vertex last tapped in onMarkerTap.
     */
    int selectedIndex;
    int rotationStep;
    /**
     * Poll counter, reset to 0 by refreshPointState.
     */
    int tickCount;
    private final Runnable pointCheck = new PollingRunnable(this);
    GGAData ggaData;
    int boundaryIndex;
    int obstacleIndex;
    TextView startLabel;
    TextView endLabel;
    /**
     * Number shown on the next point marker; addPointMarker increments it before drawing.
     */
    int pointIndex;
    /**
     * Sum of obstacle areas. remainingArea is the boundary area minus this sum; it is shown on the
     * map and checked by tvMakePoint.
     */
    float usedArea;
    double remainingArea;
    /**
     * WGS-84 positions of the break point and the AB point. ActionReceiver converts them for the
     * map when jiyi_mis_point or jiyi_ab_point arrives.
     */
    double misLat;
    double misLng;
    double abLat;
    double abLng;
    /**
     * When misPointFlag is zero, the heartbeat removes the break-point marker and the GPS event
     * removes the right guide; when abPointFlag is zero, the heartbeat removes the AB marker.
     */
    double misPointFlag;
    double abPointFlag;
    /**
     * Subtracted from the time passed to e when the resume index is computed.
     */
    double countdownBase;
    // Guide-point kinds passed to DroneCommands.sendSpecialCommand, the same as HomeActivity's:
    // continue the route through the tapped point, or return home through it.
    static final byte GUIDE_CONTINUE = 1;
    static final byte GUIDE_RETURN = 2;
    /**
     * Preset location and height settings, read from preferences in each onResume. They are
     * static, so they are shared rather than kept per instance.
     */
    static boolean presetEnabled;
    static boolean heightPresetEnabled;
    static double presetLatitude;
    static double presetLongitude;
    static double presetHeight;

    /**
     * Stages of a parameter read. refreshPointState polls while the stage is not IDLE, and onTick
     * drops the stage back to IDLE after five polls.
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
        PRE_INDEX,// 读取上次执行到的索引
    }

    /**
     * Clears the shape overlays that MapPolygonUtil tracks and every marker in the three marker
     * lists, then empties the lists. rtkMarker was added as a temp marker, so it is removed too
     * and only its reference needs clearing.
     */
    final void clearMarkers() {
        MapPolygonUtil.clearOsmOverlays(mapView);

        for (org.osmdroid.views.overlay.Marker marker : routeMarkers) {
            mapView.getOverlayManager().remove(marker);
        }

        for (org.osmdroid.views.overlay.Marker marker : tempMarkers) {
            mapView.getOverlayManager().remove(marker);
        }

        for (org.osmdroid.views.overlay.Marker marker : waypointMarkers) {
            mapView.getOverlayManager().remove(marker);
        }

        routeMarkers.clear();
        tempMarkers.clear();
        waypointMarkers.clear();
        rtkMarker = null;
    }

    /**
     * Same removal as clearMarkers, after which the obstacle outlines are drawn again. rtkMarker
     * and the guide markers and lines keep their references and are put back on the map.
     */
    private void redrawRoute() {
        for (org.osmdroid.views.overlay.Marker marker : routeMarkers) {
            mapView.getOverlayManager().remove(marker);
        }

        for (org.osmdroid.views.overlay.Marker marker : tempMarkers) {
            mapView.getOverlayManager().remove(marker);
        }

        for (org.osmdroid.views.overlay.Marker marker : waypointMarkers) {
            mapView.getOverlayManager().remove(marker);
        }

        routeMarkers.clear();
        waypointMarkers.clear();
        tempMarkers.clear();
        MapPolygonUtil.clearOsmOverlays(mapView);

        // The RTK and guide markers were just taken off the map with tempMarkers. They are
        // re-added and tracked again so the next clear removes them.
        for (org.osmdroid.views.overlay.Marker marker : new org.osmdroid.views.overlay.Marker[]{rtkMarker, leftGuideMarker, rightGuideMarker}) {
            if (marker != null) {
                mapView.getOverlayManager().add(marker);
                tempMarkers.add(marker);
            }
        }

        // Guide lines are not in any marker list, so they are added only when the overlays do not
        // already contain them.
        for (org.osmdroid.views.overlay.Polyline line : new org.osmdroid.views.overlay.Polyline[]{leftGuideLine, rightGuideLine}) {
            if (line != null && !mapView.getOverlays().contains(line)) {
                mapView.getOverlayManager().add(line);
            }
        }

        // Each call adds one translucent outline per obstacle; obstacleLine ends up as the outline
        // of the last one.
        for (int i = 0; i < obstacles.size(); ++i) {
            obstacleLine = MapPolygonUtil.addOsmTranslucentPolygon(mapView, obstacles.get(i));
        }
    }

    /**
     * Posts PointLoadTask and shows the loading dialog. Heart tasks stay off until onEndEvent
     * re-enables them, so HEART sends no no-fly zone or parameter requests during the transfer.
     */
    private void startReading() {
        mainHandler.post(new PointLoadTask(this));
        showLoadingDialog(getString(R.string.reading), false);
        AppFlags.heartTasksEnabled = false;
    }

    /**
     * Registers for drone events, asks for the link state and fires MISSION_UPDATE so listeners
     * refresh. It uses the views, so bindViews must run first, as onCreate does.
     */
    private void bindClickListeners() {
        this.drone.events.addDroneListener(this);
        this.drone.mavLink.queryConnectionState();
        this.drone.events.notifyDroneEvent(DroneEventsType.MISSION_UPDATE);
        this.moreButton.setOnClickListener(this);
        this.flyDataButton.setOnClickListener(this);
        this.wifiIcon.setOnClickListener(this);
        this.connectLayout.setOnClickListener(this);
        this.positionIcon.setOnClickListener(this);
        this.backIcon.setOnClickListener(this);
        this.launchIcon.setOnClickListener(this);
        this.landIcon.setOnClickListener(this);
        this.hangIcon.setOnClickListener(this);
        this.guideIcon.setOnClickListener(new BlockButtonClickHandler(this));
        this.settingText.setOnClickListener(this);
    }

    /**
     * Builds the route panel again through getEditPanel on each call and gives its side-shift
     * arrows a RegionEditListener. Callers run it before planRoute, and tvEditBlock runs it before
     * setting the seek arcs, which it creates.
     */
    private void bindSwipeListener() {
        getEditPanel(this).setListener(new RegionEditListener(this));
    }

    /**
     * Shows the route panel in the route area (the seek arcs, one at a time as the spinner picks
     * them, the side shifts, save and send) and returns its side-shift arrows.
     */
    private static com.calmevel.android.swellpro.view.RegionView getEditPanel(GoogleChinaActivity activity) {
        View view = activity.showRoutePanel(activity.routeLayout);
        activity.spacingSeek = activity.findChildView(R.id.seekArc, view);
        activity.angleSeek = activity.findChildView(R.id.seekArc2, view);
        activity.barrierSeek = activity.findChildView(R.id.seekArc3, view);
        activity.workSeek = activity.findChildView(R.id.seekArc4, view);
        activity.spacingText = activity.findChildView(R.id.seekArcProgress, view);
        activity.angleText = activity.findChildView(R.id.seekArcProgress2, view);
        activity.barrierText = activity.findChildView(R.id.seekArcProgress3, view);
        activity.workText = activity.findChildView(R.id.seekArcProgress4, view);
        activity.spacingSeek.setOnSeekArcChangeListener(new GoogleChinaSpaceSeekListener(activity));
        activity.angleSeek.setOnSeekArcChangeListener(new GoogleChinaAngleSeekListener(activity));
        activity.barrierSeek.setOnSeekArcChangeListener(new GoogleChinaMarginSeekListener(activity));
        activity.workSeek.setOnSeekArcChangeListener(new GoogleChinaMargin2SeekListener(activity));
        // The spinner picks which settings container SettingPanelSwitcher shows; the five
        // containers are handed over in this order.
        android.widget.Spinner adjustSpinner = activity.findChildView(R.id.adjustType, view);
        adjustSpinner.setAdapter(new SpinnerDropDownAdapter(activity, activity, R.layout.myspinner, java.util.Arrays.asList(activity.routePanelTitles()), adjustSpinner));
        adjustSpinner.setOnItemSelectedListener(new SettingPanelSwitcher(activity,
                activity.findChildView(R.id.seekArcContainer, view), activity.findChildView(R.id.seekArcContainer2, view),
                activity.findChildView(R.id.seekArcContainer3, view), activity.findChildView(R.id.seekArcContainer4, view),
                activity.findChildView(R.id.seekArcContainer5, view)));
        return activity.findChildView(R.id.region, view);
    }

    private void initMap() {
        initMapView();
    }

    private void bindCheckListeners() {
        this.rotateMapCheck.setOnCheckedChangeListener(new MapRotateListener(this));
        this.changeMapCheck.setOnCheckedChangeListener(new MapTileSourceListener(this));
    }

    /**
     * Looks up the views, hooks the two map checkboxes and sets up the Bluetooth base-station
     * client. GpsConnectedListener is only created here; onDeviceSelected attaches it once a
     * device is chosen.
     */
    private void bindViews() {
        this.rangeSeekBar = (RangeSeekBar)findWindowView(R.id.seekbar_range);
        this.rollValueText = (TextView)findWindowView(R.id.rollValueText);
        this.routeLayout = (RelativeLayout)findViewById(R.id.re_route);
        this.firstLayout = (FrameLayout)findViewById(R.id.first_iv);
        this.firstLayout.setOnClickListener(this);
        this.statusLayout = (LinearLayout)findViewById(R.id.llStatus);
        this.roadTimeText = (TextView)findViewById(R.id.tv_road_time);
        this.bottomDataLayout = (LinearLayout)findViewById(R.id.ll_bottom_data);
        this.changeMapCheck = (CheckBox)findViewById(R.id.change_map);
        this.rotateMapCheck = (CheckBox)findViewById(R.id.roate_map);
        this.bindCheckListeners();
        this.titleLayout = (RelativeLayout)findViewById(R.id.ll_title);
        this.signalIcon = (ImageView)findViewById(R.id.iv_signal);
        this.signalIcon2 = (ImageView)findViewById(R.id.iv_signal2);
        this.areaText = (TextView)findViewById(R.id.tv_mianji);
        this.roadLengthText = (TextView)findViewById(R.id.tv_road_length);
        this.caliText = (TextView)findViewById(R.id.tvCali);
        this.caliText.setOnClickListener(this);
        this.settingText = (TextView)findViewById(R.id.setting);
        this.flyCtrlBar = (LinearLayout)findViewById(R.id.ll_fly_ctrl_bar);
        this.positionIcon = (ImageView)findViewById(R.id.iv_position);
        this.moreButton = (Button)findViewById(R.id.bt_more);
        this.flyDataButton = (TextView)findViewById(R.id.bt_fly_data);
        this.wifiIcon = (ImageView)findViewById(R.id.bt_wifi);
        this.bluetoothIcon = (ImageView)findViewById(R.id.bt_bluetooth);
        this.connectLayout = (RelativeLayout)findWindowView(R.id.re_connect);
        this.backIcon = (ImageView)findViewById(R.id.tv_back);
        this.launchIcon = (ImageView)findViewById(R.id.tv_launch);
        this.landIcon = (ImageView)findViewById(R.id.tv_land);
        this.hangIcon = (ImageView)findViewById(R.id.tv_hang);
        this.guideIcon = (ImageView)findViewById(R.id.tv_guide);
        this.batteryText = (TextView)findViewById(R.id.tv_battery);
        this.radarStateText = (TextView)findWindowView(R.id.tv_radar_state);
        this.radarIcon = (ImageView)findWindowView(R.id.iv_radar);
        this.groundSpeedText = (TextView)findViewById(R.id.groundSpeedValue);
        this.climbRateText = (TextView)findViewById(R.id.climbRateValue);
        this.altitudeText = (TextView)findViewById(R.id.altitudeValue);
        this.satCountText = (TextView)findViewById(R.id.satCounText);
        this.distanceText = (TextView)findViewById(R.id.tvJuli);
        this.doseText = (TextView)findViewById(R.id.dose);
        this.bluetooth = GeneralBluetooth.getGeneralBluetooth(this);
        // Bluetooth timeout of 5000, passed to GeneralBluetooth as is.
        this.bluetooth.setTimeOut(5000);
        this.commandStructure = this.bluetooth.getCommandStructure();
        this.commandStructure.getDataLinkMode();
        // GGA sentences go to GgaListener, connection changes to ConnectStatusListener, server
        // status to onStatusChanaged and link loss to DisConnectedListener.
        GgaListener ggaListener = new GgaListener();
        this.bluetooth.setOnGetGGAListener(ggaListener);
        ConnectStatusListener connectStatusListener = new ConnectStatusListener();
        this.bluetooth.setOnConnectStatusListener(connectStatusListener);
        this.bluetooth.setOnServerConnectedStatusListener(this);
        DisConnectedListener disConnectedListener = new DisConnectedListener();
        this.bluetooth.setOnDisConnectedListener(disConnectedListener);
        this.gpsListener = new GpsConnectedListener();
    }

    /**
     * Builds the route. It shrinks the boundary by workMargin, boxes each obstacle, converts
     * everything to planar coordinates and runs RoutePlanner from startBlock and remainIndex. It
     * then draws the route with start and end markers and updates the remaining area. routePlanned
     * and both add modes are cleared first, and with no boundary nothing more happens.
     */
    final void planRoute() {
        AppFlags.routePlanned = false;
        AppFlags.addingObstacle = false;
        AppFlags.addingBoundary = false;
        this.planPoints.clear();
        if(this.boundaryPoints != null && this.boundaryPoints.size() != 0) {
            // pendingWorkCopy (set when a boundary point is added or a block is loaded) copies the
            // drawn boundary into workPoints once. Later plans offset
            // from workPoints, not from the already shrunk boundaryPoints, so the margin is not
            // applied twice.
            if(AppFlags.pendingWorkCopy) {
                this.workPoints.clear();
                this.workPoints.addAll(this.boundaryPoints);
                AppFlags.pendingWorkCopy = false;
            }

            this.redrawRoute();
            // The first point is appended only so the outline is drawn as a closed ring, and is
            // taken off again so the offset and the area see each vertex once.
            this.workPoints.add(this.workPoints.get(0));
            MapPolygonUtil.addOsmPolyline(this.mapView, this.workPoints);
            this.workPoints.remove(this.workPoints.size() - 1);
            // Offsets inward by workMargin. For example, a 100 m by 100 m square with a 1 m margin
            // becomes about 98 m by 98 m, 9604 m² against 10000 m².
            ArrayList<LatLng> newWorkPoints = MapPolygonUtil.offsetPolygon(this.workPoints, -this.workMargin);
            this.boundaryPoints.clear();
            this.boundaryPoints.addAll(newWorkPoints);
            // If the offset made the polygon larger (for example 10404 m² from 10000 m²), the
            // opposite sign is used, so the kept result is the smaller polygon.
            if(MapPolygonUtil.calculateArea(this.workPoints) < MapPolygonUtil.calculateArea(this.boundaryPoints)) {
                newWorkPoints = MapPolygonUtil.offsetPolygon(this.workPoints, this.workMargin);
                this.boundaryPoints.clear();
                this.boundaryPoints.addAll(newWorkPoints);
            }

            MapPolygonUtil.addOsmPolygon(this.mapView, this.boundaryPoints);
            this.obstaclePolygons.clear();

            // Drops obstacle lists left empty, which tvObstaclePoints creates before any point is
            // added.
            for(int poly = 0; poly < this.obstacles.size(); ++poly) {
                if(this.obstacles.get(poly).size() == 0) {
                    this.obstacles.remove(poly);
                }
            }

            for(int poly = 0; poly < this.obstacles.size(); ++poly) {
                ArrayList<LatLng> obstacle = this.obstacles.get(poly);
                int size = obstacle.size();
                ArrayList<LatLng> expanded = new ArrayList<>();
                if(size != 0) {
                    // Obstacle corners in local coordinates relative to the first boundary point
                    Point[] points = new Point[size];
                    for(int i = 0; i < size; ++i) {
                        // Corners are turned into metres relative to the first boundary point, so
                        // the rectangle is computed in a flat local frame and converted back with
                        // the same origin.
                        org.britevel.core.helpers.coordinates.Coord2D local = MapPolygonUtil.toLocalMeters(obstacle.get(i), this.boundaryPoints.get(0));
                        points[i] = new Point(local.getX(), local.getY());
                    }

                    // minAreaRect gives the smallest rotated rectangle around the corners. Its
                    // four points are pushed out by barrierMargin and turned back into map
                    // coordinates, so every obstacle becomes a four-corner polygon.
                    RotatedRect rect = Imgproc.minAreaRect(new MatOfPoint2f(points));
                    Point[] corners = new Point[4];
                    rect.points(corners);
                    for(Point corner : MapPolygonUtil.expandRectVertices(corners, rect, this.barrierMargin)) {
                        expanded.add(MapPolygonUtil.toLatLng(new org.britevel.core.helpers.coordinates.Coord2D(corner.x, corner.y), this.boundaryPoints.get(0)));
                    }

                    this.obstaclePolygons.add(expanded);
                }
            }

            if(this.boundaryPoints.size() == 0) {
                return;
            }

            this.routePoints.clear();
            this.geoPoints.clear();
            this.routePolygons.clear();

            // Boundary points go to the planner's planar frame. geoPoints keeps the same points as
            // GeoPoint2 so spacingToPlan can scale the spacing.
            for(LatLng latLng : this.boundaryPoints) {
                PlanarPoint planPoint = new PlanarPoint(PlanCoordinates.longitudeToX(latLng.longitude), PlanCoordinates.latitudeToY(latLng.latitude));
                this.routePoints.add(planPoint);
                this.geoPoints.add(new GeoPoint2(latLng.latitude, latLng.longitude));
            }

            for(int poly = 0; poly < this.obstaclePolygons.size(); ++poly) {
                Polygon2 polygon = new Polygon2();

                for(int i = 0; i < this.obstaclePolygons.get(poly).size(); ++i) {
                    LatLng latLng = this.obstaclePolygons.get(poly).get(i);
                    polygon.addPoint(new PlanarPoint(PlanCoordinates.longitudeToX(latLng.longitude), PlanCoordinates.latitudeToY(latLng.latitude)));
                }

                this.routePolygons.add(new Obstacle(polygon));
            }

            // Converts the spacing in metres into planner units for this boundary.
            double step = PlanCoordinates.spacingToPlan(this.geoPoints, this.spacing);
            this.routeCommands = new RoutePlanner(this.routePoints, this.routePolygons, this).planPath(this.startBlock, this.remainIndex, step, this.workMargin, new CommandResultListener(this));
            // The full plan is copied into routeCommandList, which splits and sendRoutes take
            // their ranges from.
            this.routeCommandList.clear();
            this.routeCommandList.addAll(this.routeCommands);
            this.pointIndex = 0;

            // Each planner point is converted back to map coordinates, so planPoints lines up with
            // routeCommandList by index.
            for(CommandResult commandResult : this.routeCommands) {
                double lat = PlanCoordinates.yToLatitude(commandResult.point.y);
                double lng = PlanCoordinates.xToLongitude(commandResult.point.x);
                this.planPoints.add(new LatLng(lat, lng));
            }

            this.selectedSegmentLine = MapPolygonUtil.addOsmPolyline(this.mapView, this.planPoints);
            if(this.planPoints.size() > 0) {
                this.fullPathPoints.clear();
                this.fullPathPoints.addAll(this.planPoints);
                // Start and end markers are added as temp markers, so the next redrawRoute removes
                // them before new ones are placed.
                this.segmentStartMarker = this.addMarker(this.planPoints.get(0), R.drawable.qi, true);
                this.segmentEndMarker = this.addMarker(this.planPoints.get(this.planPoints.size() - 1), R.drawable.zhong, true);
            }

            AppFlags.routePlanned = true;
            // Area left for work is the shrunk boundary minus the grown obstacle rectangles.
            double boundaryArea = MapPolygonUtil.calculateArea(this.boundaryPoints);
            this.usedArea = 0;

            for(int i = 0; i < this.obstaclePolygons.size(); ++i) {
                // usedArea is set to zero above and summed here from the expanded obstacle
                // rectangles.
                this.usedArea += MapPolygonUtil.calculateArea(this.obstaclePolygons.get(i));
            }

            this.remainingArea = boundaryArea - (double)this.usedArea;
            MapRefresher.updateArea(this.mapView, this, this.boundaryPoints, this.remainingArea);
            // The edge markers used to choose a start edge are built on the first plan and again
            // after they are cleared with the field. Later plans just refresh them.
            if(this.firstDraw) {
                this.firstDraw = false;
                MapRefresher.drawEdgeMarkers(this, this.workPoints, this.mapView);
            } else {
                MapRefresher.refresh(this.mapView);
            }
        }
    }

    /**
     * Enables rotation and multi-touch gestures and adds a scale bar. The map opens on a fixed
     * centre at zoom 9 until the first location recentres it at zoom 18. The AMap client is
     * created once, in high-accuracy mode with a 2000 ms interval, and its updates arrive in
     * onLocationChanged.
     */
    private void initMapView() {
        org.osmdroid.views.overlay.Overlay overlay = new org.osmdroid.views.overlay.gestures.RotationGestureOverlay(this.mapView);
        this.mapView.setMultiTouchControls(true);
        this.mapView.setBuiltInZoomControls(false);
        this.mapView.getController().setZoom(9.0D);
        this.mapView.getController().setCenter(new GeoPoint(31.27775005825179D, 121.65820240974425D));
        overlay.setEnabled(true);
        this.mapView.getOverlays().add(overlay);
        org.osmdroid.views.overlay.ScaleBarOverlay scaleBar = new org.osmdroid.views.overlay.ScaleBarOverlay(this.mapView);
        this.mapView.getOverlays().add(scaleBar);
        if(this.locationClient == null) {
            this.locationClient = new AMapLocationClient(this);
            this.locationOption = new AMapLocationClientOption();
            this.locationClient.setLocationListener(this);
            this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            this.locationOption.setInterval(2000L);
            this.locationClient.setLocationOption(this.locationOption);
            this.locationClient.startLocation();
        }
    }

    /**
     * A daemon Timer runs HandlerTimerTask at once and then every 1000 ms. stopTimer cancels both
     * the timer and the task and nulls them.
     */
    private void startTimer() {
        this.timer = new Timer(true);
        this.timerTask = new HandlerTimerTask(this);
        this.timer.schedule(this.timerTask, 0L, 1000L);
    }

    private void startCheck() {
        this.uiHandler.postDelayed(this.checkRunnable, 5000L);
    }

    private void stopTimer() {
        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if(this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    /**
     * Removes the pending checkRunnable that startCheck posted.
     */
    private void removeCheck() {
        this.uiHandler.removeCallbacks(checkRunnable);
    }

    /**
     * Saves the block locally. If the serial field exists it must not be empty. An existing block
     * is written again under its id and name; otherwise a new PointLine is made with a null id and
     * saved, and it becomes selectedBlock. Numbers are stored as strings, for example spacing 4.0
     * as "4.0".
     */
    private void saveRoute() {
        String deviceSN = null;
        if (this.rtkSnInput != null) {
            deviceSN = this.rtkSnInput.getText().toString();
            if(StringHelper.isEmpty(deviceSN)) {
                ToastUtils.showToast(this, this.getString(R.string.rtk_sn));
                return;
            }
        }

        Gson gson = new Gson();
        String workPointsJson = gson.toJson(this.workPoints);
        String obstaclesJson = gson.toJson(this.obstacles);
        Toast toast;
        if(this.selectedBlock != null) {
            this.fieldPresenter.addPointLine(this.selectedBlock.getId(), this.selectedBlock.getName(), workPointsJson, obstaclesJson, 0L, "" + this.spacing, "" + this.angle, "" + this.barrierMargin, "" + this.workMargin, "" + this.startBlock, "0", "" + this.remainIndex);
            toast = Toast.makeText(this, this.getString(R.string.save_success), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            this.selectedBlock = new PointLine(null, deviceSN, workPointsJson, obstaclesJson, 0L, "" + this.spacing, "" + this.angle, "" + this.barrierMargin, "" + this.workMargin, "" + this.startBlock, "0", "" + this.remainIndex);
            this.fieldPresenter.savePointLine(this.selectedBlock);
            toast = Toast.makeText(this, this.getString(R.string.save_success), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Sends the block to the server. When the upload dialog fields exist, name, contact and mobile
     * must all be filled in and the mobile must pass isPhoneNumber. A block loaded from the server
     * is updated with its stored address; otherwise a new block is added with the address from the
     * last AMap location. With neither, nothing is sent.
     */
    private void uploadRoute() {
        String userName = PrefsStore.getUserName(this);
        String obstaclesJson = new Gson().toJson(this.obstacles);
        String blockName = null;
        String contact = null;
        String mobile = null;
        if (this.nameEdit != null && this.contactEdit != null && this.phoneEdit != null) {
            blockName = this.nameEdit.getText().toString();
            contact = this.contactEdit.getText().toString();
            mobile = this.phoneEdit.getText().toString();
            if(StringHelper.isEmpty(blockName) || StringHelper.isEmpty(contact) || StringHelper.isEmpty(mobile)) {
                ToastUtils.showToast(this, this.getString(R.string.rtk_sn));
                return;
            }

            if(!StringUtils.isPhoneNumber(mobile)) {
                ToastUtils.showToast(this, this.getString(R.string.block_mobile_error));
                return;
            }
        } else if (this.selectedBlock != null) {
            blockName = this.selectedBlock.getName();
        }

        // Builds the boundary as "[lng,lat],[lng,lat]" with no outer brackets, for example
        // "[1.5,2.5],[3.5,4.5]", the format tvEditBlock parses back.
        StringBuffer buffer = new StringBuffer("");

        for(int i = 0; i < this.workPoints.size(); ++i) {
            buffer.append("[");
            buffer.append(this.workPoints.get(i).longitude).append("");
            buffer.append(",");
            buffer.append(this.workPoints.get(i).latitude).append("");
            buffer.append("]");
            if(i != this.workPoints.size() - 1) {
                buffer.append(",");
            }
        }

        if(this.fieldBlockInfo != null) {
            this.fieldPresenter.updateFieldBlock(this.fieldBlockInfo.getBlockid(), this.fieldBlockInfo.getName(), "" + this.remainingArea, "" + this.spacing, "" + this.angle, "" + this.workMargin, "" + this.barrierMargin, buffer.toString(), obstaclesJson, "" + this.startBlock, this.fieldBlockInfo.getCountry(), this.fieldBlockInfo.getProvince(), this.fieldBlockInfo.getCity(), this.fieldBlockInfo.getDistric(), this.fieldBlockInfo.getStreet(), this.fieldBlockInfo.getPhone(), "" + this.remainIndex);
        } else if(this.myLocation != null) {
            this.fieldPresenter.addFieldBlock(blockName, "" + this.remainingArea, "" + this.spacing, "" + this.angle, "" + this.workMargin, "" + this.barrierMargin, buffer.toString(), obstaclesJson, "" + this.startBlock, this.myLocation.getCountry(), this.myLocation.getProvince(), this.myLocation.getCity(), this.myLocation.getDistrict(), this.myLocation.getStreet(), contact, mobile, userName, "" + this.remainIndex);
        }
    }

    // Converts an NMEA ddmm.mmmm value to decimal degrees
    public static double dmToDegrees(double dm) {
        int degrees = (int)(dm / 100.0D);
        double minutes = dm - (double)(degrees * 100);
        return (double)degrees + minutes / 60.0D;
    }

    /**
     * Adds a flat marker whose taps go to MarkerClickConsumer and whose drags go to
     * BoundaryDragListener. Only the two assist icons get a draggable marker with a MapOverlay
     * info window shown at once; every other icon gets no info window. isTemp puts the marker in
     * tempMarkers so clearMarkers and redrawRoute remove it.
     */
    org.osmdroid.views.overlay.Marker addMarker(LatLng latLng, int resId, boolean isTemp) {
        GeoPoint geoPoint = new GeoPoint(latLng.latitude, latLng.longitude);
        org.osmdroid.views.overlay.Marker marker = new org.osmdroid.views.overlay.Marker(this.mapView);
        marker.setFlat(true);
        Drawable icon = ContextCompat.getDrawable(this, resId);
        marker.setIcon(icon);
        marker.setPosition(geoPoint);
        marker.setOnMarkerClickListener(new MarkerClickConsumer(this));
        if(resId != R.drawable.assis_icon && resId != R.drawable.assis_icon_auto) {
            marker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow)null);
        } else {
            marker.setDraggable(true);
            MapOverlay overlay = new MapOverlay(R.layout.layout_mark_info_china, this.mapView);
            marker.setInfoWindow(overlay);
            marker.showInfoWindow();
        }

        this.mapView.getOverlayManager().add(marker);
        if(isTemp) {
            this.tempMarkers.add(marker);
        }

        marker.setOnMarkerDragListener(new BoundaryDragListener(this));
        return marker;
    }

    /**
     * The aircraft marker, as the GPS event draws it.
     */
    org.osmdroid.views.overlay.Marker addPlaneMarker(LatLng latLng) {
        return this.addMarker(latLng, R.drawable.ic_plane, false);
    }

    /**
     * The receiver position marker, as the connection handler draws it.
     */
    org.osmdroid.views.overlay.Marker addDroneMarker(LatLng latLng) {
        return this.addMarker(latLng, R.drawable.point_25, true);
    }

    /**
     * Adds a numbered, draggable point marker centred on the point. For a boundary point the
     * number is the point's position plus one (three existing points give 4), because callers add
     * the point to boundaryPoints only after this call. For an obstacle point the number just
     * counts on from pointIndex.
     */
    private org.osmdroid.views.overlay.Marker addPointMarker(GeoPoint point, boolean isObstacle) {
        if(!isObstacle) {
            this.pointIndex = this.boundaryPoints.size();
        }

        ++this.pointIndex;
        org.osmdroid.views.overlay.Marker marker = new org.osmdroid.views.overlay.Marker(this.mapView);
        marker.setPosition(point);
        marker.setIcon(this.createNumberIcon(this.pointIndex));
        marker.setDraggable(true);
        marker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow)null);
        marker.setAnchor(0.5F, 0.5F);
        this.mapView.getOverlayManager().add(marker);
        this.waypointMarkers.add(marker);
        marker.setOnMarkerDragListener(new MapMarkerDragListener(this));
        return marker;
    }

    /**
     * Width 8 polyline in the given colour, added straight to the map.
     */
    org.osmdroid.views.overlay.Polyline addPolyline(List<GeoPoint> points, int color) {
        org.osmdroid.views.overlay.Polyline polyline = new org.osmdroid.views.overlay.Polyline();
        polyline.setColor(color);
        polyline.setWidth(8.0F);
        polyline.setPoints(points);
        this.mapView.getOverlayManager().add(polyline);
        return polyline;
    }

    /**
     * The drone takes no-fly circles only, so the four WGS-84 corners go as the circle around
     * them: centre at their mean, radius to the farthest corner (as HomeActivity sends it).
     */
    private void sendNoFlyRegion(double[]... corners) {
        // The centre is the mean of the first four corners. Example: corners 50 m north, south,
        // east and west of a point give that point as centre and a 50 m radius. Callers pass
        // exactly four corners.
        LatLng center = new LatLng((corners[0][0] + corners[1][0] + corners[2][0] + corners[3][0]) / 4.0D, (corners[0][1] + corners[1][1] + corners[2][1] + corners[3][1]) / 4.0D);
        float radius = 0.0F;
        for(double[] corner : corners) {
            radius = Math.max(radius, AMapUtils.calculateLineDistance(center, new LatLng(corner[0], corner[1])));
        }

        org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(this.drone, center.latitude, center.longitude, radius, (short)0);
    }

    /**
     * The base station's GPS link is gone (ConnectionStateHandler, message 1): pending dialogs
     * close, as on a Bluetooth disconnect.
     */
    void onBaseStationDisconnected() {
        this.clearDialogs();
        AppFlags.gpsConnected = false;
    }

    /**
     * Closes the loading indicator and the upload check dialog.
     */
    void clearDialogs() {
        // The loading indicator is hidden whether or not the dialog was showing.
        this.hideLoading();
        if(this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
    }

    /**
     * Empties the waypoints built for the last upload and the drone's local mission copy.
     */
    void resetMission() {
        // Clears the built waypoints and the local mission copy; called when a transfer ends or
        // times out.
        this.waypoints.clear();
        this.drone.missionManager.clear();
    }

    /**
     * The route is on the drone: the split selector and the start-edge markers go away, and the
     * execute panel (fragment_5) takes the route area, its continue button going to onClick.
     */
    void finishRoute() {
        // The range selector is hidden and the edge markers cleared, so no split or start edge can
        // be picked after the route is sent.
        this.rangeSeekBar.setVisibility(View.GONE);
        MapRefresher.clearEdgeMarkers(this.mapView);
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_5, null);
        this.routeLayout.removeAllViews();
        this.routeLayout.addView(view);
        this.continueButton = this.findChildView(R.id.tvContinue, view);
        this.continueButton.setOnClickListener(this);
    }

    /**
     * The point panel (fragment_6) for a new block, in the route area: boundary, obstacle and
     * no-fly points, the picked point (tvGetPoint, whose label tells what it adds), undo, clear,
     * make route and back, each going to onClick.
     */
    private void showPointPanel() {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_6, null);
        this.routeLayout.removeAllViews();
        this.routeLayout.addView(view);
        this.normalPointsView = this.findChildView(R.id.tvNormalPoints, view);
        this.addObstacleText = this.findChildView(R.id.tvObstaclePoints, view);
        this.noFlyText = this.findChildView(R.id.tvNoFlyPoint, view);
        this.tipView = this.findChildView(R.id.tvGetPoint, view);
        this.undoView = this.findChildView(R.id.tvUndo, view);
        this.clearView = this.findChildView(R.id.tvClear, view);
        this.makePointView = this.findChildView(R.id.tvMakePoint, view);
        for(View button : new View[]{this.normalPointsView, this.addObstacleText, this.noFlyText, this.tipView, this.undoView, this.clearView, this.makePointView, this.findChildView(R.id.iv_route_last, view)}) {
            button.setOnClickListener(this);
        }
    }

    /**
     * Dismisses only uploadDialog, if one was created.
     */
    void closeEditPanel() {
        if(this.uploadDialog != null) {
            this.uploadDialog.dismiss();
        }
    }

    /**
     * Clears the highlight of the assist panel buttons.
     */
    void clearHelpMarks() {
        if(this.continueButton != null) {
            this.continueButton.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    /**
     * Clears the highlight of every edit panel button, so the caller can mark the one tapped.
     */
    void removeCheckAndMark() {
        for(TextView view : new TextView[]{this.normalPointsView, this.addObstacleText, this.makePointView, this.clearView, this.undoView, this.noFlyText, this.splitView, this.transferView}) {
            if(view != null) {
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
        }
    }

    /**
     * Starts the check of the read stage in pointState: PollingRunnable calls onTick once a second
     * until the stage ends.
     */
    void refreshPointState() {
        // Any pending pointCheck is removed first, so only one poll runs and the count starts from
        // 0.
        this.tickCount = 0;
        this.handler.removeCallbacks(this.pointCheck);
        this.handler.postDelayed(this.pointCheck, 1000L);
    }

    /**
     * Keeps checking while a read stage is open; after 5 s without an answer the stage is dropped.
     */
    boolean onTick(int count) {
        if(this.pointState == EPointStates.IDLE) {
            return false;
        }

        if(count < 5) {
            return true;
        }

        this.pointState = EPointStates.IDLE;
        this.hideLoading();
        return false;
    }

    /**
     * Asks which task to send: the planned route (tvBlockTask) or the field edge (tvEdgeTask).
     * Either builds the waypoints, then the drone's mission is read back and onMissionReceived
     * uploads them when the drone holds none, else checks they match.
     */
    void sendRoute() {
        this.taskDialog = this.showTaskDialog();
    }

    /**
     * Sends the whole planned route, not a split stretch.
     */
    void sendRoutes() {
        if(!this.drone.mavLink.isConnected()) {
            Toast.makeText(this, this.getString(R.string.flight), Toast.LENGTH_LONG).show();
            return;
        }

        // A fresh copy ends the subList view a split may have left in routeCommands.
        this.routeCommands = new ArrayList<>(this.routeCommandList);
        this.sendRoute();
    }

    /**
     * The range is inclusive at both ends: start 2 and end 5 take commands and points 2 to 5, four
     * of each. routeCommands becomes a view of routeCommandList, and the route line and end
     * markers move to the range.
     */
    void updateSegment(int startIndex, int endIndex) {
        this.routeCommands = this.routeCommandList.subList(startIndex, endIndex + 1);
        List<LatLng> points = this.fullPathPoints.subList(startIndex, endIndex + 1);
        this.segmentGeoPoints.clear();

        for(LatLng point : points) {
            this.segmentGeoPoints.add(new GeoPoint(point.latitude, point.longitude));
        }

        this.planPoints.clear();
        this.planPoints.addAll(points);
        this.selectedSegmentLine.setPoints(this.segmentGeoPoints);
        LatLng startPoint = this.fullPathPoints.get(startIndex);
        LatLng endPoint = this.fullPathPoints.get(endIndex);
        this.segmentStartMarker.setPosition(new GeoPoint(startPoint.latitude, startPoint.longitude));
        this.segmentEndMarker.setPosition(new GeoPoint(endPoint.latitude, endPoint.longitude));
    }

    /**
     * The adapter wraps localBlocks when blockSource is 0 and remoteBlocks otherwise. onProgress
     * refills that same list object and calls notifyDataSetChanged, so the list refreshes in
     * place.
     */
    void setupList(FrameLayout layout) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_1, null);
        layout.removeAllViews();
        layout.addView(view);
        this.pointAdapter = this.blockSource == 0 ? new PointAdapter<>(this, this.localBlocks) : new PointAdapter<>(this, this.remoteBlocks);
        this.listView = (SwipeMenuListView)findChildView(R.id.myListview, view);
        this.listView.setAdapter(this.pointAdapter);
        EditDeleteMenuCreator creator = new EditDeleteMenuCreator(this);
        this.listView.setMenuCreator(creator);
        this.listView.setOnMenuItemClickListener(new SwipeItemClickListener(this));
        this.listView.setOnItemClickListener(new AdapterItemClickListener(this));
    }

    /**
     * Resumes from the break point. Commands startIndex-1 to endIndex-1 are taken, and the first
     * is replaced by a command at misPointMarker's position. The set goes through the subList
     * view, so it also replaces that entry in routeCommandList. The route line covers points
     * startIndex to endIndex-1.
     */
    private void updateSegmentEnd(int startIndex, int endIndex) {
        GeoPoint point = this.misPointMarker.getPosition();
        double lat = PlanCoordinates.latitudeToY(point.getLatitude());
        double lng = PlanCoordinates.longitudeToX(point.getLongitude());
        CommandResult command = new CommandResult(new PlanarPoint(lng, lat));
        this.routeCommands = this.routeCommandList.subList(startIndex - 1, endIndex);
        this.routeCommands.set(0, command);
        List<LatLng> points = this.fullPathPoints.subList(startIndex, endIndex);
        this.segmentGeoPoints.clear();

        for(LatLng geoPoint : points) {
            this.segmentGeoPoints.add(new GeoPoint(geoPoint.latitude, geoPoint.longitude));
        }

        this.selectedSegmentLine.setPoints(this.segmentGeoPoints);
        this.planPoints.clear();
        this.planPoints.addAll(points);
        this.segmentStartMarker.setPosition(point);
        LatLng point1 = this.fullPathPoints.get(endIndex - 1);
        this.segmentEndMarker.setPosition(new GeoPoint(point1.latitude, point1.longitude));
    }

    /**
     * Centre gravity (17) and wrap-content size (-2); the 29 px bottom padding raises the number
     * inside the marker background. The bitmap comes from fi.a(layout) and is wrapped as a
     * drawable for the marker icon.
     */
    private Drawable createNumberIcon(int number) {
        TextView textView = new TextView(this);
        textView.setGravity(17);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
        textView.setLayoutParams(params);
        textView.setText("" + number);
        textView.setTextSize(10.0F);
        textView.setPadding(0, 0, 0, 29);
        textView.setBackgroundResource(R.drawable.marker);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(textView);
        layout.setDrawingCacheEnabled(true);
        Bitmap bitmap = fi.a(layout);
        return new BitmapDrawable(this.getResources(), bitmap);
    }

    /**
     * Moves the title, data and control bars back to zero offset. The route area and range bar are
     * moved only when visible.
     */
    public void animateBars() {
        this.titleLayout.animate().setDuration(300L).translationY(0.0F);
        this.bottomDataLayout.animate().translationY(0.0F).setDuration(200L).start();
        this.flyCtrlBar.animate().translationX(0.0F).setDuration(300L).start();
        if(this.routeLayout.getVisibility() == View.VISIBLE) {
            this.routeLayout.animate().setDuration(300L).translationX(0.0F);
        }

        if(this.rangeSeekBar.getVisibility() == View.VISIBLE) {
            this.rangeSeekBar.animate().translationY(0.0F).setDuration(200L).start();
        }
    }

    @Override
    public void onReturnPoint(byte type, int lat, int lng) {
        hideLoading();
        if(type == 1) {
            if(lat == 0 && lng == 0) {
                return;
            }

            // The drone sends degrees scaled by 10^7, so 300000000 becomes 30.0, which is then
            // converted to map coordinates.
            double[] point = CoordinateConverter2.wgsToGcj((double)lat / 1E07, (double)lng / 1E07);
            this.homePoint = new GeoPoint(point[0], point[1]);
            if(this.homeMarker == null) {
                this.homeMarker = this.addMarker(new LatLng(point[0], point[1]), R.drawable.home, false);
            } else {
                this.homeMarker.setPosition(this.homePoint);
            }

            // The next stage is FENCE_ENABLE. Each fence parameter is requested only if it has not
            // been read yet, then polling starts.
            this.pointState = EPointStates.FENCE_ENABLE;
            if(!AppFlags.fenceTypeRead) {
                Log.d("mmm", "\u54c8\u54c8\u54c8a");
                this.drone.parameters.requestParameter("FENCE_TYPE");
            }

            if(!AppFlags.fenceRadiusRead) {
                Log.d("mmm", "\u54c8\u54c8\u54c8a2");
                this.drone.parameters.requestParameter("FENCE_RADIUS");
            }

            if(!AppFlags.fenceAltMaxRead) {
                Log.d("mmm", "\u54c8\u54c8\u54c8a3");
                this.drone.parameters.requestParameter("FENCE_ALT_MAX");
            }

            this.refreshPointState();
        }
    }

    @Override
    public void onMissionReceived(float lastLat, float lastLng, float secondLastLat, float secondLastLng, short pointCount) {
        if(pointCount == 0) {
            this.drone.state.resetMission();
            this.dataManager.loadMissions(this.waypoints);
            this.clearDialogs();
            return;
        }

        org.britevel.core.mission.waypoints.Waypoint lastUploadedPoint = (org.britevel.core.mission.waypoints.Waypoint)this.waypoints.get(this.waypoints.size() - 1);
        org.britevel.core.mission.waypoints.Waypoint secondLastUploadedPoint = (org.britevel.core.mission.waypoints.Waypoint)this.waypoints.get(this.waypoints.size() - 2);
        com.google.android.gms.maps.model.LatLng lastPoint = new com.google.android.gms.maps.model.LatLng(lastUploadedPoint.getCoordinate().getLat(), lastUploadedPoint.getCoordinate().getLng());
        com.google.android.gms.maps.model.LatLng lastReportedPoint = new com.google.android.gms.maps.model.LatLng(lastLat, lastLng);
        com.google.android.gms.maps.model.LatLng secondLastPoint = new com.google.android.gms.maps.model.LatLng(secondLastUploadedPoint.getCoordinate().getLat(), secondLastUploadedPoint.getCoordinate().getLng());
        com.google.android.gms.maps.model.LatLng secondLastReportedPoint = new com.google.android.gms.maps.model.LatLng(secondLastLat, secondLastLng);
        double lastDiff = GeoMath2.distanceBetween(lastPoint, lastReportedPoint);
        double secondLastDiff = GeoMath2.distanceBetween(secondLastPoint, secondLastReportedPoint);
        // On a match, editing ends and the execute panel replaces the route panel. On a mismatch,
        // the confirm dialog sends its yes and no buttons to onClick.
        if(pointCount == this.waypoints.size() + 1 && lastDiff < 2.0D && secondLastDiff < 2.0D) {
            AppFlags.editingRoute = false;
            this.finishRoute();
            this.clearDialogs();
            ToastUtils.showToast(this, this.getString(R.string.route_main));
        } else {
            this.clearDialogs();
            this.confirmDialog = new AlertDialog.Builder(this).create();
            View view = View.inflate(this, R.layout.dialog_ok, null);
            this.confirmDialog.setView(view);
            TextView yesText = (TextView)view.findViewById(R.id.tvYes);
            TextView noText = (TextView)view.findViewById(R.id.tvNo);
            yesText.setOnClickListener(this);
            noText.setOnClickListener(this);
            this.setupDialog(this.confirmDialog, 260, 150, false);
        }

        // After either outcome the block is stored: uploaded when logged in and the upload fields
        // exist, otherwise saved locally when the serial field exists.
        if(this.isLoggedIn()) {
            if(this.nameEdit != null) {
                this.uploadRoute();
            }
        } else if(this.rtkSnInput != null) {
            this.saveRoute();
        }
    }

    @Override
    public void onDeviceSelected(BluetoothDevice device) {
        this.bluetooth.connectBT(device);
        this.bluetooth.setOnGpsConnectedListener(this.gpsListener);
        this.bluetooth.setOnSetStationListener(new BaseStationResultListener(this));
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        this.addDisposable(disposable);
    }

    @Override
    public void onProgress(Object info, int type) {
        if(info instanceof BlcokInfo) {
            BlcokInfo blcokInfo = (BlcokInfo)info;
            this.fieldPresenter.loadFieldBlock("" + blcokInfo.getBlock_id());
        } else if(info instanceof FieldBlock) {
            FieldBlock fieldBlock = (FieldBlock)info;
            this.fieldBlockInfo = new FieldBlocks("" + fieldBlock.getId(), fieldBlock.getName(), fieldBlock.getCountry(), fieldBlock.getProvince(), fieldBlock.getCity(), fieldBlock.getDistric(), fieldBlock.getStreet(), fieldBlock.getPhone());
        } else if(info instanceof UpdateContent) {
            UpdateContent updateContent = (UpdateContent)info;
            AppUpdater appUpdater = new AppUpdater(this);
            appUpdater.handleUpdateContent(updateContent);
        } else if(type == 0) {
            this.remoteBlocks.clear();
            this.remoteBlocks.addAll((List)info);
        } else if(type == 1) {
            this.localBlocks.clear();
            this.localBlocks.addAll((List)info);
        }

        if(this.pointAdapter != null) {
            this.pointAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        if(this.pointAdapter != null) {
            this.pointAdapter.notifyDataSetChanged();
        }

        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onEndEvent(WaypointManager.WaypointEvent_Type eventType) {
        AppFlags.editingRoute = false;
        this.resetMission();
        this.clearDialogs();
        this.finishRoute();
        AppFlags.heartTasksEnabled = true;
    }

    @Override
    public void onEventProgress(WaypointManager.WaypointEvent_Type eventType, int index, int count) {
        if(eventType == WaypointManager.WaypointEvent_Type.WP_TIMED_OUT) {
            Toast.makeText(this, this.getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            this.clearDialogs();
            this.resetMission();
        }
    }

    @Override
    public void onDroneEvent(DroneEventsType event, org.britevel.core.drone.Drone drone) {
        super.onDroneEvent(event, drone);
        AppLog.debug("qqq", event.name());
        switch(event) {
            case GPS:
                // The track is drawn only while getFlyState() returns 4; with any other state,
                // leftover track points are dropped.
                if(this.droneHolder.getFlyState() == 4) {
                    byte mode = this.droneHolder.getTrackMode();
                    double lat = this.droneHolder.getLatitude();
                    double lng = this.droneHolder.getLongitude();
                    // Only positive lat and lng are used, which skips 0,0 and NaN readings.
                    if(lat > 1.0D && lng > 1.0D && !Double.isNaN(lat) && !Double.isNaN(lng)) {
                        GeoPoint latLng = new GeoPoint(lat, lng);
                        // With two points held, a segment is drawn, red for track mode 0 and green
                        // for mode 1, and the older point is dropped. The next reading is added,
                        // so a segment is drawn every second reading.
                        if(this.flightTrackPoints.size() == 2) {
                            if(!this.flightTrackPoints.contains(new GeoPoint(0.0D, 0.0D))) {
                                if(mode == 0) {
                                    this.flightPath = this.addPolyline(this.flightTrackPoints, Color.RED);
                                } else if(mode == 1) {
                                    this.flightPath = this.addPolyline(this.flightTrackPoints, Color.GREEN);
                                }

                                if(this.flightPath != null) {
                                    this.flightPaths.add(this.flightPath);
                                    this.flightTrackPoints.remove(0);
                                }
                            }
                        } else {
                            this.flightTrackPoints.add(latLng);
                        }
                    }
                } else if(this.flightTrackPoints.size() > 0) {
                    this.flightTrackPoints.clear();
                }

                LatLng point = new LatLng(this.droneHolder.getLatitude(), this.droneHolder.getLongitude());
                GeoPoint geoPoint = new GeoPoint(this.droneHolder.getLatitude(), this.droneHolder.getLongitude());
                if(this.planeMarker == null) {
                    this.planeMarker = this.addMarker(point, R.drawable.ic_plane, false);
                } else {
                    this.planeMarker.setPosition(geoPoint);
                    this.planeMarker.setRotation((float)this.droneHolder.getHeading());
                }

                // The distance from phone to drone is shown only in preset spacing mode with a GPS
                // lock and a phone location.
                if(AppFlags.presetSpacingMode && drone.gpsState.isFixed() && this.myLocation != null) {
                    float distance = AMapUtils.calculateLineDistance(new LatLng(this.myLocation.getLatitude(), this.myLocation.getLongitude()), point);
                    this.distanceText.setText(this.getString(R.string.distance_main) + UnitFormatter.formatDistance(distance));
                }

                // While obstacle rectangles exist, the first point of each three-point guide
                // follows the plane. Without them, both guides are removed.
                if(this.obstaclePolygons.size() > 0) {
                    GeoPoint currentPoint;
                    if(this.leftGuideMarker != null && this.planeMarker != null) {
                        currentPoint = this.planeMarker.getPosition();
                        if(this.leftGuidePoints.size() == 3) {
                            this.leftGuidePoints.set(0, currentPoint);
                            if(this.leftGuideLine != null) {
                                this.leftGuideLine.setPoints(this.leftGuidePoints);
                            }
                        }
                    }

                    if(this.rightGuideMarker != null && this.planeMarker != null) {
                        currentPoint = this.planeMarker.getPosition();
                        if(this.rightGuidePoints.size() == 3) {
                            this.rightGuidePoints.set(0, currentPoint);
                            if(this.rightGuideLine != null) {
                                this.rightGuideLine.setPoints(this.rightGuidePoints);
                            }
                        }
                    }
                } else {
                    if(this.leftGuideLine != null && this.mapView != null) {
                        this.mapView.getOverlayManager().remove(this.leftGuideLine);
                        this.leftGuideLine = null;
                        this.leftGuidePoints.clear();
                    }

                    if(this.leftGuideMarker != null && this.mapView != null) {
                        this.leftGuideMarker.closeInfoWindow();
                        this.mapView.getOverlayManager().remove(this.leftGuideMarker);
                        this.leftGuideMarker = null;
                    }

                    if(this.rightGuideLine != null && this.mapView != null) {
                        this.mapView.getOverlayManager().remove(this.rightGuideLine);
                        this.rightGuideLine = null;
                        this.rightGuidePoints.clear();
                    }

                    if(this.rightGuideMarker != null) {
                        this.rightGuideMarker.closeInfoWindow();
                        this.mapView.getOverlayManager().remove(this.rightGuideMarker);
                        this.rightGuideMarker = null;
                    }
                }

                // A break-point flag of zero removes the right guide, because it leads to that
                // point.
                if(this.misPointFlag == 0.0D) {
                    if(this.rightGuideLine != null && this.mapView != null) {
                        this.mapView.getOverlayManager().remove(this.rightGuideLine);
                        this.rightGuideLine = null;
                        this.rightGuidePoints.clear();
                    }

                    if(this.rightGuideMarker != null && this.mapView != null) {
                        this.rightGuideMarker.closeInfoWindow();
                        this.mapView.getOverlayManager().remove(this.rightGuideMarker);
                        this.rightGuideMarker = null;
                    }
                }

                // getFlyState() 3 removes the left guide.
                if(this.droneHolder.getFlyState() == 3) {
                    if(this.leftGuideLine != null && this.mapView != null) {
                        this.mapView.getOverlayManager().remove(this.leftGuideLine);
                        this.leftGuideLine = null;
                        this.leftGuidePoints.clear();
                    }

                    if(this.leftGuideMarker != null && this.mapView != null) {
                        this.leftGuideMarker.closeInfoWindow();
                        this.mapView.getOverlayManager().remove(this.leftGuideMarker);
                        this.leftGuideMarker = null;
                    }
                }

                if(this.mapView != null) {
                    this.mapView.invalidate();
                }
                break;
            case HEART:
                if(AppFlags.heartTasksEnabled) {
                    String noFlyZone = PrefsStore.getNoFlyZone(this);
                    // A stored value of "no" means no zone. Otherwise the first four points are
                    // converted to WGS-84 and sent as a circle on each heartbeat while heart tasks
                    // run.
                    if(!noFlyZone.equals("no") && this.noFlyPoints.size() >= 4) {
                        Log.d("mmm", "\u54c8\u54c8\u54c8\u54c82" + noFlyZone);
                        LatLng corner0 = this.noFlyPoints.get(0);
                        LatLng corner1 = this.noFlyPoints.get(1);
                        LatLng corner2 = this.noFlyPoints.get(2);
                        LatLng corner3 = this.noFlyPoints.get(3);
                        double[] wgs0 = CoordinateConverter2.gcjToWgs(corner0.latitude, corner0.longitude);
                        double[] wgs1 = CoordinateConverter2.gcjToWgs(corner1.latitude, corner1.longitude);
                        double[] wgs2 = CoordinateConverter2.gcjToWgs(corner2.latitude, corner2.longitude);
                        double[] wgs3 = CoordinateConverter2.gcjToWgs(corner3.latitude, corner3.longitude);
                        this.sendNoFlyRegion(wgs0, wgs1, wgs2, wgs3);
                    }

                    // An empty no-fly zone (0,0 with radius 0) is sent unless the previous
                    // heartbeat saw state 4; then the current state is recorded for the next
                    // heartbeat.
                    if(AppFlags.fenceCheckEnabled) {
                        Log.d("mmm", "\u54c8\u54c8\u54c8\u54c8");
                        if(!AppFlags.wasFlying) {
                            org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(drone, 0.0D, 0.0D, 0.0F, (short)0);
                        }

                        AppFlags.wasFlying = this.droneHolder.getFlyState() == 4;
                    }
                }

                // With the base station connected, the break-point and AB flags are asked for on
                // every heartbeat; the two markers below depend on their values.
                if(AppFlags.heartTasksEnabled && AppFlags.stationConnected) {
                    drone.parameters.requestParameter("MIS_POINT_FLAG");
                    drone.parameters.requestParameter("ABPOINT_RET_FLAG");
                }

                if(this.misPointFlag == 0.0D && this.misPointMarker != null) {
                    this.mapView.getOverlayManager().remove(this.misPointMarker);
                    this.misPointMarker = null;
                }

                if(this.abPointFlag == 0.0D && this.abPointMarker != null) {
                    this.mapView.getOverlayManager().remove(this.abPointMarker);
                    this.abPointMarker = null;
                }

                // State 4 shows land and hides launch, and state 3 does the opposite; any other
                // state leaves the icons as they are.
                if(this.droneHolder.getFlyState() == 4) {
                    this.landIcon.setVisibility(View.VISIBLE);
                    this.launchIcon.setVisibility(View.GONE);
                } else if(this.droneHolder.getFlyState() == 3) {
                    this.landIcon.setVisibility(View.GONE);
                    this.launchIcon.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMarkerTap(org.osmdroid.views.overlay.Marker marker) {
        if(AppFlags.editingRoute) {
            GeoPoint geoPoint = marker.getPosition();
            LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
            AppFlags.startPointChosen = true;

            for(int i = 0; i < this.workPoints.size(); ++i) {
                if(this.workPoints.get(i).equals(latLng)) {
                    this.selectedIndex = i;
                    MapRefresher.highlightPoint(this, latLng, this.mapView, true);
                    this.prevMarker = MapRefresher.addPrevEdgeMarker(this, this.workPoints, this.selectedIndex, this.mapView);
                    this.nextMarker = MapRefresher.addNextEdgeMarker(this, this.workPoints, this.selectedIndex, this.mapView);
                    break;
                }
            }

            if(marker.equals(this.prevMarker)) {
                MapRefresher.highlightPoint(this, new LatLng(this.prevMarker.getPosition().getLatitude(), this.prevMarker.getPosition().getLongitude()), this.mapView, false);
                // The previous edge starts one vertex back and wraps: with 5 boundary points and
                // vertex 0 selected, startBlock becomes 4 and remainIndex 1. The next edge starts
                // at the selected vertex with remainIndex 0.
                this.startBlock = (this.selectedIndex == 0 ? this.boundaryPoints.size() : this.selectedIndex) - 1;
                this.remainIndex = 1;
                this.planRoute();
            }

            if(marker.equals(this.nextMarker)) {
                MapRefresher.highlightPoint(this, new LatLng(this.nextMarker.getPosition().getLatitude(), this.nextMarker.getPosition().getLongitude()), this.mapView, false);
                this.startBlock = this.selectedIndex;
                this.remainIndex = 0;
                this.planRoute();
            }

            MapRefresher.refresh(this.mapView);
            this.mapView.invalidate();
        }
    }

    @Override
    public boolean longPressHelper(GeoPoint center) {
        this.mapView.invalidate();
        return true;
    }

    @Override
    public void onBeginEvent(WaypointManager.WaypointEvent_Type eventType) {
    }

    @Override
    public boolean singleTapConfirmedHelper(GeoPoint geoPoint) {
        if(AppFlags.assistExecuteMode) {
            if(this.obstaclePolygons.size() > 0) {
                if(this.planeMarker != null) {
                    GeoPoint planePoint = this.planeMarker.getPosition();
                    // Taps more than 3000 m from the plane are ignored, as are taps more than 2500
                    // m from the break point below.
                    if(AMapUtils.calculateLineDistance(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()), new LatLng(planePoint.getLatitude(), planePoint.getLongitude())) > 3000.0F) {
                        return true;
                    }
                }

                if(this.misPointMarker != null) {
                    GeoPoint misPoint = this.misPointMarker.getPosition();
                    if(AMapUtils.calculateLineDistance(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()), new LatLng(misPoint.getLatitude(), misPoint.getLongitude())) > 2500.0F) {
                        return true;
                    }
                }

                if(this.planeMarker != null && this.misPointMarker != null && this.mapView != null) {
                    LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
                    // Only one guide exists at a time: placing a continue guide removes the return
                    // guide. Marker and line are created only when absent, so later taps change
                    // nothing until the guide is cleared.
                    if(this.leftGuideMarker != null) {
                        this.leftGuideMarker.closeInfoWindow();
                        this.mapView.getOverlayManager().remove(this.leftGuideMarker);
                        this.leftGuideMarker = null;
                    }

                    if(this.leftGuideLine != null) {
                        this.mapView.getOverlayManager().remove(this.leftGuideLine);
                        this.leftGuideLine = null;
                    }

                    this.leftGuidePoints.clear();
                    if(this.rightGuideMarker == null) {
                        this.rightGuideMarker = this.addMarker(latLng, R.drawable.assis_icon_auto, true);
                        this.rightGuideMarker.showInfoWindow();
                    }

                    if(this.rightGuideLine == null) {
                        GeoPoint planePoint = this.planeMarker.getPosition();
                        GeoPoint misPoint = this.misPointMarker.getPosition();
                        this.rightGuidePoints.add(planePoint);
                        this.rightGuidePoints.add(geoPoint);
                        this.rightGuidePoints.add(misPoint);
                        this.rightGuideLine = MapPolygonUtil.drawGuideLine(this.mapView, this.rightGuidePoints);
                    }
                } else {
                    ToastUtils.showToast(this, this.getString(R.string.notice_no_point));
                }
            } else {
                ToastUtils.showToast(this, this.getString(R.string.notice_no_obstacle));
            }
        }

        if(AppFlags.assistReturnMode) {
            if(this.obstaclePolygons.size() > 0) {
                if(this.planeMarker != null) {
                    GeoPoint planePoint = this.planeMarker.getPosition();
                    if(AMapUtils.calculateLineDistance(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()), new LatLng(planePoint.getLatitude(), planePoint.getLongitude())) > 3000.0F) {
                        return true;
                    }
                }

                // A return guide needs getFlyState() to be 4 and a home marker. It runs plane,
                // tap, home.
                if(this.droneHolder.getFlyState() == 4) {
                    if(this.planeMarker != null && this.homeMarker != null && this.mapView != null) {
                        LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
                        if(this.rightGuideMarker != null) {
                            this.rightGuideMarker.closeInfoWindow();
                            this.mapView.getOverlayManager().remove(this.rightGuideMarker);
                            this.rightGuideMarker = null;
                        }

                        if(this.rightGuideLine != null) {
                            this.mapView.getOverlayManager().remove(this.rightGuideLine);
                            this.rightGuideLine = null;
                        }

                        this.rightGuidePoints.clear();
                        if(this.leftGuideMarker == null) {
                            this.leftGuideMarker = this.addMarker(latLng, R.drawable.assis_icon_auto, true);
                            this.leftGuideMarker.showInfoWindow();
                        }

                        if(this.leftGuideLine == null) {
                            GeoPoint planePoint = this.planeMarker.getPosition();
                            GeoPoint homePoint = this.homeMarker.getPosition();
                            this.leftGuidePoints.add(planePoint);
                            this.leftGuidePoints.add(geoPoint);
                            this.leftGuidePoints.add(homePoint);
                            this.leftGuideLine = MapPolygonUtil.drawGuideLine(this.mapView, this.leftGuidePoints);
                        }
                    }
                } else {
                    ToastUtils.showToast(this, this.getString(R.string.launch));
                }
            } else {
                ToastUtils.showToast(this, this.getString(R.string.notice_no_obstacle));
            }
        }

        // While a pick mode is on, points come from tvGetPoint instead of map taps.
        if(!AppFlags.rtkPickMode && !AppFlags.phonePickMode && !AppFlags.dronePickMode) {
            LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
            if(AppFlags.noFlyEditing) {
                // The label changes before the point is added: at 0 points it reads add, and at 3
                // points editing stops because this tap is the fourth.
                if(this.noFlyPoints.size() == 0 && this.noFlyText != null) {
                    this.noFlyText.setText(this.getString(R.string.add_no_fly));
                } else if(this.noFlyPoints.size() == 3) {
                    AppFlags.noFlyEditing = false;
                    if(this.noFlyText != null) {
                        this.noFlyText.setText(this.getString(R.string.save_no_fly));
                    }
                }

                MapPolygonUtil.addNoFlyMarker(latLng, this.mapView, this);
                this.noFlyPoints.add(latLng);
                if(this.noFlyCorners.size() < 4) {
                    this.noFlyCorners.add(latLng);
                }

                int size = this.noFlyPoints.size();
                // At four points, drawNoFlyZone's returned points replace the taps and the
                // single-point markers are cleared.
                if(size == 4) {
                    ArrayList<LatLng> zone = MapPolygonUtil.drawNoFlyZone(this.mapView, size, this.noFlyPoints);
                    MapPolygonUtil.clearNoFlyMarkers(this.mapView);
                    this.noFlyPoints.clear();
                    this.noFlyPoints.addAll(zone);
                }
            }

            // The repeat check comes after the no-fly branch, so it applies to boundary and
            // obstacle points.
            if(this.lastClickLatLng != null && AMapUtils.calculateLineDistance(this.lastClickLatLng, latLng) <= 0.1D) {
                Toast.makeText(this, this.getString(R.string.same_point), Toast.LENGTH_SHORT).show();
                return true;
            }

            this.lastClickLatLng = latLng;
            if(AppFlags.addingBoundary) {
                org.osmdroid.views.overlay.Marker marker;
                // A polygon is drawn from the third point on; the first two only get markers.
                if(this.boundaryPoints.size() >= 2) {
                    if(this.boundaryLine != null) {
                        this.mapView.getOverlayManager().remove(this.boundaryLine);
                    }

                    marker = this.addPointMarker(geoPoint, false);
                    this.boundaryPoints.add(latLng);
                    this.boundaryLine = MapPolygonUtil.addOsmPolygon(this.mapView, this.boundaryPoints);
                } else {
                    marker = this.addPointMarker(geoPoint, false);
                    this.boundaryPoints.add(latLng);
                }

                this.routeMarkers.add(marker);
                // pendingWorkCopy makes the next planRoute copy the changed boundary into
                // workPoints.
                AppFlags.pendingWorkCopy = true;
            }

            if(AppFlags.addingObstacle) {
                // Obstacle mode ends boundary mode, so one tap never adds to both.
                AppFlags.addingBoundary = false;
                if(this.obstaclePoints != null) {
                    org.osmdroid.views.overlay.Marker marker;
                    if(this.obstaclePoints.size() >= 2) {
                        marker = this.addPointMarker(geoPoint, true);
                        this.obstaclePoints.add(latLng);

                        for(org.osmdroid.views.overlay.Polygon line : this.obstacleLines) {
                            this.mapView.getOverlayManager().remove(line);
                        }

                        this.obstacleLine = MapPolygonUtil.addOsmTranslucentPolygon(this.mapView, this.obstaclePoints);
                        this.obstacleLines.add(this.obstacleLine);
                    } else {
                        marker = this.addPointMarker(geoPoint, true);
                        this.obstaclePoints.add(latLng);
                    }

                    this.obstacleMarkers.add(marker);
                }
            }

            // Here the raw obstacles are subtracted; planRoute subtracts the grown rectangles
            // instead.
            if(AppFlags.addingObstacle || AppFlags.addingBoundary) {
                this.usedArea = 0;
                double boundaryArea = MapPolygonUtil.calculateArea(this.boundaryPoints);

                for(int i = 0; i < this.obstacles.size(); ++i) {
                    this.usedArea += MapPolygonUtil.calculateArea(this.obstacles.get(i));
                }

                this.remainingArea = boundaryArea - (double)this.usedArea;
                MapRefresher.updateArea(this.mapView, this, this.boundaryPoints, this.remainingArea);
            }

            this.mapView.invalidate();
        }

        return true;
    }

    /**
     * Closes the countdown and loading dialogs, then resumes from the computed index. Example:
     * missionIndexTotal 100, countdownBase 10 and time 30 give 100 - 20 + 1 = 81, so
     * updateSegmentEnd(81, 100). An index not below the total changes nothing.
     */
    public void e(int time) {
        if(this.countdownDialog != null) {
            this.countdownDialog.dismiss();
        }

        this.clearDialogs();
        this.hideLoading();
        int index = (int)((double)AppFlags.missionIndexTotal - ((double)time - this.countdownBase) + 1.0D);
        if(index < AppFlags.missionIndexTotal) {
            this.updateSegmentEnd(index, AppFlags.missionIndexTotal);
        }
    }

    @Override
    public void onWaypointSent(int index) {
        this.showLoadingDialog("" + index, false);
        Log.d("eee", "index=" + index);
    }

    @Override
    public void onBackPressed() {
        this.app.handleBackPressed();
        this.clearDialogs();
    }

    /**
     * Asks how to connect; ConnectionTypeClickListener acts on the choice.
     */
    private void showConnectionDialog() {
        this.connectionPopup = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.show_connection, null);
        this.connectionPopup.setView(dialogView);
        this.rbUsb = (android.widget.RadioButton)this.findChildView(R.id.connection_rb_usb, dialogView);
        this.rbBluetooth = (android.widget.RadioButton)this.findChildView(R.id.connection_rb_blue, dialogView);
        this.rbRtk = (android.widget.RadioButton)this.findChildView(R.id.gBT, dialogView);
        this.rgConnection = (android.widget.RadioGroup)this.findChildView(R.id.connection_rg, dialogView);
        this.setupDialog(this.connectionPopup, 280, 200, true);
        this.findChildView(R.id.connection_ok, dialogView).setOnClickListener(new ConnectionTypeClickListener(this));
    }

    /** Opens the drone's link with the stored connection type, or closes an open one. */
    void connectDrone() {
        this.drone.mavLink.toggleConnectionState();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        LatLng latLng = null;
        Dialog dialog;
        switch(v.getId()) {
            case R.id.re_connect:
                this.showConnectionDialog();
                return;
            // Renames the selected block. For local blocks the name must not already exist; server
            // blocks are updated with their other stored values unchanged.
            case R.id.btnSave: {
                String blockName = this.nameInput.getText().toString();
                if(DisplayUtils.isBlank(blockName)) {
                    Toast.makeText(this, this.getString(R.string.name), Toast.LENGTH_LONG).show();
                    return;
                }

                if(this.blockSource == 0) {
                    if(this.fieldPresenter.hasPointLine(blockName)) {
                        ToastUtils.showToast(this, this.getString(R.string.block_name_exist));
                        return;
                    }

                    this.selectedBlock.setName(blockName);
                    this.fieldPresenter.updatePointLine(this.selectedBlock);
                } else {
                    this.fieldBlockInfo.setName(blockName);
                    this.fieldPresenter.updateFieldBlock(this.fieldBlockInfo.getBlockid(), blockName, this.fieldBlockInfo.getArea(), this.fieldBlockInfo.getSpacing(), this.fieldBlockInfo.getAngle(), this.fieldBlockInfo.getWorkmargins(), this.fieldBlockInfo.getBarriermargins(), this.fieldBlockInfo.getWorkarea(), this.fieldBlockInfo.getObstaclearea(), this.fieldBlockInfo.getStartblock(), this.fieldBlockInfo.getCountry(), this.fieldBlockInfo.getProvince(), this.fieldBlockInfo.getCity(), this.fieldBlockInfo.getDistric(), this.fieldBlockInfo.getStreet(), this.fieldBlockInfo.getPhone(), this.fieldBlockInfo.getRemain());
                }

                dialog = this.saveDialog;
                break;
            }
            // Checks the upload fields, then closes the dialog. uploadRoute reads the same
            // EditTexts when it runs.
            case R.id.btn_upload: {
                String blockName = this.nameEdit.getText().toString();
                String contact = this.contactEdit.getText().toString();
                String mobile = this.phoneEdit.getText().toString();
                if(!StringHelper.isEmpty(blockName) && !StringHelper.isEmpty(contact) && !StringHelper.isEmpty(mobile)) {
                    if(!StringUtils.isPhoneNumber(mobile)) {
                        ToastUtils.showToast(this, this.getString(R.string.block_mobile_error));
                        return;
                    }

                    this.closeEditPanel();
                    dialog = this.uploadDialog;
                    break;
                }

                ToastUtils.showToast(this, this.getString(R.string.rtk_sn));
                return;
            }
            // Back from the route panel: the side-shift arrows are rebound and the route is
            // planned again in editing mode.
            case R.id.ivLastStep:
                this.bindSwipeListener();
                AppFlags.editingRoute = true;
                this.planRoute();
                this.rangeSeekBar.setVisibility(View.GONE);
                return;
            // Leaves every pick and add mode and clears the obstacles, the boundary, its markers
            // and the edge markers. firstDraw is set so the next plan redraws the edge markers.
            case R.id.iv_route_last:
                AppFlags.rtkPickMode = false;
                AppFlags.phonePickMode = false;
                AppFlags.dronePickMode = false;
                AppFlags.addingBoundary = false;
                AppFlags.addingObstacle = false;
                this.closeEditPanel();
                this.usedArea = 0;
                this.pointIndex = 0;
                this.addObstacleText.setText(this.getString(R.string.add_obstacles));
                AppFlags.addingObstacle = false;
                AppFlags.addingBoundary = false;
                this.obstaclePoints = null;
                if(this.obstacles.size() > 0) {
                    this.obstacles.clear();
                }

                if(this.obstaclePoints != null) {
                    this.obstaclePoints.clear();
                }

                if(this.boundaryPoints != null && this.boundaryPoints.size() != 0) {
                    this.clearMarkers();
                    this.boundaryPoints.clear();
                    MapRefresher.clearEdgeMarkers(this.mapView);
                    this.firstDraw = true;
                }
                return;
            case R.id.iv_start_ex:
                this.planRoute();
                return;
            // Starts reading the route for upload, then the task dialog is dismissed.
            case R.id.tvBlockTask:
                this.startReading();
                dialog = this.taskDialog;
                break;
            // Highlights clear, resets the counters and removes obstacles, boundary and markers.
            // Unlike iv_route_last, the pick modes and edge markers stay.
            case R.id.tvClear:
                this.tipView.setVisibility(View.GONE);
                this.normalPointsView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                this.addObstacleText.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                this.makePointView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                this.clearView.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                this.undoView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                this.usedArea = 0;
                this.pointIndex = 0;
                this.addObstacleText.setText(this.getString(R.string.add_obstacles));
                AppFlags.addingObstacle = false;
                AppFlags.addingBoundary = false;
                this.obstaclePoints = null;
                if(this.obstacles.size() > 0) {
                    this.obstacles.clear();
                }

                if(this.obstaclePoints != null) {
                    this.obstaclePoints.clear();
                }

                if(this.boundaryPoints != null && this.boundaryPoints.size() != 0) {
                    this.clearMarkers();
                    this.boundaryPoints.clear();
                    this.firstDraw = true;
                }
                return;
            // Leaves both assist modes and removes both guides.
            case R.id.tvClearHelp:
                this.clearHelpMarks();
                AppFlags.assistExecuteMode = false;
                AppFlags.assistReturnMode = false;
                if(this.leftGuideLine != null && this.mapView != null) {
                    this.mapView.getOverlayManager().remove(this.leftGuideLine);
                    this.leftGuideLine = null;
                    this.leftGuidePoints.clear();
                }

                if(this.leftGuideMarker != null && this.mapView != null) {
                    this.leftGuideMarker.closeInfoWindow();
                    this.mapView.getOverlayManager().remove(this.leftGuideMarker);
                    this.leftGuideMarker = null;
                }

                if(this.rightGuideLine != null && this.mapView != null) {
                    this.mapView.getOverlayManager().remove(this.rightGuideLine);
                    this.rightGuideLine = null;
                    this.rightGuidePoints.clear();
                }

                if(this.rightGuideMarker != null) {
                    this.rightGuideMarker.closeInfoWindow();
                    this.mapView.getOverlayManager().remove(this.rightGuideMarker);
                    this.rightGuideMarker = null;
                }

                dialog = this.clearHelpDialog;
                break;
            // Mode ids 3, 5 and 16 are accepted. Mode 3 is first switched to ROTOR_LOITER and the
            // tap must be repeated. With 5 or 16 and state 4, the route screen opens when a
            // continue guide exists, else the plain execute screen.
            case R.id.tvContinue: {
                this.clearHelpMarks();
                this.continueButton.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                int modeId = this.droneHolder.getModeId();
                if(modeId != 3 && modeId != 5 && modeId != 16) {
                    Toast.makeText(this, this.getString(R.string.warn), Toast.LENGTH_SHORT).show();
                    return;
                }

                if(modeId != 5 && modeId != 16) {
                    this.drone.state.changeFlightMode(ApmModes.ROTOR_LOITER);
                    return;
                }

                if(this.droneHolder.getFlyState() == 4) {
                    this.startActivity(this.rightGuidePoints.size() > 0 ? new Intent(this, ExcuteRouteActivity.class) : new Intent(this, ExcuteActivity.class));
                    return;
                }

                Toast.makeText(this, this.getString(R.string.launch), Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.tvCreateBlock:
                this.showPointPanel();
                return;
            // Same read start as startReading but posts GoogleRouteTask, which sends the field
            // edge.
            case R.id.tvEdgeTask:
                mainHandler.post(new GoogleRouteTask(this));
                showLoadingDialog(getString(R.string.reading), false);
                AppFlags.heartTasksEnabled = false;
                dialog = this.taskDialog;
                break;
            // Loads the chosen block into the editor. The stored settings are restored and the
            // route is planned from them, then the map centres on the first boundary point. Local
            // blocks come from PointLine JSON, server blocks from FieldBlocks strings.
            case R.id.tvEditBlock: {
                org.osmdroid.api.IMapController controller;
                GeoPoint center;
                if(this.blockSource == 0) {
                    if(this.pointAdapter == null) {
                        Toast.makeText(this, this.getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int position = this.pointAdapter.selectedIndex;
                    if(position == -1) {
                        Toast.makeText(this, this.getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    this.selectedBlock = this.localBlocks.get(position);
                    // Only status 0 can be edited. Statuses 1, 2 and 3 show their messages; any
                    // other status returns silently.
                    long status = this.selectedBlock.getStatus();
                    if(status != 0L) {
                        if(status == 1L) {
                            Toast.makeText(this, this.getString(R.string.flight2), Toast.LENGTH_LONG).show();
                            return;
                        }

                        if(status == 2L) {
                            Toast.makeText(this, this.getString(R.string.flight3), Toast.LENGTH_LONG).show();
                            return;
                        }

                        if(status == 3L) {
                            Toast.makeText(this, this.getString(R.string.here), Toast.LENGTH_LONG).show();
                            return;
                        }

                        return;
                    }

                    String workArea = this.selectedBlock.getWorkArea();
                    String obstacleArea = this.selectedBlock.getObstacleArea();
                    // The type tokens tell Gson the generic list types, since a plain class cannot
                    // carry them.
                    Type obstaclesType = new PolygonTypeToken(this).getType();
                    this.obstacles = (ArrayList)new Gson().fromJson(obstacleArea, obstaclesType);
                    Type boundaryType = new LatLngListTypeToken(this).getType();
                    this.boundaryPoints = (ArrayList)new Gson().fromJson(workArea, boundaryType);
                    this.bindSwipeListener();
                    if(this.selectedBlock != null && this.selectedBlock.getSpacing() != null && this.selectedBlock.getAngle() != null && this.selectedBlock.getBarrierMargin() != null && this.selectedBlock.getWorkMargin() != null && this.selectedBlock.getStartBlock() != null) {
                        if(!AppFlags.presetSpacingMode) {
                            this.spacing = Float.valueOf(this.selectedBlock.getSpacing()).floatValue();
                        } else {
                            this.spacing = (float)this.defaultSpacing;
                        }

                        this.angle = Double.valueOf(this.selectedBlock.getAngle());
                        this.barrierMargin = Double.valueOf(this.selectedBlock.getBarrierMargin());
                        this.workMargin = Float.valueOf(this.selectedBlock.getWorkMargin());
                        // The arc progress comes from the values: spacing 4.0 gives 4.0 × 10 - 20
                        // = 20, barrier margin 1.0 gives 2, and work margin 1.0 gives 1.0 × 10 - 5
                        // = 5.
                        this.spacingSeek.setProgress((int)(this.spacing * 10.0F - 20.0F));
                        this.angleSeek.setProgress((int)this.angle);
                        this.barrierSeek.setProgress((int)(this.barrierMargin * 2.0D));
                        this.workSeek.setProgress((int)(this.workMargin * 10.0F - 5.0F));
                        this.spacingText.setText(String.format("%s%sm", this.getString(R.string.space), this.spacing));
                        this.angleText.setText(String.format("%s%s\u00ba", this.getString(R.string.angle), this.angle));
                        this.barrierText.setText(String.format("%s:%sm", this.getString(R.string.margin), this.barrierMargin));
                        this.workText.setText(String.format("%s:%sm", this.getString(R.string.margin2), this.workMargin));
                        this.startBlock = Integer.valueOf(this.selectedBlock.getStartBlock());
                        this.remainIndex = Integer.valueOf(this.selectedBlock.getRemain());
                        // A selected vertex beyond the loaded boundary is reset to 0.
                        if(this.selectedIndex > this.boundaryPoints.size() - 1) {
                            this.selectedIndex = 0;
                        }

                        AppFlags.startPointChosen = true;
                    }

                    // editingRoute lets onMarkerTap choose a start edge, and pendingWorkCopy makes
                    // planRoute copy the loaded boundary into workPoints.
                    AppFlags.editingRoute = true;
                    AppFlags.pendingWorkCopy = true;
                    this.planRoute();
                    if(this.boundaryPoints.size() == 0) {
                        return;
                    }

                    controller = this.mapView.getController();
                    center = new GeoPoint(this.boundaryPoints.get(0).latitude, this.boundaryPoints.get(0).longitude);
                } else {
                    if(this.pointAdapter == null || this.pointAdapter.selectedIndex == -1) {
                        Toast.makeText(this, this.getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    this.workAreaPoints.clear();
                    this.fieldBlockInfo = this.remoteBlocks.get(this.pointAdapter.selectedIndex);
                    String workArea = this.fieldBlockInfo.getWorkarea();
                    String obstacleArea = this.fieldBlockInfo.getObstaclearea();
                    Type obstaclesType = new PolygonListTypeToken(this).getType();
                    this.obstacles = (ArrayList)new Gson().fromJson(obstacleArea, obstaclesType);
                    // Work area is stored as "[lng,lat],[lng,lat],..."
                    String[] values = workArea.replace("],[", ",").replace("[", "").replace("]", "").split(",");

                    // Values are read in pairs as longitude then latitude; an odd last value is
                    // ignored.
                    for(int i = 1; i < values.length; i += 2) {
                        LatLng point = new LatLng(Double.valueOf(values[i]).doubleValue(), Double.valueOf(values[i - 1]).doubleValue());
                        this.workAreaPoints.add(point);
                    }

                    this.boundaryPoints.clear();
                    this.boundaryPoints.addAll(this.workAreaPoints);
                    this.bindSwipeListener();
                    if(this.remoteBlocks.get(this.pointAdapter.selectedIndex).getSpacing() != null && this.fieldBlockInfo.getAngle() != null && this.fieldBlockInfo.getBarriermargins() != null && this.fieldBlockInfo.getWorkmargins() != null && this.fieldBlockInfo.getStartblock() != null) {
                        if(!AppFlags.presetSpacingMode) {
                            this.spacing = Float.valueOf(this.fieldBlockInfo.getSpacing()).floatValue();
                        } else {
                            this.spacing = (float)this.defaultSpacing;
                        }

                        this.angle = Double.valueOf(this.fieldBlockInfo.getAngle());
                        this.barrierMargin = Double.valueOf(this.fieldBlockInfo.getBarriermargins());
                        this.workMargin = Float.valueOf(this.fieldBlockInfo.getWorkmargins());
                        this.spacingSeek.setProgress((int)(this.spacing * 10.0F - 20.0F));
                        this.angleSeek.setProgress((int)this.angle);
                        this.barrierSeek.setProgress((int)(this.barrierMargin * 2.0D));
                        this.workSeek.setProgress((int)(this.workMargin * 10.0F - 5.0F));
                        this.spacingText.setText(String.format("%s%sm", this.getString(R.string.space), this.spacing));
                        this.angleText.setText(String.format("%s%s\u00ba", this.getString(R.string.angle), this.angle));
                        this.barrierText.setText(String.format("%s:%sm", this.getString(R.string.margin), this.barrierMargin));
                        this.workText.setText(String.format("%s:%sm", this.getString(R.string.margin2), this.workMargin));
                        this.startBlock = Integer.valueOf(this.fieldBlockInfo.getStartblock());
                        // A start edge beyond the loaded boundary falls back to edge 0, and an
                        // empty stored remain becomes 0.
                        if(this.startBlock > this.boundaryPoints.size() - 1) {
                            this.startBlock = 0;
                        }

                        if(StringHelper.isEmpty(this.fieldBlockInfo.getRemain())) {
                            this.remainIndex = 0;
                        } else {
                            this.remainIndex = Integer.valueOf(this.fieldBlockInfo.getRemain());
                        }

                        AppFlags.startPointChosen = true;
                    }

                    AppFlags.editingRoute = true;
                    AppFlags.pendingWorkCopy = true;
                    this.planRoute();
                    if(this.boundaryPoints.size() == 0) {
                        return;
                    }

                    controller = this.mapView.getController();
                    // The map centres on the first boundary point, as in the local branch.
                    center = new GeoPoint(this.boundaryPoints.get(0).latitude, this.boundaryPoints.get(0).longitude);
                }

                controller.setCenter(center);
                return;
            }
            // Adds a point from the phone location, the drone device position or, by default, the
            // RTK position, then runs the same no-fly, repeat, boundary and obstacle steps as a
            // map tap.
            case R.id.tvGetPoint: {
                if(AppFlags.phonePickMode) {
                    if(this.myLocation == null) {
                        return;
                    }

                    latLng = new LatLng(this.myLocation.getLatitude(), this.myLocation.getLongitude());
                } else if(AppFlags.dronePickMode) {
                    double[] converted = CoordinateConverter2.wgsToGcj(this.droneHolder.getDeviceLatitude(), this.droneHolder.getDeviceLongitude());
                    latLng = new LatLng(converted[0], converted[1]);
                    // A zero or NaN coordinate means no usable position, so nothing is added.
                    if(latLng.latitude == 0.0D || latLng.longitude == 0.0D || Double.isNaN(latLng.latitude) || Double.isNaN(latLng.longitude)) {
                        Toast.makeText(this, this.getString(R.string.dotw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    double[] converted = CoordinateConverter2.wgsToGcj(this.droneHolder.getRtkLatitude(), this.droneHolder.getRtkLongitude());
                    latLng = new LatLng(converted[0], converted[1]);
                    // The RTK path also needs at least one GGA sentence to have arrived.
                    if(latLng.latitude == 0.0D || latLng.longitude == 0.0D || !AppFlags.ggaReceived || Double.isNaN(latLng.latitude) || Double.isNaN(latLng.longitude)) {
                        Toast.makeText(this, this.getString(R.string.dotw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if(AppFlags.noFlyEditing) {
                    if(this.noFlyPoints.size() == 0 && this.noFlyText != null) {
                        this.noFlyText.setText(this.getString(R.string.add_no_fly));
                    } else if(this.noFlyPoints.size() == 3) {
                        AppFlags.noFlyEditing = false;
                        if(this.noFlyText != null) {
                            this.noFlyText.setText(this.getString(R.string.save_no_fly));
                        }
                    }

                    MapPolygonUtil.addNoFlyMarker(latLng, this.mapView, this);
                    this.noFlyPoints.add(latLng);
                    if(this.noFlyCorners.size() < 4) {
                        this.noFlyCorners.add(latLng);
                    }

                    int size = this.noFlyPoints.size();
                    if(size == 4) {
                        ArrayList<LatLng> zone = MapPolygonUtil.drawNoFlyZone(this.mapView, size, this.noFlyPoints);
                        MapPolygonUtil.clearNoFlyMarkers(this.mapView);
                        this.noFlyPoints.clear();
                        this.noFlyPoints.addAll(zone);
                    }
                }

                if(this.lastClickLatLng != null && AMapUtils.calculateLineDistance(this.lastClickLatLng, latLng) <= 0.1D) {
                    Toast.makeText(this, this.getString(R.string.same_point), Toast.LENGTH_SHORT).show();
                    return;
                }

                this.lastClickLatLng = latLng;
                if(AppFlags.addingBoundary) {
                    org.osmdroid.views.overlay.Marker marker;
                    if(this.boundaryPoints.size() >= 2) {
                        if(this.boundaryLine != null) {
                            this.mapView.getOverlayManager().remove(this.boundaryLine);
                        }

                        marker = this.addPointMarker(new GeoPoint(latLng.latitude, latLng.longitude), false);
                        this.boundaryPoints.add(latLng);
                        this.boundaryLine = MapPolygonUtil.addOsmPolygon(this.mapView, this.boundaryPoints);
                    } else {
                        marker = this.addPointMarker(new GeoPoint(latLng.latitude, latLng.longitude), false);
                        this.boundaryPoints.add(latLng);
                    }

                    this.routeMarkers.add(marker);
                    AppFlags.pendingWorkCopy = true;
                }

                if(AppFlags.addingObstacle) {
                    AppFlags.addingBoundary = false;
                    if(this.obstaclePoints != null) {
                        org.osmdroid.views.overlay.Marker marker;
                        if(this.obstaclePoints.size() >= 2) {
                            marker = this.addPointMarker(new GeoPoint(latLng.latitude, latLng.longitude), true);
                            this.obstaclePoints.add(latLng);

                            for(org.osmdroid.views.overlay.Polygon line : this.obstacleLines) {
                                this.mapView.getOverlayManager().remove(line);
                            }

                            this.obstacleLine = MapPolygonUtil.addOsmTranslucentPolygon(this.mapView, this.obstaclePoints);
                            this.obstacleLines.add(this.obstacleLine);
                        } else {
                            marker = this.addPointMarker(new GeoPoint(latLng.latitude, latLng.longitude), true);
                            this.obstaclePoints.add(latLng);
                        }

                        this.obstacleMarkers.add(marker);
                    }
                }

                // Unlike a map tap, the area is recomputed here on every accepted point, whatever
                // mode is on.
                this.usedArea = 0;
                double boundaryArea = MapPolygonUtil.calculateArea(this.boundaryPoints);

                for(int i = 0; i < this.obstacles.size(); ++i) {
                    this.usedArea += MapPolygonUtil.calculateArea(this.obstacles.get(i));
                }

                this.remainingArea = boundaryArea - (double)this.usedArea;
                MapRefresher.updateArea(this.mapView, this, this.boundaryPoints, this.remainingArea);
                this.mapView.invalidate();
                return;
            }
            // Needs a boundary. Planning also needs more than two points and a remaining area no
            // greater than 9.99E06; a larger area shows a warning.
            case R.id.tvMakePoint:
                if(this.boundaryPoints.size() == 0) {
                    return;
                }

                if(AppFlags.rtkPickMode) {
                    AppFlags.rtkPickMode = false;
                }

                AppFlags.editingRoute = true;
                this.removeCheckAndMark();
                this.makePointView.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                if(this.boundaryPoints.size() > 2) {
                    if(this.remainingArea > 9.99E06) {
                        Toast.makeText(this, this.getString(R.string.area), Toast.LENGTH_LONG).show();
                        return;
                    }

                    this.bindSwipeListener();
                    this.planRoute();
                }
                return;
            // Depending on its label, the no-fly button starts editing, saves the zone or deletes
            // it. Editing is allowed only while no zone is stored.
            case R.id.tvNoFlyPoint: {
                if(AppFlags.rtkPickMode || AppFlags.phonePickMode || AppFlags.dronePickMode) {
                    this.tipView.setVisibility(View.VISIBLE);
                    this.tipView.setText(this.getString(R.string.common2));
                }

                String noFlyZone = PrefsStore.getNoFlyZone(this);
                if(noFlyZone != null) {
                    AppFlags.noFlyEditing = noFlyZone.equals("no");
                }

                AppFlags.addingObstacle = false;
                AppFlags.addingBoundary = false;
                this.removeCheckAndMark();
                this.noFlyText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                // Saves the four entered corners as RegionBounds JSON in preferences; the label
                // then offers deletion.
                if(this.noFlyText.getText().toString().equals(this.getString(R.string.save_no_fly))) {
                    LatLng corner1 = this.noFlyCorners.get(0);
                    LatLng corner2 = this.noFlyCorners.get(1);
                    LatLng corner3 = this.noFlyCorners.get(2);
                    LatLng corner4 = this.noFlyCorners.get(3);
                    String boundsJson = new Gson().toJson(new RegionBounds(corner1.latitude, corner1.longitude, corner2.latitude, corner2.longitude, corner3.latitude, corner3.longitude, corner4.latitude, corner4.longitude));
                    PrefsStore.setNoFlyZone(this, boundsJson);
                    this.noFlyText.setText(this.getString(R.string.delete_no_fly));
                    return;
                }

                // Deletion stops heart tasks and posts ZeroPositionTask after 1 s and
                // DeleteTimeoutTask after 3 s. The "fly success" or "fly fail" broadcast finishes
                // it.
                if(this.noFlyText.getText().toString().equals(this.getString(R.string.delete_no_fly))) {
                    AppFlags.deletingNoFly = true;
                    AppFlags.heartTasksEnabled = false;
                    this.uiHandler.postDelayed(new ZeroPositionTask(this), 1000L);
                    this.uiHandler.postDelayed(new DeleteTimeoutTask(this), 3000L);
                }
                return;
            }
            // Boundary mode: boundary markers can be dragged, obstacle markers cannot, and
            // numbering restarts.
            case R.id.tvNormalPoints:
                if(AppFlags.rtkPickMode || AppFlags.phonePickMode || AppFlags.dronePickMode) {
                    this.tipView.setVisibility(View.VISIBLE);
                    this.tipView.setText(this.getString(R.string.common));
                }

                if(this.routeMarkers.size() > 0) {
                    for(org.osmdroid.views.overlay.Marker marker : this.routeMarkers) {
                        marker.setDraggable(true);
                    }
                }

                if(this.obstacleMarkers != null) {
                    for(org.osmdroid.views.overlay.Marker marker : this.obstacleMarkers) {
                        marker.setDraggable(false);
                    }
                }

                AppFlags.addingBoundary = true;
                AppFlags.addingObstacle = false;
                AppFlags.noFlyEditing = false;
                this.pointIndex = 0;
                this.removeCheckAndMark();
                this.normalPointsView.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                return;
            // Each press starts a new obstacle. A fresh point list and marker list are made, and
            // the point list is added to obstacles at once. The label shows the new obstacle's
            // number, so with 2 obstacles it ends in 3. All markers stop being draggable.
            case R.id.tvObstaclePoints:
                if(AppFlags.rtkPickMode || AppFlags.phonePickMode || AppFlags.dronePickMode) {
                    this.tipView.setVisibility(View.VISIBLE);
                    this.tipView.setText(this.getString(R.string.obstacles));
                }

                this.removeCheckAndMark();
                this.addObstacleText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                this.pointIndex = 0;
                this.obstacleLines.clear();
                AppFlags.addingObstacle = true;
                AppFlags.addingBoundary = false;
                AppFlags.noFlyEditing = false;

                for(org.osmdroid.views.overlay.Marker marker : this.routeMarkers) {
                    marker.setDraggable(false);
                }

                if(this.obstacleMarkers != null) {
                    for(org.osmdroid.views.overlay.Marker marker : this.obstacleMarkers) {
                        marker.setDraggable(false);
                    }
                }

                this.addObstacleText.setText(this.getString(R.string.add_obstacles) + (this.obstacles.size() + 1));
                if(AppFlags.addingObstacle) {
                    this.obstaclePoints = new ArrayList<>();
                    this.obstacleMarkers = new ArrayList<>();
                    if(this.obstaclePoints.size() >= 0) {
                        this.obstacles.add(this.obstaclePoints);
                    }
                }
                return;
            // Logged-in users upload to the server; others save locally.
            case R.id.tvSaveRoute:
                if(this.isLoggedIn()) {
                    this.uploadRoute();
                } else {
                    this.saveRoute();
                }
                return;
            case R.id.tvSendRouteTask:
                if(this.drone.mavLink.isConnected()) {
                    // More than 719 commands are refused.
                    if(this.routeCommands.size() > 719) {
                        Toast.makeText(this, this.getString(R.string.sss), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    this.rangeSeekBar.setVisibility(View.GONE);
                    this.waypoints.clear();
                    // Clears the built waypoints and starts the AB_DIS stage with an ABPOINT_DIS
                    // request before the task dialog is shown.
                    AppFlags.routeParamRead = false;
                    this.defaultSpacing = 0.0D;
                    this.drone.parameters.requestParameter("ABPOINT_DIS");
                    this.pointState = EPointStates.AB_DIS;
                    this.sendRoute();
                    this.refreshPointState();
                } else {
                    Toast.makeText(this, this.getString(R.string.flight), Toast.LENGTH_LONG).show();
                }
                return;
            case R.id.tvSendRoutes:
                this.sendRoutes();
                return;
            // Shows the range selector over command indexes 0 to size-1, with a listener only when
            // there are more than 3 commands. Start-edge taps stop while splitting.
            case R.id.tvSplitRoute:
                AppFlags.editingRoute = false;
                this.rangeSeekBar.setVisibility(View.VISIBLE);
                this.splitView.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                if(this.routeCommandList.size() > 3) {
                    this.rangeSeekBar.setRange(0.0F, (float)(this.routeCommandList.size() - 1));
                    this.rangeSeekBar.invalidate();
                    this.rangeSeekBar.setOnRangeChangedListener(new GoogleRangeListener(this));
                }
                return;
            // Needs a break-point marker. It plans again, asks for MIS_PREV_INDEX under the
            // PRE_INDEX stage and shows the task dialog.
            case R.id.tvTranferOK:
                if(this.misPointMarker != null) {
                    this.transferView.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                    this.splitView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                    this.rangeSeekBar.setVisibility(View.GONE);
                    this.planRoute();
                    this.pointState = EPointStates.PRE_INDEX;
                    this.drone.parameters.requestParameter("MIS_PREV_INDEX");
                    this.refreshPointState();
                    this.sendRoute();
                } else {
                    ToastUtils.showToast(this, this.getString(R.string.notice_no_point));
                }
                return;
            // Removes the last point of the current obstacle or of the boundary, with its marker,
            // and redraws the outline from three points on.
            case R.id.tvUndo:
                this.tipView.setVisibility(View.GONE);
                this.removeCheckAndMark();
                this.undoView.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                if(AppFlags.addingObstacle && this.obstaclePoints.size() > 0) {
                    this.obstaclePoints.remove(this.obstaclePoints.size() - 1);
                    this.mapView.getOverlayManager().remove(this.obstacleMarkers.get(this.obstacleMarkers.size() - 1));
                    this.obstacleMarkers.remove(this.obstacleMarkers.size() - 1);
                    --this.pointIndex;
                    if(this.obstacleLine != null) {
                        this.mapView.getOverlayManager().remove(this.obstacleLine);
                    }

                    if(this.obstaclePoints.size() >= 3) {
                        this.obstacleLine = MapPolygonUtil.addOsmTranslucentPolygon(this.mapView, this.obstaclePoints);
                        this.obstacleLines.add(this.obstacleLine);
                    }
                }

                if(AppFlags.addingBoundary && this.boundaryPoints.size() > 0) {
                    this.boundaryPoints.remove(this.boundaryPoints.size() - 1);
                    this.mapView.getOverlayManager().remove(this.routeMarkers.get(this.routeMarkers.size() - 1));
                    this.routeMarkers.remove(this.routeMarkers.size() - 1);
                    --this.pointIndex;
                    if(this.boundaryLine != null) {
                        this.mapView.getOverlayManager().remove(this.boundaryLine);
                    }

                    if(this.boundaryPoints.size() >= 3) {
                        this.boundaryLine = MapPolygonUtil.addOsmPolygon(this.mapView, this.boundaryPoints);
                    }
                }

                MapRefresher.updateArea(this.mapView, this, this.boundaryPoints, this.remainingArea);
                return;
            // Only in state 4: the route-back screen opens when a return guide exists, else the
            // plain back screen.
            case R.id.tv_back:
                if(this.droneHolder.getFlyState() == 4) {
                    this.startActivity(this.leftGuidePoints.size() > 0 ? new Intent(this, BackRouteActivity.class) : new Intent(this, BackActivity.class));
                }
                return;
            // Centres on the drone at zoom 18 when its position is not zero; the popup is closed
            // either way.
            case R.id.tv_positin_fly: {
                double lat = this.droneHolder.getLatitude();
                double lng = this.droneHolder.getLongitude();
                if(lat != 0.0D && lng != 0.0D) {
                    this.mapView.getController().setCenter(new GeoPoint(lat, lng));
                    this.mapView.getController().setZoom(18.0D);
                    DisplayUtils.dismissPopup();
                    return;
                }

                DisplayUtils.dismissPopup();
                return;
            }
            // Centres on the phone at zoom 18 once a location exists; the popup is closed either
            // way.
            case R.id.tv_positin_my:
                if(this.myLocation != null) {
                    this.mapView.getController().setCenter(new GeoPoint(this.myLocation.getLatitude(), this.myLocation.getLongitude()));
                    this.mapView.getController().setZoom(18.0D);
                    DisplayUtils.dismissPopup();
                    return;
                }

                DisplayUtils.dismissPopup();
                return;
            case R.id.setting:
                // The panel's back button calls animateBars, which moves the bars back.
                this.showSettings(this.titleLayout, this.bottomDataLayout, this.flyCtrlBar, this.routeLayout);
                return;
            default:
                return;
        }

        // Closes the dialog set by the case that broke out of the switch.
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_china);
        this.fieldPresenter = new FieldPresenter(this, this);
        this.mapView = (CaoBugsMapView)this.findViewById(R.id.map);
        this.droneHolder = DroneHolder.getInstance();
        this.vibrator = (Vibrator)this.getSystemService("vibrator");
        this.actionReceiver = new ActionReceiver();
        BriteVelApp app = this.app;
        this.drone = app.drone;
        this.dataManager = app.dataManager;
        this.commService = app.commService;
        this.missionApi = new org.britevel.core.connection.ConnectionHelper(this.drone, 1);
        this.drone.waypointManager.setStatusListener(this);
        this.drone.waypointManager.setMissionListener(this);
        this.drone.waypointManager.setEventListener(this);
        this.bindViews();
        this.bindClickListeners();
        // Private preferences (mode 0) record the first run, so the intro overlay is shown only
        // once.
        SharedPreferences sharedPreferences = this.getSharedPreferences("share", 0);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(isFirstRun) {
            this.firstLayout.setVisibility(View.VISIBLE);
            editor.putBoolean("isFirstRun", false);
            editor.apply();
        } else {
            this.firstLayout.setVisibility(View.GONE);
        }

        this.startTimer();
        // 128 keeps the screen on and 1024 makes the window full screen.
        this.getWindow().addFlags(128);
        this.getWindow().setFlags(1024, 1024);
        this.startCheck();
        if(!this.isLoggedIn()) {
            this.fieldPresenter.loadPointLinesByDistance(this.myLocation);
        }

        // MapRefresher is set up before the map view is configured.
        MapRefresher.init(this, this.mapView);
        this.initMap();
        // The receiver is registered once here and unregistered in onDestroy.
        this.registerReceiver(this.actionReceiver, actionFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.bluetooth.disconnectBT();
        this.removeCheck();
        this.unregisterReceiver(this.actionReceiver);
        if(this.locationClient != null) {
            this.locationClient.onDestroy();
            this.locationClient = null;
            this.locationOption = null;
        }

        this.stopTimer();
        System.exit(0);
        this.getWindow().clearFlags(128);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if(location.getErrorCode() == 0) {
            this.myLocation = location;
            this.droneHolder.setPhoneLocation(location);
            LatLng latLng = new LatLng(this.myLocation.getLatitude(), this.myLocation.getLongitude());
            if(this.myLocationMarker == null) {
                this.myLocationMarker = this.addMarker(latLng, R.drawable.my, false);
            } else {
                this.myLocationMarker.setPosition(new GeoPoint(latLng.latitude, latLng.longitude));
            }

            // On the first reading the map centres at zoom 18, and a stored no-fly zone is loaded
            // from preferences and drawn.
            if(AppFlags.firstLocation) {
                this.mapView.getController().setCenter(new GeoPoint(location.getLatitude(), location.getLongitude()));
                this.mapView.getController().setZoom(18.0D);
                AppFlags.firstLocation = false;
                String noFlyZone = PrefsStore.getNoFlyZone(this);
                if(!noFlyZone.equals("no")) {
                    RegionBounds bounds = new Gson().fromJson(noFlyZone, RegionBounds.class);
                    this.noFlyPoints.add(new LatLng(bounds.getFirstLatitude(), bounds.getFirstLongitude()));
                    this.noFlyPoints.add(new LatLng(bounds.getSecondLatitude(), bounds.getSecondLongitude()));
                    this.noFlyPoints.add(new LatLng(bounds.getThirdLatitude(), bounds.getThirdLongitude()));
                    this.noFlyPoints.add(new LatLng(bounds.getFourthLatitude(), bounds.getFourthLongitude()));
                    if(this.noFlyPoints.size() >= 4) {
                        ArrayList<LatLng> points = MapPolygonUtil.drawNoFlyZone(this.mapView, 4, this.noFlyPoints);
                        this.noFlyPoints.clear();
                        this.noFlyPoints.addAll(points);
                    }
                }
            }

            this.mapView.invalidate();
        } else {
            // Failed readings are only logged with the AMap error code and text.
            Log.e("AmapErr", "\u5b9a\u4f4d\u5931\u8d25," + location.getErrorCode() + ": " + location.getErrorInfo());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
        // When location services are off, a "data" broadcast with "check_gps" is sent;
        // ActionReceiver passes it to handleIntent.
        if(!DisplayUtils.isLocationEnabled(this)) {
            Intent intent = new Intent("data");
            intent.putExtra("data", "check_gps");
            this.sendBroadcast(intent);
        }

        // The preset values are parsed from their stored strings on each resume.
        presetEnabled = PrefsStore.isPresetEnabled(this);
        heightPresetEnabled = PrefsStore.isHeightPresetEnabled(this);
        if(presetEnabled) {
            String latitude = PrefsStore.getPresetLatitude(this);
            String longitude = PrefsStore.getPresetLongitude(this);
            presetLatitude = Double.valueOf(latitude).doubleValue();
            presetLongitude = Double.valueOf(longitude).doubleValue();
        }

        if(heightPresetEnabled) {
            presetHeight = Double.valueOf(PrefsStore.getPresetHeight(this)).doubleValue();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStatusChanaged(int status, String msg) {
        int textId;
        switch(status) {
            case 101:
                textId = R.string.hand_book_network_available;
                break;
            case 102:
                textId = R.string.hand_book_network_unavailable;
                break;
            case 103:
                textId = R.string.server_preconnect;
                break;
            case 104:
                textId = R.string.server_connect;
                break;
            case 105:
                textId = R.string.server_failure;
                break;
            case 106:
                textId = R.string.person_validated;
                break;
            case 107:
                textId = R.string.person_failure;
                break;
            case 200:
                textId = R.string.server_finish;
                break;
            case 201:
                textId = R.string.server_disconnect;
                break;
            default:
                return;
        }

        ToastUtil.showToast(this, this.getString(textId));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("XXX", "stop");
    }

    /**
     * Every broadcast goes to handleIntent first. Then "data" extras are handled, and the named
     * actions are mapped to numbers and acted on.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            GoogleChinaActivity.this.handleIntent(intent, GoogleChinaActivity.this.vibrator, GoogleChinaActivity.this.caliText, GoogleChinaActivity.this.statusLayout, GoogleChinaActivity.this.uiHandler, GoogleChinaActivity.this);
            if(action.equals("data")) {
                String data = intent.getStringExtra("data");
                if(data == null) {
                    return;
                }

                // "fly success" removes the stored zone and reopens editing, "fly fail" keeps the
                // delete label, and both turn heart tasks back on. "clear polyline" removes the
                // track and the local mission, then starts a RETURN_POINT read.
                switch(data) {
                    case "fly success":
                        MapPolygonUtil.clearNoFlyZone(GoogleChinaActivity.this.mapView);
                        GoogleChinaActivity.this.noFlyText.setText(GoogleChinaActivity.this.getString(R.string.add_no_fly));
                        AppFlags.noFlyEditing = true;
                        GoogleChinaActivity.this.noFlyPoints.clear();
                        GoogleChinaActivity.this.noFlyCorners.clear();
                        AppFlags.heartTasksEnabled = true;
                        PrefsStore.setNoFlyZone(GoogleChinaActivity.this, "no");
                        AppFlags.heartTasksEnabled = true;
                        break;
                    case "fly fail":
                        ToastUtils.showToast(GoogleChinaActivity.this, GoogleChinaActivity.this.getString(R.string.delete_no_fly_failure));
                        GoogleChinaActivity.this.noFlyText.setText(GoogleChinaActivity.this.getString(R.string.delete_no_fly));
                        AppFlags.heartTasksEnabled = true;
                        break;
                    case "clear polyline":
                        if(GoogleChinaActivity.this.flightPaths.size() > 0) {
                            for(Object path : GoogleChinaActivity.this.flightPaths.toArray()) {
                                GoogleChinaActivity.this.mapView.getOverlayManager().remove((org.osmdroid.views.overlay.Polyline)path);
                            }

                            GoogleChinaActivity.this.flightPaths.clear();
                        }

                        GoogleChinaActivity.this.drone.missionManager.clear();
                        GoogleChinaActivity.this.pointState = EPointStates.RETURN_POINT;
                        GoogleChinaActivity.this.refreshPointState();
                        break;
                    default:
                        break;
                }
            }

            // Each action name becomes a number that the switch below acts on; unlisted names stay
            // at -1 and do nothing.
            int actionType = -1;
            switch(action) {
                case "jiyi_makeline":
                    actionType = 3;
                    break;
                case "jiyi_ab_point":
                    actionType = 1;
                    break;
                case "jiyi_mis_point":
                    actionType = 0;
                    break;
                case "jiyi_draw_fence":
                    actionType = 2;
                    break;
                case "jiyi_send_point":
                    actionType = 6;
                    break;
                case "jiyi_keepback_action2":
                    actionType = 4;
                    break;
                case "jiyi_excute_route_action":
                    actionType = 5;
                    break;
                default:
                    break;
            }

            switch(actionType) {
                // The first broadcast creates the marker. Later ones move it only for a non-zero
                // position and then zero the stored values, so it moves again only after new
                // values are set.
                case 0: {
                    double[] converted = CoordinateConverter2.wgsToGcj(GoogleChinaActivity.this.misLat, GoogleChinaActivity.this.misLng);
                    if(GoogleChinaActivity.this.misPointMarker == null) {
                        GoogleChinaActivity.this.misPointMarker = GoogleChinaActivity.this.addMarker(new LatLng(converted[0], converted[1]), R.drawable.bp, false);
                    } else if(GoogleChinaActivity.this.misLat != 0.0D && GoogleChinaActivity.this.misLng != 0.0D) {
                        GoogleChinaActivity.this.misPointMarker.setPosition(new GeoPoint(converted[0], converted[1]));
                        GoogleChinaActivity.this.misLat = 0.0D;
                        GoogleChinaActivity.this.misLng = 0.0D;
                    }
                    break;
                }
                case 1: {
                    double[] converted = CoordinateConverter2.wgsToGcj(GoogleChinaActivity.this.abLat, GoogleChinaActivity.this.abLng);
                    if(GoogleChinaActivity.this.abPointMarker == null) {
                        GoogleChinaActivity.this.abPointMarker = GoogleChinaActivity.this.addMarker(new LatLng(converted[0], converted[1]), R.drawable.bp, false);
                    } else if(GoogleChinaActivity.this.abLat != 0.0D && GoogleChinaActivity.this.abLng != 0.0D) {
                        GoogleChinaActivity.this.abPointMarker.setPosition(new GeoPoint(converted[0], converted[1]));
                        GoogleChinaActivity.this.abLat = 0.0D;
                        GoogleChinaActivity.this.abLng = 0.0D;
                    }
                    break;
                }
                case 3:
                    GoogleChinaActivity.this.planRoute();
                    break;
                // Sends the return guide's tapped point (index 1) in WGS-84, but only once the
                // three-point guide exists.
                case 4:
                    AppFlags.keepBackRequested = true;
                    if(GoogleChinaActivity.this.leftGuidePoints.size() >= 3) {
                        GeoPoint guidePoint = GoogleChinaActivity.this.leftGuidePoints.get(1);
                        double[] wgs = CoordinateConverter2.gcjToWgs(guidePoint.getLatitude(), guidePoint.getLongitude());
                        org.britevel.core.MAVLink.DroneCommands.sendSpecialCommand(GoogleChinaActivity.this.drone, GUIDE_RETURN, (float)wgs[0], (float)wgs[1]);
                        Log.d("hhh", "wgs=" + wgs[0] + "xxx" + wgs[1]);
                    }
                    break;
                // Same as the return case, but with the continue guide and GUIDE_CONTINUE.
                case 5:
                    if(GoogleChinaActivity.this.rightGuidePoints.size() >= 3) {
                        GeoPoint guidePoint = GoogleChinaActivity.this.rightGuidePoints.get(1);
                        double[] wgs = CoordinateConverter2.gcjToWgs(guidePoint.getLatitude(), guidePoint.getLongitude());
                        org.britevel.core.MAVLink.DroneCommands.sendSpecialCommand(GoogleChinaActivity.this.drone, GUIDE_CONTINUE, (float)wgs[0], (float)wgs[1]);
                        Log.d("hhh", "wgs=" + wgs[0] + "xxx" + wgs[1]);
                    }
                    break;
                // Starts the same route read as tvBlockTask.
                case 6:
                    GoogleChinaActivity.this.startReading();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A connected link turns the status bar green. A lost link sends message 1 to the handler,
     * which calls onBaseStationDisconnected.
     */
    private class GpsConnectedListener implements OnGpsConnectedListener {
        @Override
        public void OnGpsConnected(boolean isConnected) {
            if(isConnected) {
                AppFlags.gpsConnected = true;
                GoogleChinaActivity.this.caliText.setText(GoogleChinaActivity.this.getString(R.string.base_station_connect));
                GoogleChinaActivity.this.caliText.setTextColor(ContextCompat.getColor(GoogleChinaActivity.this, R.color.green));
                GoogleChinaActivity.this.titleLayout.setBackground(ContextCompat.getDrawable(GoogleChinaActivity.this, R.drawable.top_green));
                GoogleChinaActivity.this.bluetoothIcon.setImageLevel(1);
                GoogleChinaActivity.this.signalIcon2.setImageLevel(1);
            } else {
                GoogleChinaActivity.this.handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Connected and ReConnectSuc turn the status bar green, and only Connected sets btConnected
     * and stationConnected. Disconnected and ReConnecting show their text in red.
     */
    private class ConnectStatusListener implements OnConnectStatusListener {
        @Override
        public void OnConnectStatus(BtConnectStatus status) {
            int textId;
            switch(status) {
                case Connected:
                    GoogleChinaActivity.this.caliText.setText(GoogleChinaActivity.this.getString(R.string.base_station_connect));
                    AppFlags.btConnected = true;
                    GoogleChinaActivity.this.caliText.setTextColor(ContextCompat.getColor(GoogleChinaActivity.this, R.color.green));
                    GoogleChinaActivity.this.titleLayout.setBackground(ContextCompat.getDrawable(GoogleChinaActivity.this, R.drawable.top_green));
                    GoogleChinaActivity.this.bluetoothIcon.setImageLevel(1);
                    GoogleChinaActivity.this.signalIcon2.setImageLevel(1);
                    AppFlags.stationConnected = true;
                    return;
                case Disconnected:
                    textId = R.string.base_station_no_disconnect;
                    break;
                case ReConnecting:
                    textId = R.string.base_station_reconnection;
                    break;
                case ReConnectSuc:
                    GoogleChinaActivity.this.caliText.setText(GoogleChinaActivity.this.getString(R.string.base_station_reconnection_success));
                    GoogleChinaActivity.this.caliText.setTextColor(ContextCompat.getColor(GoogleChinaActivity.this, R.color.green));
                    GoogleChinaActivity.this.titleLayout.setBackground(ContextCompat.getDrawable(GoogleChinaActivity.this, R.drawable.top_green));
                    GoogleChinaActivity.this.bluetoothIcon.setImageLevel(1);
                    GoogleChinaActivity.this.signalIcon2.setImageLevel(1);
                    return;
                default:
                    return;
            }

            GoogleChinaActivity.this.caliText.setText(GoogleChinaActivity.this.getString(textId));
            GoogleChinaActivity.this.caliText.setTextColor(ContextCompat.getColor(GoogleChinaActivity.this, R.color.red));
            GoogleChinaActivity.this.titleLayout.setBackground(ContextCompat.getDrawable(GoogleChinaActivity.this, R.drawable.top_red));
            GoogleChinaActivity.this.bluetoothIcon.setImageLevel(0);
            GoogleChinaActivity.this.signalIcon2.setImageLevel(0);
        }
    }

    /**
     * Acts only if the GPS link was up: it closes dialogs, clears the flag and turns the status
     * red.
     */
    private class DisConnectedListener implements OnDisConnectedListener {
        @Override
        public void onDisConnected() {
            if(AppFlags.gpsConnected) {
                GoogleChinaActivity.this.clearDialogs();
                AppFlags.gpsConnected = false;
                GoogleChinaActivity.this.caliText.setText(GoogleChinaActivity.this.getString(R.string.base_station_disconnect));
                GoogleChinaActivity.this.caliText.setTextColor(ContextCompat.getColor(GoogleChinaActivity.this, R.color.red));
                GoogleChinaActivity.this.titleLayout.setBackground(ContextCompat.getDrawable(GoogleChinaActivity.this, R.drawable.top_red));
                GoogleChinaActivity.this.bluetoothIcon.setImageLevel(0);
                GoogleChinaActivity.this.signalIcon2.setImageLevel(0);
            }
        }
    }

    /**
     * Any GGA sentence sets ggaReceived. Only quality factor 4, which NMEA GGA uses for RTK,
     * updates the RTK position in DroneHolder and moves or creates the RTK marker.
     */
    private class GgaListener implements OnGetGGAListener {
        @Override
        public void onGetNew(Object o) {
            GGAData mGGAData = (GGAData)o;
            AppFlags.ggaReceived = true;
            if(mGGAData.getQualityFactor() == 4) {
                GoogleChinaActivity.this.droneHolder.setRtkLatitude(GoogleChinaActivity.dmToDegrees(mGGAData.getCoordB()));
                GoogleChinaActivity.this.droneHolder.setRtkLongitude(GoogleChinaActivity.dmToDegrees(mGGAData.getCoordL()));
                double[] convert = CoordinateConverter2.wgsToGcj(GoogleChinaActivity.dmToDegrees(mGGAData.getCoordB()), GoogleChinaActivity.dmToDegrees(mGGAData.getCoordL()));
                LatLng point = new LatLng(convert[0], convert[1]);
                if(GoogleChinaActivity.this.rtkMarker == null) {
                    GoogleChinaActivity.this.rtkMarker = GoogleChinaActivity.this.addMarker(point, R.drawable.point_25, true);
                } else {
                    GoogleChinaActivity.this.rtkMarker.setPosition(new GeoPoint(point.latitude, point.longitude));
                }
            }
        }
    }
}
