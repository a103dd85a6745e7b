package com.baidu.k12edu.page.englishsecondtopic.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.englishsecondtopic.model.TopicCatalog;
import com.baidu.k12edu.page.englishsecondtopic.model.TopicItem;
import com.baidu.k12edu.page.point.entity.Level3PointEntity2;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level3PointViewCountManager;

/**
 * 加载英语二级专题目录（topic/topicalllist，topicid 为二级专题 id）
 */
public class TopicLoader extends CommonParams {
    private static final String TAG = "TopicLoader";

    private NetworkDao requester = new NetworkDao();
    private Level3PointViewCountManager viewCountManager = new Level3PointViewCountManager();

    /**
     * Hands a TopicCatalog parsed from the response's data to onSuccess; a response without data
     * or a failed request ends in onFail. An exercise takes the progress recorded on this device
     * for userLevel when that is further on than the server's.
     */
    public void load(PersonalSettings userInfo, final String level2Id, final String userLevel, boolean mock,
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
                for (int i = 0; i < catalog.groups.size(); i++) {
                    String level3Id = String.valueOf(catalog.groups.get(i).level3Id);
                    for (TopicItem item : catalog.children.get(i)) {
                        Level3PointEntity2 local = viewCountManager.getLevel3PointEntity(level2Id, level3Id, item.id, userLevel);
                        if (local != null && local.doneCount > item.progress) {
                            catalog.learnedCount += local.doneCount - item.progress;
                            item.progress = local.doneCount;
                        }
                    }
                }
                callback.onSuccess(statusCode, catalog);
            }

            @Override
            public void onFail(int statusCode, Object error) {
                callback.onFail(statusCode, error);
            }
        });
    }
}
