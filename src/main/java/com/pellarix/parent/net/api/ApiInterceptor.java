/*
 * OkHttp interceptor, shared as one instance, that stamps each outgoing request with the current
 * login token as the Authorization header and a JSON Content-Type. It then passes the request down
 * the chain. The token is read from LoginAPI on every request, so a new login takes effect on the
 * next call without rebuilding the client.
 */
package com.pellarix.parent.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pellarix.parent.wxapi.LoginAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiInterceptor implements Interceptor {
    static final String TAG = "ApiInterceptor";

    private static class SingletonHolder {
        static final ApiInterceptor instance = new ApiInterceptor();
    }

    public static ApiInterceptor getInstance() {
        return ApiInterceptor.SingletonHolder.instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();

        String token = LoginAPI.get().getToken();
        // A missing token is sent as an empty Authorization value rather than leaving the header
        // off.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        // Logs only whether a token exists, masking its value.
        Log.i("double", "token=====apiinter===" + (token.isEmpty() ? "" : "***"));
        Map beanMap = new HashMap();
        Set<String> names = originalRequest.url().queryParameterNames();
        for (String name : names) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            beanMap.put(name, originalRequest.url().queryParameter(name));
        }
        Log.i("doublepww", "newUrl=======m=====");

        HttpUrl newUrl = urlBuilder.build();
        // Method, body and URL are copied unchanged. addHeader appends rather than replaces, so a
        // header already on the request is kept alongside these values.
        Request newRequest = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body()).url(newUrl)
                .addHeader("Authorization", token).addHeader("Content-Type", "application/json")
                .build();

        Log.i("doublepww", "newUrl============" + newUrl);

        return chain.proceed(newRequest);
    }

    public void init(Context context) {

    }
}
