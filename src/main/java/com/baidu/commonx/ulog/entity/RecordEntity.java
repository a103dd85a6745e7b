package com.baidu.commonx.ulog.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * One row of the request log: a path (with its action), the day, how many requests it counts,
 * whether they succeeded (request_code 1) and when it last changed.
 */
public class RecordEntity {
    public String info;
    public String remark;
    public int recordCount;
    public int rightCount;
    public long timestamp;

    /** The row as the upload sends it, under the log table's column names. */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("interface_action", info);
        json.put("date", remark);
        json.put("request_count", recordCount);
        json.put("request_code", rightCount);
        json.put("timestamp", timestamp);
        return json;
    }
}
