package com.baidu.commonx.util;

/**
 * The encoding calls of StringUtil, under the name some callers use.
 */
public class EncodeUtils extends StringUtil {
}
