/*
 * Groups stateless static helpers that an Android app calls for app and device details, network
 * and Bluetooth control, permission checks, MD5 hashing and a few fixed lookups. Each method works
 * only from the given Context, the default Bluetooth adapter or its own arguments, so calls can be
 * made in any order. Most lookups that can fail fall back to an empty string, null or a fixed
 * default, while getVersionCode and getThrowableMsg throw instead. Failures caught in getIMEI,
 * getPhoneNum and setNetwork are reported through Ulog, so they appear only when its debug flag is
 * on.
 */
package com.cyrenex.android.common.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * public function
 */
public class PublicLib {

    /**
     * the permissions required by wifi location info
     */
    public static final String[] WIFI_REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE};


    /**
     * Builds the indoor map request URL; its sign parameter is the md5 hex of "openapi", the app
     * key, "@" and the secret key joined in that order, and the same app key is also sent as
     * poiid, so changing either key changes the sign.
     */
    public static String generateMapRequestUrl() {
        String appkey = "B023B173VP";
        String secretKey = "YOUR_SECRET_KEY";
        String url_prefix = "http://203.0.113.12/ws/mapapi/indoor_maps?";
        String signValue = "openapi" + appkey + "@" + secretKey;
        String sign = md5(signValue);
        return url_prefix + "output=json&poiid=" + appkey
                + "&sign=" + sign + "&channel=openapi"
                + "&allfloors=true&servicetype=autonavi";
    }

    /**
     * @param buf text to hash
     * @return lowercase hex MD5 digest
     */
    public static String md5(String buf) {
        MessageDigest md5 = null;
        byte[] btInput = buf.getBytes();
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new Error("No MD5 support in this VM.");
        }
        // An MD5 digest is always 16 bytes, so the loop below produces exactly 32 lowercase hex
        // characters.
        byte[] tmp = md5.digest(btInput);// 将tmp转换成16进制
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < tmp.length; i++) {
            // toHexString sign-extends negative bytes, e.g. byte -128 gives "ffffff80", so the
            // else branch keeps only the last two characters "80"; a byte such as 10 gives "a",
            // which the first branch pads to "0a".
            String s = Integer.toHexString(tmp[i]);
            if (s.length() == 1) {
                str.append('0');
                str.append(s.charAt(s.length() - 1));
            } else {
                s = s.substring(s.length() - 2);
                str.append(s);
            }
        }
        return str.toString();
    }

    /**
     * Reads the manifest meta-data value stored under a fixed key and returns its toString form,
     * so non-string values are converted; the result is an empty string when there is no
     * meta-data, the key is absent or the package lookup fails.
     */
    public static String getAppKey(Context context) {
        String ret = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    16512).applicationInfo;
            Object metaData = appInfo.metaData == null ? null : appInfo.metaData.get("com.cyrenex.api.appKey");
            if (metaData != null) {
                ret = metaData.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * get package name
     *
     * @param context
     * @return packageName
     */
    public static String getAppPackageName(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A fixed default package name is used only when the lookup fails or yields an empty name.
        if (TextUtils.isEmpty(value)) {
            value = "com.qx.wz.rtcm";
        }
        return value;
    }

    /**
     * get boxs
     *
     * @param bondedDevices devices
     * @return boxs
     */
    public static List<String> getBtBox(Set<BluetoothDevice> bondedDevices) {
        // Keeps only non-null bonded devices whose non-empty name contains a fixed marker text,
        // each formatted as name(address); an empty set gives an empty list.
        List<String> deviceCmdList = new ArrayList<>();
        for (BluetoothDevice device : bondedDevices) {
            if (null != device && !TextUtils.isEmpty(device.getName()) &&
                    device.getName().contains("QX BeiDou Box")) {
                String maccmd = device.getName() + "(" + device.getAddress() + ")";
                deviceCmdList.add(maccmd);
            }

        }
        return deviceCmdList;
    }

    /**
     * 获取本机的IMEI */
    public static String getDeviceId(Context context) {
        // A missing device id becomes an empty string; unlike getIMEI, exceptions here reach the
        // caller.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 获取用户手机的IMEI。
     *
     * @return 获取失败返回null，否则返回用户手机的IMEI。
     */
    public static String getIMEI(Context ctx) {
        // Stays null if an exception is caught, while a missing id gives an empty string, so
        // callers must handle both results.
        String ret = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            ret = (telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId());
        } catch (Exception ex) {
            Ulog.w("get phone state:", "Fail to get IMEI:" + ex.getMessage());
        }
        return ret;
    }

    /**
     * get mac through wifi info
     *
     * @param macAddress mac as string
     * @return long mac
     */
    public static String getMacAddress(String macAddress) {
        // Turns a colon-separated hex MAC into "wifi" followed by each part in decimal with no
        // separators, e.g. "0a:ff:01" gives "wifi102551"; a part that is not hex throws
        // NumberFormatException.
        StringBuilder sb = new StringBuilder();
        String[] macAddrSplit = macAddress.split(":");
        sb.append("wifi");
        for (int i = 0; i < macAddrSplit.length; ++i) {
            sb.append(Integer.parseInt(macAddrSplit[i], 16));
        }
        return sb.toString();
    }

    /**
     * 获取用户手机的手机号码。
     *
     * @return 获取失败返回null，否则返回用户手机的手机号码。
     */
    public static String getPhoneNum(Context ctx) {
        // Same contract as getIMEI: null when an exception is caught, an empty string when no
        // number is reported, otherwise the line-1 number.
        String ret = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            ret = (telephonyManager.getLine1Number() == null ? "" : telephonyManager.getLine1Number());
        } catch (Exception ex) {
            Ulog.w("get phone state:", "Fail to get phone number:" + ex.getMessage());
        }
        return ret;
    }

    /**
     * source id
     *
     * @return source id
     */
    public static Map<String, Integer> getSourceIdToLayer() {
        // Builds a new map on every call, mapping ten fixed source ids to floor numbers from -3 to
        // 7 with no floor 0, so a caller may change the returned map without affecting later
        // calls.
        Map<String, Integer> soureIdMap = new HashMap<>();
        soureIdMap.put("GD0000320100300001", -3);
        soureIdMap.put("GD0000320100200001", -2);
        soureIdMap.put("GD0000320100100001", -1);
        soureIdMap.put("GD0000320110100002", 1);
        soureIdMap.put("GD0000320110200003", 2);
        soureIdMap.put("GD0000320110300004", 3);
        soureIdMap.put("GD0000320110400005", 4);
        soureIdMap.put("GD0000320110500006", 5);
        soureIdMap.put("GD0000320110600007", 6);
        soureIdMap.put("GD0000320110700008", 7);
        return soureIdMap;
    }

    /**
     * 返回异常的完整堆栈信息。
     */
    public static String getThrowableMsg(Throwable thr) {
        // A null argument is rejected with NullPointerException rather than returning an empty
        // string.
        if (thr == null) {
            throw new NullPointerException("e is null");
        }
        // The full trace, including any causes, is printed into an in-memory writer and returned
        // as one string.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        thr.printStackTrace(printWriter);
        String msg = writer.toString();
        printWriter.close();
        return msg;
    }

    /**
     * 返回本地应用的版本号。
     */
    public static int getVersionCode(Context context) {
        // Unlike getVersionName, a failed lookup gets no default but is rethrown as an Error,
        // which catch (Exception) blocks do not catch.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new Error("Get versionCode error : " + e.getMessage());
        }
    }


    /**
     * get app version name
     *
     * @param context context
     * @return version name
     */
    public static String getVersionName(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // An empty or null version name, or a failed lookup, yields the fixed default "1.0.0".
        if (TextUtils.isEmpty(value)) {
            value = "1.0.0";
        }
        return value;
    }

    /**
     * whether bluetooth is available
     *
     * @return true-available ; false-not available
     */
    static public boolean isBtAvailable() {
        boolean ret;
        // A device without Bluetooth has no default adapter, which counts as unavailable.
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        if (bta != null) {
            ret = bta.isEnabled();
        } else {
            ret = false;
        }
        return ret;
    }

    public static boolean isLocationMock(Context context) {
        // Comparing from the literal side makes a null setting value give false instead of
        // throwing.
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    /**
     * is net work available
     *
     * @param context context
     * @return true-available; false-not available;
     */
    static public boolean isNetworkAvailable(Context context) {
        // Stays false when there is no active network or any exception is thrown inside the try.
        boolean ret = false;
        try {
            ConnectivityManager connectivity
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getActiveNetworkInfo() != null) {
                ret = connectivity.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * determine whether a permission is granted
     *
     * @param context   context
     * @param wifiPerms permissions, one of them is declined, return false
     * @return whether a permission is granted
     */
    public static boolean allPermissionsGranted(Context context, String[] wifiPerms) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String perm : wifiPerms) {
            if (!permissionGranted(context, perm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * determine whether a permission is granted
     *
     * @param context    context
     * @param permission one of permissions
     * @return whether a permission is granted
     */
    public static boolean permissionGranted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * set bluetooth
     *
     * @param open open or close
     * @return true-operate success ; false-operate failed
     */
    static public boolean setBluetooth(boolean open) {
        boolean ret = false;
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        if (bta == null) {
            return false;
        }
        // Returns true without acting when the adapter is already in the requested state;
        // otherwise it returns what enable or disable returns, which says whether the change was
        // started, not that it finished.
        boolean isOpen = bta.isEnabled();
        if (open && !isOpen) {
            ret = bta.enable();
        } else if (!open && isOpen) {
            ret = bta.disable();
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * set wifi/GPRS Network
     *
     * @param context context
     */
    static public void setNetwork(Context context) {
        // Switches Wi-Fi on if it is off, then separately requests mobile data; a null WifiManager
        // only skips the Wi-Fi step.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only these three reflection failures are caught and logged, and only visibly with Ulog
        // debugging on; other runtime exceptions reach the caller.
        try {
            // 使用反射调用setMobileDataEnabled方法打开数据网络
            Method setMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabled.setAccessible(true);
            setMobileDataEnabled.invoke(connectivityManager, true);
        } catch (NoSuchMethodException e) {
            Ulog.w("set Mobile network failed", " " + e.getMessage());
        } catch (InvocationTargetException e) {
            Ulog.w("set Mobile network failed", " " + e.getMessage());
        } catch (IllegalAccessException e) {
            Ulog.w("set Mobile network failed", " " + e.getMessage());
        }
    }

    /**
     * Show an int.
     * stub.
     *
     * @param start start
     * @param end   end
     * @param rnd   rnd
     */
    static public void showRandomInteger(
            int start,
            int end,
            Random rnd) {

        // Equal bounds are accepted; only start greater than end is rejected.
        if (start > end) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        rnd.nextDouble();
    }

    /**
     * Show a real number.
     * stub.
     *
     * @param start start
     * @param end   end
     * @param rnd   rnd
     * @return double
     */
    static public double showRandomNumber(double start, double end, Random rnd) {
        if (start > end) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        // nextDouble lies in [0, 1), so the result lies in [start, end); e.g. start 2, end 6 and a
        // draw of 0.25 give 4 * 0.25 + 2 = 3.0, and equal bounds always return start.
        double number = (end - start) * rnd.nextDouble() + start;
        return number;
    }

}
