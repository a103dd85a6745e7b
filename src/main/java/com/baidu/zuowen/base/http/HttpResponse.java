package com.baidu.zuowen.base.http;

/**
 * A successful response: the body as a String, or the downloaded File.
 */
public class HttpResponse<T> {

    public T result;

    public HttpResponse(T result) {
        this.result = result;
    }
}
