package com.baidu.k12edu.asset.model;

import java.util.LinkedHashMap;

public class RequestParams {

    public static final String MODULE_TYPE = "moduleType";

    public static final String COURSE_ID = "course_id";

    /**
     * Keeps keys in insertion order. Putting an existing key replaces its value but keeps its
     * position.
     */
    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public LinkedHashMap<String, String> getParamMap() {
        return params;
    }

}
