/*
 * Holds the single "stage_id" value from a JSON params object, with equality, hashing and toString
 * based on that one field.
 */
package com.baidu.zuowen.ui.circle.bbs.data.circledetail;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class DocListParams {

    private int stageId;

    /**
     * params must be non-null; a missing or null "stage_id" yields 0.
     */
    public void parseJson(JSONObject params) {
        stageId = params.getIntValue("stage_id");
    }

    public Integer getStageId() {
        return stageId;
    }

    /**
     * Unboxes the argument, so null throws NullPointerException, and getStageId never returns
     * null.
     */
    public void setStageId(Integer stageId) {
        this.stageId = stageId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // The hash depends only on stageId, matching equals.
        return new HashCodeBuilder().append(stageId).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DocListParams)) {
            return false;
        }
        DocListParams rhs = ((DocListParams) other);
        return new EqualsBuilder().append(stageId, rhs.stageId).isEquals();
    }

}
