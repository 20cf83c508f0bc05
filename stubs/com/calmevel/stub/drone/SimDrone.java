/*
 * Stand-in for the spraying drone's flight controller on its Wi-Fi link (in the field: UDP
 * 192.168.4.1:9700). It speaks the same MAVLink v1 over UDP on 127.0.0.1, every byte scrambled
 * with the app's ScrambleUtil cipher, as system 1 / component 1. It flies nowhere: its state
 * (armed, mode, system status, altitude, mission, parameters, return point) changes as the
 * commands it receives say, and it reports that state in its heartbeat and telemetry.
 *
 * Run (it needs only com.IxbeNex and ScrambleUtil):
 *   javac -d /tmp/simd $(find stubs/com/calmevel/stub/drone src/main/java/com/IxbeNex -name '*.java') \
 *       src/main/java/com/calmevel/android/swellpro/util/ScrambleUtil.java
 *   java -cp /tmp/simd com.calmevel.stub.drone.SimDrone [port]      (default port 14555)
 * It sends to the app's port 9700 on 127.0.0.1 until the app sends, then to the app's address.
 * Point the app at it with the settings pref_connection_type = "UDP" and
 * pref_drone_udp_address = "127.0.0.1:14555". Tests use new SimDrone().start(0), getPort(), stop().
 */
package com.calmevel.stub.drone;

