/*
 * Runs a landscape reading-mode question pager in which each page is a WebView that receives its
 * question data over a JavaScript bridge and reports user actions back through JS alerts.
 * Arguments pick a starting page, `parseArguments` loads the batch of `pageStep` questions that
 * contains it, and the header and footer callbacks fetch the neighbouring batches using
 * `headPageCount` and `footPageCount`. When a page finishes loading, the question is injected into
 * it, its loading view is hidden and a view count is kept per question id. JS actions such as
 * quit, share, font change, page turn and submit update the footer progress, local storage, stats
 * and dialogs. Exiting asks for confirmation unless the next page index lies past the data.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.IndexedDataEvent;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterViewHorizontal;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.page.kaoti.widget.ShareSuccessDialog;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.ReadingEventStat;
import com.baidu.k12edu.utils.stat.ReadingPvStat;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.mobstat.StatService;

/**
 * 考题答题页（阅读模式）
 */
public class KaotiDetailYueduFragment extends KaotiDetailBaseFragment {

    private static final String TAG = "KaotiDetailYueduFragment";

    /**
     * Single client instances shared by every page WebView through `initSubViews`, so their
     * callbacks find the page through the WebView's `ItemTag`.
     */
    private KaotiWebViewClient webViewClient = new KaotiWebViewClient();
    private KaotiWebChromeClient webChromeClient = new KaotiWebChromeClient();

    /**
     * The orientation is requested before the base class inflates the layout, so the pages are
     * built in landscape.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置横屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kaoti_yuedu_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // Passing a null listener still makes the Android view clickable, so taps on the empty
        // layout are consumed instead of reaching the views beneath it.
        emptyLayout = (RelativeLayout) findView(R.id.rl_emptyview);
        emptyLayout.setOnClickListener(null);
        // 重试
        View btn = emptyLayout.findViewById(R.id.error_view);
        if (btn != null) {
            btn.setOnClickListener(new KaotiDetailYueduResetListener(this));
        }
        // 返回
        btn = emptyLayout.findViewById(R.id.tv_back);
        if (btn != null) {
            btn.setOnClickListener(new KaotiDetailYueduConfirmListener(this));
        }
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        // 阅读模式不需下拉刷新
        viewPager.setOnPageChangeListener(new KaotiDetailYueduPageListener(this));
        // Pull-to-refresh is off because new batches are fetched from the header and footer
        // callbacks, not by pulling.
        adapter.setPullMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    void initSubViews() {
        this.setWebViewClient(webViewClient);
        this.setChromeClient(webChromeClient);
    }

    @Override
    void clearPendingState() {
        // Two duration events are sent, one general and one tagged as coming from reading mode; a
        // span that fails `isWithinTwoHours` is dropped from both.
        long durationInMills = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(durationInMills)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R.string.stat_kaoti_detail_event_end), durationInMills);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromYueduDuration", "fromYuedu", durationInMills);
        }
    }

    private KaotiFooterViewHorizontal footerView;

    @Override
    protected View createFooterView() {
        String buttonText = getString(R.string.kaoti_detail_footer_back);
        String leranOverText = getString(R.string.kaoti_detail_footer_learn_finish);
        // `lastPosition` is shown as the learned count, and it grows in `onSubmit` as questions
        // are answered.
        String leranCountText = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill_perfix), lastPosition);
        float percent = onPreButtonClick();
        String getSkillText = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill), formatFloat(percent));
        footerView = new KaotiFooterViewHorizontal(getActivity());
        footerView.setLearnCountText(leranCountText);
        footerView.setGetSkillText(getSkillText);
        footerView.setLearnOverText(leranOverText);
        footerView.setButtonText(buttonText);
        footerView.setButtonClickListener(pageTabClickListener);
        footerView.setPlayButtonClickListener(new KaotiDetailYueduPlayGameListener(this));
        return footerView;
    }

    /**
     * Derives the skill percent from the stored done and total counts, then adds 50 and clamps the
     * result to 50..95. For example, 30 of 100 gives 80, 60 of 100 gives 110 and is cut to 95, and
     * 0 done gives 50. A stored total of 0 is treated as 100 so the division stays defined.
     */
    private float onPreButtonClick() {
        int progress = StorageFactory.getStorage().getInt("cur_learn_done", 0);
        int total = StorageFactory.getStorage().getInt("cur_learn_total", 100);
        if (total == 0) {
            total = 100;
        }
        float skillDegree = (progress * 1.0f) / (total * 1.0f) * 100;
        skillDegree = Math.max(50, (skillDegree + 50));
        skillDegree = Math.min(95, (skillDegree));
        Logger2.debug(TAG, "getPointProgress, percent:" + skillDegree);
        return skillDegree;
    }

