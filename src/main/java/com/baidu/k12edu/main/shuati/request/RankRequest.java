package com.baidu.k12edu.main.shuati.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.main.shuati.model.RankData;
import com.baidu.k12edu.main.shuati.model.RankItem;

/**
 * 刷题榜请求：课程 courseId（100 为全部科目）从第 start 名起的 rn 位用户。
 */
public class RankRequest extends CommonParams {
    private static final String TAG = "RankRequest";

    private NetworkDao networkDao = new NetworkDao();

    public void requestRankList(int start, int rn, int courseId, final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("course_id", String.valueOf(courseId));
        params.put("start", String.valueOf(start));
        params.put("rn", String.valueOf(rn));
        networkDao.enqueueGet(TAG, false, UrlConstants.DRAW_TOP_URL + params.toString(), new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                JSONObject json = (JSONObject) data;
                if (json.getJSONObject("status") == null || json.getJSONObject("status").getIntValue("code") != 0) {
                    callback.onFail(statusCode, data);
                    return;
                }
                callback.onSuccess(statusCode, parseRankData(json.getJSONObject("data")));
            }

            @Override
            public void onFail(int statusCode, Object data) {
                callback.onFail(statusCode, data);
            }
        });
    }

    static RankData parseRankData(JSONObject data) {
        RankData rankData = new RankData();
        if (data == null) {
            return rankData;
        }
        if (data.getJSONObject("my") != null) {
            rankData.mine = parseRankItem(data.getJSONObject("my"));
        }
        JSONArray list = data.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            rankData.list.add(parseRankItem(list.getJSONObject(i)));
        }
        return rankData;
    }

    private static RankItem parseRankItem(JSONObject object) {
        RankItem item = new RankItem();
        item.rank = object.getIntValue("rank");
        item.name = object.getString("uname");
        item.score = object.getIntValue("score");
        item.trend = object.getIntValue("trend");
        return item;
    }
}
