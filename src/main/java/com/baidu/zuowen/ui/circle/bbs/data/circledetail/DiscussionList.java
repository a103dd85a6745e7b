/*
 * Holds one page of a group's post list: page size, whether more pages follow, the total count and
 * the posts, each parsed into this package's List type. parseJson fills the three scalars and
 * appends one List per element of the "list" array. equals and hashCode compare all four fields.
 */
package com.baidu.zuowen.ui.circle.bbs.data.circledetail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class DiscussionList {

    private int pageSize;//页大小
    private boolean hasMore;//是否还有更多，为否时是最后一页
    private int total;//总条数
    /**
     * Written as java.util.List because this package's own List class shadows the simple name.
     */
    private java.util.List<List> list = new ArrayList<>();

    /**
     * result must be non-null, since its first use is getIntValue. Missing scalar keys give 0 or
     * false.
     */
    public void parseJson(JSONObject result) {
        pageSize = result.getIntValue("page_size");
        total = result.getIntValue("total");
        hasMore = result.getBooleanValue("has_more");
        //帖子列表集合
        JSONArray array = result.getJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                // For a "list" array of three objects, three entries are appended in that order. A
                // second call appends more entries rather than replacing them.
                List list = new List();
                list.parseJson(object);
                this.list.add(list);
            }
        }
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Unboxes its argument, so null throws NullPointerException.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(pageSize).append(hasMore).append(total).append(list).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DiscussionList)) {
            return false;
        }
        DiscussionList rhs = ((DiscussionList) other);
        return new EqualsBuilder().append(pageSize, rhs.pageSize).append(hasMore, rhs.hasMore).append(total, rhs.total).append(list, rhs.list).isEquals();
    }

}
