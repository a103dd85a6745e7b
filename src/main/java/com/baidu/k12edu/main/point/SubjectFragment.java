/*
 * Shows one subject's first-level exam points in a ListView, with a SubjectHeaderView and, when
 * banner data is cached in storage, an auto-scrolling banner ViewPager above it. onCreate reads
 * the subject from the arguments and registers for EventBus. initViews sets up the footers and
 * adapter and calls loadPoints, which hands the fetch to levelManager with a callback wrapping
 * this fragment. updateHeaders rebuilds the headers from the banner cache and syncs banners at
 * most once per instance. Auto-scroll is a loop: scheduleAutoScroll posts AutoScrollTask, the task
 * advances the pager, and onPageSelected schedules again, gated by the resumed,
 * autoScrollScheduled and userTouching flags.
 */
package com.baidu.k12edu.main.point;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.commonx.util.VersionUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.db.local.manager.QuestionProgressManager;
import com.baidu.k12edu.event.PositionEvent;
import com.baidu.k12edu.event.TitleIndexEvent;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.point.adapter.OneLevelAdapter;
import com.baidu.k12edu.main.point.entity.OnelevelEntity;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.entity.PointLinks;
import com.baidu.k12edu.main.point.listener.ParentCanScrollListener;
import com.baidu.k12edu.main.point.listener.SubjectHeaderClickListener;
import com.baidu.k12edu.main.point.manager.BannerManager;
import com.baidu.k12edu.main.point.manager.PointManager;
import com.baidu.k12edu.main.point.manager.PointRecordManager;
import com.baidu.k12edu.main.point.manager.SubjectManager;
import com.baidu.k12edu.main.point.widget.SubjectHeaderView;
import com.baidu.k12edu.page.hot.HotActivity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.Level2PointActivity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level1PointViewCountManager;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;
import greendaoentity.ExamProgressEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级考点页面
 */
public class SubjectFragment extends EducationFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        SubjectHeaderClickListener {

    /*
     * 从外部传进来的学科类
     */
    public static final String KEY_SUBJECT_OBJECT = "subject_object";
    /**
     * 英语排序中排在最后的考点pmId
     */
    public static final String ENGLISH_OTHER_PM_ID = "a265bc4cf7ec4afe04a1dfa4";
    /**
     * pmIds that sortEnglishPointList puts first and second, ahead of ENGLISH_OTHER_PM_ID; every
     * other English point is dropped.
     */
    public static final String PM_ID_HIGH_FREQ_VOCAB = "sk_24_gaopindanci";
    public static final String PM_ID_TEXTBOOK_VOCAB = "sk_24_kebendanci";

    /**
     * Extra key for the OnelevelEntity that onItemClick passes to Level2PointActivity.
     */
    public static final String KEY_POINT_ENTITY = "point_entity";

    private static final String TAG = "SubjectFragment";

    /**
     * 广告自动切换时间
     */
    private static final int AUTO_SCROLL_DELAY_MS = 5600;

    private MainActivity mainActivity;
    private ListView listView;
    private View loadingView;
    private View errorView;
    private OneLevelAdapter pointAdapter;
    /**
     * Created together with bannerHandler in setupBanner; the same instance is posted each time,
     * and autoScrollScheduled stops scheduleAutoScroll from posting while one is pending.
     */
    private AutoScrollTask autoScrollTask;
    private Handler bannerHandler;
    private List<PointLinks> bannerEntities;
    /**
     * Set by enableAutoScroll and cleared by disableAutoScroll; while false scheduleAutoScroll
     * posts nothing, though a task already posted still runs once.
     */
    private boolean resumed = false;
    /**
     * True from the moment AutoScrollTask is posted until it starts running, so page changes in
     * between do not queue a second task.
     */
    private boolean autoScrollScheduled = false;
    private View bannerView;
    private boolean hasBannerData;
    /**
     * Set on touch down and on other non-release motion events; while true no auto-scroll is
     * posted and a posted task returns without moving. Package visibility lets other classes here
     * reset it.
     */
    boolean userTouching = false;
    private View footerView;
    private SubjectHeaderView headerView;
    private PersonalSettings userInfo;
    //当前跳转点进详情页的主学科
    private ChannelItem subject;
    private OnelevelEntity selectedEntity;
    //是否已经创建了listView等组件
    boolean viewsInitialized = false;
    //是否正在加载数据
    boolean dataLoading = false;

