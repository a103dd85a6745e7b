package com.baidu.zuowen.ui.circle.circlelist.data.getlist;

import com.baidu.zuowen.commonentity.Status;

/**
 * Answer of naapi/getallrecgrouplist (read with fastjson).
 */
public class ItemCircleListEntity {

    private Status status;
    private Data data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
