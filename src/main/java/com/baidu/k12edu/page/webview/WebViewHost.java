package com.baidu.k12edu.page.webview;

/**
 * What hosts a web view tells its page client: whether the page may still be shown (the older
 * WebPageClient asks before reporting a load that timed out).
 */
public interface WebViewHost {
    boolean canShowPage();
}
