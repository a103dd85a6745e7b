/*
 * Holds the fields of a remove-collect response. parseJson copies fifteen keys from a fastjson
 * object, and getters and setters expose each one. Several fields are typed Object, so their
 * runtime type depends on how they were filled: parseJson stores Strings in discussionId,
 * discussionTitle, nickname and avatarImageUrl and a boxed Integer in userId, while the setters
 * accept any object. equals and hashCode cover every field, so values of different runtime types
 * never match, even when they print the same.
 */
package com.baidu.zuowen.ui.circle.bbs.data.removecollect;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data {

    private String resultSign;
    private Integer unreadNoticeCount;
    private Boolean hasFav;
    private String imageUrl;
    private Object avatarImageUrl;
    private Integer favCount;
    private Object discussionTitle;
    private Object discussionId;
    private Integer createTs;
    private Boolean isVerified;
    private Object userId;
    private Boolean isElite;
    private String wenkuDocId;
    private String title;

    /**
     * Every key is read with a typed getter, so after this call the Integer and Boolean fields are
     * never null, because missing keys give 0 or false. String reads leave null for a missing key.
     * As a result, an absent has_fav and an explicit false look the same.
     */
    public void parseJson(JSONObject jsonObject) {
        resultSign = jsonObject.getString("result_sign");
        unreadNoticeCount = jsonObject.getIntValue("unread_notice_count");
        hasFav = jsonObject.getBooleanValue("has_fav");
        imageUrl = jsonObject.getString("image_url");
        avatarImageUrl = jsonObject.getString("avatar_image_url");
        favCount = jsonObject.getIntValue("fav_count");
        discussionTitle = jsonObject.getString("discussion_title");
        // Read as a string even though the field is Object, so a numeric id of 42 in the JSON is
        // stored as "42".
        discussionId = jsonObject.getString("discussion_id");
        createTs = jsonObject.getIntValue("create_ts");
        isVerified = jsonObject.getBooleanValue("is_verified");
        // Unlike discussionId, this stores an Integer, so equals treats it as different from a
        // String user id with the same digits.
        userId = jsonObject.getIntValue("user_id");
        isElite = jsonObject.getBooleanValue("is_elite");
        wenkuDocId = jsonObject.getString("wenku_doc_id");
        title = jsonObject.getString("title");
        // Assigns the nickname field declared further down; where a field is declared does not
        // affect this assignment.
        nickname = jsonObject.getString("nickname");
    }

    public String getWenkuDocId() {
        return wenkuDocId;
    }

    public void setWenkuDocId(String wenkuDocId) {
        this.wenkuDocId = wenkuDocId;
    }

    public Boolean getIsElite() {
        return isElite;
    }

    public void setIsElite(Boolean isElite) {
        this.isElite = isElite;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public Integer getCreateTs() {
        return createTs;
    }

    public void setCreateTs(Integer createTs) {
        this.createTs = createTs;
    }

    public Object getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(Object discussionId) {
        this.discussionId = discussionId;
    }

    public Object getDiscussionTitle() {
        return discussionTitle;
    }

    public void setDiscussionTitle(Object discussionTitle) {
        this.discussionTitle = discussionTitle;
    }

    /**
     * Declared as Object, so callers must cast; after parseJson the value is a String or null.
     */
    public Object getNickname() {
        return nickname;
    }

    public void setNickname(Object nickname) {
        this.nickname = nickname;
    }

    public Integer getFavCount() {
        return favCount;
    }

    public void setFavCount(Integer favCount) {
        this.favCount = favCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getAvatarImageUrl() {
        return avatarImageUrl;
    }

    public void setAvatarImageUrl(Object avatarImageUrl) {
        this.avatarImageUrl = avatarImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Boolean getHasFav() {
        return hasFav;
    }

    public void setHasFav(Boolean hasFav) {
        this.hasFav = hasFav;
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
     * Declared apart from the other fields, but parseJson fills it and equals and hashCode include
     * it like the rest.
     */
    private Object nickname;

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Appends the same fifteen fields as equals, so equal instances produce equal hashes;
        // Object fields contribute their runtime value's hashCode.
        return new HashCodeBuilder().append(wenkuDocId).append(isElite).append(userId).append(isVerified).append(createTs)
                .append(discussionId).append(discussionTitle).append(nickname).append(favCount).append(title).append(avatarImageUrl)
                .append(imageUrl).append(hasFav).append(unreadNoticeCount).append(resultSign).toHashCode();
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
        // Object fields are compared with equals on their runtime values, so Integer 7 and String
        // "7" are not equal.
        return new EqualsBuilder().append(wenkuDocId, rhs.wenkuDocId).append(isElite, rhs.isElite).append(userId, rhs.userId)
                .append(isVerified, rhs.isVerified).append(createTs, rhs.createTs).append(discussionId, rhs.discussionId)
                .append(discussionTitle, rhs.discussionTitle).append(nickname, rhs.nickname).append(favCount, rhs.favCount).
                append(title, rhs.title).append(avatarImageUrl, rhs.avatarImageUrl).append(imageUrl, rhs.imageUrl)
                .append(hasFav, rhs.hasFav).append(unreadNoticeCount, rhs.unreadNoticeCount).append(resultSign, rhs.resultSign).isEquals();
    }
}
