/*
 * Uploads learning-time records on a background thread, one statistics event per record, in list
 * order. Each record is a map with id, qid, answer and time entries. These are combined with the
 * fragment's source tab and page id, the optional course and module parameters from the shared
 * parameter map, and a submitted flag. The JSON object is serialized to a string and sent through
 * the flagged statistics call under the "questionstatis" category.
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

class LearnTimeStringUploadThread extends Thread {

    final NativeKaotiDetailBaseFragment fragment;

    final ArrayList records;

    final boolean isSubmitted;

    LearnTimeStringUploadThread(NativeKaotiDetailBaseFragment fragment, ArrayList records, boolean isSubmitted) {
        this.fragment = fragment;
        this.records = records;
        this.isSubmitted = isSubmitted;
    }

    @Override
    public void run() {
        for (Object recordObj : records) {
            // The cast sits outside the try, so an element that is not a HashMap ends the loop
            // instead of being caught and reported.
            HashMap record = (HashMap) recordObj;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ctj_common_param_1", record.get("id"));
                jsonObject.put("ctj_common_param_2", record.get("qid"));
                jsonObject.put("ctj_common_param_4", record.get("answer"));

                // param_3 carries the time and param_4 the answer, so the key numbers do not
                // follow the order in which the entries are put.
                jsonObject.put("ctj_common_param_3", record.get("time"));
                jsonObject.put("ctj_common_param_5", fragment.sourceTabPage);
                jsonObject.put("ctj_common_param_6", fragment.pageId);

                LinkedHashMap<String, String> paramMap = ParamsManager.getInstance().getParams().getParamMap();
                if (paramMap.containsKey("course_id")) {
                    jsonObject.put("ctj_common_param_7", paramMap.get("course_id"));
                }

                if (paramMap.containsKey("moduleType")) {
                    jsonObject.put("ctj_common_param_8", paramMap.get("moduleType"));
                }

                // param_9 is "1" for a submitted batch and "0" otherwise. The flag is the same for
                // every record in one thread.
                if (isSubmitted) {
                    jsonObject.put("ctj_common_param_9", "1");
                } else {
                    jsonObject.put("ctj_common_param_9", "0");
                }

                // The payload goes out as a string from toString() rather than as the JSON object,
                // with the flag argument set to false.
                StatisticsUtils.onEventWithFlag("questionstatis", NLogConstants.LEARN_TIME_RECORD_STRING,
                        jsonObject.toString(), false);
            } catch (Exception e) {
                // A failure while building or sending one record is uploaded with its message and
                // printed, and the loop then continues with the next record.
                ExceptionUploader.getInstance().uploadDetailMessage("NativeKaotiDetailBaseFragment-uploadLearnTimeRecord()", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
