package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (see README): a request that WeChat sends to the app.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
