package com.baidu.zuowen.ui.circle.bbs.data.circledetail;

import com.alibaba.fastjson.JSONObject;

/**
 * The circle's material link: its label and the UriDispatcher target.
 */
public class DocList {

    private String label;
    private String uri;

    /**
     * A null object (no "doc_list" in the answer) leaves label and uri null.
     */
    public void parseJson(JSONObject object) {
        if (object != null) {
            label = object.getString("label");
            uri = object.getString("uri");
        }
    }

    public String getLabel() {
        return label;
    }

    public String getUri() {
        return uri;
    }
}
