/*
 * Shows word entries in a pager of web views, loaded by the id array passed in and opened at the
 * given page index. When a page finishes loading, PageClient injects the entity's bdjson plus a
 * meta object holding the stored hideChart flag, then hides loading and counts the view. JS alerts
 * carry JSON: its hideChart value is written to storage for later pages, and the page's position
 * is posted as an IdEvent on the default EventBus. The indicator view acts as the add/remove word
 * control, with text, color and icon taken from the entity's collect state. onFirstPageShown
 * toggles that state through collectManager, or asks the user to log in first.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.IdEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

/**
 * 生词详情页
 */
public class KaotiDetailWord2Fragment extends KaotiDetailBaseFragment {
    private static final String TAG16 = "KaotiDetailWord2Fragment";
    private static final String SHARE_URL_PREFIX = "http://words.example/apps/wordshare?id=";
    private static final int DEFAULT_SCORE = 10;

    /**
     * 要展示的生词id
     */
    private String[] kaotiIds;

    private PageClient pageClient = new PageClient();
    private ChromeClient chromeClient = new ChromeClient();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The collect button stays hidden; collect state is shown through indicatorView in
        // setupExtras instead.
        collectButton.setVisibility(View.GONE);

        subjectKey = getString(R.string.worddetail_title);
        titleView.setText(subjectKey);

        pageButtons.setVisibility(View.GONE);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        emptyLayout = (RelativeLayout) findView(R.id.rl_emptyview);
        // A tap on the empty view goes to the reset listener; the back view inside it is optional
        // and gets the confirm listener only when present.
        emptyLayout.setOnClickListener(new KaotiDetailWord2ResetListener(this));

        final View back = emptyLayout.findViewById(R.id.tv_back);
        if (back != null) {
            back.setOnClickListener(new KaotiDetailWord2ConfirmListener(this));
        }
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();

        viewPager.setOnPageChangeListener(new KaotiDetailWord2PageListener(this));
        // Pull-to-refresh is turned off for word pages.
        adapter.setPullMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    void initSubViews() {

        setWebViewClient(pageClient);
        setChromeClient(chromeClient);
    }

    @Override
    protected void parseArguments(Bundle args) {
        // Bundle.getInt gives 0 when gotoPageIndex is absent, so the pager starts at the first
        // word.
        lastPosition = args.getInt("gotoPageIndex");
        kaotiIds = args.getStringArray("kaotiIds");

        // 按id加载生词
        collectManager.loadWordsByIds(kaotiIds, loadDataListener);
    }

