/*
 * Generic endpoints whose envelope data stays an untyped JsonElement, so ApiRequest can decode it
 * into any class at runtime. Each takes a full @Url, and the map variants add params to the query
 * string, even for POST.
 */
package com.pellarix.parent.net.api;

import com.google.gson.JsonElement;
import com.pellarix.parent.net.entity.ApiResultEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Observable<ApiResultEntity<JsonElement>> getMxApiData(@Url String url);
    @POST
    Observable<ApiResultEntity<JsonElement>> postMxApiData(@Url String url);
    @GET
    Observable<ApiResultEntity<JsonElement>> getMxApiData(@Url String url,@QueryMap Map<String,String> params);
    @POST
    Observable<ApiResultEntity<JsonElement>> postMxApiData(@Url String url,@QueryMap Map<String,String> params);


}
