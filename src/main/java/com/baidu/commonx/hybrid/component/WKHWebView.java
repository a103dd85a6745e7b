/*
 * A WebView that wires in the hybrid framework when it is built. It loads the plugin configuration
 * and installs a per-view WKHWebViewClient carrying the caller's callback, plus a chrome client
 * shared through ClientHolder. It enables JavaScript, storage and caching, and appends any extra
 * user agent text. Touch handling can drop rapid repeated presses. Static helpers copy cookies
 * into the shared CookieManager. destroy detaches both clients and clears a static BrowserFrame
 * field found once by reflection.
 */
package com.baidu.commonx.hybrid.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.commonx.hybrid.plugin.WKHPluginManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;

/**
 * Hybrid框架的WebView实现
 */
@TargetApi(11)
public class WKHWebView extends WebView {
    private static final String TAG = WKHWebView.class.getSimpleName();

    /**
     * Holds the reflected BrowserFrame field when the lookup succeeds; otherwise null, and destroy
     * then skips clearing it.
     */
    private static Field configCallbackField;

    static {
        try {
            Class<?> browserFrame = Class.forName("android.webkit.BrowserFrame");
            configCallbackField = browserFrame.getDeclaredField("sConfigCallback");
            configCallbackField.setAccessible(true);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("WKHWebView-static()",e.getMessage());
        }
    }

    private void init(Context context, String ua, WebViewCallback callback) {
        accessDoubleTouch = false;
        lastTouchTime = 0L;
        // Parses the plugin configuration into the shared script map each time a view is built.
        WKHPluginManager.getInstance().initWKHFramework(context);
        WKHWebViewClient webClient = new WKHWebViewClient(callback);

        // Created once and reused by every later view, so its queue of script names is shared.
        if(ClientHolder.chromeClient == null) {
            ClientHolder.chromeClient =  new WKHWebChromeClient();
        }
        setWebViewClient(webClient);
        setWebChromeClient(ClientHolder.chromeClient);

        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setAccessDoubleTouch(false);

        requestFocus();
        requestFocusFromTouch();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software rendering is used from API 11 upward.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings settings = getSettings();
        configureSettings(context, settings, ua);
    }

    /**
     * Writes each entry as a key=value cookie; string concatenation turns a null value into
     * key=null. A null or empty map does nothing.
     */
    public static void syncCookies(Context context, HashMap<String, String> cookies) {
        if ((cookies == null) || (cookies.size() <= 0)) {
            return;
        }

        Set<String> keys = cookies.keySet();
        for (String key : keys) {
            String value = cookies.get(key);
            syncCookie(context, "baidu.com", key + "=" + value);
        }
    }

    private static void syncCookie(Context context, String domain, String cookie) {
        // createInstance must run before CookieSyncManager.getInstance, which otherwise throws.
        // The cookie is then set for both the bare and the dot-prefixed domain and synced.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(domain, cookie);
        cookieManager.setCookie("." + domain, cookie);
        CookieSyncManager.getInstance().sync();
    }

        
    public WKHWebView(Context context) {
        super(context);
        init(context, "", null);
    }

    public WKHWebView(Context context, String ua, WebViewCallback callback) {
        super(context);
        init(context, ua, callback);
    }

    public WKHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, "", null);
    }

    /**
     * Wall-clock time of the last press, used while repeat presses are being filtered.
     */
    long lastTouchTime;
    /**
     * 为false时，忽略300ms内连续的按下事件
     */
    boolean accessDoubleTouch;

    /* (non-Javadoc)
     * @see android.webkit.WebView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stays true when a press is swallowed, so the event still counts as consumed.
        boolean result = true;
        if (accessDoubleTouch) {
            result = super.onTouchEvent(ev);
        } else {
            try {


                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        long now = System.currentTimeMillis();
                        // Example: presses at 0, 200 and 450 ms. The 200 ms press is dropped, and
                        // because the time is still updated, the 450 ms press (250 ms later) is
                        // dropped too.
                        if (now - lastTouchTime < 300) {
                            lastTouchTime = now;
                            break;
                        }
                        lastTouchTime = now;
                    // An accepted press falls through to here on purpose, so it also reaches the
                    // WebView.
                    default:
                        result = super.onTouchEvent(ev);
                        break;
                }
            } catch (NullPointerException e) {
                ExceptionUploader.getInstance().uploadDetailMessage("WKHWebView-onTouchEvent()",e.getMessage());
                // A NullPointerException from the WebView is reported and the event is treated as
                // not handled.
                result = false;
            }
        }
        return result;
    }

    /**
     * @param accessDoubleTouch the accessDoubleTouch to set
     */
    public void setAccessDoubleTouch(boolean accessDoubleTouch) {
        this.accessDoubleTouch = accessDoubleTouch;
    }

    private void configureSettings(Context context, WebSettings settings, String ua) {

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(true);
        }
        settings.setAppCacheEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE, so the cache and database directories are private to the
        // app.
        settings.setAppCachePath(context.getDir("cache", 0).getPath());
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(context.getDir("database", 0).getPath());
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);
        String orignaUa = settings.getUserAgentString();
        // Appends the caller's text after a space: a default agent D with ua app/1 becomes D
        // app/1. A null or empty ua keeps the default.
        if (TextUtils.isEmpty(ua)) {
            settings.setUserAgentString(orignaUa);
        } else {
            settings.setUserAgentString(orignaUa + " " +ua);
        }
    }

    @Override
    public void destroy() {
        // Loading stops and both clients are detached before the reflective clear and
        // super.destroy.
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        removeAllViews();
        try {
            if (configCallbackField != null) {
                configCallbackField.set(null, null);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("WKHWebView-destroy()",e.getMessage());
            // A failure to clear the field is rethrown, so in that case super.destroy is not
            // reached.
            throw new RuntimeException(e);
        }
        super.destroy();
    }

}
