/*
 * Requests the per-course list of error-prone questions for a province and turns the JSON reply
 * into FallibleCourse objects. loadCourseErrors adds its own fields to the shared parameters from
 * CommonParams, sends a GET through NetworkDao, and parses the reply inside its success callback
 * with parseFallibleList. The caller's callback hears onSuccess only when at least one course was
 * parsed; every other outcome reaches onFail.
 */
package com.baidu.k12edu.main.fallible.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.main.fallible.model.FallibleCourse;
import com.baidu.k12edu.page.kaoti.KaotiConstants;

import java.util.ArrayList;

public class FallibleKaotiManager extends CommonParams {

    private static final String TAG = "FallibleKaotiManager";
    private static final boolean DEBUG = false;
    // 网络通信
    private NetworkDao httpClient;
    public FallibleKaotiManager() {
        httpClient = new NetworkDao();
    }
    /**
     * 加载各科目易错题列表
     */
    public void loadCourseErrors(int provinceid, final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "getcourseerror");
        params.put("province_id", String.valueOf(provinceid));
        String url = KaotiConstants.gkpaperFullPath + params.toString();
        httpClient.enqueueGet(TAG, false,url, new ResultCallback() {
            @Override
            public void onSuccess(int code, Object value) {
                boolean noFallibleList = true;
                ArrayList<FallibleCourse> fallibleCourselist = null;
                // Only a JSONObject reply is parsed; any other value leaves the list null and is
                // reported as a failure.
                if (value instanceof JSONObject) {
                    JSONObject jsonObj = (JSONObject) value;
                    fallibleCourselist =   parseFallibleList(jsonObj);
                    if (fallibleCourselist != null && !fallibleCourselist.isEmpty())
                       noFallibleList = false;
                }
                if (callback != null) {
                    // A reply without courses, or with an empty courses array, goes to onFail with
                    // the same code and the null or empty list, not to onSuccess.
                    if (noFallibleList) {
                        callback.onFail(code, fallibleCourselist);
                    } else {
                        callback.onSuccess(code, fallibleCourselist);
                    }
                }
            }

            @Override
            public void onFail(int code, Object value) {
                // Network failures pass through unchanged; with a null callback the result is
                // dropped.
                if (callback != null) {
                    callback.onFail(code, value);
                }
            }
        });
    }

    /**
     * 解析易错题科目列表
     */
    private ArrayList<FallibleCourse> parseFallibleList(JSONObject jsonObject) {
        // Stays null when the object, its data field or its courses array is missing; the caller
        // treats null and empty alike.
        ArrayList<FallibleCourse> result = null;
        if (jsonObject == null) {
            Logger2.debug(TAG, "parseFallibleList jsonObject is null, return null");
        } else {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseFallibleList, dataObject is null, return null");
            } else {
                JSONArray jArrayList = dataObject.getJSONArray("courses");
                if (jArrayList == null) {
                    Logger2.debug(TAG, "parseFallibleList, courses is null, return null");
                }else{
                    int syncTotal = 0;
                    int jsonArrLength = jArrayList.size();
                    result = new ArrayList<FallibleCourse>();
                    for (int i = 0; i < jsonArrLength; i++) {
                        JSONObject jo = jArrayList.getJSONObject(i);
                        // Null entries in the courses array are skipped, so the result can be
                        // shorter than the array.
                        if(jo!=null) {
                            FallibleCourse course = new FallibleCourse();
                            course.courseName = jo.getString("course_name");
                            // getIntValue and getLongValue yield 0 when a field is absent, so a
                            // course without counts is still added.
                            course.questionTotal = jo.getIntValue("question_total");
                            course.userTotal = jo.getLongValue("user_total");
                            JSONArray jQuelist = jo.getJSONArray("quelist");
                            // Without a quelist the course keeps questionIds as null rather than
                            // an empty array.
                            if (jQuelist != null) {
                                int arrlen = jQuelist.size();
                                String[] quelist = new String[arrlen];
                                for (int j = 0; j < arrlen; j++) {
                                    quelist[j] = jQuelist.getString(j);
                                }
                                course.questionIds = quelist;
                            }
                            syncTotal += course.questionTotal;
                            result.add(course);
                        }
                    }
                    // The sum is only known after every course is read, hence this second pass:
                    // courses with 10 and 5 questions both get allQuestionTotal 15.
                    for (FallibleCourse allPaper : result)
                        allPaper.allQuestionTotal = syncTotal;
                }
            }
        }
        return result;
    }
}
