/*
 * Key strings for values kept in the app's preferences, plus the name of the preferences file
 * itself. StorageFactory opens the file named by SHARED_PREFS_NAME, and callers read and write
 * under these keys; PluginUserManager, for example, reads the plugin config stored under
 * PLUGIN_LOCAL_CONFIG. The string values, not the constant names, are what persist on the device,
 * so changing a value leaves data saved under the old string unreachable. Most fields are final,
 * but the last group is plain public static Strings that any code could reassign.
 */
package com.baidu.k12edu.settings;

public class PreferenceKeys {

    // 倒计时目标考试
    public static final String FAVOUR_COUNTDOWN_DATE = "favour_countdown_date";
    // int值，当前周完成天数
    public static final String CUR_LEARN_DONE = "cur_learn_done";
    // int值，总天数
    public static final String CUR_LEARN_TOTAL = "cur_learn_total";
    // 是否显示切换浮层
    public static final String IS_SHOW_SWITCH_LAYER = "is_show_switch_layer";
    // int值，当前地区ID
    public static final String CUR_REGION = "cur_region";
    // int值，当前省份ID
    public static final String CUR_PROVINCE = "cur_province";
    // 文科的收藏内容
    public static final String WENKE_LIKE = "wenke_like";

    /**
     * All keys share one preferences file, so each string must stay distinct from every other key
     * here; a repeated value would make two features overwrite each other.
     */
    public static final String PUSH_RECEIVE_NUM = "push_receive_num";
    // 推送开关
    public static final String PUSH_SWITCH = "push_switch";
    /**
     * Writers and readers of a key must agree on the value's type, since the stored entry keeps
     * whatever type it was last written with.
     */
    public static final String PUSH_MESSAGE = "push_message";
    //String值，推送出去的某条消息的id
    public static final String PUSH_ID = "push_id";
    // 记录推送上次存储的 requestCode
    public static final String PUSH_REQUEST_CODE = "push_request_code";
    //推送离线估题的离线时长
    public static final String PUSH_OFFLINE_KAOTI_TIME = "push_offline_kaoti_time";
    //最后一次点击离线估题消息的时间
    public static final String PUSH_OFFLINE_KAOTI_CLICK_TIME = "push_offline_kaoti_click_time";
    //推送离线估题的间隔
    public static final String PUSH_OFFLINE_KAOTI_INTERVALS = "push_offline_kaoti_intervals";

    /**
     * Meaning and value format for keys without a comment here are set only by the code that
     * stores them.
     */
    public static final String REFRESH_SEQUENCE = "refresh_sequence";

    public static final String IS_VIEW_REFRESH = "is_view_refresh";

    // 存储云模板版本
    public static final String SYNC_TEMPLATE_VERSION = "sync_template_version";
    // 存储云模板下载ID
    public static final String SYNC_TEMPLATE_DOWNLOAD_ID = "sync_template_download_id";
    // 存储云模板路径
    public static final String SYNC_TEMPLATE_PATH = "sync_template_path";
    /**
     * Where a constant sits in this class changes nothing stored; only its string value matters.
     */
    public static final String EXAM_TYPE = "exam_type";
    // 控制是否显示wise浮层
    public static final String IS_SHOW_WISE = "is_show_wise";
    // 英语阅读最新打开日期
    public static final String LATEST_DATE_OPEN_ENGLISH_READING = "latest_date_open_english_reading";
    // 高频单词最新打开日期
    public static final String LATEST_DATE_OPEN_HIGH_FREQUENCY_WORD = "latest_date_open_high_frequency_word";
    // 全部单词最新打开日期
    public static final String LATEST_DATE_OPEN_ALL_WORD = "latest_date_open_all_word";
    // 控制阅读字号
    public static final String READING_FONT_SIZE = "reading_font_size";
    /**
     * SharedPreferences 文件名
     */
    public static final String SHARED_PREFS_NAME = "k12";
    // 缓存政治学科的id
    public static final String SUBJECT_ZHENGZHI = "subject_zhengzhi";
    // 缓存历史学科的id
    public static final String SUBJECT_LISHI = "subject_lishi";
    // 缓存地理学科的id
    public static final String SUBJECT_DILI = "subject_dili";
    // 是否首次弹起欢迎框
    public static final String SUBJECT_CHANGE_WELCOME = "subject_change_welcome";
    // 是否首次弹起OTO的切换欢迎框
    public static final String SUBJECT_OTO_CHANGE_WELCOME = "subject_oto_change_welcome";
	
