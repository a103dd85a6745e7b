/*
 * Receives push messages through the KsPushBaseReceiver callbacks. It supplies the current
 * session's bduss when asked and parses each message's JSON body. It then logs and counts the
 * receipt and passes the title and content to PushNotifier for display.
 */
package com.baidu.k12edu.push;

import android.content.Context;

import com.baidu.commonx.nlog.NLogger;
import com.baidu.k12edu.counter.CounterManager;
import com.baidu.kspush.KsPushBaseReceiver;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收
 */
@Deprecated
public class PushReceiver2 extends KsPushBaseReceiver {

    @Override
    public String getBduss() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // With no logged-in session, or a session without a bduss, an empty string is returned
        // instead of null.
        return account != null && account.bduss != null ? account.bduss : "";
    }

    @Override
    public void onMessage(Context context, String message) {
        String title = null, content = null, id = null;
        // If the body is not valid JSON, all three fields stay null, yet the message is still
        // logged, counted and shown. Missing keys give empty strings through optString.
        try {
            JSONObject jsonBody = new JSONObject(message);
            title = jsonBody.optString("title");
            content = jsonBody.optString("content");
            id = jsonBody.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The receipt is always logged under act_id 3008 with the message id, even when parsing
        // failed.
        NLogger.getInstance().log(
                "push_receive", "act_id", 3008,
                "msg_id", id);
        CounterManager.getInstance().increase("push_receive_num", 1);

        PushNotifier.getInstance().show(title, content);
    }
}
