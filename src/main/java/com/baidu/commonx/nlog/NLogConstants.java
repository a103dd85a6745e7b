/*
 * Defines shared constants of three kinds as public static final fields of one class: String
 * literals used as parameter names and event names, bare int codes, and Strings that
 * StatisticsUtils.encodeCtjId builds from an int code. Literal Strings and ints are compile-time
 * constants, so javac copies their values into any class that uses them, and reading them does not
 * initialise NLogConstants. The encoded fields are set by the static initialiser in the order they
 * are written, the first time the class is initialised. Several codes appear in more than one
 * form, as an int and as one or more encoded Strings, and nothing ties those forms together.
 */
package com.baidu.commonx.nlog;

import com.baidu.k12edu.utils.stat.StatisticsUtils;

/**
 * Every member is a static field and no field reads another, so values are reached as
 * NLogConstants.name, and adding or removing one field changes no other value in this class.
 */
public class NLogConstants {

    /**
     * Because this value is a compile-time constant, a caller compiled against it holds its own
     * copy of act, and a changed literal reaches that caller only after the caller is recompiled.
     * The same holds for every String literal and int code in this class.
     */
    public static final String actKey = "act";
    public static final String pathKey = "path";

    /**
     * The number 3184 also feeds StatisticsUtils.encodeCtjId for open_class_access_card_consumed
     * further down, so the raw int and its encoded String live in separate fields; editing one
     * leaves the other as it was.
     */
    public static final int code3184 = 3184;

    /**
     * Ten consecutive raw codes, 3131 through 3140. Of these, only 3133 and 3137 also have encoded
     * String fields, param3133 and param3137; the others exist in this class solely as ints.
     */
    public static final int code3131 = 3131;
    public static final int code3132 = 3132;
    public static final int code3133 = 3133;
    public static final int code3134 = 3134;
    public static final int code3135 = 3135;
    public static final int code3136 = 3136;
    public static final int code3137 = 3137;
    public static final int code3138 = 3138;
    public static final int code3139 = 3139;
    public static final int code3140 = 3140;



    public static final String memoKey = "memo";

    /**
     * Raw codes in written rather than numeric order, with 3260 between 3242 and 3243 and 3180
     * after it, so look a code up by its number, not its position. Codes 3180, 3181, 3222, 3232
     * and 3235 from this group also have encoded String fields below; codes such as 3174 to 3177
     * and 3241 to 3243 appear only as ints.
     */
    public static final int code3241 = 3241;
    public static final int code3242 = 3242;
    public static final int code3260 = 3260;
    public static final int code3243 = 3243;
    /**
     * code3180 and code3181 pair with param3180 and param3181 below: the ints carry the bare
     * number, the Strings carry what encodeCtjId returns for that number, and being int and String
     * they cannot stand in for each other.
     */
    public static final int code3180 = 3180;
    public static final int code3181 = 3181;
    public static final int code3174 = 3174;
    public static final int code3175 = 3175;
    public static final int code3176 = 3176;
    public static final int code3177 = 3177;
    public static final int code3197 = 3197;
    /**
     * 3222 exists in three fields: this int, and two encoded Strings,
     * oto_auto_redis_lock_main_switch_offline_time and param3222, each filled by its own call to
     * encodeCtjId with 3222 during class initialisation.
     */
    public static final int code3222 = 3222;
    public static final int code3225 = 3225;
    public static final int code3226 = 3226;
    /**
     * Like 3222, 3232 also has two encoded Strings, oto_show_report_waiting and param3232, each
     * made by a separate encodeCtjId call.
     */
    public static final int code3232 = 3232;
    /**
     * 3235 follows the same pattern, with encoded forms oto_o1_video_access and param3235.
     */
    public static final int code3235 = 3235;
    public static final int code3236 = 3236;
    public static final int code3237 = 3237;
    public static final int code3238 = 3238;
    public static final int code3239 = 3239;
    public static final int code3240 = 3240;

    /**
     * The value is act_id, a key distinct from actKey's act; code that reads or writes these
     * parameters sees them as two separate entries.
     */
    public static final String actIdKey = "act_id";

    /**
     * 3263 and 3264 exist only as ints; the encoded fields go from param3262 straight to
     * param3265.
     */
    public static final int code3263 = 3263;
    public static final int code3264 = 3264;


    /**
     * duration here and bd_statistics_duration in bdStatisticsDuration are different strings, so
     * they name two different keys.
     */
    public static final String durationKey = "duration";
    public static final String schoolIdKey = "school_id";
    /**
     * These three values share one prefix and differ only in the last word, receive, send or
     * click; the upper-case part belongs to the literal, and String.equals compares case, so a
     * lower-case spelling would not match.
     */
    public static final String offlinePushKaotiReceive = "offline_push_KAOTI_receive";
    public static final String offlinePushKaotiSend = "offline_push_KAOTI_send";
    public static final String offlinePushKaotiClick = "offline_push_KAOTI_click";
    /**
     * From here the field name is the camel-case spelling of the words the value spells in snake
     * case after a bd_statistics_ prefix, for example bdStatisticsCuotiTab holding
     * bd_statistics_cuoti_tab; the value, not the field name, is what callers receive.
     */
    public static final String bdStatisticsCuotiTab = "bd_statistics_cuoti_tab";
    public static final String bdStatisticsCuotiTakePhotoClick = "bd_statistics_cuoti_take_photo_click";
    public static final String bdStatisticsCuotiPhotoUploadSuc = "bd_statistics_cuoti_photo_upload_suc";
    public static final String bdStatisticsCuotiAddPhotoAlbum = "bd_statistics_cuoti_add_photo_album";
    public static final String bdStatisticsCuotiDelPhoto = "bd_statistics_cuoti_del_photo";
    public static final String bdStatisticsCuotiDetailOpen = "bd_statistics_cuoti_detail_open";
    public static final String bdStatisticsCuotiDetailExercise = "bd_statistics_cuoti_detail_exercise";
    public static final String bdStatisticsCuotiDetailDel = "bd_statistics_cuoti_detail_del";
    /**
     * The three push values read cuoti_receive_num, click_cuoti_num and send_cuoti_num, so the
     * word order differs between the first and the other two; copy the literal rather than
     * retyping it.
     */
    public static final String bdStatisticsPushCuotiReceiveNum = "bd_statistics_push_cuoti_receive_num";
    public static final String bdStatisticsPushClickCuotiNum= "bd_statistics_push_click_cuoti_num";
    public static final String bdStatisticsPushSendCuotiNum = "bd_statistics_push_send_cuoti_num";
    public static final String bdStatisticsCuotiDetailPageselected = "bd_statistics_cuoti_detail_pageselected";
    public static final String bdStatisticsCuotiExercisePageselected = "bd_statistics_cuoti_exercise_pageselected";
    public static final String bdStatisticsSigninClickNum= "bd_statistics_signin_click_num";
    public static final String bdStatisticsUrl = "bd_statistics_url";
    public static final String bdStatisticsDuration= "bd_statistics_duration";
    public static final String bdStatisticsWebviewNetworkType = "bd_statistics_webview_network_type";
    public static final String bdStatisticsWebviewActH5Statistic = "bd_statistics_webview_act_h5_statistic";
    public static final String bdStatisticsSplashClickNum= "bd_statistics_splash_click_num";
    /**
     * These three drop the bd_statistics_ prefix: their values are only the snake-case form of the
     * field name, such as click_tab_subject_name.
     */
    public static final String clickTabSubjectName = "click_tab_subject_name";
    public static final String exercisePointId= "exercise_point_id";
    public static final String reportSpecialUrl= "report_special_url";


