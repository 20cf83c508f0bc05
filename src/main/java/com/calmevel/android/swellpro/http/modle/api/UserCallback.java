/*
 * Turns each HTTP reply for a UserApi request into EventBus events tagged with the request's
 * method string. The body is parsed into a Result stamped with the owner's hash code, then the url
 * chooses the payload: the raw body for the update check, a UserProfile for the profile URL, a
 * UserInfo for a successful login, and an extra raw-string event for a successful avatar upload.
 * Transport failures post an error Result under the same tag.
 */
package com.calmevel.android.swellpro.http.modle.api;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.http.client.GsonUtils;
import com.calmevel.android.swellpro.http.modle.entity.Constants;
import com.calmevel.android.swellpro.http.modle.entity.Result;
import com.calmevel.android.swellpro.http.modle.entity.UserInfo;
import com.calmevel.android.swellpro.http.modle.entity.UserProfile;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.cyrenex.android.common.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

class UserCallback extends StringCallback {
    final UserApi owner;
    private String url;

    public UserCallback(UserApi owner, String method) {
        this.owner = owner;
        this.url = method;
    }

    public void handleResponse(String response, int id) {
        try {
            // the body may hold login credentials, so only the endpoint is logged
            Log.d("hhh", "response received: " + url);
            Result result = new Result();
            result.setTag(owner.hashCode());
            Result.parseJson(response, result);
            if (url.equals("https://fir.im/apps/latest/YOUR_APP_ID?api_token=YOUR_API_TOKEN")) {
                result.setContent(response);
                EventBus.getDefault().post(result, url);
            } else if (url.equals(Constants.serverUrl + "/api/userprofile")) {
                // The UserProfile result is posted whether or not the reply reports success.
                UserProfile content = GsonUtils.fromJsonDefault(response, UserProfile.class);
                result.setContent(content);
                EventBus.getDefault().post(result, url);
            } else {

                result.setTag(owner.hashCode());
                if (!result.isSuccessed()) {
                    EventBus.getDefault().post(result, url);

                } else {
                    // Content is set only after the success check, so a failed login posts a
                    // Result with no UserInfo.
                    if (url.equals("/apilogin")) {
                        UserInfo content = GsonUtils.fromJsonDefault(response, UserInfo.class);
                        result.setContent(content);
                    }
                    if (url.equals("/user/avatar")) {
                        result.setContent(response);
                        // Two events go out under "/user/avatar", this raw String and then the
                        // Result, so a subscriber taking a String and one taking a Result can both
                        // listen on that tag.
                        EventBus.getDefault().post((String) response, url);
                    }
                    EventBus.getDefault().post(result, url);
                }
            }
        } catch (JsonSyntaxException e) {
            // On a JsonSyntaxException nothing is posted, so the waiting subscriber gets no reply;
            // the user is asked to sign in again and logged out.
            ToastUtils.showToast(BriteVelApp.getInstance().getApplicationContext(), "请重新登录");
            PrefsHelper.logout(BriteVelApp.getInstance().getApplicationContext());
        }

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Result result = new Result(Result.STATUS_ERROR);
        result.setTag(owner.hashCode());
        EventBus.getDefault().post(result, url);
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse((String) response, id);
    }

}
