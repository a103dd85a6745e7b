/*
 * Hosts the app's three main tabs in a pager that cannot be swiped and is driven by a bottom bar.
 * currentTab is the shared index that tab clicks, EventBus IntEvents and "tab_position" intent
 * extras all update, with tabIndexToId mapping it to bar ids. onCreate queues init, page and
 * update-check messages on mHandler and registers the update-download receiver that onDestroy
 * unregisters. Incoming intents go to the deep-link, push and tab handlers. A first-run subject
 * welcome panel fills ChannelStore, and two back presses within two seconds exit the whole app
 * after the subject channels are saved.
 */
package com.baidu.k12edu.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger;
import com.baidu.commonx.util.NumberUtils;
import com.baidu.commonx.util.TimeRecorder;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config2.ConfigManager;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.event.IntEvent;
import com.baidu.k12edu.event.ModeEvent;
import com.baidu.k12edu.helper.EventHelper;
import com.baidu.k12edu.main.paper.MainPaperFragment;
import com.baidu.k12edu.main.personal.PersonalFragment;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.main.point.NewPointFragment;
import com.baidu.k12edu.main.point.manager.BannerManager;
import com.baidu.k12edu.page.library.LibraryFragment;
import com.baidu.k12edu.page.qrcode.dispatch.QrDispatcher;
import com.baidu.k12edu.page.splash.manager.PluginDownloadManager;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.push.router.PushRouter;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.subject.adapter.SubjectWelcomeAdapter;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelStore;
import com.baidu.k12edu.subject.model.SubjectManager;
import com.baidu.k12edu.subject.widget.NewSelectSubjectPanelView;
import com.baidu.k12edu.update.ClientUpdateDialog;
import com.baidu.k12edu.update.ClientUpdateManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.BottomBarLayout;
import com.baidu.k12edu.widget.CustomScrollViewPager;
import com.baidu.k12edu.widget.WelcomePanel;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.mobstat.StatService;
import com.baidu.two.activityutil.ActivityUtilAgent2;
import com.baidu.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MainActivity extends EducationActivity implements View.OnClickListener,
        SubjectWelcomeAdapter.ChangeListener, BottomBarLayout.OnCheckedChangeListener {
    /**
     * Request code sent with the runtime permission request; onRequestPermissionsResult only
     * forwards to super, so the code is never checked.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 127;
    /**
     * Tab indexes double as pager page positions, so setCurrentItem(currentTab) shows the matching
     * page; where an index comes from outside, values above 2 fold back to 0.
     */
    public static final int TAB_POINT_INDEX = 0;
    public static final int TAB_EXAM_INDEX = 1;
    public static final int TAB_PERSONAL_INDEX = 2;

    /**
     * Bottom-bar button ids for each tab, used as the switch cases in onResume against
     * tabIndexToId(currentTab).
     */
    public static final int TAB_POINT_ID = R.id.rb_tab_point;
    public static final int TAB_EXAM_ID = R.id.rb_tab_examination_pager;
    public static final int TAB_PERSONAL_ID = R.id.rb_tab_personal;

    /**
     * Message codes for mHandler: onCreate queues INIT_DATA, INIT_PAGE and CHECK_UPDATE, and
     * initViews queues INIT_VIEWS.
     */
    public static final int MSG_SHOW_TAB = 1;
    public static final int MSG_INIT_VIEWS = 2;
    public static final int MSG_CHECK_UPDATE = 3;
    public static final int MSG_INIT_DATA = 4;
    public static final int MSG_INIT_PAGE = 5;

    private static final String TAG = "MainActivity";
    /**
     * With three tabs the pager keeps 3 - 1 = 2 offscreen pages, so every tab's page stays alive
     * while another one is shown.
     */
    private static final int DEFAULT_TAB_COUNT = 3;
    private WelcomePanel welcomePanel;
    private View welcomeConfirm;
    private View mainRootLayout;
    private String permissionDenyMessage;
    /**
     * A second back press must come within this many milliseconds of the first to exit; see
     * onBackPressed.
     */
    private static final int EXIT_INTERVAL_MS = 2000;
    /**
     * Starts at 0, so the first back press is always far outside the exit window and only shows
     * the toast.
     */
    private long lastBackPressTime;
    /**
     * pointFragment supplies the channel lists saved on pause and in finish, and receives the
     * confirmed subject set from the welcome panel.
     */
    NewPointFragment pointFragment;
    MainPaperFragment paperFragment;
    PersonalFragment personalFragment;
    NewSelectSubjectPanelView subjectPanel;
    // 网页版更新对话框，更新信息带内容页地址时使用
    com.baidu.k12edu.widget.dialog.ClientUpdateDialog dialog;
    /**
     * Built lazily by showUpdateDialog and reused; onDestroy dismisses it if it is showing and
     * then clears it.
     */
    EffectDialog updateDialog;
    CustomScrollViewPager viewPager;
    private BottomBarLayout bottomBar;
    private View meTabDot;
    private View tikuTabDot;
    private View maskView;
    private View fullMaskView;
    /**
     * Runs the update check in startBackgroundTasks and is released in onDestroy.
     */
    ClientUpdateManager clientUpdater = new ClientUpdateManager();
    private EventHelper helper = new EventHelper();
    /**
     * Shared tab index read by onResume's stats, isCurrentFragment and getCurrentTab; written by
     * bottom-bar clicks, IntEvent and tab_position intents.
     */
    int currentTab = TAB_POINT_INDEX;
    private PersonalSettings personalSettings;
    private PersonalManager personalInfoHelper = new PersonalManager();
    /**
     * Gets its three download broadcast actions only when registerProgressReceiver runs from
     * onCreate.
     */
    private IntentFilter progressFilter = new IntentFilter();
    private BroadcastReceiver progressReceiver = new DownloadProgressReceiver(this);
    // 升级回调
    private IClientUpdaterCallback updaterCallback = new UpdateCallback(this);

    Handler mHandler = new MainHandler(this);

    /**
     * Because super is not called, nothing is written to outState, so a recreated activity has no
     * saved view or fragment state to restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.none);
        LogUtil.isSysoLog = getString(R.string.ifSysoLog);
        // These messages are queued in this order and handled by mHandler later, not inside this
        // call.
        mHandler.sendEmptyMessage(MSG_INIT_DATA);
        // 注册进度广播接收器
        registerProgressReceiver();
        mHandler.sendEmptyMessage(MSG_INIT_PAGE);
        mHandler.sendEmptyMessage(MSG_CHECK_UPDATE);
        // Handles a launch intent that arrived as a fromweb deep link; onNewIntent repeats this
        // for intents delivered to the running activity.
        handleFromWebIntent();
        // 在6.0版本系统上尝试请求运行时权限
        requestPermissions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 更新当前intent,接受推送信息
        setIntent(intent);
        // Push and tab extras are read from the new intent, and the tab handler updates the bar
        // and pager at once.
        handlePushUri(intent);
        handleTabPosition(intent);

        // handleFromWebIntent reads getIntent(), which returns the new intent only because
        // setIntent ran first.
        reportPushReceived();
        handleFromWebIntent();
    }

    /**
     * 处理deeplink Uri
     */
    private void handleFromWebIntent() {
        if (isFromWeb(getIntent())) {
            handleDeepLink(getIntent());
        }
    }

    /**
     * Returns true only when the intent has data whose host is exactly fromweb; a null intent or
     * null data gives false.
     */
    private boolean isFromWeb(Intent is) {
        boolean returnV = false;

        if (is != null) {
            Uri uri = is.getData();
            if (uri != null && "fromweb".equals(uri.getHost())) {
                returnV = true;
            }
        }

        return returnV;
    }

    /**
     * Chooses the dispatcher by URI path: /bookscan sends the info query value to
     * dispatchFromServer, /commonjump sends it to dispatchFromBrowser, and any other path is
     * ignored. For example, a fromweb URI with path /bookscan and info=abc dispatches "abc", and a
     * missing info parameter passes null.
     */
    private void handleDeepLink(Intent is) {
        if (is != null) {
            Uri uri = is.getData();
            if (uri != null) {
                if ("/bookscan".equals(uri.getPath())) {
                    String info = uri.getQueryParameter("info");
                    new QrDispatcher(MainActivity.this, 3)
                            .dispatchFromServer(info);
                    // Clearing the data makes isFromWeb false for this intent, so running
                    // handleFromWebIntent again on the same intent does nothing.
                    is.setData(null);
                } else if ("/commonjump".equals(uri.getPath())) {
                    String info = uri.getQueryParameter("info");
                    new QrDispatcher(MainActivity.this, 3).
                            dispatchFromBrowser(info);
                    is.setData(null);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MTJ Tab统计
        switch (tabIndexToId(currentTab)) {
            case TAB_POINT_ID:
                StatService.onEvent(this, "pointPv",
                        getString(R.string.stat_tab_point));
                break;
            case TAB_EXAM_ID:
                StatService.onEvent(this, "shuatiPv",
                        getString(R.string.stat_tab_shuati));
                break;
            case TAB_PERSONAL_ID:
                StatService.onEvent(this, "userinfoPv",
                        getString(R.string.stat_tab_userinfo));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        welcomePanel = (WelcomePanel) findViewById(R.id.welcome_root_panel);
        welcomePanel.setCanTouch(true);
        mainRootLayout = findViewById(R.id.mainRootLayout);
        mainRootLayout.setOnTouchListener(new TouchDismissListener(this));
        subjectPanel = (NewSelectSubjectPanelView) findViewById(R.id.selectsubject_panel);
        viewPager = (CustomScrollViewPager) findViewById(R.id.vp_main_container);
        viewPager.setOffscreenPageLimit(DEFAULT_TAB_COUNT - 1);
        // 取消滑动
        viewPager.setCanScroll(false);
        bottomBar = (BottomBarLayout) findViewById(R.id.rg_main_tab);
        // The listener is attached only after the initial check, so that check cannot reach
        // onItemSelected or its stats.
        bottomBar.check(tabIndexToId(currentTab));
        bottomBar.setOnCheckedChangeListener(this);
        tikuTabDot = findViewById(R.id.v_tab_dot);
        // The dot shows until the tab is first opened, which stores the flag as false.
        tikuTabDot.setVisibility(StorageFactory.getStorage().getBoolean("is_show_tiku_dot", true)
                ? View.VISIBLE : View.GONE);
        // The personal-tab dot follows the same rule with is_show_me_dot, which onItemSelected
        // clears on the first visit.
        meTabDot = findViewById(R.id.v_tab_dot_me);
        meTabDot.setVisibility(StorageFactory.getStorage().getBoolean("is_show_me_dot", true)
                ? View.VISIBLE : View.GONE);
        // Mask views toggled by showMask/hideMask and showFullMask/hideFullMask, including from
        // the grid popup listeners.
        maskView = findViewById(R.id.v_mask);
        fullMaskView = findViewById(R.id.v_full_mask);
        // Queued last, after every view field above has been assigned.
        mHandler.sendEmptyMessage(MSG_INIT_VIEWS);
    }

    public View getMainRootLayout() {
        return mainRootLayout;
    }

    /**
     * Registers progressReceiver for the update library's download progress, status and merge
     * broadcasts; it is called once from onCreate and paired with unregisterReceiver in onDestroy,
     * which throws if the receiver was never registered.
     */
    private void registerProgressReceiver() {
        progressFilter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        progressFilter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        progressFilter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        registerReceiver(progressReceiver, progressFilter);
    }

    /**
     * Starts the update check, whose results come back through updaterCallback, then EventHelper
     * init, the asset sync and the task-center fetch; onDestroy later unregisters and resets both
     * of those singletons.
     */
    final void startBackgroundTasks() {
        // 检查更新
        clientUpdater.checkUpdate(updaterCallback);
        helper.init();

        //这个模块入口初始化
        PersonalAssetsManager.getInstance().sync(true);
        TaskCenterManager.getInstance().getDataFromServer(null);
    }

    public void onEventMainThread(DetailEvent event) {
    }

    /**
     * Tab标签切换的EventBus事件定义
     */
    public void onEventMainThread(IntEvent event) {
        // Values above 2 fall back to the point tab, so value 5 gives index 0 and value 1 keeps
        // index 1; the bar and pager are then set to match without a scroll animation.
        currentTab = event.value > 2 ? TAB_POINT_INDEX : event.value;
        bottomBar.check(tabIndexToId(currentTab));
        // 设置viewpager的index
        viewPager.setCurrentItem(currentTab, false);
    }

    @Override
    protected void onDestroy() {
        EducationApplication.getInstance().stopAutoClickRecord();
        clientUpdater.release();
        // 解除升级进度注册消息
        unregisterReceiver(progressReceiver);
        //清除资产数据
        PersonalAssetsManager.getInstance().unregister();
        PersonalAssetsManager.getInstance().clearInstance();
        TaskCenterManager.getInstance().unregister();
        TaskCenterManager.getInstance().resetInstance();
        // After this, IntEvent and DetailEvent posts no longer reach this activity.
        EventBus.getDefault().unregister(this);

        // Dismiss errors are caught, uploaded under the method tag and printed, so super.onDestroy
        // still runs.
        try {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
                updateDialog = null;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("MainActivity-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open subject panel takes the back press: it gets showPanel(null, 0) unless it is
        // animating, in which case the press is dropped, and the app is not exited from this
        // branch.
        if (subjectPanel.isShown()) {
            if (!subjectPanel.isAnimating()) {
                subjectPanel.showPanel(null, 0);
            }
        } else {
            // With a first press at time t, the toast shows and t is stored; a second press at
            // t+1500 ms exits, while one at t+2500 ms only shows the toast again and restarts the
            // window.
            if (System.currentTimeMillis() - lastBackPressTime < EXIT_INTERVAL_MS) {
                // Exit order: cancel the toast, post the exit ModeEvent, call finishApp, end the
                // stats session, then finish this activity, whose override saves the channels and
                // exits the application.
                toast.cancel();
                postExitEvent();
                ActivityUtilAgent2.getInstance().finishApp();
                StatisticsManager.getInstance().requestSessionEnd();
                finish();
            } else {
                showToast(getString(R.string.app_exit_tip));
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Each finish first saves the subject channel lists and clears asset data;
     * EducationApplication.exit runs after super.finish.
     */
    @Override
    public void finish() {
        // 科目
        saveSubjectChannels();
        //清除资产数据
        PersonalAssetsManager.getInstance().clearInstance();
        super.finish();
        EducationApplication.getInstance().exit();
    }

    @Override
    public void onItemSelected(BottomBarLayout group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab_point:
                // The point tab may first open the subject welcome panel; its return value is
                // ignored and the tab switch happens either way.
                shouldShowSubjectWelcome();
                currentTab = TAB_POINT_INDEX;
                viewPager.setCurrentItem(currentTab, false);
                // MTJ点击“知识点”Tab时统计
                StatService.onEvent(this, "pointPv",
                        getString(R.string.stat_tab_point));
                // nlog 知识点点击统计
                StatisticsManager.getInstance().sendEvent("pointPv",
                        new Object[]{"act_id", NLogConstants.ACT_ID_POINT_PV});
                break;
            case R.id.rb_tab_examination_pager:
                currentTab = TAB_EXAM_INDEX;
                viewPager.setCurrentItem(currentTab, false);
                // MTJ点击“刷题”Tab时的统计
                StatService.onEvent(this, "shuatiGoLibTopPv",
                        "套卷的PV");
                StatisticsManager.getInstance().sendEvent("shuati_lib_pv",
                        new Object[]{"act_id", NLogConstants.ACT_ID_SHUATI_LIB_PV});
                // The first visit hides the exam dot and stores false, so initViews keeps it
                // hidden on later launches.
                if (tikuTabDot != null && tikuTabDot.getVisibility() == View.VISIBLE) {
                    StorageFactory.getStorage().putBoolean("is_show_tiku_dot", false);
                    // 隐藏提示
                    tikuTabDot.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_tab_personal:
                // 初始化插件下载管理类
                PluginDownloadManager.getInstance().initialize();
                currentTab = TAB_PERSONAL_INDEX;
                viewPager.setCurrentItem(currentTab, false);
                // MTJ点击“我的”Tab时的统计
                StatService.onEvent(this, "userinfoPv",
                        getString(R.string.stat_tab_userinfo));
                // 加入 nlog 点击统计
                StatisticsManager.getInstance().sendEvent("userinfoPv",
                        new Object[]{"act_id", NLogConstants.ACT_ID_USERINFO_PV});
                if (meTabDot != null && meTabDot.getVisibility() == View.VISIBLE) {
                    StorageFactory.getStorage().putBoolean("is_show_me_dot", false);
                    // 隐藏提示
                    meTabDot.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 判断当前显示的fragment是否是这个fragment
     */
    public boolean isCurrentFragment(Fragment fragment) {
        // Matches both type and index, so a fragment counts as current only while its tab is
        // selected; the exam index is matched against LibraryFragment, and any other fragment type
        // gives false.
        return fragment instanceof NewPointFragment && currentTab == TAB_POINT_INDEX
                || fragment instanceof LibraryFragment && currentTab == TAB_EXAM_INDEX
                || fragment instanceof PersonalFragment && currentTab == TAB_PERSONAL_INDEX;
    }

    /**
     * The show methods play the switch_window_in animation and set VISIBLE; the hide methods play
     * switch_window_out and set GONE.
     */
    public void showMask() {
        Animation in = AnimationUtils.loadAnimation(this, R.anim.switch_window_in);
        maskView.startAnimation(in);
        maskView.setVisibility(View.VISIBLE);
    }

    public void hideMask() {
        Animation in = AnimationUtils.loadAnimation(this, R.anim.switch_window_out);
        maskView.startAnimation(in);
        maskView.setVisibility(View.GONE);
    }

    public void showFullMask() {
        Animation in = AnimationUtils.loadAnimation(this, R.anim.switch_window_in);
        fullMaskView.startAnimation(in);
        fullMaskView.setVisibility(View.VISIBLE);

    }

    public void hideFullMask() {
        Animation in = AnimationUtils.loadAnimation(this, R.anim.switch_window_out);
        fullMaskView.startAnimation(in);
        fullMaskView.setVisibility(View.GONE);
    }

    public PersonalSettings getPersonalSettings() {
        return personalSettings;
    }

    public void setPersonalSettings(PersonalSettings personalSettings) {
        this.personalSettings = personalSettings;
    }

    /**
     * Maps 0, 1 and 2 to the bar's button ids; any other index, such as -1 or 3, gives the point
     * tab id.
     */
    private int tabIndexToId(int index) {
        int checkedId = R.id.rb_tab_point;
        switch (index) {
            case TAB_POINT_INDEX:
                checkedId = R.id.rb_tab_point;
                break;
            case TAB_EXAM_INDEX:
                checkedId = R.id.rb_tab_examination_pager;
                break;
            case TAB_PERSONAL_INDEX:
                checkedId = R.id.rb_tab_personal;
                break;
            default:
                break;
        }
        return checkedId;
    }

    /**
     * 显示版本更新对话框
     */
    void showUpdateDialog(ClientUpdateInfo clientUpdateInfo) {
        // The dialog is built once and reused for later update notices.
        if (updateDialog == null) {
            updateDialog = new ClientUpdateDialog(this);
        }
        // Only a parsed mIsForceUpdate value of 1 counts as forced, so "1" is forced and "0" is
        // not.
        Boolean isForceMode = NumberUtils.parseInteger(clientUpdateInfo.mIsForceUpdate)
                .intValue() == 1 ? true : false;
        if (isForceMode) {
            // 强制更新设置返回键监听
            updateDialog.setCancelable(true);
            // Forced mode removes the cancel button, dismissal by touching outside and the back
            // key.
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.hideCancelButton();
            updateDialog.setBackKeyDisabled(true);
        }

        // update_title is a format string filled in with the version name mVername.
        String updateTitle = String.format(getString(R.string.update_title),
                clientUpdateInfo.mVername);

        // Both dialog buttons share one UpdateConfirmClickListener that holds this update info.
        updateDialog.setTitleText(updateTitle)
                .setBodyText(clientUpdateInfo.mChangelog)
                .setBothListeners(new UpdateConfirmClickListener(this, clientUpdateInfo))
                .show();
    }

    /**
     * 处理推送URI
     */
    final void handlePushUri(Intent intent) {
        // Only the intent is null-checked; the push_uri extra, which may be absent, is passed to
        // PushRouter as it is.
        if (intent != null) {
            String uri = intent.getStringExtra("push_uri");
            PushRouter.getInstance().jumpToDestination(uri);
        }
    }

    /**
     * 处理站内tab跳转
     */
    final void handleTabPosition(Intent intent) {
        if (intent != null) {
            try {
                String uri = intent.getStringExtra("tab_position");
                // The extra is a string: "1" selects the exam tab, "5" is above 2 and selects the
                // point tab, and a non-number throws, which is caught, uploaded and printed
                // without changing the tab.
                if (!TextUtils.isEmpty(uri)) {
                    currentTab = Integer.parseInt(uri) > 2 ? TAB_POINT_INDEX
                            : Integer.parseInt(uri);
                    bottomBar.check(tabIndexToId(currentTab));
                    viewPager.setCurrentItem(currentTab, false);
                    intent.setData(null);
                }
            } catch (Throwable th) {
                ExceptionUploader.getInstance().uploadDetailMessage("MainActivity-handleTabJump()", th.getMessage());
                th.printStackTrace();
            }
        }
    }

    final void reportPushReceived() {
        // Resets the stored push counter to 0 and sends one stat event; the count itself only goes
        // to the debug log, so three stored pushes still produce a single event.
        int receiverCount = StorageFactory.getStorage().getInt("push_receive_num", 0);
        if (receiverCount > 0) {
            StorageFactory.getStorage().putInt("push_receive_num", 0);
            Logger.debug(TAG, "mtjPushReceiver, receiverCount:" + receiverCount);
            StatService.onEvent(this, "pushReceiveNum", "receivePush");
        }
    }

    /**
     * Shows the welcome subject grid only while the subject_welcome flag is missing or true; the
     * confirm click stores false so it does not appear again. Returns whether the panel was shown.
     */
    public boolean shouldShowSubjectWelcome() {
        if (StorageFactory.getStorage().getBoolean("subject_welcome", true)) {
            SubjectWelcomeAdapter adapter = new SubjectWelcomeAdapter(this);
            adapter.setListener(this);
            // The store's lists start as the grid does, so each tap moves one item between them.
            ChannelStore.mySubjects.clear();
            ChannelStore.otherSubjects.clear();
            for (ChannelItem item : adapter.getItems()) {
                (item.getSelected() == 1 ? ChannelStore.mySubjects : ChannelStore.otherSubjects).add(item);
            }
            ((GridView) findViewById(R.id.gv_subject_welcome)).setAdapter(adapter);
            welcomeConfirm = findViewById(R.id.tv_subject_welcome_confirm);
            welcomeConfirm.setOnClickListener(this);
            // The confirm button starts visible, and the adapter's onChange callbacks toggle it
            // afterwards.
            welcomeConfirm.setVisibility(View.VISIBLE);
            welcomePanel.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Confirm stores the flag, hides the panel and hands ChannelStore.channelSet to the point
        // fragment.
        if (v.getId() == R.id.tv_subject_welcome_confirm) {
            StorageFactory.getStorage().putBoolean("subject_welcome", false);
            welcomePanel.setVisibility(View.GONE);
            // 知识点Tab只显示选中的科目
            pointFragment.refreshDate(ChannelStore.channelSet);
        }
    }

    /**
     * Saves the point fragment's selected and other channel lists through SubjectManager and does
     * nothing while pointFragment is null; it runs on every onPause and again in finish.
     */
    private void saveSubjectChannels() {
        if (pointFragment != null) {
            List<ChannelItem> userChannels = pointFragment.getSelectedChannels();
            List<ChannelItem> otherChannels = pointFragment.getOtherChannels();
            SubjectManager.getInstance().saveChannels(userChannels, otherChannels);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveSubjectChannels();
        // A new BannerManager reloads the banner config on each pause.
        new BannerManager().reloadBannerConfig();
    }

    @Override
    public void onChange(boolean shouldShow) {
        // 至少选中一个科目才能确定
        welcomeConfirm.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    public NewSelectSubjectPanelView getSubjectPanel() {
        return subjectPanel;
    }

    @Override
    protected void recordStartTime() {
        TimeRecorder.record(getClass().getSimpleName(), 250L);
    }

    private void postExitEvent() {
        // Posted on the exit path before finishApp, tagged with this activity's class.
        EventBus.getDefault().post(new ModeEvent(getClass(), 1));
    }

    final void fetchTaskData() {
        // Requests config data, with the result going to a CommonConfigCallback that holds this
        // activity.
        new ConfigManager().getData(new CommonConfigCallback(this));
    }

    /**
     * 请求运行时权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Runs only on API 23 and later; it gathers the missing permissions into one list and asks
        // for them in a single call, skipping the request when the list is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions =
                    new ArrayList<>();
            // 地理位置
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // 地理位置
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // 存储
            if (collectDeniedPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionDenyMessage += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            //获取设备信息
            if (collectDeniedPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionDenyMessage += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (permissions.size() > 0) {
                // Request all permissions
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[permissions.size()]),
                        REQUEST_PERMISSIONS_CODE);
            }
        }
    }

    /**
     * 未授权且不需要提示时加入列表并返回false，否则返回true
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean collectDeniedPermission(ArrayList<String> permissions, String permission) {
        // 是否有权限
        boolean mHasPermission = ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;
        // A missing permission for which a rationale is due is not added, so it is not requested
        // in this pass.
        if (!mHasPermission && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                permission)) {
            permissions.add(permission);
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results are only passed to super; nothing here reacts to grants or denials.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
