package com.baidu.k12edu.main.shuati.model;

/**
 * 刷题榜上的一位用户：名次（0 为未上榜）、昵称、财富和名次走势（1 升，3 降，其他持平）。
 */
public class RankItem {
    public int rank;
    public String name;
    public int score;
    public int trend;
}
