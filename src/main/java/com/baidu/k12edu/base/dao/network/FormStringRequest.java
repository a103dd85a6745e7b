package com.baidu.k12edu.base.dao.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * String request that posts params as a form and takes the headers NetworkDao adds.
 */
class FormStringRequest extends StringRequest {
    final NetworkDao owner;
    private final HashMap<String, String> params;
    private final Map<String, String> headers = new HashMap<String, String>();

    FormStringRequest(NetworkDao owner, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
