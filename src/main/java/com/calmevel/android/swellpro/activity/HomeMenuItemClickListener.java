package com.calmevel.android.swellpro.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.PointAdapter;

/**
 * Acts on the swipe menu of the home list. Its rows are saved routes when listMode is 0 and field
 * blocks otherwise. Index 0 opens a rename dialog: the activity handles the save click, and
 * closing the dialog refreshes the list. Index 1 deletes the row through fieldPresenter, removes
 * it from the backing list and binds a new adapter. The tapped row is recorded on the activity
 * first, so later handlers see it.
 */
class HomeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final HomeActivity activity;

    HomeMenuItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
        this.activity.droneHolder.setSelectedIndex(position);
        // selectedRoute or selectedField is set before either action runs, so both point at the
        // tapped row.
        if (this.activity.listMode == 0) {
            this.activity.selectedRoute = this.activity.routes.get(position);
        } else {
            this.activity.selectedField = this.activity.fieldBlocks.get(position);
        }
        switch (index) {
            case 0:
                this.activity.saveDialog = new android.support.v7.app.AlertDialog.Builder(this.activity).create();
                View container = View.inflate(this.activity, R.layout.dialog_edit, null);
                this.activity.routeNameEdit = (EditText) this.activity.findChildView(R.id.et_jiaodu, container);
                if (this.activity.listMode == 0) {
                    // The current name appears as a hint, not as text, so the field starts empty.
                    this.activity.routeNameEdit.setHint(this.activity.routes.get(position).getName());
                } else {
                    this.activity.routeNameEdit.setHint(this.activity.fieldBlocks.get(position).getName());
                }
                this.activity.saveButton = (Button) this.activity.findChildView(R.id.btnSave, container);
                // The activity itself is the click listener, and routeNameEdit and saveDialog are
                // stored on it for that handler.
                this.activity.saveButton.setOnClickListener(this.activity);
                this.activity.saveDialog.setView(container);
                this.activity.setupDialog(this.activity.saveDialog, 240, 180, true);
                // Closing the dialog for any reason triggers notifyDataSetChanged through
                // EditDialogDismissListener.
                this.activity.saveDialog.setOnDismissListener(new EditDialogDismissListener(this));
                break;
            case 1:
                if (this.activity.listMode == 0) {
                    Log.d("hhh", "id=" + this.activity.selectedRoute.getId() + "name=" + this.activity.selectedRoute.getName());
                    // The stored route is deleted by the id of the route chosen above, before the
                    // row is removed from the in-memory list.
                    this.activity.fieldPresenter.deletePointLine(this.activity.selectedRoute.getId().longValue());
                    this.activity.routes.remove(position);
                    // A new adapter replaces the activity's pointAdapter field, so later
                    // refreshes, including EditDialogDismissListener, reach the adapter now on
                    // screen.
                    this.activity.pointAdapter = new PointAdapter<>(this.activity, this.activity.routes);
                    this.activity.listView.setAdapter(this.activity.pointAdapter);
                    this.activity.pointAdapter.notifyDataSetChanged();
                    Toast.makeText(this.activity, this.activity.getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // The block id is read at this position before remove() shifts the list. No
                    // toast is shown here, unlike for routes.
                    this.activity.fieldPresenter.deleteFieldBlock(this.activity.fieldBlocks.get(position).getBlockid());
                    this.activity.fieldBlocks.remove(position);
                    this.activity.pointAdapter = new PointAdapter<>(this.activity, this.activity.fieldBlocks);
                    this.activity.listView.setAdapter(this.activity.pointAdapter);
                    this.activity.pointAdapter.notifyDataSetChanged();
                    break;
                }
        }
        // false is returned for both items and for any other index.
        return false;
    }
}
