package com.calmevel.android.swellpro.http.app.user.ui;

import android.widget.Toast;

import com.calmevel.android.swellpro.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Acts only on the permission result in onNext: true clears the picker's cache directory, false
 * shows a toast. The subscription, errors and completion are ignored.
 */
class PermissionObserver implements Observer<Boolean> {

    final NoFlyActivity activity;

    PermissionObserver(NoFlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            com.luck.picture.lib.tools.PictureFileUtils.deleteCacheDirFile(activity);
        } else {
            Toast.makeText(activity, activity.getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
