package com.baidu.k12edu.page.kaoti.widget.english;

import com.alibaba.fastjson.JSON;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The grammar topic's load: each entry of the map (grammar0, grammar1, ..., ljxl) becomes a page,
 * in the map's order, and the pages go to the pager as a loaded list.
 */
class GrammarDataListener implements ISingleLoadDataListener<LinkedHashMap<String, JSONObject>> {
    final HFGrammarFragment fragment;

    GrammarDataListener(HFGrammarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(LinkedHashMap<String, JSONObject> data) {
        // The loader parses with fastjson, so the values are read as plain objects and copied.
        List<com.alibaba.fastjson.JSONObject> pages = new ArrayList<com.alibaba.fastjson.JSONObject>();
        fragment.items.clear();
        for (Map.Entry<String, ?> entry : ((Map<String, ?>) data).entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            String json = value.toString();
            try {
                fragment.items.add(new JSONObject(json));
            } catch (JSONException e) {
                continue;
            }
            pages.add(JSON.parseObject(json));
        }
        HFGrammarFragment.markLoaded(fragment);
        fragment.loadListener.onDataLoaded(pages, pages.size(), null);
    }

    @Override
    public void onLoadFailed(int error) {
        fragment.loadListener.onLoadFailed(error);
    }
}
