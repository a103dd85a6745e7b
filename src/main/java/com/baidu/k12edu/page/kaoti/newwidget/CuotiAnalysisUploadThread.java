/*
 * Background thread that sends one statistics event for each entry of the given list. Each entry
 * is sent as the second parameter. The event also carries the user id, the fragment's source tab
 * and page ids, and, when present, the course id and module type from the shared parameter map.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class CuotiAnalysisUploadThread extends Thread{

    final NewCuotiDetailBaseFragment fragment;
    final ArrayList list;

    CuotiAnalysisUploadThread(NewCuotiDetailBaseFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // Each element must be a String; any other type throws ClassCastException, which ends the
        // thread with the remaining entries unsent.
        for (Object o : list) {
            String analysis = (String) o;
            System.out.println("analysis:" + analysis);
            JSONObject obj = new JSONObject();
            // The uid stays empty for a logged-out user, and the login check is repeated for every
            // entry.
            String userId = "";
            if (SapiAccountManager.getInstance().isLogin()) {
                userId = fragment.userIdProvider.getUid();
            }
            obj.put("ctj_common_param_1", userId);// uid 用户信息
            obj.put("ctj_common_param_2", analysis);// qids
            obj.put("ctj_common_param_3", fragment.sourceTabId);
            obj.put("ctj_common_param_4", fragment.fromPageId);
            // The optional keys are added only when the map holds them, so an event carries four
            // to six parameters.
            LinkedHashMap<String, String> custom = ParamsManager.getInstance().getParams().getParamMap();
            if (custom.containsKey("course_id")) {
                obj.put("ctj_common_param_5", custom.get("course_id"));
            }
            if (custom.containsKey("moduleType")) {
                obj.put("ctj_common_param_6", custom.get("moduleType"));
            }
            StatisticsUtils.onEventWithJson("questionstatis", NLogConstants.param3296, obj);
        }
    }
}
