/*
 * Models a paged result made of tab entries and list entries, plus page, page size, total, unread
 * notice count, result sign and a has-more flag. parseJson fills it by hand and hands each array
 * element to Tab.parseJson or List.parseJson. When fastjson binds the class by reflection instead,
 * the JSONField annotations supply the snake_case key names. equals and hashCode cover all eight
 * fields, including both lists, so they rely on the elements' own equals and hashCode. Data, Tab
 * and List are all Serializable, so a whole page can be serialized together with its entries.
 */
package com.baidu.zuowen.ui.circle.circlelist.data.getlist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data implements Serializable {

    private static final long serialVersionUID = -3389685646474185484L;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Appends to the existing tab and list collections rather than replacing them, so a second
     * call on the same instance adds every entry again. Missing or empty arrays are skipped and
     * leave the lists as they were. A null element inside an array makes the nested parseJson
     * throw NullPointerException.
     */
    public void parseJson(JSONObject jsono) {
        JSONArray array = jsono.getJSONArray("tab");
        if (array != null && array.size() > 0) {
            // Keeps server order: for a tab array of two objects, tab ends up with two Tab
            // instances at indexes 0 and 1.
            for (int i = 0; i < array.size(); i++) {
                JSONObject objetTab = array.getJSONObject(i);
                Tab tabobj = new Tab();
                tabobj.parseJson(objetTab);
                tab.add(tabobj);
            }
        }
        JSONArray listarray = jsono.getJSONArray("list");
        if (listarray != null && listarray.size() > 0) {
            for (int i = 0; i < listarray.size(); i++) {
                JSONObject listObject = listarray.getJSONObject(i);
                List listitem = new List();
                listitem.parseJson(listObject);
                list.add(listitem);
            }
        }
        // Missing numeric keys become 0 and a missing has_more becomes false, so these fields are
        // never null after parsing; only resultSign can be.
        this.page = jsono.getIntValue("page");
        this.pageSize = jsono.getIntValue("page_size");
        this.total = jsono.getIntValue("total");
        this.unreadNoticeCount = jsono.getIntValue("unread_notice_count");
        this.resultSign = jsono.getString("result_sign");
        this.has_more = jsono.getBooleanValue("has_more");
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(tab).append(list).append(page).append(pageSize).append(total).
                append(unreadNoticeCount).
                append(resultSign).
                append(has_more).
                toHashCode();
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
        return new EqualsBuilder().append(tab, rhs.tab).append(list, rhs.list).append(page, rhs.page).append(
                pageSize, rhs.pageSize).append(total, rhs.total).append(unreadNoticeCount, rhs.unreadNoticeCount).
                append(resultSign, rhs.resultSign).append(has_more, rhs.has_more).isEquals();
    }

    /**
     * Spelled java.util.List because the bare name List here means this package's List entry
     * class.
     */
    private java.util.List<Tab> tab = new ArrayList<Tab>();
    private java.util.List<List> list = new ArrayList<List>();

    private Integer page;

    @JSONField(name = "page_size")
    private Integer pageSize;
    private Integer total;

    @JSONField(name = "unread_notice_count")
    private Integer unreadNoticeCount;

    @JSONField(name = "result_sign")
    private String resultSign;

    @JSONField(name = "has_more")
    private Boolean has_more;

    public Boolean getHas_more() {
        return has_more;
    }

    public void setHas_more(Boolean has_more) {
        this.has_more = has_more;
    }

    public java.util.List<Tab> getTab() {
        return tab;
    }

    public void setTab(java.util.List<Tab> tab) {
        this.tab = tab;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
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

}
