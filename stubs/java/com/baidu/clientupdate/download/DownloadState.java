package com.baidu.clientupdate.download;

/**
 * Stand-in for the vendor's client update SDK (see README): the state of an APK download.
 */
public enum DownloadState {
    DOWNLOADING, FINISH, FAILED
}
