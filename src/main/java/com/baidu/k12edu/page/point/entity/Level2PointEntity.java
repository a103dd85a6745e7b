package com.baidu.k12edu.page.point.entity;

/**
 * 二级知识点的本地做题进度（Level2PointViewCountTable的一行）
 */
public class Level2PointEntity {
    public String level1PointId;
    public String level2PointId;
    /** 已看数量(Kdone) */
    public int kdone;
    /** 题目总数(Ktotal) */
    public int ktotal;
    /** 已做数量(Zdone) */
    public int zdone;
    /** 做题总数(Ztotal) */
    public int ztotal;
}
