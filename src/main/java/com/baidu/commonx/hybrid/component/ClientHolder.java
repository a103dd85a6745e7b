/*
 * Static slots for web clients shared across views; WKHWebView lazily fills chromeClient.
 */
package com.baidu.commonx.hybrid.component;

public class ClientHolder {

    public static WKHWebViewClient webClient = null;
	    
    public static WKHWebChromeClient chromeClient = null;

}
