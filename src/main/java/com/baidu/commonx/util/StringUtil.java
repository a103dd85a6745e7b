package com.baidu.commonx.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encoding of values that go into a query string or a cookie.
 */
public class StringUtil {

    /**
     * UTF-8 url encoding; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String urlEncode(String value) {
        return encode(value);
    }

    public static String toParamValue(String value) {
        return encode(value);
    }

    public static String toCookieValue(String value) {
        return encode(value);
    }
}
