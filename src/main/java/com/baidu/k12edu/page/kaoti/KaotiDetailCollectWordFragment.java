/*
 * Shows a pager of saved words in which each page is a WebView filled with one word entity. Words
 * are fetched in batches of 20 through collectManager.loadWords at an offset that starts from the
 * gotoPageIndex argument and then follows headPageCount or footPageCount as header and footer
 * pending views appear. When a page finishes loading, PageClient injects the entity's bdjson
 * together with an options object by calling window.onBdjsonLoad, hides the spinners and counts
 * the view. ChromeClient treats JavaScript alerts as messages: it reads hideChart from them,
 * stores it under "hide_chart" and posts an IdEvent, and injectData passes that stored value to
 * every page it fills afterwards. The toolbar shows an add or remove word toggle on the last page,
 * and share links carry a per-platform from tag.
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
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

/**
 * Fields such as collectButton, adapter, collectManager, headPageCount and loadDataListener are
 * not declared here, so they come from KaotiDetailBaseFragment.
 */
public class KaotiDetailCollectWordFragment extends KaotiDetailBaseFragment {

    private static final String TAG9 = "KaotiDetailCollectWordFragment";
    // 分享分值标识
    private static final String DEFAULT_FROM = "weixin";
    // 分享分值标识
    private static final String FROM_WX_TIM = "weixintimeline";
    // 分享分值标识
    private static final String FROM_QQ = "qq";
    // 分享分值标识
    private static final String FROM_QZONE = "qzone";
    // 分享分值标识
    private static final String FROM_WEIBO = "weibo";

    /**
     * Overwritten by parseArguments from "word_type"; if that argument is missing it becomes null,
     * and since "3".equals(null) is false the non-"3" offset rule applies.
     */
    private String wordType = "1";
    /**
     * Used as pageStep, the number of words requested by each loadWords call, and as the alignment
     * unit for word type "3".
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 分享的URL前缀
     */
    private static final String SHARE_URL_BASE = "http://share.example/apps/wordshare?id=";

    /**
     * A single client instance is shared by every page WebView, so each callback finds its page
     * through the ItemTag on the view.
     */
    private PageClient pageClient = new PageClient();
    private ChromeClient chromeClient = new ChromeClient();
    private KaotiFooterView footerView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The collect button stays hidden for every page; setupExtras hides it again in both of
        // its branches.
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
        emptyLayout = (RelativeLayout) findView(R.id.rl_emptyview);
        emptyLayout.setOnClickListener(new CollectWordBackClickListener(this));
        View backButton = emptyLayout.findViewById(R.id.tv_back);
        if (backButton != null) {
            backButton.setOnClickListener(new CollectWordShareClickListener(this));
        }
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();

        // Pull-to-refresh is off, so further words arrive only through onHeaderShown and
        // onFooterShown when a pending view appears.
        viewPager.setOnPageChangeListener(new CollectWordPageChangeListener(this));
        adapter.setPullMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    void initSubViews() {
        setWebViewClient(pageClient);
        setChromeClient(chromeClient);
    }

