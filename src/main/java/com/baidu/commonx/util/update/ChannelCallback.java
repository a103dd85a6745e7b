package com.baidu.commonx.util.update;

/**
 * channel变更回调接口
 */
public interface ChannelCallback {
    /**
     * 配对到新的版本和渠道号
     * @param lastVersion
     * @param lastChannel
     */
    void onSuccess(Object lastVersion, Object lastChannel);

    /**
     * Called with null when the channel for the current version is unchanged.
     */
    void onFail(Object o);
}
