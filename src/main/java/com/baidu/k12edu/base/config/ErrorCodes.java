/*
 * Defines two integer error codes as public constants: primary 10001 and secondary 10002.
 */
package com.baidu.k12edu.base.config;

public class ErrorCodes {

    public static final int ERROR_CODE_PRIMARY = 10001;
    public static final int ERROR_CODE_SECONDARY = 10002;

}
