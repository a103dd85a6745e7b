/*
 * Shows the English knowledge-point list, loaded through NewEnglishManager with this fragment as
 * the ResultCallback, under a header that may carry an auto-scrolling banner built from a JSON
 * string cached in storage. initViews wires the list and its footers and calls requestData;
 * onSuccess fills the adapter from the result, rebuilds the headers through updateBannerHeader and
 * hides the loading and error views, while onFail shows the error view, whose click requests
 * again. A banner list with more than one entry is doubled, and the pager reports
 * Integer.MAX_VALUE pages mapped back by modulo, so the banner loops forward. AutoScrollTask,
 * posted on the pager, advances one page after each 5600 ms wait while auto-scroll is enabled, no
 * touch is active and no task is already queued. onResume and onPause turn auto-scroll on and off,
 * and EventBus progress events store word progress counts in storage.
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
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.commonx.util.VersionUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.event.PersonalEvent;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.point.adapter.BookListAdapter;
import com.baidu.k12edu.main.point.entity.KnowledgePointEntity;
import com.baidu.k12edu.main.point.entity.LearnProgress;
import com.baidu.k12edu.main.point.entity.NewEnglishTopEntity;
import com.baidu.k12edu.main.point.entity.PointLinks;
import com.baidu.k12edu.main.point.listener.ParentCanScrollListener;
import com.baidu.k12edu.main.point.manager.BannerManager;
import com.baidu.k12edu.main.point.manager.NewEnglishManager;
import com.baidu.k12edu.main.point.widget.EnglishHeaderView;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.NewEnglishLevel2PointActivity;
import com.baidu.k12edu.page.point.entity.PointStatEntity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.NewLevel1PointProgressManager;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.mobstat.StatService;
import com.baidu.zuowen.helper.StatUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版知识点模块的英语内容
 */
public class NewEnglishFragment extends EducationFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ResultCallback {

	private static final String TAG = "NewEnglishFragment";
	/**
	 * Wait in milliseconds between automatic banner advances; scheduleAutoScroll passes it to
	 * postDelayed.
	 */
	private static final int AUTO_SCROLL_DELAY = 5600;
	public static final String STAT_APP_KEY = "YOUR_APP_KEY";
	/**
	 * ProgressEvent titles matched in onEventMainThread to pick the storage key for the reported
	 * progress.
	 */
	public static final String HIGH_FREQ_SUBJECT_KEY = "sk_24_gaopindanci";
	public static final String BASIC_SUBJECT_KEY = "sk_24_kebendanci";
    /**知识点数据传输后使用的key*/
    public static final String POINT_ENTITY_KEY = "point_entity";

    /**
     * Hosts the optional banner header, the EnglishHeaderView header, the adapter rows and two
     * footers, so list positions include the header rows.
     */
    ListView pointListView;// 知识点列表
    
    private View titleView, loadingView, errorView, footerView, mainFooterView, bannerView;
    private DropDownPopup loadingHelper;
    BookListAdapter adapter;
    private MainActivity mainActivity;
    /**
     * Set on touch down and move; scheduleAutoScroll and AutoScrollTask both skip work while it is
     * true.
     */
    boolean userTouching = false;// 当前用户是否触摸轮播图
    
    private EnglishHeaderView headerView;
    private Object responseData;
    /**
     * Last successful NewEnglishTopEntity; it supplies the adapter rows and the pattern entries
     * shown in the header.
     */
    private NewEnglishTopEntity topEntity;
    private ParentCanScrollListener parentScrollListener;

    /**
     * The listener is told from onScrollStateChanged whether the enclosing view may scroll.
     */
    public void setParentCanScrollListener(ParentCanScrollListener l) {
    	this.parentScrollListener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
        // Registration lets the onEventMainThread handlers receive events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        // personalSettings is already filled by the instance initializer, which runs before
        // onCreate.
        mainActivity.setPersonalSettings(personalSettings);
        
        reportLevelOnePageView(); // 上报一级考点页面的PV
    }

