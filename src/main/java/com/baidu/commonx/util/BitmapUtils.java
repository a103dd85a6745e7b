package com.baidu.commonx.util;

/**
 * The bitmap calls of BitmapUtil, under the name some callers use.
 */
public class BitmapUtils extends BitmapUtil {
}
