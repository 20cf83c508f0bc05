/*
 * Handles the edit and delete buttons of a swipe row. blockSourceType picks the data source: 0
 * means point lines from pointLineDao, anything else means field blocks. Menu index 0 opens a
 * name-edit dialog, and its dismiss listener reloads the list. Index 1 deletes the row's entry
 * from storage and binds the list to a new adapter.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calmevel.android.swellpro.adapter.PointAdapter;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.gen.PointLineDao;
import com.calmevel.android.tta_pro.R;

class FlightSwipeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final FlightActivity activity;

    FlightSwipeMenuItemListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        int chooseTab = activity.blockSourceType;
        if (chooseTab == 0) {
            // The list is reread from the database before it is indexed by position, so position
            // must still fall within the stored rows or get throws.
            activity.pointEntities = activity.pointLineDao.queryBuilder().build().list();
            activity.currentPoint = activity.pointEntities.get(position);
        } else {
            // Here position indexes blockList, but the delete below indexes app.fieldBlocks, so both
            // must hold the blocks in the same order.
            activity.app.setSelectedBlock(activity.fieldBlocks.get(position));
        }
        switch (index) {
            case 0:
                activity.blockNameDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                View edit = View.inflate(activity, R.layout.dialog_edit, null);
                // The EditText and the save button are kept in activity fields, and the activity
                // itself becomes the save button's click listener.
                activity.etName = (EditText) activity.findChildView(R.id.et_jiaodu, edit);
                if (activity.blockSourceType == 0)
                    activity.etName.setHint(activity.pointEntities.get(position).getName());
                else {
                    activity.etName.setHint(activity.fieldBlocks.get(position).getName());
                }
                activity.buttonSave = (Button) activity.findChildView(R.id.btnSave, edit);
                activity.buttonSave.setOnClickListener(activity);
                activity.blockNameDialog.setView(edit);
                activity.setupDialog(activity.blockNameDialog, 280, 180, true);
                activity.blockNameDialog.setOnDismissListener(new FlightEditDialogDismissListener(this));
                break;
            case 1:
                if (activity.blockSourceType == 0) {
                    PointLine line = activity.pointLineDao.queryBuilder()
                            .where(PointLineDao.Properties.id.eq(activity.currentPoint.getId())).build().unique();
                    // The row is deleted from the database first and then removed from
                    // pointEntities at the same position, which keeps the two aligned.
                    activity.pointLineDao.deleteByKey(line.getId());
                    activity.pointEntities.remove(position);
                    // A new adapter is set instead of refreshing the old one, so the list view is
                    // bound to the shortened list.
                    activity.pointListAdapter = new PointAdapter<PointLine>(activity, activity.pointEntities);
                    activity.swipeListView.setAdapter(activity.pointListAdapter);
                    activity.pointListAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.getString(R.string.delete_success),
                            Toast.LENGTH_LONG).show();
                } else {
                    // The block is deleted from the repository by its block id before it is
                    // removed from app.fieldBlocks.
                    activity.blockRepository.deleteBlock(activity.app.fieldBlocks.get(position).getBlockid());
                    activity.app.fieldBlocks.remove(position);
                    activity.pointListAdapter = new PointAdapter<>(activity, activity.app.fieldBlocks);
                    activity.swipeListView.setAdapter(activity.pointListAdapter);
                    activity.pointListAdapter.notifyDataSetChanged();
                }

                break;
        }
        // Returning false tells SwipeMenuListView to close the swipe menu after the click.
        return false;
    }

}
