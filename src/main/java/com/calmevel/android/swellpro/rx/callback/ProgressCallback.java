package com.calmevel.android.swellpro.rx.callback;

import io.reactivex.disposables.Disposable;

/**
 * View side of FieldPresenter. onProgress type 0 carries server results, type 1 local point lines.
 */
public interface ProgressCallback {

    void onSubscribe(Disposable disposable);

    void onProgress(Object result, int type);

    void onError(String message);
}
