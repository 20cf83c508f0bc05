package com.calmevel.android.swellpro.http.modle.entity;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Wraps a reply body (ApiClient.createHttpClient(true)); type, length and bytes are the wrapped
 * body's own.
 */
public class DjResponseBody extends ResponseBody {

    private final ResponseBody responseBody;

    public DjResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        return responseBody.source();
    }
}
