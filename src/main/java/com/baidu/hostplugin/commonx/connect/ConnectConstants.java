/*
 * Shared keys and codes for broadcasts between the plugin and the host. The action strings select
 * the direction, KEY_TYPE carries an int TYPE_ code naming the message, and the COMMON_PARAM and
 * KEY_CONTENT keys carry its payload. PluginConnector writes the same literal strings, so both
 * sides must change together.
 */
package com.baidu.hostplugin.commonx.connect;

/**
 * 插件与宿主通信常量
 * 
 */
public class ConnectConstants {

    // Plugin
    public static final String PLUGIN_PACKAGE = "com.baidu.k12edu";
    /**
     * Action of the broadcast sent by PluginConnector.sendPluginConnect, as opposed to the to-host
     * action the receiver filters on.
     */
    public static final String ACTION_TO_PLUGIN = "com.baidu.quanzi.action.plugin.connect.to.plugin";

    // Host
    public static final String ACTION_TO_HOST = "com.baidu.quanzi.action.plugin.connect.to.host";

    // HOST ACTION INFO
    public static final String WEALTH_CHANGE_TO_PLUGIN = "wealth_change_to_plugin";
    public static final String LOGIN_SUCCESS_TO_PLUGIN = "login_success_to_plugin";
    public static final String GO_TO_LOGIN_TO_HOST = "go_to_login_to_host";
    public static final String WEALTH_ADD_TO_HOST = "wealth_add_to_host";
    public static final String KEY_CONTENT = "key_content";
    /**
     * Extra holding the TYPE_ code. Receivers read it with getIntExtra, so it must be sent as an
     * int.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String COMMON_PARAM_1 = "common_param_1";
    public static final String COMMON_PARAM_2 = "common_param_2";
    public static final String COMMON_PARAM_3 = "common_param_3";
    public static final String COMMON_PARAM_4 = "common_param_4";

    /**
     * These values are the switch labels in PluginBroadcastReceiver, so each must stay a distinct
     * compile-time constant.
     */
    public static final int TYPE_2001 = 2001;
    public static final int TYPE_2002 = 2002;
    public static final int TYPE_2003 = 2003;
    public static final int TYPE_2004 = 2004;
    public static final int TYPE_2005 = 2005;//更新美文
    public static final int TYPE_2007 = 2007;
    public static final int TYPE_2008 = 2008;//组合通用参数
    public static final int TYPE_2009 = 2009;



}
