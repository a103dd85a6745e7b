package com.baidu.k12edu.main.point.entity;

/**
 * 当前学习进度：已学数量和总数
 */
public class LearnProgress {
    /** 已学数量 */
    public int done;
    /** 总数 */
    public int total;
}
