package com.baidu.commonx.util;

/**
 * The connection calls of NetworkUtils, under the name some callers use.
 */
public class NetworkUtil extends NetworkUtils {
}
