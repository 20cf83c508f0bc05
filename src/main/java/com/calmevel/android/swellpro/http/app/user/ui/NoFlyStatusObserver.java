/*
 * Handles the server's no-fly status reply before certificates are uploaded. A reply code of 1
 * maps the reported state string to a target state, which either starts the certificate upload
 * through the activity's presenter or shows a notice and hides loading. Any other code, or a
 * network error, shows a failure snackbar. The subscription's Disposable is handed to the activity
 * through addDisposable.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.NoFlyStatus;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.SnackbarHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NoFlyStatusObserver implements Observer<NoFlyStatus> {
    final NoFlyActivity activity;

    NoFlyStatusObserver(NoFlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(NoFlyStatus status) {
        // 检查无fly区的状态
        String nofly_state = status.getNoflystatus();
        int code = status.getCode();
        // The date text and drone id are read from the form when the reply arrives, so the upload
        // uses whatever is on screen at that moment.
        String time = DisplayUtils.parseTimestamp(activity.currentDateText.getText().toString());
        String sn = activity.droneIdEdit.getText().toString();
        if (code == 1) {
            int target_state = -1;
            // Example: state "0" becomes 1 and "2" becomes 0, and both upload. "1" becomes 2 and
            // only shows nofly_state_5. Any other string leaves -1, which matches no case below,
            // so nothing is shown and loading stays visible.
            switch (nofly_state) {
                case "0":
                    target_state = 1;
                    break;
                case "1":
                    target_state = 2;
                    break;
                case "2":
                    target_state = 0;
                    break;
            }

            switch (target_state) {
                case 0:
                case 1:
                    // Loading is not hidden on this path; the upload call is the next step.
                    activity.presenter.uploadCertificates(activity.selectedMedia, sn, time);
                    break;
                case 2:
                    SnackbarHelper.showSnackbar(activity.selectDateLayout, activity.getString(R.string.nofly_state_5));
                    activity.hideLoading();
                    break;
            }

        } else {
            activity.hideLoading();
            SnackbarHelper.showSnackbar(activity.selectDateLayout, activity.getString(R.string.nofly_state_6));
        }
    }

    @Override
    public void onError(Throwable e) {
        SnackbarHelper.showSnackbar(activity.selectDateLayout, activity.getString(R.string.net_fail));
        activity.hideLoading();
    }

    @Override
    public void onComplete() {
    }
}
