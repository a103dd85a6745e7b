/*
 * Holds a discussion group's detail page read from JSON: group info, counts, join state, pinned
 * posts, a DocList and a paged DiscussionList. parseJson reads the scalar keys first, then builds
 * StikyDiscussionList entries from "stiky_discussion_list". Last, it replaces docList and
 * discussionList with fresh objects parsed from their sub-objects. Fields are primitives, so
 * getters box them and setters unbox them. equals, hashCode and toString cover all eleven fields.
 */
package com.baidu.zuowen.ui.circle.bbs.data.circledetail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data {

    /**
     * Primitive fields hold 0 or false both before parsing and when a key is missing from the
     * JSON.
     */
    private int status;
    private int groupId;
    private String groupName;
    private String groupAvatarImageUrl;
    private int memberCount;
    private int discussionCount;
    private DocList docList;//讲义
    /**
     * parseJson appends to this list without clearing it, so a second call adds another copy of
     * the pinned entries.
     */
    private java.util.List<StikyDiscussionList> stikyDiscussionList = new ArrayList<>();//全局置顶
    private boolean hasJoined;//是否已经加入
    private DiscussionList discussionList;//帖子列表
    private String resultSign;//标记

    /**
     * result must be non-null. docList and discussionList are rebuilt on each call, unlike
     * stikyDiscussionList, which grows.
     */
    public void parseJson(JSONObject result) {
        status = result.getIntValue("status");
        groupId = result.getIntValue("group_id");
        groupName = result.getString("group_name");
        groupAvatarImageUrl = result.getString("group_avatar_image_url");
        memberCount = result.getIntValue("member_count");
        discussionCount = result.getIntValue("discussion_count");
        resultSign = result.getString("result_sign");
        hasJoined = result.getBooleanValue("has_joined");
        //special list
        JSONArray array = result.getJSONArray("stiky_discussion_list");
        // Each element of the pinned array becomes one StikyDiscussionList, kept in JSON order; an
        // absent key adds none.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                StikyDiscussionList stikyDiscussion = new StikyDiscussionList();
                stikyDiscussion.parseJson(object);
                stikyDiscussionList.add(stikyDiscussion);
            }
        }
        docList = new DocList();
        // getJSONObject returns null when "doc_list" is absent, and that null is what
        // DocList.parseJson receives.
        docList.parseJson(result.getJSONObject("doc_list"));
        discussionList = new DiscussionList();
        // DiscussionList.parseJson calls getIntValue on its argument straight away, so the result
        // needs a "discussion_list" object for this line to complete.
        discussionList.parseJson(result.getJSONObject("discussion_list"));
    }

    /**
     * Boxes the primitive, so this getter never returns null.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Auto-unboxing means that passing null to this or any other Integer or Boolean setter here
     * throws NullPointerException.
     */
    public void setStatus(Integer status) {
        this.status = status;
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

    public DocList getDocList() {
        return docList;
    }

    public void setDocList(DocList docList) {
        this.docList = docList;
    }

    public java.util.List<StikyDiscussionList> getStikyDiscussionList() {
        return stikyDiscussionList;
    }

    public void setStikyDiscussionList(java.util.List<StikyDiscussionList> stikyDiscussionList) {
        this.stikyDiscussionList = stikyDiscussionList;
    }

    public Boolean getHasJoined() {
        return hasJoined;
    }

    public void setHasJoined(Boolean hasJoined) {
        this.hasJoined = hasJoined;
    }

    public DiscussionList getDiscussionList() {
        return discussionList;
    }

    public void setDiscussionList(DiscussionList discussionList) {
        this.discussionList = discussionList;
    }

    public String getResultSign() {
        return resultSign;
    }

    public void setResultSign(String resultSign) {
        this.resultSign = resultSign;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the same eleven fields in the same order as equals, so equal objects hash alike.
        return new HashCodeBuilder().append(status).append(groupId).append(groupName).append(groupAvatarImageUrl).append(memberCount).append(discussionCount).append(docList).append(stikyDiscussionList).append(hasJoined).append(discussionList).append(resultSign).toHashCode();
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
        // The nested docList and discussionList are compared through their own equals.
        return new EqualsBuilder().append(status, rhs.status).append(groupId, rhs.groupId).append(groupName, rhs.groupName).append(groupAvatarImageUrl, rhs.groupAvatarImageUrl).append(memberCount, rhs.memberCount).append(discussionCount, rhs.discussionCount).append(docList, rhs.docList).append(stikyDiscussionList, rhs.stikyDiscussionList).append(hasJoined, rhs.hasJoined).append(discussionList, rhs.discussionList).append(resultSign, rhs.resultSign).isEquals();
    }

}
