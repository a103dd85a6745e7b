package com.baidu.ufosdk.data;

import android.content.Context;
import android.content.Intent;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the vendor's feedback SDK core (its feedback service cannot be had; see README).
 * Talks to the feedback service at {@link #BASE_URL} (answered by the API stand-in, reached through
 * the system proxy setting), on the calling thread:
 * GET clientid?appid= -> {"clientid"}; GET newreply?clientid= -> {"count"};
 * GET chat?clientid=&msgid= -> {"msgid","messages":[{"from":"user"|"service","content","time"}]};
 * GET history?clientid= -> {"list":[{"msgid","content","time","replied"}]};
 * POST send (clientid, msgid, content, username) -> {"msgid"}.
 * fetchChat and fetchHistory hand their answer to the open screens as a broadcast
 * (ACTION_CHAT with "msgid" and "data", ACTION_HISTORY with "data").
 */
public class DataFetcher {
    public static final String BASE_URL = "http://ufosdk.example/api/";
    public static final String ACTION_CHAT = "com.baidu.ufosdk.action.CHAT";
    public static final String ACTION_HISTORY = "com.baidu.ufosdk.action.HISTORY";

    /** Gets this device's client id, sets UfoSDK.clientid and returns it ("" on failure). */
    public static String fetchClientId(Context context) {
        JSONObject answer = request("clientid?appid=" + encode(context.getPackageName()), null);
        String id = answer == null ? "" : answer.optString("clientid", "");
        if (id.length() > 0) {
            UfoSDK.clientid = id;
        }
        return id;
    }

    /** The number of replies not yet read, 0 on failure. */
    public static int fetchNewReplyCount(Context context) {
        JSONObject answer = request("newreply?clientid=" + encode(UfoSDK.clientid), null);
        return answer == null ? 0 : answer.optInt("count", 0);
    }

    public static void fetchChat(Context context, String msgid) {
        JSONObject answer = request("chat?clientid=" + encode(UfoSDK.clientid) + "&msgid=" + encode(msgid), null);
        if (answer != null) {
            context.sendBroadcast(new Intent(ACTION_CHAT).setPackage(context.getPackageName())
                    .putExtra("msgid", msgid).putExtra("data", answer.toString()));
        }
    }

    public static void fetchHistory(Context context) {
        JSONObject answer = request("history?clientid=" + encode(UfoSDK.clientid), null);
        if (answer != null) {
            context.sendBroadcast(new Intent(ACTION_HISTORY).setPackage(context.getPackageName())
                    .putExtra("data", answer.toString()));
        }
    }

    /** Sends one feedback message; returns the conversation's msgid, or null on failure. */
    public static String sendFeedback(Context context, String msgid, String content) {
        String body = "clientid=" + encode(UfoSDK.clientid) + "&msgid=" + encode(msgid) + "&content=" + encode(content)
                + "&username=" + encode(UfoSDK.getCurrentUserName());
        JSONObject answer = request("send", body);
        return answer == null ? null : answer.optString("msgid", null);
    }

    private static JSONObject request(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
            try {
                if (form != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                return new JSONObject(bytes.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | org.json.JSONException e) {
            LogUtil.logError("feedback request " + path + " failed", e);
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
