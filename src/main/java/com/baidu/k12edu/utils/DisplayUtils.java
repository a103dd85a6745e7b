package com.baidu.k12edu.utils;

/**
 * The dip/px and screen calls of commonx ScreenUtils, under the name some callers use.
 */
public class DisplayUtils extends com.baidu.commonx.util.ScreenUtils {
}
