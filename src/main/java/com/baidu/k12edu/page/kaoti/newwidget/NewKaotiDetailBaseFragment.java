/*
 * Drives a question screen built from an outer pager (bodyPager) and a set of WebView question
 * pages. The outer pager holds a pager of question pages at item 0, then an optional answer card
 * and an optional report. When a question page finishes loading, KaotiWebViewClient pushes the
 * question JSON and display arguments into the page's onBdjsonLoad function. The page answers back
 * through prompt() messages, which KaotiWebChromeClient dispatches by action. Answer, result and
 * timing state for each question lives in answerMap, keyed by the question's position in
 * kaotiEntities, and is re-keyed whenever that list changes. Time is opened and closed around page
 * and sub-question switches and is uploaded with the answers when the screen closes.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.event.CodeEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.RangeEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.page.kaoti.KnowledgeCardSkillDetailActivity;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.page.kaoti.manager.AdDataManager;
import com.baidu.k12edu.page.kaoti.manager.KaotiCorrectManager;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.manager.KaotiTypeUtil;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnDataManager;
import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportBase;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.BrowserHelper;
import com.baidu.k12edu.utils.DailyDateHelper;
import com.baidu.k12edu.utils.TimerHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.CustomScrollViewPager;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.k12edu.widget.GuideTipsManager;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.k12edu.widget.dialog.ShareDialog;
import com.baidu.k12edu.widget.dialog.StudyTrackShareDialog;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.helper.StatUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener for the title-bar buttons, the more-menu rows and the guide overlay,
 * all dispatched by view id in onClick; subclasses supply data and views through the abstract
 * hooks and setFooterViews.
 */
public abstract class NewKaotiDetailBaseFragment extends EducationFragment implements View.OnClickListener {
    private static final String LOG_TAG = "KaotiDetailBaseFragment";

    /**
     * Modes for showRandomHint: HINT_TYPE_REFRESH draws from REFRESH_HINT_RES, and any other value
     * draws from CLICK_HINT_RES.
     */
    protected static final int HINT_TYPE_REFRESH = 1;
    protected static final int HINT_TYPE_CLICK = 2;

    /**
     * Values sent to kaotiCollectManager.uploadAnswerResult; the third argument carries the
     * question's current collected state as one of these two strings.
     */
    private static final String STATUS_NOT_COLLECTED = "0";
    private static final String STATUS_COLLECTED = "1";
    private static final int MODE_ZERO = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MODE_THREE = 3;
    protected static final String SEPARATOR_DASH = "-";
    /**
     * Bundle key that onSaveInstanceState always writes as true; initViews reads it back and
     * finishes the activity instead of rebuilding a restored screen.
     */
    private static final String STATE_KEY = "NewKaotiDetailBaseFragmentBundle";
    protected static final String UNDERSCORE = "_";
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms; isWithinTwoHours compares strictly below it.
     */
    protected static final long TWO_HOURS_MILLIS = 2 * 60 * 60 * 1000;
    /**
     * Delay of 4,000 ms after which showPaperShareGuide and showShareGuide hide their tips.
     */
    protected static final int GUIDE_DELAY_MILLIS = 4 * 1000;
    protected static final int REFRESH_INTERVAL = 10 * 1000;
    protected static final String PLUS_PREFIX = "+";
    protected static final String KEY_IS_CURRENT_KAOTI = "IS_CURRENT_KAOTI";
    /**
     * Prefix cut off by stripSchemePrefix.
     */
    protected static final String APP_SCHEME_PREFIX = "miti_app://";
    /**
     * Hint texts for showRandomHint, picked by a random index taken modulo the array length.
     */
    protected static final int[] REFRESH_HINT_RES = {R.string.kaoti_detail_refresh_hint_1,
            R.string.kaoti_detail_refresh_hint_2,
            R.string.kaoti_detail_refresh_hint_3,
            R.string.kaoti_detail_refresh_hint_4,
            R.string.kaoti_detail_refresh_hint_5,
            R.string.kaoti_detail_refresh_hint_6};
    protected static final int[] CLICK_HINT_RES = {R.string.kaoti_detail_click_hint_1,
            R.string.kaoti_detail_click_hint_2, R.string.kaoti_detail_click_hint_3,
            R.string.kaoti_detail_click_hint_4, R.string.kaoti_detail_click_hint_5,
            R.string.kaoti_detail_click_hint_6, R.string.kaoti_detail_click_hint_7,
            R.string.kaoti_detail_click_hint_8};

    /**
     * Window size used by recordCurrentPv when auto-loading is off: baseIndex + pageSize is passed
     * on as the position reached.
     */
    protected int pageSize = 5;

    /*
     * Times
     */
    protected long startTimeMillis;
    /**
     * Last elapsed time handed in by MyTimerTaskListener.onTimerChanged, exposed through
     * getTimerMillis.
     */
    private long timerMillis;

    /*
     * Boolean flags
     */
    protected boolean isJumpCardVisible = true;
    protected boolean isPaperResult = false;
    protected boolean needRefresh;
    protected boolean isRefreshing = false;
    protected boolean isBothType = false;
    protected boolean jumpedFromCard = false;
    protected boolean isSubmitted = false;
    /**
     * Last touchManager infoType applied from the page. "1" means the question pager may be swiped
     * and "0" means it may not; the pager is only toggled when the value changes.
     */
    protected String touchInfoType = "1";
    /**
     * Turns on windowed loading. The adapter then holds only part of totalCount, positions are
     * offset by baseIndex, and moves at the window edge go through checkBoundaryLoad.
     */
    private boolean isAutoDataLoad = false;
    boolean isLoadingPageData = false;
    /**
     * isAppendPre and isAppendNext tell appendKaotiData which end a new batch belongs to; with
     * neither set and questions already loaded, the batch is put in front. resetLoadFlags clears
     * both.
     */
    private boolean isAppendPre = false;
    private boolean isAppendNext = false;
    /**
     * Read by checkBoundaryLoad to hold a move at a loaded edge; appendKaotiData clears it as soon
     * as a batch arrives.
     */
    boolean hasPendingLoad = false;

    /**
     * How many positions before the last loaded one checkAutoLoadMore starts fetching. With 10
     * loaded and an edge of 2, reaching index 7 triggers it.
     */
    protected int autoLoadEdge = 2;
    /**
     * Server offset of the last next-batch request, so checkAutoLoadMore asks for each offset only
     * once.
     */
    protected int lastRequestedIndex = -1;
    /**
     * Number of questions that sit before the first loaded one. A prepended batch lowers it (never
     * below 0), and checkAutoLoadMore adds it to the adapter count to get the next offset.
     */
    protected int prependCount = 0;

    /*
     * Helper classes
     */
    protected TimerHelper timerHelper = new TimerHelper();
    /**
     * Holds the WebView of the question on screen and its current sub-question index; timing calls
     * and sub-question moves read the ItemTag of that WebView.
     */
    WebViewHolder currentWebState = new WebViewHolder();
    SapiAccountHelper userInfoDao = new SapiAccountHelper();

    /**
     * Position in kaotiEntities of the question on screen; on a prepend it shifts by the batch
     * size so the same question stays shown.
     */
    protected int currentIndex = 0;

    /**
     * Total number of questions for this screen; with auto-loading it can exceed the adapter
     * count.
     */
    protected int totalCount;

    /**
     * Offset added by getIndexOffset to turn an adapter position into a position in the whole set.
     */
    protected int baseIndex = 0;
    protected boolean hasInitialized = false;
    protected boolean isShowMoreButton = true;
    protected QueStatus queStatus = QueStatus.DOING;
    /**
     * Keys of questions (subject) or sub-questions (subject_index) viewed in analysis mode.
     * recordAnalysisItem adds each key only once, and reportUsingTime uploads them and clears the
     * list.
     */
    private ArrayList<String> pendingAnswerKeys = new ArrayList<String>();

    /**
     * Sub-question to open after a jump from the answer card. onPageFinished passes it once as
     * subQueIdx to the current page and then sets it back to 0.
     */
    int jumpSubIndex = 0;
    private List<String> guideKeys = new ArrayList<String>();
    /**
     * For each question position, the bottom-bar size the page reported in dp, stored as left =
     * width and top = height.
     */
    protected HashMap<Integer, Rect> subQueRects = new HashMap<Integer, Rect>();
    /**
     * Guide keys already shown, persisted under "new_guide_kaoti"; applyGuideType shows a guide
     * only when its key is absent.
     */
    private JSONObject guideJson = new JSONObject();
    private Boolean isRestoredFromState = false;

    protected IListLoadDataListener<KaotiEntity> loadDataListener = new KaotiListLoadListener(this);

    private KaotiWebViewClient webViewClient = new KaotiWebViewClient();
    private KaotiWebChromeClient webChromeClient = new KaotiWebChromeClient();

    protected View.OnClickListener itemViewClickListener = new NewKaotiDetailNavClickListener(this);
    private Handler timerHandler = new NewKaotiDetailStatusHandler(this);

    private RelativeLayout containerLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout transparentLoadingLayout;
    protected RelativeLayout emptyLayout;
    private RelativeLayout titleLayout;
    EffectDialog hintDialog;
    private NewK12Dialog exitDialog;
    CustomScrollViewPager bodyPager;
    protected CustomScrollViewPager kaotiPager;
    protected KaotiViewPagerAdapter kaotiAdapter;
    ViewListPagerAdapter pagerAdapter;
    KaotiCardBase cardView;
    protected KaotiReportBase reportView;
    ArrayList<View> pageViews;

    /**
     * Questions in pager order; its indices are the keys of answerMap, so both must change
     * together.
     */
    protected List<KaotiEntity> kaotiEntities = new ArrayList<KaotiEntity>();

    /**
     * Answer, result and timing for each question, keyed by position in kaotiEntities.
     * cachedAnswerMap is only a temporary copy used while rebuildAnswerMap re-keys answerMap.
     */
    protected HashMap<Integer, KaotiAnswerEntity> answerMap = new HashMap<Integer, KaotiAnswerEntity>();
    protected HashMap<Integer, KaotiAnswerEntity> cachedAnswerMap = new HashMap<Integer, KaotiAnswerEntity>();

    protected PersonalSettingsManager userSettings = new PersonalSettingsManager();

    public KaotiDetailManager kaotiCollectManager = new KaotiDetailManager();
    protected RecordLearnDataManager kaotiAnswerManager = new RecordLearnDataManager();

    protected ClassifyType classifyType;
    protected GradeType gradeType;
    protected SubjectType subjectType;

    /*
     * UI elements
     */
    protected TextView titleView;
    protected ImageView shareMoreView;
    protected ImageView jumpCardView;
    protected ImageView collectIconView;
    protected TextView loadingTitleView;
    protected TextView timerTaskView;
    protected RelativeLayout countLayout;
    protected TextView countView;
    protected ImageView shareGuideView;
    protected ImageView shareGuideRight;
    protected View.OnClickListener guideClickListener;
    protected View.OnClickListener actionClickListener;
    protected RelativeLayout slideGuideLayout;
    protected RelativeLayout leftGuideLayout;
    protected RelativeLayout verticalGuideLayout;
    protected ImageView leftGuideImage;
    protected ImageView verticalGuideImage;
    protected DropDownPopup moreMenuWindow;

    protected int hintIndex;
    int lastPosition;
    protected int pageMode;
    protected float scrollOffset = 0.0F;

    /*
     * Result page share
     */
    EffectDialog exitConfirmDialog;
    protected StudyTrackShareDialog resultShareDialog;
    protected ShareDialog kaotiShareDialog;
    /**
     * Set once a nested question moves past its first sub-question; hasAnswerContent then treats
     * the screen as answered even with no result recorded.
     */
    private boolean shouldStopAtResult = false;
    /**
     * Screen height in px, read once at construction; bottomView messages subtract the page's bar
     * height from it.
     */
    protected float screenHeight = ScreenUtils.getScreenHeight(EducationApplication.getInstance().getApplicationContext());

    /**
     * Load count for each question id, created in initData. Page loads are counted only after
     * that, and recordPv uploads the map.
     */
    protected HashMap<String, Integer> pageViewCounts;

    protected String sourceTabPage = "";

    protected String sourceTitle;

    String examFromPageId;
    protected String courseName;

    protected long lastPageTimeMillis;

    protected String currentKaotiKey;

    protected String pageTitle;

    protected int lastJumpIndex = 0;
    /**
     * Offset of the first question of this window, from the launch extra "gotoPageIndex"; the
     * continue button opens the next window at gotoPageIndex + pageSize.
     */
    protected int gotoPageIndex;
    protected boolean isCurrentKaoti;
    int lastTotalCount;
    /**
     * Set while the question pager moves to another question, cleared once it settles.
     */
    boolean isAnswerLocked;

    /**
     * Question and sub-question where the last answer came from before the answer card opened.
     * Back on the card jumps there, and jumpToAnswerPosition sets both back to 0.
     */
    protected int answerQueIndex = 0;
    protected int answerSubIndex = 0;

