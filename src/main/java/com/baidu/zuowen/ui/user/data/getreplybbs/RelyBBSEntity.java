package com.baidu.zuowen.ui.user.data.getreplybbs;

import com.baidu.zuowen.commonentity.Status;

/**
 * Answer of naapi/getmyreplylist (read with fastjson).
 */
public class RelyBBSEntity {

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
