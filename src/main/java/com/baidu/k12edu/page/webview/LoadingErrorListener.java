package com.baidu.k12edu.page.webview;

/**
 * What the old error page runs on a retry tap: the reload action (onLoadReset), as PageLoadListener.
 */
public interface LoadingErrorListener extends PageLoadListener {
}
