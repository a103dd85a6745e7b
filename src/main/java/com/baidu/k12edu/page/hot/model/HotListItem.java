/*
 * One hot-ranking entry, filled by HotListManager.parseHotList from an element of data.ret.
 */
package com.baidu.k12edu.page.hot.model;

import java.util.ArrayList;

/**
 * 热度排行榜
 */
public class HotListItem {
    public String epId;
    public long hot;
    public int total;
    public boolean rising;
    public ArrayList<KnowledgePointInfo> knowledgePoints;
    public String typeName;
}
