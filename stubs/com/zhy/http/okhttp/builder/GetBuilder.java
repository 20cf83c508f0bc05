// Stand-in for okhttputils' com.zhy.http.okhttp.builder.GetBuilder (library not served by any Maven
// registry): a GET request whose parameters go into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            urlBuilder.addQueryParameter(p.getKey(), p.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).tag(tag).get();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            request.addHeader(h.getKey(), h.getValue());
        }
        return new RequestCall(request.build(), id);
    }
}
