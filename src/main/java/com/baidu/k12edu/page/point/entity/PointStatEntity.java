/*
 * Plain holder for one point's learning statistics, with no logic of its own.
 */
package com.baidu.k12edu.page.point.entity;

public class PointStatEntity {

    /**
     * 知识点 id
     */
    public String pointId;

    /**
     * 三级知识点状态。0:未学习; 1:学习中; 2:学习完成。
     */
    public int state = 0;

    /**
     * 这个知识点下的做题总数
     */
    public int total;

    /**
     * 该知识点下已经做完的题数
     */
    public int progress = 0;

    /**
     * 这个知识点下已有题数
     */
    public int number = 0;

    /**
     * 一级知识点进度：题目完成量/总数（K），二级知识点完成量/总数（Z）
     */
    public String level1PointId;
    /**
     * Done and total pairs; per the note above, K counts questions and Z second-level points.
     */
    public int kdone;
    public int ktotal;
    public int zdone;
    public int ztotal;

}
