/*
 * Holds one sticky discussion entry from a circle detail response. parseJson copies twelve keys
 * from a fastjson object into primitive, String and list fields, and the getters and setters
 * expose those values as boxed types. Missing numeric or boolean keys become 0, 0.0 or false,
 * while missing strings stay null. equals and hashCode both use every field, so two entries match
 * only when all parsed values agree, including the order of the flag list.
 */
package com.baidu.zuowen.ui.circle.bbs.data.circledetail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class StikyDiscussionList {

    private int discussionId;
    private String title;
    private String summary;
    /**
     * Starts as an empty list so parseJson can append to it directly; a missing flag key leaves it
     * empty, not null.
     */
    private List<Integer> flag = new ArrayList<Integer>();
    /**
     * Kept as a double because parseJson reads it with getDoubleValue; a missing key yields 0.0.
     */
    private double lastResponseTs;
    private int responseCount;
    private int userId;
    private boolean isTeacher;
    private boolean isVerified;
    private int groupId;
    private String nickname;
    private String avatarImageUrl;

    /**
     * Scalar fields are overwritten on each call, but flag entries are appended, so parsing a
     * second object into the same instance keeps the earlier flags ahead of the new ones.
     */
    public void parseJson(JSONObject jsonObject) {
        discussionId = jsonObject.getIntValue("discussion_id");
        title = jsonObject.getString("title");
        summary = jsonObject.getString("summary");
        // getJSONArray returns null when the key is absent, hence the check before iterating.
        JSONArray flagArray = jsonObject.getJSONArray("flag");
        if (null != flagArray) {
            for (int i = 0; i < flagArray.size(); i++) {
                // Each element goes through getIntValue, so a numeric string such as "3" becomes 3
                // and a null element becomes 0.
                flag.add(flagArray.getIntValue(i));
            }
        }
        lastResponseTs = jsonObject.getDoubleValue("last_response_ts");
        responseCount = jsonObject.getIntValue("response_count");
        userId = jsonObject.getIntValue("user_id");
        isTeacher = jsonObject.getBooleanValue("is_teacher");
        isVerified = jsonObject.getBooleanValue("is_verified");
        groupId = jsonObject.getIntValue("group_id");
        nickname = jsonObject.getString("nickname");
        avatarImageUrl = jsonObject.getString("avatar_image_url");
    }

    /**
     * Autoboxes the primitive field, so this never returns null; an unparsed instance gives 0.
     */
    public Integer getDiscussionId() {
        return discussionId;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException; the same holds for every
     * boxed setter in this class.
     */
    public void setDiscussionId(Integer discussionId) {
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
     * Returns the live list, so changes made by the caller alter this object's state, equals and
     * hashCode.
     */
    public List<Integer> getFlag() {
        return flag;
    }

    /**
     * Replaces the list reference; if null is stored, a later parseJson call that finds a flag
     * array throws NullPointerException on add.
     */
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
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

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike; any change, including
        // adding a flag, changes the hash, so an instance should not be mutated while it is a key
        // in a hash map or set.
        return new HashCodeBuilder().append(discussionId).append(title).append(summary).append(flag).append(lastResponseTs)
                .append(responseCount).append(userId).append(isTeacher).append(isVerified).append(groupId).append(nickname)
                .append(avatarImageUrl).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof StikyDiscussionList)) {
            return false;
        }
        StikyDiscussionList rhs = ((StikyDiscussionList) other);
        // flag is compared with List.equals, so order matters: [1, 2] does not equal [2, 1].
        return new EqualsBuilder().append(discussionId, rhs.discussionId).append(title, rhs.title).append(summary, rhs.summary)
                .append(flag, rhs.flag).append(lastResponseTs, rhs.lastResponseTs).append(responseCount, rhs.responseCount)
                .append(userId, rhs.userId).append(isTeacher, rhs.isTeacher).append(isVerified, rhs.isVerified).append(groupId, rhs.groupId)
                .append(nickname, rhs.nickname).append(avatarImageUrl, rhs.avatarImageUrl).isEquals();
    }
}
