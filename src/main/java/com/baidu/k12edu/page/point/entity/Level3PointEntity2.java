package com.baidu.k12edu.page.point.entity;

/**
 * 三级知识点的本地做题进度（Level3PointViewCountTable的一行）
 */
public class Level3PointEntity2 {
    public String level1PointId;
    public String level2PointId;
    public String level3PointId;
    /** 已看数量(Kdone) */
    public int doneCount;
    /** 题目总数(Ktotal) */
    public int totalCount;
    public long timestamp;
    /** 行的键(item_key) */
    public String itemKey;
}