    @Override
    public void onDestroy() {
        if (loadingHelper != null) {
            loadingHelper.dismiss();
            loadingHelper = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeBanner();
    }

    @Override
    public void onPause() {
        super.onPause();

        pauseBanner();
    }

    /**
     * @Description:获取布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_point_new_english;
    }

    /**
     * @Description:初始化ui
     * @return:void
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
    	// A click on the error view goes to onClick, which calls reload.
    	loadingView = $(R.id.rl_loading);
    	errorView = $(R.id.rl_error);
    	errorView.setOnClickListener(this);
        pointListView = (ListView) $(R.id.lv_point);
        adapter = new BookListAdapter(mainActivity);
        titleView = $(R.id.i_title);
        titleView.setVisibility(View.GONE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        pointListView.setOnItemClickListener(this);
        pointListView.setOnScrollListener(this);
        // Footers are inflated once and kept in fields; removing each before adding it again keeps
        // a recreated view from getting a duplicate footer.
        if (footerView == null) {
            footerView = inflater.inflate(R.layout.layout_listview_footer, null);
            footerView.setBackgroundColor(getResources().getColor(R.color.color_fff0f1f5));
        }
        pointListView.removeFooterView(footerView);
        pointListView.addFooterView(footerView);
        if (mainFooterView == null) {
            mainFooterView = inflater.inflate(R.layout.layout_main_footer, null);
        }
        pointListView.removeFooterView(mainFooterView);
        pointListView.addFooterView(mainFooterView);
        // Footers are added before setAdapter, which older Android ListView versions require.
        pointListView.setAdapter(adapter);
        initialized = true;
        // Starts the first load; the result comes back through onSuccess or onFail.
        requestData();
    }

    /**
     * 
     * @Description:异步请求结果回调接口，自定义
     * @param code
     *            请求结果状态码
     * @param object
     *            请求结果对象
     * @return void
     */
    @Override
    public void onSuccess(int code, Object object) {
        // Results arriving after the fragment is no longer available, or with no object, are
        // dropped with the loading view left as it is.
        if (object == null || !isAvailable()) {
            return;
        }
        responseData = object;
        // The adapter and topEntity are updated first so the rebuilt header reads the new pattern
        // entries.
        setTopData(object);
        updateBannerHeader();
        hideLoading();
        hideError();
    }

    @Override
    public void onFail(int code, Object object) {
        if (!isAvailable()) {
            return;
        }
        hideLoading();
        showError();
        // Restarts the auto-scroll that requestData paused before the request.
        resumeBanner();
    }


    @Override
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.rl_error:
    		reload();
    		break;
    	}
    }

    /**
     * Posts two runnables to the main thread; the second is delayed 50 ms so it runs after the
     * first.
     */
    public void scheduleRefresh() {
    	mainHandler.post(new EnglishRefreshRunnable(this));
    	mainHandler.postDelayed(new EnglishRefreshWithPointsRunnable(this), 50);
    }

    /**
     * Rebuilds the list headers. With no cached banner, only a fresh EnglishHeaderView is added.
     * With a cache that parses to an empty list, the banner view is removed again and only the
     * header remains. Otherwise the banner view goes above the header and the pager is set up. For
     * example, a cache with three entries gives a six-view pager with three dots.
     */
    final void updateBannerHeader() {
    	if (!hasCachedBanner() || pointListView == null) {
    		if (pointListView != null) {
    			// Without a cached banner, the first call also starts one BannerManager sync. Every
    			// call falls back to a header without a banner.
    			// loadRetryCount is never reset, so this fragment syncs at most once.
    			if (loadRetryCount == 0) {
    				retryLoad();
    			}
    			if (bannerView != null) {
    				pointListView.removeHeaderView(bannerView);
    			}
    			if (headerView != null) {
    				pointListView.removeHeaderView(headerView);
    			}
    			headerView = new EnglishHeaderView(getActivity());
    			pointListView.addHeaderView(headerView);
    			if (topEntity != null && topEntity.mEnglishPatternEntitys != null) {
    				headerView.refreshDate(topEntity.mEnglishPatternEntitys);
    			}
    		}
           return;
        }
    	
    	// Both headers are removed before being re-added, so repeated calls keep one banner above
    	// one header instead of stacking copies.
    	if (bannerView != null) {
			pointListView.removeHeaderView(bannerView);
		}
    	if (headerView != null) {
    		pointListView.removeHeaderView(headerView);
		}
    	bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_point_banner, null);
        pointListView.addHeaderView(bannerView);
    	
    	headerView = new EnglishHeaderView(getActivity());
    	pointListView.addHeaderView(headerView);
    	
    	// Parsed before the old list is cleared; clearing bannerEntities to null lets
    	// setBannerData accept the new list, since it only assigns when the field is null.
    	List<PointLinks> list = parseBannerEntities();
    	if (bannerEntities != null) {
    		bannerEntities.clear();
    		bannerEntities = null;
    	}
    	
		// An empty or unparsable cache drops the banner view. The first such call also starts one
		// BannerManager sync through retryLoad.
		if (list == null || list.size() <= 0) {
    		if (loadRetryCount == 0) {
    			retryLoad();
    			pointListView.removeHeaderView(bannerView);
    		} else {
    			pointListView.removeHeaderView(bannerView);
    		}
    		if (topEntity != null && topEntity.mEnglishPatternEntitys != null) {
    			headerView.refreshDate(topEntity.mEnglishPatternEntitys);
    		}
    		return;
        }

		// setBannerData must run before initBannerView, because setupBanner builds the pages from
		// bannerEntities.
		setBannerData(list);
		initBannerView(bannerView);
		
		if (topEntity != null) {
			if (topEntity.mEnglishPatternEntitys != null) {
				headerView.refreshDate(topEntity.mEnglishPatternEntitys);
			}
		}
    }

	/**
	 * Counts BannerManager syncs started by this fragment; updateBannerHeader syncs only while it
	 * is zero.
	 */
	private int loadRetryCount = 0;
	private void retryLoad() {
		loadRetryCount++;
		BannerManager mBannerManager = new BannerManager();
		// The sync result is delivered to a callback that wraps this fragment.
		mBannerManager.sync(new EnglishDataCallback(this));
	}

	/**
     * 保存单词学习进度
     *
     * @param event
     */
    public void onEventMainThread(ProgressEvent event) {
        // Calling equals on the constant keeps a null event title from throwing; other titles are
        // ignored.
        if (HIGH_FREQ_SUBJECT_KEY.equals(event.title)) {
        	StorageFactory.getStorage().putInt("frequency_word_progress", event.progress);
        } else if (BASIC_SUBJECT_KEY.equals(event.title)) {
        	StorageFactory.getStorage().putInt("all_word_progress", event.progress);
        }
    }

    public void onEventMainThread(PersonalEvent event) {
    }

    public void resumeBanner() {
    	enableAutoScroll();
    }

    public void pauseBanner() {
    	disableAutoScroll();
    	// Removes a queued task and clears autoScrollScheduled so a later scheduleAutoScroll can
    	// post again.
    	if (bannerPager != null && autoScrollTask != null) {
    		bannerPager.removeCallbacks(autoScrollTask);
    		autoScrollScheduled = false;
    	}
    }

  

    /**
     * 
     * @Description:加载数据
     * @return:void
     */
    private void reload() {
        requestData();
    }

    /**
     * 
     * @Description:请求首页所需数据
     * @return:void
     */
    final void requestData() {
    	// dataManager is set by the instance initializer. While the request runs, loading is
    	// shown, any error view is hidden and the banner is paused.
    	if (dataManager != null) {
    		showLoading();
    		hideError();
            pauseBanner();
    		dataManager.getDataFromServer(this);
    	}
    }

    /**
     * 
     * @Description:设置热点模块所需数据
     * @return:void
     */
    private void setTopData(Object object) {
        // Any result that is not a NewEnglishTopEntity empties the adapter but leaves the previous
        // topEntity in place.
        if (object != null && object instanceof NewEnglishTopEntity) {
            topEntity = (NewEnglishTopEntity) object;
            adapter.setData(topEntity.mNewEnglishEntity);
            adapter.notifyDataSetChanged();
        } else {
        	adapter.clearData();
        }
    }

	/**
	 * Reads the BANNER_CACHE JSON and walks data, form_data and list. Returns null for an empty
	 * cache, an empty list or any exception, such as a missing key causing a NullPointerException;
	 * the exception is also uploaded. A list whose entries are all filtered out comes back empty,
	 * not null.
	 */
	private List<PointLinks> parseBannerEntities() {
		String json = StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE, "");
        boolean empty = TextUtils.isEmpty(json);
		try {
			if (!empty) {
				JSONObject parseObject = JSON.parseObject(json);
				JSONArray jsonArray = parseObject.getJSONObject("data").getJSONObject("form_data").getJSONArray("list");
				int size = jsonArray.size();
				if (size == 0) {
					return null;
				}

				List<PointLinks> list = new ArrayList<PointLinks>(size);
				// Screens at least 720 px wide take the 720x200 image URL. For example, a 1080 px
				// screen gets img_url_720_200, and a 540 px screen gets img_url_540_150.
				boolean isScreenFit = ScreenUtils.getScreenWidth(EducationApplication.getInstance()) >= 720;
				for (int i = 0; i < size; i++) {
					PointLinks entity = new PointLinks();
					JSONObject bannerObject = jsonArray.getJSONObject(i);
					entity.title = bannerObject.getString("name");
					entity.url = bannerObject.getString("click_url");
					if (isScreenFit) {
						entity.content = bannerObject.getString("img_url_720_200");
					} else {
						entity.content = bannerObject.getString("img_url_540_150");
					}

					// An entry with no android_version is shown on every app version; otherwise
					// VersionUtils.matchVersion against the app's version name decides.
					String version = bannerObject.getString("android_version");
					String systemVersion = ScreenUtils.getVersionName(EducationApplication.getInstance());
					if (TextUtils.isEmpty(version)) {
						list.add(entity);
					} else if (VersionUtils.matchVersion(version, systemVersion)) {
						list.add(entity);
 					}
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionUploader.getInstance().uploadDetailMessage("NewEnglishFragment-getBannerData()", e.getMessage());
		}
		return null;
	}

    

    /**
     * Only takes effect while bannerEntities is null. The passed list itself is extended: [A, B,
     * C] becomes [A, B, C, A, B, C]. With at least four views, the current page and its two
     * neighbors always map to different views, so one View is never placed in the pager twice.
     */
    public void setBannerData(List<PointLinks> banners) {
		if (bannerEntities == null) {
			bannerEntities = banners;
			if (bannerEntities.size() > 1) {
				bannerEntities.addAll(banners);
			}
		}
    }

    /**
     * 打开审题页面
     */
    private void openShentiPage() {
		// Opens KaotiDetailActivity with fixed from and sourseTabPage extras, then records a click
		// event.
		Intent intent = new Intent(mainActivity, KaotiDetailActivity.class);
		intent.putExtra("from", 4);
		intent.putExtra("sourseTabPage", 41);
		startActivity(intent);

		StatService.onEvent(mainActivity, "shentiClickNum", getString(R.string.stat_shenti_click_num));
    }

    /**
     *
     * @Description:显示正在加载视图
     * @return:void
     */
    final void showLoading() {
    	if (loadingView != null) {
    		loadingView.setVisibility(View.VISIBLE);
    	}
    }

    /**
     *
     * @Description:隐藏正在加载视图
     * @return:void
     */
    private void hideLoading() {
    	if (loadingView != null) {
    		loadingView.setVisibility(View.GONE);
    	}
    }

    /**
     *
     * @Description:显示加载失败视图
     * @return:void
     */
    private void showError() {
    	if (errorView != null) {
    		errorView.setVisibility(View.VISIBLE);
    	}
    }

    /**
     *
     * @Description:隐藏加载失败视图
     * @return:void
     */
    final void hideError() {
    	if (errorView != null) {
    		errorView.setVisibility(View.GONE);
    	}
    }

    /**
     * 保存当前学习进度
     *
     * @param progress
     */
    private void saveLearnProgress(LearnProgress progress) {
        // A null progress is ignored; otherwise done and total are stored under separate keys.
        if (progress != null) {
            StorageFactory.getStorage().putInt("cur_learn_done", progress.done);
            StorageFactory.getStorage().putInt("cur_learn_total", progress.total);
        }
    }

   
    /**
     * 初始化首页Banner
     *
     * @param parentView
     */
    private void initBannerView(View parentView) {
        // parentView must be the inflated banner layout containing the pager and the indicator
        // row.
        bannerPager = (ViewPager) parentView.findViewById(R.id.vp_banner);
        bannerPager.setOnPageChangeListener(this);
        bannerPager.setOnTouchListener(this);
        // Must follow the pager lookup; it swaps in a scroller with a fixed 600 ms page animation.
        setFixedScroller(bannerPager);

        indicatorLayout = (LinearLayout) parentView.findViewById(R.id.ll_indicator);
        // The handler is bound to the calling thread's looper; onTouch sends it message 0 after a
        // touch ends.
        autoScrollHandler = new EnglishRefreshHandler(this, Looper.myLooper());
        autoScrollTask = new AutoScrollTask();
        setupBanner();
    }

    /**
     * 开始自动轮播
     */
    public void enableAutoScroll() {
    	// Sets the flag, then tries to queue an advance; scheduleAutoScroll does nothing until a
    	// pager with at least two entries exists.
    	autoScrollEnabled = true;
        scheduleAutoScroll();
    }

    /**
     * 停止自动轮播
     */
    public void disableAutoScroll() {
    	// Only clears the flag; a task already queued still advances once, and onPageSelected will
    	// then not queue another.
    	autoScrollEnabled = false;
    }

    private void setupBanner() {
        // createBannerViews returns null for a null or empty list, in which case no adapter is set
        // and auto-scroll is not enabled.
        List<View> bannerViewList = createBannerViews(bannerEntities);
        if (bannerViewList != null) {
            bannerPager.setAdapter(new BannerPagerAdapter(bannerViewList));
            updateIndicator(0);
            enableAutoScroll();
        }
    }

    private List<View> createBannerViews(List<PointLinks> bannerEntityList) {
        if (bannerEntityList == null || bannerEntityList.size() == 0) {
            return null;
        }

        List<View> bannerViews = new ArrayList<View>(bannerEntityList.size());
        for (PointLinks data : bannerEntityList) {
            // One ImageView per entry, so a doubled list of n banners yields 2n views. The default
            // drawable shows until ImageLoadHelper loads the image.
            ImageView itemView = new ImageView(getActivity());
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            itemView.setImageResource(R.drawable.bg_banner_default);
            // The click listener holds this fragment and the entry whose URL it represents.
            itemView.setOnClickListener(new EnglishEntryClickListener(this, data));

            bannerViews.add(itemView);
            com.baidu.k12edu.base.image.ImageLoadHelper.getInstance().loadImage(data.content, itemView, 0, 0, R.drawable.bg_banner_default, R.drawable.bg_banner_error);
        }

        return bannerViews;
    }

    final void scheduleAutoScroll() {
    	// autoScrollScheduled keeps at most one task queued. Fewer than two entries, a disabled
    	// flag or an active touch also skip scheduling.
    	if (bannerPager == null
    			|| bannerEntities == null
    			|| bannerEntities.size() <= 1
                || !autoScrollEnabled
                || autoScrollScheduled
                || userTouching) {
            return;
        }

    	bannerPager.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
        autoScrollScheduled = true;
    }

    private void setFixedScroller(ViewPager viewPager) {
        try {
            // Replaces ViewPager's private mScroller field by reflection. If the field cannot be
            // found or set, the default scroller stays and the error is uploaded.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(this.getActivity(), new LinearInterpolator());
            scroller.set(viewPager, fixedSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("NewEnglishFragment-changeViewPageScroller()", e.getMessage());
        }
    }

    /**
     * Maps a pager position onto a list index. For example, with 6 entries position 14 becomes 14
     * % 6 = 2, while position 4 stays 4. An empty or null list gives 0.
     */
    private int toRealPosition(int position) {
        if (bannerEntities == null || bannerEntities.size() == 0) {
            return 0;
        }

        int realPosition = position;
        int count = bannerEntities.size();
        if (realPosition >= count) {
            realPosition %= count;
        }

        return realPosition;
    }

    private void updateIndicator(int position) {
    	// Fewer than two entries means no dots. Because the list is doubled, count is half its
    	// size: 6 entries give 3 dots.
    	if (bannerEntities == null
    			|| bannerEntities.size() < 2) {
            return;
        }

        int count = 0;
        if (bannerEntities.size() > 1) {
            count = bannerEntities.size() / 2;
        } else {
            count = bannerEntities.size();
        }
        // Dots are rebuilt only when there are fewer children than count. Each dot is 7 dp square,
        // with a 6 dp left margin on all but the first.
        if (indicatorLayout.getChildCount() < count) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                View indicator = new View(getActivity());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getActivity(), 7), ScreenUtils.dp2px(getActivity(), 7));
                if (i != 0) {
                    layoutParams.setMargins(ScreenUtils.dp2px(getActivity(), 6), 0, 0, 0);
                }
                indicator.setLayoutParams(layoutParams);

                // 先设为未选中的背景
                indicator.setBackgroundResource(R.drawable.ic_dot_banner_unfocus);
                indicatorLayout.addView(indicator);
            }
        }

        // 更新indicator
        int realIndex = position % count;
        if (position >= count) {
            realIndex = position % count;
        }

        for (int c = 0; c < indicatorLayout.getChildCount(); c++) {
            View indicator = indicatorLayout.getChildAt(c);
            if (c == realIndex) {
                indicator.setBackgroundResource(R.drawable.ic_dot_banner_focus);
            } else {
                indicator.setBackgroundResource(R.drawable.ic_dot_banner_unfocus);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change, automatic or from a swipe, queues the next advance; AutoScrollTask has
        // already cleared autoScrollScheduled, so this chains the loop.
        scheduleAutoScroll();
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move events mark a touch. Up and cancel replace any pending message 0 with one
        // sent 600 ms later. Returning false lets the pager still handle the swipe.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoScrollHandler.removeMessages(0);
                autoScrollHandler.sendEmptyMessageDelayed(0, 600);
                break;
            default:
                userTouching = true;
                break;
        }
        return false;
    }

    /**
	 * 上报banner被点击的PV
	 *
	 * @param bannerType
	 *            banner的类型
	 */
    void reportBannerClick(String bannerType) {
        // The same click is recorded in both statistics services, with the banner type as the
        // parameter.
        StatService.onEvent(mainActivity, "kaoDianbannerImageclickPv", bannerType);
	    StatisticsManager.getInstance().sendEvent("kaodian_banner_click_pv", "act_id",
			    NLogConstants.param3058, "shuati_common_param", bannerType);
    }

    /**
     * 上报一级考点页面的PV
     */
    private void reportLevelOnePageView() {
    	// The subject key from personal settings is sent to three statistics calls.
    	String subjectParam = getSubjectParam();
        StatService.onEvent(mainActivity, "subjectlevel1showpv", subjectParam);
        StatisticsManager.getInstance().sendEvent("kaodian_level_1_click_pv", "act_id",
        		NLogConstants.param3059, "shuati_common_param", subjectParam);
        StatUtils.sendEvent("newEnglishLevelOnePagePv", "新版英语考点一级页面展示");
    }

    /**
     * 获得当前科目的统计参数
     *
     * @return
     */
    private String getSubjectParam() {
    	// Reloads settings if the field was cleared, so getKey is called on a non-null object.
    	if (personalSettings == null) {
    		personalSettings = new PersonalSettingsManager().getPersonalSettings();
    	}
        return personalSettings.getKey();
    }

    /**
     * 缓存知识点的进度数据
     *
     * @param knowledgePoints
     *            知识点数据列表
     */
    private void cacheProgressPoints(List<KnowledgePointEntity> knowledgePoints) {
        // Collects one stat entry per point and hands the list to NewLevel1PointProgressManager.
        // An empty input saves an empty list; a null input throws.
        List<PointStatEntity> datas = new ArrayList<PointStatEntity>();
        for (int i = 0; i < knowledgePoints.size(); i++) {
            KnowledgePointEntity entity = knowledgePoints.get(i);
            // Points without a kpId are skipped. queNum is stored as the point's question total
            // (Ktotal) and secondKpNum as its level-2 total (Ztotal).
            if (!TextUtils.isEmpty(entity.kpId)) {
                PointStatEntity pointStatEntity = new PointStatEntity();
                pointStatEntity.level1PointId = entity.kpId;
                pointStatEntity.ktotal = entity.queNum;
                pointStatEntity.ztotal = entity.secondKpNum;
                datas.add(pointStatEntity);
            }
        }
        new NewLevel1PointProgressManager().saveDataFromServer(datas);
    }

    /**
     * @Description:Listvew条目点击事件，点击进入二级页面
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return:void
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getAdapter returns the header-wrapping adapter, so header and footer positions yield a
        // null item and are ignored below.
        KnowledgePointEntity entity = (KnowledgePointEntity) pointListView.getAdapter().getItem(position);
        // Disabled points do not open the second-level page.
        if (entity == null || !entity.enabled) {
            return;
        }

        Intent intent = new Intent(getActivity(),NewEnglishLevel2PointActivity.class);
        intent.putExtra("POINT_ID", entity.kpId);
        intent.putExtra("POINT_NAME", entity.name);
        // Course and module type go into the shared ParamsManager parameters rather than the
        // Intent; only the id and name travel as extras.
        RequestParams params =  ParamsManager.getInstance().getParams();
        params.put("course_id", "24");
        params.put("moduleType", String.valueOf(entity.kpType));
        getActivity().startActivity(intent);
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The enclosing view may scroll only while this list is idle; flinging or touch scrolling
		// blocks it.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (parentScrollListener != null) {
				parentScrollListener.setCanScroll(true);
			}
			break;
		default:
			if (parentScrollListener != null) {
				parentScrollListener.setCanScroll(false);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
    private LinearLayout indicatorLayout;// 指示器
    private List<PointLinks> bannerEntities; // banner数据
    private Handler autoScrollHandler; // 轮播图自动切换控制器
    private AutoScrollTask autoScrollTask; // 轮播图自动切换控制器
    private ViewPager bannerPager;// 顶部轮播图
    private boolean autoScrollEnabled = false; // 自动轮播的开关状态
    private boolean autoScrollScheduled = false; // 是否有自动轮播的任务在排队

    /**
     * Serves the banner views over a virtual page range, mapping each position back through
     * toRealPosition.
     */
    class BannerPagerAdapter extends PagerAdapter {
        private List<View> views;

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * @param container
         *            ViewPager本身
         * @param position
         *            要加载view的索引
         */
        @Override
        public Object instantiateItem(View container, int position) {
            int realPosition = toRealPosition(position);
            View newView = views.get(realPosition);
            ((ViewPager) container).addView(newView, 0);
            return newView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            int realPosition = toRealPosition(position);
            ((ViewPager) container).removeView(views.get(realPosition));
        }

        @Override
        public int getCount() {
            // More than one view gives Integer.MAX_VALUE pages for endless forward swiping. The
            // pager starts at item 0, so the loop runs forward only. A single view gives one page.
            if (views == null) {
                return 0;
            } else if (views.size() > 1) {
                return Integer.MAX_VALUE;
            } else {
                return views.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    
    /**
     * 轮播图自动切换任务
     *
     */
    class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // The flag is cleared before any check, so onPageSelected or a later enableAutoScroll
            // can queue the next task.
            autoScrollScheduled = false;
            if (bannerPager == null
                    || bannerEntities == null
                    || bannerEntities.size() == 0
                    || userTouching) {
                return;
            }
            int currentPosition = bannerPager.getCurrentItem() + 1;
            // The current item is at most Integer.MAX_VALUE - 1, so the last page is never passed.
            if (currentPosition < Integer.MAX_VALUE) {
                bannerPager.setCurrentItem(currentPosition);
            }
        }
    }
    
    /**
     * 固定viewpager的切换时长
     *
     */
    class FixedSpeedScroller extends Scroller {

        /**
         * Every page animation lasts this long; both startScroll overrides ignore the duration
         * they are given.
         */
        public static final int DURATION_MS = 600;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, DURATION_MS);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, DURATION_MS);
        }
    }

	public ChannelItem getSubject() {
		return subject;
	}

	public void setSubject(ChannelItem subject) {
		this.subject = subject;
	}
    
	private PersonalSettings personalSettings;
	private PersonalSettingsManager personalSettingsLoader = new PersonalSettingsManager();
	private ChannelItem subject;

	/**
	 * Bound to the main looper, so scheduleRefresh's runnables run on the UI thread whichever
	 * thread calls it.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	private NewEnglishManager dataManager;
	private boolean listReady = false;
	boolean initialized = false;

	{
		// The instance initializer runs before onCreate, so personalSettings and dataManager are
		// non-null once the fragment exists.
		personalSettings = personalSettingsLoader.getPersonalSettings();
		dataManager = new NewEnglishManager();
	}

    /**
     * Only checks that the cached string is non-empty; parseBannerEntities may still find no
     * usable entries.
     */
    private boolean hasCachedBanner() {
    	return !TextUtils.isEmpty(StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE, ""));
	}
}