    @Override
    protected ShareContent buildShareContent(String pointId, MediaType mediaType) {
        // Maps the share channel to a short source code that is appended to the share link; any
        // channel not matched below keeps the "weixin" default.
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
        String shareTitle = getString(R.string.kaoti_detail_share_yuedu_title);
        String shareContent = getString(R.string.kaoti_detail_share_yuedu_content);
        String shareUrl = "http://wenku.baidu.com/topic/mitishare.html?qid=" + pointId + "&from=" + from;
        ShareContent ct = new ShareContent(shareTitle, shareContent, shareUrl);
        Logger2.debug(TAG, "buldShareContent, shareContent:" + ct.getLinkUrl());
        return ct;
    }

    @Override
    protected void recordPageView() {
        super.recordPageView();
        // Reports progress only when data has loaded and the user went past the starting question.
        // The reported position is capped at `footLimit`, so with `lastPosition` 12 and
        // `footLimit` 10 the event carries 10.
        if (adapter.getDataCount() > 0) {
            if (lastPosition > initialIndex) {
                int maxpostion = lastPosition > footLimit ? footLimit : lastPosition;
                de.greenrobot.event.EventBus.getDefault().post(new ProgressEvent(getClass(), currentTag, maxpostion, currentIndex));
            }
        }
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void setupExtras() {
    }

    /**
     * Refreshing in reading mode saves and leaves instead of reloading.
     */
    @Override
    protected void refreshContent() {
        saveAndExit();
    }

    @Override
    protected void loadInitialData() {
        // The same listener serves both directions, so `isLoadingHeader` picks which batch offset
        // this request repeats.
        int requestMark = isLoadingHeader ? headPageCount : footPageCount;
        collectManager.requestKaotiList(currentTag, requestMark, pageStep, loadDataListener);
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Without `kpointIds` nothing is requested and the pager stays empty.
        currentTag = bundle.getString("kpointIds");
        if (TextUtils.isEmpty(currentTag)) {
            Logger2.error(TAG, "getBundleData, ids is null, return");
        } else {
            // `gotoPageIndex` is one-based and is turned into a zero-based index, with anything
            // below 1 becoming 0. The load start is rounded down to a batch boundary. For example,
            // index 11 with `pageStep` 8 gives `initialIndex` 10, page 1 and start 8, and both
            // head and foot offsets begin at 8.
            lastPosition = bundle.getInt("gotoPageIndex");
            initialIndex = lastPosition - 1;
            if (initialIndex < 0) {
                initialIndex = 0;
            }
            // A zero step falls back to 8, which keeps the division on the next line defined.
            pageStep = (pageStep == 0) ? 8 : pageStep;
            currentPage = initialIndex / pageStep;
            int start = (currentPage * pageStep);
            headPageCount = start;
            footPageCount = start;
            collectManager.requestKaotiList(currentTag, start, pageStep, loadDataListener);
        }
    }

    @Override
    public void onHeaderShown(int delta, View view, boolean isFirst) {
        super.onHeaderShown(delta, view, isFirst);
        // 加载失败
        if (!isFirst && view instanceof HeaderViewPagerAdapter.PendingView) {
            collectManager.requestKaotiList(currentTag, headPageCount, pageStep, loadDataListener);
        }
    }

    @Override
    public void onFooterShown(int delta, View view, boolean isFirst) {
        // Only the first showing of a pending footer starts a load; later showings are ignored,
        // which avoids duplicate requests for the same batch.
        if (isFirst && view instanceof HeaderViewPagerAdapter.PendingView) {
            super.onFooterShown(delta, view, isFirst);
            collectManager.requestKaotiList(currentTag, footPageCount, pageStep, loadDataListener);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    public class KaotiWebViewClient extends WebViewClient {

        /**
         * The page position comes from the `ItemTag` the pager set on the WebView, and the entity
         * is looked up by that position. The entity's data is injected before the loading views
         * are hidden, so the page is not revealed empty. Each finish adds one to that question
         * id's count in `pageViewCounts`.
         */
        @Override
        public void onPageFinished(WebView webview, String aUrl) {
            Logger2.debug(TAG, "onPageFinished, url:" + aUrl);
            super.onPageFinished(webview, aUrl);

            ItemTag tag = (ItemTag) webview.getTag();
            if (tag == null) {
                Logger2.error(TAG, "onPageFinished, tag is null, return");
                return;
            }
            // 根据位置获取实体对象
            int position = tag.position;
            KaotiEntity entity = adapter.getEntity(position);
            if (entity == null) {
                Logger2.error(TAG, "onPageFinished, entity is null, return");
                return;
            }
            Logger2.debug(TAG, "onPageFinished position:" + position + " No:" + entity.mNo);

            // 向H5注入考题数据
            injectData2Webview2(webview, entity);
            // Hiding loading views is wrapped so that a failure there is reported and does not
            // skip the view counting and stats that follow.
            try {
                hideLoading();
                // 隐藏考题页的loading
                KaotiDetailView parent = findDetailView(webview);
                if (parent != null) {
                    parent.hideLoading();
                } else {
                    Logger2.error(TAG, "onPageFinished parent is null, hideLoading Failed!!!");
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailYueduFragment-onPageFinished()", e.getMessage());
                Logger2.logException(TAG, e.getMessage(), e);
            }

            if (pageViewCounts != null) {
                Integer count = pageViewCounts.get(entity.mId);
                int counts = count == null ? 0 : count;
                pageViewCounts.put(entity.mId, counts + 1);
            }

            if (isActive()) {
                StatService.onEvent(getActivity(), "kaotiPv", getString(R.string.stat_kaoti_pv));
            }
        }

    }

    public class KaotiWebChromeClient extends WebChromeClient {
        /**
         * Returning true after confirming tells the WebView the prompt is handled, so no native
         * dialog appears and the JS call returns at once.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // JS调用Java
            Logger2.debug(TAG, "onJsPrompt, message:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // WebView调用
            Logger2.debug(TAG, "onJsAlert, message:" + message);
            // The alert text, after `stripScheme`, is parsed as JSON and its "do" field selects
            // the action. Messages that fail to parse land in the catch and are reported. The
            // alert is always confirmed and true is returned, so the page never shows a native
            // alert and its script continues.
            try {
                String action = null;
                JSONObject json = JSON.parseObject(stripScheme(message));
                if (json != null) {
                    action = json.getString("do");
                }

                // 考题位置
                int ketiPosition = -1;
                // The position stays -1 when the WebView has no tag; the font-size event and the
                // entity lookup then receive -1.
                ItemTag tag = (ItemTag) view.getTag();
                if (tag != null) {
                    ketiPosition = tag.position;
                }

                // action can be non-empty only when json was parsed, so the branches below may use
                // json.
                if (!TextUtils.isEmpty(action)) {
                    if ("quit".equalsIgnoreCase(action)) {
                        onReadingExit();
                    } else if ("share".equalsIgnoreCase(action)) {
                        onNextButtonClick();
                    } else if ("settingFont".equalsIgnoreCase(action)) {
                        changeFontSize(json, ketiPosition);
                    } else if ("enreading".equalsIgnoreCase(action)) {
                        onChoice(json);
                    } else if ("question".equalsIgnoreCase(action)) {
                        String choice = json.getString("choice");
                        // Falls back to question number 1 when no entity exists at the tagged
                        // position.
                        int subjectNo = 1;
                        KaotiEntity entity = adapter.getEntity(ketiPosition);
                        if (entity != null) {
                            subjectNo = entity.mNo;
                        }

                        if ("submit".equalsIgnoreCase(choice)) {
                            onSubmit(json, subjectNo);
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailYueduFragment-onJsAlert()", e.getMessage());
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }
    }

    /**
     * Calls the page's `window.onBdjsonLoad` with the raw question JSON and a meta object that
     * holds the question number, total, SDK level, font size and guide flag. `bdJson` is
     * concatenated unquoted, so it must already be a valid JavaScript expression.
     */
    private void injectData2Webview2(WebView view, KaotiEntity entity) {
        if (view == null) {
            Logger2.error(TAG, "injectData2Webview, view is null, return");
            return;
        }
        if (entity == null) {
            Logger2.error(TAG, "injectData2Webview, entity is null, return");
            return;
        }

        String bdJson = entity.mBdjson; // 考题数据
        JSONObject metaJson = new JSONObject(); // 页面配置信息

        // 阅读字体
        int fontSize = StorageFactory.getStorage().getInt("reading_font_size", 1);
        // The guide flag is cleared as soon as it is read as true, so only the first injected page
        // after install receives `isShowGuide` true.
        boolean isShowGuide = StorageFactory.getStorage().getBoolean("reading_show_wise_layer", true);
        if (isShowGuide) { // 首次显示阅读聪明层后，下次不予显示
            StorageFactory.getStorage().putBoolean("reading_show_wise_layer", false);
        }

        try {
            metaJson.put("currSubNum", entity.mNo);
            metaJson.put("totalSubNum", footLimit);
            metaJson.put("sdkVer", Build.VERSION.SDK_INT);
            metaJson.put("fontSize", fontSize); // 设置字体大小
            metaJson.put("isShowGuide", isShowGuide); // 是否需要显示新手指导
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailYueduFragment-injectData2Webview()", e.getMessage());
            Logger2.logException(TAG, e.getMessage(), e);
        }

        Logger2.debug(TAG, "injectData2Webview, metaJson:" + metaJson + " id:" + entity.mId);
        // Invoking `javascript:` through `loadUrl` runs the script in the already loaded page; it
        // is called from `onPageFinished`, after the page script exists.
        view.loadUrl("javascript:window.onBdjsonLoad(" + bdJson + "," + metaJson.toString() + ")");
    }

    /**
     * 修改阅读字号
     */
    private void changeFontSize(JSONObject json, int ketiPosition) {
        if (json != null) {
            // Fastjson's `getIntValue` yields 0 when "size" is absent. The size is stored for
            // later injections and posted with the position so other pages can react.
            int font = json.getIntValue("size");
            StorageFactory.getStorage().putInt("reading_font_size", font);
            de.greenrobot.event.EventBus.getDefault().post(new IndexedDataEvent(getClass(), font, ketiPosition));
            ReadingEventStat.kaotiYueduFontChangeNum(getActivity());
        }
    }

    /**
     * 分享前置动作，发送信息
     */
    private void onNextButtonClick() {
        showShareDialog();
        ReadingEventStat.kaotiYueduReadingShareNum(getActivity());
    }

    /**
     * 定制阅读模式分享弹出框
     */
    @Override
    protected void showShareDialog() {
        // The dialog is built and restyled once, then reused. A dialog that is already showing is
        // dismissed first, so the call always leaves a freshly shown dialog.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            // 隐藏桃宝标志
            shareDialog.findViewById(R.id.iv_share_cute_boy).setVisibility(View.GONE);
            shareDialog.changeBg(R.drawable.bg_share_dialog);
            // 改变关闭按钮样式
            ImageView closeBtn = (ImageView) shareDialog.findViewById(R.id.iv_close_btn);
            closeBtn.setImageResource(R.drawable.btn_close_selector);
            shareDialog.setOnShareItemClickListener(shareClickListener);
        }
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog.show();
    }

    /**
     * 定制桃币获得弹出框
     */
    @Override
    protected void showWealthDialog() {
        if (isActive()) {
            if (wealthDialog == null) {
                wealthDialog = new ShareSuccessDialog(getActivity());
            }
            // Unlike the share dialog, views are re-initialised on every call, so the restyling
            // below is applied again each time. The dialog task is posted to run 1000 ms later on
            // the main thread's handler.
            wealthDialog.initViews();
            // 隐藏桃宝标志
            wealthDialog.findViewById(R.id.iv_share_cute_boy).setVisibility(View.GONE);
            wealthDialog.changeBg(R.drawable.bg_share_dialog);
            // 改变关闭按钮样式
            ImageView closeBtn = (ImageView) wealthDialog.findViewById(R.id.iv_close_btn);
            closeBtn.setImageResource(R.drawable.btn_close_selector);
            if (wealthDialog.isShowing()) {
                wealthDialog.dismiss();
            }
            Handler handler = new Handler();
            handler.postDelayed(new KaotiDetailYueduShowDialogTask(this), 1000);
        }
    }

    private void onReadingExit() {
        ReadingEventStat.kaotiYueduReadingExitNum(getActivity());
        confirmExit();
    }

    private void onSubmit(JSONObject json, int ketiNum) {
        Logger2.debug(TAG, "onSubmit, msg:" + json);
        if (json != null) {
            ReadingPvStat.kaotiYueduPvAndAns(json.getJSONArray("data"));
        }

        // The first log is kept separate from the progress update.
        Logger2.debug(TAG, "onSubmit kaotiIndex:" + ketiNum + " max:" + lastPosition);
        // 记录最大考题位置
        lastPosition = lastPosition > ketiNum ? lastPosition : ketiNum;
        if (footerView != null) {
            String learnCountText = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill_perfix), lastPosition);
            footerView.setLearnCountText(learnCountText);
        }
        // 展示加载等待框
        showLoading();
        // The refresh task is posted 500 ms after the loading view appears.
        viewPager.postDelayed(new KaotiDetailYueduRefreshTask(this), 500);
    }

    private void onChoice(JSONObject json) {
        if (json != null) {
            String choice = json.getString("choice");
            // Only "prev", in any case, goes back; any other or missing choice moves forward.
            if (!TextUtils.isEmpty(choice) && "prev".equalsIgnoreCase(choice)) {
                goPrev();
            } else {
                goNext();
            }
        }
    }

    private void goNext() {
        nextPage();
    }

    private void goPrev() {
        prevPage();
    }

    EffectDialog exitDialog;

    private void confirmExit() {
        // 底部位置
        int footerIndex = nextIndex(uiPageIndex) - adapter.getHeaderCount();
        if (footerIndex > adapter.getDataCount()) {
            saveAndExit();
        } else {
            if (exitDialog == null) {
                exitDialog = new EffectDialog(getActivity());
                exitDialog.setTitleText(getString(R.string.kaoti_detail_exit_title)).setConfirmText(getString(R.string.kaoti_detail_exit_confirm))
                        .setBodyText(getString(R.string.kaoti_detail_exit_body)).setBothListeners(new KaotiDetailYueduDialogListener(this));
            }
            exitDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Dialogs still showing are dismissed before the base teardown. Each reference is
            // cleared only when its dialog was showing.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailYueduFragment-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
