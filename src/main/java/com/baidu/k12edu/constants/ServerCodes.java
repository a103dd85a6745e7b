package com.baidu.k12edu.constants;

/**
 * App服务器端返回码常量.
 */
public interface ServerCodes {

    // 网络请求异常
    int CODE_SERVER_ERROR = 200000;
    
    // 网络请求数据解析异常
    int CODE_PARSE_ERROR = 200001;
    
    // 服务端请求超时
    int CODE_TIMEOUT = 200002;

}
