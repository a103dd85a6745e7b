package com.baidu.commonx.hybrid.bridge;

/**
 * Marks a plugin method parameter as the page's JS callback (signature letter "F").
 */
public class WKHCallback {
}
