/*
 * Holds one English topic filled from a JSON object by parseJSON. Text fields are copied by key as
 * strings, so the count fields stay text exactly as sent. The numeric fields use fastjson's
 * getLongValue and getIntValue, which give 0 for a missing key. subtopic_num becomes mZtotal and
 * que_total_num becomes mQCount. The two progress fields are never set here; they stay 0 until a
 * caller such as EnglishEntity overwrites them with saved progress.
 */
package com.baidu.k12edu.main.point.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class EnglishTopicEntity implements Serializable {
    public String id; // id
    public String fid; // 父id
    public String tid;  // topic id
    public String name;  // 名字
    public String engname; // 英文名字
    public String summary; // 简介
    public String status;
    public String type; // 类型

    public String wordNum; // 单词数
    public String phraseNum; // 短语数
    public String senNum; // 句型数
    public String grammarNum;  // 语法数

    public String zihuatiNum;
    public String exercisesInfo;  // 练习信息
    public long zaixuenum; // 在学人数
    public int hotnum; // 热度
    /**
     * mZtotal and mQCount come from the JSON; mZProgress and mQProgrss are filled in by the caller
     * from stored progress.
     */
    public int mZtotal = 0;
    public int mQCount = 0;
    public int mZProgress = 0;
    public int mQProgrss = 0;

    /**
     * Returns false and leaves every field untouched for a null or empty object; otherwise it
     * overwrites all parsed fields and returns true.
     */
    public boolean parseJSON(JSONObject data) {
        boolean success = false;
        if (data != null && data.size() > 0) {
            id = data.getString("id");
            fid = data.getString("fid");
            tid = data.getString("tid");
            name = data.getString("name");
            engname = data.getString("engname");
            summary = data.getString("summary");
            status = data.getString("status");
            type = data.getString("type");
            wordNum = data.getString("word_num");
            phraseNum = data.getString("phrase_num");
            senNum = data.getString("sen_num");
            grammarNum = data.getString("grammar_num");
            exercisesInfo = data.getString("exercises_info");
            zihuatiNum = data.getString("zihuati_num");
            zaixuenum = data.getLongValue("zaixuenum");
            hotnum = data.getIntValue("hotnum");
            mZtotal = data.getIntValue("subtopic_num");
            mQCount = data.getIntValue("que_total_num");
            success = true;
        }
        return success;
    }
}
