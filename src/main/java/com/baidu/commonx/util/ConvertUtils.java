package com.baidu.commonx.util;

/**
 * The parsing calls of NumberUtils, under the name some callers use.
 */
public class ConvertUtils extends NumberUtils {
}
