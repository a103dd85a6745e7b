/*
 * Runs the practice screen for a course's wrong questions. collectManager loads the questions into
 * the shared items list, and each one is shown as a WebView page in the view pager. When a page
 * finishes loading, the fragment injects the question JSON, the page numbers and any recorded
 * answer. Answers come back as JavaScript alert messages and are stored in answerEntries by
 * question id. The collect button works as delete: a login check, a confirmation dialog, a
 * screenshot animation, then removeCurrentEntity, which shrinks footLimit, renumbers later
 * questions and rebuilds the pager. footLimit, items, answerEntries and uiPageIndex belong to the
 * base class, so the indicator, the footer and the injected totals all read the same counts.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import com.alibaba.fastjson.JSON;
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
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

/**
 * 错题本 -> 做题
 *
 */
public class KaotiDetailCuoti2Fragment extends KaotiDetailBaseFragment {

    //header
    private RelativeLayout titleLayout;

    /**
     * Starts empty and is replaced in parseArguments by the "course_id" argument, which both data
     * loads then pass to collectManager.
     */
    String courseId = "";

    /**
     * 每页加载的数据数量
     */
    private static final int PAGE_LIMIT = 10;

    /**
     * Tag used for every Logger2 call in this fragment and in its WebView client classes.
     */
    private static final String LOG_TAG = "KaotiDetailCuoti2Fragment";

    /**
     * Receives the questions loaded by collectManager. It is built once in the constructor and
     * reused by every load, including the reload in refreshPages.
     */
    private IListLoadDataListener<KaotiEntity> loadListener;

    // 退出弹窗
    EffectDialog exitDialog;

    // 删除弹窗
    NewK12Dialog deleteDialog;

    /**
     * 页面辅助类
     */
    private WebPageClient pageClient;

    /**
     * 交互辅助类
     */
    private WebJsChromeClient chromeClient;

