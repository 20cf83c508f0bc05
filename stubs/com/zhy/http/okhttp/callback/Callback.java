// Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback (library not served by any Maven
// registry): turns a response into T off the main thread; the on* methods run on the main looper.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** A response is handed to parseNetworkResponse only when this returns true. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public static final Callback CALLBACK_DEFAULT = new Callback() {
        @Override public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override public void onError(Call call, Exception e, int id) {
        }

        @Override public void onResponse(Object response, int id) {
        }
    };
}
