/*
 * Abstract base for detail pages that show JSON items (words, phrases, sentences, grammar,
 * passages) in a ViewPager of web views. It also provides loading, empty and retry states,
 * prev/next buttons and a favorite toggle. initViews binds the views and builds the pager over
 * dataList, then either reads the activity's intent extras through readArguments or, after
 * recreation, shows the page that was open. Subclasses supply the arguments, listeners, footers,
 * page indicator and timing. The base keeps per-item view counts in statParams and sends them with
 * a ProgressEvent when exitDetail leaves the page.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnDataManager;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportFooterView;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.dialog.JiuCuoDialog;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 练习/纲要的解析页面基Fragment
 *
 */
public abstract class SimpleInfoDetailFragment extends EducationFragment  {

    /**
     * APP的scheme前缀
     */
    protected static final String  MITI_APP_SCHEME = "miti_app://";
    /**
     * 详情页TAG
     */
    private static final String TAG = "KaotiDetailBaseFragment";

    private static final int PREFETCH_COUNT = 2;

    private static final int PAGE_FLIP_STEP = 1;

    /**
     * 刷新提示语
     */
    private static final int TYPE_REFRESH_HINT = 1;

    /**
     * 点翻页提示语
     */
    private static final int TYPE_CLICK_HINT = 2;

    /**
     * 学习时长统计上限（2小时）
     */
    protected static final long DETAIL_DURATION_LIMIT_MS = 1000 * 60 * 60 * 2;

    /**
     * 刷新提示语类型
     */
    protected static final int TYPE_REFRESH = 1;

    /**
     * 点击提示语类型
     */
    protected static final int TYPE_CLICK = 2;

    /**
     * Six hint strings that showRandomHint picks from for TYPE_REFRESH.
     */
    protected static final int[] REFRESH_HINT_RES_IDS = {R.string.kaoti_detail_refresh_hint_1, R.string.kaoti_detail_refresh_hint_2, R.string
            .kaoti_detail_refresh_hint_3, R.string.kaoti_detail_refresh_hint_4, R.string.kaoti_detail_refresh_hint_5, R.string.kaoti_detail_refresh_hint_6};

    /**
     * Eight hint strings that showRandomHint picks from for any action other than TYPE_REFRESH.
     */
    protected static final int[] CLICK_HINT_RES_IDS = {R.string.kaoti_detail_click_hint_1, R.string.kaoti_detail_click_hint_2, R.string
            .kaoti_detail_click_hint_3, R.string.kaoti_detail_click_hint_4, R.string.kaoti_detail_click_hint_5, R.string.kaoti_detail_click_hint_6,
            R.string.kaoti_detail_click_hint_7, R.string.kaoti_detail_click_hint_8};

    /**
     * 主容器
     */
    private RelativeLayout rootContainer;

    /**
     * 题目详情View
     */
    NewKaotiDetailView detailView;

    protected TextView hintView;

    /**
     * 加载动画
     */
    private RelativeLayout loadingLayout;

    /**
     * 透明的加载动画
     */
    private RelativeLayout transparentLoadingLayout;

    /**
     * 空页面提示
     */
    protected RelativeLayout emptyLayout;

    private RelativeLayout titleLayout;

    /**
     * Created on first use by showConfirmDialog and reused after that; onDestroy dismisses it and
     * sets it back to null if it is showing.
     */
    EffectDialog confirmDialog;

    /**
     * View counts keyed by item id. initDataFromIntent creates the map, countPageView fills it and
     * recordPageView sends it. While it is null, countPageView counts nothing.
     */
    protected HashMap<String, Integer> statParams;

    protected String pageTitle;

    protected long lastActionTime;

    protected long startTime;

    protected boolean isDataLoaded;

    /**
     * Supplies classify, subject and grade when initDataFromIntent runs.
     */
    protected PersonalSettingsManager userProfile = new PersonalSettingsManager();

    protected ClassifyType classifyType;

    protected GradeType gradeType;

    protected SubjectType subjectType;
    /**
     * 跳转来源
     */
    private int fromSource = -1;

