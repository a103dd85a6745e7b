/*
 * Holds one note entry inside a NoteGroupEntity list: uploader id, course ids, note id, favourite
 * flag and exchange count. NoteListEntity.refreshNid matches on nid and sets fav.
 */
package com.baidu.k12edu.page.note.entity;

import com.alibaba.fastjson.JSONObject;

public class NoteItemEntity {
    public String uid;
    public String courseId;
    public String nid;
    public String course;
    public boolean fav;
    public long exchangeNum;

    /**
     * A null object leaves all fields at their defaults. Missing "fav" gives false and missing
     * "exchange_num" gives 0.
     */
    public void parseJSON(JSONObject object) {
        if (object == null) {
            return;
        }

        uid = object.getString("uid");
        courseId = object.getString("course_id");
        nid = object.getString("nid");
        course = object.getString("course");
        fav = object.getBooleanValue("fav");
        exchangeNum = object.getLongValue("exchange_num");
    }
}
