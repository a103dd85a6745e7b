package com.baidu.k12edu.base.dao.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON request with a queue priority and the headers NetworkDao adds.
 */
class PriorityJsonObjectRequest extends JsonObjectRequest {
    private final Priority priority;
    private final Map<String, String> headers = new HashMap<String, String>();

    PriorityJsonObjectRequest(int method, String url, String requestBody, Priority priority,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.priority = priority;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
