/*
 * Handles the status reply to FieldPresenter.updateFieldBlock. A non-null message from the server
 * is shown through the view's onError, a reply without one produces no callback, and a failed
 * request shows the localized net_fail text.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.disposables.Disposable;

class MessageObserver implements io.reactivex.Observer<StatusResult> {

    final FieldPresenter presenter;

    MessageObserver( FieldPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }

    @Override
    public void onNext(StatusResult result) {
        String msg = result.getMessage();
        if (msg != null) {
            presenter.view.onError(msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(presenter.context.getString(R.string.net_fail));
    }

    @Override
    public void onComplete() {

    }
}
