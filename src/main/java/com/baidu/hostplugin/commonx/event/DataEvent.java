/*
 * EventBus message carrying a title, path, level and optional JSON params. Its eventType stays at
 * the default 0.
 */
package com.baidu.hostplugin.commonx.event;

import com.alibaba.fastjson.JSONObject;

public class DataEvent extends Event {

    public String title;

    public String path;

    public int level;


    public JSONObject params;

    public DataEvent(Class<?> cls, String title,String path, int level, JSONObject params) {
        super(cls);
        this.params = params;
        this.title = title;
        this.path = path;
        this.level = level;
    }

}
