/*
 * Parses course notes grouped under the literal keys "2016" and "2015" into two lists of
 * CourseNoteEntity. It has the same structure as NoteListEntity but uses flat course-note records
 * instead of groups. A list stays null when its key is absent.
 */
package com.baidu.k12edu.page.note.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class YearlyNoteListEntity {
    public ArrayList<CourseNoteEntity> notes2016;
    public ArrayList<CourseNoteEntity> notes2015;

    public void parseJSON(JSONObject object) {
        if (object == null) {
            return;
        }
        // An absent key keeps the list null rather than empty, so callers must null-check before
        // iterating.
        if (object.containsKey("2016")) {
            notes2016 = new ArrayList<>();
            JSONArray array = object.getJSONArray("2016");
            for (int i = 0; i < array.size(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Each array element becomes one entry, even a null one, which stays at field
                // defaults.
                CourseNoteEntity note = new CourseNoteEntity();
                note.parseJSON(obj);
                notes2016.add(note);
            }
        }
        if (object.containsKey("2015")) {
            notes2015 = new ArrayList<>();
            JSONArray array2015 = object.getJSONArray("2015");
            for (int i = 0; i < array2015.size(); i++) {
                JSONObject obj = array2015.getJSONObject(i);
                CourseNoteEntity note = new CourseNoteEntity();
                note.parseJSON(obj);
                notes2015.add(note);
            }
        }
    }
}
