/*
 * Base broadcast receiver for the push SDK; subclasses supply the user's BDUSS and receive message
 * contents. Message-receive broadcasts carry a message type: a connection change may start a pull
 * and a re-register, a register result for this app key is reported through onDeviceRegister and
 * pulls on code 0, a push message is acked when it came from the server and passed to onMessage
 * unless its push id repeats, and a pull result starts a pull through KsPushServiceManager.
 * Connectivity changes refresh the HTTP proxy while a network is up.
 */
package com.baidu.kspush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.kspush.common.BaseLog;
import com.baidu.kspush.common.HttpUtil;
import com.baidu.kspush.common.NetUtil;
import com.baidu.kspush.common.Utils;

/**
 * 推送的基础广播接收器
 */
public abstract class KsPushBaseReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive and read only within that call.
     */
    private String action;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction(); // 获取事件名称

        if (action.equals("com.baidu.kspush.action.message_receive")) {
            // lcs->app的消息事件
            try {
                // A missing type reads as -1 and falls through to the default branch.
                int messageType = intent.getIntExtra("com.baidu.kspush.param.message_type", -1);
                switch (messageType) {
                case 1: // lcs的连接状态改变事件
                    boolean justConnected = intent.getBooleanExtra(
                            "com.baidu.kspush.param.just_connected", false);

                    if (justConnected) { // 如果刚连上，则触发主动拉取
                        // ignoreTimeout true bypasses the minimum pull interval, and needAskTime
                        // true sends the pull through the push service rather than straight to the
                        // server.
                        KsPushServiceManager.pull(true, getBduss(), true);
                    }

                    boolean needBind = intent.getBooleanExtra(
                            "com.baidu.kspush.param.need_bind", false);
                    if (needBind) { // 需要绑定
                        String bduss = getBduss();
                        String ext = getRegisterExt();
                        // register signs a request that carries getRegisterExt as its ext field.
                        KsPushServiceManager.register(bduss, ext);
                    }
                    break;
                case 3: // lcs的注册结果事件
                    String appkey = intent.getStringExtra("com.baidu.kspush.param.app_key");

                    // Register results for other app keys are ignored, and an empty or missing key
                    // is dropped before the comparison.
                    if (!TextUtils.isEmpty(appkey)
                            && appkey.equals(KsPushServiceManager.getInstance().getAppkey())) {
                        int disConnectCode = intent.getIntExtra(
                                "com.baidu.kspush.param.disconnect_code", 1);
                        String disConnectReason = intent
                                .getStringExtra("com.baidu.kspush.param.disconnect_reason");
                        onDeviceRegister(context, disConnectCode, disConnectReason);

                        if (disConnectCode == 0) {
                            // 设备注册成功，触发主动拉取
                            KsPushServiceManager.pull(true, getBduss(), true);
                        }
                    }

                    break;
                case 0: // lcs的push消息事件
                    String appKey = intent.getStringExtra("com.baidu.kspush.param.app_key");

                    // A missing app key extra fails equals here, so the message is dropped.
                    if (KsPushServiceManager.getInstance().getAppkey().equals(appKey)) {
                        long pushid = intent.getLongExtra("com.baidu.kspush.param.push_id", 0);
                        int msgSrc = intent.getIntExtra(
                                "com.baidu.kspush.param.message_source",
                                0);
                        if (msgSrc == 0) {
                            // 当消息来自服务端时，才发送ack，当消息来自SDK本地时，不发送
                            KsPushServiceManager.getInstance().sendAck(pushid);
                        }
                        // 过滤重复的push消息
                        boolean isPushIdRepeat = Utils.isPushIdRepeat(context, pushid);
                        // The ack above has already been sent, so a repeated push id is acked
                        // again but only logged here and not delivered.
                        if (isPushIdRepeat) {
                            BaseLog.sendLog("e_msg_repeat", "appkey",
                                    appKey, "pushid", pushid);
                            break;
                        } else {
                            String content = intent
                                    .getStringExtra("com.baidu.kspush.param.message_content");
                            onMessage(context, content);
                        }
                    }
                    break;
                case 4: // lcs的pull结果
                    boolean needAskTime = intent.getBooleanExtra(
                            "com.baidu.kspush.param.use_lcs_pull_first", false);

                    // ignoreTimeout false keeps the minimum interval. KsPushServiceManager sends
                    // this type with use_lcs_pull_first false when no service can be used, so that
                    // case ends in a direct server pull.
                    KsPushServiceManager.pull(false, getBduss(), needAskTime);
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                // Any failure while handling a message is logged and swallowed so onReceive
                // returns normally.
                Log.e("KsPushBaseReceiver", "handle message failed", e);
            }
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) { // 网络变更事件
            boolean hasNet = NetUtil.isNetworkConnected();
            if (hasNet) {
                // Losing the network leaves the previously set proxy in place.
                HttpUtil.setProxy(NetUtil.getProxy());
            }
        }
    }

    /**
     * 获取登录用户的bduss信息
     * 
     * @return bduss的值
     */
    public abstract String getBduss();

    /**
     * 获取Device Register的拓展字段
     */
    protected String getRegisterExt() {
        // The default registers with an empty ext value; subclasses override this to add their own
        // data.
        return "";
    }

    /**
     * 设备注册结果的回调
     * 
     * @param retCode 注册结果
     * @param registerReason 注册结果描述
     */
    protected void onDeviceRegister(Context context, int retCode, String registerReason) {
    }

    /**
     * 接收到来自ServiceManager的数据推送
     */
    public abstract void onMessage(Context context, String message);
}
