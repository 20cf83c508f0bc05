/*
 * Passes the no-fly status from CertificatePresenter's query straight to the view's onSuccess
 * without inspecting it, and on a failed request sends the localized network-failure string to
 * onError; the Disposable from subscribing goes to the view.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.NoFlyStatus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NoFlyStatusObserver implements Observer<NoFlyStatus> {
    final CertificatePresenter presenter;

    NoFlyStatusObserver(CertificatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(NoFlyStatus noFlyStatus) {
        presenter.view.onSuccess(noFlyStatus);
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
