/*
 * Holds one reply the user posted in a discussion, read from JSON by fastjson and Serializable.
 * Annotated fields bind snake_case JSON keys such as "response_id" to camelCase fields, while
 * content and floor have no annotation and bind by their own names. Each of the twelve fields is a
 * plain getter and setter pair, and equals, hashCode and toString all work over the full set of
 * fields, so two replies are equal only when every field matches.
 */
package com.baidu.zuowen.ui.user.data.getreplybbs;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 用户回帖列表
 */

public class List implements Serializable {

    /**
     * The annotation's name must match the server's JSON key exactly; renaming the Java field does
     * not change the key it binds to.
     */
    @JSONField(name = "response_id")
    private Long responseId;
    private String content;
    @JSONField(name = "author_user_id")
    private Long authorUserId;
    @JSONField(name = "author_nickname")
    private String authorNickname;
    @JSONField(name = "create_ts")
    private Long createTs;
    @JSONField(name = "create_ts_show")
    private String createTsShow;
    private Integer floor;
    @JSONField(name = "discussion_title")
    private String discussionTitle;
    /**
     * Typed Integer here, while the sent-thread record types its discussion id as Long.
     */
    @JSONField(name = "discussion_id")
    private Integer discussionId;
    @JSONField(name = "author_avatar_image_url")
    private String authorAvatarImageUrl;
    @JSONField(name = "author_label")
    private String authorLabel;
    @JSONField(name = "author_user_url")
    private String authorUserUrl;

    public Long getResponseId() {
        return responseId;
    }

    public void setResponseId(Long responseId) {
        this.responseId = responseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(Long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public void setAuthorNickname(String authorNickname) {
        this.authorNickname = authorNickname;
    }

    public Long getCreateTs() {
        return createTs;
    }

    public void setCreateTs(Long createTs) {
        this.createTs = createTs;
    }

    public String getCreateTsShow() {
        return createTsShow;
    }

    public void setCreateTsShow(String createTsShow) {
        this.createTsShow = createTsShow;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getDiscussionTitle() {
        return discussionTitle;
    }

    public void setDiscussionTitle(String discussionTitle) {
        this.discussionTitle = discussionTitle;
    }

    public Integer getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(Integer discussionId) {
        this.discussionId = discussionId;
    }

    public String getAuthorAvatarImageUrl() {
        return authorAvatarImageUrl;
    }

    public void setAuthorAvatarImageUrl(String authorAvatarImageUrl) {
        this.authorAvatarImageUrl = authorAvatarImageUrl;
    }

    public String getAuthorLabel() {
        return authorLabel;
    }

    public void setAuthorLabel(String authorLabel) {
        this.authorLabel = authorLabel;
    }

    public String getAuthorUserUrl() {
        return authorUserUrl;
    }

    public void setAuthorUserUrl(String authorUserUrl) {
        this.authorUserUrl = authorUserUrl;
    }

    /**
     * Reflection-based output lists every instance field with its value, so a newly added field
     * appears here without any change to this method.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * HashCodeBuilder starts at 17, and for each value it computes total = total * 37 + hash, with
     * null adding 0; a single null field, for example, gives 17 * 37 = 629. This method must keep
     * the same twelve fields as equals so that objects that compare equal also hash equal.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(responseId).append(content).append(authorUserId).append(authorNickname).append(createTs).append(createTsShow).append(floor).append(discussionTitle).append(discussionId).append(authorAvatarImageUrl).append(authorLabel).append(authorUserUrl).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // A reference to the same object is equal without comparing any fields.
        if (other == this) {
            return true;
        }
        // Because this class is named List, instanceof refers to this class and not to
        // java.util.List; a sent-thread List from the other package is a different class and is
        // never equal to it.
        if ((other instanceof List) == false) {
            return false;
        }
        List rhs = ((List) other);
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so two
        // freshly constructed replies with every field null compare equal.
        return new EqualsBuilder().append(responseId, rhs.responseId).append(content, rhs.content).append(authorUserId, rhs.authorUserId).append(authorNickname, rhs.authorNickname).append(createTs, rhs.createTs).append(createTsShow, rhs.createTsShow).append(floor, rhs.floor).append(discussionTitle, rhs.discussionTitle).append(discussionId, rhs.discussionId).append(authorAvatarImageUrl, rhs.authorAvatarImageUrl).append(authorLabel, rhs.authorLabel).append(authorUserUrl, rhs.authorUserUrl).isEquals();
    }


}
