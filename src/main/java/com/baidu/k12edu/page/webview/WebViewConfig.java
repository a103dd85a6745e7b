/*
 * Stores web-view configuration as a map with case-insensitive string keys, plus the loading and
 * error views to attach. Each typed put turns its value into text by string concatenation and
 * stores it under the lower-cased name, and each getter lower-cases the lookup name the same way,
 * so "needBduss" and "needbduss" reach the same entry. A getter returns its default only when no
 * value is stored.
 */
package com.baidu.k12edu.page.webview;

import com.baidu.k12edu.page.webview.callback.LoadingIndicator;
import com.baidu.k12edu.page.webview.callback.LoadingStatus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * webView配置类
 * <p/>
 * 对传递的配置参数进行存取
 */
public class WebViewConfig {

    //所有的参数
    private HashMap<String, String> params = new HashMap<String, String>(20);

    //加载view
    private LoadingIndicator loadingView;

    //加载错误view
    private LoadingStatus errorView;

    /**
     * 保存字符串
     */
    public void putString(String name, String value) {
        params.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public void putBoolean(String name, boolean value) {
        putString(name, value + "");
    }

    public void putInt(String name, int value) {
        putString(name, value + "");
    }

    public void putDouble(String name, double value) {
        putString(name, value + "");

    }

    /**
     * Returns the live map, so changes made through it skip the key lower-casing.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 获取布尔值
     */
    public boolean getBoolean(String name, boolean def) {
        name = name.toLowerCase(Locale.ENGLISH);
        String value = params.get(name);
        if (value != null) {
            // parseBoolean gives true only for "true" in any case; other stored text, such as "1",
            // reads as false, not as the default.
            return Boolean.parseBoolean(value);
        }
        return def;
    }

    /**
     * 判断某个参数是否存在
     */
    public boolean hasParam(String name) {
        // A parameter stored with a null value counts as absent.
        return getString(name, null) != null;
    }

    /**
     * 获取字符串
     */
    public String getString(String name, String def) {
        name = name.toLowerCase(Locale.ENGLISH);
        String value = params.get(name);
        return (value != null) ? value : def;
    }

    public LoadingIndicator getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(LoadingIndicator loadingView) {
        this.loadingView = loadingView;
    }

    public LoadingStatus getErrorView() {
        return errorView;
    }

    public void setLoadingErrorView(LoadingStatus errorView) {
        this.errorView = errorView;
    }
}
