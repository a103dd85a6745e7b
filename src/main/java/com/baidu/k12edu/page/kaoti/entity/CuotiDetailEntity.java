/*
 * Fills a KaotiEntity from one wrong-answer record in JSON and picks the page template from the
 * error type.
 */
package com.baidu.k12edu.page.kaoti.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class CuotiDetailEntity extends KaotiEntity {
    
    public static final String KEY_ERROR_ANSWER = "err_answer";//错题作答
    public static final String KEY_ID = "err_id";//错题id
    
    public static final String KEY_TYPE = "err_type";//错题type
    public static final String KEY_NEW_ERROR_ANSWER = "err_answer_json";//错题作答json
    
    public String mErrorId;
    public String mErrorType = "1";
    public String mErrorAnswer = "";
    public String mErrorAnswerJson = "";
    
    public boolean parseJSON(JSONObject json) {
        
        // Returns false for a null object, or for error type 1 without bdjson; fields read before
        // that check stay set.
        boolean result = false;
        
        if (json != null) {
            
            mId = json.getString("id");
            
            mErrorId = json.getString("err_id");

            mErrorType = json.getString("err_type");
            
            mErrorAnswer = json.getString("err_answer");
            
            mErrorAnswerJson = json.getString("err_answer_json");
            
            // fastjson's getIntValue gives 0 for a missing key, while getString gives null.
            mTypeId = json.getIntValue("type_id");
            subQueNum = json.getIntValue("subQueNum");
            mYear = json.getString("year");
            
            mRate = json.getIntValue("hit_rate");
            mCourseId = json.getIntValue("course_id");
            
            // Only mId is defaulted to empty; other missing strings stay null.
            if (TextUtils.isEmpty(mId)) {
                mId = "";
            }
            
            // Type 1 renders the stored bdjson with the default template, and type 2 uses the
            // offline template with the whole record as bdjson. Any other type, including a
            // missing one, leaves template and bdjson unchanged and still returns true.
            if ("1".equals(mErrorType)) {
                mTemplatePath = TEMPLATEPATH_DEFAULT;
                mBdjson = json.getString("bdjson");
                if (TextUtils.isEmpty(mBdjson)) {
                    return false;
                }
            } else if ("2".equals(mErrorType)) {
                mTemplatePath = TEMPLATEPATH_CUOTI_OFFLINE;
                mBdjson = json.toString();
            }
            
            result = true;
        }
        
        return result;
    }

    public String getCuotiId() {
        return mErrorId;
    }

    public void setCuotiId(String cuotiId) {
        mErrorId = cuotiId;
    }

    public void setCollected(boolean collected) {
        mIsCollect = collected;
    }
}
