/*
 * Handles the swipe-menu buttons on the block list. Each click first records the row in
 * droneHolder and takes its block from the PointLine DAO list when blockSource is 0, or from
 * remoteBlocks otherwise. Menu index 0 opens a rename dialog whose save button the activity itself
 * handles. Index 1 deletes the block, locally through pointLineDao or remotely through
 * fieldPresenter, then rebuilds the adapter over the shortened list. Every path returns false.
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
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

class ListItemSwipeListener implements SwipeMenuListView.OnMenuItemClickListener {
    final GoogleChinaActivity activity;

    ListItemSwipeListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // The swiped position is stored in droneHolder before the tab is checked, so it is
        // recorded for both tabs.
        this.activity.droneHolder.setSelectedIndex(position);
        if (this.activity.blockSource == 0) {
            // localBlocks is reloaded from the DAO before indexing, so position refers to the
            // current database rows. selectedBlock is later used to find the row to delete.
            this.activity.localBlocks = this.activity.pointLineDao.queryBuilder().build().list();
            this.activity.selectedBlock = (PointLine) this.activity.localBlocks.get(position);
        } else {
            // Blocks are selected from blockList, and deletion below removes from the same list.
            this.activity.app.setSelectedBlock((FieldBlocks) this.activity.remoteBlocks.get(position));
        }
        View view;
        switch (index) {
            case 0:
                // Each rename builds a new dialog. nameInput, saveDialog and saveButton are stored
                // on the activity because the activity's own onClick handles the save.
                this.activity.saveDialog = new android.support.v7.app.AlertDialog.Builder(this.activity).create();
                view = View.inflate(this.activity, R.layout.dialog_edit, null);
                this.activity.nameInput = (EditText) this.activity.findChildView(R.id.et_jiaodu, view);
                if (this.activity.blockSource == 0) {
                    // The hint is the block's current name, taken from the list that matches the
                    // tab.
                    this.activity.nameInput.setHint(((PointLine) this.activity.localBlocks.get(position)).getName());
                } else {
                    this.activity.nameInput.setHint(((FieldBlocks) this.activity.remoteBlocks.get(position)).getName());
                }
                this.activity.saveButton = (Button) this.activity.findChildView(R.id.btnSave, view);
                this.activity.saveButton.setOnClickListener(this.activity);
                this.activity.saveDialog.setView(view);
                this.activity.setupDialog(this.activity.saveDialog, 240, 180, true);
                // The dialog window is sized to 280 by 180 dp, converted to pixels with dpToPx.
                this.activity.saveDialog.getWindow().setLayout(MiscUtils.dpToPx(this.activity, 280.0f), MiscUtils.dpToPx(this.activity, 180.0f));
                // On dismiss, DialogDismissListener reloads localBlocks for tab 0 and refreshes
                // the adapter, so a rename shows in the list.
                this.activity.saveDialog.setOnDismissListener(new DialogDismissListener(this));
                return false;
            case 1:
                if (this.activity.blockSource == 0) {
                    // A local delete looks up the row by selectedBlock's id with unique() and
                    // deletes by that key. The block must still exist in the database here. It is
                    // then removed from localBlocks at the same position.
                    this.activity.pointLineDao.deleteByKey(((PointLine) this.activity.pointLineDao.queryBuilder().where(PointLineDao.Properties.id.eq(this.activity.selectedBlock.getId())).build().unique()).getId());
                    this.activity.localBlocks.remove(position);
                    // A new PointAdapter is set on listView rather than only notifying the old
                    // one, so the list is bound to the shortened list.
                    this.activity.pointAdapter = new PointAdapter<>(this.activity, this.activity.localBlocks);
                    this.activity.listView.setAdapter(this.activity.pointAdapter);
                    this.activity.pointAdapter.notifyDataSetChanged();
                    Toast.makeText(this.activity, this.activity.getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                    return false;
                }
                // Blocks are deleted through fieldPresenter by block id, then from remoteBlocks, and
                // the adapter is rebuilt. Unlike points, no toast is shown.
                this.activity.fieldPresenter.deleteFieldBlock(this.activity.remoteBlocks.get(position).getBlockid());
                this.activity.remoteBlocks.remove(position);
                this.activity.pointAdapter = new PointAdapter<>(this.activity, this.activity.remoteBlocks);
                this.activity.listView.setAdapter(this.activity.pointAdapter);
                this.activity.pointAdapter.notifyDataSetChanged();
                return false;
            // Any other menu index does nothing.
            default:
                return false;
        }
    }
}