    /**
     * 3318 has no encoded String field; the encoded list ends at param3317.
     */
    public static final int code3318 = 3318;

    public static final String pavKey = "pav";

    public static final String upgradeKey = "upgrade";

    public static final String shutdownKey = "shutdown";

    public static final String enterTypeKey = "enter_type";

    public static final String tKey = "t";

    public static final String pageReadKey = "page_read";

    /**
     * push_receive and push_open differ from the offline_push_KAOTI_ values and from the
     * bd_statistics_push_ values above, so each spelling counts as its own key.
     */
    public static final String pushReceiveKey = "push_receive";
    public static final String pushOpenKey = "push_open";

    /**
     * reading_pv_ans, msg_id and course_id are snake-case key names in the same style as act_id
     * and school_id above.
     */
    public static final String readingPvAnsKey = "reading_pv_ans";
    public static final String msgIdKey = "msg_id";
    public static final String courseIdKey = "course_id";

    public static final String provinceIdKey = "province_id";
    public static final String typeKey = "type";
    public static final String paperIdKey = "paper_id";

    /**
     * Each value follows bd_statistics_<word>_t_examdetail and only the middle word differs, so a
     * new sibling needs a middle word none of these use.
     */
    public static final String bdStatisticsKaodianTExamdetail = "bd_statistics_kaodian_t_examdetail";
    public static final String bdStatisticsShuatiTExamdetail = "bd_statistics_shuati_t_examdetail";
    public static final String bdStatisticsTikuTExamdetail = "bd_statistics_tiku_t_examdetail";
    public static final String bdStatisticsOtoTExamdetail =  "bd_statistics_oto_t_examdetail";
    public static final String bdStatisticsErrorbookTExamdetail = "bd_statistics_errorbook_t_examdetail";
    /**
     * This value is written entirely in upper case, unlike its neighbours; case-sensitive
     * comparisons such as String.equals treat it as different from
     * bd_statistics_zhuanti_t_examdetail.
     */
    public static final String bdStatisticsZhuantiTExamdetail = "BD_STATISTICS_ZHUANTI_T_EXAMDETAIL";
    public static final String bdStatisticsTeackbookreadTExamdetail = "bd_statistics_teackbookread_t_examdetail";
    public static final String bdStatisticsCollectTExamdetail = "bd_statistics_collect_t_examdetail";
    public static final String bdStatisticsShentiTExamdetail = "bd_statistics_shenti_t_examdetail";
    public static final String bdStatisticsHotlistTExamdetail = "bd_statistics_hotlist_t_examdetail";



    /**
     * These values match their own field names in camel case instead of using snake case with a
     * prefix.
     */
    public static final String eliteSchoolListClickNum = "eliteSchoolListClickNum";
    public static final String eliteSchoolPaperListClickNum = "eliteSchoolPaperListClickNum";
    /**
     * The value is getUserImeiPv, which is not the field name; search for the literal when tracing
     * where this key is used.
     */
    public static final String userImeiPvKey = "getUserImeiPv";



    /**
     * Paper-page keys come in pairs, a page value and the same words with _item_click appended,
     * for the first page, the new-paper second page and the elite-school-paper second page.
     */
    public static final String bdStatisticsPaperFirstPage = "bd_statistics_paper_first_page";
    public static final String bdStatisticsPaperFirstPageItemClick = "bd_statistics_paper_first_page_item_click";
    public static final String bdStatisticsNewPaperSecondPage = "bd_statistics_new_paper_second_page";
    public static final String bdStatisticsNewPaperSecondPageItemClick = "bd_statistics_new_paper_second_page_item_click";
    public static final String bdStatisticsEliteSchoolPaperSecondPage = "bd_statistics_elite_school_paper_second_page";
    public static final String bdStatisticsEliteSchoolPaperSecondPageItemClick = "bd_statistics_elite_school_paper_second_page_item_click";
    public static final String bdStatisticsNewPaperLocalProvinceItemClick = "bd_statistics_new_paper_local_province_item_click";
    public static final String bdStatisticsNewPaperAllNationalItemClick = "bd_statistics_new_paper_all_national_item_click";
    /**
     * The value spells elite_school_paper although the field name says ElitePaper; the same holds
     * for bdStatisticsElitePaperAllNationalItemClick below. Neither equals
     * ACT_ELITE_SCHOOL_PAPER_LOCAL_PROVINCE_ITEM_CLICK, an upper-case literal declared later.
     */
    public static final String bdStatisticsElitePaperLocalProvinceItemClick = "bd_statistics_elite_school_paper_local_province_item_click";
    public static final String bdStatisticsElitePaperAllNationalItemClick = "bd_statistics_elite_school_paper_all_national_item_click";
    /**
     * The yuce, yicuo and moni history-paper keys have a fourth sibling,
     * bdStatisticsHistoryPaperZhentiItemClick, declared further down with the same value pattern.
     */
    public static final String bdStatisticsHistoryPaperYuceItemClick = "bd_statistics_history_paper_yuce_item_click";
    public static final String bdStatisticsHistoryPaperYicuoItemClick = "bd_statistics_history_paper_yicuo_item_click";
    public static final String bdStatisticsHistoryPaperMoniItemClick = "bd_statistics_history_paper_moni_item_click";


    /**
     * shuati_common_param stands alone; the numbered ctj_common_param_ values that follow are a
     * separate set.
     */
    public static final String shuatiCommonParam = "shuati_common_param";