	// 云控配置本地缓存
    public static final String PATCH_LOCAL_CONFIG = "patch_local_config";
    /**
     * Read by PluginUserManager.isPluginEnabled as JSON parsed into PluginConfigEntity, whose
     * mData.formData.pluginList entries supply pluginId, work and channels; an empty value turns
     * every plugin off.
     */
    public static final String PLUGIN_LOCAL_CONFIG = "plugin_local_config";
    /**
     * Each cached config has its own key, so saving one kind of config never replaces another.
     */
    public static final String SLOG_LOCAL_CONFIG = "slog_local_config";
    // 启动动作pv
    public static final String APP_START_ACTION_PV = "app_start_action_pv";
    // 签到日期
    public static final String CHECK_IN_DATE = "check_in_date";
    // 精英优卷
    public static final String ELITE_SCHOOL_PAPER = "elite_school_paper";
    //每日美文版本号
    public static final String DAILY_ARTICLE_VERSION_CODE = "daily_article_version_code";

    //倒数时天数缓存
    public static final String CUR_TIME_GAOKAO = "cur_time_gaokao";
    //地区省份数据键值
    public static final String CUR_PROVINCE_GAOKAO = "cur_province_gaokao";
    /**
     * 地区省份是否首次选择
     */
    public static final String FIRST_LOC_GAOKAO = "first_loc_gaokao";
    /**
     * 高考倒计时，地区，省份是否显示红点
     */
    public static final String IS_GAOKAO_TIME_PLACE_SHOW_DOT = "is_gaokao_time_place_show_dot";
    /**
     * 答题报告上一次分享时间
     */
    public static final String DATI_REPORT_SHARE_TIME = "dati_report_share_time";
    /**
     * 对应首次使用新功能指引的Key
     */
    public static final String USER_FIRST_USE_GUIDE_KEYS = "user_first_use_guide_keys";

    /**
     * 高考估分人数
     */
    public static final String GAOKAO_GUFEN_PEOPLE_NUMBER = "gaokao_gufen_people_number";
    /**
     * 通用配置
     */
    public static final String ANDROID_COMMON_CONFIG = "android_common_config";

    /**
     * 阅读界面是否显示wise浮层
     */
    public static final String READING_SHOW_WISE_LAYER = "reading_show_wise_layer";

    /**
     * 发现信息流缓存
     */
    public static final String DISCOVERY_DATA = "discovery_data";

    /**
     * 记录用户当前错题本对应的ID，看用户是否更换过账号
     */
    public static final String NOTELIST_UID_NID = "notelist_uid_nid";
    // 隐藏图表
    public static final String HIDE_CHART = "hide_chart";

    /**
     * 高频单词进度
     */
    public static final String FREQUENCY_WORD_PROGRESS = "frequency_word_progress";
    /**
     * Kept apart from FREQUENCY_WORD_PROGRESS, so the two progress values are saved and cleared
     * independently.
     */
    public static final String ALL_WORD_PROGRESS = "all_word_progress";
    /**
     * Removing or renaming this entry drops only what is cached under it; other keys are
     * untouched.
     */
    public static final String MY_INFO_CACHE = "my_info_cache";
    /**
     * 随机刷题最新打开日期
     */
    public static final String LATEST_DATE_OPEN_SHUATI = "latest_date_open_shuati";


    /**
     * 错题列表ID
     */
    public static final String CUOTI_LIST_ID = "cuoti_list_id";
    /**
     * 错题课程列表
     */
    public static final String CUOTI_COURSE_LIST = "cuoti_course_list";

    /**
     * 是否显示拍照浮层
     */
    public static final String NEED_SHOW_PHOTO_WISE = "need_show_photo_wise";
    /**
     * 记录用户是否已阅读过裁剪页面提示
     */
    public static final String NEED_SHOW_PHOTO_CROP_WISE = "need_show_photo_crop_wise";
    /**
     * 是否显示导入照片提示
     */
    public static final String NEED_SHOW_IMPORT_PHOTO_TIPS = "need_show_import_photo_tips";

    /***
     * 发现页tips
     */
    public static final String NEED_SHOW_DISCOVERY_TIPS = "need_show_discovery_tips";

    /**
     * 错题本提示条
     */
    public static final String NEED_SHOW_CUOTI_TIPS = "need_show_cuoti_tips";

    /**
     * 商城对话框是否显示过
     */
    public static final String NEED_SHOW_SHOP_DIALOG = "need_show_shop_dialog";

    /**
     * 商城入口提示
     **/
    public static final String NEED_SHOW_SHOP_TIPS = "need_show_shop_tips";

    /**
     * 错题本WiFi判断
     **/
    public static final String CUOTI_WIFI_NOTE = "cuoti_wifi_note";

    // 学科欢迎框
    public static final String SUBJECT_WELCOME = "subject_welcome";

    /** 是否首次弹起英语、政治、历史、地理tips切换欢迎框 **/
    public static final String SUBJECT_ENGLISH_TIPS = "subject_english_tips";
    /**
     * Each subject named in the comment above has its own tips key, so each prompt's first-shown
     * state is tracked separately.
     */
    public static final String SUBJECT_ZHENGZHI_TIPS = "subject_zhengzhi_tips";
    public static final String SUBJECT_LISHI_TIPS = "subject_lishi_tips";
    public static final String SUBJECT_DILI_TIPS = "subject_dili_tips";
    //是否用户首次切换到英语
    public static final String SUBJECT_ENGLISH = "subject_english";
    //用户年级信息
    public static final String USER_GRADE = "user_grade";

