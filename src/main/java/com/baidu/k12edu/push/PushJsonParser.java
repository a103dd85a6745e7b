/*
 * Converts push payloads between JSON text and PushModel objects with fastjson. parseMessage turns
 * raw text into a JSONObject and hands it to fromJson, which copies each known key it finds, while
 * toJson writes the same keys back. buildOfflineMessage assembles a payload locally in that same
 * key layout, so its output can go through parseMessage. JSON errors are reported to
 * ExceptionUploader and printed rather than thrown.
 */
package com.baidu.k12edu.push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 用于解析推送过来的json数据
 * 
 */

public class PushJsonParser {

    private static final String TAG = "PushJSONParser";

    private static final String KEY_ID = "id";
    private static final String KEY_TIME = "time";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_ACTION = "action";
    private static final String KEY_SID = "sid";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_TYPE = "type";

    /**
     * Returns null when the parser yields no object or when a JSONException is caught, so callers
     * must check for null before using the model.
     */
    public static PushModel parseMessage(String data) {
        PushModel message = null;
        try {
            JSONObject json = JSON.parseObject(data);
            message = json == null ? null : fromJson(json);
        } catch (JSONException e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PushJSONParser-parse()", e.getMessage());
            e.printStackTrace();
        }
        return message;
    }

    public static String buildOfflineMessage(String title, String content) {
        String message = "";
        
        try {
             JSONObject json = new JSONObject();
             // Both id and time come from the current clock: id in milliseconds and time in whole
             // seconds as text, which fromJson scales back up by 1000.
             json.put("id",System.currentTimeMillis());
             json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
             json.put("title", title);
             json.put("content", content);
             json.put("sound","");
             // The action object carries type 17 and a nested message that is stored as JSON text,
             // not as an object; fromJson later reads the whole action as a string into uri.
             JSONObject action = new JSONObject();
             action.put("type", 17);
             JSONObject messageTab = new JSONObject();
             messageTab.put("tab","0");
             action.put("message", messageTab.toString());
             json.put("action", action);
             json.put("type", 1);
             message = json.toString();
			
		} catch (Exception e) {
			ExceptionUploader.getInstance().uploadDetailMessage("PushJSONParser-createOffLineMsgCuoti()", e.getMessage());
			e.printStackTrace();
		}
        // On any exception this is still the empty string set at the start, not null.
        return message;
    }
    
    /**
     * Every key is optional, and a key missing from the input leaves that field as a new PushModel
     * holds it. Time arrives in seconds and is stored in milliseconds, so "time": 120 becomes a
     * receiveTime of 120000.
     */
    public static PushModel fromJson(JSONObject json) {
        PushModel model = new PushModel();
        if (json.containsKey(KEY_TIME)) {
            model.receiveTime = json.getLongValue(KEY_TIME);
            model.receiveTime = model.receiveTime * 1000;
        }

        if (json.containsKey(KEY_ID)) {
            model.id = json.getIntValue(KEY_ID);
        }

        if (json.containsKey(KEY_TITLE)) {
            model.title = json.getString(KEY_TITLE);
        }

        if (json.containsKey(KEY_CONTENT)) {
            model.content = json.getString(KEY_CONTENT);
        }

        // The action value, whether object or string, is taken as text and kept as the model's
        // uri.
        if (json.containsKey(KEY_ACTION)) {
            model.uri = json.getString(KEY_ACTION);
        }
        if (json.containsKey(KEY_SID)) {
            model.sid = json.getString(KEY_SID);

        }
        if (json.containsKey(KEY_SOUND)) {
            model.sound = json.getString(KEY_SOUND);
        }
        if (json.containsKey(KEY_TYPE)) {
            model.type = json.getIntValue(KEY_TYPE);
        }

        return model;
    }

    /**
     * The inverse of fromJson, so that a stored push reads back unchanged.
     */
    public static JSONObject toJson(PushModel model) {
        JSONObject json = new JSONObject();
        try {
            // Written in seconds, as fromJson reads "time".
            json.put(KEY_TIME, model.receiveTime / 1000);
            json.put(KEY_ID, model.id);
            json.put(KEY_TITLE, model.title);
            json.put(KEY_CONTENT, model.content);
            json.put(KEY_ACTION, model.uri);
            json.put(KEY_SID, model.sid);
            json.put(KEY_SOUND, model.sound);
            json.put(KEY_TYPE, model.type);
        } catch (JSONException e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PushJSONParser-toJSSONObject()", e.getMessage());
            e.printStackTrace();
        }
        return json;
    }

}
