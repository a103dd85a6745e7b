package com.baidu.kspush.http;

import android.content.Intent;

import com.baidu.kspush.common.AppUtil;
import com.baidu.kspush.common.BaseLog;
import com.baidu.kspush.common.Config;
import com.baidu.kspush.common.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Pulls the waiting pushes from the server and hands each to the app's push receivers, as the
 * push service does (message_source 1: pulled by the client, so no ack is sent).
 */
public class PullTask implements Runnable {

    private final LinkedHashMap<String, String> params;
    private final HashMap<String, String> cookies;

    public PullTask(LinkedHashMap<String, String> params, HashMap<String, String> cookies) {
        this.params = params;
        this.cookies = cookies;
    }

    @Override
    public void run() {
        String body = HttpUtil.get(Config.sServerUrl + "pull", params, cookies);
        if (body == null) {
            BaseLog.sendLog("e_pull_fail", "appkey", params.get("appkey"));
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("error_code", -1) != 0) {
                BaseLog.sendLog("e_pull_fail", "appkey", params.get("appkey"), "error_code", json.optInt("error_code"));
                return;
            }
            JSONArray msgs = json.optJSONArray("msgs");
            for (int i = 0; msgs != null && i < msgs.length(); i++) {
                JSONObject msg = msgs.getJSONObject(i);
                Intent intent = new Intent("com.baidu.kspush.action.message_receive");
                intent.setPackage(AppUtil.getApplication().getPackageName());
                intent.putExtra("com.baidu.kspush.param.message_type", 0);
                intent.putExtra("com.baidu.kspush.param.app_key", params.get("appkey"));
                intent.putExtra("com.baidu.kspush.param.push_id", msg.getLong("push_id"));
                intent.putExtra("com.baidu.kspush.param.message_source", 1);
                intent.putExtra("com.baidu.kspush.param.message_content", msg.getString("content"));
                AppUtil.getApplication().sendBroadcast(intent);
            }
        } catch (JSONException e) {
            BaseLog.sendLog("e_pull_fail", "appkey", params.get("appkey"), "body", body);
        }
    }
}
