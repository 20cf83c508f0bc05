/*
 * Holds one eagerly built, process-wide instance of plain fields, written by setters and read back
 * through getters, several of which return the same field under different names. Position comes in
 * three separate pairs: raw drone fix, map-shifted drone fix and RTK receiver, and the setter and
 * getter names do not line up across them. Only reset, refreshPosition, setSystemStatus and
 * setSensorStatus are synchronized; the other accessors read and write fields without locking. The
 * home point and the six sensor states are derived values that only setSystemStatus and
 * setSensorStatus compute. The map fix should be current before the status that captures home
 * arrives.
 */
package com.calmevel.android.swellpro;

import android.location.Location;

/**
 * 飞机状态: the one store of the drone's telemetry. BriteVelApp writes what the MAVLink messages
 * carry, the links and GGA listeners write the RTK receiver's position, and every screen reads
 * the same instance.
 *
 * Positions: setLatitude/setRtkLatitude/setBaseLatitude all hold the RTK receiver (read back by
 * getRtkLatitude, getBaseLatitude, getAltLatitude); setRawLatitude holds the drone's own WGS-84
 * fix (getRawLatitude, getDeviceLatitude, getMarkLatitude); setMapLatitude the same fix shifted
 * for the map (getLatitude).
 */
public class DroneHolder {

    /** The drone and its link, set by BriteVelApp once they are built. */
    public static org.britevel.core.drone.Drone drone;
    /**
     * Static like drone, so it lives outside INSTANCE and reset never clears it.
     */
    public static com.calmevel.android.swellpro.communication.service.DroneLink mavDrone;

    /**
     * Built when the class loads, and the private constructor below allows no second instance, so
     * every caller of getInstance shares these fields.
     */
    private static final DroneHolder INSTANCE = new DroneHolder();

    /** MAVLink MAV_SYS_STATUS_SENSOR bits. */
    private static final long SENSOR_GYRO = 0x01;
    /**
     * The masks are long because setSensorStatus parses eight hex digits, which can exceed
     * Integer.MAX_VALUE. For example, 0x80000000 fits a long but would overflow an int parse.
     */
    private static final long SENSOR_ACCEL = 0x02;
    private static final long SENSOR_MAG = 0x04;
    private static final long SENSOR_BARO = 0x08;
    private static final long SENSOR_GPS = 0x20;
    private static final long SENSOR_RC = 0x10000;
    private static final long SENSOR_BATTERY = 0x2000000;

    public static DroneHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Written only by setRawLatitude and setRawLongitude and zeroed by reset; refreshPosition
     * derives the map pair from this pair.
     */
    private double rawLatitude;
    private double rawLongitude;
    private double mapLatitude;
    private double mapLongitude;
    /**
     * Shared by three setter pairs (setLatitude, setRtkLatitude, setBaseLatitude), so the last
     * writer of any of them wins. reset leaves the pair untouched.
     */
    private double rtkLatitude;
    private double rtkLongitude;
    private double homeLatitude;
    private double homeLongitude;
    private Location location;
    /**
     * Read back by getRtkStatus, getStatusText and getVersion, and not cleared by reset.
     */
    private String gpsStatus;

    private double yaw;
    private double roll;
    private double pitch;
    private byte autopilot;
    private int flightMode;
    private byte systemStatus;
    private int reachedCommand;
    private byte missionAckType;
    private String sensorStatus;
    private double voltage;
    private byte batteryRemaining;
    private double load;
    private short commErrors;
    private short dropRate;
    private short errorCount1;
    private short errorCount2;
    private short errorCount3;
    private short errorCount4;
    private byte i2cErrors;
    private float groundSpeed;
    private float climbRate;
    private float altitude;
    private float airSpeed;
    private float flowVelocityX;
    private float flowVelocityY;
    private short flowHeight;
    private byte satelliteCount;
    private byte fixType;
    private float rangefinderDistance;
    private float rangefinderVoltage;
    private int protocolVersion;

    private int currentIndex;
    /**
     * Kept across reset, unlike currentIndex and missionCount.
     */
    private int selectedIndex;
    private int missionCount;
    private double sprayedVolume;
    private double sprayRate;
    private double dose;
    private short barometerState;
    private short compassState;
    private short gpsState;
    private short imuState;
    private short voltageState;
    private short remoteState;
    private String serialNumber;

    private DroneHolder() {
    }

