/*
 * Validates the password form on click. Only when every check passes does it show loading and send
 * the old, new and confirmation passwords, with the stored user token, to the activity's
 * presenter. Checks run in order and stop at the first failure, each showing its own snackbar.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.calmevel.android.swellpro.util.StringHelper;

class PasswordSubmitClickListener implements View.OnClickListener{
    final UserPaswordSetActivity activity;

    PasswordSubmitClickListener(UserPaswordSetActivity acty){
        activity=acty;
    }

    @Override
    public void onClick(View p) {
        String oldpwd = activity.oldPassword.getText().toString();
        String newpwd = activity.newPassword.getText().toString();
        String rpwd = activity.confirmPassword.getText().toString();
        String token = PrefsStore.getUserIdText(activity);
        // A blank new password is rejected first, so the length and character checks never see an
        // empty value.
        if(!StringHelper.isNotBlank(newpwd)){
            SnackbarHelper.showSnackbar(activity.oldPassword, activity.getString(R.string.jiyi3));
            return;
        }
        // Example: a 5-character or 31-character password fails the 6 to 30 range whatever its
        // characters are. The old password gets no local check and is sent as typed.
        if( !StringHelper.isLengthBetween(newpwd,6,30)
                || !StringHelper.isAlphanumeric(newpwd) ){
            SnackbarHelper.showSnackbar(activity.oldPassword, activity.getString(R.string.password_set_error));
            return;
        }
        if(!StringHelper.equalsNonBlank(newpwd, rpwd)){//校验新密码
            SnackbarHelper.showSnackbar(activity.oldPassword, activity.getString(R.string.password_set_error2));
            return;
        }
        activity.showLoading(activity.getString(R.string.password_set_progress));
        activity.presenter.updatePassword(oldpwd,newpwd,rpwd,token);
    }
}
