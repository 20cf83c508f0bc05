package com.calmevel.android.swellpro.http.util;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.util.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Checked once per call, so the request branch and the response branch always agree.
        boolean connected = NetworkUtils.isNetworkAvailable(BriteVelApp.getInstance().getApplicationContext());
        Request request = chain.request();
        if (!connected) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response response = chain.proceed(request);

        if (connected) {
            // The server's Cache-Control is replaced by whatever the request asked for, so caching
            // follows the request rather than the server.
            String cacheControl = request.cacheControl().toString();
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheControl)
                    .build();
        } else {
            // offline: allow cached responses up to 7 days old
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + TimeUnit.DAYS.toSeconds(7))
                    .build();
        }
        return response;
    }


}
