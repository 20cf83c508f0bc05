/*
 * Runs the search results screen's search when the keyboard sends the search action. Any other
 * editor action is ignored.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchActivity activity;

    /* package */ SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
        }
        // Returning false lets the editor still apply its default handling of the action.
        return false;
    }
}
