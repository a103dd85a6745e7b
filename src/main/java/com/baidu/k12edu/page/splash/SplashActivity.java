/*
 * Runs the launch screen and decides when to move on to MainActivity. onCreate sends start-up step
 * messages to stepHandler and arms MinDelayTask on countdownHandler; initViews sets the channel
 * badge and sends the image, start-report and log-config steps. When SplashImageListener gets an
 * image, it shows the skip and countdown views and arms AutoSkipTask; otherwise MinDelayTask ends
 * the splash after MIN_DISPLAY_MS. finishSplash cancels every timer and starts MainActivity.
 * jumpStarted, isResumed and the two pending intents keep a link tap or a paused state from losing
 * the navigation.
 */
package com.baidu.k12edu.page.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.common.security.MD5Util;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.DateUtil;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.commonx.util.StartTimeRecorder;
import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.point.manager.BannerManager;
import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.page.meiwen.ArticleManager;
import com.baidu.k12edu.page.splash.manager.SplashManager;
import com.baidu.k12edu.page.splash.listener.ISplashGetImageListener;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.zuowen.common.utils.ChannelManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.mobstat.StatService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @Desc 启动图页面
 */
public class SplashActivity extends EducationActivity {

    // 消息参数
    static final int                       MSG_INIT_MANAGERS         = 11;
    /**
     * These codes, together with MSG_INIT_MANAGERS, are sent to stepHandler. A handler processes
     * messages in the order they are sent, not by their numeric values.
     */
    static final int                       MSG_INIT_APPLICATION      = 12;
    static final int                       MSG_LOAD_PATCH            = 13;
    static final int                       MSG_REPORT_APP_START      = 14;
    static final int                       MSG_LOAD_LOG_CONFIG       = 15;
    static final int                       MSG_LOAD_SPLASH_IMAGE     = 16;
    /**
     * Sent by CountdownTask and handled by CountdownHandler.
     */
    static final int                       MSG_TICK                  = 1;

    // 最小启动图持续时间
    private static final int               MIN_DISPLAY_MS            = 2500;
    // 最大启动图持续时间
    private static final int               MAX_DISPLAY_MS            = 10000;

    // /////////////////////////////////////////////////////////////////////////
    // 渠道名称常量
    // /////////////////////////////////////////////////////////////////////////
    private static final String            CHANNEL_HUAWEI            = "1012411a";
    /**
     * Channel ids are compared with the id reported by ChannelManager to choose the badge icon.
     */
    private static final String            CHANNEL_SOUGOU            = "1012410a";
    private static final String            CHANNEL_1012409           = "1012409a";
    private static final String            CHANNEL_PP                = "1013769a";
    private static final String            CHANNEL_QIHOO             = "1012385a";
    private static final String            CHANNEL_ALIYUNOS          = "1012406b";
    private static final String            CHANNEL_YINGYONGBAO       = "1012344a";
    private static final String            CHANNEL_XIAOMI            = "1012415a";

    // /////////////////////////////////////////////////////////////////////////
    // 只支持角标的渠道列表
    // /////////////////////////////////////////////////////////////////////////
    public static final String[]           CHANNEL_WHITELIST         =
                                                                     new String[] {
            CHANNEL_HUAWEI, CHANNEL_PP, CHANNEL_SOUGOU
                                                                     };

    /**
     * 跳过按钮
     */
    TextView                               skipView;
    /**
     * 倒计时时间
     */
    TextView                               timerView;
    /**
     * splash view
     */
    ImageView                              splashImageView;

    /** 渠道标识 */
    private ImageView                      channelLogoView;

    /**
     * 是否已跳转到启动图链接页面
     */
    boolean                                jumpStarted               = false;

    /**
     * 启动图(图片或gif)是否已加载
     */
    boolean                                hasImageLoaded            = false;

    /**
     * 页面是否执行到resume
     */
    public boolean                         isResumed                 = true;

    /**
     * 页面跳转
     */
    public Intent                          pendingWebIntent          = null;
    /**
     * Set by startMainActivity while the activity is paused. resumePendingIntent starts it only
     * when no web intent is waiting.
     */
    public Intent                          pendingMainIntent         = null;

    /**
     * 用来自动进入MainActivity的Runnable
     */
    Runnable                               autoSkipTask              = new AutoSkipTask(this);

    /**
     * 最小延迟时间触发
     */
    private Runnable                       minDelayTask              = new MinDelayTask(this);

    /**
     * 倒计时timer
     */
    Timer                                  countdownTimer            = new Timer();

    /**
     * 倒计时时间(秒)
     */
    int                                    countdownSeconds          = 0;

    /**
     * 倒计时task
     */
    TimerTask                              countdownTask             = new CountdownTask(this);

