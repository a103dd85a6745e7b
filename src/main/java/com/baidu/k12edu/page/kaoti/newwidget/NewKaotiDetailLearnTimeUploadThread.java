/*
 * Background thread that sends one learning-time statistics event for each record, where each
 * record is a string map giving id, question id, answer and time. Each event also carries the
 * fragment's source tab and page id, and the course id and module type when the shared parameters
 * hold them. A 1 or 0 taken from the constructor's haveAnalysis argument completes the event.
 * Failures are handled per record: the exception is reported through ExceptionUploader and
 * printed, and the loop moves on to the next record.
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

class NewKaotiDetailLearnTimeUploadThread extends Thread {

    final NewKaotiDetailBaseFragment fragment;
    final ArrayList list;
    final boolean flag;

    /*package*/
    NewKaotiDetailLearnTimeUploadThread(NewKaotiDetailBaseFragment fragment,
                                        final ArrayList arrayList, final boolean haveAnalysis) {
        this.fragment = fragment;
        list = arrayList;
        flag = haveAnalysis;
    }

    @Override
    public void run() {
        for (Object aList : list) {
            try {
                JSONObject json = new JSONObject();
                // The generic cast is unchecked, so only the HashMap part is verified at runtime.
                // Any other element type throws ClassCastException, which the catch turns into a
                // report for that single record.
                HashMap<String, String> logRecord = (HashMap<String, String>) aList;
                json.put("ctj_common_param_1", logRecord.get("id"));
                json.put("ctj_common_param_2", logRecord.get("qid"));
                // The answer goes to param 4 and the time to param 3, so the param numbers do not
                // follow the order of the puts.
                json.put("ctj_common_param_4", logRecord.get("answer"));
                json.put("ctj_common_param_3", logRecord.get("time"));

                json.put("ctj_common_param_5", fragment.sourceTabPage);
                json.put("ctj_common_param_6", fragment.examFromPageId);

                LinkedHashMap<String, String> paramsMap
                        = ParamsManager.getInstance().getParams().getParamMap();

                if (paramsMap.containsKey("course_id")) {
                    json.put("ctj_common_param_7", paramsMap.get("course_id"));
                }

                if (paramsMap.containsKey("moduleType")) {
                    json.put("ctj_common_param_8", paramsMap.get("moduleType"));
                }

                // The flag is fixed for the whole batch, so every record in this run gets the same
                // value.
                if (flag) {
                    json.put("ctj_common_param_9", "1");
                } else {
                    json.put("ctj_common_param_9", "0");
                }
                StatisticsUtils.onEventWithJson("questionstatis", NLogConstants.param3295, json);

            } catch (Exception e) {
                // The report is tagged with a fixed method label, so failures from every record
                // share one identifier.
                ExceptionUploader.getInstance()
                        .uploadDetailMessage("KaotiDetailBaseFragment-uploadLearnTimeRecord()", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
