/*
 * Handles the keyboard's search action on the search-history screen. A non-blank query opens
 * SearchActivity with the text under the extra "key" and request code 0, and is then saved to
 * search history. A blank query only shows a notice.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.calmevel.android.swellpro.util.StringHelper;

final class HistoryEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchHistoryActivity activity;

    /* package */ HistoryEditorActionListener(SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = activity.searchInput.getText().toString();
            if (StringHelper.isNotBlank(key)) {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("key", key);
                activity.startActivityForResult(intent, 0);

                // The keyword is saved after the launch. Request code 0 matches the check in
                // SearchHistoryActivity.onActivityResult that reloads the keyword chips.
                if (StringHelper.isNotBlank(activity.searchInput.getText().toString()))
                    PrefsStore.addSearchHistory(activity.searchInput.getText().toString(), activity);
            } else {
                SnackbarHelper.showSnackbar(activity.searchInput, activity.getString(R.string.notice_empty_content));
            }
        }
        // Returning false leaves the event unconsumed, so the editor still applies its default
        // handling of the action.
        return false;
    }
}
