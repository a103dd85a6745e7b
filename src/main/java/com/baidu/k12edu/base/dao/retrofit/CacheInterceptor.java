/*
 * Rewrites each request and response passing through the per-instance client that
 * RetrofitNetworkDao builds. The owning dao's forceNetwork flag is read on every call and decides
 * whether the request skips the cache. Device connectivity is checked after the reply arrives and
 * decides which Cache-Control header the returned response carries.
 */
package com.baidu.k12edu.base.dao.retrofit;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.dao.network.NetworkStatus;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * 文件描述: cache拦截器
 *
 */
class CacheInterceptor implements Interceptor {

    final RetrofitNetworkDao dao;

    CacheInterceptor (RetrofitNetworkDao dao) {
        this.dao = dao;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Applied before proceed, so the cache and network layers below see the forced directive.
        if (dao.forceNetwork) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }

        Response response = chain.proceed(request);
        Response rewriteResponse;

        if (NetworkStatus.isConnected(EducationApplication.getInstance())) {

            String cacheControlValue = request.cacheControl().toString();
            rewriteResponse = response.newBuilder()
                    .header("Cache-Control", cacheControlValue)
                    .addHeader("connection", "close")
                    .removeHeader("Pragma")
                    .build();
        } else {

            // Offline, the response is marked as usable from cache for up to MAX_STALE_SECONDS,
            // which is 14400 seconds or four hours.
            rewriteResponse = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + RetrofitNetworkDao.MAX_STALE_SECONDS)
                    .addHeader("connection", "close")
                    .removeHeader("Pragma")
                    .build();
        }

        return rewriteResponse;
    }
}
