package com.baidu.commonx.base.app;

/**
 * A ResultCallback under the name that the response handlers use.
 */
public interface ResponseCallback extends ResultCallback {
}
