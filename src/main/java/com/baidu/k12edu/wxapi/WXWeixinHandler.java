/*
 * Handles two WeChat error paths reported by the SAPI web view, a missing WeChat app and a server
 * error code, by showing a long toast and closing WXEntryActivity.
 */
package com.baidu.k12edu.wxapi;

import android.widget.Toast;

import com.baidu.commonx.util.Logger2;
import com.baidu.sapi2.SapiWebView;

class WXWeixinHandler implements SapiWebView.WeixinHandler {
    final WXEntryActivity activity;

    WXWeixinHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleNotInstall() {
        Toast.makeText(activity, "微信未安装", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void handleServerError(String errorCode) {
        // The server error code goes only to the log; the toast text is fixed.
        Logger2.log("WXEntryActivity", "handleServerError errorCode:" + errorCode);
        Toast.makeText(activity, "服务错误", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