    /**
     * 题目显示ViewPager
     */
    protected ViewPager viewPager;
    /**
     * KaotiViewPagerAdapter
     */
    protected KaotiViewPagerAdapter pagerAdapter;

    /**
     * Sends statParams in recordPageView.
     */
    protected RecordLearnDataManager statManager = new RecordLearnDataManager();

    protected ImageView emptyImage;

    protected TextView titleView;

    protected TextView indicatorView;

    /**
     * 标题栏右侧的文字（收藏按钮或页码），子类按页设置
     */
    protected TextView rightText;

    /**
     * Set back to 0 together with loadedCount by resetPageState.
     */
    protected int currentRequestIndex;

    protected TextView prevButton;

    protected TextView nextButton;

    protected TextView errorView;
    /**
     * 当前浏览页数
     */
    protected int currentPage = 0;

    /**
     * 最大页码
     */
    protected int maxPageIndex;

    protected boolean isFirstLoad;

    protected float fontScale;

    protected String pageName;

    protected String itemId;

    /**
     * 加载后跳转的页码；isFinish（已学完）时从第一页开始
     */
    protected int gotoPageIndex;

    protected boolean isFinish;

    /**
     * 专题数据的加载器
     */
    protected KaotiDetailManager dataLoader = new KaotiDetailManager();

    protected LinearLayout pageButtonLayout;

    /**
     * item点击响应
     */
    protected View.OnClickListener itemViewClickListener = new DetailClickListener(this);

    /**
     * 页码indicator点击监听器
     */
    protected View.OnClickListener pageIndicatorClickListener;

    /**
     * item点击监听器
     */
    protected View.OnClickListener itemClickListener;

    private JiuCuoDialog progressDialog;

    /**
     * A separate manager from dataLoader; toggleFavorite sends favorite requests through it.
     */
    protected KaotiDetailManager favoriteManager = new KaotiDetailManager();

    int loadedCount;

    protected int pageSize;

    long lastRefreshTime;

    private NewK12Dialog tipDialog;


    private KaotiReportFooterView reportFooterView;

    private KaotiCardFooterView cardFooterView;

    private ArrayList<View> footerViews;


    protected IListLoadDataListener<JSONObject> loadListener = new KaotiListLoadListener(this);
    /**
     * 章节指示器
     */
    private TextView catalogTextView;

    /**
     * True only below two hours: 7,199,999 ms passes and 7,200,000 ms does not. A negative
     * duration also passes.
     */
    protected static boolean isValidDuration(long duration) {
        return duration < DETAIL_DURATION_LIMIT_MS;
    }

    /**
     * 保留一位小数，去掉末尾的".0"
     */
    protected static String formatFloat(float value) {
        // Formats to one decimal in the default locale, then cuts at the first ".0": 2.0 gives "2"
        // and 2.5 stays "2.5". Text with a comma as the decimal separator contains no ".0" and is
        // returned unchanged.
        String text = String.format("%.1f", Float.valueOf(value));
        int indexOf = text.indexOf(".0");
        return indexOf > 0 ? text.substring(0, indexOf) : text;
    }

