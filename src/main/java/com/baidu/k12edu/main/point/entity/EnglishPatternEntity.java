package com.baidu.k12edu.main.point.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 英语句型实体类
 */
public class EnglishPatternEntity implements Serializable {

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String ZAIXUENUM = "zaixuenum";
    public static final String HOTNUM = "hotnum";

    /** 句型名称 */
    public String name;
    /** 在学人数 */
    public long zaixuenum;
    /** 热度值 */
    public int hotnum;

    /**
     * 解析JSON数据
     * @param obj jsonobject
     * @return 是否解析成功
     */
    public boolean parseJSON(JSONObject obj) {
        boolean parseResult = false;
        // A null or empty object returns false and leaves every field as it was; otherwise missing
        // keys give null for name and 0 for the two numbers, and the result is true.
        if (obj != null && obj.size() > 0) {
            name = obj.getString(NAME);
            zaixuenum = obj.getLongValue(ZAIXUENUM);
            hotnum = obj.getIntValue(HOTNUM);
            parseResult = true;
        }
        return parseResult;
    }
}
