/*
 * Static helpers for aircraft telemetry screens: coordinate and unit conversions, checksums over
 * telemetry strings, duration and timestamp formatting, and updates to status-bar, info-panel and
 * flight-mode views driven by a DroneHolder. The view-updating and speech methods read live values
 * from DroneHolder and share state through AppFlags (connection flags, lastAltitude,
 * lastFlightMode), so what they show or speak depends on earlier calls. One static PopupWindow is
 * shared by showPopup and dismissPopup. Spoken English status relies on toEnglishWords, which is
 * built from a chain of private number-wording helpers at the end of the class.
 */
package com.calmevel.android.swellpro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.config.FeatureFlags;
import com.calmevel.android.swellpro.speech.tts.Speaker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DisplayUtils {
    /**
     * Holds the most recently shown popup. dismissPopup acts only on this one, so showPopup must
     * run first, and each later showPopup replaces the reference to the previous window.
     */
    private static PopupWindow popupWindow;

    /**
     * Converts a degrees-and-minutes value packed as ddmm.mmmm into decimal degrees. Dividing by
     * 100 and truncating gives whole degrees, and the remainder is minutes, divided by 60.
     * Example: 3015.5 gives 30 + 15.5 / 60 = 30.2583.
     */
    public static double dmToDegrees(double dm) {
        double degrees = ((int) (dm / 100));
        double min = (dm % 100) / 60;
        double result = degrees + min;
        return result;
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example, 3 dp
     * at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * XORs the characters from index 1 up to the first '*', so the character at index 0 (such as a
     * leading '$') is skipped. The array must contain a '*' at index 2 or later. Example: "$AB*"
     * gives 0x41 ^ 0x42 = 0x03.
     */
    public static int xorChecksum(char[] seg) {
        int c = (int) seg[1];
        for (int i = 2; seg[i] != '*'; i++) {
            c = c ^ (int) seg[i];
        }
        return c;
    }

    /**
     * Centroid of one triangle, taken as the plain mean of its three vertices.
     */
    private static LatLng averageOfThree(LatLng ll1, LatLng ll2, LatLng ll3) {
        return new LatLng((ll1.latitude + ll2.latitude + ll3.latitude) / 3.0,
                (ll1.longitude + ll2.longitude + ll3.longitude) / 3.0);
    }

    /**
     * Fans triangles out from the first point as (0, i, i + 1) and replaces each one with its
     * vertex mean. It then recurses on those means, so n points become n - 2 points per pass,
     * until one or two points remain. Example: four points yield two triangle means, and their
     * midpoint is returned. Triangles are not weighted by area. An empty list returns null.
     */
    public static LatLng polygonCenter(final List<LatLng> coordinates) {
        if (1 == coordinates.size()) {
            return coordinates.get(0);
        } else if (2 == coordinates.size()) {
            return new LatLng((coordinates.get(0).latitude + coordinates.get(1).latitude) / 2.0,
                    (coordinates.get(0).longitude + coordinates.get(1).longitude) / 2.0);
        } else if (coordinates.size() >= 3) {
            List<LatLng> resultCoords = new ArrayList<LatLng>();
            for (int i = 1; i < coordinates.size() - 1; i++) {
                resultCoords.add(averageOfThree(coordinates.get(0), coordinates.get(i), coordinates.get(i + 1)));
            }
            return polygonCenter(resultCoords);
        } else {
            return null;
        }
    }

    /**
     * Collects base-16 digits least significant first by repeated division by 16, then reverses
     * them and prefixes '*'. Example: 26 gives remainder 10 ('A') and then 1, reversed to "1A" and
     * returned as "*1A". An input of 0 gives "*0". The 20-slot buffer exceeds the eight digits an
     * int needs.
     */
    public static String toHexStarString(int D) {
        String HEX = "";
        char[] hexchars = new char[20];
        int index = 0;
        int N = D;

        while (true) {
            int r = N / 16;
            int m = N % 16;

            if (m == 15) {
                hexchars[index] = 'F';
            } else if (m == 14) {
                hexchars[index] = 'E';
            } else if (m == 13) {
                hexchars[index] = 'D';
            } else if (m == 12) {
                hexchars[index] = 'C';
            } else if (m == 11) {
                hexchars[index] = 'B';
            } else if (m == 10) {
                hexchars[index] = 'A';
            } else {
                hexchars[index] = (char) (m + '0');
            }

            index++;

            if (r == 0) {
                break;
            }

            N = r;
        }

        StringBuilder hexstring = new StringBuilder();
        hexstring.append(hexchars, 0, index);
        hexstring.reverse();
        HEX = hexstring.toString();

        return "*" + HEX;
    }

    /**
     * Returns only the first five characters of the package's versionName. Any exception raised in
     * the lookup or in the substring is logged and turned into an empty string.
     */
    public static String getVersionName(Context ctx) {
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            String Version = info.versionName.substring(0, 5);
            if (Version != null && Version.length() > 0) {
                return Version;
            } else {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            return "";
        }
    }

    /**
     * Splits milliseconds into unpadded hours:minutes:seconds, and integer division drops
     * fractions of a second. Example: 3725000 ms is 3725 s, which becomes 62 min 5 s and then 1 h
     * 2 min, giving "1:2:5".
     */
    public static String formatDuration(Long d) {
        // Seconds
        int s = d.intValue() / 1000;
        int m = 0;
        int h = 0;

        // Minutes
        if (s >= 60) {
            m = s / 60;
            s = s % 60;
        }

        // Hours
        if (m >= 60) {
            h = m / 60;
            m = m % 60;
        }

        return h + ":" + m + ":" + s;
    }

    /**
     * Breaks the duration into days, hours, minutes and seconds by successive division and
     * remainder. Each number is followed by its localized unit string, and the day part appears
     * only when it is nonzero. Example: 90061000 ms is 90061 s, giving 1 day, 1 hour, 1 minute and
     * 1 second.
     */
    public static String formatDurationLocalized(Long d, Context c) {
        // Seconds
        int s = d.intValue() / 1000;
        long dd = 0;
        long hh = 0;
        long mm = 0;

        // Days
        dd = s / 86400;
        s = s % 86400;

        // Hours
        hh = s / 3600;
        s = s % 3600;

        // Minutes
        mm = s / 60;
        s = s % 60;

        if (dd > 0) {
            return dd + c.getString(R.string.day) + hh + c.getString(R.string.hour) + mm + c.getString(R.string.minute) + s + c.getString(R.string.second);
        } else {
            return hh + c.getString(R.string.hour) + mm + c.getString(R.string.minute) + s + c.getString(R.string.second);
        }
    }

    /**
     * Reverses the order of the first four two-character pairs while keeping each pair intact. For
     * example, "12345678" becomes "78563412". Characters after the eighth are ignored.
     */
    public static String permuteChars(String n) {
        char[] s = n.toCharArray();
        char[] m = new char[8];
        StringBuffer ma = new StringBuffer();

        for (int i = 0; i < s.length; i++) {
            m[0] = s[6];
            m[1] = s[7];
            m[2] = s[4];
            m[3] = s[5];
            m[4] = s[2];
            m[5] = s[3];
            m[6] = s[0];
            m[7] = s[1];
        }

        for (char j : m) {
            ma.append(j);
        }

        return ma.toString();
    }

    /**
     * Each byte becomes two uppercase hex digits. A negative byte prints as its unsigned value, so
     * (byte) -1 gives "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();

        for (byte b : bytes) {
            result.append(String.format("%02X", b));
        }

        return result.toString();
    }

    /**
     * Requires an earlier showPopup call, because the static field is null until then.
     */
    public static void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Creates a new popup that closes on outside touches. It is placed at screen coordinates 20 px
     * to the right of the anchor's right edge and level with the anchor's top, and it replaces the
     * reference kept for dismissPopup.
     */
    public static void showPopup(Context c, int width, int height, View anchor, View contentView) {
        popupWindow = new PopupWindow(c);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(c, R.drawable.right_back));
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() + 20, location[1]);
    }

    /**
     * 播报无人机数据
     *
     * @param speech      语音播报引擎
     */

    public static void sendStatusInfo(Context context, DroneHolder droneHolder, Speaker speech) {
        // Speaks only when a speaker is given, the connection, telemetry and broadcast flags in
        // AppFlags are all set, and the voice preference is on. The language is chosen by
        // comparing the localized battery label with its exact Chinese and English texts, and any
        // other label produces no speech. The Chinese branch speaks plain one-decimal numbers,
        // while the English branch spells numbers through toEnglishWords and UnitFormatter.
        double vol = droneHolder.getBatteryVoltage();
        if (speech != null) {
            if (AppFlags.connected && AppFlags.telemetryReceived && AppFlags.statusBroadcastAllowed) {  // 根据设置和连接状态来决定是否允许状态播报
                boolean voiec = PrefsStore.isVoiceControl(context);  // 是否允许状态播报
                if (voiec) {
                    String batLowv = context.getString(R.string.battery_voltage);  // 电压
                    if (batLowv.equals("电压:")) {
                        String batStatus = batLowv + String.format(Locale.US, "%.1f", vol);
                        String gpsStatus = context.getString(R.string.gps_sats) + droneHolder.getSatelliteCount();
                        float alt = droneHolder.getAltitude();
                        float cu0 = droneHolder.getSonarAltitude();
                        // In altitude mode 4 with a nonzero sonar reading, the last nonzero
                        // altitude is stored in AppFlags.lastAltitude and is spoken in place of a
                        // zero reading. With a zero sonar reading the barometric altitude is used
                        // instead. Mode 3 always reports 0.
                        if (droneHolder.getAltitudeMode() == 4) {
                            if (cu0 != 0) {
                                if (alt != 0) {
                                    AppFlags.lastAltitude = alt;
                                }

                                if (alt == 0 && AppFlags.lastAltitude != 0) {
                                    alt = AppFlags.lastAltitude;
                                }
                            } else {
                                alt = droneHolder.getBaroAltitude();
                            }
                        }

                        if (droneHolder.getAltitudeMode() == 3) {
                            alt = 0;
                        }

                        String altStatus = context.getString(R.string.relative_alt) + String.format(Locale.US, "%.1f", alt) + "m";
                        String speedStatus = "速度:" + String.format(Locale.US, "%.1f", droneHolder.getGroundSpeed()) + "米每秒";

                        // The four parts are joined with commas into one utterance: battery,
                        // satellites, altitude, then speed.
                        String data = batStatus + "," + gpsStatus + "," + altStatus + "," + speedStatus;

                        speech.speak(data);
                    } else if (batLowv.equals("battery_voltage:")) {
                        String batStatus = batLowv + toEnglishWords(String.format(Locale.US, "%.1f", vol));
                        String gpsStatus = context.getString(R.string.gps_sats) + toEnglishWords("" + droneHolder.getSatelliteCount());  // 卫星数量
                        float alt = droneHolder.getAltitude();
                        float cu0 = droneHolder.getSonarAltitude();

                        // Same altitude selection as the Chinese branch, and it shares
                        // AppFlags.lastAltitude with it.
                        if (droneHolder.getAltitudeMode() == 4) {
                            if (cu0 != 0) {
                                if (alt != 0) {
                                    AppFlags.lastAltitude = alt;
                                }

                                if (alt == 0 && AppFlags.lastAltitude != 0) {
                                    alt = AppFlags.lastAltitude;
                                }
                            } else {
                                alt = droneHolder.getBaroAltitude();
                            }
                        }

                        if (droneHolder.getAltitudeMode() == 3) {
                            alt = 0;
                        }

                        // Here altitude and speed are worded by UnitFormatter instead of being
                        // formatted to one decimal with fixed units.
                        String altStatus = context.getString(R.string.relative_alt) + UnitFormatter.formatShortDistance(alt);
                        String speedStatus = "speed:" + UnitFormatter.formatSpeedLong(droneHolder.getGroundSpeed());

                        String data = batStatus + "," + gpsStatus + "," + altStatus + "," + speedStatus;

                        speech.speak(data);
                    }
                }
            }
        }
    }


    /**
     * 更新状态栏背景
     */
    public static void updateStatusBackground(TextView textView, RelativeLayout relativeLayout, Context context, int bar, int bat, int mag, int gps, int vib, int arm) {
        // Sorts the status codes into three tiers checked in order: red for critical faults,
        // yellow for warnings, and green only when every code is 1 and the positioning code is at
        // least 4. Within a tier, the first matching condition picks the message. The gps code
        // serves as both the positioning status and the RTK status. When no tier applies, the
        // method returns without touching the views, so the previous colour and text stay.
        int battery = bat; // flight_controller_battery_status
        int compass = mag; // sensor_compass_status
        int rtk = gps; // sensor_rtk_status
        int gpsg = gps;

        int status = vib; // gyro
        int baro = bar; // barometer
        int arm_status = arm; // armed
        int strId;
        // Example: arm 1 and vib 2, with everything else healthy, selects red with the
        // IMU-not-calibrated text. When battery is 3 and nothing earlier matches, the final else
        // picks the voltage warning.
        if (arm_status == 3 || arm_status == 2 || arm_status == 0 ||
                status == 2 || status == 3 || battery == 3 ||
                baro == 0) { // 严重异常：红色

            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.top_red));
            textView.setTextColor(ContextCompat.getColor(context, R.color.red));

            if (arm_status == 3) {
                strId = R.string.out_control;
            } else if (arm_status == 0) {
                strId = R.string.not_connected;
            } else if (arm_status == 2) {
                strId = R.string.not_calibrated;
            } else if (status == 2) {
                strId = R.string.imu_not_calibrated;
            } else if (status == 3) {
                strId = R.string.imu_vibration_large;
            } else if (baro == 0) {
                strId = R.string.barometer;
            } else {
                strId = R.string.nd_voltage_warn;
            }
        } else if (gpsg == 0 || gps == 2 || gps == 3 || mag == 0 || mag == 2 || mag == 3 ||
                rtk == 1 || battery == 2 || battery == 0) { // 警告：黄色

            // Yellow covers gps codes 0 to 3, compass codes 0, 2 or 3, and battery codes 0 or 2.
            // Example: arm 1, gps 4 and mag 3 gives the compass-disturbed text.
            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.top));
            textView.setTextColor(ContextCompat.getColor(context, R.color.yellow));

            if (gpsg == 0) {
                strId = R.string.GPS_not_connected;
            } else if (mag == 0) {
                strId = R.string.compass_not_connected;
            } else if (mag == 2) {
                strId = R.string.compass_not_calibrated;
            } else if (mag == 3) {
                strId = R.string.compass_is_disturbed;
            } else if (battery == 0) {
                strId = R.string.voltage_not_setting;
            } else if (battery == 2) {
                strId = R.string.st_voltage_warn;
            } else if (rtk == 1) {
                strId = R.string.GPS_not_location;
            } else if (gps == 2 || gps == 3) {
                strId = R.string.GPS_is_bad;
            } else {
                return;
            }
        } else {
            // Example: gps 4 with battery 4 passes both earlier tiers but fails here, so the views
            // keep their previous state.
            if (baro != 1 || battery != 1 || compass != 1 || status != 1 || arm_status != 1 || rtk < 4) { // 各项状态正常才显示绿色
                return;
            }
            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.top_green));
            textView.setTextColor(ContextCompat.getColor(context, R.color.green));

            // Code 5 shows the RTK text. A code of 4, or any value above 5, shows the GPS text.
            if (rtk == 5) {
                strId = R.string.RTK_is_good;
            } else {
                strId = R.string.GPS_is_good;
            }
        }

        textView.setText(context.getString(strId));
    }

    /**
     * 更新状态栏背景
     */
    public static void refreshStatus(TextView textView, RelativeLayout relativeLayout, Context context,
                                     int bar, int bat, int mag, int gps, int vib, int arm) {
        // Behaves the same as updateStatusBackground, passing every argument through unchanged.
        updateStatusBackground(textView, relativeLayout, context, bar, bat, mag, gps, vib, arm);
    }


    public static void updateInfoViews(TextView speedView, TextView timeView, TextView altitudeView, TextView signalView,
                                       TextView remainView, TextView voltageView, DroneHolder droneHolder,
                                       boolean isbat, boolean isrow, double batdig, double batlow, double tDis, Context context) {
        // The speed view shows ground speed formatted by UnitFormatter.
        String hSpeed =  UnitFormatter.formatSpeed(droneHolder.getGroundSpeed());
        String vSpeed = UnitFormatter.formatSpeed(droneHolder.getGroundSpeed());

        String speed = context.getString(R.string.speed_main) + hSpeed;
        speedView.setText(speed);

        // With a nonzero sonar reading, the altitude is shown only when it is nonzero, so a zero
        // reading keeps the previous text. Without sonar, the barometric altitude is shown.
        float altitude0 = droneHolder.getAltitude();
        String altitudeStr = UnitFormatter.formatHeight(altitude0);
        if (droneHolder.getSonarAltitude() != 0) {
            if (altitude0 != 0) {
                altitudeView.setText(context.getString(R.string.height) + altitudeStr);
            }
        } else {
            String altitudeString = UnitFormatter.formatHeight(droneHolder.getBaroAltitude());
            altitudeView.setText(context.getString(R.string.height) + altitudeString);
        }

        int gsta = droneHolder.getSatelliteCount();
        String sta = String.format(Locale.US, "%d", gsta);
        signalView.setText(sta);

        // With isbat, voltage is mapped linearly from batlow (0%) to batdig (100%) and clamped to
        // that range. Example: batlow 21.0, batdig 25.2 and voltage 23.1 give 2.1 / 4.2 * 100 =
        // 50.0%. Otherwise the raw voltage is shown to one decimal.
        double vol = droneHolder.getBatteryVoltage();
        String voltage;
        if (isbat) {
            double dig = ((vol - batlow) / (batdig - batlow)) * 100;
            if (dig <= 0)
                voltage = "0%";
            else if (dig >= 100)
                voltage = "100%";
            else voltage = String.format(Locale.US, "%.1f", dig) + "%";
        } else voltage = String.format(Locale.US, "%.1f", vol);
        voltageView.setText(voltage);

        // With isrow, the view shows tDis minus the sprayed volume in litres, floored at a bare
        // "0" with no unit. Otherwise it shows the total sprayed volume under the flow label.
        String ro;
        if (isrow) {
            double row = droneHolder.getSprayedVolume();
            double remR = tDis - row;
            if (remR < 0) ro = context.getString(R.string.dose) + "0";
            else
                ro = context.getString(R.string.dose) + String.format(Locale.US, "%.1f", remR) + "L";
        } else {
            ro = context.getString(R.string.flow) + UnitFormatter.formatVolume(droneHolder.getSprayedVolume());
        }
        remainView.setText(ro);
    }

    public static void updateFlightMode(DroneHolder droneHolder, TextView mainTextView, TextView autoTextView,
                                        Context context, Speaker speech, int m) {
        // A control status of 3 overrides the mode label and skips both speech and the update of
        // AppFlags.lastFlightMode. Otherwise the first chain sets a base label and the second
        // chain overrides it for take-off, landing, hover, return, route and similar codes. A code
        // found in neither chain leaves the label as it was.
        int vib0 = droneHolder.getControlStatus();
        if (vib0 == 3) { // 失去控制
            mainTextView.setText(context.getString(R.string.out_of_control));
        } else {
            if (m == 0) {
                mainTextView.setText(context.getString(R.string.ATTL_S)); // 姿态
            } else if (m == 5) {
                mainTextView.setText(context.getString(R.string.GPS_VEL)); // 定点
                // autoTextView may be null. When present, it shows the continue text for modes 5
                // and 16 and the stop text for mode 3.
                if (autoTextView != null)
                    autoTextView.setText(context.getString(R.string.continue2));
            } else if (m == 16) {
                mainTextView.setText(context.getString(R.string.GPS_ATT)); // 定位
                if (autoTextView != null) {
                    autoTextView.setText(context.getString(R.string.continue2));
                }
            } else if (m == 2) {
                mainTextView.setText(context.getString(R.string.ALT_HOLD)); // 定高
            } else if (m == 23) {
                mainTextView.setText(context.getString(R.string.AB)); // 自动阿布模式
            }

            if (m == 4) {
                mainTextView.setText(context.getString(R.string.Take)); // 起飞
            } else if (m == 9) {
                mainTextView.setText(context.getString(R.string.Land)); // 降落
            } else if (m == 19) {
                mainTextView.setText(context.getString(R.string.Hang)); // 悬停
            } else if (m == 6 || m == 18) {
                mainTextView.setText(context.getString(R.string.Back)); // 返航
            } else if (m == 25 ) {
                mainTextView.setText(context.getString(R.string.sav_mode));
            } else if (m == 3) {
                mainTextView.setText(context.getString(R.string.Route)); // 自动航线
                if (autoTextView != null)
                    autoTextView.setText(context.getString(R.string.stop));
            } else if (m == 24){
                mainTextView.setText(context.getString(R.string.Route2)); // 自动航线
            }

            // Speech fires only when the mode differs from AppFlags.lastFlightMode, and any
            // current utterance is cut off first. It speaks whatever the label now shows, which
            // for an unknown code is the label left from before.
            if (m != AppFlags.lastFlightMode) {
                boolean if_men = PrefsStore.isVoiceSudEnabled(context); // 是否允许语音提示
                String saad = mainTextView.getText().toString();
                if (if_men && speech != null) {
                    speech.stop();
                    speech.speak(saad);
                }
            }

            AppFlags.lastFlightMode = m;
        }
    }

    /**
     * Treats str as a sequence of hex byte pairs and keeps two running sums: the byte sum, and the
     * sum of those partial sums. Each is reduced mod 256 and must match chk0 and chk1 as two-digit
     * hex, compared case-insensitively. Example: "0102" gives partial sums 1, 3 and 1, 4, so it
     * matches "03" and "04". A null or empty string returns false. An odd length or non-hex
     * characters throw.
     */
    public static boolean verifyChecksum(String str, String chk0, String chk1) {
        boolean re = false;
        if (str == null || str.equals(""))
            return re;

        // 取得str的字符串长度
        int count = str.length();

        // 定义两个变量，分别用来进行checksum计算
        int checksum = 0;
        int checksum2 = 0;

        // 每次处理两个字符
        for (int i = 0; i < count; i += 2) {
            checksum = checksum + Integer.parseInt(str.substring(i, i + 2), 16);
            checksum2 = checksum2 + checksum;
        }
        // 将校验和各取一个字节
        checksum = checksum % 256;
        checksum2 = checksum2 % 256;

        // 将校验和转为十六进制的字符串
        String cc = Integer.toHexString(checksum);
        String cc2 = Integer.toHexString(checksum2);
        if (cc.length() < 2) cc = "0" + cc;
        if (cc2.length() < 2) cc2 = "0" + cc2;
        if (cc.equalsIgnoreCase(chk0) && cc2.equalsIgnoreCase(chk1)) re = true;
        return re;
    }

    /**
     * Computes the area-weighted centroid of a closed polygon with the shoelace formula, using
     * latitude as x and longitude as y; step % size wraps the last edge back to the first point.
     * Each edge adds half its cross product as signed area a. The sums use (x0 + x1) * a / 3,
     * which equals the usual sum over 6A once divided by the total area. Example: the unit square
     * (0,0), (1,0), (1,1), (0,1) gives (0.5, 0.5). It works on Google Maps LatLng, unlike
     * polygonCenter.
     */
    public static com.google.android.gms.maps.model.LatLng polygonCentroid(List<com.google.android.gms.maps.model.LatLng> coordinates){
        double y = 0.0;
        double x = 0.0;
        double area = 0.0;
        for (int step = 1; step <= coordinates.size(); step++) {
            double x0 = 0;
            double y0 = 0;
            double x1 = 0;
            double y1 = 0;
            x0 = coordinates.get(step % coordinates.size()).latitude;
            y0 = coordinates.get(step % coordinates.size()).longitude;
            x1 = coordinates.get(step - 1).latitude;
            y1 = coordinates.get(step - 1).longitude;
            double a = (x0 * y1 - y0 * x1) / 2.0;
            area = area + a;
            x = x + (x0 + x1) * a / 3.0;
            y = y + a * (y0 + y1) / 3.0;
        }


        // The numerators and the area carry the same sign, so the result does not depend on
        // whether the vertices run clockwise or counter-clockwise.
        double outptuY = y / area;
        double outputX = x / area;
        return new com.google.android.gms.maps.model.LatLng(outputX, outptuY);
    }

    /**
     * Reads time as whole seconds since the epoch and multiplies by 1000 for Date. The result is
     * formatted in the device's default time zone, and a non-numeric string throws
     * NumberFormatException.
     */
    public static String formatTimestamp(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = Long.valueOf(time);
        Date date = new Date(lt * 1000L);
        return sdf.format(date);
    }

    /**
     * Sets each of the nineteen primary feature flags to true; nothing here clears them.
     */
    public static void enableFeatureFlagsA() {
        FeatureFlags.primaryFeature1 = true;
        FeatureFlags.primaryFeature2 = true;
        FeatureFlags.primaryFeature3 = true;
        FeatureFlags.primaryFeature4 = true;
        FeatureFlags.primaryFeature5 = true;
        FeatureFlags.primaryFeature6 = true;
        FeatureFlags.primaryFeature7 = true;
        FeatureFlags.primaryFeature8 = true;
        FeatureFlags.primaryFeature9 = true;
        FeatureFlags.primaryFeature10 = true;
        FeatureFlags.primaryFeature11 = true;
        FeatureFlags.primaryFeature12 = true;
        FeatureFlags.primaryFeature13 = true;
        FeatureFlags.primaryFeature14 = true;
        FeatureFlags.primaryFeature15 = true;
        FeatureFlags.primaryFeature16 = true;
        FeatureFlags.primaryFeature17 = true;
        FeatureFlags.primaryFeature18 = true;
        FeatureFlags.primaryFeature19 = true;
    }

    /**
     * Returns true when either the GPS provider or the network provider is enabled.
     */
    public static boolean isLocationEnabled(Context c) {
        LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps_enabled || network_enabled;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm" without seconds, appends ":00" and parses in the default time
     * zone. It keeps the first ten digits of the millisecond value, which is the epoch-seconds
     * count whenever the millisecond value has thirteen digits. A parse failure returns null. It
     * reverses formatTimestamp, with seconds fixed at zero.
     */
    public static String parseTimestamp(String ti) {
        ti = ti + ":" + "00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String timestampa;
        try {
            timestampa = String.valueOf(sdf.parse(ti).getTime()).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
            timestampa = null;
        }

        return timestampa;
    }

    /**
     * Sets each of the forty-eight secondary feature flags to true.
     */
    public static void enableFeatureFlagsB() {
        FeatureFlags.secondaryFeature1 = true;
        FeatureFlags.secondaryFeature2 = true;
        FeatureFlags.secondaryFeature3 = true;
        FeatureFlags.secondaryFeature4 = true;
        FeatureFlags.secondaryFeature5 = true;
        FeatureFlags.secondaryFeature6 = true;
        FeatureFlags.secondaryFeature7 = true;
        FeatureFlags.secondaryFeature8 = true;
        FeatureFlags.secondaryFeature9 = true;
        FeatureFlags.secondaryFeature10 = true;
        FeatureFlags.secondaryFeature11 = true;
        FeatureFlags.secondaryFeature12 = true;
        FeatureFlags.secondaryFeature13 = true;
        FeatureFlags.secondaryFeature14 = true;
        FeatureFlags.secondaryFeature15 = true;
        FeatureFlags.secondaryFeature16 = true;
        FeatureFlags.secondaryFeature17 = true;
        FeatureFlags.secondaryFeature18 = true;
        FeatureFlags.secondaryFeature19 = true;
        FeatureFlags.secondaryFeature20 = true;
        FeatureFlags.secondaryFeature21 = true;
        FeatureFlags.secondaryFeature22 = true;
        FeatureFlags.secondaryFeature23 = true;
        FeatureFlags.secondaryFeature24 = true;
        FeatureFlags.secondaryFeature25 = true;
        FeatureFlags.secondaryFeature26 = true;
        FeatureFlags.secondaryFeature27 = true;
        FeatureFlags.secondaryFeature28 = true;
        FeatureFlags.secondaryFeature29 = true;
        FeatureFlags.secondaryFeature30 = true;
        FeatureFlags.secondaryFeature31 = true;
        FeatureFlags.secondaryFeature32 = true;
        FeatureFlags.secondaryFeature33 = true;
        FeatureFlags.secondaryFeature34 = true;
        FeatureFlags.secondaryFeature35 = true;
        FeatureFlags.secondaryFeature36 = true;
        FeatureFlags.secondaryFeature37 = true;
        FeatureFlags.secondaryFeature38 = true;
        FeatureFlags.secondaryFeature39 = true;
        FeatureFlags.secondaryFeature40 = true;
        FeatureFlags.secondaryFeature41 = true;
        FeatureFlags.secondaryFeature42 = true;
        FeatureFlags.secondaryFeature43 = true;
        FeatureFlags.secondaryFeature44 = true;
        FeatureFlags.secondaryFeature45 = true;
        FeatureFlags.secondaryFeature46 = true;
        FeatureFlags.secondaryFeature47 = true;
        FeatureFlags.secondaryFeature48 = true;
    }

    /**
     * Reads the ADB_ENABLED secure setting, which defaults to 0 when absent, and reports true for
     * any positive value.
     */
    public static boolean isAdbEnabled(Context c) {
        boolean adbEnabled = false;

        if (Build.VERSION.SDK_INT < 17) {
            adbEnabled = Settings.Secure.getInt(c.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;
        } else {
            adbEnabled = Settings.Secure.getInt(c.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;
        }

        return adbEnabled;
    }

    /**
     * Returns true only for a non-null string that still has characters after trim.
     */
    public static boolean isNotBlank(String cs) {
        return cs != null && cs.trim().length() != 0;
    }

    /**
     * Inverse of isNotBlank: null, empty and whitespace-only strings count as blank.
     */
    public static boolean isBlank(String cs) {
        if (cs == null || cs.trim().length() == 0 || cs == "") {
            return true;
        }
        return false;
    }

    /**
     * Spells a decimal number string in English words for speech, with minus signs dropped. The
     * integer part is reversed and padded with zeros so it splits into three-digit groups from the
     * least significant end. Each group is reversed back, worded by hundredsToWords and given its
     * scale word, and zero groups are skipped. Example: "1234" becomes "432100", with groups "234"
     * and "001", giving "one thousand two hundred and thirty four".
     */
    public static String toEnglishWords(String vol) {

        String vocie = "";
        String textN = "";
        String strPointWords = "";

        if (vol.contains("-")) vol = vol.replace("-", "");

        if (vol.indexOf(".") > -1) {

            vocie = vol.substring(0, vol.indexOf("."));

            textN = vol.substring(vol.indexOf(".") + 1);

        } else {
            vocie = vol;
        }

        vocie = DisplayUtils.reverseString(vocie);

        // At most five groups fit here, and scaleWord names only groups 0 to 3. Integer parts up
        // to twelve digits are handled, and longer ones throw in scaleWord.
        String[] strarry = new String[5];

        String englishStr = "";

        switch (vocie.length() % 3) {
            case 1:
                vocie += "00";
                break;
            case 2:
                vocie += "0";
                break;
            default:
                break;
        }

        for (int i = 0; i < vocie.length() / 3; i++) {
            strarry[i] = DisplayUtils.reverseString(vocie.substring(i * 3, i * 3 + 3));
            if (!strarry[i].equals("000")) {
                if (i == 0) {
                    englishStr = DisplayUtils.hundredsToWords(strarry[i]);
                } else {
                    englishStr = DisplayUtils.hundredsToWords(strarry[i]) + " " + DisplayUtils.scaleWord(String.valueOf(i)) + " " + englishStr;
                }
            } else if (vocie.length() == 3) {
                englishStr = englishStr + DisplayUtils.hundredsToWords(strarry[i]);
            }
        }

        // The fraction is read as a two-digit number by twoDigitWords, so "23.5" gives "twenty
        // three Point five ". The returned text always ends in a space.
        if (vol.indexOf(".") > -1) {
            strPointWords = "Point " + DisplayUtils.twoDigitWords(textN) + " ";
        }

        englishStr = englishStr.trim();

        return englishStr + " " + strPointWords;
    }

    /**
     * Words only the last character of the string, as a single digit.
     */
    private static String digitWord(String str) {
        String[] digit = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

        return digit[Integer.parseInt(str.substring(str.length() - 1))];
    }

    /**
     * Maps a group index from 0 to 3 to its scale word; index 0 has an empty word.
     */
    private static String scaleWord(String str) {
        String[] scale = {"", "thousand", "million", "billion"};
        return scale[Integer.parseInt(str)];
    }

    /**
     * Expects a two-digit string from 10 to 19.
     */
    private static String teenWord(String str) {
        String[] teen = {"ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"};
        return teen[Integer.parseInt(str) - 10];
    }

    /**
     * Words the tens digit. The first character must be 1 to 9, and 1 gives "ten".
     */
    private static String tensWord(String str) {
        String[] tens = {"ten", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};

        return tens[Integer.parseInt(str.substring(0, 1)) - 1];
    }

    /**
     * Reverses the character order, which lets toEnglishWords group digits from the right.
     */
    private static String reverseString(String string) {
        char[] stringArrary = string.toCharArray();
        StringBuffer str = new StringBuffer();
        for (int s = stringArrary.length - 1; s >= 0; s--) {
            str.append(stringArrary[s]);
        }
        return str.toString();
    }

    /**
     * Words a three-digit group. A leading 0 passes the last two digits to twoDigitWords, a round
     * hundred gives "N hundred", and anything else adds "and" plus the last two digits. Example:
     * "105" gives "one hundred and five".
     */
    private static String hundredsToWords(String str) {
        String englishStr = "";
        if (str.startsWith("0")) {
            englishStr = DisplayUtils.twoDigitWords(str.substring(1));
        } else {
            if (str.substring(1).equals("00")) {
                englishStr = DisplayUtils.digitWord(str.substring(0, 1)) + " hundred";
            } else {
                englishStr = DisplayUtils.digitWord(str.substring(0, 1)) + " hundred and " + DisplayUtils.twoDigitWords(str.substring(1));
            }
        }

        return englishStr;
    }

    /**
     * Normalizes the input to exactly two characters: longer input keeps its first two, and a
     * single character gets a leading 0. It then picks digit, teen or tens wording from the first
     * digit. Example: "7" becomes "07" and reads "seven", "42" reads "forty two", and "60" reads
     * "sixty".
     */
    private static String twoDigitWords(String str) {
        String returnStr = "";

        if (str.length() > 2) {
            str = str.substring(0, 2);
        } else if (str.length() < 2) {
            str = "0" + str;
        }

        if (str.startsWith("0")) {
            returnStr = digitWord(str);
        } else if (str.startsWith("1")) {
            returnStr = teenWord(str);
        } else {
            if (str.endsWith("0")) {
                returnStr = tensWord(str);
            } else {
                returnStr = tensWord(str) + " " + digitWord(str);
            }
        }

        return returnStr;
    }

}
