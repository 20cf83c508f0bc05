/*
 * Forwards one block loaded by FieldPresenter.loadFieldBlock to the view's onProgress with code 0
 * and turns any stream error into the localized net_fail message; the subscription handle goes to
 * the view so it can dispose it.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlock;

import io.reactivex.disposables.Disposable;

class FieldBlockObserver implements io.reactivex.Observer<FieldBlock> {

    final FieldPresenter presenter;

    FieldBlockObserver( FieldPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }

    @Override
    public void onNext(FieldBlock result) {
        presenter.view.onProgress(result, 0);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(presenter.context.getString(R.string.net_fail));
    }

    @Override
    public void onComplete() {

    }
}
