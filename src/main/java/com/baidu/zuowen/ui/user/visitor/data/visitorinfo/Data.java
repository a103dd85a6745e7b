/*
 * Holds one visited user's profile as parsed from a JSON object: identity and labels, counters,
 * and two nested lists of joined groups and the user's discussions. parseJson fills the fields key
 * by key and builds a JoinedGroup or MyDiscussion for each array element through that class's own
 * parseJson. The @JSONField names give fastjson's reflective binding the same keys. equals and
 * hashCode cover the same fourteen fields, so two instances are equal only when every field
 * matches, including both lists element by element.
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

// 用户基本信息data 
public class Data implements Serializable{
	
	private Boolean has_more;
	/**
	 * Maps the JSON key my_discussion_count. It is read with getString, so the count is kept as
	 * text and not converted to a number here.
	 */
	@JSONField(name = "my_discussion_count")
	private String discussion_count;
    @JSONField(name = "user_id")
    private Long userId;
    private String nickname;
    @JSONField(name = "avatar_image_url")
    private String avatarImageUrl;
    @JSONField(name = "is_teacher")
    private Boolean isTeacher;
    @JSONField(name = "is_verified")
    private Boolean isVerified;
    @JSONField(name = "location_label")
    private String locationLabel;
    @JSONField(name = "grade_label")
    private String gradeLabel;
    private String view;
    @JSONField(name = "joined_groups")
    private List<JoinedGroup> joinedGroups = new ArrayList<JoinedGroup>();
    @JSONField(name = "my_discussions")
    private List<MyDiscussion> myDiscussions = new ArrayList<MyDiscussion>();
    @JSONField(name = "unread_notice_count")
    private Integer unreadNoticeCount;
    @JSONField(name = "result_sign")
    private String resultSign;

	/**
	 * Call this once per fresh instance. Missing boolean and number keys become false or 0 through
	 * fastjson's primitive getters, so those boxed fields are never null afterwards, while missing
	 * string keys leave null. Array elements are appended to the lists already held, so a second
	 * call on the same object lists each group and discussion twice.
	 */
	public void parseJson(JSONObject jsonObject) {
		this.has_more  = jsonObject.getBooleanValue("has_more");
		this.discussion_count = jsonObject.getString("my_discussion_count");
		this.resultSign = jsonObject.getString("result_sign");
		this.unreadNoticeCount = jsonObject.getIntValue("unread_notice_count");
		this.view = jsonObject.getString("view");
		
		// A missing key yields null and skips the loop, which leaves the list as it was.
		JSONArray array = jsonObject.getJSONArray("joined_groups");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				JoinedGroup group = new JoinedGroup();
				group.parseJson(obj);
				joinedGroups.add(group);
			}
		}
		// Elements are added in JSON order, so myDiscussions entry i comes from array element i.
		array = jsonObject.getJSONArray("my_discussions");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);

				MyDiscussion schoolAdInfo = new MyDiscussion();
				schoolAdInfo.parseJson(obj);
				myDiscussions.add(schoolAdInfo);
			}
		}
		
		this.gradeLabel = jsonObject.getString("grade_label");
		this.locationLabel  = jsonObject.getString("location_label");
		this.isVerified  = jsonObject.getBooleanValue("is_verified");
		this.isTeacher  = jsonObject.getBooleanValue("is_teacher");
		this.avatarImageUrl  = jsonObject.getString("avatar_image_url");
		this.nickname  = jsonObject.getString("nickname");
		// With no user_id key, userId becomes 0, not null.
		this.userId  = jsonObject.getLongValue("user_id");
	}

	public Boolean getHas_more() {
		return has_more;
	}

	public void setHas_more(Boolean has_more) {
		this.has_more = has_more;
	}

	public String getDiscussion_count() {
		return discussion_count;
	}

	public void setDiscussion_count(String discussion_count) {
		this.discussion_count = discussion_count;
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

	public String getAvatarImageUrl() {
		return avatarImageUrl;
	}

	public void setAvatarImageUrl(String avatarImageUrl) {
		this.avatarImageUrl = avatarImageUrl;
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

	public String getLocationLabel() {
		return locationLabel;
	}

	public void setLocationLabel(String locationLabel) {
		this.locationLabel = locationLabel;
	}

	public String getGradeLabel() {
		return gradeLabel;
	}

	public void setGradeLabel(String gradeLabel) {
		this.gradeLabel = gradeLabel;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public List<JoinedGroup> getJoinedGroups() {
		return joinedGroups;
	}

	public void setJoinedGroups(List<JoinedGroup> joinedGroups) {
		this.joinedGroups = joinedGroups;
	}

	public List<MyDiscussion> getMyDiscussions() {
		return myDiscussions;
	}

	public void setMyDiscussions(List<MyDiscussion> myDiscussions) {
		this.myDiscussions = myDiscussions;
	}

	public Integer getUnreadNoticeCount() {
		return unreadNoticeCount;
	}

	public void setUnreadNoticeCount(Integer unreadNoticeCount) {
		this.unreadNoticeCount = unreadNoticeCount;
	}

	public String getResultSign() {
		return resultSign;
	}

	public void setResultSign(String resultSign) {
		this.resultSign = resultSign;
	}

	/**
	 * Reflection lists every field, and the two nested lists print through their elements' own
	 * toString.
	 */
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Uses exactly the fields that equals compares, so equal objects always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(userId).append(nickname).append(avatarImageUrl)
        .append(isTeacher).append(isVerified).append(locationLabel)
        .append(gradeLabel).append(view).append(joinedGroups)
        .append(myDiscussions).append(unreadNoticeCount).append(resultSign)
        .append(discussion_count).append(has_more)
        .toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof returns false for null and also accepts subclasses of Data.
        if (!(other instanceof Data)) {
            return false;
        }
        Data rhs = ((Data) other);
        return new EqualsBuilder().append(userId, rhs.userId).append(nickname, rhs.nickname).append(avatarImageUrl, rhs.avatarImageUrl)
        .append(isTeacher, rhs.isTeacher).append(isVerified, rhs.isVerified).append(locationLabel, rhs.locationLabel)
        .append(gradeLabel, rhs.gradeLabel).append(view, rhs.view).append(joinedGroups, rhs.joinedGroups)
        .append(myDiscussions, rhs.myDiscussions).append(unreadNoticeCount, rhs.unreadNoticeCount).append(resultSign, rhs.resultSign)
        .append(discussion_count, rhs.discussion_count).append(has_more, rhs.has_more)
        .isEquals();
    }
}
