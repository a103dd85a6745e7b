/*
 * Intercepts JavaScript prompt() calls from hybrid pages and treats each message as a JSON
 * request. A request that carries the require tag names scripts. Their injection code is looked up
 * in the plugin manager's script map and returned at once as the prompt's answer. Other requests
 * are handled only when the page host matches the post-detail URL host; they go to a
 * JsCallbackTask, which replies later by loading a javascript: URL. Storage quota callbacks are
 * also answered here by doubling the requested size.
 */
package com.baidu.commonx.hybrid.component;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.hybrid.bridge.InjectInfo;
import com.baidu.commonx.hybrid.plugin.WKHPluginManager;
import com.baidu.commonx.hybrid.pluginconfig.HybridConstants;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.zuowen.base.task.TaskExecutor;
import com.baidu.zuowen.common.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Hybrid框架的Chrome
 */
public final class WKHWebChromeClient extends WebChromeClient {
    private static final String TAG = WKHWebChromeClient.class.getSimpleName();

    /**
     * Script names queued by require requests and drained by collectScripts. WKHWebView reuses one
     * instance of this client for every view, so all views share this list.
     */
    private List<String> pendingJsNames;

    /**
     * 默认的构造函数
     */
    public WKHWebChromeClient() {
        super();
        this.pendingJsNames = new ArrayList<String>();
    }

    /* (non-Javadoc)
     * @see android.webkit.WebChromeClient#onReachedMaxAppCacheSize(long, long, android.webkit.WebStorage.QuotaUpdater)
     */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                         WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice what is needed; for example, 5 MB required gives a 10 MB quota.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Same doubling, based on the database's estimated size.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 重写onJsPrompt函数，对Hybrid框架默认协议进行拦截处理，从而调用插件
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            // 提取插件所依赖的JS脚本
            JSONObject jobj = JSON.parseObject(message);
            String requestJS = jobj.getString(HybridConstants.requireTag);
            if (!TextUtils.isEmpty(requestJS)) {
                // A value made only of commas splits to an empty array, so it falls through to the
                // plain confirm below with nothing queued.
                String[] names = requestJS.split(",");
                if (names != null && names.length > 0) {
                    for (String name : names) {
                        pendingJsNames.add(name);
                    }
                    // The JSON text of the collected scripts becomes the return value of prompt()
                    // in the page.
                    result.confirm(collectScripts(view, pendingJsNames));
                    return true;
                }
            } else if (url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ApiUrls.postDetailUrl).getHost())) {
                //处理js回调native: only for the community's post pages, not a site a link in a post led to
                final JSONObject obj = JSON.parseObject(message);
                // Requests from other hosts, or with a null URL, get only the confirm below. This
                // path gives prompt() no data; the result reaches the page later through its named
                // callback.
                TaskExecutor.executeTask(new JsCallbackTask(this,obj,view));
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("WKHWebChromeClient-onJsPrompt()",e.getMessage());
            e.printStackTrace();
        }
        // Reached on every path except a successful require reply, so the page's prompt() always
        // gets an answer.
        result.confirm();
        return true;
    }

    /**
     * Maps each known name's inject class to its code. Unknown names are skipped, and when a class
     * repeats, the last code wins. With nothing found the result is {}. The queue is cleared only
     * when it was non-empty and the script map exists.
     */
    private String collectScripts(WebView view, List<String> pengdingJsNames) {
        JSONObject obj = new JSONObject();
        if (pengdingJsNames != null && pengdingJsNames.size() > 0 && WKHPluginManager.getInstance().getScriptMap() != null) {
            try {
                for (int i = 0; i < pengdingJsNames.size(); i++) {
                    InjectInfo hybrid =  WKHPluginManager.getInstance().getScriptMap().get(pengdingJsNames.get(i));
                    if(hybrid != null ) {
                        String clsName = hybrid.getInjectJSClass();
                        String code = hybrid.getInjectJSCode();
                        obj.put(clsName, code);
                    }
                }
            } catch (JSONException ex) {
                ExceptionUploader.getInstance().uploadDetailMessage("WKHWebChromeClient-injectJSCode()",ex.getMessage());
                ex.printStackTrace();
            }

            pengdingJsNames.clear();
        }

        return obj.toString();
    }
}
