/*
 * Names the JSON fields read from asset responses. The status sits at data.error.code, payloads
 * such as bill_id sit under data.ret, and the sections parsed by parseMyInfo2 sit under
 * data.ret.base_info. BILL_ID_KEY is also the query parameter name used by checkBill.
 */
package com.baidu.k12edu.personal.asset;

public class ResponseKeys {
    /*
     * my info fields
     */
    public static final String NOTE_NUM_KEY = "note_num";
    public static final String WORD_KEY = "word";
    public static final String WORD_NUM_KEY = "word_num";
    public static final String COLLECT_QUE_KEY = "collect_que";
    public static final String QUE_NUM_KEY = "que_num";

    public static final String VIP_KEY = "vip";
    public static final String IS_VIP_KEY = "is_vip";

    public static final String GKYEAR_KEY = "gkyear";
    public static final String PROVINCE_ID_KEY = "province_id";
    public static final String LEARNDAY_KEY = "learnday";

    public static final String QUESTION_NUM_KEY = "question_num";


    /**
     * all responses has this key
     */
    public static final String DATA_KEY = "data";

    public static final String STATUS_KEY = "status";
    /**
     * The type of ret depends on the endpoint: CollectWordKaotiCallback reads it as an integer,
     * while the wealth callbacks and parseMyInfo2 read it as an object.
     */
    public static final String RET_KEY = "ret";
    /**
     * A missing error object makes parseErrorCode2 return -1 and sends the callbacks that read it
     * directly into their -1000 path.
     */
    public static final String ERROR_KEY = "error";
    public static final String CODE_KEY = "code";
    /**
     * Read from data.ret of wealth replies and sent back unchanged by checkBill.
     */
    public static final String BILL_ID_KEY = "bill_id";

    public static final String STATUS_WEALTH_KEY = "statusWealth";
    public static final String STATUS_EMAIL_KEY = "statusEmail";

    /*
     * my info response fields
     */
    public static final String USER_INFO_KEY = "userinfo";
    public static final String QUESTION_KEY = "question";

    /**
     * parseMyInfo2 requires only this object. Every section key read beneath it may be absent.
     */
    public static final String BASE_INFO_KEY = "base_info";
    /*
     * 金币
     */
    public static final String WEALTH_KEY = "wealth";
    public static final String TOTAL_WEALTH_KEY = "total_wealth";
    public static final String SIGN_WEALTH_KEY = "sign_wealth";
    public static final String SIGN_CHIP_KEY = "sign_chip";
    public static final String HAS_SIGN_KEY = "has_sign";
    public static final String NEVER_SIGN_KEY = "never_sign";
    public static final String HAS_SHARE_KEY = "has_share";
    public static final String SHARE_WEALTH_KEY = "share_wealth";
    public static final String HAS_HFWORD_KEY = "has_hfword";
    public static final String HF_WORD_WEALTH_KEY = "hf_word_wealth";
    public static final String COLLECT_HEAD_WEALTH_KEY = "collect_head_wealth";
    /*
     * 头像
     */
    public static final String HEAD_KEY = "head";
    public static final String OWN_NUM_KEY = "own_num";
    public static final String HAS_COLLECT_KEY = "has_collect";
    /*
     * 笔记
     */
    public static final String NOTE_KEY = "note";
}
