/*
 * Click handler that closes the no-fly screen by calling finish() on the activity it was built
 * with.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;

class NoFlyCloseListener implements View.OnClickListener {

    final NoFlyActivity activity;

    NoFlyCloseListener(NoFlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
