/*
 * Holds string constants naming statistics events, grouped by page or feature, with no methods.
 * Fields of an interface are implicitly public, static and final. Because each is set from a
 * literal, it is a compile-time constant that the compiler copies into every class using it, so a
 * changed value reaches a caller only once that caller is recompiled. For most constants the value
 * equals the field name, but several groups use snake_case values, so a string cannot always be
 * found by searching for its field name.
 */
package com.baidu.k12edu.utils.stat;

public interface StatEventKeys {

	/**
	 * The value and the field name are spelled alike here. Renaming the field alone leaves the
	 * string that callers pass unchanged, while editing the literal changes it.
	 */
	String gufenFromLayerClickNum = "gufenFromLayerClickNum";//首页第一个bar的菜单弹层股粉点击

	//首页
	String huodongClickNum = "huodongClickNum";//右下角活动点击
	String gufenClickNum = "gufenClickNum";//右下角股粉点击
	String hotClickNum = "hotClickNum";//右上角热搜点击

	String pushOpenNum = "pushOpenNum";//推送打开数

	String pushClickNum = "pushClickNum";//推送点击数

	/**
	 * The value differs from the field name: it uses underscores but keeps StartNum in camel case,
	 * so push_cuoti_StartNum is the string to look for.
	 */
	String pushCuotiStartNum = "push_cuoti_StartNum";//点击推送进入错题页
	/**
	 * Same mixed form as the key above.
	 */
	String pushZhuangyuanStartNum = "push_zhuangyuan_StartNum";//点击推送进入状元页

	String pushReceiveNum = "pushReceiveNum";//接收推送数

	//各种模块的分享
	String shentiShare = "shentiShare";
	String kaotiShare = "kaotiShare";
	String paperShare = "paperShare";
	String cuotiShare = "cuotiShare";
	String shuatiNum = "shuatiNum";
	String h5llkPlayNum = "h5llkPlayNum";
	String h52048PlayNum = "h52048PlayNum";
	String h5lightsPlayNum = "h5lightsPlayNum";
	String kaotiDetailPlayGameNum = "kaotiDetailPlayGameNum";

	//题目详情时长
	String kaotiDetailFromRecDuration = "kaotiDetailFromRecDuration";//找题推荐进入题目详情总时长
	String kaotiDetailFromMainPageDuration = "kaotiDetailFromMainPageDuration";//首页信息流进入题目详情总时长
	String kaotiDetailFromExtractDuration = "kaotiDetailFromExtractDuration";//考题提取进入题目详情总时长
	String kaotiDetailFromHotDuration = "kaotiDetailFromHotDuration";//热搜进入题目详情总时长
	String kaotiDetailFromZhentiDuration = "kaotiDetailFromZhentiDuration";//真题精炼进入题目详情总时长
	String kaotiDetailFromYiCuoDuration = "kaotiDetailFromYiCuoDuration";//易错点进入题目详情总时长
	String kaotiDetailFromCuotiDuration = "kaotiDetailFromCuotiDuration";//错题集tab进入题目详情总时长
	String kaotiDetailFromYueduDuration = "kaotiDetailFromYueduDuration";//阅读理解进入题目详情总时长

	//错题集tab点击量
	String pointPv = "pointPv";//错题集tab内容点击次数

	//错题集详情页关键点击量
	String statCuotiDetailExercise = "stat_cuoti_detail_exercise";//练习
	/**
	 * The value is the snake_case form of the field name, as for the other stat-prefixed keys in
	 * this group.
	 */
	String statCuotiDetailDel = "stat_cuoti_detail_del";//删除

	//点击推送到达错题集详情页
	String statPushCuotiReceiveNum = "stat_push_cuoti_receive_num";	//推送接受数
	String statPushClickCuotiNum = "stat_push_click_cuoti_num";		//推送点击数
	String statPushSendCuotiNum = "stat_push_send_cuoti_num";		//推送发送数

	/**
	 * The pageSelected part keeps its camel case inside an otherwise snake_case value.
	 */
	String statCuotiDetailPageSelected = "stat_cuoti_detail_pageSelected";							//加题之前的题目点击量
	String statCuotiDetailExercisePageSelected = "stat_cuoti_detail_exercise_pageSelected";			//加题之后的题目点击量


	//首页
	String statSigninClickNum = "stat_signin_click_num";
	/**
	 * Like the sign-in key above, this value is snake_case; the next key's value matches its field
	 * name instead.
	 */
	String splashClickNum = "splash_click_num";									//闪屏点击量
	String kaoDianbannerImageclickPv = "kaoDianbannerImageclickPv";						//考点栏目点击量

