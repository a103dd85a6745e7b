package com.baidu.k12edu.page.point.entity;

/**
 * 一级知识点的本地做题进度（Level1PointViewCountTable的一行）
 */
public class Level1PointEntity {
    /** 一级知识点Id */
    public String level1PointId;
    /** 已看数量(Kdone) */
    public int doneCount;
    /** 题目总数(Ktotal) */
    public int totalCount;
    /** 已做数量(Zdone) */
    public int zDoneCount;
    /** 做题总数(Ztotal) */
    public int zTotalCount;
}