    /**
     * Handles page loads of the question WebViews; each WebView's tag is an ItemTag holding its
     * pager position.
     */
    public class KaotiWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Builds the argument object for the page script and, for the question on screen,
            // hands the running time over from the previous WebView.
            ItemTag tag = (ItemTag) view.getTag();
            Logger2.d(LOG_TAG, "onPageFinished, url:" + url);
            super.onPageFinished(view, url);
            // Loading views are hidden first and separately; a failure here is uploaded, and the
            // rest of the method still runs.
            try {
                // Hide loading
                hideLoading();
                NewKaotiDetailView kaotiDetailView = findKaotiView(view);
                if (kaotiDetailView != null) {
                    kaotiDetailView.hideLoading();
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onPageFinished0()", e.getMessage());
                Logger2.e(LOG_TAG, e.getMessage(), e);
            }

            if (tag == null) {
                Logger2.w(LOG_TAG, "onPageFinished, tag is null, return");
                return;
            }

            int position = tag.position;
            KaotiEntity entity = kaotiAdapter.getItem(position);
            if (entity == null) {
                Logger2.w(LOG_TAG, "onPageFinished, entity is null, return");
                return;
            }

            // The tag keeps the sub-question count and template type; sub-question moves, the
            // guide choice and getNestedQueCount later read them from the tag.
            tag.flag = entity.subQueNum;
            tag.type = entity.mTypeId;

            String id = entity.mId;
            String bdjson = entity.mBdjson;
            JSONObject arg = new JSONObject();
            try {
                // An answered question starts from its stored result object so the page can show
                // the answer again; the puts below then change that object in place.
                KaotiAnswerEntity answerEntity = answerMap.get(position);
                if (answerEntity != null && answerEntity.correctResult != null) {
                    arg = answerEntity.correctResult;
                }
                // A missing error rate is derived from difficulty and the id hash, then clamped to
                // 9.09..54.45. Example: difficulty 3 and hash % 10 == 0 give 30 / 1.1 + 10 *
                // cos(0) = 27.27 + 10 = 37.27. The remainder can be negative, and cos takes
                // radians.
                if (entity.mErrorRate <= 0) {
                    int idCode = entity.mId.hashCode();
                    float rectify = idCode % 10;
                    float defGrowth = 10.0f * entity.mDifficulty;
                    defGrowth = defGrowth / 1.1f;
                    defGrowth = defGrowth + 10.0f * (float) Math.cos(rectify);
                    defGrowth = Math.max(9.09f, defGrowth);
                    defGrowth = Math.min(54.45f, defGrowth);
                    entity.mErrorRate = defGrowth;
                }
                // Cuts to one decimal by truncation, not rounding: 37.27 becomes 372 tenths and is
                // sent as "37.2".
                float useErrorRate = entity.mErrorRate;
                int showWord = (int) (useErrorRate * 10);
                useErrorRate = ((float) showWord) / 10.0f;

                arg.put("currentPageNo", entity.mNo);
                arg.put("totalPageNo", totalCount);
                // With auto-loading, currentIndex and currentTotal are in whole-set terms, through
                // getIndexOffset and getTotalCount.
                arg.put("currentIndex", getIndexOffset(position));
                arg.put("currentTotal", getTotalCount());
                arg.put("errorRate", String.valueOf(useErrorRate));
                arg.put("totalPv", entity.mPV);
                arg.put("sdkVer", Build.VERSION.SDK_INT);
                // Only DOING and ANALYSIS set hasSubmit; for RE_SET_STATUS the key is left out.
                switch (queStatus) {
                    case DOING:
                        arg.put("hasSubmit", false);
                        break;
                    case ANALYSIS:
                        arg.put("hasSubmit", true);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onPageFinished1()", e.getMessage());
                Logger2.e(LOG_TAG, e.getMessage(), e);
            }
            // Only the page at currentIndex that has sub-questions takes the pending jump; the
            // value is used once and cleared.
            if (position == currentIndex && tag.flag > 0 && jumpSubIndex > 0) {
                currentWebState.subIndex = jumpSubIndex;
                try {
                    arg.put("subQueIdx", jumpSubIndex);
                } catch (JSONException e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onPageFinished2()", e.getMessage());
                    e.printStackTrace();
                }
                jumpSubIndex = 0;
            }

            // getPageSourceType returns -1 here, so none of these flags is added unless an
            // override returns 1, 3 or 35.
            switch (getPageSourceType()) {
                case 1:
                    try {
                        arg.put("from", 1);
                    } catch (JSONException e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onPageFinished4()", e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        arg.put("from", 3);
                    } catch (JSONException e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onPageFinished5()", e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case 35:
                    try {
                        arg.put("p_rec", 1);
                    } catch (JSONException e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onPageFinished7()", e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

            // Tells the page whether the fill-in guide is still to be shown; the page's
            // buQuanTiGuide message later turns it off.
            arg.put("buquanguide", GuideTipsManager.getInstance().shouldShowGuide("buquan_ti_type_guide"));


            if (isNoShareSource()) {
                arg.put("p_rec", 1);
            }

            String adConfig = AdDataManager.getInstance().getAdData();
            if (!TextUtils.isEmpty(adConfig)) {
                arg.put("adconfig", adConfig);
            }

            // Time is closed on the previous current WebView before it is replaced and opened on
            // the new one afterwards. Reversing the order would charge the time to the wrong
            // question.
            if (position == currentIndex) {
                // Pause the previous timer
                if (currentWebState.webView != null) {
                    ItemTag currentTag = (ItemTag) currentWebState.webView.getTag();
                    if (currentTag != null && answerMap.containsKey(currentTag.position)) {
                        recordEndTime(currentTag.position, currentWebState.subIndex);
                    }
                }

                currentWebState.webView = (BaseWebview) view;
                // Despite the call's name, the pager does not move here; the 1-based page number
                // of this question goes to onPageChange.
                jumpToNextQuestion();
                showPaperShareGuide();

                ItemTag currentTag = (ItemTag) currentWebState.webView.getTag();
                if (currentTag != null && answerMap.containsKey(currentTag.position)) {
                    recordStartTime(currentTag.position, currentWebState.subIndex);
                }
            }

            // Calls the page script with the raw question JSON and the arguments. bdjson is
            // inserted as script text, so it must already be a valid JavaScript value.
            view.loadUrl("javascript:window.onBdjsonLoad(" + bdjson + ","
                    + arg.toString() + ")");

            // arg may be the stored correctResult of this question, so the one-time jump index is
            // taken back out of it.
            if (arg.containsKey("subQueIdx")) {
                arg.remove("subQueIdx");
            }

            // Counts loads of each question id; the first load stores 1.
            if (pageViewCounts != null) {
                Integer entityViewCount = pageViewCounts.get(entity.mId) == null ? 0 : pageViewCounts.get(entity.mId);
                pageViewCounts.put(entity.mId, entityViewCount + 1);
            }

            // 记录PV
            if (isAlive()) {
                // PV events fire only while the fragment is alive; reportQuestionStat with an
                // empty result logs a view rather than an answer.
                StatService.onEvent(getActivity(), "kaotiPv", getString(R.string.stat_kaoti_pv));
                //question statistics
                reportQuestionStat(id, "");
            }

        }


    }

    /**
     * Receives the page's prompt() calls. Every path confirms the prompt and returns true, so the
     * page never gets a real prompt dialog.
     */
    public class KaotiWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            ItemTag tag = (ItemTag) view.getTag();
            // This is the JS-to-native bridge: the page calls prompt() with a JSON message of the
            // form {action, options}. Messages from untagged pages or from pages more than two
            // positions away from currentIndex are confirmed and ignored. The offscreen limit is
            // 1, so only the current page and its direct neighbours are normally alive.
            if ((tag == null) || (Math.abs(tag.position - currentIndex) > 2)) {
                Logger2.w(LOG_TAG, "onPageFinished, tag is null, return");
                result.confirm();
                return true;
            }

            final int position = tag.position;
            try {
                // The message must be a JSON object with a string action; options is read
                // separately for each action.
                JSONObject call = JSON.parseObject(message);
                JSONObject options = call.getJSONObject("options");
                switch (call.getString("action")) {
                    case "queSubmit":
                        // queSubmit: the question was submitted, so a delayed task checks after
                        // 300 ms whether to move on, and the auto-next event is logged.
                        scrollToPageDelayed(position);
                        onAutoNextStat();
                        break;
                    case "feedReqAnswser":
                        // feedReqAnswser: stores the result for this position through
                        // recordAnswer.
                        recordAnswer(position, options);
                        break;
                    case "feedReqAnswserLastOne":
                        // feedReqAnswserLastOne: remembers where the answer came from so Back on
                        // the card can return there, then stores the result. It posts CodeEvent 0,
                        // which onEventMainThread(CodeEvent) turns into a switch to the answer
                        // card.
                        answerQueIndex = position;
                        answerSubIndex = 0;
                        if (options.containsKey("opSubIndex")) {
                            answerSubIndex = options.getIntValue("opSubIndex");
                        }
                        recordAnswer(position, options);
                        titleView.setText("答题卡");
                        EventBus.getDefault().post(new CodeEvent(NewKaotiDetailBaseFragment.class, 0));
                        break;
                    case "mtCurQueSubmit":
                        int subQueIndex = options.getIntValue("subQueIndex");
                        break;
                    // mtCurSubQueIndex: a button press marks the sub-question done, or viewed in
                    // analysis mode; a swipe moves the sub-question timing and logs the slide.
                    case "mtCurSubQueIndex":
                        int subQueIndex0 = options.getIntValue("subQueIndex");
                        String queId = options.getString("queId");
                        boolean isBtn = false;
                        if (options.containsKey("isBtn")) {
                            isBtn = options.getBooleanValue("isBtn");
                        }
                        if (isBtn) {
                            onSubQueSelected(queId, subQueIndex0);
                        } else {
                            onNestQueChanged(queId, subQueIndex0);
                            recordNestQuestionSlide(queId);
                        }
                        break;
                    case "openWebView":
                        // openWebView: starts the in-app detail activity only when a non-empty url
                        // is given.
                        Intent intent = new Intent(getActivity(),
                                KnowledgeCardSkillDetailActivity.class);
                        Bundle bundle = new Bundle();
                        if (!TextUtils.isEmpty(options.getString("url"))) {
                            bundle.putString("url", options.getString("url"));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case "localBrowser":
                        // localBrowser: opens the url in an outside browser; with type "ad" an ad
                        // click is also logged with the url.
                        JSONObject extraInfo = call.getJSONObject("options");
                        if (extraInfo != null && extraInfo.containsKey("url")) {
                            String adUrl = extraInfo.getString("url");
                            if (!TextUtils.isEmpty(adUrl) && getActivity() != null) {
                                BrowserHelper.openInBrowser(getActivity(), adUrl);

                                String type = extraInfo.containsKey("type") ? extraInfo.getString("type") : "";

                                if (TextUtils.equals("ad", type)) {
                                    JSONObject event = new JSONObject();
                                    event.put("ctj_common_param_1", "1");
                                    event.put("ctj_common_param_2", adUrl);
                                    StatisticsUtils.onEventWithJson("adclick", NLogConstants.param3234, event);
                                }
                            }
                        }
                        break;
                    case "buQuanTiGuide":
                        // buQuanTiGuide: stores the fill-in guide as seen, so later page loads
                        // send buquanguide false.
                        GuideTipsManager.getInstance().saveGuideState("buquan_ti_type_guide", false);
                        break;
                    case "touchManager":
                        // touchManager: "0" locks and "1" unlocks swiping of the question pager;
                        // "2" and "3" move to the previous or next question.
                        String infoType = options.getString("infoType");
                        if (!TextUtils.isEmpty(infoType)) {
                            if (TextUtils.equals("0", infoType)) {
                                if (!TextUtils.equals(touchInfoType, infoType)) {
                                    touchInfoType = infoType;
                                    kaotiPager.setCanScroll(false);
                                }
                            } else if (TextUtils.equals("1", infoType)) {
                                if (!TextUtils.equals(touchInfoType, infoType)) {
                                    touchInfoType = infoType;
                                    kaotiPager.setCanScroll(true);
                                }
                            } else if (TextUtils.equals("2", infoType)) {
                                movePrevSubQue();
                            } else if (TextUtils.equals("3", infoType)) {
                                moveNextSubQue();
                            }
                        }
                        break;
                    case "bottomView":
                        // bottomView: width and height arrive in dp and are turned into px for the
                        // touch bounds and for the pager's page offset.
                        float height = options.getFloat("height");
                        float width = options.getFloat("width");
                        float dpHeight = ScreenUtils.dip2px(EducationApplication.getInstance().getApplicationContext(), height);
                        float dpWidth = ScreenUtils.dip2px(EducationApplication.getInstance().getApplicationContext(), width);
                        if (view instanceof BaseWebview) {
                            // Touch bounds are set only when the bar has a height; the top of the
                            // bar is screenHeight minus its height in px.
                            if (dpHeight > 0) {
                                ((BaseWebview) view).setTouchBounds((int) dpWidth, (int) (screenHeight - dpHeight));
                            }
                        }
                        // The raw dp sizes are kept in the Rect for showGuideAt; only the page at
                        // position 0 drives the guide directly.
                        Rect rect = new Rect((int) width, (int) height, 0, 0);
                        subQueRects.put(tag.position, rect);
                        if (tag.position == 0) {
                            applyGuideType(tag.type, (int) width, (int) height);
                        }
                        kaotiPager.putPageOffset(tag.position, screenHeight - dpHeight);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onJsPrompt()", e.getMessage());
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }

    }

    /**
     * bundle数据准备OK，子类拿到bundle数据后，准备传递的数据
     */
    protected abstract void onBundleReady(Bundle bundle);

    /**
     * Receives a 1-based page number: 1 when data is first ready, and position + 1 whenever a
     * current question page finishes loading.
     */
    protected abstract void onPageChange(int position);

    protected abstract void onCardIndexChange(int position);

    protected abstract boolean isAnalysisOnly();

    /**
     * 刷新数据
     */
    protected abstract void onRefreshData();

    protected abstract void initDataViews();

    /**
     * True for durations strictly under TWO_HOURS_MILLIS; exactly two hours gives false.
     */
    protected static boolean isWithinTwoHours(long duration) {
        return duration < TWO_HOURS_MILLIS;
    }

    /**
     * 保留一位小数，整数时去掉 ".0"
     */
    protected static String formatOneDecimal(float value) {
        // Example: 2.0 formats as "2.0" and becomes "2", while 2.5 stays "2.5". String.format uses
        // the default locale, so a comma decimal separator leaves the text unchanged.
        String text = String.format("%.1f", value);
        int index = text.indexOf(".0");
        return index > 0 ? text.substring(0, index) : text;
    }

    protected static String stripSchemePrefix(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            if (groupId.indexOf(APP_SCHEME_PREFIX) >= 0) {
                groupId = groupId.substring(APP_SCHEME_PREFIX.length());
            }
        } else {
            groupId = null;
        }
        return groupId;
    }

    /**
     * 首次拿到题目列表，初始化答题记录
     */
    protected void dealNormalData(List<KaotiEntity> entities, int total) {
        // totalCount is stored even when the list is empty and the load then fails.
        totalCount = total;
        if (totalCount != 0 && entities != null && !entities.isEmpty()) {
            kaotiEntities = entities;
            kaotiAdapter.setData(entities);
            kaotiAdapter.notifyDataSetChanged();
            NewKaotiDetailView detailView = (NewKaotiDetailView) kaotiAdapter.getPrimaryView();
            // The pager may lay out its first page only after this call; the page's own
            // onPageFinished then takes its WebView.
            if (currentWebState != null) {
                if (detailView != null) {
                    currentWebState.webView = detailView.getWebView();
                }
                hideLoading();
                hideEmpty();
                queStatus = QueStatus.DOING;
                hasInitialized = false;
                currentIndex = 0;
                // Each question gets a fresh answer entry with its sub-question count as
                // retryCount and a placeholder result of -1. Subjective types get an array of -1
                // with one entry per sub-question, and other types a single -1. Example: 3
                // sub-questions give {score:[-1,-1,-1], isCorrect:[-1,-1,-1]}.
                for (int i = 0; i < kaotiEntities.size(); i++) {
                    KaotiEntity entity = kaotiEntities.get(i);
                    KaotiAnswerEntity answerEntity = new KaotiAnswerEntity();
                    answerEntity.qid = entity.mId;
                    answerEntity.courseId = entity.mCourseId;
                    answerEntity.course = entity.mCourse;
                    answerEntity.templateType = entity.mTypeId;
                    answerEntity.score = entity.mScore;
                    answerEntity.difficulty = entity.mDifficulty;
                    answerEntity.retryCount = entity.subQueNum;
                    answerEntity.kpId1 = entity.kpId1;
                    answerEntity.kpId3 = entity.kpId3;
                    answerEntity.answerEntity = null;
                    JSONArray defaultResults = new JSONArray();
                    for (int j = 0; j < answerEntity.retryCount; j++) {
                        defaultResults.add(-1);
                    }
                    JSONObject defaultAnswer = new JSONObject();
                    try {
                        if (KaotiTypeUtil.isSubjectiveType(answerEntity.templateType)) {
                            defaultAnswer.put("score", defaultResults);
                            defaultAnswer.put("isCorrect", defaultResults);
                        } else {
                            defaultAnswer.put("score", -1);
                            defaultAnswer.put("isCorrect", -1);
                        }
                    } catch (JSONException e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-dealNoramlData()", e.getMessage());
                        e.printStackTrace();
                    }
                    answerEntity.answerEntity = defaultAnswer;
                    // subject is the id used in uploads and stats; mqId takes precedence when
                    // present.
                    if (!TextUtils.isEmpty(entity.mqId)) {
                        answerEntity.subject = entity.mqId;
                    } else {
                        answerEntity.subject = entity.mId;
                    }
                    // Zeroes the accumulated time. For nested questions it also seeds a 0 total
                    // for each sub-question, which recordEndTime needs before it adds time.
                    resetTiming(answerEntity);
                    answerMap.put(i, answerEntity);
                }
                onKaotiDataReady();
            }
        } else {
            // A zero total or an empty list counts as failure with status -1; that shows the empty
            // view unless an append was pending.
            onLoadFail(-1);
        }
    }

    /**
     * Runs once a first list is in place. It sets the title buttons, reports page 1, starts the
     * on-screen timer from now and sets body-pager swiping.
     */
    protected void onKaotiDataReady() {
        if (isJumpCardVisible) {
            jumpCardView.setVisibility(View.VISIBLE);
        } else {
            jumpCardView.setVisibility(View.GONE);
        }
        if (isShowMoreButton) {
            shareMoreView.setVisibility(View.VISIBLE);
        }
        resetTitleText();
        onPageChange(1);
        updateCollectIcon();
        startTimeMillis = System.currentTimeMillis();
        timerHelper.startTimer(new MyTimerTaskListener());
        updateScrollState();
    }

    /**
     * 自动加载时追加题目（向前或向后）
     */
    protected void appendKaotiData(List<KaotiEntity> list, int total) {
        // A pending boundary hold ends as soon as a batch arrives, whether the batch is used or
        // fails.
        hasPendingLoad = false;
        if (total != 0 && list != null && !list.isEmpty()) {
            boolean isFirstPage;
            // Three cases. With nothing loaded yet (totalCount 0) the batch starts fresh like a
            // first page, and isAppendNext adds at the end. Otherwise the batch goes in front,
            // behind a loading cover, because the pager has to be moved.
            if (totalCount == 0) {
                kaotiEntities.addAll(list);
                isFirstPage = true;
                hasInitialized = false;
                currentIndex = 0;
            } else if (isAppendNext) {
                kaotiEntities.addAll(kaotiEntities.size(), list);
                isFirstPage = false;
            } else {
                showLoading();
                showTransparentLoading();
                kaotiEntities.addAll(0, list);
                isFirstPage = false;
            }
            totalCount = total;
            kaotiAdapter.setData(kaotiEntities);
            queStatus = QueStatus.DOING;
            kaotiAdapter.notifyDataSetChanged();
            // Re-keys answerMap after the list grew, keeping existing answers and times by qid.
            rebuildAnswerMap(list, total);
            if (isFirstPage) {
                onKaotiDataReady();
            } else {
                // A prepend keeps the same question on screen. Example: prependCount 10,
                // currentIndex 0 and a batch of 5 give prependCount 5, baseIndex 5 and
                // currentIndex 5, and the pager jumps to 5 without animation.
                if (isAppendPre) {
                    prependCount -= list.size();
                    prependCount = prependCount < 0 ? 0 : prependCount;
                    baseIndex = prependCount;
                    currentIndex += list.size();
                    currentIndex = currentIndex > kaotiEntities.size() - 1 ? kaotiEntities.size() - 1 : currentIndex;
                    lastJumpIndex = currentIndex;
                    kaotiPager.setCurrentItem(currentIndex, false);
                }
                // Clears isLoadingPageData and both append flags, so the next edge can request
                // again.
                resetLoadFlags();
            }
            hideLoading();
            hideTransparentLoading();
            hideEmpty();
        } else {
            onLoadFail(-1);
        }
    }

    /**
     * Re-keys answerMap by the new positions in kaotiEntities. An existing entry is found by qid
     * and reused so its timing and answer survive; only new entries start without an answer and
     * get their timers reset.
     */
    protected void rebuildAnswerMap(List<KaotiEntity> list, int total) {
        NewKaotiDetailView detailView = (NewKaotiDetailView) kaotiAdapter.getPrimaryView();
        if (currentWebState != null) {
            if (detailView != null) {
                currentWebState.webView = detailView.getWebView();
            }
            // Snapshots the old position map so entries can be found by qid while answerMap is
            // overwritten at the new positions.
            cachedAnswerMap.putAll(answerMap);
            for (int i = 0; i < kaotiEntities.size(); i++) {
                KaotiEntity entity = kaotiEntities.get(i);
                boolean isCached = true;
                KaotiAnswerEntity answerEntity = findCachedAnswer(entity.mId);
                if (answerEntity == null) {
                    answerEntity = new KaotiAnswerEntity();
                    isCached = false;
                }
                answerEntity.qid = entity.mId;
                answerEntity.courseId = entity.mCourseId;
                answerEntity.course = entity.mCourse;
                answerEntity.templateType = entity.mTypeId;
                answerEntity.score = entity.mScore;
                answerEntity.difficulty = entity.mDifficulty;
                answerEntity.retryCount = entity.subQueNum;
                answerEntity.kpId1 = entity.kpId1;
                answerEntity.kpId3 = entity.kpId3;
                JSONArray defaultResults = new JSONArray();
                for (int j = 0; j < answerEntity.retryCount; j++) {
                    defaultResults.add(0);
                }
                if (!TextUtils.isEmpty(entity.mqId)) {
                    answerEntity.subject = entity.mqId;
                } else {
                    answerEntity.subject = entity.mId;
                }
                if (!isCached) {
                    answerEntity.answerEntity = null;
                    answerEntity.correctResult = null;
                    resetTiming(answerEntity);
                }
                answerMap.put(i, answerEntity);
            }
            // The snapshot is emptied so it does not keep old entries.
            cachedAnswerMap.clear();
        }
    }

    /**
     * Searches the snapshot linearly by qid and returns null when none matches. With the same qid
     * twice, whichever entry HashMap iteration reaches first is returned.
     */
    private KaotiAnswerEntity findCachedAnswer(String qid) {
        for (Map.Entry<Integer, KaotiAnswerEntity> entry : cachedAnswerMap.entrySet()) {
            if (entry.getValue().qid.equals(qid)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Hides loading; the empty view appears only for a failed first load, not while an append is
     * pending.
     */
    protected void onLoadFail(int statusCode) {
        Logger2.w(LOG_TAG, "getKaotiList, onFail, statuscode:" + statusCode);
        if (isAlive()) {
            hideLoading();
            if (!isAppendNext && !isAppendPre) {
                showEmpty();
            } else {
                hideEmpty();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        timerHelper.resume();
        // Timing restarts only while the question pager is shown (body item 0); the card and
        // report pages do not open question time.
        if (bodyPager.getCurrentItem() == 0 && kaotiAdapter != null) {
            NewKaotiDetailView detailView = (NewKaotiDetailView) kaotiAdapter.getPrimaryView();
            if (currentWebState != null && detailView != null) {
                currentWebState.webView = detailView.getWebView();
                ItemTag tag = (ItemTag) currentWebState.webView.getTag();
                if (tag != null && answerMap.containsKey(tag.position)) {
                    recordStartTime(tag.position, currentWebState.subIndex);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirror of onResume: the running time of the question on screen is closed when the
        // fragment pauses.
        if (bodyPager.getCurrentItem() == 0 && kaotiAdapter != null) {
            NewKaotiDetailView detailView = (NewKaotiDetailView) kaotiAdapter.getPrimaryView();
            if (currentWebState != null && detailView != null) {
                currentWebState.webView = detailView.getWebView();
                ItemTag tag = (ItemTag) currentWebState.webView.getTag();
                if (tag != null && answerMap.containsKey(tag.position)) {
                    recordEndTime(tag.position, currentWebState.subIndex);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is retained across activity re-creation, so its fields survive a
        // configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always marks the saved state, so initViews can tell a restored view hierarchy from a
        // fresh one.
        outState.putBoolean(STATE_KEY, true);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY)) {
            isRestoredFromState = savedInstanceState.getBoolean(STATE_KEY);
        }
    }

    /**
     * 初始化，填充View
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Order matters. initContentViews runs before initViewPagers, which reads cardView and
        // reportView, and the web clients need the adapter that initViewPagers creates.
        initTitleViews();
        initContentViews();
        initViewPagers();
        initWebClients();
        initGuideViews();
        // The body pager starts locked; updateScrollState unlocks it only on the last question
        // while answering.
        bodyPager.setCanScroll(false);
        // A fresh start shows loading and reads the launch data. A restored state whose STATE_KEY
        // is true finishes the activity, and the key is set to false in that bundle.
        if (savedInstanceState == null) {
            showLoading();
            initData();
        } else if (savedInstanceState.containsKey(STATE_KEY)) {
            isRestoredFromState = savedInstanceState.getBoolean(STATE_KEY);
            savedInstanceState.putBoolean(STATE_KEY, false);
            if (isRestoredFromState && getActivity() != null) {
                getActivity().finish();
            }
        }


        // Checked first because EventBus rejects a second registration of the same subscriber;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void initGuideViews() {
        // Reads the stored shown-guide keys before the overlay views are looked up.
        loadGuideConfig(guideKeys);
        slideGuideLayout = (RelativeLayout) findView(R.id.rl_slide_click_guide);
        leftGuideLayout = (RelativeLayout) slideGuideLayout.findViewById(R.id.rl_left_guide_view);
        verticalGuideLayout = (RelativeLayout) slideGuideLayout.findViewById(R.id.iv_vercial_guide_view);
        verticalGuideImage = (ImageView) slideGuideLayout.findViewById(R.id.vertical_guide_imageview_mid);
        leftGuideImage = (ImageView) slideGuideLayout.findViewById(R.id.left_guide_imageview_mid);
        slideGuideLayout.setOnClickListener(this);
    }

    private void initWebClients() {
        setWebViewClient(webViewClient);
        setChromeClient(webChromeClient);
    }

    /**
     * 初始化标题和loading页面
     */
    protected void initTitleViews() {
        containerLayout = (RelativeLayout) findView(R.id.rl_container);
        titleLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_title_layout);
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new NewKaotiDetailCloseClickListener(this));
        }
        loadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_loadingview);
        transparentLoadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_transparent_loadingview);
        emptyLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_emptyview);
        emptyLayout.setOnClickListener(new NewKaotiDetailSubmitClickListener(this));
        loadingTitleView = (TextView) containerLayout.findViewById(R.id.tv_loading_title);
        String loadingString = getLoadingText(getActivity());
        if (!TextUtils.isEmpty(loadingString)) {
            loadingTitleView.setText(loadingString);
        }

        titleView = (TextView) containerLayout.findViewById(R.id.tv_title);
        shareGuideView = (ImageView) containerLayout.findViewById(R.id.iv_share_guide);
        shareGuideRight = (ImageView) containerLayout.findViewById(R.id.iv_share_guide_right);
        guideClickListener = new NewKaotiDetailDoubleTapListener(this);
        shareMoreView = (ImageView) findView(R.id.iv_collect_share_more);
        shareMoreView.setOnClickListener(this);
        jumpCardView = (ImageView) findView(R.id.iv_jump_kaoticard);
        jumpCardView.setOnClickListener(this);
        // Without the more button, the card button is pinned to the parent's right edge with a 10
        // px margin.
        if (!isShowMoreButton) {
            shareMoreView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) jumpCardView.getLayoutParams();
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cardParams.rightMargin = 10;
            jumpCardView.setLayoutParams(cardParams);
        }

        timerTaskView = (TextView) containerLayout.findViewById(R.id.tv_timer_task);
        countLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_top_count);
        countView = (TextView) containerLayout.findViewById(R.id.tv_top_count);
    }

    protected abstract void initContentViews();

    public void setFooterViews(KaotiCardBase cardView, KaotiReportBase reportView) {
        this.cardView = cardView;
        this.reportView = reportView;
    }

    protected void initViewPagers() {
        bodyPager = (CustomScrollViewPager) findView(R.id.vp_body);
        kaotiPager = new CustomScrollViewPager(getActivity());
        // Only one page on each side is kept alive, which the distance filter in
        // KaotiWebChromeClient relies on.
        kaotiPager.setOffscreenPageLimit(1);
        kaotiAdapter = new KaotiViewPagerAdapter(getActivity());
        kaotiAdapter.setData(kaotiEntities);
        // Swaps ViewPager's private mScroller for a FixedDurationScroller by reflection. If the
        // field is missing or cannot be set, the default scroller stays and nothing is reported.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedDurationScroller customScroller = new FixedDurationScroller(kaotiPager.getContext());
            scroller.set(kaotiPager, customScroller);
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedDurationScroller customScroller = new FixedDurationScroller(bodyPager.getContext());
            scroller.set(bodyPager, customScroller);
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        kaotiAdapter.setItemViewClickListener(itemViewClickListener);
        kaotiPager.setAdapter(kaotiAdapter);
        // Body pages in order: the question pager at 0, then the card if set, then the report if
        // set.
        pageViews = new ArrayList<>();
        pageViews.add(kaotiPager);
        if (cardView != null) {
            pageViews.add(cardView);
            cardView.setKaotiCardFooterClick(new KaotiDetailCardListener(this));
        }
        if (reportView != null) {
            pageViews.add(reportView);
            reportView.setKaotiCardFooterClick(new KaotiReportListener(this));
            reportView.setDoMoreClickListener(new KaotiContinueClickListener(this));
            reportView.setAnswerClickListener(new ResetAnalysisClickListener(this));
        }
        pagerAdapter = new ViewListPagerAdapter(pageViews);
        bodyPager.setAdapter(pagerAdapter);
        bodyPager.setOnPageChangeListener(new NewKaotiDetailPageChangeListener(this));
        kaotiPager.setOnPageChangeListener(new NewKaotiDetailPagerListener(this));
        actionClickListener = new NewKaotiDetailActionClickListener(this);
    }

    /**
     * Unlocks body-pager swiping only while answering on the last loaded question, so a swipe from
     * there reaches the answer card. Returns whether it unlocked.
     */
    public boolean updateScrollState() {
        if ((queStatus == QueStatus.DOING) && (currentIndex == kaotiAdapter.getCount() - 1)) {
            bodyPager.setCanScroll(true);
        } else {
            bodyPager.setCanScroll(false);
            return false;
        }
        return true;
    }

    /**
     * The card and the report are refreshed only in answering mode.
     */
    public void refreshKaotiCard() {
        if ((cardView != null) && queStatus == QueStatus.DOING) {
            cardView.reset();
        }
    }

    public void refreshReport() {
        if ((reportView != null) && queStatus == QueStatus.DOING) {
            reportView.render();
        }
    }

    /**
     * True when the body pager is on item 1 and the adapter holds exactly three pages; the
     * increment only changes the local copy.
     */
    public boolean isAtLastCard() {
        int currentIndex = bodyPager.getCurrentItem();
        return ((currentIndex == 1) && (pagerAdapter.getCount() - 1 == ++currentIndex));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_fragment_kaoti_detail;
    }

    /**
     * Reports the 1-based page number of the current WebView's question to onPageChange; the
     * sub-index read here is not used further.
     */
    public void jumpToNextQuestion() {
        int currentPosition = ((ItemTag) currentWebState.webView.getTag()).position;
        int subIndex = currentWebState.subIndex;
        onPageChange(currentPosition + 1);
    }

    /**
     * Returns the sub-question count of the current page for subjective types with more than one
     * sub-question, and 0 otherwise.
     */
    public int getNestedQueCount() {
        int currentPosition = 0;
        ItemTag currentTag = (ItemTag) currentWebState.webView.getTag();
        if ((!KaotiTypeUtil.isSubjectiveType(currentTag.type)
                || (currentTag.flag <= 1))) {
            currentPosition = 0;
        } else {
            currentPosition = currentTag.flag;
        }
        return currentPosition;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        timerHelper.release();

        try {
            // Task progress is reported only for a logged-in account with a non-empty session
            // token.
            if (SapiAccountManager.getInstance().isLogin()) {
                String bduss = SapiAccountManager.getInstance().getSession().bduss;
                if (!TextUtils.isEmpty(bduss)) {
                    // insert task
                    int reportTotal = 0;
                    // Counts questions answered right that are not yet recorded for
                    // this account, capped at the daily quota left. Example: max 5, current 3 and
                    // 4 right give 2 to report, and isFirstInsert becomes true because 2 + 3
                    // reaches 5.
                    if ((answerMap != null) && (reportView != null) && (reportView.getResultEntity().itemCount > 0) && !(TaskCenterManager.getInstance().taskList.data == null)) {
                        KaotiCorrectManager kaotiCorrectManager = new KaotiCorrectManager();
                        TaskListEntity.ResponseStatus.DailyTask dailyTask = TaskCenterManager.getInstance().taskList.data.findDailyTask(TaskListEntity.RESOURCE.KAOTI);
                        if (dailyTask != null) {
                            int totalTaskCounts = dailyTask.currentCount;
                            if (totalTaskCounts < dailyTask.maxCount) {
                                kaotiCorrectManager.clearOutOfDate(bduss);
                                // Walks keys 0..size-1, so it relies on answerMap keys being
                                // contiguous.
                                for (int i = 0; i < answerMap.size(); i++) {
                                    KaotiAnswerEntity entity = answerMap.get(i);
                                    if ((entity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_RIGHT) && (!kaotiCorrectManager.getKaotiById(entity.subject, bduss))) {
                                        reportTotal++;
                                    }
                                }
                                if (reportTotal >= (dailyTask.maxCount - totalTaskCounts)) {
                                    reportTotal = dailyTask.maxCount - totalTaskCounts;
                                }
                                boolean isFirstInsert = false;
                                if (kaotiCorrectManager.isFirstInsertToday(bduss)) {
                                    isFirstInsert = true;
                                }
                                if (reportTotal + totalTaskCounts >= dailyTask.maxCount) {
                                    isFirstInsert = true;
                                }
                                if (reportTotal > 0) {
                                    TaskCenterManager.getInstance().submitTaskProgress(TaskListEntity.RESOURCE.KAOTI, reportTotal, isFirstInsert,
                                            new NewKaotiDetailInsertCallback(this, reportTotal, kaotiCorrectManager, bduss));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        // Unregistering and dialog dismissal run whether or not the task report above threw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dialogs still on screen are dismissed so they do not outlive the fragment.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }

        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
            hintDialog = null;
        }
        if (exitConfirmDialog != null && exitConfirmDialog.isShowing()) {
            exitConfirmDialog.dismiss();
        }
        dismissResultDialog();
        dismissShareDialog();
    }


    /**
     * Moves the question pager back one page, for touchManager "2". With auto-loading, a pending
     * prepend at index 0 holds the move and shows the empty view; at the very first question
     * nothing happens.
     */
    protected void movePrevSubQue() {
        int subIndex = kaotiPager.getCurrentItem();
        boolean move = true;
        //auto loading flow
        if (isAutoDataLoad) {
            move = !checkBoundaryLoad(true);
            if (subIndex == 0 && prependCount == 0) {
                return;
            }
        } else {
            if (subIndex == 0) return;
        }

        if (move) {
            kaotiPager.setCurrentItem(--subIndex, true);
        }
    }


    /**
     * Moves forward one question, for touchManager "3". On the last question it advances the body
     * pager to the card instead, when every question is loaded or auto-loading is off. A pending
     * load at the loaded edge holds the move.
     */
    protected void moveNextSubQue() {
        int subIndex = kaotiPager.getCurrentItem();
        boolean move = true;

        if (isAutoDataLoad) {
            //load data flow
            move = !checkBoundaryLoad(false);
            if (move && (subIndex == kaotiAdapter.getCount() - 1 && kaotiAdapter.getCount() == totalCount)) {
                moveNextPage();
                return;
            }
        } else {
            //normal flow
            if (subIndex == kaotiAdapter.getCount() - 1) {
                moveNextPage();
                return;
            }
        }

        if (move) {
            kaotiPager.setCurrentItem(++subIndex, true);
        }
    }

    /**
     * 主Pager滑动到下一页
     */
    public void moveNextPage() {
        // In analysis mode the body pager never advances from here.
        if (queStatus == QueStatus.ANALYSIS) {
            return;
        }
        if (bodyPager != null) {
            int bodyIndex = bodyPager.getCurrentItem();
            // Stops at the last body page; it does not wrap.
            if (bodyIndex + 1 > pagerAdapter.getCount() - 1) {
                return;
            }
            bodyPager.setCurrentItem(++bodyIndex, true);
        }
    }

    /**
     * Lowers value by one unless it equals totalCount or is 1 or less. Example: with totalCount
     * 10, 5 gives 4, while 10 and 1 stay as they are.
     */
    protected int adjustIndex(int value) {
        if ((value != totalCount) && (value > 1)) {
            return --value;
        }
        return value;
    }

    /**
     * Reads the launch extras and the settings types, logs the page stat, then passes the bundle
     * to the subclass. An absent int becomes "0", so examFromPageId is never empty after this.
     */
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            Logger2.w(LOG_TAG, "initData, intent is null, return");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Logger2.w(LOG_TAG, "initData, bundle is null, return");
            return;
        }

        PersonalSettings settings = userSettings.getPersonalSettings();
        if (settings != null) {
            classifyType = settings.classify;
            subjectType = settings.subject;
            gradeType = settings.grade;
        }

        examFromPageId = "" + bundle.getInt("exam_detail_from_page_id");
        sourceTabPage = "" + bundle.getInt("sourseTabPage", 0);
        recordPageStat();

        onBundleReady(bundle);

        // Created last, so page loads before this point are not counted.
        pageViewCounts = new HashMap<String, Integer>();
    }

    /**
     * Both setters do nothing until initViewPagers has created the adapter.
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
     * Clears the title while answering when a page title is set; the RangeEvent handler puts
     * pageTitle back.
     */
    void resetTitleText() {
        if (isAlive() && !TextUtils.isEmpty(pageTitle) && (queStatus == QueStatus.DOING)) {
            titleView.setText("");
        }
    }

    /**
     * Back from the card while answering returns to the questions; every other case goes through
     * onCloseClick.
     */
    public void handleBack() {
        if (queStatus == QueStatus.DOING && bodyPager.getCurrentItem() == 1) {
            bodyPager.setCurrentItem(0, true);
        } else {
            onCloseClick();
        }
    }

    protected void onAfterViews() {
    }

    /**
     * collectIconView exists only after showMoreMenu has built the menu, so before that this does
     * nothing.
     */
    protected void updateCollectIcon() {
        if ((collectIconView != null) && (getCurrentEntity() != null)) {
            boolean isCollected = getCurrentEntity().mIsCollect;
            collectIconView.setImageResource(isCollected ? R.drawable.ic_collect_p : R.drawable.ic_collect);
        }
    }

    /**
     * 设置是否收藏
     */
    protected void toggleCollect() {
        KaotiEntity entity = getCurrentEntity();
        if (entity != null) {
            // Collecting needs a login; otherwise a hint dialog with the collect or uncollect
            // message is shown and nothing is sent.
            if (!SapiAccountManager.getInstance().isLogin()) {
                showHintDialog(getString(entity.mIsCollect ? R.string.uncollect_kaoti_need_login : R.string.collect_kaoti_need_login), getString(R.string.unlogin));
                return;
            }

            kaotiCollectManager.uploadAnswerResult(STATUS_NOT_COLLECTED, entity.mId, entity.mIsCollect ? STATUS_COLLECTED : STATUS_NOT_COLLECTED, new NewKaotiDetailCollectCallback(this));
        }
    }

    protected void showRandomHint(int mode) {
        try {
            String text;
            if (mode == HINT_TYPE_REFRESH) {
                // (int)(10 * random) is 0..9. With 6 hints, indices 0 to 3 come up twice as often
                // as 4 and 5; with 8 hints, 0 and 1 are favoured.
                int index = ((int) (10 * Math.random()) % REFRESH_HINT_RES.length);
                text = getString(REFRESH_HINT_RES[index]);
            } else {
                int index = ((int) (10 * Math.random()) % CLICK_HINT_RES.length);
                text = getString(CLICK_HINT_RES[index]);
            }
            showToast(text);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-playEgg()", e.getMessage());
            Logger2.e(LOG_TAG, e.getMessage(), e);
        }
    }

    protected void resetHintIndex() {
        hintIndex = 0;
    }

    public void showLoading() {
        if (isAlive()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (isAlive()) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showTransparentLoading() {
        if (isAlive()) {
            transparentLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideTransparentLoading() {
        if (isAlive()) {
            transparentLoadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showEmpty() {
        if (isAlive()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmpty() {
        if (isAlive()) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭页面
     */
    public void onCloseClick() {
        if (isAlive()) {
            // On the answer card while answering, Back returns to the question where the last
            // answer came from.
            if (isDoingOnAnswerCard()) {
                jumpToAnswerPosition(answerQueIndex, answerSubIndex);
            } else {
                //上报答题时间
                reportUsingTime(false);
                // In analysis mode on the question page, Back goes to the last body page rather
                // than leaving.
                if (isAnalysisFirstCard() && bodyPager != null) {
                    bodyPager.setCurrentItem(pagerAdapter.getCount() - 1);
                } else {
                    // After a paper result that has not yet been shared today, the result-share
                    // dialog is offered before leaving.
                    if (isPaperResult && !DailyDateHelper.getInstance().isReportSharedToday()) {
                        showResultDialog();
                        // With no dialog shown (no level name yet), Back leaves the page; the
                        // unshown dialog is dropped, as its dismiss would exit a second time.
                        if (resultShareDialog == null || !resultShareDialog.isShowing()) {
                            resultShareDialog = null;
                            exitKaotiPage();
                        }
                    } else {
                        //退出页面分享弹窗
                        dismissResultDialog();
                        //弹窗快题分享弹窗
                        dismissShareDialog();
                        // With the timer view hidden or the card button hidden, the page exits at
                        // once; otherwise an exit confirmation appears only if something was
                        // answered.
                        if (timerTaskView.getVisibility() == View.GONE) {
                            exitKaotiPage();
                        } else {
                            if (isJumpCardVisible == false) {
                                exitKaotiPage();
                            } else {
                                if (hasAnswerContent()) {
                                    showExitDialog();
                                } else {
                                    exitKaotiPage();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测是否有题目已经作答
     */
    public boolean hasAnswerContent() {
        // True when any entry's correctResult is set and non-empty; otherwise it falls back to
        // shouldStopAtResult. Keys 0..size-1 are read, so answerMap must be contiguous.
        boolean hasAnswer = false;
        int length = answerMap.size();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (answerMap.get(i).correctResult != null
                        && !TextUtils.isEmpty(answerMap.get(i).correctResult.toString())) {
                    hasAnswer = true;
                    break;
                }
            }
        }

        return hasAnswer ? hasAnswer : shouldStopAtResult;
    }

    public boolean isAnalysisFirstCard() {
        return (queStatus == QueStatus.ANALYSIS) && (bodyPager.getCurrentItem() == 0);
    }

    public boolean isDoingOnAnswerCard() {
        return (queStatus == QueStatus.DOING) && (bodyPager.getCurrentItem() == 1);
    }

    /**
     * cardView must be set. The RangeEvent is handled by onEventMainThread(RangeEvent), which
     * switches back to the question pager at queIndex and arms the sub-question jump.
     */
    public void jumpToAnswerPosition(int queIndex, int subIndex) {
        cardView.reset();
        EventBus.getDefault().post(new RangeEvent(NewKaotiDetailBaseFragment.class, queIndex, subIndex));
        answerQueIndex = 0;
        answerSubIndex = 0;
    }

    private void showExitDialog() {
        // The dialog is made once and reused; its texts and listeners are set again each time it
        // is shown.
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new EffectDialog(getActivity());
        }

        // 退出页面对话框
        exitConfirmDialog.setTitleText(getString(R.string.kaoti_exit_tips))
                .setBodyText(getString(R.string.kaoti_exit_tips_warning))
                .setConfirmText(getString(R.string.exit))
                .setConfirmListener(new NewKaotiDetailPopupConfirmListener(this));
        exitConfirmDialog.setCancelListener(new NewKaotiDetailPopupDismissListener(this));
        exitConfirmDialog.show();
    }

    /**
     * 完成快题页面切关闭操作
     */
    public void exitKaotiPage() {
        // Order: close the dialogs, upload the answers, run the subclass hook, then finish. Any
        // failure is uploaded, and a failure before finish leaves the activity open.
        try {
            dismissResultDialog();                     //弹窗分享弹窗
            dismissShareDialog();                      //弹窗快题分享弹窗
            submitUserAnswers();                       //提交用户答案
            onFinishKaoti();
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-exitKaoti", e.getMessage());
        }
    }

    protected abstract void onFinishKaoti();

    protected void showAnswerReport(boolean hasPv) {
        // hasPv moves the body pager to item 2, the report when a card is present. The title
        // changes and the answerMap size is logged either way.
        if (hasPv) {
            bodyPager.setCurrentItem(2);
        }
        titleView.setText("答题报告");
        StatisticsManager.getInstance().sendEvent("kaodian_da_ti_num", new Object[]{"act_id", NLogConstants.param3070, "ctj_common_param_1", answerMap.size()});
    }

    /**
     * 上传用户答案结果
     */
    protected void submitUserAnswers() {
        // Nothing is uploaded when no question was loaded.
        if (answerMap.isEmpty()) {
            return;
        }

        // 上传信息
        JSONArray answersJson = collectAnswerJson();
        kaotiAnswerManager.uploadUserAnswer(answersJson.toString());
    }

    /**
     * 收集用户答案json
     */
    protected JSONArray collectAnswerJson() {
        // One difficulty JSON per entry, in the map's iteration order.
        JSONArray answersJson = new JSONArray();
        Iterator<Map.Entry<Integer, KaotiAnswerEntity>> it = answerMap.entrySet().iterator();
        while (it.hasNext()) {
            KaotiAnswerEntity entity = it.next().getValue();
            JSONObject json = entity.toDifficultyJson();
            answersJson.add(json);
        }
        return answersJson;
    }

    protected void onQueIndexChanged(int queIndex) {
    }

    protected void recordPv(int currentIndex) {
        kaotiAnswerManager.recordKaotiPv(pageViewCounts);
    }

    /**
     * Value passed to recordPv: totalCount when only analysis is shown, currentIndex + 1 with
     * auto-loading, and otherwise the end of the window, baseIndex + pageSize.
     */
    protected void recordCurrentPv() {
        int recordIndex = currentIndex;
        if (isAnalysisOnly()) {
            recordIndex = totalCount;
        } else {
            if (isAutoDataLoad) {
                recordIndex = currentIndex + 1;
            } else {
                recordIndex = baseIndex + pageSize;
            }
        }
        recordPv(recordIndex);
    }

    /**
     * 记录用户答题所用时间
     */
    void reportUsingTime(boolean checkLogin) {
        // Answering mode uploads time for each question or sub-question; analysis mode uploads the
        // keys viewed and clears them.
        if (queStatus == QueStatus.DOING) {
            if (answerMap.isEmpty()) {
                return;
            }

            // 上传信息
            Iterator<Map.Entry<Integer, KaotiAnswerEntity>> it = answerMap.entrySet().iterator();
            ArrayList<HashMap<String, Object>> entitys = new ArrayList<>();
            while (it.hasNext()) {
                Map.Entry<Integer, KaotiAnswerEntity> entry = it.next();
                KaotiAnswerEntity entity = entry.getValue();
                int result = -1;
                if (entity == null) {
                    continue;
                }
                // Running timers are closed first, so the time still on screen is included.
                flushTiming(entity);
                // A question without sub-questions yields one row for its subject if any time was
                // spent. A nested one yields one row per sub-question with time, keyed
                // subject_index. Example: subject q9 with times {0:1200, 1:0, 2:500} gives rows
                // q9_0 and q9_2.
                if (entity.retryCount <= 0) {
                    if (entity.lastTime > 0) {
                        HashMap<String, Object> timeMap = new HashMap<>();
                        // The row id is the account uid when logged in and empty otherwise.
                        if (SapiAccountManager.getInstance().isLogin()) {
                            timeMap.put("id", userInfoDao.getUid());
                        } else {
                            timeMap.put("id", "");
                        }

                        timeMap.put("qid", entity.subject);
                        result = resolveAnswerState(entity, -1);
                        timeMap.put("answer", result);
                        timeMap.put("time", entity.lastTime);
                        System.out.println("usingtime:" + entry.getKey()
                                + ":" + timeMap.get("qid")
                                + "--" + timeMap.get("answer")
                                + "--" + timeMap.get("time"));
                        entitys.add(timeMap);
                    }
                } else {

                    for (int num = 0; num < entity.retryCount; ++num) {
                        if (entity.timestampsByIndex.get(num) != null &&
                                entity.timestampsByIndex.get(num) > 0) {
                            HashMap<String, Object> timeMap = new HashMap<>();
                            if (SapiAccountManager.getInstance().isLogin()) {
                                timeMap.put("id", userInfoDao.getUid());
                            } else {
                                timeMap.put("id", "");
                            }
                            timeMap.put("qid", entity.subject + UNDERSCORE + num);
                            result = resolveAnswerState(entity, num);
                            timeMap.put("answer", result);
                            timeMap.put("time", entity.timestampsByIndex.get(num));
                            System.out.println("usingtime:" + entry.getKey()
                                    + ":" + timeMap.get("qid")
                                    + "--" + timeMap.get("answer")
                                    + "--" + timeMap.get("time"));
                            entitys.add(timeMap);
                        }
                    }
                }
                // Time is zeroed after each report, so a second report does not count the same
                // time again.
                resetTiming(entity);

            }
            uploadUsingTime(entitys, checkLogin);
        } else if (queStatus == QueStatus.ANALYSIS) {
            // A copy goes to the upload thread before the list is cleared.
            uploadAnswerTrace(new ArrayList<>(pendingAnswerKeys));
            pendingAnswerKeys.clear();
        }
    }

    /**
     * 上传用户做题所用时间
     */
    private void uploadUsingTime(ArrayList<HashMap<String, Object>> data, final boolean checkLogin) {
        // The upload runs on its own thread; checkLogin is passed on unchanged.
        new NewKaotiDetailLearnTimeUploadThread(this, data, checkLogin).start();
    }

    /**
     * 上传解析模式下查看过的题目
     */
    private void uploadAnswerTrace(ArrayList<String> data) {
        new NewKaotiDetailAnalysisUploadThread(this, data).start();
    }

    /**
     * Reads isCorrect from the stored answer: a single int for questions without sub-questions,
     * otherwise the entry at idx. Example: [1,0,-1] with idx 1 gives 0, while idx 3 or a missing
     * value gives -1. Read errors are uploaded and give -1.
     */
    public int getAnswerResult(KaotiAnswerEntity answerEntity, int idx) {
        int result = -1;
        if (answerEntity == null || answerEntity.answerEntity == null) {
            return result;
        }
        try {
            Object val = answerEntity.answerEntity.get("isCorrect");
            boolean isSubjectiveType = false;
            if (val == null) {
                return result;
            }
            if (answerEntity.retryCount <= 0 && !(val instanceof JSONArray)) {
                isSubjectiveType = true;
            }

            if (isSubjectiveType) {
                result = answerEntity.answerEntity.getIntValue("isCorrect");
            } else {
                JSONArray isCorrarray = answerEntity.answerEntity.getJSONArray("isCorrect");
                if (isCorrarray == null || isCorrarray.size() == 0) {
                    return result;
                }

                if (idx <= isCorrarray.size() - 1 && idx >= 0) {
                    result = isCorrarray.getIntValue(idx);
                }
            }

        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-getAnswerEntity()", e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With no decided result, a touched question still gets a state: 1 for template type 6 and 2
     * for others. A plain question counts as touched when isDone is set, a nested one when its
     * sub-index is in indexList; otherwise -1 stays.
     */
    private int resolveAnswerState(KaotiAnswerEntity answerEntity, int index) {
        int result = getAnswerResult(answerEntity, index);
        if (result == -1) {
            if (answerEntity.retryCount <= 0) {
                if (answerEntity.isDone) {
                    if (answerEntity.templateType == 6) {
                        result = 1;
                    } else {
                        result = 2;
                    }
                }
            } else {
                if (answerEntity.indexList.contains(index)) {
                    if (answerEntity.templateType != 6) {
                        result = 2;
                    } else {
                        result = 1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Logs out, broadcasts a login-state event with code 3, and opens the login screen.
     */
    public void logoutAndLogin() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(loginIntent);
    }

    protected void showHintDialog(String bodyText, String msg) {
        if (hintDialog == null) {
            hintDialog = new EffectDialog(getActivity());
        }
        // The title is replaced only when msg is non-empty, so otherwise a reused dialog keeps its
        // previous title.
        if (!TextUtils.isEmpty(msg)) {
            hintDialog.setTitleText(msg);
        }
        hintDialog.setBodyText(bodyText)
                .setBothListeners(new NewKaotiDetailDialogClickListener(this)).show();
    }

    /**
     * Looks up by currentIndex, so it follows the question the fragment last marked current.
     */
    protected KaotiEntity getCurrentEntity() {
        return kaotiAdapter.getItem(currentIndex);
    }

    /**
     * Ends a delete once its snapshot has crumpled away: the snapshot goes, the deleted question
     * leaves the pager and the one that takes its place fades in.
     */
    protected void playDeleteEffect(ViewPager pager) {
        View crapView = findView(R.id.iv_kaoti_detail_crap);
        crapView.clearAnimation();
        crapView.setVisibility(View.GONE);
        // Removes the current question and shifts answerMap down past it. Example: with 4 entries
        // and index 1, key 1 gets old 2, key 2 gets old 3, and key 3 is removed.
        int index = pager.getCurrentItem();
        if (index < kaotiEntities.size()) {
            kaotiEntities.remove(index);
            for (int i = index; i < kaotiEntities.size(); i++) {
                answerMap.put(i, answerMap.get(i + 1));
            }
            answerMap.remove(kaotiEntities.size());
            kaotiAdapter.setData(kaotiEntities);
            kaotiAdapter.notifyDataSetChanged();
        }
        pager.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
    }

    //通过内部元素找扣题View
    protected NewKaotiDetailView findKaotiView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof NewKaotiDetailView) {
            return (NewKaotiDetailView) view;
        }

        // Climbs the parents until it finds a NewKaotiDetailView; if none is found, the loop ends
        // at null and null is returned.
        ViewParent viewParent = view.getParent();
        while (viewParent != null) {
            if (viewParent instanceof NewKaotiDetailView) {
                break;
            }
            viewParent = viewParent.getParent();
        }
        return (NewKaotiDetailView) viewParent;
    }

    protected void scrollToPageDelayed(int position) {
        if (kaotiPager != null) {
            // The check runs 300 ms later with the position that submitted.
            kaotiPager.postDelayed(new NewKaotiDetailDelayedCheckTask(this, position), 300);
        }
    }

    protected void scrollToSubQue(int position) {
        ItemTag tag = (ItemTag) (currentWebState.webView.getTag());
        int flag = tag.flag;
        // Only real sub-question indices, below the count kept in the tag, are scheduled.
        if (position < flag) {
            currentWebState.webView.postDelayed(new NewKaotiDetailSetIndexTask(this, position), 300);
        }
    }

    protected void scrollToSubQueEnd(int position) {
        ItemTag tag = (ItemTag) (currentWebState.webView.getTag());
        int flag = tag.flag;
        // Before the last sub-question, the page advances by one after 300 ms; on the last one,
        // the question-pager move is checked instead. Example: with 3 sub-questions, 0 and 1
        // advance and 2 hands off.
        if (position < flag - 1) {
            currentWebState.webView.postDelayed(new NewKaotiDetailAdvanceTask(this, position), 300);
        } else if (position == flag - 1) {
            scrollToPageDelayed(tag.position);
        }
    }

    protected void recordSubQueIndex(int position) {
        int flag = ((ItemTag) (currentWebState.webView.getTag())).flag;
        // The last sub-question index is not stored.
        if (position < flag - 1) {
            currentWebState.subIndex = position;
        }
    }

    private void onSubQueSelected(String queId, int subQueIndex) {
        ItemTag tag = (ItemTag) (currentWebState.webView.getTag());
        int currentIndex = tag.position;
        if (answerMap == null || answerMap.isEmpty() || currentIndex > answerMap.size()
                || currentIndex < 0) {
            return;
        }


        // The message must name the question at this page's position; a stale or foreign queId is
        // ignored.
        String answerId = answerMap.get(currentIndex).qid;
        if (TextUtils.isEmpty(queId) || !queId.equals(answerId)) {
            return;
        }
        if (queStatus == QueStatus.DOING) {
            KaotiAnswerEntity entity = answerMap.get(currentIndex);
            // While answering, this marks a plain question done or adds the sub-index to indexList
            // once; resolveAnswerState reads both.
            if (entity.retryCount <= 0) {
                entity.isDone = true;
            } else {
                if (subQueIndex <= entity.retryCount - 1 && !entity.indexList.contains(subQueIndex)) {
                    entity.indexList.add(subQueIndex);
                }
            }
        } else if (queStatus == QueStatus.ANALYSIS) {
            recordAnalysisItem(currentIndex, subQueIndex);
        }
    }

    protected void onNestQueChanged(String queId, int subQueIndex) {
        int currentIndex = 0;
        ItemTag tag = (ItemTag) (currentWebState.webView.getTag());
        currentIndex = tag.position;
        if (answerMap == null || answerMap.isEmpty() || currentIndex > answerMap.size()
                || currentIndex < 0) {
            return;
        }

        String answerId = answerMap.get(currentIndex).qid;
        if (TextUtils.isEmpty(queId) || !queId.equals(answerId)) {
            return;
        }
        // Moving to any sub-question after the first marks the screen as answered for
        // hasAnswerContent.
        if (tag.flag > 0 && subQueIndex > 0) {
            shouldStopAtResult = true;
        }
        // Time for the old sub-index is closed before subIndex changes and opened for the new one
        // afterwards; analysis mode records the view instead.
        if (subQueIndex < tag.flag) {
            if (queStatus == QueStatus.DOING) {
                recordEndTime(currentIndex, currentWebState.subIndex);
            } else if (queStatus == QueStatus.ANALYSIS) {
                recordAnalysisItem(tag.position, subQueIndex);
            }

            currentWebState.subIndex = subQueIndex;
            if (queStatus == QueStatus.DOING) {
                recordStartTime(currentIndex, currentWebState.subIndex);
            }
        }
    }

    //展示遮罩层
    public void showGuideAt(int position, int subIndex) {
        // Uses the dp size stored under the given key as guide coordinates; nothing happens when
        // none is stored.
        if (subQueRects == null) return;
        Rect rect = subQueRects.get(subIndex);

        if (rect == null) {
            return;
        }

        applyGuideType(position, rect.left, rect.top);
    }

    /**
     * Types 7, 8 and 10 to 13 get the two-direction guide, and the other listed types get the
     * horizontal one. An unlisted type uses the horizontal key and leaves isBothType as it was.
     * Each guide key is shown once and stored at once.
     */
    private void applyGuideType(int typeId, int x, int y) {
        String html = "horizontalType";
        switch (typeId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                isBothType = false;
                break;
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
                isBothType = true;
                html = "bothType";
                break;
            default:
                break;
        }
        if (!guideJson.containsKey(html)) {
            markGuideShown(html);
            showGuideView(x, y);
        }
    }


    /**
     * Synchronized on the fragment; the prompt handler calls it with the page's position and
     * result object.
     */
    private synchronized void recordAnswer(int positon, JSONObject correctJson) {

        if ((answerMap == null) || (answerMap.isEmpty()) || (positon > answerMap.size()) || (positon < 0)) {
            return;
        }

        KaotiAnswerEntity answerEntity = answerMap.get(positon);
        String questionId = answerEntity.qid;
        boolean needLog = true;
        JSONObject tmpObj = null;
        String result = "";
        try {
            tmpObj = new JSONObject();
            // Subjective types carry arrays with one entry per sub-question, summed up by
            // checkAnswerResult2. Other types carry single ints, where -1 means not answered and
            // gives an empty result.
            if (KaotiTypeUtil.isSubjectiveType(answerEntity.templateType)) {
                tmpObj.remove("score");
                tmpObj.remove("isCorrect");
                tmpObj.put("score", correctJson.getJSONArray("score"));
                tmpObj.put("isCorrect", correctJson.getJSONArray("isCorrect"));
                result = checkAnswerResult2(correctJson.getJSONArray("isCorrect"));
            } else {
                tmpObj.remove("score");
                tmpObj.remove("isCorrect");
                tmpObj.put("score", correctJson.getIntValue("score"));
                tmpObj.put("isCorrect", correctJson.getIntValue("isCorrect"));
                result = correctJson.getIntValue("isCorrect") + "";
                if (TextUtils.equals(result, "-1")) {
                    result = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("NewKaotiDetailBaseFragment_recordAnswers", e.getMessage(), questionId);
        }
        // answerStatus changes only for a decided result: "1" is right and anything else is wrong.
        if (!TextUtils.isEmpty(result)) {
            answerEntity.answerStatus = TextUtils.equals(result, "1")
                    ? KaotiAnswerEntity.ANSWER_STATUS_RIGHT : KaotiAnswerEntity.ANSWER_STATUS_WRONG;
        }
        // A result equal to the stored one is neither logged again nor stored over it; a new one
        // replaces both the stored answer and correctResult.
        if (answerEntity.answerEntity != null && result != null
                && TextUtils.equals(answerEntity.answerEntity.toString(), tmpObj.toString())) {
            needLog = false;
        } else {
            answerEntity.answerEntity = tmpObj;
            answerEntity.correctResult = correctJson;
        }
        // Closes the running time so it counts up to the answer; timing restarts only at the next
        // recordStartTime.
        flushTiming(answerEntity);

        // Only new, decided results are logged.
        if (!TextUtils.isEmpty(result) && needLog) {
            reportQuestionStat(questionId, result);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any action.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_collect_container:
                dismissMoreMenu();
                toggleCollect();
                break;
            case R.id.rl_sharekaoti_container:
                showKaotiShare();
                dismissMoreMenu();
                break;
            case R.id.rl_slide_click_guide: {
                onGuideClick();
                break;
            }
            case R.id.iv_jump_kaoticard:
                // The card opens only with a network and at least one question; the tap is logged
                // regardless.
                if (NetworkUtils.isNetworkAvailable(getActivity()) && answerMap != null && answerMap.size() > 0) {
                    EventBus.getDefault().post(new CodeEvent(NewKaotiDetailBaseFragment.class, 0));
                }
                //pageview答题卡点击量统计
                StatisticsUtils.onEventWithJson("showdaticard", NLogConstants.param3215, (JSONObject) null);
                break;
            case R.id.iv_collect_share_more:
                // After a paper result, the button shares the result; otherwise it opens the more
                // menu.
                if (isPaperResult) {
                    showPaperShareResult();
                } else {
                    showMoreMenu();
                }
                break;
            default:
                break;
        }
    }

    protected void showMoreMenu() {
        // The menu is built once, and collectIconView is only set here.
        if (moreMenuWindow == null) {
            DropDownPopup.Builder builder = new DropDownPopup.Builder(getActivity());
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_more_collect, null);
            RelativeLayout collect = (RelativeLayout) contentView.findViewById(R.id.rl_collect_container);
            RelativeLayout share = (RelativeLayout) contentView.findViewById(R.id.rl_sharekaoti_container);
            RelativeLayout sharePaper = (RelativeLayout) contentView.findViewById(R.id.rl_sharepaper_container);
            // The paper-share row appears only when the source tab is 40.
            if (sourceTabPage.equals(String.valueOf(40))) {
                sharePaper.setVisibility(View.VISIBLE);
            } else {
                sharePaper.setVisibility(View.GONE);
            }
            collectIconView = (ImageView) contentView.findViewById(R.id.iv_new_collect);
            collect.setOnClickListener(this);
            share.setOnClickListener(this);
            sharePaper.setOnClickListener(this);
            builder.setContentView(contentView);
            builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setAnimationStyle(R.style.SwitchWindow);
            builder.setDismissListener(new NewKaotiDetailDismissListener(this));
            moreMenuWindow = builder.build();
        }
        // The menu is pulled up by a quarter of the button's height, so a 96 px button gives 24
        // px.
        int yShift = 0;
        if (shareMoreView != null) {
            int directionHeight = shareMoreView.getHeight();
            yShift = directionHeight / 4;
        }
        int offsetY = yShift;
        if (offsetY < 0) {
            offsetY = 0;
        }
        updateCollectIcon();
        moreMenuWindow.showAsDropDownAt(shareMoreView, 0, -offsetY);
    }

    protected void dismissMoreMenu() {
        if (moreMenuWindow != null) {
            moreMenuWindow.dismiss();
        }
    }

    /**
     * 展示遮罩层指示和简单演示
     */
    protected void showGuideView(int x, int y) {
        // Skipped when the fragment is detached, since the resources and the activity are needed.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        slideGuideLayout.setVisibility(View.VISIBLE);
        int guideWidthHeight = getResources().getDimensionPixelOffset(R.dimen.kaoti_detail_guide_width);
        int guideMarginLeft = ScreenUtils.dip2px(getActivity(), x);
        int guideLeftMargin = (guideMarginLeft - guideWidthHeight) / 2;
        // Two-direction questions with a bar height place the demos from the bar's px size; all
        // others centre the horizontal demo from the screen width and height.
        if (isBothType && y > 0) {       //系列题垂直，水平均存在
            leftGuideLayout.setVisibility(View.VISIBLE);
            verticalGuideLayout.setVisibility(View.GONE);
            int guideMarginTopVertical = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(getActivity(), y) - guideWidthHeight / 2;
            int guideMarginTopHorizontal = ScreenUtils.getScreenHeight(getActivity()) - (guideWidthHeight + ScreenUtils.dip2px(getActivity(), y)) / 2;
            setLayoutMargin(verticalGuideLayout, guideLeftMargin, guideMarginTopVertical);
            setLayoutMargin(leftGuideLayout, guideLeftMargin, guideMarginTopHorizontal);
            startGuideAnim(leftGuideImage, true);
        } else {                           //只存在水平滑动
            verticalGuideLayout.setVisibility(View.GONE);
            leftGuideLayout.setVisibility(View.VISIBLE);
            int guideMarginTopHorizontal = (ScreenUtils.getScreenWidth(getActivity()) - guideWidthHeight) / 2;
            int guideMarginLeftHorizontal = (ScreenUtils.getScreenHeight(getActivity()) - guideWidthHeight) / 2;
            setLayoutMargin(leftGuideLayout, guideMarginTopHorizontal, guideMarginLeftHorizontal);
            startGuideAnim(leftGuideImage, true);
        }

        // A posted task hides the overlay after 20 s if it is still up.
        slideGuideLayout.postDelayed(new NewKaotiDetailHideOverlayTask(this), 20 * 1000);
    }

    protected void onGuideClick() {
        // In the two-direction case, the first tap swaps to the vertical demo and the second
        // closes the overlay; otherwise one tap closes it.
        if (isBothType && leftGuideLayout.getVisibility() == View.VISIBLE) {
            leftGuideImage.clearAnimation();
            leftGuideLayout.setVisibility(View.GONE);
            verticalGuideLayout.setVisibility(View.VISIBLE);
            startGuideAnim(verticalGuideImage, false);
        } else {
            if (verticalGuideLayout.getVisibility() == View.VISIBLE) {
                verticalGuideImage.clearAnimation();
            }
            if (leftGuideLayout.getVisibility() == View.VISIBLE) {
                leftGuideImage.clearAnimation();
            }
            slideGuideLayout.setVisibility(View.GONE);
            hideGuide();
        }
    }

    /**
     * 设置遮罩层界面距离顶部和左边的距离
     */
    protected void setLayoutMargin(RelativeLayout relativeView, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeView
                .getLayoutParams();
        // Only the left and top margins are set; right and bottom become 0.
        params.setMargins(left, top, 0, 0);
        relativeView.setLayoutParams(params);
    }

    /**
     * 遮罩层引导动画
     */
    protected void startGuideAnim(ImageView imageView, boolean isHorizontal) {
        if (imageView == null) {
            return;
        }
        // The loaded animation is cast to AnimationSet, so each guide resource must have a set as
        // its root.
        AnimationSet animationSet = null;
        if (isHorizontal) {
            animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.guide_horizontal_animation);
        } else {
            animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.guide_vertical_animation);
        }
        imageView.startAnimation(animationSet);
    }

    /**
     * 隐藏遮罩层
     */
    protected void hideGuide() {
        if (slideGuideLayout != null) {
            slideGuideLayout.setVisibility(View.GONE);
        }
    }

    public String getCurrentKaotiKey() {
        return currentKaotiKey;
    }

    protected void loadGuideConfig(List<String> keys) {
        String sValue = StorageFactory.getStorage().getString("new_guide_kaoti", "");
        // A parse failure keeps the empty guideJson, so every guide counts as unseen.
        if (!TextUtils.isEmpty(sValue)) {
            try {
                guideJson = JSON.parseObject(sValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void markGuideShown(String html) {
        // Stored at once, so the guide stays seen across launches.
        guideJson.put(html, true);

        StorageFactory.getStorage().putString("new_guide_kaoti", guideJson.toString());
    }

    protected String getLoadingText(Context context) {
        return "";
    }

    private void onPrevClickStat() {
        StatUtils.MTJClick("clickPreButtonToQuestionnum");
        StatisticsManager.getInstance().sendEvent("shi_ti_click_pre_question_click_num", new Object[]{"act_id", NLogConstants.param3049});
    }

    private void onNextClickStat() {
        StatUtils.MTJClick("clickNextButtonToQuestionnum");
        StatisticsManager.getInstance().sendEvent("shi_ti_click_next_question_click_num", new Object[]{"act_id", NLogConstants.param3050});
    }

    final void onSlideStat(int lastOne, int currentOne) {
        // Logs a slide direction from the two positions; equal positions log nothing.
        if (lastOne == currentOne) return;

        if (lastOne > currentOne) {
            StatUtils.MTJClick("slidePreToQuestionslidenum");
            StatisticsManager.getInstance().sendEvent("shi_ti_slide_pre_question_slide_num", new Object[]{"act_id", NLogConstants.param3051});
        } else {
            StatUtils.MTJClick("slideNextButtonToQuestionslidenum");
            StatisticsManager.getInstance().sendEvent("shi_ti_slide_next_question_slide_num", new Object[]{"act_id", NLogConstants.param3052});
        }
    }

    //记录小题滑动次数
    public void recordNestQuestionSlide(String queId) {
        int currentIndex = 0;
        ItemTag tag = (ItemTag) (currentWebState.webView.getTag());
        currentIndex = tag.position;
        // Logs only when queId matches the question at the current page's position.
        if (answerMap == null || answerMap.isEmpty() || currentIndex > answerMap.size()
                || currentIndex < 0) {
            return;
        }

        String answerId = answerMap.get(currentIndex).qid;
        if (TextUtils.isEmpty(queId) || !queId.equals(answerId)) {
            return;
        }
        //用户小题滑动的打点统计
        StatisticsUtils.onEvent("nestQeustionSlideAction", "用户小题滑动的打点统计", NLogConstants.param3292);
    }


    final void onAnswerClickStat() {
        StatService.onEvent(getActivity(), "reportanswerclickpv", "全部解析点击PV");
        StatisticsManager.getInstance().sendEvent("baogao_all_answer_jiexi__click_pv", new Object[]{"act_id", NLogConstants.param3067});
        StatisticsUtils.onEventWithJson("jiexibuttonclic", NLogConstants.param3211, (JSONObject) null);
    }

    private void onAutoNextStat() {
        StatService.onEvent(getActivity(), "newaAutoNextQueNum", "antogotonext");
        StatisticsManager.getInstance().sendEvent("auto_to_next_question_num", new Object[]{"act_id", NLogConstants.param3069});
    }

    public void recordPageStat() {
        try {
            // examFromPageId must be numeric; a non-numeric value makes Integer.valueOf throw, and
            // then only the upload in the catch runs.
            if (!TextUtils.isEmpty(examFromPageId)) {
                String header = sourceTabPage + "-" + examFromPageId;
                String fromId = examFromPageId;
                String memoId = StatisticsUtils.encodeCtjId(Integer.valueOf(fromId).intValue());
                if (!TextUtils.isEmpty(fromId)) {
                    StatisticsUtils.onEvent(header, "KaotiDetailBaseFragment", memoId);
                }

                String key = "NewKaotiDetailBaseFragment:pageStatic";
                JSONObject memoObj = new JSONObject();
                memoObj.put("ctj_common_param_1", examFromPageId);
                StatisticsUtils.onEventWithMemo(key, "KaotiDetailBaseFragment", NLogConstants.param3262, memoObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-pageStatic", e.getMessage());
        }
    }


    /**
     * The base value -1 adds no source flag in onPageFinished.
     */
    public int getPageSourceType() {
        return -1;
    }

    public long getTimerMillis() {
        return timerMillis;
    }

    public boolean isAutoDataLoad() {
        return isAutoDataLoad;
    }

    public void setAutoDataLoad(boolean autoDataLoad) {
        isAutoDataLoad = autoDataLoad;
    }

    public void setIsLoadingPageData(boolean isLoadingPageData) {
        this.isLoadingPageData = isLoadingPageData;
    }

    public boolean isLoadingPageFlag() {
        return isLoadingPageData;
    }

    public void setIsAppendPre(boolean isAppendPre) {
        this.isAppendPre = isAppendPre;
    }

    public boolean isAppendPrePending() {
        return isAppendPre;
    }

    public void setIsAppendNext(boolean isAppendNext) {
        this.isAppendNext = isAppendNext;
    }

    public boolean isAppendNextPending() {
        return isAppendNext;
    }

    public int getAutoLoadEdge() {
        return autoLoadEdge;
    }

    public void setAutoLoadEdge(int autoLoadEdge) {
        this.autoLoadEdge = autoLoadEdge;
    }

    protected void resetLoadFlags() {
        if (isLoadingPageData) {
            isLoadingPageData = false;
        }

        if (isAppendPre) {
            setIsAppendPre(false);
        }

        if (isAppendNext) {
            setIsAppendNext(false);
        }
    }

    /**
     * Resets the jump marker and sets prependCount to the window start baseIndex, so every
     * question before the window is again still to be prepended.
     */
    public void resetScrollState() {
        lastJumpIndex = 0;
        prependCount = baseIndex;
    }

    /**
     * 检查是否需要加载更多的数据
     */
    public void checkAutoLoadMore() {
        if (isAutoDataLoad() && !isLoadingPageFlag()) {

            int totalCount = kaotiAdapter.getCount();
            int currentIndex = kaotiPager.getCurrentItem();

            // Example: 10 loaded with autoLoadEdge 2 triggers from index 7, and with prependCount
            // 5 and totalCount 30 the next offset is 15.
            if (currentIndex >= totalCount - 1 - autoLoadEdge) {
                if (prependCount + totalCount < this.totalCount) {
                    int pageOffset = prependCount + totalCount;
                    isAppendNext = true;

                    // A repeated offset means it was already requested, so the flags are dropped
                    // instead of asking twice. onQueIndexChanged is the hook that receives the
                    // offset, and it is empty in this class.
                    if (lastRequestedIndex != pageOffset) {
                        isLoadingPageData = true;
                        lastRequestedIndex = pageOffset;
                        onQueIndexChanged(pageOffset);
                    } else {
                        isAppendNext = false;
                        isAppendPre = false;
                    }
                }
            }
        }
    }

    /**
     * Returns true to hold a move at a loaded edge while a load is pending, and shows the empty
     * view as a cover. Going back holds at index 0 when questions exist before the window; going
     * on holds at the last loaded index while more exist.
     */
    protected boolean checkBoundaryLoad(boolean movePrev) {
        boolean fire = false;
        if (isAutoDataLoad()) {
            int totalCount = kaotiAdapter.getCount();
            int currentIndex = kaotiPager.getCurrentItem();
            if (movePrev) {
                if (currentIndex == 0 && prependCount == 0) {
                    return fire;
                }
                if (currentIndex == 0 && prependCount != 0 && hasPendingLoad) {
                    fire = true;
                }
            } else {
                if (totalCount < this.totalCount && totalCount - 1 == currentIndex) {
                    if (hasPendingLoad) {
                        fire = true;
                    }
                }
            }

            if (fire) {
                showEmpty();
            }
        }
        return fire;
    }

    /**
     * Picks the stat id: a view (empty result) or an answer while answering, or an analysis view.
     * The global params are appended in map order from ctj_common_param_5, so two params become _5
     * and _6.
     */
    private void reportQuestionStat(String queId, String result) {
        if (TextUtils.isEmpty(examFromPageId)) {
            examFromPageId = "";
        }
        JSONObject memo = new JSONObject();
        memo.put("ctj_common_param_1", queId);
        memo.put("ctj_common_param_2", sourceTabPage);
        memo.put("ctj_common_param_3", examFromPageId);
        String statId = "";
        if (queStatus == QueStatus.DOING) {
            if (TextUtils.isEmpty(result)) {
                statId = NLogConstants.param3199;
            } else {
                statId = NLogConstants.param3198;
                memo.put("ctj_common_param_4", result);
            }
        } else {
            statId = NLogConstants.param3265;
        }
        LinkedHashMap<?, ?> items = ParamsManager.getInstance().getParams().getParamMap();
        Iterator<?> itor = items.keySet().iterator();
        int i = 1;
        while (itor.hasNext()) {
            Object name = itor.next();
            memo.put("ctj_common_param_" + (i + 4), items.get(name));
            i++;
        }
        StatisticsUtils.onEventWithJson("questionstatis", statId, memo);
    }

    /**
     * All 1 gives "1", any 0 without all 1 gives "0", and anything else gives empty. Example:
     * [1,1] gives "1", [1,0] gives "0", and [1,-1] gives "".
     */
    private String checkAnswerResult2(JSONArray answerResult) {
        String result = "";
        if (answerResult == null || answerResult.size() == 0) {
            return result;
        }
        int size = answerResult.size();
        int rightCount = 0;
        int errorCount = 0;
        int value = 0;
        try {
            for (int i = 0; i < size; i++) {
                value = answerResult.getIntValue(i);
                if (1 == value) {
                    rightCount++;
                } else if (0 == value) {
                    errorCount++;
                }
            }

            if (rightCount == size) {
                result = "1";
            } else {
                if (errorCount > 0) {
                    result = "0";
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-checkAnswerResult()", e.getMessage());
            e.printStackTrace();
        }

        return result;
    }



    /**
     * DOING is answering and ANALYSIS is viewing results; the branches in this class test only
     * those two, so RE_SET_STATUS takes neither.
     */
    public enum QueStatus {DOING, ANALYSIS, RE_SET_STATUS}

    private void dismissResultDialog() {
        if (resultShareDialog != null) {
            resultShareDialog.dismiss();
            resultShareDialog = null;
        }
    }

    protected void showResultDialog() {

        resultShareDialog = null;
        if (getActivity() == null || reportView == null) return;
        DatiResultEntity entity = reportView.getResultEntity();
        if ((entity == null) || (resultShareDialog != null)) {
            return;
        }

        resultShareDialog = new StudyTrackShareDialog(getActivity());
        resultShareDialog.setmExitCurrentWindow(true);
        resultShareDialog.setmShareCallBack(new NewKaotiDetailShareListener(this));

        Map<String, String> map = new HashMap<>();
        int percent = 0;
        String level = "";
        PersonalAssets asset = PersonalAssetsManager.getInstance().getAssets();
        if (asset != null) {
            if (asset.level != null && asset.mode != null) {
                percent = asset.level.percent;
                level = asset.mode.name;
            }
        }
        int symbolCount = 0;
        if (entity.subQuestions != null) {
            symbolCount = countPlusSymbols(entity.subQuestions);
        } else if (entity.questions != null) {
            symbolCount = entity.questions.size();
        }

        if (reportView.isShowTaoScoreCard()) {
            map.put("share_type", "paper");
        } else {
            map.put("share_type", "test_sites");
        }
        // The dialog is shown only when the user's level mode name is known; otherwise it stays
        // unshown and onCloseClick exits.
        if (!TextUtils.isEmpty(level)) {
            resultShareDialog.shareLearnProgress(UrlConstants.ACHIEVEMENT_URL, entity.rankName, percent, level);
            resultShareDialog.show();
        }
    }

    /**
     * Counts entries whose levelAdd starts with "+": "+2", "-1", "+1" and null give 2.
     */
    public int countPlusSymbols(List<KnowledgePointEntity> kps) {
        int result = 0;
        for (KnowledgePointEntity kn : kps) {
            String levelAdd = kn.levelAdd;
            if (!TextUtils.isEmpty(levelAdd) && levelAdd.startsWith(PLUS_PREFIX)) {
                result++;
            }
        }

        return result;
    }

    /**
     * True when examFromPageId is in NewKaotiDetailIdList; onPageFinished then sends p_rec.
     */
    public boolean isNoShareSource() {
        return new NewKaotiDetailIdList(this).contains(examFromPageId);
    }

    public void showPaperShareResult() {

        kaotiShareDialog = null;
        if (getActivity() == null || reportView == null) return;
        DatiResultEntity entity = reportView.getResultEntity();
        if ((entity == null) || (kaotiShareDialog != null)) {
            return;
        }

        kaotiShareDialog = new ShareDialog(getActivity());

        HashMap<String, String> map = new HashMap<>();
        PersonalAssets asset = PersonalAssetsManager.getInstance().getAssets();
        int symbolCount = 0;
        if (entity.subQuestions != null) {
            symbolCount = countPlusSymbols(entity.subQuestions);
        } else if (entity.questions != null) {
            symbolCount = entity.questions.size();
        }

        if (reportView.isShowTaoScoreCard()) {
            map.put("share_type", "paper");
        } else {
            map.put("share_type", "test_sites");
        }

        // The pattern "#.0" keeps one decimal and drops a leading zero, so 3.46 gives "3.5" and
        // 0.5 gives ".5".
        DecimalFormat df = new DecimalFormat("#.0");
        String averageScore = df.format(entity.averageScore);
        String title = "";
        // Source pages 3225 and 3226 share the course name. Other pages share score, site count,
        // accuracy, difficulty, time used, and defeat rate with the % sign removed.
        if (TextUtils.equals("3225", examFromPageId) ||
                TextUtils.equals("3226", examFromPageId)) {
            map.put("course", courseName);
            kaotiShareDialog.setEnterType(2);
            title = courseName;
        } else {
            map.put("score", "" + (int) entity.score);
            map.put("test_sites_num", "" + symbolCount);
            map.put("correct_rate", "" + (int) entity.accuracyRate);
            map.put("difficulty", averageScore);
            map.put("cost_time", "" + reportView.getUseTime());
            map.put("defeat_rate", entity.rateText.replace("%", ""));
            kaotiShareDialog.setEnterType(1);
            title = entity.rankName;
        }
        kaotiShareDialog.shareWithTitle(title, symbolCount, map);
        kaotiShareDialog.show();
    }

    public void showKaotiShare() {

        KaotiEntity entity = getCurrentEntity();
        if (entity == null) {
            return;
        }

        // The click is logged before the dialog opens.
        String queId = entity.mId;
        JSONObject memoObj = new JSONObject();
        memoObj.put("ctj_common_param_1", queId);
        StatisticsUtils.onEventWithMemo("showKaotiShareDialogClickNum", "showKaotiShareDialog", NLogConstants.paramShowKaotiShare, memoObj);
        if (getActivity() == null && reportView == null) return;
        kaotiShareDialog = null;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("queid", queId);
        map.put("share", "app");
        map.put("channel", "share_app");

        kaotiShareDialog = new ShareDialog(getActivity());
        kaotiShareDialog.startKaotiShare(map);
        kaotiShareDialog.show();
    }

    public void showPaperShareDialog(String paperId) {
        kaotiShareDialog = null;
        if (getActivity() == null && reportView == null) return;

        //分享点击打点
        JSONObject memoObj = new JSONObject();
        memoObj.put("ctj_common_param_1", paperId);
        StatisticsUtils.onEventWithMemo("showPaperShareDialogClickNum", "showKaotiShareDialog", NLogConstants.param3250, memoObj);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paperid", paperId);
        map.put("share", "app");
        map.put("channel", "share_app");

        kaotiShareDialog = new ShareDialog(getActivity());
        kaotiShareDialog.startPaperShare(map);
        kaotiShareDialog.show();
    }

    private void dismissShareDialog() {
        if (kaotiShareDialog != null) {
            kaotiShareDialog.dismiss();
            kaotiShareDialog = null;
        }
    }

    public void showPaperShareGuide() {
        // Shown only while the stored guide state allows it and the tip is hidden. The state is
        // saved as seen right away, and the tip hides after 4 s.
        if (GuideTipsManager.getInstance().shouldShowGuide("kaoti_paper_share_guide")
                && shareGuideRight != null && shareGuideRight.getVisibility() == View.GONE) {
            shareGuideRight.setVisibility(View.VISIBLE);
            GuideTipsManager.getInstance().saveGuideState("kaoti_paper_share_guide", false);
            shareGuideRight.postDelayed(new NewKaotiDetailHideTipTask(this), GUIDE_DELAY_MILLIS);
        }
    }

    protected boolean shareGuideShown = false;

    public void showShareGuide() {
        // The flag caches the stored guide state; the tip is shown once and only for kaoti type
        // 3225.
        if (!shareGuideShown) {
            shareGuideShown = !GuideTipsManager.getInstance().shouldShowGuide("quanweiyuceshareguide");
        }
        if (reportView != null && !shareGuideShown
                && shareGuideView != null
                && reportView.getKaotiType() == 3225) {
            //防止多次显示
            shareGuideShown = true;
            GuideTipsManager.getInstance().saveGuideState("quanweiyuceshareguide", false);
            shareGuideView.setVisibility(View.VISIBLE);
            shareGuideView.postDelayed(new NewKaotiDetailHideHintTask(this), GUIDE_DELAY_MILLIS);
        }
    }

    public void onEventMainThread(TypedEvent event) {
        Logger2.d(LOG_TAG, "onEventMainThread event:" + event);
        // A completed share logs, closes both dialogs and confirms; any other event type is
        // treated as a failed share.
        switch (event.mEventType) {
            case TypedEvent.TYPE_SHARE_COMPLETE:
                if (resultShareDialog != null) {
                    resultShareDialog.logShareDialogShow();

                    resultShareDialog.dismiss();
                    resultShareDialog = null;
                }
                if (kaotiShareDialog != null) {
                    kaotiShareDialog.recordShareResult();
                    kaotiShareDialog.dismiss();
                    kaotiShareDialog = null;
                }
                showToast(getString(R.string.share_complete));

                break;
            default:
                if (resultShareDialog != null) {
                    resultShareDialog.dismiss();
                    resultShareDialog = null;
                }

                showToast(getString(R.string.share_error));
                break;
        }
    }

    public void onEventMainThread(CodeEvent event) {
        switch (event.code) {
            case 0:
                // CodeEvent 0 opens the answer card. The running time of the current question is
                // closed first, unless the card is already shown.
                if (!(bodyPager == null) && !(bodyPager.getCurrentItem() == 1)) {
                    if (currentWebState.webView != null) {
                        ItemTag currentTag = (ItemTag) currentWebState.webView.getTag();
                        if (currentTag != null && answerMap.containsKey(currentTag.position)) {
                            recordEndTime(currentTag.position, currentWebState.subIndex);
                        }
                    }
                    bodyPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(RangeEvent event) {
        // Jump from the card. The title is restored from pageTitle when set, the target
        // sub-question is armed for onPageFinished, and the current WebView is destroyed and
        // dropped before the pager moves.
        if (!TextUtils.isEmpty(pageTitle)) titleView.setText(pageTitle);
        jumpedFromCard = true;
        jumpSubIndex = event.end;
        currentIndex = event.start;
        //保证跳题时，显示正确的界面
        if (currentWebState != null && currentWebState.webView != null) {
            currentWebState.webView.destroy();
            currentWebState.webView = null;
        }

        bodyPager.setCurrentItem(0);
        kaotiAdapter.notifyDataSetChanged();

        kaotiPager.setCurrentItem(event.start);
        if (isJumpCardVisible) {
            jumpCardView.setVisibility(View.VISIBLE);
        } else {
            jumpCardView.setVisibility(View.GONE);
        }

        if (isShowMoreButton) {
            shareMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: baseIndex 10 and index 2 give 12 with auto-loading and 2 without.
     */
    public int getIndexOffset(int index) {

        return isAutoDataLoad ? (index + baseIndex) : index;
    }

    public int getTotalCount() {
        return isAutoDataLoad ? totalCount : kaotiAdapter.getCount();
    }

    /**
     * A plain question stores its start in createdTime and adds to lastTime; a nested one does the
     * same per sub-index in datesByIndex and timestampsByIndex. Analysis mode records the view
     * instead.
     */
    final void recordStartTime(int currentIndex, int subIndex) {
        if (queStatus == QueStatus.DOING) {
            if (answerMap == null || answerMap.isEmpty() || currentIndex > answerMap.size()
                    || currentIndex < 0) {
                return;
            }
            KaotiAnswerEntity answerEntity = answerMap.get(currentIndex);
            if (answerEntity != null) {

                if (answerEntity.retryCount == 0) {
                    answerEntity.createdTime = new Date();
                } else {
                    answerEntity.datesByIndex.put(subIndex, new Date());
                }
            }
        } else if (queStatus == QueStatus.ANALYSIS) {
            recordAnalysisItem(currentIndex, subIndex);
        }
    }

    /**
     * Adds now minus the start to the total and clears the start, so a second call adds nothing.
     * Example: started at 1,000 ms and ended at 4,500 ms with 2,000 stored gives 5,500. A
     * sub-index without a seeded total gets nothing.
     */
    private void recordEndTime(int currentIndex, int subIndex) {
        if (queStatus == QueStatus.DOING) {
            if (answerMap == null || answerMap.isEmpty() || currentIndex > answerMap.size()
                    || currentIndex < 0) {
                return;
            }
            KaotiAnswerEntity answerEntity = answerMap.get(currentIndex);
            if (answerEntity != null) {
                if (answerEntity.retryCount == 0) {
                    if (answerEntity.createdTime != null) {
                        answerEntity.lastTime += new Date().getTime() - answerEntity.createdTime.getTime();
                        answerEntity.createdTime = null;
                    }
                } else {
                    if (answerEntity.datesByIndex.get(subIndex) != null &&
                            answerEntity.timestampsByIndex.containsKey(subIndex) &&
                            answerEntity.timestampsByIndex.get(subIndex) != null) {
                        long currentTime = answerEntity.timestampsByIndex.get(subIndex)
                                + (new Date().getTime() - answerEntity.datesByIndex.get(subIndex).getTime());
                        answerEntity.timestampsByIndex.put(subIndex, currentTime);
                        answerEntity.datesByIndex.put(subIndex, null);
                    }
                }
            }
        }
    }

    /**
     * Closes every running timer of one question, all sub-indices at once.
     */
    private void flushTiming(KaotiAnswerEntity answerEntity) {
        if (answerEntity == null) {
            return;
        }
        if (answerEntity.retryCount == 0) {
            if (answerEntity.createdTime != null && answerEntity.createdTime != null) {
                answerEntity.lastTime += new Date().getTime() - answerEntity.createdTime.getTime();
                answerEntity.createdTime = null;
            }
        } else {
            for (int i = 0; i < answerEntity.retryCount; ++i) {
                if (answerEntity.datesByIndex.get(i) != null &&
                        answerEntity.timestampsByIndex.containsKey(i) &&
                        answerEntity.timestampsByIndex.get(i) != null) {
                    long currentTime = answerEntity.timestampsByIndex.get(i)
                            + (new Date().getTime() - answerEntity.datesByIndex.get(i).getTime());
                    answerEntity.timestampsByIndex.put(i, currentTime);
                    answerEntity.datesByIndex.put(i, null);
                }
            }
        }
    }

    /**
     * Zeroes totals and clears starts; for nested questions it seeds a 0 total for each sub-index.
     */
    private void resetTiming(KaotiAnswerEntity answerEntity) {
        if (answerEntity == null) {
            return;
        }
        if (answerEntity.retryCount == 0) {
            answerEntity.lastTime = 0;
            answerEntity.createdTime = null;
        } else {
            for (int i = 0; i < answerEntity.retryCount; ++i) {
                answerEntity.timestampsByIndex.put(i, 0L);
                answerEntity.datesByIndex.put(i, null);
            }
        }
    }

    /**
     * Only analysis mode records. Keys are added once each, and out-of-range sub-indices are
     * skipped.
     */
    final void recordAnalysisItem(int currentIndex, int subIndex) {
        if (queStatus != QueStatus.ANALYSIS) {
            return;
        }
        if (answerMap == null || answerMap.isEmpty() || currentIndex > answerMap.size()
                || currentIndex < 0) {
            return;
        }

        KaotiAnswerEntity answerEntity = answerMap.get(currentIndex);
        if (answerEntity != null) {
            if (answerEntity.retryCount <= 0) {
                if (!pendingAnswerKeys.contains(answerEntity.subject)) {
                    pendingAnswerKeys.add(answerEntity.subject);
                }
            } else {
                if ((subIndex <= answerEntity.retryCount - 1) && subIndex >= 0) {
                    String unitQue = answerEntity.subject + UNDERSCORE + subIndex;
                    if (!pendingAnswerKeys.contains(unitQue)) {
                        pendingAnswerKeys.add(unitQue);
                    }
                }
            }
        }
    }

    /**
     * Forwards timer callbacks to timerHandler as messages 0 start, 1 pause, 2 tick and 3 stop;
     * the tick also stores the elapsed millis.
     */
    protected class MyTimerTaskListener implements TimerHelper.OnTimerChangedListener {

        @Override
        public void onStart() {
            timerHandler.sendEmptyMessage(0);
        }

        @Override
        public void onPause2() {
            timerHandler.sendEmptyMessage(1);
        }

        @Override
        public void onTimerChanged(long millis) {
            timerMillis = millis;
            timerHandler.sendEmptyMessage(2);
        }

        @Override
        public void onStop() {
            timerHandler.sendEmptyMessage(3);
        }
    }

}