import com.IxbeNex.Messages.ApmModes;
import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.ardupilotmega.mavlink_drone_information_t;
import com.IxbeNex.Messages.ardupilotmega.msg__set_special_noflyzone_t;
import com.IxbeNex.Messages.ardupilotmega.msg_attitude;
import com.IxbeNex.Messages.ardupilotmega.msg_avoid_radar_status_t;
import com.IxbeNex.Messages.ardupilotmega.msg_avoid_vision_status_t;
import com.IxbeNex.Messages.ardupilotmega.msg_command_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_command_long;
import com.IxbeNex.Messages.ardupilotmega.msg_flowvelocity;
import com.IxbeNex.Messages.ardupilotmega.msg_global_position_int;
import com.IxbeNex.Messages.ardupilotmega.msg_gps_raw_int;
import com.IxbeNex.Messages.ardupilotmega.msg_heartbeat;
import com.IxbeNex.Messages.ardupilotmega.msg_jrtk_status;
import com.IxbeNex.Messages.ardupilotmega.msg_kbox_status;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_clear_all;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_count;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_current;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_item;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_item_reached;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_request;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_request_list;
import com.IxbeNex.Messages.ardupilotmega.msg_param_request_list;
import com.IxbeNex.Messages.ardupilotmega.msg_param_request_read;
import com.IxbeNex.Messages.ardupilotmega.msg_param_set;
import com.IxbeNex.Messages.ardupilotmega.msg_param_value;
import com.IxbeNex.Messages.ardupilotmega.msg_rangefinder;
import com.IxbeNex.Messages.ardupilotmega.msg_rc_channels;
import com.IxbeNex.Messages.ardupilotmega.msg_request_data_stream;
import com.IxbeNex.Messages.ardupilotmega.msg_rtl_location;
import com.IxbeNex.Messages.ardupilotmega.msg_set_mode;
import com.IxbeNex.Messages.ardupilotmega.msg_statustext;
import com.IxbeNex.Messages.ardupilotmega.msg_sys_status;
import com.IxbeNex.Messages.ardupilotmega.msg_system_time;
import com.IxbeNex.Messages.ardupilotmega.msg_vfr_hud;
import com.IxbeNex.Messages.ardupilotmega.msg_vibration;
import com.IxbeNex.Parser;
import com.calmevel.android.swellpro.util.ScrambleUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimDrone implements Runnable {

    /** MAV_RESULT values. */
    public static final byte ACCEPTED = 0;
    public static final byte UNSUPPORTED = 3;
    public static final byte FAILED = 4;
    /** Flight modes as the app shows them (custom_mode). */
    static final int MODE_STABILIZE = 0;
    static final int MODE_ROUTE = 3;
    static final int MODE_TAKEOFF = 4;
    static final int MODE_RETURN = 6;
    static final int MODE_LAND = 9;
    /** MAV_STATE_STANDBY on the ground, MAV_STATE_ACTIVE in the air. */
    static final byte STATE_STANDBY = 3;
    static final byte STATE_ACTIVE = 4;

    static final double HOME_LAT = 22.5430;
    static final double HOME_LNG = 113.9520;

    private DatagramSocket socket;
    /** The app listens on port 9700; once it sends, replies go to where it sends from. */
    private volatile SocketAddress app = new InetSocketAddress("127.0.0.1", 9700);
    private Thread receiver;
    private Thread ticker;
    private volatile boolean running;
    private final Parser parser = new Parser();
    private int sequence;
    private final long bootTime = System.currentTimeMillis();

    // The drone's state, changed by the commands.
    volatile boolean armed;
    volatile int mode = MODE_STABILIZE;
    volatile byte systemStatus = STATE_STANDBY;
    volatile float altitude;
    /** Ticks (100 ms) left until a landing or a return ends on the ground; -1 when none. */
    int landingTicks = -1;
    /** Index of the mission item being flown; -1 when no mission runs. */
    int currentItem = -1;
    int itemTicks;

    private final Map<String, Float> parameters = new LinkedHashMap<String, Float>();
    private final List<msg_mission_item> mission = new ArrayList<msg_mission_item>();
    /** Items of an upload in progress, and how many the app announced. */
    private final List<msg_mission_item> upload = new ArrayList<msg_mission_item>();
    private int uploadCount = -1;
    private final Map<Integer, int[]> returnPoints = new HashMap<Integer, int[]>();
    private final List<msg__set_special_noflyzone_t> noFlyZones = new ArrayList<msg__set_special_noflyzone_t>();
    /** Stream id (MAV_DATA_STREAM) to rate in Hz; none until the app asks. */
    private final Map<Integer, Integer> streamRates = new HashMap<Integer, Integer>();

    public SimDrone() {
        String[] names = {"FWVERSION", "FLIGHT_TIME", "REG_ENABLE", "FENCE_ENABLE", "FENCE_TYPE", "FENCE_RADIUS",
                "FENCE_ALT_MAX", "MIS_POINT_FLAG", "ABPOINT_RET_FLAG", "MIS_NAV_INDEX", "MIS_PREV_INDEX",
                "MIS_POINT_LAT", "MIS_POINT_LNG", "AUTO_SPEED", "ABPOINT_DIS", "ABPOINT_SPEED", "AGRI_DISTANCE",
                "SPRAY_SPEED_MAX", "SPRAY_SPEED_MIN", "FS_LIQ_ENABLE", "FS_THR_ENABLE", "FS_BATT_ENABLE",
                "FS_BATT_VOLTAGE", "RC1_MIN", "RC1_MAX", "RC1_TRIM", "RC2_MIN", "RC2_MAX", "RC2_TRIM", "RC3_MIN",
                "RC3_MAX", "RC3_TRIM", "RC4_MIN", "RC4_MAX", "RC4_TRIM", "RATE_RLL_P", "RATE_PIT_P", "RATE_YAW_P",
                "WPNAV_SPEED", "WPNAV_SPEED_UP", "WPNAV_SPEED_DN", "WPNAV_ACCEL", "AVOID_ENABLE", "POSCON_VEL_P",
                "POSCON_POS_P", "COMPASS_CAL_TYPE", "RTL_ALT", "LAND_SPEED", "FS_BATT_WARNING", "BATT_VOLT_MULT",
                "FS_RTK_ENABLE", "RATE_RLL_D", "RATE_PIT_D", "THR_RATE_P", "RC_FEEL_RP", "ACRO_YAW_P", "POSCON_ACC_Z_MAX",
                "PHLD_BRAKE_RATE", "BRAKE_FWD_P", "BRAKE_RIGHT_P", "RCIN_CUTOFF", "LOITER_LAT_P", "INS_ACCEL_CUTOFF",
                "PILOT_TAKEOFFACC", "FENCE_ACTION", "NO_FLY_ACTION", "WPNAV_LOIT_SPEED", "WPNAV_ENABLE_U"};
        float[] values = {215, 0, 0, 1, 3, 300, 30, 0, 0, 0, 0, 0, 0, 500, 500, 500, 400, 700, 100, 3, 1, 1, 21.6f,
                1100, 1900, 1500, 1100, 1900, 1500, 1100, 1900, 1100, 1100, 1900, 1500, 0.15f, 0.15f, 0.2f, 500,
                250, 150, 100, 0, 1, 1, 0, 1500, 50, 22.2f, 10.1f, 2, 0.01f, 0.01f, 5, 20, 2.5f, 500, 5, 2.5f, 2.5f, 0,
                1, 15, 130, 1, 1, 500, 0};
        for (int i = 0; i < names.length; i++) {
            parameters.put(names[i], values[i]);
        }
        returnPoints.put(1, new int[] {(int) (HOME_LAT * 1E7), (int) (HOME_LNG * 1E7)});
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14555;
        SimDrone drone = new SimDrone();
        drone.start(port);
        System.out.println("SimDrone on 127.0.0.1:" + drone.getPort() + " (stop with Ctrl-C)");
        drone.receiver.join();
    }

    /**
     * Listens on 127.0.0.1:port (0 picks a free port) and starts the heartbeat and telemetry.
     */
    public synchronized void start(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        running = true;
        receiver = new Thread(this, "SimDrone-rx");
        receiver.start();
        ticker = new Thread(new SimDroneTicker(this), "SimDrone-tick");
        ticker.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /**
     * Goes silent: no more heartbeats, nothing answered.
     */
    public synchronized void stop() {
        running = false;
        if (socket != null) {
            socket.close();
        }
        try {
            if (ticker != null) {
                ticker.join(2000);
            }
            if (receiver != null) {
                receiver.join(2000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    boolean isRunning() {
        return running;
    }

    public boolean isArmed() {
        return armed;
    }

    public int getMode() {
        return mode;
    }

    public synchronized Float getParameter(String name) {
        return parameters.get(name);
    }

    public synchronized List<msg_mission_item> getMission() {
        return new ArrayList<msg_mission_item>(mission);
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
        while (running) {
            try {
                socket.receive(datagram);
            } catch (IOException e) {
                break;
            }
            // Replies go to wherever the app sends from.
            app = datagram.getSocketAddress();
            for (int i = 0; i < datagram.getLength(); i++) {
                MAVLinkPacket packet = parser.mavlink_parse_char(
                        ScrambleUtil.encode(ScrambleUtil.normalize(buffer[i])));
                if (packet != null) {
                    MAVLinkMessage message = packet.unpack();
                    if (message != null) {
                        synchronized (this) {
                            handle(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * Packs as system 1 / component 1, scrambles every byte and sends it to the app.
     */
    synchronized void send(MAVLinkMessage message) {
        SocketAddress target = app;
        if (!running) {
            return;
        }
        MAVLinkPacket packet = message.pack();
        packet.sysid = 1;
        packet.compid = 1;
        packet.seq = sequence;
        sequence = (sequence + 1) & 0xff;
        byte[] bytes = packet.encodePacket();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ScrambleUtil.decode(ScrambleUtil.normalize(bytes[i]));
        }
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, target));
        } catch (IOException e) {
            // The app is gone; the next datagram from it sets the target again.
        }
    }

    private void handle(MAVLinkMessage message) {
        switch (message.msgid) {
        case msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG:
            handleCommand((msg_command_long) message);
            break;
        case msg_set_mode.MAVLINK_MSG_ID_SET_MODE:
            int requested = ((msg_set_mode) message).custom_mode;
            // Any known mode is taken in any state, and the change is only reported: choosing
            // route here starts no mission, which only command 300 does, and only land and return
            // move anything on.
            boolean known = ApmModes.getMode(requested) != ApmModes.UNKNOWN;
            if (known) {
                setMode(requested);
            }
            ack(msg_set_mode.MAVLINK_MSG_ID_SET_MODE, known ? ACCEPTED : FAILED);
            break;
        case msg_request_data_stream.MAVLINK_MSG_ID_REQUEST_DATA_STREAM:
            msg_request_data_stream stream = (msg_request_data_stream) message;
            streamRates.put(stream.req_stream_id & 0xff, stream.start_stop == 0 ? 0 : stream.req_message_rate & 0xffff);
            break;
        case msg_param_request_list.MAVLINK_MSG_ID_PARAM_REQUEST_LIST:
            int index = 0;
            for (String name : parameters.keySet()) {
                sendParameter(name, index++);
            }
            break;
        case msg_param_request_read.MAVLINK_MSG_ID_PARAM_REQUEST_READ:
            msg_param_request_read read = (msg_param_request_read) message;
            String name = read.param_index >= 0 ? nameAt(read.param_index) : read.getParam_Id();
            // An unknown name is not answered, as on the drone.
            if (name != null && parameters.containsKey(name)) {
                sendParameter(name, indexOf(name));
            }
            break;
        case msg_param_set.MAVLINK_MSG_ID_PARAM_SET:
            msg_param_set set = (msg_param_set) message;
            if (parameters.containsKey(set.getParam_Id())) {
                parameters.put(set.getParam_Id(), set.param_value);
                sendParameter(set.getParam_Id(), indexOf(set.getParam_Id()));
            }
            break;
        case msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT:
            upload.clear();
            uploadCount = ((msg_mission_count) message).count & 0xffff;
            requestNextItem();
            break;
        case msg_mission_item.MAVLINK_MSG_ID_MISSION_ITEM:
            msg_mission_item item = (msg_mission_item) message;
            // The upload has no timeouts: an item out of order is dropped and the expected one
            // asked for again, and an unfinished upload stays open until the next MISSION_COUNT.
            if (uploadCount >= 0 && item.seq == upload.size()) {
                upload.add(item);
            }
            requestNextItem();
            break;
        case msg_mission_request_list.MAVLINK_MSG_ID_MISSION_REQUEST_LIST:
            msg_mission_count count = new msg_mission_count();
            count.target_system = (byte) 255;
            count.target_component = (byte) 190;
            count.count = (short) mission.size();
            send(count);
            break;
        case msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST:
            int seq = ((msg_mission_request) message).seq;
            if (seq >= 0 && seq < mission.size()) {
                msg_mission_item stored = mission.get(seq);
                stored.target_system = (byte) 255;
                stored.target_component = (byte) 190;
                send(stored);
            }
            break;
        case msg_mission_clear_all.MAVLINK_MSG_ID_MISSION_CLEAR_ALL:
            mission.clear();
            currentItem = -1;
            missionAck((byte) 0);
            break;
        case msg_rtl_location.MAVLINK_MSG_ID_RTL_LOCATION:
            msg_rtl_location point = (msg_rtl_location) message;
            returnPoints.put((int) point.type, new int[] {point.lat, point.lng});
            break;
        case msg__set_special_noflyzone_t.MAVLINK_MSG_ID_SET_SPECIAL_NOFLYZONE:
            // Zones are only collected; nothing here ever checks the position against them.
            noFlyZones.add((msg__set_special_noflyzone_t) message);
            break;
        default:
            // The app's own heartbeat, command acks and the rest need no answer.
            break;
        }
    }

    private void handleCommand(msg_command_long command) {
        switch (command.command) {
        case 22: // takeoff to param7 meters
            armed = true;
            systemStatus = STATE_ACTIVE;
            // The climb is instant: altitude becomes param7 at once, and the command arms and is
            // accepted whatever the state.
            altitude = command.param7;
            landingTicks = -1;
            setMode(MODE_TAKEOFF);
            ack(command.command, ACCEPTED);
            break;
        case 21: // land
            if (!armed) {
                ack(command.command, FAILED);
                break;
            }
            setMode(MODE_LAND);
            ack(command.command, ACCEPTED);
            break;
        case 300: // mission start: needs a mission
            if (mission.isEmpty()) {
                ack(command.command, FAILED);
                break;
            }
            armed = true;
            systemStatus = STATE_ACTIVE;
            // The altitude jumps to the first item's height when that is higher, and the drone
            // arms itself to fly the route.
            altitude = Math.max(altitude, mission.get(0).z);
            currentItem = 0;
            itemTicks = 0;
            setMode(MODE_ROUTE);
            ack(command.command, ACCEPTED);
            break;
        case 241: // preflight calibration
            if (armed) {
                ack(command.command, FAILED);
                break;
            }
            ack(command.command, ACCEPTED);
            // Calibration ends at once: param5 == 1 sends only this first prompt and nothing after
            // it, and any other kind reports success straight away.
            statusText(command.param5 == 1 ? "Place vehicle level and press any key." : "Calibration successful");
            break;
        case 410: // return point of type param1
            int[] point = returnPoints.get((int) command.param1);
            if (point == null) {
                point = returnPoints.get(1);
            }
            msg_rtl_location location = new msg_rtl_location();
            location.type = (byte) command.param1;
            location.lat = point[0];
            location.lng = point[1];
            send(location);
            break;
        case 600: // the vendor's special command
            // Accepted and otherwise ignored.
            ack(command.command, ACCEPTED);
            break;
        default:
            ack(command.command, UNSUPPORTED);
            break;
        }
    }

    /**
     * Land and return end on the ground, disarmed, a few seconds later.
     */
    private void setMode(int newMode) {
        mode = newMode;
        if (newMode == MODE_LAND || newMode == MODE_RETURN) {
            currentItem = -1;
            // The altitude holds for 30 ticks (3 s), then drops to 0 with disarming in one step; a
            // return does the same without flying home, and the reported position snaps home as
            // soon as currentItem is -1.
            landingTicks = armed ? 30 : -1;
        }
    }

    private void requestNextItem() {
        if (uploadCount < 0) {
            return;
        }
        if (upload.size() < uploadCount) {
            msg_mission_request request = new msg_mission_request();
            request.target_system = (byte) 255;
            request.target_component = (byte) 190;
            request.seq = (short) upload.size();
            send(request);
        } else {
            mission.clear();
            mission.addAll(upload);
            upload.clear();
            uploadCount = -1;
            missionAck((byte) 0);
        }
    }

    private void missionAck(byte type) {
        msg_mission_ack ack = new msg_mission_ack();
        ack.target_system = (byte) 255;
        ack.target_component = (byte) 190;
        ack.type = type;
        send(ack);
    }

    private void ack(int command, byte result) {
        msg_command_ack ack = new msg_command_ack();
        ack.command = (short) command;
        ack.result = result;
        send(ack);
    }

    public void statusText(String text) {
        msg_statustext message = new msg_statustext();
        message.severity = 6;
        message.setText(text);
        send(message);
    }

    private String nameAt(int index) {
        int i = 0;
        for (String name : parameters.keySet()) {
            if (i++ == index) {
                return name;
            }
        }
        return null;
    }

    private int indexOf(String name) {
        int i = 0;
        for (String key : parameters.keySet()) {
            if (key.equals(name)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private void sendParameter(String name, int index) {
        msg_param_value value = new msg_param_value();
        value.setParam_Id(name);
        value.param_value = parameters.get(name);
        value.param_index = (short) index;
        value.param_count = (short) parameters.size();
        value.param_type = 9;
        send(value);
    }

    /**
     * One 100 ms step: moves the landing and the mission on, and sends the heartbeat (1 Hz),
     * the app's own status messages (1 Hz) and each stream at the rate the app asked for.
     */
    synchronized void tick(int tick) {
        if (landingTicks > 0 && --landingTicks == 0) {
            armed = false;
            systemStatus = STATE_STANDBY;
            altitude = 0;
            landingTicks = -1;
        }
        // Each item counts as reached after 20 ticks (2 s) whatever its distance, and the reported
        // position jumps straight to the next item; a three-item mission ends 6 s after it starts,
        // switching to return.
        if (currentItem >= 0 && ++itemTicks >= 20) {
            itemTicks = 0;
            msg_mission_item_reached reached = new msg_mission_item_reached();
            reached.seq = (short) currentItem;
            send(reached);
            statusText("Reached Command #" + currentItem);
            if (++currentItem >= mission.size()) {
                currentItem = -1;
                setMode(MODE_RETURN);
            }
        }
        if (tick % 10 == 0) {
            sendHeartbeat();
            sendOwnStatus();
        }
        if (due(tick, 2)) { // extended status
            sendSysStatus();
            sendGps();
            if (currentItem >= 0) {
                msg_mission_current current = new msg_mission_current();
                current.seq = (short) currentItem;
                send(current);
            }
        }
        if (due(tick, 6)) { // position
            msg_global_position_int position = new msg_global_position_int();
            position.time_boot_ms = bootMillis();
            position.lat = latitude();
            position.lon = longitude();
            // Ground level is a fixed 20 m above sea level: at 5 m up, alt is 25000 mm and
            // relative_alt 5000 mm.
            position.alt = (int) (altitude * 1000) + 20000;
            position.relative_alt = (int) (altitude * 1000);
            send(position);
        }
        if (due(tick, 10)) { // extra 1
            msg_attitude attitude = new msg_attitude();
            attitude.time_boot_ms = bootMillis();
            attitude.roll = 0.01f;
            attitude.pitch = -0.02f;
            // Roll, pitch and the 90° heading are fixed and never follow the flight.
            attitude.yaw = (float) Math.toRadians(90);
            send(attitude);
        }
        if (due(tick, 11)) { // extra 2
            msg_vfr_hud hud = new msg_vfr_hud();
            hud.alt = altitude;
            hud.groundspeed = currentItem >= 0 ? 5f : 0f;
            hud.airspeed = hud.groundspeed;
            hud.climb = 0f;
            hud.heading = 90;
            hud.throttle = (short) (armed ? 50 : 0);
            send(hud);
        }
        if (due(tick, 12)) { // extra 3
            msg_system_time time = new msg_system_time();
            time.time_unix_usec = System.currentTimeMillis() * 1000L;
            time.time_boot_ms = bootMillis();
            send(time);
            msg_rangefinder rangefinder = new msg_rangefinder();
            rangefinder.distance = altitude;
            rangefinder.voltage = 3.3f;
            send(rangefinder);
            msg_vibration vibration = new msg_vibration();
            vibration.time_usec = bootMillis() * 1000L;
            vibration.vibration_x = armed ? 8f : 0.5f;
            vibration.vibration_y = armed ? 9f : 0.5f;
            vibration.vibration_z = armed ? 12f : 0.5f;
            send(vibration);
            msg_flowvelocity flow = new msg_flowvelocity();
            flow.time_boot_ms = bootMillis();
            flow.flowvelocity3 = (short) (altitude * 100);
            send(flow);
        }
        if (due(tick, 3)) { // RC channels
            msg_rc_channels rc = new msg_rc_channels();
            rc.time_boot_ms = bootMillis();
            rc.chan1_raw = rc.chan2_raw = rc.chan4_raw = 1500;
            // All sticks sit at fixed positions; only channel 3 follows arming, at 1500 armed and
            // 1100 disarmed.
            rc.chan3_raw = (short) (armed ? 1500 : 1100);
            rc.chan5_raw = rc.chan6_raw = rc.chan7_raw = rc.chan8_raw = 1100;
            rc.chan9_raw = rc.chan10_raw = rc.chan11_raw = rc.chan12_raw = 1500;
            rc.chancount = 12;
            rc.rssi = (byte) 200;
            send(rc);
        }
    }

    private boolean due(int tick, int stream) {
        Integer rate = streamRates.get(stream);
        if (rate == null || rate <= 0) {
            return false;
        }
        // Streams are timed by the 100 ms tick with integer division: 3 Hz gives a period of 3
        // ticks, about 3.3 Hz, and any rate above 10 Hz is sent at 10 Hz.
        int period = Math.max(1, 10 / Math.min(rate, 10));
        return tick % period == 0;
    }

    private void sendHeartbeat() {
        msg_heartbeat heartbeat = new msg_heartbeat();
        heartbeat.type = 2; // quadrotor
        heartbeat.autopilot = 3; // ardupilotmega
        heartbeat.base_mode = (byte) (0x01 | 0x10 | (armed ? 0x80 : 0));
        heartbeat.custom_mode = mode;
        heartbeat.system_status = systemStatus;
        heartbeat.mavlink_version = 3;
        send(heartbeat);
    }

    private void sendSysStatus() {
        // gyro, accel, mag, baro, GPS, RC receiver
        int sensors = 0x01 | 0x02 | 0x04 | 0x08 | 0x20 | 0x10000;
        msg_sys_status status = new msg_sys_status();
        status.onboard_control_sensors_present = sensors;
        status.onboard_control_sensors_enabled = sensors;
        status.onboard_control_sensors_health = sensors;
        status.load = 300;
        // Battery voltage and charge only switch between two fixed levels on arming and never
        // drain.
        status.voltage_battery = (short) (armed ? 24600 : 25200);
        // The app reads current_battery as the liquid level state: 2 is fine.
        status.current_battery = 2;
        status.battery_remaining = (byte) (armed ? 85 : 90);
        send(status);
    }

    private void sendGps() {
        msg_gps_raw_int gps = new msg_gps_raw_int();
        gps.time_usec = bootMillis() * 1000L;
        gps.lat = latitude();
        gps.lon = longitude();
        gps.alt = (int) (altitude * 1000) + 20000;
        gps.eph = 80;
        gps.epv = 120;
        // The fix, its accuracy and the 18 satellites never change.
        gps.fix_type = 3;
        gps.satellites_visible = 18;
        send(gps);
    }

    private void sendOwnStatus() {
        msg_kbox_status kbox = new msg_kbox_status(emptyPacket(msg_kbox_status.MAVLINK_MSG_ID_KBOX_STATUS,
                msg_kbox_status.MAVLINK_MSG_LENGTH));
        // The accessories report fixed states: box, RTK and radar connected, radar at 20 m, vision
        // not connected.
        kbox.version = 100;
        kbox.connected = 1;
        kbox.sim_atived = 1;
        kbox.internet = 1;
        kbox.signal = 4;
        send(kbox);
        msg_jrtk_status jrtk = new msg_jrtk_status(emptyPacket(msg_jrtk_status.MAVLINK_MSG_ID_JRTK_STATUS,
                msg_jrtk_status.MAVLINK_MSG_LENGTH));
        jrtk.connected = 1;
        jrtk.account_set = 1;
        jrtk.account_status = 1;
        send(jrtk);
        msg_avoid_radar_status_t radar = new msg_avoid_radar_status_t();
        radar.connected = 1;
        radar.distance = 20f;
        send(radar);
        msg_avoid_vision_status_t vision = new msg_avoid_vision_status_t();
        vision.connected = 0;
        send(vision);
        mavlink_drone_information_t information = new mavlink_drone_information_t();
        copy("SIM", information.manufacturer);
        copy("SIM-10", information.model);
        copy("SIM0000000001", information.number);
        send(information);
    }

    /**
     * A zeroed packet of this id, for the messages the app only receives (no plain constructor).
     */
    private static MAVLinkPacket emptyPacket(int msgid, int length) {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.msgid = msgid;
        packet.len = length;
        for (int i = 0; i < length; i++) {
            packet.payload.putByte((byte) 0);
        }
        return packet;
    }

    private static void copy(String text, byte[] target) {
        for (int i = 0; i < text.length() && i < target.length; i++) {
            target[i] = (byte) text.charAt(i);
        }
    }

    private int latitude() {
        if (currentItem >= 0 && currentItem < mission.size()) {
            return (int) (mission.get(currentItem).x * 1E7);
        }
        return (int) (HOME_LAT * 1E7);
    }

    private int longitude() {
        if (currentItem >= 0 && currentItem < mission.size()) {
            return (int) (mission.get(currentItem).y * 1E7);
        }
        return (int) (HOME_LNG * 1E7);
    }

    private int bootMillis() {
        return (int) (System.currentTimeMillis() - bootTime);
    }
}
