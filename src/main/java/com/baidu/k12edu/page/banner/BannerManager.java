/*
 * Fetches two banner configurations from FORM_URL, each chosen by an id parameter, and lets
 * PersonalBannerCallback and QuestionBannerCallback cache the raw string replies in storage.
 */
package com.baidu.k12edu.page.banner;

import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

/**
 * 所有获取Banner信息的入口.
 */
public class BannerManager extends CommonParams {

    private static final String TAG = "BannerManager";

    private NetworkDao networkClient;

    public BannerManager() {
        networkClient = new NetworkDao();
    }

    public void loadAll() {
        // Both requests are queued independently; neither waits for the other, and a failure
        // leaves the earlier cache untouched.
        loadPersonalBanner();
        loadQuestionBanner();
    }

    public void loadPersonalBanner() {
        RequestParams params = buildRequestParams(true, false);
        params.put("id", "personalzixun");
        String url = UrlConstants.FORM_URL + params.toString();
        // enqueueString is used so the reply reaches the callback as text for caching.
        networkClient.enqueueString(TAG, false, url, new PersonalBannerCallback(this));
    }

    public void loadQuestionBanner() {
        RequestParams params = buildRequestParams(true, false);
        params.put("id", "gaokao_ad_client_question_detail");
        String url = UrlConstants.FORM_URL + params.toString();
        networkClient.enqueueString(TAG, false, url, new QuestionBannerCallback(this));
    }

}
