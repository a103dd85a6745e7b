/*
 * Handles the daily-article download. It takes data.form_data from the JSON response and, when
 * that is an object, starts SaveArticlesTask with its version and content array. Any exception
 * while parsing is printed and reported to ExceptionUploader together with a shortened copy of the
 * response.
 */
package com.baidu.k12edu.page.meiwen;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class DownloadCallback implements ResultCallback {

    final ArticleManager manager;

    DownloadCallback(ArticleManager manager) {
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
            if (html == null) {
                return;
            }

            JSONObject data = html.getJSONObject("data");
            Object formData = data.get("form_data");

            // A missing form_data or one that is an array means there is no article batch, so
            // nothing is saved and the stored version is unchanged.
            if (formData == null || formData instanceof JSONArray) {
                return;
            }

            JSONObject object = (JSONObject) formData;
            String version = object.getString("version");
            JSONArray content = object.getJSONArray("content");

            manager.new SaveArticlesTask(version).execute(content);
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

            ExceptionUploader.getInstance().uploadDetailMessage("MeiWenManager_downloadData_onSuccess", exception.getMessage(), result);
        }

    }

    /**
     * A failed download is ignored; the stored version stays the same, so the next version check
     * fetches again.
     */
    @Override
    public void onFail(int statusCode, Object responseBody){

    }

}
