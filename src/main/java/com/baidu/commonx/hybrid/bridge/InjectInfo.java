/*
 * Holds one permission entry: the simple class name exposed to JavaScript and the comma-joined
 * method-key list from BridgeProtocols.
 */
package com.baidu.commonx.hybrid.bridge;

public final class InjectInfo {
    private String injectJSClass;
    private String injectJSCode;

    public void setInjectJSClass(String injectJSClass) {
        this.injectJSClass = injectJSClass;
    }

    public void setInjectJSCode(String injectJSCode) {
        this.injectJSCode = injectJSCode;
    }

    public String getInjectJSClass() {
        return injectJSClass;
    }

    public String getInjectJSCode() {
        return injectJSCode;
    }
}
