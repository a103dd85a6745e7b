package com.baidu.down.request.task.checker;

/**
 * 网络检测出错信息: the error code that a NetworkChecker found.
 */
public class NetworkError {
    public final int code;

    public NetworkError(int code) {
        this.code = code;
    }
}
