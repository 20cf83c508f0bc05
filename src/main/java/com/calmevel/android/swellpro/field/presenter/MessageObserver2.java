/*
 * Reports the reply to a file upload from ProfilePresenter to the view, deciding success by
 * whether the server's message is null rather than by its code. A failed request gives the view
 * the localized network-failure string instead, and the subscription's Disposable goes to the
 * view.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MessageObserver2 implements Observer<StatusResult> {
    final ProfilePresenter presenter;

    MessageObserver2(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(StatusResult statusResult) {
        // Any non-null message goes to onError whatever the code. A reply without one is done
        // and goes to onSuccess.
        String message = statusResult.getMessage();
        if (message != null)
            presenter.view.onError(message);
        else
            presenter.view.onSuccess(statusResult);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable's details are dropped; the view only gets the fixed string.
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
