package com.calmevel.android.swellpro.rx.callback;

import io.reactivex.disposables.Disposable;

/**
 * View side of ProfilePresenter and CertificatePresenter. onSuccess gets the reply object (or the
 * literal "start"/"end", or the approval text); onError gets a text to show.
 */
public interface ResultCallback {

    void onSubscribe(Disposable disposable);

    void onSuccess(Object result);

    void onError(String message);
}
