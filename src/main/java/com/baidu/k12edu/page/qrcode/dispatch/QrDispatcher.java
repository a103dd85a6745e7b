/*
 * Turns scanned-code data into screen launches. Three static parsers build a QrResult from JSON
 * and return null for anything they do not support, catching their own exceptions: parseServerData
 * and parseServerObject read a body wrapped in a "data" object, while parseDataObject reads the
 * bare object. An instance, built with a Context and a from code, passes a QrResult to dispatch.
 * dispatch starts the matching activity and, for papers and cuoti sets, reports a statistics event
 * chosen by from. dispatchFromServer chains parseDataObject and dispatch, and dispatchFromBrowser
 * opens a web link from a separate JSON shape.
 */
package com.baidu.k12edu.page.qrcode.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.page.cuoti.CuotiSetActivity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.JianRongEnglishTopicActivity;
import com.baidu.k12edu.page.qrcode.model.QrConstants;
import com.baidu.k12edu.page.qrcode.model.QrResult;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

public class QrDispatcher {
    /**
     * Prefixes each message sent to ExceptionUploader, followed by the method name.
     */
    private static final String TAG = "DispatchManager";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;

    private Context context;
    private ResultCallback listener;
    /**
     * Read only by reportStatistics, where 1, 2 and 3 select the event parameter and any other
     * value sends nothing.
     */
    private int from;

    /**
     * context is used for every startActivity call, so it must be able to start activities while
     * this instance is in use.
     */
    public QrDispatcher(Context context, int from) {
        this.context = context;
        this.from = from;
    }

    /**
     * Any exception from parsing or from parseServerObject is reported under the parseServerData
     * tag and yields null, so callers only need a null check.
     */
    public static QrResult parseServerData(String data) {
        QrResult payload;
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            payload = parseServerObject(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-parseServerData()", e.getMessage());
            payload = null;
        }
        return payload;
    }

