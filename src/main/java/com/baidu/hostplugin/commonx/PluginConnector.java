/*
 * Sends broadcasts and activity starts from the plugin side toward the host app. The host-bound
 * calls reuse one Intent with the to-host action, the same string PluginBroadcastReceiver matches.
 * That Intent is created once per connector, so its extras persist between sends. The connect call
 * uses a separate to-plugin Intent, and gotoLogin starts an explicit activity.
 */
package com.baidu.hostplugin.commonx;

import android.content.Context;
import android.content.Intent;

/**
 * 通过广播在插件与宿主之间通信
 */
public class PluginConnector {
    public Context context;
    /**
     * This intent is shared by sendCircleEvent and sendCommonParams, so extras accumulate. After
     * sendCommonParams, a later sendCircleEvent still carries the four common_param extras, with
     * key_type overwritten to 2007.
     */
    Intent intent;

    public PluginConnector(Context context) {
        this.context = context;
        intent = new Intent();
        intent.setAction("com.baidu.quanzi.action.plugin.connect.to.host");
    }

    public void sendCircleEvent(){
        intent.putExtra("key_type", 2007);
        context.sendBroadcast(intent);
    }

    public void sendCommonParams(String common_param_1,String common_param_2,int  common_param_3,String common_param_4) {
        intent.putExtra("common_param_1", common_param_1);
        intent.putExtra("common_param_2", common_param_2);
        // The third parameter is written as an int extra, which the receiver reads with
        // getIntExtra. A different extra type would make it read the default -1.
        intent.putExtra("common_param_3", common_param_3);
        intent.putExtra("common_param_4", common_param_4);
        intent.putExtra("key_type", 2008);
        context.sendBroadcast(intent);
    }

    public void sendPluginConnect() {
        // A fresh Intent is used here, so none of the shared intent's extras leak into this
        // to-plugin broadcast.
        Intent pluginIntent = new Intent();
        pluginIntent.setAction("com.baidu.quanzi.action.plugin.connect.to.plugin");
        pluginIntent.putExtra("key_type", 2002);
        context.sendBroadcast(pluginIntent);
    }

    public void gotoLogin(String classLogin) {
        try{
            Intent intent = new Intent();
            // The target is named by class inside the com.baidu.k12edu package. Any exception from
            // startActivity, such as ActivityNotFoundException when no such activity is declared,
            // is printed and swallowed.
            intent.setClassName("com.baidu.k12edu",classLogin);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
