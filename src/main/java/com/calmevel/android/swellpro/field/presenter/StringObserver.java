package com.calmevel.android.swellpro.field.presenter;

import io.reactivex.disposables.Disposable;

/**
 * Used by CertificatePresenter. Passes each string result to the view's onSuccess.
 */
class StringObserver implements io.reactivex.Observer<String> {

    final CertificatePresenter presenter;

    StringObserver( CertificatePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }

    @Override
    public void onNext(String result) {
        presenter.view.onSuccess(result);
    }


    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
