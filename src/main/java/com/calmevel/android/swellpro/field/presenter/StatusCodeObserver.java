/*
 * Stores the code from a status reply into PrefsStore using the ProfilePresenter's context,
 * instead of reporting it to the view; the view only receives the subscription's Disposable.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.http.modle.entity.StatusResult;
import com.calmevel.android.swellpro.util.PrefsStore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class StatusCodeObserver implements Observer<StatusResult> {
    final ProfilePresenter presenter;

    StatusCodeObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(StatusResult statusResult) {
        // Runs on the main thread, since ProfilePresenter observes this request there.
        PrefsStore.setCode(presenter.context, statusResult.getCode());
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }
}
