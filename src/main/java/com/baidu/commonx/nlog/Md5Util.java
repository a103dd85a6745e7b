package com.baidu.commonx.nlog;

/**
 * The md5 of commonx.util.Md5Util, under the names the statistics code uses.
 */
public class Md5Util extends com.baidu.commonx.util.Md5Util {

    public static String md5(String text) {
        return getMd5(text);
    }
}
