/*
 * Integer status codes for DAO operations: 0 for success, negative values for system-level errors,
 * and positive ranges set aside for DAO errors (1001 to 1100) and service errors (2001 to 2100).
 */
package com.baidu.k12edu.constants;

/**
 * DAO操作返回码常量.
 * 
 * <pre>
 * 系统级错误码：使用小于 0 表示.
 * 
 * </pre>
 *
 */
public class StatusCodes {

    public static final int SUCCESS = 0;
    
    // 通用错误返回码
    public static final int ERROR_GENERIC = -1000;

    /**
     * STATE_ONE and STATE_TWO fall outside both error ranges, between SUCCESS and the DAO codes.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    
    // DAO错误码. 1001 ~ 1100.
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    
    // Service错误码. 2001 ~ 2100.
    public static final int CODE_2001 = 2001;    
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
}