    /**
     * 去掉APP的scheme前缀，空字符串返回null
     */
    protected static String removeAppScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            url = null;
        } else if (url.indexOf(MITI_APP_SCHEME) >= 0) {
            url = url.substring(MITI_APP_SCHEME.length());
        }
        return url;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps dataList, currentPage and the other fields across
        // recreation, which onPageRestored depends on.
        setRetainInstance(true);
    }

    /**
     * 初始化Views
     *
     * @param savedInstance Bundle
     */
    @Override
    protected void initViews(Bundle savedInstance) {
        // 初始化Views
        bindViews();
        // 显示加载动画
        showLoading();
        // 初始化ViewPage
        initViewPager();
        // 初始化各种监听
        bindListeners();
        addFooters();
        recordStart();
        // 需要防止转屏重复的初始化动作
        if (savedInstance == null) {
            // 获得Intent中所传递的数据，刷新显示
            initDataFromIntent();
        } else {
            // A non-null saved state means the fragment was recreated, so the retained currentPage
            // is shown again instead of reading the intent a second time.
            onPageRestored(currentPage);
        }

    }

    /**
     * 初始化各种View
     *
     *
     */
    protected void bindViews() {
        // rootContainer, emptyLayout, the prev/next buttons and catalogTextView are used without
        // null checks, so the layout must contain them. Only titleLayout and indicatorView may be
        // absent.
        rootContainer = (RelativeLayout) findViewById(R.id.rl_container);
        titleLayout = (RelativeLayout) rootContainer.findViewById(R.id.rl_title_layout);
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new RetryClickListener(this));
        }
        catalogTextView = (TextView) rootContainer.findViewById(R.id.tv_catalog);
        loadingLayout = (RelativeLayout) rootContainer.findViewById(R.id.rl_loadingview);
        transparentLoadingLayout = (RelativeLayout) rootContainer.findViewById(R.id.rl_transparent_loadingview);
        emptyLayout = (RelativeLayout) rootContainer.findViewById(R.id.rl_emptyview);
        // A tap on the empty view reloads through ReloadClickListener.
        emptyLayout.setOnClickListener(new ReloadClickListener(this));
        titleView = (TextView) rootContainer.findViewById(R.id.tv_title);
        indicatorView = (TextView) rootContainer.findViewById(R.id.tv_page_indicator);
        // One PageNavClickListener instance is shared by the indicator and both page buttons.
        pageIndicatorClickListener = new PageNavClickListener(this);
        if (indicatorView != null) {
            indicatorView.setOnClickListener(pageIndicatorClickListener);
        }
        pageButtonLayout = (LinearLayout) rootContainer.findViewById(R.id.ll_page_button);
        prevButton = (TextView) rootContainer.findViewById(R.id.tv_prev);
        nextButton = (TextView) rootContainer.findViewById(R.id.tv_next);
        titleView = (TextView) rootContainer.findViewById(R.id.tv_title);
        indicatorView = (TextView) rootContainer.findViewById(R.id.tv_page_indicator);
        prevButton.setOnClickListener(pageIndicatorClickListener);
        nextButton.setOnClickListener(pageIndicatorClickListener);
        rightText = (TextView) rootContainer.findViewById(R.id.tv_right);
        catalogTextView.setOnClickListener(new PopCategoryClickListener(this));
    }

    protected void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_body);

        pagerAdapter = new KaotiViewPagerAdapter(getActivity());
        pagerAdapter.setData(dataList);
        pagerAdapter.setItemViewClickListener(itemViewClickListener);
        viewPager.setAdapter(pagerAdapter);
        // Page changes go to KaotiPageChangeListener; registerListener can add more listeners
        // later.
        viewPager.setOnPageChangeListener(new KaotiPageChangeListener(this));
        itemClickListener = new ToggleClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_info_detail;
    }

    /**
     * 根据页码更新按钮的状态
     *
     */
    protected void updateNavButtons(int position) {
        // Position 0 disables prev. A position at or beyond count - 1 disables next: with 5 pages,
        // position 4 gives 4 > 3. The first test wins, so a one-page pager at position 0 keeps
        // next enabled.
        if (position < 1) {
            setButtonEnabled(prevButton, false);
            setButtonEnabled(nextButton, true);
        } else if (position > pagerAdapter.getCount() - 2) {
            setButtonEnabled(nextButton, false);
            setButtonEnabled(prevButton, true);
        } else {
            setButtonEnabled(nextButton, true);
            setButtonEnabled(prevButton, true);
        }
    }

    /**
     * 设置按钮的状态
     *
     * @param btn
     * @param enable
     */
    protected void setButtonEnabled(TextView btn, boolean enable) {
        // Disabled buttons are dimmed to 0.3 alpha as well as disabled; a null button is ignored.
        if (btn != null) {
            if (enable) {
                btn.setAlpha(1.0f);
            } else {
                btn.setAlpha(0.3f);
            }
            btn.setEnabled(enable);
        }
    }

    protected void goToPrevPage() {
        int currentPage = viewPager.getCurrentItem();
        // A local variable named currentPage hides the field, so this method checks bounds against
        // the pager and leaves the field unchanged.
        if (currentPage == 0) {
            return;
        }
        viewPager.setCurrentItem(currentPage - 1, true);
    }

    protected void goToNextPage() {
        int currentPage = viewPager.getCurrentItem();
        if (currentPage == pagerAdapter.getCount() - 1) {
            return;
        }
        viewPager.setCurrentItem(currentPage + 1, true);
    }

    /**
     * 获取真实的页码，目前：只有中间的item需要减一， 其余的不变
     *
     * @param position
     * @return
     */
    protected int getAdjustedIndex(int position) {
        // With maxPageIndex 10, positions 0 and 1 stay as they are, 5 gives 4, and 10 stays 10.
        if (position != maxPageIndex && position > 1) {
            return position - 1;
        } else {
            return position;
        }
    }



    /**
     * Items shown by the pager; onPageRestored treats null or empty as nothing to restore.
     */
    public List<JSONObject> dataList;

    public class PromptChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // Every JavaScript prompt is confirmed with no value and reported as handled, so the
            // web view shows no prompt dialog.
            result.confirm();
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Only a dialog that is showing is dismissed and cleared. Errors while dismissing are
        // printed and do not stop super.onDestroy.
        try {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 获得Intent中所传递的数据；具体工作交给子类完成。
     *
     *
     */
    protected void initDataFromIntent() {
        // Reads the hosting activity's intent, not fragment arguments. With no intent or no extras
        // it returns early, leaving statParams null and readArguments uncalled.
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            Logger2.warn(TAG, "initData, intent is null, return");
            return;
        }

        // 获取Bundle
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Logger2.warn(TAG, "initData, bundle is null, return");
            return;
        }

        PersonalSettings personalSettings = userProfile.getPersonalSettings();
        // Classify, subject and grade keep their earlier values when no personal settings exist.
        if (personalSettings != null) {
            classifyType = personalSettings.classify;
            subjectType = personalSettings.subject;
            gradeType = personalSettings.grade;
        }

        // 记录数据来源
        fromSource = bundle.getInt("from");
        // 从参数包中获取数据
        readArguments(bundle);
        // 初始化统计数据
        statParams = new HashMap<String, Integer>();
    }

    /**
     * Receives the intent extras, and only when both the intent and its extras exist.
     */
    protected abstract void readArguments(Bundle args);

    /**
     * @param position the page shown, counted from 1
     */
    protected abstract void showPageIndex(int position);

    // 设置点击事件；子类必须实现

    abstract void bindListeners();

    /**
     * 在页面下方添加footer
     */
    protected abstract void addFooters();

    /**
     * 开始计时（学习时长）
     */
    protected abstract void recordStart();

    /**
     * 退出页面前回调
     *
     */
    protected abstract void onFinish();

    /**
     * After a rotation the retained fragment keeps its pages: the new pager shows them again at the
     * page that was open.
     *
     * @param currentPos 当前位置
     */
    protected void onPageRestored(int currentPos) {
        // When nothing was loaded before, the loading view stays visible and the pager is left
        // alone.
        if (dataList != null && !dataList.isEmpty()) {
            hideLoading();
            viewPager.setCurrentItem(currentPos);
        }
    }

    /**
     * Joins a page's own listener: a page change listener follows the pager, a WebViewClient
     * fills the web view of each page.
     */
    void registerListener(Object listener) {
        // Listeners of any other type are ignored.
        if (listener instanceof ViewPager.OnPageChangeListener) {
            viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) listener);
        } else if (listener instanceof WebViewClient) {
            setWebViewClient((WebViewClient) listener);
        }
    }

    /**
     * Counts one view of the item on the given pager page; recordPageView sends the counts on exit.
     */
    void countPageView(int position) {
        JSONObject item = pagerAdapter.getItem(position);
        // Items without an id, and calls made while statParams is null, are skipped. The first
        // view of an item stores 1 and each later view adds one.
        String id = item == null ? null : item.getString("id");
        if (statParams != null && !TextUtils.isEmpty(id)) {
            Integer count = statParams.get(id);
            statParams.put(id, count == null ? 1 : count + 1);
        }
    }

    /**
     * Hands the item of the page that this web view shows to the page script, with its type
     * (word, phrase, sentence, grammar, passage).
     */
    void showItem(WebView view, String type) {
        Object tag = view.getTag();
        // Only web views tagged with an ItemTag are served; the tag's position picks the item from
        // the adapter.
        if (!isAlive() || !(tag instanceof ItemTag)) {
            return;
        }
        JSONObject item = pagerAdapter.getItem(((ItemTag) tag).position);
        JSONObject meta = new JSONObject();
        meta.put("type", type);
        meta.put("name", pageName);
        // The item and meta are written as JSON text into the script call, so the loaded page must
        // define window.onBdjsonLoad.
        view.loadUrl("javascript:window.onBdjsonLoad(" + item + "," + meta + ")");
    }


    protected void setChromeClient(WebChromeClient chromeClient) {
        // With no adapter the client is dropped, so this and setWebViewClient take effect only
        // after initViewPager.
        if (pagerAdapter != null) {
            pagerAdapter.setChromeClient(chromeClient);
        }
    }

    protected void setWebViewClient(WebViewClient clienty) {
        if (pagerAdapter != null) {
            pagerAdapter.setWebViewClient(clienty);
        }
    }

    protected void scrollToCurrentPageDelayed() {
        // currentPage is captured now; PageSelectRunnable receives that value 300 ms later even if
        // the field changes in the meantime.
        final int scrollToPage = this.currentPage;
        if (viewPager != null) {
            viewPager.postDelayed(new PageSelectRunnable(this, scrollToPage), 300);
        }
    }


    final void updateTitle() {
        // The current title stays when pageName is empty.
        if (isAlive() && !TextUtils.isEmpty(pageName)) {
            titleView.setText(pageName);
        }
    }


    public void onBackClicked() {
        exitDetail();
    }


    protected void onDetailReady() {
        // 子类实现
    }

    /**
     * 随机显示刷新或者点击提示语
     *
     * @param action
     */
    protected void showRandomHint(int action) {
        // A random integer from 0 to 9, taken modulo the array length, picks the string: 7 selects
        // refresh hint index 1 of six. Any failure is uploaded and logged instead of being thrown.
        String hintText = null;
        try {
            if (action == TYPE_REFRESH) {
                int len = REFRESH_HINT_RES_IDS.length;
                int tmp = (int) (Math.random() * 10);
                hintText = getString(REFRESH_HINT_RES_IDS[tmp % len]);
            } else {
                int len = CLICK_HINT_RES_IDS.length;
                int tmp = (int) (Math.random() * 10);
                hintText = getString(CLICK_HINT_RES_IDS[tmp % len]);
            }
            showToast(hintText);
        } catch (Exception e) {
            // upload exception
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-playEgg()", e.getMessage());
            Logger2.error(TAG, e.getMessage(), e);
        }
    }

    protected void resetPageState() {
        // Clears the load counters so that paging restarts from the first request.
        loadedCount = 0;
        currentRequestIndex = 0;
    }

    protected void showLoading() {
        // This method and the show/hide methods after it change visibility only while isAlive() is
        // true.
        if (isAlive()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (isAlive()) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示透明的动画
     */
    protected void showTransparentLoading() {
        if (isAlive()) {
            transparentLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏透明的动画
     */
    protected void hideTransparentLoading() {
        if (isAlive()) {
            transparentLoadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (isAlive()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        if (isAlive()) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    protected void recordPageView() {

        // Counts are sent first. The progress event follows only when the adapter holds pages,
        // with currentPage capped at maxPageIndex: 12 with a maximum of 10 posts 10.
        statManager.recordKaotiPv(statParams);
        if (pagerAdapter.getCount() > 0) {
            int progressCount = currentPage > maxPageIndex ? maxPageIndex : currentPage;
            EventBus.getDefault().post(new ProgressEvent(getClass(), itemId, progressCount, 0));

        }
    }



    // 退出页面调用，子类可以覆盖
    protected void exitDetail() {
        // Stats are recorded and onFinish runs before the activity finishes; when the fragment is
        // not alive, nothing happens.
        if (isAlive()) {
            recordPageView();
            onFinish();
            getActivity().finish();
        }
    }

    /**
     * 登出并跳转到登录界面
     */
    protected void logoutAndLogin() {
        // Logs out, posts the login state change on EventBus, then opens the login screen.
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        Intent login = new Intent(getActivity(), LoginActivity.class);
        startActivity(login);
    }

    protected void showConfirmDialog(String msg, String title) {
        // The dialog is reused, so a title set by an earlier call stays when title is empty.
        if (confirmDialog == null) {
            confirmDialog = new EffectDialog(getActivity());
        }
        if (!TextUtils.isEmpty(title)) {
            confirmDialog.setTitleText(title);
        }
        confirmDialog.setBodyText(msg).setBothListeners(new ConfirmDialogClickListener(this)).show();
    }

    protected void toggleFavorite(String type, NewWordEntity entity, int position) {
        if (entity == null) {
            return;
        }

        SapiAccountManager manager = SapiAccountManager.getInstance();
        // Logged-out users get a login prompt whose text depends on whether the item is collected.
        // Logged-in users send operate "1" for a collected item and "0" otherwise, and
        // CollectResultCallback gets the entity and position.
        if (!manager.isLogin()) { // 没有登录
            String msg = entity.mIsCollect ?
                    getString(R.string.uncollect_kaoti_need_login) : getString(R.string.collect_kaoti_need_login);
            showConfirmDialog(msg, getString(R.string.unlogin));
        } else {
            // 收藏/取消收藏，发送远程请求
            String operate = entity.mIsCollect ? "1" : "0";
            CollectResultCallback callback = new CollectResultCallback(this, entity, position);
            favoriteManager.setFavorite(type, entity.mId, operate, callback);
        }
    }

    protected NewWordEntity getWordEntity(int position) {
        // Callers pass a position counted from 1: position 1 reads adapter item 0.
        JSONObject obj = pagerAdapter.getItem(position - 1);
        NewWordEntity entity = new NewWordEntity();
        entity.parseJSON(obj);
        return entity;
    }

    /**
     * 设置JSONObject的是否收藏字段
     *
     * @param position
     */
    void setFavState(int position, boolean collected) {
        // Uses the same 1-based position as getWordEntity and stores isfav as 1 or 0; put errors
        // are uploaded and printed.
        JSONObject item = pagerAdapter.getItem(position - 1);
        try {
            item.put("isfav", collected ? 1 : 0);
        } catch (JSONException e) {
            // upload exception
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailBaseFragment-resetFavState()", e
                    .getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 寻找View的KaotiDetailView
     *
     * @param view
     * @return
     */
    protected NewKaotiDetailView findDetailView(View view) {
        if (view == null) {
            return null;
        }
        // Returns the view itself, or else the nearest NewKaotiDetailView among its parents, or
        // null when none is found.
        if (view instanceof NewKaotiDetailView) {
            return (NewKaotiDetailView) view;
        } else {
            ViewParent pView = view.getParent();
            while (pView != null) {
                if (pView instanceof NewKaotiDetailView) {
                    return (NewKaotiDetailView) pView;
                }
                pView = pView.getParent();
            }
        }

        return null;
    }



    /**
     * The page's retry: loads the data again from the intent's arguments.
     */
    protected void refreshPageData() {
        // Data comes back only through readArguments, since this method resets the views and reads
        // the intent again.
        hideEmptyView();
        showLoading();
        initDataFromIntent();
    }

    /**
     * Shows the current page again after its item changed.
     */
    protected void onDataChanged() {
        pagerAdapter.notifyDataSetChanged();
        // showPageIndex expects a page counted from 1, hence the pager index plus one.
        showPageIndex(viewPager.getCurrentItem() + 1);
    }
}
