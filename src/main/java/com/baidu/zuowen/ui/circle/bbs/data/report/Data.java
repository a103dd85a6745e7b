/*
 * Holds three values read from a fastjson object by parseJson: a result sign, an unread notice
 * count and a new discussion id. equals, hashCode and toString all work over those same three
 * fields, so two instances filled from matching objects compare equal and hash alike.
 */
package com.baidu.zuowen.ui.circle.bbs.data.report;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

// 举报数据实体
public class Data {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Overwrites every field on each call. getIntValue and getLongValue give 0 for a missing key
     * instead of null, so the two numbers are never null after parsing, while getString leaves
     * resultSign null; passing a null object throws NullPointerException.
     */
    public void parseJson(JSONObject jsono) {
        this.resultSign = jsono.getString("result_sign");
        this.unreadNoticeCount = jsono.getIntValue("unread_notice_count");
        this.newDiscussionId = jsono.getLongValue("new_discussion_id");

    }

    @Override
    public int hashCode() {
        // Must cover the same fields as equals, or equal objects could hash differently.
        return new HashCodeBuilder().append(unreadNoticeCount).append(newDiscussionId).append(resultSign).
                toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Data)) {
            return false;
        }
        Data rhs = ((Data) other);
        return new EqualsBuilder().append(unreadNoticeCount, rhs.unreadNoticeCount).append(newDiscussionId,
                rhs.newDiscussionId).append(resultSign, rhs.resultSign).isEquals();
    }

    private Integer unreadNoticeCount;
    private Long newDiscussionId;
    private String resultSign;

    public Integer getUnreadNoticeCount() {
        return unreadNoticeCount;
    }

    public void setUnreadNoticeCount(Integer unreadNoticeCount) {
        this.unreadNoticeCount = unreadNoticeCount;
    }

    public Long getNewDiscussionId() {
        return newDiscussionId;
    }

    public void setNewDiscussionId(Long newDiscussionId) {
        this.newDiscussionId = newDiscussionId;
    }

    public String getResultSign() {
        return resultSign;
    }

    public void setResultSign(String resultSign) {
        this.resultSign = resultSign;
    }

}
