/*
 * Holds one tab of a listing, a category name and a numeric tab value, filled by parseJson and
 * compared by equals and hashCode on both fields.
 */
package com.baidu.zuowen.ui.circle.circlelist.data.getlist;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Tab implements Serializable {

    private static final long serialVersionUID = -6802420181803192195L;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * A missing tab key gives 0 through getIntValue, so tab is never null after parsing; a missing
     * category_name stays null.
     */
    public void parseJson(JSONObject jsono) {
        this.categoryName = jsono.getString("category_name");
        this.tab = jsono.getIntValue("tab");
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(categoryName).append(tab).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Tab)) {
            return false;
        }
        Tab rhs = ((Tab) other);
        return new EqualsBuilder().append(categoryName, rhs.categoryName).append(tab, rhs.tab).isEquals();
    }

    @JSONField(name = "category_name")
    private String categoryName;
    /**
     * Needs no JSONField because the JSON key and the field name are both tab, so reflective
     * binding matches them as they are.
     */
    private Integer tab;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getTab() {
        return tab;
    }

    public void setTab(Integer tab) {
        this.tab = tab;
    }

}
