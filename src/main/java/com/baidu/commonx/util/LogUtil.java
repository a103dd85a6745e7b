package com.baidu.commonx.util;

/**
 * The same log calls as Logger2, under the name some callers use.
 */
public class LogUtil extends Logger2 {
}
