package com.calmevel.android.swellpro.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.PointAdapter;
import com.calmevel.android.swellpro.util.DisplayUtils;

/**
 * Handles swipe menu taps. Index 0 edits and 1 deletes. listMode 0 works on points, any other
 * value on blocks.
 */
class SwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final GoogleChinaActivity activity;

    SwipeItemClickListener(GoogleChinaActivity googleChinaActivity) {
        super();
        activity = googleChinaActivity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The selected index and entry are stored before either action runs.
        activity.appState.setSelectedIndex(position);
        if (activity.listMode == 0) {
            activity.selectedPoint = this.activity.pointList.get(position);
        } else {
            activity.selectedBlock = this.activity.blockList.get(position);
        }
        switch (index) {
            case 0:
                // Edit: show the rename dialog
                this.activity.editDialog = new AlertDialog.Builder(this.activity).create();
                View dialogView = View.inflate(this.activity, R.layout.dialog_edit, null);
                this.activity.nameEditText = (EditText) this.activity.findView(R.id.et_jiaodu, dialogView);
                if (this.activity.listMode == 0) {
                    this.activity.nameEditText.setHint(this.activity.pointList.get(position).getDisplayName());
                } else {
                    this.activity.nameEditText.setHint(this.activity.blockList.get(position).getName());
                }

                this.activity.saveButton = ((Button) this.activity.findView(R.id.btnSave, dialogView));
                this.activity.saveButton.setOnClickListener(this.activity);
                this.activity.editDialog.setView(dialogView);
                this.activity.setupDialog(this.activity.editDialog, 240, 180, true);
                // Runs after setupDialog, so 280 by 180 dp is the last size applied to the window.
                this.activity.editDialog.getWindow().setLayout(DisplayUtils.dpToPx(this.activity, 280.0F), DisplayUtils.dpToPx(this.activity, 180.0F));
                // The list is refreshed whenever the edit dialog closes.
                this.activity.editDialog.setOnDismissListener(new EditDialogDismissListener2(this));
                break;
            case 1:
                // Delete the entry from storage and the list
                if (this.activity.listMode == 0) {
                    // Storage is deleted first, then the list entry. A new adapter is then built
                    // over the shortened list.
                    this.activity.dbHelper.delete(this.activity.selectedPoint.getId().longValue());
                    this.activity.pointList.remove(position);
                    this.activity.listAdapter = new PointAdapter(this.activity, this.activity.pointList);
                    this.activity.listView.setAdapter(this.activity.listAdapter);
                    this.activity.listAdapter.notifyDataSetChanged();
                    // Only point deletion shows a success toast.
                    Toast.makeText(this.activity, this.activity.getString(R.string.delete_success), 1).show();
                } else {
                    // Blocks are deleted by block id, points by their record id.
                    this.activity.dbHelper.delete(this.activity.blockList.get(position).getBlockid());
                    this.activity.blockList.remove(position);
                    this.activity.listAdapter = new PointAdapter(this.activity, this.activity.blockList);
                    this.activity.listView.setAdapter(this.activity.listAdapter);
                    this.activity.listAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Returning false lets the swipe menu close after the tap.
        return false;
    }
}
