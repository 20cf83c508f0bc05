/*
 * Logs each request's URL, elapsed time and body, and logs the user out when a body contains an
 * HTML page marker. Reading the body as a string uses it up, so the response is rebuilt with a new
 * body of the same media type.
 */
package com.calmevel.android.swellpro.http.util;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.util.AppLog;
import com.calmevel.android.swellpro.util.PrefsStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class LoggingInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // nanoTime difference divided by 1e6 gives milliseconds; for example, 2,500,000 ns becomes
        // 2.5.
        long t1 = System.nanoTime();

        Response response = chain.proceed(chain.request());
        long t2 = System.nanoTime();

        ResponseBody body = response.body();
        if (body != null) {
            MediaType mediaType = body.contentType();
            // string() reads the whole body into memory and closes it, which is why a new body is
            // made below.
            String res = body.string();
            // an HTML page instead of data: log the user out
            if (res.contains("<html lang=")) {
                 PrefsStore.logout(BriteVelApp.getInstance().getApplicationContext());
            }

            String url = String.valueOf(request.url());

            String retLog = "-----LoggingInterceptor----- :" + "\n"
                    + "request url:" + url + "\n"
                    + "time:" + (t2 - t1) / 1e6 + "\n"
                    + "body:" + res + "\n";
            AppLog.info("hhh", retLog);

            // Rebuilt from the buffered text so that later converters can still read the body.
            response = response.newBuilder()
                    .body(ResponseBody.create(mediaType, res))
                    .build();
        }
        return response;
    }
}
