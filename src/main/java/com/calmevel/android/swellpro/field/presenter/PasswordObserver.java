package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the password change reply. No message means done: the view then makes the user log in
 * again. A message is the server's error text.
 */
class PasswordObserver implements Observer<StatusResult> {
    final ProfilePresenter presenter;

    PasswordObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(StatusResult statusResult) {
        String message = statusResult.getMessage();
        if (message == null) {
            presenter.view.onSuccess(statusResult);
        } else {
            presenter.view.onError(message);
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
