/*
 * Reports whether the device has any connected network by asking ConnectivityManager for every
 * network it knows and checking each one.
 */
package com.calmevel.android.swellpro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 联网工具类
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context activity) {
        if (activity == null) {
            return false;
        } else {
            ConnectivityManager manager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
            // Returns on the first connected entry; a null context, or an array with no connected
            // entry, gives false.
            for (NetworkInfo anInfo : networkInfo) {
                if (anInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
