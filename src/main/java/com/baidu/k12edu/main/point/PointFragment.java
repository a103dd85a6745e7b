/*
 * Shows the study points for the current subject as a list, loads them through PointManager with
 * this fragment as the ResultCallback, and opens the matching screen when a row is tapped.
 * onSuccess stores the result in pointData and pointList, which are the same list object.
 * refreshList then gives that list to one of two adapters, chosen by whether the subject is
 * English. EventBus events write progress into the last tapped point (selectedPoint), or reload
 * the list after a subject change. applySettings posts that change, and this fragment receives it
 * too because it is registered. A drop-down popup on the title switches the subject, and a banner
 * built from cached data sits in the list header.
 */
package com.baidu.k12edu.main.point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.event.ContentEvent;
import com.baidu.k12edu.event.PersonalEvent;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.point.adapter.EnglishPointAdapter;
import com.baidu.k12edu.main.point.adapter.PredictionAdapter;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.entity.PointLinks;
import com.baidu.k12edu.main.point.entity.PointListEntity;
import com.baidu.k12edu.main.point.entity.SubPointEntity;
import com.baidu.k12edu.main.point.manager.PointManager;
import com.baidu.k12edu.main.point.manager.PointRecordManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.SubPointActivity;
import com.baidu.k12edu.page.reading.ReadingGridActivity;
import com.baidu.k12edu.page.unlock.UnlockWordActivity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.BottomBarLayout;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 课本页面
 *
 */
public class PointFragment extends EducationFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResultCallback {

    private final static String TAG = "PointFragment";

    /**
     * Shown by loadPoints and hidden again when either onSuccess or onFail arrives while the
     * fragment is alive.
     */
    private View loadingView;

    /**
     * Shown when a load fails; clicking it reloads with the cache disabled.
     */
    private View errorView;

    private View titleView;

    private TextView titleText;

    /**
     * Rotated each time the switch popup opens; fillAfter keeps it in the rotated pose afterwards.
     */
    ImageView titleIcon;

    private ListView pointListView;

    //切换层级
    DropDownPopup switchLayerDialog;

    /**
     * Adapter used for every subject except English; both adapters get the same
     * pointRecordManager.
     */
    private PredictionAdapter pointAdapter;

    private EnglishPointAdapter englishPointAdapter;

    /**
     * After a successful load this is the same object as pointData.pointList. While it is null or
     * empty, refreshList and onItemClick return early.
     */
    private ArrayList<PointEntity> pointList;

    private PointListEntity pointData;

    /**
     * Last tapped point. ContentEvent progress is written into it, so events that arrive before
     * any tap are ignored.
     */
    private PointEntity selectedPoint;

    /**
     * Set in onCreate by casting the host activity, so this fragment must be hosted by
     * MainActivity.
     */
    MainActivity mainActivity;

    private BannerFragment bannerFragment;

    private PersonalSettingsManager personalSettingsManager = new PersonalSettingsManager();
    /**
     * Read once when the fragment is constructed. Its subject decides the adapter, the title text,
     * item routing and which popup button starts checked.
     */
    PersonalSettings personalSettings = personalSettingsManager.getPersonalSettings();// 当前设置

    private PointManager pointManager = new PointManager();

    //记录课本浏览记录
    private PointRecordManager pointRecordManager = new PointRecordManager();

    /**
     * Point ids compared with pmId in onItemClick and sortEnglishPointList; the last two are also
     * compared with ContentEvent.title.
     */
    public final static String READING_POINT_ID = "a265bc4cf7ec4afe04a1dfa4";
    public final static String HIGH_FREQUENCY_POINT_ID = "sk_24_gaopindanci";
    public final static String ALL_WORD_POINT_ID = "sk_24_kebendanci";

    /**
     * Extra key under which the tapped PointEntity is passed to the reading and sub-point screens.
     */
    public final static String POINT_ENTITY_EXTRA = "point_entity";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews and both adapters use mainActivity as their context, so this cast must succeed
        // first.
        mainActivity = (MainActivity) getActivity();

