/*
 * Serves as the Android Application object that owns the drone connection and turns each incoming
 * MAVLink message into app state. onCreate stores the singleton and sets up image loading, units,
 * crash and usage reporting. It then builds the DroneLink, the core Drone and its wrappers, the
 * message handler and text-to-speech, in that order. DroneLink calls back into onMessage, which
 * updates the shared DroneHolder, forwards some messages to registered listeners, and settles
 * pending-command flags in AppFlags by broadcasting "data" intents. Each non-null message is
 * finally handed to the core MavLinkMsgHandler. The class also tracks open activities for a
 * two-press exit and holds the server field blocks and the one chosen.
 */
package com.calmevel.android.swellpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.ardupilotmega.mavlink_drone_information_t;
import com.IxbeNex.Messages.ardupilotmega.msg_attitude;
import com.IxbeNex.Messages.ardupilotmega.msg_avoid_radar_status_t;
import com.IxbeNex.Messages.ardupilotmega.msg_avoid_vision_status_t;
import com.IxbeNex.Messages.ardupilotmega.msg_command_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_flowvelocity;
import com.IxbeNex.Messages.ardupilotmega.msg_global_position_int;
import com.IxbeNex.Messages.ardupilotmega.msg_gps2_raw;
import com.IxbeNex.Messages.ardupilotmega.msg_gps_raw_int;
import com.IxbeNex.Messages.ardupilotmega.msg_heartbeat;
import com.IxbeNex.Messages.ardupilotmega.msg_hwstatus;
import com.IxbeNex.Messages.ardupilotmega.msg_jrtk_status;
import com.IxbeNex.Messages.ardupilotmega.msg_kbox_status;
import com.IxbeNex.Messages.ardupilotmega.msg_log_data;
import com.IxbeNex.Messages.ardupilotmega.msg_log_entry;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_rangefinder;
import com.IxbeNex.Messages.ardupilotmega.msg_statustext;
import com.IxbeNex.Messages.ardupilotmega.msg_sys_status;
import com.IxbeNex.Messages.ardupilotmega.msg_system_time;
import com.IxbeNex.Messages.ardupilotmega.msg_vfr_hud;
import com.IxbeNex.Messages.ardupilotmega.msg_vibration;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.calmevel.android.swellpro.communication.service.DroneLink;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.connection.BaseConnection;
import com.calmevel.android.swellpro.drone.DroneProvider;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;
import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;
import com.calmevel.android.swellpro.http.util.DebugUtil;
import com.calmevel.android.swellpro.mission.MissionManager;
import com.calmevel.android.swellpro.telemetry.AttitudeListener;
import com.calmevel.android.swellpro.telemetry.BatteryListener;
import com.calmevel.android.swellpro.telemetry.FirmwareListener;
import com.calmevel.android.swellpro.telemetry.GpsListener;
import com.calmevel.android.swellpro.telemetry.RouteListener;
import com.calmevel.android.swellpro.telemetry.SpeedListener;
import com.calmevel.android.swellpro.telemetry.SprayListener;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.UnitFormatter;
import com.calmevel.android.swellpro.vehicle.DroneWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.opencv.android.OpenCVLoader;

/**
 * Acts as the process-wide singleton and as the MAVLink listener for the DroneLink built in
 * onCreate, so connection events and parsed messages from the link arrive here.
 */
public class BriteVelApp extends ErrorReportApp implements org.britevel.core.MAVLink.MavlinkListener {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static BriteVelApp instance;

