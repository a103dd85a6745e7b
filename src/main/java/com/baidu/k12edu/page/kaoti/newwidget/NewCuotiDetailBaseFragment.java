/*
 * Runs a question-practice screen built from two nested pagers. An inner pager shows web-view
 * question cards, loaded in batches of pageSize, as item 0 of a main pager; the main pager's later
 * items are an optional answer card and report page. When a card's page finishes loading it
 * receives its question JSON through a script call, and it calls back through JavaScript prompts
 * and alerts to record answers, switch sub-questions, move between cards and open other screens.
 * In DOING mode, entityMap keeps each question's answer and viewing timers, and both are uploaded
 * on finish; in ANALYSIS mode the ids of viewed explanations are collected instead. Subclasses
 * load batches and supply share content, and they must register the answer card and report through
 * setQueStatusFooter from initSubViews, before initPagers builds the main pager.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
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
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.event.CodeEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.page.cuoti.widget.CuotiEndPageFooterView;
import com.baidu.k12edu.page.kaoti.BitmapPreviewActivity;
import com.baidu.k12edu.page.kaoti.KnowledgeCardSkillDetailActivity;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.manager.KaotiTypeUtil;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnDataManager;
import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportBase;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.page.kaoti.widget.ShareSuccessDialog;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.BrowserHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.CustomScrollViewPager;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.k12edu.widget.GuideTipsManager;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.helper.StatUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NewCuotiDetailBaseFragment extends EducationFragment implements View.OnClickListener {
    private static final int TYPE_SECOND = 2;
    private static final int TYPE_FIRST = 1;
    /**
     * Values of the touchManager prompt's infoType: "0" stops the inner pager from swiping and "1"
     * allows it again. touchState keeps the last of the two that was applied, so a repeated value
     * does not call setCanScroll again.
     */
    private static final String FLAG_OFF = "0";
    private static final String FLAG_ON = "1";
    /**
     * Bundle key that onSaveInstanceState always sets to true. When initViews finds it in a
     * restored bundle, it closes the activity instead of rebuilding the page.
     */
    private static final String BUNDLE_KEY_FINISHED = "NewCuotiDetailBaseFragmentBundle";
    private static final String TAG = "NewCuotiDetailBaseFragment";
    protected static final String SHARE_URL = "http://share.example/topic/mitishare.html?qid=";
    /**
     * Toast hints that playEgg picks from for type 1 (TYPE_REFRESH). The modulus there is 6, the
     * length of this array, so every index it produces is in range.
     */
    protected static final int[] REFRESH_HINTS = new int[]{
            R.string.kaoti_detail_refresh_hint_1,
            R.string.kaoti_detail_refresh_hint_2,
            R.string.kaoti_detail_refresh_hint_3,
            R.string.kaoti_detail_refresh_hint_4,
            R.string.kaoti_detail_refresh_hint_5,
            R.string.kaoti_detail_refresh_hint_6};
    /**
     * Hints that playEgg uses for any type other than 1. They are indexed modulo 8, the length of
     * this array.
     */
    protected static final int[] CLICK_HINTS = new int[]{
            R.string.kaoti_detail_click_hint_1,
            R.string.kaoti_detail_click_hint_2,
            R.string.kaoti_detail_click_hint_3,
            R.string.kaoti_detail_click_hint_4,
            R.string.kaoti_detail_click_hint_5,
            R.string.kaoti_detail_click_hint_6,
            R.string.kaoti_detail_click_hint_7,
            R.string.kaoti_detail_click_hint_8
    };
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, the bound used by isWithinTwoHours.
     */
    protected static final long TWO_HOURS_MS = 2 * 60 * 60 * 1000;
    /**
     * Joins a question subject and a sub-question index into a per-sub id, so subject q7 with
     * index 2 gives q7_2. The same form is used for uploaded time records and for viewed-analysis
     * ids.
     */
    protected static final String SUB_SEPARATOR = "_";
    protected static final int DEFAULT_TIMEOUT_MS = 10000;
    /**
     * Prefix that stripScheme removes from alert messages before they are parsed as JSON.
     */
    protected static final String APP_SCHEME_PREFIX = "miti_app://";
    protected static final int TYPE_REFRESH = 1;
    /**
     * Joins the source tab id and the from-page id into the page statistics event id, for example
     * 0-12.
     */
    protected static final String SEPARATOR = "-";

    protected static final int TYPE_CLICK = 2;

    protected ClassifyType classifyType;
    protected SubjectType subjectType;
    protected GradeType gradeType;
    protected TextView titleBarView;
    protected TextView subtitleView;
    protected LinearLayout rootLayout;
    /**
     * Outer pager. Item 0 holds innerPager, item 1 the answer card and item 2 the report, when
     * those pages were registered. Swiping between them is locked except on the last question, see
     * updateScrollEnabled.
     */
    CustomScrollViewPager mainPager;
    ViewListPagerAdapter pageAdapter;
    ArrayList<View> pageViews;
    /**
     * Pager over the currently loaded batch of question cards. Its position is a batch index, so
     * the global question index is loadOffset plus that position.
     */
    protected CustomScrollViewPager innerPager;
    protected KaotiViewPagerAdapter kaotiAdapter;
    /**
     * Answer card page, set only through setQueStatusFooter. It is refreshed from entityMap each
     * time it is shown.
     */
    KaotiCardBase footerCard;
    protected KaotiReportBase reportView;
    protected RelativeLayout emptyLayout;
    protected DropDownPopup shareHelper;
    protected RelativeLayout topLayout;
    protected RelativeLayout bottomLayout;
    protected TextView guideTextView;
    protected TextView hintTextView;
    protected TextView loadingTitleView;
    protected ImageView collectButton;
    protected TextView titleText;
    protected TextView titleActionView;
    protected String pageTitle;
    protected String currentTitle;
    protected String questionSetTitle;
    private RelativeLayout containerLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout transparentLoadingLayout;
    private RelativeLayout titleLayout;
    protected RelativeLayout leftGuideLayout;
    protected RelativeLayout verticalGuideLayout;
    protected RelativeLayout slideGuideLayout;
    protected ImageView leftGuideImage;
    protected ImageView verticalGuideImage;
    protected int pageIndex;
    protected String questionSetId;
    protected String fromPageId;
    protected String sourceTabId;
    /**
     * Number of questions in the whole set, not just the loaded batch. Paging and the
     * last-question checks compare loadOffset plus a batch index against it.
     */
    protected int totalCount;
    private long pageEnterTime;
    protected long startTime;
    protected int scrollOffset;
    /**
     * Questions per loaded batch. retreatPage steps loadOffset back by this amount, and
     * recordPvIfNeeded uses it to estimate how far the user got.
     */
    protected int pageSize = 10;
    protected int loadedCount;
    protected long lastOpenTime;
    protected boolean enabled = true;
    protected List<KaotiEntity> kaotiList = new ArrayList<>();
    /**
     * Answer and timing state per question, keyed by the batch position stored in each web view's
     * ItemTag, which is the same index that kaotiAdapter.getItem takes. Lookups below first check
     * that the position lies between 0 and the map size.
     */
    protected HashMap<Integer, KaotiAnswerEntity> entityMap = new HashMap<>();
    protected PersonalSettingsManager userInfoManager = new PersonalSettingsManager();
    protected View.OnClickListener retryClickListener;
    protected View.OnClickListener footerClickListener;
    protected ShareDialog shareDialog;
    protected boolean bothDirection = false;
    protected String touchState = FLAG_ON;
    protected HashMap<String, Integer> pageViewCounts;
    protected float scrollProgress = 0;
    /**
     * In DOING mode usage timers run and answers are recorded; in ANALYSIS mode only viewed
     * explanation ids are collected. The mode also decides the hasSubmit flag sent to each card.
     */
    protected QueStatus queStatus = QueStatus.DOING;
    /**
     * Sizes reported by each card's bottomView prompt, keyed by batch position. The Rect's left
     * field holds the width and its top field the height, both in dp as the page sent them; these
     * are not screen bounds.
     */
    protected HashMap<Integer, Rect> viewRectMap = new HashMap<Integer, Rect>();
    /**
     * Read once when the fragment is constructed; the bottomView handler subtracts the card's
     * reported height from it to get touch bounds and page offsets.
     */
    protected float screenHeight = ScreenUtils.getScreenHeight(EducationApplication.getInstance().getApplicationContext());
    /**
     * Batch index of the card on screen. previousIndex starts at -1, meaning no card has been
     * shown yet.
     */
    protected int currentIndex = 0;
    protected int previousIndex = -1;
    protected KaotiDetailManager kaotiManager = new KaotiDetailManager();
    protected RecordLearnDataManager kaotiUploader = new RecordLearnDataManager();
    /**
     * Read back from the saved bundle; true means this instance was restored after being saved and
     * should close.
     */
    private boolean finishRequested = false;
    EffectDialog confirmDialog;
    protected int retryCount;
    protected ShareSuccessDialog loadingDialog;
    protected boolean loading;
    /**
     * Global index of the first question in the loaded batch. advancePage and retreatPage move it
     * and then ask the subclass to load the batch starting there.
     */
    protected int loadOffset = 0;
    protected boolean slideTracking = false;
    protected int childIndex = 0;
    protected int pendingIndex = 0;
    protected View.OnClickListener itemClickListener = new CuotiErrorClickListener(this);
    protected boolean guideShown = false;
    private JSONObject guideConfig = new JSONObject();
    /**
     * Web view of the current card plus the sub-question index open in it. The timers and the
     * sub-question handlers all take the question position from this view's tag, so it must be set
     * before they run.
     */
    WebViewHolder currentWebState = new WebViewHolder();
    NewK12Dialog deleteDialog;
    SapiAccountHelper userIdProvider = new SapiAccountHelper();
    EffectDialog exitDialog;
    /**
     * Batch position to land on after the next batch load. retreatPage sets it to the last card of
     * the earlier batch, advancePage to 0, and onQuestionDeleted may move it back a page.
     */
    protected int subPageIndex = 0;
    private NewK12Dialog pendingDialog;
    /**
     * Sub-question to open on the current card once its page finishes loading. onPageFinished
     * sends it as subQueIdx and then resets it to 0, so it is applied only once.
     */
    int pendingSubIndex = 0;
    private List<String> guideKeys = new ArrayList<>();
    protected IListLoadDataListener<KaotiEntity> loadDataListener = new QuestionListLoadListener(this);
    /**
     * Only the value 1 lets handleEdgeScroll load neighbouring batches.
     */
    int navMode;
    private PageWebViewClient pageClient = new PageWebViewClient();
    private JsChromeClient chromeClient = new JsChromeClient();
    private ShareListener shareListener = new ShareListener();
    protected View.OnClickListener shareItemClickListener = new ShareClickListener(this);
    private ResultCallback wealthCallback = new CuotiShareCallback(this);
    /**
     * Ids of explanations viewed in ANALYSIS mode, each added at most once. uploadUsageTimes
     * uploads a copy and then clears this list.
     */
    private ArrayList<String> analysisIds = new ArrayList<String>();
    /**
     * Subclass hooks. initFromBundle reads the intent extras, loadPageAt loads the batch that
     * starts at a global offset, loadQuestion acts on a batch position, and onPracticeEnd runs
     * inside finishPractice before the activity closes.
     */
    protected abstract void initFromBundle(Bundle bundle);
    protected abstract void loadPageAt(int position);
    protected abstract void initData();
    protected abstract void initSubViews();
    protected abstract boolean isSinglePage();
    protected abstract void onPracticeEnd();
    protected abstract ShareContent buildShareContent(String src, MediaType mediaType);
    protected abstract void loadQuestion(int position);
    protected abstract void refreshReport();

    /**
     * True for any delta below 7,200,000 ms, negative deltas included.
     */
    protected static boolean isWithinTwoHours(long delta) {
        return delta < TWO_HOURS_MS;
    }

    /**
     * Formats to one decimal place and drops a trailing ".0". For example, 3.0 gives "3.0", the
     * ".0" is found at index 1, and the result is "3"; 10.0 becomes "10"; 2.5 stays "2.5".
     */
    protected static String formatScore(float score) {
        String result = String.format("%.1f", score);
        int dotIndex = result.indexOf(".0");
        if (dotIndex > 0) {
            return result.substring(0, dotIndex);
        }
        return result;
    }

    /**
     * Returns null for null or empty input. If the prefix occurs anywhere in the message, that
     * many characters are cut from the front, which assumes the prefix starts the message;
     * otherwise the message is returned unchanged.
     */
    protected static String stripScheme(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }

        int schemeIndex = message.indexOf(APP_SCHEME_PREFIX);
        return schemeIndex < 0 ? message : message.substring(APP_SCHEME_PREFIX.length());
    }

    /**
     * Failure path of the question-list request. It logs the status code and, while the fragment
     * is active, replaces the loading view with the empty view, whose click listener reloads.
     */
    protected void onKaotiListFailed(int statusCode) {
        Logger2.e(TAG, "getKaotiList, onFail, statuscode:" + statusCode);
        if (isActive()) {
            hideLoadingView();
            showEmptyView();
        }
    }

    /**
     * Restarts the usage timer of the card on screen on return to the question pager. It pairs
     * with onPause, which stops the timer, so time spent away from the screen is not counted. It
     * acts only while the main pager shows item 0 and the adapter has a primary detail view, and
     * it first points currentWebState at that view's web view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mainPager.getCurrentItem() != 0 || kaotiAdapter == null) {
            return;
        }
        NewKaotiDetailView detailView = (NewKaotiDetailView) kaotiAdapter.getPrimaryView();
        if (currentWebState == null || detailView == null) {
            return;
        }
        currentWebState.webView = detailView.getWebView();
        ItemTag tag = (ItemTag) currentWebState.webView.getTag();
        if (tag != null && entityMap.containsKey(tag.position)) {
            startUsageTimer(tag.position, currentWebState.subIndex);
        }
    }

    /**
     * Stops the current card's timer and adds the elapsed time to its entry. The guards are the
     * same as in onResume, so a timer started there is closed here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mainPager.getCurrentItem() != 0 || kaotiAdapter == null) {
            return;
        }
        NewKaotiDetailView detailView = (NewKaotiDetailView) kaotiAdapter.getPrimaryView();
        if (currentWebState == null || detailView == null) {
            return;
        }
        currentWebState.webView = detailView.getWebView();
        ItemTag tag = (ItemTag) currentWebState.webView.getTag();
        if (tag != null && entityMap.containsKey(tag.position)) {
            accumulateUsageTime(tag.position, currentWebState.subIndex);
        }
    }

    /**
     * Retains the fragment across configuration changes, so state such as entityMap and the loaded
     * batch survives, and records when the practice started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        startTime = System.currentTimeMillis();
    }

    /**
     * Always marks the saved state, so any instance rebuilt from it closes itself in initViews.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_KEY_FINISHED, true);
    }

    /**
     * Reads the finish flag back from the restored bundle; initViews may already have set that
     * flag back to false in the same bundle.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_KEY_FINISHED)) {
            finishRequested = savedInstanceState.getBoolean(BUNDLE_KEY_FINISHED);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_fragment_cuoti_detail;
    }

    /**
     * The order of these calls matters. initSubViews must register the answer card and report
     * before initPagers adds them to the main pager. initWebClients must come after initPagers,
     * because the client setters do nothing while kaotiAdapter is null.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleViews();
        initSubViews();
        initPagers();
        initWebClients();
        initGuideViews();
        // The main pager starts locked so the user cannot swipe from the questions to the answer
        // card; updateScrollEnabled unlocks it on the last question.
        mainPager.setCanScroll(false);
        // A fresh start shows the loading view and reads the intent, which in turn calls
        // initFromBundle so the subclass can start loading.
        if (savedInstanceState == null) {
            showLoadingView();
            initIntentData();
        } else if (savedInstanceState.containsKey(BUNDLE_KEY_FINISHED)) {
            // a restored instance is closed instead of being rebuilt
            finishRequested = savedInstanceState.getBoolean(BUNDLE_KEY_FINISHED);
            // The flag in this bundle is set back to false after it is read, so a later read of
            // the same bundle finds false.
            savedInstanceState.putBoolean(BUNDLE_KEY_FINISHED, false);
            if (finishRequested && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Stored guide state is loaded before the guide views are found, so applyGuideType already
     * knows which guides were shown before. A tap anywhere on the guide overlay goes to onClick,
     * which steps through or hides it.
     */
    protected void initGuideViews() {
        loadGuideState(guideKeys);
        slideGuideLayout = (RelativeLayout) findView(R.id.rl_slide_click_guide);
        leftGuideLayout = (RelativeLayout) slideGuideLayout.findViewById(R.id.rl_left_guide_view);
        verticalGuideLayout = (RelativeLayout) slideGuideLayout.findViewById(R.id.iv_vercial_guide_view);
        verticalGuideImage = (ImageView) slideGuideLayout.findViewById(R.id.vertical_guide_imageview_mid);
        leftGuideImage = (ImageView) slideGuideLayout.findViewById(R.id.left_guide_imageview_mid);
        slideGuideLayout.setOnClickListener(this);
    }

    private void initWebClients() {
        setWebViewClient(pageClient);
        setChromeClient(chromeClient);
    }

    /**
     * Finds the title, loading, empty and button views inside the container. updateCollectIcon at
     * the end does nothing on first creation, because kaotiAdapter is still null before initPagers
     * runs.
     */
    protected void initTitleViews() {
        containerLayout = (RelativeLayout) findView(R.id.rl_container);
        titleLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_title_layout);
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new BottomButtonListener(this));
        }
        collectButton = (ImageView) containerLayout.findViewById(R.id.iv_collect);
        if (collectButton != null) {
            collectButton.setOnClickListener(new DeleteClickListener(this));
        }
        // The share and answer-card buttons go to onClick.
        containerLayout.findViewById(R.id.iv_collect_share_more).setOnClickListener(this);
        containerLayout.findViewById(R.id.iv_jump_kaoticard).setOnClickListener(this);
        loadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_loadingview);
        transparentLoadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_transparent_loadingview);
        emptyLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_emptyview);
        emptyLayout.setOnClickListener(new ReloadClickListener(this));
        loadingTitleView = (TextView) containerLayout.findViewById(R.id.tv_loading_title);
        String text = getLoadingTitle(getActivity());
        if (!TextUtils.isEmpty(text)) {
            loadingTitleView.setText(text);
        }
        titleText = (TextView) containerLayout.findViewById(R.id.tv_title);
        retryClickListener = new MultiClickListener(this);
        // Wired only if titleActionView is already set at this point.
        if (titleActionView != null) {
            titleActionView.setOnClickListener(retryClickListener);
        }
        updateCollectIcon();
    }

    /**
     * Must be called before initPagers: a page passed in later is not added to the main pager's
     * page list.
     */
    public void setQueStatusFooter(KaotiCardBase pageView, KaotiReportBase page) {
        this.footerCard = pageView;
        this.reportView = page;
    }

    /**
     * Builds the inner question pager and its adapter over kaotiList, then the main pager's page
     * list. The listeners attached here handle page changes of both pagers and the buttons on the
     * answer card and report.
     */
    protected void initPagers() {
        mainPager = (CustomScrollViewPager) findView(R.id.vp_body);
        innerPager = new CustomScrollViewPager(getActivity());
        innerPager.setOffscreenPageLimit(1);
        kaotiAdapter = new KaotiViewPagerAdapter(getActivity());
        kaotiAdapter.setData(kaotiList);
        //设置mScroller
        try {
            // Reflection replaces ViewPager's private mScroller with a FixedDurationScroller, so
            // programmatic page changes use that scroller's timing. If the field is missing or
            // cannot be set, the exceptions are swallowed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller mFixedDurationScroller =
                    new FixedDurationScroller(innerPager.getContext());
            mScroller.set(innerPager, mFixedDurationScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        //设置mScroller
        try {
            // Same scroller swap for the main pager, with the same silent fallback.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller mFixedDurationScroller =
                    new FixedDurationScroller(mainPager.getContext());
            mScroller.set(mainPager, mFixedDurationScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        kaotiAdapter.setItemViewClickListener(itemClickListener);
        innerPager.setAdapter(kaotiAdapter);
        // The page list order fixes the main pager items: inner pager 0, answer card 1, report 2.
        // showReportPage and the answer-card code jump to those fixed numbers, so item 2 exists
        // only when both the footer and the report were registered.
        pageViews = new ArrayList<>();
        pageViews.add(innerPager);
        if (footerCard != null) {
            pageViews.add(footerCard);
            // The answer card is given the total question count of the whole set, not the batch
            // size.
            footerCard.setTiCount(totalCount);
            footerCard.setKaotiCardFooterClick(new SubmitListener(this));
            if (footerCard instanceof CuotiEndPageFooterView) {
                ((CuotiEndPageFooterView) footerCard).setKaotiCardFooterPlayGameClick(new CuotiSubmitListener(this));
            }
        }
        if (reportView != null) {
            pageViews.add(reportView);
            reportView.setKaotiCardFooterClick(new CuotiReportListener(this));
            reportView.setDoMoreClickListener(new CuotiNextClickListener(this));
            reportView.setAnswerClickListener(new CuotiAnalysisClickListener(this));
        }
        pageAdapter = new ViewListPagerAdapter(pageViews);
        mainPager.setAdapter(pageAdapter);
        mainPager.setOnPageChangeListener(new CuotiDetailPageListener(this));
        innerPager.setOnPageChangeListener(new CuotiPageChangeListener(this));
        footerClickListener = new CuotiSimpleClickListener(this);
    }

    /**
     * In DOING mode, builds one record per question, or per sub-question when retryCount is
     * positive, and uploads them on a background thread. Each record holds the account uid (empty
     * when logged out), the id, the correctness flag and the accumulated time. In ANALYSIS mode it
     * uploads the viewed explanation ids instead. In any other mode nothing is sent.
     */
    void uploadUsageTimes(boolean fromAnalysis) {
        if (queStatus == QueStatus.DOING) {
            // With no answer entries there is nothing to time, so no upload thread starts.
            if (entityMap.isEmpty()) {
                return;
            }
            Iterator<Map.Entry<Integer, KaotiAnswerEntity>> iterator = entityMap.entrySet().iterator();
            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry<Integer, KaotiAnswerEntity> next = iterator.next();
                KaotiAnswerEntity value = next.getValue();
                if (value == null) {
                    continue;
                }
                // Open timers are closed first, so time up to this moment is included.
                accumulateAllUsage(value);
                // Single-question case: a record is written only if some time was counted, and its
                // id is the plain subject.
                if (value.retryCount <= 0) {
                    if (value.lastTime > 0) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        if (SapiAccountManager.getInstance().isLogin()) {
                            map.put("id", userIdProvider.getUid());
                        } else {
                            map.put("id", "");
                        }
                        map.put("qid", value.subject);
                        map.put("answer", resolveCorrectFlag(value, -1));
                        map.put("time", value.lastTime);
                        System.out.println("usingtime:" + next.getKey() + ":" + map.get("qid") + "--" + map.get("answer") + "--" + map.get("time"));
                        list.add(map);
                    }
                } else {
                    // One record per sub-question with time above zero. For example, subject q7
                    // with retryCount 3 and times 1200, 0 and 500 gives records q7_0 with 1200 and
                    // q7_2 with 500; q7_1 is skipped.
                    int i = 0;
                    while (i < value.retryCount) {
                        if (value.timestampsByIndex.get(i) != null && value.timestampsByIndex.get(i) > 0) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            if (SapiAccountManager.getInstance().isLogin()) {
                                map.put("id", userIdProvider.getUid());
                            } else {
                                map.put("id", "");
                            }
                            map.put("qid", value.subject + SUB_SEPARATOR + i);
                            map.put("answer", resolveCorrectFlag(value, i));
                            map.put("time", value.timestampsByIndex.get(i));
                            System.out.println("usingtime:" + next.getKey() + ":" + map.get("qid") + "--" + map.get("answer") + "--" + map.get("time"));
                            list.add(map);
                        }
                        i++;
                    }
                }
                // Timers are zeroed once read, so the same time is not uploaded twice by a later
                // call.
                resetUsageTime(value);
            }
            uploadAnswers(list, fromAnalysis);
        } else if (queStatus == QueStatus.ANALYSIS) {
            // The thread receives a copy, because the shared list is cleared right after the
            // thread starts.
            uploadAnalysisIds(new ArrayList<String>(analysisIds));
            analysisIds.clear();
        }
    }

    private void uploadAnswers(ArrayList<HashMap<String, Object>> list, boolean fromAnalysis) {
        new CuotiLearnTimeUploadThread(this, list, fromAnalysis).start();
    }

    private void uploadAnalysisIds(ArrayList<String> list) {
        new CuotiAnalysisUploadThread(this, list).start();
    }

    /**
     * Reads isCorrect from the stored answer. A scalar value is used when retryCount is 0 or less
     * and the value is not an array; otherwise the array element at subIndex is used. Any missing
     * value, out-of-range index or parse error gives -1, and parse errors are also reported.
     */
    public int getCorrectFlag(KaotiAnswerEntity entity, int subIndex) {
        int result = -1;
        if (entity != null && entity.answerEntity != null) {
            try {
                Object object = entity.answerEntity.get("isCorrect");
                if (object != null) {
                    boolean single = entity.retryCount <= 0 && !(object instanceof JSONArray);
                    if (single) {
                        result = entity.answerEntity.getIntValue("isCorrect");
                    } else {
                        JSONArray jsonArray = entity.answerEntity.getJSONArray("isCorrect");
                        if (jsonArray != null && jsonArray.size() != 0) {
                            // For an array of size 3, only sub-indexes 0 to 2 are read; -1, which
                            // uploadUsageTimes passes for single questions, always falls through
                            // to -1 here.
                            boolean valid = subIndex <= jsonArray.size() - 1 && subIndex >= 0;
                            if (valid) {
                                result = jsonArray.getIntValue(subIndex);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-getAnswerEntity()", e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Falls back from an unknown flag (-1) to 1 for template type 6 when the question was marked
     * done through its button: for whole questions via isDone, and for sub-questions via
     * indexList, both set in handleSubQuestionButton.
     */
    private int resolveCorrectFlag(KaotiAnswerEntity entity, int subIndex) {
        int flag = getCorrectFlag(entity, subIndex);
        if (flag == -1) {
            if (entity.retryCount <= 0) {
                if (entity.isDone && entity.templateType == 6) {
                    return 1;
                }
            } else if (entity.indexList.contains(subIndex) && entity.templateType == 6) {
                return 1;
            }
        }
        return flag;
    }

    /**
     * Unlocks the main pager only on the last question of the set. For example, with loadOffset
     * 20, currentIndex 4 and totalCount 25, 24 equals 25 - 1, so the user may swipe to the answer
     * card.
     */
    public void updateScrollEnabled() {
        if (currentIndex + loadOffset == totalCount - 1) {
            mainPager.setCanScroll(true);
        } else {
            mainPager.setCanScroll(false);
        }
    }

    /**
     * Sums up a multi-part isCorrect into one state: every part 1 gives 1, any 0 gives 0, and
     * anything else gives -1. For example, [1,1] gives 1, [1,0,-1] gives 0 and [1,-1] gives -1; a
     * missing or empty value also gives -1. A scalar value is returned as it is.
     */
    public int getCorrectState(KaotiAnswerEntity entity) {
        try {
            Object object = entity.answerEntity.get("isCorrect");
            if (object == null) {
                return -1;
            }
            boolean single = entity.retryCount <= 0 && !(object instanceof JSONArray);
            if (single) {
                return entity.answerEntity.getIntValue("isCorrect");
            }
            JSONArray jsonArray = entity.answerEntity.getJSONArray("isCorrect");
            if (jsonArray == null || jsonArray.size() == 0) {
                return -1;
            }
            int size = jsonArray.size();
            int correctCount = 0;
            int wrongCount = 0;
            for (int i = 0; i < size; i++) {
                int intValue = jsonArray.getIntValue(i);
                if (1 == intValue) {
                    correctCount = correctCount + 1;
                } else if (intValue == 0) {
                    wrongCount = wrongCount + 1;
                }
            }
            if (correctCount == size) {
                return 1;
            }
            return wrongCount > 0 ? 0 : -1;
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-getAnswerEntity()", e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

    private int getEntryCorrectState(KaotiAnswerEntity entity) {
        return getCorrectState(entity);
    }

    /**
     * In navigation mode 1, reaching the first or last card of the batch loads the neighbouring
     * batch, if there is one. It returns true whenever the current card is at either edge, even
     * when no batch is loaded.
     */
    protected boolean handleEdgeScroll() {
        if (navMode == 1) {
            if (currentIndex == 0 && kaotiAdapter.getCount() > 1) {
                if (loadOffset != 0) {
                    retreatPage(0);
                }
                return true;
            } else if (currentIndex == kaotiAdapter.getCount() - 1) {
                if (loadOffset + kaotiAdapter.getCount() < totalCount) {
                    advancePage(kaotiAdapter.getCount());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Moves forward by count questions if that still lands inside the set. For example, with
     * loadOffset 0, count 10 and totalCount 25, the offset becomes 10 and that batch loads on its
     * first card; from offset 20, 30 is not below 25, so nothing happens.
     */
    protected void advancePage(int count) {
        if (loadOffset + count < totalCount) {
            subPageIndex = 0;
            loadOffset += count;
            loadPageAt(loadOffset);
        }
    }

    /**
     * Steps back one pageSize and lands on the last card of the earlier batch. For example, with
     * loadOffset 25 and pageSize 10, the new offset is 15 and the card is 9. With loadOffset 5,
     * the card is 4 and the offset is clamped from -5 to 0. At offset 0 nothing happens.
     */
    protected void retreatPage(int count) {
        if (loadOffset > 0) {
            if (loadOffset < pageSize) {
                subPageIndex = loadOffset - 1;
            } else {
                subPageIndex = pageSize - 1;
            }
            loadOffset -= pageSize;
            loadOffset = loadOffset < 0 ? 0 : loadOffset;
            loadPageAt(loadOffset);
        }
    }

    /**
     * True only when the main pager shows item 1 and that is its last item, that is, the answer
     * card is present but no report page follows. With a report, the count is 3 and this returns
     * false.
     */
    public boolean isLastPage() {
        int i = mainPager.getCurrentItem();
        if (i != 1) {
            return false;
        }
        if (pageAdapter.getCount() - 1 != ++i) {
            return false;
        }
        return true;
    }

    /**
     * Reads the current card's position, sub-question and tag from currentWebState, so that web
     * view must already be set. It ends by asking the subclass to load the question at the next
     * batch position.
     */
    public void advanceQuestion() {
        ItemTag tag = (ItemTag) currentWebState.webView.getTag();
        int feedPosition = tag.position;
        int pendingCount = totalCount;
        int subPosition = currentWebState.subIndex;
        if (!KaotiTypeUtil.isSubjectiveType(tag.type) || tag.flag <= 1) {
            if (loadOffset + feedPosition == 0) {
            }
            if (loadOffset + feedPosition == --pendingCount) {
                switch (queStatus) {
                    default:
                        break;
                }
            }
        } else {
            int flag = tag.flag;
            boolean overflow = subPosition < 0 || subPosition >= flag - 1;
            if (overflow) {
                if (subPosition == --flag && loadOffset + feedPosition == --pendingCount) {
                    switch (queStatus) {
                        default:
                            break;
                    }
                }
            }
        }
        loadQuestion(feedPosition + 1);
    }

    /**
     * The dialog is created once and reused; the title is replaced only when one is given. It
     * shows only the OK button, and its listener carries the entity to delete.
     */
    protected void showDeleteDialog(CuotiDetailEntity entity, String message, String title) {
        if (deleteDialog == null) {
            deleteDialog = new NewK12Dialog(getActivity());
        }
        if (!TextUtils.isEmpty(title)) {
            deleteDialog.setTitleText(title);
        }
        deleteDialog.setOkText(EducationApplication.getResString(R.string.cuoti_detail_delete));
        deleteDialog.setOkBackgroundResource(R.drawable.btn_confirm_selector);
        deleteDialog.hideCancelButton();
        deleteDialog.setBodyText(message).setOkListener(new ConfirmDeleteDialogListener(this, entity)).show();
    }

    void playDeleteAnimation(CuotiDetailEntity entity) {
        // a snapshot of the current page is animated away before the question is removed
        ImageView captureView = (ImageView) findView(R.id.iv_kaoti_detail_crap);
        captureView.bringToFront();
        captureView.setVisibility(View.VISIBLE);
        captureView.setImageBitmap(ShareHelper.captureView(mainPager.getChildAt(pendingIndex)));
        AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.capturescreen);
        animation.setInterpolator(new AccelerateInterpolator());
        captureView.startAnimation(animation);
        // The entity is handed to the animation's listener together with the running animation.
        animation.setAnimationListener(new CrapAnimationListener(this, entity));
    }

    /**
     * Created on first use, with its item listener attached once; later calls only show it again.
     */
    protected void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setOnShareItemClickListener(shareItemClickListener);
        }
        shareDialog.show();
    }

    /**
     * Type 1 shares the content itself and type 2 shares a screen capture; any other type does
     * nothing. Both report back to ShareListener.
     */
    public void shareByType(int type, String platform, ShareContent content) {
        if (1 == type) {
            ShareHelper.share2(getActivity(), platform, content, shareListener);
        } else if (2 == type) {
            ShareHelper.shareScreen(getActivity(), platform, content, shareListener);
        }
    }

    /**
     * Shows the share-success dialog while the fragment is active. A dialog that is already
     * showing is dismissed first, so refreshContent takes effect on a fresh show.
     */
    protected void showLoading() {
        if (isActive()) {
            if (loadingDialog == null) {
                loadingDialog = new ShareSuccessDialog(getActivity());
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.refreshContent();
            loadingDialog.show();
        }
    }

    protected void hideShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Called after a question has been removed. It lowers totalCount, never below 0, and ends the
     * practice when none are left. If the removed question was alone on the last batch, the view
     * moves back a batch; for example, totalCount 21 becomes 20 with loadOffset 20 and card 0, so
     * the offset goes to 10 and the card to min(pageSize, totalCount) - 1 = 9. The batch at the
     * resulting offset is then reloaded.
     */
    final void onQuestionDeleted() {
        int minOffset = 0;
        CuotiDetailEntity entity = (CuotiDetailEntity) kaotiAdapter.getItem(subPageIndex);
        KaotiAnswerEntity answerEntity = entityMap.get(subPageIndex);
        totalCount = totalCount - 1 <= 0 ? 0 : totalCount - 1;
        if (totalCount <= 0) {
            finishPractice();
        } else {
            if (subPageIndex == 0 && loadOffset == totalCount) {
                loadOffset -= pageSize;
                loadOffset = loadOffset >= 0 ? loadOffset : minOffset;
                subPageIndex = pageSize >= totalCount ? totalCount : pageSize;
                subPageIndex--;
            }
            loadPageAt(loadOffset);
        }
    }

    /**
     * Dismisses any dialog still showing so none outlives the fragment's activity. Any failure is
     * reported rather than thrown, so the rest of the teardown is not interrupted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
                pendingDialog = null;
            }
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
            hideShareDialog();
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * On the first card of the batch, loads the previous batch, which lands on its last card;
     * otherwise it scrolls one card back with animation.
     */
    protected void goPrevious() {
        int currentItem = innerPager.getCurrentItem();
        if (currentItem == 0) {
            retreatPage(0);
        } else {
            innerPager.setCurrentItem(currentItem - 1, true);
        }
    }

    /**
     * On the last card of the batch, loads the next batch by moving forward the batch size;
     * otherwise it scrolls one card forward with animation.
     */
    protected void goNext() {
        int count = kaotiAdapter.getCount();
        int currentItem = innerPager.getCurrentItem();
        if (currentItem == count - 1) {
            advancePage(count);
        } else {
            innerPager.setCurrentItem(currentItem + 1, true);
        }
    }

    /**
     * Shifts positions above 1 down by one unless they equal totalCount. For example, with
     * totalCount 10, position 5 gives 4, position 1 stays 1 and position 10 stays 10.
     */
    protected int adjustPosition(int position) {
        return position != totalCount && position > 1 ? position - 1 : position;
    }

    /**
     * Reads the source page and tab from the activity's extras and the user's classify, subject
     * and grade settings, then reports page statistics before the subclass reads the same bundle.
     * A missing intent or missing extras stops it early, and then initFromBundle is never called.
     */
    protected void initIntentData() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            Logger2.e(TAG, "initData, intent is null, return");
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Logger2.e(TAG, "initData, bundle is null, return");
            return;
        }
        // Concatenating with "" turns a missing extra into "0", so fromPageId is never empty after
        // this line.
        fromPageId = "" + extras.getInt("exam_detail_from_page_id");
        sourceTabId = "" + extras.getInt("sourseTabPage", 0);
        PersonalSettings settings = userInfoManager.getPersonalSettings();
        if (settings != null) {
            classifyType = settings.classify;
            subjectType = settings.subject;
            gradeType = settings.grade;
        }
        reportPageStatistics();
        initFromBundle(extras);
        // Page views are counted in onPageFinished only once this map exists.
        pageViewCounts = new HashMap<>();
    }

    /**
     * Does nothing while kaotiAdapter is null, which is why initWebClients runs after initPagers.
     */
    protected void setChromeClient(WebChromeClient client) {
        if (kaotiAdapter != null) {
            kaotiAdapter.setChromeClient(client);
        }
    }

    protected void setWebViewClient(WebViewClient client) {
        if (kaotiAdapter != null) {
            kaotiAdapter.setWebViewClient(client);
        }
    }

    /**
     * Changes the title only while the fragment is active; a non-empty title is shown as it is.
     */
    void setTitleText(String title) {
        if (isActive()) {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            } else if (!TextUtils.isEmpty(currentTitle)) {
                titleText.setText("");
            }
        }
    }

    public void refresh() {
        refreshView();
    }

    protected void updateFooter() {
    }

    /**
     * Shows the collected or the plain icon for the card on screen. It needs the button, the
     * adapter and a current entity; without any of these it leaves the icon unchanged.
     */
    protected void updateCollectIcon() {
        if (collectButton != null && kaotiAdapter != null && getCurrentEntity() != null) {
            boolean isCollect = getCurrentEntity().mIsCollect;
            collectButton.setImageResource(isCollect ? R.drawable.ic_collect_p : R.drawable.ic_collect);
        }
    }

    protected void onCollectChanged() {
    }

    /**
     * Shows a random hint toast. (int)(Math.random() × 10) gives 0 to 9; taking it modulo the
     * array length keeps the index in range, for example 7 gives 1 for refresh hints and 7 for
     * click hints. Failures are reported and not thrown.
     */
    protected void playEgg(int type) {
        try {
            String hint;
            if (type == 1) {
                int index = (int) (Math.random() * 10.0) % 6;
                hint = getString(REFRESH_HINTS[index]);
            } else {
                int index = (int) (Math.random() * 10.0) % 8;
                hint = getString(CLICK_HINTS[index]);
            }
            showToast(hint);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-playEgg()", e.getMessage());
            Logger2.d(TAG, e.getMessage(), e);
        }
    }

    protected void resetScrollOffset() {
        scrollOffset = 0;
    }

    protected void showLoadingView() {
        if (isActive()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (isActive()) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showTransparentLoading() {
        if (isActive()) {
            transparentLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTransparentLoading() {
        if (isActive()) {
            transparentLoadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (isActive()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        if (isActive()) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    protected void refreshView() {
        if (!isActive()) {
        }
    }

    /**
     * The exit dialog is created once and reused. Its confirm and cancel actions go to the two
     * dismiss listeners.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new EffectDialog(getActivity());
        }
        exitDialog.setTitleText(getString(R.string.kaoti_exit_tips))
                .setBodyText(getString(R.string.kaoti_exit_tips_warning))
                .setConfirmText(getString(R.string.exit)).setConfirmListener(new DismissRefreshClickListener(this));
        exitDialog.setCancelListener(new DismissClickListener(this));
        exitDialog.show();
    }

    /**
     * The order matters: times and answers are uploaded while entityMap still holds them, then the
     * subclass hook runs, and only then does the activity close.
     */
    public void finishPractice() {
        uploadUsageTimes(false);
        uploadUserAnswers();
        onPracticeEnd();
        getActivity().finish();
    }

    /**
     * Jumps to main pager item 2, which exists only when both the answer card and the report were
     * registered, and logs how many questions have answer entries.
     */
    protected void showReportPage() {
        mainPager.setCurrentItem(2);
        titleText.setText("答题报告");
        StatisticsManager.getInstance().sendEvent("kaodian_da_ti_num",
                "act_id", NLogConstants.actKaodianDaTiNum, "ctj_common_param_1", entityMap.size());
    }

    /**
     * Uploads every recorded answer as one JSON array string. Nothing is sent when entityMap is
     * empty or for page type 34.
     */
    protected void uploadUserAnswers() {
        if (!entityMap.isEmpty() && 34 != getPageType()) {
            JSONArray array = buildAnswerArray();
            kaotiUploader.uploadUserAnswer(array.toString());
        }
    }

    /**
     * Each entry's toDifficultyJson object is added in the map's iteration order, one per answered
     * position.
     */
    @NonNull
    protected JSONArray buildAnswerArray() {
        JSONArray array = new JSONArray();
        for (Map.Entry<Integer, KaotiAnswerEntity> entry : entityMap.entrySet()) {
            array.add(entry.getValue().toDifficultyJson());
        }
        return array;
    }

    protected void recordPv(int count) {
        kaotiUploader.recordKaotiPv(pageViewCounts);
    }

    /**
     * Skipped for page type 34; the uploaded data is the per-question view counts gathered in
     * onPageFinished.
     */
    protected void recordPvIfNeeded() {
        if (34 != getPageType()) {
            recordPv(isSinglePage() ? totalCount : loadOffset + pageSize);
        }
    }

    /**
     * Logs the account out, posts a login-state event with code 3 so other screens can react, then
     * opens the login screen.
     */
    protected void relogin() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Created once and reused; a new title replaces the old one only when it is non-empty.
     */
    protected void showConfirmDialog(String message, String title) {
        if (confirmDialog == null) {
            confirmDialog = new EffectDialog(getActivity());
        }
        if (!TextUtils.isEmpty(title)) {
            confirmDialog.setTitleText(title);
        }
        confirmDialog.setBodyText(message).setConfirmListener(new ConfirmDialogClickListener(this)).show();
    }

    /**
     * currentIndex is a batch index, so this is the card on screen within the loaded batch, not
     * the question at that global number.
     */
    protected KaotiEntity getCurrentEntity() {
        return kaotiAdapter.getItem(currentIndex);
    }

    /**
     * Returns the view itself if it is a detail view, otherwise the nearest detail-view ancestor,
     * or null if there is none.
     */
    protected NewKaotiDetailView findDetailView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof NewKaotiDetailView) {
            return (NewKaotiDetailView) view;
        }
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof NewKaotiDetailView)) {
            parent = parent.getParent();
        }
        return (NewKaotiDetailView) parent;
    }

    /**
     * The check for moving on runs 800 ms later, with the position that asked for it, so the
     * runnable can tell whether the user has already moved.
     */
    protected void autoNextQuestion(int position) {
        if (innerPager != null) {
            innerPager.postDelayed(new PagePositionCheckRunnable(this, position), 800L);
        }
    }

    /**
     * Jumps to the blank sub-question after 300 ms, but only if that index is below the current
     * card's sub-question count.
     */
    protected void scrollToBlankSubQuestion(int subPosition) {
        if (subPosition < ((ItemTag) currentWebState.webView.getTag()).flag) {
            currentWebState.webView.postDelayed(new GoToQuestionRunnable(this, subPosition), 300L);
        }
    }

    /**
     * With a card of 3 sub-questions, positions 0 and 1 go to the next sub-question after 300 ms,
     * and position 2, the last, schedules the move to the next card; larger positions do nothing.
     */
    protected void nextSubQuestion(int subPosition) {
        ItemTag tag = (ItemTag) currentWebState.webView.getTag();
        if (subPosition < tag.flag - 1) {
            currentWebState.webView.postDelayed(new GoToNextQuestionRunnable(this, subPosition), 300L);
        } else if (subPosition == tag.flag - 1) {
            autoNextQuestion(tag.position);
        }
    }

    /**
     * Advances the stored sub-question index only while it is not yet on the last sub-question.
     */
    protected void incrementSubIndex(int subPosition) {
        if (subPosition < ((ItemTag) currentWebState.webView.getTag()).flag - 1) {
            currentWebState.subIndex++;
        }
    }

    /**
     * Uses the size that the card at this position reported through bottomView; positions that
     * have not reported yet show no guide.
     */
    public void showGuideForType(int type, int position) {
        if (viewRectMap != null) {
            Rect rect = viewRectMap.get(position);
            if (rect != null) {
                applyGuideType(type, rect.left, rect.top);
            }
        }
    }

    /**
     * Types 7, 8 and 10 to 13 use the two-direction guide, stored under bothType; every other type
     * uses the horizontal guide. Each guide key is shown only if it is not yet in guideConfig, and
     * it is saved before showing, so each key is shown at most once across sessions.
     */
    private void applyGuideType(int type, int width, int height) {
        String guideKey = "horizontalType";
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                bothDirection = false;
                break;
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
                bothDirection = true;
                guideKey = "bothType";
                break;
            default:
                break;
        }
        if (!guideConfig.containsKey(guideKey)) {
            markGuideShown(guideKey);
            showGuideView(width, height);
        }
    }

    /**
     * Replaces the stored answer of the card at feedPosition with the score and isCorrect values
     * that the page sent: arrays for subjective types, integers otherwise. It closes the card's
     * open timers and logs question statistics only when the answer changed and has a definite
     * result. It is synchronized because it reads and writes the shared entry.
     */
    private synchronized void recordAnswer(int feedPosition, JSONObject answerData) {
        if (entityMap != null && !entityMap.isEmpty() && feedPosition <= entityMap.size() && feedPosition >= 0) {
            KaotiAnswerEntity entity = entityMap.get(feedPosition);
            String qid = entity.qid;
            String result = "";
            JSONObject answer = null;
            try {
                answer = new JSONObject();
                if (KaotiTypeUtil.isSubjectiveType(entity.templateType)) {
                    answer.remove("score");
                    answer.remove("isCorrect");
                    answer.put("score", answerData.getJSONArray("score"));
                    answer.put("isCorrect", answerData.getJSONArray("isCorrect"));
                    result = computeAnswerResult(answerData.getJSONArray("isCorrect"));
                } else {
                    answer.remove("score");
                    answer.remove("isCorrect");
                    answer.put("score", answerData.getIntValue("score"));
                    answer.put("isCorrect", answerData.getIntValue("isCorrect"));
                    // An integer isCorrect of -1 is turned into an empty result, so no statistic
                    // is logged for it.
                    result = "" + answerData.getIntValue("isCorrect");
                    if (TextUtils.equals(result, "-1")) {
                        result = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment_recordAnswers", qid, e.getMessage());
            }
            boolean changed;
            // Comparing the JSON strings lets an identical resubmission leave the entry and its
            // correctResult untouched and skip the statistics.
            if (entity.answerEntity != null && result != null && TextUtils.equals(entity.answerEntity.toString(), answer.toString())) {
                changed = false;
            } else {
                entity.answerEntity = answer;
                entity.correctResult = answerData;
                changed = true;
            }
            accumulateAllUsage(entity);
            if (!TextUtils.isEmpty(result) && changed) {
                reportQuestionStatistics(qid, result);
            }
        }
    }

    /**
     * Rapid repeated taps are ignored through ClickThrottle before any case is handled.
     */
    @Override
    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_collect_container:
                dismissPopup();
                onCollectChanged();
                break;
            case R.id.iv_collect_share_more:
                onShareMoreClick();
                break;
            case R.id.iv_jump_kaoticard:
                // The error book opens its answer card itself, as the page's last answer does.
                if (NetworkUtils.isNetworkAvailable(getActivity()) && entityMap != null && entityMap.size() > 0) {
                    footerCard.refreshData(entityMap);
                    titleText.setText("答题卡");
                    mainPager.setCurrentItem(1);
                }
                StatisticsUtils.onEventWithJson("showdaticard", NLogConstants.param3215,
                        (JSONObject) null);
                break;
            case R.id.rl_slide_click_guide:
                toggleSlideGuide();
                break;
        }
    }

    protected void onShareMoreClick() {
        showShareDialog();
    }

    protected void dismissPopup() {
        if (shareHelper != null) {
            shareHelper.dismiss();
        }
    }

    /**
     * On the two-direction guide, the first tap while the horizontal hint is showing switches to
     * the vertical hint and starts its animation. The next tap, or any tap on a one-direction
     * guide, stops the animations and hides the overlay.
     */
    protected void toggleSlideGuide() {
        if (bothDirection && leftGuideLayout.getVisibility() == View.VISIBLE) {
            leftGuideImage.clearAnimation();
            leftGuideLayout.setVisibility(View.GONE);
            verticalGuideLayout.setVisibility(View.VISIBLE);
            startGuideAnimation(verticalGuideImage, false);
        } else {
            if (verticalGuideLayout.getVisibility() == View.VISIBLE) {
                verticalGuideImage.clearAnimation();
            }
            if (leftGuideLayout.getVisibility() == View.VISIBLE) {
                leftGuideImage.clearAnimation();
            }
            slideGuideLayout.setVisibility(View.GONE);
            hideSlideGuide();
        }
    }

    /**
     * Only the left and top margins are set; right and bottom are reset to 0.
     */
    protected void setLayoutMargin(RelativeLayout relativeLayout, int widthDimension, int heightDimension) {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        relativeLayoutParams.setMargins(widthDimension, heightDimension, 0, 0);
        relativeLayout.setLayoutParams(relativeLayoutParams);
    }

    /**
     * true loads the horizontal animation and false the vertical one; a null view is ignored.
     */
    protected void startGuideAnimation(ImageView imageView, boolean both) {
        if (imageView != null) {
            AnimationSet animation = null;
            if (both) {
                animation = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.guide_horizontal_animation);
            } else {
                animation = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.guide_vertical_animation);
            }
            imageView.startAnimation(animation);
        }
    }

    protected void hideSlideGuide() {
        if (slideGuideLayout != null) {
            slideGuideLayout.setVisibility(View.GONE);
        }
    }

    protected void showBottomBar() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideBottomBar() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    protected void showTopBar() {
        if (topLayout != null) {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTopBar() {
        if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the slide guide only while the guide text view exists and is gone.
     */
    protected void showSlideGuideIfNeeded() {

        if (slideGuideLayout != null
                && guideTextView != null
                && guideTextView.getVisibility() == View.GONE) {
            slideGuideLayout.setVisibility(View.VISIBLE);
        }
    }

    public String getQuestionSetId() {
        return questionSetId;
    }

    /**
     * Loads the saved guide keys. If nothing is stored, or the stored text fails to parse,
     * guideConfig stays as it was, empty at start, and every guide counts as not yet shown.
     */
    protected void loadGuideState(List<String> list) {
        String tag = StorageFactory.getStorage().getString("new_guide_kaoti", "");
        if (!TextUtils.isEmpty(tag)) {
            try {
                guideConfig = JSON.parseObject(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The arguments carry a card's width and height in dp, from viewRectMap or bottomView. The
     * left margin centres the guide image over that width: for example, 180 dp at density 2 is 360
     * px, and with a 100 px guide the margin is 130 px. The one-direction guide is instead centred
     * on the screen.
     */
    protected void showGuideView(int top, int bottom) {
        slideGuideLayout.setVisibility(View.VISIBLE);
        int flag = getResources().getDimensionPixelOffset(R.dimen.kaoti_detail_guide_width);
        int offset = (ScreenUtils.dipToPx(getActivity(), top) - flag) / 2;
        if (bothDirection && bottom > 0) {
            leftGuideLayout.setVisibility(View.VISIBLE);
            verticalGuideLayout.setVisibility(View.GONE);
            int marginTop = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dipToPx(getActivity(), bottom) - flag / 2;
            int marginLeft = ScreenUtils.getScreenHeight(getActivity()) - (flag + ScreenUtils.dipToPx(getActivity(), bottom)) / 2;
            setLayoutMargin(verticalGuideLayout, offset, marginTop);
            setLayoutMargin(leftGuideLayout, offset, marginLeft);
            startGuideAnimation(leftGuideImage, true);
        } else {
            verticalGuideLayout.setVisibility(View.GONE);
            leftGuideLayout.setVisibility(View.VISIBLE);
            int left = (ScreenUtils.getScreenWidth(getActivity()) - flag) / 2;
            int height = (ScreenUtils.getScreenHeight(getActivity()) - flag) / 2;
            setLayoutMargin(leftGuideLayout, left, height);
            startGuideAnimation(leftGuideImage, true);
        }
        // the guide is taken down again after 20 seconds
        slideGuideLayout.postDelayed(new HideCrapViewRunnable(this), 20000L);
    }

    /**
     * Saves the whole config after each key is added, so the shown state survives a restart.
     */
    protected void markGuideShown(String tag) {
        guideConfig.put(tag, true);
        StorageFactory.getStorage().putString("new_guide_kaoti", guideConfig.toString());
    }

    protected String getLoadingTitle(Context context) {
        return "";
    }

    private void reportPreClick() {
        StatUtils.MTJClick("clickPreButtonToQuestionnum");
        StatisticsManager.getInstance().sendEvent("shi_ti_click_pre_question_click_num",
                "act_id", NLogConstants.param3049);
    }

    private void reportNextClick() {
        StatUtils.MTJClick("clickNextButtonToQuestionnum");
        StatisticsManager.getInstance().sendEvent("shi_ti_click_next_question_click_num",
                "act_id", NLogConstants.param3050);
    }

    /**
     * Logs one slide between question cards: moving to a lower index counts as a slide to the
     * previous question, and moving to a higher one as a slide to the next. Equal indexes, or a
     * set slideTracking flag, log nothing.
     */
    final void reportSlideDirection(int fromIndex, int toIndex) {
        if (slideTracking || fromIndex == toIndex) {
            return;
        }
        slideTracking = false;
        if (fromIndex > toIndex) {
            StatUtils.MTJClick("slidePreToQuestionslidenum");
            StatisticsManager.getInstance().sendEvent("shi_ti_slide_pre_question_slide_num",
                    "act_id", NLogConstants.param3051);
        } else {
            StatUtils.MTJClick("slideNextButtonToQuestionslidenum");
            StatisticsManager.getInstance().sendEvent("shi_ti_slide_next_question_slide_num",
                    "act_id", NLogConstants.param3052);
        }
    }

    /**
     * Logs a sub-question slide only when the page's question id matches the card on screen.
     */
    public void recordNestQuestionSlide(String queId) {
        String currentQid;
        int feedPosition = ((ItemTag) currentWebState.webView.getTag()).position;
        if (entityMap != null && !entityMap.isEmpty() && feedPosition <= entityMap.size() && feedPosition >= 0) {
            currentQid = entityMap.get(feedPosition).qid;
            if (!TextUtils.isEmpty(queId) && queId.equals(currentQid)) {
                StatisticsUtils.onEvent("nestQeustionSlideAction", "用户小题滑动的打点统计", NLogConstants.param3292);
            }
        }
    }

    /**
     * Logs the same sub-question slide event as recordNestQuestionSlide, but without checking
     * which card sent it.
     */
    public static void logNestSlide() {
        StatisticsUtils.onEvent("nestQeustionSlideAction", "用户小题滑动的打点统计", NLogConstants.param3292);
    }

    final void reportAnswerAnalysisClick() {
        StatService.onEvent(getActivity(), "reportanswerclickpv", "全部解析点击PV");
        StatisticsManager.getInstance().sendEvent("baogao_all_answer_jiexi__click_pv", "act_id", NLogConstants.param3067);
    }

    private void reportAutoNext() {
        StatService.onEvent(getActivity(), "newaAutoNextQueNum", "antogotonext");
        StatisticsManager.getInstance().sendEvent("auto_to_next_question_num", "act_id", NLogConstants.param3069);
    }

    public int getPageType() {
        return -1;
    }

    public long getEnterTime() {
        return pageEnterTime;
    }

    protected void onDataLoaded() {
    }

    protected void setQueStatus(QueStatus queStatus) {
        this.queStatus = queStatus;
    }

    public String getFromPageId() {
        return fromPageId;
    }

    public void setmFromPageId(String fromPageId) {
        this.fromPageId = fromPageId;
    }

    /**
     * Event id is tab-page, for example tab 0 and page 12 give 0-12. A page id that is not a
     * number makes Integer.valueOf throw; that is caught and reported, and then no event is sent.
     */
    public void reportPageStatistics() {
        String id;
        String pageName;
        try {
            if (!TextUtils.isEmpty(fromPageId)) {
                id = sourceTabId + SEPARATOR + this.fromPageId;
                pageName = this.fromPageId;
                String ctjId = StatisticsUtils.encodeCtjId(Integer.valueOf(pageName).intValue());
                if (!TextUtils.isEmpty(pageName)) {
                    StatisticsUtils.onEvent(id, TAG, ctjId);
                }
                JSONObject pageInfo = new JSONObject();
                pageInfo.put("ctj_common_param_1", fromPageId);
                StatisticsUtils.onEventWithMemo("NewCuotiDetailBaseFragment:pageStatic", TAG, NLogConstants.param3262, pageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-pageStatic", e.getMessage());
        }
    }

    /**
     * Parameters 1 to 3 are the question id, source tab and source page. Parameter 4 is added only
     * for an answered question in DOING mode. The event name differs for answered, unanswered and
     * non-DOING cases.
     */
    private void reportQuestionStatistics(String id, String answer) {
        if (TextUtils.isEmpty(fromPageId)) {
            fromPageId = "";
        }
        JSONObject statsJSON = new JSONObject();
        statsJSON.put("ctj_common_param_1", id);
        statsJSON.put("ctj_common_param_2", sourceTabId);
        statsJSON.put("ctj_common_param_3", fromPageId);
        String doingPage = "";
        if (queStatus == QueStatus.DOING) {
            if (TextUtils.isEmpty(answer)) {
                doingPage = NLogConstants.param3199;
            } else {
                doingPage = NLogConstants.param3198;
                statsJSON.put("ctj_common_param_4", answer);
            }
        } else {
            doingPage = NLogConstants.param3265;
        }
        LinkedHashMap<?, ?> paramsMap = ParamsManager.getInstance().getParams().getParamMap();
        int keyIndex = 1;
        // Global parameters follow from number 5 in the map's insertion order; for example, two
        // entries become ctj_common_param_5 and ctj_common_param_6.
        for (Object key : paramsMap.keySet()) {
            Object value = paramsMap.get(key);
            String actualKey = "ctj_common_param_" + (keyIndex + 4);
            statsJSON.put(actualKey, value);
            keyIndex += 1;
        }
        StatisticsUtils.onEventWithJson("questionstatis", doingPage, statsJSON);
    }

    /**
     * Same rule as getCorrectState, but as text: all parts 1 give "1", any 0 gives "0", and
     * otherwise the result is empty. For example, [1,0] gives "0" and [1,-1] gives "".
     */
    private String computeAnswerResult(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.size() == 0) {
            return "";
        }
        int size = jsonArray.size();
        int correctCount = 0;
        int wrongCount = 0;
        try {
            for (int i = 0; i < size; i += 1) {
                int value = jsonArray.getIntValue(i);
                if (1 == value) {
                    correctCount += 1;
                } else if (value == 0) {
                    wrongCount += 1;
                }
            }
            if (correctCount == size) {
                return "1";
            } else if (wrongCount > 0) {
                return "0";
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-checkAnswerResult()", e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Clears both the counted time and the running start, so an open timer is dropped rather than
     * counted later.
     */
    void resetUsageTime(KaotiAnswerEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.retryCount == 0) {
            entity.lastTime = 0;
            entity.createdTime = null;
        } else {
            for (int i = 0; i < entity.retryCount; i++) {
                entity.timestampsByIndex.put(i, 0L);
                entity.datesByIndex.put(i, null);
            }
        }
    }

    /**
     * Only in ANALYSIS mode, adds the viewed question's subject, or subject_sub for a
     * sub-question, to analysisIds once. Sub-indexes outside 0 to retryCount - 1 are ignored.
     */
    final void recordAnalysisIndex(int feedPosition, int subPosition) {
        if (queStatus != QueStatus.ANALYSIS) {
            return;
        }
        if (entityMap != null && !entityMap.isEmpty() && feedPosition <= entityMap.size() && feedPosition >= 0) {
            KaotiAnswerEntity entity = entityMap.get(feedPosition);
            if (entity == null) {
                return;
            }
            if (entity.retryCount <= 0) {
                if (!analysisIds.contains(entity.subject)) {
                    analysisIds.add(entity.subject);
                }
            } else if (subPosition > entity.retryCount - 1 || subPosition < 0) {
                return;
            } else {
                String subjectId = entity.subject + SUB_SEPARATOR + subPosition;
                if (!analysisIds.contains(subjectId)) {
                    analysisIds.add(subjectId);
                    return;
                }
                return;
            }
            return;
        }
        return;
    }

    /**
     * Stops one timer and adds its elapsed time. For example, a start at t = 1000 ms and a call at
     * t = 4000 ms add 3000 ms. A timer that is not running has a null start date, so a second call
     * adds nothing. Only DOING mode counts time.
     */
    private void accumulateUsageTime(int feedPosition, int subPosition) {
        if (queStatus != QueStatus.DOING) {
            return;
        }
        if (entityMap != null && !entityMap.isEmpty() && feedPosition <= entityMap.size() && feedPosition >= 0) {
            KaotiAnswerEntity entity = entityMap.get(feedPosition);
            if (entity == null) {
                return;
            } else if (entity.retryCount == 0) {
                if (entity.createdTime != null) {
                    entity.lastTime += new Date().getTime() - entity.createdTime.getTime();
                    entity.createdTime = null;
                }
            } else if (entity.datesByIndex.get(subPosition) != null) {
                long timeDiff = entity.timestampsByIndex.get(subPosition);
                long elapsed = new Date().getTime() - entity.datesByIndex.get(subPosition).getTime();
                timeDiff += elapsed;
                entity.timestampsByIndex.put(subPosition, timeDiff);
                entity.datesByIndex.put(subPosition, null);
            }
        }
    }

    /**
     * Stops every running timer of the entry, either the single one or each sub-question's, and
     * adds their elapsed time.
     */
    private void accumulateAllUsage(KaotiAnswerEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.retryCount == 0) {
            if (entity.createdTime != null && entity.createdTime != null) {
                entity.lastTime += new Date().getTime() - entity.createdTime.getTime();
                entity.createdTime = null;
            }
        } else {
            for (int i = 0; i < entity.retryCount; i++) {
                if (entity.datesByIndex.get(i) != null) {
                    long timeDiff = entity.timestampsByIndex.get(i);
                    long elapsed = new Date().getTime() - entity.datesByIndex.get(i).getTime();
                    timeDiff += elapsed;
                    entity.timestampsByIndex.put(i, timeDiff);
                    entity.datesByIndex.put(i, null);
                }
            }
        }
    }

    /**
     * Starts the timer of the card, or of its sub-question, by storing the current date; the
     * matching accumulate call adds the time later. In ANALYSIS mode this same call records the
     * viewed explanation instead.
     */
    final void startUsageTimer(int feedPosition, int subPosition) {
        if (queStatus == QueStatus.DOING) {
            if (entityMap != null && !entityMap.isEmpty() && feedPosition <= entityMap.size() && feedPosition >= 0) {
                KaotiAnswerEntity entity = entityMap.get(feedPosition);
                if (entity == null) {
                    return;
                } else if (entity.retryCount == 0) {
                    entity.createdTime = new Date();
                } else {
                    entity.datesByIndex.put(subPosition, new Date());
                }
            }
        } else if (queStatus == QueStatus.ANALYSIS) {
            recordAnalysisIndex(feedPosition, subPosition);
        }
    }

    /**
     * Handles a sub-question button press from the page, but only when the reported question id
     * matches the current card. In DOING mode it marks the question, or the sub-question, as done;
     * resolveCorrectFlag reads that mark later. In ANALYSIS mode it records the viewed
     * explanation.
     */
    private void handleSubQuestionButton(String qid, int subPosition) {
        System.out.println("isBtn");
        int feedPosition = ((ItemTag) currentWebState.webView.getTag()).position;

        if (entityMap != null && !entityMap.isEmpty() && feedPosition <= entityMap.size() && feedPosition >= 0) {
            String actualQid = entityMap.get(feedPosition).qid;
            if (!TextUtils.isEmpty(qid) && qid.equals(actualQid)) {
                if (queStatus == QueStatus.DOING) {
                    KaotiAnswerEntity entity = entityMap.get(feedPosition);
                    if (entity.retryCount <= 0) {
                        entity.isDone = true;
                    } else if (subPosition <= entity.retryCount - 1 && !entity.indexList.contains(subPosition)) {
                        entity.indexList.add(subPosition);
                    }
                } else if (queStatus == QueStatus.ANALYSIS) {
                    recordAnalysisIndex(feedPosition, subPosition);
                }
            }
        }
    }

    /**
     * Switches the current card to another sub-question when the page reports a slide. Ids that do
     * not match the current card and indexes at or beyond the card's sub-question count are
     * ignored.
     */
    protected void onSubQuestionSlide(String qid, int subPosition) {
        ItemTag tag = (ItemTag) currentWebState.webView.getTag();
        int feedPosition = tag.position;

        if (entityMap != null && !entityMap.isEmpty() && feedPosition <= entityMap.size() && feedPosition >= 0) {
            String actualQid = entityMap.get(feedPosition).qid;
            if (!TextUtils.isEmpty(qid) && qid.equals(actualQid)) {
                if (subPosition >= tag.flag) {
                    return;
                }

                // The old sub-question's timer must stop before subIndex changes; otherwise the
                // elapsed time would be credited to the new sub-question.
                if (queStatus == QueStatus.DOING) {
                    accumulateUsageTime(feedPosition, currentWebState.subIndex);
                } else if (queStatus == QueStatus.ANALYSIS) {
                    recordAnalysisIndex(tag.position, subPosition);
                }
                currentWebState.subIndex = subPosition;
                if (queStatus == QueStatus.DOING) {
                    startUsageTimer(feedPosition, currentWebState.subIndex);
                }
            }
        }
    }

    /**
     * DOING collects answers and times, ANALYSIS collects viewed explanation ids; both are read
     * across the timer, answer and upload methods.
     */
    public enum QueStatus {
        DOING,
        ANALYSIS,
        RE_SET_STATUS;
    }

    /**
     * When a card's page finishes loading, hides the loading views, fills the card's tag from its
     * question, and hands the page its question JSON and page data. If the card is the one on
     * screen, the usage timer also moves to it.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            Logger2.d(TAG, "onPageFinished, url:" + url);
            super.onPageFinished(webView, url);
            try {
                hideLoadingView();
                NewKaotiDetailView detailView = findDetailView(webView);
                if (detailView != null) {
                    detailView.hideLoading();
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-onJsPrompt()", e.getMessage());
                Logger2.d(TAG, e.getMessage(), e);
            }
            // The tag's position links this web view to the adapter item and to its entityMap
            // entry.
            ItemTag tag = (ItemTag) webView.getTag();
            if (tag == null) {
                Logger2.e(TAG, "onPageFinished, tag is null, return");
            } else {
                int index = tag.position;
                KaotiEntity entity = kaotiAdapter.getItem(index);
                if (entity == null) {
                    Logger2.e(TAG, "onPageFinished, entity is null, return");
                } else {
                    // The sub-question count and type are copied into the tag here, so
                    // sub-question handling for this card works only after its page has finished
                    // loading.
                    tag.flag = entity.subQueNum;
                    tag.type = entity.mTypeId;
                    String mid = entity.mId;
                    String bdjson = entity.mBdjson;
                    JSONObject bdjsonData = new JSONObject();
                    try {
                        KaotiAnswerEntity entryEntity = entityMap.get(index);
                        if (entryEntity != null) {
                            // The stored result object itself is reused, so the page fields added
                            // below are also written into the entry's correctResult.
                            if (entryEntity.correctResult != null) {
                                bdjsonData = entryEntity.correctResult;
                            }
                        }
                        if (entity.mErrorRate <= 0) {
                            // no error rate from the server: derive one from the difficulty, kept within 9.09..54.45
                            int hashCode = entity.mId.hashCode();
                            int lastDigit = hashCode % 10;
                            // Example: difficulty 3 gives 30 / 1.1 = 27.27, and a last digit of 0
                            // adds 10 × cos(0) = 10, for 37.27. The remainder of a negative hash
                            // is negative, so lastDigit ranges from -9 to 9, and cos takes it as
                            // radians.
                            float seed = entity.mDifficulty * 10 / 1.1f;
                            float result = seed + 10 * (float) Math.cos(lastDigit);
                            entity.mErrorRate = Math.min(54.45f, Math.max(9.09f, result));
                        }
                        // Truncates to one decimal place, for example 37.27 × 10 = 372.7, then
                        // 372, then 37.2.
                        float errorRate = (int) (entity.mErrorRate * 10) / (float) 10.0;
                        bdjsonData.put("currentPageNo", entity.mNo);
                        bdjsonData.put("totalPageNo", totalCount);
                        // The page gets the global index, which is the batch offset plus the
                        // card's batch position.
                        bdjsonData.put("currentIndex", loadOffset + index);
                        bdjsonData.put("currentTotal", totalCount);
                        bdjsonData.put("errorRate", String.valueOf(errorRate));
                        bdjsonData.put("totalPv", entity.mPV);
                        bdjsonData.put("sdkVer", Build.VERSION.SDK_INT);
                        switch (queStatus) {
                            case DOING:
                                bdjsonData.put("hasSubmit", false);
                                break;
                            case ANALYSIS:
                                bdjsonData.put("hasSubmit", true);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-onJsPrompt()", e.getMessage());
                        Logger2.d(TAG, e.getMessage(), e);
                    }

                    // A pending sub-question is sent only to the card on screen, and only if it
                    // has sub-questions; it is then cleared so later loads do not reopen it.
                    if (index == currentIndex && tag.flag > 0 && pendingSubIndex > 0) {
                        currentWebState.subIndex = pendingSubIndex;
                        try {
                            bdjsonData.put("subQueIdx", pendingSubIndex);
                        } catch (JSONException e) {
                            ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-onJsPrompt1()", e.getMessage());
                            e.printStackTrace();
                        }
                        pendingSubIndex = 0;
                    }

                    // Page types 1 and 3 tell the page where it was opened from; other types add
                    // nothing.
                    switch (getPageType()) {
                        case 1:
                            try {
                                bdjsonData.put("from", 1);
                                break;
                            } catch (JSONException e) {
                                ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-OTO_TYPE_PINGCE()", e.getMessage());
                                e.printStackTrace();
                                break;
                            }
                        case 3:
                            try {
                                bdjsonData.put("from", 3);
                                break;
                            } catch (JSONException e) {
                                ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-OTO_TYPE_JIANCE()", e.getMessage());
                                e.printStackTrace();
                                break;
                            }
                        default:
                            break;
                    }


                    bdjsonData.put("buquanguide", GuideTipsManager.getInstance().shouldShowGuide("buquan_ti_type_guide"));
                    // For the card on screen, the previous card's timer is stopped before
                    // currentWebState points at this web view, then this card's timer starts, so
                    // time is never counted on two cards at once.
                    if (index == currentIndex) {

                        if (currentWebState.webView != null) {
                            ItemTag currentTag = (ItemTag) currentWebState.webView.getTag();
                            if (currentTag != null && entityMap.containsKey(currentTag.position)) {
                                accumulateUsageTime(currentTag.position, currentWebState.subIndex);
                            }
                        }
                        currentWebState.webView = (BaseWebview) webView;
                        advanceQuestion();
                        tag = (ItemTag) currentWebState.webView.getTag();
                        if (tag != null && entityMap.containsKey(tag.position)) {
                            if (tag != null && entityMap.containsKey(tag.position)) {
                                startUsageTimer(tag.position, currentWebState.subIndex);
                            }
                        }
                    }
                    // Calls the page's onBdjsonLoad function with the raw question JSON and the
                    // page data built above.
                    String callback = "javascript:" + "window.onBdjsonLoad" + "(" + bdjson + "," + bdjsonData.toString() + ")";
                    webView.loadUrl(callback);
                    // Because the data object may be the stored result, subQueIdx is removed after
                    // sending so it is not sent again on a later load.
                    if (bdjsonData.containsKey("subQueIdx")) {
                        bdjsonData.remove("subQueIdx");
                    }
                    // Counts page views per question id for recordPv, but only after
                    // initIntentData has created the map.
                    if (pageViewCounts != null) {
                        Integer count = pageViewCounts.get(entity.mId);
                        int views = 0;
                        if (count != null) {
                            views = count;
                        }
                        pageViewCounts.put(entity.mId, views + 1);
                    }
                    if (isActive()) {
                        StatService.onEvent(getActivity(), "kaotiPv", getString(R.string.stat_kaoti_pv));
                        reportQuestionStatistics(mid, "");
                    }
                }
            }
        }
    }

    /**
     * Bridge from the question pages: prompt calls carry JSON commands, and alert calls open error
     * pictures.
     */
    public class JsChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView webView, String url, String action, String defaultValue, JsPromptResult jsPromptResult) {
            ItemTag tag = (ItemTag) webView.getTag();
            if (tag == null) {
                Logger2.e(TAG, "onPageFinished, tag is null, return");
                jsPromptResult.confirm();
                return true;
            }
            int feedPosition = tag.position;
            try {
                final int subPos;
                JSONObject jsonObj = JSON.parseObject(action);
                JSONObject arg;
                arg = jsonObj.getJSONObject("options");
                String name = jsonObj.getString("action");
                switch (name) {
                    case "feedReqAnswser":
                        recordAnswer(feedPosition, arg);
                        break;
                    // The last answer also fills the answer card from entityMap and switches the
                    // main pager to it.
                    case "feedReqAnswserLastOne":
                        recordAnswer(feedPosition, arg);
                        footerCard.refreshData(entityMap);
                        titleText.setText("答题卡");
                        mainPager.setCurrentItem(1);
                        break;
                    case "queSubmit":
                        autoNextQuestion(feedPosition);
                        reportAutoNext();
                        break;
                    case "mtCurSubQueIndex":
                        subPos = arg.getIntValue("subQueIndex");
                        String qid = arg.getString("queId");
                        boolean isBtn = false;
                        if (arg.containsKey("isBtn")) {
                            isBtn = arg.getBooleanValue("isBtn");
                        }
                        if (isBtn) {
                            handleSubQuestionButton(qid, subPos);
                        } else {
                            onSubQuestionSlide(qid, subPos);
                            recordNestQuestionSlide(qid);
                        }
                        break;
                    case "mtCurQueSubmit":
                        arg.getIntValue("subQueIndex");
                        break;
                    case "mtBlankSubQueIndex":
                        subPos = arg.getIntValue("subQueIndex");
                        scrollToBlankSubQuestion(subPos);
                        break;
                    case "bottomView":
                        // The page reports its bottom area's height and width in dp. When the
                        // height is positive, the web view limits its touch area to the screen
                        // height minus that height; the size is also stored for the guide. The
                        // first card also triggers the guide, and the inner pager receives the
                        // offset for this position.
                        float y = (float) arg.getFloat("height");
                        float x = (float) arg.getFloat("width");
                        float top = ScreenUtils.dipToPx(EducationApplication.getInstance().getApplicationContext(), y);
                        float bottom = ScreenUtils.dipToPx(EducationApplication.getInstance().getApplicationContext(), x);
                        if (webView instanceof BaseWebview) {
                            if (top > 0) {
                                ((BaseWebview) webView).setTouchBounds((int) bottom, (int) (screenHeight - top));
                            }
                        }
                        Rect rect = new Rect((int) x, (int) y, 0, 0);
                        viewRectMap.put(tag.position, rect);
                        if (tag.position == 0) {
                            applyGuideType(tag.type, (int) x, (int) y);
                        }
                        innerPager.putPageOffset(tag.position, screenHeight - top);
                        break;
                    // "0" and "1" lock and unlock swiping of the inner pager, changing it only
                    // when the state differs from touchState; "2" and "3" move to the previous or
                    // next card. Empty or other values are ignored.
                    case "touchManager":
                        String infoType = arg.getString("infoType");
                        if (TextUtils.isEmpty(infoType)) {
                            break;
                        }
                        if (TextUtils.equals(FLAG_OFF, infoType)) {
                            if (!TextUtils.equals(touchState, infoType)) {
                                touchState = infoType;
                                innerPager.setCanScroll(false);
                            }
                        } else if (TextUtils.equals(FLAG_ON, infoType)) {
                            if (!TextUtils.equals(touchState, infoType)) {
                                touchState = infoType;
                                innerPager.setCanScroll(true);
                            }
                        } else if (TextUtils.equals("2", infoType)) {
                            goPrevious();

                        } else if (TextUtils.equals("3", infoType)) {

                            goNext();
                        }
                        break;
                    case "buQuanTiGuide":
                        GuideTipsManager.getInstance().saveGuideState("buquan_ti_type_guide", false);
                        break;
                    // Opens the given address in the knowledge-card screen; an empty url opens
                    // nothing.
                    case "openWebView":
                        Intent intent = new Intent(NewCuotiDetailBaseFragment.this.getActivity(), KnowledgeCardSkillDetailActivity.class);
                        Bundle bundle = new Bundle();
                        if (!TextUtils.isEmpty(arg.getString("url"))) {
                            bundle.putString("url", arg.getString("url"));
                            intent.putExtras(bundle);
                            NewCuotiDetailBaseFragment.this.startActivity(intent);
                        }
                        break;
                    // Opens the first string of the command's args array in the local browser,
                    // while the activity exists.
                    case "localBrowser":
                        JSONArray args = jsonObj.getJSONArray("args");
                        if (args != null && args.size() > 0) {
                            if (args != null && args.size() > 0) {
                                if (getActivity() != null) {
                                    BrowserHelper.openLocal(getActivity(), args.getString(0));
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }

            } catch (JSONException e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-onJsPrompt()", e.getMessage());
                e.printStackTrace();
            }

            jsPromptResult.confirm();

            return true;
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String message, JsResult jsResult) {
            Logger2.d(TAG, "onJsAlert, message:" + message);
            try {
                JSONObject data = JSON.parseObject(stripScheme(message));
                JSONArray errorPicArr = data.getJSONArray("err_pic");
                int indexPic = data.getIntValue("index");
                ItemTag tag = (ItemTag) webView.getTag();
                if (tag != null) {
                    int index = tag.position;
                }
                if (isActive()) {
                    Intent intent = new Intent(getActivity(), BitmapPreviewActivity.class);
                    intent.putExtra("err_pic", errorPicArr.toString());
                    intent.putExtra("indexPic", indexPic);
                    startActivity(intent);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NewCuotiDetailBaseFragment-onJsPrompt()", e.getMessage());
                e.printStackTrace();
            }
            jsResult.confirm();
            return true;
        }
    }

    /**
     * Share results. Each success callback closes the share dialog, then either claims the
     * one-time share reward for a logged-in user who has not shared yet, or shows the success
     * dialog. Cancel and error close the dialog and show a toast.
     */
    private class ShareListener implements IBaiduListener {
        @Override
        public void onComplete(org.json.JSONObject jsonObject) {
            Logger2.d(TAG, "onComplete" + jsonObject.toString());
            hideShareDialog();
            // The reward request goes through wealthCallback, so the success dialog is skipped on
            // this path.
            if (!PersonalAssetsManager.getInstance().getAssets().assets.hasShare && SapiAccountManager.getInstance().isLogin()) {
                PersonalAssetsManager.getInstance().shareForWealth(wealthCallback);
            } else {
                showLoading();
            }
        }

        @Override
        public void onComplete(org.json.JSONArray response) {
            Logger2.d(TAG, "onComplete" + response.toString());
            hideShareDialog();
            if (!PersonalAssetsManager.getInstance().getAssets().assets.hasShare && SapiAccountManager.getInstance().isLogin()) {
                PersonalAssetsManager.getInstance().shareForWealth(wealthCallback);
            } else {
                showLoading();
            }
        }

        @Override
        public void onCancel() {
            Logger2.d(TAG, "onCancel");
            hideShareDialog();
            showToast(EducationApplication.getResString(R.string.share_cancel));
        }

        @Override
        public void onError(BaiduException error) {
            Logger2.d(TAG, "onError " + error);
            hideShareDialog();
            // The error's own message is shown when there is one; otherwise a generic share error
            // text is shown.
            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                showToast(error.getMessage());
                return;
            }
            showToast(EducationApplication.getResString(R.string.share_error));
        }

        @Override
        public void onComplete() {
            Logger2.d(TAG, "onComplete");
            hideShareDialog();
            if (!PersonalAssetsManager.getInstance().getAssets().assets.hasShare && SapiAccountManager.getInstance().isLogin()) {
                PersonalAssetsManager.getInstance().shareForWealth(wealthCallback);
            } else {
                showLoading();
            }
        }
    }
}
