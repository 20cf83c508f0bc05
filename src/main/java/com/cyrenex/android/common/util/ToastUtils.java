/*
 * Shows a toast immediately on the calling thread, or posts it through a given Handler to run on
 * that Handler's thread.
 */
package com.cyrenex.android.common.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(final Context context, final String message) {
        showToast(context, message, null);
    }

    public static void showToast(final Context context, final String message, Handler handler) {
        if (null == handler) {
            // The direct path uses the long duration while the posted path uses the short one.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
