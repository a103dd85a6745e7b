package com.baidu.k12edu.page.englishsecondtopic.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 二级专题列表的一项：名称、说明，做题进度（z：已做/总题数）和完成的练习（q：已完成/练习数）
 */
public class TopicItem2 {
    public String id;
    public String title;
    public String subtitle;
    public String isNew;
    public String iconPath;
    public String topicType;
    public int zProgress;
    public int zTotal;
    public int qProgress;
    public int qCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return title;
    }

    void parseJSON(JSONObject object) {
        id = object.getString("id");
        title = object.getString("title");
        subtitle = object.getString("subtitle");
        isNew = object.getString("is_new");
        iconPath = object.getString("icon");
        topicType = object.getString("type");
        zProgress = object.getIntValue("z_progress");
        zTotal = object.getIntValue("z_total");
        qProgress = object.getIntValue("q_progress");
        qCount = object.getIntValue("q_count");
    }
}
