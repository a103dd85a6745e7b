/*
 * Declares twelve Retrofit calls: raw, streamed and JSON-typed, each as GET or POST, and each
 * aimed either at a full @Url or at a single {path} segment under the base URL with a query map.
 * The JSONObject calls need a Retrofit built with a FastJSON converter, as createJsonRetrofit
 * does.
 */
package com.baidu.k12edu.base.dao.retrofit;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 *
 * 文件描述: 封装retrofit对服务端请求的抽象接口
 *
 */
public interface RetrofitService {

    // 数据请求接口
    @GET
    Call<ResponseBody> getRawUrl(@Url String url);

    @GET("{path}")
    Call<ResponseBody> getRawPath(@Path("path") String path, @QueryMap Map<String, String> options);

    @POST
    Call<ResponseBody> postRawUrl(@Url String url);

    /**
     * The options map is sent as URL query parameters, not as a form body, even on POST.
     */
    @POST("{user}")
    Call<ResponseBody> postRawUser(@Path("user") String user, @QueryMap Map<String, String> options);

    // 流数据接口
    @GET
    @Streaming
    Call<ResponseBody> streamGetUrl(@Url String url);

    @GET("{path}")
    @Streaming
    Call<ResponseBody> streamGetPath(@Path("path") String path, @QueryMap Map<String, String> options);

    @POST
    @Streaming
    Call<ResponseBody> streamPostUrl(@Url String url);

    @POST("{user}")
    @Streaming
    Call<ResponseBody> streamPostUser(@Path("user") String user, @QueryMap Map<String, String> options);

    // Json数据接口
    @GET
    Call<JSONObject> getJsonUrl(@Url String url);

    @GET("{path}")
    Call<JSONObject> getJsonPath(@Path("path") String path, @QueryMap Map<String, String> options);

    @POST
    Call<JSONObject> postJsonUrl(@Url String url);

    @POST("{user}")
    Call<JSONObject> postJsonUser(@Path("user") String user, @QueryMap Map<String, String> options);
}
