/*
 * Delivers the update content fetched by FieldPresenter.loadUpdateContent to the view's onProgress
 * with code 0. It passes the subscription to the view so it can dispose it, and maps any stream
 * error to the localized net_fail text.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;

import io.reactivex.disposables.Disposable;

class UpdateContentObserver implements io.reactivex.Observer<UpdateContent> {

    final FieldPresenter presenter;

    UpdateContentObserver( FieldPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.view.onSubscribe(disposable);
    }

    @Override
    public void onNext(UpdateContent content) {
        presenter.view.onProgress(content, 0);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(presenter.context.getString(R.string.net_fail));
    }

    @Override
    public void onComplete() {

    }
}
