/*
 * Names the keys used for stored preferences. Fields in an interface are public, static and final,
 * so entries without modifiers are constants just like the rest. Stored data is found by the
 * string value, so editing a value leaves earlier saved entries unreachable. The uppercase keys
 * differ from the lowercase ones, for example USER_PROVINCE and
 * user_select_location_cache_province, so they never share an entry.
 */
package com.baidu.zuowen.common;

public interface PrefKeys {
    public static final String versionSwitch = "VERSION_SWITCH";
    public static final String notificationIdIndex = "notification_id_index";
    public static final String notificationSoundTime = "notification_sound_time";
    public static final String hasShownSolutionTip = "has_shown_solution_tip";
    public static final String tokenCacheUserInput = "token_cache_user_input";
    public static final String userSelectLocationCacheProvince = "user_select_location_cache_province";
    public static final String userSelectLocationCacheCity = "user_select_location_cache_city";
    public static final String hasShownResearchTip = "has_shown_research_tip";
    public static final String hasShownCircleNew = "has_shown_circle_new";

    /**
     * Latitude, longitude and address are kept under three separate keys, and are read back as a
     * group.
     */
    public static final String keyUserLocationLat="key_user_location_lat";
    public static final String keyUserLocationLon="key_user_location_lon";
    public static final String keyUserLocationAddress="key_user_location_address";
    public static final String installTime="install_time";
    public static final String tnConfigValue="tn_config_value";

    public static final String deviceCuid = "device_cuid";
    public static final String createShortcut = "create_shortcut";

    /**
     * Ends with an underscore, so appending a suffix forms a distinct key per suffix.
     */
    String firstBootPrefix = "first_boot_";
    String isRequestGold = "is_request_gold";
    public static final String compositionInitVertion = "composition_init_vertion";
    public static final String hasShownGuideMain = "has_shown_guide_main";
    public static final String hasShownGuideCircleDetail = "has_shown_guide_circledetail";
    public static final String hasShownGuideBbsDetail = "has_shown_guide_bbsdetail";
    public static final String hasShownGuideDatumList = "has_shown_guide_datumlist";

    /**
     * The token and ts keys are separate names for each cached data set, so each one can be read
     * or cleared on its own.
     */
    String tokenCacheHomepage = "token_cache_homepage";
    String tsCommonBaseData = "ts_common_base_data";
    String tokenCacheCommonBaseData = "token_cache_common_base_data";
    String tokenCacheCircleList = "token_cache_circlelist";

    public static final String tokenCacheUserBaseInfo = "token_cache_userbaseInfo";
    public static final String tokenCacheUserOtherInfo = "token_cache_userotherInfo";
    public static final String tokenCacheSysmsg = "token_cache_sysmsg";

    public static final String tokenCacheDatumList = "token_cache_datumlist";

    public static final String userProvince = "USER_PROVINCE";
    public static final String userCity = "USER_CITY";
    public static final String userStage = "USER_STAGE";
    public static final String userGrade = "USER_GRADE";
    public static final String userGradeName = "USER_GRADE_NAME";
    public static final String userClass = "USER_CLASS";
    public static final String userCourse = "USER_COURSE";
}
