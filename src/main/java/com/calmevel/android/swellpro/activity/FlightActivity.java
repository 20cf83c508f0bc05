/*
 * Runs the drone flight screen: a Google map with plane, phone, home and numbered point markers,
 * live telemetry readouts, and panels for drawing a field boundary with obstacles, turning it into
 * a spacing-and-angle route and sending that route as waypoints. Map taps and captured phone,
 * drone or RTK positions feed boundaryPoints or the current obstacle list, and recalculateRoute
 * then insets the boundary, wraps each obstacle in an enlarged rectangle and builds routePoints
 * through SurveyPolygonHelper and OpenCV. Sending fills missionItems and starts the waypoint
 * manager, whose callbacks (onMissionReceived, onMissionAck) and the PARAMETER branch of
 * onDroneEvent move pointState through MIS_POINT_FLAG, MIS_POINT_DATA and MIS_NAV_INDEX, with
 * retries queued through pointRunnable on uiHandler. Much state is shared with helper listener
 * classes and with the static flags of AppConfig, so the click branches that set and clear those
 * flags decide how later taps and events behave.
 */
package com.calmevel.android.swellpro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.amap.api.maps.MapView;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.command.CommandStructure;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.adapter.PointAdapter;
import com.calmevel.android.swellpro.communication.service.DroneLink;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.entity.MarkerPair;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.fragment.BTDeviceListFragment;
import com.calmevel.android.swellpro.fragment.OnDeviceSelectedListener;
import com.calmevel.android.swellpro.fragment.SetFragment;
import com.calmevel.android.swellpro.gen.PointLineDao;
import com.calmevel.android.swellpro.mvp.base.BasePresenter;
import com.calmevel.android.swellpro.http.app.presenter.block.BlockPresenter;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;
import com.calmevel.android.swellpro.http.modle.repository.BlockRepository;
import com.calmevel.android.swellpro.http.util.StringUtils;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.mission.MissionManager;
import com.calmevel.android.swellpro.util.AppConstants;
import com.calmevel.android.swellpro.util.GeoUtils;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PermissionUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.swellpro.util.ToastUtils2;
import com.calmevel.android.swellpro.util.Utils;
import com.calmevel.android.swellpro.util.map.SurveyPolygonHelper;
import com.calmevel.android.swellpro.view.RegionView;
import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.britevel.core.MAVLink.DataStreamRequester;
import org.britevel.core.MAVLink.WaypointManager;
import org.britevel.core.connection.ConnectionHelper;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.drone.DroneListener;
import org.britevel.core.listeners.ReturnPointListener;
import org.britevel.core.helpers.coordinates.Coord2D;
import org.britevel.core.helpers.coordinates.Coord3D;
import org.britevel.core.helpers.units.Altitude;
import org.britevel.core.listeners.MissionListener;
import org.britevel.core.drone.WaypointEventListener;
import org.britevel.core.mission.MissionItem;
import org.britevel.core.mission.waypoints.Waypoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.RotatedRect;
import org.opencv.imgproc.Imgproc;

/**
 * Implements the map, location, Bluetooth, waypoint, mission, drone and return-point callback
 * interfaces itself, so all of those sources report into the same fields of this one object;
 * onCreate, the methods it calls and onMapReady do the registering.
 */
