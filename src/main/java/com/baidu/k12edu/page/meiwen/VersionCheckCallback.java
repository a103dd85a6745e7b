/*
 * Handles the version check. It reads data.ret.article_ver from the JSON response and compares it
 * with daily_article_version_code in local storage. A difference, including the empty default
 * before anything is saved, makes the manager fetch the daily articles, and a match does nothing.
 * Exceptions are printed and reported with a shortened copy of the response.
 */
package com.baidu.k12edu.page.meiwen;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class VersionCheckCallback implements ResultCallback {

    final ArticleManager manager;

    VersionCheckCallback(ArticleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int statusCode, Object responseBody){
        try {
            // A null response throws here and is reported in the catch as result == null.
            if (TextUtils.isEmpty(responseBody.toString())) {
                return;
            }

            JSONObject html = JSON.parseObject(responseBody.toString());

            JSONObject data = html.getJSONObject("data");
            Object ret =  data.get("ret");
            // When ret is not an object or has no article_ver, no fetch happens.
            if (ret instanceof JSONObject) {
                JSONObject result = (JSONObject) ret;

                if (result.containsKey("article_ver")) {
                    String version = result.getString("article_ver");
                    String localVersion = StorageFactory.getStorage().getString("daily_article_version_code", "");
                    // Example: a server value 12 with 11 stored, or with nothing stored, triggers
                    // fetchDailyArticle, while 12 against 12 does nothing.
                    if (!TextUtils.equals(version, localVersion)) {
                        manager.fetchDailyArticle();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();

            String result;
            if (responseBody != null) {
                result = responseBody.toString();
                // A response longer than 91 characters is cut to its first 90 before upload.
                if (result.length() > 91) {
                    result = result.substring(0, 90);
                }
            } else {
                result = "result == null";
            }

            ExceptionUploader.getInstance().uploadDetailMessage("MeiWenManager_updateMeiWenContent_onSuccess", exception.getMessage(), result);
        }
    }

    /**
     * A failed check is ignored, and the stored articles stay as they are.
     */
    @Override
    public void onFail(int statusCode, Object responseBody){

    }

}