    /** 当前学科index */
    public static final String CURRENT_SUBJECT_INDEX = "current_subject_index";

    //讲解页面引导浮层是否显示过
    public static final String KEY_KPOINT_GUID_SHOW = "key_kpoint_guid_show";

    /**专属笔记上次浏览时间**/
    public static final String KEY_NEW_LAST_READ_NOTE = "key_new_last_read_note";
    // 个人中心状元笔记是否显示红点
    public static final String IS_PERSONAL_ZHUANGYUAN_NOTE_SHOW_DOT = "is_personal_zhuangyuan_note_show_dot";

    /** 考啦插件是否初始化过 */
    public static final String KEY_KAOLA_PLUGIN_INIT = "key_kaola_plugin_init";

    /**当前知识点id**/
    public static final String CURRENT_POINT_ID = "current_point_id";

    /**用户地域缓存**/
    public static final String USER_LOCATION = "user_location";

    //记录一对一新引导浮层是否完成
    public static final String COMPLETE_1_TO_1_GUIDE = "complete_1_to_1_guide";

    /**
     * Used as a raw key string like the others; find its readers and writers by the constant name
     * before changing it.
     */
    public static final String OPAQUE_KEY = "ygsfhh";

    /**shake 动画显示次数**/
    public static final String SHAKE_TIME = "shake_time";

    // 刷题是否显示红点
    public static final String IS_SHOW_SHUATI_DOT = "is_show_shuati_dot";
    // 题库是否显示红点
    public static final String IS_SHOW_TIKU_DOT = "is_show_tiku_dot";
    // 我的是否显示红点
    public static final String IS_SHOW_ME_DOT = "is_show_me_dot";
    // 错题本是否显示红点
    public static final String IS_SHOW_CUOTI_DOT = "is_show_cuoti_dot";
    // 活动是否显示红点
    public static final String IS_SHOW_HUODONG_DOT = "is_show_huodong_dot";
    // 笔记是否显示红点
    public static final String IS_SHOW_NOTE_DOT = "is_show_note_dot";
    // 分数估算是否显示红点
    public static final String IS_SHOW_GUFEN_DOT = "is_show_gufen_dot";
    //单词是否显示红点
    public static final String IS_SHOW_WORD_DOT = "is_show_word_dot";
    //学科是否显示红点
    public static final String IS_SHOW_SUBJECT_DOT = "is_show_subject_dot";
    // 商城是否显示红点
    public static final String IS_SHOW_SHOP_DOT = "is_show_shop_dot";
    // 错题入口是否显示红点
    public static final String IS_CUOTI_SHOW_DOT = "is_cuoti_show_dot";
    // 圈子是否显示红点
    public static final String IS_SHOW_CIRCLE_DOT = "is_show_circle_dot";
    // 精英卷是否显示红点
    public static final String KEY_IS_SHOW_ELITE_SCHOOL_PAPER_DOT = "key_is_show_elite_school_paper_dot";
    // 主页免费领是否显示红点
    public static final String KEY_IS_SHOW_FREE_PRIZE_DOT = "key_is_show_free_prize_dot";
    // 专属名师讲义红点显示
    public static final String IS_SHOW_TEACH_BOOK_DOT = "is_show_teach_book_dot";
    // 拍照红点显示
    public static final String IS_SHOW_SCAN_DOT = "is_show_scan_dot";
    // 拍照引导显示
    public static final String IS_SHOW_SCAN_LEAD = "is_show_scan_lead";
    //更多按钮引导
    public static final String IS_SHOW_MORE_ITEM_LEAD = "is_show_more_item_lead";

    //圈子权限
    public static final String IS_CIRCLE_PERMISSION = "is_circle_permission";

    /**
     * 联系我们模块所填的email
     */
    public static String CUSTOM_EMAIL = "custom_email";

    /**
     * Not final, so the key used is whatever the field holds when read; assigning to it would send
     * later reads and writes to a different stored entry.
     */
    public static String BANNER_CACHE = "banner_cache";
    public static String PERSONAL_ZIXUN_CACHE = "personal_zixun_cache";

    /**
     * Like the other non-final keys here, its value can be changed at runtime by any code that can
     * see this class.
     */
    public static String QUESTION_PAGE_AD_CACHE = "question_page_ad_cache";
    /**
     * 个人中心签到引导浮层是否已显示过
     */
    public static String PERSONAL_SIGNIN_GUIDE_SHOW = "personal_signin_guide_show";
    /**
     * 任务中心入口是否显示过
     */
    public static String PERSONAL_TASK_CENTER_SHOW = "personal_task_center_show";
    /**
     * debug应用读取的mock url
     */
    public static String DEBUG_RD_URL = "dubug_rd_url";
    /**
     * h5模板的调试地址
     */
    public static String H5_TEMPLATE_DEBUG_URL = "h5_template_debug_url";

}
