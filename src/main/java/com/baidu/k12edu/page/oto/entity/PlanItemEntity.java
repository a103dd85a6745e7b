/*
 * Row of the plan history list, bound by fastjson through the JSONField names. unit_id becomes the
 * id passed on to PlanDetailActivity.
 */
package com.baidu.k12edu.page.oto.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PlanItemEntity implements Serializable {
    @JSONField(name = "name")
    public String mName = "";
    @JSONField(name = "unit_id")
    public String mId = "";

    @JSONField(name = "unit_index")
    public float mScore;
    @JSONField(name = "finish_num")
    public String mProgress = "";
    @JSONField(name = "total_num")
    public int mTotal;
}
