/*
 * Carries out one page-to-native call handed over by the chrome client's prompt handler and run on
 * the task executor. It reads the callback name, method, action id and argument array from the
 * prompt JSON and invokes the method through the plugin manager's protocol handler. It then posts
 * a LoadUrlTask, which returns the result to the page by loading a javascript: URL.
 */
package com.baidu.commonx.hybrid.component;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.hybrid.plugin.WKHPluginManager;
import com.baidu.commonx.hybrid.pluginconfig.HybridConstants;

class JsCallbackTask implements Runnable {
    final JSONObject obj;
    final WebView view;
    final WKHWebChromeClient parent;

    JsCallbackTask(WKHWebChromeClient parent,JSONObject obj, WebView view) {
        this.parent = parent;
        this.obj = obj;
        this.view = view;
    }

    @Override
    public void run() {
        String callBackJS = obj.getString(HybridConstants.callbackTag);
        String method = obj.getString(HybridConstants.methodTag);
        String actionId = obj.getString(HybridConstants.actionIdTag);
        JSONArray args = obj.getJSONArray(HybridConstants.argsTag);
        String result = WKHPluginManager.getInstance().getWKHProtocols().invoke(view, method, args);
        // Example: callback cb, action id 7 and result ok give javascript:cb('7','ok'); both
        // values are escaped, so a quote inside them cannot end the string literal early.
        String url = "javascript:"+callBackJS+"('"+escapeJsString(actionId)+"','"+escapeJsString(result)+"');";
        if(url != null){
            // View.post moves the load onto the view's UI thread, where WebView calls must run.
            view.post(new LoadUrlTask(this,url));
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || " _-.,:{}[]".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