    /**
     * Despite its name, this only sets share button visibility. A NewWordEntity with mCollectType
     * 2 or 3 hides it. Any other collect type, any other entity class, and a null entity leave it
     * visible.
     */
    private void onPreButtonClick() {
        KaotiEntity currentEntity = getCurrentEntity();
        shareButton.setVisibility(View.VISIBLE);
        if (currentEntity instanceof NewWordEntity) {
            switch (((NewWordEntity) currentEntity).mCollectType) {
                case 2:
                    shareButton.setVisibility(View.GONE);
                    break;
                case 3:
                    shareButton.setVisibility(View.GONE);
                    break;
                default:
                    shareButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        lastPosition = arguments.getInt("gotoPageIndex");
        wordType = arguments.getString("word_type");

        // 计算起始页码
        initialIndex = lastPosition - 1;
        // Treats gotoPageIndex as 1-based and clamps the result; a missing key gives getInt 0, so
        // 0 - 1 = -1 is clamped to 0.
        initialIndex = initialIndex < 0 ? 0 : initialIndex;

        // For word types other than "3" the offset is initialIndex itself. For "3" it is aligned
        // down to a whole batch: gotoPageIndex 45 gives initialIndex 44, currentPage 44 / 20 = 2,
        // and offset 40.
        pageStep = PAGE_SIZE;
        if (!"3".equals(wordType)) {
            headPageCount = footPageCount = initialIndex;
        } else {
            currentPage = initialIndex / pageStep;
            headPageCount = footPageCount = currentPage * pageStep;
        }
        // Starts the first batch load as soon as the arguments are parsed, from headPageCount,
        // which equals footPageCount at this point.
        collectManager.loadWords(wordType, headPageCount, pageStep, loadDataListener);
    }

    @Override
    protected void loadInitialData() {
        // Loads from the header offset while a header load is pending, and otherwise from the
        // footer offset.
        int index = isLoadingHeader ? headPageCount : footPageCount;
        collectManager.loadWords(wordType, index, pageStep, loadDataListener);
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected int loadFirstPage() {
        return super.loadFirstPage();
    }

    @Override
    protected void onFirstPageShown() {
        // Returns early until the pager adapter exists. When the user is logged out, it shows a
        // confirm dialog whose message depends on whether the word is already saved. When logged
        // in, it sends the entity's collect type and id with "1" if it is currently saved and "0"
        // if not.
        if (adapter == null) {
            return;
        }
        NewWordEntity currentEntity = (NewWordEntity) getCurrentEntity();
        if (currentEntity != null) {
            if (!SapiAccountManager.getInstance().isLogin()) {
                String message = currentEntity.mIsCollect ? getString(R.string.uncollect_kaoti_need_login)
                        : getString(R.string.collect_kaoti_need_login);
                showConfirmDialog(message, getString(R.string.unlogin));
            } else {
                collectManager.changeCollectState(String.valueOf(currentEntity.mCollectType), currentEntity.mId,
                        currentEntity.mIsCollect ? "1" : "0", new CollectWordCallback(KaotiDetailCollectWordFragment.this));
            }
        }
    }

    @Override
    protected void setupExtras() {
        // Does nothing while the page is not visible. When a next page exists, share and collect
        // are hidden and the indicator is made INVISIBLE, so it still keeps its layout space.
        if (isPageVisible()) {
            if (hasNextPage()) {
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.INVISIBLE);
            } else {
                onPreButtonClick();
                collectButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                KaotiEntity currentEntity = getCurrentEntity();
                if (currentEntity != null) {
                    int colorStringId = 0;
                    int collectTypeString = 0;
                    String textString = null;
                    // All three of the indicator's text, colour and left icon follow mIsCollect: a
                    // saved word shows the remove text and icon, and an unsaved word shows the add
                    // text and icon.
                    colorStringId = currentEntity.mIsCollect ? R.color.color_ff828386 : R.color.color_ff4badee;
                    textString = currentEntity.mIsCollect ? getString(R.string.newword_remove) : getString(R.string.newword_add);
                    collectTypeString = currentEntity.mIsCollect ? R.drawable.ic_remove_word : R.drawable.ic_add_word;
                    indicatorView.setText(textString);
                    indicatorView.setTextColor(EducationApplication.getInstance().getResources().getColor(colorStringId));
                    indicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(collectTypeString), null, null, null);
                }
            }
        }
    }

    @Override
    void clearPendingState() {
        // Both duration events are reported only when the time since startTime passes
        // isWithinTwoHours; longer stays are dropped.
        long stayTime = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(stayTime)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), stayTime);
            StatService.onEventDuration(getActivity(), "fromNewWord",
                    "fromNewWord", stayTime);
        }
    }

    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            Logger2.debug(TAG9, "onPageFinished, url:" + url);
            super.onPageFinished(webView, url);
            // The ItemTag carries the adapter position; without it the finished page cannot be
            // matched to a word entity, so nothing is injected.
            ItemTag tag = (ItemTag) webView.getTag();

            if (tag == null) {
                Logger2.error(TAG9, "onPageFinished, tag is null, return");
                return;
            }

            int position = tag.position;

            KaotiEntity entity = adapter.getEntity(position);
            if (entity == null) {
                Logger2.error(TAG9, "onPageFinished, entity is null, return");
                return;
            }

            Logger2.debug(TAG9, "onPageFinished position:" + position + " No:" + entity.mNo);

            injectData(webView, entity);

            // A failure while hiding the spinners is uploaded and logged but does not stop the
            // view counting below.
            try {
                hideLoading();
                KaotiDetailView parent = findDetailView(webView);
                if (parent != null) {
                    parent.hideLoading();
                } else {
                    Logger2.error(TAG9, "onPageFinished parent is null, hideLoading Failed!!!");
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCollectWordFragment-onPageFinished1()", e.getMessage());
                Logger2.debugWithThrowable(TAG9, e.getMessage(), e);
            }

            // pageViewCounts maps entity id to load count, so the first finished load of a word
            // stores 1.
            if (pageViewCounts != null) {
                Integer key = pageViewCounts.get(entity.mId) == null ? 0 : pageViewCounts.get(entity.mId);
                pageViewCounts.put(entity.mId, key + 1);
            }

            if (isPageVisible()) {
                StatService.onEvent(getActivity(), "wordPv",
                        getString(R.string.stat_word_pv));
            }
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger2.debug(TAG9, "onJsPrompt, message:" + message);
            // Every prompt is confirmed without a value, and returning true tells the WebView not
            // to show its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.debug(TAG9, "onJsAlert, message:" + message);
            try {
                // The alert text is read as a scheme-stripped JSON object. getIntValue yields 0
                // when hideChart is absent, and any parse error is uploaded without skipping the
                // confirm below.
                String stripUriScheme = stripScheme(message);
                int hideChart = JSON.parseObject(stripUriScheme).getIntValue("hideChart");
                ItemTag tag = (ItemTag) view.getTag();
                int position = -1;
                if (tag != null) {
                    position = tag.position;
                }
                // this.getClass() is the ChromeClient class, not the fragment's, and position is
                // -1 when the view has no tag.
                EventBus.getDefault().post(new IdEvent(this.getClass(), position));
                // Saved so that injectData passes this hideChart value to every page it fills from
                // now on.
                StorageFactory.getStorage().putInt("hide_chart", hideChart);
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCollectWordFragment-onJsAlert()", e.getMessage());
                e.printStackTrace();
            }
            // Confirming every alert lets the page's alert() call return, and returning true
            // suppresses the WebView dialog.
            result.confirm();
            return true;
        }

    }

    @Override
    protected void recordPageView() {
        // do nothing
    }

    @Override
    protected void refreshContent() {
        saveAndExit();
    }

    @Override
    protected ShareContent buildShareContent(String id, MediaType mediaType) {
        String cfrom = DEFAULT_FROM;
        // Matches media types by comparing their toString values case-insensitively. For example,
        // QZONE gives SHARE_URL_BASE + id + "&from=qzone", and an unmatched type keeps "weixin".
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            cfrom = DEFAULT_FROM;
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType.toString())) {
            cfrom = FROM_WX_TIM;
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            cfrom = FROM_QQ;
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(mediaType.toString())) {
            cfrom = FROM_QZONE;
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString())) {
            cfrom =  FROM_WEIBO;
        }
        ShareContent shareContent = new ShareContent(
                getString(R.string.kaoti_detail_share_word_title),
                getString(R.string.kaoti_detail_share_word_content), SHARE_URL_BASE + id + "&from=" + cfrom);
        Logger2.debug(TAG9, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    @Override
    protected View createFooterView() {
        String footNextText = getString(R.string.kaoti_detail_footer_back);
        String footLearnOverText = getString(R.string.kaoti_detail_footer_learn_finish);
        footerView = new KaotiFooterView(getActivity());
        // footLimit is formatted into the learn-count text, while the skill text and its suffix
        // are left empty.
        String footLearnCountText = String.format(
                getString(R.string.kaoti_detail_footer_word_learn_to_finish), footLimit);
        footerView.setGetSkillSurfix("");
        footerView.setLearnCountText(footLearnCountText);
        footerView.setGetSkillText("");
        footerView.setLearnOverText(footLearnOverText);
        footerView.setButtonText(footNextText);
        footerView.setButtonClickListener(pageTabClickListener);
        footerView.setPlayButtonClickListener(new PlayGameClickListener(this));
        return footerView;
    }

    @Override
    public void onDestroy() {
        // Takes this fragment off the default EventBus before the base class teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHeaderShown(int count, View itemView, boolean invalidate) {
        super.onHeaderShown(count, itemView, invalidate);
        // The header loads its next batch only when invalidate is false, while onFooterShown loads
        // only when it is true; both require the shown item to be a PendingView.
        if (!invalidate) {
            if (itemView instanceof HeaderViewPagerAdapter.PendingView) {
                collectManager.loadWords(wordType, headPageCount, pageStep, loadDataListener);
            }
        }
    }

    @Override
    public void onFooterShown(int count, View itemView, boolean invalidate) {
        super.onFooterShown(count, itemView, invalidate);
        if (invalidate) {
            if (itemView instanceof HeaderViewPagerAdapter.PendingView) {
                collectManager.loadWords(wordType, footPageCount, pageStep, loadDataListener);
            }
        }
    }

    /**
     * A null view or entity is logged and skipped, so nothing is loaded into the page.
     */
    private void injectData(WebView webView, KaotiEntity currentEntity) {
        if (webView == null) {
            Logger2.error(TAG9, "injectData2Webview, view is null, return");
            return;
        }

        if (currentEntity == null) {
            Logger2.error(TAG9, "injectData2Webview, entity is null, return");
            return;
        }

        String bdjson = currentEntity.mBdjson;
        JSONObject attach = new JSONObject();
        try {
            // 是否隐藏统计图
            attach.put("hideChart", StorageFactory.getStorage().getInt("hide_chart", 0));
            // Only the high-frequency word and phrase templates add type_id ("word" or "phrase");
            // other templates send hideChart alone.
            if (currentEntity.mTemplatePath == KaotiEntity.TEMPLATEPATH_SUBJECT_HIGH_FREQ_WORD) {
                attach.put("type_id", "word");
            } else if (currentEntity.mTemplatePath == KaotiEntity.TEMPLATEPATH_SUBJECT_HIGH_FREQ_PHRASE) {
                attach.put("type_id", "phrase");
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCollectWordFragment-injectData2Webview()",
                    e.getMessage());
            e.printStackTrace();
        }
        // bdjson is pasted in as raw script text, so it must be a valid JavaScript expression, and
        // a null value becomes the literal null. For a word template with hideChart 0, the second
        // argument holds hideChart 0 and type_id "word".
        String js = "javascript:window.onBdjsonLoad(" + bdjson + "," + attach.toString() + ")";
        webView.loadUrl(js);
    }
}
