/*
 * Parses one group of notes: an optional champion user profile and an optional list of note items.
 * Each sub-object is built by delegating to its own parseJSON. NoteListEntity creates these groups
 * and later walks noteList to update favourite flags.
 */
package com.baidu.k12edu.page.note.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class NoteGroupEntity {
    /**
     * Stays null unless the JSON contained "champion".
     */
    public UserProfileEntity champion;
    /**
     * Stays null, not empty, when "note_list" is absent; readers must null-check it.
     */
    public ArrayList<NoteItemEntity> noteList;

    public void parseJSON(JSONObject object) {
        if (object == null) {
            return;
        }
        // Checking containsKey first keeps an absent key from creating an empty profile or list.
        if(object.containsKey("champion")){
            champion = new UserProfileEntity();
            champion.parseJSON(object.getJSONObject("champion"));
        }
        if(object.containsKey("note_list")){
            noteList = new ArrayList<>();
            JSONArray array = object.getJSONArray("note_list");
            for(int i = 0; i < array.size(); i++){
                // A null element is still wrapped: NoteItemEntity.parseJSON returns early, so the
                // list gets an item with default fields.
                JSONObject obj = array.getJSONObject(i);
                NoteItemEntity noteItemEntity = new NoteItemEntity();
                noteItemEntity.parseJSON(obj);
                noteList.add(noteItemEntity);
            }
        }
    }
}
