// Stand-in for okhttputils' com.zhy.http.okhttp.callback.StringCallback (library not served by any
// Maven registry): a Callback that reads the response body as a String.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