    @Override
    protected void loadInitialData() {
        // 按id加载生词
        collectManager.loadWordsByIds(kaotiIds, loadDataListener);
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void onFirstPageShown() {

        if (adapter == null) {
            return;
        }

        KaotiEntity entity = getCurrentEntity();
        if (entity == null) {
            return;
        }

        // Logged-out users get a dialog whose text depends on whether the word is already
        // collected. Logged-in users send the current state as "1" or "0" to toggleCollect, and
        // the result goes to the callback.
        if (!SapiAccountManager.getInstance().isLogin()) {
            String message = entity.mIsCollect ? getString(R.string.uncollect_kaoti_need_login)
                    : getString(R.string.collect_kaoti_need_login);
            showConfirmDialog(message, getString(R.string.unlogin));
        } else {
            String collect = entity.mIsCollect ? "1" : "0";
            collectManager.toggleCollect("1", entity.mId, collect,
                    new KaotiDetailWord2CollectCallback(this));
        }
    }

    @Override
    protected void setupExtras() {
        if (isPageVisible()) {
            // While hasNextPage() is true, share, collect and indicator are hidden; otherwise
            // share and the indicator show, and collect stays hidden.
            if (hasNextPage()) {
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.INVISIBLE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);

                KaotiEntity entity = getCurrentEntity();
                if (entity != null) {
                    // Color, text and icon all follow mIsCollect: a collected word offers removal
                    // in grey, an uncollected one offers adding in blue.
                    int color = entity.mIsCollect ? R.color.color_ff828386
                            : R.color.color_ff4badee;
                    String text = entity.mIsCollect ? getString(R.string.newword_remove)
                            : getString(R.string.newword_add);
                    indicatorView.setText(text);
                    indicatorView.setTextColor(EducationApplication.getInstance().getResources()
                            .getColor(color));

                    int resId = entity.mIsCollect ? R.drawable.ic_remove_word
                            : R.drawable.ic_add_word;
                    indicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(resId), null, null, null);
                }
            }
        }
    }

    @Override
    void clearPendingState() {
        final long endMillis = System.currentTimeMillis();
        final long duration = endMillis - startTime;

        // Durations failing isWithinTwoHours are not reported; kept ones go to the shared detail
        // event and to a word-specific one.
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);

            StatService.onEventDuration(getActivity(),
                    "fromWord", "fromWord", duration);
        }
    }

    @Override
    protected View createFooterView() {
        // No footer view is built for word pages.
        return null;
    }

    @Override
    protected ShareContent buildShareContent(String id, MediaType mediaType) {
        // Same mapping as the question page: unmatched media types fall back to "weixin".
        String from = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "weibo";
        }

        ShareContent shareContent = new ShareContent(
                getString(R.string.kaoti_detail_share_word_title),
                getString(R.string.kaoti_detail_share_word_content),
                SHARE_URL_PREFIX + id + "&from=" + from);
        Logger2.d(TAG16, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    @Override
    protected void refreshContent() {
        saveAndExit();
    }

    @Override
    public void onDestroy() {
        // Unregisters this fragment from the default EventBus before the base class is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 加载完成回调。
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.d(TAG16, "onPageFinished, url:" + url);
            super.onPageFinished(view, url);

            // The web view's ItemTag gives the adapter position; a missing tag or entity returns
            // before injection, loading and counting.
            ItemTag tag = (ItemTag) view.getTag();
            if (tag == null) {
                Logger2.e(TAG16, "onPageFinished, tag is null, return");
                return;
            }

            int position = tag.position;
            final KaotiEntity entity = adapter.getEntity(position);
            if (entity == null) {
                Logger2.e(TAG16, "onPageFinished, entity is null, return");
                return;
            }

            Logger2.d(TAG16, "onPageFinished position:" + position + " No:" + entity.mNo);

            // Data is injected before loading is hidden; a failure while hiding is uploaded and
            // logged but does not stop the view count below.
            injectData(view, entity);

            try {
                hideLoading();

                KaotiDetailView parent = findDetailView(view);
                if (parent != null) {
                    parent.hideLoading();
                } else {
                    Logger2.e(
                            TAG16,
                            "onPageFinished parent is null, hideLoading Failed!!!");
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailWord2Fragment-onPageFinished()", e.getMessage());
                Logger2.d(TAG16, e.getMessage(), e);
            }

            // 更新该词的浏览计数
            if (pageViewCounts != null) {
                // The first load of an id stores 1. Each later load adds one to the stored value.
                Integer newCount = 0;
                Integer oldCount = pageViewCounts.get(entity.mId);
                if (oldCount != null) {
                    newCount = oldCount;
                }
                pageViewCounts.put(entity.mId, newCount + 1);
            }

            // The word page view event is sent only while the page is visible.
            if (isPageVisible()) {
                // 页面可见时才统计
                StatService.onEvent(getActivity(), "wordPv",
                        getString(R.string.stat_word_pv));
            }
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Logger2.d(TAG16, "onJsPrompt, message:" + message);
            // Confirming with no value and returning true stops the WebView from showing a native
            // prompt dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.d(TAG16, "onJsAlert, message:" + message);
            try {

                // Every alert is treated as JSON after stripScheme; a parse failure or a null
                // result lands in the catch, so no event is posted and nothing is stored.
                final JSONObject json = JSON.parseObject(stripScheme(message));
                final int hideChart = json.getIntValue("hideChart");

                // -1 marks a web view without an ItemTag; it is still posted.
                int position = -1;
                ItemTag tag = (ItemTag) view.getTag();
                if (tag != null) {
                    position = tag.position;
                }
                EventBus.getDefault().post(new IdEvent(getClass(), position));

                // Persisted so that injectData sends the same hideChart to every page loaded
                // afterwards.
                StorageFactory.getStorage().putInt("hide_chart", hideChart);
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailWord2Fragment-onJsAlert()", e.getMessage());
                e.printStackTrace();
            }

            result.confirm();
            return true;
        }
    }

    @Override
    public void onHeaderShown(int index, View view, boolean isPartShown) {
        // nothing
    }

    @Override
    public void onFooterShown(int index, View view, boolean isPartShown) {
        // nothing
    }

    private void injectData(WebView view, KaotiEntity entity) {

        // Both guards only log and return, so nothing is injected for a null view or entity.
        if (view == null) {
            Logger2.e(TAG16, "injectData2Webview, view is null, return");
            return;
        }

        if (entity == null) {
            Logger2.e(TAG16, "injectData2Webview, entity is null, return");
            return;
        }

        // 注入答案数据
        final String bdjson = entity.mBdjson;
        JSONObject metaJson = new JSONObject();
        try {
            // Reads 0 when hide_chart was never stored.
            metaJson.put("hideChart", StorageFactory.getStorage().getInt("hide_chart", 0));

        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailWord2Fragment-injectData2Webview()", e.getMessage());
            e.printStackTrace();
        }
        // Runs even if the put above failed, in which case the meta object is sent empty.
        view.loadUrl("javascript:window.onBdjsonLoad(" + bdjson + "," + metaJson.toString() + ")");
    }
}
