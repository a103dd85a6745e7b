/*
 * Background thread that turns each map in the given list into one statistics event. Each event
 * records the entry's id, qid, answer and time, plus the fragment's source tab and page ids, the
 * optional course id and module type, and a flag marking whether it came from analysis mode.
 * Failures inside an entry are caught, uploaded as an exception message and printed, so the loop
 * moves on to the next entry.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

class CuotiLearnTimeUploadThread extends Thread{

    final NewCuotiDetailBaseFragment fragment;
    final ArrayList list;
    /**
     * Sent in the ninth parameter as "1" when true and "0" when false.
     */
    final boolean fromAnalysis;

    CuotiLearnTimeUploadThread(NewCuotiDetailBaseFragment fragment, ArrayList list, boolean fromAnalysis) {
        this.fragment = fragment;
        this.list = list;
        this.fromAnalysis = fromAnalysis;
    }

    @Override
    public void run() {
        for (Object o : list) {
            // The cast sits outside the try, so an element that is not a HashMap ends the thread
            // instead of being logged and skipped.
            HashMap map = (HashMap) o;
            try {
                JSONObject obj = new JSONObject();
                // Values are read by key, so a map lacking a key gives null for that parameter.
                obj.put("ctj_common_param_1", map.get("id"));
                obj.put("ctj_common_param_2", map.get("qid"));
                obj.put("ctj_common_param_4", map.get("answer"));
                obj.put("ctj_common_param_3", map.get("time"));// duration
                obj.put("ctj_common_param_5", fragment.sourceTabId);// sourcetabid
                obj.put("ctj_common_param_6", fragment.fromPageId);
                // The parameter map is fetched again for each entry, so changes made to it while
                // the thread runs are picked up.
                LinkedHashMap<String, String> custom = ParamsManager.getInstance().getParams().getParamMap();
                if (custom.containsKey("course_id")) {
                    obj.put("ctj_common_param_7", custom.get("course_id"));
                }
                if (custom.containsKey("moduleType")) {
                    obj.put("ctj_common_param_8", custom.get("moduleType"));
                }
                if (fromAnalysis) {
                    obj.put("ctj_common_param_9", "1");
                } else {
                    obj.put("ctj_common_param_9", "0");
                }

                StatisticsUtils.onEventWithJson("questionstatis", NLogConstants.param3295, obj);

            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-uploadLearnTimeRecord()", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
