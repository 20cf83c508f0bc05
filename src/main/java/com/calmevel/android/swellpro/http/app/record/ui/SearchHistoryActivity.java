/*
 * Screen where the user types a search keyword or picks one saved from earlier searches.
 * Submitting, by the button or the keyboard's search action, starts SearchActivity with request
 * code 0 and then saves the keyword. When that screen returns RESULT_OK, the saved keywords are
 * reloaded as tappable chips. searchInput is package-visible so the listener classes can read and
 * fill it. initViews must run before loadHistory, because loadHistory writes into historyLayout.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.util.ActivityUtils;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.view.ClearEditText;
import com.calmevel.android.swellpro.view.ZFlowLayout;

public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so HistoryEditorActionListener and HistoryKeywordClickListener can read and
     * set its text.
     */
    ClearEditText searchInput;
	private ZFlowLayout historyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        initViews();
        loadHistory();
    }

    public void initViews() {
        Button searchBtn = (Button) findViewById(R.id.btn_search);
        searchInput = (ClearEditText) findViewById(R.id.editTextSearch);
        historyLayout = (ZFlowLayout) findViewById(R.id.history_fl);
        TextView clearIv = (TextView) findViewById(R.id.clear_iv);
        searchBtn.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        Button back = (Button) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new HistoryEditorActionListener(this));
    }

    private void loadHistory() {
        String[] keywords = PrefsStore.getSearchHistory(this);
        // A single layout params object, with a 10-pixel margin on every side, is shared by all
        // the chips added below.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        // Old chips are removed first, so loading again after a result or a clear does not
        // duplicate them.
        historyLayout.removeAllViews();
        for (int i = 0; i < keywords.length; i++) {
            // Stops at the first blank entry, so entries after a blank one are not shown. An empty
            // array adds no chips.
            if (StringHelper.isBlank(keywords[i])) return;
            View view = getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
            TextView keywordTv = (TextView) view.findViewById(R.id.tv_content);
            keywordTv.setText(keywords[i]);
            keywordTv.setBackgroundResource(R.drawable.whitebg_strokegrey_radius3);
            historyLayout.addView(view, lp);

            // Each chip's listener keeps the whole array and the chip's own index i, which it uses
            // to copy that keyword into searchInput.
            keywordTv.setOnClickListener(new HistoryKeywordClickListener(this, keywords, i));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the request code 0 launch reloads the chips. Any other
        // result leaves them unchanged.
        if (requestCode == 0)
            if (resultCode == RESULT_OK)
                loadHistory();
    }

    @Override public void onClick(View v) {
        // The keyboard is hidden before any of the three buttons acts.
        ActivityUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                String key = searchInput.getText().toString();
                if (StringHelper.isNotBlank(key)) {
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("key", key);
                    startActivityForResult(intent, 0);

                    // As on the keyboard path in HistoryEditorActionListener, the keyword is saved
                    // after SearchActivity is launched.
                    if (StringHelper.isNotBlank(searchInput.getText().toString()))
                        PrefsStore.addSearchHistory(searchInput.getText().toString(), this);
                } else {
                	SnackbarHelper.showSnackbar(searchInput, getString(R.string.notice_empty_content));
                }
                break;
            case R.id.clear_iv:
                // Clears the stored history, confirms with a snackbar, then reloads the chips from
                // whatever the store now returns.
                PrefsStore.clearSearchHistory(this);
                SnackbarHelper.showSnackbar(searchInput, getString(R.string.notice_cleared));
                loadHistory();
                break;
        }
    }
}
