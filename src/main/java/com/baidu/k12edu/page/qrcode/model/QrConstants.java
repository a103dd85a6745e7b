/*
 * Shared keys and codes for the scan flow. KEY_TYPE, KEY_ID and KEY_COURSE_ID are what
 * QrRouteHelper looks for in a scanned URL's query. The keys below them name fields QrDispatcher
 * reads from the server's JSON, and the REAL_TYPE values are the real_type codes it switches on.
 */
package com.baidu.k12edu.page.qrcode.model;

/**
 * 扫码相关的常量定义
 */
public class QrConstants {
    //url对应的keys
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_COURSE_ID = "course_id";

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    /**
     * 扫码接口keys
     */
    //返回数据的key,数据类型
    public static final String KEY_REAL_TYPE = "real_type";
    //真实id
    public static final String KEY_REAL_ID = "real_id";
    public static final String KEY_OTHER_INFO = "other_info";
    public static final String KEY_MA_NAME = "ma_name";
    /**
     * Same string as KEY_COURSE_ID, so both find the same field.
     */
    public static final String KEY_COURSE_ID_ALT = "course_id";
    public static final String KEY_LEVEL1_TOPIC_NAME = "level1_topic_name";
    public static final String KEY_LEVEL2_TOPIC_ENGNAME = "level2_topic_engname";
    public static final String KEY_LEVEL1_TOPIC_ID = "level1_topic_id";
    public static final String KEY_MA_QUE_NUM = "ma_que_num";
    public static final String KEY_L1_NAME = "l1_name";
    public static final String KEY_L2_NAME = "l2_name";
    /**
     * 扫码接口返回数据的类型定义
     */
    public static final int REAL_TYPE_PAPER = 1;
    public static final int REAL_TYPE_CUOTI_SET = 2;
    /**
     * QrDispatcher handles types 4 and 5 as plain literals.
     */
    public static final int REAL_TYPE_ENGLISH_TOPIC = 3;
}
