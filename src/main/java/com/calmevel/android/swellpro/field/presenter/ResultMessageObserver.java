/*
 * Handles the status reply to FieldPresenter.deleteFieldBlock. A non-null server message goes to
 * the view's onError, a reply without one triggers nothing, and a stream error is shown as the
 * localized net_fail text. The disposable is handed to the view on subscribe.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.disposables.Disposable;

class ResultMessageObserver implements io.reactivex.Observer<StatusResult> {

    final FieldPresenter presenter;

    ResultMessageObserver( FieldPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.view.onSubscribe(disposable);
    }

    @Override
    public void onNext(StatusResult s) {
        String msg = s.getMessage();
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
