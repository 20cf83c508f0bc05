package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.disposables.Disposable;

/**
 * Used by CertificatePresenter. A non-null message from the result goes to onError; a reply
 * without one is done and goes to onSuccess.
 */
class StatusMessageObserver implements io.reactivex.Observer<StatusResult> {

    final CertificatePresenter presenter;

    StatusMessageObserver( CertificatePresenter presenter){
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
        } else {
            presenter.view.onSuccess(result);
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
