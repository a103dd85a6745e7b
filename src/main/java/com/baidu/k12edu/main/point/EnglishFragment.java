/*
 * Shows the English subject page: a topic list under a pattern header, loaded through
 * EnglishPresenter and returned through the RequestCallback methods, with a looping image banner
 * above it when cached banner JSON exists. initViews builds the list and starts the first load.
 * Each onResume rebuilds the banner header from the cache, doubles the banner list, folds pager
 * positions back onto that list and starts a timed auto-scroll. Auto-scroll runs as a cycle:
 * scheduleAutoScroll posts AutoScrollTask, the task advances the pager, and onPageSelected
 * schedules the next run; touches pause the cycle and BannerHandler resumes it. EventBus events
 * update stored word progress and per-topic progress.
 */
package com.baidu.k12edu.main.point;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.baidu.commonx.base.app.RequestCallback;
import com.baidu.commonx.nlog.NLogger;
import com.baidu.commonx.util.DensityUtil;
import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.config.ConfigKeys;
import com.baidu.k12edu.config.ConfigManager;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.event.RefreshEvent;
import com.baidu.k12edu.event.TopicProgressEvent;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.point.adapter.TopicAdapter;
import com.baidu.k12edu.main.point.entity.PointLinks;
import com.baidu.k12edu.main.point.entity.EnglishEntity;
import com.baidu.k12edu.main.point.entity.EnglishTopicEntity;
import com.baidu.k12edu.main.point.manager.BannerManager;
import com.baidu.k12edu.main.point.manager.EnglishPresenter;
import com.baidu.k12edu.main.point.widget.EnglishHeaderView;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level1PointViewCountManager;
import com.baidu.k12edu.page.englishsecondtopic.SecondTopicActivty;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for pager pages, clicks, banner touches, list rows and load results, so
 * all of these share the fields below.
 */
