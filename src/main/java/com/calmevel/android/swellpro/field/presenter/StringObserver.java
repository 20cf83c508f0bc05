package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;

import io.reactivex.disposables.Disposable;

/**
 * Used by CertificatePresenter. Passes each string result to the view's onSuccess, and a
 * stream error to onError as the localized net_fail text.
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
        presenter.view.onError(presenter.context.getString(R.string.net_fail));
    }

    @Override
    public void onComplete() {

    }
}
