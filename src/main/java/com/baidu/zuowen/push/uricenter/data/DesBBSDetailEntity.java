/*
 * Holds the post id and reply id that parseJson reads from a destination JSON string, for the post
 * detail jump.
 */
package com.baidu.zuowen.push.uricenter.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class DesBBSDetailEntity {

    private static final String TAG = "DesBBSDetailEntity";

    /** 帖子id */
    @JSONField(name = "id")
    public int bbsId;
    /** 回复Id */
    @JSONField(name = "rid")
    public int reBBSId;

    /**
     * Missing keys read as 0 through getIntValue. A parse failure is reported to ExceptionUploader
     * with the exception message, and any id not yet assigned keeps its prior value, 0 on a new
     * object.
     */
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            bbsId = jsonObject.getIntValue("id");
            reBBSId = jsonObject.getIntValue("rid");
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("DesBBSDetailEntity-parseJson()", e.getMessage());
        }
    }
}
