package com.baidu.commonx.util;

/**
 * The dip/px and screen calls of ScreenUtils, under the name some callers use.
 */
public class DensityUtil extends ScreenUtils {
}
