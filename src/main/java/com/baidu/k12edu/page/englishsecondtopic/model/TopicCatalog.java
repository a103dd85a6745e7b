package com.baidu.k12edu.page.englishsecondtopic.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语二级专题目录：分组 groups 与各组的练习 children（按下标对应），学习人数与进度
 */
public class TopicCatalog {
    public String level1Id;
    public String level2Id;
    public String title;
    public String summary;
    public long learnerCount;
    public int learnedCount;
    public int totalCount;
    public List<TopicGroup> groups = new ArrayList<TopicGroup>();
    public List<List<TopicItem>> children = new ArrayList<List<TopicItem>>();

    /**
     * Reads the response's data object: title, summary, learner_count, learned_count, total_count
     * and groups[{name, level3_id, list[{id, name, type, progress, total, highlight}]}].
     */
    public void parseJSON(JSONObject data) {
        title = data.getString("title");
        summary = data.getString("summary");
        learnerCount = data.getLongValue("learner_count");
        learnedCount = data.getIntValue("learned_count");
        totalCount = data.getIntValue("total_count");
        JSONArray groupArray = data.getJSONArray("groups");
        for (int i = 0; groupArray != null && i < groupArray.size(); i++) {
            JSONObject groupObject = groupArray.getJSONObject(i);
            TopicGroup group = new TopicGroup();
            group.name = groupObject.getString("name");
            group.level3Id = groupObject.getIntValue("level3_id");
            group.expanded = true;
            List<TopicItem> items = new ArrayList<TopicItem>();
            JSONArray list = groupObject.getJSONArray("list");
            for (int j = 0; list != null && j < list.size(); j++) {
                JSONObject itemObject = list.getJSONObject(j);
                TopicItem item = new TopicItem();
                item.id = itemObject.getString("id");
                item.name = itemObject.getString("name");
                item.type = itemObject.getString("type");
                item.progress = itemObject.getIntValue("progress");
                item.total = itemObject.getIntValue("total");
                item.highlighted = itemObject.getIntValue("highlight") == 1;
                group.childTitles.add(item.name + " : " + item.total);
                items.add(item);
            }
            groups.add(group);
            children.add(items);
        }
    }

    public List<TopicGroup> getGroups() {
        return groups;
    }

    public List<List<TopicItem>> getChildren() {
        return children;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public long getLearnerCount() {
        return learnerCount;
    }

    public int getLearnedCount() {
        return learnedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
