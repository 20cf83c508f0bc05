/*
 * Issues account requests for an attached ResultCallback view: login, password change, profile
 * submission, file and avatar uploads, update check, start and end requests, and fetching a status
 * code. Each call runs on an IO thread and delivers to its own observer on the Android main
 * thread, and the observers call back into this presenter's view and read its context. Every
 * method first returns without sending anything when no view is attached.
 */
package com.calmevel.android.swellpro.field.presenter;

import android.content.Context;

import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.mvp.base.BasePresenter;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfilePresenter extends BasePresenter<ResultCallback> {
    /**
     * Package-visible so the observers can load string resources and, for the status code, write
     * preferences.
     */
    Context context;

    public ProfilePresenter(ResultCallback resultCallback, Context context) {
        attachView(resultCallback);
        this.context = context;
    }

    public void login(String username, String password) {
        // With no view there is nobody to report to, so no request is made.
        if (view == null) return;

        ApiClient.getService().login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoObserver(this));
    }

    /**
     * The view gets onSuccess when the server answers without a message, and the message through
     * onError otherwise.
     */
    public void updatePassword(String oldpwd, String newpwd, String confpwd, String userId) {
        if (view == null) return;
        ApiClient.getService().updatePassword(oldpwd, newpwd, confpwd, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PasswordObserver(this));
    }

    public void submitInfo(String username, String phoneNumber, String address, String idcard) {
        if (view == null) return;
        ApiClient.getService().submitInfo(username, phoneNumber, address, idcard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StatusResultObserver(this));
    }

    public void uploadFiles(List<LocalMedia> selectList, String key) {
        if (view == null) return;

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Every file goes under the same form field name key, so the server receives them as
        // repeated parts of one field; an empty list makes build() throw IllegalStateException,
        // since OkHttp needs at least one part.
        for (LocalMedia item : selectList) {
            File file = new File(item.getCompressPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getService().uploadFiles(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageObserver2(this));
    }

    public void checkUpdate() {
        if (view == null) return;
        ApiClient.getService().checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateContentObserver2(this));
    }

    /**
     * requestStart and requestEnd differ only in endpoint and observer; on code 1 the view gets
     * the string "start" or "end", which tells it which of the two succeeded.
     */
    public void requestStart(String token) {
        if (view == null) return;
        ApiClient.getService().requestStart(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StartStatusObserver(this));
    }

    public void requestEnd(String token) {
        if (view == null) return;
        ApiClient.getService().requestEnd(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndStatusObserver(this));
    }

    /**
     * The returned code is written to preferences by StatusCodeObserver when the reply arrives;
     * the view gets only the Disposable.
     */
    public void saveStatusCode(String uid, String token) {
        if (view == null) return;
        ApiClient.getService().getStatusCode(uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StatusCodeObserver(this));
    }

    public void uploadAvatar(String avatarPath, String key) {
        if (view == null) return;

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The path must name a readable file; OkHttp reads its bytes when the request body is
        // written, not here.
        File file = new File(avatarPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart(key, file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getService().uploadAvatar(parts,
                1, 1, 160, 160)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AvatarObserver(this));
    }
}