public class FlightActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback,
        OnServerConnectedStatusListener, OnDeviceSelectedListener, WaypointEventListener,
        MissionListener, DroneListener, ReturnPointListener {

    public static int sceneIndex;
    public static boolean isConnectedFlag;
    /**
     * Shared by every instance and filled once by the static block below; onCreate registers
     * ActionReceiver with it and onDestroy unregisters it.
     */
    private static final IntentFilter receiverFilter = new IntentFilter();
    public DroneLink droneService;
    private MapView mapView;
    private ImageView btnTopBack;
    ImageView ivLaunch;
    ImageView ivLand;
    private ImageView ivHang;
    private ImageView ivGuide;
    private ImageView ivPosition;
    private ImageView btWifi;
    ImageView btBluetooth;
    private Button btnMore;
    EditText etName;
    private TextView btFlyData;
    private ImageView ivPositionFly;
    private ImageView ivPositionMy;
    private TextView tvNavBack;
    private TextView tvAddPoint;
    private TextView tvRemovePoint;
    private TextView tvSend;
    private TextView tvExecute;
    private LinearLayout llFlyDataBar;
    private LinearLayout llSecondaryBar;
    private LinearLayout llFlyCtrlBar;
    private LinearLayout llPosition;
    /**
     * Chooses how the MIS_POINT_LAT/LNG result is used in onDroneEvent: when true only the
     * break-point marker is redrawn, when false the flown part of the route is drawn and the
     * execute panel opens. tv_guide and tvSendRoutes set it to false.
     */
    boolean shouldRequestRoute;
    Marker startMarker;
    List<Marker> obstacleMarkers;
    /**
     * Cleared by onDroneEvent once droneState's current index reaches the last entry of
     * pendingItems.
     */
    private boolean isWaitingRead;
    private TextView btnSetting;
    private AlertDialog airlineDialog;
    /**
     * While true, map taps and tvGetPoint captures are appended to boundaryPoints; tvNormalPoints
     * turns it on, and obstacle mode, tvClear, tv_guide and recalculateRoute turn it off.
     */
    boolean isDrawingBoundary;
    TextView tvCalibration;
    SwipeMenuListView swipeListView;
    TextView tvArea;
    private ImageView ivSignal;
    RelativeLayout llTitle;
    ImageView ivSignal2;
    Polygon boundaryPolygon;
    AlertDialog connectionDialog;
    private CheckBox cbChangeMap;
    private LinearLayout llSvBar;
    /**
     * Set by HEARTBEAT_FIRST and HEARTBEAT_RESTORED and cleared by HEARTBEAT_TIMEOUT and
     * DISCONNECTED outside the modes those branches skip; while it is false onDroneEvent does not
     * call updateStatusText.
     */
    boolean heartbeatOk;
    private LinearLayout llAirPoint;
    private TextView tvBattery;
    private TextView tvGroundSpeed;
    private TextView tvClimbRate;
    private TextView tvAltitude;
    TextView tvSatCount;
    TextView tvDistance;
    Marker planeMarker;
    private Marker firstMarker;
    private Marker lastMarker;
    Vibrator vibrator;
    /**
     * The app's shared Drone from app.drone; every MAVLink command, mission call and parameter
     * request in this class goes through it.
     */
    Drone droneInstance;
    private ConnectionHelper connectionHelper;
    private ActionReceiver serviceReceiver;
    DroneHolder droneState;
    /**
     * app.missionManager. save(missionItems) runs only after the drone's reply is checked in
     * onMissionReceived, in the PARAMETER branch or from tvYes; clearMission calls refresh() on
     * it.
     */
    private MissionManager missionSender;
    private TextView tvPsv;
    private TextView tvFlow;
    GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    private Location lastLocation;
    private LocationRequest locationRequest;
    /**
     * Latest phone fix from onConnected or onLocationChanged; null until one arrives, which
     * tvGetPoint, tvOrigin, tv_positin_my and btn_upload each check before use.
     */
    Location currentLocation;
    private Marker myLocationMarker;
    LatLng latLng;
    private TextView tvDose;
    BlockRepository blockRepository;
    private RelativeLayout routePanelContainer;
    boolean isAddingObstacle;
    /**
     * The obstacle being drawn. tvObstaclePoints appends this same list object to obstacleGroups,
     * so points added here grow the last group directly; tvClear and tv_guide set it to null, and
     * the obstacle branches skip a null list.
     */
    ArrayList<LatLng> obstaclePoints;
    Polygon currentPolygon;
    private int obstacleCount;
    private TextView tvObstaclePoints;
    private boolean isPanelVisible;
    private TextView tvNormalPoints;
    private TextView tvRoadLength;
    private CheckBox cbRotateMap;
    int selectedIndex;
    PointLineDao pointLineDao;
    AlertDialog blockNameDialog;
    PointLine currentPoint;
    PointAdapter pointListAdapter;
    List<PointLine> pointEntities;
    private LinearLayout llBottomData;
    private TextView tvRoadTime;
    /**
     * Last AUTO_SPEED parameter value. recalculateRoute divides it by 100 before dividing the
     * route length by it: 500 gives 5, so a 600 m route shows T:120.0s; while it is 0 the time
     * readout is not updated.
     */
    private double autoSpeed;
    String routeName;
    LinearLayout llStatus;
    private TextView tvConnectionOk;
    RadioGroup rgConnection;
    RadioButton rbUsb;
    RadioButton rbBlue;
    private FrameLayout firstRunOverlay;
    private Timer pageTimer;
    private TimerTask pageTimerTask;
    private boolean vibrateEnabled;
    private boolean voiceEnabled;
    private SeekArc seekArc3;
    private SeekArc seekArc4;
    TextView tvMargin2Value;
    /**
     * Incremented on each retry handleMissionTimeout performs.
     */
    int timeoutCounter;
    /**
     * Break-point position read from MIS_POINT_LAT and MIS_POINT_LNG after dividing by 10,000,000;
     * onDroneEvent treats 0.0 as not yet read and puts both back to 0.0 after using them.
     */
    private double missionPointLat;
    private double missionPointLng;
    private AlertDialog okDialog;
    private Timer secondTimer;
    private TimerTask messageTimerTask;
    /**
     * Set when a route starts running or resumes (onMissionReceived, the PARAMETER branch,
     * tvContinue) and cleared by tv_guide.
     */
    boolean isMissionRunning;
    /**
     * Boundary corner the route starts from, passed to generateFlightLines. onMapClick sets it
     * while route editing, showSeekArcPanel restores a saved one and falls back to 0 when it no
     * longer fits boundaryPoints, and tv_guide resets it.
     */
    private int startIndex;
    private SetFragment setFragment;
    private AlertDialog returnPointDialog;
    private Marker homeMarker;
    RadioButton rbGbt;
    boolean isBtConnected;
    private GeneralBluetooth bluetooth;
    private CommandStructure commandStructure;
    GGAData lastGgaData;
    private BtDisconnectListener disconnectListener;
    private AlertDialog dotPointDialog;
    private EditText deviceNameEdit;
    private TextView tvMakePoint;
    private TextView tvClear;
    /**
     * Sum of obstacle areas from GeoUtils.polygonArea, subtracted from the boundary area to give
     * workArea. recalculateRoute sums the enlarged rectangles in pathGroups while map taps and
     * tvGetPoint sum the raw obstacleGroups, so the S readout changes once the route is built.
     */
    double obstacleArea;
    double workArea;
    private TextView tvGetPoint;
    /**
     * Safety distance passed to computeCornerPoints to enlarge each obstacle rectangle; the
     * buttons keep it between 0 and 5 in steps of 1 and seekArc3 shows margin * 2, so 3 maps to
     * progress 6.
     */
    double margin;
    /**
     * 0 lists local PointLine rows and edits them from the database; any other value lists
     * app.fieldBlocks. tv_guide resets it to 0 when the panel closes.
     */
    int blockSourceType;
    private TextView tvUndo;
    private TextView tvPause;
    private TextView tvContinue;
    private boolean isOutOfBoundary;
    private boolean isSettingFlag;
    /**
     * Its callers start it only when both this and pointTimerTask are null, and stopPointTimer
     * nulls both again.
     */
    Timer pointTimer;
    TimerTask pointTimerTask;
    Polyline routePolyline;
    private TextView tvSendRoutes;
    TextView tvAngleValue;
    TextView tvSpaceValue;
    TextView tvMarginValue;
    private SeekArc seekArc1;
    private SeekArc seekArc2;
    private AlertDialog sendRouteDialog;
    private AlertDialog uploadDialog;
    private EditText blockNameEdit;
    private EditText usernameEdit;
    private EditText mobileEdit;
    Button buttonSave;
    private BlockPresenter blockUploader;
    private GgaListener ggaListener;
    private BtConnectStatusListener connectStatusListener;
    private GpsConnectedListener gpsListener;
    /**
     * Online blocks copied from app.fieldBlocks by showBlockList; btn_upload matches a new outline
     * against their work-area strings, and tvEditBlock indexes it with the adapter's selection.
     */
    public List<FieldBlocks> fieldBlocks;
    private String[] connectionTypes = {"USB", "bluetooth"};
    private List<MarkerPair> markerPairs = new ArrayList<>();
    private List<Button> buttons = new ArrayList<>();
    private List<MissionItem> pendingItems = new ArrayList<>();
    /**
     * Waypoints for the next upload. tvSendRoutes empties it, so in uploadRouteMission index i
     * lines up with routePoints index i, which the set calls there rely on; onMissionReceived
     * compares its last two entries with what the drone reports.
     */
    List<MissionItem> missionItems = new ArrayList<>();
    /**
     * Flown part of the route, rebuilt in onDroneEvent just before drawRoutePolyline draws it.
     */
    private ArrayList<LatLng> pathBuffer = new ArrayList<>();
    /**
     * Outline parsed from an online block's work-area string in tvEditBlock, after
     * CoordinateConverter2.gcjToWgs.
     */
    private ArrayList<LatLng> editPoints = new ArrayList<>();
    /**
     * Starts true; together with shouldRequestRoute being false it lets a MIS_POINT_FLAG other
     * than 1.0 open the execute panel. tvSendRoutes sets it true and tv_guide false.
     */
    private boolean awaitingRouteResult = true;
    /**
     * Break-point markers made by addBpMarker in the PARAMETER branch.
     */
    List<Marker> pointMarkers = new ArrayList<>();
    /**
     * Flown-route lines from drawRoutePolyline; removed when MIS_NAV_INDEX reports a task after a
     * pause, and by tv_guide.
     */
    List<Polyline> polylines = new ArrayList<>();
    /**
     * Handler for every delayed job in this class: refreshRunnable, the parameter retry
     * pointRunnable, the overlay refresh after stopPointTimer, the first-heartbeat UpdateRunnable
     * and ReturnOriginTask.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new FlightMessageHandler(this);
    /**
     * Boundary point markers plus start, end and break-point markers; clearMarkers and
     * redrawPolygons remove them all, and tvUndo drops the last one in boundary mode.
     */
    List<Marker> routeMarkers = new ArrayList<>();
    /**
     * Boundary corners as drawn until recalculateRoute runs; from then on it holds the inset
     * polygon, while the drawn outline lives in routeBasePoints.
     */
    ArrayList<LatLng> boundaryPoints = new ArrayList<>();
    /**
     * Drawn outline copied from boundaryPoints by the first recalculateRoute after isFirstRoute is
     * set. Each recalculation offsets this same copy by margin2 rather than offsetting the
     * previous result again; tvSaveRoute and btn_upload store this copy.
     */
    ArrayList<LatLng> routeBasePoints = new ArrayList<>();
    /**
     * Route vertices in flying order, replaced by buildRoute on each recalculation; its first two
     * entries also set the scale in drawRoutePolyline.
     */
    private ArrayList<LatLng> routePoints = new ArrayList<>();
    private boolean firstHeartbeat = true;
    /**
     * Line spacing, kept between 2 and 20 by the buttons in steps of 0.1; seekArc1 shows spacing *
     * 10 - 20, so the default 4.0 is progress 20 and 20.0 is 180.
     */
    float routeSpacing = 4.0F;
    /**
     * Line angle in degrees; the buttons keep it within 0 to 360, and updateAngleFromPoints sets
     * it from a boundary edge in the range [0, 180).
     */
    double routeAngle = 0.0;
    int routeIndex = 0;
    /**
     * Number drawn on the next point marker. addPointMarker increments it first, so after a reset
     * to 0 the next marker shows 1; tvUndo decrements it so a re-added point reuses the number.
     */
    private int pointCounter = 0;
    ArrayList<LatLng> bufferPoints = new ArrayList<>();
    private boolean needPermissionDialog = false;
    private List<String> blockTags = new ArrayList<>();
    private List<String> emptyTags = new ArrayList<>();
    private List<LatLng> blockLatLngs = new ArrayList<>();
    /**
     * One list per obstacle; the last entry is the live obstaclePoints while drawing. Empty groups
     * stay in the list but redrawPolygons and recalculateRoute skip them.
     */
    ArrayList<ArrayList<LatLng>> obstacleGroups = new ArrayList<>();
    /**
     * Four corners per non-empty obstacle: its minimum-area rectangle enlarged by margin, back in
     * LatLng. Passed to intersectPathsWithPolygon and buildRoute, and route points equal to any of
     * these corners get flag 1 in uploadRouteMission.
     */
    private ArrayList<ArrayList<LatLng>> pathGroups = new ArrayList<>();
    private ArrayList<List<String>> pathTagGroups = new ArrayList<>();
    /**
     * Polygons of the obstacle being drawn; each new point removes these and draws one fresh
     * polygon. tvObstaclePoints empties the list without removing the shapes, so earlier obstacles
     * stay drawn.
     */
    List<Polygon> obstaclePolygons = new ArrayList<>();
    ArrayList<LatLng> boundaryBuffer = new ArrayList<>();
    /**
     * False while recalculateRoute runs and true when it finishes; an empty boundary returns early
     * and leaves it false.
     */
    boolean isRouteReady = true;
    /**
     * Points from index 2 onward of each split line in the last recalculation; uploadRouteMission
     * gives the waypoints at these positions flag 1.
     */
    private ArrayList<LatLng> routeExcludePoints = new ArrayList<>();
    /**
     * Inset of the route boundary from the drawn outline, 0.5 to 5 in steps of 0.1; seekArc4 shows
     * margin2 * 10 - 5, so the default 0.5 is progress 0.
     */
    float margin2 = 0.5F;
    ArrayList<LatLng> cachedPoints = new ArrayList<>();
    int cachedIndex = -1;
    /**
     * Makes recalculateRoute copy boundaryPoints into routeBasePoints once; tv_guide sets it back
     * to true and clears the copy so a newly loaded or drawn block is copied again.
     */
    private boolean isFirstRoute = true;
    /**
     * Reset to 0 each time postPointRunnable queues pointRunnable.
     */
    int retryCount = 0;
    /**
     * Last MIS_NAV_INDEX value; -1 means none, and onDroneEvent sets it back to -1 after using the
     * break point.
     */
    private int missionNavIndex = -1;
    /**
     * Last MIS_POINT_FLAG value; 1.0 triggers reading the break-point position and nav index.
     */
    double missionPointFlag = -1.0;
    /**
     * Which parameter read is outstanding, so handleMissionTimeout knows what to request again and
     * the PARAMETER branch knows whether a MIS_NAV_INDEX reply answers a pause.
     */
    public EPointStates pointState = EPointStates.IDLE;
    /**
     * Edge-length labels; recalculateRoute removes the old ones from the map before adding one per
     * edge.
     */
    private List<Marker> lengthMarkers = new ArrayList<>();
    private List<Marker> numberMarkers = new ArrayList<>();
    private long lastBackPressTime = 0L;
    private List<com.amap.api.maps.model.LatLng> amapPoints = new ArrayList<>();
    private boolean firstLocation = true;
    /**
     * The camera target, kept by FlightCameraChangeListener; FlightMapRotateListener turns the map
     * about it.
     */
    LatLng currentLatLng;
    /**
     * Quarter turns of the map, 0 to 3 (FlightMapRotateListener).
     */
    int rotationStep;
    /**
     * With it, the plane's distance from the phone is shown (FlightMessageHandler).
     */
    boolean autoCenter = true;
    /**
     * The last "data" text that ActionReceiver received.
     */
    String lastDataMessage;
    /**
     * The route parameter that the spinner of the route panel shows (FlightLayoutSwitchListener).
     */
    int selectedParamIndex;
    /**
     * Posted once, one second after onCreate, and removed again in onDestroy.
     */
    private Runnable refreshRunnable = new VoiceAnnounceTask(this);
    /**
     * Queued one second ahead by postPointRunnable and removed by cancelPointRunnable when the
     * awaited parameter arrives or the wait is dropped.
     */
    private final Runnable pointRunnable = new RepeatTask(this);

    static {
        // Broadcast actions ActionReceiver is registered for in onCreate.
        receiverFilter.addAction("jiyi_unlock_action");
        receiverFilter.addAction("jiyi_keepdown_action");
        receiverFilter.addAction("jiyi_keepback_action");
        receiverFilter.addAction("jiyi_jiasuduji_action");
        receiverFilter.addAction("jiyi_compass_action");
        receiverFilter.addAction("data");
        receiverFilter.addAction("jiyi_excute_action");
        receiverFilter.addAction("upload_mission");
        receiverFilter.addAction("jiyi_check_action");
        receiverFilter.addAction("jiyi_check_action2");
        receiverFilter.addAction("jiyi_check_action3");
        receiverFilter.addAction("jiyi_check_action4");
    }

    /**
     * Hooks this activity into drone events and wires the fixed buttons to onClick. The listener
     * is added before queryConnectionState and the MISSION_UPDATE notification so events these
     * calls raise reach onDroneEvent; the views used here exist only after bindViews, which
     * onCreate calls first.
     */
    private void registerListeners() {
        droneInstance.events.addDroneListener(this);
        droneInstance.mavLink.queryConnectionState();
        droneInstance.events.notifyDroneEvent(DroneInterfaces.DroneEventsType.MISSION_UPDATE);
        btnMore.setOnClickListener(this);
        btFlyData.setOnClickListener(this);
        btWifi.setOnClickListener(this);
        btBluetooth.setOnClickListener(this);
        ivPosition.setOnClickListener(this);
        tvNavBack.setOnClickListener(this);
        tvAddPoint.setOnClickListener(this);
        tvRemovePoint.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvExecute.setOnClickListener(this);
        btnTopBack.setOnClickListener(this);
        ivLaunch.setOnClickListener(this);
        ivLand.setOnClickListener(this);
        ivHang.setOnClickListener(this);
        ivGuide.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
    }

    /**
     * Swaps the route panel for the four point-source choices. Their onClick branches set the
     * matching dot-mode flag in AppConfig (tvMapPoint sets none, so map taps stay active) and,
     * except tvDotPoint in gbt mode, open showPointPanel.
     */
    private void showMapPointPanel() {
        routePanelContainer.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_2,null);
        routePanelContainer.addView(view);
        TextView tvMapPoint = (TextView) view.findViewById(R.id.tvMapPoint);
        TextView tvFlightPoint = (TextView) view.findViewById(R.id.tvFlightPoint);
        TextView tvDotPoint = (TextView) view.findViewById(R.id.tvDotPoint);
        TextView tvPhoneDot = (TextView) view.findViewById(R.id.tvPhoneDot);
        tvPhoneDot.setOnClickListener(this);
        tvMapPoint.setOnClickListener(this);
        tvFlightPoint.setOnClickListener(this);
        tvDotPoint.setOnClickListener(this);
    }

    /**
     * Turns routePoints into block-task waypoints at altitude 0 and starts the exchange with the
     * drone. Every point first gets flag 0; points equal to an entry of routeExcludePoints or of
     * any rectangle in pathGroups are then rebuilt with flag 1. With 10 route points where only
     * point 3 is a rectangle corner, missionItems ends as ten waypoints with only index 3 flagged.
     */
    private void uploadRouteMission() {
        Altitude altitude = new Altitude(0.0);
        Waypoint item;
        // missionItems must be empty here (tvSendRoutes clears it), because the later loops
        // replace entries by route index.
        for (int i = 0; i < routePoints.size(); i++)
        {
            item = new Waypoint(missionSender.getStore(), new Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(routePoints.get(i).latitude, routePoints.get(i).longitude)), altitude), 0.0F);
            missionItems.add(item);
        }
        // points that border the obstacles are flagged
        for (int i = 0; i < routePoints.size(); i++) {
            for (int i1 = 0; i1 < routeExcludePoints.size(); i1++) {
                if (routePoints.get(i).equals(routeExcludePoints.get(i1))) {
                    item = new Waypoint(missionSender.getStore(), new Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(routePoints.get(i).latitude, routePoints.get(i).longitude)), altitude), 1.0F);
                    missionItems.set(i, item);
                }
            }
        }
        for (int i = 0; i < routePoints.size(); i++) {
            for (int i1 = 0; i1 < pathGroups.size(); i1++) {
                for (int i2 = 0; i2 < pathGroups.get(i1).size(); i2++) {
                    if (routePoints.get(i).equals(pathGroups.get(i1).get(i2))) {
                        item = new Waypoint(missionSender.getStore(), new Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(routePoints.get(i).latitude, routePoints.get(i).longitude)), altitude), 1.0F);
                        missionItems.set(i, item);
                    }
                }
            }
        }
        // Starts the waypoint manager's exchange; missionItems is saved to missionSender only
        // later, in onMissionReceived or tvYes, after the drone's reply is checked.
        droneInstance.waypointManager.startDownload();
        showLoadingDialog(getString(R.string.reading), false);
        // dataRefresh stays off until onMissionAck turns it back on.
        AppConfig.dataRefresh = false;
    }


    /**
     * Replaces the route panel with the point tools and rebinds the tool fields to the new views,
     * dropping references to any earlier panel. The normal, obstacle, make and clear highlights
     * start transparent; each tool highlights itself on click.
     */
    private void showPointPanel() {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_6,null);
        routePanelContainer.removeAllViews();
        routePanelContainer.addView(view);
        tvNormalPoints = (TextView) view.findViewById(R.id.tvNormalPoints);
        tvObstaclePoints = (TextView) view.findViewById(R.id.tvObstaclePoints);
        tvMakePoint = (TextView) view.findViewById(R.id.tvMakePoint);
        tvClear = (TextView) view.findViewById(R.id.tvClear);
        tvGetPoint = (TextView) view.findViewById(R.id.tvGetPoint);
        tvUndo = (TextView) view.findViewById(R.id.tvUndo);
        tvUndo.setOnClickListener(this);
        ImageView forwardImage = (ImageView)findChildView(R.id.iv_route_last, view);
        forwardImage.setOnClickListener(this);
        tvMakePoint.setOnClickListener(this);
        tvObstaclePoints.setOnClickListener(this);
        tvNormalPoints.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvGetPoint.setOnClickListener(this);
        tvNormalPoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        tvObstaclePoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        tvMakePoint.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        tvClear.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
    }

    /**
     * Unlike redrawPolygons, nothing is redrawn. Both drop startMarker, so the next fix recreates it.
     */
    private void clearMarkers() {
        SurveyPolygonHelper.clearPolygons();
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        for (Marker marker : numberMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
        numberMarkers.clear();
        startMarker = null;
    }

    /**
     * Clears the route and number markers and every helper polygon, then redraws one highlight
     * polygon per non-empty obstacle group, leaving currentPolygon on the last one drawn.
     * recalculateRoute calls it first, so the map shows only the obstacles before the new outline
     * and route are added.
     */
    private void redrawPolygons() {
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        for (Marker marker : numberMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
        numberMarkers.clear();
        startMarker = null;
        SurveyPolygonHelper.clearPolygons();
        for (int i = 0; i < obstacleGroups.size(); i++)
        {
            // tvObstaclePoints adds an empty group as soon as obstacle mode starts, so empty
            // groups are skipped here.
            if (obstacleGroups.get(i).size() > 0)
            {
                currentPolygon = SurveyPolygonHelper.addHighlightPolygon(googleMap, obstacleGroups
                        .get(i));
            }
        }
    }

    /**
     * Builds the route-parameter panel: four arcs with value labels, four +/- button pairs handled
     * in onClick, a RegionView reporting to PathPatternListener, and a spinner choosing which
     * container is shown. When currentPoint carries saved settings they replace the current
     * spacing, angle and margins before the arcs are set.
     */
    private void showSeekArcPanel() {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_4,null);
        routePanelContainer.removeAllViews();
        routePanelContainer.addView(view);
        ImageView nextImage = (ImageView)findChildView(R.id.iv_route_next, view);
        nextImage.setOnClickListener(this);
        tvSendRoutes = (TextView)view. findViewById(R.id.tvSendRoutes);
        tvSendRoutes.setOnClickListener(this);
        TextView saveTextView = (TextView)view.findViewById(R.id.tvSaveRoute);
        saveTextView.setOnClickListener(this);
        FrameLayout seekArcContainer1 = (FrameLayout) view.findViewById(R.id.seekArcContainer);
        seekArc1 = (SeekArc)view. findViewById(R.id.seekArc);
        tvSpaceValue = (TextView)view. findViewById(R.id.seekArcProgress);

        FrameLayout seekArcContainer2 = (FrameLayout) view.findViewById(R.id.seekArcContainer2);
        seekArc2 = (SeekArc)view. findViewById(R.id.seekArc2);
        tvAngleValue = (TextView)view. findViewById(R.id.seekArcProgress2);

        FrameLayout seekArcContainer3 = (FrameLayout) view.findViewById(R.id.seekArcContainer3);
        seekArc3 = (SeekArc)view. findViewById(R.id.seekArc3);
        tvMarginValue = (TextView)view. findViewById(R.id.seekArcProgress3);

        FrameLayout seekArcContainer4 = (FrameLayout)view. findViewById(R.id.seekArcContainer4);
        seekArc4 = (SeekArc)view. findViewById(R.id.seekArc4);
        tvMargin2Value = (TextView)view. findViewById(R.id.seekArcProgress4);

        FrameLayout materialTextViewContainer = (FrameLayout)findChildView(R.id.seekArcContainer5, view);

        RegionView regionView=(RegionView)findChildView(R.id.region,view);
        regionView.setListener(new PathPatternListener(this));
        TextView tvAdd = (TextView) view.findViewById(R.id.tvAdd);
        TextView tvReduce = (TextView) view.findViewById(R.id.tvReduce);
        tvAdd.setOnClickListener(this);
        tvReduce.setOnClickListener(this);

        TextView tvAdd2 = (TextView) view.findViewById(R.id.tvAdd2);
        TextView tvReduce2 = (TextView) view.findViewById(R.id.tvReduce2);
        tvAdd2.setOnClickListener(this);
        tvReduce2.setOnClickListener(this);


        TextView tvAdd3 = (TextView) view.findViewById(R.id.tvAdd3);
        TextView tvReduce3 = (TextView) view.findViewById(R.id.tvReduce3);
        tvAdd3.setOnClickListener(this);
        tvReduce3.setOnClickListener(this);

        TextView tvAdd4 = (TextView) view.findViewById(R.id.tvAdd4);
        TextView tvReduce4 = (TextView) view.findViewById(R.id.tvReduce4);
        tvAdd4.setOnClickListener(this);
        tvReduce4.setOnClickListener(this);


        // All four saved strings must be present; otherwise the current field values and arc
        // positions are left as they were.
        if (currentPoint != null && currentPoint.getSpacing() != null && currentPoint
                .getAngle() != null && currentPoint.getMargin() != null && currentPoint
                .getMargin2() != null)
        {
            routeSpacing = Float
                    .valueOf(currentPoint
                            .getSpacing());
            routeAngle = Double
                    .valueOf(currentPoint
                            .getAngle());
            margin = Double
                    .valueOf(currentPoint
                            .getMargin());
            margin2 = Float.valueOf(currentPoint.getMargin2());
            // Progress follows the same formulas as the +/- buttons: spacing 4.0 gives 20, angle
            // 90.0 gives 90, margin 2.0 gives 4 and margin2 1.5 gives 10.
            seekArc1.setProgress((int) (routeSpacing * 10.0F - 20.0F));
            seekArc2.setProgress((int) routeAngle);
            seekArc3.setProgress((int) (margin * 2.0));
            seekArc4.setProgress((int) (margin2 * 10.0F - 5.0F));
            tvSpaceValue.setText(getString(R.string.space) + routeSpacing + "m");
            tvAngleValue.setText(getString(R.string.angle) + routeAngle + "º");
            tvMarginValue.setText(getString(R.string.margin) + ":" + margin + "m");
            tvMargin2Value.setText(getString(R.string.margin2) + ":" + margin2 + "m");
            // A saved start corner past the end of boundaryPoints falls back to 0; index 5 on a
            // four-corner boundary becomes 0.
            startIndex = Integer.valueOf(
                    currentPoint
                            .getStartIndex());
            if (startIndex > boundaryPoints.size() - 1) {
                startIndex = 0;
            }
            AppConfig.startPointSet = true;
        }
        // The spinner's five labels are listed in the same order as the five containers passed to
        // FlightLayoutSwitchListener.
        Spinner adjustSpinner = (Spinner) view.findViewById(R.id.adjustType);
        // 初始化展示数据
        List<String> types = new ArrayList<String>();
        types.add(getString(R.string.space2));
        types.add(getString(R.string.angle2));
        types.add(getString(R.string.margin));
        types.add(getString(R.string.margin2));
        types.add(getString(R.string.move));
        adjustSpinner.setAdapter(new FlightSpinnerDropDownAdapter(
                this, this, R.layout.myspinner, types, adjustSpinner));
        adjustSpinner.setOnItemSelectedListener(new FlightLayoutSwitchListener(this, seekArcContainer1,
                seekArcContainer2, seekArcContainer3, seekArcContainer4, materialTextViewContainer));

        // Arc drags are handled by one listener per arc; the +/- branches in onClick work on the
        // same fields with the same progress formulas.
        seekArc1.setOnSeekArcChangeListener(new FlightSpaceSeekListener(this));
        seekArc2.setOnSeekArcChangeListener(new FlightAngleSeekListener(this));
        seekArc3.setOnSeekArcChangeListener(new FlightMarginSeekListener(this));
        seekArc4.setOnSeekArcChangeListener(new FlightMargin2SeekListener(this));
    }

    /**
     * Removes the mission marker pairs and per-point views, empties pendingItems and the buttons
     * list and calls missionSender.refresh(); the boundary, obstacles and route are not touched.
     */
    private void clearMission() {
        // 点位标记集合大于0
        if (markerPairs.size() > 0)
        {
            for (int i = 0; i < markerPairs.size(); i++)
            {
                MarkerPair pair = markerPairs.get(i);
                pair.getFirst().remove();
                pair.getSecond().remove();
            }
            markerPairs.clear();
        }
        // 容器有数据
        if (llAirPoint.getChildCount() > 0) {
            // 移除所有数据
            llAirPoint.removeAllViews();
        }
        // 任务集合不为空
        if (pendingItems != null) {
            pendingItems.clear();
        }
        if (missionSender != null) {
            missionSender.refresh();
        }
        if (buttons != null) {
            buttons.clear();
        }
    }

    /**
     * 显示飞机连接弹出框
     */
    private void showConnectionDialog()
    {
        connectionDialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.show_connection,
                null);
        connectionDialog.setView(dialogView);
        tvConnectionOk = (TextView) findChildView(R.id.connection_ok, dialogView);
        rbUsb = (RadioButton) findChildView(R.id.connection_rb_usb, dialogView);
        rbBlue = (RadioButton) findChildView(R.id.connection_rb_blue, dialogView);
        rbGbt = (RadioButton) findChildView(R.id.gBT, dialogView);
        rgConnection = (RadioGroup)findChildView(R.id.connection_rg, dialogView);
        rbUsb.setChecked(true);
        setupDialog(connectionDialog, 280, 200, true);
        tvConnectionOk.setOnClickListener(new FlightConnectionTypeClickListener(this));
    }

    /**
     * 连接飞机
     */
    final void connectDevice()
    {
        // When the link is down and the saved connection type is BLUETOOTH, the device picker
        // opens and the method returns without touching the link; in every other case, including a
        // link already up, toggleConnectionState is called.
        if (!droneInstance.mavLink.isConnected())
        {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            // A missing preference counts as the USB type.
            String connectionType = prefs.getString("pref_connection_type",
                    AppConstants.USB_TYPE_NAME);

            if (Utils.ConnectionType.BLUETOOTH.name().equals(connectionType))
            {
                new BTDeviceListFragment().show(getFragmentManager(),
                        "Device selection dialog");
                return;
            }
        }
        // 连接至飞机
        droneInstance.mavLink.toggleConnectionState();
    }

    private void openLaunchActivity()
    {
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
    }

    /**
     * Replaces the route panel with execute, pause and continue controls and rebinds tvPause and
     * tvContinue, which onDroneEvent then relabels as the flight mode changes.
     */
    private void showExecutePanel()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_5,null);
        routePanelContainer.removeAllViews();
        routePanelContainer.addView(view);
        ImageView backImage = (ImageView)findChildView(R.id.iv_my_last,view);
        backImage.setOnClickListener(this);
        TextView execteView= (TextView) view.findViewById(R.id.tvExcuteRoutes);
        execteView.setOnClickListener(this);
        tvPause = (TextView) view.findViewById(R.id.tvPause);
        tvPause.setOnClickListener(this);
        tvContinue = (TextView) view.findViewById(R.id.tvContinue);
        tvContinue.setOnClickListener(this);
    }


    /**
     * Runs StatusTimerTask at once and then every 1000 ms on a daemon Timer thread, not on the
     * main thread. stopPageTimer cancels and nulls both objects, so a second stop does nothing
     * more and the timer can be started again.
     */
    private void startPageTimer(){
        pageTimer = new Timer(true);
        pageTimerTask = new StatusTimerTask(this);
        pageTimer.schedule(pageTimerTask, 0, 1000);
    }

    private void stopPageTimer(){
        if(pageTimer != null) {
            pageTimer.cancel();
            pageTimer = null;
        }
        if(pageTimerTask != null) {
            pageTimerTask.cancel();
            pageTimerTask = null;
        }
    }

    /**
     * Same pattern as the page timer for MessageTimerTask, started in onCreate and stopped in
     * onDestroy.
     */
    private void startSecondTimer(){
        secondTimer = new Timer(true);
        messageTimerTask = new MessageTimerTask(this);
        secondTimer.schedule(messageTimerTask, 0, 1000);
    }

    private void stopSecondTimer(){
        if(secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
        if(messageTimerTask != null) {
            messageTimerTask.cancel();
            messageTimerTask = null;
        }
    }

    /**
     * Without fine-location permission it asks for it with request code 1, and
     * onRequestPermissionsResult calls back here on a grant. With permission and a map it sets map
     * type 4, hides the built-in location dot and most controls, leaving zoom gestures only, and
     * adds the plane marker at droneState's position.
     */
    private void enableMyLocation()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            PermissionUtils.requestPermission(
                    this, 1, Manifest.permission.ACCESS_FINE_LOCATION, true);
        }
        else if (googleMap != null)
        {
            googleMap.setMapType(4);
            googleMap.setMyLocationEnabled(false);
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMapToolbarEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(true);
            planeMarker = addPlaneMarker(new LatLng(droneState.getLatitude(),droneState.getLongitude()));

        }
    }

    /**
     * Shows the dialog for a denied location permission.
     */
    private void showPermissionDeniedDialog()
    {
        PermissionUtils.PermissionDeniedDialog.newInstance(true).show(getSupportFragmentManager(),
                "dialog");
    }

    /**
     * Polls with StatusPollTask every 1000 ms. It does not check for a running timer itself; each
     * caller starts it only when pointTimer and pointTimerTask are both null.
     */
    final void startPointTimer() {
        pointTimer = new Timer(true);
        pointTimerTask = new StatusPollTask(this);
        pointTimer.schedule(pointTimerTask, 0, 1000);
    }

    /**
     * Stops the poll and, one second later, runs OverlayRefreshTask on uiHandler; callers such as
     * tv_guide and tvPause invoke it even when no timer is running, and the overlay task is still
     * posted.
     */
    private void stopPointTimer() {
        if (pointTimer != null) {
            pointTimer.cancel();
            pointTimer = null;
        }
        if (pointTimerTask != null) {
            pointTimerTask.cancel();
            pointTimerTask = null;
        }
        uiHandler.postDelayed(new OverlayRefreshTask(this), 1000);
    }
    /**
     * Posts refreshRunnable once, one second ahead.
     */
    private void postRefresh() {
        uiHandler.postDelayed(refreshRunnable, 1000);
    }

    private void cancelRefresh() {
        uiHandler.removeCallbacks(refreshRunnable);
    }


    /**
     * Cancels any queued copy first so only one pointRunnable is pending, resets retryCount to 0
     * for the new wait, then queues it one second ahead.
     */
    private void postPointRunnable() {
        cancelPointRunnable();
        retryCount = 0;
        uiHandler.postDelayed(pointRunnable, 1000);
    }

    private void cancelPointRunnable() {
        uiHandler.removeCallbacks(pointRunnable);
    }


    /**
     * Converts an NMEA-style ddmm.mmmm value to decimal degrees: the integer part of position /
     * 100 is the degrees and the remainder is minutes divided by 60. For 3015.5 that is 30 + 15.5
     * / 60 = 30.2583; for -3015.5 the int cast truncates toward zero, giving -30 - 15.5 / 60 =
     * -30.2583.
     */
    public static double toDegreesMinutes(double position) {
        int degrees = (int) (position / 100);
        double minutes = (position - (degrees * 100)) / 60;
        return degrees + minutes;
    }


    /**
     * Sets routeAngle to the direction of the edge from corner startIndex to corner endIndex, in
     * local x/y coordinates around corner 0 from SurveyPolygonHelper.toLocalXY. atan of the slope
     * lies in [-90, 90] degrees and negatives get 180 added, so the result is in [0, 180). For a =
     * (0, 0), b = (10, -10) the slope is -1, atan is -45 and the angle becomes 135; a vertical
     * edge has dx 0, the double slope is infinite and atan gives 90.
     */
    private void updateAngleFromPoints(int startIndex, int endIndex) {
        LatLng a = boundaryPoints.get(startIndex);
        LatLng b = boundaryPoints.get(endIndex);
        Coord2D a2 = SurveyPolygonHelper.toLocalXY(a, boundaryPoints.get(0));
        Coord2D b2 = SurveyPolygonHelper.toLocalXY(b, boundaryPoints.get(0));
        double aa = (a2.getY() - b2.getY()) / (a2.getX() - b2.getX());
        Log.d("eee", "slope=" + aa);
        // slope angle in degrees
        double atan = Math.atan(aa) * 57.29577951308232;
        Log.d("eee", "atan=" + atan);
        if (atan < 0) {
            routeAngle = atan + 180;
        } else {
            routeAngle = atan;
        }
        Log.d("eee", "seekAngel=" + routeAngle);
    }

    /**
     * Fills the given frame with the block list for the active tab: every local PointLine row when
     * blockSourceType is 0, otherwise the online app.fieldBlocks. The adapter's selectedIndex is
     * what tvEditBlock later reads; swipe-menu and item clicks go to the Flight listener classes
     * set here.
     */
    void showBlockList(FrameLayout fragment) {
        View selectPanel = LayoutInflater.from(this).inflate(R.layout.view_1, null);
        fragment.removeAllViews();
        fragment.addView(selectPanel);
        if (blockSourceType == 0) {
            pointEntities = pointLineDao.queryBuilder().build().list();
            pointListAdapter = new PointAdapter<>(this, pointEntities);

        } else {
            fieldBlocks = app.fieldBlocks;
            pointListAdapter = new PointAdapter<>(this, fieldBlocks);
        }
        swipeListView =(SwipeMenuListView)findChildView(R.id.myListview,selectPanel);
        swipeListView.setAdapter(pointListAdapter);

        //创建SwipeMenuCreator对象
        FlightSwipeMenuCreator creator = new FlightSwipeMenuCreator(this);
        //为ListView设置创建器
        swipeListView.setMenuCreator(creator);
        swipeListView.setOnMenuItemClickListener(new FlightSwipeMenuItemListener(this));
        swipeListView.setOnItemClickListener(new FlightListItemClickListener(this));
    }

    /**
     * Adds a draggable numbered point marker centred on latLng. It is also recorded in
     * numberMarkers, so clearMarkers and redrawPolygons remove every point marker even when the
     * caller files it under routeMarkers or obstacleMarkers too.
     */
    private Marker addPointMarker(LatLng latLng) {
        pointCounter++;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions
                .position(latLng)
                .draggable(true)
                .icon(createNumberMarker(pointCounter))
                .alpha(1.0F)
                .anchor(0.5f, 0.5f)
                .infoWindowAnchor(0.0F, 0.0F)
                .rotation(0.0F)
                .snippet(null)
                .title((String) null)
                .flat(false)
                .visible(true);
        Marker marker = googleMap.addMarker(markerOptions);
        numberMarkers.add(marker);
        return marker;
    }


    /**
     * Walks the view tree and turns off horizontal scrolling on every TextView ahead of the
     * unconstrained measure in captureViewBitmap; other leaf views are left alone.
     */
    private static void disableWrapping(View theView) {
        if (theView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
                disableWrapping(((ViewGroup) theView).getChildAt(i));
            }
        } else if (theView instanceof TextView) {
            ((TextView) theView).setHorizontallyScrolling(false);
        }
    }

    /**
     * true shows the flight data and control bars and hides the secondary and sv bars; false hides
     * data and control and shows llSvBar, leaving llSecondaryBar as it is.
     */
    private void setPanelVisible(boolean firstPanel)
    {
        if (firstPanel)
        {
            llFlyDataBar.setVisibility(View.VISIBLE);
            llSecondaryBar.setVisibility(View.GONE);
            llFlyCtrlBar.setVisibility(View.VISIBLE);
            llSvBar.setVisibility(View.GONE);
        }
        else
        {
            llFlyDataBar.setVisibility(View.GONE);
            llFlyCtrlBar.setVisibility(View.GONE);
            llSvBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Plane marker centred on its position; it is not put in routeMarkers, so clearing the route
     * leaves it on the map.
     */
    private Marker addPlaneMarker(LatLng point) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions
                .anchor(0.5f, 0.5f)
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.plane1));
        return googleMap.addMarker(markerOptions);
    }
    /**
     * Route start marker, filed in routeMarkers so clearMarkers and redrawPolygons remove it with
     * the rest of the route.
     */
    private Marker addQiMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.qi));
        Marker marker = googleMap.addMarker(markerOptions);
        routeMarkers.add(marker);
        return marker;
    }

    /**
     * Break-point marker, filed in routeMarkers here and also in pointMarkers by the callers in
     * onDroneEvent.
     */
    private Marker addBpMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bp));
        Marker marker = googleMap.addMarker(markerOptions);
        routeMarkers.add(marker);
        return marker;
    }

    /**
     * Renders text as a white-on-orange label bitmap for the edge-length markers: the TextView is
     * wrapped in a FrameLayout, drawn through captureViewBitmap, turned into a descriptor, and the
     * bitmap copy is then recycled.
     */
    private BitmapDescriptor createLabelMarker(String text) {
        TextView txtView = new TextView(this);
        txtView.setGravity(Gravity.CENTER);
        txtView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txtView.setText(text);
        txtView.setTextSize(12);
        txtView.setTextColor(Color.parseColor("#FFFFFF"));
        txtView.setBackgroundColor(Color.parseColor("#F39800"));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(txtView);
        frameLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = captureViewBitmap(frameLayout);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        bitmap.recycle();
        return bitmapDescriptor;
    }

    /**
     * Same rendering as createLabelMarker but with the number over R.drawable.marker, 10 sp text
     * and 29 px of bottom padding.
     */
    private BitmapDescriptor createNumberMarker(int num) {
        TextView txtView = new TextView(this);
        txtView.setGravity(Gravity.CENTER);
        txtView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txtView.setText("" + num);
        txtView.setTextSize(10);
        txtView.setPadding(0, 0, 0, 29);
        txtView.setBackgroundResource(R.drawable.marker);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(txtView);
        frameLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = captureViewBitmap(frameLayout);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        bitmap.recycle();
        return bitmapDescriptor;
    }

    /**
     * Start marker, filed in routeMarkers like the other route markers.
     */
    Marker addStartMarker(LatLng point) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_25));
        Marker marker = googleMap.addMarker(markerOptions);
        routeMarkers.add(marker);
        return marker;
    }
    /**
     * Route end marker, filed in routeMarkers.
     */
    private Marker addZhongMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.zhong));
        Marker marker = googleMap.addMarker(markerOptions);
        routeMarkers.add(marker);
        return marker;
    }
    /**
     * Looks up every fixed view and prepares the GeneralBluetooth object with a timeout of 5000
     * and its GGA, connect-status, server-status and disconnect listeners, all before any device
     * is connected.
     */
    private void bindViews()
    {

        routePanelContainer = (RelativeLayout) findViewById(R.id.re_route);

        firstRunOverlay = (FrameLayout) findViewById(R.id.first_iv);
        firstRunOverlay.setOnClickListener(this);

        llStatus = (LinearLayout)findViewById(R.id.llStatus);
        tvRoadTime = (TextView) findViewById(R.id.tv_road_time);
        llBottomData = (LinearLayout) findViewById(R.id.ll_bottom_data);

        cbChangeMap=(CheckBox)findViewById(R.id.change_map);
        cbRotateMap=(CheckBox)findViewById(R.id.roate_map);
        bindCheckListeners();
        llTitle = (RelativeLayout)findViewById(R.id.ll_title);
        ivSignal = (ImageView) findViewById(R.id.iv_signal);
        ivSignal2 = (ImageView) findViewById(R.id.iv_signal2);
        tvArea = (TextView) findViewById(R.id.tv_mianji);
        tvRoadLength = (TextView) findViewById(R.id.tv_road_length);
        tvCalibration = (TextView)findViewById(R.id.tvCali);
        tvCalibration.setOnClickListener(this);
        btnSetting = (TextView) findViewById(R.id.setting);
        tvPsv = (TextView) findViewById(R.id.rollValueText);
        tvFlow = (TextView) findViewById(R.id.yawValueText);
        llFlyDataBar =(LinearLayout)findViewById(R.id.ll_flydata_bar);
        llFlyCtrlBar = (LinearLayout) findViewById(R.id.ll_fly_ctrl_bar);
        ivPosition = (ImageView) findViewById(R.id.iv_position);
        llPosition = (LinearLayout) findViewById(R.id.ll_position);
        btnMore = (Button) findViewById(R.id.bt_more);
        btFlyData = (TextView) findViewById(R.id.bt_fly_data);
        btWifi = (ImageView) findViewById(R.id.bt_wifi);
        btBluetooth = (ImageView) findViewById(R.id.bt_bluetooth);
        tvNavBack = (TextView) findViewById(R.id.tv_nav_back);
        tvAddPoint = (TextView)findViewById(R.id.tv_add);
        tvRemovePoint = (TextView)findViewById(R.id.tv_remove);
        tvSend = (TextView)findViewById(R.id.tv_send);
        tvExecute = (TextView)findViewById(R.id.tv_execute);
        btnTopBack = (ImageView) findViewById(R.id.tv_back);
        ivLaunch = (ImageView) findViewById(R.id.tv_launch);
        ivLand = (ImageView) findViewById(R.id.tv_land);
        ivHang = (ImageView) findViewById(R.id.tv_hang);
        ivGuide = (ImageView) findViewById(R.id.tv_guide);
        llSvBar = (LinearLayout) findViewById(R.id.sv_bar);
        llAirPoint =(LinearLayout)findViewById(R.id.ll_airpoint);
        tvBattery = (TextView) findViewById(R.id.tv_battery);
        tvBattery.setOnClickListener(this);
        tvGroundSpeed = (TextView) findViewById(R.id.groundSpeedValue);
        tvClimbRate = (TextView) findViewById(R.id.climbRateValue);
        tvAltitude = (TextView) findViewById(R.id.altitudeValue);
        tvSatCount = (TextView) findViewById(R.id.satCounText);
        tvDistance = (TextView) findViewById(R.id.tvJuli);
        tvDose = (TextView)findViewById(R.id.dose);
        bluetooth = GeneralBluetooth.getGeneralBluetooth(this);
        bluetooth.setTimeOut(5000);
        commandStructure = bluetooth.getCommandStructure();
        commandStructure.getDataLinkMode();
        ggaListener = new GgaListener(this);
        bluetooth.setOnGetGGAListener(ggaListener);
        connectStatusListener = new BtConnectStatusListener(this);
        bluetooth.setOnConnectStatusListener(connectStatusListener);
        bluetooth.setOnServerConnectedStatusListener(this);
        disconnectListener = new BtDisconnectListener(this);
        bluetooth.setOnDisConnectedListener(disconnectListener);
        // Created here but attached only in onDeviceSelected, after connectBT.
        gpsListener = new GpsConnectedListener(this);
    }

    /**
     * The pairing is crosswise to the field names: cbRotateMap gets ToggleModeListener and
     * cbChangeMap gets FlightMapRotateListener.
     */
    private void bindCheckListeners()
    {
        cbRotateMap.setOnCheckedChangeListener(new ToggleModeListener(this));
        cbChangeMap.setOnCheckedChangeListener(new FlightMapRotateListener(this));
    }

    /**
     * Rebuilds the route from the drawn outline: insets it by margin2, wraps each obstacle in an
     * enlarged rectangle, generates lines at routeSpacing and routeAngle from corner startIndex,
     * clips them around the rectangles and joins them into routePoints. Along the way it redraws
     * obstacles, outline, route, edge labels and start/end markers and refreshes the area, length
     * and time readouts. routePoints is cleared before the empty-boundary check, so an empty
     * boundary leaves no route.
     */
    final void recalculateRoute() {
        // Both drawing modes are switched off, so later taps add no points until a tool turns them
        // on again.
        isRouteReady = false;
        isAddingObstacle = false;
        isDrawingBoundary = false;
        routePoints.clear();
        routeExcludePoints.clear();

        if (boundaryPoints == null || boundaryPoints.size() == 0)
            return;
        // Later calls reuse this copy, because boundaryPoints is overwritten below with the inset
        // polygon.
        if (isFirstRoute) {
            routeBasePoints.addAll(boundaryPoints);
            isFirstRoute = false;
        }
        redrawPolygons();
        // The first corner is appended only to close the drawn outline and removed straight after,
        // so routeBasePoints keeps one entry per corner.
        routeBasePoints.add(routeBasePoints.get(0));
        SurveyPolygonHelper.addPolyline(googleMap, routeBasePoints);
        routeBasePoints.remove(routeBasePoints.size() - 1);

        // The result replaces boundaryPoints, so from here on corner 0 of the inset polygon is the
        // local origin for every x/y conversion below.
        ArrayList<LatLng> mybuffer = SurveyPolygonHelper.buildOffsetPolygon(routeBasePoints, -margin2);
        boundaryPoints.clear();
        boundaryPoints.addAll(mybuffer);
        // shrinking failed to reduce the area, so offset the other way
        if (GeoUtils.polygonArea(routeBasePoints) < GeoUtils
                .polygonArea(boundaryPoints)) {
            ArrayList<LatLng> mybuffer1 = SurveyPolygonHelper.buildOffsetPolygon(routeBasePoints, margin2);
            boundaryPoints.clear();
            boundaryPoints.addAll(mybuffer1);
        }

        SurveyPolygonHelper.addBoundaryPolygon(googleMap, boundaryPoints);

        // pathGroups is rebuilt from scratch; an obstacle with no points adds no entry, so its
        // positions can differ from those in obstacleGroups.
        pathGroups.clear();
        for (int j = 0; j < obstacleGroups.size(); j++) {
                //转换障碍物数据为OpenCv可识别格式
                org.opencv.core.Point[] rectPoints = new org.opencv.core.Point[obstacleGroups
                        .get(j).size()];
                ArrayList<LatLng> everyPath = new ArrayList<>();
                if (obstacleGroups.get(j).size() != 0) {
                    //循环遍历某组障碍物数据所有点位
                    for (int i = 0; i < obstacleGroups.get(j)
                            .size(); i++) {
                        Coord2D latLong = SurveyPolygonHelper.toLocalXY(obstacleGroups
                                        .get(j).get(i),
                                boundaryPoints.get(0));
                        rectPoints[i] = new org.opencv.core.Point(latLong.getX(), latLong.getY());
                    }
                    //通过创建一个"虚拟矩形"来包含障碍物
                    RotatedRect rect = Imgproc.minAreaRect(new MatOfPoint2f(rectPoints));
                    org.opencv.core.Point[] boxPoint = new org.opencv.core.Point[4];
                    // points() fills boxPoint with the four rectangle corners.
                    rect.points(boxPoint);
                    //再将虚拟"矩形"扩大障碍物之间的安全距离
                    org.opencv.core.Point[] tempPoints = SurveyPolygonHelper.computeCornerPoints(boxPoint, rect, margin);
                    //另一边将边界数据也转换为OpenCv识别格式
                    org.opencv.core.Point[] rectPoints2 = new org.opencv.core.Point[boundaryPoints.size()];
                    for (int k = 0; k < boundaryPoints.size(); k++) {
                        Coord2D latLong = SurveyPolygonHelper.toLocalXY(boundaryPoints.get(k),
                                boundaryPoints.get(0));
                        double x = latLong.getX();
                        double y = latLong.getY();
                        rectPoints2[k] = new org.opencv.core.Point(x, y);
                    }
                    //将点位构造成轮廓
                    MatOfPoint2f mMatOfPoints = new MatOfPoint2f(rectPoints2);

                    // pointPolygonTest with measureDist false returns +1 inside, 0 on the edge and
                    // -1 outside, so only a corner strictly outside the inset boundary raises the
                    // flag.
                    for (org.opencv.core.Point tempPoint : tempPoints) {
                        if (Imgproc.pointPolygonTest(mMatOfPoints, tempPoint, false) == -1.0) {
                            isOutOfBoundary = true;
                        }
                    }
                    // The warning shows once per obstacle and the flag is cleared so the next
                    // obstacle is tested afresh; the rectangle is still used for the route.
                    if (isOutOfBoundary) {
                        Toast.makeText(this, getString(R.string.launch3),
                                Toast.LENGTH_SHORT).show();
                        isOutOfBoundary=false;
                    }

                    for (org.opencv.core.Point tempPoint : tempPoints) {
                        everyPath.add(SurveyPolygonHelper.toLatLng(new Coord2D(tempPoint.x,
                                tempPoint.y), boundaryPoints.get(0)));
                    }
                    pathGroups.add(everyPath);
            }

        }

        // generateFlightLines fills newGroups; intersectPathsWithPolygon clips those lines against
        // the obstacle rectangles, and the clipped lines feed buildRoute.
        ArrayList<ArrayList<LatLng>> newGroups = new ArrayList<>();

        SurveyPolygonHelper.generateFlightLines(
                newGroups, boundaryPoints, routeSpacing, routeAngle, startIndex);
        ArrayList<ArrayList<LatLng>> cutLines = new ArrayList<>();

        ArrayList splitLines = SurveyPolygonHelper.intersectPathsWithPolygon(pathGroups, newGroups, cutLines);

        ArrayList<LatLng> cutPoints = new ArrayList<>();

        routePoints = SurveyPolygonHelper.buildRoute(pathGroups,
                splitLines, cutPoints);
        SurveyPolygonHelper.addPolyline(googleMap, routePoints);
        // Entries from index 2 onward of each split line go into routeExcludePoints, which
        // uploadRouteMission turns into flag-1 waypoints; a split line of four points adds its
        // last two.
        for (int i = 0; i < splitLines.size(); i++) {
            for (int i1 = 2; i1 < ((ArrayList) splitLines.get(i)).size(); i1++) {
                ((ArrayList) routeExcludePoints).add(((ArrayList) splitLines.get(i)).get(i1));
            }
        }
        for (Marker marker : lengthMarkers) {
            marker.remove();
        }
        // edge length labels
        for (int i = 0; i < boundaryPoints.size(); i++) {
            LatLng a;
            LatLng b;
            // The last corner pairs with corner 0, so n corners give n labels; each label sits at
            // the plain average of its two ends.
            if (i == boundaryPoints.size() - 1) {
                a = boundaryPoints.get(i);
                b = boundaryPoints.get(0);
            } else {
                a = boundaryPoints.get(i);
                b = boundaryPoints.get(i + 1);
            }
            // String.format without a Locale uses the device default, so a label reads like 12.3m
            // or, in some locales, 12,3m.
            String labelText = String.format("%.1fm", GeoUtils.distanceMeters(a, b));
            MarkerOptions mo = new MarkerOptions();
            mo.draggable(false).icon(createLabelMarker(labelText));
            mo.position(new LatLng((a.latitude + b.latitude) / 2,
                    (b.longitude + a.longitude) / 2));
            Marker marker = googleMap.addMarker(mo);
            lengthMarkers.add(marker);
        }
        // Start and end markers are added only when a route exists.
        if (routePoints.size() > 0)
        {
            firstMarker=addQiMarker(routePoints.get(0));
            lastMarker=addZhongMarker(routePoints.get(routePoints.size()-1));
        }
        isRouteReady = true;
        obstacleArea = 0;
        // The area uses the inset boundary and the enlarged rectangles, not the raw drawn shapes.
        // S is workArea / 666 with the acre string appended, L the route length from
        // getPathLength, and T that length over autoSpeed / 100 when autoSpeed is non-zero.
        double boundaryArea = GeoUtils.polygonArea(boundaryPoints);
        for (int i = 0; i < pathGroups.size(); i++)
        {
            obstacleArea += GeoUtils.polygonArea(pathGroups.get(i));
        }
        workArea=boundaryArea - obstacleArea;
        tvArea.setText("S:" + String.format(Locale.getDefault(), "%.1f", workArea / 666) + getString(R.string.acre));
        tvRoadLength.setText("L:" + String.format(Locale.getDefault(), "%.1f", SurveyPolygonHelper.getPathLength(routePoints)) + "m");
        if (autoSpeed != 0){
            tvRoadTime.setText("T:" + String.format(Locale.getDefault(), "%.1f", SurveyPolygonHelper.getPathLength(routePoints)/(autoSpeed/100)) + "s");
        }

    }

    /**
     * Measures the view with no size limits, lays it out at its measured size and copies its
     * drawing cache into a new immutable ARGB_8888 bitmap. A null drawing cache yields null, and
     * any Throwable is printed and also yields null.
     */
    public Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = null;
        try {
            disableWrapping(view);
            view.destroyDrawingCache();
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap cacheBitmap = view.getDrawingCache();
            if (cacheBitmap != null) {
                bitmap = cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws points as a translucent red line whose width grows with routeSpacing at the current
     * zoom. The scale always comes from routePoints[0] and [1], not from points, so routePoints
     * needs at least two entries. With those two 100 px apart on screen and 10 m apart on the
     * ground the ratio is 10, and spacing 4.0 gives a width of 47 px.
     */
    public Polyline drawRoutePolyline(ArrayList<LatLng> points) {
        Point a = googleMap.getProjection().toScreenLocation(routePoints
                .get(0));
        int x1 = a.x;
        int y1 = a.y;
        Point b = googleMap.getProjection().toScreenLocation(routePoints
                .get(1));
        int x2 = b.x;
        int y2 = b.y;
        double mapDistance = Math.sqrt(
                (y1 - y2) * (y1 - y2) + (x1 - x2) * (x1 - x2));
        // pixels per metre, so the line width covers the spray spacing
        double ratio = (mapDistance > 0 ? mapDistance : -mapDistance) / GeoUtils.distanceMeters(
                routePoints.get(0), routePoints.get(1));
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions
                .color(0x77FF0000)
                .addAll(points)
                .width((float) (ratio * routeSpacing + 7.0));

        return googleMap.addPolyline(polylineOptions);

    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // A denied-permission dialog deferred by onRequestPermissionsResult is shown here once
        // fragments have resumed, and the flag is cleared so it appears only once.
        if (needPermissionDialog)
        {
            showPermissionDeniedDialog();
            needPermissionDialog = false;
        }
    }

    @Override
    public void onMissionAck(byte b)
    {
        // Result of the mission exchange: 0 opens the execute panel and anything else shows
        // send_fail. dataRefresh is turned back on in both cases, ending the pause that
        // uploadRouteMission and tvEdgeTask began.
        hideLoading();
        dismissLoading();
        if (b == 0)
        {
            showExecutePanel();
        }
        else
        {
            Toast.makeText(this, getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
        }
        AppConfig.dataRefresh = true;
    }


    @Override
    public void onReturnPoint(byte eventType, int lat, int lng) {
        // Only eventType 1 is handled. lat and lng arrive as integers scaled by 10,000,000, so
        // 302583000 becomes 30.2583; the home marker is created on the first report and moved on
        // later ones.
        if (eventType == 1) {
            double lat1 = lat / 10000000.0;
            double lng1 = lng / 10000000.0;
            if (homeMarker == null) {
                MarkerOptions mo = new MarkerOptions().position(new LatLng(lat1, lng1)).draggable(false).visible(true).flat(true).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.home));
                homeMarker = googleMap.addMarker(mo);
            } else {
                homeMarker.setPosition(new LatLng(lat1, lng1));
            }
        }
    }

    @Override
    public void onMissionReceived(float x, float y, float x2, float y2, short commandId) {
        // commandId 0 resets the mission state and saves missionItems straight away. Any other id
        // is checked against the upload: it must equal missionItems.size() + 1, so 120 waypoints
        // need 121, and x,y and x2,y2 must lie within 1 of the last and second-to-last waypoint. A
        // match starts the MIS_POINT_FLAG read; a mismatch opens the yes/no dialog handled by
        // tvYes and tvNo.
        if (commandId == 0) {
            droneInstance.state.resetMission();
            Log.d("eee", "6666");
            missionSender.save(missionItems);
            dismissLoading();
        } else {
            Log.d("eee", "x=" + x + ",y=" + y + ",x2=" + x2 + ",y2=" + y2);
            // Needs at least two entries in missionItems; each coordinate's getX is taken as
            // latitude and getY as longitude.
            Waypoint item0 = (Waypoint) missionItems.get(missionItems.size() - 1);
            Waypoint item0_zw = (Waypoint) missionItems.get(missionItems.size() - 2);
            LatLng point0 = new LatLng(item0.getCoordinate()
                    .getX(), item0.getCoordinate()
                    .getY());
            LatLng point1 = new LatLng(x, y);
            LatLng point0_zw = new LatLng(item0_zw.getCoordinate()
                    .getX(), item0_zw.getCoordinate()
                    .getY());
            LatLng point2 = new LatLng(x2, y2);
            double distance0 = GeoUtils
                    .distanceMeters(point0, point1);
            double distance0_zw = GeoUtils
                    .distanceMeters(point0_zw, point2);
            // the last two uploaded points match the ones read back
            if (commandId == missionItems.size() + 1 && distance0 < 1.0
                    && distance0_zw < 1.0) {
                // Requests MIS_POINT_FLAG, queues the retry and records the state, so the
                // PARAMETER branch and handleMissionTimeout know what is awaited.
                droneInstance.parameters.requestParameter("MIS_POINT_FLAG");
                postPointRunnable();
                pointState = EPointStates.MIS_POINT_FLAG;
                // The poll is started only if none is running, here and in the mismatch branch
                // below.
                if (pointTimer == null && pointTimerTask == null)
                {
                    startPointTimer();
                }
            } else {
                dismissLoading();
                okDialog = new AlertDialog.Builder(this).create();
                View dialogView = View.inflate(this, R.layout.dialog_ok,
                        null);
                okDialog.setView(dialogView);
                TextView yesView = (TextView) dialogView.findViewById(R.id.tvYes);
                TextView noView = (TextView) dialogView.findViewById(R.id.tvNo);
                yesView.setOnClickListener(this);
                noView.setOnClickListener(this);
                setupDialog(okDialog, 260, 150, false);
                isMissionRunning = true;
                if (pointTimer == null && pointTimerTask == null) {
                    startPointTimer();

                }

            }
        }
    }

    /**
     * Picks the colour and message of the status bar from six state codes, red checks first:
     * remote 0 or 2, IMU 2 or 3, voltage 3 or barometer 0. Otherwise GPS 0 to 3, compass 0, 2 or
     * 3, or voltage 0 or 2 gives yellow; green needs every other state at 1 and GPS 4 or more,
     * with GPS 5 shown as RTK. Other combinations, such as compass 4, leave the bar unchanged.
     * Barometer 1, voltage 1, compass 1, GPS 4, IMU 1, remote 1 gives green with GPS_is_good.
     */
    public void updateStatusText(int barometerState, int voltageState, int compassState, int gpsState, int imuState, int remoteState) {
        if (remoteState != 2 && remoteState != 0 && imuState != 2 && imuState != 3 && voltageState != 3 && barometerState != 0) {
            if (gpsState != 0 && gpsState != 2 && gpsState != 3 && compassState != 0 && compassState != 2 && compassState != 3
                    && gpsState != 1 && voltageState != 2 && voltageState != 0) {
                if (barometerState == 1 && voltageState == 1 && compassState == 1 && imuState == 1 && remoteState == 1 && gpsState >= 4) {
                    tvCalibration.setTextColor(ContextCompat.getColor(this, R.color.green));
                    llTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.top_green));
                    if (gpsState == 5) {
                        tvCalibration.setText(getString(R.string.RTK_is_good));
                    } else {
                        tvCalibration.setText(getString(R.string.GPS_is_good));
                    }
                }
            } else {
                tvCalibration.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                llTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.top));
                // Only the first matching cause is shown, in the order of these checks.
                if (gpsState == 0) {
                    tvCalibration.setText(getString(R.string.GPS_not_connected));
                } else if (compassState == 0) {
                    tvCalibration.setText(getString(R.string.compass_not_connected));
                } else if (compassState == 2) {
                    tvCalibration.setText(getString(R.string.compass_not_calibrated));
                } else if (compassState == 3) {
                    tvCalibration.setText(getString(R.string.compass_is_disturbed));
                } else if (voltageState == 0) {
                    tvCalibration.setText(getString(R.string.voltage_not_setting));
                } else if (voltageState == 2) {
                    tvCalibration.setText(getString(R.string.st_voltage_warn));
                } else if (gpsState == 1) {
                    tvCalibration.setText(getString(R.string.GPS_not_location));
                } else if (gpsState == 2 || gpsState == 3) {
                    tvCalibration.setText(getString(R.string.GPS_is_bad));
                }
            }
        } else {
            llTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.top_red));
            tvCalibration.setTextColor(ContextCompat.getColor(this, R.color.red));
            if (remoteState == 3) {
                tvCalibration.setText(getString(R.string.out_control));
            } else if (remoteState == 0) {
                tvCalibration.setText(getString(R.string.not_connected));
            } else if (remoteState == 2) {
                tvCalibration.setText(getString(R.string.not_calibrated));
            } else if (imuState == 2) {
                tvCalibration.setText(getString(R.string.imu_not_calibrated));
            } else if (imuState == 3) {
                tvCalibration.setText(getString(R.string.imu_vibration_large));
            } else if (barometerState == 0) {
                tvCalibration.setText(getString(R.string.barometer));
            } else if (voltageState == 3) {
                tvCalibration.setText(getString(R.string.nd_voltage_warn));
            }
        }
    }

    @Override
    public void onDeviceSelected(BluetoothDevice device) {
        // Connects the chosen device through GeneralBluetooth and only then attaches the GPS and
        // base-station listeners.
        bluetooth.connectBT(device);
        bluetooth.setOnGpsConnectedListener(gpsListener);
        bluetooth.setOnSetStationListener(new BaseStationListener(this));
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Every fix is kept, even before the map exists. The first fix with a map creates the
        // phone marker and zooms to 17 on lastLocation, the fix taken in onConnected, when there
        // was one; later fixes only move the marker.
        currentLocation = location;
        if (googleMap == null) {
            return;
        }
        if (myLocationMarker==null)
        {
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(currentLocation.getLatitude(),
                    currentLocation.getLongitude())).draggable(false).flat(true).visible(true).anchor(0.5f,0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.my));
            myLocationMarker = googleMap.addMarker(markerOptions);
            if (googleMap != null && lastLocation !=null){
                googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),
                                lastLocation.getLongitude()), 17));
            }

        } else
        {
            myLocationMarker.setPosition(new LatLng(currentLocation.getLatitude(),
                    currentLocation.getLongitude()));
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // With fine-location permission the last known fix becomes both lastLocation and
        // currentLocation and the map zooms there at 17. Updates are requested either way, since
        // requestLocationUpdates checks the permission again itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)
        {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            currentLocation = lastLocation;
            if (lastLocation!=null && googleMap != null)
            {
                googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),
                                lastLocation.getLongitude()), 17));
            }
        }
        requestLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady(GoogleMap connectedMap) {
        // Stores the map and routes taps, long presses, camera moves and marker drags to this
        // activity's handlers before enableMyLocation styles it and adds the plane marker.
        googleMap = connectedMap;
        googleMap.setOnMapClickListener(this);
        googleMap.setOnMapLongClickListener(this);
        googleMap.setOnCameraChangeListener(new FlightCameraChangeListener(this));
        googleMap.setOnMarkerDragListener(new FlightMapMarkerListener(this));
        enableMyLocation();
    }

    /**
     * A long press does the same as a tap.
     */
    @Override
    public void onMapLongClick(LatLng point) {
        onMapClick(point);
    }

    @Override
    public void onMapClick(LatLng point)
    {
        // Taps add points to the active shape only when no dot mode is on; in a dot mode points
        // come from tvGetPoint instead. Afterwards the area readout is recomputed from the raw
        // boundary and obstacle lists, and in route editing the tap also picks the start corner,
        // whatever the dot mode.
        if (!AppConfig.rtkDotMode && !AppConfig.phoneDotMode && !AppConfig.droneDotMode) {
            if (isDrawingBoundary) {
                // The first two points only get markers; from the third on, the old polygon is
                // removed and a new one is drawn through all points.
                if (boundaryPoints.size() >= 2) {
                    if (boundaryPolygon != null) {
                        boundaryPolygon.remove();

                    }
                    boundaryPoints.add(point);
                    Marker marker = addPointMarker(point);
                    boundaryPolygon = SurveyPolygonHelper.addBoundaryPolygon(googleMap, boundaryPoints);
                    routeMarkers.add(marker);

                } else {
                    Marker marker = addPointMarker(point);
                    boundaryPoints.add(point);
                    routeMarkers.add(marker);
                }
            }

            // Obstacle mode also switches boundary drawing off, so one tap never lands in both
            // shapes.
            if (isAddingObstacle) {
                isDrawingBoundary = false;
                if (obstaclePoints != null) {
                    if (obstaclePoints.size() >= 2) {
                        obstaclePoints.add(point);
                        Marker marker = addPointMarker(point);

                        //多边形
                        for (Polygon obstaclePolygon : obstaclePolygons) {
                            obstaclePolygon.remove();
                        }
                        currentPolygon = SurveyPolygonHelper.addHighlightPolygon(googleMap, obstaclePoints);
                        obstaclePolygons.add(currentPolygon);
                        obstacleMarkers.add(marker);
                    } else {
                        Marker marker = addPointMarker(point);
                        obstaclePoints.add(point);
                        obstacleMarkers.add(marker);
                    }
                }
            }
            obstacleArea = 0;
            double boundaryArea = GeoUtils.polygonArea(boundaryPoints);
            for (int i = 0; i < obstacleGroups.size(); i++) {
                obstacleArea += GeoUtils
                        .polygonArea(obstacleGroups.get(i));
            }
            workArea=boundaryArea - obstacleArea;
            tvArea.setText("S:" + String.format(Locale.getDefault(),
                    "%.1f", (workArea) / 666) + getString(R.string.acre));

        }

        // pick the boundary corner nearest to the tap as the route start
        if (AppConfig.routeEditing)
        {
            AppConfig.startPointSet =true;
            startIndex = 0;
            // A corner is taken only within 30 of the point, in GeoUtils.distanceMeters units, and ties
            // go to the lowest index. If no corner is that close, startIndex stays 0 and the route
            // is not rebuilt.
            double[] distance = new double[boundaryPoints.size()];
            for (int i = 0; i < boundaryPoints.size(); i++)
            {
                distance[i] = GeoUtils.distanceMeters(point, boundaryPoints
                        .get(i));
            }
            // For distances 45, 12 and 80 to three corners the sorted minimum is 12, below 30, so
            // corner 1 becomes the start and the angle is taken from edge 1 to 2; a tap near the
            // last corner uses the edge back to corner 0.
            Arrays.sort(distance);
            for (int i = 0; i < boundaryPoints.size(); i++)
            {
                if (GeoUtils.distanceMeters(point, boundaryPoints.get(i)) == distance[0] && distance[0] < 30)
                {
                    startIndex = i;
                    if (startIndex == boundaryPoints.size() - 1)
                    {
                        updateAngleFromPoints(boundaryPoints.size() - 1, 0);
                    }
                    else
                    {
                        updateAngleFromPoints(startIndex, startIndex + 1);
                    }
                    recalculateRoute();
                    return;
                }
            }
        }
    }

    @Override
    public void onBeginEvent(WaypointManager.WaypointEvent_Type waypointEvent_type) {

    }

    @Override
    public void onEventProgress(WaypointManager.WaypointEvent_Type type, int index, int count) {
        // Only WP_TIMED_OUT is handled: it shows timeout and clears both loading indicators.
        if (type == WaypointManager.WaypointEvent_Type.WP_TIMED_OUT) {
            Toast.makeText(this, getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissLoading();
            hideLoading();
        }

    }


    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone)
    {
        // 当信号值等于3时，显示失控
        if (droneState.getRemoteState() == 3)
        {
            btFlyData.setText(getString(R.string.out_of_control));
        }
        else
        {
            // The mode label comes from two separate if chains, so a number matched in the second
            // chain (4, 6, 9, 19, 3, 24) sets the final text, and numbers in neither leave the
            // previous label. Modes 5, 16 and 3 also relabel tvContinue once the execute panel
            // exists.
            if (drone.state.getMode().getNumber() == 0)
            {
                btFlyData.setText(getString(R.string.ATTL_S));
            }
            else if (drone.state.getMode().getNumber() == 5)
            {
                btFlyData.setText(getString(R.string.GPS_VEL));
                if (tvContinue != null) {
                    tvContinue.setText(getString(R.string.continue2));
                }

            }
            else if (drone.state.getMode().getNumber() == 16)
            {
                btFlyData.setText(getString(R.string.GPS_ATT));
                if (tvContinue != null) {
                    tvContinue.setText(getString(R.string.continue2));
                }
            } else if (drone.state.getMode().getNumber() == 2) {
                btFlyData.setText(getString(R.string.ALT_HOLD));
            } else if (drone.state.getMode().getNumber() == 23) {
                btFlyData.setText(getString(R.string.AB));
            }
            if (drone.state.getMode().getNumber() == 4) {
                btFlyData.setText(getString(R.string.Take));
            } else if (drone.state.getMode().getNumber() == 6) {
                btFlyData.setText(getString(R.string.Back));
            } else if (drone.state.getMode().getNumber() == 9) {
                btFlyData.setText(getString(R.string.Land));
            } else if (drone.state.getMode().getNumber() == 19) {
                btFlyData.setText(getString(R.string.Hang));
            } else if (drone.state.getMode().getNumber() == 3) {
                btFlyData.setText(getString(R.string.Route));
                if (tvContinue != null) {
                    tvContinue.setText(getString(R.string.stop));
                }

            }else if (drone.state.getMode().getNumber() == 24){

                btFlyData.setText(getString(R.string.Route2));
            }
        }
        // These readouts format with the default locale, so decimals may show with a comma.
        tvDose.setText(getString(R.string.dose) + (int) droneState.getDose() + "%");
        tvGroundSpeed.setText("HV:" + String.format(Locale.getDefault(), "%.2f", droneState.getGroundSpeed()) + "m/s");
        tvClimbRate.setText("VS:" + String.format(Locale.getDefault(), "%.2f", droneState.getClimbRate()) + "m/s");
        tvAltitude.setText("H:" + String.format(Locale.getDefault(), "%3.1f", droneState.getAltitude()) + "m");
        tvPsv.setText(getString(R.string.psv) + String.format(Locale.getDefault(), "%.1f", droneState.getSprayRate()) + "L/min");
        tvFlow.setText(getString(R.string.flow) + String.format(Locale.getDefault(), "%.1f", droneState.getFlow()) + "L");
        int satCount = droneState.getSatCount();
        tvSatCount.setText(String.format(Locale.getDefault(),"%d",satCount));
        double batteryLevel = droneState.getBatteryVoltage();
        tvBattery.setText(String.format(Locale.getDefault(), "%.1f", batteryLevel));
        // With voice broadcast on and a connection, each event speaks battery voltage, satellite
        // count and height.
        if (speechPlayer != null && AppConfig.voiceBroadcast && AppConfig.connected)
        {
            String batteryText = getString(R.string.battery_voltage) + String.format(Locale.getDefault(), "%.1f", batteryLevel);
            String satText = getString(R.string.gps_sats) + satCount;
            String height = String.format(Locale.getDefault(), "%3.1f", droneState.getAltitude()) + "m";
            speechPlayer.speak(batteryText + "," + satText + "," + height);
        }
        short barometerState = droneState.getBarometerState();
        short voltageState = droneState.getVoltageState();
        short compassState = droneState.getCompassState();
        short gpsState = droneState.getGpsState();
        short imuState = droneState.getImuState();
        short remoteState = droneState.getRemoteState();
        Log.d("xyxy", "  " + imuState + remoteState + gpsState + compassState + voltageState + barometerState);

        if (heartbeatOk)
        {
            // Remote state 1 or 2 lights the link icons, 0 or 3 turns them off, and other values
            // leave them as they were.
            if (remoteState != 1 && remoteState != 2)
            {
                if (remoteState == 0 || remoteState == 3)
                {
                    btWifi.setImageLevel(0);
                    ivSignal.setImageLevel(0);
                }
            }
            else
            {
                btWifi.setImageLevel(1);
                ivSignal.setImageLevel(1);
            }

            updateStatusText(barometerState, voltageState, compassState, gpsState, imuState, remoteState);
        }
        else if (AppConfig.baudRate != 115200 && !AppConfig.gbtMode)
        {
            // 显示标定遥控器
            tvCalibration.setText(getString(R.string.remote_calibration));
            // This branch runs without a heartbeat and outside both the 115200 baud setting
            // tvDotPoint uses and gbt mode.
            tvCalibration.setTextColor(ContextCompat.getColor(this,R.color.red));
            llTitle.setBackground(ContextCompat.getDrawable(this,R.drawable.top_red));

            btWifi.setImageLevel(0);
            ivSignal.setImageLevel(0);
        }

        // The flag clears once the current index reaches the last pending item; with an empty
        // pendingItems that means index -1.
        if (isWaitingRead && droneState.getCurrentIndex() == pendingItems.size() - 1) {
            isWaitingRead = false;
        }
        switch (event) {
            case CONNECTED:
                Log.d("XXX", "蓝牙回调 ");
                connectionHelper.setConnected(true);
                AppConfig.connected = true;
                break;

            case HEARTBEAT_RESTORED:
                AppConfig.connected = true;
                heartbeatOk = true;
                btBluetooth.setImageLevel(1);
                btWifi.setImageLevel(1);
                ivSignal.setImageLevel(1);
                ivSignal2.setImageLevel(1);
                break;

            case HEARTBEAT_FIRST:
                AppConfig.connected = true;
                heartbeatOk = true;
                btBluetooth.setImageLevel(1);
                ivSignal2.setImageLevel(1);
                // The loading dialog and UpdateRunnable run only on the first heartbeat this
                // activity sees, guarded by firstHeartbeat.
                if (firstHeartbeat) {
                    showLoadingDialog(getString(R.string.reading), false);
                    uiHandler.postDelayed(new UpdateRunnable(this), 1000);
                    firstHeartbeat = false;
                }
                break;
            // 连接超时
            case HEARTBEAT_TIMEOUT:
                // Ignored at 115200 baud or in gbt mode. Otherwise marks the link lost, sets
                // voltage to -1.0 and, following the zhen and silen preferences read each time,
                // vibrates for 500 ms and speaks a disconnect notice.
                if (AppConfig.baudRate != 115200 && !AppConfig.gbtMode)
                {
                    AppConfig.connected = false;
                    heartbeatOk = false;

                    btBluetooth.setImageLevel(0);
                    btWifi.setImageLevel(0);
                    ivSignal.setImageLevel(0);
                    ivSignal2.setImageLevel(0);
                    tvCalibration.setText(getString(R.string.remote_calibration));
                    tvCalibration.setTextColor(
                            ContextCompat.getColor(this,R.color.red));
                    llTitle.setBackground(ContextCompat
                            .getDrawable(this,R.drawable.top_red));
                    app.setVoltage(-1.0);

                    vibrateEnabled = (Boolean) PrefsHelper.getPreference(this, "zhen", false);
                    voiceEnabled = (Boolean) PrefsHelper.getPreference(this, "silen", false);
                    //飞机断开链接震动提示
                    if (vibrateEnabled)
                    {
                        vibrator.vibrate(500);//手机震动  毫秒为单位
                    }
                    //飞机断开链接语音提醒
                    if (voiceEnabled)
                    {
                        speechPlayer.stop();
                        speechPlayer.speak(getString(R.string.disconnect_voice));
                    }
                    hideLoading();
                }
                break;

            case DISCONNECTED:
                // In gbt mode a disconnect is ignored. Otherwise droneState is reset and the
                // readouts are rewritten from the reset values, with speeds taken from drone.speed
                // rather than droneState.
                if (!AppConfig.gbtMode) {
                    AppConfig.connected = false;
                    heartbeatOk = false;
                    connectionHelper.setConnected(false);
                    btBluetooth.setImageLevel(0);
                    btWifi.setImageLevel(0);
                    ivSignal.setImageLevel(0);
                    ivSignal2.setImageLevel(0);
                    droneState.reset();
                    updateParamText();
                    tvGroundSpeed.setText(String.format(Locale.getDefault(), "%.2f", drone.speed.getGroundSpeed()) + "m/s");
                    tvClimbRate.setText(String.format(Locale.getDefault(), "%.2f", drone.speed.getVerticalSpeed()) + "m/s");
                    updateAltitudeText();
                    tvBattery.setText(String.valueOf(droneState.getBatteryVoltage()));
                    tvCalibration.setTextColor(ContextCompat
                            .getColor(this,R.color.red));
                    llTitle.setBackground(ContextCompat
                            .getDrawable(this,R.drawable.top_red));
                    tvCalibration.setText(getString(R.string.remote_calibration));
                }
                break;

            case PARAMETER:
                // AUTO_SPEED feeds the route time estimate; the other four parameters drive the
                // pause and break-point flows.
                if (drone.parameters.getParameter("AUTO_SPEED")!=null) {
                    autoSpeed = drone.parameters.getParameter("AUTO_SPEED").value;
                }
                if (drone.parameters.getParameter("MIS_NAV_INDEX")!=null)
                {
                    int index_reading =(int) drone.parameters.getParameter("MIS_NAV_INDEX").value;
                    missionNavIndex = index_reading;
                    // Answers tvPause's read: stops the retry and loading. 0 or -1 shows no_task;
                    // any other index resets and resaves the mission and removes the flown-route
                    // lines and break-point markers.
                    if (pointState == EPointStates.MIS_NAV_INDEX)
                    {
                        cancelPointRunnable();
                        dismissLoading();
                        droneState.setCurrentIndex(-1);
                        if (index_reading == 0 || index_reading == -1)
                        {
                            Toast.makeText(this, getString(R.string.no_task), Toast.LENGTH_SHORT).show(
                                    );
                        } else {
                            drone.state.resetMission();
                            missionSender.save(missionItems);
                            if (polylines.size() > 0)
                            {
                                for (int i = 0; i< polylines.size(); i++){
                                    polylines.get(i).remove();
                                }
                                polylines.clear();
                            }
                            if (routePolyline !=  null){
                                routePolyline.remove();
                            }
                            if (pointMarkers.size() > 0)
                            {
                                for (int i = 0; i < pointMarkers.size(); i++)
                                {
                                    pointMarkers.get(i).remove();
                                }
                                pointMarkers.clear();
                            }
                        }
                    }

                }
                if ( drone.parameters.getParameter("MIS_POINT_LAT")!=null){
                    missionPointLat = drone.parameters.getParameter("MIS_POINT_LAT").value/10000000;
                }
                if ( drone.parameters.getParameter("MIS_POINT_LNG")!=null){
                    missionPointLng = drone.parameters.getParameter("MIS_POINT_LNG").value/10000000;
                }
                // Both coordinates must be non-zero and the nav index above 1 before the break
                // point is used.
                if (missionPointLng !=0.0&&missionPointLat !=0.0 && missionNavIndex>1){
                    if (shouldRequestRoute){
                        Log.d("fff","kkkkfdgdg");
                        if (pointMarkers.size() > 0)
                        {
                            for (int i = 0; i < pointMarkers.size(); i++)
                            {
                                pointMarkers.get(i).remove();
                            }
                        }
                        Marker marker = addBpMarker(
                                new LatLng(missionPointLat, missionPointLng));
                        pointMarkers.add(marker);

                    }else {
                        Log.d("fff","sssss");
                        dismissLoading();
                        cancelPointRunnable();
                        Marker marker = addBpMarker(
                                new LatLng(missionPointLat, missionPointLng));
                        pointMarkers.add(marker);
                        // draw the part of the route already flown
                        pathBuffer.clear();
                        // The flown path is routePoints[0] up to routePoints[missionNavIndex - 2]
                        // followed by the break point: with index 4 that is points 0, 1, 2 and
                        // then the break point, four vertices. routePoints must hold at least
                        // missionNavIndex - 1 entries.
                        for (int i = 0; i < missionNavIndex - 1; i++)
                        {
                            pathBuffer.add(routePoints.get(i));
                        }
                        pathBuffer.add(new LatLng(missionPointLat,
                                missionPointLng));
                        Polyline flownLine = drawRoutePolyline(pathBuffer);
                        polylines.add(flownLine);
                        showExecutePanel();
                        isMissionRunning = true;
                    }

                    missionPointLat = 0.0;
                    missionPointLng = 0.0;
                    missionNavIndex = -1;
                }
                if ( drone.parameters.getParameter("MIS_POINT_FLAG")!=null){
                    cancelPointRunnable();
                    missionPointFlag = drone.parameters.getParameter("MIS_POINT_FLAG").value;
                    // Flag 1.0 asks for the break-point position and nav index 20 ms apart, moves
                    // to MIS_POINT_DATA, requeues the retry and leaves the switch;
                    // SystemClock.sleep blocks whichever thread delivers this event.
                    if (missionPointFlag==1.0)
                    {

                        drone.parameters.requestParameter("MIS_POINT_LAT");
                        SystemClock.sleep(20);
                        drone.parameters.requestParameter("MIS_POINT_LNG");
                        SystemClock.sleep(20);
                        drone.parameters.requestParameter("MIS_NAV_INDEX");
                        pointState = EPointStates.MIS_POINT_DATA;
                        postPointRunnable();
                        break;
                    }
                    // Any other flag, on a fresh send with shouldRequestRoute false and
                    // awaitingRouteResult true, opens the execute panel.
                    if (!shouldRequestRoute && awaitingRouteResult)
                    {
                        dismissLoading();
                        cancelPointRunnable();
                        showExecutePanel();
                        isMissionRunning = true;
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onEndEvent(WaypointManager.WaypointEvent_Type waypointEvent_type) {

    }

    public void onStatusCode(int i) {
        // Shows the status code itself as a loading message.
        showLoadingDialogIfAllowed(i + "", false);
    }

    /**
     * At a retry count of 5 or more it gives up with timeout and returns false; below that it
     * re-requests whatever pointState is waiting for and returns true. In MIS_POINT_DATA that
     * means three parameters, 20 ms apart.
     */
    public boolean handleMissionTimeout(int retryCount) {
        if (retryCount >= 5) {
            Toast.makeText(this, getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissLoading();
            return false;
        }
        else
        {
            timeoutCounter++;
            switch (pointState)
            {
                case MIS_POINT_FLAG:
                    droneInstance.parameters.requestParameter("MIS_POINT_FLAG");
                    Log.d("eee", "MIS_POINT_FLAG");
                    break;
                case MIS_POINT_DATA:
                    Log.d("eee", "MIS_POINT_DATA");
                    droneInstance.parameters.requestParameter("MIS_NAV_INDEX");
                    SystemClock.sleep(20);
                    droneInstance.parameters.requestParameter("MIS_POINT_LAT");
                    SystemClock.sleep(20);
                    droneInstance.parameters.requestParameter("MIS_POINT_LNG");
                    break;
                case MIS_NAV_INDEX:
                    droneInstance.parameters.requestParameter("MIS_NAV_INDEX");
                    break;
                default:
                    break;
            }
            return true;
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Returning false means the up action is not handled here.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back runs the double-press exit check and also dismisses any loading dialog.
        handleBackPress();
        dismissLoading();
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches every click registered with this activity, from fixed bars, inflated panels
        // and dialogs alike, by view id. Many branches flip AppConfig flags that change how
        // onMapClick, onDroneEvent and tvGetPoint behave afterwards.
        switch (v.getId())
        {
            case R.id.bt_airline_plan:
                // Closes the airline dialog, switches to the sv bar and clears the mission
                // display.
                isDrawingBoundary = false;
                airlineDialog.dismiss();
                setPanelVisible(false);
                clearMission();
                break;

            case R.id.bt_bluetooth:

                // A live MAVLink link is toggled off; otherwise the connection-type dialog opens.
                // Either way gbt mode ends, and a connected Bluetooth link is dropped too.
                if (droneInstance.mavLink.isConnected()) {
                    droneInstance.mavLink.toggleConnectionState();
                } else {
                    showConnectionDialog();
                }
                AppConfig.gbtMode = false;
                if (isBtConnected) {
                    bluetooth.disconnectBT();
                    dismissLoading();
                }
                break;

            case R.id.btnSave: {
                // Renames the local block whose id matches currentPoint; when there is none, the
                // selected online block is updated with the new name and its other stored fields
                // unchanged.
                if (StringHelper.isEmpty(etName.getText().toString())) {
                    Toast.makeText(this, getString(R.string.name), Toast.LENGTH_LONG).show();
                    break;
                }
                PointLine savedPoint = (PointLine) pointLineDao.queryBuilder()
                        .where(PointLineDao.Properties.id.eq(currentPoint.getId())).build().unique();
                if (savedPoint != null) {
                    savedPoint.setName(etName.getText().toString());
                    pointLineDao.update(savedPoint);
                } else {
                    FieldBlocks block = app.selectedBlock;
                    // Argument order matches btn_upload's updateBlock call: workmargins stands
                    // where margin2 goes and barriermargins where margin goes.
                    blockRepository.updateBlock(block.getBlockid(), etName.getText().toString(), block.getArea(),
                            block.getSpacing(), block.getAngle(), block.getWorkmargins(), block.getBarriermargins(),
                            block.getWorkarea(), block.getObstaclearea(), block.getStartblock(), block.getCountry(),
                            block.getProvince(), block.getCity(), block.getDistric(), block.getStreet(),
                            block.getPhone());
                }
                blockNameDialog.dismiss();
                break;
            }

            case R.id.tv_launch:
                // Launch is offered only in flight state 3; vibration and sound follow the zhen
                // and sp_voice_sud preferences.
                if (droneState.getFlightState() == 3) {
                    openLaunchActivity();
                    vibrateEnabled = (Boolean) PrefsHelper.getPreference(this, "zhen", false);
                    boolean voiceSound = (Boolean) PrefsHelper.getPreference(this, "sp_voice_sud", false);
                    if (vibrateEnabled) {
                        vibrator.vibrate(500);//手机震动  毫秒为单位
                    }
                    if (voiceSound) {
                        speechPlayer.stop();
                        speechPlayer.speak(getString(R.string.launch_voice));
                    }
                }
                break;
            case R.id.iv_position: {
                // Opens a 230-wide popup with the fly-to-drone and fly-to-phone buttons, whose
                // click listeners are bound each time it opens.
                View view = getLayoutInflater().inflate(R.layout.ll_position, null);
                MiscUtils.showPopupWindow(this, 230, ViewGroup.LayoutParams.WRAP_CONTENT, ivPosition, view);
                ivPositionFly = (ImageView) view.findViewById(R.id.tv_positin_fly);
                ivPositionMy = (ImageView) view.findViewById(R.id.tv_positin_my);
                ivPositionFly.setOnClickListener(this);
                ivPositionMy.setOnClickListener(this);
                break;
            }

            case R.id.tv_positin_fly:
                if (googleMap != null) {
                    googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(new LatLng(droneState.getLatitude(),
                                    droneState.getLongitude()), 17));
                }
                MiscUtils.dismissPopupWindow();
                break;

            case R.id.tv_positin_my:
                if (currentLocation != null) {
                    googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(),
                                    currentLocation.getLongitude()), 17));
                }
                MiscUtils.dismissPopupWindow();
                break;

            case R.id.tv_guide: {
                // Resets all drawing, route and break-point state, leaves every dot mode and
                // returns baudRate to 57600, then toggles the block panel. Opening it loads online
                // blocks when logged in and shows local and online tabs; closing it slides the
                // panel 1000 px out, resets blockSourceType and forgets the selected online block.
                AppConfig.startPointSet =false;
                startIndex = 0;
                stopPointTimer();
                AppConfig.dataRefresh =true;
                AppConfig.routeEditing=false;
                isFirstRoute=true;
                routeBasePoints.clear();
                droneState.setCurrentIndex(-1);
                AppConfig.phoneDotMode=false;
                AppConfig.rtkDotMode=false;
                AppConfig.droneDotMode=false;
                AppConfig.baudRate=57600;
                isSettingFlag=false;
                isMissionRunning=false;

                for (Marker marker : lengthMarkers) {
                    marker.remove();
                }
                if (routePolyline!=null){
                    routePolyline.remove();
                }
                if (polylines.size() > 0)
                {
                    for (int i = 0; i< polylines.size(); i++){
                        polylines.get(i).remove();
                    }
                    polylines.clear();
                }
                if (pointMarkers.size() > 0)
                {
                    for (int i = 0; i < pointMarkers.size(); i++)
                    {
                        pointMarkers.get(i).remove();
                    }
                }
                tvRoadLength.setText("L:");
                tvArea.setText("S:");
                tvRoadTime.setText("T:"+"N/A");
                pointCounter = 0;
                obstacleArea = 0;
                obstacleCount=0;
                isAddingObstacle = false;
                isDrawingBoundary = false;
                obstaclePoints = null;
                if (obstacleGroups.size() > 0)
                {
                    obstacleGroups.clear();
                }
                if (obstaclePoints != null)
                {
                    obstaclePoints.clear();
                }
                boundaryPoints.clear();
                clearMarkers();
                if (isPanelVisible) {
                    routePanelContainer.animate().setDuration(300).translationX(1000);
                    isPanelVisible = false;
                    blockSourceType = 0;
                    app.setSelectedBlock((FieldBlocks) null);
                } else {
                   if (isLoggedIn()){
                       blockUploader.loadBlocks();
                    }
                    isPanelVisible = true;
                    routePanelContainer.setVisibility(View.VISIBLE);
                    routePanelContainer.animate().setDuration(300).translationX(0);
                    View creationView = LayoutInflater.from(this).inflate(R.layout.fragment_7, null);
                    routePanelContainer.removeAllViews();
                    routePanelContainer.addView(creationView);
                    TextView cjTextView = (TextView)findChildView(R.id.tvCreateBlock, creationView);
                    TextView bjTextView = (TextView)findChildView(R.id.tvEditBlock, creationView);
                    cjTextView.setOnClickListener(this);
                    bjTextView.setOnClickListener(this);
                    FrameLayout fragment = (FrameLayout)findChildView(R.id.fragment, creationView);
                    TabLayout tabLayout = (TabLayout)findChildView(R.id.tabLayout, creationView);
                    TabLayout.Tab localTab = tabLayout.newTab();
                    localTab.setText(getString(R.string.local));
                    tabLayout.addTab(localTab);
                    TabLayout.Tab onlineTab = tabLayout.newTab();
                    onlineTab.setText(getString(R.string.online));
                    tabLayout.addTab(onlineTab);
                    showBlockList(fragment);

                    tabLayout.addOnTabSelectedListener(new FlightBlockTabListener(this, fragment));

                }
                // AUTO_SPEED is asked for whether the panel opened or closed; the reply arrives as
                // a PARAMETER event and feeds the time readout of recalculateRoute.
                droneInstance.parameters.requestParameter("AUTO_SPEED");
                shouldRequestRoute = false;
                awaitingRouteResult = false;
                break;
            }

            case R.id.setting: {
                // Shows SetFragment, adding it on first use and showing the same instance later,
                // and slides the title, bottom data, control bar and any open route panel out of
                // view; showBlockPanel slides them back. Data refresh stops and a data-stream
                // request with arguments 10 and 0 goes to app.commService.
                FragmentTransaction setFragmentTransaction = getSupportFragmentManager().beginTransaction();
                setFragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                if (setFragment == null) {
                    setFragment = new SetFragment();
                    setFragmentTransaction.add(R.id.fragmentSet, setFragment);
                } else {
                    setFragmentTransaction.show(setFragment);
                }
                setFragmentTransaction.commit();
                llTitle.animate().setDuration(300).translationY(-500);

                llBottomData.animate().translationY(500).setDuration(300).start();
                llFlyCtrlBar.animate().translationX(-500).setDuration(300).start();

                if (routePanelContainer.getVisibility()==View.VISIBLE){
                    routePanelContainer.animate().setDuration(300).translationX(500);
                }
                AppConfig.dataRefresh=false;
                DataStreamRequester.requestDataStream(app.commService, 10, 0);

                break;
            }

            case R.id.iv_my_last:
                showSeekArcPanel();
                break;

            case R.id.tvExcuteRoutes:
                startActivity(new Intent(this, ExcuteActivity.class));

                break;


            case R.id.tv_back:

                // The return dialog opens only in flight state 4; its two choices are handled in
                // tvOrigin and tvCurrent.
                if (droneState.getFlightState() == 4) {
                    returnPointDialog = new AlertDialog.Builder(this).create();
                    View dotView = View.inflate(this,R.layout.dialog_return_point ,null);
                    returnPointDialog.setView(dotView);
                    TextView tvReturnOriginPoint = (TextView)dotView.findViewById(R.id.tvOrigin);
                    TextView tvReturnCurrentPoint = (TextView)dotView.findViewById(R.id.tvCurrent);
                    tvReturnOriginPoint.setOnClickListener(this);
                    tvReturnCurrentPoint.setOnClickListener(this);
                    setupDialog(returnPointDialog, 260, 150, false);
                }
                break;

            case R.id.iv_route_last:

                showMapPointPanel();
                break;

            case R.id.tv_land:
                // Landing opens only in flight state 4, and the mission display is cleared with
                // it.
                if (droneState.getFlightState() == 4) {
                    startActivity(new Intent(this, LandActivity.class));
                    clearMission();
                }
                break;

            case R.id.tv_hang:
                startActivity(new Intent(this, StopActivity.class));
                break;

            case R.id.iv_route_next:
                showExecutePanel();
                break;

            case R.id.tvAdd:
                // Each step adds 0.1, rounds to one decimal through DecimalFormat and clamps at
                // 20, keeping repeated float steps on exact tenths. The US symbols keep a '.'
                // separator, which Float.valueOf needs to parse the text back.
                routeSpacing += 0.1F;
                routeSpacing = Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US)).format(routeSpacing));
                if (routeSpacing > 20) {
                    routeSpacing = 20;
                }
                tvSpaceValue.setText(getString(R.string.space) + routeSpacing + "m");
                recalculateRoute();
                seekArc1.setProgress((int) ((routeSpacing * 10) - 20));
                break;
            case R.id.tvReduce:
                // Same step downward, clamped at 2.
                routeSpacing -= 0.1F;
                routeSpacing = Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US)).format(routeSpacing));
                if (routeSpacing < 2) {
                    routeSpacing = 2;
                }
                tvSpaceValue.setText(getString(R.string.space) + routeSpacing + "m");
                recalculateRoute();
                seekArc1.setProgress((int) ((routeSpacing * 10) - 20));
                break;

            case R.id.tvAdd2:
                // Angle steps by 1 degree and is clamped to 0..360; the arc shows the whole-degree
                // value.
                routeAngle += 1.0;
                if (routeAngle > 360) {
                    routeAngle = 360;
                }
                tvAngleValue.setText(getString(R.string.angle) + routeAngle + "º");
                seekArc2.setProgress((int) routeAngle);
                recalculateRoute();
                break;
            case R.id.tvReduce2:
                routeAngle -= 1.0;
                if (routeAngle < 0) {
                    routeAngle = 0;
                }
                tvAngleValue.setText(getString(R.string.angle) + routeAngle + "º");
                recalculateRoute();
                seekArc2.setProgress((int) routeAngle);
                break;

            case R.id.tvAdd3:
                // The obstacle margin steps by 1 between 0 and 5; the arc shows margin * 2.
                margin += 1.0;
                if (margin > 5) {
                    margin = 5;
                }
                tvMarginValue.setText(getString(R.string.margin) + ":" + margin + "m");
                recalculateRoute();
                seekArc3.setProgress((int) (margin * 2));
                break;
            case R.id.tvReduce3:
                margin -= 1.0;
                if (margin < 0) {
                    margin = 0;
                }
                tvMarginValue.setText(getString(R.string.margin) + ":" + margin + "m");
                recalculateRoute();
                seekArc3.setProgress((int) (margin * 2));
                break;


            case R.id.tvAdd4:
                // The boundary inset steps by 0.1 between 0.5 and 5, rounded like spacing; the arc
                // shows margin2 * 10 - 5, so 1.0 is about 5.
                margin2 += 0.1f;
                margin2 = Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US)).format(margin2));
                if (margin2 > 5) {
                    margin2 = 5;
                }
                tvMargin2Value.setText(getString(R.string.margin2) + ":" + margin2 + "m");
                recalculateRoute();
                seekArc4.setProgress((int) ((margin2 * 10) - 5));
                break;
            case R.id.tvReduce4:
                margin2 -= 0.1f;
                margin2 = Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US)).format(margin2));
                if (margin2 < 0.5) {
                    margin2 = 0.5f;
                }
                tvMargin2Value.setText(getString(R.string.margin2) + ":" + margin2 + "m");
                recalculateRoute();
                seekArc4.setProgress((int) ((margin2 * 10) - 5));
                break;

            case R.id.tvSaveRoute: {
                // Saves the drawn outline (routeBasePoints) and the obstacles as JSON. Logged-in
                // users get the upload dialog handled by btn_upload; otherwise a local PointLine
                // of type 1, the type tvEditBlock accepts, is stored with the current parameters
                // and a yyyyMMdd_HHmmss time name.
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String name = dateFormat.format(new Date());
                Gson gson = new Gson();
                String bp = gson.toJson(routeBasePoints);
                String op = gson.toJson(obstacleGroups);
                if (isLoggedIn())
                {
                    uploadDialog = new AlertDialog.Builder(this).create();
                    View uploadView = View.inflate(this, R.layout.dialog_upload_block, null);
                    uploadDialog.setView(uploadView);
                    blockNameEdit = (EditText)findChildView(R.id.et_block_name, uploadView);
                    usernameEdit = (EditText)findChildView(R.id.et_username, uploadView);
                    mobileEdit = (EditText)findChildView(R.id.et_mobile, uploadView);
                    Button btn = (Button)findChildView(R.id.btn_upload, uploadView);
                    btn.setOnClickListener(this);
                    setupDialog(uploadDialog, 240, 230, true);
                }
                else
                  {

                    String tempSpace=String.valueOf(routeSpacing);
                    String tempAngle=String.valueOf(routeAngle);
                    String tempMargin=String.valueOf(margin);
                    String mtempMargin2=String.valueOf(margin2);
                    String startIndexS = String.valueOf(startIndex);

                    PointLine pointLine = new PointLine(null,name,bp,op, 1L,tempSpace, tempAngle, tempMargin,mtempMargin2,startIndexS);
                    pointLineDao.insert(pointLine);
                    Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_LONG).show();
                }

                break;
            }

            case R.id.tvSendRoutes: {
                // Sending needs a live MAVLink link and at most 250 route points. missionItems is
                // emptied before the task dialog opens, so tvBlockTask and tvEdgeTask build from
                // an empty list.
                shouldRequestRoute = false;
                awaitingRouteResult=true;
                if (droneInstance.mavLink.isConnected())
                {
                    if (routePoints.size() > 250) {
                        Toast.makeText(this, getString(R.string.sss), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    missionItems.clear();
                    sendRouteDialog = new AlertDialog.Builder(this).create();

                    View view_way = View.inflate(this, R.layout.dialog_way,
                            null);
                    sendRouteDialog.setView(view_way);
                    TextView tvBlockTask = (TextView)findChildView(R.id.tvBlockTask, view_way);
                    TextView tvEdgeTask = (TextView)findChildView(R.id.tvEdgeTask, view_way);
                    tvBlockTask.setOnClickListener(this);
                    tvEdgeTask.setOnClickListener(this);
                    setupDialog(sendRouteDialog, 260, 160, false);
                } else {
                    Toast.makeText(this,getString(R.string.flight), Toast.LENGTH_LONG).show();
                }
                break;
            }

            case R.id.tvDotPoint: {
                // Toggles the MAVLink link and enters RTK dot mode. Outside gbt mode baudRate
                // becomes 115200, which makes onDroneEvent skip heartbeat-timeout handling, and
                // the point panel opens; in gbt mode a dialog asks for the rover device name,
                // prefilled with commandStructure's SN.
                droneInstance.mavLink.toggleConnectionState();
                AppConfig.rtkDotMode=true;
                if(!AppConfig.gbtMode){
                    AppConfig.baudRate=115200;
                    showPointPanel();
                }else {
                    dotPointDialog = new AlertDialog.Builder(this).create();
                    View dotView = View.inflate(this, R.layout.dialog_dot,
                            null);
                    dotPointDialog.setView(dotView);
                    TextView tv_1 = (TextView)findChildView(R.id.tv_1, dotView);
                    TextView tv_2 = (TextView)findChildView(R.id.tv_2, dotView);
                    deviceNameEdit = (EditText)findChildView(R.id.tv_device_name, dotView);
                    if (commandStructure != null) {
                        String sn = commandStructure.getSn();
                        deviceNameEdit
                                .setText(sn);
                    }
                    tv_1.setOnClickListener(this);
                    tv_2.setOnClickListener(this);
                    setupDialog(dotPointDialog, 260, 160, false);

                }
                break;
            }

            case R.id.tvFlightPoint:
                // Drone and phone dot modes make tvGetPoint capture from droneState or the phone
                // fix; map points need no flag.
                AppConfig.droneDotMode=true;
                showPointPanel();
                break;

            case R.id.tvMapPoint:
                showPointPanel();
                break;

            case R.id.tvPhoneDot:
                AppConfig.phoneDotMode=true;
                showPointPanel();
                break;

            case R.id.tvNormalPoints:
                // Starts boundary drawing: boundary markers become draggable, obstacle markers
                // fixed, and numbering restarts at 1. In a dot mode the capture button appears
                // labelled for normal points.
                if (AppConfig.rtkDotMode||AppConfig.phoneDotMode|| AppConfig.droneDotMode){
                    tvGetPoint.setVisibility(View.VISIBLE);
                    tvGetPoint.setText(getString(R.string.common));
                }
                for (Marker marker : routeMarkers) {
                    marker.setDraggable(true);
                }
                if (obstacleMarkers!=null)
                {
                    for (Marker marker : obstacleMarkers) {
                        marker.setDraggable(false);
                    }
                }
                isDrawingBoundary = true;
                isAddingObstacle = false;
                pointCounter = 0;
                tvNormalPoints.setBackgroundColor(ContextCompat.getColor(this,R.color.my_blue));
                tvObstaclePoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvMakePoint.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvClear.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvUndo.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                break;
            case R.id.tvObstaclePoints:
                // Starts a new obstacle: fresh point and marker lists, with the point list added
                // to obstacleGroups at once, and every marker fixed while it is drawn.
                if (AppConfig.rtkDotMode||AppConfig.phoneDotMode||AppConfig.droneDotMode){
                    tvGetPoint.setVisibility(View.VISIBLE);
                    tvGetPoint.setText(getString(R.string.obstacles));
                }
                tvNormalPoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvObstaclePoints.setBackgroundColor(ContextCompat.getColor(this,R.color.my_blue));
                tvMakePoint.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvClear.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvUndo.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                obstacleCount++;
                pointCounter = 0;
                obstaclePolygons.clear();
                isAddingObstacle = true;
                isDrawingBoundary = false;
                for (Marker marker : routeMarkers) {
                    marker.setDraggable(false);
                }
                if (obstacleMarkers!=null)
                {
                    for (Marker marker : obstacleMarkers) {
                        marker.setDraggable(false);
                    }
                }
                // The count is taken before the new group is added, so with two finished obstacles
                // the title shows 3.
                tvObstaclePoints.setText(getString(R.string.add_obstacles) + (obstacleGroups.size() + 1));
                if (isAddingObstacle) {
                    obstaclePoints = new ArrayList<>();
                    obstacleMarkers = new ArrayList<>();
                    if (obstaclePoints.size() >= 0) {
                        obstacleGroups.add(obstaclePoints);
                    }
                }
                break;

            case R.id.tvCreateBlock:

                showMapPointPanel();


                break;

            case R.id.tvEditBlock:
                // Loads the selected block into the route editor. Local rows must be type 1 (other
                // types show a reason and return); their JSON is parsed, showSeekArcPanel restores
                // the saved parameters, and only then is the route rebuilt. Online blocks parse
                // the work-area string and rebuild before the panel opens. Both rely on
                // isFirstRoute, reset by tv_guide, so recalculateRoute copies the loaded outline
                // into routeBasePoints.
                if (blockSourceType == 0) {
                    if (pointListAdapter!=null && pointListAdapter.selectedIndex!=-1){
                        pointEntities = pointLineDao.queryBuilder().build().list();
                        currentPoint = pointEntities.get(pointListAdapter.selectedIndex);
                        // 获取到选中的块的type，如果是边界块则可以直接进入生成航线页面
                        long type = currentPoint.getType();
                        switch ((int) type) {
                            case 0:

                                Toast.makeText(this, getString(R.string.home), Toast.LENGTH_LONG).show();
                                return;
                            case 1:
                                break;
                            case 2:
                                Toast.makeText(this, getString(R.string.flight3), Toast.LENGTH_LONG).show();
                                return;
                            case 3:
                                Toast.makeText(this, getString(R.string.here), Toast.LENGTH_LONG).show();
                                return;
                            default:
                                return;
                        }
                        String bp = currentPoint.getBoundary();
                        String op = currentPoint.getObstacles();
                        // LatLngPolygonsToken and LatLngListToken supply the generic types Gson
                        // needs for nested LatLng lists; the parsed lists replace obstacleGroups
                        // and boundaryPoints outright.
                        Type type2 = new LatLngPolygonsToken(this).getType();
                        obstacleGroups = new Gson().fromJson(op,type2);

                        Type type1 = new LatLngListToken(this).getType();
                        boundaryPoints = new Gson().fromJson(bp,type1);
                        showSeekArcPanel();
                        AppConfig.routeEditing=true;
                        recalculateRoute();
                        googleMap.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(boundaryPoints.get(0), 17));

                    }else {
                        Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                    }



                } else {

                    if (pointListAdapter!=null && pointListAdapter.selectedIndex!=-1){
                        editPoints.clear();
                        // The chosen block becomes app.selectedBlock, which btnSave updates when
                        // no local row matches.
                        app.setSelectedBlock(fieldBlocks.get(pointListAdapter.selectedIndex));
                        String workarea = fieldBlocks.get(pointListAdapter.selectedIndex).getWorkarea();
                        String obstaclearea = fieldBlocks.get(pointListAdapter.selectedIndex).getObstaclearea();

                        Type type = new LatLngPathsToken(this).getType();
                        obstacleGroups = new Gson().fromJson(obstaclearea, type);
                        // work area is stored as "[lng,lat],[lng,lat],..."
                        String[] split = workarea.replace("],[", ",").replace("[", "").replace("]", "").split(",");
                        // Odd positions are latitudes and the entries before them longitudes. For
                        // example, "[120.1,30.2],[120.3,30.4]" splits into 120.1, 30.2, 120.3,
                        // 30.4, giving (30.2, 120.1) and (30.4, 120.3) before
                        // CoordinateConverter2.gcjToWgs. btn_upload writes this form from
                        // CoordinateConverter2.wgsToGcj output.
                        for (int ii = 1; ii < split.length; ii += 2) {
                            Double lat = Double.valueOf(split[ii]);
                            Double lng = Double.valueOf(split[ii - 1]);
                            double[] doubles = CoordinateConverter2.gcjToWgs(lat, lng);
                            LatLng originalPoint = new LatLng(doubles[0], doubles[1]);
                            editPoints.add(originalPoint);
                        }
                        boundaryPoints.clear();
                        boundaryPoints.addAll(editPoints);
                        AppConfig.routeEditing = true;
                        recalculateRoute();
                        showSeekArcPanel();
                        googleMap.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(boundaryPoints.get(0), 17));
                    }else {
                        Toast.makeText(this,getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.tvEdgeTask: {
                // Edge task: one flag-0 waypoint per boundary corner in order, then corner 0 once
                // more, so four corners give five waypoints; the exchange then starts as in
                // uploadRouteMission.
                Altitude altitude = new Altitude(0.0);
                Waypoint item;
                for (int j = 0; j < boundaryPoints.size(); j++)
                {
                    item = new Waypoint(missionSender.getStore(), new Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(boundaryPoints.get(j).latitude, boundaryPoints.get(j).longitude)), altitude), 0.0F);
                    missionItems.add(item);
                }
                // close the loop back at the first corner
                item = new Waypoint(missionSender.getStore(), new Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(boundaryPoints.get(0).latitude, boundaryPoints.get(0).longitude)), altitude), 0.0F);
                missionItems.add(item);
                droneInstance.waypointManager.startDownload();
                showLoadingDialog(getString(R.string.reading), false);
                AppConfig.dataRefresh =false;
                sendRouteDialog.dismiss();
                break;
            }

            case R.id.tvBlockTask:

                uploadRouteMission();
                sendRouteDialog.dismiss();
                break;

            case R.id.first_iv:
                // Hides the first-run guide.
                firstRunOverlay.setVisibility(View.GONE);
                break;

            case R.id.tvUndo:
                // Removes the last point of whichever shape is being drawn, its marker and one
                // from the number count; the shape's polygon is redrawn only while at least three
                // points remain.
                tvGetPoint.setVisibility(View.GONE);
                tvNormalPoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvObstaclePoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvMakePoint.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvClear.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvUndo.setBackgroundColor(ContextCompat.getColor(this,R.color.my_blue));
                if (isAddingObstacle)
                {
                    if (obstaclePoints.size()>0)
                    {
                        obstaclePoints.remove(obstaclePoints.size()-1);
                        obstacleMarkers.get(obstacleMarkers.size() - 1).remove();
                        obstacleMarkers.remove(obstacleMarkers.size()-1);
                        pointCounter--;
                        if (currentPolygon != null)
                        {
                            currentPolygon.remove();
                        }
                        if (obstaclePoints.size() >= 3)
                        {
                            currentPolygon = SurveyPolygonHelper.addHighlightPolygon(googleMap, obstaclePoints);
                            obstaclePolygons.add(currentPolygon);
                        }

                    }
                }
                if (isDrawingBoundary)
                {
                    if (boundaryPoints.size()>0)
                    {
                        boundaryPoints.remove(boundaryPoints.size()-1);
                        routeMarkers.get(routeMarkers.size() - 1).remove();
                        routeMarkers.remove(routeMarkers.size()-1);
                        pointCounter--;
                        if (boundaryPolygon != null)
                        {
                            boundaryPolygon.remove();
                        }
                        if (boundaryPoints.size() >= 3)
                        {
                            boundaryPolygon = SurveyPolygonHelper.addBoundaryPolygon(googleMap, boundaryPoints);
                        }
                    }
                }
                break;

            case R.id.tvClear:
                // Discards the boundary, the obstacles and their markers, resets the obstacle
                // title and counters and leaves both drawing modes.
                tvGetPoint.setVisibility(View.GONE);
                tvNormalPoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvObstaclePoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvMakePoint.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvClear.setBackgroundColor(ContextCompat.getColor(this,R.color.my_blue));
                tvUndo.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                obstacleArea = 0;
                pointCounter = 0;
                obstacleCount=0;
                tvObstaclePoints.setText(getString(R.string.add_obstacles));
                isAddingObstacle = false;
                isDrawingBoundary = false;
                obstaclePoints = null;
                if (obstacleGroups.size() > 0)
                {
                    obstacleGroups.clear();
                }
                if (obstaclePoints != null)
                {
                    obstaclePoints.clear();
                }
                boundaryPoints.clear();
                clearMarkers();
                routeMarkers.clear();
                break;

            case R.id.tvGetPoint: {
                LatLng myLatLngPoint;
                // The point source follows the active dot mode: phone location, drone position or
                // RTK position. (0, 0) counts as no fix, and the RTK source also needs
                // AppConfig.rtkFixed. Phone mode without a location yet shows the same notice.
                if (AppConfig.phoneDotMode){
                    if (currentLocation == null) {
                        Toast.makeText(this, getString(R.string.dotw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    myLatLngPoint = new LatLng(currentLocation.getLatitude(),
                            currentLocation.getLongitude());
                }else if(AppConfig.droneDotMode){
                         myLatLngPoint = new LatLng(droneState.getLatitude(),
                                 droneState.getLongitude());

                    if(myLatLngPoint.latitude== 0 && myLatLngPoint.longitude==0){
                        Toast.makeText(this, getString(R.string.dotw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                     myLatLngPoint = new LatLng(droneState.getRtkLatitude(),
                             droneState.getRtkLongitude());
                    if(myLatLngPoint.latitude== 0 && myLatLngPoint.longitude==0 ||!AppConfig.rtkFixed){
                        Toast.makeText(this, getString(R.string.dotw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // From here the captured point is handled as a map tap is in onMapClick, including
                // the area readout.
                if (isDrawingBoundary)
                {
                    if (boundaryPoints.size() >= 2)
                    {
                        if (boundaryPolygon != null)
                        {
                            boundaryPolygon.remove();
                        }
                        boundaryPoints.add(myLatLngPoint);
                        Marker marker = addPointMarker(myLatLngPoint);
                        //多边形
                        boundaryPolygon = SurveyPolygonHelper.addBoundaryPolygon(googleMap, boundaryPoints);
                        routeMarkers.add(marker);

                    } else
                        {
                        Marker marker = addPointMarker(myLatLngPoint);
                        boundaryPoints.add(myLatLngPoint);
                        routeMarkers.add(marker);
                    }
                }

                if (isAddingObstacle)
                {
                    isDrawingBoundary = false;
                    if (obstaclePoints != null)
                    {
                        if (obstaclePoints.size() >= 2)
                        {

                            obstaclePoints.add(myLatLngPoint);
                            Marker marker = addPointMarker(myLatLngPoint);
                            for (Polygon obstaclePolygon : obstaclePolygons){
                                obstaclePolygon.remove();
                            }
                            currentPolygon = SurveyPolygonHelper.addHighlightPolygon(googleMap, obstaclePoints);
                            obstaclePolygons.add(currentPolygon);
                            obstacleMarkers.add(marker);
                        } else
                            {
                            Marker marker = addPointMarker(myLatLngPoint);
                            obstaclePoints.add(myLatLngPoint);
                            obstacleMarkers.add(marker);
                        }
                    }
                }
                obstacleArea = 0;
                double boundaryArea = GeoUtils.polygonArea(boundaryPoints);
                for (int i = 0; i < obstacleGroups.size(); i++)
                {
                    obstacleArea += GeoUtils
                            .polygonArea(obstacleGroups.get(i));
                }
                workArea=boundaryArea - obstacleArea;
                tvArea.setText("S:" + String.format(Locale.getDefault(),
                        "%.1f", (workArea) / 666) + getString(R.string.acre));

                break;
            }

            case R.id.btn_upload: {
                // username comes from the login preferences and travels with the upload; the block
                // name, contact name and mobile come from the dialog.
                String username = (String) PrefsHelper.getLoginPreference(getApplicationContext(), "username", "");
                String areaInfo = new Gson().toJson(obstacleGroups);
                String bm = blockNameEdit.getText().toString();
                String bu = usernameEdit.getText().toString();
                String bmo = mobileEdit.getText().toString();
                // All three fields are required, and the mobile number must pass
                // StringUtils.isPhoneNumber.
                if (StringHelper.isEmpty(bm)||StringHelper.isEmpty(bu)||StringHelper.isEmpty(bmo)){
                    ToastUtils.showToast(this,getString(R.string.rtk_sn));
                    return;
                }
                if(!StringUtils.isPhoneNumber(bmo)){
                    ToastUtils.showToast(this,getString(R.string.block_mobile_error));
                    return;
                }
                StringBuffer wordGps = new StringBuffer();
                // The outline is sent as "[lng,lat]" pairs joined by commas after
                // CoordinateConverter2.wgsToGcj, the form tvEditBlock parses.
                for (int j = 0; j < routeBasePoints.size(); j++) {
                    double[] doubles = CoordinateConverter2.wgsToGcj(routeBasePoints.get(j).latitude, routeBasePoints.get(j).longitude);
                    LatLng s2latLng=new LatLng(doubles[0], doubles[1]);
                    wordGps.append("[").append(s2latLng.longitude).append("").append(",").append(s2latLng.latitude).append("").append("]");
                    if (j !=routeBasePoints.size()-1) {
                        wordGps.append(",");
                    }
                }

                // blockTags is appended to pathTagGroups on every press.
                pathTagGroups.add(blockTags);
                // an online block with the same work area is updated instead of uploaded again
                boolean idInt = false;
                if (fieldBlocks != null) {
                    for (FieldBlocks field : fieldBlocks) {
                        if (field.getWorkarea().equals(wordGps.toString())) {
                            blockRepository.updateBlock(field.getBlockid(), field.getName(), workArea+"",
                                    routeSpacing+"", routeAngle+"", margin2+"", margin+"", field.getWorkarea(),
                                    areaInfo, startIndex+"",
                                    field.getCountry(), field.getProvince(), field.getCity(),
                                    field.getDistric(), field.getStreet(), field.getPhone());
                            idInt = true;
                            break;
                        }
                    }
                }

                // A new block is uploaded only when the phone has a location and the Geocoder
                // returns an address. Otherwise nothing is sent; the dialog still closes unless the
                // address lookup fails with an I/O error, which keeps it open.
                if (!idInt){
                    if (currentLocation!=null){
                        Geocoder gcd = new Geocoder(this, Locale.getDefault());
                        List<Address> addresses;
                        try {
                            addresses = gcd.getFromLocation(currentLocation.getLatitude(),
                                    currentLocation.getLongitude(), 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                Address address = addresses.get(0);

                                String country = address.getCountryName();
                                String province = address.getAdminArea();
                                String city = address.getLocality();
                                String area = address.getSubLocality();
                                String street = address.getThoroughfare();

                                blockUploader.uploadBlock(bm, workArea + "", routeSpacing + "", routeAngle + "",
                                        margin2 + "", margin + "", wordGps.toString(), areaInfo, startIndex + "",
                                        country, province, city, area, street, bu, bmo, username);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                uploadDialog.dismiss();
                break;
            }

            case R.id.tv_1:
                // Requires a device name, passes it to setRoverUHF, then closes the dialog and
                // opens the point panel.
                if (bluetooth != null) {
                    String deviceName = deviceNameEdit.getText().toString();
                    if (StringHelper.isEmpty(deviceName)){
                        Toast.makeText(this, getString(R.string.rtk_sn), Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        bluetooth.setRoverUHF(deviceName);
                    dotPointDialog.dismiss();
                    showPointPanel();}
                }
                break;

            case R.id.tv_2:
                // Configures the rover through setRoverHpcQx with commandStructure's SN and device
                // type, then opens the point panel.
                if (commandStructure != null) {
                    dotPointDialog.dismiss();
                    String deviceType0 = commandStructure.getDeviceType();
                    String sn0 = commandStructure.getSn();
                    bluetooth.setRoverHpcQx("YOUR_APP_KEY", "YOUR_APP_SECRET", sn0, deviceType0);
                    showPointPanel();
                }
                break;

            case R.id.tvCurrent:
                // Returning from the current point opens BackActivity.
                returnPointDialog.dismiss();
                startActivity(new Intent(this, BackActivity.class));
                break;

            case R.id.tvOrigin:
                // Sets home to the phone's position cast to float, marks AppConfig.homeSet and
                // runs ReturnOriginTask two seconds later; without a phone fix nothing happens and
                // the dialog stays open.
                if (currentLocation != null) {
                    returnPointDialog.dismiss();
                    droneInstance.state.setHomePosition((byte) 1, (float) currentLocation.getLatitude(),
                            (float) currentLocation.getLongitude());
                    AppConfig.homeSet = true;
                    uiHandler.postDelayed(new ReturnOriginTask(this), 2000);
                }
                break;

            case R.id.tvMakePoint:

                // Builds the route from the drawn boundary. With any point, RTK dot mode ends
                // (baudRate back to 57600) and route editing starts; the panel and route need more
                // than two corners, and a workArea above 9.99E6 is refused with a notice. The
                // angle starts along edge 0 to 1.
                if (boundaryPoints.size() != 0) {
                    if(AppConfig.rtkDotMode){
                        AppConfig.rtkDotMode=false;
                        AppConfig.baudRate=57600;
                    }
                    AppConfig.routeEditing= true;
                    tvNormalPoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                    tvObstaclePoints.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                    tvMakePoint.setBackgroundColor(ContextCompat.getColor(this,R.color.my_blue));
                    tvClear.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                    tvUndo.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                    if ((boundaryPoints.size()>2)){
                        if (workArea>9.99E6)
                        {
                            Toast.makeText(this, getString(R.string.area), Toast.LENGTH_LONG).show();
                            return;

                        }
                        showSeekArcPanel();
                        updateAngleFromPoints(0, 1);
                        recalculateRoute();
                    }
                }

                break;

            case R.id.tvPause:
                // Pause acts only in flight state 3: it stops the poll, asks for MIS_NAV_INDEX
                // with a retry, and the PARAMETER branch finishes the job. The pause highlight is
                // set either way.
                if (droneState.getFlightState() ==3){
                    AppConfig.dataRefresh=false;
                    droneInstance.parameters.requestParameter("MIS_NAV_INDEX");
                    pointState = EPointStates.MIS_NAV_INDEX;
                    stopPointTimer();
                    postPointRunnable();
                    dismissLoading();
                }
                tvPause.setBackgroundColor(ContextCompat.getColor(this,R.color.my_blue));
                tvContinue.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                break;

            case R.id.tvContinue: {
                tvPause.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                tvContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                // Mode 5 or 16 resumes by opening ExcuteActivity when flight state is 4, starting
                // the poll if idle; mode 3 switches to ROTOR_LOITER; any other mode shows warn.
                int n = droneInstance.state.getMode().getNumber();
                if (n == 3 || n == 5 || n == 16) {
                    if (n == 5 || n == 16) {

                        if (droneState.getFlightState() ==4){
                            isMissionRunning=true;
                            startActivity(new Intent(this, ExcuteActivity.class));
                            if (pointTimer == null && pointTimerTask == null) {
                                startPointTimer();

                            }
                        }else {
                            Toast.makeText(this, getString(R.string.launch), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        droneInstance.state.changeFlightMode(
                                ApmModes.ROTOR_LOITER);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.warn), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.tvYes:
                // Confirms a mismatched read-back: resets the mission state and saves missionItems
                // regardless.
                okDialog.dismiss();
                droneInstance.state.resetMission();
                missionSender.save(missionItems);
                break;

            case R.id.tvNo:
                okDialog.dismiss();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen in a fixed order: presenter and map first, then the location client
        // and request, the shared drone objects from app and the waypoint callbacks, then
        // bindViews before registerListeners, which needs the views. The first-run overlay, map
        // loader thread, both timers, screen flags and the delayed refresh come last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight);
        blockRepository = new BlockRepository();
        createPresenter();
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its lifecycle calls forwarded; onPause, onResume, onSaveInstanceState and
        // onDestroy pass on the rest.
        mapView.onCreate(savedInstanceState);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googlemap)).getMapAsync(this);
        // The map fragment reports through onMapReady; the location client is built once here and
        // connected in onStart.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        createLocationRequest();
        droneState = DroneHolder.getInstance();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        serviceReceiver = new ActionReceiver(this);
        registerReceiver(serviceReceiver, receiverFilter);
        droneInstance = app.drone;
        missionSender = app.missionManager;
        droneService = app.commService;
        connectionHelper = new ConnectionHelper(droneInstance, 1);
        droneInstance.waypointManager.setMissionListener(this);
        droneInstance.waypointManager.setEventListener(this);
        droneInstance.waypointManager.setStatusListener(this);
        bindViews();
        registerListeners();
        // the guide overlay is shown on the first run only
        SharedPreferences sharedPreferences = getSharedPreferences("share", 0);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirstRun) {
            firstRunOverlay.setVisibility(View.VISIBLE);
            editor.putBoolean("isFirstRun", false);
            editor.apply();
        } else {
            firstRunOverlay.setVisibility(View.GONE);
        }
        new Thread(new MapLoaderRunnable(this)).start();
        startPageTimer();
        startSecondTimer();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        postRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("XXX","stop");
        // Disconnects the location client; onStart connects it again and onConnected re-requests
        // updates.
        googleApiClient.disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Updates are re-requested here only when the client is already connected; otherwise
        // onConnected does it.
        if(googleApiClient.isConnected()){
            requestLocationUpdates();
        }

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        googleApiClient.connect();

    }

    @Override
    public void onStatusChanaged(int event, String msg)
    {
        // Maps the GeneralBluetooth server status codes 101 to 107, 200 and 201 to centred toasts;
        // other codes are ignored.
        switch (event)
        {
            case 101:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.hand_book_network_available));
                break;
            case 102:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.hand_book_network_unavailable));
                break;
            case 103:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.server_preconnect));
                break;
            case 104:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.server_connect));
                break;
            case 105:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.server_failure));
                break;
            case 106:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.person_validated));
                break;
            case 107:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.person_failure));
                break;
            case 200:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.server_finish));
                break;
            case 201:
                ToastUtils2.showCenteredToast(this,
                        getString(R.string.server_disconnect));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases speech, Bluetooth, the receiver, the map and the timers and pending refresh,
        // then ends the process with System.exit(0).
        super.onDestroy();
        if(speechPlayer!=null){
            speechPlayer.release();
        }
        bluetooth.disconnectBT();
        unregisterReceiver(serviceReceiver);
        mapView.onDestroy();
        stopPageTimer();
        cancelRefresh();
        stopPointTimer();
        stopSecondTimer();
        System.exit(0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one enableMyLocation uses. A grant runs enableMyLocation again; a
        // denial only sets a flag that onResumeFragments acts on.
        if (requestCode == 1) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                enableMyLocation();
            } else {
                needPermissionDialog = true;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i)
    {

    }

    public BasePresenter createPresenter() {
        // Creates BlockPresenter once and returns the same instance on later calls; onCreate calls
        // it before any view exists.
        if (blockUploader == null) {
            blockUploader = new BlockPresenter(this);
        }
        return blockUploader;
    }

    public void showBlockPanel() {
        // Slides the title, bottom data, control bar and any visible route panel back to their
        // resting positions, the reverse of the setting branch.
        llTitle.animate().setDuration(300).translationY(0);
        llBottomData.animate().translationY(0).setDuration(200).start();
        llFlyCtrlBar.animate().translationX(0).setDuration(300).start();
        if (routePanelContainer.getVisibility()==View.VISIBLE){
            routePanelContainer.animate().setDuration(300).translationX(0);
        }
    }

    /**
     * 更新参数
     */
    public void updateParamText() {
        // Called after DISCONNECTED resets droneState, so it shows the reset rate and flow; it
        // formats with the default locale.
        tvPsv.setText(getString(R.string.psv) + String.format("%.1f", droneState.getSprayRate()) + "L/min");
        tvFlow.setText(getString(R.string.flow) + String.format("%.1f", droneState.getFlow()) + "L");
    }

    /**
     * 更新高度
     */
    public void updateAltitudeText() {
        // Called after DISCONNECTED resets droneState to show the reset height.
        tvAltitude.setText("H" + String.format("%3.1f", droneState.getAltitude()) + "m");
    }

    public void handleBackPress(){
        // The first press, or one more than 2000 ms after the last, only shows the hint and
        // records the time. A press within 2000 ms calls app.finishActivities().
        if (System.currentTimeMillis() - lastBackPressTime > 2000){
            Toast.makeText(this, getString(R.string.exit),
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }else {
            app.finishActivities();
        }

    }


    protected void createLocationRequest()
    {
        // High-accuracy fixes every 2000 ms, no faster than 1000 ms, with no minimum movement;
        // requestLocationUpdates passes this request on.
        locationRequest = LocationRequest.create()
                .setInterval(2000)
                .setFastestInterval(1000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setSmallestDisplacement(0);
    }

    /**
     * 开启位置的更新
     */
    protected void requestLocationUpdates()
    {
        // Fixes go to onLocationChanged; without fine-location permission nothing is requested.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }
}
