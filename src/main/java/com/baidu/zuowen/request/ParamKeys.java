/*
 * Collects the string keys under which RequestBuilder and UrlBuilder put their common parameters,
 * so query strings, form bodies and cookie maps share the same names.
 */
package com.baidu.zuowen.request;

/**
 * 参数Key
 */
public class ParamKeys {

    public static final String KEY_DID = "did";
    public static final String KEY_DT = "dt";
    public static final String KEY_DM = "dm";
    public static final String KEY_OV = "ov";
    public static final String KEY_P = "p";
    public static final String KEY_AID = "aid";
    public static final String KEY_LNG = "lng";
    public static final String KEY_LAT = "lat";
    public static final String KEY_AV = "av";
    public static final String KEY_SW = "sw";
    public static final String KEY_SH = "sh";
    public static final String KEY_DPI = "dpi";
    /**
     * RequestBuilder adds this key only when an account session holds a value for it.
     */
    public static final String KEY_BDUSS = "bduss";
}
