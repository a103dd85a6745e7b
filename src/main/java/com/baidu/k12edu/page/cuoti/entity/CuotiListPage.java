/*
 * Holds a paged cuoti list parsed from a response: the page counters, the parsed CuotiItem entries
 * and the raw JSON list that toJsonString serialises. deleteJSONObject keeps both lists and total
 * in step when one entry is removed, and hasMore compares the loaded count with total.
 */
package com.baidu.k12edu.page.cuoti.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CuotiListPage {

    public int total;
    public int start;
    public int rn;
    public List<CuotiItem> items;
    public JSONArray rawList;
    private static final String PAGE_KEY = "page";
    private static final String TOTAL_KEY = "total";
    private static final String START_KEY = "start";
    private static final String RN_KEY = "rn";
    private static final String LIST_KEY = "list";

    public CuotiListPage() {
        items = new ArrayList<>();
        rawList = new JSONArray();
    }

    public boolean parse(JSONObject jsonObject) {
        boolean result = false;
        do {
            if (null == jsonObject) {
                break;
            }
            JSONObject pageObject = jsonObject.getJSONObject(PAGE_KEY);
            // A response without a page object throws a NullPointerException here.
            total = pageObject.getIntValue(TOTAL_KEY);
            start = pageObject.getIntValue(START_KEY);
            rn = pageObject.getIntValue(RN_KEY);
            // items is appended to and never cleared in parse, so a second page parsed into the
            // same instance adds to the earlier items, while rawList is replaced by the newest
            // page's list only.
            rawList = jsonObject.getJSONArray(LIST_KEY);
            for (int i = 0; i < rawList.size();i ++) {
                JSONObject jsonObject_i = rawList.getJSONObject(i);
                if(null != jsonObject_i) {
                    CuotiItem cuotiItem = new CuotiItem();
                    cuotiItem.parse(jsonObject_i);
                    items.add(cuotiItem);
                }
            }
            result = true;
        } while (false);

        return result;
    }

    /**
     * Removes only the first item whose errId matches, and its raw entry, and lowers total by one.
     */
    public void deleteJSONObject(String errId) {
        for(CuotiItem cuotiItem: items){
	        if(cuotiItem.errId.equals(errId)) {
	            // Breaking right after the removal stops the for-each loop from going on over the
	            // changed list, which would throw ConcurrentModificationException.
	            items.remove(cuotiItem);
                for (int i = 0; i < rawList.size(); i++) {
                    if (errId.equals(rawList.getJSONObject(i).getString("err_id"))) {
                        rawList.remove(i);
                        break;
                    }
                }
                total--;
	            break;
	        }
	    }
    }

    public boolean hasMore() {
        // For example, 20 items loaded with a total of 35 gives true; each deletion lowers total
        // by one.
        return items.size() < total;
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
        rawList = new JSONArray();
    }

    public String toJsonString() {
        // The raw JSON is returned only while the item count does not exceed total; otherwise an
        // empty string is returned.
        if(items.size() <= total )
            return rawList.toString();
        else
            return "";
    }

}
