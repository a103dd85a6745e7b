/*
 * Reports time-spent records on a background thread, sending one JSON statistics event per record
 * in list order under the "questionstatis" category. Each record map supplies id, qid, answer and
 * time. The fragment adds its source tab and page id, the shared parameter map may add course and
 * module values, and a flag marks whether the batch was submitted. The JSON object is passed as
 * is, not serialized first.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 内部类，用于统计做题时间
 */
class LearnTimeUploadThread extends Thread {
    final NativeKaotiDetailBaseFragment fragment;

    final ArrayList records;

    final boolean isSubmitted;

    LearnTimeUploadThread(NativeKaotiDetailBaseFragment fragment, ArrayList records, boolean isSubmitted) {
        this.fragment = fragment;
        this.records = records;
        this.isSubmitted = isSubmitted;
    }

    @Override
    public void run() {
        for (Object recordObj : records) {
            // The cast runs before the try, so an element of another type stops the whole loop
            // rather than being reported.
            HashMap record = (HashMap) recordObj;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ctj_common_param_1", record.get("id"));
                jsonObject.put("ctj_common_param_2", record.get("qid"));
                jsonObject.put("ctj_common_param_4", record.get("answer"));

                // Time goes into param_3 and answer into param_4, so the numbering differs from
                // the order of the put calls.
                jsonObject.put("ctj_common_param_3", record.get("time"));
                jsonObject.put("ctj_common_param_5", fragment.sourceTabPage);
                jsonObject.put("ctj_common_param_6", fragment.pageId);

                // Read for each record, so a change to the shared parameters while the loop runs
                // can show up in later records.
                LinkedHashMap<String, String> paramMap = ParamsManager.getInstance().getParams().getParamMap();
                if (paramMap.containsKey("course_id")) {
                    jsonObject.put("ctj_common_param_7", paramMap.get("course_id"));
                }

                if (paramMap.containsKey("moduleType")) {
                    jsonObject.put("ctj_common_param_8", paramMap.get("moduleType"));
                }

                // One flag value applies to the whole batch: "1" when submitted, "0" otherwise.
                if (isSubmitted) {
                    jsonObject.put("ctj_common_param_9", "1");
                } else {
                    jsonObject.put("ctj_common_param_9", "0");
                }

                StatisticsUtils.onEventWithJson("questionstatis", NLogConstants.LEARN_TIME_RECORD, jsonObject);
            } catch (Exception e) {
                // Each record is tried separately. A failure is uploaded with its message and
                // printed, and the next record is still sent.
                ExceptionUploader.getInstance()
                        .uploadDetailMessage("NativeKaotiDetailBaseFragment-uploadLearnTimeRecord()", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