    /**
     * Six numbered parameter names that differ only in the trailing digit 1 to 6; the digit is
     * fixed inside each literal, so a seventh needs its own field.
     */
    public static final String ctjCommonParam1 = "ctj_common_param_1";
    public static final String ctjCommonParam2 = "ctj_common_param_2";
    public static final String ctjCommonParam3 = "ctj_common_param_3";
    public static final String ctjCommonParam4 = "ctj_common_param_4";
    public static final String ctjCommonParam5 = "ctj_common_param_5";
    public static final String ctjCommonParam6 = "ctj_common_param_6";
    /**
     * These values equal their field names in camel case, with the exception noted on
     * oToContinueAnsClickNum.
     */
    public static final String oToJiancePageNum = "oToJiancePageNum";
    public static final String oToPingcePageNum = "oToPingcePageNum";
    /**
     * The value ends in Clicknum with a lower-case n, unlike the field name; text comparisons must
     * use that exact spelling.
     */
    public static final String oToContinueAnsClickNum = "oToContinueAnsClicknum";
    public static final String oToGetUnitStuBtnClickNum = "oToGetUnitStuBtnClickNum";
    public static final String oToGetNextUnitBtnClickNum = "oToGetNextUnitBtnClickNum";
    public static final String oToChangeSubNum = "oToChangeSubNum";
    public static final String oToSubFormulateClickNum = "oToSubFormulateClickNum";

    /**
     * Back to snake case; this value begins with ctj_ while the next ones begin with
     * bd_statistics_oto_ or bd_statistics_common_.
     */
    public static final String ctjOneTOneJianceContinueBtnClick = "ctj_one_t_one_jiance_continue_btn_click";
    public static final String bdStatisticsOtoHistoryPlan = "bd_statistics_oto_history_plan";
    public static final String bdStatisticsOtoExercise = "bd_statistics_oto_exercise";
    public static final String bdStatisticsCommonWebviewShareBtnClick = "bd_statistics_common_webview_share_btn_click";
    public static final String bdStatisticsCommonWebviewShareSuccess = "bd_statistics_common_webview_share_success";
    public static final String bdStatisticsCommonWebviewUrlOpened = "bd_statistics_common_webview_url_opened";
    /**
     * These two values contain para_common_webview, which sets them apart from the three webview
     * values above that lack the para_ part.
     */
    public static final String bdStatisticsParaCommonWebviewFrom = "bd_statistics_para_common_webview_from";
    public static final String bdStatisticsParaCommonWebviewParaUrl = "bd_statistics_para_common_webview_para_url";
    /**
     * Four guide values share bd_statistics_guide_click_ and differ in the tail: start_tifen_plan,
     * leave_from_first, leave_from_subject and choose_subject.
     */
    public static final String bdStatisticsGuideClickStartTifenPlan = "bd_statistics_guide_click_start_tifen_plan";
    public static final String bdStatisticsGuideClickLeaveFromFirst = "bd_statistics_guide_click_leave_from_first";
    public static final String bdStatisticsGuideClickLeaveFromSubject = "bd_statistics_guide_click_leave_from_subject";
    public static final String bdStatisticsGuideClickChooseSubject = "bd_statistics_guide_click_choose_subject";
    /**
     * Completes the history-paper item-click set begun with bdStatisticsHistoryPaperYuceItemClick;
     * its value follows the same bd_statistics_history_paper_<word>_item_click pattern.
     */
    public static final String bdStatisticsHistoryPaperZhentiItemClick = "bd_statistics_history_paper_zhenti_item_click";

    public static final String bdStatisticsUserMakeQuestionTime = "bd_statistics_user_make_question_time";


    // Ids resolved from numeric statistic codes
    public static final String param3001 = StatisticsUtils.encodeCtjId(3001);

    /**
     * Each encoded field calls StatisticsUtils.encodeCtjId once, while NLogConstants is
     * initialised, in the order written. If any such call throws, initialisation fails with
     * ExceptionInInitializerError and later uses of the class fail with NoClassDefFoundError,
     * while compile-time constants already copied into callers keep their values.
     */
    public static final String param3005 = StatisticsUtils.encodeCtjId(3005);
    public static final String param3006 = StatisticsUtils.encodeCtjId(3006);
    public static final String param3008 = StatisticsUtils.encodeCtjId(3008);
    public static final String param3037 = StatisticsUtils.encodeCtjId(3037);

