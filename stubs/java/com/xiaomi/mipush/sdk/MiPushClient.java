package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK (the push service cannot be had; see README). registerPush
 * gives this device a registration id, kept in the preferences "mipush", and delivers the
 * register result to the app's PushMessageReceiver (registered in the manifest for
 * PushMessageReceiver.ACTION_RECEIVE); unregisterPush drops it. No push server sends messages here.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    /** The manifest lacks what the SDK needs. */
    public static class a extends Exception {
        public a(String message) {
            super(message);
        }
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).putString("app_id", appId).apply();
        }
        Logger.log("registered " + appId);
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                new ArrayList<String>(Collections.singletonList(regId)), 0, null);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_REGISTER)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, result));
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("reg_id").apply();
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    /** Checks that the manifest registers a receiver for the push broadcasts. */
    public static void checkManifest(Context context) throws a {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            throw new a("no receiver for " + PushMessageReceiver.ACTION_RECEIVE);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
