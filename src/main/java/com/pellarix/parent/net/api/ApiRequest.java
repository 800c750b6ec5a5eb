/*
 * Builds and holds the app's single Retrofit client: an OkHttp client with fixed timeouts,
 * connection retry and the token interceptor, plus Gson converters and an RxJava 2 call adapter.
 * The base address is resolved once at class load, from a saved preference or else from a built-in
 * address chosen by isRelease. Typed API interfaces are created from the client through create.
 * observableHandle is the shared step that unwraps the server envelope, runs the work on io and
 * delivers results on the main thread. The getMxApiData and postMxApiData helpers decode an
 * untyped JSON data field into a class chosen at runtime.
 */
package com.pellarix.parent.net.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pellarix.parent.net.entity.ApiResultEntity;
import com.pellarix.parent.utils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRequest {

    /**
     * Both values are in seconds. READ_TIMEOUT serves as both the read and the write timeout;
     * connecting gets CONNECT_TIMEOUT.
     */
    private static final int READ_TIMEOUT = 100;
    private static final int CONNECT_TIMEOUT = 50;

    private Retrofit retrofit;
    public static ApiRequest mInstance;
    public static ApiService mService;
    private final static String TEST_URL="http://test-api.example/";

    /**
     * Evaluated once when the class loads, and the preference is not re-read later. The field is
     * public and can be reassigned; that changes addresses built from it by callers, but not the
     * base URL of a client already built.
     */
    public static String BASE_API = getBaseApi();

    static String getBaseApi() {
        // A non-empty saved baseUrl preference takes precedence over both built-in addresses.
        String url = PreferencesUtils.get().getString("baseUrl");
        if (!TextUtils.isEmpty(url)) {
            return url;
        } else {
            // isRelease returns true, so without a saved preference the production address is
            // used.
            if (isRelease()) {
                return "https://api.example/";//生产环境
            } else {
                return TEST_URL;//测试环境
            }
        }
    }

    public static String configureUrl = "";
    public static final String URL_HELP = "https://www.yuque.com/books/share/7fbb7f95-5035-43d7-8d50-0b93fab14c0d?#%20%E3%80%8A%E5%86%B2%E5%90%96%E4%BA%A7%E5%93%81%E3%80%8B";

    private ApiRequest() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient()
                .newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(ApiInterceptor.getInstance());

        // Retrofit asks converter factories in the order they were added, so
        // NullOnEmptyConverterFactory gets the first chance at each body, before the Gson
        // converters.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpBuilder.build())
                .baseUrl(BASE_API)
                .build();
    }

    /**
     * Double-checked creation under the class lock. The first call builds the client with whatever
     * BASE_API holds at that moment.
     */
    public static ApiRequest getInstance() {
        if (mInstance == null) {
            synchronized (ApiRequest.class) {
                if (mInstance == null) {
                    mInstance = new ApiRequest();

                }
            }
        }
        return mInstance;
    }

    /**
     * Creates the generic ApiService proxy from the shared client on first use, with the same
     * locking pattern as getInstance.
     */
    public static ApiService apiService() {
        if (mService == null) {
            synchronized (ApiRequest.class) {
                if (mService == null) {
                    mService = ApiRequest.getInstance().create(ApiService.class);
                }
            }
        }
        return mService;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }


    /**
     * Two maps in a row: ApiDefaultMapFunc unwraps the envelope or fails with ApiException, then
     * Gson converts the JsonElement data into clzEntity. No schedulers are set here, so the caller
     * chooses the threads.
     */
    public <T> Observable<T> getMxApiData(String url, final Class<T> clzEntity) {
        return apiService().getMxApiData(url).map(
                new ApiDefaultMapFunc<JsonElement>()).map(new Function<JsonElement, T>() {
            @Override
            public T apply(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, clzEntity);
            }
        });
    }

    public <T> Observable<T> postMxApiData(String url, final Class<T> clzEntity) {
        return apiService().postMxApiData(url).map(
                new ApiDefaultMapFunc<JsonElement>()).map(new Function<JsonElement, T>() {
            @Override
            public T apply(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, clzEntity);
            }
        });
    }

    /**
     * Same as the one-argument form, with params added as query parameters.
     */
    public <T> Observable<T> getMxApiData(String url, Map<String, String> params, final Class<T> clzEntity) {
        return apiService().getMxApiData(url, params).map(
                new ApiDefaultMapFunc<JsonElement>()).map(new Function<JsonElement, T>() {
            @Override
            public T apply(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, clzEntity);
            }
        });
    }

    public <T> Observable<T> postMxApiData(String url, Map<String, String> params, final Class<T> clzEntity) {
        return apiService().postMxApiData(url, params).map(
                new ApiDefaultMapFunc<JsonElement>()).map(new Function<JsonElement, T>() {
            @Override
            public T apply(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, clzEntity);
            }
        });
    }

    /**
     * subscribeOn moves the request and the unwrapping map onto the io scheduler. observeOn
     * delivers the data, or any ApiException, to subscribers on the Android main thread.
     */
    public static <T> Observable<T> observableHandle(Observable<ApiResultEntity<T>> observable) {
        return observable.map(new ApiDefaultMapFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //是否打包上线，true上线，false开发
    public static boolean isRelease() {
        return true;
    }
}
