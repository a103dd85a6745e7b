/*
 * Fastjson mapping of the response to an answer submission: a status, and a data part with
 * knowledge points, an open_plan flag, AbEntity records and a wealth integer. The outer and nested
 * classes are both Serializable.
 */
package com.baidu.k12edu.page.kaoti.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.page.splash.entity.StatusEntity;

import java.io.Serializable;
import java.util.List;

public class PinCeAnswerSubmitEntity implements Serializable {

    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {

        @JSONField(name = "kp_list")
        public List<KnowledgePointEntity> kpList;

        @JSONField(name = "open_plan")
        public boolean openPlan;

        @JSONField(name = "ab_list")
        public List<AbEntity> abList;

        @JSONField(name = "wealth")
        public int wealth;
    }
}
