/*
 * Sends certificate-related requests for an attached ResultCallback view: a no-fly status query, a
 * multipart upload of certificate photos with a name and ID number, and an approval status fetch.
 * Each request runs on an IO thread and delivers to its observer on the Android main thread, and
 * each observer reads this presenter's view and context. Every method returns without sending a
 * request when no view is attached.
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

public class CertificatePresenter extends BasePresenter<ResultCallback> {
    /**
     * Package-visible so the observers can load the network-failure string through it.
     */
    Context context;

    public CertificatePresenter(ResultCallback resultCallback, Context context) {
        this.context = context;
        attachView(resultCallback);
    }

    public void queryNoFlyStatus(String id) {
        if (view == null) return;
        ApiClient.getService().getNoFlyStatus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoFlyStatusObserver(this));
    }

    public void uploadCertificates(List<LocalMedia> selectList, String name, String idNumber) {
        if (view == null) return;

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // The form field name depends on the photo's position in the list.
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia item = selectList.get(i);
            // The file comes from the compressed path, not the original one.
            File file = new File(item.getCompressPath());
            String key;
            if (i == 0) {
                key = "certificate";
            } else if (i == 1) {
                key = "idphonea";
            } else if (i == 2) {
                key = "idphoneb";
            } else if (i == 3) {
                key = "approvalphoto";
            } else if (i == 4) {
                key = "dronephoto";
            } else {
                key = "";
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        // OkHttp's MultipartBody.Builder.build() throws IllegalStateException when no part was
        // added, so selectList must not be empty; the parts go to the service with the name and ID
        // number as separate arguments.
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getService().uploadCertificates(parts, name, idNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StatusMessageObserver(this));
    }

    public void fetchApprovalStatus() {
        if (view == null) return;
        ApiClient.getService().getApprovalStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringObserver(this));
    }
}
