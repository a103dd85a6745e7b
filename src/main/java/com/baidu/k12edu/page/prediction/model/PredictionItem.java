/*
 * One question-type row, grouped under its year in the list.
 */
package com.baidu.k12edu.page.prediction.model;

/**
 *
 * 列表项数据实体
 *
 */
public class PredictionItem {
    public String year;
    public int typeId;
    public String typeName;
    public String region;
    public int score;
}
