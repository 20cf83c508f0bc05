/*
 * Receives the server's reply to FieldPresenter.addFieldBlock and forwards it to the presenter's
 * ProgressCallback view. A stream failure is shown as the localized net_fail text.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.BlcokInfo;

import io.reactivex.disposables.Disposable;

class BlockInfoObserver implements io.reactivex.Observer<BlcokInfo> {

    final FieldPresenter presenter;

    BlockInfoObserver( FieldPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }

    @Override
    public void onNext(BlcokInfo result) {
        String msg = result.getMessage();
        // A server message is reported as an error, yet the result is still handed to onProgress
        // below.
        if (msg != null) {
            presenter.view.onError(msg);
        }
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
