/*
 * Parsed response; either list is null when its array was absent or empty.
 */
package com.baidu.k12edu.page.prediction.model;

import java.util.ArrayList;

/**
 *
 * 请求返回的数据实体
 *
 */
public class PredictionData {
    public ArrayList<TrendPoint> trend;
    public ArrayList<PredictionItem> questionList;
}
