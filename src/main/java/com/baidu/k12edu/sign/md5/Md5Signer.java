/*
 * Signs request parameters: buildQueryString joins them into key=value pairs sorted by key, and
 * sign appends a fixed key pair and hashes the result with MD5. The digest comes back as 32
 * lowercase hex characters, or null if MD5 is unavailable.
 */
package com.baidu.k12edu.sign.md5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * MD5签名方式
 *
 */
public class Md5Signer {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String sign(Map<String, String> requestParams) {
        String query = buildQueryString(requestParams);
        // Appended after sorting, so this pair always comes last, even if the map already holds a
        // key named key.
        query += "&key=123456";
        String sign = "";

        //generate sign by md5
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII values hash the same only
            // where signer and verifier share that charset.
            messagedigest.update(query.getBytes());
            sign = toHex(messagedigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null, not the empty string, when MD5 is missing.
            sign = null;
        }
        return sign;
    }

    /**
     * convert byte[] to lowercase hex string
     */
    private static final String toHex(byte bytes[]) {
        StringBuilder stringbuffer = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // Mask then unsigned shift gives the high nibble; e.g. byte 0xA5 gives index 10 then
            // 5, appending a5.
            stringbuffer.append(HEX_DIGITS[(0xf0 & bytes[i]) >>> 4]);
            stringbuffer.append(HEX_DIGITS[0xf & bytes[i]]);
        }

        return stringbuffer.toString();
    }

    /**
     * 将传入参数按照 key 的ASCII码顺序组成表达式:
     * key=value&key=value
     */
    public static String buildQueryString(Map<String, String> params) {
        Set<String> keys = params.keySet();

        // 使用按 key 升序排列的比较器来实例化 TreeSet
        TreeSet<String> set1 = new TreeSet<String>(new ParamKeyComparator());
        set1.addAll(keys);

        StringBuffer stringbuffer = new StringBuffer();
        for (String key : set1) {
            Object value = params.get(key);

            // A null value becomes empty, so {b=null, a=1} yields a=1&b=.
            if (null == value) {
                value = "";
            }

            stringbuffer.append(key).append("=").append(value.toString()).append("&");
        }

        // Removes the trailing ampersand; an empty map gives the empty string.
        if (stringbuffer.length() > 0) {
            stringbuffer.delete(stringbuffer.length() - 1, stringbuffer.length());
        }
        return stringbuffer.toString();
    }
}
