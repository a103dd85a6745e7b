/*
 * Requests the banner jump config and hands each response to one of three callbacks, which differ
 * only in how they treat the banner cache. refreshBannerConfig clears the cache on failure,
 * reloadBannerConfig keeps the old cache on failure, and sync also forwards the result to a
 * caller. cancel drops pending requests by the shared TAG.
 */
package com.baidu.k12edu.main.point.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

/**
 * Banner内容管理类
 *
 */
public class BannerManager extends CommonParams {

    private static final String TAG = "BannerManager";

    /** HTTP客户端 */
    private NetworkDao httpClient;

    /**
     * 构造方法
     */
    public BannerManager() {
        httpClient = new NetworkDao();
    }

    /**
     * 重新加载Banner内容，失败时清空缓存
     */
    public void refreshBannerConfig() {
        // The three request methods build the same URL: common params plus the fixed config id
        // appended to the form URL. Only the callback they pass differs.
        RequestParams params = buildRequestParams(true, false);
        params.addParam("id", "android_banner_jump_config");
        String shortUrl = UrlConstants.FORM_URL + params.toString();
        // BannerSaveCallback writes the JSON on success and an empty string on any failure.
        httpClient.enqueueGet(TAG, false, shortUrl, new BannerSaveCallback(this));
    }

    /**
     * 请求Banner内容，并在网络返回Banner后，回调请求结果
     *
     * @param callback 请求回调
     */
    public void sync(ResultCallback callback) {
        RequestParams params = buildRequestParams(true, false);
        params.addParam("id", "android_banner_jump_config");
        String shortUrl = UrlConstants.FORM_URL + params.toString();
        // BannerChainCallback updates the cache first and then calls the given callback, which may
        // be null.
        httpClient.enqueueGet(TAG, false, shortUrl, new BannerChainCallback(this, callback));
    }

    /**
     * 刷新Banner内容，仅在请求成功时更新缓存
     *
     */
    public void reloadBannerConfig() {
        RequestParams params = buildRequestParams(true, false);
        params.addParam("id", "android_banner_jump_config");
        String shortUrl = UrlConstants.FORM_URL + params.toString();
        // BannerSuccessCallback writes only on a JSONObject success, so a failed reload leaves the
        // last good banner cached.
        httpClient.enqueueGet(TAG, false, shortUrl, new BannerSuccessCallback(this));
    }

    /**
     * 取消尚未返回的Banner请求
     */
    public void cancel() {
        // The request methods enqueue with the same TAG, so this cancels whichever of them are
        // still pending on this manager's client.
        httpClient.cancel(TAG);
    }
}
