/*
 * Hosts the provider-specific map as a child fragment and reacts to taps on it. onCreateView
 * inflates the layout and attaches the map fragment named by stored preferences. It then registers
 * this fragment as that map's click, marker-click and drag callback, fetches the DroneHolder
 * instance and starts a one-second timer; onDestroyView stops the timer. Each timer tick sends
 * message 1 to MapHandler. onMapClick, depending on AppFlags.N and AppFlags.O, places a single
 * point marker or obstacle marker and clears the other kind, provided obstacle groups exist and
 * the overlays it needs are present.
 */
package com.calmevel.android.swellpro.fragment.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.route.GeoPoint2;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.cyrenex.android.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FlightMapFragment extends Fragment implements MapFragmentApi.MapClickCallback,
        MapFragmentApi.MarkerDragCallback, MapFragmentApi.MarkerClickCallback {

    private MapFragmentApi mapFragment;

    /**
     * onMapClick acts only when this holds at least one group; when it is empty, each enabled
     * branch shows the no-obstacle notice instead.
     */
    private List<List<GeoPoint2>> obstacleGroups = new ArrayList<List<GeoPoint2>>();
    private OverlayBase pointHandle;
    private OverlayBase obstacleHandle;
    private PointMarkerOverlay pointMarker;
    private PointMarkerOverlay obstacleMarker;
    /**
     * Static, so this and simpleOverlay are shared by every instance of the fragment and outlive
     * any single one.
     */
    private static PointOverlay pointOverlay;
    private static SimpleOverlay simpleOverlay;
    private ObstacleOverlay obstacleOverlay;

    /**
     * Cleared by the obstacle-mode branch of onMapClick whenever it takes over from a point
     * marker.
     */
    private List<GeoPoint2> obstaclePoints = new ArrayList<GeoPoint2>(10);
    /**
     * Cleared by the point-mode branch of onMapClick whenever it takes over from an obstacle
     * marker.
     */
    private List<GeoPoint2> pendingPoints = new ArrayList<GeoPoint2>(10);
    private ArrayList<GeoPoint2> selectedPoints = new ArrayList<GeoPoint2>();

    private DroneHolder droneManager;

    private List<GeoPoint2> mPathPoints = new ArrayList<GeoPoint2>();

    /**
     * Built in the field initializer, so it binds to the looper of the thread that constructs the
     * fragment; MapRefreshTask sends to it from the timer thread.
     */
    MapHandler handler = new MapHandler(this);
    private Timer pollTimer;
    private TimerTask pollTask;

    private List<GeoPoint2> allPoints = new ArrayList<GeoPoint2>();

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep a destroyed
     * fragment reachable.
     */
    static class MapHandler extends Handler {
        WeakReference<Fragment> fragmentRef;

        private MapHandler(FlightMapFragment fragment) {
            fragmentRef = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            Fragment fragment = fragmentRef.get();
        }
    }

    /**
     * Timer(true) runs on a daemon thread; a delay of 0 and a period of 1000 give an immediate
     * first tick and then one per second. The fields hold only the latest timer, so each call must
     * be paired with stopPolling.
     */
    private void startPolling() {
        pollTimer = new Timer(true);
        pollTask = new MapRefreshTask(this);
        pollTimer.schedule(pollTask, 0, 1000);
    }

    /**
     * Cancels and nulls both the timer and the task, so calling it again, or before startPolling,
     * does nothing.
     */
    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * Reuses the child fragment already in the container when it serves the stored provider;
     * otherwise it creates one from the provider and replaces the container contents. commit runs
     * asynchronously, but mapFragment is assigned directly, so callers can use it at once.
     */
    private void attachMapFragment() {
        MapProvider mapProvider = PrefsStore.getMapProvider(getContext());
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (MapFragmentApi) fm.findFragmentById(R.id.map_fragment_container);

        // Example: the container holds a map for one provider while preferences now name another,
        // so getProvider differs and the old map is replaced.
        if (mapFragment == null || mapFragment.getProvider() != mapProvider) {
            mapFragment = mapProvider.getMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.map_fragment_container, (android.support.v4.app.Fragment)mapFragment);
            ft.commit();
        }
    }

    @Override
    public void onMapClick(GeoPoint2 point) {
        // Point mode needs at least one obstacle group plus the point overlay, the obstacle
        // overlay and the map. It drops any obstacle marker and handle, clears the pending points
        // and adds a point marker at the tap.
        if (AppFlags.N){
            if (obstacleGroups.size() > 0) {
                if (pointOverlay != null) {
                    pointOverlay.getPoint();
                }
                if (obstacleOverlay != null) {
                    obstacleOverlay.getPoint();
                }
                if (pointOverlay != null && obstacleOverlay != null && mapFragment != null) {
                    if (obstacleMarker != null) {
                        obstacleMarker.remove();
                        obstacleMarker = null;
                    }

                    if (obstacleHandle != null) {
                        obstacleHandle.remove();
                        obstacleHandle = null;
                    }

                    pendingPoints.clear();

                    // A marker is created only when none exists, so later taps keep the first
                    // point marker in place.
                    if (pointMarker == null) {
                        pointMarker = new PointMarkerOverlay(point);
                        pointMarker.showInfo();

                        if(pointHandle == null){
                            pointOverlay.getPoint();
                        }
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.notice_no_point));
                }
            }else {
                ToastUtils.showToast(getContext(), getString(R.string.notice_no_obstacle));
            }
        }
        // Obstacle mode mirrors the point branch with the roles swapped and also requires the
        // drone state to equal 4; otherwise it shows the launch notice and returns. When both
        // flags are set, both branches run in order.
        if (AppFlags.O){
            if (obstacleGroups.size() > 0) {
                if (droneManager.getState() == 4) {
                    if (pointOverlay != null) {
                        pointOverlay.getPoint();
                    }
                    if (pointOverlay != null && simpleOverlay != null && mapFragment != null) {
                        if (pointMarker != null) {
                            pointMarker.remove();
                            pointMarker = null;
                        }

                        if (pointHandle != null) {
                            pointHandle.remove();
                            pointHandle = null;
                        }
                        // Point-mode data is discarded so that only obstacle input remains once
                        // this branch takes over.
                        obstaclePoints.clear();

                        if (obstacleMarker == null) {
                            obstacleMarker = new PointMarkerOverlay(point);
                            obstacleMarker.showInfo();

                            if(obstacleHandle == null){
                                pointOverlay.getPoint();
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.launch));
                    return;
                }
            }else {
                ToastUtils.showToast(getContext(), getString(R.string.notice_no_obstacle));
                return;
            }
        }


    }

    @Override
    public void onDragStart(MapOverlay item) {

    }

    /**
     * Returning false reports the click as unhandled back through MarkerClickListener to the map
     * SDK.
     */
    @Override
    public boolean onMarkerClick(MapOverlay item) {
        return false;
    }

    @Override
    public void onDragEnd(MapOverlay item) {

    }

    @Override
    public void onDrag(MapOverlay item) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drone_map, container, false);

        // attachMapFragment always leaves mapFragment non-null, so the callback setters below can
        // run before the transaction commits.
        attachMapFragment();
        mapFragment.setMapClickCallback(this);
        mapFragment.setMarkerClickCallback(this);
        mapFragment.setMarkerDragCallback(this);
        droneManager = DroneHolder.getInstance();
        startPolling();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so that no ticks are sent after the view is gone; the next onCreateView
        // starts a fresh one.
        stopPolling();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
