/*
 * Builds and sends the prediction request and turns its JSON arrays into model lists.
 * loadPrediction starts from the common parameters of CommonParams, adds the id, appends the
 * parameter string to the prediction URL and queues a GET. Its result goes through a
 * PredictionCallback that wraps the caller's callback, and that wrapper then calls parseTrend and
 * parseQuestions on the response arrays.
 */
package com.baidu.k12edu.page.prediction.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.prediction.model.PredictionItem;
import com.baidu.k12edu.page.prediction.model.TrendPoint;

import java.util.ArrayList;

public class PredictionManager extends CommonParams {
    private static final String TAG = "PredictionManager";

    private static final String KEY_DATA = "data";
    private static final String KEY_RET = "ret";

    private static final String KEY_TREND = "trend";
    private static final String KEY_YEAR = "year";
    private static final String KEY_NUM = "num";
    private static final String KEY_QUESTION_LIST = "question_list";
    /**
     * Question items read their year from the same "year" key as trend points.
     */
    private static final String KEY_YEAR_ALT = "year";
    private static final String KEY_TYPE_ID = "type_id";
    private static final String KEY_TYPE_NAME = "type_name";
    private static final String KEY_REGION = "region";
    private static final String KEY_SCORE = "score";

    /**
     * One NetworkDao per manager, reused for every request this manager sends.
     */
    private NetworkDao client = new NetworkDao();

    public void loadPrediction(String id, ResultCallback callback) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("id", id);
        String url = UrlConstants.KP_PREDICTION_URL + requestParams.toString();
        client.enqueueGet(TAG, false, url, new PredictionCallback(this, callback));
    }

    /**
     * Returns null, not an empty list, for a null or empty array; otherwise it gives one
     * TrendPoint per element in array order, with num set to 0 when the key is absent. A null
     * element throws, and PredictionCallback turns that into onFail.
     */
    ArrayList<TrendPoint> parseTrend(JSONArray array) {
        ArrayList<TrendPoint> list = null;
        if (array != null && array.size() != 0) {
            int size = array.size();
            list = new ArrayList<>(size);
            JSONObject obj;
            TrendPoint item;
            for (int i = 0 ; i < size ; i++) {
                obj = array.getJSONObject(i);
                item = new TrendPoint();
                item.year = obj.getString(KEY_YEAR);
                item.num = obj.getIntValue(KEY_NUM);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Follows the same null-for-empty rule as parseTrend. Each element fills all five
     * PredictionItem fields: typeId and score become 0 when missing, and the string fields become
     * null.
     */
    ArrayList<PredictionItem> parseQuestions(JSONArray array) {
        ArrayList<PredictionItem> list = null;
        if (null != array && array.size() != 0) {
            int size = array.size();
            list = new ArrayList<>(size);
            JSONObject obj;
            PredictionItem item;
            for (int i = 0 ; i < size ; i++) {
                obj = array.getJSONObject(i);
                item = new PredictionItem();
                item.year = obj.getString(KEY_YEAR_ALT);
                item.typeId = obj.getIntValue(KEY_TYPE_ID);
                item.typeName = obj.getString(KEY_TYPE_NAME);
                item.region = obj.getString(KEY_REGION);
                item.score = obj.getIntValue(KEY_SCORE);
                list.add(item);
            }
        }
        return list;
    }
}
