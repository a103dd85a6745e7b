/*
 * Holds a circle id parsed from a destination JSON string. Being Serializable, an instance can be
 * placed in an Intent or Bundle.
 */
package com.baidu.zuowen.push.uricenter.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.Serializable;

public class DesBBSListEntity implements Serializable {

    private static final String TAG = "DesBBSListEntity";

    /** 圈子Id */
    @JSONField(name = "id")
    public int circleId;

    /**
     * An absent id key gives 0 through getIntValue. A parse failure is reported to
     * ExceptionUploader, and circleId then keeps its prior value.
     */
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            circleId = jsonObject.getIntValue("id");
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("DesBBSListEntity-parseJson()", e.getMessage());
        }
    }
}
