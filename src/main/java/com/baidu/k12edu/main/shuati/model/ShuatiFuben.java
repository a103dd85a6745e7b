package com.baidu.k12edu.main.shuati.model;

/**
 * 一个刷题副本：题数、开放时间（秒）、财富值奖励，status 0 未开始、1 进行中、2 已结束，commitStatus 1 为已提交。
 */
public class ShuatiFuben {
    public int id;
    public String name;
    public int num;
    public long startTime;
    public long endTime;
    public String wealth;
    public int status;
    public int commitStatus;
}
