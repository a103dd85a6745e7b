/*
 * Represents one group the visited user has joined, read from a JSON object with snake_case keys.
 * parseJson copies the scalar values and, when the nested doc_list_params object is present, hands
 * it to DocListParams to parse. equals and hashCode use the same ten fields, so groups inside a
 * parent list compare value by value.
 */
package com.baidu.zuowen.ui.user.visitor.data.visitorinfo;

import com.alibaba.fastjson.JSONObject;
import com.baidu.zuowen.ui.circle.circlelist.data.getlist.DocListParams;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

// 用户基本信息data --加入的组
public class JoinedGroup implements Serializable {
	
    private Integer groupId;
    private Integer status;
    private String subjectType;
    private String groupName;
    private String docListLabel;
    /**
     * This stays null when the JSON lacks doc_list_params.
     */
    private DocListParams docListParams;
    private Integer newDiscussionCount;
    private String groupAvatarImageUrl;
    private Integer memberCount;
    private Integer discussionCount;
	
	/**
	 * Integer fields get 0 for a missing key because getIntValue returns a primitive, and string
	 * fields get null. If doc_list_params is absent, any earlier value is kept, because the field
	 * is only assigned inside the null check.
	 */
	public void parseJson(JSONObject jsonObject) {
		JSONObject objDocListParams = null;
		this.discussionCount = jsonObject.getIntValue("discussion_count");
		this.memberCount = jsonObject.getIntValue("member_count");
		this.groupAvatarImageUrl = jsonObject.getString("group_avatar_image_url");
		this.newDiscussionCount = jsonObject.getIntValue("new_discussion_count");
		this.docListLabel = jsonObject.getString("doc_list_label");
		this.groupName = jsonObject.getString("group_name");
		this.subjectType = jsonObject.getString("subject_type");
		objDocListParams = jsonObject.getJSONObject("doc_list_params");
		if (objDocListParams != null) {
			// A new DocListParams is built on every call, so groups never share parsed state.
			DocListParams docListparams = new DocListParams();
			docListparams.parseJson(objDocListParams);
			this.docListParams = docListparams;
		}
		// An object that sets only group_name yields status 0 and groupId 0 alongside the name.
		this.status = jsonObject.getIntValue("status");
		this.groupId = jsonObject.getIntValue("group_id");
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

	public String getSubjectType() {
		return subjectType;
	}

	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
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

	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Covers the same ten fields as equals, so equal groups hash alike; docListParams contributes
     * through its own hashCode.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(groupId).append(status).append(subjectType).append(groupName).append(docListLabel).append(docListParams)
        .append(newDiscussionCount).append(groupAvatarImageUrl).append(memberCount)
        .append(discussionCount)
        .toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Returns false for null and for any object of another type.
        if (!(other instanceof JoinedGroup)) {
            return false;
        }
        JoinedGroup rhs = ((JoinedGroup) other);
        return new EqualsBuilder().append(groupId, rhs.groupId).append(status, rhs.status).append(subjectType, rhs.subjectType)
        .append(groupName, rhs.groupName).append(docListLabel, rhs.docListLabel).append(docListParams, rhs.docListParams)
        .append(newDiscussionCount, rhs.newDiscussionCount).append(groupAvatarImageUrl, rhs.groupAvatarImageUrl)
        .append(memberCount, rhs.memberCount).append(discussionCount, rhs.discussionCount)
        .isEquals();
    }
}