    /**
     * Codes are not kept in strict ascending order, for example 3025, 3026 and 3033 come after
     * 3036, and 3057 before 3056; since no field reads another, the order changes no value, so
     * search by number.
     */
    public static final String param3011 = StatisticsUtils.encodeCtjId(3011);
    public static final String param3014 = StatisticsUtils.encodeCtjId(3014);
    public static final String param3015 = StatisticsUtils.encodeCtjId(3015);
    public static final String param3016 = StatisticsUtils.encodeCtjId(3016);
    public static final String param3017 = StatisticsUtils.encodeCtjId(3017);
    public static final String param3018 = StatisticsUtils.encodeCtjId(3018);
    public static final String param3019 = StatisticsUtils.encodeCtjId(3019);
    public static final String param3020 = StatisticsUtils.encodeCtjId(3020);
    public static final String param3021 = StatisticsUtils.encodeCtjId(3021);
    public static final String param3022 = StatisticsUtils.encodeCtjId(3022);
    public static final String param3023 = StatisticsUtils.encodeCtjId(3023);
    public static final String param3024 = StatisticsUtils.encodeCtjId(3024);
    public static final String param3028 = StatisticsUtils.encodeCtjId(3028);
    public static final String param3034 = StatisticsUtils.encodeCtjId(3034);
    public static final String param3035 = StatisticsUtils.encodeCtjId(3035);
    public static final String param3036 = StatisticsUtils.encodeCtjId(3036);
    public static final String param3025 = StatisticsUtils.encodeCtjId(3025);
    public static final String param3026 = StatisticsUtils.encodeCtjId(3026);
    public static final String param3033 = StatisticsUtils.encodeCtjId(3033);
    public static final String param3040 = StatisticsUtils.encodeCtjId(3040);
    public static final String param3041 = StatisticsUtils.encodeCtjId(3041);
    public static final String param3042 = StatisticsUtils.encodeCtjId(3042);
    public static final String param3043 = StatisticsUtils.encodeCtjId(3043);
    public static final String param3044 = StatisticsUtils.encodeCtjId(3044);
    public static final String param3045 = StatisticsUtils.encodeCtjId(3045);
    public static final String param3046 = StatisticsUtils.encodeCtjId(3046);
    public static final String param3047 = StatisticsUtils.encodeCtjId(3047);
    public static final String param3048 = StatisticsUtils.encodeCtjId(3048);
    public static final String param3049 = StatisticsUtils.encodeCtjId(3049);
    public static final String param3050 = StatisticsUtils.encodeCtjId(3050);
    public static final String param3051 = StatisticsUtils.encodeCtjId(3051);
    public static final String param3052 = StatisticsUtils.encodeCtjId(3052);
    public static final String param3053 = StatisticsUtils.encodeCtjId(3053);
    public static final String param3054 = StatisticsUtils.encodeCtjId(3054);
    public static final String param3055 = StatisticsUtils.encodeCtjId(3055);
    public static final String param3057 = StatisticsUtils.encodeCtjId(3057);
    public static final String param3056 = StatisticsUtils.encodeCtjId(3056);
    public static final String param3058 = StatisticsUtils.encodeCtjId(3058);
    public static final String param3059 = StatisticsUtils.encodeCtjId(3059);
    public static final String param3060 = StatisticsUtils.encodeCtjId(3060);
    public static final String param3061 = StatisticsUtils.encodeCtjId(3061);
    public static final String param3062 = StatisticsUtils.encodeCtjId(3062);
    public static final String param3063 = StatisticsUtils.encodeCtjId(3063);
    public static final String param3064 = StatisticsUtils.encodeCtjId(3064);
    public static final String param3065 = StatisticsUtils.encodeCtjId(3065);
    public static final String param3066 = StatisticsUtils.encodeCtjId(3066);
    public static final String param3067 = StatisticsUtils.encodeCtjId(3067);
    public static final String param3068 = StatisticsUtils.encodeCtjId(3068);
    public static final String param3069 = StatisticsUtils.encodeCtjId(3069);
    public static final String param3070 = StatisticsUtils.encodeCtjId(3070);
    public static final String param3071 = StatisticsUtils.encodeCtjId(3071);
    public static final String param3072 = StatisticsUtils.encodeCtjId(3072);
    public static final String param3073 = StatisticsUtils.encodeCtjId(3073);
    public static final String param3074 = StatisticsUtils.encodeCtjId(3074);
    public static final String param3075 = StatisticsUtils.encodeCtjId(3075);
    public static final String param3076 = StatisticsUtils.encodeCtjId(3076);
    public static final String param3077 = StatisticsUtils.encodeCtjId(3077);
    public static final String param3078 = StatisticsUtils.encodeCtjId(3078);
    public static final String param3079 = StatisticsUtils.encodeCtjId(3079);
    public static final String param3080 = StatisticsUtils.encodeCtjId(3080);
    public static final String param3081 = StatisticsUtils.encodeCtjId(3081);
    public static final String param3082 = StatisticsUtils.encodeCtjId(3082);
    public static final String param3083 = StatisticsUtils.encodeCtjId(3083);
    public static final String param3084 = StatisticsUtils.encodeCtjId(3084);
    public static final String param3085 = StatisticsUtils.encodeCtjId(3085);
    public static final String param3086 = StatisticsUtils.encodeCtjId(3086);
    public static final String param3087 = StatisticsUtils.encodeCtjId(3087);
    public static final String param3088 = StatisticsUtils.encodeCtjId(3088);
    public static final String param3089 = StatisticsUtils.encodeCtjId(3089);
    public static final String param3090 = StatisticsUtils.encodeCtjId(3090);
    public static final String param3091 = StatisticsUtils.encodeCtjId(3091);
    public static final String param3092 = StatisticsUtils.encodeCtjId(3092);
    public static final String param3093 = StatisticsUtils.encodeCtjId(3093);
    public static final String param3094 = StatisticsUtils.encodeCtjId(3094);
    /**
     * The run skips from 3094 to 3097; neither 3095 nor 3096 has a field.
     */
    public static final String param3097 = StatisticsUtils.encodeCtjId(3097);
    public static final String param3098 = StatisticsUtils.encodeCtjId(3098);
    public static final String param3099 = StatisticsUtils.encodeCtjId(3099);
    public static final String param3100 = StatisticsUtils.encodeCtjId(3100);
    public static final String param3101 = StatisticsUtils.encodeCtjId(3101);
    public static final String param3102 = StatisticsUtils.encodeCtjId(3102);
    public static final String param3103 = StatisticsUtils.encodeCtjId(3103);
    public static final String param3104 = StatisticsUtils.encodeCtjId(3104);
    /**
     * This stretch is out of order, 3113, 3115, 3118, 3117 and 3116, then 3106 to 3112 with 3119
     * among them and 3105 last; 3114 has no field.
     */
    public static final String param3113 = StatisticsUtils.encodeCtjId(3113);
    public static final String param3115 = StatisticsUtils.encodeCtjId(3115);
    public static final String param3118 = StatisticsUtils.encodeCtjId(3118);
    public static final String param3117 = StatisticsUtils.encodeCtjId(3117);
    public static final String param3116 = StatisticsUtils.encodeCtjId(3116);
    public static final String param3106 = StatisticsUtils.encodeCtjId(3106);
    public static final String param3107 = StatisticsUtils.encodeCtjId(3107);
    public static final String param3108 = StatisticsUtils.encodeCtjId(3108);
    public static final String param3109 = StatisticsUtils.encodeCtjId(3109);
    public static final String param3119 = StatisticsUtils.encodeCtjId(3119);
    public static final String param3110 = StatisticsUtils.encodeCtjId(3110);
    public static final String param3111 = StatisticsUtils.encodeCtjId(3111);
    public static final String param3112 = StatisticsUtils.encodeCtjId(3112);
    public static final String param3105 = StatisticsUtils.encodeCtjId(3105);
    public static final String param3120 = StatisticsUtils.encodeCtjId(3120);
    public static final String param3121 = StatisticsUtils.encodeCtjId(3121);
    public static final String param3122 = StatisticsUtils.encodeCtjId(3122);
    public static final String param3123 = StatisticsUtils.encodeCtjId(3123);
    public static final String param3124 = StatisticsUtils.encodeCtjId(3124);
    public static final String param3125 = StatisticsUtils.encodeCtjId(3125);
    public static final String param3126 = StatisticsUtils.encodeCtjId(3126);



/**
 * After 3127 the codes become sparse: 3133, 3137 and 3143 each stand alone, then 3146 to 3148.
 */
public static final String param3127 = StatisticsUtils.encodeCtjId(3127);
    /**
     * Encoded form of 3133; the int code3133 near the top holds the bare number, and the two are
     * different types, String and int.
     */
    public static final String param3133 = StatisticsUtils.encodeCtjId(3133);

    /**
     * Same relation as above: param3137 pairs with the int code3137.
     */
    public static final String param3137 = StatisticsUtils.encodeCtjId(3137);

    public static final String param3143 = StatisticsUtils.encodeCtjId(3143);

    public static final String param3146 = StatisticsUtils.encodeCtjId(3146);
    public static final String param3147 = StatisticsUtils.encodeCtjId(3147);
    public static final String param3148 = StatisticsUtils.encodeCtjId(3148);

