/*
 * Styles a Snackbar's view with a fixed background color, 95% opacity and white message text. It
 * returns the same snackbar so calls can be chained.
 */
package com.calmevel.android.swellpro.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;

/**
 * Snackbar 样式工具类
 */
public class SnackbarStyler {
    public static Snackbar applyDefaultStyle(Snackbar snackbar) {
        return applyStyle(snackbar, 0xFF2195F3, 0xFFFFFFFF);
    }

    private static Snackbar applyStyle(Snackbar snackbar, int backgroundColor, int textColor) {
        View view = getSnackbarView(snackbar);
        // A null snackbar yields no view, so it is returned unchanged.
        if (view != null) {
            view.setAlpha(0.95f);
            view.setBackgroundColor(backgroundColor);
            // The message TextView is found by the design library's snackbar_text id.
            TextView text = (TextView) view.findViewById(R.id.snackbar_text);
            text.setTextColor(textColor);
        }
        return snackbar;
    }

    private static View getSnackbarView(Snackbar snackbar) {
        return snackbar != null ? snackbar.getView() : null;
    }
}