    /**
     * 从服务器返回的数据中获取到course_id，type和id的值
     */
    public static QrResult parseServerObject(JSONObject jsonObject) {
        // Starts as null, so a body with no "data" key returns null without a report. Otherwise
        // the inner object is read by real_type: 1 takes l2_name as name, falling back to l1_name.
        // Types 2 and 5 need other_info and return null without it, and 3 and 4 carry only the
        // ids. Any other type, or no real_type, returns null. jsonObject must not be null, because
        // containsKey runs outside the try.
        QrResult payload = null;
        if (jsonObject.containsKey("data")) {
            try {
                // Reassigns the parameter, so everything below reads the inner object, not the
                // envelope.
                jsonObject = jsonObject.getJSONObject("data");
                payload = new QrResult();
                if (jsonObject.containsKey(QrConstants.KEY_REAL_TYPE)) {
                    int type = jsonObject.getIntValue(QrConstants.KEY_REAL_TYPE);
                    payload.setmType(type);
                    // getString gives null for an absent key, so currentId and courseId can end up
                    // null even though the constructor sets currentId to "".
                    String currentId = jsonObject.getString(QrConstants.KEY_REAL_ID);
                    payload.setmCurrentId(currentId);
                    String courseId = jsonObject.getString(QrConstants.KEY_COURSE_ID);
                    payload.setmCourseId(courseId);
                    // Example: data
                    // {"real_type":2,"real_id":"7","course_id":"3","l2_name":"Math","other_info":{}}
                    // gives type 2, id "7", course "3", name "Math" and knowledgeNum "0", since
                    // ma_que_num is absent.
                    switch (type) {
                        case QrConstants.REAL_TYPE_PAPER:
                            String courseName = jsonObject.getString(QrConstants.KEY_L2_NAME);
                            if (TextUtils.isEmpty(courseName)) {
                                courseName = jsonObject.getString(QrConstants.KEY_L1_NAME);
                            }
                            payload.setmName(courseName);
                            break;
                        case QrConstants.REAL_TYPE_CUOTI_SET:
                            if (jsonObject.containsKey(QrConstants.KEY_OTHER_INFO)) {
                                String subCourseName = jsonObject.getString(QrConstants.KEY_L2_NAME);
                                payload.setmName(subCourseName);

                                // For type 2 the name comes from l2_name in data itself, but the
                                // count comes from inside other_info; an empty or missing count is
                                // stored as "0".
                                String knowledgeNum = jsonObject.getJSONObject(QrConstants.KEY_OTHER_INFO).getString(QrConstants.KEY_MA_QUE_NUM);
                                if (!TextUtils.isEmpty(knowledgeNum)) {
                                    payload.setmKnowledgeNum(knowledgeNum);
                                } else {
                                    payload.setmKnowledgeNum("0");
                                }
                            } else {
                                payload = null;
                            }
                            break;
                        case QrConstants.REAL_TYPE_ENGLISH_TOPIC:
                            break;
                        // Types 4 and 5 are literals; among the REAL_TYPE constants QrConstants
                        // names only 1 to 3.
                        case 4:
                            break;
                        case 5:
                            if (jsonObject.containsKey(QrConstants.KEY_OTHER_INFO)) {
                                // If other_info is present but null, getJSONObject returns null
                                // and the call on it throws, which the catch below turns into
                                // null.
                                String englishCornerName = jsonObject.getJSONObject(QrConstants.KEY_OTHER_INFO).getString(QrConstants.KEY_LEVEL2_TOPIC_ENGNAME);
                                payload.setmName(englishCornerName);

                                String level1TopicId = jsonObject.getJSONObject(QrConstants.KEY_OTHER_INFO).getString(QrConstants.KEY_LEVEL1_TOPIC_ID);
                                payload.setmLevel1Id(level1TopicId);
                            } else {
                                payload = null;
                            }
                            break;
                        default:
                            payload = null;
                            break;
                    }
                } else {
                    payload = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-parseServerData()", e.getMessage());
                payload = null;
            }
        }
        return payload;
    }

    /**
     * Same per-type rules as parseServerObject, applied to the whole string with no "data"
     * envelope: {"real_type":3,"real_id":"9"} yields type 3, id "9" and a null course id.
     * Malformed JSON or any lookup failure is reported under the parseDataObject tag and gives
     * null.
     */
    public static QrResult parseDataObject(String data) {
        QrResult payload = null;
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            // The result exists before the type check, so every rejecting branch must reset it to
            // null; a new case without that reset would return a half-filled result.
            payload = new QrResult();
            if (jsonObject.containsKey(QrConstants.KEY_REAL_TYPE)) {
                int type = jsonObject.getIntValue(QrConstants.KEY_REAL_TYPE);
                payload.setmType(type);
                String currentId = jsonObject.getString(QrConstants.KEY_REAL_ID);
                payload.setmCurrentId(currentId);
                String courseId = jsonObject.getString(QrConstants.KEY_COURSE_ID);
                payload.setmCourseId(courseId);
                switch (type) {
                    case QrConstants.REAL_TYPE_PAPER:
                        String courseName = jsonObject.getString(QrConstants.KEY_L2_NAME);
                        if (TextUtils.isEmpty(courseName)) {
                            courseName = jsonObject.getString(QrConstants.KEY_L1_NAME);
                        }
                        payload.setmName(courseName);
                        break;
                    case QrConstants.REAL_TYPE_CUOTI_SET:
                        if (jsonObject.containsKey(QrConstants.KEY_OTHER_INFO)) {
                            String subCourseName = jsonObject.getString(QrConstants.KEY_L2_NAME);
                            payload.setmName(subCourseName);

                            String knowledgeNum = jsonObject.getJSONObject(QrConstants.KEY_OTHER_INFO).getString(QrConstants.KEY_MA_QUE_NUM);
                            if (!TextUtils.isEmpty(knowledgeNum)) {
                                payload.setmKnowledgeNum(knowledgeNum);
                            } else {
                                payload.setmKnowledgeNum("0");
                            }
                        } else {
                            payload = null;
                        }
                        break;
                    case QrConstants.REAL_TYPE_ENGLISH_TOPIC:
                        break;
                    case 4:
                        break;
                    case 5:
                        if (jsonObject.containsKey(QrConstants.KEY_OTHER_INFO)) {
                            String englishCornerName = jsonObject.getJSONObject(QrConstants.KEY_OTHER_INFO).getString(QrConstants.KEY_LEVEL2_TOPIC_ENGNAME);
                            payload.setmName(englishCornerName);

                            String level1TopicId = jsonObject.getJSONObject(QrConstants.KEY_OTHER_INFO).getString(QrConstants.KEY_LEVEL1_TOPIC_ID);
                            payload.setmLevel1Id(level1TopicId);
                        } else {
                            payload = null;
                        }
                        break;
                    default:
                        payload = null;
                        break;
                }
            } else {
                payload = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-parseDataObject()", e.getMessage());
            payload = null;
        }
        return payload;
    }

    /**
     * 直接进行路由分发
     */
    public boolean dispatch(QrResult payload) {
        // Returns false for a null payload or an unknown type, including the constructor's -1, and
        // true once a screen has been started. Types 1 and 2 open the paper and cuoti-set screens
        // and then report statistics. Types 3 and 5 both open the English topic list, and 4 opens
        // the detail screen for the current id.
        if (payload == null) {
            return false;
        }
        int type = payload.getType();
        boolean isDispatched = true;
        switch (type) {
            case QrConstants.REAL_TYPE_PAPER:
                openPaper(payload.getCurrentId(), payload.getCourseId(), payload.getName());
                // Reporting follows startActivity, so if the launch throws, nothing is reported
                // and the exception reaches the caller.
                reportStatistics();
                break;
            case QrConstants.REAL_TYPE_CUOTI_SET:
                openCuotiSet(payload.getCurrentId(), payload.getCourseId(), payload.getName(),payload.getKnowledgeNum());
                reportStatistics();
                break;
            case QrConstants.REAL_TYPE_ENGLISH_TOPIC:
                //打开热点列表
                openEnglishTopic();
                break;
            case 4:
                //打开热点答案考角
                dispatchEnglishCorner(payload.getCurrentId());
                break;
            case 5:
                //打开热点列表
                openEnglishTopic();
                break;
            default:
                isDispatched = false;
                break;
        }
        return isDispatched;
    }

    /**
     * Opens KaotiDetailActivity with fixed from and sourseTabPage extras and the id under
     * "kenglishcornerId"; renaming a key changes what the activity receives.
     */
    public void dispatchEnglishCorner(String id) {
        Intent intent = new Intent(context, KaotiDetailActivity.class);
        intent.putExtra("from", 28);
        intent.putExtra("kenglishcornerId", id);
        intent.putExtra("sourseTabPage", 44);
        context.startActivity(intent);
    }

    /**
     * No extras are passed, so types 3 and 5 reach the same screen whatever their ids.
     */
    public void openEnglishTopic() {
        Intent intent = new Intent(context, JianRongEnglishTopicActivity.class);
        context.startActivity(intent);
    }

    public void openPaper(String paperId, String courseId, String course) {
        Intent intent = new Intent(context, KaotiDetailActivity.class);
        intent.putExtra("from", 29);
        // course goes in twice, as "course" and "paper_title".
        Bundle bundle = new Bundle();
        bundle.putInt("from", 29);
        bundle.putString("paper_id", paperId);
        bundle.putString("course_id", courseId);
        bundle.putString("course", course);
        bundle.putString("paper_title", course);
        intent.putExtra("sourseTabPage", 44);
        // putExtras copies the bundle over the intent's extras, so for the repeated "from" key the
        // bundle's value remains; both are 29.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void openCuotiSet(String paperId, String courseId, String course, String knowledgeNum) {
        Intent intent = new Intent(context, CuotiSetActivity.class);
        // The current id travels under "ability_id", and the count stays a string under "nums".
        intent.putExtra("ability_id", paperId);
        intent.putExtra("course_id", courseId);
        intent.putExtra("title", course);
        intent.putExtra("nums", knowledgeNum);
        context.startActivity(intent);
    }

    public boolean dispatchFromServer(String data) {
        try {
            // Uses the bare-object parser, so data must not be wrapped in "data". A non-null
            // payload has type 1 to 5, all handled by dispatch, so the result is true unless
            // something throws. Any exception, including from startActivity, gives false.
            QrResult payload = parseDataObject(data);
            boolean isSupported = false;
            if (payload == null) {
                return isSupported;
            }
            dispatch(payload);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-dispatchFromServer()", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * @param data JSON格式字符串
     */
    public boolean dispatchFromBrowser(String data) {
        // Expects JSON such as {"jumptype":0,"jumplink":L}. A missing jumptype counts as 0, the
        // only supported value. Empty input, any other jumptype, or a parse error returns false.
        try {
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            JSONObject jsonObject = JSON.parseObject(data);

            int jumpType = 0;
            if (jsonObject.containsKey("jumptype")) {
                jumpType = jsonObject.getIntValue("jumptype");
            }
            switch (jumpType) {
                case 0:
                    String jumpLink = "";
                    if (jsonObject.containsKey("jumplink")) {
                        jumpLink = jsonObject.getString("jumplink");
                    }
                    // With jumptype 0 but an absent or empty jumplink nothing opens, yet the
                    // method still returns true.
                    if (!TextUtils.isEmpty(jumpLink)) {
                        Intent intent = new Intent(context, CommonWebActivity.class);
                        intent.putExtra("url", jumpLink);
                        intent.putExtra("needbduss", true);
                        context.startActivity(intent);
                    }
                    break;
                default:
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-dispatchFromBroswer()", e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Sends one event with ctj_common_param_1 chosen by from: 1 gives from_page_h5, 2
     * from_page_scan, 3 from_page_browser. For any other from, the JSONObject is built but nothing
     * is sent.
     */
    public void reportStatistics() {
        String fromPage = NLogConstants.STAT_PAGE;
        JSONObject jsonObject = new JSONObject();
        switch (from) {
            case 1:
                jsonObject.put("ctj_common_param_1", "from_page_h5");
                StatisticsUtils.onEventWithJson("bd_statistics_teackbookread_t_examdetail", "教辅书到试题详情页", fromPage, jsonObject);
                break;
            case 2:
                jsonObject.put("ctj_common_param_1", "from_page_scan");
                StatisticsUtils.onEventWithJson("bd_statistics_teackbookread_t_examdetail", "教辅书到试题详情页", fromPage, jsonObject);
                break;
            case 3:
                jsonObject.put("ctj_common_param_1", "from_page_browser");
                StatisticsUtils.onEventWithJson("bd_statistics_teackbookread_t_examdetail", "教辅书到试题详情页", fromPage, jsonObject);
                break;
            default:
                break;
        }
    }
}
