/*
 * Handles the reply to WorkReportPresenter.uploadReport. The disposable goes to the view's
 * addDisposable, the StatusResult is passed whole to showReports, and a stream error becomes the
 * localized net_fail text in showError.
 */
package com.calmevel.android.swellpro.workreport.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class WorkReportObserver implements Observer<StatusResult> {

    final WorkReportPresenter presenter;

    WorkReportObserver( WorkReportPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.addDisposable(d);
    }

    @Override
    public void onNext(StatusResult result) {
        presenter.view.showReports(result);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(presenter.context.getString(R.string.net_fail));
    }

    @Override
    public void onComplete() {

    }
}
