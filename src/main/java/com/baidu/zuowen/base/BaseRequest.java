/*
 * Base for one HTTP request. Subclasses override the hooks for URL, builder, parsing, status,
 * error text and cache key, and NetRequestHandler calls these hooks while it sends the request and
 * handles the response. The defaults describe a GET with an empty URL, no builder and no result.
 * Because buildParams returns null by default, a request that overrides nothing is never sent.
 */
package com.baidu.zuowen.base;

import com.baidu.zuowen.base.http.HttpClient;
import com.baidu.zuowen.request.RequestBuilder;

import java.util.HashMap;

public class BaseRequest {
    protected HttpClient httpClient;
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public int requestCode;
    /**
     * 0:mehod_get 1:method_post
     */
    public int requestType = METHOD_GET;

    protected HashMap<String, String> params = new HashMap<String, String>();

    public BaseRequest() {
        httpClient = new HttpClient();
    }

    protected String getUrl() {
        return "";
    }

    protected int getRequestType() {
        return requestType;
    }

    protected int getCacheType() {
        return 0;
    }

    protected RequestBuilder buildParams() {
        return null;
    }

    protected Object getResultData() {
        return null;
    }

    protected void setResult(Object result) {
    }

    protected synchronized Object parseResponse(String data) {
        return null;
    }

    protected synchronized boolean shouldCache() {
        return false;
    }

    protected String getCacheKey() {
        return "";
    }

    protected int getStatus()
    {
        return 0;
    }

    protected String getErrorMessage()
    {
        return "";
    }

    /**
     * 请求参数
     * 
     * @param params
     */
    public void buildRequestParam(HashMap<String, String> params) {
        // This replaces rather than merges: existing params are cleared first, then the given map
        // is copied in, and a null argument leaves the map empty.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        } else {
            this.params.clear();
        }

        if(params != null){
            this.params.putAll(params);
        }
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Only the type and the param maps are compared, not the URL or the class. For example, two
     * GET requests holding {page=1} count as the same.
     */
    public boolean isSameRequest(BaseRequest other) {
        return (other != null && requestType == other.requestType && params.equals(other.getParams()));
    }
    
}
