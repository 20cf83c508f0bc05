/*
 * Click handler that closes the search results screen by calling finish directly, not
 * onBackPressed.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    /* package */ SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.finish();
    }
}
