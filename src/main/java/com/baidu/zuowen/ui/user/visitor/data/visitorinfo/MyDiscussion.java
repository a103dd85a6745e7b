/*
 * Represents one discussion posted by the visited user, parsed from a JSON object into fifteen
 * fields: ids, text, timestamps held as doubles, boolean markers, names and a list of integer
 * flags. parseJson reads each key by hand, and the @JSONField names give fastjson's reflective
 * binding the same mapping. equals and hashCode share all fifteen fields, so the parent record's
 * list equality depends on them.
 */
package com.baidu.zuowen.ui.user.visitor.data.visitorinfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

// 用户基本信息data --我的讨论
public class MyDiscussion implements Serializable {
	
    @JSONField(name = "discussion_id")
    private Long discussionId;
    /**
     * title, summary, flag and nickname carry no annotation because their names already match the
     * JSON keys.
     */
    private String title;
    private String summary;
    /**
     * Starts empty, so getFlag never returns null unless a caller sets null through setFlag.
     */
    private List<Integer> flag = new ArrayList<Integer>();
    @JSONField(name = "last_response_ts")
    private Double lastResponseTs;
    @JSONField(name = "response_count")
    private Integer responseCount;
    @JSONField(name = "user_id")
    private Long userId;
    @JSONField(name = "is_teacher")
    private Boolean isTeacher;
    @JSONField(name = "is_verified")
    private Boolean isVerified;
    @JSONField(name = "group_id")
    private Integer groupId;
    @JSONField(name = "create_ts")
    private Double createTs;
    /**
     * This is a separate string read from its own key; nothing in this class derives it from
     * createTs.
     */
    @JSONField(name = "create_ts_show")
    private String createTsShow;
    @JSONField(name = "group_name")
    private String groupName;
    private String nickname;
    @JSONField(name = "avatar_image_url")
    private String avatarImageUrl;

	/**
	 * Absent numeric and boolean keys become 0, 0.0 or false, and absent strings become null. Flag
	 * entries are appended to the existing list, so run this once on a new instance or each value
	 * appears again.
	 */
	public void parseJson(JSONObject jsonObject) {
		this.avatarImageUrl = jsonObject.getString("avatar_image_url");
		this.nickname = jsonObject.getString("nickname");
		this.groupName = jsonObject.getString("group_name");
		this.createTsShow = jsonObject.getString("create_ts_show");
		this.createTs = jsonObject.getDoubleValue("create_ts");
		this.groupId = jsonObject.getIntValue("group_id");
		this.isVerified = jsonObject.getBooleanValue("is_verified");
		this.isTeacher = jsonObject.getBooleanValue("is_teacher");
		this.userId = jsonObject.getLongValue("user_id");
		this.responseCount = jsonObject.getIntValue("response_count");
		this.lastResponseTs = jsonObject.getDoubleValue("last_response_ts");
		this.summary = jsonObject.getString("summary");
		this.title = jsonObject.getString("title");
		this.discussionId = jsonObject.getLongValue("discussion_id");
		JSONArray array = jsonObject.getJSONArray("flag");
		// Entries are added in array order, so [2, 5] leaves flag as [2, 5] on a fresh object.
		if (array != null && array.size() > 0) {
			for (int i = 0; i < array.size(); i++) {
				flag.add(array.getIntValue(i));
			}
		}
	}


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

	public List<Integer> getFlag() {
		return flag;
	}

	public void setFlag(List<Integer> flag) {
		this.flag = flag;
	}

	public Double getLastResponseTs() {
		return lastResponseTs;
	}

	public void setLastResponseTs(Double lastResponseTs) {
		this.lastResponseTs = lastResponseTs;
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

	public Double getCreateTs() {
		return createTs;
	}

	public void setCreateTs(Double createTs) {
		this.createTs = createTs;
	}

	public String getCreateTsShow() {
		return createTsShow;
	}

	public void setCreateTsShow(String createTsShow) {
		this.createTsShow = createTsShow;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarImageUrl() {
		return avatarImageUrl;
	}

	public void setAvatarImageUrl(String avatarImageUrl) {
		this.avatarImageUrl = avatarImageUrl;
	}

	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Hashes the same fifteen fields that equals compares, so equal discussions share a hash code
     * in hashed collections.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(discussionId).append(title).append(summary).append(flag)
        .append(lastResponseTs).append(responseCount).append(userId)
        .append(isTeacher).append(isVerified).append(groupId).append(createTs)
        .append(createTsShow).append(groupName).append(nickname).append(avatarImageUrl)
        .toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Rejects null and any object that is not a MyDiscussion.
        if (!(other instanceof MyDiscussion)) {
            return false;
        }
        MyDiscussion rhs = ((MyDiscussion) other);
        return new EqualsBuilder().append(discussionId, rhs.discussionId).append(title, rhs.title).append(summary, rhs.summary)
        .append(flag, rhs.flag).append(lastResponseTs, rhs.lastResponseTs)
        .append(responseCount, rhs.responseCount).append(userId, rhs.userId)
        .append(isTeacher, rhs.isTeacher).append(isVerified, rhs.isVerified).append(groupId, rhs.groupId)
        .append(createTs, rhs.createTs).append(createTsShow, rhs.createTsShow).append(groupName, rhs.groupName)
        .append(nickname, rhs.nickname).append(avatarImageUrl, rhs.avatarImageUrl)
        .isEquals();
    }
}
