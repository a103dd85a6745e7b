package com.baidu.zuowen.ui.user.visitor.data.sendbbs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.zuowen.ui.user.visitor.data.visitorinfo.MyDiscussion;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of another user's posts.
 */
public class Data {

    private List<MyDiscussion> list = new ArrayList<MyDiscussion>();
    private boolean hasMore;
    private int page;

    public void parseJson(JSONObject object) {
        hasMore = object.getBooleanValue("has_more");
        page = object.getIntValue("page");
        JSONArray array = object.getJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                MyDiscussion discussion = new MyDiscussion();
                discussion.parseJson(array.getJSONObject(i));
                list.add(discussion);
            }
        }
    }

    public List<MyDiscussion> getList() {
        return list;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getPage() {
        return page;
    }
}
