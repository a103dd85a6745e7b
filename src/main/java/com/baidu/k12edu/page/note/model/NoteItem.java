package com.baidu.k12edu.page.note.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One note of the user's grid: its id and course; on a champion's home page also its description,
 * how many have it, its price in wealth and whether the user has exchanged it.
 */
public class NoteItem {
    public String nid;
    public String course;
    public String detail;
    public String favCount;
    public String wealth;
    public boolean exchanged;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("nid", nid);
        json.put("course", course);
        return json;
    }
}
