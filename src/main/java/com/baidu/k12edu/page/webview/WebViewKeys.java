/*
 * Shared string keys for intent extras and configuration parameters of the web-view pages,
 * together with values that mark where a page was opened from.
 */
package com.baidu.k12edu.page.webview;

public class WebViewKeys {
    /**
     * 窗口标题 String
     */
    public static final String KEY_OPEN_WEBVIEW_TITLE = "openWebViewTitle";
    /**
     * 是否需要BDUSS boolean值
     */
    public static final String KEY_NEED_BDUSS         = "needbduss";
    /**
     * 科目
     */
    public static final String KEY_SUBJECT            = "subject";

    /**
     * 来源
     */
    public static final String KEY_FROM = "from";

    /**
     * When a fragment's base URL equals this value, JsPromptHandler ignores openWebView requests
     * from that page.
     */
    public static final String KEY_REPORT_TAOTI_FOOTER = "report_taoti_footer";

    /**
     * 是否来自启动页
     */
    public static final String KEY_FROM_SPLASH_ACTIVITY = "from_splash_activity";

    /**
     * 是否由H5打开
     */
    public static final String KEY_FROM_H5_OPENWEBVIEW = "from_h5_openwebview";

    public static final String KEY_WEALTH_PAGE = "wealth_page";

    /**
     * 背景是否透明
     */
    public static final String KEY_BG_TRANSPARENT = "bgTransparent";

    /**
     * 是否使用复杂客户端
     */
    public static final String KEY_COMPLEX_CLIENT = "isComplexClent";
}
