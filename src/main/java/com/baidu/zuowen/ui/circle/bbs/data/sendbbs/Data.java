/*
 * Carries a result sign, an unread notice count and a new discussion id, set either by parseJson
 * from a fastjson object or through the setters. Its fields match the report package's Data one
 * for one, but the two are distinct types, so equals never treats an instance of one as equal to
 * the other.
 */
package com.baidu.zuowen.ui.circle.bbs.data.sendbbs;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

//发帖  发消息数据实体
public class Data {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Reads all three keys every time; a missing unread_notice_count or new_discussion_id becomes
     * 0, not null, because the Value getters return primitives, and a missing result_sign stays
     * null.
     */
    public void parseJson(JSONObject jsono) {
        this.resultSign = jsono.getString("result_sign");
        this.unreadNoticeCount = jsono.getIntValue("unread_notice_count");
        this.newDiscussionId = jsono.getLongValue("new_discussion_id");

    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals, which keeps hash-based collections consistent.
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
