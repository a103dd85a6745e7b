/*
 * Holds the fields of a reply response. parseJson reads result_sign, unread_notice_count and
 * new_discussion_id; missing numbers become 0 and a missing sign stays null. All three fields are
 * boxed, so they are null until parseJson or a setter runs, and equals and hashCode use all three.
 */
package com.baidu.zuowen.ui.circle.bbs.data.replybbs;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data {

    private Integer unreadNoticeCount;
    private Long newDiscussionId;
    private String resultSign;

    public void parseJson(JSONObject jsonObject) {
        resultSign = jsonObject.getString("result_sign");
        unreadNoticeCount = jsonObject.getIntValue("unread_notice_count");
        // Read as a long, so ids beyond the int range, such as 3000000000, are kept intact; a
        // missing key gives 0.
        newDiscussionId = jsonObject.getLongValue("new_discussion_id");
    }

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

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(unreadNoticeCount).append(newDiscussionId).append(resultSign).toHashCode();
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
        // All three fields must match, and two nulls count as equal, so two unparsed instances are
        // equal.
        return new EqualsBuilder().append(unreadNoticeCount, rhs.unreadNoticeCount).append(newDiscussionId, rhs.newDiscussionId).
                append(resultSign, rhs.resultSign).isEquals();
    }
}
