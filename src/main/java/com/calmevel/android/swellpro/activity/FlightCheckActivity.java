/*
 * Lets the user outline a field, its obstacles and a no-fly area on a map, using taps or phone,
 * drone or RTK positions. It then plans a route over the field at the chosen spacing and sends
 * that route and related settings to the drone. Edits land in routePoints, obstacles and the
 * no-fly lists, and planRoute rebuilds everything drawn from them. The send buttons set pointState
 * and start a one-second loop that re-requests the awaited parameter until retryCommand gives up
 * or stopStateTimer ends it. Broadcasts, drone events, Bluetooth callbacks and the heartbeat all
 * change the same fields and the static AppFlags switches, so what a tap does depends on the panel
 * button pressed last. Blocks are saved to the server when online and locally otherwise, and
 * either list can reopen them.
 */
package com.calmevel.android.swellpro.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.IxbeNex.Messages.ApmModes;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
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
import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnDisConnectedListener;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.model.BtConnectStatus;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.PointAdapter;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.bean.region.RegionBounds;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.dialog.RTKListFragment;
import com.calmevel.android.swellpro.http.modle.entity.BlcokInfo;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlock;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;
import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;
import com.calmevel.android.swellpro.http.util.StringUtils;
import com.calmevel.android.swellpro.http.util.AppUpdater;
import com.calmevel.android.swellpro.field.presenter.FieldPresenter;
import com.calmevel.android.swellpro.rx.callback.ProgressCallback;
import com.calmevel.android.swellpro.plan.PlanCoordinates;
import com.calmevel.android.swellpro.planning.geometry.Polygon2;
import com.calmevel.android.swellpro.planning.geometry.PlanarPoint;
import com.calmevel.android.swellpro.route.CommandResult;
import com.calmevel.android.swellpro.route.GeoPoint2;
import com.calmevel.android.swellpro.route.Obstacle;
import com.calmevel.android.swellpro.route.RoutePlanner;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.GeoMath2;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.util.LocationTask;
import com.calmevel.android.swellpro.util.TaskQueue;
import com.calmevel.android.swellpro.view.RegionView;
import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.util.ToastUtil;
import com.calmevel.android.swellpro.util.UnitFormatter;
import com.calmevel.android.swellpro.util.geofence.MapDrawer;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.view.RangeSeekBar;
import com.cyrenex.android.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.britevel.core.MAVLink.WaypointManager;
import org.britevel.core.drone.DroneInterfaces;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.imgproc.Imgproc;

/**
 * Main flight screen: map editing of boundary, obstacles and no-fly area, route planning and
 * splitting, RTK base station over Bluetooth, and drone telemetry. Map positions are converted
 * with wgsToGcj for display and gcjToWgs before going to the drone.
 */
