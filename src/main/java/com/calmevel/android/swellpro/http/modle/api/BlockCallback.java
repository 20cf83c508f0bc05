/*
 * Turns each HTTP reply for a BlockApi request into an EventBus event tagged with the request's
 * method string. handleResponse parses the body into a Result stamped with the owner's hash code,
 * then compares the stored url to pick the payload: the raw body for the update check and the two
 * text files, a FieldBlocks array for the block list, a FieldBlock for "/apiblock/edit", and the
 * Result itself otherwise. onError posts an error Result under the same tag.
 */
package com.calmevel.android.swellpro.http.modle.api;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.http.client.GsonUtils;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlock;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;
import com.calmevel.android.swellpro.http.modle.entity.Result;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.cyrenex.android.common.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

class BlockCallback extends StringCallback {

    /**
     * Only its hashCode is read, as the Result tag a subscriber can compare with the BlockApi it
     * holds.
     */
    final BlockApi owner;
    /**
     * The method string BlockApi passed in; it selects the branch in handleResponse and is the
     * EventBus tag, so it must equal the string the subscriber listens on.
     */
    private String url;

    public BlockCallback(BlockApi owner, String method) {
        this.owner = owner;
        this.url = method;
    }

    public void handleResponse(String response, int id) {
        Log.d("hhh", response);
        try {
            Result result = new Result();
            result.setTag(owner.hashCode());
            Result.parseJson(response, result);
            if (url.equals("https://fir.im/apps/latest/YOUR_APP_ID?api_token=YOUR_API_TOKEN")) {
                result.setContent(response);
                EventBus.getDefault().post(result, url);
            } else if (url.equals("http://www.vendor.example/downloads/firmware/k3a/app-android/version.txt")) {
                EventBus.getDefault().post(response, url);

                result.setContent(response);

            } else if (url.equals("http://www.vendor.example/downloads/firmware/k3a/app-android/content.txt")) {
                EventBus.getDefault().post(response, url);

                result.setContent(response);

            } else if (url.equals(com.calmevel.android.swellpro.http.modle.entity.Constants.serverUrl + "/api/getblocklist")) {
                result.setContent(FieldBlocks.arrayFieldBlocksFromData(response));
                EventBus.getDefault().post(result, url);
            } else if (url.contains("/apiblock/edit")) {
                FieldBlock fieldBlock = GsonUtils.fromJson2(response, FieldBlock.class);
                // Posted under the fixed tag "/apiblock/edit" rather than the full url, so one
                // subscriber gets edits for every id.
                EventBus.getDefault().post(fieldBlock, "/apiblock/edit");

            } else {
                result.setTag(owner.hashCode());
                if (!result.isSuccessed()) {
                    EventBus.getDefault().post(result, url);
                } else {
                    // For editBlock("42") the url is "/block/edit/42": a successful reply is
                    // posted once under "/block/edit" and once under "/block/edit/42", so both a
                    // generic and an id-specific subscriber receive it.
                    if (url.contains("/block/edit")) {
                        EventBus.getDefault().post(result, "/block/edit");
                    }
                    EventBus.getDefault().post(result, url);
                }
            }
        } catch (JsonSyntaxException e) {
            // A JsonSyntaxException from any parse in the try posts nothing; the user is asked to
            // sign in again and logged out.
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
        handleResponse( (String) response, id);
    }

}
