/*
 * Holds one page of notices read from a fastjson object. parseJson reads the page number, the
 * more-pages flag, the unread-notice flag and the list array, turns each array element into an
 * entry of this package's List class, and appends it to the list field. The getters and setters
 * expose those four values, and equals, hashCode and toString all work over the same four fields.
 */
package com.baidu.zuowen.ui.message.data.getnotice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Data {

    /**
     * The element type is this package's own List class, which hides java.util.List by simple
     * name, so the collection interface is written fully qualified here and in getList and
     * setList.
     */
    private java.util.List<List> list =  new ArrayList<com.baidu.zuowen.ui.message.data.getnotice.List>();
    private Integer page;
    private boolean  hasMore;
    private Integer hasUnreadNotice;

    /**
     * Entries are appended without clearing the list first, so calling this twice on one instance
     * keeps the first call's entries too. getIntValue and getBooleanValue give 0 and false for
     * absent keys, and a missing list array leaves the list unchanged.
     */
    public void parseJson(JSONObject data){
        this.page = data.getIntValue("page");
        this.hasMore = data.getBooleanValue("has_more");
        this.hasUnreadNotice = data.getIntValue("has_unread_notice");
        JSONArray list = data.getJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                List item = new List();
                item.parseJson(list.getJSONObject(i));
                // only message types up to 2 are kept
                if(item.getMsgType() <=2){
                    this.list.add(item );
                }

            }
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public Integer getHasUnreadNotice() {
        return hasUnreadNotice;
    }

    public void setHasUnreadNotice(Integer hasUnreadNotice) {
        this.hasUnreadNotice = hasUnreadNotice;
    }

    /**
     * 
     * @return
     *     The list
     */
    public java.util.List<List> getList() {
        return list;
    }

    /**
     * 
     * @param list
     *     The list
     */
    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    /**
     * 
     * @return
     *     The page
     */
    public Integer getPage() {
        return page;
    }

    /**
     * 
     * @param page
     *     The page
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Boxed overload of the setter above; the value is unboxed into the primitive field.
     */
    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(list).append(page).append(hasMore).append(hasUnreadNotice).toHashCode();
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
        return new EqualsBuilder().append(list, rhs.list).append(page, rhs.page).append(hasMore, rhs.hasMore).append(hasUnreadNotice, rhs.hasUnreadNotice).isEquals();
    }

}
