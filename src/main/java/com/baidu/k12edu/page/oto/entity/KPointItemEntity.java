/*
 * Holds one entry of a unit plan's card list, which is either a knowledge point or a closing
 * summary, told apart by the type field. KPointListEntity builds one per array element and keeps
 * it only when parseJson returns true, so every kept item has type 2 or 3. The two kinds share
 * name but otherwise fill separate groups of fields, leaving the other group at its defaults.
 */
package com.baidu.k12edu.page.oto.entity;

import com.alibaba.fastjson.JSONObject;

public class KPointItemEntity {

    public final static String typeKey = "type";
    public final static String kpIdKey = "kp_id";
    public final static String nameKey = "name";
    public final static String learnNumKey = "learn_num";
    public final static String importanceKey = "zhuyao";
    public final static String chapterKey = "zhangjie";
    public final static String masteredKey = "zhangwo";
    public final static String masteredTotalKey = "zhangwo_total";

    public final static String kpNumKey = "kp_num";
    public final static String queNumKey = "que_num";
    public final static String planTimeKey = "plan_time";
    public final static String processKey = "process";
    public final static String wealthKey = "wealth";
    public final static String rightNumKey = "right_num";

    public int type;
    public String name = "";
    public String kpId = "";
    public int importance = 0;
    public int learnNum;
    public int chapter = 0;
    public int mastered = 0; // 掌握个数
    public int masteredTotal = 0; // 掌握总知识点个数

    public int kpNum = 0;
    public int queNum = 0;
    public int planTime = 0;
    public int process;
    public int wealth = 0;
    public int rightNum = 0;

    public final static int TYPE_UNUSED = 1;
    public final static int TYPE_KNOWLEDGE_POINT = 2; // 知识点
    public final static int TYPE_SUMMARY = 3;

    /**
     * Reads type first and then only the fields of that kind. Any other type, including 1 or a
     * missing key read as 0, sets type alone and returns false. A null object also returns false.
     */
    public boolean parseJson(JSONObject object) {
        boolean flag = false;
        if (object != null) {
            this.type = object.getIntValue(typeKey);
            if (this.type == TYPE_KNOWLEDGE_POINT) {
                this.kpId = object.getString(kpIdKey);
                this.name = object.getString(nameKey);
                this.learnNum = object.getIntValue(learnNumKey);
                this.process = object.getIntValue(processKey);
                this.importance = object.getIntValue(importanceKey);
                this.chapter = object.getIntValue(chapterKey);
                this.mastered = object.getIntValue(masteredKey);
                this.masteredTotal = object.getIntValue(masteredTotalKey);
                flag = true;
            } else if (this.type == TYPE_SUMMARY) {
                this.name = object.getString(nameKey);
                this.kpNum = object.getIntValue(kpNumKey);
                this.queNum = object.getIntValue(queNumKey);
                this.planTime = object.getIntValue(planTimeKey);
                this.wealth = object.getIntValue(wealthKey);
                this.rightNum = object.getIntValue(rightNumKey);
                flag = true;
            }
        }
        return flag;
    }
}
