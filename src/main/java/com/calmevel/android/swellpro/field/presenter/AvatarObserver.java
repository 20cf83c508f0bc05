/*
 * Receives the reply to an avatar upload and reports it to the presenter's view: the server's
 * message, if any, through onError, then the entity through onSuccess. A failed request instead
 * gives the view the localized network-failure string. It reads the view and context through the
 * ProfilePresenter passed in.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.AvatarEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AvatarObserver implements Observer<AvatarEntity> {
    final ProfilePresenter presenter;

    AvatarObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(AvatarEntity avatarEntity) {
        // A message, when the server sends one, is shown; the avatar is applied either way.
        String message = avatarEntity.getMessage();
        if (message != null) {
            presenter.view.onError(message);
        }
        presenter.view.onSuccess(avatarEntity);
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
