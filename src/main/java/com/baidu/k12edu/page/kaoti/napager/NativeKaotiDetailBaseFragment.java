/*
 * Drives a paged screen for answering questions and reviewing them. A body pager holds a question
 * pager, followed by an optional answer card and report page. Loaded questions come in through
 * bindKaotiList or appendKaotiList, and these build answerMap, keyed by list position. That map is
 * shared by the per-question timers, answer recording, the exit prompt, study-time uploads and the
 * daily-task report sent in onDestroy. The status field (DOING or ANALYSIS) decides whether
 * visiting a question times it or records its analysis id. With auto loading on, checkAutoLoad
 * asks subclasses for neighbouring pages, and pageOffset maps pager positions into the whole
 * question set.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.event.CodeEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.RangeEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiCorrectManager;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnDataManager;
import com.baidu.k12edu.page.kaoti.manager.KaotiTypeUtil;
import com.baidu.k12edu.page.kaoti.napager.adapter.KaotiPagerAdapter;
import com.baidu.k12edu.page.kaoti.napager.detailview.KaotiDetailRootView;
import com.baidu.k12edu.page.kaoti.napager.listener.AnswerAnalysisListener;
import com.baidu.k12edu.page.kaoti.newwidget.FixedDurationScroller;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailView;
import com.baidu.k12edu.page.kaoti.newwidget.ViewListPagerAdapter;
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
import com.baidu.k12edu.utils.DailyDateHelper;
import com.baidu.k12edu.utils.TimerHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;
import com.baidu.k12edu.widget.CustomScrollViewPager;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.k12edu.widget.GuideTipsManager;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.dialog.ShareDialog;
import com.baidu.k12edu.widget.dialog.StudyTrackShareDialog;
import com.baidu.k12edu.widget.dialog.TipK12Dialog;
import com.baidu.layoutcore.layoutmanager.LayoutEngineNative;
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

public abstract class NativeKaotiDetailBaseFragment extends EducationFragment implements View.OnClickListener {
    private static final String TAG = "NativeKaotiDetailBaseFragment";
    /**
     * Key written into every saved-state bundle; when initViews finds it set to true, the
     * recreated fragment finishes its activity instead of rebuilding the screen.
     */
    private static final String SAVED_STATE_KEY = "NativeKaotiDetailBaseFragment";

    /**
     * showEggToast picks from REFRESH_HINT_IDS only for TYPE_REFRESH; TYPE_CLICK and any other
     * value use CLICK_HINT_IDS.
     */
    private static final int TYPE_REFRESH = 1;
    protected static final int TYPE_CLICK = 2;

    /**
     * toggleCollect sends COLLECT_ON when the current question is already collected and
     * COLLECT_OFF when it is not; COLLECT_OFF is also passed as its first argument.
     */
    private static final String COLLECT_OFF = "0";
    private static final String COLLECT_ON = "1";

    private static final int LOAD_STATE_IDLE = 0;
    private static final int LOAD_STATE_LOADING = 1;
    private static final int LOAD_STATE_LOADED = 2;
    private static final int LOAD_STATE_FAILED = 3;

    protected static final String SEPARATOR_DASH = "-";

    protected static final String SEPARATOR_UNDERSCORE = "_";

    /**
     * Two hours in milliseconds, 7,200,000, the strict upper bound tested by isWithinTwoHours.
     */
    protected static final long TWO_HOURS_MILLIS = 2 * 60 * 60 * 1000;

    /**
     * Delay before the share guide images shown by showPaperShareGuide and showShareGuide are
     * hidden again.
     */
    protected static final int DELAY_SHORT_MILLIS = 4000;

    protected static final int DELAY_LONG_MILLIS = 10000;

    /**
     * countPlusItems counts knowledge points whose levelAdd text begins with this sign.
     */
    protected static final String PLUS_PREFIX = "+";

    protected static final String IS_CURRENT_KAOTI_KEY = "IS_CURRENT_KAOTI";

    /**
     * Six hints chosen by (int)(Math.random() * 10) % 6, so the raw value runs 0 to 9; for example
     * 0.73 gives 7, and 7 % 6 picks index 1. Indexes 0 to 3 are reached by two raw values each and
     * 4 and 5 by one, so the first four hints come up twice as often.
     */
    protected static final int[] REFRESH_HINT_IDS = {
            R.string.kaoti_detail_refresh_hint_1,
            R.string.kaoti_detail_refresh_hint_2,
            R.string.kaoti_detail_refresh_hint_3,
            R.string.kaoti_detail_refresh_hint_4,
            R.string.kaoti_detail_refresh_hint_5,
            R.string.kaoti_detail_refresh_hint_6
    };

    /**
     * Eight hints chosen by (int)(Math.random() * 10) % 8; raw values 8 and 9 wrap to indexes 0
     * and 1, so those two hints are twice as likely as the other six.
     */
    protected static final int[] CLICK_HINT_IDS = {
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
     * Scheme prefix removed by stripAppScheme.
     */
    protected static final String MITI_APP_PREFIX = "miti_app://";

    /**
     * Classify, grade and subject are copied from the personal settings in initData, and stay null
     * when no settings are stored.
     */
    protected ClassifyType classifyType;
    protected GradeType gradeType;
    protected SubjectType subjectType;

    /**
     * Guide overlay views are bound by initGuideViews; showGuide positions them and onGuideClick
     * steps through them.
     */
    protected RelativeLayout slideGuideLayout;
    protected RelativeLayout leftGuideLayout;
    protected RelativeLayout verticalGuideLayout;
    protected ImageView leftGuideImage;
    protected ImageView verticalGuideImage;
    protected ImageView shareGuideImage;
    protected ImageView shareGuideRightImage;

    /**
     * Stays null until showMoreMenu first inflates the menu, so updateCollectIcon does nothing
     * before that.
     */
    protected ImageView collectIconView;
    protected ImageView moreButton;
    protected ImageView jumpCardButton;
    protected TextView titleView;
    protected TextView loadingTitleView;
    /**
     * Set by onDataShown to the moment the first questions became visible.
     */
    protected long lastStartTime;
    /**
     * updateTitle and the RangeEvent handler act only when this text is non-empty.
     */
    protected String subtitle;

    /**
     * When this view is GONE, handleBackPress leaves at once without offering the exit dialog.
     */
    protected TextView timerTaskView;
    private RelativeLayout containerLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout transparentLoadingLayout;
    protected RelativeLayout emptyLayout;
    private RelativeLayout titleLayout;

    /**
     * Double-tap listener built in initTitleViews; lastClickMillis holds the time of its previous
     * tap.
     */
    protected View.OnClickListener containerClickListener;

    protected long usedTimeMillis;
    protected int retryCount;

    /**
     * Must be set before initTitleViews runs; there a false value hides the more button and moves
     * the jump button to the right edge with a 10 px margin.
     */
    protected boolean showMoreButton = true;
    protected boolean showJumpButton = true;

    /**
     * Screen rectangles keyed by question index; showGuideAt uses a rectangle's left and top as
     * the anchor of the gesture guide.
     */
    protected HashMap<Integer, Rect> itemRectMap = new HashMap<Integer, Rect>();

    protected int loadState;
    protected String kaotiTypeName;
    protected String paperId;
    protected String courseName;
    protected String defaultScope = "1";
    protected float fontScale = 0;
    /**
     * Read once, when the fragment object is created, from the application context.
     */
    protected float screenHeight = ScreenUtils.getScreenHeight(EducationApplication.getInstance().getApplicationContext());

    /**
     * Built on the first showMoreMenu call and reused afterwards.
     */
    protected DropDownPopup moreMenu;
    protected PersonalSettingsManager personalInfo = new PersonalSettingsManager();
    protected ShareDialog resultShareDialog;
    protected StudyTrackShareDialog shareDialog;
    /**
     * Used by toggleCollect to send the collect or uncollect request, with CollectCallback
     * handling the reply.
     */
    protected KaotiDetailManager statisticsManager = new KaotiDetailManager();
    /**
     * Uploads all answers on exit and records page views from recordPv.
     */
    protected RecordLearnDataManager answerUploader = new RecordLearnDataManager();
    /**
     * Created at the end of initData, after onInitData, so it stays null if initData returns
     * early.
     */
    protected HashMap<String, Integer> pageStatMap;
    /**
     * Number of questions of the whole set that come before the first loaded one when auto
     * loading; with pageOffset 20, pager item 3 is question 23 of the set, as toRealIndex
     * computes.
     */
    protected int pageOffset = 0;
    /**
     * Total size of the question set as reported by the latest load; checkAutoLoad and goToNext
     * compare loaded counts against it.
     */
    protected int totalCount;
    protected boolean isAnswerMode = false;
    protected boolean isGuideShown = false;
    /**
     * Position of the shown question in the question pager; appendKaotiList shifts it when
     * questions are inserted in front.
     */
    protected int currentIndex = 0;
    protected int currentKaotiIndex = 0;
    protected boolean hasUnsavedAnswers = false;
    protected boolean isDataLoaded = false;
    protected QueStatus status = QueStatus.DOING;
    protected int doingCount = 0;
    protected int analysisCount = 0;
    protected boolean isEndReached = false;
    protected int lastPosition = 0;
    /**
     * How close to either end of the loaded questions checkAutoLoad starts loading; with 10 loaded
     * and edge 2, reaching item 7 requests the next page and item 1 the previous one.
     */
    protected int autoLoadEdge = 2;
    /**
     * Offsets last requested backward and forward, -1 before any request; checkAutoLoad skips a
     * load whose offset equals the last one asked for in that direction.
     */
    protected int prevRequestIndex = -1;
    protected int nextRequestIndex = -1;
    protected boolean hasJumpedToAnalysis = false;
    /**
     * Offset the screen opened at; checkLastPageNotice only blocks going back at the start when
     * this is non-zero.
     */
    protected int initialOffset = 0;
    protected TimerHelper timerHelper = new TimerHelper();

    protected String sourceTabPage = "";

    /**
     * Replaced by bindKaotiList and grown in place by appendKaotiList; questionAdapter receives
     * this same list through setData.
     */
    protected List<KaotiEntity> kaotiList = new ArrayList<KaotiEntity>();

    /**
     * Switches the paging helpers (goToPrevious, goToNext, toRealIndex, getTotalCount,
     * checkAutoLoad) between a fully loaded list and loading page by page.
     */
    private boolean isAutoDataLoad = false;
    boolean isLoadingPage = false;
    /**
     * Direction of the page request in flight; appendKaotiList prepends when isAppendNext is
     * false, and resetLoadingFlags clears both after a non-first page arrives.
     */
    private boolean isAppendPre = false;
    private boolean isAppendNext = false;
    boolean isLoadingMore = false;
    private SapiAccountHelper dataStore = new SapiAccountHelper();

    /**
     * Ids of analyses viewed in ANALYSIS status, as subject or subject_subIndex, without
     * duplicates; uploadStudyRecords sends a copy and then clears the list.
     */
    private ArrayList<String> analysisIds = new ArrayList<String>();

    /**
     * End of the range received in the latest RangeEvent.
     */
    int sourceCount = 0;
    /**
     * Built from an int extra of the intent, so a missing extra becomes the text "0".
     */
    String pageId;
    /**
     * Latest value reported by the timer through MyTimerTaskListener, returned by getTimerValue.
     */
    private long elapsedMillis;
    /**
     * Time of the last tap counted by DoubleTapClickListener.
     */
    long lastClickMillis;
    EffectDialog confirmDialog;
    private TipK12Dialog tipDialog;
    private List<String> guideKeys = new ArrayList<String>();
    /**
     * Guide types already shown, persisted as JSON under "new_guide_kaoti"; showGuideWithType only
     * shows a type whose key is absent.
     */
    private JSONObject guideState = new JSONObject();
    private Boolean wasRestored = false;

    protected IListLoadDataListener<KaotiEntity> loadDataListener = new KaotiLoadListener(this);

    protected View.OnClickListener answerItemClickListener = new ErrorViewClickListener(this);

    /**
     * Receives the codes 0 to 3 posted by MyTimerTaskListener for timer start, pause, tick and
     * stop.
     */
    private Handler timerHandler = new ProgressHandler(this);

    protected AnswerAnalysisListener answerAnalysisListener = new AnswerAnalysisListenerImpl(this);

    /**
     * Added to currentKaotiIndex by recordCurrentPv when auto loading is off.
     */
    protected int preloadCount = 5;

    protected boolean isLoading;

    protected int totalQuestionCount;

    // the question pager is the first page of the body pager
    protected CustomScrollViewPager questionPager;
    /**
     * Pages are the question pager, then kaotiCardView and reportView when they were set;
     * handleBack and the CodeEvent handler treat index 1 as the answer card and showReport treats
     * index 2 as the report.
     */
    CustomScrollViewPager bodyPager;
    ViewListPagerAdapter bodyAdapter;
    KaotiCardBase kaotiCardView;
    protected KaotiReportBase reportView;
    protected KaotiPagerAdapter questionAdapter;
    /**
     * One answer record per loaded question, keyed 0 to n-1 by position in kaotiList; several
     * loops read it with get(i) for i below size(), so keys must stay contiguous from 0.
     */
    protected HashMap<Integer, KaotiAnswerEntity> answerMap = new HashMap<Integer, KaotiAnswerEntity>();

    /**
     * Filled only while initAnswerMap runs, so findPreviousAnswer can match old records by
     * question id after positions shift.
     */
    protected HashMap<Integer, KaotiAnswerEntity> previousAnswerMap = new HashMap<Integer, KaotiAnswerEntity>();

    protected View.OnClickListener footerClickListener;

    /**
     * Set by showGuideWithType; makes showGuide and onGuideClick run the two-step guide
     * (horizontal, then vertical) instead of one step.
     */
    protected boolean isBothDirection = false;

    ArrayList<View> bodyViews;

    EffectDialog exitDialog;

    /**
     * Receives the intent extras; initData calls it after the page statistics are logged and
     * before pageStatMap is created.
     */
    protected abstract void onInitData(Bundle savedInstanceState);
    /**
     * Called with 1 by onDataShown and with the next position by goToNextQuestion.
     */
    protected abstract void onPageSelectedCallback(int position);
    protected abstract void onPageChangedCallback(int position);
    protected abstract boolean isSpecialMode();
    protected abstract void initExtraViews();
    protected abstract void onSpecialReady();
    protected abstract void onExitReady();
    protected abstract void onDestroyCallback();

    /**
     * Strict comparison: 7,199,999 gives true and exactly 7,200,000 gives false.
     */
    protected static boolean isWithinTwoHours(long timerValue) {
        return timerValue < TWO_HOURS_MILLIS;
    }

    /**
     * Formats with one decimal, then cuts the text at ".0" when that appears after the first
     * character: 85.0 gives "85", 0.0 gives "0" and 85.5 stays "85.5".
     */
    protected static String formatScore(float score) {
        String result = String.format("%.1f", Float.valueOf(score));
        int dotIndex = result.indexOf(".0");
        if (dotIndex > 0) {
            result = result.substring(0, dotIndex);
        }
        return result;
    }

    /**
     * Removes the miti_app:// scheme prefix from the url.
     */
    protected static String stripAppScheme(String url) {
        String result = url;
        if (TextUtils.isEmpty(result)) {
            result = null;
        } else {
            if (result.indexOf(MITI_APP_PREFIX) >= 0) {
                result = result.substring(MITI_APP_PREFIX.length());
            }
        }
        return result;
    }

    /**
     * Replaces the loaded list and answer records wholesale. A zero total or an empty list is
     * treated as a failed load. Otherwise the pager restarts at the first question in DOING
     * status, and every question gets a fresh answer record with zeroed timers.
     */
    protected void bindKaotiList(List<KaotiEntity> list, int total) {
        totalCount = total;
        if (totalCount != 0 && list != null && !list.isEmpty()) {
            kaotiList = list;
            questionAdapter.setData(kaotiList);
            status = QueStatus.DOING;
            isEndReached = false;
            currentIndex = 0;

            for (int i = 0; i < kaotiList.size(); i++) {
                KaotiEntity entity = kaotiList.get(i);

                KaotiAnswerEntity answer = new KaotiAnswerEntity();
                answer.qid = entity.mId;
                answer.courseId = entity.mCourseId;
                answer.course = entity.mCourse;
                answer.templateType = entity.mTypeId;
                answer.score = entity.mScore;
                answer.difficulty = entity.mDifficulty;
                answer.retryCount = entity.subQueNum;
                answer.kpId1 = entity.kpId1;
                answer.kpId3 = entity.kpId3;
                answer.answerEntity = null;

                // One -1 per sub question marks it unanswered; a question with subQueNum 3 gets
                // [-1, -1, -1], and one with 0 gets an empty array.
                JSONArray emptyScoreArray = new JSONArray();
                for (int j = 0; j < answer.retryCount; j++) {
                    // -1 means not answered yet
                    emptyScoreArray.add(-1);
                }

                JSONObject emptyScoreObject = new JSONObject();
                try {
                    // Subjective types hold per-sub-question arrays under both keys, while other
                    // types hold a single -1; getAnswerCorrectness reads the same two shapes.
                    if (KaotiTypeUtil.isSubjectiveType(answer.templateType)) {
                        emptyScoreObject.put("score", emptyScoreArray);
                        emptyScoreObject.put("isCorrect", emptyScoreArray);
                    } else {
                        emptyScoreObject.put("score", -1);
                        emptyScoreObject.put("isCorrect", -1);
                    }
                } catch (JSONException e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("NativeKaotiDetailBaseFragment-dealNoramlData()", e.getMessage());
                    e.printStackTrace();
                }
                answer.answerEntity = emptyScoreObject;

                // The subject id, mqId when present and the question id otherwise, is what the
                // time uploads and analysis ids report.
                if (!TextUtils.isEmpty(entity.mqId)) {
                    answer.subject = entity.mqId;
                } else {
                    answer.subject = entity.mId;
                }

                resetTimers(answer);
                answerMap.put(i, answer);
            }
            // The adapter receives the map only after every record exists, so views built by
            // notifyDataSetChanged see complete data.
            questionAdapter.setAnswerData(answerMap);
            questionAdapter.notifyDataSetChanged();

            KaotiDetailRootView rootView = (KaotiDetailRootView) questionAdapter.getCurrentView();

            hideLoading();
            hideEmpty();

            // Shows the title buttons, starts the session timer and unlocks the body pager when
            // needed.
            onDataShown();
        } else {
            onLoadFailed(-1);
        }
        return;
    }

    /**
     * Runs once the first questions are on screen, from bindKaotiList or from the first page in
     * appendKaotiList.
     */
    protected void onDataShown() {
        if (showJumpButton) {
            jumpCardButton.setVisibility(View.VISIBLE);
        } else {
            jumpCardButton.setVisibility(View.GONE);
        }
        if (showMoreButton) {
            moreButton.setVisibility(View.VISIBLE);
        }
        updateTitle();

        // Tells the subclass that the first question is selected, using 1 as its position.
        onPageSelectedCallback(1);
        updateCollectIcon();

        lastStartTime = System.currentTimeMillis();

        // The listener forwards each timer event to timerHandler and stores the ticking value in
        // elapsedMillis.
        timerHelper.startTimer(new MyTimerTaskListener());

        // With only one question loaded, the first question is also the last, so swiping on to the
        // answer card is allowed at once.
        updateScrollState();
    }

    /**
     * Adds a fetched page. totalCount 0 means nothing was shown yet, so the page is treated as the
     * first; otherwise isAppendNext appends at the end, and anything else prepends behind a
     * loading overlay. Answer records are then rebuilt around the new positions.
     */
    protected void appendKaotiList(List<KaotiEntity> list, int total) {
        isLoadingMore = false;
        if (total == 0 || list == null || list.isEmpty()) {
            onLoadFailed(-1);
        } else {
            boolean isAppendPreData = false;
            if (totalCount == 0) {
                kaotiList.addAll(list);
                isAppendPreData = true;
                isEndReached = false;
            } else {
                if (isAppendNext) {
                    kaotiList.addAll(kaotiList.size(), list);
                } else {
                    showLoading();
                    showTransparentLoading();
                    kaotiList.addAll(0, list);
                }
            }

            totalCount = total;

            // Prepending moves the window start back by the page size, floored at 0; offset 20
            // with 10 new questions becomes 10, and offset 5 with 10 becomes 0.
            if (!isAppendPreData && isAppendPre) {
                pageOffset -= list.size();
                pageOffset = pageOffset < 0 ? 0 : pageOffset;
            }
            questionAdapter.setData(kaotiList);
            status = QueStatus.DOING;
            // Rebuilds records for every position, reusing those whose question id was already
            // known.
            initAnswerMap(list, total);
            questionAdapter.setAnswerData(answerMap);
            questionAdapter.notifyDataSetChanged();
            if (isAppendPreData) {
                // first page loaded
                onDataShown();

                // For the first page the starting item is totalQuestionCount minus pageOffset when
                // the former is set; for example 25 - 20 starts on item 5.
                if (totalQuestionCount > 0) {
                    currentIndex = totalQuestionCount - pageOffset;
                }
                questionPager.setCurrentItem(currentIndex, false);
            } else {
                // Prepending pushes the shown question back by the page size, so the pager jumps
                // the same distance without animation; item 1 with 10 new questions becomes item
                // 11, capped at the last item.
                if (isAppendPre) {
                    // data was inserted before the current item, keep showing the same question
                    currentKaotiIndex = pageOffset;
                    currentIndex += list.size();
                    currentIndex = currentIndex > kaotiList.size() - 1 ? kaotiList.size() - 1 : currentIndex;

                    lastPosition = currentIndex;
                    questionPager.setCurrentItem(currentIndex, false);
                }
                // Clears the request flags so checkAutoLoad may ask for another page; appending at
                // the end needs no pager move since the new questions follow the current one.
                resetLoadingFlags();
            }
            hideLoading();
            hideTransparentLoading();
            hideEmpty();
        }
        return;
    }

    protected void onPageLoaded() {

    }

    /**
     * Rebuilds answerMap for the whole kaotiList after an append. Records are matched by question
     * id rather than position, because positions shift when a page is prepended. Matched records
     * keep their accumulated timing, and only new ones get zeroed timers. Every record, reused or
     * new, has answerEntity and correctResult set to null.
     */
    protected void initAnswerMap(List<KaotiEntity> list, int total) {
        // keep the answers of questions that were already loaded
        previousAnswerMap.putAll(answerMap);
        for (int i = 0; i < kaotiList.size(); i++) {
            KaotiEntity entity = kaotiList.get(i);

            boolean bExist = true;

            KaotiAnswerEntity answer = findPreviousAnswer(entity.mId);
            if (answer == null) {
                answer = new KaotiAnswerEntity();
                bExist = false;
            }
            answer.qid = entity.mId;
            answer.courseId = entity.mCourseId;
            answer.course = entity.mCourse;
            answer.templateType = entity.mTypeId;
            answer.score = entity.mScore;
            answer.difficulty = entity.mDifficulty;

            answer.retryCount = entity.subQueNum;
            answer.kpId1 = entity.kpId1;
            answer.kpId3 = entity.kpId3;

            JSONArray emptyScoreArray = new JSONArray();
            for (int j = 0; j < answer.retryCount; j++) {
                emptyScoreArray.add(0);
            }

            answer.answerEntity = null;

            answer.correctResult = null;

            if (!TextUtils.isEmpty(entity.mqId)) {
                answer.subject = entity.mqId;
            } else {
                answer.subject = entity.mId;
            }

            if (!bExist) {
                resetTimers(answer);
            }

            answerMap.put(i, answer);
        }
        // The old map has served its purpose once every position is rebuilt.
        previousAnswerMap.clear();
    }

    /**
     * Linear scan by question id over the earlier records; returns null when none matches, and
     * with duplicate ids the entry found depends on HashMap iteration order.
     */
    private KaotiAnswerEntity findPreviousAnswer(String mId) {
        for (Map.Entry<Integer, KaotiAnswerEntity> entry : previousAnswerMap.entrySet()) {
            if (entry.getValue().qid.equals(mId)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * While a page is being appended the empty view is hidden rather than shown, so questions
     * already on screen remain usable.
     */
    protected void onLoadFailed(int statusCode) {
        Logger2.info(TAG, "getKaotiList, onFail, statuscode:" + statusCode);
        if (isViewValid()) {
            hideLoading();
            if (isAppendNext || isAppendPre) {
                hideEmpty();
            } else {
                showEmpty();
            }
        }
        return;
    }

    /**
     * Resumes the session timer and, when the question page is showing, restarts timing of the
     * visible question or sub question read from its view's ItemTag.
     */
    @Override
    public void onResume() {
        super.onResume();
        timerHelper.resume();
        if (bodyPager.getCurrentItem() == 0) {
            if (questionAdapter != null) {
                KaotiDetailRootView view = (KaotiDetailRootView) questionAdapter.getCurrentView();
                if (view != null) {
                    final ItemTag tag = (ItemTag) view.getTag();
                    if (tag != null && answerMap.containsKey(tag.position)) {
                        startTimeRecord(tag.position, tag.subIndex);
                    }
                }
            }
        }
    }

    /**
     * Mirrors onResume: time on the visible question stops accumulating while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bodyPager.getCurrentItem() == 0) {
            if (questionAdapter != null) {
                KaotiDetailRootView view = (KaotiDetailRootView) questionAdapter.getCurrentView();
                if (view != null) {
                    final ItemTag tag = (ItemTag) view.getTag();
                    if (tag != null && answerMap.containsKey(tag.position)) {
                        stopTimeRecord(tag.position, tag.subIndex);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes, so fields such as answerMap
        // survive.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_STATE_KEY, true);
    }

    /**
     * Restores only the flag; initViews is where a restored instance acts on it.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVED_STATE_KEY)) {
                wasRestored = savedInstanceState.getBoolean(SAVED_STATE_KEY);
            }
        }
    }

    /**
     * Views are bound in order: title views first, because initExtraViews and initViewPagers rely
     * on fields set there. The body pager starts locked; updateScrollState unlocks it later. A
     * fresh start shows the loading view and reads the intent. A recreated one with the saved flag
     * finishes its activity instead.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleViews();
        initExtraViews();
        initViewPagers();
        initGuideViews();

        bodyPager.setCanScroll(false);

        if (savedInstanceState == null) {
            showLoading();
            initData();
        } else if (savedInstanceState.containsKey(SAVED_STATE_KEY)) {
            wasRestored = savedInstanceState.getBoolean(SAVED_STATE_KEY);
            // The flag is cleared in the bundle it was read from.
            savedInstanceState.putBoolean(SAVED_STATE_KEY, false);
            // a restored instance is closed instead of being rebuilt
            if (wasRestored && getActivity() != null) {
                getActivity().finish();
            }
        }

        // The check keeps a second initViews call from registering the same fragment twice on the
        // event bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Loads the persisted guide state before the views exist, then binds the overlay; taps on the
     * overlay reach onClick.
     */
    protected void initGuideViews() {

        loadGuideState(guideKeys);

        slideGuideLayout = (RelativeLayout) findViewById(R.id.rl_slide_click_guide);
        leftGuideLayout = (RelativeLayout) slideGuideLayout.findViewById(R.id.rl_left_guide_view);
        verticalGuideLayout = (RelativeLayout) slideGuideLayout.findViewById(R.id.iv_vercial_guide_view);
        verticalGuideImage = (ImageView) slideGuideLayout.findViewById(R.id.vertical_guide_imageview_mid);
        leftGuideImage = (ImageView) slideGuideLayout.findViewById(R.id.left_guide_imageview_mid);
        slideGuideLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_kaoti_detail;
    }

    /**
     * Binds the title bar, the loading, transparent-loading and empty overlays, and the more and
     * jump buttons; tapping the empty view goes to SubmitActionClickListener.
     */
    protected void initTitleViews() {
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);

        titleLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_title_layout);
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new DetailClickListener(this));
        }

        loadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_loadingview);

        transparentLoadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_transparent_loadingview);

        emptyLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_emptyview);

        emptyLayout.setOnClickListener(new SubmitActionClickListener(this));

        loadingTitleView = (TextView) containerLayout.findViewById(R.id.tv_loading_title);
        // getTitleText returns an empty string here, so the loading title keeps its layout text
        // unless a subclass overrides it.
        String title = getTitleText(getActivity());
        if (!TextUtils.isEmpty(title)) {
            loadingTitleView.setText(title);
        }

        titleView = (TextView) containerLayout.findViewById(R.id.tv_title);

        shareGuideImage = (ImageView) containerLayout.findViewById(R.id.iv_share_guide);
        shareGuideRightImage = (ImageView) containerLayout.findViewById(R.id.iv_share_guide_right);

        containerClickListener = new DoubleTapClickListener(this);

        moreButton = (ImageView) findViewById(R.id.iv_collect_share_more);
        moreButton.setOnClickListener(this);

        jumpCardButton = (ImageView) findViewById(R.id.iv_jump_kaoticard);
        jumpCardButton.setOnClickListener(this);

        // Without the more button, the jump button takes its place at the right edge.
        if (!showMoreButton) {
            moreButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) jumpCardButton
                    .getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin = 10;
            jumpCardButton.setLayoutParams(lp);
        }

        timerTaskView = (TextView) containerLayout.findViewById(R.id.tv_timer_task);
    }

    /**
     * Must be called before initViewPagers; views set later are not added to the body pager.
     */
    public void setCardAndReport(KaotiCardBase kaoticardView, KaotiReportBase reportView) {
        this.kaotiCardView = kaoticardView;
        this.reportView = reportView;
    }

    /**
     * Creates the question pager in code and makes it the first page of the body pager, followed
     * by the card and report when present. Keeping one page offscreen on each side holds the
     * neighbouring questions ready while swiping.
     */
    protected void initViewPagers() {
        bodyPager = (CustomScrollViewPager) findViewById(R.id.vp_body);
        questionPager = new CustomScrollViewPager(getActivity());
        questionPager.setOffscreenPageLimit(1);

        questionAdapter = new KaotiPagerAdapter(getActivity());
        questionAdapter.setAnswerLinstener(answerAnalysisListener);
        questionAdapter.setData(kaotiList);
        // replace the pagers' scrollers to control the paging speed
        FixedDurationScroller scroller;
        // The scroller is swapped through reflection on ViewPager's private field; if the field is
        // missing or inaccessible, the pager keeps its default scroller and nothing is reported.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedDurationScroller(questionPager.getContext());
            mScroller.set(questionPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // DO NOTHING
        }
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new FixedDurationScroller(bodyPager.getContext());
            scrollerField.set(bodyPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // DO NOTHING
        }

        questionAdapter.setItemViewClickListener(answerItemClickListener);
        questionPager.setAdapter(questionAdapter);
        bodyViews = new ArrayList<>();
        bodyViews.add(questionPager);
        if (kaotiCardView != null) {
            bodyViews.add(kaotiCardView);
            kaotiCardView.setKaotiCardFooterClick(new CardCallbackListener(this));
        }
        if (reportView != null) {
            bodyViews.add(reportView);
            reportView.setKaotiCardFooterClick(new ShowAnalysisListener(this));
            reportView.setDoMoreClickListener(new ContinueDoClickListener(this));
            reportView.setAnswerClickListener(new ResetAnalysisClickListener(this));
        }
        // Card and report footers, the report's continue and answer buttons and the page change
        // callbacks are wired to helper listeners that all get this fragment.
        bodyAdapter = new ViewListPagerAdapter(bodyViews);
        bodyPager.setAdapter(bodyAdapter);
        bodyPager.setOnPageChangeListener(new DetailPageChangeListener(this));

        questionPager.setOnPageChangeListener(new QuestionPageChangeListener(this));

        footerClickListener = new ReloadClickListener(this);
    }

    /**
     * Swiping from the questions to the answer card is allowed only in DOING status on the last
     * loaded question; with 10 questions only item 9 unlocks it, and the return value tells
     * whether it did.
     */
    public boolean updateScrollState() {
        boolean res = false;
        if (status == QueStatus.DOING && currentIndex == questionAdapter.getCount() - 1) {
            bodyPager.setCanScroll(true);
            res = true;
        } else {
            bodyPager.setCanScroll(false);
        }
        return res;
    }

    /**
     * Card and report are refreshed only while answering; in ANALYSIS status they keep their
     * content.
     */
    public void refreshKaotiCard() {
        if (kaotiCardView != null && status == QueStatus.DOING) {
            kaotiCardView.reset();
        }
    }

    public void refreshReport() {
        if (reportView != null && status == QueStatus.DOING) {
            reportView.render();
        }
    }

    /**
     * True only when the body pager shows page 1 and the adapter holds exactly three pages, so the
     * report follows the card.
     */
    public boolean isLastPage() {
        int index = bodyPager.getCurrentItem();
        return index == 1 && bodyAdapter.getCount() - 1 == ++index;
    }

    /**
     * Reads the position from the current view's tag and asks the subclass to select the following
     * one.
     */
    public void goToNextQuestion() {
        ItemTag tag = (ItemTag) questionAdapter.getCurrentView().getTag();
        final int position = tag.position;
        final int subIndex = tag.subIndex;
        onPageSelectedCallback(position + 1);
        return;
    }

    /**
     * Returns the tag's flag as the sub-question count for subjective types with more than one
     * part, and 0 otherwise; a flag of 1 gives 0.
     */
    public int getSubQuestionCount() {
        int count = 0;
        ItemTag tag = (ItemTag) questionAdapter.getCurrentView().getTag();
        if (KaotiTypeUtil.isSubjectiveType(tag.type)) {
            count = tag.flag > 1 ? tag.flag : 0;
        }
        return count;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the session timer before the daily-task report, which may throw.
        timerHelper.release();
        try {
            if (SapiAccountManager.getInstance().isLogin()) {
                String bduss = SapiAccountManager.getInstance().getSession().bduss;
                if (!TextUtils.isEmpty(bduss)) {
                    // Right answers are reported to the daily task only for a logged-in user with
                    // a non-empty session, at least one answer in the report, and a loaded task
                    // list.
                    if (answerMap != null && reportView != null && reportView.getResultEntity().itemCount > 0
                            && TaskCenterManager.getInstance().taskList.data != null) {
                        // report the right answers to the daily task
                        KaotiCorrectManager kaotiCorrectManager = new KaotiCorrectManager();
                        TaskListEntity.ResponseStatus.DailyTask task = TaskCenterManager.getInstance()
                                .taskList.data.findDailyTask(TaskListEntity.RESOURCE.KAOTI);
                        if (task != null) {
                            int currentCount = task.currentCount;
                            // Nothing is sent once the daily task has reached its maximum.
                            if (currentCount < task.maxCount) {
                                // Expired stored ids for this session are cleared before counting,
                                // so they don't block new submissions.
                                kaotiCorrectManager.clearOutOfDate(bduss);
                                int submitCount = 0;
                                // Counts right answers whose subject id is not already held for
                                // this session by kaotiCorrectManager; the loop relies on
                                // answerMap keys running 0 to size-1.
                                for (int i = 0; i < answerMap.size(); i++) {
                                    final KaotiAnswerEntity answerEntity = answerMap.get(i);
                                    if (answerEntity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_RIGHT
                                            && !(kaotiCorrectManager.getKaotiById(answerEntity.subject, bduss))) {
                                        submitCount++;
                                    }
                                }
                                // Caps the submission at what the task still allows; with maximum
                                // 5, current 3 and 4 eligible answers, only 2 are sent.
                                if (submitCount >= task.maxCount - currentCount) {
                                    submitCount = task.maxCount - currentCount;
                                }
                                // Marks the submission as first when it is the first entry stored
                                // today or when it completes the task.
                                boolean isFirst = kaotiCorrectManager.isFirstInsertToday(bduss)
                                        || currentCount + submitCount >= task.maxCount;
                                if (submitCount > 0) {
                                    // The callback receives the count, the manager and the session
                                    // token, so it can store the submitted ids after the server
                                    // replies.
                                    TaskCenterManager.getInstance().submitTaskProgress(TaskListEntity.RESOURCE.KAOTI,
                                            submitCount, isFirst,
                                            new InsertWrongKaotiCallback(this, submitCount,
                                                    kaotiCorrectManager, bduss));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NativeKaotiDetailBaseFragment-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        // Unregistering and dialog dismissal run whether or not the task report above threw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Without auto loading, going back stops at item 0. With it, going back also stops when
     * checkLastPageNotice reports a page still loading at the start. It also stops at the very
     * first question of the set, which is item 0 with pageOffset 0.
     */
    protected void goToPrevious() {
        int index = questionPager.getCurrentItem();

        boolean isLastPageNotice = false;
        if (isAutoDataLoad) {
            isLastPageNotice = checkLastPageNotice(true);
            if (isLastPageNotice || (index == 0 && pageOffset == 0)) {
                return;
            }
        } else {
            if (index == 0) {
                return;
            }
        }

        questionPager.setCurrentItem(index - 1, true);
    }

    /**
     * From the last loaded question the body pager moves on to the answer card. With auto loading
     * this only happens once every question is loaded (count equals totalCount), and a pending
     * load at the end blocks the move.
     */
    protected void goToNext() {
        int index = questionPager.getCurrentItem();
        boolean isLastPageNotice = false;
        if (isAutoDataLoad) {
            isLastPageNotice = checkLastPageNotice(false);
            if (isLastPageNotice) {
                return;
            } else if (index == questionAdapter.getCount() - 1
                    && questionAdapter.getCount() == totalCount) {
                goToNextPage();
                return;
            }
        } else if (index == questionAdapter.getCount() - 1) {
            goToNextPage();
            return;
        }
        questionPager.setCurrentItem(index + 1, true);
    }

    /**
     * Advances the body pager by one page with animation, and does nothing on its last page.
     */
    public void goToNextPage() {
        if (bodyPager != null) {
            int index = bodyPager.getCurrentItem();
            if (index + 1 <= bodyAdapter.getCount() - 1) {
                bodyPager.setCurrentItem(index + 1, true);
            }
        }
    }

    /**
     * Subtracts one from any index above 1 except totalCount; with totalCount 10, 5 gives 4, while
     * 1 and 10 come back unchanged.
     */
    protected int adjustIndexForHeader(int index) {
        return (index == totalCount) || (index <= 1) ? index : --index;
    }

    /**
     * Reads the launch intent. A missing intent or extras returns before onInitData, leaving
     * pageStatMap null.
     */
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (null == intent) {
            Logger2.info(TAG, "initData, intent is null, return");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Logger2.info(TAG, "initData, bundle is null, return");
            return;
        }

        PersonalSettings personalSettings = personalInfo.getPersonalSettings();
        if (personalSettings != null) {
            classifyType = personalSettings.classify;
            subjectType = personalSettings.subject;
            gradeType = personalSettings.grade;
        }

        // Int extras read with defaults of 0, so both ids become "0" when absent.
        pageId = bundle.getInt("exam_detail_from_page_id") + "";
        sourceTabPage = bundle.getInt("sourseTabPage", 0) + "";

        recordPageStatic();

        onInitData(bundle);

        pageStatMap = new HashMap<>();
    }

    /**
     * While answering, a non-empty subtitle clears the title text; no other status changes it
     * here.
     */
    final void updateTitle() {
        if (isViewValid() && !TextUtils.isEmpty(subtitle)) {
            if (status == QueStatus.DOING) {
                titleView.setText("");
            }
        }
    }

    /**
     * On the answer card while answering, back returns to the questions; anywhere else it runs the
     * full back handling.
     */
    public void handleBack() {
        if (status == QueStatus.DOING && bodyPager.getCurrentItem() == 1) {
            bodyPager.setCurrentItem(0, true);
        } else {
            handleBackPress();
        }
    }

    protected void onDataRefreshed() {

        return;
    }

    /**
     * Shows the filled icon when the current question is collected; needs the menu already
     * inflated.
     */
    protected void updateCollectIcon() {
        if (collectIconView != null) {
            KaotiEntity currentKaotiEntity = getCurrentKaotiEntity();
            if (currentKaotiEntity != null) {
                boolean bCollect = currentKaotiEntity.mIsCollect;
                collectIconView.setImageResource(bCollect ? R.drawable.ic_collect_p
                        : R.drawable.ic_collect);
            }
        }
    }

    /**
     * Logged-out users get a login prompt worded for collect or uncollect; logged-in users send a
     * request flagged with the current collect state.
     */
    protected void toggleCollect() {
        final KaotiEntity currentKaotiEntity = getCurrentKaotiEntity();

        if (currentKaotiEntity != null) {
            if (!SapiAccountManager.getInstance().isLogin()) {
                String confirmMsg = currentKaotiEntity.mIsCollect ? getString(R.string.uncollect_kaoti_need_login)
                        : getString(R.string.collect_kaoti_need_login);
                showConfirmDialog(confirmMsg,
                        getString(R.string.unlogin));
            } else {
                CollectCallback collectCallback = new CollectCallback(this);
                statisticsManager.uploadAnswerResult(COLLECT_OFF, currentKaotiEntity.mId,
                        currentKaotiEntity.mIsCollect ? COLLECT_ON : COLLECT_OFF, collectCallback);
            }
        }
    }

    /**
     * Any failure, such as a missing string resource, is logged and uploaded instead of reaching
     * the caller.
     */
    protected void showEggToast(int type) {
        try {
            String hint;
            if (type == TYPE_REFRESH) {
                int pos = (int) (Math.random() * 10) % 6;
                hint = getString(REFRESH_HINT_IDS[pos]);
            } else {
                int pos = (int) (Math.random() * 10) % 8;
                hint = getString(CLICK_HINT_IDS[pos]);
            }
            showToast(hint);

        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NativeKaotiDetailBaseFragment-playEgg()", e.getMessage());
            Logger2.error(TAG, e.getMessage(), e);
        }

        return;
    }


    protected void resetRetryCount() {
        retryCount = 0;
    }

    protected void showLoading() {
        if (isViewValid()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (isViewValid()) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showTransparentLoading() {
        if (isViewValid()) {
            transparentLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTransparentLoading() {
        if (isViewValid()) {
            transparentLoadingLayout.setVisibility(View.GONE);
        }
    }


    protected void showEmpty() {
        if (isViewValid()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmpty() {
        if (isViewValid()) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads time records first, then decides in order: in analysis mode, jump to the report
     * page. In answer mode with no report shared today, offer the share dialog. Otherwise close
     * share dialogs and either exit or ask to confirm. The exit dialog appears only when the timer
     * view is visible, the jump button is enabled and some answer exists.
     */
    protected void handleBackPress() {
        if (isViewValid()) {

            uploadStudyRecords(false);
            if (isAnalysisMode() && bodyPager != null) {
                bodyPager.setCurrentItem(bodyAdapter.getCount() - 1);
            } else if (isAnswerMode && !DailyDateHelper.getInstance().isReportSharedToday()) {
                showShareDialog();
            } else {
               dismissShareDialog();
               dismissKaotiShare();
               if (timerTaskView.getVisibility() == View.GONE) {
                   exitKaoti();
               } else if (!showJumpButton) {
                    exitKaoti();
               } else if (hasAnyAnswers()) {
                   // ask before leaving with unsubmitted answers
                   showExitDialog();
               } else {
                   exitKaoti();
               }
            }
        }
    }

    /**
     * An answer counts as given when its correctResult is non-null with non-empty text; stops at
     * the first one found and returns false for an empty map.
     */
    public boolean hasAnyAnswers() {
        boolean hasAnswer = false;
        final int size = answerMap.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                KaotiAnswerEntity answerEntity = answerMap.get(i);
                JSONObject object = answerEntity.correctResult;
                if (object != null && !TextUtils.isEmpty(object.toString())) {
                    hasAnswer = true;
                    break;
                }
            }
        }
        return hasAnswer;
    }

    /**
     * ANALYSIS status counts only while the question page is the one showing.
     */
    public boolean isAnalysisMode() {
        return status == QueStatus.ANALYSIS && bodyPager.getCurrentItem() == 0;
    }

    /**
     * The dialog is created once and reused; confirm and cancel are handled by helper listeners.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new EffectDialog(getActivity());
        }
        exitDialog.setTitleText(getString(R.string.kaoti_exit_tips))
                .setBodyText(getString(R.string.kaoti_exit_tips_warning))
                .setConfirmText(getString(R.string.exit))
                .setConfirmListener(new DismissAndRefreshClickListener(this));
        exitDialog.setCancelListener(new DismissClickListener(this));
        exitDialog.show();
    }

    /**
     * Closes dialogs, uploads answers, lets the subclass finish, releases the native layout engine
     * and closes the activity. An exception at any step skips the later steps and is uploaded.
     */
    public void exitKaoti() {
        try {
            dismissShareDialog();
            dismissKaotiShare();
            uploadAnswers();

            onExitReady();

            LayoutEngineNative.releaseAll();
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("NativeKaotiDetailBaseFragment-exitKaoti", e.getMessage());
        }
    }

    /**
     * A refresh moves the body pager to page 2; the logged event carries the number of answer
     * records.
     */
    protected void showReport(boolean isRefresh) {
        if (isRefresh) {
            bodyPager.setCurrentItem(2);
        }
        titleView.setText("\u7b54\u9898\u62a5\u544a");
        StatisticsManager.getInstance().sendEvent("kaodian_da_ti_num", new Object[]{"act_id",
                NLogConstants.ACT_KAODIAN_DATI_NUM, "ctj_common_param_1", Integer.valueOf(answerMap.size())});
    }

    /**
     * Nothing is sent for an empty map; otherwise all records go in one JSON array string.
     */
    protected void uploadAnswers() {
        if (!answerMap.isEmpty()) {
            JSONArray mAnswers = collectAnswersJson();
            answerUploader.uploadUserAnswer(mAnswers.toString());
        }
    }

    /**
     * One toDifficultyJson entry per record, in HashMap iteration order rather than question
     * order.
     */
    protected JSONArray collectAnswersJson() {
        JSONArray answersJson = new JSONArray();
        for (Map.Entry<Integer, KaotiAnswerEntity> entry : answerMap.entrySet()) {
            answersJson.add((entry.getValue().toDifficultyJson()));
        }
        return answersJson;
    }

    protected void loadPageData(int offset) {

    }

    protected void recordPv(int index) {
        answerUploader.recordKaotiPv(pageStatMap);
    }

    /**
     * The page-view index is totalCount in special mode. With auto loading it is the 1-based
     * position in the whole set, so item 3 at offset 20 gives 24. Otherwise it is
     * currentKaotiIndex plus preloadCount.
     */
    protected void recordCurrentPv() {
        int index = isSpecialMode() ? totalCount : (isAutoDataLoad ? currentIndex + pageOffset + 1 : currentKaotiIndex + preloadCount);
        recordPv(index);
    }

    /**
     * Uploads the time spent on each question, or the viewed analyses in analysis mode.
     */
    void uploadStudyRecords(boolean isFromPager) {
        HashMap<String, Object> userTimeResult = null;
        // While answering, running timers are first folded into totals, then one record is built
        // per timed question, or per timed sub question with qid subject_i. Each record carries
        // the hashed user id (empty when logged out), the answer status and milliseconds. The
        // timers are reset afterwards so the same time is not sent twice.
        if (status == QueStatus.DOING) {
            if (!answerMap.isEmpty()) {
                Iterator<Map.Entry<Integer, KaotiAnswerEntity>> iterator = answerMap.entrySet().iterator();
                ArrayList<HashMap<String, Object>> userTimeInfo = new ArrayList<>();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, KaotiAnswerEntity> entry = iterator.next();
                    KaotiAnswerEntity entity = entry.getValue();
                    if (entity != null) {
                        pauseTimers(entity);

                        // Questions without sub questions report only when some time was spent.
                        if (entity.retryCount <= 0) {
                            if (entity.lastTime > 0) {
                                userTimeResult = new HashMap<String, Object>();
                                if (SapiAccountManager.getInstance().isLogin()) {
                                    userTimeResult.put("id", CommonParams.getHashedUid());
                                } else {
                                    userTimeResult.put("id", "");
                                }
                                userTimeResult.put("qid", entity.subject);
                                int answerStatus = getAnswerStatus(entity, -1);
                                userTimeResult.put("answer", answerStatus);
                                userTimeResult.put("time", entity.lastTime);

                                System.out.println("usingtime:" + entry.getKey() + ":" + userTimeResult.get("qid") + "--" + userTimeResult.get("answer") + "--" + userTimeResult
                                        .get("time"));

                                userTimeInfo.add(userTimeResult);
                            }
                        } else {
                            // Each sub question with recorded time becomes its own record; a
                            // question with subject "q9" and three timed parts yields q9_0, q9_1
                            // and q9_2.
                            for (int i = 0; i < entity.retryCount; i++) {
                                if (entity.timestampsByIndex.get(i) != null && entity.timestampsByIndex.get(i) > 0) {
                                    userTimeResult = new HashMap<String, Object>();
                                    if (SapiAccountManager.getInstance().isLogin()) {
                                        userTimeResult.put("id", CommonParams.getHashedUid());
                                    } else {
                                        userTimeResult.put("id", "");
                                    }
                                    userTimeResult.put("qid", entity.subject + "_" + i);
                                    int answerStatus = getAnswerStatus(entity, i);
                                    userTimeResult.put("answer", answerStatus);
                                    userTimeResult.put("time", entity.timestampsByIndex.get(i));

                                    System.out.println("usingtime:" + entry.getKey() + ":" + userTimeResult.get("qid") + "--" + userTimeResult.get("answer") + "--" + userTimeResult
                                            .get("time"));

                                    userTimeInfo.add(userTimeResult);
                                }
                            }
                        }

                        resetTimers(entity);
                    }

                }

                // The same list goes to both upload threads.
                uploadUsingTime(userTimeInfo, isFromPager);
                uploadAnswerRecords(userTimeInfo, isFromPager);
            }
        } else if (status == QueStatus.ANALYSIS) {
            // In ANALYSIS status a copy is handed to the upload thread, so clearing the list right
            // after cannot change what is sent; RE_SET_STATUS uploads nothing.
            ArrayList<String> analysisIdArray = new ArrayList<String>(analysisIds);
            uploadAnalysisIds(analysisIdArray);
            analysisIds.clear();
        }

        return;
    }

    private void uploadUsingTime(ArrayList<HashMap<String, Object>> userTimeInfo, boolean isFromPager) {
        LearnTimeUploadThread timeUploadThread = new LearnTimeUploadThread(this, userTimeInfo, isFromPager);
        timeUploadThread.start();
    }

    private void uploadAnswerRecords(ArrayList<HashMap<String, Object>> userTimeInfo, boolean isFromPager) {
        LearnTimeStringUploadThread timeUploadThread = new LearnTimeStringUploadThread(this, userTimeInfo, isFromPager);
        timeUploadThread.start();
    }

    private void uploadAnalysisIds(ArrayList<String> analysisIdArray) {
        AnalysisUploadThread timeUploadThread = new AnalysisUploadThread(this, analysisIdArray);
        timeUploadThread.start();
    }

    /**
     * Returns -1 when nothing is recorded. A question without sub questions holding a plain value
     * returns that int. Otherwise the array element at subIndex is returned, or -1 when the index
     * is out of range: with [1, 0, -1], subIndex 1 gives 0 and subIndex 5 gives -1. Read failures
     * are uploaded and give -1.
     */
    public int getAnswerCorrectness(KaotiAnswerEntity answerEntity, int subIndex) {
        int isCorrect = -1;
        if (answerEntity != null && answerEntity.answerEntity != null) {
            Object object = null;
            try {
                object = answerEntity.answerEntity.get("isCorrect");
                if (object != null) {
                    boolean checkAble;
                    if (answerEntity.retryCount <= 0 && !(object instanceof JSONArray)) {
                        checkAble = true;
                    } else {
                        checkAble = false;
                    }
                    if (checkAble) {
                        isCorrect = answerEntity.answerEntity.getIntValue("isCorrect");
                    } else {
                        JSONArray isCorrectArray = answerEntity.answerEntity.getJSONArray("isCorrect");
                        if (isCorrectArray != null && isCorrectArray.size() != 0) {
                            if (subIndex <= isCorrectArray.size() - 1 && subIndex >= 0) {
                                isCorrect = isCorrectArray.getIntValue(subIndex);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NativeKaotiDetailBaseFragment-getAnswerEntity()", e.getMessage());
                e.printStackTrace();
            }
        }
        return isCorrect;
    }

    /**
     * Graded results from getAnswerCorrectness pass through unchanged.
     */
    private int getAnswerStatus(KaotiAnswerEntity entity, int subIndex) {
        int correct = getAnswerCorrectness(entity, subIndex);
        // not graded: an answered question counts as 2, or 1 for type 6
        if (correct == -1) {
            // A question without sub questions is answered when isDone is set, and a sub question
            // when its index is in indexList; ungraded and unanswered stays -1.
            if (entity.retryCount <= 0) {
                if (entity.isDone) {
                    if (entity.templateType == 6) {
                        correct = 1;
                    } else {
                        correct = 2;
                    }
                }
            } else {
                if (entity.indexList.contains(subIndex)) {
                    if (entity.templateType == 6) {
                        correct = 1;
                    } else {
                        correct = 2;
                    }
                }
            }
        }
        return correct;
    }

    /**
     * Logs out, broadcasts the login state change with code 3 and opens the login screen.
     */
    protected void logoutAndLogin() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * The dialog is reused, and a blank title leaves whatever title it showed before.
     */
    protected void showConfirmDialog(String message, String title) {
        if (confirmDialog == null) {
            confirmDialog = new EffectDialog(getActivity());
        }
        if (!TextUtils.isEmpty(title)) {
            confirmDialog.setTitleText(title);
        }

        confirmDialog
                .setBodyText(message)
                .setBothListeners(new ConfirmDialogClickListener(this)).show();
    }

    /**
     * Uses the currentIndex field rather than the pager's current item.
     */
    protected KaotiEntity getCurrentKaotiEntity() {
        return questionAdapter.getItem(currentIndex);
    }

    // finds the NewKaotiDetailView that is the view itself or one of its parents
    protected NewKaotiDetailView findNewKaotiDetailView(View view) {
        // Returns null for a null view or when no ancestor has that type.
        NewKaotiDetailView detailView = null;
        if (view != null) {
            if (view instanceof NewKaotiDetailView) {
                detailView = (NewKaotiDetailView) view;
            } else {
                ViewParent parent = view.getParent();
                while (parent != null && !(parent instanceof NewKaotiDetailView)) {
                    parent = parent.getParent();
                }
                detailView = (NewKaotiDetailView) parent;
            }
        }
        return detailView;
    }

    /**
     * Defers the refresh by 300 ms to the pager's message queue.
     */
    protected void scrollToPositionDelayed(int index) {
        if (questionPager != null) {
            questionPager.postDelayed(new DelayedRefreshRunnable(this, index), 300L);
        }
    }

    /**
     * Handles an answer tap on the question currently shown, ignoring taps whose id does not match
     * it. While answering it marks the question done, or adds the sub-question index once when
     * within range. In ANALYSIS status it records the viewed analysis.
     */
    private void onAnswerButtonClicked(String mId, int kpId) {
        System.out.println("isBtn");
        int currentIndex = ((ItemTag) questionAdapter.getCurrentView().getTag()).position;
        String currentQuestionId = null;
        if (answerMap != null && !answerMap.isEmpty() && currentIndex <= answerMap.size() && currentIndex >= 0) {
            currentQuestionId = answerMap.get(currentIndex).qid;
            if (!TextUtils.isEmpty(mId) && mId.equals(currentQuestionId)) {
                if (status == QueStatus.DOING) {
                    final KaotiAnswerEntity existingAnswer = answerMap.get(currentIndex);
                    if (existingAnswer.retryCount <= 0) {
                        existingAnswer.isDone = true;
                    } else {
                        if (kpId <= existingAnswer.retryCount - 1) {
                            if (!existingAnswer.indexList.contains(kpId)) {
                                existingAnswer.indexList.add(kpId);
                            }
                        }
                    }
                } else if (status == QueStatus.ANALYSIS) {
                    recordAnalysisId(currentIndex, kpId);
                }
            }
        }
    }

    /**
     * Switching sub questions on the shown question closes timing on the old index and opens it on
     * the new one; indexes not below the tag's flag are ignored.
     */
    protected void onAnswerChanged(String mId, int kpId) {
        ItemTag tag = (ItemTag) questionAdapter.getCurrentView().getTag();
        int currentIndex = tag.position;
        String currentQuestionId = null;

        if (answerMap != null && !answerMap.isEmpty() && currentIndex <= answerMap.size() && currentIndex >= 0) {
            currentQuestionId = answerMap.get(currentIndex).qid;
            if (!TextUtils.isEmpty(mId) && mId.equals(currentQuestionId)) {
                if (kpId < tag.flag) {
                    if (status == QueStatus.DOING) {
                        stopTimeRecord(currentIndex, tag.subIndex);
                    } else if (status == QueStatus.ANALYSIS) {
                        recordAnalysisId(tag.position, kpId);
                    }
                    tag.subIndex = kpId;
                    if (status == QueStatus.DOING) {
                        startTimeRecord(currentIndex, tag.subIndex);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no rectangle was stored for that question.
     */
    public void showGuideAt(int idx, int queIdx) {
        if (itemRectMap != null) {
            Rect rect = itemRectMap.get(queIdx);
            if (rect != null) {
                showGuideWithType(idx, rect.left, rect.top);
            }
        }
    }

    /**
     * Guide ids 1 to 6 and 9 use the horizontal guide; 7, 8 and 10 to 13 use the two-step guide;
     * other ids get the horizontal type with isBothDirection left as it was.
     */
    private void showGuideWithType(int idx, int alignX, int alignY) {
        String alignType = "horizontalType";
        switch (idx) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                isBothDirection = false;
                break;
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
                isBothDirection = true;
                alignType = "bothType";
                break;
            default:
                break;
        }
        // each guide type is shown only once
        if (!guideState.containsKey(alignType)) {
            // The key is stored before the guide is shown, so it is never shown again even if
            // showing fails.
            saveGuideKey(alignType);
            showGuide(alignX, alignY);
        }
    }

    /**
     * Stores a graded answer for the question at currentIndex. Subjective types keep score and
     * isCorrect as arrays, and their result string comes from getAnswerResult. Other types keep
     * ints, and the result is the isCorrect value as text, with "-1" treated as no result. The
     * record changes only when the serialized JSON differs; timers are paused either way. A
     * statistics event goes out only for a changed answer with a result.
     */
    private synchronized void recordAnswer(int currentIndex, JSONObject recordAnswerJson) {
        if (answerMap != null && !answerMap.isEmpty() && currentIndex <= answerMap.size() && currentIndex >= 0) {
            KaotiAnswerEntity existingAnswer = answerMap.get(currentIndex);
            String currentQuestionId = existingAnswer.qid;
            String result = "";
            JSONObject answerJSONData = null;
            try {
                answerJSONData = new JSONObject();
                if (KaotiTypeUtil.isSubjectiveType(existingAnswer.templateType)) {
                    answerJSONData.remove("score");
                    answerJSONData.remove("isCorrect");
                    answerJSONData.put("score",
                            recordAnswerJson.getJSONArray("score"));
                    answerJSONData.put("isCorrect",
                            recordAnswerJson.getJSONArray("isCorrect"));
                    result = getAnswerResult(recordAnswerJson.getJSONArray("isCorrect"));
                } else {
                    answerJSONData.remove("score");
                    answerJSONData.remove("isCorrect");
                    answerJSONData.put("score",
                            recordAnswerJson.getIntValue("score"));
                    answerJSONData.put("isCorrect",
                            recordAnswerJson.getIntValue("isCorrect"));
                    result += recordAnswerJson.getIntValue("isCorrect");
                    if (TextUtils.equals(result, "-1")) {
                        result = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage("NewKaotiDetailBaseFragment_recordAnswers",
                        e.getMessage(), currentQuestionId);
            }

            boolean answerChanged = false;

            // Comparing the serialized JSON means resubmitting the same answer changes nothing and
            // sends no second event.
            if (existingAnswer.answerEntity == null || result == null
                    || !TextUtils.equals(existingAnswer.answerEntity.toString(), answerJSONData.toString())) {
                existingAnswer.answerEntity = answerJSONData;
                existingAnswer.correctResult = recordAnswerJson;
                answerChanged = true;
            }

            pauseTimers(existingAnswer);

            if (!TextUtils.isEmpty(result) && answerChanged) {
                recordQuestionStatis(currentQuestionId, result);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any action runs.
        if (!ClickThrottle.isRapidClick()) {
            switch (view.getId()) {
                case R.id.iv_collect_share_more:
                    if (isAnswerMode) {
                        showResultShareDialog();
                    } else {
                        showMoreMenu();
                    }
                    break;
                case R.id.iv_jump_kaoticard:
                    // Opening the card needs network and at least one answer record; the posted
                    // CodeEvent with code 0 is what moves the body pager to the card. The
                    // statistics event is logged either way.
                    if (NetworkUtils.isNetworkAvailable(getActivity()) && (answerMap != null) && (answerMap.size() > 0)) {
                        EventBus.getDefault().post(new CodeEvent(NewKaotiDetailBaseFragment.class, 0));
                    }
                    StatisticsUtils.logEvent("showdaticard", NLogConstants.ACT_SHOW_DATI_CARD, (JSONObject) null);
                    break;
                case R.id.rl_slide_click_guide:
                    onGuideClick();
                    break;
                case R.id.rl_collect_container:
                    dismissMoreMenu();
                    toggleCollect();
                    break;
                case R.id.rl_sharekaoti_container:
                    showKaotiShareDialog();
                    dismissMoreMenu();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The menu is built once. Its paper-share row appears only when sourceTabPage is "40", and
     * that choice is fixed when the menu is built. The menu opens raised by a quarter of the
     * button height, after the collect icon is refreshed.
     */
    protected void showMoreMenu() {
        if (moreMenu == null) {
            DropDownPopup.Builder builder = new DropDownPopup.Builder(getActivity());
            View moreMenuView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_more_collect, null);
            RelativeLayout collectView = (RelativeLayout) moreMenuView.findViewById(R.id.rl_collect_container);
            RelativeLayout shareView = (RelativeLayout) moreMenuView.findViewById(R.id.rl_sharekaoti_container);
            RelativeLayout sharePaperView = (RelativeLayout) moreMenuView.findViewById(R.id.rl_sharepaper_container);

            if (sourceTabPage.equals(String.valueOf(40))) {
                sharePaperView.setVisibility(View.VISIBLE);
            } else {
                sharePaperView.setVisibility(View.GONE);
            }

            collectIconView = (ImageView) moreMenuView.findViewById(R.id.iv_new_collect);

            collectView.setOnClickListener(this);
            shareView.setOnClickListener(this);
            sharePaperView.setOnClickListener(this);

            builder.setContentView(moreMenuView);
            builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setAnimationStyle(R.style.SwitchWindow);

            builder.setDismissListener(new PopupDismissListener(this));

            moreMenu = builder.build();
        }

        int offsetY = moreButton != null ? moreButton.getHeight() / 4 : 0;
        offsetY = offsetY < 0 ? 0 : offsetY;
        updateCollectIcon();
        moreMenu.showAsDropDownAt(moreButton, 0, -offsetY);
    }

    protected void dismissMoreMenu() {
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
    }

    /**
     * Needs an attached activity. In the two-step case with alignY above 0, the left guide is
     * shown and the vertical one is positioned for the next step. With screen height 1920, alignY
     * of 600 px and guide width 200, the vertical top margin is 1920 - 600 - 100 = 1220 and the
     * left one is 1920 - 400 = 1520. Otherwise the left guide is centred. The overlay hides itself
     * after 20 seconds.
     */
    protected void showGuide(int alignX, int alignY) {
        if ((getActivity() != null) && isAdded()) {
            slideGuideLayout.setVisibility(View.VISIBLE);
            int guideWidth = getResources().getDimensionPixelOffset(R.dimen.kaoti_detail_guide_width);
            int leftMarginLeft = (ScreenUtils.dip2px(getActivity(), alignX) - guideWidth) / 2;
            if (isBothDirection && (alignY > 0)) {
                leftGuideLayout.setVisibility(View.VISIBLE);
                verticalGuideLayout.setVisibility(View.GONE);
                int topMarginTop = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(getActivity(), alignY) - guideWidth / 2;
                int leftMarginTop = ScreenUtils.getScreenHeight(getActivity()) - (guideWidth + ScreenUtils.dip2px(getActivity(), alignY)) / 2;
                setLayoutMargin(verticalGuideLayout, leftMarginLeft, topMarginTop);
                setLayoutMargin(leftGuideLayout, leftMarginLeft, leftMarginTop);
                startGuideAnimation(leftGuideImage, true);
            } else {
                verticalGuideLayout.setVisibility(View.GONE);
                leftGuideLayout.setVisibility(View.VISIBLE);
                leftMarginLeft = (ScreenUtils.getScreenWidth(getActivity()) - guideWidth) / 2;
                int leftMarginTop = (ScreenUtils.getScreenHeight(getActivity()) - guideWidth) / 2;
                setLayoutMargin(leftGuideLayout, leftMarginLeft, leftMarginTop);
                startGuideAnimation(leftGuideImage, true);
            }
            slideGuideLayout.postDelayed(new HideTipViewRunnable(this), 20000L);
        }
    }

    /**
     * In the two-step guide the first tap swaps the horizontal hint for the vertical one; a tap at
     * any other time stops the animations and hides the overlay.
     */
    protected void onGuideClick() {
        if (isBothDirection && leftGuideLayout.getVisibility() == View.VISIBLE) {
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
            hideGuide();
        }
    }

    /**
     * Sets only left and top margins; right and bottom become 0.
     */
    protected void setLayoutMargin(RelativeLayout layout, int marginLeft, int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        layout.setLayoutParams(layoutParams);
    }

    protected void startGuideAnimation(ImageView imageView, boolean isHorizontal) {
        if (imageView != null) {
            imageView.startAnimation(isHorizontal ? (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.guide_horizontal_animation)
                    : (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.guide_vertical_animation));
        }
    }


    protected void hideGuide() {
        if (slideGuideLayout != null) {
            slideGuideLayout.setVisibility(View.GONE);
        }
    }

    public int getDefaultPosition() {
        return -1;
    }

    public String getPaperId() {
        return paperId;
    }

    /**
     * A missing value or parse failure keeps the current guideState object.
     */
    protected void loadGuideState(List<String> keys) {
        String guideStateStr = StorageFactory.getStorage().getString("new_guide_kaoti", "");
        if (!TextUtils.isEmpty(guideStateStr)) {
            try {
                JSONObject json = JSON.parseObject(guideStateStr);
                guideState = json;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the whole guide state back after each new key.
     */
    protected void saveGuideKey(String key) {
        guideState.put(key, Boolean.valueOf(true));
        StorageFactory.getStorage().putString("new_guide_kaoti", guideState.toString());
    }

    protected String getTitleText(Context context) {
        return "";
    }

    private void recordPrevClick() {
        StatUtils.MTJClick("clickPreButtonToQuestionnum");
        StatisticsManager.getInstance().sendEvent("shi_ti_click_pre_question_click_num",
                new Object[]{"act_id", NLogConstants.ACT_CLICK_PRE_QUESTION});
    }

    private void recordNextClick() {
        StatUtils.MTJClick("clickNextButtonToQuestionnum");
        StatisticsManager.getInstance().sendEvent("shi_ti_click_next_question_click_num",
                new Object[]{"act_id", NLogConstants.ACT_CLICK_NEXT_QUESTION});
    }

    /**
     * Equal positions log nothing; a lower target logs a slide back and a higher one a slide
     * forward.
     */
    void recordSlideClick(int from, int to) {
        if (from != to) {
            if (from > to) {
                StatUtils.MTJClick("slidePreToQuestionslidenum");
                StatisticsManager.getInstance().sendEvent("shi_ti_slide_pre_question_slide_num",
                        new Object[]{"act_id", NLogConstants.ACT_SLIDE_PRE_QUESTION});
            } else {
                StatUtils.MTJClick("slideNextButtonToQuestionslidenum");
                StatisticsManager.getInstance().sendEvent("shi_ti_slide_next_question_slide_num",
                        new Object[]{"act_id", NLogConstants.ACT_SLIDE_NEXT_QUESTION});
            }
        }
    }

    /**
     * Logs only when the id matches the question currently shown.
     */
    public void recordNestQuestionSlide(String mId) {
        int currentIndex = ((ItemTag) questionAdapter.getCurrentView().getTag()).position;
        String currentQuestionId = null;
        if (answerMap != null && !answerMap.isEmpty() && currentIndex <= answerMap.size() && currentIndex >= 0) {
            currentQuestionId = answerMap.get(currentIndex).qid;
            if (!TextUtils.isEmpty(mId) && mId.equals(currentQuestionId)) {
                StatisticsUtils.logAction("nestQeustionSlideAction",
                        "\u7528\u6237\u5c0f\u9898\u6ed1\u52a8\u7684\u6253\u70b9\u7edf\u8ba1",
                        NLogConstants.ACT_NEST_QUESTION_SLIDE);
            }
        }
    }

    final void recordAnalysisClick() {
        StatService.onEvent(getActivity(), "reportanswerclickpv", "\u5168\u90e8\u89e3\u6790\u70b9\u51fbPV");
        StatisticsManager.getInstance().sendEvent("baogao_all_answer_jiexi__click_pv",
                new Object[]{"act_id", NLogConstants.ACT_REPORT_ALL_ANALYSIS_CLICK});
        StatisticsUtils.logEvent("jiexibuttonclic", NLogConstants.ACT_ANALYSIS_BUTTON_CLICK, (JSONObject) null);
    }

    private void recordAutoNext() {
        StatService.onEvent(getActivity(), "newaAutoNextQueNum", "antogotonext");
        StatisticsManager.getInstance().sendEvent("auto_to_next_question_num",
                new Object[]{"act_id", NLogConstants.ACT_AUTO_TO_NEXT_QUESTION});
    }

    /**
     * Logs the id sourceTabPage-pageId, for example "0-12", when pageId is set. A pageId that is
     * not a number makes Integer.valueOf throw, and the error is uploaded.
     */
    public void recordPageStatic() {
        try {
            if (!TextUtils.isEmpty(pageId)) {
                String id = sourceTabPage + "-" + pageId;
                String ctjPageId = pageId;
                String idCtj = StatisticsUtils.encodeCtjId(Integer.valueOf(ctjPageId).intValue());
                if (!TextUtils.isEmpty(ctjPageId)) {
                    StatisticsUtils.logAction(id, TAG, idCtj);
                }
                JSONObject object = new JSONObject();
                object.put("ctj_common_param_1", pageId);
                StatisticsUtils.logPageEvent("NewKaotiDetailBaseFragment:pageStatic", TAG,
                        NLogConstants.ACT_PAGE_STATIC, object);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("NativeKaotiDetailBaseFragment-pageStatic", e.getMessage());
        }
    }

    public long getTimerValue() {
        return elapsedMillis;
    }

    public boolean isAutoDataLoad() {
        return isAutoDataLoad;
    }

    public void setAutoDataLoad(boolean isAutoDataLoad) {
        this.isAutoDataLoad = isAutoDataLoad;
    }

    public void setIsLoadingPageData(boolean isLoading) {
        this.isLoadingPage = isLoading;
    }

    public boolean isLoadingPageFlag() {
        return isLoadingPage;
    }

    public void setIsAppendPre(boolean isPre) {
        this.isAppendPre = isPre;
    }

    public boolean isAppendPrePending() {
        return isAppendPre;
    }

    public void setIsAppendNext(boolean isNext) {
        this.isAppendNext = isNext;
    }

    public boolean isAppendNextPending() {
        return isAppendNext;
    }

    public int getAutoLoadEdge() {
        return autoLoadEdge;
    }

    public void setAutoLoadEdge(int edge) {
        this.autoLoadEdge = edge;
    }

    /**
     * Clears the loading flag and both direction flags together.
     */
    protected void resetLoadingFlags() {
        if (isLoadingPage) {
            isLoadingPage = false;
        }
        if (isAppendPre) {
            setIsAppendPre(false);
        }
        if (isAppendNext) {
            setIsAppendNext(false);
        }
    }

    /**
     * Sets where the loaded window starts in the whole set and remembers it as the starting
     * offset.
     */
    public void initAutoLoadDataParams(int offset) {
        this.lastPosition = 0;
        this.pageOffset = offset;
        this.initialOffset = offset;
    }

    /**
     * Requests a neighbouring page when the current item is near an edge and no load is running.
     * Example: 10 loaded, pageOffset 20, totalCount 50, edge 2. Item 7 meets 7 >= 10 - 1 - 2 with
     * 30 < 50, so the next page at offset 30 is requested. Item 1 meets 1 - 2 < 0 with pageOffset
     * above 0, so the previous page is requested with offset 20. The end is checked first. An
     * offset equal to the last request in its direction is skipped, and the flags are cleared.
     */
    public void checkAutoLoad() {
        if (isAutoDataLoad() && !(isLoadingPageFlag())) {
            int total = questionAdapter.getCount();
            int currentIndex = questionPager.getCurrentItem();
            int offset;

            // near the end loads the next page, near the start loads the previous page
            if (((currentIndex >= total - 1 - autoLoadEdge) && (pageOffset + total < totalCount))) {
                offset = total + pageOffset;
                setIsAppendNext(true);
            } else if ((currentIndex >= 0) && (currentIndex - autoLoadEdge < 0) && (pageOffset > 0)) {
                offset = pageOffset;
                setIsAppendPre(true);
            } else {
                return;
            }
            if (isAppendNextPending() && (nextRequestIndex != offset)) {
                setIsLoadingPageData(true);
                nextRequestIndex = offset;
                loadPageData(offset);
            } else if (isAppendPrePending() && (prevRequestIndex != offset)) {
                setIsLoadingPageData(true);
                prevRequestIndex = offset;
                loadPageData(offset);
            } else {
                setIsAppendNext(false);
                setIsAppendPre(false);
            }
        }
    }

    /**
     * Reports that the user reached an edge while a page is still loading there, and shows the
     * empty view. At the start this needs item 0, non-zero current and initial offsets and
     * isLoadingMore. At the end it needs fewer loaded than the total, the last loaded item and
     * isLoadingMore.
     */
    protected boolean checkLastPageNotice(boolean isFirst) {
        boolean isLastPageNotice = false;
        if (isAutoDataLoad()) {
            int total = questionAdapter.getCount();
            int currentIndex = questionPager.getCurrentItem();
            if (isFirst) {
                if ((currentIndex == 0) && (pageOffset != 0) && (initialOffset != 0) && isLoadingMore) {
                    isLastPageNotice = true;
                }
            } else {
                if (total < totalCount && --total == currentIndex && isLoadingMore) {
                    isLastPageNotice = true;
                }
            }

            if (isLastPageNotice) {
                showEmpty();
            }
        }
        return isLastPageNotice;
    }

    /**
     * Parameters 1 to 3 carry question id, source tab and page id, and parameter 4 the result when
     * one is given. Global parameters follow from 5 in map order, so two of them become 5 and 6.
     * The event kind depends on status and result. Its one caller in this class always passes a
     * non-empty result.
     */
    private void recordQuestionStatis(String kaotiId, String result) {
        if (TextUtils.isEmpty(pageId)) {
            pageId = "";
        }
        JSONObject object = new JSONObject();
        object.put("ctj_common_param_1", kaotiId);
        object.put("ctj_common_param_2", sourceTabPage);
        object.put("ctj_common_param_3", pageId);
        String eventId;
        if (status == QueStatus.DOING) {
            if (TextUtils.isEmpty(result)) {
                eventId = NLogConstants.ACT_QUESTION_VIEW;
            } else {
                eventId = NLogConstants.ACT_QUESTION_ANSWER;
                object.put("ctj_common_param_4", result);
            }
        } else {
            eventId = NLogConstants.ACT_QUESTION_ANALYSIS;
        }
        LinkedHashMap<?, ?> params = ParamsManager.getInstance().getParams().getParamMap();
        Iterator<?> it = params.keySet().iterator();
        int index = 1;
        while (it.hasNext()) {
            object.put("ctj_common_param_" + (index + 4), params.get(it.next()));
            index++;
        }
        StatisticsUtils.logEvent("questionstatis", eventId, object);
    }

    /**
     * Returns "1" when every element is 1, "0" when any is 0, and "" otherwise or for empty input;
     * [1, 1] gives "1", [1, 0] gives "0" and [1, -1] gives "".
     */
    private String getAnswerResult(JSONArray array) {
        String result = "";
        if (array == null || array.size() == 0) {
            return result;
        } else {
            int size = array.size();
            int right = 0;
            int wrong = 0;
            try {
                for (int i = 0; i < size; i++) {
                    int value = array.getIntValue(i);
                    if (1 == value) {
                        right++;
                    } else if (value == 0) {
                        wrong++;
                    }
                }
                if (right == size) {
                    result += "1";
                } else if (wrong > 0) {
                    result += "0";
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NativeKaotiDetailBaseFragment-checkAnswerResult()", e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * Returns without a dialog when the activity, report view or result is missing, and shows it
     * only when the user's asset mode has a name; the share carries the rank name and level.
     */
    protected void showShareDialog() {
        shareDialog = null;

        if (getActivity() == null) {
            return;
        } else if (reportView == null) {
            return;
        }
        DatiResultEntity resultEntity = reportView.getResultEntity();
        if (resultEntity == null) {
            return;
        }

        if (shareDialog == null) {
            shareDialog = new StudyTrackShareDialog(getActivity());
            shareDialog.setmExitCurrentWindow(true);
            shareDialog.setmShareCallBack(new ShareReportCallback(this));

            HashMap<String, String> params = new HashMap<>();
            int auraLevel = 0;
            String auraName = "";
            PersonalAssets personalAssets = PersonalAssetsManager.getInstance().getAssets();
            if (personalAssets != null && personalAssets.level != null && personalAssets.mode != null) {
                auraLevel = personalAssets.level.value;
                auraName = personalAssets.mode.name;
            }

            if (resultEntity.subQuestions != null) {
                countPlusItems(resultEntity.subQuestions);
            } else if (resultEntity.questions != null) {
                resultEntity.questions.size();
            }
            if (reportView.isShowTaoScoreCard()) {
                params.put("share_type", "paper");
            } else {
                params.put("share_type", "test_sites");
            }
            if (!TextUtils.isEmpty(auraName)) {
                shareDialog.shareLearnProgress(UrlConstants.ACHIEVEMENT_URL,
                    resultEntity.rankName, auraLevel, auraName);
                shareDialog.show();
            }
        }

    }

    /**
     * Counts entries whose levelAdd starts with "+"; ["+2", "-1", empty] gives 1.
     */
    public int countPlusItems(List<KnowledgePointEntity> subQuestions) {
        int result = 0;
        for (KnowledgePointEntity kpEntity : subQuestions) {
            String levelAdd = kpEntity.levelAdd;
            if (!TextUtils.isEmpty(levelAdd) && levelAdd.startsWith(PLUS_PREFIX)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Builds a SubjectIdList for this fragment and checks whether it contains the page id.
     */
    public boolean isSpecialPaper() {
        return new SubjectIdList(this).contains(pageId);
    }

    /**
     * Builds the report share. The count is the number of "+" knowledge points, or the number of
     * questions when there are none. Page ids 3225 and 3226 share the course name with enter type
     * 2. Others share score and accuracy truncated to ints, the average difficulty as "#.0" (3.456
     * gives "3.5", 0.5 gives ".5"), the time used and the defeat rate without "%", with enter type
     * 1.
     */
    public void showResultShareDialog() {
        resultShareDialog = null;
        if ((getActivity() == null) || (reportView == null)) {
            return;
        }
        DatiResultEntity resultEntity = reportView.getResultEntity();
        if (resultEntity == null) {
            return;
        }

        if (resultShareDialog == null) {
            resultShareDialog = new ShareDialog(getActivity());

            HashMap<String, String> params = new HashMap<>();
            PersonalAssetsManager.getInstance().getAssets();

            int rightCount = 0;
            if (resultEntity.subQuestions != null) {
                rightCount = countPlusItems(resultEntity.subQuestions);
            } else if (resultEntity.questions != null) {
                rightCount = resultEntity.questions.size();
            }

            if (reportView.isShowTaoScoreCard()) {
                params.put("share_type", "paper");
            } else {
                params.put("share_type", "test_sites");
            }

            String title;
            DecimalFormat df = new DecimalFormat("#.0");
            String averageScore = df.format(resultEntity.averageScore);

            // 3225 and 3226 share the course instead of the score
            if (!TextUtils.equals("3225", pageId) && !TextUtils.equals("3226", pageId)) {
                params.put("score", String.valueOf((int) resultEntity.score));
                params.put("test_sites_num", String.valueOf(rightCount));
                params.put("correct_rate", String.valueOf((int) resultEntity.accuracyRate));
                params.put("difficulty", averageScore);
                params.put("cost_time", String.valueOf(reportView.getUseTime()));
                String beat = resultEntity.rateText.replace("%", "");
                params.put("defeat_rate", beat);
                resultShareDialog.setEnterType(1);
                title = resultEntity.rankName;
            } else {
                params.put("course", courseName);
                resultShareDialog.setEnterType(2);
                title = courseName;
            }

            resultShareDialog.shareWithTitle(title, rightCount, params);
            resultShareDialog.show();
        }
    }

    /**
     * Shares the current question by id, and logs the click statistic before the dialog is built;
     * nothing happens when no question is current.
     */
    public void showKaotiShareDialog() {
        KaotiEntity entity = getCurrentKaotiEntity();
        String kaotiId;
        if (entity != null) {
            kaotiId = entity.mId;
        } else {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("ctj_common_param_1", kaotiId);
        StatisticsUtils.logPageEvent("showKaotiShareDialogClickNum", "showKaotiShareDialog",
                NLogConstants.ACT_KAOTI_SHARE_CLICK, object);

        if ((getActivity() == null) && (reportView == null)) {
            return;
        }

        resultShareDialog = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("queid", kaotiId);
        params.put("share", "app");
        params.put("channel", "share_app");

        resultShareDialog = new ShareDialog(getActivity());
        resultShareDialog.startKaotiShare(params);
        resultShareDialog.show();

    }

    /**
     * Shares a paper by the given id, logging the click first.
     */
    public void showPaperShareDialog(final String paperId) {
        resultShareDialog = null;
        if ((getActivity() == null) && (reportView == null)) {
            return;
        }

        JSONObject object = new JSONObject();
        object.put("ctj_common_param_1", paperId);
        StatisticsUtils.logPageEvent("showPaperShareDialogClickNum", "showKaotiShareDialog",
                NLogConstants.ACT_PAPER_SHARE_CLICK, object);

        HashMap<String, String> params = new HashMap<>();
        params.put("paperid", paperId);
        params.put("share", "app");
        params.put("channel", "share_app");

        resultShareDialog = new ShareDialog(getActivity());
        resultShareDialog.startPaperShare(params);
        resultShareDialog.show();
    }

    private void dismissKaotiShare() {
        if (resultShareDialog != null) {
            resultShareDialog.dismiss();
            resultShareDialog = null;
        }
    }

    /**
     * Shown at most once, because the guide state is saved as done before the image appears; the
     * image hides itself after DELAY_SHORT_MILLIS.
     */
    public void showPaperShareGuide() {
        if (GuideTipsManager.getInstance().shouldShowGuide("kaoti_paper_share_guide")) {
            if ((shareGuideRightImage != null)
                    && (shareGuideRightImage.getVisibility() == View.GONE)) {
                shareGuideRightImage.setVisibility(View.VISIBLE);
                GuideTipsManager.getInstance().saveGuideState("kaoti_paper_share_guide", false);
                shareGuideRightImage.postDelayed(new HidePrimaryViewRunnable(this),
                        DELAY_SHORT_MILLIS);
            }
        }
    }

    /**
     * isGuideShown caches whether the guide was already seen, so GuideTipsManager is asked only
     * while it is false; the guide appears only for report type 3225.
     */
    public void showShareGuide() {
        if (!isGuideShown) {
            isGuideShown = !GuideTipsManager.getInstance().shouldShowGuide("quanweiyuceshareguide");
        }
        if ((reportView != null) && (!isGuideShown) && (shareGuideImage != null)
                && (reportView.getKaotiType() == 3225)) {
            isGuideShown = true;
            GuideTipsManager.getInstance().saveGuideState("quanweiyuceshareguide", false);
            shareGuideImage.setVisibility(View.VISIBLE);
            shareGuideImage.postDelayed(new HideSecondaryViewRunnable(this), DELAY_SHORT_MILLIS);
        }
    }

    /**
     * A completed share logs and closes both share dialogs and confirms with a toast; any other
     * event closes only the study-track dialog and shows the error toast.
     */
    public void onEventMainThread(TypedEvent typedEvent) {
        Logger2.debug(TAG, "onEventMainThread event:" + typedEvent);
        switch (typedEvent.mEventType) {
            case TypedEvent.TYPE_SHARE_COMPLETE:
                if (shareDialog != null) {
                    shareDialog.logShareDialogShow();
                    shareDialog.dismiss();
                    shareDialog = null;
                }
                if (resultShareDialog != null) {
                    resultShareDialog.recordShareResult();
                    resultShareDialog.dismiss();
                    resultShareDialog = null;
                }
                showToast(getString(R.string.share_complete));
                break;

            default:
                if (shareDialog != null) {
                    shareDialog.dismiss();
                    shareDialog = null;
                }
                showToast(getString(R.string.share_error));
                break;
        }
        return;
    }


    /**
     * Code 0 opens the answer card unless it is already shown, stopping the current question's
     * timer first so time spent on the card is not counted.
     */
    public void onEventMainThread(CodeEvent event) {
        if ((event.code == 0) && (bodyPager != null) && (bodyPager.getCurrentItem() != 1)) {
            if (questionAdapter.getCurrentView() != null) {
                ItemTag tag = (ItemTag) questionAdapter.getCurrentView().getTag();
                if (tag != null && answerMap.containsKey(tag.position)) {
                    stopTimeRecord(tag.position, tag.subIndex);
                }
            }
            bodyPager.setCurrentItem(1);
        }
    }

    /**
     * Returns to the question page at the range start, refreshing the adapter with the current
     * answers and restoring the title buttons; the range end is kept in sourceCount.
     */
    public void onEventMainThread(RangeEvent rangeEvent) {
        if (!TextUtils.isEmpty(subtitle)) {
            titleView.setText(subtitle);
        }

        hasJumpedToAnalysis = true;
        sourceCount = rangeEvent.end;
        currentIndex = rangeEvent.start;
        bodyPager.setCurrentItem(0);

        questionAdapter.setAnswerData(answerMap);
        questionAdapter.notifyDataSetChanged();
        questionPager.setCurrentItem(rangeEvent.start);
        if (showJumpButton) {
            jumpCardButton.setVisibility(View.VISIBLE);
        } else {
            jumpCardButton.setVisibility(View.GONE);
        }
        if (showMoreButton) {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With auto loading, adds the window start: pager item 3 at offset 20 is question 23.
     */
    public int toRealIndex(int index) {
        return isAutoDataLoad ? index + pageOffset : index;
    }

    /**
     * With auto loading, the full set size; otherwise the number of loaded questions.
     */
    public int getTotalCount() {
        return isAutoDataLoad ? totalCount : questionAdapter.getCount();
    }

    /**
     * Starts timing the given question or sub question.
     */
    final void startTimeRecord(int position, int subindex) {
        // While answering, stores the start time on the record, or per sub index for questions
        // with sub questions; a second start before a stop replaces the first without adding time.
        // In ANALYSIS status it records the viewed analysis id instead.
        if (status == QueStatus.DOING) {
            if (answerMap != null && !answerMap.isEmpty() && position <= answerMap.size() && position >= 0) {
                KaotiAnswerEntity existingAnswer = answerMap.get(position);
                if (existingAnswer != null) {
                    if (existingAnswer.retryCount == 0) {
                        existingAnswer.createdTime = new Date();
                    } else {
                        existingAnswer.datesByIndex.put(subindex, new Date());
                    }
                }
            }
        } else if (status == QueStatus.ANALYSIS) {
            recordAnalysisId(position, subindex);
        }
    }

    /**
     * Stops timing the given question or sub question and adds the elapsed time.
     */
    private void stopTimeRecord(int position, int subindex) {
        // Adds the time since the recorded start, then clears the start, so a second stop adds
        // nothing; a start at 10:00:00.000 stopped at 10:00:12.500 adds 12,500 ms. The
        // sub-question branch needs a stored total for that index, which resetTimers provides.
        if (status == QueStatus.DOING) {
            if (answerMap != null && !answerMap.isEmpty() && position <= answerMap.size() && position >= 0) {
                KaotiAnswerEntity existingAnswer = answerMap.get(position);
                if (existingAnswer != null) {
                    if (existingAnswer.retryCount == 0) {
                        if (existingAnswer.createdTime != null) {
                            existingAnswer.lastTime += new Date().getTime() - existingAnswer.createdTime.getTime();
                            existingAnswer.createdTime = null;
                        }
                    } else {
                        if (existingAnswer.datesByIndex.get(subindex) != null) {
                            long newUsingTime = existingAnswer.timestampsByIndex.get(subindex)
                                    + (new Date().getTime() - existingAnswer.datesByIndex.get(subindex).getTime());
                            existingAnswer.timestampsByIndex.put(subindex, newUsingTime);
                            existingAnswer.datesByIndex.put(subindex, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns timer callbacks into handler messages: 0 start, 1 pause, 2 tick (after storing the new
     * value) and 3 stop.
     */
    protected class MyTimerTaskListener implements TimerHelper.OnTimerChangedListener {

        @Override
        public void onStart() {
            timerHandler.sendEmptyMessage(0);
        }

        @Override
        public void onPause() {
            timerHandler.sendEmptyMessage(1);
        }

        @Override
        public void onTimerChanged(long newTimerValue) {
            elapsedMillis = newTimerValue;
            timerHandler.sendEmptyMessage(2);
        }

        @Override
        public void onStop() {
            timerHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Folds every running interval into its total and clears the starts without zeroing totals;
     * unlike stopTimeRecord it covers all sub questions at once.
     */
    private void pauseTimers(KaotiAnswerEntity existingAnswer) {
        if (existingAnswer != null) {
            if (existingAnswer.retryCount == 0) {
                if (existingAnswer.createdTime != null) {
                    if (existingAnswer.createdTime != null) {
                        existingAnswer.lastTime += new Date().getTime() - existingAnswer.createdTime.getTime();
                        existingAnswer.createdTime = null;
                    }
                }
            } else {
                for (int i = 0; i < existingAnswer.retryCount; i++) {
                    if (existingAnswer.datesByIndex.get(i) != null) {
                        long newUsingTime = existingAnswer.timestampsByIndex.get(i)
                                + (new Date().getTime() - existingAnswer.datesByIndex.get(i).getTime());
                        existingAnswer.timestampsByIndex.put(i, newUsingTime);
                        existingAnswer.datesByIndex.put(i, null);
                    }
                }
            }
        }
    }


    /**
     * Zeroes totals and clears starts; for questions with sub questions it fills indexes 0 to
     * retryCount-1, which the sub-question timing code reads.
     */
    private void resetTimers(KaotiAnswerEntity existingAnswer) {
        if (existingAnswer != null) {
            if (existingAnswer.retryCount == 0) {
                existingAnswer.lastTime = 0;
                existingAnswer.createdTime = null;
            } else {
                for (int i = 0; i < existingAnswer.retryCount; i++) {
                    existingAnswer.timestampsByIndex.put(i, (long) 0);
                    existingAnswer.datesByIndex.put(i, null);
                }
            }
        }
    }

    /**
     * Only in ANALYSIS status; stores the subject id, or subject_subIndex for a sub question
     * within range (subject "q9", sub question 2 gives "q9_2"), skipping ids already held.
     */
    final void recordAnalysisId(int position, int subIndex) {
        if (status == QueStatus.ANALYSIS) {
            if (answerMap != null && !answerMap.isEmpty() && position <= answerMap.size() && position >= 0) {
                KaotiAnswerEntity existingAnswer = answerMap.get(position);
                if (existingAnswer != null) {
                    if (existingAnswer.retryCount <= 0) {
                        if (!analysisIds.contains(existingAnswer.subject)) {
                            analysisIds.add(existingAnswer.subject);
                        }
                    } else {
                        if (subIndex <= existingAnswer.retryCount - 1 && subIndex >= 0) {
                            String analysisId = existingAnswer.subject + SEPARATOR_UNDERSCORE + subIndex;
                            if (!analysisIds.contains(analysisId)) {
                                analysisIds.add(analysisId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The status checks in this class test only DOING and ANALYSIS, so RE_SET_STATUS matches
     * neither branch.
     */
    public enum QueStatus {
        DOING, ANALYSIS, RE_SET_STATUS;
    }
}
