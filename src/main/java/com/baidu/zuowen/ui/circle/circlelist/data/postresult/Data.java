/*
 * Holds the answer to a circle post request: a result sign, a count of unread notices and a nested
 * body. The fields are filled either by parseJson from a fastjson object or through the setters.
 * Equality, hashing and text output all work from the same three fields, so two instances with
 * equal values compare equal and hash alike.
 */
package com.baidu.zuowen.ui.circle.circlelist.data.postresult;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data {

    private DataBody data;

    @JSONField(name = "unread_notice_count")
    private Integer unreadNoticeCount;

    @JSONField(name = "result_sign")
    private String resultSign;

    /**
     * Reads the flat fields first, then builds a fresh body and hands it the nested "data" object.
     * getIntValue yields 0 when the key is missing, so unreadNoticeCount is never null after
     * parsing. A missing "data" object reaches DataBody.parseJson as null.
     */
    public void parseJson(JSONObject dataObj) {
        this.resultSign = dataObj.getString("result_sign");
        this.unreadNoticeCount = dataObj.getIntValue("unread_notice_count");
        this.data = new DataBody();
        this.data.parseJson(dataObj.getJSONObject("data"));
    }

    /**
     * @return The data
     */
    public DataBody getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(DataBody data) {
        this.data = data;
    }

    /**
     * @return The unreadNoticeCount
     */
    public Integer getUnreadNoticeCount() {
        return unreadNoticeCount;
    }

    /**
     * @param unreadNoticeCount The unread_notice_count
     */
    public void setUnreadNoticeCount(Integer unreadNoticeCount) {
        this.unreadNoticeCount = unreadNoticeCount;
    }

    /**
     * @return The resultSign
     */
    public String getResultSign() {
        return resultSign;
    }

    /**
     * @param resultSign The result_sign
     */
    public void setResultSign(String resultSign) {
        this.resultSign = resultSign;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(data).append(unreadNoticeCount).append(resultSign)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof Data))
            return false;
        Data rhs = (Data) obj;
        // DataBody keeps Object's equals, so the data field matches only when both sides hold the
        // same instance or both hold null.
        return new EqualsBuilder().append(this.data, rhs.data)
                .append(this.unreadNoticeCount, rhs.unreadNoticeCount)
                .append(this.resultSign, rhs.resultSign).isEquals();
    }

}