    /**
     * Built once in onCreate from commService plus the drone, link and provider listeners; also
     * copied into DroneHolder.drone.
     */
    public org.britevel.core.drone.Drone drone;
    public DroneWrapper dataManager;
    public MissionManager missionManager;
    public com.calmevel.android.swellpro.speech.tts.Speaker ttsSpeaker;
    public DroneLink commService;
    /**
     * Seconds since the epoch on the phone clock, set on the disarmed-to-armed heartbeat
     * transition; disarmTime is set the same way on the opposite transition.
     */
    public long armTime;
    public long disarmTime;
    /**
     * -1 means no SYS_STATUS has been seen yet; each heartbeat keeps requesting data streams while
     * it stays negative.
     */
    public double voltage = -1;
    /**
     * Copied from systemTimeMillis, so it is 0 if no SYSTEM_TIME message arrived before arming.
     */
    public long armSystemTime;// 解锁时飞机系统时间（毫秒值）
    public long disarmSystemTime;// 上锁时飞机系统时间（毫秒值）
    static {
        // Runs once when the class loads, before any layout is inflated, so vector resources and
        // the refresh layout defaults apply to every screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshInitializer(new AppRefreshInitializer());
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new AppRefreshHeaderCreator());
    }

    /**
     * The shared DroneHolder singleton that onMessage writes into; it must be set before the first
     * message arrives, or onMessage fails.
     */
    private DroneHolder droneData;
    /**
     * Receives each non-null message after the app-level handling in onMessage.
     */
    private org.britevel.core.MAVLink.MavLinkMsgHandler mavLinkApi;
    /**
     * Fix type and satellite count from GPS_RAW_INT; fixType and satellites hold the same values
     * from GPS2_RAW, and the two pairs are compared to choose what is shown.
     */
    private byte gpsFixType;// GPS精度
    private byte satellitesVisible;
    private GpsListener jrtkListener;
    private AttitudeListener vibrationListener;
    private SprayListener logDownloader;
    private SpeedListener batteryListener;
    private RouteListener rangefinderListener;
    private BatteryListener kboxListener;
    private FirmwareListener deviceInfoListener;
    private byte fixType;//GPS精度
    private byte satellites;
    private long systemTimeMillis;
    public com.calmevel.android.swellpro.callback.ProtocolCallback statusListener;

    @Override
    public void onConnect() {
        // Passes the link-level connect on to the core drone's event bus so its listeners see
        // CONNECTED.
        drone.events.notifyDroneEvent(DroneEventsType.CONNECTED);
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;

    }

    /**
     * 用于退出整个程序
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * Keeps each activity only once, so finishActivities calls finish at most once per activity.
     */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onMessage(MAVLinkMessage msg) {
        // Each branch below tests msgid on its own, with no else-if chain; a message runs every
        // branch whose id matches, and MISSION_ACK matches two.
        if (msg != null) {
            if (msg.msgid == 221) {
                // Id 221 is cast to the drone-information type; the device number is stored before
                // the listener gets manufacturer, model and number.
                mavlink_drone_information_t msgInfo = (mavlink_drone_information_t) msg;
                droneData.setDeviceNumber(msgInfo.number);
                if (deviceInfoListener != null) {
                    deviceInfoListener.onFirmwareData(msgInfo.manufacturer, msgInfo.model, msgInfo.number);
                }

            }

            if (msg.msgid == msg_hwstatus.MAVLINK_MSG_ID_HWSTATUS) {
                msg_hwstatus msgInfoHardware = (msg_hwstatus) msg;
                // Only the I2C error count of the hardware status is kept.
                byte systemstate = msgInfoHardware.I2Cerr;
                droneData.setI2cErrors(systemstate);
            }



            if (msg.msgid == 202) {
                // Id 202 is read as a kbox status; every field is passed to kboxListener, and
                // nothing is stored in DroneHolder.
                msg_kbox_status statusInfo = (msg_kbox_status) msg;
                byte connected = statusInfo.connected;
                int version = statusInfo.version;
                byte[] simId = statusInfo.sim_id;
                byte signal = statusInfo.signal;
                byte internet = statusInfo.internet;
                byte atived = statusInfo.sim_atived;

                if (kboxListener != null) {
                    kboxListener.onBatteryData(connected, version, simId, signal, internet, atived);
                }
            }

            if (msg.msgid == 203) {
                // Id 203 is read as a jrtk status and passed to jrtkListener only.
                msg_jrtk_status jrtkInfo = (msg_jrtk_status) msg;
                byte jrtkConnectStatus = jrtkInfo.connected;
                byte accountState = jrtkInfo.account_set;
                byte[] accountID = jrtkInfo.account_id;
                short superivos = jrtkInfo.account_status;
                if (jrtkListener != null) {
                    jrtkListener.onGpsData(jrtkConnectStatus, accountState, accountID, superivos);
                }
            }
            if (msg.msgid == 240) {
                // Id 240 is read as vibration data: three axis values and three clipping counters
                // for vibrationListener.
                msg_vibration attitudeInfo = (msg_vibration) msg;
                float vibrationX = attitudeInfo.vibration_x;
                float vibrationY = attitudeInfo.vibration_y;
                float vibrationZ = attitudeInfo.vibration_z;
                int clipping_0 = attitudeInfo.clipping_0;
                int clipping_1 = attitudeInfo.clipping_1;
                int clipping_2 = attitudeInfo.clipping_2;

                if (vibrationListener != null) {
                    vibrationListener.onAttitude(vibrationX, vibrationY, vibrationZ, clipping_0, clipping_1, clipping_2);
                }
            }

            // 日志数据（持续传输）
            if (msg.msgid == msg_log_data.MAVLINK_MSG_ID_LOG_DATA) {
                msg_log_data logInfo = (msg_log_data) msg;
                // The log offset is passed as the first argument, so the receiver can place each
                // data chunk by its offset.
                int id = logInfo.ofs;
                byte[] data = logInfo.data;
                byte count = logInfo.count;
                if (logDownloader != null) {
                    logDownloader.onSprayCommand(id, data, count);
                }
            }

            // 日志条目
            if (msg.msgid == msg_log_entry.MAVLINK_MSG_ID_LOG_ENTRY) {
                // Log entries carry the id, time, size and total log count; the same logDownloader
                // gets both these and the data chunks.
                msg_log_entry statusInfo = (msg_log_entry) msg;
                int time = statusInfo.time_utc;
                short id = statusInfo.id;
                int size = statusInfo.size;
                short num = statusInfo.num_logs;
                if (logDownloader != null) {
                    logDownloader.onSprayStatus(id, time, size, num);
                }
            }


            if (msg.msgid == msg_attitude.MAVLINK_MSG_ID_ATTITUDE) {
                msg_attitude attitudeInfo = (msg_attitude) msg;

                // Converts radians to degrees and shifts negatives by 360 so yaw stays in 0 to
                // 360; for example -0.5 rad gives -28.65 degrees, stored as 331.35.
                double yaw = ((attitudeInfo.yaw * 180.0) / Math.PI);

                if (yaw < 0) {
                    droneData.setYaw(360 + yaw);
                } else {
                    droneData.setYaw(yaw);
                }
                // Roll and pitch are only converted to degrees and keep their sign.
                droneData.setRoll((attitudeInfo.roll * 180.0) / Math.PI);
                droneData.setPitch((attitudeInfo.pitch * 180.0) / Math.PI);
            }
            if (msg.msgid == msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT) {//心跳包：飞控类型、飞行模式、解锁状态
                msg_heartbeat heartBeatInfo = (msg_heartbeat) msg;
                byte baseState = heartBeatInfo.base_mode;
                byte systemstate = heartBeatInfo.system_status;
                int flightmode = heartBeatInfo.custom_mode;
                byte autopilot = heartBeatInfo.autopilot;
                // Autopilot, flight mode and system status are stored on every heartbeat, before
                // arming is checked.
                droneData.setAutopilot(autopilot);
                droneData.setFlightMode(flightmode);
                droneData.setSystemStatus(systemstate);
                // Arming is bit 7 (0x80) of base_mode; comparing it with the previous heartbeat's
                // value, kept in AppFlags, finds the arm and disarm edges.
                int mBaseState = AppFlags.lastBaseMode;
                // The byte is sign-extended when promoted, but masking with 0x80 still leaves 128
                // when the bit is set, so the comparison holds for negative bytes.
                if ((baseState & 0b10000000) == 128//解锁时清除航线、记录时间
                        && (mBaseState & 0b10000000) != 128) {
                    // On arming, the phone time in seconds and the drone's last system time are
                    // recorded, newFlight is set, and screens are told to clear the drawn path.
                    armTime = (System.currentTimeMillis()) / 1000;
                    armSystemTime = systemTimeMillis;
                    AppFlags.newFlight = true;
                    Intent broadintent = new Intent("data");
                    broadintent.putExtra("data", "clear polyline");
                    sendBroadcast(broadintent);
                }
                if ((baseState & 0b10000000) != 128
                        && (mBaseState & 0b10000000) == 128) {//飞行时间
                    // On disarming, the matching times are recorded, flying is cleared, and a
                    // "flytime" broadcast lets screens compute the flight duration from the arm
                    // and disarm values.
                    disarmTime = (System.currentTimeMillis()) / 1000;
                    disarmSystemTime = systemTimeMillis;
                    AppFlags.flying = false;
                    Intent broadintent = new Intent("data");
                    broadintent.putExtra("data", "flytime");
                    sendBroadcast(broadintent);
                }

                // Must come after both edge checks; updating it first would make the current and
                // previous bits equal and no edge would ever fire.
                AppFlags.lastBaseMode = baseState;
                if (voltage < 0.0) {
                    // Repeats on each heartbeat until a SYS_STATUS sets voltage to zero or above,
                    // which stops further requests.
                    org.britevel.core.MAVLink.DataStreamRequester.requestDataStreams(commService, 2, 5, 2, 2, 5, 0, 1, 1);
                } // 尚未收到电压数据时请求数据流
            }
            if (msg.msgid == msg_system_time.MAVLINK_MSG_ID_SYSTEM_TIME) {
                msg_system_time systemTime = (msg_system_time) msg;
                // Microseconds to milliseconds, for example 1,000,000,000 us becomes 1,000,000 ms;
                // used as the drone-side time at arm and disarm.
                systemTimeMillis = systemTime.time_unix_usec / 1000;
            }


            if (msg.msgid == msg_statustext.MAVLINK_MSG_ID_STATUSTEXT) {

                String text = ((msg_statustext) msg).getText();
                Log.d("mmm", "msg=" + text);
                // Every status text is rebroadcast as is, whatever its content, before the
                // waypoint check below.
                Intent broadintent = new Intent("data");
                broadintent.putExtra("data", text);
                sendBroadcast(broadintent);
                // The length guard keeps substring(17) from throwing; for a 20-character text,
                // characters 17 to 19 are trimmed and parsed as the reached command number.
                if (text.contains("Reached Command") && text.length() > 17) {

                    int num = text.length();
                    try {
                        int num_command = Integer.parseInt(text.substring(17, num).trim());

                        droneData.setReachedCommand(num_command);
                    } catch (NumberFormatException e) {
                        // A tail that is not a number is only logged, and the last reached command
                        // stays unchanged.
                        Log.d("mmm", "invalid command number: " + text);
                    }
                }

            }
            if (msg.msgid == msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS) {//通讯状态，质量
                msg_sys_status systemstate = (msg_sys_status) msg;
                short errors_comm = systemstate.errors_comm;
                short drop_rate = systemstate.drop_rate_comm;
                short errors_count1 = systemstate.errors_count1;
                short errors_count2 = systemstate.errors_count2;
                short errors_count3 = systemstate.errors_count3;
                short errors_count4 = systemstate.errors_count4;
                // Stored in the batteryRemaining field as well as DroneHolder, so subclasses can
                // read the latest value.
                batteryRemaining = systemstate.battery_remaining;//电池百分比
                short load = systemstate.load;
                // The current_battery field is read here as a device status code; it drives the
                // liquid-level result and batteryListener below.
                short deviceStatus = systemstate.current_battery;

                // Each sensor bitmask becomes 8 upper-case hex digits; the three are joined into
                // one 24-character string in the order present, enabled, health.
                String SensorPresent = String.format("%08X", (systemstate.onboard_control_sensors_present));
                String SensorEnabled = String.format("%08X", (systemstate.onboard_control_sensors_enabled));
                String SensorHealth = String.format("%08X", (systemstate.onboard_control_sensors_health));
                droneData.setSensorStatus(SensorPresent + SensorEnabled + SensorHealth);
                // Masking with 0xffff reads the raw value as unsigned before dividing; 22200 gives
                // 22.2, and any reading makes voltage non-negative, which stops the heartbeat's
                // stream requests.
                voltage = (long) (systemstate.voltage_battery & 0xffff) / 1000.0;
                droneData.setVoltage(voltage);
                droneData.setCommErrors(errors_comm);
                droneData.setDropRate(drop_rate);
                droneData.setErrorCount1(errors_count1);
                droneData.setErrorCount3(errors_count3);
                droneData.setErrorCount4(errors_count4);
                droneData.setErrorCount2(errors_count2);
                droneData.setBatteryRemaining(batteryRemaining);
                // Load is scaled by 666.66, so a raw 500 is stored as about 0.75.
                droneData.setLoad(load / 666.66);

                //液位
                if (AppFlags.liquidLevelPending) {
                    Intent intent = new Intent("data");
                    if (deviceStatus == 2) {
                        intent.putExtra("data", "liq success");
                        sendBroadcast(intent);
                        AppFlags.liquidLevelPending = false;
                    } else if (deviceStatus == 3) {
                        intent.putExtra("data", "liq fail");
                        sendBroadcast(intent);
                        AppFlags.liquidLevelPending = false;
                    }
                }

                if (batteryListener != null) {
                    batteryListener.onSpeed(deviceStatus);
                }

            }
            if (msg.msgid == msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK) {

                msg_mission_ack systemstate = (msg_mission_ack) msg;

                byte deviceStatus = systemstate.type;


                // Stores every mission ack type; the second MISSION_ACK branch further down
                // broadcasts only when the type is 0.
                droneData.setMissionAckType(deviceStatus);

            }


            if (msg.msgid == msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK) {

                msg_command_ack systemstate = (msg_command_ack) msg;

                // The command id is read but not checked, so one ack settles every pending flag
                // that is set, whatever command it answers.
                short command = systemstate.command;
                byte devicecommand = systemstate.result;

                // Only results 0 and 4 are handled; any other result leaves all pending flags set
                // until a later ack.
                if (devicecommand == 0) {//成功

                    // Each flag is cleared after its broadcast, so a later ack does not report the
                    // same command twice.
                    if (AppFlags.upPending) {
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "up success");
                        sendBroadcast(intent);
                        AppFlags.upPending = false;

                    }
                    if (AppFlags.returnHomePending) {//返航
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "back success");
                        sendBroadcast(intent);
                        AppFlags.returnHomePending = false;

                    }
                    // A return-point request reports the same "back success" text as return-home,
                    // so listeners cannot tell them apart.
                    if (AppFlags.returnPointPending) {//返航
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "back success");
                        sendBroadcast(intent);
                        AppFlags.returnPointPending = false;

                    }
                    if (AppFlags.landPending) {//降落
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "land success");
                        sendBroadcast(intent);
                        AppFlags.landPending = false;

                    }
                    if (AppFlags.executePending) {//执行任务
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "excute success");
                        sendBroadcast(intent);
                        AppFlags.executePending = false;
                    }
                    if (AppFlags.calibrationPending) {
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "cal success");
                        sendBroadcast(intent);
                        AppFlags.calibrationPending = false;
                    }
                    if (AppFlags.flyPending) {
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "fly success");
                        sendBroadcast(intent);
                        AppFlags.flyPending = false;
                    }
                    if (AppFlags.rcPending) {//遥控器
                        AppFlags.rcPending = false;
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "rc success");
                        sendBroadcast(intent);
                    }
                    if (AppFlags.rcOffPending) {
                        AppFlags.rcOffPending = false;
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "rc_off success");
                        sendBroadcast(intent);
                    }

                } else if (devicecommand == 4) {//失败

                    // On failure, upPending is cleared without a broadcast, unlike the other
                    // pending flags.
                    if (AppFlags.upPending) {
                        AppFlags.upPending = false;
                    }
                    if (AppFlags.rcOffPending) {
                        AppFlags.rcOffPending = false;
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "rc_off failure");
                        sendBroadcast(intent);
                    }
                    if (AppFlags.rcPending) {//遥控器
                        AppFlags.rcPending = false;
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "rc failure");
                        sendBroadcast(intent);
                    }
                    if (AppFlags.returnHomePending) {//返航
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "back fail");
                        sendBroadcast(intent);
                        AppFlags.returnHomePending = false;

                    }
                    if (AppFlags.returnPointPending) {//返航
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "back fail");
                        sendBroadcast(intent);
                        AppFlags.returnPointPending = false;

                    }
                    if (AppFlags.landPending) {//降落
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "land fail");
                        sendBroadcast(intent);
                        AppFlags.landPending = false;

                    }
                    if (AppFlags.executePending) {//执行任务
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "excute fail");
                        sendBroadcast(intent);
                        AppFlags.executePending = false;
                    }
                    if (AppFlags.calibrationPending) {
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "cal fail");
                        sendBroadcast(intent);
                        AppFlags.calibrationPending = false;
                    }
                    if (AppFlags.flyPending) {
                        Intent intent = new Intent("data");
                        intent.putExtra("data", "fly fail");
                        sendBroadcast(intent);
                        AppFlags.flyPending = false;
                    }

                }

            }

            if (msg.msgid == msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD) {
                msg_vfr_hud vfr_hud = (msg_vfr_hud) msg;
                // Ground speed, climb, altitude and airspeed are copied straight into DroneHolder
                // without scaling.
                float groundSpeed = vfr_hud.groundspeed;
                float verticalSpeed = vfr_hud.climb;
                float altitude = vfr_hud.alt;
                float airSpeed = vfr_hud.airspeed;

                droneData.setGroundSpeed(groundSpeed);
                droneData.setClimbRate(verticalSpeed);
                droneData.setAltitude(altitude);
                droneData.setAirSpeed(airSpeed);
            }
            if (msg.msgid == 159) {
                // Id 159 is read as flow velocity; the boot time is read but not stored, and the
                // third field is stored as the flow height.
                msg_flowvelocity flowvelocity = (msg_flowvelocity) msg;
                int timeBootMs = flowvelocity.time_boot_ms;
                float flowX = flowvelocity.flowvelocity1;
                float flowY = flowvelocity.flowvelocity2;
                short high = flowvelocity.flowvelocity3;
                droneData.setFlowVelocityX(flowX);
                droneData.setFlowVelocityY(flowY);
                droneData.setFlowHeight(high);
            }

            if (msg.msgid == msg_gps2_raw.MAVLINK_MSG_ID_GPS2_RAW) {

                msg_gps2_raw gpsInfo = (msg_gps2_raw) msg;
                // The secondary receiver's fix is kept in fixType and compared with the primary's;
                // the better fix type is shown with that receiver's satellite count. For example,
                // a primary fix of 3 and a secondary fix of 5 show fix 5 with the secondary's
                // satellites.
                fixType = gpsInfo.fix_type;
                droneData.setFixType(gpsFixType >= fixType ? gpsFixType : fixType);
                satellites = gpsInfo.satellites_visible;
                // Ties go to the primary receiver; this rule must match the GPS_RAW_INT branch
                // below so both messages pick the same source.
                if (gpsFixType >= fixType) {
                    droneData.setSatelliteCount(satellitesVisible);
                } else {
                    droneData.setSatelliteCount(satellites);
                }
            }

            if (msg.msgid == msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT) {
                msg_gps_raw_int gpsInfo = (msg_gps_raw_int) msg;
                // Same selection as the GPS2_RAW branch, updated from the primary side; before any
                // GPS2_RAW arrives fixType is 0, so the primary is shown.
                gpsFixType = gpsInfo.fix_type;
                droneData.setFixType(gpsFixType >= fixType ? gpsFixType : fixType);
                satellitesVisible = gpsInfo.satellites_visible;
                if (gpsFixType >= fixType) {
                    droneData.setSatelliteCount(satellitesVisible);
                } else {
                    droneData.setSatelliteCount(satellites);
                }

            }

            if (msg.msgid == msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT) {
                msg_global_position_int globalPo = (msg_global_position_int) msg;
                // Degrees times 1e7 become degrees, for example 300000000 becomes 30.0;
                // updateCoordinates then stores raw and map coordinates.
                latitude = globalPo.lat / 1e7;
                longitude = globalPo.lon / 1e7;

                updateCoordinates();
            }
            if (msg.msgid == msg_rangefinder.MAVLINK_MSG_ID_RANGEFINDER) {
                msg_rangefinder rangefinderInfo = (msg_rangefinder) msg;
                float distance = rangefinderInfo.distance;
                // This local voltage hides the battery field, so rangefinder data never changes
                // the battery voltage or the heartbeat's stream-request check.
                float voltage = rangefinderInfo.voltage;
                droneData.setRangefinderDistance(distance);
                droneData.setRangefinderVoltage(voltage);

                if (rangefinderListener != null) {
                    rangefinderListener.onRoutePoint(distance, voltage);
                }
            }

            if (msg.msgid == 217) {
                // Id 217 is read as radar avoidance status and passed on as distance and connected
                // flag.
                msg_avoid_radar_status_t rangefinderInfo = (msg_avoid_radar_status_t) msg;
                byte connected = rangefinderInfo.connected;
                float meters = rangefinderInfo.distance;
                if (rangefinderListener != null) {
                    rangefinderListener.onRouteCommand(meters, connected);
                }
            }
            if (msg.msgid == 218) {
                // Id 218 is read the same way as vision avoidance status but goes to onRouteStatus
                // instead of onRouteCommand.
                msg_avoid_vision_status_t rangefinderInfo = (msg_avoid_vision_status_t) msg;
                byte connected = rangefinderInfo.connected;
                float meters = rangefinderInfo.distance;
                if (rangefinderListener != null) {
                    rangefinderListener.onRouteStatus(meters, connected);
                }
            }

            if (msg.msgid == msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK) {
                msg_mission_ack ackInfo = (msg_mission_ack) msg;
                byte type = ackInfo.type;
                // Only an ack of type 0 sends this broadcast; the type itself was already stored
                // by the earlier MISSION_ACK branch.
                if (type == 0) {
                    // Broadcast the event
                    Intent ackIntent = new Intent("com.calmevel.android.ACTION_MISSION_ACK");
                    sendBroadcast(ackIntent);
                }
            }
        }

        if (msg != null) {
            // Runs after all the app-level handling above, so by the time the core handler and its
            // listeners see a message, DroneHolder already holds its values.
            mavLinkApi.receiveData(msg);
        }
    }


    public void setStatusListener(com.calmevel.android.swellpro.callback.ProtocolCallback statusListener) {
        this.statusListener = statusListener;
    }

    public void setVibrationListener(AttitudeListener vibrationListener) {
        this.vibrationListener = vibrationListener;
    }

    public void setJrtkListener(GpsListener jrtkListener) {
        this.jrtkListener = jrtkListener;
    }

    public void setKboxListener(BatteryListener kboxListener) {
        this.kboxListener = kboxListener;
    }

    public void setBatteryListener(SpeedListener batteryListener) {
        this.batteryListener = batteryListener;
    }

    public void setDeviceInfoListener(FirmwareListener deviceInfoListener) {
        this.deviceInfoListener = deviceInfoListener;
    }

    public void setRangefinderListener(RouteListener rangefinderListener) {
        this.rangefinderListener = rangefinderListener;
    }

    /**
     * The server's field blocks on show, and the one chosen from them (null for none).
     */
    public List<FieldBlocks> fieldBlocks = new ArrayList<>();
    public FieldBlocks selectedBlock;
    public UpdateContent updateContent;

    public void setSelectedBlock(FieldBlocks selectedBlock) {
        this.selectedBlock = selectedBlock;
    }

    /**
     * Starts at 0, so the first press always shows the hint, because the current time is far more
     * than 2000 ms past it.
     */
    private long lastBackPressTime;

    /**
     * Back on a map screen: the first press only shows the hint, a second one within 2000 ms
     * closes every activity.
     */
    public void handleBackPressed() {
        // Example: a press at 10,000 ms shows the hint; a press at 11,500 ms is 1,500 ms later,
        // not over 2000, so all activities are finished.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finishActivities();
        }
    }

    @Override
    public void onDisconnect() {
        // Mirrors onConnect, sending DISCONNECTED through the core drone's events.
        drone.events.notifyDroneEvent(DroneEventsType.DISCONNECTED);
    }

    public void removeActivity(Activity a) {
        activities.remove(a);
    }

    /**
     * 关闭Activity列表中的所有Activity
     */
    public void finishActivities() {
        // Calls finish on each tracked activity without emptying the list; activities leave it
        // only through removeActivity.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public boolean isNetworkAvailable() {
        // Returns the stored login state from PrefsStore, not a live network check.
        return PrefsStore.isLoggedIn(this);
    }

    /**
     * Updated from each SYS_STATUS message.
     */
    protected byte batteryRemaining;

    /**
     * 读取指定pid的进程名。
     **/
    private String readProcessName(int pid) {

        // Reads the first line of /proc/<pid>/cmdline; String.trim also strips NUL padding, since
        // it removes characters at or below U+0020.
        BufferedReader in = null;

        try {

            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));

            String processName = in.readLine();

            if (!TextUtils.isEmpty(processName)) {

                processName = processName.trim();

            }
            // May return null or an empty string if the file has no content.
            return processName;

        } catch (Throwable throwable) {

            // Any failure, including a missing file, is only printed and the method returns null.
            throwable.printStackTrace();

        } finally {

            try {

                if (in != null) {

                    in.close();

                }

            } catch (IOException e) {

                e.printStackTrace();

            }

        }
        return null;
    }

    public static BriteVelApp getInstance() {
        return instance;
    }

    /**
     * The route database session ("lines-db"), the same one ApiClient opens.
     */
    public com.calmevel.android.swellpro.gen.DaoSession getDaoSession() {
        // Gives back whatever session ApiClient.getLineDatabase returns; no session is kept here.
        return com.calmevel.android.swellpro.http.util.ApiClient.getLineDatabase();
    }

    /**
     * Last position from GLOBAL_POSITION_INT in degrees; 0 until the first such message.
     */
    private double latitude = 0;
    private double longitude = 0;

    private void updateCoordinates() {
        try {
            // Raw coordinates are stored first, so they are kept even if the conversion throws.
            droneData.setRawLatitude(latitude);
            droneData.setRawLongitude(longitude);
            // The converted pair is read as latitude at index 0 and longitude at index 1.
            double[] coord = CoordinateConverter2.wgsToGcj(latitude, longitude);
            droneData.setMapLatitude(coord[0]);
            droneData.setMapLongitude(coord[1]);
        } catch (Exception e) {
            // On any exception, map coordinates fall back to the raw values, so the map still gets
            // a position.
            Log.d("XXX", "异常:" + e.getMessage());
            droneData.setMapLatitude(latitude);
            droneData.setMapLongitude(longitude);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code run during the setup below can already use
        // getInstance.
        instance = this; // 指向自己

        Context context = getApplicationContext();

        //调用初始化方法
        Fresco.initialize(this);

        // 单位
        UnitFormatter.loadUnitSetting(this);

        /* 设置参数，必设置项，第一个参数是对应的腾讯bugly官方注册上的id */
        //获取当前包名
        String packageName = context.getPackageName();
        //获取当前进程名
        String processName = readProcessName(android.os.Process.myPid());
        //设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash upload is enabled in the main process, whose name equals the package name, and
        // also when the name cannot be read and readProcessName returns null.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

        // 腾讯统计调试开关
        StatConfig.setDebugEnable(DebugUtil.isDebuggable(this));

        // 自动追踪app页面
        StatService.registerActivityLifecycleCallbacks(this);

        // Assigned before the DroneLink is built, because onMessage writes into droneData as soon
        // as messages start arriving.
        droneData = DroneHolder.getInstance();

        // The app is passed both as Context and as the MAVLink listener, so connect, disconnect
        // and message callbacks come back to this object.
        commService = new DroneLink(this, this);
        DroneListener droneListener = new DroneListener(this);
        LinkListener linkListener = new LinkListener(this);
        final DroneProvider droneProvider = new DroneProvider(getApplicationContext());


        // The core drone needs the link and the three listeners; the static DroneHolder fields
        // then expose the drone and link to code that has no app reference.
        drone = new org.britevel.core.drone.Drone(commService, droneListener, linkListener, droneProvider);
        DroneHolder.drone = drone;
        DroneHolder.mavDrone = commService;
        // drone.missionManager is read right after the drone is built, so this wrapper holds
        // whatever it is at that moment.
        dataManager = new DroneWrapper(drone.missionManager);
        // Both wrappers take drone.missionManager, so the drone must be built first.
        missionManager = new MissionManager(drone.missionManager);
        // Created after the drone because it wraps it; onMessage calls it for every non-null
        // message, so it must exist before the link delivers any.
        mavLinkApi = new org.britevel.core.MAVLink.MavLinkMsgHandler(drone);

        // Speech and OpenCV come last; neither is needed by the message path.
        initTts();
        loadOpenCv();
    }

    private void loadOpenCv() {

        // OpenCVLoader.initDebug() loads the native library itself and returns whether it worked.
        if (!OpenCVLoader.initDebug()) {
            // A failed native load is only logged, and startup goes on without OpenCV.
            Log.w("BriteVelApp", "OpenCV native library not loaded");
        }

    }

    /**
     * Created once by initTts with the app keys from AppFlags, ttsMode and ttsVoiceType; those two
     * fields must be set before onCreate runs initTts.
     */
    protected com.calmevel.android.swellpro.speech.tts.TtsEngine ttsManager;
    // TTS播放模式 离线｜在线｜混合
    protected TtsMode ttsMode = TtsMode.MIX;
    // 合成的语音发音
    protected String ttsVoiceType = "F";

    private void initTts() {
        // The null check keeps a repeat call from building a second engine; the parameter values
        // are strings, as the synthesizer's parameter map expects.
        if (ttsManager == null) {
            Map<String, String> params = new HashMap<>();
            params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");// 发声人（0—普通女声 1—普通男声 2—特别男声 3—情感男声<度逍遥> 4—情感儿童声<度丫丫>）
            params.put(SpeechSynthesizer.PARAM_VOLUME, "5"); // 设置合成的音量，0-9 ，默认 5
            params.put(SpeechSynthesizer.PARAM_SPEED, "6"); // 设置合成的语速，0-9 ，默认 5
            params.put(SpeechSynthesizer.PARAM_PITCH, "5"); // 设置合成的语调，0-9 ，默认 5
            params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI); // 该参数设置为TtsMode.MIX生效
            // 初始化 ttsManager
            ttsManager = new com.calmevel.android.swellpro.speech.tts.TtsEngine(AppFlags.TTS_APP_ID, AppFlags.TTS_APP_KEY, AppFlags.TTS_SECRET_KEY, ttsMode, ttsVoiceType, params);
        }
        // The speaker is built only once and wraps the engine created above, so ttsManager must
        // already be set when it is made.
        if (ttsSpeaker == null) ttsSpeaker = new com.calmevel.android.swellpro.speech.tts.TtsSpeaker(this, ttsManager);
    }


}
