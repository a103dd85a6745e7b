package com.baidu.commonx.base.app;

/**
 * A ResultCallback under the name that the loaders' callers use.
 */
public interface RequestCallback extends ResultCallback {
}