    /** Clears everything the drone reported, as after a disconnect. */
    public synchronized void reset() {
        // reset leaves the RTK pair, phone location, gpsStatus, protocolVersion, selectedIndex and
        // serialNumber as they were. It also sets systemStatus to 0, so the next status 4 captures
        // a fresh home point.
        rawLatitude = rawLongitude = mapLatitude = mapLongitude = 0;
        homeLatitude = homeLongitude = 0;
        yaw = roll = pitch = 0;
        autopilot = 0;
        flightMode = 0;
        systemStatus = 0;
        reachedCommand = 0;
        missionAckType = 0;
        sensorStatus = null;
        voltage = 0;
        batteryRemaining = 0;
        load = 0;
        commErrors = dropRate = errorCount1 = errorCount2 = errorCount3 = errorCount4 = 0;
        i2cErrors = 0;
        groundSpeed = climbRate = altitude = airSpeed = 0;
        flowVelocityX = flowVelocityY = 0;
        flowHeight = 0;
        satelliteCount = 0;
        fixType = 0;
        rangefinderDistance = rangefinderVoltage = 0;
        currentIndex = 0;
        missionCount = 0;
        sprayedVolume = sprayRate = dose = 0;
        barometerState = compassState = gpsState = imuState = voltageState = remoteState = 0;
    }

    // ---- drone position ----

    public void setRawLatitude(double latitude) {
        this.rawLatitude = latitude;
    }

    public void setRawLongitude(double longitude) {
        this.rawLongitude = longitude;
    }

    public double getRawLatitude() {
        return rawLatitude;
    }

    public double getRawLongitude() {
        return rawLongitude;
    }

    /**
     * getDeviceLatitude and getMarkLatitude both return the raw WGS-84 fix, the same as
     * getRawLatitude.
     */
    public double getDeviceLatitude() {
        return rawLatitude;
    }

    public double getDeviceLongitude() {
        return rawLongitude;
    }

    public double getMarkLatitude() {
        return rawLatitude;
    }

    public double getMarkLongitude() {
        return rawLongitude;
    }

    public void setMapLatitude(double latitude) {
        this.mapLatitude = latitude;
    }

    public void setMapLongitude(double longitude) {
        this.mapLongitude = longitude;
    }

    /** The drone's position in the map's frame. */
    public double getLatitude() {
        // Returns the map-shifted drone fix, not the value given to setLatitude, which goes to the
        // RTK pair.
        return mapLatitude;
    }

    public double getLongitude() {
        return mapLongitude;
    }

    /**
     * Shifts the last raw fix into the map's frame again, the same way BriteVelApp does on each
     * fix; a failed shift keeps the raw values.
     */
    public synchronized void refreshPosition() {
        try {
            // Any exception from the shift falls back to the unshifted raw values, so the map pair
            // always ends up set from the current raw fix.
            double[] coord = CoordinateConverter2.wgsToGcj(rawLatitude, rawLongitude);
            mapLatitude = coord[0];
            mapLongitude = coord[1];
        } catch (Exception e) {
            mapLatitude = rawLatitude;
            mapLongitude = rawLongitude;
        }
    }

    public void update() {
        // Does nothing beyond refreshPosition.
        refreshPosition();
    }

