package com.baidu.k12edu.page.onetoonelearnplan.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.page.splash.entity.StatusEntity;

import java.io.Serializable;

/**
 * @description：MoRenPlanEntity
 */
public class MoRenPlanEntity implements Serializable {
    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {
        /**
         * Passed to PlanListener.onDefaultPlanLoaded as a Boolean; a missing data object goes to onDefaultPlanFailed
         * instead.
         */
        @JSONField(name = "result")
        public boolean mResult;
    }
}
