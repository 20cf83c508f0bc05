package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calmevel.android.swellpro.adapter.PointListAdapter;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.gen.PointLineDao;
import com.calmevel.android.tta_pro.R;

/**
 * Handles the swipe-menu buttons on the route list: index 0 opens a rename dialog and index 1
 * deletes the row. When listMode is 0 the rows are points; any other value means blocks.
 */
class SwipeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final FlightCheckActivity activity;

    SwipeMenuItemListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The selection is recorded before the switch so that later handlers act on the swiped
        // row.
        activity.droneState.setSelectedIndex(position);
        if (activity.listMode == 0) {
            activity.pointList = activity.pointLineDao.queryBuilder()
                    .build().list();
            activity.selectedPoint = activity.pointList.get(position);
        } else {
            activity.app.setCurrentBlock(activity.blockList.get(position));
        }
        switch (index) {
            case 0:
                // Rename dialog
                activity.editDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                View view = View.inflate(activity, R.layout.dialog_edit, null);
                activity.nameEdit = (EditText) activity.findChildView(R.id.et_jiaodu, view);
                if (activity.listMode == 0) {
                    activity.nameEdit.setHint(activity.pointList.get(position).getName());
                } else {
                    activity.nameEdit.setHint(activity.blockList.get(position).getName());
                }
                activity.uploadButton = (Button) activity.findChildView(R.id.btnSave, view);
                activity.uploadButton.setOnClickListener(activity);

                activity.editDialog.setView(view);
                activity.setupDialog(activity.editDialog, 240, 180, true);
                activity.editDialog.setOnDismissListener(new EditDialogDismissListener(this));
                break;
            case 1:
                // Delete the item
                if (activity.listMode == 0) {
                    // The row is looked up again by the id of selectedPoint, which was taken from
                    // the same position above.
                    PointLine point = activity.pointLineDao.queryBuilder().where(
                            PointLineDao.Properties.id.eq(activity.selectedPoint.getId())).build().unique();
                    activity.pointLineDao.deleteByKey(point.getId());
                    // The list, adapter and view are updated only after the stored row is deleted.
                    activity.pointList.remove(position);
                    activity.pointAdapter = new PointListAdapter<>(activity, activity.pointList);
                    activity.routeListView.setAdapter(activity.pointAdapter);
                    activity.pointAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.getString(R.string.delete_success),
                            Toast.LENGTH_LONG).show();
                } else {
                    // position indexes both blockList (rename) and app.fieldBlocks (delete), so
                    // the two lists must keep the same row order.
                    activity.blockDao.deleteBlock(activity.app.fieldBlocks.get(position).getBlockid());
                    activity.app.fieldBlocks.remove(position);
                    activity.pointAdapter = new PointListAdapter<>(activity, activity.app.fieldBlocks);
                    activity.routeListView.setAdapter(activity.pointAdapter);
                    activity.pointAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Returning false lets the swipe menu close after the click.
        return false;
    }
}
