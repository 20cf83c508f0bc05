/*
 * Turns the reply to a start request into a view callback: code 1 gives onSuccess with the string
 * "start", another code with a message gives onError with that message, and a failed request gives
 * the localized network-failure string.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class StartStatusObserver implements Observer<StatusResult> {
    final ProfilePresenter presenter;

    StartStatusObserver(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public void onNext(StatusResult statusResult) {
        String message = statusResult.getMessage();
        // The code alone decides success here; a message sent along with code 1 is not shown.
        if (statusResult.getCode() == 1) {
            presenter.view.onSuccess("start");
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
