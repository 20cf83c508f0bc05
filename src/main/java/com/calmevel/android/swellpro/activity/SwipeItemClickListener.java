/*
 * Swipe-menu handler for the block list on the map screen. It records the tapped row on the drone
 * holder and the activity, then either builds a rename dialog for that block or deletes the block
 * through fieldPresenter and rebuilds the list adapter. Each dialog, view and button it creates is
 * stored on GoogleChinaActivity, which also receives the save button's clicks.
 */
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
 * Handles swipe menu taps. Index 0 edits and 1 deletes. blockSource 0 works on local blocks, any
 * other value on the server's blocks.
 */
class SwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final GoogleChinaActivity activity;

    SwipeItemClickListener(GoogleChinaActivity googleChinaActivity) {
        super();
        activity = googleChinaActivity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The selection is set before the index switch, so both edit and delete leave this
        // position as the holder's selected index.
        activity.droneHolder.setSelectedIndex(position);
        // Only one of selectedBlock or fieldBlockInfo is updated per tap, depending on
        // blockSource; the other keeps its previous value.
        if (activity.blockSource == 0) {
            activity.selectedBlock = this.activity.localBlocks.get(position);
        } else {
            activity.fieldBlockInfo = this.activity.remoteBlocks.get(position);
        }
        switch (index) {
            case 0:
                // Edit: show the rename dialog
                this.activity.saveDialog = new AlertDialog.Builder(this.activity).create();
                View dialogView = View.inflate(this.activity, R.layout.dialog_edit, null);
                this.activity.nameInput = (EditText) this.activity.findChildView(R.id.et_jiaodu, dialogView);
                if (this.activity.blockSource == 0) {
                    // The current name is shown only as a hint, so the field starts empty.
                    this.activity.nameInput.setHint(this.activity.localBlocks.get(position).getName());
                } else {
                    this.activity.nameInput.setHint(this.activity.remoteBlocks.get(position).getName());
                }

                this.activity.saveButton = ((Button) this.activity.findChildView(R.id.btnSave, dialogView));
                this.activity.saveButton.setOnClickListener(this.activity);
                this.activity.saveDialog.setView(dialogView);
                this.activity.setupDialog(this.activity.saveDialog, 240, 180, true);
                // After setupDialog, the window is sized to 280 by 180 dp, converted to pixels for
                // this screen.
                this.activity.saveDialog.getWindow().setLayout(DisplayUtils.dpToPx(this.activity, 280.0F), DisplayUtils.dpToPx(this.activity, 180.0F));
                // On dismiss the list adapter is refreshed, so a changed name appears without
                // rebuilding the list.
                this.activity.saveDialog.setOnDismissListener(new GoogleChinaEditDialogDismissListener(this));
                break;
            case 1:
                // Delete the entry from storage and the list
                if (this.activity.blockSource == 0) {
                    // The local delete uses the block chosen at the top of this method, then
                    // removes the same position from localBlocks.
                    this.activity.fieldPresenter.deletePointLine(this.activity.selectedBlock.getId().longValue());
                    this.activity.localBlocks.remove(position);
                    // A new PointAdapter is built over the shortened list and set on the listView,
                    // so the removed row disappears.
                    this.activity.pointAdapter = new PointAdapter(this.activity, this.activity.localBlocks);
                    this.activity.listView.setAdapter(this.activity.pointAdapter);
                    this.activity.pointAdapter.notifyDataSetChanged();
                    Toast.makeText(this.activity, this.activity.getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                } else {
                    // The server delete passes the block id read from remoteBlocks before the row
                    // is removed; unlike the local path, no toast is shown.
                    this.activity.fieldPresenter.deleteFieldBlock(this.activity.remoteBlocks.get(position).getBlockid());
                    this.activity.remoteBlocks.remove(position);
                    this.activity.pointAdapter = new PointAdapter(this.activity, this.activity.remoteBlocks);
                    this.activity.listView.setAdapter(this.activity.pointAdapter);
                    this.activity.pointAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Returning false lets the swipe menu close after the tap.
        return false;
    }
}
