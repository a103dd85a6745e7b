/*
 * Describes one entry of a listing: ids, name, label, counts, avatar image URL, a joined flag and
 * a nested DocListParams. parseJson reads each key by hand and builds a new DocListParams from the
 * doc_list_params object, so the nested object is replaced on every call. equals and hashCode
 * cover nine of the ten fields and leave out hasJoin, so two entries that differ only in joined
 * state are equal and hash alike. The class name shadows java.util.List inside this package, which
 * is why Data spells the collection type out in full.
 */
package com.baidu.zuowen.ui.circle.circlelist.data.getlist;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class List implements Serializable {

    private static final long serialVersionUID = 1530308749447831249L;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Scalars follow fastjson's Value getters: a missing int key gives 0 and a missing join gives
     * false, while missing strings stay null.
     */
    public void parseJson(JSONObject jsono) {
        this.groupId = jsono.getIntValue("group_id");
        this.status = jsono.getIntValue("status");
        this.groupName = jsono.getString("group_name");
        this.docListLabel = jsono.getString("doc_list_label");
        this.newDiscussionCount = jsono.getIntValue("new_discussion_count");
        // A fresh DocListParams is made before the nested object is looked up. For an entry
        // without doc_list_params, getJSONObject returns null and DocListParams.parseJson then
        // throws NullPointerException, so every entry needs that object.
        this.docListParams = new DocListParams();
        JSONObject docListParams = jsono.getJSONObject("doc_list_params");
        this.docListParams.parseJson(docListParams);
        this.groupAvatarImageUrl = jsono.getString("group_avatar_image_url");
        this.memberCount = jsono.getIntValue("member_count");
        this.discussionCount = jsono.getIntValue("discussion_count");
        // The key is join while the field is hasJoin; the JSONField annotation on the field makes
        // reflective binding use the same key.
        this.hasJoin = jsono.getBooleanValue("join");
    }

    @Override
    public int hashCode() {
        // hasJoin is not hashed, matching its absence from equals; keep the two field lists
        // identical if either changes.
        return new HashCodeBuilder().append(groupId).append(status).append(groupName).append(docListLabel).
                append(docListParams).
                append(newDiscussionCount).
                append(groupAvatarImageUrl).
                append(memberCount).
                append(discussionCount).
                toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        List rhs = ((List) other);
        return new EqualsBuilder().append(groupId, rhs.groupId).append(status, rhs.status).append(groupName,
                rhs.groupName).
                append(docListLabel, rhs.docListLabel).
                append(docListParams, rhs.docListParams).
                append(newDiscussionCount, rhs.newDiscussionCount).
                append(groupAvatarImageUrl, rhs.groupAvatarImageUrl).
                append(memberCount, rhs.memberCount).
                append(discussionCount, rhs.discussionCount).
                isEquals();
    }

    @JSONField(name = "group_id")
    private Integer groupId;
    private Integer status;

    @JSONField(name = "group_name")
    private String groupName;

    @JSONField(name = "doc_list_label")
    private String docListLabel;

    @JSONField(name = "new_discussion_count")
    private Integer newDiscussionCount;
    /**
     * A nested object whose own equals and hashCode feed into this class's, so its ids take part
     * in comparing entries.
     */
    @JSONField(name = "doc_list_params")
    private DocListParams docListParams;

    @JSONField(name = "group_avatar_image_url")
    private String groupAvatarImageUrl;

    @JSONField(name = "member_count")
    private Integer memberCount;

    @JSONField(name = "discussion_count")
    private Integer discussionCount;

    /**
     * Starts as false rather than null, so getHasJoin returns false on an instance that was never
     * parsed or bound.
     */
    @JSONField(name = "join")
    private Boolean hasJoin = false;

    public Boolean getHasJoin() {
        return hasJoin;
    }

    public void setHasJoin(Boolean hasJoin) {
        this.hasJoin = hasJoin;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDocListLabel() {
        return docListLabel;
    }

    public void setDocListLabel(String docListLabel) {
        this.docListLabel = docListLabel;
    }

    public DocListParams getDocListParams() {
        return docListParams;
    }

    public void setDocListParams(DocListParams docListParams) {
        this.docListParams = docListParams;
    }

    public Integer getNewDiscussionCount() {
        return newDiscussionCount;
    }

    public void setNewDiscussionCount(Integer newDiscussionCount) {
        this.newDiscussionCount = newDiscussionCount;
    }

    public String getGroupAvatarImageUrl() {
        return groupAvatarImageUrl;
    }

    public void setGroupAvatarImageUrl(String groupAvatarImageUrl) {
        this.groupAvatarImageUrl = groupAvatarImageUrl;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getDiscussionCount() {
        return discussionCount;
    }

    public void setDiscussionCount(Integer discussionCount) {
        this.discussionCount = discussionCount;
    }
}
