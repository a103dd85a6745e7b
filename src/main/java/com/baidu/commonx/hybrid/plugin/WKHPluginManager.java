/*
 * Holds the hybrid framework's plugin state for the whole process. The lazily created singleton
 * owns an XML parser, while the script map and protocol handler are static and created on first
 * construction. initWKHFramework fills the script map from an asset file. The chrome client reads
 * that map to answer script requests, and JsCallbackTask invokes methods through the protocol
 * handler.
 */
package com.baidu.commonx.hybrid.plugin;

import android.content.Context;

import com.baidu.commonx.hybrid.bridge.BridgeProtocols;
import com.baidu.commonx.hybrid.bridge.InjectInfo;
import com.baidu.commonx.hybrid.pluginconfig.HybridConstants;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于对插件的管理，包括注册和反注册Native插件，获得协议处理器代理等
 */
public final class WKHPluginManager {
    private static final String TAG = WKHPluginManager.class.getSimpleName();
    private com.baidu.commonx.hybrid.pluginconfig.PluginXmlParser pullParse;
    private static WKHPluginManager instance = null;
    /**
     * Maps script name to injection info; filled by the plugin XML parser and read by the chrome
     * client.
     */
    private static Map<String, InjectInfo> scriptMap;
    private static BridgeProtocols protocols;

    private WKHPluginManager() {
        if(scriptMap == null) {
            scriptMap = new HashMap<String, InjectInfo>();
        }
        if (protocols == null) {
            protocols = new BridgeProtocols();
        }
        if (pullParse == null) {
            pullParse = new com.baidu.commonx.hybrid.pluginconfig.PluginXmlParser();
        }
    }

    /**
     * @hide
     * 获取框架代理单例对象
     */
    public static WKHPluginManager getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (WKHPluginManager.class) {
                if (instance == null) {
                    instance = new WKHPluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hybrid框架协议处理器代理
     */
    public BridgeProtocols getWKHProtocols() {
        return WKHPluginManager.protocols;
    }

    /**
     * 获得所有的JavaScript脚本代理
     */
    public Map<String, InjectInfo> getScriptMap() {
        return scriptMap;
    }

    /**
     * 注册框架插件，当前为空实现
     */
    public void registerWKHPlugin(Context context) {
    }

    /**
     * 初始化框架结构，如读入插件XML配置文件
     */
    public void initWKHFramework(Context context) {
        // Does nothing for a null context. Each call parses the asset again into the same map. A
        // failure to open or parse the file is reported and not rethrown.
        if (context != null && scriptMap != null) {
            try {
                InputStream inputStream = context.getAssets().open(HybridConstants.pluginFileName);
                pullParse.parse(inputStream, scriptMap);
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("WKHPluginManager-initWKHFramework()",e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
