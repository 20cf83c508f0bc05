/*
 * Callbacks used by WorkReportPresenter and WorkReportObserver for disposables, report lists or
 * upload results, more pages, and error text.
 */
package com.calmevel.android.swellpro.workreport.view;

import io.reactivex.disposables.Disposable;

public interface WorkReportView {

    void addDisposable(Disposable disposable);

    void showReports(Object result);

    void showMoreReports(Object result);

    void showError(String message);

}
