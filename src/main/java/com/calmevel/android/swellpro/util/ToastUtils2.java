/*
 * Shows a short toast centred on the screen; Gravity.CENTER with zero offsets replaces the default
 * placement.
 */
package com.calmevel.android.swellpro.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showCenteredToast(Context context, CharSequence charSequence) {
        Toast toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
