/*
 * Holds the result of parsing one JSON response: whether status.code was 0, the data.totalnum
 * string, and whether data.enable was 1. The getters return response values only after parse has
 * run, and the setters overwrite those values directly.
 */
package com.baidu.k12edu.main.paper.gufen.entity;

import com.alibaba.fastjson.JSONObject;

public class GuFenEntity {

    private static final int STATE_INITIAL = 0;
    private static final int STATE_NONE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_DONE = 3;

    private boolean isSuccess = false;
    private boolean isStart = false;

    private String totalNum;

    public void parse(JSONObject jsonData) {
        // A null object is rejected with an explicit NullPointerException; a missing status or
        // data object fails the same way when it is dereferenced.
        if (jsonData == null) {
            throw new NullPointerException("object is null!");
        }

        if (0 == jsonData.getJSONObject("status").getIntValue("code")) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        JSONObject data = jsonData.getJSONObject("data");
        totalNum = data.getString("totalnum");
        // Any enable value other than 1, including a missing one read as 0, leaves isStart false.
        if (1 == data.getIntValue("enable")) {
            isStart = true;
        } else {
            isStart = false;
        }
    }

    public String getTotalNum() {
        return totalNum;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public boolean getIsStart() {
        return isStart;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }


}
