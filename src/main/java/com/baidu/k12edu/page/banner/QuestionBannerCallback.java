/*
 * Stores the question page banner reply as a string under QUESTION_PAGE_AD_CACHE.
 */
package com.baidu.k12edu.page.banner;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;

class QuestionBannerCallback implements ResultCallback {

    final BannerManager manager;

    QuestionBannerCallback(BannerManager bannerManager){
        this.manager = bannerManager;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        // A null reply overwrites the cache with an empty string, so a stale banner is cleared; a
        // failed request keeps the old value since onFail does nothing.
        if (result != null) {
            StorageFactory.getStorage().putString(PreferenceKeys.QUESTION_PAGE_AD_CACHE, result.toString());
        } else {
            StorageFactory.getStorage().putString(PreferenceKeys.QUESTION_PAGE_AD_CACHE, "");
        }

    }

    @Override
    public void onFail(int statusCode, Object result) {

    }

}