	//考点页知识点
	String subjectlevel1showpv = "subjectlevel1showpv";//知识点一级曝光PV
	String subjectlevel2showpv = "subjectlevel2showpv";//知识点二级曝光PV
	String subjectlevel3showpv = "subjectlevel3showpv";//知识点三级曝光PV

	String knowledgecardclickpv = "knowledgecardclickpv";//知识点卡片点击PV
	String highduanwenlijieclickpv = "highduanwenlijieclickpv";//文言文精选/段落理解卡片，点击卡片数

	String highwordtopicclickpv = "highwordtopicclickpv";//知识点下面带生词标签的，点生词表按钮数
	String highduanyuclickpv = "highduanyuclickpv";//知识点下面带短语标签的，点短语表按钮数
	String highjushiclickpv = "highjushiclickpv";//知识点下面带句式标签的，点句式表按钮数

	//辅导报告
	String reportanswerclickpv = "reportanswerclickpv";//辅导报告-引导回答

	//extend pv
	String newaAutoNextQueNum = "newaAutoNextQueNum";//直接自动到下一题
	String qrcodeScanClickNum = "qrcodeScanClickNum";//二维码扫描点击量
	String qrcodeYiCuotiJiClick = "qrcodeYiCuotiJiClick";
	String qrcodeEnglishCornerClick = "qrcodeEnglishCornerClick";
	String qrcodeEnglishTopicClick = "qrcodeEnglishTopicClick";//二维码-专项突破
	String qrcodeEnglishCatalogClick = "qrcodeEnglishCatalogClick";//二维码-专题目录
	String qrcodeMathKaotiDetailClick = "qrcodeMathKaotiDetailClick";//二维码-数学掌中宝

	String kaotiDetailFromPaperDuration = "kaotiDetailFromPaperDuration";//试卷进入题目详情总时长
	String kaotiShowAnswerClickNum = "kaotiShowAnswerClickNum";//显示答案点击数
	String changeShuatiType = "changeShuatiType";//数学语文英语切换数
	String bannerClickNum = "bannerClickNum";//banner栏点击数
	String todayZhuangyuanClickNum = "todayZhuangyuanClickNum";//今日状元
	String zhuangyuanNoteClickNum = "zhuangyuanNoteClickNum";//状元笔记
	String shentiInClickNum = "shentiInClickNum";//神题入口点击
	String focusClickNum = "focusClickNum";//关注
	String unfocusClickNum = "unfocusClickNum";//取消关注
	String myWealthClickNum = "myWealthClickNum";//我的财富
	String myNoteClickNum = "myNoteClickNum";//我的笔记
	String myCollectKaotiClickNum = "myCollectKaotiClickNum";//我的收藏
	String wordPv = "wordPv";//状元话题-文库pv


	//我要刷题tab
	String tabShuatiWenke = "tab_shuati_wenke";							//文科
	/**
	 * Each tabShuati field here has a snake_case value starting with tab_shuati_.
	 */
	String tabShuatiLike = "tab_shuati_like";							//喜欢
	String tabShuatiChangeCourse = "tab_shuati_change_course";				//切换版本
	String tabShuatiZhinengShuati = "tab_shuati_zhineng_shuati";				//智能刷题
	String tabShuatiYicuo = "tab_shuati_yicuo";							//易错点
	String tabShuatiZhenti = "tab_shuati_zhenti";						//真题
	String tabShuatiYuce = "tab_shuati_yuce";							//预测
	String tabShuatiChangeLocation = "tab_shuati_change_location";			//切换地区点击
	/**
	 * Although grouped with the tab keys, these statCuoti keys carry a stat_cuoti_ prefix rather
	 * than tab_shuati_.
	 */
	String statCuotiTakePhotoClick = "stat_cuoti_take_photo_click";		//拍照点击数
	String statCuotiPhotoUploadSuc = "stat_cuoti_photo_upload_suc";		//成功上传照片数
	String statCuotiAddPhotoAlbum = "stat_cuoti_add_photo_album";			//从相册选取照片点击数
	String statCuotiDelPhoto = "stat_cuoti_del_photo";					//删除照片点击数
	String statCuotiDetailOpen = "stat_cuoti_detail_open";				//错题集打开数
	/**
	 * The value is again identical to the field name.
	 */
	String shuatiPv = "shuatiPv";										//我要刷题页面点击

