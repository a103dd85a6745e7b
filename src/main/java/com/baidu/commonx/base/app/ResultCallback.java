package com.baidu.commonx.base.app;

/**
 * Answer of an asynchronous request: a result code and the data (or the error) it brings.
 */
public interface ResultCallback {

    void onSuccess(int code, Object data);

    void onFail(int code, Object data);
}
