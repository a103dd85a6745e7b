/*
 * Volley request that hands back the raw response body as a byte array, used to fetch splash image
 * files. parseNetworkResponse wraps the body with its cache headers, then Volley calls
 * deliverResponse, which forwards through deliverBytes to the listener; Volley's cache is switched
 * off in the constructor.
 */
package com.baidu.k12edu.page.splash.splashimage;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动图，从网络获取启动图数据用到的请求类
 *
 */
public class ByteArrayRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> listener;

    /**
     * Form parameters for the request body; may be null, as downloadImage passes.
     */
    private Map<String, String> params;

    public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener,
                            Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, errorListener);
        setShouldCache(false); // 不需要Volley的网络缓存机制
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        deliverBytes(response);
    }

    /**
     * Protected, so a subclass can change how the bytes reach the caller; by default it calls the
     * listener.
     */
    protected void deliverBytes(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body is passed through unchanged, so the listener gets the exact file bytes.
        Response<byte[]> byteResponse = Response.success(response.data,
                HttpHeaderParser.parseCacheHeaders(response));
        return byteResponse;

    }

}
