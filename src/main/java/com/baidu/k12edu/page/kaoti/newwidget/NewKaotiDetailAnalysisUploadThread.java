/*
 * Background thread that sends one statistics event for each question id in the given list. Each
 * event carries the login uid (an empty string when logged out), the question id, and the
 * fragment's source tab and page id. It also carries the course id and module type when the shared
 * parameter map holds them. Fragment fields and the shared ParamsManager map are read from this
 * thread while it runs.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class NewKaotiDetailAnalysisUploadThread extends Thread {

    final NewKaotiDetailBaseFragment fragment;
    final ArrayList list;

    /*package*/ NewKaotiDetailAnalysisUploadThread(NewKaotiDetailBaseFragment fragment,
                                                    final ArrayList arrayList) {
        this.fragment = fragment;
        list = arrayList;
    }

    @Override
    public void run() {
        for (Object aList : list) {
            // Every element must be a String; any other type throws ClassCastException, which ends
            // the thread and leaves the remaining ids unsent.
            String qid = (String) aList;
            System.out.println("analysis:" + qid);
            JSONObject json = new JSONObject();
            String uid = ""; // uid不上传为注销用户
            // The login check runs again for each id, so a logout partway through the loop gives
            // empty uids for the rest.
            if (SapiAccountManager.getInstance().isLogin()) {
                uid = fragment.userInfoDao.getUid();
            }
            json.put("ctj_common_param_1", uid);
            json.put("ctj_common_param_2", qid);

            json.put("ctj_common_param_3", fragment.sourceTabPage);
            json.put("ctj_common_param_4", fragment.examFromPageId);

            LinkedHashMap<String, String> paramsMap = ParamsManager.getInstance().getParams().getParamMap();

            // Keys absent from the map are left out of the JSON instead of being sent as null.
            if (paramsMap.containsKey("course_id")) {
                json.put("ctj_common_param_5", paramsMap.get("course_id"));
            }

            if (paramsMap.containsKey("moduleType")) {
                json.put("ctj_common_param_6", paramsMap.get("moduleType"));
            }
            StatisticsUtils.onEventWithJson("questionstatis", NLogConstants.param3296, json);
        }
    }
}
