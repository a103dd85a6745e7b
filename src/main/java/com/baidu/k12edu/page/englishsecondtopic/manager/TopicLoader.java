package com.baidu.k12edu.page.englishsecondtopic.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.englishsecondtopic.model.TopicCatalog;
import com.baidu.k12edu.personal.settings.PersonalSettings;

/**
 * 加载英语二级专题目录（topic/topicalllist，topicid 为二级专题 id）
 */
public class TopicLoader extends CommonParams {
    private static final String TAG = "TopicLoader";

    private NetworkDao requester = new NetworkDao();

    /**
     * Hands a TopicCatalog parsed from the response's data to onSuccess; a response without data
     * or a failed request ends in onFail.
     */
    public void load(PersonalSettings userInfo, String level2Id, String userLevel, boolean mock,
            final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("topicid", level2Id);
        String url = UrlConstants.TOPIC_ALL_LIST_URL + params.toString();
        requester.enqueueGet(TAG, false, url, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                JSONObject data = result instanceof JSONObject
                        ? ((JSONObject) result).getJSONObject("data") : null;
                if (data == null) {
                    callback.onFail(statusCode, null);
                    return;
                }
                TopicCatalog catalog = new TopicCatalog();
                catalog.parseJSON(data);
                callback.onSuccess(statusCode, catalog);
            }

            @Override
            public void onFail(int statusCode, Object error) {
                callback.onFail(statusCode, error);
            }
        });
    }
}
