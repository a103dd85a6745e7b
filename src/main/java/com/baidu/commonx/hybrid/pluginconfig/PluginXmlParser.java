/*
 * Reads a plugin XML config with a pull parser and fills the caller's map with one InjectInfo per
 * permission element, keyed by its name attribute. For a class element inside a permission, it
 * loads that class by reflection and registers its methods on the BridgeProtocols held by
 * WKHPluginManager. It stores the resulting key list. An entry is added only at the permission end
 * tag, and only when its name is non-empty. Any exception stops parsing and is reported, and the
 * stream is closed in every case.
 */
package com.baidu.commonx.hybrid.pluginconfig;

import android.text.TextUtils;
import android.util.Xml;

import com.baidu.commonx.hybrid.bridge.BridgeProtocols;
import com.baidu.commonx.hybrid.bridge.InjectInfo;
import com.baidu.commonx.hybrid.plugin.WKHPluginManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class PluginXmlParser {
    private static String permissionTag = "permission";
    private static String nameTag = "name";
    private static String classTag = "class";
    private static final String logTag = "WKHPullParse";


    /**
     * PULL 解析 xml文件
     */
    public void parse(InputStream inputStream, Map<String, InjectInfo> protocols) {
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        try {
            parser.setInput(inputStream, "UTF-8");//设置输入流 并指明编码方式

            int eventType = parser.getEventType();
            String currentName = "";
            InjectInfo injectInfo = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // A permission start tag always begins a fresh InjectInfo, so a nested
                        // permission discards the one in progress.
                        if (name.equalsIgnoreCase(permissionTag)) {
                            injectInfo = new InjectInfo();
                            currentName = parser.getAttributeValue(null, nameTag);
                        } else if (injectInfo != null) {
                            if (name.equalsIgnoreCase(classTag)) {
                                BridgeProtocols bridgeProtocols = WKHPluginManager.getInstance().getWKHProtocols();
                                String className = parser.nextText();
                                // Example: "com.a.Foo" gives "Foo". A name without a dot gives
                                // lastIndexOf -1, so the whole string is kept.
                                String realClassName = className.substring(className.lastIndexOf(".") + 1);
                                injectInfo.setInjectJSClass(realClassName);
                                // The code string lists the keys of every class registered on the
                                // shared BridgeProtocols so far, not only this class. If
                                // Class.forName fails, the rest of the document is not parsed, but
                                // entries already added stay in the map.
                                injectInfo.setInjectJSCode(bridgeProtocols.
                                        collectProtocolNames(realClassName, Class.forName(className)));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase(permissionTag) && (injectInfo != null)
                                && !TextUtils.isEmpty(currentName)) {
                            // A repeated name replaces the earlier entry. A permission without a
                            // class child is stored with both fields null.
                            protocols.put(currentName, injectInfo);
                            currentName = "";
                            injectInfo = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(logTag + "-readXML()", e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed here, so the caller cannot reuse it.
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