    /**
     * Twelve consecutive codes, 3158 through 3169, followed by 3172; 3170 and 3171 are declared
     * later, after param3181.
     */
    public static final String param3158 = StatisticsUtils.encodeCtjId(3158);
    public static final String param3159 = StatisticsUtils.encodeCtjId(3159);
    public static final String param3160 = StatisticsUtils.encodeCtjId(3160);
    public static final String param3161 = StatisticsUtils.encodeCtjId(3161);
    public static final String param3162 = StatisticsUtils.encodeCtjId(3162);
    public static final String param3163 = StatisticsUtils.encodeCtjId(3163);
    public static final String param3164 = StatisticsUtils.encodeCtjId(3164);
    public static final String param3165 = StatisticsUtils.encodeCtjId(3165);
    public static final String param3166 = StatisticsUtils.encodeCtjId(3166);
    public static final String param3167 = StatisticsUtils.encodeCtjId(3167);
    public static final String param3168 = StatisticsUtils.encodeCtjId(3168);
    public static final String param3169 = StatisticsUtils.encodeCtjId(3169);
    public static final String param3172 = StatisticsUtils.encodeCtjId(3172);

    /**
     * 3184 is skipped here because it is encoded under the name open_class_access_card_consumed
     * just below.
     */
    public static final String param3182 = StatisticsUtils.encodeCtjId(3182);
    public static final String param3183 = StatisticsUtils.encodeCtjId(3183);
    public static final String param3185 = StatisticsUtils.encodeCtjId(3185);

    /**
     * A descriptive name over an encoded code: the argument 3184 is the only link to code3184, so
     * search for the number, since no param3184 field exists.
     */
    public static final String open_class_access_card_consumed = StatisticsUtils.encodeCtjId(3184);
    /**
     * Encodes 3200, a code with neither a param-numbered field nor an int field; the number
     * appears only in this call.
     */
    public static final String open_class_access_card_open_class = StatisticsUtils.encodeCtjId(3200);

    /**
     * 3188 to 3193 run in order, then 3173 and 3178 to 3181 follow, with 3170 and 3171 last.
     */
    public static final String param3188 = StatisticsUtils.encodeCtjId(3188);
    public static final String param3189 = StatisticsUtils.encodeCtjId(3189);
    public static final String param3190 = StatisticsUtils.encodeCtjId(3190);
    public static final String param3191 = StatisticsUtils.encodeCtjId(3191);
    public static final String param3192 = StatisticsUtils.encodeCtjId(3192);
    public static final String param3193 = StatisticsUtils.encodeCtjId(3193);
    public static final String param3173 = StatisticsUtils.encodeCtjId(3173);
    public static final String param3178 = StatisticsUtils.encodeCtjId(3178);
    public static final String param3179 = StatisticsUtils.encodeCtjId(3179);
    /**
     * param3180 and param3181 are the encoded partners of the ints code3180 and code3181 declared
     * near the top.
     */
    public static final String param3180 = StatisticsUtils.encodeCtjId(3180);
    public static final String param3181 = StatisticsUtils.encodeCtjId(3181);
    public static final String param3170 = StatisticsUtils.encodeCtjId(3170);
    public static final String param3171 = StatisticsUtils.encodeCtjId(3171);
    /**
     * These three descriptive names encode 3222, 3232 and 3235; the same three codes are encoded
     * again under param3222, param3232 and param3235 at the end of the class, and each also exists
     * as an int code.
     */
    public static final String oto_auto_redis_lock_main_switch_offline_time = StatisticsUtils.encodeCtjId(3222);
    public static final String oto_show_report_waiting = StatisticsUtils.encodeCtjId(3232);
    public static final String oto_o1_video_access = StatisticsUtils.encodeCtjId(3235);
    public static final String param3198 = StatisticsUtils.encodeCtjId(3198);
    public static final String param3199 = StatisticsUtils.encodeCtjId(3199);
    public static final String param3201 = StatisticsUtils.encodeCtjId(3201);
    public static final String param3202 = StatisticsUtils.encodeCtjId(3202);
    public static final String param3203 = StatisticsUtils.encodeCtjId(3203);
    public static final String param3204 = StatisticsUtils.encodeCtjId(3204);
    public static final String param3205 = StatisticsUtils.encodeCtjId(3205);
    /**
     * The order here is 3210, then 3195, then 3211 onward; 3195 sits out of numeric place, which
     * as elsewhere has no effect on any value.
     */
    public static final String param3210 = StatisticsUtils.encodeCtjId(3210);
    public static final String param3195 = StatisticsUtils.encodeCtjId(3195);
    public static final String param3211 = StatisticsUtils.encodeCtjId(3211);
    public static final String param3212 = StatisticsUtils.encodeCtjId(3212);
    public static final String param3213 = StatisticsUtils.encodeCtjId(3213);
    public static final String param3214 = StatisticsUtils.encodeCtjId(3214);
    public static final String param3215 = StatisticsUtils.encodeCtjId(3215);
    public static final String param3216 = StatisticsUtils.encodeCtjId(3216);
    public static final String param3217 = StatisticsUtils.encodeCtjId(3217);
    public static final String param3218 = StatisticsUtils.encodeCtjId(3218);
    public static final String param3219 = StatisticsUtils.encodeCtjId(3219);
    public static final String param3220 = StatisticsUtils.encodeCtjId(3220);
    /**
     * 3224 comes before 3221, and neither 3222 nor 3223 has a param-numbered field in this run;
     * 3222 is encoded under other names.
     */
    public static final String param3224 = StatisticsUtils.encodeCtjId(3224);
    public static final String param3221 = StatisticsUtils.encodeCtjId(3221);
    /**
     * param3316 is declared among the 32xx codes, away from 3314, 3315 and 3317 near the end.
     */
    public static final String param3316 = StatisticsUtils.encodeCtjId(3316);

