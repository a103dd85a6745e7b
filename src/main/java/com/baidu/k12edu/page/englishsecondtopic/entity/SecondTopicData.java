package com.baidu.k12edu.page.englishsecondtopic.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语二级专题页的数据：标题和正文（query）、语法条目（grammar）和专题列表（topicList）
 */
public class SecondTopicData {
    public TopicQuery query = new TopicQuery();
    public Grammar grammar;
    public List<TopicItem2> topicList = new ArrayList<TopicItem2>();

    /** 语法条目，show 为 false 时不展示 */
    public static class Grammar {
        public boolean show;
        public String name;
        public String content;

        public String getName() {
            return name;
        }
    }

    /**
     * Reads the response's data object: cn_title, en_title, content, grammar{show,name,content}
     * and list[].
     */
    public void parseJSON(JSONObject data) {
        query.chineseTitle = data.getString("cn_title");
        query.englishTitle = data.getString("en_title");
        query.content = data.getString("content");
        JSONObject grammarObject = data.getJSONObject("grammar");
        if (grammarObject != null) {
            grammar = new Grammar();
            grammar.show = grammarObject.getIntValue("show") == 1;
            grammar.name = grammarObject.getString("name");
            grammar.content = grammarObject.getString("content");
        }
        JSONArray list = data.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            TopicItem2 item = new TopicItem2();
            item.parseJSON(list.getJSONObject(i));
            topicList.add(item);
        }
    }
}
