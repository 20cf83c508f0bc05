/*
 * Routes the user-info action sheet's choice to the activity: item 0 takes a photo, item 1 opens
 * the album, and any other index is ignored.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import com.roc.actionsheet.ActionSheet;

// 用户信息sheet弹出框被点击
class UserInfoSheetListener implements ActionSheet.MenuItemClickListener {
    final UserInfoActivity activity;

    UserInfoSheetListener(UserInfoActivity acty){
        activity=acty;
    }

    @Override
    public void onItemClick(int index) {
        // sheet选项被点击
        switch (index) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.openAlbum();
                break;
        }
    }
}