    /**
     * 3228 to 3231 and then 3233 and 3234 step over 3232, which is encoded as
     * oto_show_report_waiting and param3232.
     */
    public static final String param3228 = StatisticsUtils.encodeCtjId(3228);
    public static final String param3229 = StatisticsUtils.encodeCtjId(3229);
    public static final String param3230 = StatisticsUtils.encodeCtjId(3230);
    public static final String param3231 = StatisticsUtils.encodeCtjId(3231);
    public static final String param3233 = StatisticsUtils.encodeCtjId(3233);
    public static final String param3234 = StatisticsUtils.encodeCtjId(3234);
    /**
     * 3249 to 3252 are followed by 3246, 3259, 3261 and 3262 in that order.
     */
    public static final String param3249 = StatisticsUtils.encodeCtjId(3249);
    public static final String param3250 = StatisticsUtils.encodeCtjId(3250);
    public static final String param3251 = StatisticsUtils.encodeCtjId(3251);
    public static final String param3252 = StatisticsUtils.encodeCtjId(3252);
    public static final String param3246 = StatisticsUtils.encodeCtjId(3246);
    public static final String param3259 = StatisticsUtils.encodeCtjId(3259);
    public static final String param3261 = StatisticsUtils.encodeCtjId(3261);
    public static final String param3262 = StatisticsUtils.encodeCtjId(3262);
    /**
     * Twenty-one consecutive codes, 3265 through 3285, with no gaps.
     */
    public static final String param3265 = StatisticsUtils.encodeCtjId(3265);
    public static final String param3266 = StatisticsUtils.encodeCtjId(3266);
    public static final String param3267 = StatisticsUtils.encodeCtjId(3267);
    public static final String param3268 = StatisticsUtils.encodeCtjId(3268);
    public static final String param3269 = StatisticsUtils.encodeCtjId(3269);
    public static final String param3270 = StatisticsUtils.encodeCtjId(3270);
    public static final String param3271 = StatisticsUtils.encodeCtjId(3271);
    public static final String param3272 = StatisticsUtils.encodeCtjId(3272);
    public static final String param3273 = StatisticsUtils.encodeCtjId(3273);
    public static final String param3274 = StatisticsUtils.encodeCtjId(3274);
    public static final String param3275 = StatisticsUtils.encodeCtjId(3275);
    public static final String param3276 = StatisticsUtils.encodeCtjId(3276);
    public static final String param3277 = StatisticsUtils.encodeCtjId(3277);
    public static final String param3278 = StatisticsUtils.encodeCtjId(3278);
    public static final String param3279 = StatisticsUtils.encodeCtjId(3279);
    public static final String param3280 = StatisticsUtils.encodeCtjId(3280);
    public static final String param3281 = StatisticsUtils.encodeCtjId(3281);
    public static final String param3282 = StatisticsUtils.encodeCtjId(3282);
    public static final String param3283 = StatisticsUtils.encodeCtjId(3283);
    public static final String param3284 = StatisticsUtils.encodeCtjId(3284);
    public static final String param3285 = StatisticsUtils.encodeCtjId(3285);

    /**
     * This last group covers 3291 to 3317 out of order; 3313 is encoded as jsonReportFormatCheck
     * and 3316 sits earlier among the 32xx fields.
     */
    public static final String param3291 = StatisticsUtils.encodeCtjId(3291);
    public static final String param3295 = StatisticsUtils.encodeCtjId(3295);
    public static final String param3292 = StatisticsUtils.encodeCtjId(3292);
    public static final String param3293 = StatisticsUtils.encodeCtjId(3293);
    public static final String param3294 = StatisticsUtils.encodeCtjId(3294);
    public static final String param3297 = StatisticsUtils.encodeCtjId(3297);
    public static final String param3298 = StatisticsUtils.encodeCtjId(3298);
    public static final String param3299 = StatisticsUtils.encodeCtjId(3299);
    public static final String param3296 = StatisticsUtils.encodeCtjId(3296);
    public static final String param3301 = StatisticsUtils.encodeCtjId(3301);
    public static final String param3300 = StatisticsUtils.encodeCtjId(3300);
    public static final String param3302 = StatisticsUtils.encodeCtjId(3302);
    public static final String param3303 = StatisticsUtils.encodeCtjId(3303);
    public static final String param3304 = StatisticsUtils.encodeCtjId(3304);
    public static final String param3305 = StatisticsUtils.encodeCtjId(3305);
    public static final String param3306 = StatisticsUtils.encodeCtjId(3306);
    public static final String param3307 = StatisticsUtils.encodeCtjId(3307);
    public static final String param3308 = StatisticsUtils.encodeCtjId(3308);
    public static final String param3310 = StatisticsUtils.encodeCtjId(3310);
    public static final String param3309 = StatisticsUtils.encodeCtjId(3309);
    public static final String param3311 = StatisticsUtils.encodeCtjId(3311);
    public static final String param3312 = StatisticsUtils.encodeCtjId(3312);
    public static final String param3314 = StatisticsUtils.encodeCtjId(3314);
    public static final String param3315 = StatisticsUtils.encodeCtjId(3315);
    public static final String param3317 = StatisticsUtils.encodeCtjId(3317);
    /**
     * Encodes 3313 under a descriptive name, filling the gap between param3312 and param3314;
     * search for 3313 to find it.
     */
    public static final String jsonReportFormatCheck = StatisticsUtils.encodeCtjId(3313);

