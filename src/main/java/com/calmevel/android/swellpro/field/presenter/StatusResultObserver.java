/*
 * Forwards the whole StatusResult from a profile submission to the view's onSuccess without
 * checking its code or message, so the view decides what the reply means; a failed request instead
 * sends the localized network-failure string to onError.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class StatusResultObserver implements Observer<StatusResult> {
    final ProfilePresenter presenter;

    StatusResultObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(StatusResult statusResult) {
        presenter.view.onSuccess(statusResult);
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