public class EnglishFragment extends EducationFragment implements OnPageChangeListener, View.OnClickListener, View.OnTouchListener,
  AdapterView.OnItemClickListener, RequestCallback {

  private View loadingView;
  private View errorView;
  private ListView listView;
  private TopicAdapter topicAdapter;
  /**
   * Host activity, cast in onCreate; it is the context for statistics, the adapter and intents.
   */
  MainActivity mainActivity;
  /**
   * Banner pager of the current banner header; it stays null until onResume finds banners, and
   * every auto-scroll step checks it.
   */
  ViewPager pager;
  private BannerManager bannerLoader;
  private View progressView;
  private EnglishHeaderView headerView;
  private BannerFragment bannerFragment;
  private EnglishPresenter presenter;
  private EnglishEntity englishEntity;
  private PersonalSettingsManager userManager;
  private PersonalSettings userInfo;
  private Level1PointViewCountManager progressManager;
  private Handler autoScrollHandler;
  private LinearLayout dotsLayout;
  private AutoScrollTask autoScrollTask;
  /**
   * Banner list after onResume doubles it, so with more than one cached banner its size is twice
   * the banner count; dot counting and position wrapping both depend on that.
   */
  List<PointLinks> banners;
  /**
   * True while an AutoScrollTask is posted, so scheduleAutoScroll never queues a second one.
   */
  boolean autoScrollScheduled = false;
  /**
   * Set by any pager touch other than up or cancel; BannerHandler clears it 600 ms after the
   * finger lifts.
   */
  boolean userTouching=false;

  private View bannerHeader;

  /**
   * Set once the pager has an adapter; scheduleAutoScroll does nothing before that.
   */
  private boolean bannerReady=false;

  /**
   * Settings, progress manager and presenter are built here, before attachment, so onCreate and
   * initViews can use userInfo and presenter at once.
   */
  public EnglishFragment() {
    userManager=new PersonalSettingsManager();
    userInfo=userManager.getPersonalSettings();
    progressManager = new Level1PointViewCountManager();
    presenter = new EnglishPresenter();
  }

  // Wraps a page position into the range of the banner list
  static int normalizePosition(EnglishFragment fragment, int position) {
    // With four entries, page 9 maps to 9 % 4 = 1. Positions below the size pass through
    // unchanged, and a null or empty list yields 0.
    if (fragment.banners != null && fragment.banners.size() != 0) {
      int size = fragment.banners.size();
      if (position >= size) {
        position %= size;
      }
    } else {
      position = 0;
    }
    return position;
  }

  /**
   * Reports a banner tap, labelled with the banner title, to both statistics services.
   */
  static void logBannerClick(EnglishFragment fragment, String label) {
    StatService.onEvent(fragment.mainActivity, "kaoDianbannerImageclickPv", label);
    NLogger.getInstance().log("kaodian_banner_click_pv", "act_id", 3058, "shuati_common_param", label);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mainActivity = (MainActivity) getActivity();
    // Registered here and unregistered in onDestroy, so the onEventMainThread methods run only
    // within that span.
    EventBus.getDefault().register(this);
    mainActivity.setPersonalSettings(userInfo);

    // The user id is the settings key; see getUserId.
    String userId = getUserId();
    StatService.onEvent(mainActivity,"subjectlevel1showpv",userId);
    NLogger.getInstance().log("kaodian_level_1_click_pv", "act_id", 3059, "shuati_common_param", userId);
  }

  @Override
  public void onDestroy() {
    // Cancels and drops the banner loader, if one is held, before the fragment goes away.
    if (bannerLoader != null) {
      bannerLoader.cancel();
      bannerLoader = null;
    }
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The banner header is built only when the config cache holds banner JSON; otherwise any old
    // banner header is taken off the list.
    boolean hasData=!TextUtils.isEmpty(ConfigManager.getInstance().getString(ConfigKeys.BANNER_CACHE,""));
    if(hasData) {
      listView.removeHeaderView(bannerHeader);//先移除再添加
      listView.removeHeaderView(headerView);
      // Both headers are recreated on each resume, banner first so it sits above the pattern
      // header; the new headerView replaces the previous one.
      bannerHeader=getActivity().getLayoutInflater().inflate(R.layout.layout_default_banner,null);
      listView.addHeaderView(bannerHeader);
      headerView = new EnglishHeaderView(getActivity());
      listView.addHeaderView(headerView);
      List<PointLinks> banners = parseBannerList();
      // Drops the previous resume's list, so the freshly parsed one is taken below.
      if (this.banners != null) {
        this.banners.clear();
        this.banners = null;
      }
      if (banners != null && banners.size() > 0) {
        if (this.banners == null) {
          this.banners = banners;
          // With more than one banner the list is appended to itself, so banners a, b become a, b,
          // a, b. That gives at least four views, so the current page and the neighbour on each
          // side, which ViewPager keeps by default, map to different views.
          if (this.banners.size() > 1) {
            this.banners.addAll(banners);
          }
        }
        pager = (ViewPager) bannerHeader.findViewById(R.id.hs_viewpager);

        pager.setOnPageChangeListener(EnglishFragment.this);
        pager.setOnTouchListener(this);

        ViewPager viewPager=pager;

        // Replaces ViewPager's private scroller by reflection with a BannerScroller. If the field
        // can't be set, the trace is printed and the default scroller stays.
        try {
          Field mScroller = ViewPager.class.getDeclaredField("mScroller");
          mScroller.setAccessible(true);
          mScroller.set(viewPager, new BannerScroller(EnglishFragment.this,getActivity(), new LinearInterpolator()));
        }catch (Exception e){
          e.printStackTrace();
        }

        dotsLayout = (LinearLayout) bannerHeader.findViewById(R.id.dots_layout);

        // The handler uses the calling thread's looper, the main thread in onResume; onTouch sends
        // its resume messages here.
        autoScrollHandler = new BannerHandler(EnglishFragment.this, Looper.myLooper());
        autoScrollTask=new AutoScrollTask(EnglishFragment.this);

        List<View> items = null;


        List<PointLinks> entities = this.banners;
        // One ImageView per list entry, doubled entries included, each with a click listener for
        // its own banner.
        if (entities != null && entities.size() != 0) {
          items = new ArrayList<View>(entities.size());
          ImageView image;
          for (PointLinks entity : entities) {
            image = new ImageView(getActivity());
            // Each image fills its page.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(param);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Placeholder shown until the remote image arrives.
            image.setImageResource(R.drawable.default_banner);
            image.setOnClickListener(new BannerClickListener(EnglishFragment.this,entity));

            items.add(image);

            // the last argument is the image shown when loading fails
            ImageLoadHelper.getInstance().loadImage(entity.content, image, 0, 0, R.drawable.default_banner,2130837520);
          }
        }

        if (items != null) {
          // Lights dot 0, marks the banner ready, then queues the first auto-scroll 5.6 s later.
          pager.setAdapter(new BannerPagerAdapter(EnglishFragment.this,items));
          updateIndicator(0);
          bannerReady=true;
          scheduleAutoScroll();
        }

        // The fresh header starts empty, so it is refilled from already loaded data if there is
        // any.
        if (englishEntity != null && englishEntity.mEnglishPatternEntitys != null) {
          headerView.refreshDate(englishEntity.mEnglishPatternEntitys);
        }


      } else {
        // The cache exists but yields no usable banners.
        listView.removeHeaderView(bannerHeader);
      }
    }else{
      listView.removeHeaderView(bannerHeader);
    }

    bindEnglishData(false);

  }

  @Override
  public void onPause() {
    super.onPause();
    pauseBanner();
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.activty_topic;
  }

  @Override
  protected final void initViews(Bundle savedInstanceState) {

    // Builds the list with the pattern header and a footer, then starts the first data load
    // through refreshUserData.
    loadingView = findView(R.id.loading_view);

    errorView = findView(R.id.error_view);
    // Tapping the error view retries the load; see onClick.
    errorView.setOnClickListener(this);

    // 列表
    listView = (ListView) findView(R.id.topic_list);
    listView.setOnItemClickListener(this);
    topicAdapter = new TopicAdapter(mainActivity);

    progressView = findView(R.id.progress_layout);
    progressView.setVisibility(View.GONE);

    LayoutInflater inflater = getActivity().getLayoutInflater();

    headerView = new EnglishHeaderView(getActivity());

    listView.addHeaderView(headerView);

    View footer = inflater.inflate(R.layout.listview_footer, null);
    footer.setBackgroundColor(getResources().getColor(R.color.main_bg));
    listView.addFooterView(footer);


    listView.setAdapter(topicAdapter);
    // Starts loading; the result arrives in onSuccess or onFail.
    refreshUserData(userInfo);

  }


  @Override
  public void onSuccess(int what, Object response) {
    // Ignored if the response is null or the fragment is no longer active.
    if (response != null && isActive()) {
      bindEnglishData(response);
      // 更新上报的数据
      if (englishEntity.mEnglishTopicEntitys != null && englishEntity.mEnglishTopicEntitys.size() != 0) {
        for (EnglishTopicEntity entity : englishEntity.mEnglishTopicEntitys) {
          if (!TextUtils.isEmpty(entity.tid)) {
            // Each topic with a non-empty tid records its question and point progress for the
            // current user; topics without a tid are skipped.
            progressManager.recordProgress(entity.tid, entity.mQProgrss, entity.mQCount,
              entity.mZProgress, entity.mZtotal, getUserId());
          }
        }
      }
      hideLoading();
      errorView.setVisibility(View.GONE);
    }
  }


  @Override
  public void onFail(int what, Object response) {
    if (isActive()) {
      hideLoading();
      // The error view stays visible until tapped, and the tap reloads.
      errorView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.error_view:

        // Retries with the settings loaded in the constructor.
        refreshUserData(userInfo);
        break;
      case R.id.left_view:
        // Opens the detail page with origin code 4 and counts the click.
        intent = new Intent(mainActivity, KaotiDetailActivity.class);
        intent.putExtra("from", 4);
        startActivity(intent);

        StatService.onEvent(mainActivity, "shentiClickNum", getString(R.string.shenti_key_fourgrade_cost));
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
                          int position, long id) {
    if (listView != null && englishEntity != null && englishEntity.mEnglishTopicEntitys != null) {

      // Row positions include header rows. With 5 topics and 2 headers the topics sit at 2 to 6,
      // so position 6 (the last topic) and position 7 (the first footer) return without opening
      // anything.
      if (position == (englishEntity.mEnglishTopicEntitys.size() - 1 + listView.getHeaderViewsCount())
        || position == (englishEntity.mEnglishTopicEntitys.size() + listView.getHeaderViewsCount())) {
        return;
      }

      // Converts the row to an index in the topic list; anything outside it, such as a header row,
      // is ignored.
      position = position - listView.getHeaderViewsCount();
      if (position < 0 || position >= englishEntity.mEnglishTopicEntitys.size()) {
        return;
      }

      try {
        JSONObject memo = new JSONObject();
        // Logs an event with course id 24 before the topic opens.
        memo.put("course_id", "24");
        NLogger.getInstance().log("push_receive", "act_id", 3107, "memo", memo);
      } catch (Exception e) {
        e.printStackTrace();
      }


      Intent intent = new Intent(this.getActivity(), SecondTopicActivty.class);

      // The second-level topic page receives the topic's tid.
      intent.putExtra("topicid", englishEntity.mEnglishTopicEntitys.get(position).tid);
      startActivity(intent);
    }
  }


  public void onEventMainThread(ProgressEvent event) {
    // Only these two keys are stored, each under its own config key; other progress events are
    // ignored.
    if ("sk_24_gaopindanci".equals(event.key)) {
      ConfigManager.getInstance().putString("frequency_word_progress", event.value);
    } else if ("sk_24_kebendanci".equals(event.key)) {
      ConfigManager.getInstance().putString("all_word_progress", event.value);
    }

  }

  public void onEventMainThread(RefreshEvent event) {
  }

  public void onEventMainThread(TopicProgressEvent event) {
    // Adds the event's question and point deltas to the first topic whose tid matches, then
    // rebinds so the list and header show the new counts. With no loaded topics nothing happens.
    if (englishEntity != null && englishEntity.mEnglishTopicEntitys != null && englishEntity.mEnglishTopicEntitys.size() != 0) {
      for (EnglishTopicEntity entity : englishEntity.mEnglishTopicEntitys) {
        if (!TextUtils.isEmpty(entity.tid) && entity.tid.equals(event.tid)) {
          entity.mQProgrss += event.qProgress;
          entity.mZProgress += event.zProgress;
          break;
        }
      }
      bindEnglishData(englishEntity);
    }
  }

  /**
   * Does nothing while bannerFragment is null.
   */
  private void pauseBanner() {
    if (bannerFragment != null) {
      bannerFragment.stopAutoScroll();
    }
  }


  private void refreshUserData(PersonalSettings userInfo) {
    // Needs both settings and presenter. It shows loading and stops the banner before asking the
    // presenter, which reports back to this fragment.
    if (userInfo != null && presenter != null) {
      loadingView.setVisibility(View.VISIBLE);
      pauseBanner();
      presenter.loadData(this);
    }
  }

  private void bindEnglishData(Object data) {
    // Any object other than an EnglishEntity leaves the data and the views unchanged.
    if (data instanceof EnglishEntity) {
      englishEntity = (EnglishEntity) data;
      topicAdapter.setData(englishEntity.mEnglishTopicEntitys);
      topicAdapter.notifyDataSetChanged();
      headerView.refreshDate(englishEntity.mEnglishPatternEntitys);
    }
  }

  private static List<PointLinks> parseBannerList() {

    // Reads data.form_data.list from the cached JSON. An empty cache, an empty list or any parse
    // failure, including a missing object, returns null.
    String content = ConfigManager.getInstance().getString(ConfigKeys.BANNER_CACHE, "");

    boolean empty=TextUtils.isEmpty(content);
    try {

      if(!empty){
        JSONObject json = new JSONObject(content);
        JSONObject data = json.optJSONObject("data");
        JSONObject formData = data.optJSONObject("form_data");

        JSONArray list = formData.optJSONArray("list");

        final int size = list.length();


        if (size == 0) return null;
        List<PointLinks> bannerList = new ArrayList<PointLinks>(size);

        // Screens at least 720 px wide take the img_url_720_200 field, others img_url_540_150.
        boolean isBigDevice = DensityUtil.getScreenWidth(EducationApplication.getInstance()) >= 720;

        for (int index = 0; index < size; index++) {
          PointLinks ban = new PointLinks();
          JSONObject jo = list.optJSONObject(index);
          ban.title = jo.optString("name");
          ban.url = jo.optString("click_url");
          if (isBigDevice) {
            ban.content = jo.optString("img_url_720_200");
          } else {
            ban.content = jo.optString("img_url_540_150");
          }
          bannerList.add(ban);
        }

        return bannerList;
      }

    }catch (Exception e){
      e.printStackTrace();
    }

    return null;
  }




  private void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  final void scheduleAutoScroll(){
    // A single banner never scrolls.
    if(pager==null||banners==null||banners.size()<=1){
      return;
    }

    if(bannerReady&&!autoScrollScheduled && !userTouching){
      // Runs AutoScrollTask after 5.6 s. It is queued only when the banner is ready, no task is
      // already queued and no finger is on the banner.
      pager.postDelayed(autoScrollTask, 5600);
      autoScrollScheduled =true;
    }
  }

  private void updateIndicator(int pos) {

    // Lists of fewer than two entries show no dots.
    if (banners == null || banners.size() < 2) {
      return;
    }

    int dotCount;

    // Dots count distinct banners: a doubled list of 6 gives 3 dots.
    if (banners.size() > 1) {
      dotCount = banners.size() / 2;
    } else {
      dotCount = banners.size();
    }



    // Dots are rebuilt only when fewer exist than needed; each is 7 dp square, and every dot after
    // the first has a 6 dp left gap.
    if (dotsLayout.getChildCount() < dotCount) {
      dotsLayout.removeAllViews();
      for (int i = 0; i < dotCount; i++) {

        View dotv = new View(getActivity());
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          DensityUtil.dpToPx(getActivity(),7),
          DensityUtil.dpToPx(getActivity(),7));
        if (i != 0) {
          lp.setMargins(DensityUtil.dpToPx(getActivity(),6), 0, 0, 0);
        }

        dotv.setLayoutParams(lp);
        dotv.setBackgroundResource(R.drawable.indicator_dot_off);
        dotsLayout.addView(dotv);
      }
    }

    // Pager positions run far past the list, so page 7 with 3 dots lights dot 1.
    if (pos >= dotCount) {
      pos = pos % dotCount;
    }


    View dot;
    for (int i = 0; i < dotsLayout.getChildCount(); i++) {
      dot = dotsLayout.getChildAt(i);
      if (i == pos) {
        dot.setBackgroundResource(R.drawable.indicator_dot_on);
      } else {
        dot.setBackgroundResource(R.drawable.indicator_dot_off);
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int i) {

    // Each settled page, from auto-scroll or a swipe, queues the next auto-scroll.
    scheduleAutoScroll();

    updateIndicator(i);

  }

  @Override
  public void onPageScrollStateChanged(int i) {
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Down and move events mark the banner as touched. Up or cancel queues one resume message 600
    // ms later, replacing any pending one.
    switch (motionEvent.getAction()) {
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

    // Returns false so the pager still handles the gesture.
    return false;
  }

  private String getUserId(){
    // Reloads the settings if they were never obtained.
    if(userInfo==null){
      userInfo = new PersonalSettingsManager().getPersonalSettings();
    }

    return userInfo.getKey();
  }

  /**
   * Any message means the finger has left the banner: auto-scroll may resume.
   */
  static class BannerHandler extends Handler {
    final EnglishFragment fragment;

    BannerHandler(EnglishFragment fragment, Looper looper) {
      super(looper);
      this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
      fragment.userTouching = false;
      fragment.scheduleAutoScroll();
    }
  }

  /**
   * Moves the banner one page on; the page change schedules the next run.
   */
  static class AutoScrollTask implements Runnable {
    final EnglishFragment fragment;

    AutoScrollTask(EnglishFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void run() {
      // Cleared first so the page change this run causes can queue the next run.
      fragment.autoScrollScheduled = false;
      if (fragment.pager != null && fragment.banners != null && fragment.banners.size() != 0
        && !fragment.userTouching && fragment.pager.getCurrentItem() + 1 < Integer.MAX_VALUE) {
        fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1);
      }
    }
  }

  /**
   * Endless banner pages: more than one image gives Integer.MAX_VALUE pages, each folded back onto
   * the list by normalizePosition.
   */
  static class BannerPagerAdapter extends PagerAdapter {
    final EnglishFragment fragment;
    final List<View> views;

    BannerPagerAdapter(EnglishFragment fragment, List<View> views) {
      this.fragment = fragment;
      this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // One view serves many positions, so it is taken off any old parent before being added.
      View view = views.get(normalizePosition(fragment, position));
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      container.addView(view, 0);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      // One image gives a single fixed page, and no images give no pages.
      return views.size() > 1 ? Integer.MAX_VALUE : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

  /**
   * Every page change of the banner takes 600 ms.
   */
  static class BannerScroller extends Scroller {
    final EnglishFragment fragment;

    BannerScroller(EnglishFragment fragment, Context context, Interpolator interpolator) {
      super(context, interpolator);
      this.fragment = fragment;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // The requested duration is ignored, so swipes and setCurrentItem animations both take 600
      // ms.
      super.startScroll(startX, startY, dx, dy, 600);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
      super.startScroll(startX, startY, dx, dy, 600);
    }
  }

  /**
   * A tapped banner is counted and opens its link.
   */
  static class BannerClickListener implements View.OnClickListener {
    final EnglishFragment fragment;
    final PointLinks entity;

    BannerClickListener(EnglishFragment fragment, PointLinks entity) {
      this.fragment = fragment;
      this.entity = entity;
    }

    @Override
    public void onClick(View v) {
      // Taps after the fragment turns inactive are ignored; otherwise the banner's link opens with
      // origin subject.
      if (fragment.isActive()) {
        logBannerClick(fragment, entity.title);
        JumpExecutor.newBuilder(fragment.getActivity())
          .setUrl(entity.url)
          .putExtra("from", "subject")
          .launch();
      }
    }
  }

}
