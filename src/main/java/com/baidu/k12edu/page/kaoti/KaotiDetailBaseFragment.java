/*
 * Runs an abstract question-detail screen: question pages sit between a header and a footer page
 * in a ViewPager whose KaotiHeaderAdapter wraps a KaotiPagerAdapter. initViews(Bundle) binds the
 * views, shows the loading layer and builds the adapter, then runs the subclass hooks, and reads
 * intent extras only on a fresh start. Answers held in the insertion-ordered answerEntries map and
 * the pageViewCounts map are uploaded by beforeExit just before the activity finishes. A share
 * goes from showShareDialog through shareTo or shareWithType to ShareListener, and then to the
 * reward request or reward dialog and onShareResult. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, and it handles login and typed events only while the page
 * is alive.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.adapter.KaotiPagerAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnDataManager;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.page.kaoti.widget.ShareSuccessDialog;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.BaseEndlessViewPagerFragment;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.dialog.JiuCuoDialog;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.helper.StatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 考题详情页的基类
 *
 */
public abstract class KaotiDetailBaseFragment
    extends BaseEndlessViewPagerFragment<KaotiEntity, KaotiHeaderAdapter> {
    /**
     * Serves as the log tag and as the event label in recordPageStatic, including the
     * "KaotiDetailBaseFragment:pageStatic" event name.
     */
    private static final String LOG_TAG = "KaotiDetailBaseFragment";

    // 考题链接的app前缀
    protected static final String MITI_APP_SCHEME = "miti_app://";

    protected static final String SHARE_URL_PREFIX = "http://share.example/topic/mitishare.html?qid=";

    // 交过卷的试题
    protected HashMap<String, KaotiAnswerEntity> answerEntries = new LinkedHashMap<>();
    /**
     * Starting value of currentNo, so question numbering is 1-based.
     */
    private static final int FIRST_QUESTION_NO = 1;
    private static final int STATE_TWO = 2;
    /**
     * isCorrectResult treats only this result value as correct.
     */
    private static final int RESULT_CORRECT = 2;
    private static final int LAYOUT_MODE_ONE = 1;
    protected int lastPosition;
    protected String currentTag;
    protected long startTime;
    // 考题来源
    int fromType = -1;
    /**
     * classifyType, gradeType and subjectType are copied from the personal settings in initData,
     * and only when those settings are non-null.
     */
    protected ClassifyType classifyType;
    protected GradeType gradeType;
    protected SubjectType subjectType;
    protected String subjectKey;
    /**
     * Built in initData from an int extra, so a missing extra gives the string "0" rather than an
     * empty string.
     */
    protected String fromPageId;

    // 个人中心的管理类
    protected PersonalSettingsManager userStateHelper = new PersonalSettingsManager();

    /**
     * When true, every completed share goes on to shareForWealth; when false, showShareDialog
     * replaces the share body text with the no-reward wording.
     */
    protected boolean wealthEnabled = true;

    /**
     * Set back to 0 by resetCounters, together with navigationCount.
     */
    protected int totalCount;
    /** Words collected (+1) or removed (-1) on this page since it opened. */
    int collectedCount;
    int navigationCount;

    // 收藏或者取消收藏
    protected KaotiDetailManager collectManager = new KaotiDetailManager();

    long sessionStartTime;
    // 页面统计管理器
    protected RecordLearnDataManager statsManager = new RecordLearnDataManager();
    // Hint
    protected static final long TWO_HOURS_MILLIS = 2 * 60 * 60 * 1000;
    /**
     * showRandomHint draws from REFRESH_HINTS for this type; any other value, HINT_TYPE_CLICK
     * included, draws from CLICK_HINTS.
     */
    protected static final int HINT_TYPE_REFRESH = 1;
    protected static final int HINT_TYPE_CLICK = 2;
    /**
     * Six refresh hints; showRandomHint picks one by a random index taken modulo this length.
     */
    protected static final int[] REFRESH_HINTS = {
        R.string.kaoti_detail_refresh_hint_1, R.string.kaoti_detail_refresh_hint_2,
        R.string.kaoti_detail_refresh_hint_3, R.string.kaoti_detail_refresh_hint_4,
        R.string.kaoti_detail_refresh_hint_5, R.string.kaoti_detail_refresh_hint_6};
    /**
     * Eight click hints; showRandomHint picks from them for every type other than
     * HINT_TYPE_REFRESH.
     */
    protected static final int[] CLICK_HINTS = {
        R.string.kaoti_detail_click_hint_1, R.string.kaoti_detail_click_hint_2,
        R.string.kaoti_detail_click_hint_3, R.string.kaoti_detail_click_hint_4,
        R.string.kaoti_detail_click_hint_5, R.string.kaoti_detail_click_hint_6,
        R.string.kaoti_detail_click_hint_7, R.string.kaoti_detail_click_hint_8};

    protected int currentNo = FIRST_QUESTION_NO;
    protected long pageStartTime;
    // 容器布局
    private RelativeLayout containerLayout;
    // 标题栏布局
    private RelativeLayout titleLayout;
    // 加载中页面
    private RelativeLayout loadingLayout;
    // 透明的加载页面
    private RelativeLayout transparentLoadingLayout;
    // 标题文字
    protected TextView titleView;
    // 收藏按钮
    protected ImageView collectButton;
    // 分享按钮
    protected ImageView shareButton;
    /**
     * One shared listener instance handles the page indicator and both the prev and next buttons;
     * setupAdapter creates pageTabClickListener.
     */
    protected View.OnClickListener navClickListener;
    protected View.OnClickListener pageTabClickListener;

    // 页面页数指示布局
    protected LinearLayout pageButtons;
    // 页面页数指示器
    protected TextView indicatorView;
    // 上一页按钮
    protected TextView prevButton;
    // 下一页按钮
    protected TextView nextButton;
    /**
     * updateNextText shows this label when it is non-empty and falls back to the default
     * next-question text otherwise.
     */
    protected String nextLabel;
    // 底部完成页的图标
    protected int footerIcon = R.drawable.kaoti_detail_footer_icon;

    // 空页面
    protected RelativeLayout emptyLayout;
    // 分享对话框
    protected ShareDialog shareDialog;
    // 分享成功提示框
    protected ShareSuccessDialog wealthDialog;
    /**
     * Created once on first use and reused, so a later call that passes no title keeps the title
     * from the earlier call.
     */
    EffectDialog confirmDialog;
    /**
     * Replaced by a new dialog on each showLoginDialog or showClearDialog call; onDestroy
     * dismisses only the latest one.
     */
    NewK12Dialog promptDialog;

    /**
     * Created once on first use by showNetworkDialog and dismissed in onDestroy when it is
     * showing.
     */
    private JiuCuoDialog networkDialog;
    // 用来标记Footer是否已经设置
    protected boolean footerAdded;
    // 考题浏览记录，退出时上报
    protected HashMap<String, Integer> pageViewCounts;

    protected String pageSource;
    protected int currentIndex;

    protected float ratio;

    // 是否在滑动中
    protected boolean isSliding = false;
    protected int lastSlidePosition = 0;

    // The steps below run the hooks of the older detail pages (collect, inner test, paper,
    // yicuoti, zhenti: initCallbacks, initData(Bundle), onRestoreArguments, updateTitle,
    // updatePosition, updateNextText, onDurationTick, exitDetail); the other pages override them.
    /* package */ void initSubViews() {
        // Runs from initViews(Bundle) after setupAdapter, so the adapter already exists when
        // initCallbacks executes.
        initCallbacks();
    }

    /* package */ void clearPendingState() {
        // Called last in beforeExit, after page views and answers have been uploaded, and fires
        // the onDurationTick hook.
        onDurationTick();
    }

    // 底部按钮
    /* package */ void refreshContent() {
        exitDetail();
    }

    // 重试：按页面参数重新加载
    protected void loadInitialData() {
        // Re-reads the activity intent through initData(), which also repeats the page-level stats
        // event.
        initData();
    }

    protected void reloadData() {
        // Called by refreshViews after the adapter has been notified, so updateTitle can read the
        // current entity.
        updateTitle();
    }

    protected void setupExtras() {
        // Position is updated before the next-button text so that a subclass can change nextLabel
        // in updatePosition.
        updatePosition();
        updateNextText();
    }

    /**
     * Subclasses build the share payload for the given URL and target media.
     */
    protected abstract ShareContent buildShareContent(String url, MediaType mediaType);

    /**
     * Called from initData() once fromType and fromPageId are set but before pageViewCounts is
     * created, so these two hooks must not rely on that map. initData(Bundle) always runs before
     * onRestoreArguments.
     */
    protected void parseArguments(Bundle arguments) {
        initData(arguments);
        onRestoreArguments(arguments);
    }

    /**
     * Empty default; it and the hooks that follow do nothing unless a page overrides them.
     */
    protected void initData(Bundle arguments) {
    }

    protected void onRestoreArguments(Bundle arguments) {
    }

    protected void initCallbacks() {
    }

    protected void updateTitle() {
    }

    protected void updatePosition() {
    }

    /* package */ void onDurationTick() {
    }

    /* package */ void exitDetail() {
    }

    // 下一题按钮：页面给的文字，没有时用默认文字
    protected void updateNextText() {
        // The layout may lack a next button, so a missing view is skipped.
        if (nextButton != null) {
            nextButton.setText(TextUtils.isEmpty(nextLabel) ? getString(R.string.hj_next_text) : nextLabel);
        }
    }

    // 替换加载回调，在加载之前调用
    protected void setCallback(IListLoadDataListener<KaotiEntity> listener) {
        // Replaces the KaotiDetailListLoadListener set at construction.
        loadDataListener = listener;
    }

    protected void setPageListener(ViewPager.OnPageChangeListener listener) {
        // ViewPager keeps only one listener set this way, so this replaces the
        // KaotiDetailPageChangeListener installed in setupAdapter.
        viewPager.setOnPageChangeListener(listener);
    }

    // 数据已在adapter中时，同加载完成一样刷新页面
    protected void refreshViews() {
        // The footer is added once at most, then the pages are redrawn. Title, position, next
        // text, collect icon and nav buttons are refreshed in that order for uiPageIndex.
        maybeAddFooter(false);
        adapter.notifyDataSetChanged();
        reloadData();
        setupExtras();
        updateCollectIcon();
        updateNavButtons(uiPageIndex);
    }

    protected void showContent() {
        // Hides both the loading and the empty layers; each call is ignored when the page is no
        // longer alive.
        hideLoading();
        hideEmptyView();
    }

    // 去练习：解析页交回打开它的列表
    protected void startPractice() {
        // Follows the same path as back: stats and answers are uploaded, then the activity
        // finishes.
        saveAndExit();
    }

    // 图片翻页的页面（状元笔记）的钩子：自己的视图、图片翻页、标题价格、末页分享、释放与刷新
    protected void initViews() {
    }

    /**
     * Empty default; gallery-style pages override it.
     */
    protected void initGallery() {
    }

    protected void updateTitleAndPrice() {
    }

    protected void showShareFooter() {
    }

    /* package */ void onRelease() {
    }

    /* package */ View getLoadingView() {
        // The default supplies no loading view.
        return null;
    }

    /* package */ void onRefresh() {
    }

    /* package */ abstract View createFooterView();

    /**
     * setRetainInstance(true) keeps this instance and its fields, such as answerEntries, across
     * configuration changes. The EventBus registration here is paired with the unregister in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        EventBus.getDefault().register(this);
    }

    /**
     * Order matters: bindViews must come first because showLoading uses loadingLayout, and
     * setupAdapter must precede initSubViews and refreshPendingViews, which use the adapter.
     * initData runs only when savedInstanceState is null.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindViews();

        showLoading();

        setupAdapter();

        // 初始化自己的特殊部分
        initSubViews();

        if (savedInstanceState == null) {
            // 初始化一些基础数据
            initData();
        }
        refreshPendingViews();
    }

    /**
     * containerLayout and emptyLayout are used without a null check, so the layout must contain
     * rl_container and rl_emptyview. The title bar, indicator, prev, next, share and collect views
     * are optional and get listeners only when found.
     */
    protected void bindViews() {
        containerLayout = (RelativeLayout) findView(R.id.rl_container);
        titleLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_title_layout);

        // 标题栏
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new KaotiDetailBackClickListener(this));
        }

        loadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_loadingview);
        transparentLoadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_transparent_loadingview);
        emptyLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_emptyview);
        emptyLayout.setOnClickListener(new KaotiDetailResetClickListener(this));
        titleView = (TextView) containerLayout.findViewById(R.id.tv_title);

        indicatorView = (TextView) containerLayout.findViewById(R.id.tv_page_indicator);
        navClickListener = new KaotiDetailPageNavClickListener(this);
        if (indicatorView != null) {
            indicatorView.setOnClickListener(navClickListener);
        }
        pageButtons = (LinearLayout) containerLayout.findViewById(R.id.ll_page_button);
        prevButton = (TextView) containerLayout.findViewById(R.id.tv_prev);
        if (prevButton != null) {
            prevButton.setOnClickListener(navClickListener);
        }
        nextButton = (TextView) containerLayout.findViewById(R.id.tv_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(navClickListener);
        }

        shareButton = (ImageView) containerLayout.findViewById(R.id.iv_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(new KaotiDetailAnswerClickListener(this));
        }
        collectButton = (ImageView) containerLayout.findViewById(R.id.iv_collect);
        if (collectButton != null) {
            collectButton.setOnClickListener(new KaotiDetailRetryClickListener(this));
        }
    }

    /**
     * items is cleared before it is handed to setData, so the pager starts empty and is filled
     * later through the load listener.
     */
    protected void setupAdapter() {
        viewPager = (ViewPager) findView(R.id.vp_body);
        adapter = new KaotiHeaderAdapter(new KaotiPagerAdapter(getActivity()));
        adapter.setRefreshListener(refreshListener);
        items.clear();
        adapter.setHeaderAndFooterListener(this);
        adapter.setItemViewClickListener(itemClickListener);
        viewPager.setAdapter(adapter);

        adapter.setData(items);
        adapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new KaotiDetailPageChangeListener(this));
        pageTabClickListener = new KaotiDetailNavClickListener(this);
    }

    /**
     * Gives the adapter the header and footer pages built by getHeaderView and getFooterView;
     * nothing happens before setupAdapter has run.
     */
    protected void refreshPendingViews() {
        if (adapter != null) {
            adapter.setHeaderPendingView(getHeaderView());
            adapter.setFooterPendingView(getFooterView());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kaoti_detail;
    }

    /**
     * Each dialog is dismissed only if it is showing. Any exception is logged and uploaded so that
     * the EventBus unregister and super.onDestroy still run.
     */
    @Override
    public void onDestroy() {
        try {
            if (shareDialog != null) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                    shareDialog = null;
                }
            }
            if (promptDialog != null) {
                if (promptDialog.isShowing()) {
                    promptDialog.dismiss();
                    promptDialog = null;
                }
            }
            if (networkDialog != null){
                if (networkDialog.isShowing()) {
                    networkDialog.dismiss();
                    networkDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onDestroy()", e.getMessage());
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 当前数据应该对应的位置
    // 获取当前的序号值
    protected int previousIndex(int pos) {
        // Leaves the footer limit and positions 0 and 1 unchanged and shifts every other position
        // back by one. For example, 5 gives 4, 1 gives 1 and 0 gives 0.
        if (pos == footLimit || pos <= 1) {
            return pos;
        }
        return pos - 1;
    }

    // 登录状态变化时，提交当前考题的答题记录
    public void onEventMainThread(LoginStateEvent event) {
        // Only the current question's answer entry, if one exists, is sent through
        // collectSelectedEntries as a one-element list.
        if (isPageAlive()) {
            KaotiEntity itemEntity = getCurrentEntity();
            KaotiAnswerEntity entry = itemEntity != null ? getEntryById(itemEntity.mId) : null;
            if (entry != null) {
                List<KaotiAnswerEntity> entries = new ArrayList<>();
                entries.add(entry);
                collectSelectedEntries(entries);
            }
        }
    }


    /**
     * TYPE_SHARE_COMPLETE follows the same steps as a completed ShareListener callback, except
     * that no completion toast is shown. Every other event type dismisses the share panel and
     * shows the share-error toast.
     */
    public void onEventMainThread(TypedEvent event) {
        Logger2.d(LOG_TAG, "onEventMainThread event:" + event);
        if (isPageAlive()) {
            switch (event.mEventType) {
                case TypedEvent.TYPE_SHARE_COMPLETE:
                    dismissShareDialog();
                    if (wealthEnabled) {
                        shareForWealth();
                    }
                    onShareResult(shareListener.shareType);
                    break;
                default:
                    dismissShareDialog();
                    showToast(getString(R.string.share_error));
                    break;
            }
        }
    }

    /**
     * Returns early when there is no intent or no extras, and in that case pageViewCounts stays
     * unset. A missing "from" extra gives fromType 0, because Bundle.getInt defaults to 0.
     */
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            Logger2.e(LOG_TAG, "initData, intent is null, return");
            return;
        }
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            Logger2.e(LOG_TAG, "initData, bundle is null, return");
            return;
        }

        PersonalSettings personalSettings = userStateHelper.getPersonalSettings();
        if (personalSettings != null){
            classifyType = personalSettings.classify;
            subjectType = personalSettings.subject;
            gradeType = personalSettings.grade;
        }

        fromType = bundle.getInt("from");
        fromPageId = bundle.getInt("exam_detail_from_page_id") + "";


        parseArguments(bundle);
        pageViewCounts = new HashMap<>();

        recordPageStatic();
    }

    /**
     * Builds a blank detail view with createItemView(-1) and tags it with groupId -1;
     * getFooterView builds its view the same way.
     */
    @Override
    protected HeaderViewPagerAdapter.PendingView getHeaderView() {
        KaotiDetailView view = adapter.createItemView(-1);
        ItemTag tag = new ItemTag();
        tag.groupId = -1;
        view.setTag(tag);
        return view;
    }

    @Override
    protected HeaderViewPagerAdapter.PendingView getFooterView() {
        KaotiDetailView view = adapter.createItemView(-1);
        ItemTag tag = new ItemTag();
        tag.groupId = -1;
        view.setTag(tag);
        return view;
    }

    // 查找tag位置与给定值相同的子view，找不到时返回最后一个子view
    protected View findViewByPosition(int curPos) {
        // curTag is overwritten on every pass, so when no tag matches, the last child is returned;
        // with no children the result is null.
        int viewCount = viewPager.getChildCount();
        View curTag = null;
        for (int i = 0; i < viewCount; i++) {
            curTag = viewPager.getChildAt(i);
            ItemTag tempItemTag = (ItemTag) curTag.getTag();
            if (tempItemTag != null && tempItemTag.position == curPos) {
                break;
            }
        }
        return curTag;
    }

    // 给KAOTIDetailView设置chromeclient
    protected void setChromeClient(WebChromeClient chromeClient) {
        // Ignored before setupAdapter has created the adapter, so it must be called after
        // initViews(Bundle).
        if (adapter != null) {
            adapter.setChromeClient(chromeClient);
        }
    }

    // set WebViewClient
    protected void setWebViewClient(WebViewClient webViewClient) {
        if (adapter != null) {
            adapter.setWebViewClient(webViewClient);
        }
    }

    // 中途退出，退出答案界面的时候调用
    public void onBackPressed() {
        // Takes the same exit path as startPractice.
        saveAndExit();
    }

    protected void onFirstPageShown() {
    }

    /**
     * Shows the pressed icon when the current entity is collected; nothing changes when there is
     * no button or no current entity.
     */
    protected void updateCollectIcon() {
        if (collectButton != null && getCurrentEntity() != null) {
            final boolean collected = getCurrentEntity().mIsCollect;
            collectButton
                .setImageResource(collected ? R.drawable.ic_collect_p : R.drawable.ic_collect);
        }
    }

    /**
     * When logged out, a confirm dialog is shown whose text depends on whether the question is
     * already collected. When logged in, the request sends "1" if the entity is currently
     * collected and "0" otherwise, and KaotiDetailCollectCallback handles the result.
     */
    protected void onCollectClick() {
        final KaotiEntity entity = getCurrentEntity();
        if (entity == null) {
            return;
        }
        if (!SapiAccountManager.getInstance().isLogin()) {
            if (entity.mIsCollect) {
                showConfirmDialog(getString(R.string.uncollect_kaoti_need_login), getString(R.string.unlogin));
            } else {
                showConfirmDialog(getString(R.string.collect_kaoti_need_login), getString(R.string.unlogin));
            }
        } else {
            collectManager.uploadAnswerResult("0", entity.mId, entity.mIsCollect ? "1" : "0", new KaotiDetailCollectCallback(this));
        }
    }

    // 跳页后，底部的按钮相应的更新，上一页和下一页的点击禁止
    protected void updateNavButtons(int currentPageIndex) {
        // Index 0 disables prev, and an index past count minus 2 disables next. With getCount() at
        // 5, index 0 disables prev, index 4 disables next, and indexes 1 to 3 enable both. With a
        // count of 1, index 0 still enables next.
        if (currentPageIndex < 1) {
            setNavEnabled(prevButton, false);
            setNavEnabled(nextButton, true);
        } else if (currentPageIndex > adapter.getCount() - 2) {
            setNavEnabled(nextButton, false);
            setNavEnabled(prevButton, true);
        } else {
            setNavEnabled(nextButton, true);
            setNavEnabled(prevButton, true);
        }
    }

    /**
     * A disabled button is dimmed to 30% alpha as well as disabled; a null button is ignored.
     */
    protected void setNavEnabled(TextView button, boolean isEnabled) {
        if (button == null) {
            return;
        }
        if (isEnabled) {
            button.setAlpha(1);
        } else {
            button.setAlpha(0.3f);
        }
        button.setEnabled(isEnabled);
    }

    // 随机显示一条提示语
    protected void showRandomHint(int type) {
        // (int)(Math.random() * 10) gives 0 to 9, which is then taken modulo the array length.
        // With 6 refresh hints, 7 maps to index 1, so indexes 0 to 3 come up twice as often as 4
        // and 5. Any exception is uploaded and logged rather than thrown.
        try {
            String hint;
            if (type == HINT_TYPE_REFRESH) {
                // 刷新时产生随机提示语
                int random = (int) (Math.random() * 10) % REFRESH_HINTS.length;
                hint = getString(REFRESH_HINTS[random]);
            } else {
                // 点击时产生随机提示语
                int random = (int) (Math.random() * 10) % CLICK_HINTS.length;
                hint = getString(CLICK_HINTS[random]);
            }
            showToast(hint);
        } catch (Exception e) {
            ExceptionUploader.getInstance()
                                    .uploadDetailMessage("KaotiDetailBaseFragment-playEgg()", e.getMessage());
            Logger2.d(LOG_TAG, e.getMessage(), e);
        }
    }

    // 数目初始化
    protected void resetCounters() {
        // collectedCount is left as it is.
        navigationCount = 0;
        totalCount = 0;
    }

    protected void showLoading() {
        // This and the other show and hide methods below change visibility only while the page is
        // alive, and they assume bindViews has found the layouts.
        if (isPageAlive()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (isPageAlive()) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showTransparentLoading() {
        if (isPageAlive()) {
            transparentLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTransparentLoading() {
        if (isPageAlive()) {
            transparentLoadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (isPageAlive()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        if (isPageAlive()) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    // 退出页面前上报浏览记录和用户答案
    protected void saveAndExit() {
        // Does nothing once the page is no longer alive; otherwise it uploads first and then
        // finishes the activity.
        if (isPageAlive()) {
            beforeExit();
            getActivity().finish();
        }
    }

    protected void beforeExit() {
        // Page views are sent first, then answers, and the onDurationTick hook runs last.
        recordPageView();
        uploadUserAnswers();
        clearPendingState();
    }

    // 上传用户答案
    protected void uploadUserAnswers() {
        // Each entry's toAnswerJson goes into one JSON array in map insertion order, sent as a
        // string. An empty map sends no request.
        if (!answerEntries.isEmpty()) {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, KaotiAnswerEntity> en : answerEntries.entrySet()) {
                array.add(en.getValue().toAnswerJson());
            }
            statsManager.uploadUserAnswer(array.toString());
        }
    }

    protected static boolean isWithinTwoHours(long diff) {
        // The comparison is strict, so a difference of exactly 7,200,000 ms returns false;
        // negative differences return true.
        return diff < TWO_HOURS_MILLIS;
    }

    protected void recordPageView() {
        // Hands the per-question view counts map as it stands; it is unset when initData returned
        // early.
        statsManager.recordKaotiPv(pageViewCounts);
    }

    protected void logoutAndGoLogin() {
        // This fragment is registered, so posting the event also reaches its own LoginStateEvent
        // handler before the login screen opens.
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    protected void showConfirmDialog(String message, String title) {
        // The title is replaced only when a non-empty one is given.
        if (confirmDialog == null) {
            confirmDialog = new EffectDialog(getActivity());
        }
        if (!TextUtils.isEmpty(title)){
            confirmDialog.setTitleText(title);
        }
        confirmDialog.setBodyText(message)
                .setBothListeners(new KaotiDetailConfirmDialogListener(this))
                .show();
    }

    protected void showLoginDialog(String message, String title) {
        // Builds a new dialog each time with the close button hidden, so the user must choose
        // login or later.
        promptDialog = new NewK12Dialog(getActivity());
        promptDialog.setLogoImageResource(R.drawable.dlg_cuoti_login);

        if (!TextUtils.isEmpty(title)){
            promptDialog.setTitleText(title);
        }
        promptDialog.hideCloseButton();

        promptDialog.setOkText(EducationApplication.getResString(R.string.login));
        promptDialog.setCancelText(EducationApplication.getResString(R.string.loginLater));
        promptDialog.setOkBackgroundResource(R.drawable.bg_red_corner_selector);
        promptDialog.setBodyText(message)
                .setBothListeners(new KaotiDetailLoginDialogListener(this))
                .show();
    }

    protected void showNetworkDialog() {
        // When offline, only a toast is shown; otherwise the lazily created network dialog is
        // shown.
        if (isPageAlive()) {
            if (!NetworkUtils.isNetworkAvailable(EducationApplication.getInstance())) {
                showToast(getString(R.string.error_network_unavailable));
            } else {
                if (networkDialog == null){
                    networkDialog = new JiuCuoDialog(getActivity());
                }
                networkDialog.show();
            }
        }
    }

    protected void showClearDialog(String message, String title) {
        // Builds a new dialog each time with the cancel button hidden, leaving only the clear
        // action.
        promptDialog = new NewK12Dialog(getActivity());
        promptDialog.setLogoImageResource(R.drawable.ic_cuoti_full);
        if (!TextUtils.isEmpty(title)){
            promptDialog.setTitleText(title);
        }
        promptDialog.setOkText(EducationApplication.getResString(R.string.clear));
        promptDialog.hideCancelButton();
        promptDialog.setBodyText(message)
                .setBothListeners(new KaotiDetailDismissDialogListener(this))
                .show();
    }

    protected void maybeAddFooter(boolean hasDone) {
        // Footer还没有添加，现在添加吧
        if (!hasDone && !footerAdded) {
            footerAdded = true;
            addFooter();
        }
    }

    // 添加FooterView
    protected void addFooter() {
        // When createFooterView returns null, nothing is added.
        if (isPageAlive()) {
            View footerView = createFooterView();
            if (footerView != null) {
                adapter.addFooterView(footerView);
            }
        }
    }

    // 显示分享面板
    protected void showShareDialog() {
        // Created once with shareClickListener. The no-reward text is set only when rewards are
        // off and is never changed back here.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setOnShareItemClickListener(shareClickListener);
        }
        // 没有财富奖励时替换分享文案
        if (!wealthEnabled) {
            String noWealth = getString(R.string.share_content_no_wealth);
            shareDialog.setShareBodyText(noWealth);
        }
        shareDialog.show();
    }

    protected KaotiEntity getCurrentEntity() {
        // A footer page maps past the last data item, so the index is clamped to the last item.
        // With 10 items, index 10 becomes 9.
        int dataIndex = toDataIndex(uiPageIndex);
        if (dataIndex >= adapter.getDataCount()) {
            dataIndex = adapter.getDataCount() - 1;
        }
        return adapter.getEntity(dataIndex);
    }

    /**
     * These listeners are created with the instance and keep a reference to this fragment.
     */
    protected IListLoadDataListener<KaotiEntity> loadDataListener = new KaotiDetailListLoadListener(this);
    protected View.OnClickListener itemClickListener = new KaotiDetailErrorBackClickListener(this);
    protected PullToRefreshBase.OnRefreshListener<BaseWebview> refreshListener = new KaotiDetailRefreshListener(this);
    protected View.OnClickListener shareClickListener = new KaotiDetailShareClickListener(this);
    /**
     * One instance serves every share, so shareType carries over. shareTo does not reset it, and
     * onShareResult then reports the last type set by shareWithType, or -1.
     */
    private ShareListener shareListener = new ShareListener();

    // 分享结果回调
    private class ShareListener implements IBaiduListener {
        /**
         * Set only by shareWithType; -1 until then.
         */
        int shareType = -1;

        public void setShareType(int type) {
            shareType = type;
        }

        @Override
        public void onComplete(org.json.JSONObject json) {
            Logger2.d(LOG_TAG, "onComplete" + json.toString());
            dismissShareDialog();
            if (wealthEnabled) {
                shareForWealth();
            }
            showToast(EducationApplication.getResString(R.string.share_complete));
            onShareResult(shareType);
        }

        @Override
        public void onComplete(org.json.JSONArray response) {
            Logger2.d(LOG_TAG, "onComplete" + response.toString());
            dismissShareDialog();
            if (wealthEnabled) {
                shareForWealth();
            }
            showToast(EducationApplication.getResString(R.string.share_complete));
            onShareResult(shareType);
        }

        @Override
        public void onCancel() {
            // A cancel gives no reward and does not call onShareResult.
            Logger2.d(LOG_TAG, "onCancel");
            dismissShareDialog();
            showToast(EducationApplication.getResString(R.string.share_cancel));
        }

        @Override
        public void onError(BaiduException e) {
            // Shows the exception's own message when it has one; otherwise it shows the generic
            // share-error text.
            Logger2.d(LOG_TAG, "onError " + e);
            dismissShareDialog();
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                showToast(e.getMessage());
            } else {
                showToast(EducationApplication.getResString(R.string.share_error));
            }
        }

        @Override
        public void onComplete() {
            Logger2.d(LOG_TAG, "onComplete");
            dismissShareDialog();
            if (wealthEnabled) {
                shareForWealth();
            }
            showToast(EducationApplication.getResString(R.string.share_complete));
            onShareResult(shareType);
        }
    }

    // 分享奖励回调
    private ResultCallback wealthListener = new KaotiDetailShareCallback(this);

    public void shareTo(int entryType, String share, ShareContent content) {
        // Type 1 uses the normal share and type 2 uses the screen share; any other value does
        // nothing.
        if (1 == entryType) {
            ShareHelper.share2(getActivity(), share, content, shareListener);
        } else if (2 == entryType) {
            ShareHelper.shareScreen(getActivity(), share, content, shareListener);
        }
    }

    public void shareWithType(int entryType, String share, ShareContent content, int shareType) {
        // The type is stored before sharing so that the result callbacks report it.
        shareListener.setShareType(shareType);
        if (1 == entryType) {
            ShareHelper.share2(getActivity(), share, content, shareListener);
        } else if (2 == entryType) {
            ShareHelper.shareScreen(getActivity(), share, content, shareListener);
        }
    }

    // 分享后的奖励
    public void shareForWealth() {
        // A reward is requested only when the account has not yet been rewarded for sharing and
        // the user is logged in, with the result going to KaotiDetailShareCallback. In every other
        // case the success dialog is shown directly.
        if (!PersonalAssetsManager.getInstance().getAssets().assets.hasShare
                && SapiAccountManager.getInstance().isLogin()) {
            PersonalAssetsManager.getInstance().shareForWealth(wealthListener);
        } else {
            showWealthDialog();
        }
    }

    protected void showWealthDialog() {
        // A dialog that is already showing is dismissed and rebuilt by initViews before it is
        // shown again.
        if (isPageAlive()) {
            if (wealthDialog == null) {
                wealthDialog = new ShareSuccessDialog(getActivity());
            }
            if (wealthDialog.isShowing()) {
                wealthDialog.dismiss();
            }
            wealthDialog.initViews();
            wealthDialog.show();
        }
    }

    protected void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    // 保留一位小数后只取整数部分
    protected static String formatFloat(float data) {
        // Rounds to one decimal and then drops the fraction, so 3.96 becomes "4.0" and then "4",
        // while 3.94 becomes "3.9" and then "3".
        String temp = String.format("%.1f", data);
        int index = temp.indexOf(".");
        if (index > 0) {
            temp = temp.substring(0, index);
        }
        return temp;
    }

    // 点击查看答案 统计
    protected void recordShowAnswerClick() {
        if (isPageAlive()) {
            // Counted only while the page is alive.
            StatService.onEvent(getActivity(), "kaotiShowAnswerClickNum", "showAnswerClick");
        }
    }

    protected KaotiDetailView findDetailView(View view) {
        // Returns the view itself when it is a detail view; otherwise it walks up the parents.
        // When no ancestor matches, the loop ends with vp null, so null is returned.
        if (view == null){
            return null;
        }

        if (view instanceof KaotiDetailView){
            return (KaotiDetailView)view;
        }

        ViewParent vp;
        for (vp = view.getParent(); vp != null; vp = vp.getParent()) {
            if (vp instanceof KaotiDetailView) {
                return (KaotiDetailView) vp;
            }
        }
        return (KaotiDetailView) vp;
    }

    protected static String stripScheme(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return null;
        }

        String serverUrl = appUrl;
        if (appUrl.indexOf(MITI_APP_SCHEME) >= 0) {
            serverUrl = serverUrl.substring(MITI_APP_SCHEME.length());
        }
        return serverUrl;
    }

    // 延迟300ms处理当前页位置
    protected void scrollToCurrentDelayed() {
        // The index is captured now, so the runnable gets the page that was current when posted,
        // not the one 300 ms later.
        final int position = uiPageIndex;
        if (viewPager != null) {
            viewPager.postDelayed(new KaotiDetailPageRunnable(this, position), 300);
        }
    }

    protected static int nextIndex(int curIndex) {
        return curIndex + 1;
    }

    protected static int previousIndexOf(int curIndex) {
        return curIndex - 1;
    }

    protected boolean hasNextPage() {
        // Returns true only when the next index minus the header count exceeds the data count.
        // With 1 header and 10 items, index 10 gives 10 > 10, which is false, and index 11 gives
        // true.
        return nextIndex(uiPageIndex) - adapter.getHeaderCount() > adapter.getDataCount();
    }

    protected void prefetchNeighbour(int position) {
        // A header position calls onHeaderShown and a position past the data calls onFooterShown
        // with the footer offset; data pages do nothing. With 1 header and 10 items, position 12
        // gives footer index 1. The view passed is the adapter's primary view.
        View view = adapter.getPrimaryView();
        int headerCount = adapter.getHeaderCount();
        int dataIndex = position - headerCount;
        int dataCount = adapter.getDataCount();
        if (position < headerCount) {
            onHeaderShown(position, view, false);
        } else if (dataIndex >= dataCount) {
            onFooterShown(dataIndex - dataCount, view, false);
        }
    }

    protected ArrayList<KaotiEntity> getUnfinishedEntities() {
        // Keeps only entries not marked finished whose question is still in items; ids with no
        // matching entity are skipped.
        ArrayList<KaotiEntity> entities = new ArrayList<>(answerEntries.size());
        for (Map.Entry<String, KaotiAnswerEntity> en : answerEntries.entrySet()) {
            KaotiAnswerEntity entry = en.getValue();
            if (!entry.finished) {
                KaotiEntity entity = findEntityById(entry.qid);
                if (entity != null) {
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    protected KaotiEntity findEntityById(String id) {
        // Linear scan that skips null items; every non-null item must have a non-null mId.
        for (KaotiEntity entity : items) {
            if (entity == null) {
                continue;
            }
            if (entity.mId.equals(id)) {
                return entity;
            }
        }
        return null;
    }

    protected KaotiAnswerEntity getEntryById(String id) {
        // Returns null when the question has no recorded answer.
        return answerEntries.get(id);
    }

    protected boolean isCorrectResult(int result) {
        // Only result 2 counts; every other result, including 1, gives false.
        if (result == RESULT_CORRECT) {
            return true;
        }
        return false;
    }

    // 添加错题
    protected void addErrorQuestions(List<KaotiAnswerEntity> entries) {
        // When logged out, the entries are not sent, and the login dialog appears only if the
        // app-wide flag says it has not been shown yet; this method does not set that flag.
        if (!SapiAccountManager.getInstance().isLogin()) {
            // 未登录且还没弹过登录提示时弹出
            if (!EducationApplication.getInstance().getHasShowLoginDialogInDetailPage()) {
                showLoginDialog(getString(R.string.kaoti_detail_add_error_question_unlogin), getString(R.string.kaoti_detail_add_error_question_unlogin_title));
            }
        } else {
            collectSelectedEntries(entries);
        }
    }

    protected void collectSelectedEntries(List<KaotiAnswerEntity> toCollect) {
        // A null or empty list sends no request; the callback receives the same list that was
        // sent.
        if (toCollect == null || toCollect.size() == 0) {
            return;
        }
        collectManager.importErrorQuestions(toCollect,
            new KaotiDetailAddCuotiCallback(this, toCollect));
    }

    protected void showAddedToast() {
        // Shown only while the page is alive.
        if (isPageAlive()) {
            showToast(getString(R.string.kaoti_detail_has_add_error_question_list));
        }
    }

    /**
     * These package-level static entry points forward to the private stat methods below.
     */
    static void trackPrevNavigation(KaotiDetailBaseFragment fragment) {
        fragment.onPreButtonClick();
    }

    static void trackNextNavigation(KaotiDetailBaseFragment fragment) {
        fragment.onNextButtonClick();
    }

    static void recordPageSlide(KaotiDetailBaseFragment fragment, int currentPos, int selectPos) {
        fragment.recordSlideStat(currentPos, selectPos);
    }

    private void onPreButtonClick() {
        // Each button click is reported twice, once as a click stat and once as an NLog event with
        // its own act id.
        StatUtils.MTJClick("clickPreButtonToQuestionnum");

        StatisticsManager.getInstance().sendEvent("shi_ti_click_pre_question_click_num",
            new Object[] { "act_id", NLogConstants.param3049 });
    }

    private void onNextButtonClick() {
        StatUtils.MTJClick("clickNextButtonToQuestionnum");

        StatisticsManager.getInstance().sendEvent("shi_ti_click_next_question_click_num",
            new Object[] { "act_id", NLogConstants.param3050 });
    }

    private void recordSlideStat(int currentPos, int selectPos) {
        // No stat is sent for a page change made by the prev/next buttons (isSliding, reset here)
        // or when the page did not change. A higher current position counts as "previous".
        if (isSliding || currentPos == selectPos) {
            isSliding = false;
            return;
        }

        if (currentPos > selectPos) {// 上一题
            StatUtils.MTJClick("slidePreToQuestionslidenum");

            StatisticsManager.getInstance().sendEvent("shi_ti_slide_pre_question_slide_num",
                new Object[] { "act_id", NLogConstants.param3051 });
        } else {// 下一题
            StatUtils.MTJClick("slideNextButtonToQuestionslidenum");

            StatisticsManager.getInstance().sendEvent("shi_ti_slide_next_question_slide_num",
                new Object[] { "act_id", NLogConstants.param3052 });
        }
    }

    /**
     * Called after every successful share, with the type from shareWithType.
     */
    protected void onShareResult(int shareType) {
    }

    /**
     * 关于页面的统计概览
     */
    public void recordPageStatic() {
        // Runs only for a non-empty fromPageId. A non-numeric id makes Integer.valueOf throw; the
        // exception is caught and uploaded, and no event is sent. Otherwise two events are sent:
        // the encoded page event and a page-stat event carrying the source page id.
        try {
            if (!TextUtils.isEmpty(fromPageId)) {
                String pageId = fromPageId;
                String tmp=fromPageId;
                String ctjId = StatisticsUtils.encodeCtjId(Integer.valueOf(tmp));
                if (!TextUtils.isEmpty(tmp)) {
                    StatisticsUtils.onEvent(pageId, LOG_TAG, ctjId);
                }
                JSONObject data = new JSONObject();
                data.put("ctj_common_param_1", fromPageId);
                StatisticsUtils.onEventWithMemo(LOG_TAG + ":pageStatic", LOG_TAG,
                    NLogConstants.param3262, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance()
                                    .uploadDetailMessage("KaotiDetailBaseFragment-pageStatic",
                                        e.getMessage());
        }
    }

    protected void recordQuestionStat(String questionId) {
        // A null or empty source page is normalised to "" before the event is sent. The event
        // carries the question id, the fixed value "44" and the source page.
        if (TextUtils.isEmpty(fromPageId)) {
            fromPageId = "";
        }
        String ctjId = NLogConstants.param3199;
        JSONObject data = new JSONObject();
        data.put("ctj_common_param_1", questionId);
        data.put("ctj_common_param_2", "44");
        data.put("ctj_common_param_3", fromPageId);

        String stringId = "questionstatis";
        StatisticsUtils.onEventWithJson(stringId, ctjId, data);
    }
}
