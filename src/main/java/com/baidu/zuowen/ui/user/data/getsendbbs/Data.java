package com.baidu.zuowen.ui.user.data.getsendbbs;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * A page of the list (read with fastjson).
 */
public class Data {

    private java.util.List<List> list = new ArrayList<List>();
    @JSONField(name = "has_more")
    private Boolean hasMore;
    private Integer page;

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
