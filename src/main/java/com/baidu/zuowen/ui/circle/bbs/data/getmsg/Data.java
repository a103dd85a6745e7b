/*
 * Holds the unread_count value of a message response, filled by parseJson and compared, hashed and
 * printed through that one field.
 */
package com.baidu.zuowen.ui.circle.bbs.data.getmsg;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data {

    /**
     * Boxed, so it is null until parseJson or the setter runs; after parseJson it is never null,
     * because getIntValue yields 0 for a missing key.
     */
    private Integer unread_count;

    public Integer getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(Integer unread_count) {
        this.unread_count = unread_count;
    }

    public void parseJson(JSONObject jsonObject) {
        unread_count = jsonObject.getIntValue("unread_count");
    }

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(unread_count).toHashCode();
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
        return new EqualsBuilder().append(unread_count, rhs.unread_count).isEquals();
    }
}
