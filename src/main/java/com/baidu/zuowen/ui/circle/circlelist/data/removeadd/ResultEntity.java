package com.baidu.zuowen.ui.circle.circlelist.data.removeadd;

import com.baidu.zuowen.commonentity.Status;

/**
 * Answer of naapi/joingroup (read with fastjson).
 */
public class ResultEntity {

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
