package com.baidu.k12edu.page.englishsecondtopic.model;

/**
 * 专题目录的一个练习：已做题数 progress / 总题数 total
 */
public class TopicItem {
    public String id;
    public String name;
    public String type;
    public int progress;
    public int total;
    public boolean highlighted;

    public String getDisplayName() {
        return name;
    }

    public String getShitiType() {
        return type;
    }

    /** Only exercises that have questions are kept by the view count records. */
    public boolean needsRecord() {
        return id != null && total > 0;
    }
}
