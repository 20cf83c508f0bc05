/*
 * Reads and writes the app's settings and login data through Android SharedPreferences. Apart from
 * the search-history methods and the direct removals in clearLoginInfo and logout, each accessor
 * goes through getPref or putPref. Those pick the file with fileOf and the typed accessor from the
 * runtime type of the value or default, so a key must be written and read with the same boxed
 * type. Search history lives separately in a search_history file, as one comma-joined string.
 */
package com.calmevel.android.swellpro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmevel.android.swellpro.bean.AccountInfo;
import com.calmevel.android.swellpro.fragment.map.MapProvider;
import com.calmevel.android.swellpro.http.modle.entity.UserInfo;

public class PrefsStore {
    /**
     * The same files and keys as PrefsHelper, so both flavours of the screens share one store:
     * the login data in "save_file_name2", every other setting in "save_file_name".
     */
    private static final String SETTINGS_FILE = "save_file_name";
    private static final String LOGIN_FILE = "save_file_name2";
    /**
     * Membership in this list alone routes a key to the login file. A login-related key left out
     * of it is read from and written to the settings file instead.
     */
    private static final java.util.List<String> LOGIN_KEYS = java.util.Arrays.asList(
            "username", "login", "logintime", "sysName", "userGroupid", "code", "usersAvatar", "userId", "passwd");

    private static String fileOf(String key) {
        return LOGIN_KEYS.contains(key) ? LOGIN_FILE : SETTINGS_FILE;
    }

    public static boolean isVoiceSudEnabled(Context context) {
        return (boolean) getPref(context,"sp_voice_sud",false);
    }

    public static boolean isLoggedIn(Context context){
        return (boolean)getPref(context,"login",false);
    }

    /**
     * The default's class name (Integer, Boolean, String, Float or Long) picks the
     * SharedPreferences getter, so getPref(ctx, "code", 0) calls getInt and returns a boxed
     * Integer. A null default throws NullPointerException on getClass. If the stored value has
     * another type, the getter throws ClassCastException.
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        String type = defaultValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileOf(key),
                Context.MODE_PRIVATE);
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key,(Long) defaultValue);
        }
        // A default of any other type, such as Double, yields null, and a caller's primitive cast
        // like (boolean) would then throw NullPointerException.
        return null;
    }

    /**
     * Clears every key in the separate search_history file and leaves the login and settings files
     * untouched.
     */
    public static void clearSearchHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    public static void setVoiceTime(Context context, int position) {
        putPref(context,"sp_voice_time",position);

    }

    /**
     * These sp_ keys are not in LOGIN_KEYS, so the account data goes to the settings file and
     * survives clearLoginInfo and logout.
     */
    public static void saveAccountInfo(Context context, AccountInfo info) {
        putPref(context,"sp_acc",info.getAccount());
        putPref(context,"sp_pas",info.getPassword());
        putPref(context,"sp_num",info.getNumber());
        putPref(context,"sp_nam",info.getName());

    }

    public static void setArmPassword(Context context, String s) {
        putPref(context,"str_arm_pas",s);
    }

    /**
     * The first string is saved under sp_vol_max and the second under sp_vol_min.
     */
    public static void setVolumeRange(Context context, String s, String s2) {
        putPref(context,"sp_vol_min",s2);
        putPref(context,"sp_vol_max",s);
    }

    public static void setLeftMode(Context context, boolean z) {
        putPref(context,"zuo",z);

    }

    /**
     * Every key written here is in LOGIN_KEYS, so all of it goes to the login file. Each putPref
     * call applies its own editor, and a null from any getter stops the sequence with a
     * NullPointerException inside putPref.
     */
    public static void saveUserInfo(UserInfo user, Context context) {
        putPref(context, "username", user.getUserName());
        putPref(context, "login", user.isLogined());
        // The time is boxed as a Long, so it must be read back with a Long default, as
        // getLoginTime does.
        putPref(context, "logintime", System.currentTimeMillis());
        putPref(context, "sysName", user.getSysName());
        putPref(context, "userGroupid", user.getUserGroupid());
        putPref(context, "code", user.getCode());
        putPref(context, "usersAvatar", user.getUsersAvatar());
        // Concatenating with an empty string stores the id as a String, which matches the String
        // default that getUserId reads it with.
        putPref(context, "userId", user.getUserId() + "");
    }

