/*
 * Builds the app's shared Retrofit service, configures OkHttp clients and opens a lazily created
 * database session. getService builds the Retrofit instance on its first call, with a scalars
 * converter, a Gson converter, an RxJava2 call adapter and a client from createHttpClient(false).
 * Later calls reuse that instance but create a new service proxy each time. createHttpClient sets
 * timeouts, a cookie jar persisted in SharedPreferences and a 10 MiB disk cache, then picks its
 * interceptors by its flag. getLineDatabase opens its session once and returns that same session
 * afterwards.
 */
package com.calmevel.android.swellpro.http.util;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.gen.DaoMaster;
import com.calmevel.android.swellpro.gen.DaoSession;
import com.calmevel.android.swellpro.gen.UpgradeOpenHelper;
import com.calmevel.android.swellpro.http.modle.entity.DjResponseBody;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    /**
     * Built on the first getService call; its base URL and client stay fixed after that.
     */
    private static Retrofit retrofit;

    private static DaoSession lineDatabase;

    private static final Interceptor cacheInterceptor = new CacheInterceptor();

    private static final Interceptor loggingInterceptor = new LoggingInterceptor();

    /**
     * Wraps each response body in DjResponseBody; only clients built with withDjResponse true get
     * this interceptor.
     */
    private static final Interceptor djBodyInterceptor = chain -> {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new DjResponseBody(response.body())).build();
    };

    public static SwellProApi getService() {
        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(ServerConfig.host("http://api.example"));
            // Retrofit tries converter factories in the order they were added, so scalars gets the
            // first chance at each type and Gson handles the rest.
            retrofitBuilder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofitBuilder.client(createHttpClient(false));
            retrofit = retrofitBuilder.build();
        }
        // create runs on every call, so each caller gets a fresh proxy backed by the same Retrofit
        // and client.
        return retrofit.create(SwellProApi.class);
    }


    public static OkHttpClient createHttpClient(boolean withDjResponse) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // Set timeout in milliseconds
        httpClientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        httpClientBuilder.readTimeout(20000, TimeUnit.MILLISECONDS);
        httpClientBuilder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        // Cookies are stored through SharedPreferences, so they survive app restarts.
        CookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(BriteVelApp.getInstance()));
        File httpCacheDirectory = new File(BriteVelApp.getInstance().getApplicationContext().getCacheDir(), "okhttpCache");
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        httpClientBuilder.cache(cache);
        // With false, logging and cache rewriting are installed; with true, only body wrapping is
        // installed, with no logging and no header rewriting.
        if (!withDjResponse) {
            httpClientBuilder.addInterceptor(loggingInterceptor);
            httpClientBuilder.addNetworkInterceptor(cacheInterceptor);
            // The same cacheInterceptor runs at both levels: as a network interceptor it rewrites
            // headers before the cache stores a response, and as an application interceptor it
            // forces cache use when offline.
            httpClientBuilder.addInterceptor(cacheInterceptor);
        } else {
            httpClientBuilder.addInterceptor(djBodyInterceptor);
        }

        httpClientBuilder.cookieJar(cookieJar);
        return httpClientBuilder.build();
    }


    /**
     * The first call opens "lines-db" through UpgradeOpenHelper; later calls return the stored
     * session.
     */
    public static DaoSession getLineDatabase() {
        if (lineDatabase == null) {
            UpgradeOpenHelper openHelper = new UpgradeOpenHelper(BriteVelApp.getInstance().getApplicationContext(), "lines-db", null);
            lineDatabase = new DaoMaster(openHelper.getWritableDatabase()).newSession();
        }
        return lineDatabase;
    }
}
