/*
 * Holds one post row in a group's discussion list, filled from a JSON object by parseJson and then
 * read through boxed getters. Because the class is named List, code in this package writes
 * java.util.List in full to reach the collection type. Several fields have two setters that write
 * the same field, one primitive and one boxed. Java picks the primitive overload for int, double
 * or boolean arguments and the boxed one for wrapper arguments, which unboxes and throws on null.
 * equals and hashCode cover all thirteen fields.
 */
package com.baidu.zuowen.ui.circle.bbs.data.circledetail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class List {

    private int discussionId;
    /**
     * String fields have no default, so they are null before parsing and stay null when their key
     * is absent.
     */
    private String title;
    private String summary;
    /**
     * Filled only by appending, so parseJson on a reused instance keeps earlier codes.
     */
    private java.util.List<Integer> flag = new ArrayList<>();//标签
    private double lastResponseTs;//最新回复时间
    private String lastResponseTsShow;
    private int responseCount;
    private int userId;
    private boolean isTeacher;
    private boolean isVerified;
    private int groupId;
    private String nickname;
    private String avatarImageUrl;

    public String getLastResponseTsShow() {
        return lastResponseTsShow;
    }

    public void setLastResponseTsShow(String lastResponseTsShow) {
        this.lastResponseTsShow = lastResponseTsShow;
    }

    /**
     * This is the primitive overload; setDiscussionId(Integer) below writes the same field after
     * unboxing.
     */
    public void setDiscussionId(int discussionId) {
        this.discussionId = discussionId;
    }

    public void setResponseCount(int responseCount) {
        this.responseCount = responseCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * setTeacher and setIsTeacher both write isTeacher; this one takes a primitive, so it cannot
     * receive null.
     */
    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setLastResponseTs(double lastResponseTs) {
        this.lastResponseTs = lastResponseTs;
    }

    /**
     * object must be non-null. Scalars are read first and the flag array last; for a missing key
     * the numeric and boolean fields become 0 or false.
     */
    public void parseJson(JSONObject object) {
        discussionId = object.getIntValue("discussion_id");
        title = object.getString("title");
        summary = object.getString("summary");
        lastResponseTsShow = object.getString("last_response_ts_show");
        lastResponseTs = object.getDoubleValue("last_response_ts");
        responseCount = object.getIntValue("response_count");
        userId = object.getIntValue("user_id");
        isTeacher = object.getBooleanValue("is_teacher");
        isVerified = object.getBooleanValue("is_verified");
        groupId = object.getIntValue("group_id");
        nickname = object.getString("nickname");
        avatarImageUrl = object.getString("avatar_image_url");
        //flag
        JSONArray flagArray = object.getJSONArray("flag");
        // For "flag": [2, null] the list gains 2 and then 0, since getIntValue maps a null element
        // to zero. An absent key adds nothing.
        if (flagArray != null) {
            for (int i = 0; i < flagArray.size(); i++) {
                flag.add(flagArray.getIntValue(i));
            }
        }
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Integer getDiscussionId() {
        return discussionId;
    }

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

    public java.util.List<Integer> getFlag() {
        return flag;
    }

    public void setFlag(java.util.List<Integer> flag) {
        this.flag = flag;
    }

    public Double getLastResponseTs() {
        return lastResponseTs;
    }

    /**
     * Chosen over setLastResponseTs(double) only for a Double argument, which is unboxed, so null
     * throws NullPointerException.
     */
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

    /**
     * Returns false, not null, when the JSON had no "is_teacher" key.
     */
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

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // lastResponseTsShow is appended last here and in equals, keeping the two in step so equal
        // rows share a hash.
        return new HashCodeBuilder().append(discussionId).append(title).append(summary).append(flag).append(lastResponseTs).append(responseCount).append(userId).append(isTeacher).append(isVerified).append(groupId).append(nickname).append(avatarImageUrl).append(lastResponseTsShow).toHashCode();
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
        // lastResponseTs goes through EqualsBuilder's double overload, which compares bit
        // patterns. So 0.0 and -0.0 differ while NaN equals NaN.
        return new EqualsBuilder().append(discussionId, rhs.discussionId).append(title, rhs.title).append(summary, rhs.summary).append(flag, rhs.flag).append(lastResponseTs, rhs.lastResponseTs).append(responseCount, rhs.responseCount).append(userId, rhs.userId).append(isTeacher, rhs.isTeacher).append(isVerified, rhs.isVerified).append(groupId, rhs.groupId).append(nickname, rhs.nickname).append(avatarImageUrl, rhs.avatarImageUrl).append(lastResponseTsShow, rhs.lastResponseTsShow).isEquals();
    }

}