        //注册EventBus事件
        EventBus.getDefault().register(this);

        // Passes the settings read at construction to the host activity.
        mainActivity.setPersonalSettings(personalSettings);
    }

    @Override
    public void onDestroy() {
        //销毁切换层级弹窗
        if (switchLayerDialog != null) {
            // Dismissed before the reference is dropped, so the popup does not outlive the
            // fragment.
            switchLayerDialog.dismiss();
            switchLayerDialog = null;
        }
        super.onDestroy();
        // Unregistered here, matching the register call in onCreate, so events keep arriving while
        // the fragment is stopped but not destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With false, refreshList only redraws the current adapter, picking up pmMark and pmDone
        // changes made while another screen was on top. It returns at once if nothing has loaded
        // yet.
        refreshList(false);
        refreshBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner scrolling stops while the fragment is paused and restarts in onResume.
        pauseBanner();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        //加载布局
        loadingView = findView(R.id.rl_loading);
        //错误布局
        errorView = findView(R.id.rl_error);
        errorView.setOnClickListener(this);

        titleView = findView(R.id.i_title);
        // Tapping the title area opens the subject switch popup, but only while the title text is
        // not fully transparent.
        titleView.findViewById(R.id.ll_title).setOnClickListener(this);

        titleText = (TextView) titleView.findViewById(R.id.tv_title_txt);
        titleText.setText(getTitleText());

        titleIcon = (ImageView) titleView.findViewById(R.id.ic_title_icon);
        titleIcon.setVisibility(View.VISIBLE);

        pointListView = (ListView) findView(R.id.lv_point);
        pointListView.setOnItemClickListener(this);
        // Both adapters are created up front so refreshList can swap between them when the subject
        // changes.
        englishPointAdapter = new EnglishPointAdapter(mainActivity, pointRecordManager);
        pointAdapter = new PredictionAdapter(mainActivity, pointRecordManager);

        LayoutInflater inflater = this.getActivity().getLayoutInflater();

        //1.添加顶部bannerList的ListView的HeaderView
        View bannerView = inflater.inflate(R.layout.layout_point_banner, null);
        // Header and footer are added before setAdapter, which older Android versions require.
        // This one header shifts every row position by one, which onItemClick undoes.
        pointListView.addHeaderView(bannerView);
        List<PointLinks> bannerList = getBannerData();
        // The banner fragment exists only when cached banner data is present, which is why the
        // banner start and stop calls check for null. It is shown in the header.
        if (bannerList != null && bannerList.size() > 0) {
            bannerFragment = new BannerFragment();
            bannerFragment.setData(bannerList);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_point_banner, bannerFragment).commit();
        }

        //2.添加底部的ListView的FooterView
        View footerView = inflater.inflate(R.layout.layout_listview_footer, null);
        // Adds the footer only if the list has none yet.
        if (pointListView.getFooterViewsCount() <= 0) {
            pointListView.addFooterView(footerView);
        }

        if (personalSettings.subject == SubjectType.ENGLISH) {
            pointListView.setAdapter(englishPointAdapter);
        } else {
            pointListView.setAdapter(pointAdapter);
        }

        // 获取待学习与已学习知识点
        loadPoints(personalSettings, true);

        // The switch popup opens by itself once: only while is_show_switch_layer is still true
        // (default true) and need_show_shop_dialog is false. The flag is then cleared, so later
        // visits skip it.
        boolean need_show_shop_dialog = StorageFactory.getStorage().getBoolean(
                "need_show_shop_dialog", true);
        boolean is_show_switch_layer = StorageFactory.getStorage().getBoolean(
                "is_show_switch_layer", true);

        if (is_show_switch_layer && !need_show_shop_dialog) {
            showSwitchLayer();
            StorageFactory.getStorage().putBoolean("is_show_switch_layer", false);
        }

    }

    @Override
    public void onSuccess(int cmd, Object obj) {
        if (obj != null && isAlive()) {
            // The callback can arrive after the fragment is gone, so results are applied only
            // while it is alive. pointList shares its list object with pointData.pointList.
            pointData = (PointListEntity) obj;
            // Counts are saved before the list is shown; the ContentEvent handler later raises the
            // same cur_learn_done key.
            saveLearnProgress(pointData);

            pointList = pointData.pointList;
            // true makes refreshList install the list in the adapter, reorder it for English and
            // restart the banner.
            refreshList(true);
            hideLoading();
            hideError();
        }
    }

    @Override
    public void onFail(int errorCode, Object errorObj) {
        // Only while alive, for the same reason as onSuccess; the loading view is swapped for the
        // error view.
        if (isAlive()) {
            hideLoading();
            showError();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_title:
            // Alpha 0 means the title cannot be seen, so taps on that invisible area are ignored.
            if (titleText.getAlpha() != 0) {
                showSwitchLayer();
            }
            break;
        //错误提示布局重新加载
        case R.id.rl_error:
            // A manual retry skips the cache, unlike the initial load.
            reloadPoints();
            break;
        default:
            break;
        }
    }

    // 条目点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pointList == null || pointList.size() == 0) {
            return;
        }
        // Position 0 is the banner header, so subtracting one maps a row to pointList: position 1
        // is pointList.get(0). Header and footer taps fall outside 0..size-1 and return. The blank
        // entry added for English matches no id, so the intent stays null and nothing happens.
        if (position - 1 >= pointList.size() || position - 1 < 0) {
            return;
        }
        selectedPoint = pointList.get(position - 1);
        // Records the tapped point's id before any screen is chosen.
        StorageFactory.getStorage().putString("current_point_id", selectedPoint.pmId);

        Intent intent = null;
        if (personalSettings.subject == SubjectType.ENGLISH) {
            // Today's date as yyyy-MM-dd, stored under a separate key for each English entry to
            // record the last day it was opened.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String date = dateFormat.format(Calendar.getInstance().getTime());
            if (READING_POINT_ID.equals(selectedPoint.pmId)) {
                intent = new Intent(mainActivity, ReadingGridActivity.class);
                intent.putExtra(POINT_ENTITY_EXTRA, selectedPoint);
                StorageFactory.getStorage().putString("latest_date_open_english_reading", date);
            } else if (HIGH_FREQUENCY_POINT_ID.equals(selectedPoint.pmId)) {
                // High-frequency words open the question screen only if the user's assets include
                // them; otherwise the unlock screen opens. The open date is saved in both cases.
                if (PersonalAssetsManager.getInstance().getAssets().assets.hasHfWord) {
                    intent = new Intent(mainActivity, KaotiDetailActivity.class);
                    intent.putExtra("from", 14);
                    intent.putExtra("word_type", "2");
                    intent.putExtra("sourseTabPage", 41);
                    // pmDone is passed as the page to open, so the word list resumes where
                    // progress stopped.
                    intent.putExtra("gotoPageIndex", selectedPoint.pmDone);
                } else {
                    intent = new Intent(mainActivity, UnlockWordActivity.class);
                }
                StorageFactory.getStorage().putString("latest_date_open_high_frequency_word",
                        date);
            } else if (ALL_WORD_POINT_ID.equals(selectedPoint.pmId)) {
                intent = new Intent(mainActivity, KaotiDetailActivity.class);
                intent.putExtra("from", 14);
                intent.putExtra("word_type", "1");
                intent.putExtra("gotoPageIndex", selectedPoint.pmDone);
                intent.putExtra("sourseTabPage", 41);
                StorageFactory.getStorage().putString("latest_date_open_all_word", date);
            }
        } else {
            intent = new Intent(mainActivity, SubPointActivity.class);
            intent.putExtra(POINT_ENTITY_EXTRA, selectedPoint);
        }
        // Recording, marking and the stat event happen only when some screen was actually opened.
        if (intent != null) {
            startActivity(intent);

            //记录浏览课本
            pointRecordManager.recordPointView(selectedPoint);

            //清除其它课本的选中标记
            for (PointEntity entity : pointList) {
                entity.pmMark = 0;
            }

            // After the loop above clears every entry, only the point just opened carries pmMark
            // 1.
            selectedPoint.pmMark = 1;
            StatService.onEvent(mainActivity, "level1KpointPv", getString(R.string.stat_level1_kpoint_click_num));
        }
    }

    /**
     * 接受通知 - 章节练习的知识点完成进度
     */
    public void onEventMainThread(ContentEvent event) {
        // Progress is applied only to a point the user has tapped; events before any tap are
        // dropped.
        if (event == null || selectedPoint == null) {
            return;
        }
        // 高频词汇/课本知识点
        if (HIGH_FREQUENCY_POINT_ID.equals(event.title)) {
            // Word-list events carry the new page position in start, which replaces pmDone
            // outright. This matches how pmDone is sent as gotoPageIndex when the screen opens.
            StorageFactory.getStorage().putInt("frequency_word_progress", event.start);
            selectedPoint.pmDone = event.start;
            return;
        } else if (ALL_WORD_POINT_ID.equals(event.title)) {
            StorageFactory.getStorage().putInt("all_word_progress", event.start);
            selectedPoint.pmDone = event.start;
            return;
        }

        // Any other event names a sub-point by pmEpId. That sub-point's progress is set from
        // start, capped at pmTotal, and only an increase is added to the parent point.
        if (selectedPoint.pmList != null) {
            SubPointEntity subEntity = null;
            for (SubPointEntity entity : selectedPoint.pmList) {
                if (entity.pmEpId != null && entity.pmEpId.equals(event.title)) {
                    subEntity = entity;
                    break;
                }
            }
            // Nothing happens if no sub-point matches or it is already complete, so finishing a
            // sub-point raises doneCount only once.
            if (subEntity == null || subEntity.pmDone == subEntity.pmTotal) {
                return;
            }

            int diff;
            int oldPMDone = subEntity.pmDone;
            // Example: pmTotal 10, pmDone 6, start 12 gives pmDone 10, diff 4, doneCount plus one
            // and the parent plus 4. start 4 instead gives pmDone 4 and diff -2, so the parent is
            // unchanged.
            if (event.start >= subEntity.pmTotal) {
                subEntity.pmDone = subEntity.pmTotal;
                // doneCount counts completed sub-points; both counts are saved again under the
                // keys saveLearnProgress uses.
                pointData.doneCount++;

                StorageFactory.getStorage().putInt("cur_learn_done", pointData.doneCount);
                StorageFactory.getStorage().putInt("cur_learn_total", pointData.totalCount);
            } else {
                subEntity.pmDone = event.start;
            }
            diff = subEntity.pmDone - oldPMDone;
            // A lower start still lowers the sub-point's pmDone, but the parent's pmDone only ever
            // grows here.
            if (diff > 0) {
                selectedPoint.pmDone += diff;
            }
        }
    }

    /**
     * 接受通知 - 学科的切换
     */
    public void onEventMainThread(PersonalEvent event) {
        if (event != null) {
            // Reloads the list for the settings in the event, with the cache allowed.
            loadPoints(event.personalItem, true);
        }
    }

    /**
     * 开始banner轮播
     */
    public void refreshBanner() {
        if (bannerFragment != null) {
            bannerFragment.startAutoScroll();
        }
    }

    public void pauseBanner() {
        if (bannerFragment != null) {
            bannerFragment.stopAutoScroll();
        }
    }

    private void reloadPoints() {
        loadPoints(personalSettings, false);
    }

    /**
     * 加载知识点列表
     */
    private void loadPoints(PersonalSettings personalSettings, boolean showCache) {
        if (personalSettings == null || pointManager == null) {
            return;
        }
        // The banner is paused and the loading view shown until the manager answers through
        // onSuccess or onFail.
        showLoading();
        pauseBanner();
        pointManager.fetchPoints(personalSettings, showCache, this);
    }

    private void refreshList(boolean showBanner) {
        if (pointList == null || pointList.size() == 0) {
            return;
        }

        if (personalSettings.subject == SubjectType.ENGLISH) {
            // Only after a load (showBanner true) is the list reordered, given a blank trailing
            // row and set into the adapter again; otherwise the adapter just redraws.
            if (showBanner) {
                // Swaps adapters when the installed one no longer matches the subject.
                if (!(pointListView.getAdapter() instanceof EnglishPointAdapter)) {
                    pointListView.setAdapter(englishPointAdapter);
                }
                sortEnglishPointList(pointList);
                pointList.add(new PointEntity()); // 末尾插入一条空数据
                englishPointAdapter.setData(pointList);
                refreshBanner();
            }
            englishPointAdapter.notifyDataSetChanged();
        } else {
            if (showBanner) {
                if (!(pointListView.getAdapter() instanceof PredictionAdapter)) {
                    pointListView.setAdapter(pointAdapter);
                }
                pointAdapter.setData(pointList);
                refreshBanner();
            }
            pointAdapter.notifyDataSetChanged();
        }
    }

    private List<PointLinks> getBannerData() {
        // Banner items come from cached JSON under data.form_data.list; an empty cache or an empty
        // list returns null and no banner is built.
        String bannerCache = StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE,
                "");
        if (TextUtils.isEmpty(bannerCache)) {
            return null;
        }

        try {
            JSONObject json = JSON.parseObject(bannerCache);
            JSONArray array = json.getJSONObject("data").getJSONObject("form_data").getJSONArray("list");
            int length = array.size();

            if (length == 0) {
                return null;
            }

            List<PointLinks> data = new ArrayList<PointLinks>(length);
            // Widths of 720 or more use the 720x200 image, smaller widths the 540x150 one. For
            // example, width 1080 reads img_url_720_200 and width 540 reads img_url_540_150.
            int width = ScreenUtils.getScreenWidth(EducationApplication.getInstance());
            boolean is720 = width >= 720;
            for (int i=0; i<length; i++) {
                PointLinks entity = new PointLinks();
                JSONObject obj = array.getJSONObject(i);
                entity.title = obj.getString("name");
                entity.url = obj.getString("click_url");
                if (is720) {
                    entity.content = obj.getString("img_url_720_200");
                } else {
                    entity.content = obj.getString("img_url_540_150");
                }
                data.add(entity);
            }
            return data;
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PointFragment-getBannerData()", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps only the three known English entries, in the order high-frequency words, all words,
     * reading. Other entries are dropped, and for a repeated id only the last one seen is kept.
     * Example: [reading, other, high-frequency] becomes [high-frequency, reading].
     */
    public void sortEnglishPointList(ArrayList<PointEntity> englishPoints) {
        if (englishPoints == null || englishPoints.isEmpty()) {
            return;
        }
        ArrayList<PointEntity> newList = new ArrayList<PointEntity>(3);
        PointEntity reading = null;
        PointEntity highFrequencyPoint = null;
        PointEntity allWord = null;
        for (PointEntity entity : englishPoints) {
            if (HIGH_FREQUENCY_POINT_ID.equals(entity.pmId)) {
                highFrequencyPoint = entity;
            } else if (ALL_WORD_POINT_ID.equals(entity.pmId)) {
                allWord = entity;
            } else if (READING_POINT_ID.equals(entity.pmId)) {
                reading = entity;
            }
        }
        if (highFrequencyPoint != null) {
            newList.add(highFrequencyPoint);
        }
        if (allWord != null) {
            newList.add(allWord);
        }
        if (reading != null) {
            newList.add(reading);
        }
        // The list is rebuilt in place because callers hold this same list, which is also
        // pointData.pointList.
        englishPoints.clear();
        englishPoints.addAll(newList);
    }

    /**
     * 顶部标题字符串
     */
    private String getTitleText() {
        // Mathematics puts the classify name between the prefix and the subject name; every other
        // subject is prefix plus subject name.
        if (personalSettings.subject == SubjectType.MATHEMATICS) {
            return mainActivity.getResources().getString(R.string.point_title_gaozhong)
                    + personalSettings.classify.getName()
                    + personalSettings.subject.getName();
        } else {
            return mainActivity.getResources().getString(R.string.point_title_gaozhong)
                    + personalSettings.subject.getName();
        }
    }

    /**
     * 显示切换层级框
     */

    private void showSwitchLayer() {
        // The popup is built once and reused; onDestroy dismisses it and clears the reference.
        if (switchLayerDialog == null) {

            DropDownPopup.Builder builder = new DropDownPopup.Builder(mainActivity);
            builder.setContentView(createSwitchLayerView());
            builder.setSize(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            builder.setAnimationStyle(R.style.SwitchWindow);
            builder.setDismissListener(new PointPopupDismissListener(this));
            switchLayerDialog = builder.build();
        }

        // Each opening shows the host's mask, drops the popup below the title bar and starts the
        // icon rotation.
        mainActivity.showMask();
        switchLayerDialog.showAsDropDown(titleView);
        Animation baseAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.switch_rotate_in);
        baseAnim.setFillAfter(true);
        titleIcon.startAnimation(baseAnim);

        StatService.onEvent(getActivity(), "switchLayerShowNum", getString(R.string.stat_switch_layer_show_num));
    }

    /**
     * 创建切换层级的下拉列表
     */
    private View createSwitchLayerView() {
        View rootView = LayoutInflater.from(mainActivity)
                .inflate(R.layout.layout_switch_layer, null);

        BottomBarLayout subBar = (BottomBarLayout) rootView.findViewById(R.id.frg_subject);

        // Pre-checks the button for the current subject. Mathematics with any other classify, and
        // any unlisted subject, fall back to the mathematics LIKE button.
        switch (personalSettings.subject) {
        case MATHEMATICS:
            switch (personalSettings.classify) {
            case WENKE:
                subBar.check(R.id.rb_mathematics_wenke);
                break;
            case LIKE:
                subBar.check(R.id.rb_mathematics_like);
                break;
            default:
                subBar.check(R.id.rb_mathematics_like);
                break;
            }
            break;
        case PHYSICS:
            subBar.check(R.id.rb_physics);
            break;
        case CHEMISTRY:
            subBar.check(R.id.rb_chemistry);
            break;
        case BIOLOGY:
            subBar.check(R.id.rb_biology);
            break;
        case ENGLISH:
            subBar.check(R.id.rb_english);
            break;
        default:
            subBar.check(R.id.rb_mathematics_like);
            break;
        }
        // The listener is attached after the initial check, so that check is not passed to any
        // listener.
        subBar.setOnCheckedChangeListener(new PointBottomBarCheckedListener(this));

        return rootView;
    }

    /**
     * 切换学科层级
     */
    void applySettings(PersonalSettings personalSettings) {
        // Package-private entry for applying new settings: gives them to the host, saves them,
        // resets the title and posts a PersonalEvent, which reaches this fragment's own handler
        // and reloads the list.
        mainActivity.setPersonalSettings(personalSettings);
        personalSettingsManager.recordPersonalSettings(personalSettings);
        titleText.setText(getTitleText());


        // 通知其它模块学科层级
        EventBus.getDefault().post(new PersonalEvent(getClass(), personalSettings));
    }

    /**
     * 跳转神题页面
     */
    private void openShentiPage() {
        // Opens the question screen with from set to 4 and the same sourseTabPage value, 41, that
        // the word entries use.
        Intent intent = new Intent(mainActivity, KaotiDetailActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("sourseTabPage", 41);
        startActivity(intent);
        StatService.onEvent(mainActivity, "shentiClickNum", getString(R.string.stat_shenti_click_num));
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Saves the done and total counts of a freshly loaded list under the same keys the
     * ContentEvent handler updates.
     */
    private void saveLearnProgress(PointListEntity data) {
        if (data == null) {
            return;
        }
        StorageFactory.getStorage().putInt("cur_learn_done", data.doneCount);
        StorageFactory.getStorage().putInt("cur_learn_total", data.totalCount);
    }

}
