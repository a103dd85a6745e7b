/*
 * Builds the ordered list of plan entries from the card_list array and drops the entries
 * KPointItemEntity rejects. List positions are therefore compact and can be lower than the array
 * indexes.
 */
package com.baidu.k12edu.page.oto.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class KPointListEntity {
    private static final String cardListKey = "card_list";
    private ArrayList<KPointItemEntity> items = new ArrayList<KPointItemEntity>();

    /**
     * Appends to items without clearing it, and returns true for any non-null object.
     */
    public boolean parseJson(JSONObject object) {
        boolean flag = false;
        if (object != null) {
            JSONArray jsonArray = object.getJSONArray(cardListKey);
            for (int i = 0; i < jsonArray.size(); i++) {
                KPointItemEntity entity = new KPointItemEntity();
                if (entity.parseJson(jsonArray.getJSONObject(i))) {
                    items.add(entity);
                }
            }
            flag = true;
        }
        return flag;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Yields null for a position at or past the count.
     */
    public KPointItemEntity getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }
}
