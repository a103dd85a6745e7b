/*
 * Fetches the exam course index over the network and turns the JSON reply into ExamCourse entries.
 * getExamData builds request parameters with action "drawindex", appends them to a base path and
 * enqueues a GET. ExamLoadCallback receives the reply, calls parseExamList2 and passes the list on
 * to the caller's callback. parseExamList2 reads the data.ret array and makes one ExamCourse per
 * object. It fills matchedCount from locally recorded practice counts through fillCourseCount and
 * findCount, which look up a key built from classify, subject and grade names.
 */
package com.baidu.k12edu.main.examination.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.main.examination.model.ExamCourse;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnDataManager;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnItem;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.List;

public class ExamItemManager extends CommonParams {

    /**
     * Used both as the log tag and as the tag handed to enqueueGet.
     */
    private static final String TAG = "ExamItemManager";

    /**
     * One NetworkDao per manager instance; every getExamData call enqueues on it.
     */
    private NetworkDao httpClient = new NetworkDao();

    public ExamItemManager() {
    }

    /**
     * Returns at once; the caller's callback hears back only through ExamLoadCallback, with
     * onSuccess for a non-empty course list and onFail otherwise.
     */
    public void getExamData(ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.addParam("action", "drawindex");
        // The URL is the base path followed directly by params.toString(), which carries
        // action=drawindex along with the common parameters.
        String url = KaotiConstants.question2FullPathB + params.toString();
        httpClient
                .enqueueGet(TAG, false, url, new ExamLoadCallback(this, callback));
    }

    /**
     * 获取已练习的真题列表
     */
    ArrayList<ExamCourse> parseExamList2(JSONObject jsonObject) {
        // Stays null unless the loop finishes, so a null reply, a missing data or ret node, or any
        // exception mid-loop yields null and drops partial results; an empty ret array yields an
        // empty list.
        ArrayList<ExamCourse> zhenTiList = null;
        try {
            // The do-while(false) lets each missing-node check break straight to the shared return
            // without nesting.
            do {
                if (jsonObject == null) {
                    Logger2.log(TAG, "parseExamList jsonObject is null, return null");
                    break;
                }

                // data
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject == null) {
                    Logger2.log(TAG, "parseExamList, dataObject is null, return null");
                    break;
                }

                // data->
                JSONArray retArray = dataObject.getJSONArray("ret");
                if (retArray == null) {
                    Logger2.log(TAG, "parseExamList, ret is null, return null");
                    break;
                }

                // 获取已练习试题数, 计算每个科目自己的已练习试题数
                List<RecordLearnItem> recordLearnList = new RecordLearnDataManager().getRecordLearnDataList();

                // 真题列表
                int size = retArray.size();
                String cid = null;
                String cName = "";
                int cTotal = 0;
                ExamCourse entity = null;
                ArrayList<ExamCourse> courseList = new ArrayList<ExamCourse>();
                for (int index = 0; index < size; index++) {
                    JSONObject object = retArray.getJSONObject(index);
                    // Null array entries are skipped, so the result can be shorter than ret.
                    if (object == null) {
                        continue; // 下一门课
                    }
                    entity = new ExamCourse();

                    // getString gives null for a missing cid or cname, and the entry is still
                    // added with that null.
                    cid = object.getString("cid");
                    entity.courseId = cid;

                    cName = object.getString("cname");
                    entity.courseName = cName;

                    // getIntValue yields 0 when ctotal is absent.
                    cTotal = object.getIntValue("ctotal");
                    entity.totalCount = cTotal;

                    // 已练习的试题数
                    if (recordLearnList != null && recordLearnList.size() > 0) {
                        fillCourseCount(entity, recordLearnList);
                    }
                    courseList.add(entity);

                }
                zhenTiList = courseList;

            } while (false);

        } catch (Exception e) {
            // Any failure while parsing, such as a non-object inside data, is printed and reported
            // under the method label, and null is then returned.
            e.printStackTrace();
            // 上传业务错误, 日志监控
            ExceptionUploader.getInstance().uploadDetailMessage("ExamItemManager-parseExamList()", e.getMessage());
        }

        return zhenTiList;
    }

    /**
     * Maps the course's display name to the record key format: classify name, then subject name,
     * then the GAO3 grade name. For example "物理" becomes the LIKE name + the PHYSICS name + the
     * GAO3 name. A name not listed in the chain leaves filterKey null, which findCount turns into
     * a count of 0.
     */
    private void fillCourseCount(ExamCourse course, List<RecordLearnItem> recordLearnList) {
        String filterKey = null;
        String courseName = course.courseName;

        if ("理科数学".equals(courseName)) {
            filterKey = ClassifyType.LIKE.getName() + SubjectType.MATHEMATICS.getName()
                    + GradeType.GAO3.getName();

        } else if ("文科数学".equals(courseName)) {
            filterKey = ClassifyType.WENKE.getName() + SubjectType.MATHEMATICS.getName()
                    + GradeType.GAO3.getName();

        } else if ("物理".equals(courseName)) {
            filterKey = ClassifyType.LIKE.getName() + SubjectType.PHYSICS.getName()
                    + GradeType.GAO3.getName();
        } else if ("化学".equals(courseName)) {
            filterKey = ClassifyType.LIKE.getName() + SubjectType.CHEMISTRY.getName()
                    + GradeType.GAO3.getName();
        } else if ("生物".equals(courseName)) {
            filterKey = ClassifyType.LIKE.getName() + SubjectType.BIOLOGY.getName()
                    + GradeType.GAO3.getName();
        } else if ("英语".equals(courseName)) {
            filterKey = ClassifyType.WENKE.getName() + SubjectType.ENGLISH.getName()
                    + GradeType.GAO3.getName();
        } else if ("语文".equals(courseName)) {
            filterKey = ClassifyType.WENKE.getName() + SubjectType.CHINESE.getName()
                    + GradeType.GAO3.getName();
        } else if ("政治".equals(courseName)) {
            filterKey = ClassifyType.WENKE.getName() + SubjectType.POLITICS.getName()
                    + GradeType.GAO3.getName();
        } else if ("历史".equals(courseName)) {
            filterKey = ClassifyType.WENKE.getName() + SubjectType.HISTORY.getName()
                    + GradeType.GAO3.getName();
        } else if ("地理".equals(courseName)) {
            filterKey = ClassifyType.WENKE.getName() + SubjectType.GEOGRAPHY.getName()
                    + GradeType.GAO3.getName();
        }
        // matchedCount is overwritten on every call, with 0 when nothing matches.
        int matchedCount = findCount(filterKey, recordLearnList);
        course.matchedCount = matchedCount;
    }

    /**
     * 查找recordlearnitem找到对应的count
     */
    private int findCount(String key, List<RecordLearnItem> recordLearnList) {
        // A null or empty key skips the scan. Otherwise the first item whose getKey() equals the
        // key wins, so duplicate keys resolve to the earliest record.
        if (!TextUtils.isEmpty(key)) {
            for (RecordLearnItem item : recordLearnList) {
                if (key.equals(item.getKey())) {
                    return item.count;
                }
            }
        }
        return 0;
    }

}
