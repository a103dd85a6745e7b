/*
 * Holds one discussion thread the user started, deserialized from JSON by fastjson and
 * Serializable. The listeners in this package read its discussionId to open or delete the thread
 * and its userId to open the poster's profile. Field annotations bind snake_case JSON keys, while
 * title, summary, flag and nickname bind by their own names. equals, hashCode and toString cover
 * all thirteen fields.
 */
package com.baidu.zuowen.ui.user.data.getsendbbs;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 用户发帖列表
 */

public class List implements Serializable {
    /**
     * This boxed Long stays null when the key is absent from the JSON; the delete handler checks
     * for that before it unboxes the value.
     */
    @JSONField(name = "discussion_id")
    private Long discussionId;
    private String title;
    private String summary;

    /**
     * Declared as java.util.List because the simple name List refers to this class. It starts as
     * an empty ArrayList, so a record whose JSON has no flag key still returns a non-null list
     * unless setFlag is passed null.
     */
    private java.util.List<Integer> flag = new ArrayList<Integer>();

    @JSONField(name = "create_ts")
    private Long createTs;
    @JSONField(name = "response_count")
    private Integer responseCount;
    //用户信息
    @JSONField(name = "user_id")
    private Long userId;
    private String nickname;
    /**
     * The field keeps the spelling avartarImageUrl while the JSON key is avatar_image_url; the
     * annotation, not the field name, decides the binding.
     */
    @JSONField(name = "avatar_image_url")
    private String avartarImageUrl;
    /**
     * These boxed Booleans stay null when the JSON omits them, so any caller that unboxes them has
     * to handle null.
     */
    @JSONField(name = "is_teacher")
    private Boolean isTeacher;
    @JSONField(name = "is_verified")
    private Boolean isVerified;
    @JSONField(name = "group_id")
    private Integer groupId;
    @JSONField(name = "group_name")
    private String groupName;

    public Long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(Long discussionId) {
        this.discussionId = discussionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it alters this record and
     * its hashCode.
     */
    public java.util.List<Integer> getFlag() {
        return flag;
    }

    public void setFlag(java.util.List<Integer> flag) {
        this.flag = flag;
    }

    public Long getCreateTs() {
        return createTs;
    }

    public void setCreateTs(Long createTs) {
        this.createTs = createTs;
    }

    public Integer getResponseCount() {
        return responseCount;
    }

    public void setResponseCount(Integer responseCount) {
        this.responseCount = responseCount;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvartarImageUrl() {
        return avartarImageUrl;
    }

    public void setAvartarImageUrl(String avartarImageUrl) {
        this.avartarImageUrl = avartarImageUrl;
    }

    public Boolean getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(Boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal records hash equal; the flag list contributes
        // its own hashCode, which depends on element order.
        return new HashCodeBuilder().append(discussionId).append(title).append(summary).append(flag).append(createTs).append(responseCount).append(userId).append(nickname).append(avartarImageUrl).append(isTeacher).append(isVerified).append(groupId).append(groupName).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof List) == false) {
            return false;
        }
        List rhs = ((List) other);
        // The flag lists are compared with List.equals, so [1, 2] and [2, 1] differ, and a null
        // flag list differs from an empty one.
        return new EqualsBuilder().append(discussionId, rhs.discussionId).append(title, rhs.title).append(summary, rhs.summary).append(flag, rhs.flag).append(createTs, rhs.createTs).append(responseCount, rhs.responseCount).append(userId, rhs.userId).append(nickname, rhs.nickname).append(avartarImageUrl, rhs.avartarImageUrl).append(isTeacher, rhs.isTeacher).append(isVerified, rhs.isVerified).append(groupId, rhs.groupId).append(groupName, rhs.groupName).isEquals();
    }
}
