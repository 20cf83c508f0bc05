/*
 * Drives the app's UDP drone link against a SimDrone on a local port. Setup writes the UDP
 * connection preferences and takes the link and Drone the application already holds. It records
 * every drone event, connects, and holds each test back until the first heartbeat has arrived. The
 * tests then check telemetry, mission upload and download, parameter write and read, the broadcast
 * results of takeoff and mission start, and the heartbeat timeout once the simulator stops.
 * Teardown disconnects the link before it stops the simulator.
 */
package com.calmevel.android.swellpro.communication.service;

import static com.calmevel.android.swellpro.TestBriteVelApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.IxbeNex.Messages.ApmModes;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.stub.drone.SimDrone;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.helpers.coordinates.Coord2D;
import org.britevel.core.helpers.coordinates.Coord3D;
import org.britevel.core.helpers.units.Altitude;
import org.britevel.core.listeners.MissionListener;
import org.britevel.core.mission.MissionItem;
import org.britevel.core.mission.waypoints.Waypoint;
import org.britevel.core.parameters.Parameter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's drone link over UDP, as BriteVelApp.onCreate builds and joins it to the drone, against the
 * simulated drone on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class DroneLinkTest {
    private SimDrone sim;
    private DroneLink link;
    private Drone drone;
    /**
     * Filled from the drone's event listener. The copy-on-write list lets the awaits scan it while
     * events are still being appended.
     */
    private final List<DroneEventsType> events = new CopyOnWriteArrayList<>();

    @Before
    public void connect() throws Exception {
        sim = new SimDrone();
        // Started with 0; the port it ends up on is read back with getPort for the address
        // preference below.
        sim.start(0);
        BriteVelApp app = (BriteVelApp) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both values are stored before link.connect runs a few
        // lines later.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_connection_type", "UDP")
                .putString("pref_drone_udp_address", "127.0.0.1:" + sim.getPort())
                .commit();
        link = app.commService;
        drone = app.drone;
        // Registered before connect so CONNECTED and HEARTBEAT_FIRST land in events rather than
        // being missed.
        drone.events.addDroneListener((event, d) -> events.add(event));
        link.connect();
        await(() -> events.contains(DroneEventsType.HEARTBEAT_FIRST));
    }

    @After
    public void disconnect() {
        // The link is closed first, while the simulator is still there to talk to.
        link.disconnect();
        sim.stop();
    }

    /** Whether the app has broadcast this "data" result of a command. */
    private static boolean broadcast(String result) {
        // Scans every broadcast the Robolectric shadow application has recorded. It matches only
        // action "data" whose "data" extra equals result exactly, and returns false when nothing
        // has been broadcast.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("data".equals(intent.getAction()) && result.equals(intent.getStringExtra("data"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void connectsAndReceivesTelemetry() throws Exception {
        assertTrue(events.contains(DroneEventsType.CONNECTED));
        assertTrue(link.isConnected());
        // BriteVelApp asks for the streams on the heartbeat
        await(() -> drone.battery.getVoltage() > 0 && drone.gpsState.getSatCount() == 18);
        assertEquals(25.2, drone.battery.getVoltage(), 0.001);
        assertTrue(drone.gpsState.isFixed());
        assertEquals(ApmModes.ROTOR_STABILIZE, drone.state.getMode());
        assertFalse(drone.state.isArmed());
        assertTrue(drone.state.isConnected());
    }

    @Test
    public void uploadsMissionAndReadsItBack() throws Exception {
        List<Byte> acks = new CopyOnWriteArrayList<>();
        List<float[]> readBack = new CopyOnWriteArrayList<>();
        // The listener records the download as an array: last x, last y, second-last x,
        // second-last y, count.
        drone.waypointManager.setMissionListener(new MissionListener() {
            @Override
            public void onMissionReceived(float lastX, float lastY, float secondLastX, float secondLastY, short count) {
                readBack.add(new float[] {lastX, lastY, secondLastX, secondLastY, count});
            }

            @Override
            public void onMissionAck(byte type) {
                acks.add(type);
            }
        });
        List<MissionItem> route = new ArrayList<>();
        // Four points stepping 0.001 in x and 0.002 in y, all at altitude 3. For example i = 3
        // gives 22.503, 113.906 and i = 2 gives 22.502, 113.904.
        for (int i = 0; i < 4; i++) {
            route.add(new Waypoint(drone.missionManager,
                    new Coord3D(new Coord2D(22.5 + i * 0.001, 113.9 + i * 0.002), new Altitude(3)), 0f));
        }
        ((BriteVelApp) RuntimeEnvironment.getApplication()).dataManager.loadMissions(route);
        // The first ack decides the upload; 0 is the value expected for acceptance.
        await(() -> !acks.isEmpty());
        assertEquals(0, (byte) acks.get(0));
        // the drone keeps the home slot and the 4 points
        assertEquals(5, sim.getMission().size());
        // Index 4 is the last waypoint, since index 0 is home: 22.5 + 3 * 0.001 = 22.503.
        assertEquals(22.503f, sim.getMission().get(4).x, 1e-5f);

        drone.waypointManager.startDownload();
        await(() -> !readBack.isEmpty());
        float[] points = readBack.get(0);
        assertEquals(22.503f, points[0], 1e-5f);
        assertEquals(113.906f, points[1], 1e-5f);
        assertEquals(22.502f, points[2], 1e-5f);
        assertEquals(113.904f, points[3], 1e-5f);
        // The count of 5 includes the home slot, matching the simulator's size above.
        assertEquals(5f, points[4], 0f);
    }

    @Test
    public void writesParameterAndReadsItBack() throws Exception {
        List<Parameter> received = new CopyOnWriteArrayList<>();
        // Only single-parameter callbacks are recorded; the whole-list callback is left empty.
        drone.parameters.listener = new DroneEventListener() {
            @Override
            public void onParameterList(List<Parameter> parameters) {
            }

            @Override
            public void onParameterReceived(Parameter parameter, int index, int count) {
                received.add(parameter);
            }
        };
        drone.parameters.writeParameter(new Parameter("AUTO_SPEED", 800));
        await(() -> !received.isEmpty());
        assertEquals("AUTO_SPEED", received.get(0).name);
        assertEquals(800f, sim.getParameter("AUTO_SPEED"), 0f);

        received.clear();
        // The unknown name is asked for first, so the size of 1 checked below shows it produced no
        // callback before the known answer arrived.
        drone.parameters.requestParameter("NO_SUCH_PARAM");
        drone.parameters.requestParameter("AUTO_SPEED");
        await(() -> !received.isEmpty());
        assertEquals(1, received.size());
        // Both reads go to the drone's own parameter store, where the unknown name gives null.
        assertEquals(800.0, drone.parameters.getParameter("AUTO_SPEED").value, 0.0);
        assertNull(drone.parameters.getParameter("NO_SUCH_PARAM"));
    }

    @Test
    public void takeoffIsAcknowledgedAndMissionStartWithoutMissionRefused() throws Exception {
        // The test sets the pending flag itself before each command; the awaits then look for the
        // matching "data" broadcast.
        AppFlags.upPending = true;
        drone.state.doTakeoff(2.5);
        await(() -> broadcast("up success") && drone.state.isArmed());
        assertEquals(ApmModes.ROTOR_GUIDED, drone.state.getMode());
        assertFalse(drone.state.isGrounded());

        AppFlags.executePending = true;
        drone.state.startMission();
        // No mission was uploaded in this test, so the start is refused, the pending flag is
        // cleared and the mode stays GUIDED.
        await(() -> broadcast("excute fail"));
        assertFalse(AppFlags.executePending);
        assertEquals(ApmModes.ROTOR_GUIDED, drone.state.getMode());
    }

    @Test
    public void heartbeatTimesOutWhenTheDroneFallsSilent() throws Exception {
        // The sleep lets real time pass for the link's own threads. idleFor then moves the main
        // looper's clock ahead six seconds, running anything posted with a delay up to that,
        // without waiting for it.
        sim.stop();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(events.contains(DroneEventsType.HEARTBEAT_TIMEOUT));
        assertFalse(drone.state.isConnected());
    }
}