	// 推送题组答题pv
	String kaotiCuotiSetPv = "kaoti_cuoti_set_pv";

	//在线学
	String openVipFromDiagnosisnNum = "openVipFromDiagnosisnNum";//诊断报告-开通VIP按钮点击数
	String openYicuoJiFromDiagnosisNum = "openYicuoJiFromDiagnosisNum";//诊断报告-开通易错集按钮点击数
	String userDoneTiNumFromDiagnosisNum = "userDoneTiNumFromDiagnosisNum";//诊断报告-做题数
	String userSubmitSuccessFromDiagnosis = "userSubmitSuccessFromDiagnosis";//诊断报告-提交成功

	// 诊断卡片
	String otopingcebuttonclicknum = "otopingcebuttonclicknum"; //点击【诊断报告】
	String otomorenplanuttonclicknum = "otomorenplanuttonclicknum"; //点击【默认计划】
	String otolearnplanpageshownum = "otolearnplanpageshownum"; //【学员当前学习计划】计划单元显示次数
	String otoknowledgecardclicknum= "otoknowledgecardclicknum"; //点击【知识卡片】
	String otounitexamclicknum= "otounitexamclicknum"; //点击【单元检测】
	String otonextunitcellclicknum= "otonextunitcellclicknum";//点击【下一单元】
	String otohistorycardclicknum= "otohistorycardclicknum";		//点击【历史知识卡片】
	String otolearnallpageshownum= "otolearnallpageshownum";	//知识卡片页pv数
	String ototikubuttonclicknum= "ototikubuttonclicknum";		//点击【练习相关题目】
	String otonextplanbuttonclicknum= "otonextplanbuttonclicknum";//点击【下一计划】

	//	作文在线学
	String commonWebViewShareBtnClick = "common_web_view_share_btn_click";			// common web view shareBtn click
	/**
	 * Both common web view keys use snake_case values with a common_web_view_ prefix.
	 */
	String commonWebViewShareSuccess = "common_web_view_share_success";    			// common web view share success

	// 点击首页我的界面里首先看到的签到按钮
	String bdStatisticsMeSigninClick = "bd_statistics_me_signin_click";


	String otoPv = "otoPv";


	//知识首页 start
	String shuatiFuBenPv = "shuatiFuBenPv";//支持复本
	String shuatiRankPv = "shuatiRankPv";//arrow显示
	String shuatiGoLibTopPv = "shuatiGoLibTopPv";//顶部点击
	String shuatiGoLibBottomPv = "shuatiGoLibBottomPv";//底部点击
	String shuatiLibWenLiChangePv = "shuatiLibWenLiChangePv";//文理切换
	//知识首页 end

	//陴体页面数据打点
	String discoveryPv = "discoveryPv";
	String cuotiTabPv = "cuotiTabPv";

	String userinfoPv = "userinfoPv";
	String kaotiPv = "kaotiPv";


	String knowledgePv = "knowledgePv";
	String problemPv = "problemPv";
	String level1KpointPv = "level1KpointPv";
	String leve2KpointPv = "leve2KpointPv";
	/**
	 * This key has no From part, unlike the kaotiDetailFrom...Duration keys, which each add an
	 * entry source to the name.
	 */
	String kaotiDetailDuration = "kaotiDetailDuration";//考题详情总时长


	//个人中心tab点击神题入口统计
	String enterShentiNumFromPersonal = "enterShentiNumFromPersonal";
	//神题tab页面统计
	String shentiClickNum = "shentiClickNum";//神题点击量
	String shentiShakeNum = "shentiShakeNum";//神题摇动量
	String switchLayerShowNum = "switchLayerShowNum";//三级切换图层弹出量
	String articleClickNum = "articleClickNum";//文章进入量;

	/**
	 * These myinfo keys mix forms: the value differs from the field name by an underscore after
	 * myinfo and the lowercase letter that follows it.
	 */
	String myinfoSettingsClickNum = "myinfo_settingsClickNum";//设置点击数

	String myinfoCircleClickNum = "myinfo_circleClickNum";//我的圈子点击数
	String myinfoShopClickNum = "myinfo_shopClickNum";//购物商店点击数

	/**
	 * The value equals the field name, like gufenFromLayerClickNum at the top.
	 */
	String gufenFromShuatiClickNum = "gufenFromShuatiClickNum";	//刷题列表页的股粉点击区域
	
}
