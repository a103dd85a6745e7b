/*
 * One chart point: a year label and its count.
 */
package com.baidu.k12edu.page.prediction.model;

/**
 *
 * 折线图数据实体
 *
 */
public class TrendPoint {
    public String year;
    public int num;
}
