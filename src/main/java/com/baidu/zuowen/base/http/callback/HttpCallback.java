package com.baidu.zuowen.base.http.callback;

import com.baidu.zuowen.base.exception.HttpException;
import com.baidu.zuowen.base.http.HttpResponse;

/**
 * Receives the outcome of a request on the main thread.
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(HttpResponse<T> response);

    /**
     * @param msg the error body or the exception's message
     */
    public abstract void onFailure(HttpException e, String msg);
}
