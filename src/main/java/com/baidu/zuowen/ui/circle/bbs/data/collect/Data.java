/*
 * Wraps the result_sign string from a collect response. parseJson reads it with getString, so a
 * missing key leaves null, and equals, hashCode and toString all derive from that single field.
 */
package com.baidu.zuowen.ui.circle.bbs.data.collect;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data {

    private String resultSign;

    public void parseJson(JSONObject jsonObject) {
        resultSign = jsonObject.getString("result_sign");
    }

    public String getResultSign() {
        return resultSign;
    }

    public void setResultSign(String resultSign) {
        this.resultSign = resultSign;
    }

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(resultSign).toHashCode();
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
        // EqualsBuilder treats two null signs as equal, so two unparsed instances compare equal.
        return new EqualsBuilder().append(resultSign, rhs.resultSign).isEquals();
    }
}
