/*
 * Receives the login result from the SAPI web view in WXEntryActivity. On success it shows a
 * toast, posts a login-state event, records the success, asks the activity to notify the plugin
 * connector and closes it. On failure it shows the error number and message and, when a login
 * screen was remembered, reopens that screen before closing.
 */
package com.baidu.k12edu.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import de.greenrobot.event.EventBus;

class WXAuthorizationListener extends AuthorizationListener {
    final WXEntryActivity activity;

    WXAuthorizationListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Logger2.log("WXEntryActivity", "setAuthorizationListener onsuccess");
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 1));
        LoginActivity.recordLoginSuccess(1);
        activity.notifyLoginSuccess();
        activity.finish();
    }

    @Override
    public void onFailed(int errorNo, String errorMsg) {
        Logger2.log("WXEntryActivity", "setAuthorizationListener onFailed, errorNo:" + errorNo + " errorMsg:" + errorMsg);
        Toast.makeText(activity, String.format("登录失败(%d:%s)", errorNo, errorMsg), Toast.LENGTH_SHORT).show();
        // loginComponent is static and is set only when WXEntryActivity was started with the
        // load-weixin extra; when it is null the activity simply closes.
        if (WXEntryActivity.loginComponent != null) {
            Intent intent = new Intent();
            intent.setComponent(WXEntryActivity.loginComponent);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