    /**
     * 倒计时handler
     */
    Handler                                countdownHandler          = new CountdownHandler(this);

    /** 图片下载回调 */
    ISplashGetImageListener                imageListener             = new SplashImageListener(this);

    /** 启动图相关逻辑处理 */
    Handler                                stepHandler               = new SplashHandler(this);

    /**
     * Start-up work is sent as messages rather than run inline. The minimum-display timer below is
     * counted from this call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置自动上传列表页点击数据
        EducationApplication application = EducationApplication.getInstance();
        // Installs the application-wide automatic click-record listener before any start-up step
        // runs.
        application.setAutoClickRecordListener();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // 启动步骤交由stepHandler依次处理
        stepHandler.sendEmptyMessage(MSG_INIT_MANAGERS);

        // 设置计时器
        countdownHandler.postDelayed(minDelayTask, MIN_DISPLAY_MS);

        // Queued after MSG_INIT_MANAGERS and before MSG_INIT_APPLICATION, so it is handled between
        // them.
        stepHandler.sendEmptyMessage(MSG_LOAD_PATCH);

        // MSG_INIT_APPLICATION is sent last of the three onCreate steps, so stepHandler handles it
        // after MSG_LOAD_PATCH.
        stepHandler.sendEmptyMessage(MSG_INIT_APPLICATION);

        // Because of the no-op override below, this call leaves the status bar unchanged.
        setStatusBarColor(null, R.color.color_00000000);
    }

    /**
     * Overridden as a no-op, so calls made through this activity never recolour the status bar.
     */
    @Override
    public void setStatusBarColor(Window window, int statusBarColor) {
        // 启动页不修改状态栏
    }

    /**
     * 复用当前页面时更新Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes startMainActivity read push_uri and the data uri from the newest intent
        // rather than the one that first launched the splash.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * The views must be looked up before updateChannelLogo and the image listener use them.
     */
    @Override
    protected void initViews() {

        channelLogoView = (ImageView) findViewById(R.id.iv_spash_channel_logo);
        splashImageView = (ImageView) findViewById(R.id.iv_splash);
        skipView = (TextView) findViewById(R.id.jump_splash);
        timerView = (TextView) findViewById(R.id.splash_timer);

        // 处理渠道标识
        String channel = ChannelManager.getInstance(getApplicationContext()).getChannelId();

        // The badge depends only on the channel id, so the same build always shows the same badge.
        updateChannelLogo(channel);

        // These three steps are sent in order: image, start report, log config. stepHandler
        // handles them in that order.
        stepHandler.sendEmptyMessage(MSG_LOAD_SPLASH_IMAGE);

        stepHandler.sendEmptyMessage(MSG_REPORT_APP_START);

        stepHandler.sendEmptyMessage(MSG_LOAD_LOG_CONFIG);

        // 设置跳过按钮事件
        skipView.setOnClickListener(new SkipClickListener(this));

    }