    /**
     * Points shown by the adapter; the shown methods only read it and update its items, and treat
     * null or empty as nothing loaded.
     */
    ArrayList<OnelevelEntity> levelEntities;
    Level1PointViewCountManager progressControl;
    private ViewPager bannerPager;
    private LinearLayout indicatorLayout;
    /**
     * Per-course exam progress store: PositionEvent writes the x/y position, and
     * onHeaderRightClick reads it to resume at the saved index.
     */
    private QuestionProgressManager progressDao = new QuestionProgressManager();
    /**
     * Counts syncPoints calls; updateHeaders only syncs while it is 0 and nothing shown resets it,
     * so one fragment syncs banners at most once.
     */
    private int syncAttempts = 0;
    /**
     * Bound to the main looper so postRefresh can be called from any thread and still run
     * SubjectInitRunnable on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private PointManager pointsManager = new PointManager();
    private SubjectManager levelManager = new SubjectManager();
    private PointRecordManager pointDataSource = new PointRecordManager();
    private ParentCanScrollListener parentScrollListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity; any other activity makes this cast throw.
        mainActivity = (MainActivity) getActivity();
        //注册EventBus
        EventBus.getDefault().register(this);
        // Arguments must be set before onCreate; without a stored subject loadPoints requests
        // nothing.
        subject = (ChannelItem) getArguments().getSerializable(KEY_SUBJECT_OBJECT);
        //统计页面展示
        recordPageView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll follows the fragment's visibility: on while resumed, off once paused.
        resumeAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAutoScroll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_onelevel_subject;
    }

    public void setParentCanScrollListener(ParentCanScrollListener parentScrollListener) {
        this.parentScrollListener = parentScrollListener;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Cleared here and tested at the end of this method, so the initial load in that block
        // runs on every initViews call.
        viewsInitialized = false;
        loadingView = findViewById(R.id.rl_loading);
        errorView = findViewById(R.id.rl_error);
        errorView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lv_point);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        pointAdapter = new OneLevelAdapter(mainActivity, pointDataSource);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        hasBannerData = false;

        // Blank spacer footer, added only while the list has no footers, so a repeated initViews
        // does not add a second one.
        View emptyView = inflater.inflate(R.layout.layout_listview_footer, null);
        emptyView.setBackgroundColor(getResources().getColor(R.color.color_fff0f1f5));
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(emptyView);
        }

        // footerView is inflated once per fragment and reused; removing it before adding leaves
        // exactly one copy attached.
        if (footerView == null) {
            footerView = inflater.inflate(R.layout.layout_main_footer, null);
        }

        listView.removeFooterView(footerView);

        listView.addFooterView(footerView);

        // Footers are attached before setAdapter, which older platform versions of ListView
        // require.
        listView.setAdapter(pointAdapter);

        progressControl = new Level1PointViewCountManager();

        if (!viewsInitialized) {
            dataLoading = false;
            loadPoints(true, true);
            viewsInitialized = true;
        }
    }

    /**
     * 重新设置列表头部：有Banner缓存时显示Banner和头部视图，否则只显示头部视图
     */
    final void updateHeaders() {
        //检测是否有缓存数据，如果有，要直接填充.
        if (listView != null) {
            // With no banner cache, the first call starts a banner sync, and once a sync has been
            // tried the list falls back to the header view alone.
            if (!hasCachedBanners()) {
                //首次加载时尝试加载Banner
                if (syncAttempts == 0) {
                    syncPoints();
                } else {
                    hasBannerData = false;
                    //以防万一提供一个header；
                    if (bannerView != null) {
                        listView.removeHeaderView(bannerView);
                    }
                    if (headerView != null) {
                        listView.removeHeaderView(headerView);
                    }
                    headerView = new SubjectHeaderView(getActivity());
                    headerView.setSubjectHeaderClickListener(this);
                    listView.addHeaderView(headerView);
                }
            } else {
                // Both headers are removed and re-added so the banner always sits above
                // SubjectHeaderView, and a second call does not stack duplicates.
                if (bannerView != null) {
                    listView.removeHeaderView(bannerView);
                }
                if (headerView != null) {
                    listView.removeHeaderView(headerView);
                }

                bannerView = getActivity().getLayoutInflater().inflate(R.layout.layout_point_banner, null);
                listView.addHeaderView(bannerView);
                headerView = new SubjectHeaderView(getActivity());
                headerView.setSubjectHeaderClickListener(this);
                listView.addHeaderView(headerView);

                // The old list is dropped because setBannerData only accepts new data while
                // bannerEntities is null.
                List<PointLinks> bannerData = loadBannerFromCache();
                if (bannerEntities != null) {
                    bannerEntities.clear();
                    bannerEntities = null;
                }

                // The cache string can exist yet yield no entries, for example when its list is
                // empty or every entry fails the version check; then one sync is tried.
                if (bannerData != null && bannerData.size() > 0) {
                    setBannerData(bannerData);
                    //执行加载设置显示
                    setupBanner();
                    hasBannerData = true;
                } else if (syncAttempts == 0) {
                    syncPoints();
                }
            }
        }
    }

