/*
 * Receives Xiaomi MiPush callbacks. Pass-through messages and clicked notifications both hand the
 * message content to PushManager.addPush, while an arrived notification only records its topic or
 * alias. Command and registration results are read from their argument lists, and a successful
 * register result keeps the registration id. All recorded values live in instance fields of this
 * receiver.
 */
package com.baidu.k12edu.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonx.util.Logger2;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息回调。<br>
 * 
 * onReceivePassThroughMessage返回push透传消息<br>
 * onNotificationMessageClicked返回push消息<br>
 * onCommandResult返回命令调用结果，比如订阅某个topic或者subscribe某个alias的结果<br>
 * onReceiveRegisterResult 返回regid
 */

public class XiaomiMessageReceiver extends PushMessageReceiver {
    private static final String LOG_TAG = "XiaomiMessageReceiver";

    private String regId;
    private String topic;
    private String alias;
    private String lastCommand;
    private String lastCommandResult;
    private String lastArgument;
    private long lastMessageTime = -1;
    private String lastRegisterArg;
    private String lastRegisterReason;
    private String lastReason;

    /***
     * 接收服务器推送的透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger2.i(LOG_TAG, "onReceivePassThroughMessage is called. " + message.toString());

        // A topic, when present, is recorded in preference to the alias, and the alias is kept
        // only when the topic is empty.
        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        }
        // The raw content string goes to PushManager with 0 and false, the same call the clicked
        // handler makes, so from here on both paths are handled the same way.
        PushManager.getInstance().addPush(context, message.getContent(), 0, false);
    }

    /**
     * 接收服务器推送的通知消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger2.e(LOG_TAG, "onNotificationMessageClicked is called. " + message.toString());

        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        }
        PushManager.getInstance().addPush(context, message.getContent(), 0, false);
    }

    /**
     * 接收服务器推送的通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger2.e(LOG_TAG, "onNotificationMessageArrived is called. " + message.toString());

        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        }
    }

    /**
     * 接收客户端发向服务器命令消息的响应结果
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger2.e(LOG_TAG, "onCommandResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The size checks give null instead of throwing when the command has fewer than one or two
        // arguments.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
    }

    /**
     * 接收客户端向服务器注册消息的响应结果
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Logger2.e(LOG_TAG, "onReceiveRegisterResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a register command with result code 0 sets regId, and a nonzero code leaves any
            // earlier value untouched.
            if (message.getResultCode() == 0) {
                this.regId = cmdArg1;
            }

        } else {
            message.getReason();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentTimeText() {
        // "HH" is a 24-hour clock, so 13:05:00 prints as "13:05:00".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        // No year is printed, and the time follows the device's default time zone.
        return sdf.format(new Date());
    }

}
