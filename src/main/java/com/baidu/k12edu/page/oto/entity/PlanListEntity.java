/*
 * One page of plan history as bound by fastjson: page holds start, rn and total, and unit_list
 * holds the rows. PlanHistoryRequestCallback compares total against the pages already loaded.
 */
package com.baidu.k12edu.page.oto.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PlanListEntity implements Serializable {

    @JSONField(name = "page")
    public PageInfo mPageInfo;
    @JSONField(name = "unit_list")
    public List<PlanItemEntity> mList;

    public int getEntitySize() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Returns null when the list is absent or the position is at or past its size.
     */
    public PlanItemEntity getItem(int position) {
        return mList != null && position < mList.size() ? mList.get(position)
                : null;
    }

    public static class PageInfo implements Serializable {
        @JSONField(name = "start")
        public int mStart;
        @JSONField(name = "rn")
        public int mRn;
        @JSONField(name = "total")
        public int mTotal;
    }

}
