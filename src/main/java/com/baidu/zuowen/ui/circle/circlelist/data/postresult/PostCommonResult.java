package com.baidu.zuowen.ui.circle.circlelist.data.postresult;

import com.baidu.zuowen.commonentity.Status;

/**
 * Answer of naapi/quitgroup (read with fastjson).
 */
public class PostCommonResult {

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
