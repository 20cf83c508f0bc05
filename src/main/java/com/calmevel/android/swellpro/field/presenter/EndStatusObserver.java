/*
 * Turns the reply to an end request into a view callback: code 1 yields onSuccess with the string
 * "end", any other code yields onError with the server's message, and a failed request yields the
 * network-failure string.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class EndStatusObserver implements Observer<StatusResult> {
    final ProfilePresenter presenter;

    EndStatusObserver(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public void onNext(StatusResult statusResult) {
        String message = statusResult.getMessage();
        if (statusResult.getCode() == 1) {
            presenter.view.onSuccess("end");
        } else if (message != null) {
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
