/*
 * Collects request parameters in insertion order and renders them as a query string. put, addParam
 * and add all store into one LinkedHashMap, where a repeated key overwrites the value but keeps
 * its first position. The five map getters all return that same live map, so changes made through
 * them show up in toString.
 */
package com.baidu.k12edu.base.dao.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    public static final String MODULE_TYPE = "moduleType";

    public static final String COURSE_ID = "course_id";

    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, String value) {
        put(key, value);
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    public LinkedHashMap<String, String> getParamMap() {
        return params;
    }

    public LinkedHashMap<String, String> getMap() {
        return params;
    }

    public LinkedHashMap<String, String> toMap() {
        return params;
    }

    public LinkedHashMap<String, String> getCommonParams() {
        return params;
    }

    /**
     * The params as a query string, "k=v&k=v", to append to a url that ends in "?" or "&". The
     * values go in as they were put.
     */
    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes before every entry but the first, so an empty map gives "" and
            // two entries give "a=1&b=2".
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

}
