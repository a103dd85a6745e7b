package com.baidu.sapi2.shell.listener;

/**
 * Stand-in for the sign-in SDK's web sign-in result listener (see README).
 */
public abstract class AuthorizationListener {
    public abstract void onSuccess();

    public abstract void onFailed(int errorNo, String errorMsg);
}
