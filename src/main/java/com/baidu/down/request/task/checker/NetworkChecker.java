/*
 * Contract for a check that returns a NetworkError describing a failure, or null when all is well.
 */
package com.baidu.down.request.task.checker;

/**
 * 网络状态检测接口
 */
public interface NetworkChecker<T> {
    String NETWORK_TYPE = "network";
    String RESPONSE_TYPE = "response";

    /**
     * 检测网络状态
     *
     * @return 网络出错时返回错误信息，正常时返回null
     */
    public NetworkError checkNetworkTask(String reason, long startTime, T response);
}
