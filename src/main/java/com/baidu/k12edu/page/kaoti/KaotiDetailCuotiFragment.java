/*
 * Shows a user's wrong-answer questions one per pager page, loading them from collectManager in
 * pages of eight by courseId and cuotiType, and extending the list toward the head or the footer
 * as pending views come into view. Each page is a WebView: when it finishes loading,
 * PageViewClient injects the question JSON plus a context object, and ChromeClient turns JS alerts
 * into an image preview. Deleting a question plays a screenshot animation, removes it through
 * collectManager, renumbers the later items and rebinds the adapter. footLimit, shared with the
 * base class, acts as the question total; when it drops to zero the fragment saves and exits.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

/**
 *错题 答题详情页
 */
public class KaotiDetailCuotiFragment extends KaotiDetailBaseFragment {
    private static final String TAG = "KaotiDetailCuotiFragment";
    /**
     * Used only for questions whose mErrorType is not "1"; the id and source are appended in
     * buildShareContent.
     */
    private static final String ERROR_SHARE_URL = "http://docs.example/topic/mitierrorshare.html?id=";
    /**
     * Created lazily on the first delete and reused after that, so its title and texts carry over
     * between deletes.
     */
    NewK12Dialog deleteDialog;
    /**
     * Read in parseArguments and passed, with cuotiType, to every loadCuotiList call.
     */
    String courseId = "";
    private int cuotiType = 0;

