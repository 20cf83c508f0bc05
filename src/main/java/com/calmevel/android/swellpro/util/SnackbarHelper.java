/*
 * Shows a short snackbar with the given text on the view, and applies the style before show so the
 * snackbar first appears already styled.
 */
package com.calmevel.android.swellpro.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar提示操作类
 */
public class SnackbarHelper {
    public static void showSnackbar(View view, String text) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        SnackbarStyler.applyDefaultStyle(snackbar);
        snackbar.show();
    }
}
