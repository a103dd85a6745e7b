/*
 * Holds the detail of one discussion post read from a JSON result: text, flag codes, timestamps,
 * author, group, favourite state and attachments. A caller creates an instance and calls parseJson
 * with the result object. parseJson copies scalar keys into fields and turns each element of
 * "attachment_list" into an AttachmentList through that type's own parseJson. Getters and setters
 * then expose the fields. equals, hashCode and toString all cover the twenty fields, so two posts
 * are equal only when every field matches, nested attachments included.
 */
package com.baidu.zuowen.ui.circle.bbs.data.bbsdetail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data {

    /**
     * Boxed fields such as this one stay null until parseJson runs. After it, the numeric and
     * boolean ones hold 0 or false when their key is absent, because the get...Value calls fall
     * back to those defaults.
     */
    private Long discussionId;
    /**
     * The empty-string defaults of title and content hold only until parseJson runs, since
     * getString returns null for a missing key.
     */
    private String title = "";
    private String content = "";
    /**
     * Starts empty and parseJson only appends to it, so parsing a second result into the same
     * instance keeps the first result's codes.
     */
    private List<Integer> flag = new ArrayList<>();
    private Double createTs;//发布时间
    private String createTsShow;//发布时间格式完成,如：‘10分钟前’
    private Integer responseCount;//回复数
    private Integer authorUserId;
    private Boolean authorIsTeacher;
    private Boolean authorIsVerified;
    private Integer groupId;
    private String groupName;
    /**
     * Filled by parseJson in the order of the JSON array and, like flag, appended to rather than
     * cleared.
     */
    private List<AttachmentList> attachmentList = new ArrayList<>();
    private String authorNickname;
    private String gradeLabelDesc;
    private String authorAvatarImageUrl;
    private Integer favCount;//收藏数
    private Boolean hasFav;//是否收藏
    private Integer unreadNoticeCount;//与用户相关的帖子，所有未读消息数量和
    private String resultSign;

    /**
     * result must be non-null because the first line calls getLongValue on it. Each key is read on
     * its own, so a missing key only affects its own field.
     */
    public void parseJson(JSONObject result) {
        discussionId = result.getLongValue("discussion_id");
        title = result.getString("title");
        content = result.getString("content");
        // For "flag": [1, 4] the loop appends 1 then 4. A null element becomes 0 because
        // getIntValue falls back to zero, and an absent key leaves flag untouched.
        JSONArray flagArray = result.getJSONArray("flag");
        //flag
        if (flagArray != null) {
            for (int i = 0; i < flagArray.size(); i++) {
                flag.add(flagArray.getIntValue(i));
            }
        }
        createTs = result.getDoubleValue("create_ts");
        createTsShow = result.getString("create_ts_show");
        responseCount = result.getIntValue("response_count");
        authorUserId = result.getIntValue("author_user_id");
        // getBooleanValue returns false for a missing key, so the two author flags are not null
        // after parsing.
        authorIsTeacher = result.getBooleanValue("author_is_teacher");
        authorIsVerified = result.getBooleanValue("author_is_verified");
        groupId = result.getIntValue("group_id");
        groupName = result.getString("group_name");
        //附件
        JSONArray array = result.getJSONArray("attachment_list");
        // An absent "attachment_list" adds nothing; each present element is handed to a new
        // AttachmentList, which reads its own keys.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                AttachmentList attachmentList = new AttachmentList();
                attachmentList.parseJson(object);
                // The local variable shadows the field of the same name, so this. is needed to
                // reach the list.
                this.attachmentList.add(attachmentList);
            }
        }
        //作者
        authorNickname = result.getString("author_nickname");
        gradeLabelDesc = result.getString("grade_label_desc");
        authorAvatarImageUrl = result.getString("author_avatar_image_url");
        // favCount becomes 0 and hasFav false when the response omits them.
        favCount = result.getIntValue("fav_count");
        hasFav = result.getBooleanValue("has_fav");
        unreadNoticeCount = result.getIntValue("unread_notice_count");
        resultSign = result.getString("result_sign");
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the field itself, not a copy, so a caller that adds to it changes this object's
     * equals and hashCode results.
     */
    public List<Integer> getFlag() {
        return flag;
    }

    /**
     * Stores the given list by reference; a later parseJson appends its codes into that same list.
     */
    public void setFlag(List<Integer> flag) {
        this.flag = flag;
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

    public Integer getResponseCount() {
        return responseCount;
    }

    public void setResponseCount(Integer responseCount) {
        this.responseCount = responseCount;
    }

    public Integer getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(Integer authorUserId) {
        this.authorUserId = authorUserId;
    }

    public Boolean getAuthorIsTeacher() {
        return authorIsTeacher;
    }

    public void setAuthorIsTeacher(Boolean authorIsTeacher) {
        this.authorIsTeacher = authorIsTeacher;
    }

    public Boolean getAuthorIsVerified() {
        return authorIsVerified;
    }

    public void setAuthorIsVerified(Boolean authorIsVerified) {
        this.authorIsVerified = authorIsVerified;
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

    public List<AttachmentList> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentList> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public void setAuthorNickname(String authorNickname) {
        this.authorNickname = authorNickname;
    }

    public String getGradeLabelDesc() {
        return gradeLabelDesc;
    }

    public void setGradeLabelDesc(String gradeLabelDesc) {
        this.gradeLabelDesc = gradeLabelDesc;
    }

    public String getAuthorAvatarImageUrl() {
        return authorAvatarImageUrl;
    }

    public void setAuthorAvatarImageUrl(String authorAvatarImageUrl) {
        this.authorAvatarImageUrl = authorAvatarImageUrl;
    }

    public Integer getFavCount() {
        return favCount;
    }

    public void setFavCount(Integer favCount) {
        this.favCount = favCount;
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

    @Override
    public String toString() {
        // Lists every field by reflection; the list fields print through their elements' own
        // toString.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Appends the same fields in the same order as equals, so objects that are equal produce
        // the same hash.
        return new HashCodeBuilder().append(discussionId).append(title).append(content).append(flag).append(createTs).append(createTsShow).append(responseCount).append(authorUserId).append(authorIsTeacher).append(authorIsVerified).append(groupId).append(groupName).append(attachmentList).append(authorNickname).append(gradeLabelDesc).append(authorAvatarImageUrl).append(favCount).append(hasFav).append(unreadNoticeCount).append(resultSign).toHashCode();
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
        // Compares field by field with equals semantics; list fields match only when they hold
        // equal elements in the same order.
        return new EqualsBuilder().append(discussionId, rhs.discussionId).append(title, rhs.title).append(content, rhs.content).append(flag, rhs.flag).append(createTs, rhs.createTs).append(createTsShow, rhs.createTsShow).append(responseCount, rhs.responseCount).append(authorUserId, rhs.authorUserId).append(authorIsTeacher, rhs.authorIsTeacher).append(authorIsVerified, rhs.authorIsVerified).append(groupId, rhs.groupId).append(groupName, rhs.groupName).append(attachmentList, rhs.attachmentList).append(authorNickname, rhs.authorNickname).append(gradeLabelDesc, rhs.gradeLabelDesc).append(authorAvatarImageUrl, rhs.authorAvatarImageUrl).append(favCount, rhs.favCount).append(hasFav, rhs.hasFav).append(unreadNoticeCount, rhs.unreadNoticeCount).append(resultSign, rhs.resultSign).isEquals();
    }

}
