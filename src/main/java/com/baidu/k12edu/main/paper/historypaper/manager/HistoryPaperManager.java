/*
 * Fetches the historical paper lists for one province and turns the JSON reply into exam groups.
 * loadHistoryPapers builds a GET URL from the common request parameters plus province_id and
 * queues it with a HistoryPaperCallback, which calls parseGroups on this manager before reaching
 * the caller. parseGroups expects data to be an object holding four arrays, read in a fixed order:
 * zhenti, moni, yuce, yicuo. parseExamSummaries turns each array into summaries.
 */
package com.baidu.k12edu.main.paper.historypaper.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.main.paper.historypaper.model.ExamGroup;
import com.baidu.k12edu.main.paper.historypaper.model.ExamSummary;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;

public class HistoryPaperManager extends CommonParams {
    private static final String TAG = "HistoryPaperManager";

    public static final String TYPE_ZHENTI = "zhenti";
    public static final String TYPE_MONI = "moni";
    public static final String TYPE_YUCE = "yuce";
    public static final String TYPE_YICUO = "yicuo";

    private NetworkDao requestClient = new NetworkDao();

    public void loadHistoryPapers(int provinceId, ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("province_id", String.valueOf(provinceId));
        StringBuilder b = new StringBuilder();
        b.append(UrlConstants.VOLUMES_HISTORICAL_URL);
        // The params string is appended verbatim after the base URL, so RequestParams.toString
        // decides the query format.
        b.append(params.toString());
        String url = b.toString();
        requestClient.enqueueGet(TAG, false, url, new HistoryPaperCallback(this, callback));
    }

    ArrayList<ExamGroup> parseGroups(JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger2.log(TAG, "parseHistoryPaperList jsonObject is null, return null");
            return null;
        }
        Object dataObject = jsonObject.get("data");
        // Any array under data, empty or not, yields null, so HistoryPaperCallback reports
        // failure.
        if (dataObject instanceof JSONArray) {
            JSONArray dataArray = (JSONArray) dataObject;
            if (dataArray.isEmpty()) {
                Logger2.log(TAG, "parseHistoryPaperList, dataObject is null, return null");
                return null;
            } else {
                Logger2.log(TAG, "parseHistoryPaperList, dataObject is null, return null");
                return null;
            }
        }
        JSONObject dataJSONObject = (JSONObject) dataObject;
        // A missing data key also lands here, because instanceof fails for null and the cast lets
        // null through.
        if (dataJSONObject == null) {
            Logger2.log(TAG, "parseHistoryPaperList, dataObject is null, return null");
            return null;
        }
        ArrayList<ExamGroup> groups = new ArrayList<ExamGroup>();
        try {
            JSONArray zhentiArray = dataJSONObject.getJSONArray(TYPE_ZHENTI);
            // fastjson returns null for an absent key. One missing array makes the whole result
            // null and discards the groups already built, so a reply with zhenti but no moni gives
            // null, not one group.
            if (zhentiArray == null) {
                Logger2.log(TAG, "parseHistoryPaperList, zhentiArray is null, return null");
                return null;
            } else {
                ExamGroup group = new ExamGroup(TYPE_ZHENTI, parseExamSummaries(zhentiArray));
                // Only the zhenti group is marked primary; the others keep the default false.
                group.isPrimary = true;
                groups.add(group);
            }
            JSONArray moniArray = dataJSONObject.getJSONArray(TYPE_MONI);
            if (moniArray == null) {
                Logger2.log(TAG, "parseHistoryPaperList, moniArray is null, return null");
                return null;
            } else {
                groups.add(new ExamGroup(TYPE_MONI, parseExamSummaries(moniArray)));
            }
            JSONArray yuceArray = dataJSONObject.getJSONArray(TYPE_YUCE);
            if (yuceArray == null) {
                Logger2.log(TAG, "parseHistoryPaperList, yuceArray is null, return null");
                return null;
            } else {
                groups.add(new ExamGroup(TYPE_YUCE, parseExamSummaries(yuceArray)));
            }
            JSONArray yicuoArray = dataJSONObject.getJSONArray(TYPE_YICUO);
            if (yicuoArray == null) {
                Logger2.log(TAG, "parseHistoryPaperList, yicuoArray is null, return null");
                return null;
            } else {
                groups.add(new ExamGroup(TYPE_YICUO, parseExamSummaries(yicuoArray)));
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("HistoryPaperManager-parseHistoryPaperList()",
                    e.getMessage());
            e.printStackTrace();
        }
        // on an exception the groups parsed so far are still returned
        return groups;
    }

    /**
     * Returns an empty list, never null, for an empty array, so every group built here gets a
     * non-null exams list.
     */
    private ArrayList<ExamSummary> parseExamSummaries(JSONArray array) {
        ArrayList<ExamSummary> list = new ArrayList<ExamSummary>();
        int size = array.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Null entries are skipped, so the list can be shorter than the array.
                if (jsonObject != null) {
                    ExamSummary summary = new ExamSummary();
                    // getInteger gives null when course_id is absent, and unboxing that into the
                    // int field throws; the exception leaves this method and is caught in
                    // parseGroups.
                    summary.courseId = jsonObject.getInteger("course_id");
                    summary.courseName = jsonObject.getString("course_name");
                    summary.testType = jsonObject.getString("test_type");
                    summary.totalCount = jsonObject.getString("total_count");
                    list.add(summary);
                }
            }
        }
        return list;
    }
}
