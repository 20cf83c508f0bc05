/*
 * Handles the two swipe-menu buttons on the flight-check block list, which shows local or server
 * blocks depending on blockSource. Button 0 opens a rename dialog hinting the block's current
 * name, with the activity handling the save button and a DialogDismissRefresher redrawing the list
 * on close. Button 1 deletes the block through the presenter, removes its row and sets a new
 * adapter over the shortened list.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.PointAdapter;

class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final FlightCheckActivity activity;

    SwipeMenuItemClickListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // The row is selected and its route or block is stored before the action runs, because the
        // local delete below reads localBlock's id.
        activity.blockAdapter.selectedIndex = position;
        // blockSource 0 means the list shows local blocks; any other value means blocks on the server.
        if (activity.blockSource == 0) {
            activity.localBlock = activity.localBlocks.get(position);
        } else {
            activity.fieldBlock = activity.remoteBlocks.get(position);
        }
        // index is the tapped button's position in the swipe menu; any other value only leaves the
        // selection and stored block updated.
        switch (index) {
            case 0:
                activity.blockDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                View dialogView = View.inflate(activity, R.layout.dialog_edit, null);

                activity.blockNameEdit = (EditText) activity.findChildView(R.id.et_jiaodu, dialogView);
                if (activity.blockSource == 0) {
                    activity.blockNameEdit.setHint(activity.localBlocks.get(position).getName());
                } else {
                    activity.blockNameEdit.setHint(activity.remoteBlocks.get(position).getName());
                }
                activity.saveButton = (Button) activity.findChildView(R.id.btnSave, dialogView);
                activity.saveButton.setOnClickListener(activity);

                activity.blockDialog.setView(dialogView);
                activity.setupDialog(activity.blockDialog, 240, 180, true);
                activity.blockDialog.setOnDismissListener(new DialogDismissRefresher(this));
                break;
            case 1:
                if (activity.blockSource == 0) {
                    activity.presenter.deletePointLine(activity.localBlock.getId());
                    // The row is removed after the presenter call, which read the id from
                    // localBlock, so the id belongs to the tapped row.
                    activity.localBlocks.remove(position);
                    activity.blockAdapter = new PointAdapter<>(activity, activity.localBlocks);
                    activity.blockListView.setAdapter(activity.blockAdapter);
                    activity.blockAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                } else {
                    // The block id is read from the list before the row is removed, so position
                    // still points at the tapped block.
                    activity.presenter.deleteFieldBlock(activity.remoteBlocks.get(position).getBlockid());
                    activity.remoteBlocks.remove(position);
                    activity.blockAdapter = new PointAdapter<>(activity, activity.remoteBlocks);
                    activity.blockListView.setAdapter(activity.blockAdapter);
                    // Unlike the local branch, deleting a server block shows no toast here.
                    activity.blockAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Returning false lets the swipe menu close itself after the click.
        return false;
    }
}
