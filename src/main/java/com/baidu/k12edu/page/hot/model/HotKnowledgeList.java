/*
 * Holds the knowledge points parsed from a rank reply. parseJSON appends one HotKnowledgePoint per
 * element of the top-level "data" array. A missing, non-array or empty "data" leaves the list
 * unchanged.
 */
package com.baidu.k12edu.page.hot.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class HotKnowledgeList {
    
    /**
     * Starts empty, and each parseJSON call appends to it without clearing, so parsing twice adds
     * the entries twice.
     */
    public ArrayList<HotKnowledgePoint> kpoints = new ArrayList<HotKnowledgePoint>();
    
    public void parseJSON(JSONObject result) {
        if (result == null) {
            return;
        }
        Object obj = result.get("data");
        if (obj != null && obj instanceof JSONArray) {
            JSONArray arr = (JSONArray) obj;
            if (arr == null || arr.size() <= 0) {
                return;
            }
            for (int i = 0; i < arr.size(); i++) {
                JSONObject json = arr.getJSONObject(i);
                HotKnowledgePoint tag = new HotKnowledgePoint();
                tag.kpId = json.getString("kp_id");
                tag.kpName = json.getString("kp_name");
                // Missing numeric fields become 0 through fastjson's *Value getters; a missing
                // trend therefore equals TREND_DOWN.
                tag.hot = json.getLongValue("hot");
                tag.realNum = json.getIntValue("real_num");
                tag.trend = json.getIntValue("trend");
                tag.typeId = json.getIntValue("type_id");
                tag.typeName = json.getString("type_name");
                kpoints.add(tag);
            }
        }
    }
}
