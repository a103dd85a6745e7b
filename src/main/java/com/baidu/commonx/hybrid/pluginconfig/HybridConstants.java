/*
 * String keys used by the hybrid layer, and the plugin config file name. The fields are static but
 * not final.
 */
package com.baidu.commonx.hybrid.pluginconfig;

public final class HybridConstants {

    public static String requireTag = "require";
    public static String methodTag = "method";
    public static String actionIdTag = "actionId";
    public static String argsTag = "args";
    public static String callbackTag = "callback";
    public static String pluginFileName = "plugin.xml";
}
