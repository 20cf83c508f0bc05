/*
 * Runnable that calls dismissLoading on the held LoginActivity each time it runs, keeping no other
 * state.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

class LoginProgressDismisser implements Runnable {
    final LoginActivity activity;

    LoginProgressDismisser(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
