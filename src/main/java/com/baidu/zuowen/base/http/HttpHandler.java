package com.baidu.zuowen.base.http;

import okhttp3.Call;

/**
 * The handle of a request sent with HttpClient.
 */
public class HttpHandler<T> {

    private final Call call;

    HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
