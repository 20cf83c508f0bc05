/*
 * Shows a short-duration toast for the given text, moved from the platform's default position to
 * the centre of the screen with no offset.
 */
package com.calmevel.android.swellpro.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(final Context context, final CharSequence tip) {
        Toast toast = Toast.makeText(context,
                tip,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);// 居中
        toast.show();// 显示
    }
}