    /**
     * The history is one string in which each entry is followed by a comma, newest last. A new
     * entry is appended only if it is not already present.
     */
    public static void addSearchHistory(String other, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = preferences.getString("history", "");
        StringBuilder builder = new StringBuilder(history);
        builder.append(other + ",");
        // Prefixing a comma lets the first entry match too. With history "a,b,", the entry "b" is
        // found as ",b," and skipped, while "ab" is not found, so "a,b,ab," is saved. An entry
        // that contains a comma is later split into several entries.
        if (!("," + history).contains("," + other + ",")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("history", builder.toString());
            editor.apply();
        }
    }

    /**
     * Removes only the session keys. username, sysName, userGroupid and usersAvatar stay, so
     * getUserInfo still returns the last user's name and avatar afterwards.
     */
    public static void clearLoginInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("passwd");
        editor.remove("login");
        editor.remove("logintime");
        editor.remove("code");
        editor.remove("userId");
        editor.apply();
    }

    public static void setCode(Context context, int i) {
        putPref(context,"code",i);

    }

    public static void setMap(Context context, String zh) {
        putPref(context,"map",zh);
    }

    /**
     * Mirrors getPref: the value's runtime class picks the editor method. A value of any other
     * type is skipped, but apply still runs. A null value throws NullPointerException before
     * anything is written.
     */
    public static void putPref(Context context, String key, Object object) {
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileOf(key),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key,(Long) object);

        }
        // apply updates the in-memory values at once and writes the file asynchronously, so a
        // following getPref already sees the new value.
        editor.apply();
    }

    public static void setLogin(Context context, boolean b) {
        putPref(context,"login",b);

    }

    /**
     * Unlike clearLoginInfo, this stores login as false rather than removing it, and drops only
     * userId. The two edits go through separate editors and are applied one after the other.
     */
    public static void logout(Context context) {
        setLogin(context,false);
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("userId");
        editor.apply();
    }

    public static void setNoFlyZone(Context context, String s) {
        putPref(context,"no_fly2",s);
    }

    public static void setVersionDialogShown(Context context,boolean b) {
        putPref(context,"v_dialog",b);
    }

    /**
     * Falls back to a fixed default string when no password has been saved.
     */
    public static String getArmPassword(Context context) {
        return (String) getPref(context,"str_arm_pas","123456");
    }

    public static void setVolumeLiters(Context context, String num) {
        putPref(context,"sp_vol_L",num);
    }

    public static void setRealMode(Context context, boolean b) {
        putPref(context,"zhen",b);
    }

    public static int getCode(Context context) {
        return (int) getPref(context,"code",0);
    }

    public static void setUsersAvatar(Context context, String img) {
        putPref(context,"usersAvatar",img);
    }

    public static void setVmDialogShown(Context context,boolean b) {
        putPref(context,"vm_dialog",b);
    }

    /**
     * The constructor takes the name first, then account, password and number, which differs from
     * the order in which saveAccountInfo writes the keys.
     */
    public static AccountInfo getAccountInfo(Context context) {
        String account = (String) getPref(context,"sp_acc","");
        String pass = (String) getPref(context,"sp_pas","");
        String num = (String) getPref(context,"sp_num","");
        String name = (String) getPref(context,"sp_nam","");
        return new AccountInfo(name,account,pass,num);
    }

    public static void setVoiceControl(Context context, boolean b) {
        putPref(context,"sp_voice_con",b);
    }

    public static void setVoiceSud(Context context, boolean b) {
        putPref(context,"sp_voice_sud",b);
    }

    /**
     * Returns at most the 50 newest entries, ordered oldest to newest.
     */
    public static String[] getSearchHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = preferences.getString("history", "");
        // String.split drops the trailing empty piece left by the final comma, so "a,b," gives two
        // items. An empty history gives an array holding one empty string, not an empty array.
        String[] items = history.split(",");
        if(items.length>50) {
            String[] limited = new String[50];
            // Keeps the tail because new entries are appended at the end. With 60 items, items 10
            // to 59 are copied.
            System.arraycopy(items, items.length - 50, limited, 0, 50);
            items = limited;
        }
        return items;
    }

    /**
     * The Long default makes getPref use getLong, and 0 means no login time has been saved.
     */
    public static long getLoginTime(Context context) {
        return (long) getPref(context,"logintime",0l);
    }

    public static void setUnit(Context context, boolean b) {
        putPref(context,"sp_unit",b);

    }

    /**
     * Reads map_type, a key separate from the map key used by setMap and getMap. When the key is
     * unset, the default is the name of GAODEMAP, and MapProvider.getMapProvider turns the stored
     * name back into a provider.
     */
    public static MapProvider getMapProvider(Context context) {
        String type = (String) getPref(context, "map_type", MapProvider.GAODEMAP.name());
        if (type == null) {
            return MapProvider.DEFAULT_MAP_PROVIDER;
        } else {
            return MapProvider.getMapProvider(type);
        }
    }

    public static String getMap(Context context) {
        return (String) getPref(context,"map","zh");
    }

    public static String getNoFlyZone(Context context) {
        return (String) getPref(context,"no_fly2","no");
    }

    public static String getVolumeMax(Context context) {
        return (String) getPref(context,"sp_vol_max","0");
    }


    public static String getVolumeMin(Context context) {
        return (String) getPref(context,"sp_vol_min","0");
    }

    public static String getVolumeLiters(Context context) {
        return (String) getPref(context,"sp_vol_L","0");
    }

    public static boolean isLeftMode(Context context) {
        return (boolean) getPref(context,"zuo",false);
    }

    /** The status report's interval in seconds; unset, the voice dialog's first choice, 5. */
    public static int getVoiceTime(Context context) {
        return (int) getPref(context,"sp_voice_time",5);

    }

    public static boolean isUnit(Context context) {
        return (boolean) getPref(context,"sp_unit",false);
    }

    public static String getUserId(Context context) {
        return (String) getPref(context,"userId","");
    }

    public static String getUsersAvatar(Context context) {
        return (String) getPref(context,"usersAvatar","");
    }

    /**
     * Reads the same userId key as getUserId and returns the same value.
     */
    public static String getUserIdText(Context context) {
        return (String) getPref(context,"userId","");
    }

    /**
     * Restores only the name, sysName, code and avatar; the login flag, userGroupid and userId are
     * not set here. An unset sysName reads as "test".
     */
    public static UserInfo getUserInfo(Context context) {
        String name = (String) getPref(context,"username","");
        String sysName = (String) getPref(context,"sysName","test");
        int code = (int) getPref(context,"code",0);
        String Userimg = (String) getPref(context,"usersAvatar","");
        UserInfo info = new UserInfo();
        info.setUserName(name);
        info.setSysName(sysName);
        info.setUsersAvatar(Userimg);
        info.setCode(code);
        return info;
    }

    public static String getUserName(Context context) {
        return (String) getPref(context,"username","");
    }

    public static boolean isVersionDialogShown(Context context) {
        return (boolean) getPref(context,"v_dialog",false);
    }

    public static boolean isRealMode(Context context) {
        return (boolean) getPref(context,"zhen",false);
    }
    public static boolean isVmDialogShown(Context context) {
        return (boolean) getPref(context,"vm_dialog",false);
    }

    public static boolean isVoiceControl(Context context) {
        return (boolean) getPref(context,"sp_voice_con",false);
    }

    /** 预设点: the fixed position used instead of the phone's, when switched on. */
    public static boolean isPresetEnabled(Context context) {
        return (boolean) getPref(context, "sp_point_set", false);
    }

    /**
     * Reads the same key as isPresetEnabled, as does isSavedPointEnabled below, so the three names
     * are interchangeable.
     */
    public static boolean isCoordSettingEnabled(Context context) {
        return isPresetEnabled(context);
    }

    public static boolean isSavedPointEnabled(Context context) {
        return isPresetEnabled(context);
    }

    public static String getPresetLatitude(Context context) {
        return (String) getPref(context, "sp_point_lat", "0");
    }

    /**
     * getCoordX and getSavedLatitude both return the preset latitude, and getCoordY and
     * getSavedLongitude below both return the longitude.
     */
    public static String getCoordX(Context context) {
        return getPresetLatitude(context);
    }

    public static String getSavedLatitude(Context context) {
        return getPresetLatitude(context);
    }

    public static String getPresetLongitude(Context context) {
        return (String) getPref(context, "sp_point_lng", "0");
    }

    public static String getCoordY(Context context) {
        return getPresetLongitude(context);
    }

    public static String getSavedLongitude(Context context) {
        return getPresetLongitude(context);
    }

    /** 预设高度 */
    public static boolean isHeightPresetEnabled(Context context) {
        return (boolean) getPref(context, "sp_height_set", false);
    }

    /**
     * isAltSettingEnabled and getAltitude read the same keys as isHeightPresetEnabled and
     * getPresetHeight.
     */
    public static boolean isAltSettingEnabled(Context context) {
        return isHeightPresetEnabled(context);
    }

    public static String getPresetHeight(Context context) {
        return (String) getPref(context, "sp_height", "0");
    }

    public static String getAltitude(Context context) {
        return getPresetHeight(context);
    }

    /** 预设航向 */
    public static boolean isSavedHeadingEnabled(Context context) {
        return (boolean) getPref(context, "sp_heading_set", false);
    }

    public static String getSavedHeading(Context context) {
        return (String) getPref(context, "sp_heading", "0");
    }
}
