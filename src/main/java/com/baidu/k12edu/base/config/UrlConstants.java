/*
 * Holds the server endpoint URLs as static final strings, each built once when the class is first
 * initialized. Most endpoints sit under BASE_PATH, whose host getApiHost picks from
 * AppConfig.initialized and a stored debug preference. Activity and exam page URLs take their host
 * from getMitiHost or getGaokaoHost instead, which switch to the test host for keys listed in
 * hostOverrideKeys. Static fields are evaluated in textual order at class load, so hosts and
 * override keys must be in place before then; later changes never reach strings already built.
 */
package com.baidu.k12edu.base.config;

import android.text.TextUtils;

import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class UrlConstants {

    //Share page for gaokao schools
    public static final String SCHOOL_SHARE_URL = "http://exam.example/apps/school_share";
    /**
     * Default host for getGaokaoHost, and the fixed host of ACHIEVEMENT_URL, which never goes
     * through the override check.
     */
    private static final String GAOKAO_BASE_URL = "http://exam.example";
    /**
     * Returned by getMitiHost and getGaokaoHost only when AppConfig is initialized and the given
     * key is in hostOverrideKeys.
     */
    private static final String TEST_BASE_URL = "http://test.example:8035";
    /**
     * API host that getApiHost returns before AppConfig is initialized; FORM_URL and
     * COMMON_CONFIG_URL use it directly, so they ignore the stored debug URL.
     */
    private static final String NEXTEDU_BASE_URL = "http://api.example";
    /**
     * Default host for getMitiHost and the fixed host of OPEN_VIP_URL.
     */
    private static final String MITI_BASE_URL = "http://activity.example";
    /**
     * API host that getApiHost returns once AppConfig is initialized and no non-empty DEBUG_RD_URL
     * preference is stored.
     */
    public static final String IKNOW_BASE_URL = "http://debug.example:8099";
    public static final String K12_PATH = "k12";
    /**
     * Keys whose host becomes TEST_BASE_URL. It must stay declared above the first field that
     * calls getMitiHost or getGaokaoHost: static fields initialize in textual order, so declared
     * lower it would still be null during those calls, and contains would throw once AppConfig is
     * initialized. Only its contents at class initialization affect the constants.
     */
    static Set<String> hostOverrideKeys = new HashSet<String>();

    /**
     * Evaluated once at class initialization, so the host reflects AppConfig.initialized and the
     * debug preference at that moment only. With AppConfig not yet initialized it becomes
     * NEXTEDU_BASE_URL + "/" + "k12", since File.separator is "/" on Android.
     */
    public static final String BASE_PATH = getApiHost() + File.separator + K12_PATH;
    /**
     * Most endpoints below end in "?" so a caller can append its query string directly, as
     * COMMON_CONFIG_URL does with FORM_URL; this one is BASE_PATH + "/card?".
     */
    public static final String CARD_URL = BASE_PATH + File.separator + "card?";

    //看课推荐
    public static final String KP_PREDICTION_URL = BASE_PATH + File.separator
            + "kpv2/getkpprediction?";

    // 模拟卷导圈子接口
    public static final String TOPIC_ALL_LIST_URL = BASE_PATH + File.separator + "topic/topicalllist?";

    /**
     * The kpv2 endpoints all sit under BASE_PATH, so they follow the single host choice getApiHost
     * made at class load.
     */
    public static final String FIRST_LEVEL_KP_LIST_URL = BASE_PATH + File.separator
            + "kpv2/firstlevkplist?";

    public static final String SECOND_LEVEL_KP_LIST_URL = BASE_PATH + File.separator
            + "kpv2/secondlevkplist?";

    public static final String KP_DETAIL_URL = BASE_PATH + File.separator
            + "kpv2/getkpdetail?";

    public static final String GKCHAMPION_URL = BASE_PATH + File.separator + "gkchampion?";

    public static final String GKCHAMPION2_URL = BASE_PATH + File.separator + "gkchampion2?";

    public static final String MY_URL = BASE_PATH + File.separator + "my?";

    public static final String DISCOVERY_URL = BASE_PATH + File.separator + "discovery?";

    /**
     * These three build the same strings as GKCHAMPION_URL, GKCHAMPION2_URL and MY_URL; editing
     * one path and not its twin makes the two names point to different endpoints.
     */
    public static final String GKCHAMPION_SECONDARY_URL = BASE_PATH + File.separator + "gkchampion?";
    public static final String GKCHAMPION2_SECONDARY_URL = BASE_PATH + File.separator + "gkchampion2?";
    public static final String MY_SECONDARY_URL = BASE_PATH + File.separator + "my?";

    public static final String WEALTH_URL = BASE_PATH + File.separator + "wealth?";

    //攻略小老师通知群发邮件的接口
    public static final String CHAMNOTE_EMAIL_URL = BASE_PATH + File.separator + "chamnoteemail2016?";

    //获取收藏列表的接口
    public static final String FAV_URL = BASE_PATH + File.separator + "fav?";

    //上传文件的接口
    public static final String UPLOAD_FILE_URL = BASE_PATH + File.separator + "uploadfile?";

    //高考表单的接口，新闻的FORM都走这个接口
    public static final String FORM_URL = NEXTEDU_BASE_URL + File.separator + "xpage/form/getform?";

    //store新接口，有效邀请信息发送到攻略后台
    public static final String STORE_INVITE_URL = BASE_PATH + File.separator + "store/invite?";

    //store的接口，用于验证是否是有效邀请的用户，有就更新信息 获取地区和学校的信息
    public static final String STORE_VERIFY_URL = BASE_PATH + File.separator + "store/verify?";

    //商城地址
    public static final String SHOP_URL = getMitiHost("SHOP_URL") + File.separator + "mall/new/index?";

    //签到页地址
    public static final String SIGNIN_URL = getMitiHost("SIGNIN_URL") + File.separator + "apps/qiandao?";

    //1对1诊断地址
    public static final String ONE_TO_ONE_DIAGNOSIS_URL = getMitiHost("ONE_TO_ONE_DIAGNOSIS") + File.separator + "apps/zhenduan?";

    //英语个性化辅导的KP和题目
    public static final String ENGLISH_KPV2_QUESTION_URL = BASE_PATH + File.separator + "kpv2/englishkpv2question?";

    //获取今日抽奖结果
    public static final String DRAW_TOP_URL = BASE_PATH + File.separator + "draw/gettop?";

    //获取知识点信息
    public static final String KPV2_PATH = BASE_PATH + File.separator + "/kpv2";

    //纸质教材扫码获取教材信息接口
    public static final String PAPERBOOK_QRCODE_URL = BASE_PATH + File.separator + "paperbook/qrcode?";

    //试卷导圈子 最后的考情预测页面
    public static final String ABILITY_QUE_URL = BASE_PATH + File.separator + "kpv2/getabilityque?";

    //模拟卷获取卷子的接口
    public static final String PAPER_BY_ID_URL = BASE_PATH + File.separator + "getpaperbyid?";

    //补充教材兑换高级VIP邀请码
    public static final String SUPPLEMENTARY_BOOKS_EXCHANGE_URL = getMitiHost("SUPPLEMENTARY_BOOKS_URL") + File.separator + "duihuan?";

    //广交会的专用TOPIC
    public static final String GUANGJIAO_TOPIC_URL = BASE_PATH + File.separator + "topic/baiduguangjiao?";

    //首页 PV UV 统计的接口和参数
    public static final String CHECK_PV_UV_URL = BASE_PATH + File.separator + "checkpvuv?";

    //1 对1学习获取学知识的接口
    public static final String ONE_ON_ONE_LEARN_UNIT_URL = BASE_PATH + File.separator + "oneonone/getlearnunit?";

    //1 对1学习学知识获取进度的接口
    public static final String ONE_ON_ONE_UNIT_STATUS_URL = BASE_PATH + File.separator + "oneonone/getunitstatus?";

    //1 对1学习拉取题目接口
    public static final String ONE_ON_ONE_QUE_URL = BASE_PATH + File.separator + "oneonone/getque?";

    //1 对1学习设置解题状态接口
    public static final String ONE_ON_ONE_SET_ANSWER_URL = BASE_PATH + File.separator + "oneonone/setanswer?";

    //1 对1学习获取历史解题信息
    public static final String ONE_ON_ONE_HISTORY_URL = BASE_PATH + File.separator + "oneonone/gethistory?";

    //1 对1获取课程信息的接口
    public static final String ONE_ON_ONE_LEARN_UNIT_ALT_URL = BASE_PATH + File.separator + "oneonone/getlearnunit?";

    //1 对1 卡片数量及状态信息
    public static final String ONE_ON_ONE_CARD_INFO_URL = BASE_PATH + File.separator + "oneonone/getcardinfo?";

    // 发起1 对1
    public static final String ONE_ON_ONE_START_URL = BASE_PATH + File.separator + "oneonone/start?";

    // Names some callers use for the endpoints above.
    public static final String BAIDU_GUANGJIAO_TOPIC_URL = GUANGJIAO_TOPIC_URL;
    public static final String ONE_ON_ONE_HISTORY_URL_PLACEHOLDER = ONE_ON_ONE_HISTORY_URL;

    // 默认学习计划
    public static final String DEFAULT_PLAN_URL = ONE_ON_ONE_START_URL;
    // 科目下的题型列表
    public static final String COURSE_TYPE_LIST_URL = BASE_PATH + File.separator + "course/typelist?";
    // 开通VIP的H5页面
    public static final String OPEN_VIP_URL = MITI_BASE_URL + File.separator + "vip/open";

    //每日奖励界面地址
    public static final String DAILY_REWARD_URL = getMitiHost("DAILY_REWARD_URL") + File.separator + "apps/reward?";

    //签到有礼界面地址
    public static final String NEW_CHECK_IN_URL = getMitiHost("NEW_CHECK_IN_URL") + File.separator + "apps/new_qiandao?";

    //活动列表地址
    public static final String ACTION_LIST_URL = getMitiHost("ACTION_LIST_URL") + File.separator + "apps/lotterylist?";

    //秒杀抢购地址
    public static final String ACTION_MIAO_KILL_URL = getMitiHost("ACTION_MIAO_KILL_URL") + File.separator + "apps/seckill?";


    /**
     * 获取学校口令红包独家卷子的接口，如果传exam这个参数表示获取某个卷子
     */
    public static final String VOLUMES_EXCLUSIVE_URL = BASE_PATH + File.separator + "volumes/getexclusive?";

    /**
     * 答题页面检测卷子更新的接口
     */
    public static final String VOLUMES_SCHOOL_URL = BASE_PATH + File.separator + "volumes/getschool?";

    /**
     * 同校列表接口
     */
    public static final String VOLUMES_SCHOOL_LIST_URL = BASE_PATH + File.separator + "volumes/getschoollist?";

    /**
     * 获取信息配置信息接口
     */
    public static final String CONF_URL = BASE_PATH + File.separator + "conf?";

    /**
     * 获取历史卷信息接口
     */
    public static final String VOLUMES_HISTORICAL_URL = BASE_PATH + File.separator + "volumes/gethistorical?";

    /**
     * 获取历史卷列表接口
     */
    public static final String VOLUMES_HISTORICAL_LIST_URL = BASE_PATH + File.separator + "volumes/gethistoricallist?";

    /**
     * 获取独家口令红包列表接口
     */
    public static final String VOLUMES_EXCLUSIVE_LIST_URL = BASE_PATH + File.separator + "volumes/getexclusivelist?";

    /**
     * 获取各选科用户排名信息接口
     */
    public static final String USER_BEHAVIOR_SUBJECT_DETAIL_URL = BASE_PATH + File.separator + "userinfo/behaviorsubjectdetail?";

    /**
     * 获取各选科用户排名信息接口 评测二期
     */
    public static final String USER_BEHAVIOR_SUBJECT_DETAIL2_URL = BASE_PATH + File.separator + "userinfo/behaviorsubjectdetail2?";

    /**
     * 更新用户每日学习天数
     */
    public static final String USER_RECORD_LEARN_DAY_URL = BASE_PATH + File.separator + "userinfo/recordlearnday?";

    //更新用户考试时间或者用户选科信息接口
    public static final String USER_UPDATE_INFO_URL = BASE_PATH + File.separator + "/userinfo/updateinfo?";

    //获取学校标签信息
    public static final String ACHIEVEMENT_URL = GAOKAO_BASE_URL + File.separator + "apps/achievement?";

    //新版评测的报告页地址
    public static final String REPORT_URL = getGaokaoHost("") + File.separator + "apps/baogao?";

    //个人形象照分享页
    public static final String PREDICT_SHARE_URL = getGaokaoHost("") + File.separator + "apps/predict_share?";

    //单个页面扯题的h5地址
    public static final String SINGLE_DETAIL_URL = getGaokaoHost("") + File.separator + "web/singledetail?";

    //小j接口获取不允许缓存的h5地址
    public static final String QUE_DETAIL_URL = getGaokaoHost("") + File.separator + "web/quedetail?";

    //推荐卷子的接口
    public static final String VOLUMES_COVER_URL = BASE_PATH + File.separator + "volumes/getcover?";

    //本轮测验的接口
    public static final String VOLUMES_LOCAL_EXAM_URL = BASE_PATH + File.separator + "volumes/getlocalexam?";

    // 现场考当前时间接口
    public static final String VOLUMES_EXAM_BY_CID_URL = BASE_PATH + File.separator + "volumes/getexambycid?";

    //高考模拟估分
    public static final String GUFEN_TOTAL_NUM_URL = BASE_PATH + File.separator + "gufen/gettotalnum?";

    //公用模块配置
    public final static String COMMON_CONFIG_URL = FORM_URL + "id=android_common_config";

    // 估分主页
    public static final String GUFEN_SHARE_URL = getMitiHost("GUFEN_MAIN_PAGE_URL") + File.separator + "estimate/gaokao2016/share?";

    //英语个性化辅导地址
    public static final String ENGLISH_FIRST_LEVEL_KP_LIST_URL = BASE_PATH + File.separator
            + "kpv2/englishfirstlevkplist?";
    /**
     * Like the first-level list above, built on BASE_PATH, so its host follows getApiHost.
     */
    public static final String ENGLISH_SECOND_LEVEL_KP_LIST_URL = BASE_PATH + File.separator
            + "kpv2/englishsecondlevkplist?";

    //知识点排名接口
    public static final String KP_RANK_URL = BASE_PATH + File.separator
            + "kpv2/kprank?";

    //任务接口
    public static final String TASK_URL = BASE_PATH + File.separator
            + "task?";

    /**
     * 通过拼服假学校的邀请码分享页
     */
    public static final String INVITE_CODE_SHARE_URL = getGaokaoHost("INVIDECODE") + File.separator + "apps/sharecode?";

    /**
     * All members are static, so an instance carries no state of its own.
     */
    public UrlConstants() {
    }

    /**
     * Returns the single BASE_PATH fixed at class initialization, the same for any type value; it
     * does not call getApiHost again, so a debug URL stored later is not picked up.
     */
    public static String getBasePath(String type) {
        return BASE_PATH;
    }

    /**
     * Chooses the host for BASE_PATH. Before AppConfig is initialized it returns NEXTEDU_BASE_URL
     * without touching storage; afterwards it reads the DEBUG_RD_URL preference and returns it
     * when non-empty, else IKNOW_BASE_URL.
     */
    public static String getApiHost() {
        if (AppConfig.initialized) {
            // A missing key yields the empty default and so falls through to IKNOW_BASE_URL, the
            // same as an empty stored value.
            String debugUrl = StorageFactory.getStorage().getString(PreferenceKeys.DEBUG_RD_URL, "");
            if (TextUtils.isEmpty(debugUrl)) { // 如果为空，使用默认的值
                return IKNOW_BASE_URL;
            } else {
                // Returned unchanged, so whatever is stored becomes the prefix before "/k12" in
                // every BASE_PATH endpoint.
                return debugUrl;
            }
        } else {
            return NEXTEDU_BASE_URL;
        }
    }

    /**
     * Host for activity pages. The override applies only when AppConfig is initialized and key is
     * in hostOverrideKeys; while the set is empty, as it is at declaration, every key gets
     * MITI_BASE_URL.
     */
    public static String getMitiHost(String key) {
        if (AppConfig.initialized) {
            if (hostOverrideKeys.contains(key)) {
                return TEST_BASE_URL;
            }
            return MITI_BASE_URL;
        }
        return MITI_BASE_URL;
    }

    /**
     * Same rule as getMitiHost with GAOKAO_BASE_URL as the default; REPORT_URL and the other page
     * URLs pass a key and get TEST_BASE_URL only if that key is in hostOverrideKeys at class
     * initialization.
     */
    public static String getGaokaoHost(String key) {
        if(AppConfig.initialized) {
            if(hostOverrideKeys.contains(key)) {
                return TEST_BASE_URL;
            }
            return GAOKAO_BASE_URL;
        }
        return GAOKAO_BASE_URL;
    }

}
