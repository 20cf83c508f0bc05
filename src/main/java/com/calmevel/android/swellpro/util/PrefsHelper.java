/*
 * Reads and writes typed values in two SharedPreferences files: "save_file_name" for general
 * settings and "save_file_name2" for login data. Each put or get picks the typed editor or getter
 * from the runtime class name of the value or default, so the default's type decides how a key is
 * read. The user helpers build on the login file: saveUserInfo writes the fields that getUserInfo
 * and getUserId read back, while logout and clearLoginData remove subsets of them.
 */
package com.calmevel.android.swellpro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmevel.android.swellpro.http.modle.entity.UserInfo;

public class PrefsHelper {

    /**
     * Dispatch is by simple class name: Integer, Boolean, String, Float and Long values are
     * stored. Any other type writes nothing, and a null value throws NullPointerException at
     * getClass. apply writes asynchronously.
     */
    public static void putPreference(Context context, String key, Object value) {
        String simpleName = value.getClass().getSimpleName();
        SharedPreferences.Editor edit = context.getSharedPreferences("save_file_name", 0).edit();
        if("Integer".equals(simpleName)) {
            edit.putInt(key, ((Integer)value).intValue());
        } else if("Boolean".equals(simpleName)) {
            edit.putBoolean(key, ((Boolean)value).booleanValue());
        } else if("String".equals(simpleName)) {
            edit.putString(key, (String)value);
        } else if("Float".equals(simpleName)) {
            edit.putFloat(key, ((Float)value).floatValue());
        } else if("Long".equals(simpleName)) {
            edit.putLong(key, ((Long)value).longValue());
        }

        edit.apply();
    }

    /**
     * Same dispatch as putPreference, but into the login file.
     */
    public static void putLoginPreference(Context context, String key, Object value) {
        String simpleName = value.getClass().getSimpleName();
        SharedPreferences.Editor edit = context.getSharedPreferences("save_file_name2", 0).edit();
        if("Integer".equals(simpleName)) {
            edit.putInt(key, ((Integer)value).intValue());
        } else if("Boolean".equals(simpleName)) {
            edit.putBoolean(key, ((Boolean)value).booleanValue());
        } else if("String".equals(simpleName)) {
            edit.putString(key, (String)value);
        } else if("Float".equals(simpleName)) {
            edit.putFloat(key, ((Float)value).floatValue());
        } else if("Long".equals(simpleName)) {
            edit.putLong(key, ((Long)value).longValue());
        }

        edit.apply();
    }

    /**
     * If a key was stored with a different type than the default's, the SharedPreferences getter
     * throws ClassCastException. An unsupported default type returns null.
     */
    public static Object getLoginPreference(Context context, String key, Object defaultValue) {
        String simpleName = defaultValue.getClass().getSimpleName();
        SharedPreferences prefs = context.getSharedPreferences("save_file_name2", 0);
        return "Integer".equals(simpleName)?Integer.valueOf(prefs.getInt(key, ((Integer)defaultValue).intValue())):("Boolean".equals(simpleName)?Boolean.valueOf(prefs.getBoolean(key, ((Boolean)defaultValue).booleanValue())):("String".equals(simpleName)?prefs.getString(key, (String)defaultValue):("Float".equals(simpleName)?(Object)Float.valueOf(prefs.getFloat(key, ((Float)defaultValue).floatValue())):("Long".equals(simpleName)?Long.valueOf(prefs.getLong(key, ((Long)defaultValue).longValue())):null))));
    }


    public static void saveUserInfo(UserInfo userInfo, Context context){
        // Each field is applied in its own edit, so a null field stops the sequence partway
        // through. userId is turned into a String with +"" so getUserId can read it with a String
        // default, and logintime is stored as a Long.
        putLoginPreference(context,"username",userInfo.getUserName());
        putLoginPreference(context,"login",userInfo.isLogined());
        putLoginPreference(context,"logintime", System.currentTimeMillis());
        putLoginPreference(context,"sysName", userInfo.getSysName());
        putLoginPreference(context,"userGroupid", userInfo.getUserGroupid());
        putLoginPreference(context,"code", userInfo.getCode());
        putLoginPreference(context,"usersAvatar", userInfo.getUsersAvatar());
        putLoginPreference(context,"userId", userInfo.getUserId()+"");
    }

    /**
     * 获取用户id
     * @param mContext
     * @return
     */
    public static String getUserId(Context mContext) {
        return (String) PrefsHelper.getLoginPreference(mContext, "userId", "");
    }

    /**
     * 获取用户信息
     * @param mContext
     * @return
     */
    public static UserInfo getUserInfo(Context mContext) {
        String userName = (String) PrefsHelper.getLoginPreference(mContext, "username", "");
        String usersgroupid=(String)PrefsHelper.getLoginPreference(mContext,"userGroupid","");
        // The default 0 selects getInt, so this works only if code was stored as an Integer; the
        // int cast unboxes the result.
        int code=(int) PrefsHelper.getLoginPreference(mContext,"code",0);
        String usersAvatar=(String) PrefsHelper.getLoginPreference(mContext,"usersAvatar","");
        UserInfo userInfo=new UserInfo();
        userInfo.setUserName(userName);
        userInfo.setUserGroupid(usersgroupid);
        userInfo.setUsersAvatar(usersAvatar);
        userInfo.setCode(code);
        return userInfo;
    }

    /**
     * 退出登录
     */
    public static void logout(Context mContext) {
        // Only the login flag and userId change; username, code and the other fields stay stored.
        // The two writes go through separate editors.
        PrefsHelper.putLoginPreference(mContext, "login", false);
        SharedPreferences.Editor prefs  = mContext.getSharedPreferences("save_file_name2", 0).edit();
        prefs.remove("userId");
        prefs.apply();
    }

    public static void clearLoginData(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences("save_file_name2", 0).edit();
        // Removes the login flag, time, code, userId and passwd keys; username, sysName,
        // userGroupid and usersAvatar are kept.
        editor.remove("passwd");editor.remove("login");
        editor.remove("logintime");
        editor.remove("code");
        editor.remove("userId");
        editor.apply();
    }

    /**
     * Same type dispatch as getLoginPreference, applied to the general file.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        String simpleName = defaultValue.getClass().getSimpleName();
        SharedPreferences prefs = context.getSharedPreferences("save_file_name", 0);
        return "Integer".equals(simpleName)?Integer.valueOf(prefs.getInt(key, ((Integer)defaultValue).intValue())):("Boolean".equals(simpleName)?Boolean.valueOf(prefs.getBoolean(key, ((Boolean)defaultValue).booleanValue())):("String".equals(simpleName)?prefs.getString(key, (String)defaultValue):("Float".equals(simpleName)?(Object)Float.valueOf(prefs.getFloat(key, ((Float)defaultValue).floatValue())):("Long".equals(simpleName)?Long.valueOf(prefs.getLong(key, ((Long)defaultValue).longValue())):null))));
    }
}