    /** Where the drone was, in the map's frame, when it last became active (status 4). */
    public double getHomeLatitude() {
        return homeLatitude;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    // ---- RTK receiver ----

    public void setLatitude(double latitude) {
        // Writes the RTK pair. Reading it back takes getRtkLatitude, getBaseLatitude or
        // getAltLatitude; getLatitude returns the map fix instead.
        this.rtkLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.rtkLongitude = longitude;
    }

    public void setRtkLatitude(double latitude) {
        this.rtkLatitude = latitude;
    }

    public void setRtkLongitude(double longitude) {
        this.rtkLongitude = longitude;
    }

    public void setBaseLatitude(double latitude) {
        this.rtkLatitude = latitude;
    }

    public void setBaseLongitude(double longitude) {
        this.rtkLongitude = longitude;
    }

    public double getRtkLatitude() {
        return rtkLatitude;
    }

    public double getRtkLongitude() {
        return rtkLongitude;
    }

    public double getBaseLatitude() {
        return rtkLatitude;
    }

    public double getBaseLongitude() {
        return rtkLongitude;
    }

    public double getAltLatitude() {
        return rtkLatitude;
    }

    public double getAltLongitude() {
        return rtkLongitude;
    }

    /** The receiver's fix quality text (one of the v1..v6 strings). */
    public void setGpsStatus(String status) {
        this.gpsStatus = status;
    }

    public String getRtkStatus() {
        return gpsStatus;
    }

    public String getStatusText() {
        return gpsStatus;
    }

    public String getVersion() {
        return gpsStatus;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    // ---- phone ----

    public void setPhoneLocation(Location location) {
        // setPhoneLocation and updateLocation store into the same field, and reset does not clear
        // it.
        this.location = location;
    }

    public void updateLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    // ---- heartbeat ----

    public void setAutopilot(byte autopilot) {
        this.autopilot = autopilot;
    }

    public void setFlightMode(int flightMode) {
        this.flightMode = flightMode;
    }

    public int getFlightMode() {
        return flightMode;
    }

    public int getMode() {
        return flightMode;
    }

    public int getModeId() {
        return flightMode;
    }

    /** MAVLink system_status: 3 on the ground, 4 in flight. */
    public synchronized void setSystemStatus(byte systemStatus) {
        // Home is taken only on the step into 4 from any other value. For statuses 3, 4, 4, 3, 4,
        // home is set at the first 4 and again at the last, not at the repeated 4. It copies
        // whatever map position is stored at that moment.
        if (systemStatus == 4 && this.systemStatus != 4) {
            homeLatitude = mapLatitude;
            homeLongitude = mapLongitude;
        }
        this.systemStatus = systemStatus;
    }

    public int getFlightState() {
        return systemStatus;
    }

    public int getFlyState() {
        return systemStatus;
    }

    public int getState() {
        return systemStatus;
    }

    public int getStatusCode() {
        return systemStatus;
    }

    /**
     * getConnectionState and getAltitudeMode return system_status too, like the four getters above
     * them.
     */
    public int getConnectionState() {
        return systemStatus;
    }

    public int getAltitudeMode() {
        return systemStatus;
    }

    public void setReachedCommand(int reachedCommand) {
        this.reachedCommand = reachedCommand;
    }

    public void setMissionAckType(byte missionAckType) {
        this.missionAckType = missionAckType;
    }

    // ---- attitude ----

    public void setYaw(double yaw) {
        this.yaw = yaw;
    }

    public void setRoll(double roll) {
        this.roll = roll;
    }

    public void setPitch(double pitch) {
        this.pitch = pitch;
    }

    public double getYaw() {
        return yaw;
    }

    public double getHeading() {
        return yaw;
    }

    // ---- system status ----

    /**
     * The SYS_STATUS sensor masks as 24 hex digits: present, enabled, health. Each sensor state
     * becomes 0 when the sensor is absent, 1 when healthy and 2 when not; the RC receiver gives 3
     * (signal lost) instead of 2.
     */
    public synchronized void setSensorStatus(String sensorStatus) {
        // The raw string is stored before it is checked. A null, short or non-hex value leaves all
        // six derived states at their previous values.
        this.sensorStatus = sensorStatus;
        if (sensorStatus == null || sensorStatus.length() < 24) {
            return;
        }
        long present;
        long health;
        try {
            // Characters 0–7 are the present mask and 16–23 the health mask; the enabled mask in
            // 8–15 is skipped. Example: present 0200002F and health 0000002F leave the battery bit
            // present but unhealthy, so voltageState becomes 2, while the IMU, compass, barometer
            // and GPS states become 1.
            present = Long.parseLong(sensorStatus.substring(0, 8), 16);
            health = Long.parseLong(sensorStatus.substring(16, 24), 16);
        } catch (NumberFormatException e) {
            return;
        }
        imuState = sensorState(present, health, SENSOR_GYRO | SENSOR_ACCEL, (short) 2);
        compassState = sensorState(present, health, SENSOR_MAG, (short) 2);
        barometerState = sensorState(present, health, SENSOR_BARO, (short) 2);
        gpsState = sensorState(present, health, SENSOR_GPS, (short) 2);
        remoteState = sensorState(present, health, SENSOR_RC, (short) 3);
        voltageState = sensorState(present, health, SENSOR_BATTERY, (short) 2);
    }

    /**
     * Only the bits of a group that are present are tested. If just the gyro of gyro|accel is
     * present and healthy, the result is 1. If both are present and only the gyro is healthy,
     * health&3 = 1 differs from 3, which gives the unhealthy code. The result is 0 only when none
     * of the group's bits is present.
     */
    private static short sensorState(long present, long health, long bits, short unhealthy) {
        if ((present & bits) == 0) {
            return 0;
        }
        return (health & bits & present) == (bits & present) ? (short) 1 : unhealthy;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public double getBatteryVoltage() {
        return voltage;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setBatteryRemaining(byte batteryRemaining) {
        this.batteryRemaining = batteryRemaining;
    }

    public void setLoad(double load) {
        this.load = load;
    }

    public void setCommErrors(short commErrors) {
        this.commErrors = commErrors;
    }

    public void setDropRate(short dropRate) {
        this.dropRate = dropRate;
    }

    public void setErrorCount1(short errorCount1) {
        this.errorCount1 = errorCount1;
    }

    public void setErrorCount2(short errorCount2) {
        this.errorCount2 = errorCount2;
    }

    public void setErrorCount3(short errorCount3) {
        this.errorCount3 = errorCount3;
    }

    public void setErrorCount4(short errorCount4) {
        this.errorCount4 = errorCount4;
    }

    public void setI2cErrors(byte i2cErrors) {
        this.i2cErrors = i2cErrors;
    }

    // ---- VFR_HUD, flow, rangefinder, GPS ----

    public void setGroundSpeed(float groundSpeed) {
        this.groundSpeed = groundSpeed;
    }

    public float getGroundSpeed() {
        return groundSpeed;
    }

    public float getSpeed() {
        return groundSpeed;
    }

    public void setClimbRate(float climbRate) {
        this.climbRate = climbRate;
    }

    public float getClimbRate() {
        return climbRate;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public float getBaroAltitude() {
        return altitude;
    }

    public float getRelativeAltitude() {
        return altitude;
    }

    public void setAirSpeed(float airSpeed) {
        this.airSpeed = airSpeed;
    }

    public void setFlowVelocityX(float flowVelocityX) {
        this.flowVelocityX = flowVelocityX;
    }

    public void setFlowVelocityY(float flowVelocityY) {
        this.flowVelocityY = flowVelocityY;
    }

    public void setFlowHeight(short flowHeight) {
        this.flowHeight = flowHeight;
    }

    public void setRangefinderDistance(float rangefinderDistance) {
        this.rangefinderDistance = rangefinderDistance;
    }

    public void setRangefinderVoltage(float rangefinderVoltage) {
        this.rangefinderVoltage = rangefinderVoltage;
    }

    /** The rangefinder (sonar) height. */
    public float getSonarAltitude() {
        return rangefinderDistance;
    }

    public void setSatelliteCount(byte satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    /**
     * satelliteCount is a byte, so getSatelliteCount and getSatCount widen it with its sign; a
     * stored byte 0xFF comes back as -1.
     */
    public int getSatelliteCount() {
        return satelliteCount;
    }

    public int getSatCount() {
        return satelliteCount;
    }

    /** The better fix type of the two GPS receivers. */
    public void setFixType(byte fixType) {
        this.fixType = fixType;
    }

    /**
     * getFixState and getTrackMode return this same value.
     */
    public byte getFixType() {
        return fixType;
    }

    public byte getFixState() {
        return fixType;
    }

    public byte getTrackMode() {
        return fixType;
    }

    // ---- mission and list selection ----

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getSelectedDroneIndex() {
        return selectedIndex;
    }

    public void setMissionCount(int missionCount) {
        this.missionCount = missionCount;
    }

    public int getMissionCount() {
        return missionCount;
    }

    // ---- spraying ----

    public void setSprayedVolume(double sprayedVolume) {
        this.sprayedVolume = sprayedVolume;
    }

    public double getSprayedVolume() {
        return sprayedVolume;
    }

    /**
     * getFlow returns the sprayed volume, not a rate.
     */
    public double getFlow() {
        return sprayedVolume;
    }

    public void setSprayRate(double sprayRate) {
        this.sprayRate = sprayRate;
    }

    public double getSprayRate() {
        return sprayRate;
    }

    public void setDose(double dose) {
        this.dose = dose;
    }

    public double getDose() {
        return dose;
    }

    /**
     * Same field as getDose.
     */
    public double getSprayDose() {
        return dose;
    }

    // ---- sensor and link states, from setSensorStatus ----

    public short getBarometerState() {
        return barometerState;
    }

    public short getCompassState() {
        return compassState;
    }

    /**
     * Alias of getCompassState; getImuStatus and getControlStatus below are aliases in the same
     * way.
     */
    public short getCompassStatus() {
        return compassState;
    }

    public short getGpsState() {
        return gpsState;
    }

    public short getImuState() {
        return imuState;
    }

    public short getImuStatus() {
        return imuState;
    }

    public short getVoltageState() {
        return voltageState;
    }

    public short getRemoteState() {
        return remoteState;
    }

    public short getControlStatus() {
        return remoteState;
    }

    // ---- device information ----

    /**
     * The serial number from DRONE_INFORMATION (msg 221), GBK text padded with zero bytes.
     */
    public void setDeviceNumber(byte[] number) {
        // A null array is ignored, and the previous serial number is kept.
        if (number == null) {
            return;
        }
        int length = 0;
        // The text ends at the first zero byte, so padding and anything after it are dropped. An
        // array that starts with zero gives an empty string.
        while (length < number.length && number[length] != 0) {
            length++;
        }
        try {
            this.serialNumber = new String(number, 0, length, "gbk").trim();
        } catch (java.io.UnsupportedEncodingException e) {
            // Reached only if the runtime lacks the GBK charset; the bytes are then decoded with
            // the platform default charset.
            this.serialNumber = new String(number, 0, length).trim();
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /** The autopilot id from the heartbeat; FirmwareFragment tells type 101 apart. */
    public int getDeviceType() {
        // autopilot is a byte widened with its sign, so ids above 127 come back negative; 101
        // returns unchanged.
        return autopilot;
    }

    public String getDroneId() {
        // Same value as getSerialNumber: null until setDeviceNumber is first called with a
        // non-null array, and kept across reset.
        return serialNumber;
    }
}
