package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK (no served package has this old API; see README): command types.
 */
public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
}
