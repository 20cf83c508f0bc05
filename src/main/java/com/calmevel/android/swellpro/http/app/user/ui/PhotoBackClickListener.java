/*
 * Finishes PhotoActivity whenever the attached view is clicked, which closes the photo screen.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;

class PhotoBackClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoBackClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
