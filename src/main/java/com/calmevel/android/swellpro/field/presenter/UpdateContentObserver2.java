/*
 * Forwards the UpdateContent from ProfilePresenter's update check unchanged to the view's
 * onSuccess; a failed request sends the localized network-failure string to onError, and the
 * subscription's Disposable goes to the view.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class UpdateContentObserver2 implements Observer<UpdateContent> {
    final ProfilePresenter presenter;

    UpdateContentObserver2(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(UpdateContent content) {
        presenter.view.onSuccess(content);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(presenter.context.getString(R.string.net_fail));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }
}
