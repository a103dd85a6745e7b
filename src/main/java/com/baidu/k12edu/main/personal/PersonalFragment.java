/*
 * Builds and drives the personal ("me") tab: a user header, a study-track summary, an
 * exam-countdown row, feature entries with red-dot hints, and an avatar tap easter egg. setUp()
 * registers the fragment on EventBus, parses the cached zixun config, then calls initMainViews()
 * to look up views and read stored dot and mode flags, and refreshUserInfo() to fill the header.
 * After that, EventBus events, SAPI login callbacks and view clicks update the shared fields
 * (userInfo, gaokaoTime, province, department, the easter egg counters) and redraw the affected
 * views. onDestroy() undoes both registrations.
 */
package com.baidu.k12edu.main.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.BitmapUtils;
import com.baidu.commonx.util.DensityUtils;
import com.baidu.commonx.util.FileUtils;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.event.CloseEvent;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.NotifyEvent;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.event.SimpleEvent;
import com.baidu.k12edu.event.TripleEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.main.paper.DepartmentType;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.main.personal.zixun.ZixunEntity;
import com.baidu.k12edu.main.personal.zixun.ZixunManager;
import com.baidu.k12edu.main.personal.model.UpdateStudyDayManager;
import com.baidu.k12edu.page.collect.MySubjectActivity;
import com.baidu.k12edu.page.collect.NewWordActivity;
import com.baidu.k12edu.page.morepersonalitem.MoreItemActivity;
import com.baidu.k12edu.page.note.NewMyNoteListActivity;
import com.baidu.k12edu.page.note.NewNoteListActivity;
import com.baidu.k12edu.page.personal.CuotiActivity;
import com.baidu.k12edu.page.personal.gaokaoinfo.GaokaoInfoEditActivity;
import com.baidu.k12edu.page.personal.gaokaoinfo.TimeType;
import com.baidu.k12edu.page.personal.gaokaoinfo.database.GaokaoDbOperation;
import com.baidu.k12edu.page.qrcode.CameraActivity;
import com.baidu.k12edu.page.setting.SettingActivity;
import com.baidu.k12edu.page.signin.SignInActivity;
import com.baidu.k12edu.page.taskcenter.TaskCenterActivity;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.ScreenUtils;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.GuideTipsManager;
import com.baidu.k12edu.widget.ObservableScrollView;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.k12edu.widget.dialog.StudyTrackShareDialog;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 我的主Fragment
 */
