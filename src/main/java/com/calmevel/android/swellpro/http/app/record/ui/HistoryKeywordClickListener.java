/*
 * Copies one saved keyword into the search field when its chip is tapped, using the array and
 * position captured when the chip was built.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.view.View;

final class HistoryKeywordClickListener implements View.OnClickListener {
    private final SearchHistoryActivity activity;
    private final String[] keywords;
    private final int index;

    /* package */ HistoryKeywordClickListener(
        SearchHistoryActivity activity,
        String[] keywords,
        int index
    ) {
        this.activity = activity;
        this.keywords = keywords;
        this.index = index;
    }

    @Override public void onClick(View v) {
        activity.searchInput.setText(keywords[index]);
        // Puts the cursor after the inserted text, for example at offset 4 for a four-letter
        // keyword.
        activity.searchInput.setSelection(keywords[index].length());
    }
}
