/*
 * Holds the fields of one first-level knowledge point (counts, learners, heat, update time,
 * prediction values) as plain public fields with no logic. It is Serializable, so it can be moved
 * or stored through Java serialization.
 */
package com.baidu.k12edu.main.point.entity;

import java.io.Serializable;

public class OnelevelEntity implements Serializable {

    /**
     * A fixed id keeps serialized copies readable after changes to the class, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -5374668481050721429L;

    /**
     * 知识点ID
     */
    public String kpId;
    /**
     * 知识点名称
     */
    public String name;
    /**
     * 习题个数
     */
    public int count;
    /**
     * 完成几个习题
     */
    public int zcount;
    /**
     * 总数
     */
    public int ztotal;
    /**
     * 学过人数
     */
    public long learnNum;
    /**
     * 热度
     */
    public int hot;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * 题目数量
     */
    public int queNum;
    /**
     * 新标记
     */
    public boolean isNew = false;
    /**
     * 预测几率
     */
    public int predictiveChance;
    /**
     * 预测分
     */
    public int predictiveScore;
    /**
     * 预测分板块名
     */
    public String predictiveQtype;
}
