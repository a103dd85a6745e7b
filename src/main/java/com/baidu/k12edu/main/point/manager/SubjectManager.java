/*
 * Requests the first-level point list for a course index and hands the response to
 * SubjectFetchCallback, which uses progressControl and resolveCourseId to merge saved progress.
 * The personal settings are loaded on the first resolveCourseId call and then kept for the life of
 * this instance.
 */
package com.baidu.k12edu.main.point.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level1PointViewCountManager;

/*  用于查看所有的一级考点 */
public class SubjectManager extends CommonParams {

    public static final String TAG = "SubjectManager";

    private static final String KEY_STATUS = "status";
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATA_ROOT = "data";
    private static final String KEY_KP_ID = "kp_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_HOT = "hot";
    private static final String KEY_QUE_NUM = "que_num";
    private static final String KEY_TOTAL_NUM = "total_num";
    private static final String KEY_LEARN_NUM = "learn_num";
    private static final String KEY_PREDICTIVE_CHANCE = "predictive_chance";
    private static final String KEY_PREDICTIVE_SCORE = "predictive_score";
    private static final String KEY_PREDICTIVE_QTYEP = "predictive_qtyep"; //  预测题型
    private static final String KEY_UPDATE_TIME = "update_time";

    /**
     * Package-visible so SubjectFetchCallback can read saved first-level progress through it.
     */
    Level1PointViewCountManager progressControl = new Level1PointViewCountManager();

    private PersonalSettings subjectInfo;
    private NetworkDao networkClient = new NetworkDao();

    /**
     * Returns the settings key used to look up saved progress. Once subjectInfo is cached, later
     * changes to the stored settings are not seen by this instance.
     */
    final String resolveCourseId() {
        if (subjectInfo == null) {
            PersonalSettingsManager manager = new PersonalSettingsManager();
            subjectInfo = manager.getPersonalSettings();
        }

        return subjectInfo.getKey();
    }

    /**
     * With a null callback nothing is sent. entryIndex goes to the server unchanged as course_id,
     * so 3 becomes course_id=3.
     */
    public void fetchSubjects(int entryIndex, final ResultCallback callback) {
        if (callback != null) {
            // 获取请求参数
            RequestParams params = buildRequestParams(true, true);

            String id = String.valueOf(entryIndex);
            params.put("course_id", id);

            // params.toString() provides the query appended to the list URL.
            String url = UrlConstants.FIRST_LEVEL_KP_LIST_URL  + params.toString();
            networkClient.enqueueGet(TAG, false, url, new SubjectFetchCallback(this, callback));
        }
    }
}
