/*
 * Unwraps the server envelope inside an RxJava map: a false success flag becomes an ApiException
 * carrying the envelope's code and message, sent to onError; otherwise the data field is logged
 * and emitted.
 */
package com.pellarix.parent.net.api;

import com.pellarix.parent.net.entity.ApiResultEntity;
import com.tencent.mm.opensdk.utils.Log;

import io.reactivex.functions.Function;

public class ApiDefaultMapFunc<T> implements Function<ApiResultEntity<T>, T> {

    @Override
    public T apply(ApiResultEntity<T> apiResult) {
        if (!apiResult.success) {
            throw new ApiException(apiResult.code, apiResult.msg);
        } else {
            Log.i("double", "=====ApiDefaultMapFunc====apiResult.data=======" + apiResult.data.toString());
            return apiResult.data;
        }
    }
}
