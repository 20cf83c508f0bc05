/*
 * Opens the detail screen for a tapped path-history row, passing that row's WorkReport as the
 * serializable extra "report".
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calmevel.android.swellpro.bean.WorkReport;

final class PathItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final PathHistoryActivity activity;

    /* package */ PathItemClickListener(PathHistoryActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes adapter.getData() directly and is stored in the activity's
        // selectedIndex before the detail screen starts.
        activity.selectedIndex = position;
        WorkReport report = (WorkReport) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("report", report);
        Intent intent = new Intent(activity, HistoryDetailActivity.class);
        intent.putExtras(bundle);
        // Request code 1 identifies this launch when HistoryDetailActivity returns a result to
        // PathHistoryActivity.
        activity.startActivityForResult(intent, 1);
    }
}
