// Stand-in for okhttputils' com.zhy.http.okhttp.request.RequestCall (library not served by any
// Maven registry): a built request with its own timeouts; execute() runs it on OkHttp's threads
// and calls the Callback on the main looper.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Only a connect timeout is kept here, while the library's RequestCall also takes read and write
 * timeouts and can be cancelled; this stub has neither.
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private long connTimeOut;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /** Connect timeout in milliseconds. */
    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        final Callback target = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        utils.deliver(new Runnable() {
            @Override public void run() {
                target.onBefore(request, id);
            }
        });
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call c, IOException e) {
                deliverError(utils, target, c, e);
            }

            @Override public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        deliverError(utils, target, c, new IOException("Canceled!"));
                        return;
                    }
                    if (!target.validateReponse(response, id)) {
                        deliverError(utils, target, c, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final Object result = target.parseNetworkResponse(response, id);
                    utils.deliver(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override public void run() {
                            target.onResponse(result, id);
                            target.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(utils, target, c, e);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void deliverError(OkHttpUtils utils, final Callback callback, final Call c, final Exception e) {
        utils.deliver(new Runnable() {
            @Override public void run() {
                callback.onError(c, e, id);
                callback.onAfter(id);
            }
        });
    }
}