    /**
     * Act ids that callers name and whose numeric codes are unknown: each is sent as its own name.
     * The PARAM_ and param names carry their code and are encoded like the fields above.
     */
    public static final String ACT_ANALYSIS_BUTTON_CLICK = "ACT_ANALYSIS_BUTTON_CLICK";
    /**
     * Field names in this block are sorted by character code, upper case before lower case, from
     * ACT_ANALYSIS_BUTTON_CLICK to paramShowKaotiShare; keeping new names in that order makes a
     * duplicate easy to spot.
     */
    public static final String ACT_AUTO_TO_NEXT_QUESTION = "ACT_AUTO_TO_NEXT_QUESTION";
    public static final String ACT_CLICK_NEXT_QUESTION = "ACT_CLICK_NEXT_QUESTION";
    public static final String ACT_CLICK_PRE_QUESTION = "ACT_CLICK_PRE_QUESTION";
    /**
     * ACT_DATI_REPORT_VIEW, DATI_REPORT_VIEW_ACT_ID and DA_TI_REPORT_VIEW are three different
     * strings, so moving a caller from one to another changes the key it uses.
     */
    public static final String ACT_DATI_REPORT_VIEW = "ACT_DATI_REPORT_VIEW";
    public static final String ACT_ELITE_SCHOOL_PAPER_ALL_NATIONAL_ITEM_CLICK = "ACT_ELITE_SCHOOL_PAPER_ALL_NATIONAL_ITEM_CLICK";
    public static final String ACT_ELITE_SCHOOL_PAPER_LOCAL_PROVINCE_ITEM_CLICK = "ACT_ELITE_SCHOOL_PAPER_LOCAL_PROVINCE_ITEM_CLICK";
    public static final String ACT_ELITE_SCHOOL_PAPER_SECOND_PAGE = "ACT_ELITE_SCHOOL_PAPER_SECOND_PAGE";
    public static final String ACT_ELITE_SCHOOL_PAPER_SECOND_PAGE_ITEM_CLICK = "ACT_ELITE_SCHOOL_PAPER_SECOND_PAGE_ITEM_CLICK";
    public static final String ACT_HISTORY_CARD_CLICK = "ACT_HISTORY_CARD_CLICK";
    public static final String ACT_HISTORY_PAPER_MONI_ITEM_CLICK = "ACT_HISTORY_PAPER_MONI_ITEM_CLICK";
    public static final String ACT_HISTORY_PAPER_YICUO_ITEM_CLICK = "ACT_HISTORY_PAPER_YICUO_ITEM_CLICK";
    public static final String ACT_HISTORY_PAPER_YUCE_ITEM_CLICK = "ACT_HISTORY_PAPER_YUCE_ITEM_CLICK";
    public static final String ACT_HISTORY_PAPER_ZHENTI_ITEM_CLICK = "ACT_HISTORY_PAPER_ZHENTI_ITEM_CLICK";
    /**
     * The ACT_ID_ names form their own run inside the ACT_ ones, placed between
     * ACT_HISTORY_PAPER_ZHENTI_ITEM_CLICK and ACT_JIAOFU_SUBMIT by the sort order.
     */
    public static final String ACT_ID_BANNER_CLICK = "ACT_ID_BANNER_CLICK";
    public static final String ACT_ID_KAODIAN_TAB_CLICK = "ACT_ID_KAODIAN_TAB_CLICK";
    public static final String ACT_ID_KAODIAN_TAB_SCROLL = "ACT_ID_KAODIAN_TAB_SCROLL";
    public static final String ACT_ID_LEVEL1_SHOW = "ACT_ID_LEVEL1_SHOW";
    public static final String ACT_ID_LEVEL3_CLICK = "ACT_ID_LEVEL3_CLICK";
    public static final String ACT_ID_OPEN_VIP_FROM_DIAGNOSIS = "ACT_ID_OPEN_VIP_FROM_DIAGNOSIS";
    public static final String ACT_ID_OTO_EXERCISE_BASIC = "ACT_ID_OTO_EXERCISE_BASIC";
    public static final String ACT_ID_OTO_EXERCISE_SKILL = "ACT_ID_OTO_EXERCISE_SKILL";
    public static final String ACT_ID_OTO_EXERCISE_TEST = "ACT_ID_OTO_EXERCISE_TEST";
    public static final String ACT_ID_OTO_LEVEL3_PV = "ACT_ID_OTO_LEVEL3_PV";
    public static final String ACT_ID_POINT_ITEM_CLICK = "ACT_ID_POINT_ITEM_CLICK";
    public static final String ACT_ID_POINT_PV = "ACT_ID_POINT_PV";
    public static final String ACT_ID_REPORT_CUOTISET = "ACT_ID_REPORT_CUOTISET";
    public static final String ACT_ID_SHUATI_LIB_PV = "ACT_ID_SHUATI_LIB_PV";
    public static final String ACT_ID_SKILL_CLICK = "ACT_ID_SKILL_CLICK";
    public static final String ACT_ID_USERINFO_PV = "ACT_ID_USERINFO_PV";
    public static final String ACT_JIAOFU_SUBMIT = "ACT_JIAOFU_SUBMIT";
    public static final String ACT_KAODIAN_DATI_NUM = "ACT_KAODIAN_DATI_NUM";
    public static final String ACT_KAOTI_SHARE_CLICK = "ACT_KAOTI_SHARE_CLICK";
    public static final String ACT_KAOTI_SHARE_SUCCESS = "ACT_KAOTI_SHARE_SUCCESS";
    public static final String ACT_KNOWLEDGE_CARD_CLICK = "ACT_KNOWLEDGE_CARD_CLICK";
    public static final String ACT_LEARN_ALL_PAGE_SHOW = "ACT_LEARN_ALL_PAGE_SHOW";
    public static final String ACT_LEARN_PLAN_PAGE_SHOW = "ACT_LEARN_PLAN_PAGE_SHOW";
    public static final String ACT_LEARN_SHARE_SUCCESS = "ACT_LEARN_SHARE_SUCCESS";
    public static final String ACT_MOREN_PLAN_BUTTON_CLICK = "ACT_MOREN_PLAN_BUTTON_CLICK";
    public static final String ACT_NEST_QUESTION_SLIDE = "ACT_NEST_QUESTION_SLIDE";
    public static final String ACT_NEW_PAPER_ALL_NATIONAL_ITEM_CLICK = "ACT_NEW_PAPER_ALL_NATIONAL_ITEM_CLICK";
    public static final String ACT_NEW_PAPER_LOCAL_PROVINCE_ITEM_CLICK = "ACT_NEW_PAPER_LOCAL_PROVINCE_ITEM_CLICK";
    public static final String ACT_NEW_PAPER_SECOND_PAGE = "ACT_NEW_PAPER_SECOND_PAGE";
    public static final String ACT_NEW_PAPER_SECOND_PAGE_ITEM_CLICK = "ACT_NEW_PAPER_SECOND_PAGE_ITEM_CLICK";
    public static final String ACT_NEXT_PLAN_BUTTON_CLICK = "ACT_NEXT_PLAN_BUTTON_CLICK";
    public static final String ACT_NEXT_UNIT_CELL_CLICK = "ACT_NEXT_UNIT_CELL_CLICK";
    /**
     * ACT_PAGE_RESUME sorts before ACT_PAPER_FIRST_PAGE because G comes before P at the fourth
     * letter of PAGE and PAPER.
     */
    public static final String ACT_PAGE_RESUME = "ACT_PAGE_RESUME";
    public static final String ACT_PAGE_STATIC = "ACT_PAGE_STATIC";
    /**
     * ACT_PAPER_FIRST_PAGE and bdStatisticsPaperFirstPage hold different text, the upper-case
     * field name versus bd_statistics_paper_first_page.
     */
    public static final String ACT_PAPER_FIRST_PAGE = "ACT_PAPER_FIRST_PAGE";
    public static final String ACT_PAPER_SHARE_CLICK = "ACT_PAPER_SHARE_CLICK";
    public static final String ACT_PAPER_SHARE_SUCCESS = "ACT_PAPER_SHARE_SUCCESS";
    public static final String ACT_PINGCE_BUTTON_CLICK = "ACT_PINGCE_BUTTON_CLICK";
    public static final String ACT_QUESTION_ANALYSIS = "ACT_QUESTION_ANALYSIS";
    public static final String ACT_QUESTION_ANSWER = "ACT_QUESTION_ANSWER";
    public static final String ACT_QUESTION_VIEW = "ACT_QUESTION_VIEW";
    public static final String ACT_REPORT_ALL_ANALYSIS_CLICK = "ACT_REPORT_ALL_ANALYSIS_CLICK";
    public static final String ACT_REPORT_DONE_NUM = "ACT_REPORT_DONE_NUM";
    public static final String ACT_REPORT_SPECIAL_CLICK = "ACT_REPORT_SPECIAL_CLICK";
    public static final String ACT_SHOW_DATI_CARD = "ACT_SHOW_DATI_CARD";
    public static final String ACT_SLIDE_NEXT_QUESTION = "ACT_SLIDE_NEXT_QUESTION";
    public static final String ACT_SLIDE_PRE_QUESTION = "ACT_SLIDE_PRE_QUESTION";
    public static final String ACT_TIKU_BUTTON_CLICK = "ACT_TIKU_BUTTON_CLICK";
    public static final String ACT_UNIT_EXAM_CLICK = "ACT_UNIT_EXAM_CLICK";
    /**
     * AD_CLICK follows every ACT_ name because its second character, D, sorts after C.
     */
    public static final String AD_CLICK = "AD_CLICK";
    public static final String ANALYSIS_VIEW = "ANALYSIS_VIEW";
    public static final String AUTO_CLICK_CONFIG = "AUTO_CLICK_CONFIG";
    public static final String AUTO_CLICK_RECORD = "AUTO_CLICK_RECORD";
    public static final String AUTO_MOVE_RECORD = "AUTO_MOVE_RECORD";
    public static final String AUTO_PAGE_RECORD = "AUTO_PAGE_RECORD";
    public static final String BBS_REPLY_SUCCESS = "BBS_REPLY_SUCCESS";
    public static final String CONTINUE_DO_QUESTIONS = "CONTINUE_DO_QUESTIONS";
    /**
     * Holds its own name, not bd_statistics_cuoti_take_photo_click from
     * bdStatisticsCuotiTakePhotoClick; the two are separate keys.
     */
    public static final String CUOTI_TAKE_PHOTO_ACT_ID = "CUOTI_TAKE_PHOTO_ACT_ID";
    public static final String DATI_REPORT_VIEW_ACT_ID = "DATI_REPORT_VIEW_ACT_ID";
    /**
     * DA_TI_REPORT_VIEW sorts after DATI_REPORT_VIEW_ACT_ID because the underscore has a higher
     * character code than T.
     */
    public static final String DA_TI_REPORT_VIEW = "DA_TI_REPORT_VIEW";
    public static final String ELITE_SCHOOL_LIST_CLICK = "ELITE_SCHOOL_LIST_CLICK";
    public static final String ENGLISH_BOOK_WORD_CLICK = "ENGLISH_BOOK_WORD_CLICK";
    public static final String ENGLISH_HIGH_FREQ_WORD_CLICK = "ENGLISH_HIGH_FREQ_WORD_CLICK";
    public static final String EVENT_NEW_YUCE_PAPER = "EVENT_NEW_YUCE_PAPER";
    public static final String GUFEN_SHARE = "GUFEN_SHARE";
    public static final String GUFEN_SHARE_RESULT = "GUFEN_SHARE_RESULT";
    /**
     * LEARN_TIME_RECORD and LEARN_TIME_RECORD_STRING are distinct values; the second is not
     * derived from the first.
     */
    public static final String LEARN_TIME_RECORD = "LEARN_TIME_RECORD";
    public static final String LEARN_TIME_RECORD_STRING = "LEARN_TIME_RECORD_STRING";
    public static final String MY_ZHUANGYUAN_NOTE_EXCHANGE_EMPTY = "MY_ZHUANGYUAN_NOTE_EXCHANGE_EMPTY";
    public static final String MY_ZHUANGYUAN_NOTE_EXCHANGE_RIGHT = "MY_ZHUANGYUAN_NOTE_EXCHANGE_RIGHT";
    public static final String MY_ZHUANGYUAN_NOTE_LIST_PV = "MY_ZHUANGYUAN_NOTE_LIST_PV";
    public static final String NOTE_DETAIL_PV = "NOTE_DETAIL_PV";
    public static final String NOTE_DETAIL_SHARE = "NOTE_DETAIL_SHARE";
    public static final String NOTE_EMAIL_CLICK = "NOTE_EMAIL_CLICK";
    public static final String NOTE_END_SHARE = "NOTE_END_SHARE";
    public static final String OPEN_BBS_DETAIL_TYPE = "OPEN_BBS_DETAIL_TYPE";
    /**
     * Upper-case twin of param3019: both pass 3019 to encodeCtjId in separate calls, and
     * PARAM_3026 and PARAM_3042 to PARAM_3044 likewise duplicate param3026 and param3042 to
     * param3044.
     */
    public static final String PARAM_3019 = StatisticsUtils.encodeCtjId(3019);
    public static final String PARAM_3026 = StatisticsUtils.encodeCtjId(3026);
    public static final String PARAM_3042 = StatisticsUtils.encodeCtjId(3042);
    public static final String PARAM_3043 = StatisticsUtils.encodeCtjId(3043);
    public static final String PARAM_3044 = StatisticsUtils.encodeCtjId(3044);
    /**
     * REPORT_SPECIAL_CLICK_ACT_ID, ACT_REPORT_SPECIAL_CLICK and the report_special_url of
     * reportSpecialUrl are three separate values.
     */
    public static final String REPORT_SPECIAL_CLICK_ACT_ID = "REPORT_SPECIAL_CLICK_ACT_ID";
    public static final String STAT_PAGE = "STAT_PAGE";
    public static final String TAKE_REST = "TAKE_REST";
    public static final String TASK_CENTER_BANNER_CLICK = "TASK_CENTER_BANNER_CLICK";
    public static final String TASK_CENTER_PV = "TASK_CENTER_PV";
    public static final String TASK_CENTER_TOP_IMAGE_CLICK = "TASK_CENTER_TOP_IMAGE_CLICK";
    public static final String ZHUANGYUAN_NOTE_EMAIL_EXCHANGE_SUC = "ZHUANGYUAN_NOTE_EMAIL_EXCHANGE_SUC";
    public static final String ZHUANGYUAN_NOTE_LIST_PV = "ZHUANGYUAN_NOTE_LIST_PV";
    public static final String ZHUANGYUAN_NOTE_READ_EXCHANGE_SUC = "ZHUANGYUAN_NOTE_READ_EXCHANGE_SUC";
    /**
     * Differs from ACT_KAODIAN_DATI_NUM in both case and underscores, so the two never compare
     * equal.
     */
    public static final String actKaodianDaTiNum = "actKaodianDaTiNum";
    public static final String commonErrorExternName = "commonErrorExternName";
    /**
     * Second encoding of 3222, after oto_auto_redis_lock_main_switch_offline_time; param3232 and
     * param3235 below repeat oto_show_report_waiting and oto_o1_video_access in the same way.
     */
    public static final String param3222 = StatisticsUtils.encodeCtjId(3222);
    public static final String param3232 = StatisticsUtils.encodeCtjId(3232);
    public static final String param3235 = StatisticsUtils.encodeCtjId(3235);
    /**
     * Despite the param prefix, this field holds the literal paramShowKaotiShare and does not go
     * through encodeCtjId.
     */
    public static final String paramShowKaotiShare = "paramShowKaotiShare";
}