    /**
     * The WebView clients and the load listener are created here, before any view exists, so
     * initSubViews and parseArguments can hand them out without null checks.
     */
    public KaotiDetailCuoti2Fragment() {
        pageClient = new WebPageClient();
        chromeClient = new WebJsChromeClient();
        loadListener = new KaotiDetailCuoti2LoadListener(KaotiDetailCuoti2Fragment.this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The base class builds titleView first. Only after that can the title text be set to the
        // wrong-question title, which is also kept in subjectKey.
        super.initViews(savedInstanceState);
        // header
        subjectKey = this.getString(R.string.cuoti_test_detail_title);
        titleView.setText(subjectKey);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_emptyview);
        // Tapping the empty-state layout triggers the reset listener.
        emptyLayout.setOnClickListener(new KaotiDetailCuoti2ResetClickListener(this));

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_layout);
        // The title bar may be absent from the layout, so the retry listener is attached only when
        // it is found.
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new KaotiDetailCuoti2RetryClickListener(this));
        }
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        // Page changes go to a listener that holds this fragment, so the indicator and the extras
        // can follow the selected page.
        viewPager.setOnPageChangeListener(new KaotiDetailCuoti2PageChangeListener(this)); //监听pager变化
        // Pulling at the end of the list is disabled because all questions come from one load;
        // there is no further page to pull in.
        adapter.setPullMode(PullToRefreshBase.Mode.DISABLED); //禁用上滑
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event log is sent on every resume, while the StatService event below waits for
        // isFragmentReady because it needs an Activity context and string resources.
        StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_detail_exercise", 
        		new Object[]{"act_id", NLogConstants.param3020});
        // 统计日志
        if (isFragmentReady()) {
            StatService.onEvent(getActivity(), "stat_cuoti_detail_exercise",
                    getString(R.string.stat_cuoti_detail_exercise));
        }
    }

    @Override
    void initSubViews() {
        // Attaches the page client that injects question data when a page finishes loading, and
        // the chrome client that receives answer messages through JavaScript alerts.
        setWebViewClient(pageClient);
        // 设置web交互的回调
        setChromeClient(chromeClient);
    }

    @Override
    protected void parseArguments(Bundle args) {
        // 获取出入参数
        courseId = args.getString("course_id");

        // 加载数据
        collectManager.loadCollected(courseId, loadListener);
    }

    @Override
    protected void loadInitialData() {
        // 加载数据
        collectManager.loadCollected(courseId, loadListener);
    }

    @Override
    protected void reloadData() {
        // When hasNextPage is true the title switches to the finished text. Otherwise it returns
        // to the wrong-question title. Nothing changes before the fragment is ready.
        if (isFragmentReady()) {
            if (hasNextPage()) {
                titleView.setText(getString(R.string.kaoti_detail_title_finish));
            } else {
                titleView.setText(getString(R.string.cuoti_test_detail_title));
            }
        }
    }

    @Override
    protected void onCollectClick() {
        KaotiEntity entity = getCurrentEntity();

        if (entity != null) {
            // Deleting needs a logged-in account. Without one, only the login confirmation is
            // shown and the question stays.
            if(!SapiAccountManager.getInstance().isLogin()){
	    		showConfirmDialog(getString(R.string.delete_kaoti_need_login), getString(R.string.unlogin));
	    	}else{
	    		// The cast assumes every item in this screen is a CuotiDetailEntity. The
	    		// wrong-question tip is passed as the dialog body and the general tip as its
	    		// title.
	    		showDeleteDialog((CuotiDetailEntity) entity, getString(R.string.del_collect_cuoti_tip), getString(R.string.del_collect_kaoti_tip));
	    	}
        }
    }

    @Override
    public void updateCollectIcon() {
        // Whatever icon the base class sets is replaced with the delete icon, because here the
        // collect button removes the question.
        super.updateCollectIcon();
        if (collectButton != null) {
            collectButton.setImageResource(R.drawable.ic_cuoti_delete);
        }
    }

    /**
     * 设置收藏按钮与分享按钮的可见性
     */
    @Override
    protected void setupExtras() {
        if (isFragmentReady()) {
            // While hasNextPage is true, share, delete and the indicator are hidden; the indicator
            // is made INVISIBLE so it keeps its space in the layout. Otherwise all three are shown
            // and the indicator text is refreshed.
            if (hasNextPage()) {
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.INVISIBLE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.VISIBLE);
                updatePageIndicator();
            }
        }

        // NLOG统计
        StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_detail_pageselected", 
        		new Object[]{"act_id", NLogConstants.param3025});
        // 统计日志
        if (isFragmentReady()) {
            // As in onResume, this event needs a ready fragment, but the event log above it is
            // sent on every call.
            StatService.onEvent(getActivity(), "stat_cuoti_detail_pageSelected",
                    getString(R.string.stat_cuoti_detail_pageSelected));
        }
    }

    private void updatePageIndicator() {
        int currentIndex = currentNo;
        // currentNo is clamped so the indicator never exceeds the total. For example, 11 of 10
        // shows as 10/10.
        if (currentIndex > footLimit) {
            currentIndex = footLimit;
        }
        indicatorView.setText(String.format(getString(R.string.kaoti_detail_title_indicator),
                currentIndex, footLimit));
        // Clears any compound drawables so only the "n of total" text is shown.
        indicatorView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    void clearPendingState() {
        // startTime is set elsewhere in the fragment. The elapsed time is reported only when
        // isWithinTwoHours accepts it, so overlong sessions leave no duration events.
        long costTime = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(costTime)) {
            // 测评总时长
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), costTime);
            // 错题练习页
            StatService.onEventDuration(getActivity(), "fromCuotiExercise", "fromCuotiExercise",
                    costTime);
        }

    }

    /**
     * 构建Footer View
     * 错题练习页
     */
    @Override
    protected View createFooterView() {
        // The footer count uses footLimit, the number of remaining questions. The skill line uses
        // getPointProgress formatted by formatPercent.
        String learnMore = getString(R.string.kaoti_detail_footer_once_more);
        String learnFinishText = getString(R.string.kaoti_detail_footer_learn_finish);
        String learnCountText = String.format(
                getString(R.string.cuoti_detail_footer_learn_get_skill_perfix), footLimit);
        String learnSkillText = String.format(
                getString(R.string.kaoti_detail_footer_learn_get_skill),
                formatPercent(getPointProgress()));

        KaotiFooterView footerView = new KaotiFooterView(getActivity());
        footerView.setLearnCountText(learnCountText);
        footerView.setGetSkillText(learnSkillText);
        footerView.setLearnOverText(learnFinishText);
        footerView.setButtonText(learnMore);
        // The main button reuses the base class's pageTabClickListener. The play button gets its
        // own listener bound to this fragment.
        footerView.setButtonClickListener(pageTabClickListener);
        footerView.setPlayButtonClickListener(new KaotiDetailCuoti2PlayGameClickListener(this));
        return footerView;
    }

    /**
     * 格式化百分比
     */
    protected static String formatPercent(float percent) {
        // Rounds to one decimal and then drops a trailing ".0". For example 72.0 gives "72", 100.0
        // gives "100", and 72.5 stays "72.5".
        String str = String.format("%.1f", percent);
        int point = str.indexOf(".0");
        if (point > 0) {
            return str.substring(0, point);
        }
        return str;
    }

    private float getPointProgress() {
        // Reads the stored done and total counts. A missing total defaults to 100.
        int cur_learn_done = StorageFactory.getStorage().getInt("cur_learn_done", 0);
        int cur_learn_total = StorageFactory.getStorage().getInt("cur_learn_total", 100);

        // A stored total of 0 is replaced by 100, so the division below never divides by zero.
        float total = cur_learn_total != 0 ? cur_learn_total : 100.0F;
        // Adds 50 to the done ratio as a percentage and clamps the result to 50–95. For example,
        // done 20 of 100 gives 20 + 50 = 70. Done 60 gives 110, which is clamped to 95. Done 0
        // gives 50.
        float percent = Math.min(95.0F, Math.max(50.0F, 100.0F * (cur_learn_done * 1.0F / total) + 50.0F)); // 最大上限95%
        Logger2.d("KaotiDetailCuoti2Fragment", "getPointProgress, percent:" + percent);
        return percent;
    }

    @Override
    protected ShareContent buildShareContent(String qid, MediaType media) {
        // Each media type is matched by comparing toString values while ignoring case. Any
        // unmatched type keeps the default "weixin" tag.
        String from = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(media.toString())) {
            from = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(media.toString())) {
            from = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(media.toString())) {
            from = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(media.toString())) {
            from = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(media.toString())) {
            from = "weibo";
        }
        // The title and text are the same for every question. Only the link changes, carrying the
        // question id and the source tag, appended without encoding.
        ShareContent shareContent = new ShareContent(
                getString(R.string.kaoti_detail_share_yicuo_title),
                getString(R.string.kaoti_detail_share_yicuo_content),
                "http://share.example/topic/mitishare.html?qid=" + qid + "&from=" + from);

        Logger2.d(LOG_TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    @Override
    protected void recordPageView() {
        super.recordPageView();
    }

    @Override
    protected void refreshContent() {
        // refreshPages decides between re-rendering the pages already loaded and fetching the list
        // again.
        refreshPages();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before anything else, so no event reaches the fragment while
        // it is being destroyed.
        EventBus.getDefault().unregister(this);
        // Each dialog is dismissed only while showing. A failure here is uploaded and printed, and
        // super.onDestroy still runs afterwards.
        try {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
                deleteDialog = null;
            }
        } catch (Exception e) {
        	ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCuoti2Fragment-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 页面辅助类，当页面加载的时候处理作答数据
     */
    public class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String s) {
            Logger2.d(LOG_TAG, "onPageFinished, url:" + s);
            super.onPageFinished(webView, s);

            // The adapter stores an ItemTag with the pager position on each WebView. Without a tag
            // or an entity at that position, nothing is injected and the loading views stay up.
            ItemTag itemTag = (ItemTag) webView.getTag();
            if (itemTag == null) {
                Logger2.e(LOG_TAG, "onPageFinished, tag is null, return");
                return;
            }

            final int position = itemTag.position;
            KaotiEntity entity = adapter.getEntity(position);
            if (entity == null) {
                Logger2.e(LOG_TAG, "onPageFinished, entity is null, return");
                return;
            }
            Logger2.d(LOG_TAG, "onPageFinished position:" + position + " No:" + entity.mNo);
            // The data is injected after the page has finished loading, so the page's
            // window.onBdjsonLoad function already exists when it is called.
            injectEntityData(webView, entity);
            try {
                // Hides both the fragment-level loading view and the one inside the
                // KaotiDetailView that holds this WebView. A failure is uploaded and logged, and
                // the rest of the method still runs.
                hideLoading();
                KaotiDetailView parent = findDetailView(webView);
                if (parent != null) {
                    parent.hideLoading();
                }else{
                    Logger2.e(LOG_TAG, "onPageFinished parent is null, hideLoading Failed!!!");
                }
            } catch (Exception e) {
            	ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCuoti2Fragment-onPageFinished1()", e.getMessage());
                Logger2.d(LOG_TAG, e.getMessage(), e);
            }

            // Counts how many times each question id has been rendered. A first render stores 1,
            // and later renders add one each.
            if (pageViewCounts != null) {
                Integer counts = 0;
                if (pageViewCounts.get(entity.mId) == null) {
                    counts = 0;
                } else {
                    counts = pageViewCounts.get(entity.mId);
                }
                pageViewCounts.put(entity.mId, counts + 1);
            }
            if (isFragmentReady()) {
            }
        }
    }

    /**
     * 处理前端webview的交互
     */
    public class WebJsChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            Logger2.d(LOG_TAG, "onJsAlert, message:" + message);
            try {
                // The alert text is expected to be JSON behind a scheme prefix. stripScheme
                // removes the prefix before parsing.
                JSONObject json = JSON.parseObject(KaotiDetailBaseFragment.stripScheme(message));
                String doState = json.getString("do");
                // Only "do":"submit" messages are handled. isCorrectResult on the result decides
                // correctness, and only a correct answer triggers the delayed scroll.
                if ("submit".equals(doState)) {
                    String choice = json.getString("selected");
                    int type = json.getIntValue("result");
                    KaotiEntity entity = getCurrentEntity();
                    if (entity != null) {
                        boolean isCorrect = isCorrectResult(type);
                        // A submit always replaces the stored answer for the current question,
                        // whether right or wrong. Only the scroll depends on the result.
                        recordAnswer(entity, choice, isCorrect);

                        if (isCorrect) {
                            scrollToCurrentDelayed();
                        }
                    }
                }
            } catch (Exception e) {
            	ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCuoti2Fragment-onJsAlert()", e.getMessage());
                e.printStackTrace();
            }
            // Every alert is confirmed and true is returned, so the WebView shows no native dialog
            // and the page's script carries on. Malformed messages are confirmed too.
            result.confirm();
            return true;
        };

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger2.d(LOG_TAG, "onJsPrompt, message:" + message);
            // Prompts are acknowledged at once, with no handling of the message.
            result.confirm();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit check as the page's own exit path: leave directly past
        // the last question, otherwise ask for confirmation.
        handleExit();
    }

    /**
     * 删除弹窗
     */
    protected void showDeleteDialog(final CuotiDetailEntity entity, String content, String title) {

        // One dialog is created lazily and reused. A blank title leaves the previous title in
        // place.
        if (deleteDialog == null) {
            deleteDialog = new NewK12Dialog(getActivity());
        }
        if (!TextUtils.isEmpty(title)) {
            deleteDialog.setTitleText(title);
        }
        deleteDialog.setOkText(EducationApplication.getResString(R.string.cuoti_detail_delete));
        deleteDialog.setOkBackgroundResource(R.drawable.bg_red_corner_selector);
        // The body area is hidden, but the text is still set because setBodyText returns the
        // dialog used to attach listeners and show it.
        deleteDialog.hideBody();
        deleteDialog.setBodyText(content)
                .setBothListeners(new KaotiDetailCuoti2DeleteDialogClickListener(
                        KaotiDetailCuoti2Fragment.this, entity)).show();
    }

    /**
     * 播放删除动画
     */
    void animateDelete(final CuotiDetailEntity entity) {
    	// NLOG点击统计
    	StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_detail_del", 
    			new Object[]{"act_id", NLogConstants.param3021});
        // 统计日志
        if (isFragmentReady()) {
            StatService.onEvent(getActivity(), "stat_cuoti_detail_del",
                    getString(R.string.stat_cuoti_detail_del));
        }
        // The capture overlay is brought to the front and filled with a bitmap of the adapter's
        // pending header view, so the animation plays over the pager.
        ImageView screenShot = (ImageView) findViewById(R.id.iv_kaoti_detail_crap);
        screenShot.bringToFront();
        screenShot.setVisibility(View.VISIBLE);
        Bitmap bitmapLights = ShareHelper.captureView(adapter.addHeaderPendingView());
        screenShot.setImageBitmap(bitmapLights);

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.capturescreen);
        ((AnimationSet) anim).setInterpolator(new AccelerateInterpolator());
        screenShot.startAnimation(anim);
        // The listener receives the entity, so the deletion can continue once the animation
        // reports its progress.
        anim.setAnimationListener(new KaotiDetailCuoti2DeleteAnimationListener(this, entity));
    }

    final void removeCurrentEntity() {
        KaotiEntity entity = getCurrentEntity();
        /*--记录当前位置，用于刷新后选中原来的页--*/
        int orginDriver = uiPageIndex;
        View pendingView = adapter.addHeaderPendingView();
        // The pending header view's tag position is reset, so it no longer carries the deleted
        // page's position.
        if(pendingView.getTag()!=null){
        	((ItemTag)pendingView.getTag()).position = -3;//重置当前页item位置
        }
        
        // One question fewer remains. The count never goes below 0, and at 0 the screen saves and
        // exits instead of rebuilding.
        int left = footLimit - 1;
        if (left <= 0) {
            left = 0;
        }
        footLimit = left;
        
		if (footLimit <= 0) {
			saveAndExit();
		} else {
			hideTransparentLoading();
			int size = items.size();
			int startIndex = -1;
			// Every item from the deleted one onward gets mNo lowered by one. For example, with
			// numbers 1 to 5, deleting number 3 turns 4 and 5 into 3 and 4.
			for (int i = 0; i < size; i++) {
			    if (items.get(i).mId.equals(entity.mId)) {
					startIndex = i;
				}
				if (startIndex >= 0) { //重置删除题目后对应item 的numberid
					items.get(i).mNo = items.get(i).mNo - 1;
				}
			}
			items.remove(entity);
			adapter.notifyDataSetChanged();// 刷新数据
			// The adapter is set on the pager again after the change so the pager rebuilds its
			// pages. reloadData, setupExtras and updateCollectIcon then bring the title, buttons
			// and indicator in line with the new count.
			viewPager.setAdapter(adapter);
			selectPage(orginDriver);//跳转到原来位置
			reloadData();
			setupExtras();
			updateCollectIcon();
		}
	}

    /**
     * 该位置的题目还没有作答记录时，补一条空的作答记录
     */
    final void ensureEntryAt(int index) {
        // Indexes outside the items list are ignored, so header or footer positions can be passed
        // without checks.
        if (index < 0 || index >= items.size()) {
            return;
        }

        KaotiEntity entity = items.get(index);
        // Only questions without an entry get a placeholder: answer "-1", not finished. A later
        // injection will then send "-1" as selected and set hideInfo to 0.
        if (entity != null && getEntryById(entity.mId) == null) {
            recordAnswer(entity, "-1", false);
        }
    }

    @Override
    public void onHeaderShown(int position, View v, boolean hasShownTag) {

    }

    @Override
    public void onFooterShown(int position, View v, boolean hasShownTag) {

    }

    /**
     * 数据初始化 
     */
    private void injectEntityData(WebView view, KaotiEntity entity) {
        if (view == null) {
            Logger2.e(LOG_TAG, "injectData2Webview, view is null, return");
            return;
        }

        if (entity == null) {
            Logger2.e(LOG_TAG, "injectData2Webview, entity is null, return");
            return;
        }

        String bdJson = entity.mBdjson;
        JSONObject dataJson = new JSONObject();
        try {
            // Truncates, not rounds, to one decimal. For example, 12.37 becomes 123 after scaling,
            // then 12.3.
            float errorRateFormated = (int) (10 * entity.mErrorRate) / 10.0f;
            String errorRate = String.valueOf(errorRateFormated);
            dataJson.put("currentPageNo", entity.mNo);
            // The page total is footLimit, the number of remaining questions, so after a deletion
            // the pages show the reduced count.
            dataJson.put("totalPageNo", footLimit);
            dataJson.put("errorRate", errorRate);
            dataJson.put("totalPv", entity.mPV);
            dataJson.put("sdkVer", Build.VERSION.SDK_INT);
            // A recorded answer wins over the entity's own hide flag. An empty answer hides the
            // explanation with 1, a non-empty one is sent as selected with 0, and with no record
            // the entity's mHideAnswer is used.
            if (answerEntries.size() > 0 && answerEntries.containsKey(entity.mId)) {
                KaotiAnswerEntity answerEntity = answerEntries.get(entity.mId);
                String answerAbc = answerEntity.answerAbc;
                if (TextUtils.isEmpty(answerAbc)) {
                    dataJson.put("hideInfo", 1);
                } else {
                    dataJson.put("selected", answerAbc);
                    dataJson.put("hideInfo", 0);
                }
            } else {
                dataJson.put("hideInfo", entity.mHideAnswer);
            }
        } catch (Exception e) {
        	ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailCuoti2Fragment-injectData2Webview()", e.getMessage());
            e.printStackTrace();
        }

        // The raw question JSON and the data object are passed to the page as two arguments. If
        // building the data failed, the fields added so far are still sent.
        String js = "javascript:window.onBdjsonLoad(" + bdJson + "," + dataJson.toString() + ")";
        view.loadUrl(js);
    }

    private KaotiAnswerEntity recordAnswer(KaotiEntity entity, String answerAbc,
            boolean finishedCuoti) {
        if (entity == null) {
            return null;
        }

        // Builds a new entry each time, so a second answer to the same question id replaces the
        // first. answerText is taken from the entity's mCourse field.
        KaotiAnswerEntity ret = new KaotiAnswerEntity();
        ret.qid = entity.mId;
        ret.courseId = entity.mCourseId;
        ret.answerText = entity.mCourse;
        ret.answerAbc = answerAbc;
        ret.finished = finishedCuoti;
        answerEntries.put(entity.mId, ret);

        return ret;
    }

    private void gotoWordDetail(String wordId) {
        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        intent.putExtra("sourseTabPage", 42);
        intent.putExtra("from", 16);
        // The target screen gets a one-element id array, so it opens only that question.
        intent.putExtra("kaotiIds", new String[]{
            wordId
        });
        startActivity(intent);
        Logger2.e(LOG_TAG, "gotoWordDetail id:" + wordId);
    }

    private void refreshPages() {
        // All recorded answers are dropped first, so the re-rendered pages show unanswered
        // questions.
        answerEntries.clear();

        // Below PAGE_LIMIT the list fits in the one load already held. footLimit is reset to the
        // item count, each question WebView is reloaded, the footer count is redrawn, and the
        // first page is selected.
        if (footLimit < PAGE_LIMIT) {
            footLimit = items.size();
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                if (viewPager.getChildAt(i) != null
                        && viewPager.getChildAt(i) instanceof KaotiDetailView) {
                    KaotiDetailView detailView = (KaotiDetailView) viewPager.getChildAt(i);
                    detailView.reloadWebView();
                } else if (viewPager.getChildAt(i) != null
                        && viewPager.getChildAt(i) instanceof KaotiFooterView) {
                    KaotiFooterView footerView = (KaotiFooterView) viewPager.getChildAt(i);
                    footerView.setLearnCountText(String.format(
                            getString(R.string.cuoti_detail_footer_learn_get_skill_perfix),
                            footLimit));
                }
            }
            selectPage(0);
        } else {
            // At PAGE_LIMIT or more, the items are cleared and loaded again through collectManager
            // while the loading view is shown.
            showLoading();
            items.clear();
            adapter.notifyDataSetChanged();
            loadInitialData();
        }
    }

    final void handleExit() {
        // The page after the current one is compared with the header plus content count. When it
        // lies beyond the last question, the user is past all questions and leaves without being
        // asked.
        int pageEnd = nextIndex(uiPageIndex);
        int headerCount = adapter.getHeaderCount();
        int contentCount = adapter.addFooterPendingView();

        if (pageEnd - headerCount > contentCount) {
            saveAndExit();
        } else {
            // The exit dialog is built once with its texts and listener, and shown again on every
            // later back press.
            if (exitDialog == null) {
                exitDialog = new EffectDialog(getActivity());
                exitDialog.setTitleText(getString(R.string.kaoti_detail_word_test_exit_title))
                        .setConfirmText(getString(R.string.kaoti_detail_exit_confirm)).hideBody()
                        .setBothListeners(new KaotiDetailCuoti2ConfirmDialogClickListener(this));
            }
            exitDialog.show();
        }
    }
}
