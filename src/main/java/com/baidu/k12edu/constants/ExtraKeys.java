/*
 * Shared string keys and request codes for passing data between screens, plus the separators for
 * building key=value query strings.
 */
package com.baidu.k12edu.constants;

/**
 * Extra的携带的key常量
 */
public interface ExtraKeys {

    // 前后两个页面的跳转 activtiy的 请求码 使用该变量来标示
    int REQUEST_CODE_FIRST = 1000;
    int REQUEST_CODE_SECOND = 1001;

    String VERSION_UPDATE_ACTION = "com.baidu.k12edu.action.VERSION_UPDATE";

    // 通用常量
    String URL = "url";
    String TITLE = "title";
    String FROM = "from";

    
    // 状元专用
    String TAB_POSITION = "tab_position";
    String ZHUANGYUAN_UID = "zhuangyuan_uid";
    String ZHUANGYUAN_UNAME = "zhuangyuan_uname";
    String ZHUANGYUAN_COURSE = "zhuangyuan_course"; // 状元页所属课程

    // 参数拼接
    String KEY_VALUE_SEPARATOR = "=";
    /**
     * Joins pairs, so a=1 and b=2 become a=1&b=2.
     */
    String PARAM_SEPARATOR = "&";
}
