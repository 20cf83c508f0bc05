/*
 * Implements SearchCallback for SearchActivity and keeps a reference to it. It declares no methods
 * of its own.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import com.calmevel.android.swellpro.listener.SearchListeners.SearchCallback;

final class SearchResultCallback implements SearchCallback {
    private final SearchActivity activity;

    /* package */ SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

}
