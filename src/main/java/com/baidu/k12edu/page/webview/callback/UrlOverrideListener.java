/*
 * Callback asked with a URL, title and para whether to take over that URL, answering with a
 * boolean.
 */
package com.baidu.k12edu.page.webview.callback;

public interface UrlOverrideListener {
    boolean shouldOverrideUrl(String url, String title, String para);
}
