/*
 * Shows a pageable list of vocabulary words on top of the shared detail-fragment base, with each
 * word rendered in a WebView. Arguments choose the word type and start index, parseArguments
 * requests the first PAGE_SIZE items from collectManager, and onHeaderShown requests earlier items
 * as the pager reaches its leading pending view, with headPageCount and footPageCount holding the
 * two offsets. When a page finishes loading, WordWebViewClient passes the word's bdjson and the
 * stored hideChart flag to window.onBdjsonLoad. WordChromeClient reads JSON sent back through
 * alerts, stores hideChart and posts an IdEvent. Progress events and share links depend on
 * wordType, an ExitEvent reloads the trailing page, and onDestroy unregisters from EventBus.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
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
import com.baidu.k12edu.event.ExitEvent;
import com.baidu.k12edu.event.IdEvent;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiMiddleView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

public class KaotiDetailWordFragment extends KaotiDetailBaseFragment {


    private static final String LOG_TAG = "KaotiDetailWordFragment";
    /**
     * Serves as the request size for every page load and as the number of trailing ids handed on
     * in onPreButtonClick.
     */
    private static final int PAGE_SIZE = 10;
    private static final String SHARE_URL_PREFIX = "http://wordshare.example/apps/wordshare?id=";
    /**
     * Expected to be "1" or "2", which recordPageView maps to two progress keys; parseArguments
     * replaces it with the "word_type" argument.
     */
    String wordType = "1";
    private WordWebViewClient webViewClient = new WordWebViewClient();
    private WordChromeClient chromeClient = new WordChromeClient();
    /**
     * Time of the previous pre-button click, used for the 500 ms debounce in onPreButtonClick.
     */
    private long lastOpenTime;
    private KaotiFooterView footerView;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Words are never collected through this button; setupExtras keeps it hidden as well.
        collectButton.setVisibility(View.GONE);
        subjectKey = getString(R.string.worddetail_title);
        titleView.setText(subjectKey);
        indicatorView.setTextColor(getResources().getColor(R.color.color_ff4aadee));
        prevButton.setText(getString(R.string.worddetail_pre));
        nextButton.setText(getString(R.string.worddetail_next));
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        emptyLayout = (RelativeLayout) this.findViewById(R.id.rl_emptyview);

        // Tapping anywhere on the empty layout triggers the reset listener; the back view inside
        // it gets a separate listener only if the layout contains it.
        emptyLayout.setOnClickListener(new KaotiDetailWordResetListener(this));

        View tvBack = emptyLayout.findViewById(R.id.tv_back);
        if (tvBack != null) {
            tvBack.setOnClickListener(new KaotiDetailWordConfirmListener(this));
        }
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        viewPager.setOnPageChangeListener(new KaotiDetailWordPageListener(this));

        // Pull-to-refresh is turned off on the adapter.
        adapter.setPullMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    void initSubViews() {
        setWebViewClient(webViewClient);
        setChromeClient(chromeClient);
    }


    @Override
    protected void parseArguments(Bundle args) {
        // Bundle.getInt returns 0 when the key is absent, so a missing index starts at the first
        // word.
        initialIndex = args.getInt("gotoPageIndex");
        wordType = args.getString("word_type");
        // lastPosition keeps the raw index, while initialIndex is clamped; for gotoPageIndex -3,
        // lastPosition is -3, initialIndex and both page counters are 0, and the request is
        // loadPage(wordType, 0, 10).
        lastPosition = initialIndex;
        initialIndex = initialIndex < 0 ? 0 : initialIndex;
        pageStep = PAGE_SIZE;
        headPageCount = footPageCount = initialIndex;
        collectManager.loadPage(wordType, footPageCount, pageStep, loadDataListener);
    }

    @Override
    protected void loadInitialData() {
        // Uses headPageCount when the leading side is loading and footPageCount otherwise, so the
        // same listener serves both directions.
        int offset = (isLoadingHeader ? headPageCount : footPageCount);
        collectManager.loadPage(wordType, offset, pageStep, loadDataListener);
    }


    /**
     * Intentionally empty; the ExitEvent handler and refreshContent do the reloading for this
     * fragment.
     */
    @Override
    protected void reloadData() {
    }

    @Override
    protected void onFirstPageShown() {
        if (adapter != null) {
            KaotiEntity item = getCurrentEntity();
            if (item != null) {
                // Logged-out users get a login prompt whose title depends on whether the word is
                // already collected; logged-in users get the collect call, which sends "1" if the
                // word is currently collected and "0" if not.
                if (!SapiAccountManager.getInstance().isLogin()) {
                    String title = (item.mIsCollect ? getString(R.string.uncollect_kaoti_need_login) : getString(R.string.collect_kaoti_need_login));
                    showConfirmDialog(title, getString(R.string.unlogin));
                } else {
                    collectManager.collect("1", item.mId, item.mIsCollect ? "1" : "0",
                            new KaotiDetailWordCollectCallback(this));
                }
            }
        }
    }

    /**
     * EventBus delivers ExitEvent here on the main thread because of the method name; the reload
     * runs only while the fragment is active and collectManager exists, and it restarts from
     * footPageCount.
     */
    public void onEventMainThread(ExitEvent event) {
        if (isActive() && collectManager != null) {
            showLoading();
            collectManager.loadPage(wordType, footPageCount, pageStep, loadDataListener);
        }
    }

    @Override
    protected void setupExtras() {
        if (isActive()) {
            // While more pages remain, the share button and indicator stay hidden; only on the
            // last page do they appear, with the indicator showing add or remove text, color and
            // icon according to mIsCollect.
            if (hasNextPage()) {
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.INVISIBLE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                KaotiEntity item = getCurrentEntity();
                if (item != null) {
                    int res = item.mIsCollect ? R.color.color_ff828386 : R.color.color_ff4badee;
                    String indicatorStr = item.mIsCollect ? getString(R.string.newword_remove) : getString(R.string.newword_add);
                    indicatorView.setText(indicatorStr);
                    indicatorView.setTextColor(EducationApplication.getInstance().getResources().getColor(res));
                    int drawableRes = item.mIsCollect ? R.drawable.ic_remove_word : R.drawable.ic_add_word;
                    indicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableRes), null, null, null);
                }

            }
        }
    }

    @Override
    void clearPendingState() {
        // The time since startTime is reported under both duration events only when
        // isWithinTwoHours accepts it.
        long stay = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(stay)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R.string.stat_kaoti_detail_event_end), stay);
            StatService.onEventDuration(getActivity(), "fromWord", "fromWord", stay);
        }
    }

    @Override
    protected View createFooterView() {
        String goBack = getString(R.string.kaoti_detail_footer_back);
        String learnFinish = getString(R.string.kaoti_detail_footer_learn_finish);
        String learnGeSkillStr = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill_perfix), footLimit);
        // The percentage comes from onNextButtonClick, which clamps it to 50–95.
        String learnGetSkill = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill), formatFloat(onNextButtonClick()));
        footerView = new KaotiFooterView(getActivity());
        footerView.setLearnCountText(learnGeSkillStr);
        footerView.setGetSkillText(learnGetSkill);
        footerView.setLearnOverText(learnFinish);
        footerView.setButtonText(goBack);
        footerView.setButtonClickListener(pageTabClickListener);
        footerView.setPlayButtonClickListener(new KaotiDetailWordPlayGameListener(this));
        return footerView;
    }

    @Override
    protected int loadFirstPage() {
        // Converts item 0 to its adapter index, which accounts for any leading view, then selects
        // that page and returns it.
        int gotoPage = toAdapterIndex(0);
        uiPageIndex = gotoPage;
        Logger2.debug(LOG_TAG, "onLoaded, firstRequst, goto uiIndex:" + uiPageIndex + " mViewPagerUIPageIndex" + uiPageIndex);
        selectPage(uiPageIndex);
        return uiPageIndex;
    }

    @Override
    protected HeaderViewPagerAdapter.PendingView getFooterView() {
        KaotiMiddleView view = new KaotiMiddleView(getActivity());
        view.setDoLearnMoreClickListener(new KaotiDetailWordExportListener(this));
        view.setDoTestClickListener(new KaotiDetailWordActionListener(this));
        // The middle view carries a tag with group and position -1, unlike word views, whose tag
        // position indexes the adapter in WordWebViewClient.
        view.setLearnOverText(getString(R.string.kaoti_detail_middle_learn_over, 10));

        ItemTag tag = new ItemTag();
        tag.groupId = -1;
        tag.position = -1;
        view.setTag(tag);
        return view;
    }

    /**
     * Computes 50 plus the stored done/total ratio as a percentage and clamps it to 50–95; a
     * stored total of 0 counts as 100. For example, done 20 of 100 gives 70, and done 60 of 100
     * gives 110, clamped to 95.
     */
    private float onNextButtonClick() {
        int learn_done = StorageFactory.getStorage().getInt("cur_learn_done", 0);
        int learn_total = StorageFactory.getStorage().getInt("cur_learn_total", 100);
        float value = 1.0f * learn_done / (learn_total == 0 ? 100 : learn_total) * 100;
        value = 50 + value;
        float percent = Math.min(95, Math.max(50, value));
        Logger2.debug(LOG_TAG, "getPointProgress, percent:" + percent);
        return percent;
    }

    @Override
    protected ShareContent buildShareContent(String wordsId, MediaType type) {
        String linkUrl = null;
        // Media types not matched below keep "weixin" as the from value.
        String menuStatFrom = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())) {
            menuStatFrom = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(type.toString())) {
            menuStatFrom = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())) {
            menuStatFrom = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            menuStatFrom = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {
            menuStatFrom = "weibo";
        }

        // For wordsId "abc" shared to QQ, the link is SHARE_URL_PREFIX + "abc&from=qq".
        linkUrl = SHARE_URL_PREFIX + wordsId + "&from=" + menuStatFrom;
        ShareContent shareContent = new ShareContent(getString(R.string.kaoti_detail_share_word_title),
                getString(R.string.kaoti_detail_share_word_content), linkUrl);
        Logger2.debug(LOG_TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    @Override
    protected void recordPageView() {
        super.recordPageView();
        Logger2.debug(LOG_TAG, "recordLearnProgress, mMaxKaotiNo:" + lastPosition + " mQueStartIndex:" + initialIndex);
        // Without an adapter or with no items, nothing is reported.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        // Reported progress is lastPosition capped at footLimit and raised to at least 1. For
        // example, lastPosition 0 reports 1.
        int useProgress = lastPosition > footLimit ? footLimit : lastPosition;
        useProgress = useProgress < 1 ? 1 : useProgress;
        // Word types other than "1" and "2" post no progress event.
        if ("1".equals(wordType)) {
            EventBus.getDefault().post(new ProgressEvent(getClass(), "sk_24_kebendanci", useProgress, currentIndex));
        } else if ("2".equals(wordType)) {
            EventBus.getDefault().post(new ProgressEvent(getClass(), "sk_24_gaopindanci", useProgress, currentIndex));
        }
    }

    @Override
    protected void refreshContent() {
        // Refreshing saves state and leaves the page rather than reloading in place.
        saveAndExit();
    }


    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so the ExitEvent handler cannot run against a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onHeaderShown(int pageIndex, View v, boolean isGroupMode) {
        if (isGroupMode || !headerEnabled) {
            return;
        }

        // Only the leading pending view starts a load; the request starts at the new
        // headPageCount. With head 25 and step 10, head becomes 15 and loadPage(wordType, 15, 10)
        // is called; with head 4, head goes to -6, is clamped to 0, and loadPage(wordType, 0, 4)
        // fetches just the four earlier items.
        int mLoadCount = pageStep;
        if (v instanceof HeaderViewPagerAdapter.PendingView) {
            isLoadingHeader = true;
            mLoadCount = headPageCount;
            headPageCount -= pageStep;
            // near the start, only the items left before the first loaded one are requested
            if (headPageCount < 0) {
                headPageCount = 0;
            } else {
                mLoadCount = pageStep;
            }
        }

        if (!isGroupMode && v instanceof HeaderViewPagerAdapter.PendingView) {
            collectManager.loadPage(wordType, headPageCount, mLoadCount, loadDataListener);
        }
    }

    public void onPreButtonClick() {
        // Clicks within 500 ms of the previous one are ignored; lastOpenTime is updated even for
        // ignored clicks, so a steady run of fast taps keeps being dropped.
        long currentOpenTime = System.currentTimeMillis();
        long delta = currentOpenTime - lastOpenTime;
        lastOpenTime = currentOpenTime;
        if (delta < 500) {
            return;
        }
        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        intent.putExtra("sourseTabPage", 44);
        intent.putExtra("from", 15);
        intent.putExtra("word_test_familiar", 2);
        int total = adapter.getCount();
        String[] kaotiIds = new String[total];
        // Only the last PAGE_SIZE positions of the array are filled, and slots before them stay
        // null; with 25 items, indices 15 to 24 get ids.
        int startIndex = total - PAGE_SIZE;
        startIndex = startIndex < 0 ? 0 : startIndex;
        for (int i = startIndex; i < kaotiIds.length; i++) {
            KaotiEntity ke = adapter.getEntity(i);
            if (ke != null) {
                kaotiIds[i] = ke.mId;
            }
        }
        intent.putExtra("kaotiIds", kaotiIds);
        // footPageCount is passed on as the count of words learned so far.
        intent.putExtra("word_learn_count", footPageCount);
        intent.putExtra("word_type", wordType);
        startActivity(intent);
    }


    /**
     * Sends bdjson to the page as a raw JavaScript argument, so it must already be valid JSON
     * text, together with a state object holding hideChart from storage, default 0.
     */
    private void injectEntityData(WebView view, KaotiEntity entity) {
        if (view == null) {
            Logger2.error(LOG_TAG, "injectData2Webview, view is null, return");
            return;
        }
        if (entity == null) {
            Logger2.error(LOG_TAG, "injectData2Webview, entity is null, return");
            return;
        }
        String bdjson = entity.mBdjson;
        // If putting the flag fails, the error is uploaded and the page receives an empty object.
        JSONObject currentState = new JSONObject();
        try {
            currentState.put("hideChart", StorageFactory.getStorage().getInt("hide_chart", 0));
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailWordFragment-injectData2Webview()", e.getMessage());
            e.printStackTrace();
        }
        String call = "window.onBdjsonLoad(" + bdjson + "," + currentState.toString() + ")";
        view.loadUrl("javascript:" + call);
    }

    public class WordWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.debug(LOG_TAG, "onPageFinished, url:" + url);
            super.onPageFinished(view, url);
            ItemTag tag = (ItemTag) view.getTag();
            if (tag == null) {
                Logger2.error(LOG_TAG, "onPageFinished, tag is null, return");
                return;
            }
            int position = tag.position;
            KaotiEntity entity = adapter.getEntity(position);
            if (entity == null) {
                Logger2.error(LOG_TAG, "onPageFinished, entity is null, return");
                return;
            }
            Logger2.debug(LOG_TAG, "onPageFinished position:" + position + " No:" + entity.mNo);
            injectEntityData(view, entity);

            // Hides both the fragment-wide loading state and the enclosing detail view's
            // indicator; failures are uploaded but do not stop the view counting below.
            try {
                hideLoading();
                KaotiDetailView parent = findDetailView(view);
                if (parent != null) {
                    parent.hideLoading();
                } else {
                    Logger2.error(LOG_TAG, "onPageFinished parent is null, hideLoading Failed!!!");
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailWordFragment-onPageFinished()", e.getMessage());
                Logger2.debug(LOG_TAG, e.getMessage(), e);
            }
            if (pageViewCounts != null) {
                // Counts each finished load per word id, starting from 0 the first time the id is
                // seen.
                Integer curVisitCount = pageViewCounts.get(entity.mId);
                curVisitCount = (curVisitCount == null) ? 0 : curVisitCount;
                pageViewCounts.put(entity.mId, ++curVisitCount);
            }
            if (isActive()) {
                StatService.onEvent(getActivity(), "wordPv", getString(R.string.stat_word_pv));
            }
        }
    }

    /** ------------------------ Custom WebChromeClient Begin---------------------- */
    public class WordChromeClient extends WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger2.debug(LOG_TAG, "onJsPrompt, message:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.debug(LOG_TAG, "onJsAlert, message:" + message);
            try {
                String param = stripScheme(message);
                JSONObject stat = JSON.parseObject(param);
                int stateValue = stat.getIntValue("hideChart");


                // Posts the WebView's tag position as the id, or -1 when the view has no tag.
                int mMaxKaotiNo = -1;
                ItemTag _tag = (ItemTag) view.getTag();
                if (_tag != null) {
                    mMaxKaotiNo = _tag.position;
                }

                EventBus.getDefault().post(new IdEvent(getClass(), mMaxKaotiNo));

                StorageFactory.getStorage().putInt("hide_chart", stateValue);
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailWordFragment-onJsAlert()", e.getMessage());
                e.printStackTrace();
            }
            // Confirmed even after a parse failure, so the page's alert call never stays blocked
            // and no dialog is shown.
            result.confirm();
            return true;
        }
    }
    /** ------------------------ Custom WebChromeClient End---------------------- */
}
