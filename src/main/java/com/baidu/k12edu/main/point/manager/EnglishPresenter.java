package com.baidu.k12edu.main.point.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.RequestCallback;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.main.point.entity.EnglishEntity;

/**
 * 英语专题列表的请求类（topic/topicalllist 不带 topicid：全部一级专题和单词入口）
 */
public class EnglishPresenter extends CommonParams {

    private static final String TAG = "EnglishPresenter";

    private NetworkDao networkDao = new NetworkDao();

    /**
     * Hands an EnglishEntity parsed from the response's data to onSuccess; a response without
     * data, or a failed request, ends in onFail.
     */
    public void loadData(final RequestCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        String url = UrlConstants.TOPIC_ALL_LIST_URL + params.toString();
        networkDao.enqueueGet(TAG, false, url, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                JSONObject data = result instanceof JSONObject
                        ? ((JSONObject) result).getJSONObject("data") : null;
                EnglishEntity entity = new EnglishEntity();
                if (data == null || !entity.parseJSON(data)) {
                    callback.onFail(statusCode, result);
                    return;
                }
                callback.onSuccess(statusCode, entity);
            }

            @Override
            public void onFail(int statusCode, Object error) {
                callback.onFail(statusCode, error);
            }
        });
    }
}
