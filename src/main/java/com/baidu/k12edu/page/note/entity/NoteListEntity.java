/*
 * Parses notes grouped under the literal JSON keys "2016" and "2015" into two lists of
 * NoteGroupEntity. refreshNid can later mark a note as favourited in place. That call must come
 * after parseJSON, because before it both lists are null and nothing is found.
 */
package com.baidu.k12edu.page.note.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class NoteListEntity {
    /**
     * Null when the "2016" key was absent. Otherwise it holds one group per array element, in
     * array order.
     */
    public ArrayList<NoteGroupEntity> notes2016;
    public ArrayList<NoteGroupEntity> notes2015;

    public void parseJSON(JSONObject object) {
        if (object == null) {
            return;
        }
        if (object.containsKey("2016")) {
            notes2016 = new ArrayList<>();
            JSONArray array = object.getJSONArray("2016");
            for (int i = 0; i < array.size(); i++) {
                JSONObject obj = array.getJSONObject(i);
                NoteGroupEntity note = new NoteGroupEntity();
                note.parseJSON(obj);
                notes2016.add(note);
            }
        }
        if (object.containsKey("2015")) {
            notes2015 = new ArrayList<>();
            JSONArray array2015 = object.getJSONArray("2015");
            for (int i = 0; i < array2015.size(); i++) {
                JSONObject obj = array2015.getJSONObject(i);
                NoteGroupEntity note = new NoteGroupEntity();
                note.parseJSON(obj);
                notes2015.add(note);
            }
        }
    }

    /**
     * Sets fav to true on the first note whose nid equals the argument and then returns at once.
     * The search covers 2016 groups first, then 2015 groups, each in list order. Example: a nid
     * present in a 2016 group and a 2015 group marks only the 2016 entry. No match changes
     * nothing. A fav already true stays true, since this method never clears it.
     */
    public void refreshNid(String nid){
        if(notes2016 != null){
            for(int i = 0; i < notes2016.size(); i++){
                NoteGroupEntity group = notes2016.get(i);
                // Groups without a note list are skipped, because their noteList is null when
                // "note_list" was missing.
                if(group != null && group.noteList != null){
                    for(int k = 0; k < group.noteList.size(); k++){
                        if(nid.equals(group.noteList.get(k).nid)){
                            group.noteList.get(k).fav = true;
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when no 2016 note matched.
        if(notes2015 != null){
            for(int i = 0; i < notes2015.size(); i++){
                NoteGroupEntity group = notes2015.get(i);
                if(group != null && group.noteList != null){
                    for(int k = 0; k < group.noteList.size(); k++){
                        if(nid.equals(group.noteList.get(k).nid)){
                            group.noteList.get(k).fav = true;
                            return;
                        }
                    }
                }
            }
        }
    }
}
