/*
 * Reacts to the photo screen's permission request result. When it is granted, the picture
 * library's cache directory is cleared; when it is denied, a short toast shows the
 * picture_jurisdiction message. Subscription, errors and completion are ignored.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PhotoPermissionObserver implements Observer<Boolean> {
    final PhotoActivity activity;

    PhotoPermissionObserver(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            PictureFileUtils.deleteCacheDirFile(activity);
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
