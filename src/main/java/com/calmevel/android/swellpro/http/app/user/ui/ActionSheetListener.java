/*
 * Maps a selected index from a callback to actions on UserInfoActivity: 0 shows the launch popup,
 * 1 opens the album picker.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

class ActionSheetListener implements com.b.a.c {
    final UserInfoActivity activity;

    ActionSheetListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int which) {
        // Any other index does nothing.
        if (which == 0) {
            activity.showLaunchPopup();
        } else if (which == 1) {
            activity.pickFromAlbum();
        }
    }
}
