/*
 * Closes the password-setting screen by finishing the activity whenever the clicked view fires.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.view.View;

class PasswordSetBackClickListener implements View.OnClickListener{
    final UserPaswordSetActivity activity;

    PasswordSetBackClickListener(UserPaswordSetActivity acty){
        activity=acty;
    }

    @Override
    public void onClick(View p) {
        activity.finish();
    }
}
