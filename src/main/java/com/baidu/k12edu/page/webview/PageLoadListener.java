package com.baidu.k12edu.page.webview;

/**
 * 加载页面是否加载成功的监听器
 */
public interface PageLoadListener {
    /**
     * 页面通知加载成功时回调
     */
    void onLoadReset();
}
