package com.baidu.zuowen.ui.circle.bbs.data.bbsdetail;

import com.alibaba.fastjson.JSONObject;

/**
 * One attachment of a post, kept as the server sent it.
 */
public class AttachmentList {

    private JSONObject attachment;

    public void parseJson(JSONObject object) {
        attachment = object;
    }

}
