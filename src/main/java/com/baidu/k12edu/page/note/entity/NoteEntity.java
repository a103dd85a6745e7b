/*
 * Holds one note's summary: course, ids, favourite flag, favourite count, price and description.
 * It reads these from a JSON object and can write them back under the same key constants, so
 * parseJSON and toJSON round-trip each other. The checked field is UI-side state: neither method
 * reads nor writes it.
 */
package com.baidu.k12edu.page.note.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class NoteEntity {
    private static final String TAG = "NoteEntity";

    public static final String COURSE_KEY = "course";
    public static final String COURSE_ID_KEY = "course_id";
    public static final String NID_KEY = "nid";
    public static final String FAV_KEY = "fav";
    public static final String FAV_NUM_KEY = "fav_num";
    public static final String PRICE_KEY = "price";
    public static final String DESCRIPTION_KEY = "description";

    /**
     * These defaults only hold until parseJSON runs, since any missing key then replaces the value
     * with null.
     */
    public String course = "";
    public String courseId = "";
    public String nid = "";
    public boolean fav = false;
    public String favNum = "0";
    public String price = "0";
    public String description = "";
    /**
     * Not part of the JSON mapping, so it survives a parseJSON call and is absent from toJSON
     * output.
     */
    public boolean checked = false;

    /**
     * Returns false only for a null object, leaving the fields unchanged. Otherwise it returns
     * true even if keys were absent. In that case the string fields become null and fav becomes
     * false.
     */
    public boolean parseJSON(JSONObject object) {
        if (object == null) {
            return false;
        }

        course = object.getString(COURSE_KEY);
        courseId = object.getString(COURSE_ID_KEY);
        nid = object.getString(NID_KEY);
        fav = object.getBooleanValue(FAV_KEY);
        favNum = object.getString(FAV_NUM_KEY);
        price = object.getString(PRICE_KEY);
        description = object.getString(DESCRIPTION_KEY);

        return true;
    }

    /**
     * Writes the seven mapped fields under the same keys parseJSON reads. Null string fields are
     * stored as null values.
     */
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put(COURSE_KEY, course);
            object.put(COURSE_ID_KEY, courseId);
            object.put(NID_KEY, nid);
            object.put(FAV_KEY, fav);
            object.put(FAV_NUM_KEY, favNum);
            object.put(PRICE_KEY, price);
            object.put(DESCRIPTION_KEY, description);
        } catch (JSONException e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NoteEntity-generateJSON()", e.getMessage());
            e.printStackTrace();
        }
        return object;
    }
}
