package com.baidu.clientupdate.download;

import java.io.Serializable;

/**
 * Stand-in for the vendor's client update SDK (see README): one APK download, sent with the
 * download broadcasts under the extra "download". mSourceKey names the package it is for.
 */
public class Download implements Serializable {
    public String mSourceKey;
    public String mUrl;
    public String mSavedPath;
    public DownloadState mState = DownloadState.DOWNLOADING;

    public DownloadState getState() {
        return mState;
    }
}