    /**
     * 同步Banner数据
     */
    private void syncPoints() {
        // Counted before the request, so later updateHeaders calls never start another sync.
        ++syncAttempts;
        BannerManager bm = new BannerManager();
        bm.sync(new SubjectDataCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error view retries: banner from cache first, then the point list.
            // setBannerData keeps any list already held, so fresh cache data is used only when
            // bannerEntities is null.
            case R.id.rl_error:
                // 尝试加载Banner
                List<PointLinks> bannerData = loadBannerFromCache();
                if (bannerData != null && bannerData.size() > 0) {
                    setBannerData(bannerData);
                    setupBanner();
                } else {
                    hasBannerData = false;
                    listView.removeHeaderView(bannerView);
                }
                reloadPoints();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (levelEntities == null || levelEntities.size() == 0) {
                return;
            }
            // Positions include header rows, so the item comes from the list's wrapping adapter; a
            // header or footer row yields no OnelevelEntity and the exception lands in the catch
            // below.
            selectedEntity = (OnelevelEntity) listView.getAdapter().getItem(position);
            selectedEntity.isNew = false;
            pointAdapter.notifyDataSetChanged();
            // course_id goes into the shared params before Level2PointActivity starts.
            ParamsManager.getInstance().getParams().put("course_id", "" + subject.getId());
            Intent intent = new Intent(mainActivity,
                    Level2PointActivity.class);
            intent.putExtra(KEY_POINT_ENTITY, selectedEntity);
            if (intent != null) {
                startActivity(intent);
                JSONObject memo = new JSONObject();
                memo.put("course_id", subject.getId());
                StatisticsManager.getInstance().sendEvent("push_receive",
                        new Object[]{"act_id", NLogConstants.ACT_ID_POINT_ITEM_CLICK, "memo", memo});

                StatService.onEvent(mainActivity, "level1KpointPv", getString(R.string
                        .stat_level1_kpoint_click_num));
            }
        } catch (Exception e) {
            // Any failure in the click path is reported with this tag and swallowed, so a bad row
            // does not crash the list.
            ExceptionUploader.getInstance().uploadDetailMessage("SubjectFragment-onItemClick()", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 恢复发送广告自动切换消息
     */
    public void resumeAutoScroll() {
        enableAutoScroll();
    }

    /**
     * 停止发送广告自动切换定时信息
     */
    public void pauseAutoScroll() {
        disableAutoScroll();
    }

    /**
     * 重新加载题点数据
     */
    private void reloadPoints() {
        loadPoints(false, true);
    }

    public void postRefresh() {
        mainHandler.post(new SubjectInitRunnable(this));
    }

    /**
     * 加载考点列表
     */
    public void loadPoints(final boolean initViews, final boolean showLoading) {
        if (pointsManager == null) {
            return;
        }
        hideError();
        if (showLoading) {
            showLoading();
        }

        // Auto-scroll stays off during the request; updateListView with initViews true turns it
        // back on.
        pauseAutoScroll();
        // 发送请求拉取考点列表
        if (subject != null) {
            // The result is delivered to a SubjectListCallback built on this fragment.
            levelManager.fetchSubjects(subject.getId(),
                    new SubjectListCallback(this));
        }
    }

    /**
     * 更新适配器用以填充数据
     *
     */
    void updateListView(boolean initViews) {
        // Nothing loaded means nothing to bind; otherwise initViews true replaces the adapter data
        // and restarts auto-scroll, while false only refreshes rows.
        if (levelEntities == null || levelEntities.size() == 0) {
            return;
        }
        if (initViews) {
            // 如有必要，更换适配器
            if (!(listView.getAdapter() instanceof OneLevelAdapter)) {
                listView.setAdapter(pointAdapter);
            }
            pointAdapter.setData(levelEntities);
            resumeAutoScroll();
        }
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * 更新考点的做题数量
     *
     * @param event
     */
    public void onEventMainThread(TitleIndexEvent event) {
        if (levelEntities == null || levelEntities.size() == 0) {
            return;
        }
        for (OnelevelEntity point : levelEntities) {
            // Only the first point whose kpId matches event.title is updated.
            if (!TextUtils.isEmpty(point.kpId) && point.kpId.equals(event.title)) {
                // Both counters add the event's deltas and are capped at their totals; with count
                // 8, index 5 and queNum 10, the sum 13 reaches the cap and count becomes 10.
                point.count = (point.count + event.index >= point.queNum) ? point.queNum : point.count + event.index;
                point.zcount = (point.zcount + event.count >= point.ztotal) ? point.ztotal : point.zcount +
                        event.count;
                break;
            }
        }
        pointAdapter.setData(levelEntities);
        pointAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(PositionEvent event) {
        // Only events whose position equals this subject's id are stored.
        if (progressDao != null && subject.getId() == event.position) {
            progressDao.updateProgress(event.position, event.x, event.y);
        }
    }

    /**
     * 是否存在Banner缓存
     *
     * @return
     */
    private boolean hasCachedBanners() {
        // Only checks that a cached string exists; it may still parse to no usable banners, which
        // loadBannerFromCache reports as null or an empty list.
        return !TextUtils.isEmpty(StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE, ""));
    }

    /**
     * 从缓存中加载Banner信息
     *
     * @return
     */
    private List<PointLinks> loadBannerFromCache() {
        List<PointLinks> result = null;
        String cachedPointData = StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE, "");
        if (!TextUtils.isEmpty(cachedPointData)) {
            try {
                // Expected shape is data.form_data.list; a missing level or malformed JSON throws,
                // and the catch below turns that into null.
                JSONArray entities = JSON.parseObject(cachedPointData).getJSONObject("data").getJSONObject("form_data")
                        .getJSONArray("list");
                int length = entities.size();
                // An empty array yields null rather than an empty list.
                if (length == 0) {
                    return null;
                }
                result = new ArrayList<PointLinks>(length);
                // 屏幕宽度不小于720时使用大图
                int os = ScreenUtils.getScreenWidth(EducationApplication.getInstance()) >= 720 ? 1 : 0;
                for (int i = 0; i < length; i++) {
                    PointLinks entity = new PointLinks();
                    JSONObject entityData = entities.getJSONObject(i);
                    entity.title = entityData.getString("name");
                    entity.url = entityData.getString("click_url");
                    if (os != 0) {
                        entity.content = entityData.getString("img_url_720_200");
                    } else {
                        entity.content = entityData.getString("img_url_540_150");
                    }
                    // Entries naming an android_version are kept only when VersionUtils matches it
                    // against ScreenUtils.getVersionName; entries without one are always kept, so
                    // the result may be shorter than the array.
                    String androidVersion = entityData.getString("android_version");
                    String sysVersion = ScreenUtils.getVersionName(EducationApplication.getInstance());
                    if (!TextUtils.isEmpty(androidVersion)) {
                        if (VersionUtils.isVersionMatched(androidVersion, sysVersion)) {
                            result.add(entity);
                        }
                    } else {
                        result.add(entity);
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("SubjectFragment-getBannerData()", e.getMessage());
                e.printStackTrace();
                result = null;
            }

        }
        return result;
    }

    /**
     * 英语题点特殊排序抽取函数
     * <p>只保留高频单词、课本单词和ENGLISH_OTHER_PM_ID对应的题点，并按照以上顺序排列
     * <p>排序方法：清空原列表，按照特殊顺序重新添加
     */
    public void sortEnglishPointList(ArrayList<PointEntity> pointList) {
        if (pointList != null && !pointList.isEmpty()) {
            ArrayList<PointEntity> englishList = new ArrayList<PointEntity>(3);
            PointEntity highFrequentEntity = null;
            PointEntity textBookEntity = null;
            PointEntity vocabOddMeaningEntity = null;
            // If several entries share one of the three pmIds, the last one wins; for example
            // [other, textbook, X, highFreq] becomes [highFreq, textbook, other] and X is dropped.
            for (PointEntity entity : pointList) {
                if (PM_ID_HIGH_FREQ_VOCAB.equals(entity.pmId)) {
                    highFrequentEntity = entity;
                } else if (PM_ID_TEXTBOOK_VOCAB.equals(entity.pmId)) {
                    textBookEntity = entity;
                } else if (ENGLISH_OTHER_PM_ID.equals(entity.pmId)) {
                    vocabOddMeaningEntity = entity;
                }
            }
            // 严格按照高频、课本和ENGLISH_OTHER_PM_ID添加
            if (highFrequentEntity != null) {
                englishList.add(highFrequentEntity);
            }
            if (textBookEntity != null) {
                englishList.add(textBookEntity);
            }
            if (vocabOddMeaningEntity != null) {
                englishList.add(vocabOddMeaningEntity);
            }
            // 删除原有的元素
            pointList.clear();
            // 按照特殊顺序重新添加
            pointList.addAll(englishList);
        }
    }

    /**
     * 跳转至神题页
     */
    private void openShentiPage() {
        Intent shentiIntent = new Intent(mainActivity,
                KaotiDetailActivity.class);
        shentiIntent.putExtra("from", 4);
        shentiIntent.putExtra("sourseTabPage", 41);
        startActivity(shentiIntent);
        StatService.onEvent(mainActivity, "shentiClickNum", getString(R.string.stat_shenti_click_num));
    }

    /**
     * The view helpers null-check because the views exist only after initViews.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    final void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    final void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置广告选项的相关信息
     */
    private void setupBanner() {
        // bannerView is normally inflated in updateHeaders; this fallback inflates one through the
        // application's inflater and does not add it to the list.
        if (bannerView == null) {
            EducationApplication.getInstance();
            LayoutInflater inflater = BaseApplication.getLayoutInflater();
            bannerView = inflater.inflate(R.layout.layout_point_banner, null);
        }
        bannerPager = (ViewPager) bannerView.findViewById(R.id.vp_banner);
        // Without a vp_banner pager nothing else is wired and no auto-scroll starts.
        if (bannerPager != null) {
            bannerPager.setOnPageChangeListener(this);
            bannerPager.setOnTouchListener(this);
            changeScrollerSpeed(bannerPager);
            indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.ll_indicator);
            // Handler and task are recreated on each setup; the handler uses the calling thread's
            // looper, so setupBanner must run on a thread that has one.
            bannerHandler = new SubjectRefreshHandler(this, Looper.myLooper());
            autoScrollTask = new AutoScrollTask();
            populateBanner();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //循环滚动
        scheduleAutoScroll();
        updateIndicator(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //用户触摸时暂停循环滚动，用户放手时恢复任务
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // re-arm the resume message
                bannerHandler.removeMessages(0);
                bannerHandler.sendEmptyMessageDelayed(0, 600);
                break;
            default:
                // Any other action, such as a move, also counts as touching.
                userTouching = true;
        }
        // Returns false so the ViewPager still receives the events and handles swipes itself.
        return false;
    }

    /**
     * 设置广告信息
     *
     * @param bannerData
     */
    public void setBannerData(List<PointLinks> bannerData) {
        // Accepts data only while no list is held; the caller's list object itself is kept and
        // extended in place.
        if (bannerEntities == null) {
            bannerEntities = bannerData;
            // Three banners become six, A B C A B C. Doubling gives at least four distinct views,
            // so the current page and its neighbours never need the same View, which can have only
            // one parent. A single banner is not doubled.
            if (bannerEntities.size() > 1) {
                //加入两份，以便在一屏的时候实现无缝滚动。
                bannerEntities.addAll(bannerData);
            }
        }
    }

    /**
     * 被动激活广告自动切换
     */
    public void enableAutoScroll() {
        resumed = true;
        scheduleAutoScroll();
    }

    /**
     * 禁止广告切换，恢复时需要重新调用
     */
    public void disableAutoScroll() {
        resumed = false;
    }

    /**
     * 绑定廣告頁
     */
    private void populateBanner() {
        // Returns null when there are no entries; then no adapter is set and auto-scroll stays as
        // it was.
        List<View> pageViews = createBannerViews(bannerEntities);
        if (pageViews != null) {
            BannerPagerAdapter adapter = new BannerPagerAdapter(pageViews);
            bannerPager.setAdapter(adapter);
            updateIndicator(0);
            enableAutoScroll();
        }
    }

    /**
     * 创建Banner视图
     *
     * @param bannerData
     * @return
     */
    private List<View> createBannerViews(List<PointLinks> bannerData) {
        List<View> views = null;
        if (bannerData != null && bannerData.size() != 0) {
            views = new ArrayList<View>(bannerData.size());
            for (PointLinks entity : bannerData) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The default drawable shows until ImageLoadHelper loads entity.content; the
                // default and error drawables are passed as its placeholder and failure images.
                imageView.setImageResource(R.drawable.bg_banner_default);
                imageView.setOnClickListener(new SubjectEntryClickListener(this, entity));
                views.add(imageView);
                ImageLoadHelper.getInstance().loadImage(entity.content, imageView, 0, 0,
                        R.drawable.bg_banner_default, R.drawable.bg_banner_error);
            }
        }
        return views;
    }

    /**
     * 延时投递切换任务，实现循环切换
     */
    final void scheduleAutoScroll() {
        // Needs a pager, at least two entries, resumed state, no pending task and no touch; a
        // single banner therefore never auto-scrolls.
        if (bannerPager != null && bannerEntities != null && bannerEntities.size() > 1
                && resumed && !autoScrollScheduled && !userTouching) {
            bannerPager.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
            autoScrollScheduled = true;
        }
    }

    /**
     * 反射方式设置对象的mScroller属性，目的是设置V4中ViewPager的滑动速度
     *
     * @param mViewPager
     */
    private void changeScrollerSpeed(ViewPager mViewPager) {
        try {
            // Replaces the support ViewPager's private mScroller so page changes animate in a
            // fixed time; if the field is missing or inaccessible, the error is reported and the
            // default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(getActivity(), new LinearInterpolator());
            field.set(mViewPager, mScroller);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("SubjectFragment-changeViewPageScroller()", e.getMessage());
            e.printStackTrace();
        }
    }

    private int getRealPosition(int position) {
        if (bannerEntities == null || bannerEntities.size() == 0) {
            position = 0;
        } else {
            final int len = bannerEntities.size();
            // Maps the adapter's huge position range back into the list: with 6 entries, position
            // 13 maps to 1.
            if (position >= len) {
                position %= len;
            }
        }
        return position;
    }

    private void updateIndicator(int position) {
        if (bannerEntities == null || bannerEntities.size() < 2) {
            return;
        }
        int count = 0;
        if (bannerEntities.size() > 1) {
            // Dots count real banners, half the doubled list: 6 entries give 3 dots, and page 7
            // lights dot 7 % 3 = 1, the second.
            count = bannerEntities.size() / 2;
        } else {
            count = bannerEntities.size();
        }
        // Dots are rebuilt only when fewer than needed exist; each is 7 dp square, with a 6 dp
        // left margin on all but the first.
        if (indicatorLayout.getChildCount() < count) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ScreenUtils.dip2px(getActivity(), 7), ScreenUtils.dip2px(getActivity(), 7));
                if (i != 0) {
                    params.setMargins(ScreenUtils.dip2px(getActivity(), 6), 0, 0, 0);
                }
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.ic_dot_banner_unfocus);
                indicatorLayout.addView(view);
            }
        }

        if (position >= count) {
            position = position % count;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); ++i) {
            View v = indicatorLayout.getChildAt(i);
            if (i == position) {
                v.setBackgroundResource(R.drawable.ic_dot_banner_focus);
            } else {
                v.setBackgroundResource(R.drawable.ic_dot_banner_unfocus);
            }
        }
    }

    @Override
    public void onHeaderLeftClick() {
        JSONObject memo = new JSONObject();
        // Logs the click with the course id, then opens HotActivity for this course.
        memo.put("ctj_common_param_1", subject.getId());
        StatisticsUtils.onEventWithMemo("kpoint_hot_rank", "考点热度榜点击量",
                StatisticsUtils.encodeCtjId(3264), memo);

        Intent intent = new Intent(getActivity(), HotActivity.class);
        intent.putExtra("COURSE_ID", subject.getId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onHeaderRightClick() {
        if (headerView != null) {
            headerView.hideGuide();
        }
        JSONObject memo = new JSONObject();
        memo.put("ctj_common_param_1", subject.getId());
        StatisticsUtils.onEventWithMemo("kpoint_question_exec", "小题快练点击量",
                StatisticsUtils.encodeCtjId(3263), memo);

        ParamsManager.getInstance().getParams().put("course_id", String.valueOf(subject.getId()));

        Intent shentiIntent = new Intent(getActivity(),
                KaotiDetailActivity.class);
        Bundle bundle = new Bundle();
        // Resumes at the saved question index; is_finish is true when the saved index is the last
        // one, for example total 20 and index 19. Without a record it starts at 0 and sends no
        // is_finish.
        ExamProgressEntity entity = progressDao.queryProgress(subject.getId());
        int index = 0;
        boolean done = false;
        if (entity != null) {
            index = entity.getIndex();
            done = entity.getTotal() == (index + 1);
            bundle.putBoolean("is_finish", done);
        }

        bundle.putInt("from", 3);
        bundle.putString("course_id", String.valueOf(subject.getId()));
        bundle.putInt("exam_detail_from_page_id", 3263);
        bundle.putInt("gotoPageIndex", index);
        bundle.putInt("sourseTabPage", 41);

        shentiIntent.putExtras(bundle);
        startActivity(shentiIntent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // While the list is idle the parent may scroll; during any scroll the parent is
                // blocked so the two do not compete for the gesture.
                if (parentScrollListener != null) {
                    parentScrollListener.setCanScroll(true);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            //滚动中
            default:
                if (parentScrollListener != null) {
                    parentScrollListener.setCanScroll(false);
                }
                break;
        }
    }

    //动画时间600ms
    class FixedSpeedScroller extends Scroller {

        public static final int DURATION_MS = 600;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Both overloads ignore the requested duration and use DURATION_MS, so setCurrentItem
            // animations always take 600 ms.
            super.startScroll(startX, startY, dx, dy, DURATION_MS);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, DURATION_MS);
        }
    }

    class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Cleared first so the next scheduleAutoScroll, triggered by onPageSelected after this
            // move, can post again even when this run returns early.
            autoScrollScheduled = false;
            if (bannerPager == null || bannerEntities == null || bannerEntities.size() == 0
                    || userTouching) {
                return;
            }
            int nextPosition = bannerPager.getCurrentItem() + 1;
            // The adapter reports Integer.MAX_VALUE pages, so the last index is one less; past it
            // the pager simply stops moving.
            if (nextPosition < Integer.MAX_VALUE) {
                bannerPager.setCurrentItem(nextPosition);
            }
        }
    }

    class BannerPagerAdapter extends PagerAdapter {

        private List<View> views;

        public BannerPagerAdapter(List<View> views) {
            super();
            this.views = views;
        }

        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            }
            //否则营造循环效果
            return views.size() <= 1 ? views.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(getRealPosition(position)));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = views.get(getRealPosition(position));
            ViewPager vp = (ViewPager) container;
            // The same View serves every position with the same remainder, so it is added only
            // when not already attached; it is also the key that isViewFromObject compares by
            // identity.
            if (view.getParent() == null) {
                vp.addView(view, 0);
            }
            return view;
        }
    }

    /**
     * 获取当前用户的Id
     *
     * @return
     */
    final String getCurrentUserId() {
        // Loads personal settings once and caches them for later calls.
        if (userInfo == null) {
            userInfo = new PersonalSettingsManager().getPersonalSettings();
        }
        return userInfo.getKey();
    }

    /**
     * 统计广告栏Item的点击
     *
     * @param pmId
     */
    void recordBannerClick(String pmId) {
        // Sends the same pmId to both statistics channels.
        StatService.onEvent(mainActivity, "kaoDianbannerImageclickPv", pmId);
        StatisticsManager.getInstance().sendEvent(
                "kaodian_banner_click_pv", new Object[]{"act_id", NLogConstants.ACT_ID_BANNER_CLICK,
                "shuati_common_param", pmId});
    }

    /**
     * 统计页面展示
     */
    private void recordPageView() {
        // The current user's key is sent as the page-view parameter.
        String pmId = getCurrentUserId();
        StatService.onEvent(mainActivity, "subjectlevel1showpv", pmId);
        StatisticsManager.getInstance().sendEvent(
                "kaodian_level_1_click_pv", new Object[]{"act_id", NLogConstants.ACT_ID_LEVEL1_SHOW,
                "shuati_common_param", pmId});
    }

    public ChannelItem getSubject() {
        return subject;
    }

    public void setSubject(ChannelItem subject) {
        // Replaces the subject used by later loads, clicks and events; the list already shown is
        // not reloaded here.
        this.subject = subject;
    }
}
