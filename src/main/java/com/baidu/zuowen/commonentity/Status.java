/*
 * Holds a numeric status code and a message, filled either from a fastjson object through
 * parseJson or through the setters. Equality, hash code and string form are all built from those
 * two fields, so two instances with the same code and msg compare equal and hash alike.
 */
package com.baidu.zuowen.commonentity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Status implements Serializable {
    private static final long serialVersionUID = 3027357971191180410L;

    /**
     * A "code" key that is absent yields 0 under fastjson's getIntValue, and an absent "msg"
     * leaves msg null. A null json argument throws NullPointerException.
     */
    public void parseJson(JSONObject json) {
        this.code = json.getIntValue("code");
        this.msg = json.getString("msg");
    }

    private String msg;
    private int code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.msg).append(this.code).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            equal = true;
        } else if (!(obj instanceof Status)) {
            equal = false;
        } else {
            Status tempObj = (Status) obj;
            // EqualsBuilder compares msg with null-aware equality, so two instances whose msg is
            // null still count as equal when their codes match.
            equal = new EqualsBuilder().append(this.msg, tempObj.msg).append(this.code, tempObj.code).isEquals();
        }
        return equal;
    }
}
