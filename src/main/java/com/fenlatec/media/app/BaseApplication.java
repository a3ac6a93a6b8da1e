package com.fenlatec.media.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: holds the application context and the message counters that the screens,
 * the push receiver and the adapters read statically.
 */
public class BaseApplication extends Application {
    /**
     * The setting that points the app at a backend, e.g. -Dfenlatec.server=http://127.0.0.1:8080
     * (the tests and the start use the stub server). Unset, the hosts stay as the code names them.
     */
    public static final String SERVER_PROPERTY = "fenlatec.server";

    public static Context appContext;
    public static Context context;
    public static Context applicationContext;
    public static int messageNum;
    public static boolean messageRed;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        context = appContext;
        applicationContext = appContext;
        OkHttpUtils.initClient(buildHttpClient(System.getProperty(SERVER_PROPERTY)));
    }

    /**
     * The app's one OkHttpClient. With a server set, every request for the app's hosts (all under
     * .example: *.service.example, user.app.example, app.example, connect.example ...) goes to it.
     */
    static OkHttpClient buildHttpClient(String server) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (target != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    if (url.host().endsWith(".example")) {
                        url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            });
        }
        return builder.build();
    }
}
