/*
 * Handles the password-change click by reading the three password fields and the stored user id. A
 * blank, badly formed or mismatched new password is rejected with a toast and nothing is sent.
 * Otherwise the code shows a progress message and hands all four values to the activity's
 * presenter.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;

import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

class PasswordSubmitListener implements View.OnClickListener {
    final UserPaswordSetActivity activity;

    PasswordSubmitListener(UserPaswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = activity.oldPasswordInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        String passwordAgain = activity.passwordAgainInput.getText().toString();
        // The user id comes from login preferences and falls back to an empty string when none is
        // stored.
        String userId = (String)PrefsHelper.getLoginPreference(activity,"userId","");
        // The blank check runs first, so an empty field gets its own message rather than the
        // format error.
        if(!StringHelper.isNotBlank(password)) {
            ToastUtils.showToast(activity, activity.getString(R.string.jiyi3));
            return;
        }
        // 检查密码长度和字符
        if (!StringHelper.isLengthBetween(password, 6, 30) || !StringHelper.isAlphanumeric(password)) {
            ToastUtils.showToast(activity, activity.getString(R.string.password_set_error));
            return;
        }
        // 密码二次输入不一致
        if (!StringHelper.equalsNonBlank(password, passwordAgain)) {
            ToastUtils.showToast(activity, activity.getString(R.string.password_set_error2));
            return;
        }
        // Loading is shown before the call, so whatever handles the presenter's reply has to
        // dismiss it.
        activity.showLoading(activity.getString(R.string.password_set_progress));
        activity.presenter.changePassword(oldPassword,password,passwordAgain,userId);
    }
}
