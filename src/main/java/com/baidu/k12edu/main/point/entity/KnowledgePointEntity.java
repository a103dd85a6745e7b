/*
 * Holds one English sentence pattern read from a fastjson object; parseJSON copies the name,
 * learner count and heat value and reports whether anything was read.
 */
package com.baidu.k12edu.main.point.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 新版知识点二级页数据实体
 *
 */
public class KnowledgePointEntity {

    // 知识点ID常量
    public static final int KP_101001 = 101001;
    public static final int KP_100007 = 100007;
    public static final int KP_100012 = 100012;
    public static final int KP_100008 = 100008;
    public static final int KP_100013 = 100013;
    public static final int KP_100006 = 100006;
    public static final int KP_100014 = 100014;
    /**
     * 知识点ID
     */
    public String kpId;

    /**
     * 知识点名称
     */
    public String name;

    /**
     * 知识点对应的习题数，0代表不可用
     */
    public int queNum = 0;

    /**
     * 二级知识点数，0代表不可用
     */
    public int secondKpNum = 0;

    /**
     * 当前知识点下的学习人数
     */
    public String learnNum;

    /**
     * 知识点的热度
     */
    public int hot;

    /**
     * 知识点是否可用
     *
     */
    public boolean enabled = true;

    /**
     * 知识点类型
     */
    public int kpType;

    /**
     * 字符串解析方法
     *
     * @param jsonObj
     *            jsonobject
     */
    public void parseObj(final JSONObject jsonObj) {
        // A null object returns at once, so every field, enabled included, keeps its earlier
        // value, which for a new instance is true.
        if (jsonObj == null) {
            return;
        }
        kpId = jsonObj.getString("kp_id");
        name = jsonObj.getString("name");
        secondKpNum = jsonObj.getIntValue("second_kp_num");
        learnNum = jsonObj.getString("learn_num");
        queNum = jsonObj.getIntValue("que_num");
        hot = jsonObj.getIntValue("hot");
        kpType = jsonObj.getIntValue("kp_type");

        // 习题数和二级知识点数都不为0时才可用
        if (queNum == 0 || secondKpNum == 0) {
            // For example, que_num 12 with second_kp_num 0 gives enabled false; que_num 12 with
            // second_kp_num 3 gives true. A missing key reads as 0, so it also disables the point.
            this.enabled = false;
        } else {
            this.enabled = true;
        }
    }
}
