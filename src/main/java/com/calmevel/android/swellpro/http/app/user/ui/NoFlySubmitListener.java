/*
 * On click, passes the text currently shown in the activity's currentDateText view to the submit
 * method of its datePicker.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;

class NoFlySubmitListener implements View.OnClickListener {

    final NoFlyActivity activity;

    NoFlySubmitListener(NoFlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker.submit(activity.currentDateText.getText().toString());
    }
}
