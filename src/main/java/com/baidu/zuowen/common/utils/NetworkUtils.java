package com.baidu.zuowen.common.utils;

/**
 * The connection calls of commonx NetworkUtils, for the community screens.
 */
public class NetworkUtils extends com.baidu.commonx.util.NetworkUtils {
}
