package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the vendor's push SDK (the push service cannot be had; see README). startWork
 * binds this device: it keeps a user id and channel id in the preferences "bdpush" and delivers
 * onBind to the app's PushMessageReceiver (the manifest registers it for ACTION_RECEIVE). No push
 * server sends messages here.
 */
public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("bdpush", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("user_id", userId)
                    .putString("channel_id", String.valueOf(UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE))
                    .apply();
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, "bind");
        intent.putExtra("error_code", 0);
        intent.putExtra("app_id", apiKey);
        intent.putExtra("user_id", userId);
        intent.putExtra("channel_id", prefs.getString("channel_id", null));
        intent.putExtra("request_id", UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }
}
