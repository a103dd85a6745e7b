package com.baidu.cloudsdk;

/**
 * Stand-in for the share SDK's error type (see README): carries the reason a share failed.
 */
public class BaiduException extends RuntimeException {
    public BaiduException(String message) {
        super(message);
    }
}
