/*
 * Opens the detail screen for a tapped search result, passing its WorkReport as the serializable
 * extra "report" with request code 1.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calmevel.android.swellpro.bean.WorkReport;

final class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final SearchActivity activity;

    /* package */ SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WorkReport report = (WorkReport) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("report", report);
        Intent intent = new Intent(activity, HistoryDetailActivity.class);
        intent.putExtras(bundle);
        // selectedIndex is set before startActivityForResult, so it already holds the tapped
        // position when the detail screen returns.
        activity.selectedIndex = position;
        activity.startActivityForResult(intent, 1);
    }
}
