/*
 * Copies each date string chosen in the custom date picker into NoFlyActivity's currentDateText,
 * which NoFlyStatusObserver later reads and parses into the upload time.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import com.calmevel.android.swellpro.view.CustomDatePicker;

class NoFlyDateSelectListener implements CustomDatePicker.OnDateSelectListener {
    final NoFlyActivity activity;

    NoFlyDateSelectListener(NoFlyActivity acty) {
        activity = acty;
    }

    @Override
    public void onDateSelected(String dateText) {
        activity.currentDateText.setText(dateText);
    }
}
