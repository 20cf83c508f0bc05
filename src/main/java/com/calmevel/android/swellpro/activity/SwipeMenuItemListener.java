/*
 * On each swipe-menu tap it first marks the row as selected and caches its block from localBlocks
 * or remoteBlocks. It then either builds the rename dialog, whose Save button goes to the
 * activity's own click handler, or deletes the block through the presenter and rebuilds the list
 * adapter.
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

/**
 * Handles the swipe-menu buttons on the route list: index 0 opens a rename dialog and index 1
 * deletes the row. When blockSource is 0 the rows are local blocks; any other value means blocks on the server.
 */
class SwipeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final FlightCheckActivity activity;

    SwipeMenuItemListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        activity.blockAdapter.selectedIndex = position;
        // The cached block is set before the switch, so both the rename and the delete paths refer
        // to the swiped row.
        if (activity.blockSource == 0) {
            activity.localBlock = activity.localBlocks.get(position);
        } else {
            activity.fieldBlock = activity.remoteBlocks.get(position);
        }
        switch (index) {
            // Any index other than 0 or 1 only updates the selection and the cached block.
            case 0:
                // Rename dialog
                activity.blockDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                View view = View.inflate(activity, R.layout.dialog_edit, null);
                activity.blockNameEdit = (EditText) activity.findChildView(R.id.et_jiaodu, view);
                if (activity.blockSource == 0) {
                    // The hint shows the current name, so an empty field still shows which block
                    // is being renamed.
                    activity.blockNameEdit.setHint(activity.localBlocks.get(position).getName());
                } else {
                    activity.blockNameEdit.setHint(activity.remoteBlocks.get(position).getName());
                }
                activity.saveButton = (Button) activity.findChildView(R.id.btnSave, view);
                activity.saveButton.setOnClickListener(activity);

                activity.blockDialog.setView(view);
                activity.setupDialog(activity.blockDialog, 240, 180, true);
                activity.blockDialog.setOnDismissListener(new SwipeDialogDismissListener(this));
                break;
            case 1:
                // Delete the item
                if (activity.blockSource == 0) {
                    // The stored row is deleted by the id of localBlock, taken from the same
                    // position above.
                    activity.presenter.deletePointLine(activity.localBlock.getId());
                    // The row is removed by position and a new PointAdapter is set, so the
                    // selectedIndex set above stays on the discarded adapter.
                    activity.localBlocks.remove(position);
                    activity.blockAdapter = new PointAdapter<>(activity, activity.localBlocks);
                    activity.blockListView.setAdapter(activity.blockAdapter);
                    activity.blockAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.getString(R.string.delete_success),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Server blocks are deleted by their block id and, unlike local deletion, no
                    // success toast is shown.
                    activity.presenter.deleteFieldBlock(activity.remoteBlocks.get(position).getBlockid());
                    activity.remoteBlocks.remove(position);
                    activity.blockAdapter = new PointAdapter<>(activity, activity.remoteBlocks);
                    activity.blockListView.setAdapter(activity.blockAdapter);
                    activity.blockAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Returning false lets the swipe menu close after the tap.
        return false;
    }
}
