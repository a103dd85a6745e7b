/*
 * Sends one analysis-view statistics event per question id, on its own thread so the reporting
 * work stays off the caller's thread. For each id it builds a JSON object from the login state,
 * the id, the fragment's source tab and page id, and up to two optional shared request parameters.
 * It then passes that object to the statistics utility under the "questionstatis" category.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 内部类，用于统计题目解析
 */
class AnalysisUploadThread extends Thread {

    final NativeKaotiDetailBaseFragment fragment;

    final ArrayList analysisIds;

    AnalysisUploadThread(NativeKaotiDetailBaseFragment fragment, ArrayList analysisIds) {
        this.fragment = fragment;
        this.analysisIds = analysisIds;
    }

    @Override
    public void run() {
        for (Object idObj : analysisIds) {
            // Every element must be a String. Any other type throws here, and since the loop has
            // no catch, reporting stops for the ids that remain.
            String cardId = (String) idObj;
            System.out.println("analysis:" + cardId);

            JSONObject jsonObject = new JSONObject();
            // A logged-out user is reported with an empty uid rather than leaving the key out, so
            // param_1 is always present. The login state is checked again for each id.
            String uid = "";
            if (SapiAccountManager.getInstance().isLogin()) {
                uid = CommonParams.getHashedUid();
            }
            jsonObject.put("ctj_common_param_1", uid);
            jsonObject.put("ctj_common_param_2", cardId);
            jsonObject.put("ctj_common_param_3", fragment.sourceTabPage);
            jsonObject.put("ctj_common_param_4", fragment.pageId);

            LinkedHashMap<String, String> paramMap = ParamsManager.getInstance().getParams().getParamMap();
            // Params 5 and 6 are added only when the shared parameter map holds those keys, so an
            // event carries four, five or six params.
            if (paramMap.containsKey("course_id")) {
                jsonObject.put("ctj_common_param_5", paramMap.get("course_id"));
            }

            if (paramMap.containsKey("moduleType")) {
                jsonObject.put("ctj_common_param_6", paramMap.get("moduleType"));
            }

            StatisticsUtils.onEventWithJson("questionstatis", NLogConstants.ANALYSIS_VIEW, jsonObject);
        }
    }

}