    // webview的客户端
    private PageViewClient pageClient = new PageViewClient();
    // webview的Chrome客户端
    private ChromeClient chromeClient = new ChromeClient();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title comes from a resource and is stored in subjectKey as well as shown.
        super.initViews(savedInstanceState);
        subjectKey = getString(R.string.cuoti_detail_title);
        titleView.setText(subjectKey);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_emptyview);
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a view timer is running, its duration is reported first, and startTime is
                // reset so the same span is not reported again.
                if (startTime > 0) {
                    clearPendingState();
                    startTime = 0;
                }
                // Zeroing footLimit before saveAndExit marks the list as having no questions left.
                footLimit = 0;
                saveAndExit();
            }
        });
        // The back view may be absent from this layout, so its listener is set only when it is
        // found.
        View backView = emptyLayout.findViewById(R.id.tv_back);
        if (backView != null) {
            backView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.debug(TAG, "onButtonClicked");
                    footLimit = 0;
                    saveAndExit();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 错题查看
        StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_detail_open",
                new Object[] { "act_id", NLogConstants.param3019 });
        if (isActive())
            StatService.onEvent(getActivity(), "stat_cuoti_detail_open",
                    getString(R.string.stat_cuoti_detail_open));
    }

    @Override void initSubViews() {
        // Every page WebView then routes page-finished and alert callbacks to this fragment's
        // clients.
        setWebViewClient(pageClient);
        setChromeClient(chromeClient);
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // A missing int key reads as 0, so an absent gotoPageIndex gives lastPosition -1 and
        // initialIndex 0.
        courseId = savedInstanceState.getString("course_id");
        lastPosition = savedInstanceState.getInt("gotoPageIndex");
        cuotiType = savedInstanceState.getInt("cuoti_type");
        // gotoPageIndex is taken as one-based. With 19, lastPosition and initialIndex become
        // 18, currentPage becomes 2, and both ends start at 16, so the first load is the 8-item
        // page holding the target. Only initialIndex is clamped at 0, so lastPosition can be
        // -1.
        initialIndex = lastPosition - 1;
        lastPosition = initialIndex;
        initialIndex = initialIndex < 0 ? 0 : initialIndex;
        pageStep = 8;// 每页显示8条数据
        currentPage = initialIndex / pageStep;
        // Head and footer start at the same page boundary; later head loads step back from it and
        // footer loads step forward.
        headPageCount = footPageCount = currentPage * pageStep;
        collectManager.loadCuotiList(
                courseId, cuotiType, footPageCount, pageStep, loadDataListener);
    }

    @Override
    protected void loadInitialData() {
        // Repeats a load on whichever side was requested last, reusing the start index already
        // moved by onHeaderShown or onFooterShown, always with a full pageStep.
        int startIndex = isLoadingHeader ? headPageCount : footPageCount;
        collectManager.loadCuotiList(courseId, cuotiType, startIndex, pageStep, loadDataListener);
    }

    /**
     * 刷新标题
     */
    @Override protected void reloadData() {
        if (!isActive())
            return;
        // When hasNextPage returns true the finish title is shown; otherwise the wrong-question
        // title is shown.
        if (hasNextPage()) {
            titleView.setText(getString(R.string.kaoti_detail_title_finish));
        } else {
            titleView.setText(getString(R.string.cuoti_detail_title));
        }
    }

    @Override
    protected void onCollectClick() {
        // In this screen the collect button deletes, so nothing happens without a current entity.
        KaotiEntity entity = getCurrentEntity();
        if (entity == null)
            return;
        // Deleting needs a logged-in account; otherwise only a login prompt is shown and nothing
        // is removed.
        if (!SapiAccountManager.getInstance().isLogin()) {
            showConfirmDialog(getString(R.string.delete_kaoti_need_login),
                    getString(R.string.unlogin));
        }
        else {
            showDeleteDialog((CuotiDetailEntity)entity, EducationApplication.getResString(R.string.del_collect_cuoti_tip),
                    EducationApplication.getResString(R.string.cuoti_detail_delete_title));
        }
    }

    /**
     * 错题的删除弹出框
     *
     * @param entity
     * @param content
     * @param title
     */
    protected void showDeleteDialog(final CuotiDetailEntity entity, String content, String title) {
        if (deleteDialog == null) {
            deleteDialog = new NewK12Dialog(getActivity());
        }
        // An empty title leaves the dialog's previous title in place.
        if (!TextUtils.isEmpty(title)) {
            deleteDialog.setTitleText(title);
        }
        deleteDialog.setOkText(EducationApplication.getResString(R.string.cuoti_detail_delete));
        deleteDialog.setOkBackgroundResource(R.drawable.btn_confirm_selector);
        deleteDialog.hideBody();
        deleteDialog.hideCloseButton();
        deleteDialog.setBodyText(content).setBothListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener dismisses the dialog before the animation starts, so the deletion
                // itself runs only after the animation ends.
                deleteDialog.dismiss();
                showCrapAnimation(entity);
            }
        }).show();
    }

    /**
     * 点击删除之后执行的删除错题动画
     */
    void showCrapAnimation(final CuotiDetailEntity entity) {
        final ImageView crapIv = (ImageView) findViewById(R.id.iv_kaoti_detail_crap);
        crapIv.bringToFront();
        crapIv.setVisibility(View.VISIBLE);
        // The overlay shows a bitmap captured from the current page, so the real page can be
        // replaced underneath while the copy animates away.
        crapIv.setImageBitmap(ShareHelper.captureView(adapter.getCurrentView()));
        AnimationSet scaleOut = (AnimationSet) AnimationUtils.loadAnimation(getActivity(),
                R.anim.capturescreen);
        scaleOut.setInterpolator(new AccelerateInterpolator());
        crapIv.startAnimation(scaleOut);
        scaleOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                crapIv.setVisibility(View.GONE);
                // The deletion runs at animation end; on failure a toast is shown and the list and
                // pager stay as they were.
                boolean issuccess = collectManager.deleteCuoti(entity);
                if (!issuccess) {
                    Toast.makeText(getActivity(), EducationApplication.getResString(R.string.del_cuoti_fail),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Only a successful delete rebuilds the list and pager.
                    onPreButtonClick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * 删除错题后刷新列表
     */
    final void onPreButtonClick() {
        // The entity and page index are read before the list changes, because removal shifts what
        // getCurrentEntity and uiPageIndex would return.
        final CuotiDetailEntity entity = (CuotiDetailEntity) getCurrentEntity();
        int selectIndex = uiPageIndex;
        View curView = adapter.getCurrentView();
        // The removed page's tag is given a negative position so its view no longer refers to a
        // list index.
        if (null != curView.getTag()) {
            ItemTag tag = (ItemTag) curView.getTag();
            tag.position = -3;
        }
        // footLimit drops by one per deletion and is floored at 0; at 1 it becomes 0 and the
        // screen saves and exits instead of rebuilding.
        footLimit = footLimit - 1 <= 0 ? 0 : footLimit - 1;
        if (footLimit <= 0) {
            saveAndExit();
        } else {
            hideTransparentLoading();
            int removeItemIndex = -1;
            int size = items.size();
            // From the matching mErrorId onward, every item's mNo is lowered by one, the removed
            // item included. With items numbered 5, 6, 7 and 6 removed, they become 5, 5, 6, and
            // after removal 5, 6.
            for (int i = 0; i < size; i++) {
                if (((CuotiDetailEntity) items.get(i)).mErrorId.equals(entity.mErrorId)) {
                    removeItemIndex = i;
                }
                if (removeItemIndex >= 0) {
                    items.get(i).mNo = items.get(i).mNo - 1;
                }
            }
            // items.remove matches by equals, using the entity read before the loop.
            items.remove(entity);
            adapter.notifyDataSetChanged();
            // Setting the adapter again makes the pager rebuild its pages; selecting the same
            // index then shows the question that moved into the removed slot.
            viewPager.setAdapter(adapter);
            selectPage(selectIndex);
            // Title, extras and icon are refreshed after the list changes so the indicator shows
            // the new footLimit.
            reloadData();
            setupExtras();
            updateCollectIcon();
        }
    }

    /**
     * 刷新分享和收藏按钮的icon
     */
    @Override public void updateCollectIcon() {
        // The base call runs first and its icon is then replaced with the delete icon, so this
        // order matters.
        super.updateCollectIcon();
        if (collectButton != null)
            collectButton.setImageResource(R.drawable.ic_cuoti_delete);
    }

    /**
     * 根据是否完成切换分享、删除按钮和题号指示
     */
    @Override protected void setupExtras() {
        if (isActive()) {
            // When hasNextPage returns true, share, delete and indicator are hidden; otherwise
            // they are shown with the current number out of footLimit.
            if (hasNextPage()) {
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.INVISIBLE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.VISIBLE);
                // The shown index is capped at footLimit, so it never exceeds the total after
                // deletions.
                int curIndex = currentNo > footLimit ? footLimit :
                        currentNo;
                indicatorView.setText(String.format(
                        getString(R.string.kaoti_detail_title_indicator),
                        curIndex, footLimit));
                indicatorView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // The NLog page event is sent on every call, even when the fragment is inactive.
        StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_exercise_pageselected",
                new Object[]{"act_id", NLogConstants.param3026});
        if (isActive())
            StatService.onEvent(getActivity(), "stat_cuoti_detail_exercise_pageSelected",
                    getString(R.string.stat_cuoti_detail_exercise_pageSelected));
    }

    @Override
    void clearPendingState() {
        // The span runs from startTime to now in milliseconds and is reported to both duration
        // events only when isWithinTwoHours accepts it.
        long offset = (System.currentTimeMillis() - startTime);
        if (isWithinTwoHours(offset)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), offset);
            StatService.onEventDuration(getActivity(), "fromCuoti", "fromCuoti", offset);
        }
    }

    /**
     * 底部视图
     */
    @Override
    protected View createFooterView() {
        String backText = getString(R.string.kaoti_detail_footer_back);
        String finishText =  getString(R.string.kaoti_detail_footer_learn_finish);
        // The footer text is fixed when the footer is built, using footLimit and the stored
        // progress at that moment.
        String learnCountText = String.format(getString(R.string.cuoti_detail_footer_learn_get_skill_perfix), footLimit);
        String getSkillText = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill), formatFloat(getPointProgress()));
        KaotiFooterView footerView = new KaotiFooterView(getActivity());
        footerView.setLearnCountText(learnCountText);
        footerView.setGetSkillText(getSkillText);
        footerView.setLearnOverText(finishText);
        footerView.setButtonText(backText);
        footerView.setButtonClickListener(pageTabClickListener);
        footerView.setPlayButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one question or none left, the play button does nothing.
                if (footLimit <= 1) {
                    return;
                }
                saveAndExit();
            }
        });
        return footerView;

    }

    /**
     * 练习完成页面显示的学习进度百分比，限定在50到95之间
     */
    private float getPointProgress() {
        int done = StorageFactory.getStorage().getInt("cur_learn_done", 0);
        // A missing total reads as 100, and a stored 0 is replaced by 100 to avoid dividing by
        // zero.
        int total = StorageFactory.getStorage().getInt("cur_learn_total", 100);
        int totalPoint = total == 0 ? 100 : total;
        // Progress is done/total as a percentage plus 50, clamped to 50..95. With done 30 and
        // total 100 it is 80; with done 60 it would be 110 and becomes 95.
        float progress = done * 1.0f / totalPoint * 100 + 50;
        progress = Math.min(95, Math.max(50, progress));
        Logger2.debug(TAG, "getPointProgress, percent:" + progress);
        return progress;
    }

    /**
     * 构造分享内容
     *
     * @return ShareContent
     */
    @Override protected ShareContent buildShareContent(String qid, MediaType type) {
        String fromWhere = "weixin";
        // Media types are compared by their string forms ignoring case; any unmatched type keeps
        // the default "weixin" source.
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())) {
            fromWhere = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(type.toString())) {
            fromWhere = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())) {
            fromWhere = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            fromWhere = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {
            fromWhere = "weibo";
        }
        ShareContent shareContent;
        // mErrorType must be non-null. Type "1" shares through the qid URL with its own texts; any
        // other value uses ERROR_SHARE_URL with an id parameter.
        if (((CuotiDetailEntity) getCurrentEntity()).mErrorType.equals("1")) {
            String shareTitle = getString(R.string.kaoti_detail_share_yicuo_title);
            String shareText = getString(R.string.kaoti_detail_share_yicuo_content);
            String url = "http://docs.example/topic/mitishare.html?qid=" + qid + "&from=" + fromWhere;
            shareContent = new ShareContent(shareTitle, shareText, url);
            Logger2.debug(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        } else {
            String shareTitle = getString(R.string.kaoti_detail_share_cuoti_title);
            String shareText = getString(R.string.kaoti_detail_share_cuoti_content);
            String url = ERROR_SHARE_URL + qid + "&from=" + fromWhere;
            shareContent = new ShareContent(shareTitle, shareText, url);
            Logger2.debug(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        }
        return shareContent;
    }

    @Override
    protected void recordPageView() {
        super.recordPageView();
        Logger2.debug(TAG, "recordLearnProgress, mMaxKaotiNo:" + lastPosition + " mQueStartIndex:" + initialIndex);
        // With no adapter or no data, only the base call and the first log happen.
        if (adapter == null || adapter.getDataCount() == 0) {
            return;
        }
        // Clamped to 1..footLimit and only logged.
        int length = lastPosition > footLimit ? footLimit : lastPosition;
        int progress =  length < 1 ? 1 : length;
        Logger2.debug(TAG, "recordLearnProgress maxIndex:" + progress);
    }

    /**
     * 刷新时直接保存并退出
     */
    @Override
    protected void refreshContent() {
        // A refresh does not reload the list; it saves and leaves.
        saveAndExit();
    }

    @Override
    public void onDestroy() {
        // The fragment leaves EventBus before the base teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHeaderShown(int initePosition, View view, boolean autoscroll) {
        int loadSize = pageStep;
        // Head loading reacts only to user-driven scrolls while the header is enabled, the
        // opposite of footer loading.
        if (!autoscroll && headerEnabled) {
            if (view instanceof HeaderViewPagerAdapter.PendingView) {
                isLoadingHeader = true;
                // Paging toward the head moves back one page; if that passes index 0, only the
                // missing part is loaded. With headPageCount 3, it becomes -5, so loadSize is 8 - 5 =
                // 3 and items 0 to 2 are fetched without overlapping 3 onward.
                headPageCount = headPageCount - pageStep;
                // At headPageCount 0 the value becomes -8, so loadSize is 8 - 8 = 0 and the
                // request asks for no items.
                if (headPageCount < 0) {
                    loadSize = pageStep - Math.abs(headPageCount);
                    headPageCount = 0;
                }
            }
            if (!autoscroll && view instanceof HeaderViewPagerAdapter.PendingView) {
                collectManager.loadCuotiList(courseId, cuotiType, headPageCount, loadSize,
                        loadDataListener);
            }
        }
    }

    @Override public void onFooterShown(int initePosition, View view, boolean autoscroll) {
        // Footer loading reacts only to automatic scrolls onto a pending view; this marks the next
        // retry in loadInitialData as a footer load.
        if (autoscroll && view instanceof HeaderViewPagerAdapter.PendingView) {
            isLoadingHeader = false;
            // A known footLimit caps the footer: once the next start reaches it, the same page
            // is requested again. With footLimit 20, footPageCount 16 becomes 24, which is 20 or
            // more, so it goes back to 16. A footLimit of 0 skips the cap.
            footPageCount = footPageCount + pageStep;
            if (footLimit != 0) {
                if (footPageCount >= footLimit) {
                    footPageCount = footPageCount - pageStep;
                }
            }
            Logger2.debug(TAG, "onFooterShow position:"+initePosition);
            collectManager.loadCuotiList(courseId, cuotiType, footPageCount, pageStep, loadDataListener);
        }
    }

    /**
     * 把数据注入到WebView中
     *
     * @param view  WebView
     * @param entity KaotiEntity
     */
    private void injectData(WebView view, KaotiEntity entity) {
        // Without a view or an entity nothing is injected, so the page stays without question
        // data.
        if (view == null) {
            Logger2.error(TAG, "injectData2Webview, view is null, return");
            return;
        }
        if (entity == null) {
            Logger2.error(TAG, "injectData2Webview, entity is null, return");
            return;
        }
        String json = entity.mBdjson;
        JSONObject globalInfo = new JSONObject();
        float errorRate;
        try {
            // The error rate is cut, not rounded, to one decimal: 23.47 becomes 234 and then 23.4.
            errorRate = ((int) (entity.mErrorRate * 10) / 10.0f);
            globalInfo.put("currentPageNo", entity.mNo);
            // footLimit is sent as the total, so page numbers match the indicator after deletions.
            globalInfo.put("totalPageNo", footLimit);
            globalInfo.put("errorRate", String.valueOf(errorRate));
            globalInfo.put("totalPv", entity.mPV);
            globalInfo.put("sdkVer", Build.VERSION.SDK_INT);
            // An answer picked in this session takes priority over the stored wrong answer;
            // hideInfo is 0 either way.
            if (answerEntries.size() > 0 && answerEntries.containsKey(entity.mId)) {
                globalInfo.put("selected", answerEntries.get(entity.mId).answerAbc);
                globalInfo.put("hideInfo", 0);
            }
            else {
                globalInfo.put("selected", ((CuotiDetailEntity) entity).mErrorAnswer);
                globalInfo.put("hideInfo", 0);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCuotiFragment-injectData2Webview()", e.getMessage());
            Logger2.debug(TAG, e.getMessage(), e);
        }
        // mBdjson is placed raw into the script as the first argument of window.onBdjsonLoad, so
        // it must be a valid JavaScript expression.
        view.loadUrl("javascript:window.onBdjsonLoad(" + json + "," + globalInfo.toString() + ")");
    }

    // 增加对WebView的监听
    public class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.debug(TAG, "onPageFinished, url:" + url);
            super.onPageFinished(view, url);
            // The tag links the WebView to its adapter position; a page without a tag, or whose
            // position has no entity, is left without data.
            ItemTag tag = (ItemTag) view.getTag();
            if (tag == null) {
                Logger2.error(TAG, "onPageFinished, tag is null, return");
                return;
            }
            int position = tag.position;
            KaotiEntity entity = adapter.getEntity(position);
            if (entity == null) {
                Logger2.error(TAG, "onPageFinished, entity is null, return");
                return;
            }
            Logger2.debug(TAG, "onPageFinished position:" + position + " No:" + entity.mNo);
            injectData(view, entity);
            // Both the fragment's loading state and the page's own indicator are hidden; errors
            // here are reported and do not stop the page-view count.
            try {
                hideLoading();
                KaotiDetailView parent = findDetailView(view);
                if (parent != null)
                    parent.hideLoading();
                else {
                    Logger2.error(TAG, "onPageFinished parent is null, hideLoading Failed!!!");
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCuotiFragment-onPageFinished()", e.getMessage());
                Logger2.debug(TAG, e.getMessage(), e);
            }
            if (KaotiDetailCuotiFragment.this.pageViewCounts != null) {

                // A question with no count yet starts at 0, so its first finished load records 1.
                Integer pv = KaotiDetailCuotiFragment.this.pageViewCounts.get(entity.mId) == null ? 0 : KaotiDetailCuotiFragment.this.pageViewCounts.get(entity.mId);
                KaotiDetailCuotiFragment.this.pageViewCounts.put(entity.mId, pv + 1);
            }
            if (isActive()) {
            }
        }
    }

    // 增加对WebView中JS事件监听
    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Logger2.debug(TAG, "onJsPrompt, message:" + message);
            // Prompts are confirmed without a value, and returning true means the WebView shows no
            // prompt of its own.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.debug(TAG, "onJsAlert, message:" + message);
            try {
                // The alert message, after stripScheme, must be JSON with an err_pic array and an
                // index; anything else is reported and only the confirm runs.
                JSONObject json = JSON.parseObject(KaotiDetailBaseFragment.stripScheme(message));
                JSONArray imgs = json.getJSONArray("err_pic");
                int index = json.getIntValue("index");
                ItemTag tag = (ItemTag) view.getTag();
                if (tag != null) {
                    int position = tag.position;
                }
                // The preview opens only while the fragment is active and receives the image list
                // as a JSON string with the starting index.
                if (isActive()) {
                    Intent intent = new Intent(getActivity(), BitmapPreviewActivity.class);
                    intent.putExtra("err_pic", imgs.toString());
                    intent.putExtra("indexPic", index);
                    startActivity(intent);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCuotiFragment-onJsAlert()", e.getMessage());
                e.printStackTrace();
            }
            // The alert is always confirmed so the page's script does not stay blocked, and
            // returning true keeps the WebView from showing its own dialog.
            result.confirm();
            return true;
        }
    }
}
