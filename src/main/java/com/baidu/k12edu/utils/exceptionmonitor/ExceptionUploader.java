/*
 * Turns up to four detail strings into a JSON memo and sends it as an "exceptionerror" statistics
 * event through StatisticsUtils. It also joins the strings with "--" into one line for the error
 * log. A single lazily created instance serves all callers. Exceptions raised while building or
 * sending are caught and printed, so they do not reach the exception constructors that call this.
 */
package com.baidu.k12edu.utils.exceptionmonitor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

public class ExceptionUploader {
    private static final String logTag = "ExceptionMessageUpload";
    private static ExceptionUploader instance;

    public static ExceptionUploader getInstance(){
        if(instance == null){
            instance = new ExceptionUploader();
        }
        return instance;
    }
    private static final String separator = "--";
    private static final int maxLength = 400;

    /**
     * Position decides the key: the first argument fills ctj_common_param_1, the second
     * ctj_common_param_2, and so on. Null or empty arguments are skipped without shifting later
     * ones, and arguments past the fourth are ignored.
     */
    public void uploadDetailMessage(String... detailMessages){
        try{
            int length = detailMessages.length;
            String exceptionInfo = "";
            JSONObject jsonObject = new JSONObject();
            if(length > 0){
                if(!TextUtils.isEmpty(detailMessages[0])){
                    jsonObject.put("ctj_common_param_1", detailMessages[0]);
                    exceptionInfo += detailMessages[0];
                }
            }
            if (length > 1){
                if(!TextUtils.isEmpty(detailMessages[1])){
                    // Only the second and third values are cut down for the memo; the log line
                    // keeps their full text.
                    String info = truncate(detailMessages[1]);
                    exceptionInfo +=separator + detailMessages[1];
                    jsonObject.put("ctj_common_param_2", info);
                }

            }
            if (length > 2){
                if(!TextUtils.isEmpty(detailMessages[2])){
                    exceptionInfo +=separator + detailMessages[2];
                    jsonObject.put("ctj_common_param_3", truncate(detailMessages[2]));
                }

            }
            if(length > 3){
                if(!TextUtils.isEmpty(detailMessages[3])){
                    exceptionInfo +=separator + detailMessages[3];
                    jsonObject.put("ctj_common_param_4", detailMessages[3]);
                }
            }

            // The log line is written only when AppConfig.initialized is true. The event below is
            // sent either way, even with an empty memo.
            if(AppConfig.initialized){
                Log.e(logTag, "exception info:" + exceptionInfo);
            }
            StatisticsUtils.onEventWithJson("exceptionerror" , NLogConstants.commonErrorExternName , jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves strings of up to 400 characters as they are; a 500-character string comes back as its
     * first 399 characters.
     */
    private String truncate(String content){
        if(content.length() > maxLength){
            content = content.substring(0, maxLength - 1);
        }
        return content;
    }

}
