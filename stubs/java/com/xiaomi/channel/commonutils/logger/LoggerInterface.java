package com.xiaomi.channel.commonutils.logger;

/**
 * Stand-in for the Xiaomi push SDK (not served; see README): where the SDK's log lines go.
 */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
