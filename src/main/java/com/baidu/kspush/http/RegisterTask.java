package com.baidu.kspush.http;

import com.baidu.kspush.common.BaseLog;
import com.baidu.kspush.common.Config;
import com.baidu.kspush.common.HttpUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Registers the device (and the signed-in user, by the BDUSS cookie) for the app's pushes.
 */
public class RegisterTask implements Runnable {

    private final LinkedHashMap<String, String> params;
    private final HashMap<String, String> cookies;

    public RegisterTask(LinkedHashMap<String, String> params, HashMap<String, String> cookies) {
        this.params = params;
        this.cookies = cookies;
    }

    @Override
    public void run() {
        String body = HttpUtil.get(Config.sServerUrl + "register", params, cookies);
        BaseLog.sendLog(body != null ? "register" : "e_register_fail", "appkey", params.get("appkey"), "result", body);
    }
}
