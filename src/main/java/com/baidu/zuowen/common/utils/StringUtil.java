/*
 * Groups static string helpers: an emptiness check, reversing, whitespace removal with quote
 * escaping, joining, URL encoding and MD5 hex digests. md5 feeds bytes into one MessageDigest
 * created in the static initializer and turns the digest into lowercase hex through toHex and
 * appendHexByte. The class lock serializes access to that shared digest across threads.
 */
package com.baidu.zuowen.common.utils;

import android.text.TextUtils;

import com.baidu.commonx.util.Md5Util;
import com.baidu.zuowen.helper.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 这个类提供了常见的字符和字符串处理方法。
 * 
 */
public class StringUtil {

    private StringUtil() {
    }

    private static final int NIBBLE_SHIFT = 4;
    private static final int HIGH_NIBBLE_MASK = 0xF0;
    private static final int LOW_NIBBLE_MASK = 0x0F;

    protected static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b','c', 'd', 'e', 'f' };

    protected static MessageDigest messageDigest = null;

    static {
        // If MD5 is unavailable the field stays null; md5 then catches the resulting exception and
        // returns "".
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsaex) {
            System.err.println(Md5Util.class.getName() + "初始化失败，MessageDigest不支持MD5Util.");
            nsaex.printStackTrace();
        }
    }

    /**
     * 判断是否有String为空（参数为null时也返回true）
     */
    public static boolean isAnyEmpty(final String... strings) {
        // A null array, or any null or empty element, gives true; an empty array with no elements
        // gives false.
        boolean isEmpty = true;
        if (strings != null) {
            for (String str : strings) {
                if (TextUtils.isEmpty(str)) {
                    return isEmpty;
                }
            }
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * 颠倒字符顺序
     */
    public static String reverseChars(String text) {
        char[] chars = text.toCharArray();
        int j = chars.length - 1;
        // Swaps from both ends toward the middle: for "abc" it swaps indexes 0 and 2, then with
        // i=j=1 it swaps the middle char with itself. text must not be null.
        for (int i = 0; i <= j; i++, j--) {
            swap(chars, i, j);
        }
        return String.valueOf(chars);
    }

    /**
     * 字符数组交换顺序
     * 
     * @param target 目标字符数组
     * @param p1 索引1
     * @param p2 索引2
     */
    public static void swap(char[] target, int p1, int p2) {
        char tmp = target[p1];
        target[p1] = target[p2];
        target[p2] = tmp;
    }

    /**
     * 计算字符串的md5值
     */
    public static String md5(String plainText) {
        String out = "";
        byte[] bytes;
        try {
            bytes = plainText.getBytes();
            // update and digest must run as one unit on the shared digest, and digest resets it
            // for the next call. The input is encoded with the platform default charset.
            synchronized (StringUtil.class) {
                messageDigest.update(bytes);
                out = toHex(messageDigest.digest());
            }
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("Md5", e.getMessage(), e);
        }
        return out;
    }

    private static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    private static String toHex(byte[] bytes, int offset, int len) {
        StringBuffer stringBuffer = new StringBuffer(len * 2);
        int end = offset + len;
        for (int i = offset; i < end; i++) {
            appendHexByte(bytes[i], stringBuffer);
        }
        return stringBuffer.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        // Splits a byte into two hex digits: for 0xAB, (0xAB & 0xF0) >> 4 is 10, giving 'a', and
        // 0xAB & 0x0F is 11, giving 'b'. Masking first keeps negative bytes from producing
        // negative indexes.
        char c0 = HEX_DIGITS[(b & HIGH_NIBBLE_MASK) >> NIBBLE_SHIFT];
        char c1 = HEX_DIGITS[b & LOW_NIBBLE_MASK];
        buf.append(c0);
        buf.append(c1);
    }

    public static String removeWhitespace(String input) {
        // The pattern \\s* matches every whitespace run, including tabs and newlines; null becomes
        // "".
        return (input == null ? "" : input.replaceAll("\\s*", ""));
    }

    /**
     * 去掉空白字符，并转义反斜杠和单引号
     */
    public static String escapeQuotes(String input) {
        String output = "";
        if (input == null) {
            return output;
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        // On a space, newline, carriage return or tab, the loop drops that char by cutting input
        // just after it and restarting at index 0. For "a b'c" this builds "ab'c", which the final
        // line escapes to "ab\'c".
        while (i < input.length()) {
            char currentChar = input.charAt(i);
            if (currentChar != ' ' && currentChar != '\n' && currentChar != '\r' && currentChar != '\t') {
                sb.append(currentChar);
                i++;
                continue;
            }
            if (i + 1 < input.length()) {
                i++;
                input = input.substring(i, input.length());
                i = 0;
            } else {
                // 末尾的空白字符，之后没有可追加的字符
                break;
            }
        }
        output = sb.toString();
        return output.replace("\\", "\\\\").replace("'", "\\'");
    }

    public static String reverse(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        String ret = "";
        for (int i = str.length() - 1; i >= 0; i--) {
            ret += str.charAt(i);
        }
        return ret;
    }

    /**
     * 字符串List拼接，遍历lst，当前值当出现时追加到buf
     */
    public static String join(List<String> lst, String join_str) {
        String strRet = null;
        // A null list, null separator or empty list returns null, not "".
        if ((lst == null) || (join_str == null) || (lst.size() == 0)) {
            return strRet;
        }
        if (lst.size() == 1) {
            strRet = lst.get(0);
            return strRet;
        }
        StringBuilder buf = null;
        for (String str : lst) {
            // The separator goes before every element except the first, so ["a","b","c"] with ","
            // gives "a,b,c". A null element is appended as "null".
            if (buf == null) {
                buf = new StringBuilder();
            } else {
                buf.append(join_str);
            }
            buf.append(str);
        }
        strRet = buf.toString();
        return strRet;
    }

    public static String urlEncode(String str) {
        String result = str;
        try {
            // Encodes as form data in UTF-8, so a space becomes "+" and "中" becomes "%E4%B8%AD".
            result = URLEncoder.encode(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }
}