public class PersonalFragment extends EducationFragment implements View.OnClickListener,
        ResultCallback, LoginActivity.ILoginListener {

    private final static String TAG = "PersonalFragment";
    // 彩蛋逻辑
    private static final int EGG_STEP_6 = 6;
    private static final int EGG_STEP_7 = 7;
    private static final int EGG_STEP_8 = 8;
    private static final int KAOSHEN_MODE_FLAG = 64;
    private static final int DELAY_MS_5000 = 5 * 1000;

    private RelativeLayout zixunView, gaokaoZhuangyuanNotesView;
    private View zhuangyuanNoteDot;
    private ObservableScrollView scrollView;
    View personalTopHideView;

    /**
     * Number of taps counted inside the timing window. countEasterEggClick and
     * countKaoshenEasterEgg share it, and resetEasterEgg() sets it back to 0 on a slow tap or when
     * it reaches 8.
     */
    private int easterEggClickCount = 0;
    /**
     * Time of the previous avatar tap, in epoch milliseconds. It starts at 0, so the gap for the
     * first tap is huge and always falls outside the 100–2000 ms window, which resets the count.
     */
    private long lastEasterEggClickTime = 0L;
    /**
     * Loaded from storage in initMainViews and set by playEasterEgg. It picks which easter egg
     * counter handles avatar taps, and whether a logged-in user gets the fixed kaoshen avatar or
     * the loaded one.
     */
    private boolean kaoshenMode = false;
    /**
     * Half-size copy of the current avatar made by playAvatorAnimation on its first run. Later
     * runs reuse it instead of converting the drawable again.
     */
    private Bitmap avatorBitmap; // 头像移动动画
    /**
     * Asset snapshot taken in initMainViews and replaced by each ItemEvent that carries an item.
     * refreshStudyTrack, showShareDialog and refreshSigninState read it, so it must be set before
     * any of them runs.
     */
    private PersonalAssets userInfo;

    private TextView countdownPre, countdownRemain, countdownPost, zixunTitle, dailyTaskTips;
    private LinearLayout cuotiSetView;
    private ImageView leadSigninImg, dailyTaskGuideImg;

    /* 渠道号 */
    private String channel;

    private String subjectName;

    /**
     * queNum value seen last. ItemEvent compares the new queNum with it, and a difference turns on
     * the subject-collection red dot.
     */
    private int subjectVersion;

    private TextView gaokaoEditText;

    private LinearLayout gaokaoEditLayout;

    private RelativeLayout gaokaoEditContainer;

    private TextView studyDayText;

    private TextView studyQuestionText;

    private RelativeLayout studyTrackShareView;

    /**
     * province, gaokaoTime and department are set together from a TripleEvent or from
     * userInfo.level in refreshStudyTrack. refreshCountdown reads all three. A null gaokaoTime
     * hides the countdown and leaves the edit label untouched.
     */
    private ProvinceType province;

    private TimeType gaokaoTime;

    private DepartmentType department;

    private View qrcodeScanDot;

    private View studyTrackView;

    private View tipsView;

    /**
     * Created and parsed from the cached string in setUp before initMainViews runs. initMainViews,
     * updateDailyTaskGuide and the zixun click handler all read isAndroidWork from it, so that
     * order must be kept.
     */
    private ZixunEntity zixunConfig;

    protected NewK12Dialog progressDialog;

    /**
     * A new manager is created on each loadStudyDayData call, replacing the previous reference.
     */
    UpdateStudyDayManager studyDayLoader;
    /** 学习天数上报尚未成功 */
    boolean studyDayUpdatePending = true;

    /**
     * Created on first use by showShareDialog and kept for reuse. The TypedEvent handler dismisses
     * it and sets it back to null, so the next share builds a fresh dialog.
     */
    StudyTrackShareDialog shareDialog;

    private RelativeLayout personalContainer;

    private TextView userNameView;

    private ImageView userAvatorView;

    private LinearLayout questionCollectView;

    private LinearLayout zhuangyuanNoteView;

    private LinearLayout newWordView;

    private RelativeLayout dailyTaskView;

    private ImageView kaoshenImg;

    private TextView signinBtn;

    private RelativeLayout qrcodeScanView;

    private RelativeLayout settingView, shopView;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Computed in initMainViews as the resource dimension minus 3 dp converted to pixels. It is
     * package-visible and is not read in this class.
     */
    int userInfoTopMargin = 0;

    /**
     * Source of login state, user name and avatar loading for every login check and header update
     * here.
     */
    private PersonalManager userManager = new PersonalManager();

    boolean firstLaunch = true;

    /**
     * 销毁视图时调用
     */
    @Override
    public void onDestroy() {
        // Dismisses only a dialog that is still showing. Any exception from dismiss() is uploaded
        // and printed instead of aborting destruction, so the unregistering below still runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalFragment-onDestroy()", e.getMessage());
                e.printStackTrace();
            }
        }
        // Unregistering both the EventBus subscriber and the login listener stops callbacks into a
        // destroyed fragment. Both were registered in setUp and initUserViews.
        EventBus.getDefault().unregister(this);
        LoginActivity.removeListener(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * Must run after zixunConfig is parsed. It reads the asset snapshot first, because
     * subjectVersion is taken from userInfo.score.queNum. initUserViews() has to run before the
     * dot lookups further down, because qrcodeScanDot and dailyTaskView are only assigned there.
     */
    private void initMainViews() {

        View view = getRootView();

        userInfo = PersonalAssetsManager.getInstance().getAssets();
        subjectVersion = userInfo.score.queNum;
        scrollView = (ObservableScrollView)view.findViewById(R.id.sv_rootview);
        personalTopHideView = view.findViewById(R.id.personal_top_hide_view);

        personalContainer = (RelativeLayout) view.findViewById(R.id.rl_personal_container);
        // zixunView is looked up here rather than in initUserViews because initUserViews later
        // attaches the click listener to it and would otherwise dereference null.
        zixunView = (RelativeLayout) personalContainer.findViewById(R.id.rl_zixun);
        zixunTitle = (TextView) personalContainer.findViewById(R.id.tv_zixun_title);
        dailyTaskGuideImg = (ImageView) personalContainer.findViewById(R.id.iv_daily_task_guide);
        dailyTaskTips = (TextView) personalContainer.findViewById(R.id.tv_use_daily_task_tips);

        // When the zixun entry is disabled, both neighbouring dividers are hidden along with it,
        // so the list shows no empty separators.
        if (zixunConfig.isAndroidWork) {
            zixunView.setVisibility(View.VISIBLE);
            zixunTitle.setText(zixunConfig.content);
        } else {
            personalContainer.findViewById(R.id.view_diliver_2).setVisibility(View.GONE);
            personalContainer.findViewById(R.id.view_diliver_3).setVisibility(View.GONE);
            zixunView.setVisibility(View.GONE);
        }
        userInfoTopMargin = (int)getResources().getDimension(R.dimen.personal_top_view_user_info_margin_top) - ScreenUtils.dip2px(getActivity(), 3F);
        scrollView.setOnScrollListener(new PersonalScrollListener(this));
        initUserViews();
        initGaokaoViews();
        initStudyTrackViews();
        updateLeadSignin();
        initSettingView();

        // kaoshen mode is on only when the stored int is exactly KAOSHEN_MODE_FLAG. The default is 0,
        // so a missing key means off.
        kaoshenMode = (StorageFactory.getStorage().getInt("ygsfhh", 0) == KAOSHEN_MODE_FLAG);
        // The subject dot stays hidden unless the stored flag is true. Missing keys default to
        // false for this dot, to true for the scan and zhuangyuan-note dots, and to false for the
        // cuoti dot.
        if(!StorageFactory.getStorage().getBoolean("is_show_subject_dot", false)) {
            personalContainer.findViewById(R.id.iv_user_subject_dot).setVisibility(View.GONE);
        }

        if(!StorageFactory.getStorage().getBoolean("is_show_scan_dot", true)) {
            qrcodeScanDot.setVisibility(View.GONE);
        } else {
            qrcodeScanDot.setVisibility(View.VISIBLE);
        }
        // Reads the asset file named "channel". The value is trimmed only when the read returns
        // non-null.
        channel = getStringParam("channel");
        if (channel != null) {
            channel = channel.trim();
        }

        // The shop and more-items dots are hidden on every start, whatever their stored flags say.
        personalContainer.findViewById(R.id.iv_user_shop_dot).setVisibility(View.GONE);
        personalContainer.findViewById(R.id.v_more_item_dot).setVisibility(View.GONE);

        if(!StorageFactory.getStorage().getBoolean("is_cuoti_show_dot", false)) {
            personalContainer.findViewById(R.id.iv_user_cuoti_dot).setVisibility(View.GONE);
        } else {
            personalContainer.findViewById(R.id.iv_user_cuoti_dot).setVisibility(View.VISIBLE);
        }

        if(!StorageFactory.getStorage().getBoolean("is_personal_zhuangyuan_note_show_dot", true)) {
            personalContainer.findViewById(R.id.iv_zhuangyuan_note_dot).setVisibility(View.GONE);
        } else {
            personalContainer.findViewById(R.id.iv_zhuangyuan_note_dot).setVisibility(View.VISIBLE);
        }
        updateDailyTaskGuide();
    }

    /**
     * Fills the daily-task tip with the remaining task count (0 when the task list or its data
     * block is absent) and colours the first occurrence of that number. For a count of 3, indexOf
     * finds the "3" in the formatted text and the span covers that one character. It then shows or
     * hides the guide image according to GuideTipsManager.
     */
    private void updateDailyTaskGuide() {
        boolean needShowGuide = GuideTipsManager.getInstance().shouldShowGuide("personal_dialy_task_guide");
        TaskListEntity taskEntity = TaskCenterManager.getInstance().taskList;
        int taskCount = 0;
        if (taskEntity != null && taskEntity.data != null) {
            taskCount = taskEntity.data.remainCount;
        }
        String fullTips = getActivity().getString(R.string.select_user_daily_task_content_tips, taskCount);
        int indexStart = fullTips.indexOf("" + taskCount);
        int indexEnd = indexStart + ("" + taskCount).length();
        SpannableString styledText = new SpannableString(fullTips);
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fffc786a)),
                indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dailyTaskTips.setText(styledText);
        if (needShowGuide) {
            dailyTaskGuideImg.setVisibility(View.VISIBLE);
            // The guide image is pulled down by a negative bottom margin of 10 px plus a third of
            // the daily-task row height plus, when zixun is shown, the zixun row height and 10 dp.
            // For a 150 px task row with zixun hidden, the offset is 10 + 50 = 60, giving
            // bottomMargin -60. Before the first layout pass getHeight() returns 0, so only the
            // constant parts count.
            int titleHeight = (zixunConfig.isAndroidWork ? zixunView.getHeight() + DensityUtils.dip2px(getActivity(), 10F) : 0);
            int tipsHeight = dailyTaskView.getHeight() / 3;
            int allContentOffset = 10 + tipsHeight + titleHeight;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dailyTaskGuideImg.getLayoutParams();
            params.bottomMargin = 0 - allContentOffset;
            dailyTaskGuideImg.setLayoutParams(params);
        } else {
            dailyTaskGuideImg.setVisibility(View.GONE);
        }
    }

    private void initGaokaoViews() {
        gaokaoEditLayout = (LinearLayout)personalContainer.findViewById(R.id.ll_gaokao_time_place_edit);
        gaokaoEditContainer = (RelativeLayout)personalContainer.findViewById(R.id.top_ll_gaokao_time_place_edit);
        gaokaoEditContainer.setOnClickListener(this);
        gaokaoEditText = (TextView)personalContainer.findViewById(R.id.tv_gaokao_time_place_edit);
    }

    private void initStudyTrackViews() {
        studyDayText = (TextView)personalContainer.findViewById(R.id.tv_study_track_share_day_num);
        studyQuestionText = (TextView)personalContainer.findViewById(R.id.tv_study_track_share_question_num);
        studyTrackShareView = (RelativeLayout)personalContainer.findViewById(R.id.rl_study_track_share);
        studyTrackShareView.setOnClickListener(this);
    }

    /**
     * Adds this fragment as a LoginActivity listener (removed again in onDestroy), looks up the
     * header and entry views, and routes all their clicks to onClick(). The sign-in button shows
     * the award text only for a logged-in user whose assets are subscribed; every other case shows
     * the sign-in text.
     */
    private void initUserViews() {
        LoginActivity.addListener(this);

        userNameView = (TextView)personalContainer.findViewById(R.id.tv_user_name);
        userAvatorView = (ImageView)personalContainer.findViewById(R.id.iv_user_avator);
        cuotiSetView = (LinearLayout)personalContainer.findViewById(R.id.ll_cuoti_set_view);
        questionCollectView = (LinearLayout)personalContainer.findViewById(R.id.ll_question_collect_view);
        zhuangyuanNoteView = (LinearLayout)personalContainer.findViewById(R.id.ll_my_zhuangyuan_note_view);
        newWordView = (LinearLayout)personalContainer.findViewById(R.id.ll_new_word_view);
        dailyTaskView = (RelativeLayout)personalContainer.findViewById(R.id.rl_user_daily_task);
        signinBtn = (TextView)personalContainer.findViewById(R.id.tv_signin_btn);
        leadSigninImg = (ImageView)personalContainer.findViewById(R.id.iv_lead_signin);
        qrcodeScanView = (RelativeLayout) personalContainer.findViewById(R.id.rl_qrcode_scan);
        qrcodeScanDot = personalContainer.findViewById(R.id.iv_qrcode_scan_dot);
        countdownPre = (TextView)personalContainer.findViewById(R.id.tv_countdown_content_pre);
        countdownRemain = (TextView)personalContainer.findViewById(R.id.tv_countdown_content_remain);
        countdownPost = (TextView)personalContainer.findViewById(R.id.tv_countdown_content_post);
        kaoshenImg = (ImageView)personalContainer.findViewById(R.id.iv_kaoshen_img);
        shopView = (RelativeLayout)personalContainer.findViewById(R.id.rl_user_shop);
        moreItemsView = (RelativeLayout)personalContainer.findViewById(R.id.rl_more_items);
        gaokaoZhuangyuanNotesView = (RelativeLayout)personalContainer.findViewById(R.id.rl_gaokao_zhuangyuan_notes);
        zhuangyuanNoteDot = personalContainer.findViewById(R.id.iv_my_zhuangyuan_note_dot);
        qrcodeScanView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        userAvatorView.setOnClickListener(this);
        cuotiSetView.setOnClickListener(this);
        questionCollectView.setOnClickListener(this);
        zhuangyuanNoteView.setOnClickListener(this);
        newWordView.setOnClickListener(this);
        signinBtn.setOnClickListener(this);
        leadSigninImg.setOnClickListener(this);
        dailyTaskView.setOnClickListener(this);
        gaokaoZhuangyuanNotesView.setOnClickListener(this);
        shopView.setOnClickListener(this);
        moreItemsView.setOnClickListener(this);
        zixunView.setOnClickListener(this);

        if (isLoggedIn()) {
            if (!PersonalAssetsManager.getInstance().isSubscribed()) {
                signinBtn.setText(getString(R.string.sign_in));
            } else {
                signinBtn.setText(getString(R.string.sign_show_award));
            }
        } else {
            signinBtn.setText(getString(R.string.sign_in));
        }
    }

    private void initSettingView() {
        settingView = (RelativeLayout) personalContainer.findViewById(R.id.rl_setting);
        settingView.setOnClickListener(this);
    }

    private void updateLeadSignin() {
        if (leadSigninImg != null) {
            if (StorageFactory.getStorage().getBoolean(PreferenceKeys.PERSONAL_SIGNIN_GUIDE_SHOW,
                    true)) {
                leadSigninImg.setVisibility(View.GONE);
            } else {
                leadSigninImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (qrcodeScanDot != null) {
                StorageFactory.getStorage().getBoolean("is_show_scan_lead", true);
                qrcodeScanDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters here. EventBus registration comes first so events posted during setup are
     * received. zixunConfig is parsed from the cache before initMainViews reads it. Only then does
     * refreshUserInfo fill the views.
     */
    @Override
    protected void setUp() {
        super.setUp();
        EventBus.getDefault().register(this);

        // With no cached value, the entity is parsed from an empty string, so whatever
        // isAndroidWork parseObject leaves on empty input decides the zixun row.
        final String zixunCache = StorageFactory.getStorage().getString(PreferenceKeys.PERSONAL_ZIXUN_CACHE, "");
        zixunConfig = new ZixunEntity();
        zixunConfig.parseObject(zixunCache);
        // 刷新资讯缓存，下次进入时显示
        new ZixunManager().requestZixun();
        initMainViews();
        refreshUserInfo();
    }

    /**
     * Runs for every LoginStateEvent, including the ones this fragment posts from onLoginSuccess,
     * onLoginFailed and postTaskEvents. It re-reads the header and sign-in state and registers
     * push with the current session.
     */
    public void onEventMainThread(LoginStateEvent event) {
        Logger2.debug(TAG, "onEventMainThread, event:" + event);
        refreshUserInfo();
        refreshSigninState(false);
        registerKsPush();
        scrollView.scrollTo(10, 10);
    }

    /**
     * Events without an item are ignored. Otherwise the snapshot is replaced and the question
     * count is compared with the previous one: stored 12 and new 13 makes showNotify true and
     * shows the subject dot. The stored version is updated either way, so the same count never
     * triggers the dot twice.
     */
    public void onEventMainThread(ItemEvent event) {
        if (event.item != null) {
            userInfo = event.item;
            int subjectNewVersion = userInfo.score.queNum;
            boolean showNotify = false;
            if (subjectVersion != subjectNewVersion) {
                showNotify = true;
            }
            subjectVersion = subjectNewVersion;
            refreshSigninState(showNotify);
            // 刷新学习轨迹信息
            refreshStudyTrack();
        }
    }

    public void onEventMainThread(CloseEvent event) {
        refreshDailyTaskText();
    }

    /**
     * A positive start value shows the cuoti dot only in the view. The stored "is_cuoti_show_dot"
     * flag is not changed, so the next initMainViews restores the stored state.
     */
    public void onEventMainThread(DetailEvent event) {
        if (isActive()) {
            if (event.start > 0 ) {
                personalContainer.findViewById(R.id.iv_user_cuoti_dot).setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(NotifyEvent notifyEvent) {
        refreshCountdown();
    }

    /**
     * clearAnimation() stops any running heartbeat so the new one starts from the beginning. The
     * label is then recomputed with the same login and subscription rule as initUserViews.
     */
    public void onEventMainThread(SimpleEvent event) {
        if (event != null) {
            signinBtn.clearAnimation();
            Animation animationEnlarge = AnimationUtils.loadAnimation(getActivity(), R.anim.heartbeat3);
            signinBtn.startAnimation(animationEnlarge);
            if (isLoggedIn()) {
                if (!PersonalAssetsManager.getInstance().isSubscribed()) {
                    signinBtn.setText(getString(R.string.sign_in));
                } else {
                    signinBtn.setText(getString(R.string.sign_show_award));
                }
            } else {
                signinBtn.setText(getString(R.string.sign_in));
            }
        }
    }

    /**
     * Field mapping: first is the department id, second is the province id, third is the time id.
     * All three are replaced before the countdown and label are redrawn.
     */
    public void onEventMainThread(TripleEvent event) {
        if (event != null) {
            province = ProvinceType.getTypeById(event.second);
            gaokaoTime = TimeType.getTypeById(event.third);
            department = DepartmentType.getTypeById(event.first);
            refreshCountdown();
        }
    }

    /**
     * Only TYPE_SHARE_COMPLETE counts as success, and it logs and toasts only when a dialog
     * exists. Every other type dismisses any open dialog and always shows the error toast, even
     * when no dialog was open.
     */
    public void onEventMainThread(TypedEvent event) {
        Logger2.debug(TAG, "onEventMainThread, event:" + event);
        switch (event.mEventType) {
            case TypedEvent.TYPE_SHARE_COMPLETE:
                if (shareDialog != null) {
                    shareDialog.logShareSuccess();
                    shareDialog.dismiss();
                    showToast(getString(R.string.share_complete));
                    shareDialog = null;
                }
                break;

            default:
                if (shareDialog != null) {
                    shareDialog.dismiss();
                    shareDialog = null;
                }
                showToast(getString(R.string.share_error));
                break;
        }

    }

    /**
     * Logs out of the current SAPI session before opening the login screen, so the user always
     * starts a fresh login.
     */
    final void gotoLogin() {
        SapiAccountManager.getInstance().logout();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        PersonalAssets assets = PersonalAssetsManager.getInstance().getAssets();
        // A sync is requested only when all three asset blocks exist and wealth, note and word
        // counts are all 0. Any null block or any non-zero count skips it.
        if (assets != null && assets.assets !=  null &&
                assets.counts != null && assets.values != null &&
                assets.assets.totalWealth == 0 && assets.counts.noteNum== 0 && assets.values.wordNum == 0) {
            PersonalAssetsManager.getInstance().sync(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSuccess(int requestType, Object data) {
        if (data != null) {
            if (!isActive()) {
                return;
            }
        }
    }

    @Override
    public void onFail(int requestType, Object data) {
        if (!isActive()) {
            return;
        }
    }

    /**
     * 刷新登录状态的时候调用，更新身份信息
     */
    private void refreshUserInfo() {
        if (!isActive()) {
            return;
        }

        if (isLoggedIn()) {
            String username = userManager.getUserName();
            if (!TextUtils.isEmpty(username)) {
                userNameView.setText(username);
            } else {
                // An empty or null user name falls back to the default name resource.
                userNameView.setText(R.string.default_user_name);
            }
            updateUserNameMargin(true);
            // In kaoshen mode the fixed kaoshen image replaces the real avatar, and no avatar
            // request is made.
            if (kaoshenMode) {
                userAvatorView.setImageResource(R.drawable.ic_kaoshen);
            } else {
                loadUserAvator();
            }
            countdownPre.setVisibility(View.VISIBLE);
            countdownRemain.setVisibility(View.VISIBLE);
            countdownPost.setVisibility(View.VISIBLE);
            refreshSigninState(false);
            loadStudyDayData();
            gaokaoEditLayout.setVisibility(View.VISIBLE);
            refreshStudyTrack();
        } else {
            countdownPre.setVisibility(View.GONE);
            countdownRemain.setVisibility(View.GONE);
            countdownPost.setVisibility(View.GONE);
            userNameView.setText(R.string.login);
            updateUserNameMargin(false);
            userAvatorView.setImageResource(R.drawable.ic_unlogin_user_avator);
            kaoshenImg.setVisibility(View.GONE);
            userAvatorView.clearAnimation();
            kaoshenImg.clearAnimation();
            studyDayText.setText("---天");
            studyQuestionText.setText("---道");
            gaokaoEditLayout.setVisibility(View.GONE);
        }
        refreshDailyTaskText();
    }

    // 登录后用户名的topmargin较小
    private void updateUserNameMargin(boolean isLogin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)userNameView.getLayoutParams();
        if (isLogin) {
            layoutParams.topMargin = ScreenUtils.dip2px(getActivity(), 10F);
        } else {
            layoutParams.topMargin = ScreenUtils.dip2px(getActivity(), 25F);

        }
        userNameView.setLayoutParams(layoutParams);
    }

    /**
     * 刷新签到状态的时候调用
     * @param showNotify 是否显示题目收藏的红点
     */
    private void refreshSigninState(boolean showNotify) {
        if (!isActive()) {
            return;
        }

        if (isLoggedIn()) {
            if (userInfo != null) {
                if (showNotify) {
                    personalContainer.findViewById(R.id.iv_user_subject_dot).setVisibility(View.VISIBLE);
                } else {
                    if(!StorageFactory.getStorage().getBoolean("is_show_subject_dot", false)) {
                        personalContainer.findViewById(R.id.iv_user_subject_dot).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            personalContainer.findViewById(R.id.iv_user_subject_dot).setVisibility(View.GONE);
        }

        if (isLoggedIn()) {
            if (!PersonalAssetsManager.getInstance().isSubscribed()) {
                signinBtn.setText(getString(R.string.sign_in));
            } else {
                signinBtn.setText(getString(R.string.sign_show_award));
            }
        } else {
            signinBtn.setText(getString(R.string.sign_in));
        }
    }

    /**
     * Same count formatting and colouring as updateDailyTaskGuide, but it leaves the guide image
     * untouched. It is called after CloseEvent and at the end of refreshUserInfo.
     */
    private void refreshDailyTaskText() {
        // refresh alert unfinished tasks
        int rCount = 0;

        TaskListEntity taskEntity = TaskCenterManager.getInstance().taskList;
        // taskList is null until the tasks are fetched. A missing list or data block shows a count
        // of 0.
        if (taskEntity != null && taskEntity.data != null) {
            rCount = taskEntity.data.remainCount;
        }

        // The colour span covers the first match of the count's digits in the formatted text. With
        // a count of 12 the span is two characters long, starting where "12" first appears.
        String fullTips = getActivity().getString(R.string.select_user_daily_task_content_tips, rCount);
        int indexStart = fullTips.indexOf("" + rCount);
        int indexEnd = indexStart + ("" + rCount).length();
        SpannableString styledText = new SpannableString(fullTips);
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fffc786a)),
                indexStart,indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dailyTaskTips.setText(styledText);
    }

    private void loadUserAvator() {
        userManager.getUserAvator(userAvatorView);
    }

    private boolean isLoggedIn() {
        return userManager.isLogin();
    }

    /**
     * get user login status from SAPI
     */
    @Override
    public void onLoginSuccess() {
        if (isActive()) {
            refreshUserInfo();
            Logger2.debug(TAG, "onLoginSuccess");
            EventBus.getDefault().post(new LoginStateEvent(getClass(), 1));
            registerKsPush();
        }
    }

    @Override
    public void onLoginFailed() {
        if (isActive()) {
            refreshUserInfo();
            Logger2.debug(TAG, "onLoginFailed");
            EventBus.getDefault().post(new LoginStateEvent(getClass(), 2));
            registerKsPush();
        }
    }

    /**
     * 处理各个界面点击事件
     */
    @Override
    public void onClick(View view) {
        if (!isActive()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_user_avator: //点击用户头像
                onAvatorClick();
                break;

            case R.id.tv_user_name: //点击用户名称
                onUserNameClick();
                break;

            case R.id.top_ll_gaokao_time_place_edit:
                if (getActivity() != null) {
                    if (isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), GaokaoInfoEditActivity.class);
                        getActivity().startActivity(intent);
                        StatisticsUtils.onEventWithJson(
                                "editgaokaotime",
                                NLogConstants.param3218, null);
                    } else {
                        gotoLogin();
                    }
                }
                break;

            case R.id.tv_signin_btn:
            case R.id.iv_lead_signin:
                // The sign-in guide is hidden and its stored flag cleared only if the image is
                // actually on screen. The click is logged and onSigninClick() runs in every case.
                if (leadSigninImg != null && leadSigninImg.isShown()) {
                    leadSigninImg.setVisibility(View.GONE);
                    StorageFactory.getStorage().putBoolean(PreferenceKeys.PERSONAL_SIGNIN_GUIDE_SHOW,
                            false);
                }
                StatisticsUtils.onEvent("bd_statistics_me_signin_click",
                        "\"我\"的页面\"今日奖励\"按钮点击",
                        NLogConstants.param3143);
                onSigninClick();
                break;

            case R.id.rl_study_track_share:
                if (getActivity() != null) {
                    if (isLoggedIn()) {
                        showShareDialog();
                    } else {
                        gotoLogin();
                    }
                }
                break;

            case R.id.ll_cuoti_set_view:
                if (isLoggedIn()) {
                    StatisticsUtils.onEventWithJson(
                            "cuotisetclicktime",
                            NLogConstants.param3014, null);
                    StorageFactory.getStorage().putBoolean("is_cuoti_show_dot", false);
                    personalContainer.findViewById(R.id.iv_user_cuoti_dot).setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), CuotiActivity.class);
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
                break;

            // The click statistics here and for the new-word and note entries are sent whether or
            // not the user is logged in.
            case R.id.ll_question_collect_view:
                StatService.onEvent(getActivity(), "myCollectKaotiClickNum", "我的页面题目收藏点击数量");
                if (isLoggedIn()) {
                    StorageFactory.getStorage().putBoolean("is_show_subject_dot", false);
                    personalContainer.findViewById(R.id.iv_user_subject_dot).setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), MySubjectActivity.class);
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
                StatisticsUtils.onEventWithJson(
                        "myCollectKaotiClickNum",
                        NLogConstants.param3202, null);
                break;

            case R.id.ll_new_word_view:
                if (isLoggedIn()) {
                    Intent i = new Intent(getActivity(), NewWordActivity.class);
                    startActivity(i);
                } else {
                    gotoLogin();
                }
                StatisticsUtils.onEventWithJson(
                        "newwordclick",
                        NLogConstants.param3203, null);
                break;

            case R.id.ll_my_zhuangyuan_note_view:
                if (isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), NewMyNoteListActivity.class);
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
                StatService.onEvent(getActivity(), "myNoteClickNum", "我的页面笔记点击数量");
                StatisticsUtils.onEventWithJson(
                        "myNoteClickNum",
                        NLogConstants.param3204, null);
                break;

            // A click does nothing unless the zixun entry is enabled. Any exception while logging
            // the jump URL or starting the web screen is uploaded and printed instead of crashing.
            case R.id.rl_zixun:
                if (zixunConfig.isAndroidWork) {
                    try {
                        JSONObject jsonParam = new JSONObject();
                        jsonParam.put("ctj_common_param_1", zixunConfig.jumpUrl);
                        StatisticsUtils.onEventWithJson(
                                "zixunclicktime",
                                NLogConstants.param3159,
                                jsonParam);

                        Intent viewIntent = new Intent(getActivity(), CommonWebActivity.class);
                        viewIntent.putExtra("url", zixunConfig.jumpUrl);
                        getActivity().startActivity(viewIntent);
                    } catch (Exception e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("PersonalFragment-rl_zixun()", e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;

            // Opening the task center hides the guide image, posts any pending check-in and login
            // task events, and stores the guide as seen so updateDailyTaskGuide no longer shows
            // it.
            case R.id.rl_user_daily_task:
                if (dailyTaskGuideImg.getVisibility() == View.VISIBLE) {
                    dailyTaskGuideImg.setVisibility(View.GONE);
                }

                postTaskEvents();
                GuideTipsManager.getInstance().saveGuideState("personal_dialy_task_guide", false);
                Intent intent = new Intent(getActivity(),
                        TaskCenterActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_user_shop:
                StorageFactory.getStorage().putBoolean("is_show_shop_dot", false);
                personalContainer.findViewById(R.id.iv_user_shop_dot).setVisibility(View.GONE);
                Intent shopIntent = new Intent(getActivity(), CommonWebActivity.class);
                shopIntent.putExtra("url", UrlConstants.SHOP_URL);
                startActivity(shopIntent);
                StatService.onEvent(getActivity(),
                        "myinfo_shopClickNum",
                        getString(R.string.stat_shop_click_num));
                StatisticsUtils.onEventWithJson(
                        "myinfo_shopClickNum",
                        NLogConstants.param3201, null);
                break;

            case R.id.rl_gaokao_zhuangyuan_notes:
                StorageFactory.getStorage().putBoolean("is_personal_zhuangyuan_note_show_dot", false);
                personalContainer.findViewById(R.id.iv_zhuangyuan_note_dot).setVisibility(View.GONE);
                StatisticsUtils.onEventWithJson(
                        "zhuangyuanNoteClickNum",
                        NLogConstants.param3161, null);
                startActivity(new Intent(getActivity(), NewNoteListActivity.class));
                StatService.onEvent(getActivity(), "zhuangyuanNoteClickNum", "状元笔记点击数量");
                break;

            case R.id.rl_more_items:
                 if (getActivity() != null) {
                     StorageFactory.getStorage().putBoolean("is_show_more_item_lead", false);
                     StatisticsUtils.onEventWithJson(
                             "moreItemclicktime",
                             NLogConstants.param3158,
                             null);
                     personalContainer.findViewById(R.id.v_more_item_dot).setVisibility(View.GONE);
                    Intent viewIntent = new Intent(getActivity(), MoreItemActivity.class);
                    getActivity().startActivity(viewIntent);
                 }
                 break;

            // Writing "is_show_scan_dot" as false makes initMainViews hide the scan dot on later
            // starts.
            case R.id.rl_qrcode_scan:
                StorageFactory.getStorage().putBoolean("is_show_scan_dot", false);
                qrcodeScanDot.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), CameraActivity.class));

                StatService.onEvent(getActivity(), "qrcodeScanClickNum", "扫一扫点击总数");
                StatisticsManager.getInstance().sendEvent("qrcode_scan_click_pv",
                        new Object[] {"act_id", NLogConstants.param3071});
                break;

            case R.id.iv_qrcode_scan_dot:
                StorageFactory.getStorage().putBoolean("is_show_scan_lead", false);
                qrcodeScanDot.setVisibility(View.GONE);
                break;

            case R.id.rl_setting:
                StatService.onEvent(getActivity(), "myinfo_settingsClickNum", getString(R.string.stat_settings_click_num));
                openSettings();
                break;

            default:
                break;
        }
    }

    /**
     * Only a logged-in user produces events. A check-in ResourceEvent is posted only for
     * subscribed assets with the CHECK task still open. A LoginStateEvent with LoginActivity as
     * its source is posted while the LOGIN task is open, and it also reaches this fragment's own
     * LoginStateEvent handler.
     */
    private void postTaskEvents() {
        if (isLoggedIn()) {
            if (PersonalAssetsManager.getInstance().isSubscribed()) {
                if (!TaskCenterManager.getInstance().isTaskCompleted(TaskListEntity.RESOURCE.CHECK)) {
                    // 发送每日签到事件
                    EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.CHECK, 1, false));
                }
            }

            if (!TaskCenterManager.getInstance().isTaskCompleted(TaskListEntity.RESOURCE.LOGIN)) {
                EventBus.getDefault().post(new LoginStateEvent(LoginActivity.class, 1));
            }
        }
    }

    private void onAvatorClick() {
        if (isLoggedIn()) {
            onAvatorEasterEgg();
        } else {
            gotoLogin();
        }
    }

    /**
     * A logged-in user's name tap does nothing; only a logged-out user is sent to login.
     */
    private void onUserNameClick() {
        if (!isLoggedIn()) {
            gotoLogin();
        }
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * Logs the click to both statistics services first. A logged-in user without subscribed assets
     * goes to CheckInActivity with the new check-in URL, a subscribed user to SignInActivity with
     * the daily-reward URL, and a logged-out user to login.
     */
    private void onSigninClick() {
        if (isActive()) {
            StatService.onEvent(getActivity(), "stat_signin_click_num",
                    getString(R.string.stat_signin_click_num));
            StatisticsManager.getInstance().sendEvent("bd_statistics_signin_click_num",
                    new Object[] {"act_id", NLogConstants.param3033});

            if (isLoggedIn()) {
                if (!PersonalAssetsManager.getInstance().isSubscribed()) {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), CheckInActivity.class);
                        intent.putExtra("url", UrlConstants.NEW_CHECK_IN_URL);
                        getActivity().startActivity(intent);
                    }
                } else {
                    Intent i = new Intent(getActivity(), SignInActivity.class);
                    i.putExtra("url", UrlConstants.DAILY_REWARD_URL);
                    startActivity(i);
                }
            } else {
                gotoLogin();
            }
        }
    }

    /**
     * showEasterEgg 点击头像进行校验
     */
    private void onAvatorEasterEgg() {
        if (kaoshenMode) {
            countKaoshenEasterEgg();
        } else {
            countEasterEggClick();
        }
    }

    /**
     * 进行校验
     */
    private void countEasterEggClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastEasterEggClickTime;
        if (diff < 2000L && diff > 100L) {
            easterEggClickCount++;
            Logger2.debug(TAG, "showEasterEgg, showEgg, clickTime:" + easterEggClickCount);
            switch (easterEggClickCount) {
                case 5:
                    showToast("还差四下");
                    break;
                case 6:
                    showToast("还差三下");
                    break;
                case 7:
                    showToast("还差两下");
                    break;

                case 8:
                    showToast("变身考神");
                    break;

                default:
                    break;
            }

            if (easterEggClickCount == 8) {
                resetEasterEgg();
                playEasterEgg();
            }
        } else {
            resetEasterEgg();
        }

        lastEasterEggClickTime = now;
    }

    /**
     * 考神进行校验
     */
    private void countKaoshenEasterEgg() {
        long now = System.currentTimeMillis();
        long diff = now - lastEasterEggClickTime;
        Logger2.debug(TAG,"showAlreadyKaoshen: diff" + diff);

        if (diff < 2000L && diff > 100L) {
            easterEggClickCount++;
            Logger2.debug(TAG, "showEasterEgg, showEgg, clickTime:"+easterEggClickCount);
            switch (easterEggClickCount) {
                case 5:
                    showToast("少年你已是考神");
                    break;
                case 6:
                    showToast("安心刷题吧");
                    break;
                case 7:
                    showToast("加油做自己！");
                    break;

                case 8:
                    showToast("你能行!");
                    break;

                default:
                    break;
            }

            if (easterEggClickCount == 8) {
                resetEasterEgg();
            }
        } else {
            resetEasterEgg();
        }

        lastEasterEggClickTime = now;
    }

    /**
     * 头像动画
     */
    private void playAvatorAnimation() {
        // The half-size bitmap is built once from the current drawable: a 200×200 avatar becomes
        // 100×100. It is reused on later calls. If the drawable cannot be converted, the avatar
        // image is left unchanged.
        if (avatorBitmap == null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(userAvatorView.getDrawable());
            if (bitmap != null) {
                avatorBitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2);
            }
        }
        if (avatorBitmap != null) {
            userAvatorView.setImageBitmap(avatorBitmap);
        }

        Animation animationEnlarge = AnimationUtils.loadAnimation(getActivity(), R.anim.avator_in);
        // setFillAfter(true) keeps each animation's end state, so the kaoshen image stays enlarged
        // and the avatar stays shrunk after the animations finish.
        animationEnlarge.setFillAfter(true);
        kaoshenImg.setVisibility(View.VISIBLE);
        kaoshenImg.startAnimation(animationEnlarge);

        Animation animationShrink = AnimationUtils.loadAnimation(getActivity(), R.anim.avator_out);
        animationShrink.setFillAfter(true);
        userAvatorView.startAnimation(animationShrink);
        // Persisting KAOSHEN_MODE_FLAG under "ygsfhh" is what initMainViews reads to restore kaoshen
        // mode on the next launch. Any other stored value leaves the mode off.
        StorageFactory.getStorage().putInt("ygsfhh", KAOSHEN_MODE_FLAG);
    }

    /**
     * showEasterEgg 校验通过激活彩蛋
     */
    private void playEasterEgg() {
        // Sets kaoshenMode before the animation so the very next avatar tap already goes to
        // countKaoshenEasterEgg.
        Logger2.debug(TAG, "playEasterEggAnimation");
        kaoshenMode = true;
        playAvatorAnimation();
    }

    private void resetEasterEgg() {
        Logger2.debug(TAG, "resetEasteEgg");
        easterEggClickCount = 0;
    }

    /**
     * Registers push with the session's bduss, or with an empty string when there is no session or
     * no bduss.
     */
    private void registerKsPush() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        KsPushServiceManager.register(account != null && account.bduss != null ? account.bduss : "", "");
    }

    // 获取渠道号
    public String getStringParam(String key) {
        // Returns the content of the asset file whose name is the key.
        return FileUtils.readAssetsFile(getActivity(), key);
    }

    /**
     * Draws the countdown row from the current device time and gaokaoTime, then writes the exam
     * label. The label is "time province" prefixed with the department name when the department id
     * is below 255, is not ALL, and has a name. For TimeType.OTHER the label is just the province
     * name. Nothing is written to the label when gaokaoTime is null.
     */
    private void refreshCountdown() {
        // 规则固定：每年的6月7 8 9号的日期显示加油奋战，其余的日期显示倒计时
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Days 7, 8 and 9 of the sixth month replace the countdown with a single text, and only
        // when the year matches the selected time. On any other year the whole countdown row is
        // hidden. This branch is taken only when gaokaoTime is set; otherwise the branch below
        // hides the countdown.
        if (gaokaoTime != null && nowMonth == 6 && (nowDay == 7 || nowDay == 8 || nowDay == 9)) {
            countdownPre.setVisibility(View.VISIBLE);
            countdownRemain.setVisibility(View.GONE);
            countdownPost.setVisibility(View.GONE);

            // The fighting text appears only when the current year equals the year of the matching
            // TimeType constant. Three such years are checked, one per branch.
            if (nowYear == 2017 && gaokaoTime.getId() == TimeType._2017.getId()) {
                countdownPre.setText(R.string.discovery_countdown_fighting);
            } else if (nowYear == 2018 && gaokaoTime.getId() == TimeType._2018.getId()) {
                countdownPre.setText(R.string.discovery_countdown_fighting);
            } else if (nowYear == 2019 && gaokaoTime.getId() == TimeType._2019.getId()) {
                countdownPre.setText(R.string.discovery_countdown_fighting);
            } else {
                countdownPre.setVisibility(View.GONE);
            }
        } else {
            int gaoKaoYear;
            // 跳年计算
            // 算相隔天数
            if (nowMonth < 6) {
                gaoKaoYear = nowYear;
            } else if (nowMonth > 6) {
                gaoKaoYear = nowYear + 1;
            } else {
                if (nowDay < 7) {
                    gaoKaoYear = nowYear;
                } else {
                    gaoKaoYear = nowYear + 1;
                }
            }

            countdownPre.setText(getActivity().getString(R.string.discovery_countdown_content2));
            Calendar calendar2 = Calendar.getInstance();
            // Calendar months are 0-based, so 5 is the sixth month and the target is day 7 of it.
            // Minutes and seconds are zeroed, but the hour and milliseconds keep the current
            // values.
            calendar2.set(gaoKaoYear, 5, 7);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);

            // The difference in milliseconds is divided by one day as a double and rounded up. A
            // gap of 3.2 days shows 4, and an exact gap of 3 days shows 3.
            int days = (int) Math.ceil((calendar2.getTimeInMillis() - calendar.getTimeInMillis()) / (1000 * 60 * 60 * 24.0D));
            if (gaokaoTime != null) {
                updateCountdown(gaoKaoYear, nowYear, nowMonth, nowDay, days);
            } else {
                hideCountdown();
            }
        }

        if (gaokaoTime != null) {
            if (gaokaoTime.getId() != TimeType.OTHER.getId()) {
                String value = gaokaoTime.getName() + " " + province.getName();
                if (department != null
                        && department.getId() < 255 &&
                        department.getId() != DepartmentType.ALL.getId() &&
                        !TextUtils.isEmpty(department.getName())) {
                    value = department.getName() + " " + value;
                }
                gaokaoEditText.setText(value);
            } else {
                gaokaoEditText.setText(province.getName());
            }
        }
    }

    /**
     * Shows the day count only when the selected time is not OTHER and its id equals the computed
     * exam year. The count is shown when the current year is earlier. When the year is the same,
     * it is shown in months before the sixth, or in the sixth month before day 7. Days 7–9 of that
     * month show only the leading text, and later dates or a non-matching id hide the whole row.
     */
    private void updateCountdown(int gaokaoYear, int year, int month, int day, int days) {
        if (gaokaoTime.getId() != TimeType.OTHER.getId()) {
            if (gaokaoTime.getId() == gaokaoYear) { // 高考年份一致
                if (year < gaokaoYear) {
                    showCountdownDays(days);
                } else {
                    // 当前年份
                    if (month < 6) {
                        showCountdownDays(days);
                    } else if (month > 6) {
                        hideCountdown();
                    } else {
                        // 同一个月
                        if (day < 7) {
                            // 同一个月未开始
                            showCountdownDays(days);
                        } else if (day > 9) {
                            // 同一个月过了
                            hideCountdown();
                        } else {
                            // 同一个月进行中
                            countdownPre.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                hideCountdown();
            }
        } else {
            hideCountdown();
        }
    }

    /**
     * Shows the absolute value of the day count, so a negative difference is never shown with a
     * minus sign.
     */
    private void showCountdownDays(int days) {
        countdownPre.setVisibility(View.VISIBLE);
        countdownRemain.setVisibility(View.VISIBLE);
        countdownPost.setVisibility(View.VISIBLE);
        countdownRemain.setText(String.valueOf(Math.abs(days)));
    }

    private void hideCountdown() {
        countdownPre.setVisibility(View.GONE);
        countdownRemain.setVisibility(View.GONE);
        countdownPost.setVisibility(View.GONE);
    }

    /**
     * 显示学习轨迹分享弹窗
     */
    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new StudyTrackShareDialog(getActivity());
        }
        if (userInfo != null && userInfo.level != null
                && userInfo.mode != null) {
            int studyDay =  userInfo.level.learnDay;
            String questionNum = userInfo.mode.questionNum;
            if (!TextUtils.isEmpty(questionNum) && studyDay > 0) {
                shareDialog.shareLearnProgress(UrlConstants.ACHIEVEMENT_URL, userManager.getUserName(), userInfo.level.learnDay, userInfo.mode.questionNum);
                shareDialog.show();
            }
        }
    }

    /**
     * For a logged-in user with a snapshot, it writes the day and question texts and colours every
     * character but the last. For example, a formatted "12天" gets a span over "12". Stored exam
     * info (gkYear and provinceId both above 0) fills the three type fields, saves province and
     * time for the current uid, and redraws the countdown. Without it, the edit prompt shows and
     * the countdown is hidden. Logged-out users or a missing snapshot get placeholders.
     */
    private void refreshStudyTrack() {
        if (userInfo != null && isLoggedIn()) {
            int day = userInfo.level.learnDay;
            String questionNum = userInfo.mode.questionNum;
            ForegroundColorSpan fcs = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_ffffef5a));
            // A negative learned-day value shows "---" in place of the number.
            String trackDay = String.format(getActivity().getResources().getString(R.string.study_track_dialog_keep_study_day), day >= 0 ? String.valueOf(day) : "---");
            SpannableStringBuilder track = new SpannableStringBuilder(trackDay.trim());
            track.setSpan(fcs, 0, trackDay.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            studyDayText.setText(track);
            if (!TextUtils.isEmpty(questionNum)) {
                // The question text is rewritten only when questionNum is non-empty, so an empty
                // value leaves the previous text in place. A negative parsed value shows "---".
                String trackQuestion = String.format(getActivity().getResources().getString(R.string.study_track_dialog_keep_study_question), Long.parseLong(questionNum) >= 0 ? String.valueOf(questionNum) : "---");
                SpannableStringBuilder question = new SpannableStringBuilder(trackQuestion.trim());
                question.setSpan(fcs, 0, trackQuestion.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                studyQuestionText.setText(question);
            }
            if (userInfo.level.gkYear > 0 && userInfo.level.provinceId > 0) {
                department = DepartmentType.getTypeById(userInfo.level.wl);
                gaokaoTime = TimeType.getTypeById(userInfo.level.gkYear);
                province = ProvinceType.getTypeById(userInfo.level.provinceId);

                // save gaokao info
                GaokaoDbOperation.saveGaokaoInfo(new SapiAccountHelper().getUid(), province.getId(), gaokaoTime.getId());

                countdownPre.setVisibility(View.VISIBLE);
                countdownRemain.setVisibility(View.VISIBLE);
                countdownPost.setVisibility(View.VISIBLE);
                refreshCountdown();
            } else {
                gaokaoEditLayout.setVisibility(View.VISIBLE);
                countdownPre.setVisibility(View.GONE);
                countdownRemain.setVisibility(View.GONE);
                countdownPost.setVisibility(View.GONE);
                gaokaoEditText.setText(getString(R.string.personal_stydy_track_edit));
            }
        } else {
            studyDayText.setText("---天");
            studyQuestionText.setText("---道");
            gaokaoEditLayout.setVisibility(View.GONE);
            countdownPre.setVisibility(View.GONE);
            countdownRemain.setVisibility(View.GONE);
            countdownPost.setVisibility(View.GONE);
        }
    }

    /**
     * Each call starts a new study-day request, with a PersonalDataCallback that holds this
     * fragment receiving the result.
     */
    private void loadStudyDayData() {
        studyDayLoader = new UpdateStudyDayManager();
        studyDayLoader.getUpdateStudyDayData(new PersonalDataCallback(this));
    }


    /**
     * 在目标View的父View上post一个任务，用于扩展目标View的点击区域
     *
     * @param view   目标View
     * @param left   扩展值
     * @param top    扩展值
     * @param right  扩展值
     * @param bottom 扩展值
     */
    public static void postViewPosition(final View view, final int left, final int top, final int right, final int bottom) {
        ((View) view.getParent()).post(new TouchDelegateExpander(view, top, bottom, left, right));
    }

    /**
     * Assigned in initUserViews and routed to onClick(), where it opens the more-items screen and
     * clears that entry's dot.
     */
    private RelativeLayout moreItemsView;
}
