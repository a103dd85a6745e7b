/*
 * Turns a simple page class name into a human-readable Chinese title, and falls back to the name
 * itself when no title is known. A static initializer fills one shared map once, when the class is
 * initialized, and getTitle only reads it. Because put replaces the value for a key that is
 * already present, a key listed more than once keeps the title from its last put. No call order is
 * needed, since the JVM finishes the static initializer before getTitle can run.
 */
package com.baidu.k12edu.base.config;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Maps page class names to readable page titles; later entries override earlier ones.
 */
public class PageTitles {

    /**
     * Keyed by the exact simple class name, case-sensitive, with the title as value. The field is
     * neither private nor final, so other code in the same package can change or replace it after
     * the initializer runs; getTitle always reads whatever the field holds at call time.
     */
    static HashMap<String, String> titles = new HashMap<String, String>();

    static {
        // Entries run in order, and a repeated key overwrites the earlier value. To change a
        // page's title, edit the last put for that key; editing an earlier one has no effect.
        titles.put("ExerciseKaotiFragment", "英语:语法专练-试题详情页");
        titles.put("KaotiDetailCollectWordFragment", "生词表详情页");
        titles.put("SocialOAuthActivity", "授权");
        titles.put("NewNoteListActivity", "状元笔记列表");
        titles.put("NewZhentiPaperLocalActivity", "2016本省高考真题二级列表");
        titles.put("SplashActivity", "启动页");
        titles.put("WebViewFragment", "通用WebView页面");
        titles.put("SocialLoginActivity", "登录");
        titles.put("WritingExerciseKaotiFragment", "英语:书面表达");
        titles.put("GufenDetailActivity", "估分详情页");
        titles.put("InviteFragment", "邀请详情页");
        titles.put("OneSubmitExerciseKaotiFragment", "一题一提交-试题详情页");
        titles.put("MessageActivity", "系统消息");
        titles.put("BBS_ReplyFragment", "BBS-回复页面");
        titles.put("WealthAboutActivity", "财富值说明页面");
        titles.put("NewKaotiDetailExerciseFragment", "小题快练-试题详情页");
        titles.put("FeedbackListActivity", "反馈列表");
        titles.put("NewKaotiDetailHotFragment", "考点热度榜-试题详情页");
        titles.put("NationalTwoFragment", "全国二卷试卷列表页面");
        titles.put("HotActivity", "考点热度榜");
        titles.put("GaokaoInfoEditActivity", "高考信息填写页面");
        titles.put("NoteDetailFragment", "状元笔记详情页");
        titles.put("KaotiDetailShentiFragment", "神题试题详情页");
        titles.put("NewKaotiDetailYicuotiFragment", "易错题详情页");
        titles.put("KaotiDetailRememberWordFragment", "单词做题-试题详情页");
        titles.put("CuotiListActivity", "错题列表");
        titles.put("SettingActivity", "设置");
        titles.put("NewYucePaperActivity", "预测卷封面");
        titles.put("NewKaotiDetail2016ZhentiFragment", "2016高考真题-试题详情页");
        titles.put("NewCuotiSetDetailFragment", "来自错题详情页面-试题详情页");
        titles.put("Level3PointDetailActivity", "三级考点列表");
        titles.put("Level2PointActivity", "二级考点列表");
        titles.put("JianRongEnglishTopicActivity", "英语话题下线通报");
        titles.put("PredictionActivity", "权威预测");
        titles.put("FeedbackFaqActivity", "反馈详情");
        titles.put("WebViewActivity", "通用WebView页面");
        titles.put("NewPaperFragment", "最新独家套卷列表");
        titles.put("FastRegActivity", "一键注册");
        titles.put("NewEnglishLevel2PointActivity", "新版英语考点二级列表");
        titles.put("ProblemSolveSkillFragment", "解题技巧页面");
        titles.put("InviteActivity", "邀请");
        titles.put("LocalPaperActivity", "本省套卷二级列表");
        titles.put("NewKaotiCollectFragment", "来自收藏-试题详情页");
        titles.put("ShentiActivity", "神题");
        titles.put("VisitUserDetailActivity", "查看其他人信息");
        titles.put("UnlockWordActivity", "未解锁单词页面");
        titles.put("EliteSchoolPaperDetailActivity", "名校套卷二级列表");
        titles.put("H5GameFragment", "H5小游戏列表");
        titles.put("KaotiDetailWordFragment", "单词查看详情页");
        // This key starts with a colon and is not a class name, but getTitle treats it like any
        // other key, so a caller passing exactly this string gets its title back.
        titles.put(":BackToBackground", "退回后台");
        titles.put("SendBBSActivity", "发送BBS信息页面");
        titles.put("NewEnglishFragment", "英语考点页面");
        titles.put("NewKaotiDetailPointFragment", "新二级知识点-试题详情页");
        titles.put("CuotiAllFragment", "某科目下的错题列表");
        titles.put("MainActivity", "系统主页面");
        titles.put("SubjectFragment", "其他8科考点页面");
        titles.put("NotePreviewActivity", "状元笔记预览页");
        titles.put("NewZhentiPaperAllActivity", "全国各省真题列表");
        titles.put("AutonomousFragment", "自主命题页面");
        titles.put("AboutActivity", "关于页面");
        titles.put("BBS_SendFragment", "发送帖子");
        titles.put("ForgetPwdActivity", "忘记密码");
        titles.put("WXEntryActivity", "微信分享授权");
        titles.put("LoginActivity", "登录界面");
        titles.put("MoreItemActivity", "更多精彩界面");
        titles.put("NoteInfoActivity", "状元笔记介绍页");
        titles.put("NewKaotiDetailBookFragment", "教辅书，扫码进答题页面");
        titles.put("EnglishCornerFragment", "英语广角页面");
        titles.put("EliteSchoolPaperFragment", "名校套卷一级列表");
        titles.put("InvitedFragment", "邀请好友操作页面");
        titles.put("NewWordActivity", "生词本");
        titles.put("NewKaotiDetailQuanWeiPaperFragment", "权威预测卷-试题详情页");
        titles.put("NationalOneFragment", "全国一卷试卷列表");
        titles.put("KnowledgeCardFragment", "知识卡页面");
        titles.put("CircleDetailActivity", "圈子详情");
        titles.put("HistoryPaperFragment", "历年试题一级列表页面");
        titles.put("NewMyNoteListActivity", "我的状元笔记列表");
        titles.put("FeedbackActivity", "反馈");
        titles.put("KaotiDetailWord2Fragment", "根据单词id查看单词详情");
        titles.put("CameraActivity", "照相机");
        titles.put("NewKaotiDetailCuotiExerciseFragment", "错题智能练习页面-试题详情页");
        titles.put("CuotiActivity", "错题列表");
        titles.put("FeedbackNewActivity", "反馈");
        titles.put("AllBBSListFragment", "BBS列表");
        titles.put("LocalShareActivity", "分享");
        titles.put("NewKaotiDetailPaperFragment", "来自套卷页-试题详情页");
        titles.put("NewPointFragment", "考点部分框架页面");
        titles.put("PersonalFragment", "个人中心");
        titles.put("BBSDetailActivity", "BBS详情");
        titles.put("DynamicActivity", "插件空壳Activity");
        titles.put("PluginMeiWenActivty", "每日美文-插件");
        titles.put("ShareActivity", "分享");
        titles.put("KaotiDetailActivity", "试题详情页-承载Activity");
        titles.put("KnowledgeCardSkillDetailActivity", "知识卡详情页");
        titles.put("KPointDetailActivity", "一对一：学习计划某个考点-考点详情页");
        titles.put("SubPointActivity", "二级考点");
        titles.put("ReadingGridActivity", "阅读理解列表页");
        titles.put("MeiwenActivity", "每日美文-应用内部版");
        titles.put("PaperDetailActivity", "套卷详情页-承载Activity");
        titles.put("GufenActivity", "估分学科列表页");
        titles.put("MyNoteActivity", "我的状元笔记");
        titles.put("MySubjectActivity", "我的收藏题目列表");
        titles.put("NoteListActivity", "状元笔记列表");
        titles.put("NoteDownLoadActivity", "状元笔记下载页面");
        titles.put("SubmitActivity", "提交用户信息");
        titles.put("GuideActivity", "提示指导页面");
        titles.put("TakePhotoActivity", "拍摄照片");
        titles.put("CropPhotoActivity", "裁剪照片");
        titles.put("UploadPreviewActivity", "上传预览照片");
        // CuotiListActivity was already put with the same title, so this put leaves the map
        // unchanged. Other repeats further down with unchanged values behave the same way.
        titles.put("CuotiListActivity", "错题列表");
        // This overrides the earlier CuotiActivity entry. getTitle("CuotiActivity") returns 错题本,
        // not the 错题列表 stored first.
        titles.put("CuotiActivity", "错题本");
        titles.put("BitmapPreviewActivity", "Bitmap预览");
        titles.put("HuodongActivity", "活动");
        titles.put("CommonWebActivity", "通用WebView");
        titles.put("SignInActivity", "签到");
        titles.put("QRCodeActivity", "二维码");
        titles.put("CameraActivity", "照相机");
        titles.put("CuotiSetActivity", "易错题首页封面");
        titles.put("PlanDetailActivity", "历史计划:单元详情页面");
        titles.put("PlanHistoryActivity", "历史计划列表页面");
        // This replaces the earlier MoreItemActivity value 更多精彩界面, so lookups now return 更多精彩.
        titles.put("MoreItemActivity", "更多精彩");
        titles.put("CheckInActivity", "查看财富值");
        titles.put("NationalExclusivePaperActivity", "套卷-全国独家二级页面");
        titles.put("HistoryExamsActivity", "套卷-历年试题二级页面");
        titles.put("DebugModeActivity", "Debug模式");
        // This overrides the earlier LocalPaperActivity entry. The value that survives is this
        // one, 套卷-本省独家二级页面.
        titles.put("LocalPaperActivity", "套卷-本省独家二级页面");
        // This overrides the earlier NewZhentiPaperAllActivity value 全国各省真题列表 with this one.
        titles.put("NewZhentiPaperAllActivity", "2016全国高考真题二级列表");
        titles.put("MyBBsActivity", "我的BBS");
        // MessageActivity, SendBBSActivity and BBSDetailActivity were each put earlier. These
        // later puts replace those values, so for example MessageActivity now maps to 消息列表.
        titles.put("MessageActivity", "消息列表");
        titles.put("SendBBSActivity", "发送bbs");
        titles.put("BBSDetailActivity", "bbs详情");
        titles.put("BitmapPreviewActivity", "Bitmap预览");
        titles.put("ReportActivity", "报告");
        titles.put("CircleDetailActivity", "圈子详情");
        titles.put("QQFriendShareReceiverActivity", "QQ好友分享接收Activity");
        titles.put("WeiboSdkBrowser", "微博浏览器");
        // This replaces the earlier LoginActivity value 登录界面 with 登录. SocialLoginActivity and
        // ForgetPwdActivity below repeat their earlier values unchanged.
        titles.put("LoginActivity", "登录");
        titles.put("ForgetPwdActivity", "忘记密码");
        titles.put("SmsLoginActivity", "短信登录");
        titles.put("SocialLoginActivity", "登录");
        titles.put("SinaSSOLoginActivity", "新浪微博授权登录");
        // Matching is exact, so only a caller passing this exact spelling gets this title. Any
        // other spelling falls through to getTitle's default.
        titles.put("LoginWithUsernameActivit", "用户名登录");
        titles.put("RegisterActivity", "注册");
        titles.put("QuickUserRegActivity", "快推帐号（用户名）注册");
        titles.put("FillUnameActivity", "补填用户名界面");
        titles.put("UserProfileActivity", "用户资料界面");
        titles.put("ImagePickerActivity", "选择图片界面");
        titles.put("ImageCropActivity", "剪裁图片也买呢");
        titles.put("ImageRecommendActivity", "热门头像选择界面");
        titles.put("FastRegActivity", "一键注册");
        titles.put("ModifyPwdActivity", "修改密码");
        titles.put("OperationRecordActivity", "帐号操作记录");
        titles.put("BindWidgetActivity", "绑定控件");
        titles.put("AuthWidgetActivity", "验证控件");
        titles.put("FillUProfileActivity", "半帐号正常化");
        titles.put("UniteVerifyActivity", "帐号打通验证");
        titles.put("FeedbackActivity", "反馈");
        titles.put("FeedbackNoticeInputActivity", "反馈信息填写");
        titles.put("FeedbackDrawActivity", "反馈截图");
        // This overrides the earlier FeedbackNewActivity value 反馈. FeedbackListActivity on the
        // next put likewise changes from 反馈列表 to 反馈信息列表.
        titles.put("FeedbackNewActivity", "反馈新消息");
        titles.put("FeedbackListActivity", "反馈信息列表");
        // FeedbackFaqActivity is put again with a value that differs from its first entry, and
        // this later value, 反馈, is the one kept.
        titles.put("FeedbackFaqActivity", "反馈");
        titles.put("FeedbackHotActivity", "反馈热门信息");
        titles.put("LearnPathActivity", "学习轨迹");
        titles.put("H5GameActivity", "H5小游戏");
        titles.put("NewKaotiDetailExtractFragment", "来自抽题页-试题详情页");
        titles.put("NewKaotiDetailCuotiSetFragment", "易错题集合-试题详情页");
        titles.put("NewKaotiDetailZhentiFragment", "真题集合-试题详情页");
        titles.put("KaotiDetailCuotiFragment", "来自错题详情页-试题详情页");
        titles.put("NewKaotiDetailShuatiFragment", "来自刷题-试题详情页");
        titles.put("NewKaotiStudyPingCeFragment", "一对一评测页面");
        titles.put("NewKaotiStudyJianCeFragment", "一对一检测页面");
        titles.put("NewKaotiDetailOtoPointFragment", "来自一对一专项练习");
        titles.put("ExaminationFragment", "真题抽取页");
        titles.put("OTOFragment", "一对一页面");
        titles.put("MainPaperFragment", "套卷部分框架页");
        titles.put("BannerFragment", "轮播图页面");
        titles.put("SimpleInfoDetailFragment", "考点详情页");
        titles.put("KaotiCollectFragment", "来自收藏-试题详情页");
        titles.put("KaotiDetailBaseFragment", "考题详情页");
        titles.put("KaotiDetailCuoti2Fragment", "错题测试详情页");
        titles.put("KnowledgeCardCommonFragment", "通用目录页面");
        titles.put("LibraryFragment", "书架");
        titles.put("NewCuotiDetailBaseFragment", "错题详情页");
        titles.put("OneToOneLearnPlanFragment", "1对1学习计划");
        // This is the last put in the initializer, so every mapping in place after class
        // initialization is the result of all the puts above applied in order.
        titles.put("TaskCenterActivity", "任务中心-列表页面");
    }

    /**
     * Returns the mapped title when page is a non-empty key in the map. Otherwise it returns the
     * argument unchanged, including null and the empty string. Example: "MainActivity" gives
     * 系统主页面, while "mainactivity" or an unlisted "FooActivity" comes back as the same string.
     */
    public static String getTitle(String page) {
        // The emptiness test runs first, so a null page never reaches the map lookup. containsKey
        // then separates unknown names, which go to the fallback, from known ones.
        if ((!TextUtils.isEmpty(page)) && titles.containsKey(page)) {
            return titles.get(page);
        }
        // The fallback hands the input back, so callers always get the raw class name rather than
        // null for a non-null unmapped page.
        return page;
    }
}
