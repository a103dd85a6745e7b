package com.baidu.zuowen.base.http;

/**
 * The answer to HttpClient.sendSync: the HTTP status and the body.
 */
public class SyncHttpResponse {

    public final int statusCode;
    public final String result;

    public SyncHttpResponse(int statusCode, String result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
