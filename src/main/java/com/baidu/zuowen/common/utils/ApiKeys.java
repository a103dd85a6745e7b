/*
 * Holds the string keys and method-style names used when building requests and reading response
 * data, as public constants shared across the app. Every member is a static final String, so
 * callers refer to the constants directly, as in ApiKeys.KEY_ITEMS, and never need an instance.
 * Several constants share one value, so two different names can match the same field.
 */
package com.baidu.zuowen.common.utils;

/**
 * 请求数据的key
 */
public class ApiKeys {
    /**
     * Plural "items" is a separate key from KEY_ITEM ("item"), KEY_ITEM_LIST ("itemList") and
     * KEY_LIST ("list"), even though the names look alike.
     */
    public static final String KEY_ITEMS ="items";
    public static final String KEY_ITEM_LIST ="itemList";
    public static final String KEY_LIST ="list";
    public static final String KEY_ITEM_ID ="item_id";
    public static final String KEY_URL ="url";
    public static final String KEY_TOTAL ="total";
    public static final String KEY_SIZE ="size";
    public static final String KEY_INFO ="info";
    public static final String KEY_CATALOGS ="catalogs";
    public static final String KEY_FREE ="free";
    public static final String KEY_QUERY ="query";
    public static final String KEY_SHOW_NAME ="show_name";
    public static final String KEY_IS_HOT ="is_hot";
    public static final String KEY_POI_LON ="poi_lon";
    public static final String KEY_POI_LAT ="poi_lat";
    public static final String KEY_DISTANCE ="distance";
    public static final String KEY_POI_ADDRESS ="poi_address";
    public static final String KEY_DOC_NUM ="doc_num";
    public static final String KEY_POI_LIST ="poi_list";
    public static final String KEY_PRE_URL ="pre_url";
    /**
     * This value and the others whose names end in METHOD are camel-case identifiers, unlike the
     * snake_case field keys around them.
     */
    public static final String KEY_NEARBY_ITEM_LIST_METHOD ="getNearbyItemList";
    public static final String KEY_ITEM_INFO_METHOD ="getItemInfo";

    public static final String KEY_ARTICLE_ID ="article_id";
    public static final String KEY_MAGAZINE_ID ="magazine_id";
    public static final String KEY_ARTICLE_BDJSON_METHOD ="getArticleBdjson";

    public static final String KEY_ITEMINFO ="iteminfo";
    public static final String KEY_MAG_LIST_METHOD ="getMagList";
    public static final String KEY_ITEM ="item";
    public static final String KEY_NUM_OF_SUB ="num_of_sub";
    public static final String KEY_PUB_ID ="pub_id";
    public static final String KEY_SUBJECT ="subject";
    public static final String KEY_BOOKS ="books";
    public static final String KEY_MAGS ="mags";
    public static final String KEY_ORDER_MAG ="orderMag";
    public static final String KEY_UNORDER_MAG ="unorderMag";
    public static final String KEY_BDJSON ="bdjson";
    /**
     * Camel-case key, in the same style as outTradeNo, filterWords and tradeStatus below, rather
     * than snake_case like most keys here.
     */
    public static final String KEY_REQUEST_TYPE ="requestType";
    public static final String KEY_DES ="des";
    /**
     * Holds the same "content" value as KEY_CONTENT, so a lookup with either constant reads the
     * same field.
     */
    public static final String KEY_CONTENT_FIELD ="content";
    public static final String KEY_OUT_TRADE_NO ="outTradeNo";
    public static final String KEY_FILTER_WORDS ="filterWords";
    /**
     * Differs from KEY_TRADE_STATUS in spelling style ("tradeStatus" versus "trade_status"), so
     * the two do not match the same field.
     */
    public static final String KEY_TRADE_STATUS_CAMEL ="tradeStatus";
    public static final String KEY_MESSAGE ="message";
    public static final String KEY_COLUMN_AREA ="column_area";
    public static final String KEY_PAGINATION ="pagination";
    /**
     * Same value as KEY_TN, so both names address the "tn" field.
     */
    public static final String KEY_TN_PARAM ="tn";
    public static final String KEY_T ="t";
    public static final String KEY_COLUMN_DATA ="column_data";
    /**
     * Duplicates the value of KEY_CONTENT_FIELD; changing one without the other makes them refer
     * to different fields.
     */
    public static final String KEY_CONTENT ="content";
    public static final String KEY_TN ="tn";
    public static final String KEY_COUNT ="count";
    public static final String KEY_ACCESS_TIME ="access_time";
    public static final String KEY_MINFO ="minfo";
    public static final String KEY_DOC_ID ="doc_id";
    public static final String KEY_MYDOC ="mydoc";
    public static final String KEY_ALIPAY_URL ="alipay_url";
    public static final String KEY_TRADE_ID ="trade_id";
    public static final String KEY_TRADE_STATUS ="trade_status";
    public static final String KEY_DATA ="data";
    public static final String KEY_WEALTH ="wealth";
    public static final String KEY_STATUS ="status";
    public static final String KEY_CODE ="code";
    public static final String KEY_MSG ="msg";
    public static final String KEY_SPEC ="spec";
    public static final String KEY_TITLE ="title";
    public static final String KEY_TYPE ="type";
    public static final String KEY_AUTHOR ="author";
    public static final String KEY_SUMMARY ="summary";
    public static final String KEY_O_PRICE ="o_price";
    public static final String KEY_E_PRICE ="e_price";
    public static final String KEY_PIC_URL ="pic_url";
    public static final String KEY_DOC_INFO ="doc_info";
    public static final String KEY_BOOK ="book";
    public static final String KEY_RESULT ="result";

}
