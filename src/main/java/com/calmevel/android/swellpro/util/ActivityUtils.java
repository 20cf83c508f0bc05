/*
 * Hides the soft keyboard using the window token of a given view, or of the activity's focused
 * view.
 */
package com.calmevel.android.swellpro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityUtils {

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, activity.getCurrentFocus());
    }

    public static void hideKeyboard(Activity activity, View view) {
        // With no view there is no window token to hide the keyboard from, so nothing happens.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then no call is made.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
