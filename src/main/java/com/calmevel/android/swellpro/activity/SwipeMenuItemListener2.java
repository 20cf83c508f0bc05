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
 * Handles the swipe buttons on the list. Index 0 opens a rename dialog and index 1 deletes the
 * row. chooseTab 0 means saved point lines; any other value means blocks.
 */
class SwipeMenuItemListener2 implements SwipeMenuListView.OnMenuItemClickListener {
    final FlightActivity activity;

    SwipeMenuItemListener2(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        int chooseTab = activity.chooseTab;
        if (chooseTab == 0) {
            // The lines are reloaded from the DAO before indexing, so position must follow the
            // order this query returns.
            activity.pointLines = activity.pointLineDao.queryBuilder().build().list();
            activity.selectedPointLine = activity.pointLines.get(position);
        } else {
            // Here position indexes blockList, but the delete below indexes app.blocks, so both
            // must hold the blocks in the same order.
            activity.app.selectBlock(activity.blockList.get(position));
        }
        switch (index) {
            case 0:
                activity.editDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                View edit = View.inflate(activity, R.layout.dialog_edit, null);
                activity.nameEditText = (EditText) activity.findView(R.id.et_jiaodu, edit);
                if (activity.chooseTab == 0)
                    activity.nameEditText.setHint(activity.pointLines.get(position).getName());
                else {
                    activity.nameEditText.setHint(activity.blockList.get(position).getName());
                }
                activity.saveButton = (Button) activity.findView(R.id.btnSave, edit);
                // The activity itself handles the save click.
                activity.saveButton.setOnClickListener(activity);
                activity.editDialog.setView(edit);
                activity.setDialogSize(activity.editDialog, 280, 180, true);
                // The list is redrawn when the dialog closes, so a rename shows up.
                activity.editDialog.setOnDismissListener(new EditDialogDismissListener3(this));
                break;
            case 1:
                if (activity.chooseTab == 0) {
                    // The line is looked up again by the id of selectedPointLine, which was set
                    // above from the same position.
                    PointLine line = activity.pointLineDao.queryBuilder()
                            .where(PointLineDao.Properties.id.eq(activity.selectedPointLine.getId())).build().unique();
                    activity.pointLineDao.deleteByKey(line.getId());
                    // The row is removed from the in-memory list instead of querying again. A new
                    // adapter is then attached so the view shows the shortened list.
                    activity.pointLines.remove(position);
                    activity.listAdapter = new PointListAdapter<PointLine>(activity, activity.pointLines);
                    activity.lineListView.setAdapter(activity.listAdapter);
                    activity.listAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.getString(R.string.delete_success),
                            Toast.LENGTH_LONG).show();
                } else {
                    activity.blockManager.deleteBlock(activity.app.blocks.get(position).getBlockid());
                    activity.app.blocks.remove(position);
                    activity.listAdapter = new PointListAdapter<>(activity, activity.app.blocks);
                    activity.lineListView.setAdapter(activity.listAdapter);
                    activity.listAdapter.notifyDataSetChanged();
                }

                break;
        }
        return false;
    }

}
