/*
 * One ranked knowledge point, filled by HotKnowledgeList.parseJSON and shown as a row by
 * HotListAdapter.
 */
package com.baidu.k12edu.page.hot.model;

/**
 * Hot Knowledge Point
 */
public class HotKnowledgePoint {

    public static final int TREND_DOWN = 0;
    public static final int TREND_UP = 1;

    public String kpId;
    public String kpName;
    public long hot;
    public int trend;
    public int typeId;
    public String typeName;
    public int realNum;
}
