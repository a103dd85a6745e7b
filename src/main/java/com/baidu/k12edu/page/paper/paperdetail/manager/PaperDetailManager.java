/*
 * Builds paper-detail requests and parses their responses into PaperDetailEntity. Both loaders
 * start from buildRequestParams(true, false) inherited from CommonParams, add their own query
 * values and append params.toString() to KaotiConstants.paperFullPath. The course-based load goes
 * through enqueueGet with PaperDetailCallback, and the id-based load goes through enqueueString
 * with PaperDetailStringCallback. Both callbacks then call back into parsePaperDetail, so one
 * parser serves both paths.
 */
package com.baidu.k12edu.page.paper.paperdetail.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.page.paper.paperdetail.entity.PaperDetailEntity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

import java.util.ArrayList;

public class PaperDetailManager extends CommonParams {
    
    private static final String TAG = "PaperDetailManager";

    
    private NetworkDao networkClient = new NetworkDao();

    
    public void loadPaperDetailByCourse(final String courseId, final String regionId, final ISingleLoadDataListener<PaperDetailEntity> listener) {
        RequestParams params = buildRequestParams(true, false);
        params.put("eregion_id", regionId);
        params.put("course_id", courseId);
        params.put("action", "get");
        // The value is read from storage with a default of 0, so a missing refresh_sequence sends
        // sequence=0.
        params.put("sequence", String.valueOf(StorageFactory.getStorage().getInt(
                "refresh_sequence", 0)));
        String getUrl = KaotiConstants.paperFullPath + params.toString();
        networkClient.enqueueGet(TAG, false, getUrl, new PaperDetailCallback(this, listener));
    }
    
    /**
     * 通过paperID加载试卷详细信息
     *
     * @param paperId
     * @param listener
     */
    public void loadPaperDetailById(final String paperId, final ISingleLoadDataListener<PaperDetailEntity> listener) {
        RequestParams params = buildRequestParams(true, false);
        params.put("paper_id", paperId);
        String getUrl = KaotiConstants.paperFullPath + params.toString();
        // enqueueString hands the callback raw text, which PaperDetailStringCallback parses itself
        // before calling parsePaperDetail.
        networkClient.enqueueString(TAG, false, getUrl, new PaperDetailStringCallback(this, listener));
    }

    
    /**
     * Walks data.ret and requires data, ret, ret.info, ret.desc and desc.c to be present; if any
     * is missing it returns null, which both callbacks report to the listener as a failure.
     */
    PaperDetailEntity parsePaperDetail(JSONObject json) {
        if (json == null) {
            Logger2.log(TAG, "parseHotListJson, json is null, return null");
            return null;
        }
        JSONObject dataObject = json.getJSONObject("data");
        if (dataObject == null) {
            Logger2.log(TAG, "parseHotListJson, dataObject is null, return null");
            return null;
        }
        JSONObject retArray = dataObject.getJSONObject("ret");
        if (retArray == null) {
            Logger2.log(TAG, "parseHotListJson, retArray is null, return null");
            return null;
        }
        JSONObject infoArray = retArray.getJSONObject("info");
        if (infoArray == null) {
            Logger2.log(TAG, "parseHotListJson, retArray is null, return null");
            return null;
        }
        JSONObject describeArray = retArray.getJSONObject("desc");
        if (describeArray == null) {
            Logger2.log(TAG, "parseHotListJson, retArray is null, return null");
            return null;
        }
        JSONArray descList = describeArray.getJSONArray("c");
        if (descList == null) {
            Logger2.log(TAG, "parseHotListJson, retArray is null, return null");
            return null;
        }

        PaperDetailEntity paperDetailEntity = new PaperDetailEntity();
        // An exception here is caught and uploaded, and the partly filled entity is still
        // returned, so fields after the failing one keep their defaults (null or 0) while the
        // callbacks treat the result as loaded.
        try {
            paperDetailEntity.mPaperId = infoArray.getString("paper_id");
            paperDetailEntity.mPaperTitle = infoArray.getString("paper_title");
            paperDetailEntity.mAuthor = infoArray.getString("author");
            paperDetailEntity.mHitRate = infoArray.getIntValue("hit_rate");
            // Read under the key "userful"; getIntValue gives 0 when the key is absent, as for
            // hit_rate and nature.
            paperDetailEntity.mUseful = infoArray.getIntValue("userful");
            paperDetailEntity.mCourse = infoArray.getString("course");
            paperDetailEntity.mYear = infoArray.getString("year");
            paperDetailEntity.mNature = infoArray.getIntValue("nature");
            paperDetailEntity.mDescriptions = new ArrayList<String>();
            int size = descList.size();
            for (int i = 0; i < size; i++) {
                // Each element is cast to JSONObject; an element of another type throws, stopping
                // the loop with only the earlier descriptions in the list.
                JSONObject desc = (JSONObject) descList.get(i);
                String temp = "";
                if (desc != null) {
                    temp = desc.getString("c");
                    if (!TextUtils.isEmpty(temp)) {
                        // Each literal &nbsp; becomes a plain space, e.g. "A&nbsp;B" becomes "A
                        // B"; the pattern holds no regex metacharacters, so replaceAll matches it
                        // literally.
                        temp = temp.replaceAll("&nbsp;", " ");
                    }
                }
                paperDetailEntity.mDescriptions.add(temp);
            }

        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PaperDetailManager-parsePaperDetail()", e.getMessage());
            Logger2.logError(TAG, e.getMessage(), e);
        }
        return paperDetailEntity;
    }
}
