package com.baidu.k12edu.page.note.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One note of the user's grid: its id and course.
 */
public class NoteItem {
    public String nid;
    public String course;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("nid", nid);
        json.put("course", course);
        return json;
    }
}
