package com.baidu.k12edu.page.englishsecondtopic.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.englishsecondtopic.entity.SecondTopicData;
import com.baidu.k12edu.page.englishsecondtopic.entity.TopicItem2;
import com.baidu.k12edu.page.englishsecondtopic.entity.TopicQuery;
import com.baidu.k12edu.page.point.entity.Level2PointEntity;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level2PointViewCountManager;

/**
 * 加载英语专题的二级列表（topic/topicalllist，topicid 为一级专题 id，type 为查询类型）
 */
public class TopicManager extends CommonParams {
    private static final String TAG = "TopicManager";

    private NetworkDao requester = new NetworkDao();
    private Level2PointViewCountManager viewCountManager = new Level2PointViewCountManager();

    /**
     * Hands a SecondTopicData parsed from the response's data to onSuccess; a response without
     * data or a failed request ends in onFail. A topic takes the progress recorded on this device for
     * the user's topic key when that is further on than the server's.
     */
    public void requestTopicList(final PersonalSettings userInfo, final TopicQuery query, boolean showTip,
            final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("topicid", query.topicId);
        params.put("type", query.type);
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
                SecondTopicData topicData = new SecondTopicData();
                topicData.parseJSON(data);
                String key = userInfo.getKeyWithSuffix(query.topicId);
                for (TopicItem2 item : topicData.topicList) {
                    Level2PointEntity local = viewCountManager.getLevel2PointEntity2(query.topicId, item.id, key);
                    if (local != null) {
                        item.zProgress = Math.max(item.zProgress, local.kdone);
                        item.qProgress = Math.max(item.qProgress, local.zdone);
                    }
                }
                callback.onSuccess(statusCode, topicData);
            }

            @Override
            public void onFail(int statusCode, Object error) {
                callback.onFail(statusCode, error);
            }
        });
    }
}
