/*
 * Reports a login reply to the view: a null message means success and the whole UserInfo goes to
 * onSuccess; otherwise the message goes to onError. A failed request gives the view the localized
 * network-failure string.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class UserInfoObserver implements Observer<UserInfo> {
    final ProfilePresenter presenter;

    UserInfoObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(UserInfo userInfo) {
        String message = userInfo.getMessage();
        int code = userInfo.getCode();
        if (message == null) {
            presenter.view.onSuccess(userInfo);
        } else {
            presenter.view.onError(message);
            // For codes 2 and 3 a second onError follows with the fixed string "0x123", so the
            // view receives two error calls in that order.
            if (code == 2 || code == 3)
                presenter.view.onError("0x123");
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(presenter.context.getString(R.string.net_fail));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }
}
