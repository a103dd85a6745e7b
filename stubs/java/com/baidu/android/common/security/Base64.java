package com.baidu.android.common.security;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the vendor's common security library (see README): Base64 with the JDK.
 */
public class Base64 {
    /** The Base64 text of the bytes, as a string in the given charset. */
    public static String encode(byte[] data, String charset) throws UnsupportedEncodingException {
        return new String(java.util.Base64.getEncoder().encode(data), charset);
    }
}