public class FlightCheckActivity extends BaseActivity implements org.britevel.core.drone.DroneListener,
        GoogleMap.OnMapClickListener, OnMapReadyCallback, android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback,
        LocationListener, GoogleMap.InfoWindowAdapter, org.britevel.core.listeners.ReturnPointListener,
        org.britevel.core.listeners.MissionListener, org.britevel.core.drone.WaypointEventListener, RTKListFragment.OnDeviceSelectedListener,
        OnServerConnectedStatusListener, GoogleMap.OnMapLoadedCallback, ProgressCallback, TaskQueue.TaskListener, View.OnClickListener {

    /**
     * The single API that serviceHelper connects in onStart and disconnects in onStop; the
     * LocationTask fields below run against that connection.
     */
    private static final com.google.android.gms.common.api.Api<? extends com.google.android.gms.common.api.Api.ApiOptions.NotRequiredOptions>[] locationApis =
            new com.google.android.gms.common.api.Api[]{com.google.android.gms.location.LocationServices.API};

    /**
     * Created in onCreate. Each broadcast goes first to the base class's handleIntent and then
     * through this activity's own action switches.
     */
    private FlightStatusReceiver statusReceiver;
    private long lastTickTime = 0L;

    /**
     * Markers of the obstacle being drawn. Null until the first tvObstaclePoints press, and
     * replaced by a new list on each press; obstacle undo works from its last element.
     */
    List<Marker> obstacleMarkers;
    /**
     * Boundary polygon shown while vertices are added. It is removed and redrawn from routePoints
     * when a point is added or undone, and drawn only once three vertices exist.
     */
    Polygon routePolygon;
    GoogleMap map;
    /**
     * Phone position from the fused provider. onLocationChanged overwrites the object's latitude
     * and longitude with converted values, so every reader here gets map-frame coordinates. Null
     * until the first location arrives.
     */
    Location location;
    private Marker myMarker;
    LatLng selectedLatLng;
    /**
     * Vertices of the obstacle being drawn. tvObstaclePoints appends this same list object to
     * obstacles, so points added here grow that obstacle without copying. tvClear and
     * iv_route_last set it to null, after which obstacle taps are ignored until a new obstacle is
     * started.
     */
    ArrayList<LatLng> obstaclePoints;
    Polygon obstaclePolygon;
    Polyline trackLine;
    private Marker homeMarker;
    /**
     * Point A, placed from the mis point values on the jiyi_mis_point broadcast. It is the restart
     * position of a split route and the end of the point-assist line, and a heartbeat that finds
     * misPointFlag at 0 removes it.
     */
    Marker pointMarkerA;
    /**
     * Point B, placed from the AB point values on the jiyi_ab_point broadcast; a heartbeat that
     * finds abPointFlag at 0 removes it.
     */
    Marker pointMarkerB;
    private LatLng homeLatLng;
    /**
     * Set once onMapReady has run; planRoute, onReturnPoint and block loading leave the map alone
     * before that.
     */
    boolean mapReady;
    Marker extraMarker;
    Marker extraMarker2;
    LatLng extraLatLng;
    /**
     * Last point accepted from a tap or from tvGetPoint. A new point within 0.1 of it by
     * GeoMath2.distanceBetween is rejected as a repeat. The clear actions do not reset it, so the
     * check spans mode changes.
     */
    private LatLng lastTouchPoint;
    /**
     * Start and end icons of the planned route. planRoute creates them as fixed markers;
     * updateRouteSegment and updateSplitRange move them and so depend on a plan having produced at
     * least one point.
     */
    private Marker firstMarker;
    private Marker lastMarker;
    private GpsListener gpsListener;
    /**
     * Blue polyline of the planned route, made anew by each planRoute; the split methods change
     * its points instead of redrawing it.
     */
    private Polyline routeLine;
    /**
     * Time of the last GPS event handled; events less than 500 ms after it are ignored.
     */
    private long lastGpsTime;
    /**
     * Runs the location tasks against the fused location API. onStart connects and starts updates,
     * onStop stops them and disconnects, and onResume asks for the last known location.
     */
    private TaskQueue serviceHelper;
    Marker planeMarker;
    com.google.android.gms.location.FusedLocationProviderClient locationClient;
    /**
     * Position of the RTK receiver when its GGA reports quality 4. refreshRoutePolygon keeps it,
     * but clearRouteOverlays nulls it, so the next such reading adds a new marker.
     */
    Marker ggaMarker;
    /**
     * Return-assist line through the plane, the chosen point and home, drawn from homePoints; its
     * first vertex follows the plane on each heartbeat.
     */
    Polyline routeLineRed;
    /**
     * The chosen return-assist point. Only one exists at a time, so later taps in that mode add
     * nothing until tvClearHelp or a heartbeat removes it.
     */
    Marker startPointMarker;
    /**
     * Point-assist line through the plane, the chosen point and point A, drawn from fencePoints;
     * its first vertex follows the plane on each heartbeat.
     */
    Polyline fenceLine;
    /**
     * The chosen point-assist point. It gets a draggable icon because addIconMarker makes the
     * assist icons draggable.
     */
    Marker assistMarker;
    /**
     * Segments of the flown track drawn by the GPS case; the "clear polyline" broadcast removes
     * them all.
     */
    List<Polyline> trackLines = new ArrayList<>();
    /**
     * Plane, return-assist point and home, in that order. Index 1 is what jiyi_keepback_action2
     * sends, and while flying a non-empty list makes tv_back open BackRouteActivity.
     */
    ArrayList<LatLng> homePoints = new ArrayList<>(10);
    /**
     * Plane, point-assist point and point A, in that order. Index 1 is what
     * jiyi_excute_route_action sends, and a non-empty list makes tvContinue open
     * ExcuteRouteActivity.
     */
    ArrayList<LatLng> fencePoints = new ArrayList<>(10);
    /**
     * Boundary vertex markers in the order the vertices were added, kept parallel to routePoints
     * so undo can drop the last of both together.
     */
    List<Marker> pointMarkers = new ArrayList<>();
    /**
     * Markers added with facilityBool set: route start and end, the RTK position and both assist
     * points. refreshRoutePolygon removes all but the RTK and assist ones.
     */
    private List<Marker> fixedMarkers = new ArrayList<>();
    /**
     * Boundary vertices in map coordinates. Edits append to it, but planRoute replaces its
     * contents with the inset work area, so after planning it no longer matches what was entered;
     * expandedRoute keeps that.
     */
    ArrayList<LatLng> routePoints = new ArrayList<>();
    ArrayList<LatLng> extraPoints = new ArrayList<>();
    /**
     * The boundary as entered, copied from routePoints while copyBoundary is set. Saving and
     * uploading serialise this list, and startOnEdge counts its vertices.
     */
    ArrayList<LatLng> expandedRoute = new ArrayList<>();
    /**
     * Map points of the route currently kept, either the whole plan or a split range of it.
     */
    private ArrayList<LatLng> planPoints = new ArrayList<>();
    /**
     * Map points of the whole last plan; split ranges are cut from this list by index.
     */
    ArrayList<LatLng> allPlanPoints = new ArrayList<>();
    /**
     * Obstacle outlines as drawn, one list per obstacle. This is what gets saved, and what the
     * area shown while editing subtracts.
     */
    ArrayList<ArrayList<LatLng>> obstacles = new ArrayList<>();
    /**
     * Rectangles that planRoute builds around the obstacles. The planner avoids these, the planned
     * net area subtracts them, and both assist modes refuse to start while the list is empty.
     */
    ArrayList<ArrayList<LatLng>> obstacleAreas = new ArrayList<>();
    /**
     * Scratch list for the vertices parsed from a server block's work area.
     */
    private ArrayList<LatLng> workAreaPoints = new ArrayList<>();
    private List<Polygon> obstaclePolygons = new ArrayList<>();
    /**
     * Window of at most two recent flying positions; the GPS case joins them into one coloured
     * segment at a time.
     */
    List<LatLng> trackPoints = new LinkedList<>();
    List<Marker> planMarkers = new ArrayList<>();
    /**
     * The first four no-fly points in the order they were given. Saving writes exactly these four,
     * while noFlyVertices gets reordered.
     */
    private List<LatLng> noFlyPoints = new ArrayList<>();
    /**
     * Receives message 1 when the RTK GPS reports that it is not connected.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new FlightCheckStatusHandler(this);
    List<Marker> extraMarkers = new ArrayList<>();
    private List<Marker> obstacleMarkerList = new ArrayList<>();
    /**
     * Vertices of the no-fly area being built or restored. Once four are held they are replaced by
     * the order MapDrawer.drawMinAreaRect returns, and the heartbeat sends them to the drone.
     */
    ArrayList<LatLng> noFlyVertices = new ArrayList<>();
    /**
     * Posted once, 5000 ms after creation, by startUpdates; stopUpdates removes it in onDestroy.
     */
    private Runnable hideRunnable = new FlightCheckRefreshTask(this);
    /**
     * Location steps run through serviceHelper: stopping and starting updates in onStop and
     * onStart, and reading the last known location in onResume.
     */
    private final LocationTask stopListener = new StopLocationUpdatesTask(this);
    private final LocationTask startListener = new StartLocationUpdatesTask(this);
    private final LocationTask lastLocationListener = new FetchLastLocationTask(this);
    final com.google.android.gms.location.LocationCallback locationListener = new FlightLocationCallback(this);
    /**
     * Actions of the app's status broadcasts that FlightStatusReceiver passes to handleIntent.
     */
    static final android.content.IntentFilter statusFilter = actionFilter;
    /**
     * Handler on the worker thread made in onCreate. It is static, so a new activity instance
     * replaces it, and onDestroy quits its looper once the pending tasks are done.
     */
    static Handler backgroundHandler;
    /**
     * Main-thread handler for the one-second state check, the delayed no-fly delete steps and
     * hideRunnable.
     */
    Handler uiHandler = new FlightCheckHandler(this);
    /**
     * Shared telemetry holder. Flight state 4 shows the land button and allows the track, assist,
     * return and execute actions; state 3 shows the launch button.
     */
    DroneHolder droneState;
    Vibrator vibrator;
    FieldPresenter presenter;
    com.calmevel.android.swellpro.vehicle.DroneWrapper dataManager;
    com.calmevel.android.swellpro.communication.service.DroneLink commService;
    org.britevel.core.connection.ConnectionHelper droneHelper;
    /**
     * RTK base link. initViews attaches the GGA, status, server and disconnect listeners,
     * onDeviceSelected connects a device, and onDestroy disconnects it.
     */
    GeneralBluetooth bluetooth;
    com.torbetra.command.CommandStructure commandStructure;
    /**
     * Heartbeat timer started in onCreate and cancelled in onDestroy; the timer runs its task on
     * its own thread, not the main one.
     */
    Timer mTimer;
    java.util.TimerTask mTimerTask;
    /**
     * The parameter read the send flow is waiting for. retryCommand re-requests according to this
     * value and stops once it is IDLE.
     */
    BaseActivity.EPointStates pointState = BaseActivity.EPointStates.IDLE;
    /**
     * Two-thumb bar that picks a split range of the planned route; it is visible only while
     * splitting.
     */
    RangeSeekBar rangeSeekBar;
    /**
     * Container where the point, route and execute panels replace one another.
     */
    RelativeLayout routeLayout;
    FrameLayout guideOverlay;
    LinearLayout statusLayout;
    TextView routeTimeText;
    LinearLayout bottomDataLayout;
    CheckBox changeMapCheck;
    CheckBox rotateMapCheck;
    RelativeLayout titleLayout;
    ImageView signalIcon;
    ImageView signalIcon2;
    TextView areaText;
    TextView routeLengthText;
    TextView rtkStatusText;
    TextView settingText;
    TextView rollValueText;
    LinearLayout flyControlBar;
    ImageView positionButton;
    Button moreButton;
    TextView flyDataButton;
    ImageView wifiButton;
    ImageView bluetoothButton;
    RelativeLayout connectLayout;
    ImageView backButton;
    ImageView launchButton;
    ImageView landButton;
    ImageView hangButton;
    ImageView guideButton;
    TextView radarStateText;
    ImageView radarIcon;
    TextView distanceText;
    TextView doseText;
    TextView infoTitleText;
    /**
     * Views of the edit panel and the dialogs; they stay null until their panel or dialog is made.
     */
    TextView noFlyText;
    TextView tipText;
    TextView obstacleText;
    TextView normalPointsText;
    TextView makePointText;
    TextView clearText;
    TextView undoText;
    TextView continueText;
    TextView splitText;
    TextView transferText;
    SeekArc spacingSeek;
    SeekArc angleSeek;
    SeekArc marginSeek;
    SeekArc workMarginSeek;
    TextView spacingText;
    TextView angleText;
    TextView marginText;
    TextView workMarginText;
    EditText blockNameEdit;
    Button saveButton;
    EditText saveNameEdit;
    EditText uploadNameEdit;
    EditText uploadContactEdit;
    EditText uploadPhoneEdit;
    AlertDialog blockDialog;
    AlertDialog uploadDialog;
    AlertDialog taskDialog;
    AlertDialog assistDialog;
    AlertDialog splitDialog;
    AlertDialog confirmDialog;
    SwipeMenuListView blockListView;
    PointAdapter blockAdapter;
    /**
     * 0 lists the local blocks, 1 the blocks on the server.
     */
    int blockSource;
    List<PointLine> localBlocks = new ArrayList<>();
    List<FieldBlocks> remoteBlocks = new ArrayList<>();
    PointLine localBlock;
    FieldBlocks fieldBlock;
    /**
     * Route parameters: spacing, work margin and obstacle margin in metres, angle in degrees.
     */
    float spacing = 3.5F;
    double routeAngle;
    double obstacleMargin = 1.5;
    float workMargin = 1.0F;
    /**
     * Boundary vertex the planner starts from. Block loading resets it to 0 when it points past
     * the last vertex.
     */
    int startBlock;
    /**
     * Passed unchanged to planPath and stored with every saved block; a blank server value loads
     * as 0.
     */
    int remain;
    /**
     * Number drawn on the next vertex marker; addPointMarker explains how it is chosen.
     */
    int pointIndex;
    /**
     * tvMakePoint refuses to plan when netArea, the boundary area minus obstacleArea, is above
     * 9.99E06.
     */
    double obstacleArea;
    double netArea;
    /**
     * Subtracted from the picked position in e(int) before the split start is worked out.
     */
    double splitOffset;
    List<PlanarPoint> boundaryPoints = new ArrayList<>();
    List<GeoPoint2> boundaryCoords = new ArrayList<>();
    List<Obstacle> obstacleShapes = new ArrayList<>();
    /**
     * Commands of the route to send. After a split this is a subList view of allRouteCommands, not
     * a copy, so writes to it reach the full list.
     */
    List<CommandResult> routeCommands = new ArrayList<>();
    /**
     * Every command of the last plan; splits take their ranges from it.
     */
    List<CommandResult> allRouteCommands = new ArrayList<>();
    /**
     * Waypoints of the mission being uploaded; onMissionReceived checks the last two against what
     * the drone reports.
     */
    List<org.britevel.core.mission.MissionItem> missionItems = new ArrayList<>();
    /**
     * Parameter values the drone reports: AB point and mission point positions and flags, and
     * the AB spacing.
     */
    double abDistance;
    double abPointFlag;
    double abPointLat;
    double abPointLng;
    double misPointFlag;
    double misPointLat;
    double misPointLng;
    boolean savedPointEnabled;
    boolean savedHeadingEnabled;
    double savedLatitude;
    double savedLongitude;
    double savedHeading;
    int retryCount;
    LatLng cameraTarget;
    GGAData ggaData;
    /**
     * The base station as the drone reports it.
     */
    Marker baseMarker;
    /**
     * Where the drone's telemetry puts the RTK position while connected.
     */
    Marker positionMarker;
    /**
     * Markers of point A (primary) and point B (secondary) that go once their flag reads 0.
     */
    List<Marker> primaryOverlays = new ArrayList<>();
    List<Marker> secondaryOverlays = new ArrayList<>();
    /**
     * The connection dialog: USB, Bluetooth or the RTK base station.
     */
    AlertDialog connectionDialog;
    /**
     * Route start chosen on the map: the tapped boundary vertex and the labels of its two edges.
     */
    int splitIndex;
    /**
     * The point being dragged: its index in routePoints or obstaclePoints, and where it was.
     */
    int selectedPointIndex;
    int selectedObstacleIndex;
    LatLng lastLatLng;
    /**
     * Drag edits: the polygon and obstacle before the drag, the highlight polygons drawn after it,
     * and the no-fly markers with the index of the one dragged (-1 for none).
     */
    ArrayList<LatLng> prevPoints = new ArrayList<>();
    ArrayList<LatLng> routeCopy = new ArrayList<>();
    Polygon pendingUpdate;
    Polygon routeOverlay;
    List<Polygon> routeOverlays = new ArrayList<>();
    List<Object> noFlyMarkers = new ArrayList<>();
    int noFlyMarkerIndex = -1;
    /**
     * Selection state that the block panel resets when it opens.
     */
    Marker selectedMarker;
    Polyline selectedPolyline;
    int selectedSegment;
    double totalDistance;
    /**
     * The last text of a "data" broadcast, and the dialog asking for the arm password.
     */
    String lastDataMessage;
    AlertDialog armPasswordDialog;
    EditText armPasswordEdit;
    Marker nextSplitMarker;
    Marker prevSplitMarker;
    android.widget.RadioGroup connectionGroup;
    android.widget.RadioButton usbRadio;
    android.widget.RadioButton bleRadio;
    android.widget.RadioButton rtkRadio;
    /**
     * Steps of the map bearing, 0 to 3 for 0, 90, 180 and 270 degrees.
     */
    int rotationStep;
    /**
     * The boundary as an edge route: from vertex startBlock round to it again.
     */
    List<LatLng> closedRoute = new ArrayList<>();
    TextView startLabel;
    TextView endLabel;
    com.calmevel.android.swellpro.gen.PointLineDao pointLineDao;
    /**
     * The one-second state check. startStateTimer removes any pending copy before posting, so only
     * one loop runs at a time.
     */
    private final Runnable stateCheck = new PeriodicCheckRunnable(this);

    /**
     * Removes every boundary, obstacle and fixed marker, empties the three lists and clears
     * MapDrawer's primary overlays. ggaMarker is nulled because it was among the fixed markers, so
     * the next quality-4 GGA reading adds a new marker rather than moving a removed one.
     */
    final void clearRouteOverlays() {
        MapDrawer.clearPrimaryOverlays();

        for (Marker lastMarker : pointMarkers) {
            lastMarker.remove();
        }

        for (Marker lastMarker : fixedMarkers) {
            lastMarker.remove();
        }
        for (Marker lastMarker : obstacleMarkerList) {
            lastMarker.remove();
        }
        pointMarkers.clear();
        obstacleMarkerList.clear();
        fixedMarkers.clear();
        ggaMarker = null;
    }

    /**
     * Like clearRouteOverlays, but it redraws the stored obstacles and leaves the RTK and assist
     * markers as they are.
     */
    private void refreshRoutePolygon() {
        // Boundary and obstacle markers go entirely; planRoute then draws the outline from the
        // inset polygon instead.
        for (Marker lastMarker : pointMarkers) {
            lastMarker.remove();
        }
        for (Marker lastMarker : fixedMarkers) {
            // The RTK and both assist markers stay. Everything else in fixedMarkers is removed,
            // such as the last route's start and end icons.
            if (lastMarker != ggaMarker && lastMarker != assistMarker && lastMarker != startPointMarker) {
                lastMarker.remove();
            }
        }
        for (Marker lastMarker : obstacleMarkerList) {
            lastMarker.remove();
        }

        pointMarkers.clear();
        obstacleMarkerList.clear();
        fixedMarkers.clear();
        // The kept markers go back into the emptied list, so the next refresh again finds and
        // keeps them.
        for (Marker kept : new Marker[]{ggaMarker, assistMarker, startPointMarker}) {
            if (kept != null) {
                fixedMarkers.add(kept);
            }
        }
        MapDrawer.clearPrimaryOverlays();
        // Obstacle outlines are redrawn after the overlays are cleared, and obstaclePolygon ends
        // as the last one drawn. The loop returns at the first empty obstacle, so any after it
        // stay undrawn.
        for (int i = 0; i < obstacles.size(); i++) {
            if (obstacles.get(i).size() == 0) {
                return;
            }
            obstaclePolygon = MapDrawer.addSecondaryPolygonRecord(map, obstacles.get(i));
        }
    }

    /**
     * Starts sending the planned block route. RouteLoadTask runs on the worker while a loading
     * dialog shows. canSendParams goes false so heartbeats stop sending the no-fly region during
     * the transfer, and onEndEvent turns it back on.
     */
    private void showReading() {
        backgroundHandler.post(new RouteLoadTask(this));
        showLoadingDialog(getString(R.string.reading), false);
        AppFlags.canSendParams = false;
    }

    private class ConnectStatusListener implements OnConnectStatusListener {
        /**
         * Shows the base station state in the title bar: Connected and ReConnectSuc turn it green,
         * Disconnected and ReConnecting turn it red. Only Connected sets the base station and
         * Bluetooth flags, and no case in this listener clears them.
         */
        @Override
        public void OnConnectStatus(BtConnectStatus btConnectStatus) {
            switch (btConnectStatus) {
                case Connected:
                    rtkStatusText.setText(getString(R.string.base_station_connect));
                    AppFlags.baseStationConnected = true;
                    rtkStatusText.setTextColor(ContextCompat.getColor(FlightCheckActivity.this, R.color.green));
                    titleLayout.setBackground(ContextCompat.getDrawable(FlightCheckActivity.this, R.drawable.top_green));
                    bluetoothButton.setImageLevel(1);
                    signalIcon2.setImageLevel(1);
                    AppFlags.bluetoothConnected = true;
                    break;
                case ReConnectSuc:
                    rtkStatusText.setText(getString(R.string.base_station_reconnection_success));
                    rtkStatusText.setTextColor(ContextCompat.getColor(FlightCheckActivity.this, R.color.green));
                    titleLayout.setBackground(ContextCompat.getDrawable(FlightCheckActivity.this, R.drawable.top_green));
                    bluetoothButton.setImageLevel(1);
                    signalIcon2.setImageLevel(1);
                    break;
                case Disconnected:
                    rtkStatusText.setText(getString(R.string.base_station_no_disconnect));
                    rtkStatusText.setTextColor(ContextCompat.getColor(FlightCheckActivity.this, R.color.red));
                    titleLayout.setBackground(ContextCompat.getDrawable(FlightCheckActivity.this, R.drawable.top_red));
                    bluetoothButton.setImageLevel(0);
                    signalIcon2.setImageLevel(0);
                    break;
                case ReConnecting:
                    rtkStatusText.setText(getString(R.string.base_station_reconnection));
                    rtkStatusText.setTextColor(ContextCompat.getColor(FlightCheckActivity.this, R.color.red));
                    titleLayout.setBackground(ContextCompat.getDrawable(FlightCheckActivity.this, R.drawable.top_red));
                    bluetoothButton.setImageLevel(0);
                    signalIcon2.setImageLevel(0);
                    break;
                default:
                    break;
            }
        }
    }

    private class GpsListener implements OnGpsConnectedListener {
        /**
         * Attached in onDeviceSelected. A connected report marks the RTK GPS as connected and
         * turns the title green; a disconnected one goes to the status handler as message 1.
         */
        @Override
        public void OnGpsConnected(boolean connected) {
            if (connected) {
                AppFlags.rtkGpsConnected = true;
                rtkStatusText.setText(getString(R.string
                        .base_station_connect));
                rtkStatusText.setTextColor(ContextCompat.getColor(FlightCheckActivity.this, R.color.green));
                titleLayout.setBackground(ContextCompat.getDrawable(FlightCheckActivity.this, R.drawable.top_green));
                bluetoothButton.setImageLevel(1);
                signalIcon2.setImageLevel(1);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    private class DisconnectListener implements OnDisConnectedListener {
        /**
         * Acts only while rtkGpsConnected is set, and clears it, so a repeated disconnect callback
         * changes nothing more.
         */
        @Override
        public void onDisConnected() {
            if (AppFlags.rtkGpsConnected) {
                dismissLoading();
                AppFlags.rtkGpsConnected = false;
                rtkStatusText.setText(getString(R.string.base_station_disconnect));
                rtkStatusText.setTextColor(ContextCompat.getColor(FlightCheckActivity.this, R.color.red));
                titleLayout.setBackground(ContextCompat.getDrawable(FlightCheckActivity.this, R.drawable.top_red));
                bluetoothButton.setImageLevel(0);
                signalIcon2.setImageLevel(0);
            }
        }
    }


    private class FlightStatusReceiver extends BroadcastReceiver {
        /**
         * Every broadcast reaches handleIntent first. A "data" action is then read through its
         * extra, and the second switch acts on the jiyi_ actions; a "data" action matches none of
         * those cases.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            handleIntent(intent, vibrator, rtkStatusText, statusLayout, uiHandler, FlightCheckActivity.this);
            if (action.equals("data")) {
                String status = intent.getStringExtra("data");
                // A "data" broadcast without a status text ends handling here, before the action
                // switch.
                if (status == null) {
                    return;
                }
                switch (status) {
                    // The drone accepted the no-fly delete. The drawn area and both vertex lists
                    // are cleared, the stored value becomes "no", the panel can add a new area,
                    // and heartbeats may send parameters again.
                    case "fly success":
                        MapDrawer.clearPolylines();
                        noFlyText.setText(FlightCheckActivity.this.getString(R.string.add_no_fly));
                        AppFlags.addingNoFly = true;
                        noFlyVertices.clear();
                        noFlyPoints.clear();
                        AppFlags.canSendParams = true;
                        PrefsStore.setNoFlyZone(FlightCheckActivity.this, "no");
                        break;
                    // The delete failed, so the area stays and the label offers deletion again.
                    case "fly fail":
                        ToastUtils.showToast(FlightCheckActivity.this, getString(R.string.delete_no_fly_failure));
                        noFlyText.setText(FlightCheckActivity.this.getString(R.string.delete_no_fly));
                        break;
                    // The flown track and the mission manager's copy are cleared, and RETURN_POINT
                    // is awaited; onReturnPoint stops the state timer when the home position
                    // arrives.
                    case "clear polyline":
                        if (trackLines.size() > 0) {
                            for (Object object : trackLines.toArray()) {
                                Polyline lines = (Polyline) object;
                                lines.remove();
                            }
                            trackLines.clear();
                        }
                        drone.missionManager.clear();
                        pointState = BaseActivity.EPointStates.RETURN_POINT;
                        startStateTimer();
                        break;
                    default:
                        break;
                }
            }
            switch (action) {
                // The first report only creates the B marker. Later reports move it when both
                // values are nonzero and then zero them, so a repeated broadcast without new
                // values leaves the marker where it is.
                case "jiyi_ab_point":
                    LatLng latLngPointB = new LatLng(abPointLat, abPointLng);
                    double[] doublesTempPointB = CoordinateConverter2.wgsToGcj(latLngPointB.latitude, latLngPointB.longitude);
                    if (pointMarkerB == null) {
                        pointMarkerB = addIconMarker(new LatLng(doublesTempPointB[0], doublesTempPointB[1]), R.drawable.bp, false);
                    } else {
                        if (abPointLat != 0 && abPointLng != 0) {
                            pointMarkerB.setPosition(new LatLng(doublesTempPointB[0],
                                    doublesTempPointB[1]));
                            abPointLat = 0;
                            abPointLng = 0;
                        }
                    }
                    break;
                // Same scheme as the B point, applied to point A with the mis point values.
                case "jiyi_mis_point":
                    LatLng latLngPointA = new LatLng(misPointLat, misPointLng);
                    double[] doublesTempPointA = CoordinateConverter2.wgsToGcj(latLngPointA.latitude, latLngPointA.longitude);
                    if (pointMarkerA == null) {
                        pointMarkerA = addIconMarker(new LatLng(doublesTempPointA[0], doublesTempPointA[1]),
                                R.drawable.bp, false);
                    } else {
                        if (misPointLat != 0 && misPointLng != 0) {
                            pointMarkerA.setPosition(new LatLng(doublesTempPointA[0],
                                    doublesTempPointA[1]));
                            misPointLat = 0;
                            misPointLng = 0;
                        }
                    }
                    break;
                case "jiyi_makeline":
                    // A route request from the drone side plans the current boundary again.
                    planRoute();
                    break;
                case "jiyi_keepback_action2":
                    // returning is set even when nothing is sent. The return-assist point, index 1
                    // of homePoints, is converted back to WGS and cast to float, and is sent only
                    // when the plane, the point and home are all in the list.
                    AppFlags.returning = true;
                    if (homePoints.size() < 3) {
                        return;
                    }
                    LatLng home = homePoints.get(1);
                    double[] wgs = CoordinateConverter2.gcjToWgs(home.latitude, home.longitude);
                    org.britevel.core.MAVLink.DroneCommands.sendSpecialCommand(drone, HomeActivity.GUIDE_RETURN, (float) wgs[0], (float) wgs[1]);
                    Log.d("hhh", "wgs=" + wgs[0] + "xxx" + wgs[1]);
                    break;
                case "jiyi_excute_route_action":
                    // Sends the point-assist point, index 1 of fencePoints, the same way with
                    // GUIDE_CONTINUE; the list must hold all three points.
                    if (fencePoints.size() < 3) {
                        return;
                    }
                    LatLng fence = fencePoints.get(1);
                    double[] fenceWgs = CoordinateConverter2.gcjToWgs(fence.latitude, fence.longitude);
                    org.britevel.core.MAVLink.DroneCommands.sendSpecialCommand(drone, HomeActivity.GUIDE_CONTINUE, (float) fenceWgs[0], (float) fenceWgs[1]);
                    Log.d("hhh", "wgs=" + fenceWgs[0] + "xxx" + fenceWgs[1]);
                    break;
                case "jiyi_send_point":
                    // Same path as tvBlockTask: the block route is read and sent.
                    showReading();
                    break;
                default:
                    break;
            }
        }
    }

    private class GgaListener implements OnGetGGAListener {
        @Override
        public void onGetNew(Object o) {
            GGAData ggaData = (GGAData) o;
            // Set for every sentence, whatever its quality, and tvGetPoint's RTK source checks
            // this flag. Only quality factor 4 updates the stored RTK position and its marker, and
            // the degrees-and-minutes coordinates go through dmToDegree first.
            AppFlags.ggaReceived = true;
            /* 固定解模式 */
            if (ggaData.getQualityFactor() == 4) {
                droneState.setRtkLatitude(dmToDegree(ggaData.getCoordB()));
                droneState.setRtkLongitude(dmToDegree(ggaData.getCoordL()));
                double[] tempArray = CoordinateConverter2.wgsToGcj(dmToDegree(ggaData.getCoordB()), dmToDegree(ggaData.getCoordL()));
                LatLng latLngGga = new LatLng(tempArray[0], tempArray[1]);
                if (ggaMarker == null) {
                    ggaMarker = addIconMarker(latLngGga,
                            R.drawable.point_25, true);
                } else {
                    ggaMarker.setPosition(latLngGga);
                }
            }
        }
    }

    /**
     * Binds the views of the main layout, some through findWindowView, and wires the RTK Bluetooth
     * object's listeners. It has to run after setContentView and before setupClickListeners, which
     * uses these views.
     */
    private void initViews() {
        rangeSeekBar = (RangeSeekBar) findWindowView(R.id.seekbar_range);
        routeLayout = (RelativeLayout) findViewById(R.id.re_route);

        guideOverlay = (FrameLayout) findViewById(R.id.first_iv);
        guideOverlay.setOnClickListener(this);

        statusLayout = (LinearLayout) findViewById(R.id.llStatus);
        routeTimeText = (TextView) findViewById(R.id.tv_road_time);
        bottomDataLayout = (LinearLayout) findViewById(R.id.ll_bottom_data);
        changeMapCheck = (CheckBox) findViewById(R.id.change_map);
        rotateMapCheck = (CheckBox) findViewById(R.id.roate_map);

        setupCheckListeners();
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        signalIcon = (ImageView) findViewById(R.id.iv_signal);
        signalIcon2 = (ImageView) findViewById(R.id.iv_signal2);
        areaText = (TextView) findViewById(R.id.tv_mianji);
        routeLengthText = (TextView) findViewById(R.id.tv_road_length);
        rtkStatusText = (TextView) findViewById(R.id.tvCali);
        rtkStatusText.setOnClickListener(this);
        settingText = (TextView) findViewById(R.id.setting);
        rollValueText = (TextView) findViewById(R.id.rollValueText);
        flyControlBar = (LinearLayout) findViewById(R.id.ll_fly_ctrl_bar);
        positionButton = (ImageView) findViewById(R.id.iv_position);
        moreButton = (Button) findViewById(R.id.bt_more);
        flyDataButton = (TextView) findViewById(R.id.bt_fly_data);
        wifiButton = (ImageView) findViewById(R.id.bt_wifi);
        bluetoothButton = (ImageView) findViewById(R.id.bt_bluetooth);
        connectLayout = (RelativeLayout) findWindowView(R.id.re_connect);
        backButton = (ImageView) findViewById(R.id.tv_back);
        launchButton = (ImageView) findViewById(R.id.tv_launch);
        landButton = (ImageView) findViewById(R.id.tv_land);
        hangButton = (ImageView) findViewById(R.id.tv_hang);
        guideButton = (ImageView) findViewById(R.id.tv_guide);
        batteryText = (TextView) findViewById(R.id.tv_battery);
        radarStateText = (TextView) findWindowView(R.id.tv_radar_state);
        radarIcon = (ImageView) findWindowView(R.id.iv_radar);
        groundSpeedText = (TextView) findViewById(R.id.groundSpeedValue);
        climbRateText = (TextView) findViewById(R.id.climbRateValue);
        altitudeText = (TextView) findViewById(R.id.altitudeValue);
        satCountText = (TextView) findViewById(R.id.satCounText);
        distanceText = (TextView) findViewById(R.id.tvJuli);
        doseText = (TextView) findViewById(R.id.dose);
        // The same object is connected in onDeviceSelected and disconnected in onDestroy.
        bluetooth = GeneralBluetooth.getGeneralBluetooth(this);
        /* 设置最长等待时间 */
        bluetooth.setTimeOut(5000);
        commandStructure = bluetooth.getCommandStructure();
        commandStructure.getDataLinkMode();

        GgaListener ggaListener = new GgaListener();
        bluetooth.setOnGetGGAListener(ggaListener);
        ConnectStatusListener statusListener = new ConnectStatusListener();
        bluetooth.setOnConnectStatusListener(statusListener);
        // 差分连接状态
        bluetooth.setOnServerConnectedStatusListener(this);
        DisconnectListener disconnectListener = new DisconnectListener();
        bluetooth.setOnDisConnectedListener(disconnectListener);
        // Made here but attached only once a device is picked, in onDeviceSelected.
        gpsListener = new GpsListener();
    }

    /**
     * Rebuilds the whole plan from the edit lists. It insets the boundary by workMargin, wraps
     * each obstacle in an enlarged rectangle and plans the path with RoutePlanner in planar
     * coordinates. The result is converted back and drawn with start and end icons and the area
     * labels. The offsets start from expandedRoute, not routePoints, so repeated calls give the
     * same work area.
     */
    final void planRoute() {
        // Before the map exists nothing is touched, not even the flags.
        if (mapReady) {
            // The flags go off first, so taps after a plan no longer add boundary or obstacle
            // points.
            AppFlags.routePlanned = false;
            AppFlags.addingObstacle = false;
            AppFlags.addingPoint = false;
            planPoints.clear();
            // With no boundary, the plan stays cleared and routePlanned stays false.
            if (routePoints == null || routePoints.size() == 0) {
                return;
            }
            // Only an edited or newly loaded boundary is copied. Otherwise expandedRoute keeps the
            // entered outline, because routePoints now holds the previous inset, and copying that
            // would inset the field again on every replan.
            if (AppFlags.copyBoundary) {
                expandedRoute.clear();
                expandedRoute.addAll(routePoints);
                AppFlags.copyBoundary = false;
                MapDrawer.drawVertexMarkers(expandedRoute, map);
            }
            refreshRoutePolygon();
            // The first vertex is appended only to draw the closed outline and is removed at once,
            // so expandedRoute stays an open ring.
            expandedRoute.add(expandedRoute.get(0));
            MapDrawer.addPolyline(map, expandedRoute);
            expandedRoute.remove(expandedRoute.size() - 1);
            // Insets the entered outline by workMargin and puts the result into routePoints.
            final ArrayList<LatLng> shrink = MapDrawer.computeOffsetPolygon(expandedRoute, -workMargin);
            routePoints.clear();
            routePoints.addAll(shrink);
            // If the inset came out larger than the outline, the opposite offset is used. For
            // example, with workMargin 1.0 and a 100 by 100 outline, a result of 10404 against
            // 10000 is discarded and the +1.0 offset is taken instead.
            if (GeoMath2.calculateArea(expandedRoute) < GeoMath2.calculateArea(routePoints)) {
                final ArrayList<LatLng> grow = MapDrawer.computeOffsetPolygon(expandedRoute, workMargin);
                routePoints.clear();
                routePoints.addAll(grow);
            }
            MapDrawer.addPrimaryPolygon(map, routePoints);
            //障碍物顶点处理
            obstacleAreas.clear();
            // Drops empty obstacle lists, which tvObstaclePoints adds as soon as it is pressed. i
            // is stepped back so the element that moves into the gap is still checked.
            for (int i = 0; i < obstacles.size(); i++) {
                if (obstacles.get(i).size() == 0) {
                    obstacles.remove(i);
                    i--;
                }
            }
            for (int i = 0; i < obstacles.size(); i++) {
                ArrayList<LatLng> obs = obstacles.get(i);
                final int szx = obs.size();
                ArrayList<LatLng> temp = new ArrayList<>();
                if (szx == 0) {
                    continue;
                }
                // Each vertex becomes a planar vector from the first work-area vertex, so OpenCV's
                // rectangle fit works in a flat frame; vectorToLatLng maps the result back from
                // the same origin.
                final Point[] oss = new Point[szx];
                for (int j = 0; j < szx; j++) {
                    org.britevel.core.helpers.coordinates.Coord2D curr = MapDrawer.latLngToVector(obs.get(j),
                            routePoints.get(0));
                    oss[j] = new Point(curr.getX(), curr.getY());
                }
                // Each obstacle is replaced by a rotated rectangle around its points, enlarged
                // through MapPolygonUtil.expandRectVertices by obstacleMargin. This happens whatever its vertex
                // count. obstacleAreas therefore holds these rectangles, not the drawn outlines.
                RotatedRect rr = Imgproc.minAreaRect(new MatOfPoint2f(oss));
                Point[] verts = new Point[4];
                rr.points(verts);
                for (Point p : MapPolygonUtil.expandRectVertices(verts, rr, obstacleMargin)) {
                    org.britevel.core.helpers.coordinates.Coord2D vec = new org.britevel.core.helpers.coordinates.Coord2D(p.x, p.y);
                    LatLng geo = MapDrawer.vectorToLatLng(vec, routePoints.get(0));
                    temp.add(geo);
                }
                obstacleAreas.add(temp);
            }
            //按各点计算航线
            boundaryPoints.clear();
            boundaryCoords.clear();
            obstacleShapes.clear();
            // Boundary and rectangles are given to the planner in its planar coordinates; the
            // planner never sees latitude and longitude.
            for (LatLng ll : routePoints) {
                PlanarPoint point = new PlanarPoint(PlanCoordinates.longitudeToX(ll.longitude), PlanCoordinates.latitudeToY(ll.latitude));
                boundaryPoints.add(point);
                boundaryCoords.add(new GeoPoint2(ll.latitude, ll.longitude));
            }
            for (int i = 0; i < obstacleAreas.size(); i++) {
                final Polygon2 polygon = new Polygon2();
                for (int j = 0; j < obstacleAreas.get(i).size(); j++) {
                    LatLng ll = obstacleAreas.get(i).get(j);
                    polygon.addPoint(new PlanarPoint(PlanCoordinates.longitudeToX(ll.longitude), PlanCoordinates.latitudeToY(ll.latitude)));
                }
                obstacleShapes.add(new Obstacle(polygon));
            }
            // The spacing in metres is turned into planar units for this boundary before planning.
            double meterLength = PlanCoordinates.spacingToPlan(boundaryCoords, spacing);
            routeCommands = new RoutePlanner(boundaryPoints, obstacleShapes, this).planPath(startBlock, remain, meterLength,
                    workMargin, new FlightDataListener(this));
            // The full command list is kept so that splits can cut ranges from it, and pointIndex
            // restarts for the next vertex numbering.
            allRouteCommands.clear();
            allRouteCommands.addAll(routeCommands);
            pointIndex = 0;

            // Each command's planar point is converted back to latitude and longitude for drawing.
            for (CommandResult result : routeCommands) {
                double wgs84Latitude = PlanCoordinates.yToLatitude(result.point.y);
                double wgs84Longitude = PlanCoordinates.xToLongitude(result.point.x);
                planPoints.add(new LatLng(wgs84Latitude, wgs84Longitude));
            }
            routeLine = MapDrawer.addBluePolyline(map, planPoints);
            // The icons are fixed markers, so the next refreshRoutePolygon removes them before new
            // ones are drawn.
            if (planPoints.size() > 0) {
                allPlanPoints.clear();
                allPlanPoints.addAll(planPoints);
                firstMarker = addIconMarker(planPoints.get(0), R.drawable.qi, true);
                lastMarker = addIconMarker(planPoints.get(planPoints.size() - 1), R.drawable.zhong, true);
            }
            AppFlags.routePlanned = true;

            // The planned net area subtracts the enlarged rectangles, not the drawn outlines, so
            // it can differ from the figure shown while editing. A work area of 10000 with
            // rectangles of 50 and 30 gives 9920.
            double m = 0;
            m = GeoMath2.calculateArea(routePoints);
            obstacleArea = 0;
            for (int i = 0; i < obstacleAreas.size(); i++) {
                obstacleArea += GeoMath2.calculateArea(obstacleAreas.get(i));
            }
            netArea = m - obstacleArea;
            MapDrawer.drawAreaAndEdgeLabels(map, this, routePoints, netArea);
        }
    }

    /**
     * Adds a centred, flat icon marker. Only the two assist icons are made draggable, and
     * facilityBool puts the marker into fixedMarkers so the route clears remove it.
     */
    Marker addIconMarker(final LatLng latLng, final int resId, boolean facilityBool) {
        MarkerOptions m;
        m = new MarkerOptions();
        m.anchor(0.5F, 0.5F);
        m.position(latLng);
        m.flat(true);
        m.icon(BitmapDescriptorFactory.fromResource(resId));
        final Marker addedMarker = map.addMarker(m);
        if (resId == R.drawable.assis_icon || resId == R.drawable.assis_icon_auto) {
            addedMarker.setDraggable(true);
        }
        if (facilityBool) {
            fixedMarkers.add(addedMarker);
        }
        return addedMarker;
    }

    /**
     * GoogleMap.clear removes every marker, polygon and polyline. The plane, home, phone, A and B
     * markers are re-added at their saved positions so they survive, but the plane loses its
     * rotation until the next GPS event.
     */
    private void clearMapKeepingMarkers() {
        LatLng plane = planeMarker != null ? planeMarker.getPosition() : null;
        LatLng home = homeMarker != null ? homeMarker.getPosition() : null;
        LatLng mine = myMarker != null ? myMarker.getPosition() : null;
        LatLng pointA = pointMarkerA != null ? pointMarkerA.getPosition() : null;
        LatLng pointB = pointMarkerB != null ? pointMarkerB.getPosition() : null;
        map.clear();
        planeMarker = plane != null ? addIconMarker(plane, R.drawable.ic_plane, false) : null;
        homeMarker = home != null ? addIconMarker(home, R.drawable.home, false) : null;
        myMarker = mine != null ? addIconMarker(mine, R.drawable.my, false) : null;
        pointMarkerA = pointA != null ? addIconMarker(pointA, R.drawable.bp, false) : null;
        pointMarkerB = pointB != null ? addIconMarker(pointB, R.drawable.bp, false) : null;
    }

    /**
     * Schedules the heartbeat task at once and then every 1000 ms on a daemon timer thread, so the
     * task runs off the main thread.
     */
    private void startTimer() {
        mTimer = new Timer(true);
        mTimerTask = new FlightCheckHeartbeatTask(this);
        mTimer.schedule(mTimerTask, 0L, 1000L);
    }

    /**
     * Posts hideRunnable once, 5000 ms later.
     */
    private void startUpdates() {
        uiHandler.postDelayed(hideRunnable, 5000L);
    }

    private void stopTimer() {
        // Either may already be null; a second call does nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void stopUpdates() {
        uiHandler.removeCallbacks(hideRunnable);
    }

    /**
     * Saves the entered boundary and the drawn obstacles as JSON with the current parameters and
     * type 2, the only type tvEditBlock reopens. A block opened or saved before is updated under
     * its id. Otherwise a new block is made and kept in localBlock, so a second save updates it.
     */
    private void saveRouteLocal() {
        // 本地保存
        String blockName = null;
        // A name is required only when the save dialog's field exists; otherwise the name stays
        // null.
        if (saveNameEdit != null) {
            blockName = saveNameEdit.getText().toString();
            if (StringUtils.isBlank(blockName)) {
                ToastUtils.showToast(this, getString(R.string.rtk_sn));
                return;
            }
        }
        Gson gson = new Gson();
        String listLatlng = gson.toJson(expandedRoute);
        String obstacleAreas = gson.toJson(obstacles);
        if (localBlock != null) {
            presenter.addPointLine(
                    localBlock.getId(), localBlock.getName(),
                    listLatlng, obstacleAreas, 2L, spacing + "", routeAngle + "", obstacleMargin + "",
                    workMargin + "", startBlock + "", "0",
                    remain + "");
            Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();

        } else {
            localBlock = new PointLine(
                    null,
                    blockName, listLatlng, obstacleAreas, 2L, spacing + "",
                    routeAngle + "", obstacleMargin + "", workMargin + "", startBlock + "",
                    "0", remain + "");
            presenter.savePointLine(localBlock);
            Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the route on the server. When the upload dialog exists, all three fields are required
     * and the value from uploadPhoneEdit must pass the phone check. Without the dialog, the name
     * comes from the local block, if any.
     */
    private void uploadRoute() {
        String headSn = PrefsStore.getUserId(this);
        Gson gson = new Gson();
        String obstacleAreas = gson.toJson(obstacles);
        String name = null;
        String phone = null;
        String districtName = null;
        if (uploadNameEdit != null && uploadContactEdit != null && uploadPhoneEdit != null) {
            name = uploadNameEdit.getText().toString();
            phone = uploadContactEdit.getText().toString();
            districtName = uploadPhoneEdit.getText().toString();
            if (StringUtils.isBlank(name) || StringUtils.isBlank(phone) || StringUtils
                    .isBlank(districtName)) {
                ToastUtils.showToast(this, getString(R.string.rtk_sn));
                return;
            }
            if (!StringUtils.isPhoneNumber(districtName)) {
                ToastUtils.showToast(this, getString(R.string.block_mobile_error));
                return;
            }
        } else if (localBlock != null) {
            name = localBlock.getName();
        }
        // Encodes the entered boundary as longitude-first pairs. Points at (22.5, 113.9) and
        // (22.6, 114.0) give "[113.9,22.5],[114.0,22.6]", the form tvEditBlock parses back.
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < expandedRoute.size(); i++) {
            bf.append("[");
            bf.append(expandedRoute.get(i).longitude + "");
            bf.append(",");
            bf.append(expandedRoute.get(i).latitude + "");
            bf.append("]");
            if (i != expandedRoute.size() - 1) {
                bf.append(",");
            }
        }
        // A server block that is already open is updated in place, keeping its stored address and
        // phone.
        if (fieldBlock != null) {
            presenter.updateFieldBlock(fieldBlock.getBlockid(), fieldBlock.getName(), netArea + "", spacing + "",
                    routeAngle + "", workMargin + "", obstacleMargin + "",
                    bf.toString(),
                    obstacleAreas, startBlock + "", fieldBlock.getCountry(), fieldBlock.getProvince(), fieldBlock
                            .getCity(), fieldBlock.getDistric(), fieldBlock.getStreet(), fieldBlock.getPhone(),
                    remain + "");
        } else if (location != null) {
            // A new server block takes its address fields from the first reverse-geocoded address
            // of the phone location. No address means nothing is uploaded and no message shows,
            // and with no location and no open block nothing happens.
            String country = null;//国家
            String province = null;//省
            String city = null;//市
            String district = null;//区
            String thoroughfare = null;//街道
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }
                Address address = addresses.get(0);
                country = address.getCountryName();
                province = address.getAdminArea();
                city = address.getLocality();
                district = address.getSubLocality();
                thoroughfare = address.getThoroughfare();
                presenter.addFieldBlock(name, netArea + "", spacing + "", routeAngle + "",
                        workMargin + "", obstacleMargin + "", bf.toString(), obstacleAreas, startBlock + "",
                        country, province, city, district, thoroughfare, phone, districtName,
                        headSn,
                        remain + "");

            } catch (IOException e) {
                // A geocoder failure only shows send_fail; nothing is saved.
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Converts NMEA degrees and minutes to decimal degrees. 2232.5 splits into 22 degrees and 32.5
     * minutes, which gives 22 + 32.5 / 60 = 22.541666. The cast truncates toward zero, so -2232.5
     * gives -22.541666.
     */
    public static double dmToDegree(double d) {
        double temp = 0.0;
        int temp2 = 0;
        temp2 = (int) (d / 100);
        temp = temp2 * 100;
        temp = (d - temp) / 60.0;
        temp += temp2;
        return temp;
    }

    /**
     * Builds the screen in a fixed order: presenter, map request, location helper and worker
     * first, then the drone listeners, then initViews before setupClickListeners. The map arrives
     * later in onMapReady, so nothing here draws on it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight);
        presenter = new FieldPresenter(this, this);
        final SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googlemap);
        fragment.getMapAsync(this);
        serviceHelper = new TaskQueue(this, new Handler(), locationApis);
        serviceHelper.setListener(this);
        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);
        droneState = DroneHolder.getInstance();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        statusReceiver = new FlightStatusReceiver();
        // Mission building runs off the main thread, on this worker.
        android.os.HandlerThread worker = new android.os.HandlerThread("FlightCheckWorker");
        worker.start();
        backgroundHandler = new Handler(worker.getLooper());
        dataManager = app.dataManager;
        commService = app.commService;
        droneHelper = new org.britevel.core.connection.ConnectionHelper(drone, 1);
        // The activity receives the waypoint manager's status, mission and event callbacks.
        drone.waypointManager.setStatusListener(this);
        drone.waypointManager.setMissionListener(this);
        drone.waypointManager.setEventListener(this);
        initViews();
        setupClickListeners();
        SharedPreferences sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
        //判断程序是否第一次启动
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirstRun) {
            //显示操作引导界面
            guideOverlay.setVisibility(View.VISIBLE);
            //将第一次启动的标记更新成false,下次启动时不再显示改界面
            editor.putBoolean("isFirstRun", false);
            editor.apply();
        } else {
            guideOverlay.setVisibility(View.GONE);
        }
        //自定义计时器
        startTimer();
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startUpdates();
        // Offline, local blocks are loaded at once; location is still null here, since no location
        // has arrived yet.
        if (!isOnline()) {
            presenter.loadPointLinesByDistance(location);
        }
        // The receiver is registered once here and unregistered in onDestroy.
        registerReceiver(statusReceiver, statusFilter);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the last known location, then reloads the saved point and heading. Both are
        // stored as strings and must parse as numbers whenever their switch is on.
        serviceHelper.execute(lastLocationListener);
        savedPointEnabled = PrefsStore.isSavedPointEnabled(this);
        savedHeadingEnabled = PrefsStore.isSavedHeadingEnabled(this);
        if (savedPointEnabled) {
            String latString = PrefsStore.getSavedLatitude(this);
            String lngString = PrefsStore.getSavedLongitude(this);
            savedLatitude = Double.valueOf(latString);
            savedLongitude = Double.valueOf(lngString);
        }
        if (savedHeadingEnabled) {
            String headString = PrefsStore.getSavedHeading(this);
            savedHeading = Double.valueOf(headString);
        }

    }

    private void setupClickListeners() {
        // Registers for drone events, asks for the link state and fires a MISSION_UPDATE so
        // listeners handle one at start. It then routes most buttons to onClick; the guide button
        // has its own listener.
        drone.events.addDroneListener(this);
        drone.mavLink.queryConnectionState();
        drone.events.notifyDroneEvent(DroneInterfaces.DroneEventsType.MISSION_UPDATE);
        moreButton.setOnClickListener(this);
        flyDataButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
        positionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        launchButton.setOnClickListener(this);
        landButton.setOnClickListener(this);
        hangButton.setOnClickListener(this);
        guideButton.setOnClickListener(new FlightCheckResetListener(this));
        settingText.setOnClickListener(this);
    }

    private void bindMapListener() {
        // Each call inflates a fresh route panel, binds its seek arcs and then listens on its
        // side-shift arrows.
        getMenuPanel(this).setListener(new FlightCheckRegionListener(this));
    }

    /**
     * Shows the route panel in the route area (the seek arcs, one at a time as the spinner picks
     * them, the side shifts, save and send) and returns its side-shift arrows.
     */
    private static RegionView getMenuPanel(FlightCheckActivity activity) {
        View view = activity.showRoutePanel(activity.routeLayout);
        activity.spacingSeek = activity.findChildView(R.id.seekArc, view);
        activity.angleSeek = activity.findChildView(R.id.seekArc2, view);
        activity.marginSeek = activity.findChildView(R.id.seekArc3, view);
        activity.workMarginSeek = activity.findChildView(R.id.seekArc4, view);
        activity.spacingText = activity.findChildView(R.id.seekArcProgress, view);
        activity.angleText = activity.findChildView(R.id.seekArcProgress2, view);
        activity.marginText = activity.findChildView(R.id.seekArcProgress3, view);
        activity.workMarginText = activity.findChildView(R.id.seekArcProgress4, view);
        activity.spacingSeek.setOnSeekArcChangeListener(new SpaceSeekListener(activity));
        activity.angleSeek.setOnSeekArcChangeListener(new AngleSeekListener(activity));
        activity.marginSeek.setOnSeekArcChangeListener(new FlightCheckMarginSeekListener(activity));
        activity.workMarginSeek.setOnSeekArcChangeListener(new Margin2SeekListener(activity));
        android.widget.Spinner adjustSpinner = activity.findChildView(R.id.adjustType, view);
        adjustSpinner.setAdapter(new android.widget.ArrayAdapter<>(activity, R.layout.myspinner, activity.routePanelTitles()));
        adjustSpinner.setOnItemSelectedListener(new ItemVisibilitySelectedListener(activity,
                activity.findChildView(R.id.seekArcContainer, view), activity.findChildView(R.id.seekArcContainer2, view),
                activity.findChildView(R.id.seekArcContainer3, view), activity.findChildView(R.id.seekArcContainer4, view),
                activity.findChildView(R.id.seekArcContainer5, view)));
        return activity.findChildView(R.id.region, view);
    }

    /**
     * Asks how to connect; ConnectionOkClickListener acts on the choice.
     */
    private void showConnectionDialog() {
        connectionDialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.show_connection, null);
        connectionDialog.setView(dialogView);
        usbRadio = (android.widget.RadioButton) findChildView(R.id.connection_rb_usb, dialogView);
        bleRadio = (android.widget.RadioButton) findChildView(R.id.connection_rb_blue, dialogView);
        rtkRadio = (android.widget.RadioButton) findChildView(R.id.gBT, dialogView);
        connectionGroup = (android.widget.RadioGroup) findChildView(R.id.connection_rg, dialogView);
        setupDialog(connectionDialog, 280, 200, true);
        // ConnectionOkClickListener reads the radio buttons stored in the fields above.
        findChildView(R.id.connection_ok, dialogView).setOnClickListener(new ConnectionOkClickListener(this));
    }

    /**
     * Connects the drone with the stored connection type; over Bluetooth the device is picked
     * first. An open link is closed.
     */
    void connectOrShowDevices() {
        // USB is the default when no type is stored. With Bluetooth chosen, the device list is
        // shown and the connection is left to its selection.
        if (!drone.mavLink.isConnected()) {
            String connectionType = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("pref_connection_type", com.calmevel.android.swellpro.util.Utils.ConnectionType.USB.name());
            if (com.calmevel.android.swellpro.util.Utils.ConnectionType.BLUETOOTH.name().equals(connectionType)) {
                new com.calmevel.android.swellpro.fragment.BTDeviceListFragment().show(getFragmentManager(), "Device selection dialog");
                return;
            }
        }
        drone.mavLink.toggleConnectionState();
    }

    private boolean isOnline() {
        // Decides upload versus local save and, in onCreate, whether local blocks are loaded.
        return com.calmevel.android.swellpro.util.NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Takes the highlight off the edit panel's tool labels, before the pressed one is marked.
     */
    private void stopUpdatesAndClear() {
        for (TextView label : new TextView[]{normalPointsText, obstacleText, makePointText, clearText, undoText, noFlyText}) {
            // The panel may not have been built yet, so each label is checked for null.
            if (label != null) {
                label.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
        }
    }

    /**
     * Takes the highlight off the flight panel's labels.
     */
    private void resetFlightButtons() {
        for (TextView label : new TextView[]{continueText}) {
            if (label != null) {
                label.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
        }
    }

    /**
     * Ends a send: no read stage is awaited any more and the split labels lose their highlight.
     */
    private void resetSendState() {
        stopStateTimer();
        pointState = BaseActivity.EPointStates.IDLE;
        for (TextView label : new TextView[]{splitText, transferText}) {
            if (label != null) {
                label.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
        }
    }

    /**
     * The route is on the drone: the route tools give way to the execute panel and the split bar
     * to the flight bar.
     */
    private void refreshMissionView() {
        showExecutePanel();
        rangeSeekBar.setVisibility(View.GONE);
        flyControlBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the point panel in the route area: the boundary, obstacle and no-fly tools, undo,
     * clear and make route.
     */
    private void showPointPanel() {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_6, null);
        routeLayout.removeAllViews();
        routeLayout.addView(view);
        tipText = (TextView) findChildView(R.id.tvGetPoint, view);
        normalPointsText = (TextView) findChildView(R.id.tvNormalPoints, view);
        obstacleText = (TextView) findChildView(R.id.tvObstaclePoints, view);
        noFlyText = (TextView) findChildView(R.id.tvNoFlyPoint, view);
        makePointText = (TextView) findChildView(R.id.tvMakePoint, view);
        clearText = (TextView) findChildView(R.id.tvClear, view);
        undoText = (TextView) findChildView(R.id.tvUndo, view);
        // The label tells whether a no-fly area is stored, as the tvNoFlyPoint case reads it.
        noFlyText.setText(getString(PrefsStore.getNoFlyZone(this).equals("no") ? R.string.add_no_fly : R.string.delete_no_fly));
        for (int id : new int[]{R.id.tvNormalPoints, R.id.tvObstaclePoints, R.id.tvNoFlyPoint, R.id.tvMakePoint,
                R.id.tvGetPoint, R.id.tvUndo, R.id.tvClear, R.id.iv_route_last}) {
            findChildView(id, view).setOnClickListener(this);
        }
    }

    /**
     * Shows the execute panel in the route area; its tvContinue starts or pauses the mission.
     */
    private void showExecutePanel() {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_5, null);
        routeLayout.removeAllViews();
        routeLayout.addView(view);
        routeLayout.setVisibility(View.VISIBLE);
        continueText = (TextView) findChildView(R.id.tvContinue, view);
        continueText.setOnClickListener(this);
    }

    /**
     * Asks which route to send: the planned block route (tvBlockTask) or the boundary edge
     * (tvEdgeTask).
     */
    private void showSendDialog() {
        taskDialog = showTaskDialog();
    }

    /**
     * The route is kept: saved on the server when online, locally otherwise.
     */
    private void confirmRoute() {
        if (isOnline()) {
            uploadRoute();
        } else {
            saveRouteLocal();
        }
    }

    private void sendRoutes() {
        // Without a planned route there is nothing to send.
        if (routeCommands.size() == 0) {
            Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
            return;
        }
        showSendDialog();
    }

    /**
     * A read stage (pointState) is awaited: the request is repeated every second by
     * PeriodicCheckRunnable until stopStateTimer or retryCommand ends it.
     */
    void startStateTimer() {
        // Any pending check is removed first, so two loops never run at once; the first check
        // comes after 1000 ms.
        uiHandler.removeCallbacks(stateCheck);
        retryCount = 0;
        uiHandler.postDelayed(stateCheck, 1000L);
    }

    private void stopStateTimer() {
        uiHandler.removeCallbacks(stateCheck);
    }

    /**
     * Requests the awaited value again. After three tries the stage is given up with a timeout
     * message. Returns whether to try again.
     */
    boolean retryCommand(int count) {
        // With nothing awaited, the loop ends at once.
        if (pointState == BaseActivity.EPointStates.IDLE) {
            return false;
        }
        // A count above 3 ends the wait: 1, 2 and 3 resend the request, while 4 gives up with a
        // timeout message.
        if (count > 3) {
            pointState = BaseActivity.EPointStates.IDLE;
            dismissLoading();
            ToastUtils.showToast(this, getString(R.string.timeout));
            return false;
        }
        switch (pointState) {
            case AB_DIS:
                drone.parameters.requestParameter("ABPOINT_DIS");
                break;
            case PRE_INDEX:
                drone.parameters.requestParameter("MIS_PREV_INDEX");
                break;
            case MIS_POINT_FLAG:
                drone.parameters.requestParameter("MIS_POINT_FLAG");
                break;
            case FENCE_ENABLE:
                drone.parameters.requestParameter("FENCE_TYPE");
                break;
            // States with no parameter, such as RETURN_POINT, request nothing but still return
            // true, so the loop keeps running until stopStateTimer or the count limit ends it.
            default:
                break;
        }
        return true;
    }

    private void setupCheckListeners() {
        // The rotation and map-type checkboxes have their own listeners rather than onClick.
        rotateMapCheck.setOnCheckedChangeListener(new FlightRotateListener(this));
        changeMapCheck.setOnCheckedChangeListener(new FlightMapTypeListener(this));
    }

    @Override
    protected void onStart() {
        // Connects the location API before starting updates; onStop undoes both in reverse order.
        super.onStart();
        serviceHelper.connect();
        serviceHelper.execute(startListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        serviceHelper.execute(stopListener);
        serviceHelper.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Quits the worker once its queued tasks are done, disconnects the RTK link, unregisters
        // the receiver and stops the timer and hideRunnable. System.exit then ends the whole
        // process, not just this screen.
        super.onDestroy();
        backgroundHandler.getLooper().quitSafely();
        bluetooth.disconnectBT();
        unregisterReceiver(statusReceiver);
        stopTimer();
        stopUpdates();
        System.exit(0);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private static void disableTextWrap(View v) {
        // Walks the view tree and turns off horizontal scrolling on every TextView before
        // viewToBitmap measures it.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                disableTextWrap(((ViewGroup) v).getChildAt(i));
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setHorizontallyScrolling(false);
        }
    }

    private void attachMapCallbacks(GoogleMap googleMap) {
        // Only the loaded callback is set here; onMapReady sets the other map listeners.
        googleMap.setOnMapLoadedCallback(this);
    }

    /**
     * Shows only the planned route between the two given indexes.
     */
    void updateRouteSegment(final int firstIndex, final int lastIndex) {
        // Both indexes are inclusive: 2 and 5 keep commands and points 2 to 5, four of each.
        // routeCommands becomes a view into allRouteCommands while planPoints gets a copy, and
        // routeLine and the end icons must already exist from a plan.
        routeCommands = allRouteCommands.subList(firstIndex, lastIndex + 1);
        final List<LatLng> tracks = allPlanPoints.subList(firstIndex, lastIndex + 1);
        planPoints.clear();
        planPoints.addAll(tracks);
        routeLine.setPoints(tracks);
        firstMarker.setPosition(allPlanPoints.get(firstIndex));
        lastMarker.setPosition(allPlanPoints.get(lastIndex));
    }

    void initBlockList(FrameLayout blockContainer) {
        // The adapter wraps the field lists themselves, so when onProgress refills them and calls
        // notifyDataSetChanged, the shown list updates.
        final View view = LayoutInflater.from(this).inflate(R.layout.view_1, null);
        blockContainer.removeAllViews();
        blockContainer.addView(view);
        blockAdapter = blockSource == 0 ?
                new PointAdapter<>(this, localBlocks) :
                new PointAdapter<>(this, remoteBlocks);
        blockListView = (SwipeMenuListView) findChildView(R.id.myListview, view);
        blockListView.setAdapter(blockAdapter);
        EditDeleteMenuCreator creator = new EditDeleteMenuCreator(this);
        blockListView.setMenuCreator(creator);
        blockListView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
        /*选中其中的一个地块 */
        blockListView.setOnItemClickListener(new FlightCheckAdapterItemClickListener(this));
    }

    /**
     * Shows the list of the chosen tab (blockSource 0 local, 1 on the server) and loads it.
     */
    /**
     * The route starts on the boundary edge from vertex 'from' to vertex 'to' (the next one, or 0
     * after the last); planRoute begins at startBlock.
     */
    void startOnEdge(int from, int to) {
        // Accepts only an edge between consecutive entered vertices. With five vertices, 4 to 0
        // passes because (4 + 1) % 5 is 0, while 2 to 4 is ignored; an empty outline rejects every
        // call before the modulo is reached.
        if (from < 0 || from >= expandedRoute.size() || to != (from + 1) % expandedRoute.size()) {
            return;
        }
        startBlock = from;
    }

    void selectTab(FrameLayout blockContainer) {
        // The list is built before loading so the results land in the new adapter. Local results
        // come back through onProgress as type 1 and server ones as type 0.
        initBlockList(blockContainer);
        if (blockSource == 0) {
            presenter.loadPointLinesByDistance(location);
        } else {
            presenter.loadFieldBlocks(location, PrefsStore.getUserId(this));
        }
    }

    private void updateSplitRange(final int begin, final int end) {
        // The route restarts from the mission point marker
        final LatLng latLngS = pointMarkerA.getPosition();
        // Keeps commands begin - 1 through end - 1 and puts point A's planar position in place of
        // the first. With begin 5 and end 10, that is commands 4 to 9, six of them, and map points
        // 5 to 9. begin must be at least 1.
        double doubleLatS = PlanCoordinates.latitudeToY(latLngS.latitude);
        double doubleLonS = PlanCoordinates.longitudeToX(latLngS.longitude);
        PlanarPoint tempGeoPointS = new PlanarPoint(doubleLonS, doubleLatS);
        CommandResult startResult = new CommandResult(tempGeoPointS);
        routeCommands = allRouteCommands.subList(begin - 1, end);
        // Setting the first element of the view writes through to allRouteCommands, whose element
        // begin - 1 stays replaced until the next planRoute.
        routeCommands.set(0, startResult);
        final List<LatLng> tracks = allPlanPoints.subList(begin, end);
        routeLine.setPoints(tracks);
        planPoints.clear();
        planPoints.addAll(tracks);
        // 更新标志
        firstMarker.setPosition(latLngS);
        // The end icon goes to the last kept point, index end - 1.
        lastMarker.setPosition(allPlanPoints.get(end - 1));
    }

    @Override
    public void onWaypointSent(int i) {
        // The loading text shows the index of the waypoint just sent.
        showLoadingDialog("" + i, false);
    }

    /*
    地图相关 */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Restores a saved no-fly area, whose four stored corners MapDrawer.drawMinAreaRect
        // reorders and draws. The tap, camera, drag and marker-click listeners are set only here,
        // so no edit reaches the map before it is ready.
        attachMapCallbacks(googleMap);
        mapReady = true;
        this.map = googleMap;
        String noFlyBounds = PrefsStore.getNoFlyZone(this);
        if (!noFlyBounds.equals("no")) {
            Gson gson = new Gson();
            RegionBounds bounds = gson.fromJson(noFlyBounds, RegionBounds.class);
            noFlyVertices.add(new LatLng(bounds.getLat1(), bounds.getLng1()));
            noFlyVertices.add(new LatLng(bounds.getLat2(), bounds.getLng2()));
            noFlyVertices.add(new LatLng(bounds.getLat3(), bounds.getLng3()));
            noFlyVertices.add(new LatLng(bounds.getLat4(), bounds.getLng4()));
            if (noFlyVertices.size() >= 4) {
                ArrayList<LatLng> convexHull = MapDrawer.drawMinAreaRect(googleMap, 4, noFlyVertices);
                noFlyVertices.clear();
                noFlyVertices.addAll(convexHull);
            }
        }
        map.setInfoWindowAdapter(this);
        map.setOnMapClickListener(this);
        map.setOnCameraChangeListener(new FlightCheckCameraListener(this));
        map.setOnMarkerDragListener(new FlightCheckMarkerDragListener(this, googleMap));
        googleMap.setOnMarkerClickListener(new FlightCheckMarkerClickListener(this));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Point-assist needs obstacle rectangles from a plan, a tap within 3000 of the plane and
        // 2500 of point A, and both markers. Any return-assist choice is removed first. The marker
        // and line are made once, so later taps add nothing until tvClearHelp.
        if (AppFlags.assistPointMode) {
            if (obstacleAreas.size() > 0) {
                if (planeMarker != null && GeoMath2.distanceBetween(latLng, planeMarker.getPosition()) > 3000) {
                    return;
                }
                if (pointMarkerA != null && GeoMath2.distanceBetween(latLng, pointMarkerA.getPosition()) > 2500) {
                    return;
                }
                if (planeMarker != null && pointMarkerA != null && map != null) {
                    if (startPointMarker != null) {
                        startPointMarker.remove();
                        startPointMarker = null;
                    }
                    if (routeLineRed != null) {
                        routeLineRed.remove();
                        routeLineRed = null;
                    }
                    homePoints.clear();
                    if (assistMarker == null) {
                        assistMarker = addIconMarker(latLng, R.drawable.assis_icon_auto, true);
                        assistMarker.showInfoWindow();
                    }
                    if (fenceLine == null) {
                        LatLng planeLatLng = planeMarker.getPosition();
                        LatLng pointALatLng = pointMarkerA.getPosition();
                        fencePoints.add(planeLatLng);
                        fencePoints.add(latLng);
                        fencePoints.add(pointALatLng);
                        fenceLine = MapDrawer.addPolylineNoRecord(map, fencePoints);
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.notice_no_point));
                }
            } else {
                ToastUtils.showToast(this, getString(R.string.notice_no_obstacle));
            }
        }
        // Return-assist needs obstacle rectangles, flight state 4, a tap within 3000 of the plane,
        // and the plane and home markers. It removes any point-assist choice, then makes its
        // marker and line once.
        if (AppFlags.returnAssistMode) {
            if (obstacleAreas.size() > 0) {
                if (droneState.getFlightState() == 4) {
                    if (planeMarker != null && GeoMath2.distanceBetween(latLng, planeMarker.getPosition()) > 3000) {
                        return;
                    }
                    if (planeMarker != null && homeMarker != null && map != null) {
                        if (assistMarker != null) {
                            assistMarker.remove();
                            assistMarker = null;
                        }
                        if (fenceLine != null) {
                            fenceLine.remove();
                            fenceLine = null;
                        }
                        fencePoints.clear();
                        if (startPointMarker == null) {
                            startPointMarker = addIconMarker(latLng, R.drawable.assis_icon_auto, true);
                            startPointMarker.showInfoWindow();
                        }
                        if (routeLineRed == null) {
                            LatLng planeLatLng = planeMarker.getPosition();
                            LatLng homePointLatLng = homeMarker.getPosition();
                            homePoints.add(planeLatLng);
                            homePoints.add(latLng);
                            homePoints.add(homePointLatLng);
                            routeLineRed = MapDrawer.addPolylineNoRecord(map, homePoints);
                        }
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.launch));
                }
            } else {
                ToastUtils.showToast(this, getString(R.string.notice_no_obstacle));
            }
        }
        // Boundary, obstacle and no-fly taps count only when no dot mode is on; in a dot mode,
        // positions come through tvGetPoint instead.
        if (!AppFlags.dotMode && !AppFlags.phoneDotMode && !AppFlags.droneDotMode) {
            // The fourth no-fly point finishes the area. The label switches when three vertices
            // are already held, and the four are then reordered by MapDrawer.drawMinAreaRect.
            if (AppFlags.addingNoFly) {
                if (noFlyVertices.size() == 0 && noFlyText != null) {
                    noFlyText.setText(getString(R.string.add_no_fly));
                } else if (noFlyVertices.size() == 3) {
                    AppFlags.addingNoFly = false;
                    if (noFlyText != null)
                        noFlyText.setText(getString(R.string.save_no_fly));
                }
                MapDrawer.addNumberedMarker(latLng, map, this);
                noFlyVertices.add(latLng);
                // noFlyPoints stops growing at four and keeps tap order for saving, while
                // noFlyVertices is reordered.
                if (noFlyPoints.size() < 4) {
                    noFlyPoints.add(latLng);
                }
                if (noFlyVertices.size() == 4) {
                    ArrayList<LatLng> convexHull = MapDrawer.drawMinAreaRect(map, noFlyVertices.size(), noFlyVertices);
                    MapDrawer.clearNumberMarkers();
                    noFlyVertices.clear();
                    noFlyVertices.addAll(convexHull);
                }
            }
            // The repeat check comes after the no-fly step, so it applies to boundary and obstacle
            // points.
            if (lastTouchPoint != null && GeoMath2.distanceBetween(lastTouchPoint, latLng) <= 0.1) {
                Toast.makeText(this, getString(R.string.same_point), Toast.LENGTH_SHORT).show();
                return;
            } else {
                lastTouchPoint = latLng;
            }
            if (AppFlags.addingPoint) {// 航点标志
                Marker addedMarker = null;
                // From the third vertex on, the polygon is redrawn with each new point; before
                // that only markers show.
                if (routePoints.size() >= 2) {
                    if (routePolygon != null) {
                        routePolygon.remove();
                    }
                    addedMarker = addPointMarker(latLng, false);
                    routePoints.add(latLng);
                    routePolygon = MapDrawer.addPrimaryPolygon(map, routePoints);
                } else {
                    addedMarker = addPointMarker(latLng, false);
                    routePoints.add(latLng);
                }
                pointMarkers.add(addedMarker);
                // The boundary changed: the next plan copies it again.
                AppFlags.copyBoundary = true;
            }

            if (AppFlags.addingObstacle) {
                // Obstacle mode switches boundary mode off, and without a started obstacle list
                // the tap is ignored.
                AppFlags.addingPoint = false;
                if (obstaclePoints != null) {
                    Marker addedMarker = null;
                    if (obstaclePoints.size() >= 2) {
                        addedMarker = addPointMarker(latLng, true);
                        obstaclePoints.add(latLng);
                        // Every polygon drawn so far for this obstacle is removed, and the whole
                        // outline is drawn again.
                        for (Polygon d : obstaclePolygons) {
                            d.remove();
                        }
                        obstaclePolygon = MapDrawer.addSecondaryPolygonRecord(map, obstaclePoints);
                        obstaclePolygons.add(obstaclePolygon);
                    } else {
                        addedMarker = addPointMarker(latLng, true);
                        obstaclePoints.add(latLng);
                    }
                    obstacleMarkers.add(addedMarker);
                }
            }
            // The area shown while editing subtracts the drawn outlines, not the enlarged
            // rectangles.
            if (AppFlags.addingObstacle || AppFlags.addingPoint) {
                obstacleArea = 0;
                double m2 = GeoMath2.calculateArea(routePoints);
                for (int i = 0; i < obstacles.size(); i++) {
                    obstacleArea += GeoMath2.calculateArea(obstacles.get(i));
                }
                netArea = m2 - obstacleArea;
                MapDrawer.drawAreaAndEdgeLabels(map, this, routePoints, netArea);
            }
        }
    }

    /**
     * Adds a draggable marker numbered with pointIndex. Boundary points take routePoints.size() +
     * 1 before the point is added, so a fourth vertex shows 4. Obstacle points count on from
     * pointIndex, which tvObstaclePoints resets to 0. Every marker also goes into
     * obstacleMarkerList, whatever its kind, so that clearRouteOverlays removes it.
     */
    private Marker addPointMarker(final LatLng latLng,
                                  final boolean obstacleBool) {
        pointIndex = (obstacleBool ? pointIndex : routePoints.size()) + 1;
        MarkerOptions m = new MarkerOptions();
        m.position(latLng).draggable(true).icon(createNumberIcon(pointIndex)).alpha(1.0f).anchor(0.5f, 0.5f)
                .infoWindowAnchor(0f, 0f).rotation(0f).title((String) null).snippet(null).flat(false).visible(true);
        Marker marker = map.addMarker(m);
        obstacleMarkerList.add(marker);

        return marker;
    }

    /**
     * Empty; nothing here reacts to this callback.
     */
    @Override
    public void d() {
    }

    /**
     * Connects the chosen RTK device and attaches the GPS and station listeners; initViews has
     * already attached the status listeners.
     */
    @Override
    public void onDeviceSelected(final BluetoothDevice device) {
        bluetooth.connectBT(device);
        bluetooth.setOnGpsConnectedListener(gpsListener);
        bluetooth.setOnSetStationListener(new FlightStationListener(this));
    }

    /**
     * Closes the split dialog and loading dialog, stops the state timer and takes splitEndIndex -
     * (position - splitOffset) + 1 as the new start. With splitEndIndex 40, position 12 and
     * splitOffset 2, that is 31, giving updateSplitRange(31, 40). When position - splitOffset is 1
     * or less, nothing is cut.
     */
    public void e(final int position) {
        if (splitDialog != null) {
            splitDialog.dismiss();
        }
        dismissLoading();
        stopStateTimer();
        int indexC = AppFlags.splitEndIndex, indexD = (int) (indexC - (position - splitOffset) + 1);
        if (indexD < indexC) {
            updateSplitRange(indexD, indexC);
        }
    }

    /**
     * Returns false in every case.
     */
    @Override
    public boolean e() {
        return false;
    }

    @Override
    public void onClick(final View v) {
        // The base class handles its own ids first; this switch then handles this screen's
        // buttons, and any other id falls through.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSave: {
                // Renames the block in the dialog. A local name must be new among local blocks and
                // localBlock must be set; a server block is resent with only its name changed.
                String blockName = blockNameEdit.getText().toString();
                if (StringHelper.isEmpty(blockName)) {
                    Toast.makeText(this, getString(R.string.name), Toast.LENGTH_LONG).show();
                    return;
                }
                if (blockSource == 0) {
                    if (presenter.hasPointLine(blockName)) {
                        ToastUtils.showToast(this, getString(R.string.block_name_exist));
                        return;
                    }
                    localBlock.setName(blockName);
                    presenter.savePointLine(localBlock);
                } else {
                    fieldBlock.setName(blockName);
                    presenter.updateFieldBlock(fieldBlock.getBlockid(), blockName, fieldBlock.getArea(), fieldBlock
                                    .getSpacing(), fieldBlock.getAngle(), fieldBlock
                                    .getWorkmargins(), fieldBlock.getBarriermargins(), fieldBlock.getWorkarea(),
                            fieldBlock.getObstaclearea(),
                            fieldBlock.getStartblock(), fieldBlock.getCountry(), fieldBlock.getProvince(),
                            fieldBlock.getCity(), fieldBlock.getDistric(),
                            fieldBlock.getStreet(), fieldBlock.getPhone(), fieldBlock.getRemain());
                }
                blockDialog.dismiss();
                break;
            }
            case R.id.btn_upload: {
                // All three fields must be filled and the third must pass the phone check before
                // confirmRoute saves and the dialog closes.
                String name = uploadNameEdit.getText().toString();
                String phone = uploadContactEdit.getText().toString();
                String districtName = uploadPhoneEdit.getText().toString();
                if (!StringUtils.isBlank(name) && !StringUtils.isBlank(phone)
                        && !StringUtils.isBlank(districtName)) {
                    if (!StringUtils.isPhoneNumber(districtName)) {
                        ToastUtils.showToast(this, getString(R.string.block_mobile_error));
                        return;
                    }
                    confirmRoute();
                    uploadDialog.dismiss();
                    break;
                }
                ToastUtils.showToast(this, getString(R.string.rtk_sn));
                return;
            }
            case R.id.ivLastStep:
                // Goes back from the split view to editing: a fresh route panel, a full replan and
                // no split bar.
                bindMapListener();
                AppFlags.routeEditable = true;
                planRoute();
                rangeSeekBar.setVisibility(View.GONE);
                return;
            case R.id.iv_route_last:
                // Leaves all dot and edit modes and clears the boundary, obstacles and overlays.
                // Unlike tvClear, it also calls MapDrawer.clearAllMarkers.
                AppFlags.dotMode = AppFlags.phoneDotMode = AppFlags.droneDotMode = false;
                AppFlags.addingPoint = AppFlags.addingObstacle = false;
                // The current route is saved, online or locally, before everything is cleared.
                confirmRoute();
                obstacleArea = 0;
                pointIndex = 0;
                obstacleText.setText(getString(R.string.add_obstacles));
                AppFlags.addingObstacle = false;
                AppFlags.addingPoint = false;
                obstaclePoints = null;
                if (obstacles.size() > 0) {
                    obstacles.clear();
                }
                if (obstaclePoints != null) {
                    obstaclePoints.clear();
                }
                pointMarkers.clear();
                clearMapKeepingMarkers();
                routePoints.clear();
                clearRouteOverlays();
                MapDrawer.clearAllMarkers();
                return;
            case R.id.iv_start_ex:
                planRoute();
                return;
            case R.id.tvCreateBlock:
                // A new field: saving it makes a new block instead of updating the one last opened.
                localBlock = null;
                fieldBlock = null;
                showPointPanel();
                return;
            case R.id.setting:
                // showPanels, called by the settings' back button, moves the bars back.
                showSettings(titleLayout, bottomDataLayout, flyControlBar, routeLayout);
                return;
            case R.id.tvBlockTask:
                // Starts sending the block route and closes the choice dialog.
                showReading();
                taskDialog.dismiss();
                break;
            case R.id.tvClear:
                // Clears the boundary, obstacles and overlays without saving first; dot modes stay
                // as they are.
                tipText.setVisibility(View.GONE);
                normalPointsText.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                obstacleText.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                makePointText.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                clearText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                undoText.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                obstacleArea = 0;
                pointIndex = 0;
                obstacleText.setText(getString(R.string.add_obstacles));
                AppFlags.addingObstacle = false;
                AppFlags.addingPoint = false;
                obstaclePoints = null;
                if (obstacles.size() > 0) {
                    obstacles.clear();
                }
                if (obstaclePoints != null) {
                    obstaclePoints.clear();
                }
                pointMarkers.clear();
                // The map is wiped first, keeping the drone, home, phone, A and B markers;
                // clearRouteOverlays then empties the marker lists.
                clearMapKeepingMarkers();
                routePoints.clear();
                clearRouteOverlays();
                return;
            case R.id.tvClearHelp:
                // Leaves both assist modes and removes their lines, markers and point lists.
                resetFlightButtons();
                AppFlags.assistPointMode = AppFlags.returnAssistMode = false;
                if (routeLineRed != null) {
                    routeLineRed.remove();
                    routeLineRed = null;
                    homePoints.clear();
                }
                if (startPointMarker != null) {
                    startPointMarker.remove();
                    startPointMarker = null;
                }
                if (fenceLine != null) {
                    fenceLine.remove();
                    fenceLine = null;
                    fencePoints.clear();
                }
                if (assistMarker != null) {
                    assistMarker.remove();
                    assistMarker = null;
                }
                assistDialog.dismiss();
                break;
            case R.id.tvContinue: {
                resetFlightButtons();
                continueText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                // Only modes 3, 5 and 16 are accepted. Mode 3 is switched to loiter and the press
                // ends there. With 5 or 16 and flight state 4, the execute screen opens, the route
                // variant when a point-assist line is set; otherwise the launch message shows.
                int flyMode = droneState.getMode();
                if (flyMode != 3 && flyMode != 5 && flyMode != 16) {
                    Toast.makeText(this, getString(R.string.warn), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (flyMode != 5 && flyMode != 16) {
                    drone.state.changeFlightMode(ApmModes.ROTOR_LOITER);
                    return;
                }
                if (droneState.getFlightState() == 4) {
                    if (fencePoints.size() > 0) {
                        startActivity(new Intent(this, ExcuteRouteActivity.class));
                    } else {
                        startActivity(new Intent(this, ExcuteActivity.class));
                    }
                    return;
                }
                Toast.makeText(this, getString(R.string.launch), Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.tvEdgeTask:
                // FlightRouteTask prepares the boundary edge route on the worker, with the same
                // loading dialog and canSendParams handling as showReading.
                backgroundHandler.post(new FlightRouteTask(this));
                showLoadingDialog(getString(R.string.reading), false);
                AppFlags.canSendParams = false;
                taskDialog.dismiss();
                break;
            case R.id.tvEditBlock:
                // Opens the selected block of the current tab. Its boundary and obstacles replace
                // the edit lists and its parameters go to the fields and seek arcs; once the map
                // is ready it is planned and shown.
                if (blockSource == 0) {
                    PointAdapter adapter = blockAdapter;
                    if (adapter == null) {
                        Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int selected = adapter.selectedIndex;
                    if (selected == -1) {
                        Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    localBlock = localBlocks.get(selected);
                    long blockType = localBlock.getType();
                    // Only type 2 blocks hold a field. Types 0, 1 and 3 show their own message,
                    // and any other type is ignored.
                    if (blockType != 2L) {
                        int messageId;
                        if (blockType == 0L) {
                            messageId = R.string.home;
                        } else if (blockType == 1L) {
                            messageId = R.string.flight2;
                        } else if (blockType == 3L) {
                            messageId = R.string.here;
                        } else {
                            return;
                        }
                        Toast.makeText(this, getString(messageId), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String pointsJson = localBlock.getPoints();
                    String obstaclesJson = localBlock.getObstacles();
                    Type obstaclesType = new FlightCheckLatLngPathsToken(this).getType();
                    // The parsed lists replace the fields' list objects rather than refilling
                    // them.
                    obstacles = new Gson().fromJson(obstaclesJson, obstaclesType);
                    Type pointsType = new FlightCheckLatLngListToken(this).getType();
                    routePoints = new Gson().fromJson(pointsJson, pointsType);
                    bindMapListener();
                    if (localBlock != null && localBlock.getSpacing() != null && localBlock.getAngle() != null
                            && localBlock.getMargin() != null && localBlock.getWorkMargin() != null
                            && localBlock.getStartBlock() != null) {
                        // In AB mode the spacing comes from the drone's ABPOINT_DIS value instead
                        // of the block.
                        spacing = !AppFlags.abMode ? Float.valueOf(localBlock.getSpacing()).floatValue()
                                : (float) abDistance;
                        routeAngle = Double.valueOf(localBlock.getAngle());
                        obstacleMargin = Double.valueOf(localBlock.getMargin());
                        workMargin = Float.valueOf(localBlock.getWorkMargin());
                        // The seek arcs use spacing × 10 − 20, margin × 2, work margin × 10 − 5
                        // and the angle as it is. The defaults 3.5, 1.5 and 1.0 give 15, 3 and 5;
                        // the int cast truncates, so 3.55 also gives 15.
                        spacingSeek.setProgress((int) (spacing * 10.0F - 20.0F));
                        angleSeek.setProgress((int) routeAngle);
                        marginSeek.setProgress((int) (obstacleMargin * 2.0));
                        workMarginSeek.setProgress((int) (workMargin * 10.0F - 5.0F));
                        spacingText.setText(String.format("%s%sm", getString(R.string.space), Float.valueOf(spacing)));
                        angleText.setText(String.format("%s%s\u00ba", getString(R.string.angle),
                                Double.valueOf(routeAngle)));
                        marginText.setText(String.format("%s:%sm", getString(R.string.margin),
                                Double.valueOf(obstacleMargin)));
                        workMarginText.setText(String.format("%s:%sm", getString(R.string.margin2),
                                Float.valueOf(workMargin)));
                        startBlock = Integer.valueOf(localBlock.getStartBlock());
                        remain = Integer.valueOf(localBlock.getRemain());
                        // A start vertex past the loaded boundary falls back to vertex 0.
                        if (startBlock > routePoints.size() - 1) {
                            startBlock = 0;
                        }
                        AppFlags.blockParamsLoaded = true;
                    }
                    AppFlags.routeEditable = true;
                    // Without the map, the data stays loaded but nothing is planned or shown.
                    if (!mapReady) {
                        return;
                    }
                } else {
                    PointAdapter adapter = blockAdapter;
                    if (adapter == null || adapter.selectedIndex == -1) {
                        Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    workAreaPoints.clear();
                    fieldBlock = remoteBlocks.get(blockAdapter.selectedIndex);
                    String workarea = fieldBlock.getWorkarea();
                    String obstaclearea = fieldBlock.getObstaclearea();
                    Type obstaclesType = new FlightCheckLatLngPathsToken(this).getType();
                    obstacles = new Gson().fromJson(obstaclearea, obstaclesType);
                    // Work area is stored as "[lng,lat],[lng,lat],..."
                    String[] coords = workarea.replace("],[", ",").replace("[", "").replace("]", "").split(",");
                    // For example, "[113.9,22.5],[114.0,22.6]" becomes "113.9,22.5,114.0,22.6" and
                    // splits into four numbers. Each odd index is a latitude and the element
                    // before it is its longitude.
                    for (int index = 1; index < coords.length; index += 2) {
                        LatLng point = new LatLng(Double.valueOf(coords[index]), Double.valueOf(coords[index - 1]));
                        workAreaPoints.add(point);
                    }
                    routePoints.clear();
                    routePoints.addAll(workAreaPoints);
                    AppFlags.routeEditable = true;
                    bindMapListener();
                    if (remoteBlocks.get(blockAdapter.selectedIndex).getSpacing() != null
                            && fieldBlock.getAngle() != null && fieldBlock.getBarriermargins() != null
                            && fieldBlock.getWorkmargins() != null && fieldBlock.getStartblock() != null) {
                        spacing = !AppFlags.abMode ? Float.valueOf(fieldBlock.getSpacing()).floatValue()
                                : (float) abDistance;
                        routeAngle = Double.valueOf(fieldBlock.getAngle());
                        obstacleMargin = Double.valueOf(fieldBlock.getBarriermargins());
                        workMargin = Float.valueOf(fieldBlock.getWorkmargins());
                        spacingSeek.setProgress((int) (spacing * 10.0F - 20.0F));
                        angleSeek.setProgress((int) routeAngle);
                        marginSeek.setProgress((int) (obstacleMargin * 2.0));
                        workMarginSeek.setProgress((int) (workMargin * 10.0F - 5.0F));
                        spacingText.setText(String.format("%s%sm", getString(R.string.space), Float.valueOf(spacing)));
                        angleText.setText(String.format("%s%s\u00ba", getString(R.string.angle),
                                Double.valueOf(routeAngle)));
                        marginText.setText(String.format("%s:%sm", getString(R.string.margin),
                                Double.valueOf(obstacleMargin)));
                        workMarginText.setText(String.format("%s:%sm", getString(R.string.margin2),
                                Float.valueOf(workMargin)));
                        startBlock = Integer.valueOf(fieldBlock.getStartblock());
                        if (startBlock > routePoints.size() - 1) {
                            startBlock = 0;
                        }
                        // A blank remain loads as 0.
                        if (StringUtils.isBlank(fieldBlock.getRemain())) {
                            remain = 0;
                        } else {
                            remain = Integer.valueOf(fieldBlock.getRemain());
                        }
                        AppFlags.blockParamsLoaded = true;
                    }
                    if (!mapReady) {
                        return;
                    }
                }
                // The loaded boundary is copied by the plan below.
                AppFlags.copyBoundary = true;
                // planRoute copies the loaded boundary into expandedRoute here because
                // copyBoundary was just set.
                planRoute();
                if (routePoints.size() == 0) {
                    return;
                }
                // The camera goes to the first inset vertex at zoom 17, since planRoute has
                // replaced routePoints by then.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(routePoints.get(0), 17.0F));
                return;
            case R.id.tvGetPoint: {
                LatLng latLng;
                // The point comes from the phone location (already converted), the drone mark, or
                // the RTK position. The last two are converted with wgsToGcj. Zero or NaN is
                // rejected, and the RTK source also needs a GGA fix received.
                if (AppFlags.phoneDotMode) {
                    if (location == null) {
                        Toast.makeText(this, getString(R.string.dotw),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                } else if (AppFlags.droneDotMode) {
                    double[] doubleLatLon = CoordinateConverter2.wgsToGcj(droneState.getMarkLatitude(),
                            droneState.getMarkLongitude());
                    latLng = new LatLng(doubleLatLon[0], doubleLatLon[1]);
                    if (latLng.latitude == 0 || latLng.longitude == 0 || Double.isNaN(latLng.latitude) || Double.isNaN(latLng.longitude)) {
                        Toast.makeText(this, getString(R.string.dotw),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    double[] doubleLatLon = CoordinateConverter2.wgsToGcj(droneState.getRtkLatitude(),
                            droneState.getRtkLongitude());
                    latLng = new LatLng(doubleLatLon[0], doubleLatLon[1]);
                    if (latLng.latitude == 0 || latLng.longitude == 0 || !AppFlags.ggaReceived || Double.isNaN(latLng.latitude)
                            || Double.isNaN(latLng.longitude)) {
                        Toast.makeText(this, getString(R.string.dotw),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // From here the point is handled as a map tap would be, except that the area is
                // recomputed whatever mode is on.
                if (AppFlags.addingNoFly) {
                    if (noFlyVertices.size() == 0 && noFlyText != null) {
                        noFlyText.setText(getString(R.string.add_no_fly));
                    } else if (noFlyVertices.size() == 3) {
                        AppFlags.addingNoFly = false;
                        if (noFlyText != null)
                            noFlyText.setText(getString(R.string.save_no_fly));
                    }
                    MapDrawer.addNumberedMarker(latLng, map, this);
                    noFlyVertices.add(latLng);
                    if (noFlyPoints.size() < 4) {
                        noFlyPoints.add(latLng);
                    }
                    if (noFlyVertices.size() == 4) {
                        ArrayList<LatLng> convexHull = MapDrawer.drawMinAreaRect(map, noFlyVertices.size(), noFlyVertices);
                        MapDrawer.clearNumberMarkers();
                        noFlyVertices.clear();
                        noFlyVertices.addAll(convexHull);
                    }
                }
                if (lastTouchPoint != null && GeoMath2.distanceBetween(lastTouchPoint, latLng) <= 0.1) {
                    Toast.makeText(this, getString(R.string.same_point), Toast.LENGTH_SHORT).show();
                    return;
                }
                lastTouchPoint = latLng;
                if (AppFlags.addingPoint) {// 航点标志
                    Marker addedMarker = null;
                    if (routePoints.size() >= 2) {
                        if (routePolygon != null) {
                            routePolygon.remove();
                        }
                        addedMarker = addPointMarker(latLng, false);
                        routePoints.add(latLng);
                        routePolygon = MapDrawer.addPrimaryPolygon(map, routePoints);
                    } else {
                        addedMarker = addPointMarker(latLng, false);
                        routePoints.add(latLng);
                    }
                    pointMarkers.add(addedMarker);
                    // The boundary changed: the next plan copies it again.
                    AppFlags.copyBoundary = true;
                }

                if (AppFlags.addingObstacle) {
                    AppFlags.addingPoint = false;
                    if (obstaclePoints != null) {
                        Marker addedMarker = null;
                        if (obstaclePoints.size() >= 2) {
                            addedMarker = addPointMarker(latLng, true);
                            obstaclePoints.add(latLng);
                            for (Polygon d : obstaclePolygons) {
                                d.remove();
                            }
                            obstaclePolygon = MapDrawer.addSecondaryPolygonRecord(map, obstaclePoints);
                            obstaclePolygons.add(obstaclePolygon);
                        } else {
                            addedMarker = addPointMarker(latLng, true);
                            obstaclePoints.add(latLng);
                        }
                        obstacleMarkers.add(addedMarker);
                    }
                }
                obstacleArea = 0;
                double m2 = GeoMath2.calculateArea(routePoints);
                for (int i = 0; i < obstacles.size(); i++) {
                    obstacleArea += GeoMath2.calculateArea(obstacles.get(i));
                }
                netArea = m2 - obstacleArea;
                MapDrawer.drawAreaAndEdgeLabels(map, this, routePoints, netArea);
                return;
            }
            case R.id.tvMakePoint:
                // Planning needs three or more vertices; with one or two, only the highlight
                // changes. A net area above 9.99E06, such as 1.2E07, is refused.
                if (routePoints.size() == 0) {
                    return;
                }
                if (AppFlags.dotMode) {
                    AppFlags.dotMode = false;
                }
                AppFlags.routeEditable = true;
                stopUpdatesAndClear();
                makePointText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                if (routePoints.size() > 2) {
                    if (netArea > 9.99E06) {
                        Toast.makeText(this, getString(R.string.area), Toast.LENGTH_LONG).show();
                        return;
                    }
                    bindMapListener();
                    planRoute();
                }
                return;
            case R.id.tvNoFlyPoint: {
                if (AppFlags.dotMode || AppFlags.phoneDotMode || AppFlags.droneDotMode) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(getString(R.string.common2));
                }
                // The stored value decides the mode: "no" allows adding a new area, and anything
                // else means one is stored.
                String data = PrefsStore.getNoFlyZone(this);
                if (data != null) {
                    AppFlags.addingNoFly = data.equals("no");
                }
                AppFlags.addingObstacle = false;
                AppFlags.addingPoint = false;
                stopUpdatesAndClear();
                noFlyText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                // The label decides the action. Saving needs four noFlyPoints. Deleting turns off
                // parameter sending, runs SendZeroCommandRunnable after 1000 ms and FlightCheckTimeoutTask
                // after 3000 ms. The "fly success" or "fly fail" broadcast resets the label.
                if (noFlyText.getText().toString().equals(getString(R.string.save_no_fly))) {
                    LatLng latLng1 = noFlyPoints.get(0);
                    LatLng latLng2 = noFlyPoints.get(1);
                    LatLng latLng3 = noFlyPoints.get(2);
                    LatLng latLng4 = noFlyPoints.get(3);
                    Gson gson = new Gson();
                    String boundStr = gson.toJson(new RegionBounds
                            (latLng1.latitude,
                                    latLng1.longitude,
                                    latLng2.latitude,
                                    latLng2.longitude,
                                    latLng3.latitude,
                                    latLng3.longitude,
                                    latLng4.latitude,
                                    latLng4.longitude));
                    PrefsStore.setNoFlyZone(FlightCheckActivity.this, boundStr);
                    // 更新文字
                    noFlyText.setText(getString(R.string.delete_no_fly));
                } else if (noFlyText.getText().toString().equals(getString(R.string.delete_no_fly))) {
                    AppFlags.deletingNoFly = true;
                    AppFlags.canSendParams = false;
                    uiHandler.postDelayed(new SendZeroCommandRunnable(this), 1000L);
                    uiHandler.postDelayed(new FlightCheckTimeoutTask(this), 3000L);
                }
                return;
            }
            case R.id.tvNormalPoints:
                if (AppFlags.dotMode || AppFlags.phoneDotMode || AppFlags.droneDotMode) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(getString(R.string.common));
                }
                // Boundary mode: boundary markers become draggable and the current obstacle's
                // markers fixed, numbering restarts, and obstacle and no-fly modes end.
                if (pointMarkers.size() > 0) {
                    for (Marker m : pointMarkers) {
                        m.setDraggable(true);
                    }
                }
                if (obstacleMarkers != null) {
                    for (Marker m : obstacleMarkers) {
                        m.setDraggable(false);
                    }

                }
                pointIndex = 0;
                AppFlags.addingPoint = true;
                AppFlags.addingObstacle = false;
                AppFlags.addingNoFly = false;
                stopUpdatesAndClear();
                normalPointsText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                return;
            case R.id.tvObstaclePoints:
                if (AppFlags.dotMode || AppFlags.phoneDotMode || AppFlags.droneDotMode) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(getString(R.string.obstacles));
                }
                stopUpdatesAndClear();
                obstacleText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                // Each press starts a new obstacle. The new empty list goes into obstacles at
                // once, and planRoute later drops it if it stays empty.
                pointIndex = 0;
                // Only the list is emptied; the polygons of earlier obstacles stay on the map.
                obstaclePolygons.clear();
                AppFlags.addingObstacle = true;
                AppFlags.addingPoint = false;
                AppFlags.addingNoFly = false;
                for (Marker m : pointMarkers) {
                    m.setDraggable(false);
                }
                if (obstacleMarkers != null) {
                    for (Marker m : obstacleMarkers) {
                        m.setDraggable(false);
                    }
                }
                // The label shows the new obstacle's number: with two obstacles stored, it reads
                // add_obstacles followed by 3.
                obstacleText.setText(getString(R.string.add_obstacles) + (obstacles.size() + 1));

                if (AppFlags.addingObstacle) {
                    obstaclePoints = new ArrayList<>();
                    obstacleMarkers = new ArrayList<>();
                    if (obstaclePoints.size() >= 0) {
                        obstacles.add(obstaclePoints);
                    }
                }
                return;
            case R.id.tvSaveRoute:// 保存
                // The same choice as confirmRoute.
                if (isOnline()) {
                    uploadRoute();
                } else {
                    saveRouteLocal();
                }
                return;
            case R.id.tvSendRouteTask:
                // Needs an open link and at most 719 commands, so 720 or more are refused. The AB
                // spacing is reset and requested again, and the state loop waits for it while the
                // send choice shows.
                if (!drone.mavLink.isConnected()) {
                    Toast.makeText(this, getString(R.string.flight), Toast.LENGTH_LONG).show();
                    return;
                }
                if (routeCommands.size() > 719) {
                    Toast.makeText(this, getString(R.string.sss), Toast.LENGTH_SHORT).show();
                    return;
                }
                rangeSeekBar.setVisibility(View.GONE);
                missionItems.clear();
                AppFlags.missionSent = false;
                // 刷新距离提示
                abDistance = 0.0;
                drone.parameters.requestParameter("ABPOINT_DIS");
                pointState = BaseActivity.EPointStates.AB_DIS;
                showSendDialog();
                startStateTimer();
                return;
            case R.id.tvSendRoutes:
                sendRoutes();
                return;
            case R.id.tvSplitRoute:
                // Editing is locked and the split bar appears; its range and listener are set only
                // when the plan has more than three commands.
                AppFlags.routeEditable = false;
                rangeSeekBar.setVisibility(View.VISIBLE);
                splitText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                if (allRouteCommands.size() > 3) {
                    rangeSeekBar.setRange(0.0f, allRouteCommands.size() - 1);
                    rangeSeekBar.invalidate();
                    rangeSeekBar.setOnRangeChangedListener(new FlightRangeListener(this));
                }
                return;
            case R.id.tvTranferOK:
                // A split restart needs point A. The full route is planned again, the previous
                // mission index is requested and awaited, and the send choice shows.
                if (pointMarkerA != null) {
                    transferText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                    splitText.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                    rangeSeekBar.setVisibility(View.GONE);
                    planRoute();
                    pointState = BaseActivity.EPointStates.PRE_INDEX;
                    drone.parameters.requestParameter("MIS_PREV_INDEX");
                    startStateTimer();
                    showSendDialog();
                    return;
                }
                ToastUtils.showToast(this, getString(R.string.notice_no_point));
                return;
            case R.id.tvUndo:
                tipText.setVisibility(View.GONE);
                stopUpdatesAndClear();
                undoText.setBackgroundColor(ContextCompat.getColor(this, R.color.my_blue));
                // Undo removes the last point of the current obstacle, then the last boundary
                // point, each with its marker, and redraws a polygon only if three points remain.
                // The labels are redrawn with the netArea of the last computation.
                if (AppFlags.addingObstacle && obstaclePoints.size() > 0) {
                    obstaclePoints.remove(obstaclePoints.size() - 1);
                    obstacleMarkers.get(obstacleMarkers.size() - 1).remove();
                    obstacleMarkers.remove(obstacleMarkers.size() - 1);
                    pointIndex--;
                    if (obstaclePolygon != null) {
                        obstaclePolygon.remove();
                    }
                    if (obstaclePoints.size() >= 3) {
                        obstaclePolygon = MapDrawer.addSecondaryPolygonRecord(map, obstaclePoints);
                        obstaclePolygons.add(obstaclePolygon);
                    }
                }
                if (AppFlags.addingPoint && routePoints.size() > 0) {
                    routePoints.remove(routePoints.size() - 1);
                    pointMarkers.get(pointMarkers.size() - 1).remove();
                    pointMarkers.remove(pointMarkers.size() - 1);
                    pointIndex--;
                    if (routePolygon != null) {
                        routePolygon.remove();
                    }
                    if (routePoints.size() >= 3) {
                        routePolygon = MapDrawer.addPrimaryPolygon(map, routePoints);
                    }
                }
                MapDrawer.drawAreaAndEdgeLabels(map, this, routePoints, netArea);
                return;
            case R.id.re_connect:
                showConnectionDialog();
                return;
            case R.id.tv_back:
                // Acts only while flying: BackRouteActivity opens when a return-assist line is
                // set, BackActivity otherwise.
                if (droneState.getFlightState() == 4) {
                    if (homePoints.size() > 0) {
                        startActivity(new Intent(this,
                                BackRouteActivity.class));
                    } else {
                        startActivity(new Intent(this,
                                BackActivity.class));
                    }
                }
                return;
            case R.id.tv_positin_fly:
                if (map != null) {
                    // The drone position is used as telemetry gives it; zero coordinates leave the
                    // camera where it is.
                    double latitude = droneState.getLatitude();
                    double longitude = droneState.getLongitude();
                    if (latitude != 0 && longitude != 0) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17.0F));
                    }
                }
                DisplayUtils.dismissPopup();
                return;
            case R.id.tv_positin_my:
                if (location != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location
                            .getLongitude()), 17.0F));
                }
                DisplayUtils.dismissPopup();
                return;
            default:
                break;
        }
    }

    /**
     * Creates a numbered marker icon.
     */
    private BitmapDescriptor createNumberIcon(int index) {
        // The number sits on the marker drawable, lifted by 29 px of bottom padding. The view is
        // drawn to a bitmap, which is recycled once the descriptor is made.
        TextView markerText = new TextView(this);
        markerText.setGravity(Gravity.CENTER);
        markerText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markerText.setText("" + index);
        markerText.setTextSize(10.0f);
        markerText.setPadding(0, 0, 0, 29);
        markerText.setBackgroundResource(R.drawable.marker);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(markerText);
        frameLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = viewToBitmap(frameLayout);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        bitmap.recycle();
        return bitmapDescriptor;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the application object instead of finishing this screen, and any loading
        // dialog closes.
        app.handleBackPressed();
        dismissLoading();
    }

    public void showPanels() {
        // Moves the bars back to their resting place; the route panel and split bar move only if
        // they are visible.
        titleLayout.animate().setDuration(300L).translationY(0.0F);
        bottomDataLayout.animate().translationY(0.0F).setDuration(200L).start();
        flyControlBar.animate().translationX(0.0F).setDuration(300L).start();
        if (routeLayout.getVisibility() == View.VISIBLE) {
            routeLayout.animate().setDuration(300L).translationX(0.0F);
        }
        if (rangeSeekBar.getVisibility() == View.VISIBLE) {
            rangeSeekBar.animate().translationY(0.0F).setDuration(200L).start();
        }
    }

    public Bitmap viewToBitmap(View view) {
        // Measures the view at its natural size with UNSPECIFIED specs, lays it out at that size
        // and copies the drawing cache, which belongs to the view. Any error gives null.
        Bitmap bitmap = null;
        try {
            disableTextWrap(view);
            view.destroyDrawingCache();
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap drawingCache = view.getDrawingCache();
            return drawingCache != null ? drawingCache.copy(Bitmap.Config.ARGB_8888, false) : bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, which getInfoContents fills.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // infoTitleText ends up as the title view of the last window built.
        View view = getLayoutInflater().inflate(R.layout.layout_mark_info_china, null);
        infoTitleText = (TextView) view.findViewById(R.id.title);
        return view;
    }

    public Polyline addTrackLine(List<LatLng> points, int color) {
        PolylineOptions options = new PolylineOptions();
        options.color(color).addAll(points).width(15.0F);
        return map.addPolyline(options);
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onReturnPoint(byte type, int latitude, int longitude) {
        // Stops the wait for any type, but acts only on type 1 with a ready map. Coordinates
        // arrive in 1E-7 degrees, so 225431234 is 22.5431234, and 0, 0 is ignored. After drawing
        // home, the fence parameters not yet loaded are requested and FENCE_ENABLE is awaited.
        stopStateTimer();
        if (type == 1 && mapReady) {
            if (latitude == 0 && longitude == 0) {
                return;
            }
            double[] gcj = CoordinateConverter2.wgsToGcj(latitude / 1E07, longitude / 1E07);
            homeLatLng = new LatLng(gcj[0], gcj[1]);
            if (homeMarker == null) {
                homeMarker = addIconMarker(new LatLng(gcj[0], gcj[1]), R.drawable.home, false);
            } else {
                homeMarker.setPosition(homeLatLng);
            }
            pointState = BaseActivity.EPointStates.FENCE_ENABLE;
            if (!AppFlags.fenceTypeLoaded) {
                Log.d("mmm", "\u54c8\u54c8\u54c8a");
                drone.parameters.requestParameter("FENCE_TYPE");
            }
            if (!AppFlags.fenceRadiusLoaded) {
                Log.d("mmm", "\u54c8\u54c8\u54c8a2");
                drone.parameters.requestParameter("FENCE_RADIUS");
            }
            if (!AppFlags.fenceAltLoaded) {
                Log.d("mmm", "\u54c8\u54c8\u54c8a3");
                drone.parameters.requestParameter("FENCE_ALT_MAX");
            }
            startStateTimer();
        }
    }

    @Override
    public void onMissionReceived(float x, float y, float x2, float y2, short count) {
        // A count of 0 resets the drone's mission and loads the items into the data manager.
        // Otherwise the reported points are compared with the last two items, x and x2 being read
        // as latitudes, so missionItems needs at least two items. With 50 items, a count of 51 and
        // both points close, the execute panel replaces the route tools.
        if (count == 0) {
            drone.state.resetMission();
            Log.d("eee", "6666");
            dataManager.loadMissions(this.missionItems);
            dismissLoading();
            return;
        }
        Log.d("eee", "x=" + x + ",y=" + y + ",x2=" + x2 + ",y2=" + y2);
        org.britevel.core.mission.waypoints.Waypoint lastItem =
                (org.britevel.core.mission.waypoints.Waypoint) missionItems.get(missionItems.size() - 1);
        org.britevel.core.mission.waypoints.Waypoint secondLastItem =
                (org.britevel.core.mission.waypoints.Waypoint) missionItems.get(missionItems.size() - 2);
        LatLng lastPoint = new LatLng(lastItem.getCoordinate().getLat(), lastItem.getCoordinate().getLng());
        LatLng reportedLast = new LatLng(x, y);
        LatLng secondLastPoint = new LatLng(secondLastItem.getCoordinate().getLat(), secondLastItem.getCoordinate().getLng());
        LatLng reportedSecondLast = new LatLng(x2, y2);
        double lastDistance = GeoMath2.distanceBetween(lastPoint, reportedLast);
        double secondLastDistance = GeoMath2.distanceBetween(secondLastPoint, reportedSecondLast);
        // The upload is accepted only when count is one more than missionItems.size() and both
        // reported points lie within 2.0, by GeoMath2.distanceBetween, of the last two items. Otherwise a
        // confirm dialog is shown.
        if (count == this.missionItems.size() + 1 && lastDistance < 2.0 && secondLastDistance < 2.0) {
            AppFlags.routeEditable = false;
            refreshMissionView();
            dismissLoading();
            ToastUtils.showToast(this, getString(R.string.route_main));
        } else {
            dismissLoading();
            confirmDialog = new AlertDialog.Builder(this).create();
            View view = View.inflate(this, R.layout.dialog_ok, null);
            confirmDialog.setView(view);
            TextView yesText = (TextView) view.findViewById(R.id.tvYes);
            TextView noText = (TextView) view.findViewById(R.id.tvNo);
            yesText.setOnClickListener(this);
            noText.setOnClickListener(this);
            setupDialog(confirmDialog, 260, 150, false);
        }
        // Whatever the outcome, the route is also saved, but only when the matching dialog field
        // exists.
        if (isOnline()) {
            if (uploadNameEdit != null) {
                uploadRoute();
            }
        } else if (saveNameEdit != null) {
            saveRouteLocal();
        }
    }

    @Override
    public void a(ConnectionResult result) {
        // A resolvable connection error starts its resolution with request code 0 and reconnects
        // if that cannot start; any other error goes to d(int), which is empty.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, 0);
            } catch (IntentSender.SendIntentException e) {
                if (serviceHelper != null) {
                    serviceHelper.connect();
                }
            }
        } else {
            d(result.getErrorCode());
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Subscriptions are handed to the base class to track.
        addDisposable(disposable);
    }

    @Override
    public void onProgress(Object result, int type) {
        // Dispatches presenter results by class before type. A new block id loads that block, and
        // a loaded block becomes fieldBlock so the next upload updates it. Update content goes to
        // AppUpdater, and plain lists refill the server list for type 0 or the local list for type
        // 1.
        if (result instanceof BlcokInfo) {
            BlcokInfo info = (BlcokInfo) result;
            presenter.loadFieldBlock("" + info.getBlock_id());
        } else if (result instanceof FieldBlock) {
            FieldBlock block = (FieldBlock) result;
            fieldBlock = new FieldBlocks("" + block.getId(), block.getName(), block.getCountry(), block.getProvince(),
                    block.getCity(), block.getDistric(), block.getStreet(), block.getPhone());
        } else if (result instanceof UpdateContent) {
            UpdateContent content = (UpdateContent) result;
            new AppUpdater(this).handleUpdateContent(content);
        } else if (type == 0) {
            remoteBlocks.clear();
            remoteBlocks.addAll((List) result);
        } else if (type == 1) {
            localBlocks.clear();
            localBlocks.addAll((List) result);
        }
        if (blockAdapter != null) {
            blockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        if (blockAdapter != null) {
            blockAdapter.notifyDataSetChanged();
        }
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onEndEvent(WaypointManager.WaypointEvent_Type type) {
        // The waypoint transfer has finished: editing is locked, the wait ends, the execute panel
        // shows and heartbeats may send parameters again.
        AppFlags.routeEditable = false;
        resetSendState();
        dismissLoading();
        refreshMissionView();
        AppFlags.canSendParams = true;
    }

    @Override
    public void onEventProgress(WaypointManager.WaypointEvent_Type type, int index, int count) {
        // Only a timeout is acted on; other progress is ignored.
        if (type == WaypointManager.WaypointEvent_Type.WP_TIMED_OUT) {
            Toast.makeText(this, getString(R.string.timeout), Toast.LENGTH_SHORT).show();
            dismissLoading();
            resetSendState();
        }
    }

    @Override
    public void onBeginEvent(WaypointManager.WaypointEvent_Type type) {
    }

    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType type, org.britevel.core.drone.Drone currentDrone) {
        super.onDroneEvent(type, currentDrone);
        switch (type) {
            case GPS:
                // Handled at most once per 500 ms.
                if (System.currentTimeMillis() - lastGpsTime > 500L) {
                    lastGpsTime = System.currentTimeMillis();
                    if (droneState.getFlightState() == 4) {
                        byte fixState = droneState.getFixState();
                        double latitude = droneState.getLatitude();
                        double longitude = droneState.getLongitude();
                        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                            LatLng trackPoint = new LatLng(latitude, longitude);
                            // A window holding two points draws them as a segment, red for
                            // fixState 0 and green for 1, and drops the older point. The current
                            // point is not added, so the window refills on the next event. A (0,
                            // 0) point in the window is dropped without drawing.
                            if (trackPoints.size() == 2) {
                                if (!trackPoints.contains(new LatLng(0.0, 0.0))) {
                                    if (fixState == 0) {
                                        trackLine = addTrackLine(trackPoints, Color.RED);
                                    } else if (fixState == 1) {
                                        trackLine = addTrackLine(trackPoints, Color.GREEN);
                                    }
                                    if (trackLine != null) {
                                        trackLines.add(trackLine);
                                        trackPoints.remove(0);
                                    }
                                } else {
                                    trackPoints.remove(0);
                                }
                            } else {
                                trackPoints.add(trackPoint);
                            }
                        }
                    }
                    // The plane marker is made on the first event after the map is ready; later
                    // events move and rotate it.
                    LatLng planeLatLng = new LatLng(droneState.getLatitude(), droneState.getLongitude());
                    if (mapReady) {
                        if (planeMarker == null) {
                            planeMarker = addIconMarker(planeLatLng, R.drawable.ic_plane, false);
                        } else {
                            planeMarker.setPosition(planeLatLng);
                            planeMarker.setRotation((float) droneState.getHeading());
                        }
                    }
                    // In AB mode, with the drone's GPS fixed, the phone-to-drone distance is
                    // shown.
                    if (AppFlags.abMode && currentDrone.gpsState.isFixed()) {
                        if (location != null) {
                            double distance = GeoMath2.distanceBetween(new LatLng(location.getLatitude(),
                                    location.getLongitude()), planeLatLng);
                            distanceText.setText(getString(R.string.distance_main)
                                    + UnitFormatter.formatDistance(distance));
                        }
                    }
                }
                break;
            case HEART:
                // While canSendParams is set, the saved no-fly area is sent again on every
                // heartbeat. The vertices are kept in map coordinates and converted with gcjToWgs
                // first. "no" in the store means no area is saved.
                if (AppFlags.canSendParams) {
                    String bounds = PrefsStore.getNoFlyZone(this);
                    if (!bounds.equals("no") && noFlyVertices.size() >= 4) {
                        Log.d("mmm", "\u54c8\u54c8\u54c8\u54c82" + bounds);
                        LatLng vertex1 = noFlyVertices.get(0);
                        LatLng vertex2 = noFlyVertices.get(1);
                        LatLng vertex3 = noFlyVertices.get(2);
                        LatLng vertex4 = noFlyVertices.get(3);
                        double[] wgs1 = CoordinateConverter2.gcjToWgs(vertex1.latitude, vertex1.longitude);
                        double[] wgs2 = CoordinateConverter2.gcjToWgs(vertex2.latitude, vertex2.longitude);
                        double[] wgs3 = CoordinateConverter2.gcjToWgs(vertex3.latitude, vertex3.longitude);
                        double[] wgs4 = CoordinateConverter2.gcjToWgs(vertex4.latitude, vertex4.longitude);
                        org.britevel.core.MAVLink.DroneCommands.sendNoFlyRegion(currentDrone, wgs1[0], wgs1[1], wgs2[0], wgs2[1], wgs3[0], wgs3[1],
                                wgs4[0], wgs4[1]);
                    }
                    if (AppFlags.flightMonitor) {
                        Log.d("mmm", "\u54c8\u54c8\u54c8\u54c8");
                        // The no-fly reset is sent only while inFlight is false. inFlight then
                        // records whether this heartbeat saw flight state 4.
                        if (!AppFlags.inFlight) {
                            org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(currentDrone, 0.0d, 0.0d, 0.0f, (short) 0);
                        }
                        AppFlags.inFlight = droneState.getFlightState() == 4;
                    }
                }
                // In AB mode the A and B flags are requested on every heartbeat while parameters
                // may be sent.
                if (AppFlags.canSendParams && AppFlags.abMode) {
                    currentDrone.parameters.requestParameter("MIS_POINT_FLAG");
                    currentDrone.parameters.requestParameter("ABPOINT_RET_FLAG");
                }
                // A flag of 0, which is also the starting value of both flag fields, removes its
                // marker.
                if (misPointFlag == 0.0) {
                    if (pointMarkerA != null) {
                        pointMarkerA.remove();
                        pointMarkerA = null;
                    }
                }
                if (abPointFlag == 0.0) {
                    if (pointMarkerB != null) {
                        pointMarkerB.remove();
                        pointMarkerB = null;
                    }
                }
                // State 4 shows land and state 3 shows launch; other states leave both buttons as
                // they are.
                if (droneState.getFlightState() == 4) {
                    landButton.setVisibility(View.VISIBLE);
                    launchButton.setVisibility(View.GONE);
                } else if (droneState.getFlightState() == 3) {
                    landButton.setVisibility(View.GONE);
                    launchButton.setVisibility(View.VISIBLE);
                }
                // While obstacle rectangles exist, each assist line's first vertex follows the
                // plane; without them, both assist choices are removed.
                if (obstacleAreas.size() > 0) {
                    if (startPointMarker != null && planeMarker != null) {
                        LatLng planePosition = planeMarker.getPosition();
                        if (homePoints.size() == 3) {
                            homePoints.set(0, planePosition);
                            if (routeLineRed != null) {
                                routeLineRed.setPoints(homePoints);
                            }
                        }
                    }
                    if (assistMarker != null && planeMarker != null) {
                        LatLng planePosition = planeMarker.getPosition();
                        if (fencePoints.size() == 3) {
                            fencePoints.set(0, planePosition);
                            if (fenceLine != null) {
                                fenceLine.setPoints(fencePoints);
                            }
                        }
                    }
                } else {
                    if (routeLineRed != null) {
                        routeLineRed.remove();
                        routeLineRed = null;
                        homePoints.clear();
                    }
                    if (startPointMarker != null) {
                        startPointMarker.remove();
                        startPointMarker = null;
                    }
                    if (fenceLine != null) {
                        fenceLine.remove();
                        fenceLine = null;
                        fencePoints.clear();
                    }
                    if (assistMarker != null) {
                        assistMarker.remove();
                        assistMarker = null;
                    }
                }
                // With point A gone, the point-assist choice goes too.
                if (misPointFlag == 0.0) {
                    if (fenceLine != null) {
                        fenceLine.remove();
                        fenceLine = null;
                        fencePoints.clear();
                    }
                    if (assistMarker != null) {
                        assistMarker.remove();
                        assistMarker = null;
                    }
                }
                // On state 3 the return-assist choice is removed.
                if (droneState.getFlightState() == 3) {
                    if (routeLineRed != null) {
                        routeLineRed.remove();
                        routeLineRed = null;
                        homePoints.clear();
                    }
                    if (startPointMarker != null) {
                        startPointMarker.remove();
                        startPointMarker = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty; error codes passed here from a() are dropped.
     */
    @Override
    public void d(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Converts the location in place: the passed Location object itself gets the converted
        // coordinates before it is stored and handed to droneState. The first location, once the
        // map exists, adds the phone marker and centres the camera at zoom 17.
        this.location = location;
        double[] gcj = CoordinateConverter2.wgsToGcj(location.getLatitude(), location.getLongitude());
        this.location.setLatitude(gcj[0]);
        this.location.setLongitude(gcj[1]);
        if (myMarker == null && map != null) {
            myMarker = addIconMarker(new LatLng(gcj[0], gcj[1]), R.drawable.my, false);
            if (map != null && this.location != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.location.getLatitude(),
                        this.location.getLongitude()), 17.0F));
            }
        } else if (myMarker != null) {
            myMarker.setPosition(new LatLng(gcj[0], gcj[1]));
        }
        droneState.setPhoneLocation(this.location);
    }

    @Override
    public void onStatusChanaged(int status, String message) {
        // Maps the differential server and network status codes to a toast; unlisted codes show
        // nothing.
        int messageId;
        switch (status) {
            case 200:
                messageId = R.string.server_finish;
                break;
            case 201:
                messageId = R.string.server_disconnect;
                break;
            case 101:
                messageId = R.string.hand_book_network_available;
                break;
            case 102:
                messageId = R.string.hand_book_network_unavailable;
                break;
            case 103:
                messageId = R.string.server_preconnect;
                break;
            case 104:
                messageId = R.string.server_connect;
                break;
            case 105:
                messageId = R.string.server_failure;
                break;
            case 106:
                messageId = R.string.person_validated;
                break;
            case 107:
                messageId = R.string.person_failure;
                break;
            default:
                return;
        }
        ToastUtil.showToast(this, getString(messageId));
    }
}
