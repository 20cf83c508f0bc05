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
        // route delete below reads selectedRoute's id.
        activity.panelController.selectItem(position);
        // listMode 0 means the list shows routes; any other value means blocks.
        if (activity.listMode == 0) {
            activity.selectedRoute = activity.routeList.get(position);
        } else {
            activity.selectedBlock = activity.blockList.get(position);
        }
        // index follows the item order in EditDeleteMenuCreator: 0 edits and 1 deletes.
        switch (index) {
            case 0:
                activity.editDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                View dialogView = View.inflate(activity, R.layout.dialog_edit, null);

                activity.nameInput = (EditText) activity.findView(R.id.et_jiaodu, dialogView);
                if (activity.listMode == 0) {
                    // The current name is shown as a hint, so the field itself starts empty.
                    activity.nameInput.setHint(activity.routeList.get(position).getRouteName());
                } else {
                    activity.nameInput.setHint(activity.blockList.get(position).getName());
                }
                activity.saveButton = (Button) activity.findView(R.id.btnSave, dialogView);
                activity.saveButton.setOnClickListener(activity);

                activity.editDialog.setView(dialogView);
                activity.showDialog(activity.editDialog, 240, 180, true);
                // The list is refreshed after the dialog closes.
                activity.editDialog.setOnDismissListener(new DialogDismissRefresher(this));
                break;
            case 1:
                if (activity.listMode == 0) {
                    // The stored record is deleted before the list entry, using the id of the same
                    // item.
                    activity.dataStore.deleteRouteById(activity.selectedRoute.getId());
                    activity.routeList.remove(position);
                    // A new adapter is built over the shortened list and set on the view.
                    activity.routeAdapter = new PointAdapter<>(activity, activity.routeList);
                    activity.routeListView.setAdapter(activity.routeAdapter);
                    activity.routeAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                } else {
                    activity.dataStore.deleteBlockById(activity.blockList.get(position).getBlockid());
                    activity.blockList.remove(position);
                    activity.routeAdapter = new PointAdapter<>(activity, activity.blockList);
                    activity.routeListView.setAdapter(activity.routeAdapter);
                    activity.routeAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Returning false lets SwipeMenuListView close the menu after the click.
        return false;
    }
}
