/*
 * Requests the course list for one province and parses the reply. loadCourses builds a GET url
 * from the common parameters plus action and province_id and queues it on NetworkDao, with
 * ZhentiListCallback wrapping the caller's callback. That wrapper calls back into parseCourseList,
 * which reads data.courses into ZhentiEntity objects.
 */
package com.baidu.k12edu.main.zhenti.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.main.zhenti.entity.ZhentiEntity;
import com.baidu.k12edu.page.kaoti.KaotiConstants;

import java.util.ArrayList;

/**
 * 真题列表的请求与解析
 */
public class ZhentiManager extends CommonParams {

    private static final String TAG = "ZhentiManager";
    private static final boolean DEBUG = false;

    private NetworkDao networkClient;

    public ZhentiManager() {
        networkClient = new NetworkDao();
    }

    public void loadCourses(int provinceid, ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "getcourse");
        params.put("province_id", String.valueOf(provinceid));

        String url = KaotiConstants.gkpaperFullPath + params.toString();
        // The request runs asynchronously and the callback fires later, which is why
        // RegionDataCallback checks that the fragment is still alive.
        networkClient.enqueueGet(TAG, false, url, new ZhentiListCallback(this, callback));
    }

    ArrayList<ZhentiEntity> parseCourseList(JSONObject jsonObject) {
        // Each missing level (reply, data, courses) yields null, which ZhentiListCallback treats
        // as failure.
        if (jsonObject == null) {
            Logger2.log(TAG, "parseZhentiList jsonObject is null, return null");
            return null;
        }

        JSONObject dataObject = jsonObject.getJSONObject("data");
        if (dataObject == null) {
            Logger2.log(TAG, "parseZhentiList, dataObject is null, return null");
            return null;
        }

        JSONArray courseArray = dataObject.getJSONArray("courses");
        if (courseArray == null) {
            Logger2.log(TAG, "parseZhentiList, courseArray is null, return null");
            return null;
        }
        int count = courseArray.size();

        // An empty courses array gives an empty list, not null.
        ArrayList<ZhentiEntity> list = new ArrayList<ZhentiEntity>();
		ZhentiEntity entity;
        for (int i = 0; i < count; i++) {
            JSONObject courseObject = courseArray.getJSONObject(i);
            // Null entries are skipped, so the list can be shorter than courses and may be empty.
            if (courseObject == null) {
                continue;
            }
            entity = new ZhentiEntity();
            entity.regionName = courseObject.getString("eregion_name");
            // When the name contains 全国, that first 全国 is dropped. For example, 全国卷I
            // becomes 卷I.
            if(!TextUtils.isEmpty(entity.regionName) && entity.regionName.indexOf("全国")>=0){
            	entity.regionName = entity.regionName.replaceFirst("全国", "");
            }
            entity.courseName = courseObject.getString("course_name");
            entity.url = courseObject.getString("url");
            entity.paperId = courseObject.getString("paper_id");
        	// getIntValue yields 0 when paper_count is absent, whereas getString yields null for
        	// the other missing fields.
        	entity.paperCount = courseObject.getIntValue("paper_count");
            list.add(entity);
        }

        return list;
    }

}