    /**
     * 根据不同渠道设置不同的icon标识
     * 
     * @param channel
     *            渠道号
     */
    private void updateChannelLogo(String channel) {
        // A badge shows only when the channel equals one of the ids below and is also in
        // CHANNEL_WHITELIST. With the current list that holds only for the PP, Sogou and Huawei
        // ids; every other channel, including null, hides the view.
        if (CHANNEL_WHITELIST == null || CHANNEL_WHITELIST.length <= 0) {
            channelLogoView.setVisibility(View.GONE);
        } else if (CHANNEL_PP.equals(channel) && isInChannelWhitelist(channel)) {
            channelLogoView.setImageResource(R.drawable.ic_channel_pp);
            channelLogoView.setVisibility(View.VISIBLE);
        } else if (CHANNEL_SOUGOU.equals(channel) && isInChannelWhitelist(channel)) {
            channelLogoView.setImageResource(R.drawable.ic_channel_sougou);
            channelLogoView.setVisibility(View.VISIBLE);
        } else if (CHANNEL_HUAWEI.equals(channel) && isInChannelWhitelist(channel)) {
            channelLogoView.setImageResource(R.drawable.ic_channel_huawei);
            channelLogoView.setVisibility(View.VISIBLE);
        } else if (CHANNEL_QIHOO.equals(channel) && isInChannelWhitelist(channel)) {
            channelLogoView.setImageResource(R.drawable.ic_channel_qihoo);
            channelLogoView.setVisibility(View.VISIBLE);
        } else if (CHANNEL_ALIYUNOS.equals(channel) && isInChannelWhitelist(channel)) {
            channelLogoView.setImageResource(R.drawable.ic_channel_aliyunos);
            channelLogoView.setVisibility(View.VISIBLE);
        } else if (CHANNEL_YINGYONGBAO.equals(channel) && isInChannelWhitelist(channel)) {
            channelLogoView.setImageResource(R.drawable.ic_channel_yingyongbao);
            channelLogoView.setVisibility(View.VISIBLE);
        } else if (CHANNEL_XIAOMI.equals(channel) && isInChannelWhitelist(channel)) {
            channelLogoView.setImageResource(R.drawable.ic_channel_xiaomi);
            channelLogoView.setVisibility(View.VISIBLE);
        } else {
            channelLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * 验证channel 是否合法
     * 
     * @param channel
     *            渠道号
     * @return 是否在渠道列表中
     */
    private boolean isInChannelWhitelist(String channel) {
        // A null or empty channel returns false before the scan. Otherwise a linear equals scan
        // returns true at the first match.
        boolean isIn = false;
        // 只支持角标的渠道列表
        int len = CHANNEL_WHITELIST.length;
        if (TextUtils.isEmpty(channel)) {
            return isIn;
        }
        for (int i = 0; i < len; i++) {
            if (CHANNEL_WHITELIST[i].equals(channel)) {
                isIn = true;
                return isIn;
            }
        }
        return isIn;
    }

    /**
     * 上报App启动事件到服务器
     */
    final void reportAppStart() {
        // 启动时判断缓存的pv数据并请求上报
        String pv = StorageFactory.getStorage().getString("app_start_action_pv", "");

        // Cached start records are parsed into this array and the new record is appended. Records
        // therefore pile up in storage until StartActionCallback clears them after a successful
        // upload.
        JSONArray jsonArray = new JSONArray();

        try {
            if (!TextUtils.isEmpty(pv)) {
                // If the cache holds malformed JSON, parseArray throws. The catch below then
                // leaves pv as the old cached string, which is still sent.
                jsonArray = JSON.parseArray(pv);
            }

            // 获取设备信息
            String imei = ScreenUtils.getImei(this);
            // Missing device values are stored as empty strings, so the record always has both
            // keys.
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
            String wifimac = ScreenUtils.getWifiMac(this);
            if (TextUtils.isEmpty(wifimac)) {
                wifimac = "";
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", imei);
            jsonObject.put("wifimac", wifimac);
            // If getCuid returns null, getBytes below throws. The catch skips saving the new
            // record, and any old cached pv is still sent.
            String cuid = ScreenUtils.getCuid();
            jsonObject.put("cuid", cuid);

            // 对cuid进行md5编码
            String md5Cuid = MD5Util.toMd5(cuid.getBytes("UTF-8"), false);
            jsonObject.put("channel_id", ChannelManager.getInstance(getApplicationContext())
                    .getChannelId());
            jsonObject.put("token", md5Cuid);
            jsonObject.put("timestamp",
                    DateUtil.formatDate(System.currentTimeMillis(), DateUtil.DATEPATTERN.pattern1));
            // The extended array is saved before the request, so the new record stays cached even
            // if the upload fails.
            jsonArray.add(jsonObject);

            pv = jsonArray.toString();

            StorageFactory.getStorage().putString("app_start_action_pv", pv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing is sent only when pv is still empty, for example with an empty cache and a
        // failure before the save.
        if (!TextUtils.isEmpty(pv)) {
            SplashManager splashManager = new SplashManager();
            // On success the callback empties the cache. On failure it does nothing, and the
            // records wait for the next launch.
            splashManager.requestSplash(pv, new StartActionCallback(this));
        }
    }

    /**
     * 启动动作处理
     * 
     * @param actionType
     *            1-启动图 3-进入估分页
     * @param url
     *            actionType为1时有效
     */
    private void handleLaunchAction(int actionType, String url) {
        // Type 1 opens the url in CommonWebActivity, and type 3 opens the estimated-score page.
        // Any other type, or type 1 with an empty url, does nothing.
        switch (actionType) {
        case 1:
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("from", "from_splash_activity");
                intent.putExtra("url", url);
                // While paused, the intent is kept in pendingWebIntent instead, and
                // resumePendingIntent starts it on the next onResume.
                if (isResumed) {
                    // When the web page returns, onActivityResult calls finishSplash, which
                    // continues to MainActivity.
                    startActivityForResult(intent, 0);
                    // jumpStarted stops AutoSkipTask and MinDelayTask from ending the splash while
                    // the web page is open.
                    jumpStarted = true;
                    recordSplashClick();
                } else {
                    pendingWebIntent = intent;
                }
            }
            break;
        case 3:
            // Type 3 logs a click under category "4" and then starts GufenActivity directly,
            // whether or not the activity is resumed.
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("ctj_common_param_1", "4");
            // 归类为类型4
            StatisticsUtils.onEventWithJson("gufenClickNum", NLogConstants.param3229, extraInfo);
            Intent intent = new Intent(this, GufenActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * 打开对应url页面
     * 
     * @param url
     *            启动图链接
     */
    final void openSplashUrl(String url) {
        // An empty or null url is ignored, and the countdown continues.
        if (!TextUtils.isEmpty(url)) {
            if (isResumed) {
                // The url is launched through JumpExecutor with request code 0, so the return goes
                // through onActivityResult to finishSplash.
                JumpExecutor.newBuilder(this).setUrl(url)
                        .putExtra("from", "from_splash_activity").setRequestCode(0)
                        .launch();
                // Marks the link as opened, so the auto-skip and minimum-delay tasks no longer end
                // the splash while the link page is showing.
                jumpStarted = true;
                recordSplashClick();
            } else {
                // While paused, the url is wrapped in a CommonWebActivity intent instead, for
                // resumePendingIntent to start later.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("from", "from_splash_activity");
                intent.putExtra("url", url);
                pendingWebIntent = intent;
            }
        }
    }

    /** 启动图点击计数 */
    private void recordSplashClick() {
        // Counts one splash click in both statistics services.
        StatService.onEvent(this, "splash_click_num", "启动图点击数量");
        StatisticsManager.getInstance().sendEvent("bd_statistics_splash_click_num",
                "act_id", NLogConstants.param3036);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down is reported as handled and the default handling, including Back, never
        // runs, so keys cannot leave the splash.
        return true;

    }

    /**
     * 页面跳转
     */
    final void finishSplash() {
        // 清除之前的计数任务
        countdownHandler.removeCallbacks(minDelayTask);
        // 清除之前的任务
        countdownHandler.removeCallbacks(autoSkipTask);

        // The null checks let finishSplash run more than once, for example after a skip and then
        // from onActivityResult. Only the first call cancels the countdown task and timer.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            // cancel stops any further ticks, and purge removes cancelled tasks from the timer's
            // queue.
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        // When the activity is paused, startMainActivity stores the intent in pendingMainIntent
        // instead of starting it.
        startMainActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the request or result code, any activity that returns here ends the splash.
        super.onActivityResult(requestCode, resultCode, data);
        finishSplash();
    }

    /**
     * 跳转到主页
     */

    private void startMainActivity() {
        // Any exception, such as a failing startActivity, is printed, and the splash stays open.
        try {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            // The push_uri extra is copied to MainActivity only when it is non-empty.
            String data = getIntent().getStringExtra("push_uri");
            if (!TextUtils.isEmpty(data)) {
                intent.putExtra("push_uri", data);
            }

            if (getIntent() != null && getIntent().getData() != null) {
                // Only a data uri with the bdgaokao scheme is forwarded. Data with any other
                // scheme is dropped.
                if ("bdgaokao".equals(getIntent().getData().getScheme())) {
                    intent.setData(getIntent().getData());
                }
            }

            // When resumed, the splash finishes right after starting MainActivity. Otherwise the
            // intent waits in pendingMainIntent.
            if (isResumed) {
                startActivity(intent);
                finish();
            } else {
                pendingMainIntent = intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void recordStartTime() {
        // Records the start time under the simple class name with a delay value of 300 ms.
        long delayMillis = 300;
        StartTimeRecorder.record(getClass().getSimpleName(), delayMillis);
    }

    /**
     * 初始化管理类
     */
    final void initManagers() {
        // 后台刷新bannerConfig
        new BannerManager().refreshBannerConfig();

        // 获取HtmlTemplate
        new ArticleManager().fetchHtmlTemplate();

        // 预先加载一次JSON数据
        new com.baidu.k12edu.page.banner.BannerManager().loadAll();
    }

    @Override
    protected void onResume() {
        // isResumed is set before super.onResume, and the pending intent is replayed after it.
        // Because the field starts true, navigation before the first onResume also happens at
        // once.
        isResumed = true;
        super.onResume();
        resumePendingIntent();
    }

    @Override
    protected void onPause() {
        // From here until the next onResume, openSplashUrl and startMainActivity store their
        // intents instead of starting them.
        isResumed = false;
        super.onPause();
    }

    /**
     * 执行待执行的Intent
     */
    private void resumePendingIntent() {
        try {
            // A pending web intent takes precedence over a pending main intent. The web intent is
            // cleared once it is started here.
            if (pendingWebIntent != null) {
                startActivityForResult(pendingWebIntent, 0);
                pendingWebIntent = null;
                // Setting jumpStarted and counting the click matches the direct path in
                // openSplashUrl.
                jumpStarted = true;
                recordSplashClick();
            } else if (pendingMainIntent != null) {
                // Starting the stored MainActivity intent also finishes the splash.
                startActivity(pendingMainIntent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
