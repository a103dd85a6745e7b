package com.baidu.commonx.util;

import java.net.URLDecoder;

/**
 * Prepares urls to take a query string, and decodes them.
 */
public class UrlUtils {

    /**
     * Ends the url with "?" or "&", so that "k=v&k=v" can be appended.
     */
    public static String formatUrl(String url) {
        if (url.indexOf('?') < 0) {
            return url + "?";
        }
        return url.endsWith("?") || url.endsWith("&") ? url : url + "&";
    }

    public static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
