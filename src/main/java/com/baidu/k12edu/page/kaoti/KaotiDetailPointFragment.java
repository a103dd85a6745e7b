/*
 * Shows the questions for one or more knowledge points as a paged list of WebViews, fetching them
 * in blocks of pageStep through collectManager with the point ids taken from the arguments.
 * parseArguments reads the ids, title and start question, aligns the start to a block boundary and
 * requests the first block. onHeaderShown and onFooterShown request earlier or later blocks when a
 * placeholder page is shown. PageFinishedClient pushes each question's JSON and display data into
 * its page once loaded, and JsChromeClient takes alerts from the page to record revealed answers
 * and submitted choices in answerEntries. answerEntries and pageViewCounts are shared by both
 * clients and the statistics methods.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 考点考题详情页
 */
public class KaotiDetailPointFragment extends KaotiDetailBaseFragment {

    /** TAG */
    private static final String TAG13 = "KaotiDetailPointFragment";

    /** pageClient */
    private PageFinishedClient pageClient = new PageFinishedClient();

    /** chromeClient */
    private JsChromeClient chromeClient = new JsChromeClient();

    /**
     * 初始化子View
     */
    @Override
    void initSubViews() {
        // Both clients must be installed before any page loads, or question data is never injected
        // and page alerts would fall back to the default WebView handling.
        setWebViewClient(pageClient);
        setChromeClient(chromeClient);
    }

    /**
     * 补接剩余的从参数中进入的操作，子类覆写
     *
     * @param arguments 进入的参数
     */
    @Override
    protected void parseArguments(Bundle arguments) {
        // 1.使用考点id获取考题信息
        currentTag = arguments.getString("kpointIds");
        // Without ids nothing can be fetched, so the method returns before the title, position or
        // any load request is set up.
        if (TextUtils.isEmpty(currentTag)) {
            Logger2.w(KaotiDetailPointFragment.TAG13, "handleFromMainPage, ids is null, return");
            return;
        }

        // 2.标题
        subjectKey = arguments.getString("kaoti");
        // A missing or empty title falls back to the default detail title, which is also kept in
        // subjectKey so reloadData can restore it later.
        if (!TextUtils.isEmpty(subjectKey)) {
            titleView.setText(subjectKey);
        } else {
            subjectKey = getString(R.string.kaoti_detail_title);
            titleView.setText(subjectKey);
        }

        // 设置滚动到的题目，如gotoPageIndex为2表示第二题
        lastPosition = arguments.getInt("gotoPageIndex");
        // gotoPageIndex counts from 1. A missing key reads as 0, which gives -1 here and is
        // clamped to the first question.
        initialIndex = lastPosition - 1;
        if (initialIndex < 0) {
            initialIndex = 0;
        }
        // Rounds the start down to a block boundary. With pageStep 10 and gotoPageIndex 25,
        // initialIndex is 24, currentPage is 2 and both offsets become 20. Earlier blocks can then
        // be loaded above and later ones below.
        currentPage = initialIndex / pageStep;
        footPageCount = currentPage * pageStep;
        headPageCount = footPageCount;
        // The first request fetches the block that contains the target question.
        collectManager.loadByPointIds(currentTag, footPageCount, pageStep,
                loadDataListener);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadInitialData() {
        // The same loader serves both directions. isLoadingHeader selects whether the next block
        // is fetched from the upper offset or the lower one.
        int loadStart = isLoadingHeader ? headPageCount : footPageCount;
        collectManager.loadByPointIds(currentTag, loadStart, pageStep, loadDataListener);
    }

    /**
     * 补接剩余的重新加载的操作，子类覆写
     */
    @Override
    protected void reloadData() {
        // 更新标题
        if (isPageVisible()) {
            // While hasNextPage() is true the title shows the finish text. Otherwise the stored
            // subject title is put back.
            if (hasNextPage()) {
                String finishTitle = getString(R.string.kaoti_detail_title_finish);
                titleView.setText(finishTitle);
            } else {
                if (!TextUtils.isEmpty(subjectKey)) {
                    titleView.setText(subjectKey);
                }
            }
        }
    }

    /**
     * 更新Extra设置
     */
    @Override
    protected void setupExtras() {
        if (isPageVisible()) {
            if (hasNextPage()) {
                // The share and collect buttons are hidden in the same state in which reloadData
                // shows the finish title.
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
            } else {
                // Caps the indicator so it never exceeds the total. currentNo 12 with footLimit 10
                // shows 10 of 10.
                final int shownIndex = currentNo > footLimit ? footLimit : currentNo;
                collectButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                indicatorView.setText(String.format(getString(
                        R.string.kaoti_detail_title_indicator), shownIndex, footLimit));
            }
        }
    }

    /**
     * 界面清除时统计数据
     */
    @Override
    void clearPendingState() {
        // 统计页面时长数据
        long duration = System.currentTimeMillis() - startTime;
        // Durations are reported only when isWithinTwoHours accepts them, and then under two event
        // ids with the same value.
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromMainPageDuration",
                    "fromMain", duration);
        }
    }

    /**
     * 统计PV，子类覆写
     */
    @Override
    protected void recordPageView() {
        // 统计PV
        statsManager.recordKaotiPv(pageViewCounts);
        // 记录学习进度
        if (adapter.getDataCount() > 0) {
            // Progress is posted only when the reader moved past the starting question, or when
            // lastPosition is 0.
            if (lastPosition > initialIndex || lastPosition ==0) {
                // Clamps the reported index to 1..footLimit. For example, lastPosition 0 gives 1,
                // and lastPosition 15 with footLimit 10 gives 10.
                int maxIndex = lastPosition > footLimit ? footLimit : lastPosition;
                // 此时均从1开始
                if (maxIndex < 1) {
                    maxIndex = 1;
                }
                Logger2.d(TAG13, "recordLearnProgress maxIndex:" + maxIndex);
                EventBus.getDefault().post(
                        new ProgressEvent(getClass(), currentTag, maxIndex, currentIndex));
            }
        }

    }

    /**
     * 返回ListView的Footer，子类覆写
     *
     * @return View
     */
    @Override
    protected View createFooterView() {
        // The footer text is computed once, when the footer is created. A later change to
        // footLimit or to the stored progress does not update it.
        String buttonText = getString(R.string.kaoti_detail_footer_back);
        String finishText = getString(R.string.kaoti_detail_footer_learn_finish);
        String learnCountText = String.format(getString(
                R.string.kaoti_detail_footer_learn_get_skill_perfix), footLimit);
        // The skill text embeds the clamped percentage from getPointProgress, formatted by
        // formatFloat.
        String getSkillText = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill),
                formatFloat(getPointProgress()));
        KaotiFooterView kaotiView = new KaotiFooterView(getActivity());
        kaotiView.setLearnCountText(learnCountText);
        kaotiView.setGetSkillText(getSkillText);
        kaotiView.setLearnOverText(finishText);
        kaotiView.setButtonText(buttonText);
        kaotiView.setButtonClickListener(pageTabClickListener);
        // 再来一组
        kaotiView.setPlayButtonClickListener(new KaotiDetailPointPlayGameListener(this));
        return kaotiView;
    }

    /**
     * 构建分享内容
     *
     * @param id 题目ID
     * @param type 打开分享的类型
     */
    @Override
    protected ShareContent buildShareContent(String id, MediaType type) {
        // Any media type not matched below keeps the default "weixin" channel. Types are compared
        // by their string forms, ignoring case.
        String from = "weixin";
        // 分享出来后会跳到对应的地址
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())) {
            from = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(type.toString())) {
            from = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())) {
            from = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            from = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {
            from = "weibo";
        }
        //分享内容，短标题，和链接
        ShareContent shareContent = new ShareContent(
                getString(R.string.kaoti_detail_share_title),
                getString(R.string.kaoti_detail_share_content_qq),
                "http://share.example/topic/mitishare.html?qid=" + id + "&from=" + from);
        Logger2.d(TAG13, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    /**
     * 刷新内容，子类覆写
     */
    @Override
    protected void refreshContent() {
        // Refreshing does not reload content. It saves and leaves through saveAndExit.
        saveAndExit();
    }

    /**
     * Header显示通知
     *
     * @param position 顶部题目索引
     * @param contentView 显示的View
     * @param contentChanged 内容发生了变化
     */
    @Override
    public void onHeaderShown(int position, View contentView, boolean contentChanged) {
        // Unlike the footer handler, the base handler is always notified here, before the load
        // check.
        super.onHeaderShown(position, contentView, contentChanged);
        // The flag is true when the shown view is the adapter's PendingView placeholder, meaning
        // real content is not there yet.
        final boolean loaded = contentView instanceof HeaderViewPagerAdapter.PendingView;
        // A header placeholder shown without a content change triggers a fetch of the block at
        // headPageCount.
        if (!contentChanged && loaded) {
            collectManager.loadByPointIds(currentTag, headPageCount, pageStep,
                    loadDataListener);
        }
    }

    /**
     * Footer显示通知
     *
     * @param position 底部题目索引
     * @param contentView 显示的View
     * @param contentChanged 内容发生了变化
     */
    @Override
    public void onFooterShown(int position, View contentView, boolean contentChanged) {
        final boolean loaded = contentView instanceof HeaderViewPagerAdapter.PendingView;
        // For the footer, both the base notification and the fetch at footPageCount happen only
        // when the content changed and a placeholder is shown.
        if (contentChanged && loaded) {
            super.onFooterShown(position, contentView, contentChanged);
            collectManager.loadByPointIds(currentTag, footPageCount, pageStep,
                    loadDataListener);
        }
    }

    /**
     * 计算考点掌握进度，限制在50到95之间
     *
     * @return 进度百分比
     */
    private float getPointProgress() {
        // 已完成的进度
        int doneProgress = StorageFactory.getStorage().getInt("cur_learn_done", 0);
        // 总共进度
        int totalProgress = StorageFactory.getStorage().getInt("cur_learn_total", 100);
        // A stored total of 0 is replaced by 100 to avoid dividing by zero.
        if (totalProgress == 0) {
            totalProgress = 100;
        }

        // The value is the done count plus one, as a percentage of the total, plus 50, then
        // clamped to 50..95. With 9 of 100 it is 60. With 0 of 100 it is 51. With 50 of 100 it
        // would be 101, which becomes 95.
        float progress = Math.min(95f, Math.max(50f,
                ((doneProgress + 1) * 1f / totalProgress * 100f + 50f)));
        Logger2.d(TAG13, "getPointProgress, percent:" + progress);
        return progress;
    }

    /**
     * 页面加载完成后向页面传入考题数据
     */
    public class PageFinishedClient extends WebViewClient {

        /**
         * 地址加载完毕事件通知
         *
         * @param view WebView
         * @param url 地址
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.d(TAG13, "onPageFinished, url:" + url);
            super.onPageFinished(view, url);
            // A failure while hiding the loading views is reported and logged, and the data push
            // below still runs.
            try {
                // 隐藏载入动画
                hideLoading();

                KaotiDetailView kaotiView = findDetailView(view);
                if (kaotiView != null) {
                    kaotiView.hideLoading();
                }
            } catch (Exception e) {
                // Exception异常监测：WebView加载
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "KaotiDetailPointFragment-onPageFinished()", e.getMessage());

                Logger2.e(TAG13, e.getMessage(), e);
            }

            // 获取ItemTag
            ItemTag itemTag = (ItemTag) view.getTag();
            if (itemTag == null) {
                Logger2.w(TAG13, "onPageFinished, tag is null, return");
                return;
            }
            int position = itemTag.position;
            KaotiEntity entity = adapter.getEntity(position);
            if (entity != null) {
                // 获取bdjson
                String bdjson = entity.mBdjson;
                // 获取页面底部信息
                JSONObject metaJson = new JSONObject();
                try {
                    // Truncates the error rate to one decimal place, so 12.37 becomes 123.7, then
                    // 123, then 12.3.
                    float rightPercent = (int) (entity.mErrorRate * 10f) / 10f;
                    metaJson.put("currentPageNo", entity.mNo);
                    metaJson.put("totalPageNo", footLimit);
                    metaJson.put("errorRate", String.valueOf(rightPercent));
                    metaJson.put("totalPv", entity.mPV);
                    // 系统版本
                    metaJson.put("sdkVer", Build.VERSION.SDK_INT);

                    // 判断已经选择了答案
                    if (answerEntries.size() > 0 && answerEntries.containsKey(entity.mId)) {
                        metaJson.put("selected", answerEntries.get(entity.mId).answerAbc);
                        metaJson.put("hideInfo", 0);
                    } else {
                        metaJson.put("hideInfo", entity.mHideAnswer);
                    }

                } catch (Exception e) {
                    // Exception异常监测：WebView加载
                    ExceptionUploader.getInstance().uploadDetailMessage(
                            "KaotiDetailPointFragment-onPageFinished1()", e.getMessage());

                    Logger2.e(TAG13, e.getMessage(), e);
                }

                // 设置bdsjon和metajson参数
                Logger2.d(TAG13, "onPageFinished, metaJson:" + metaJson + " id:" + entity.mId);
                // bdjson is placed into the script as a raw JavaScript literal, so it must be
                // valid JSON. The page's window.onBdjsonLoad receives it together with the meta
                // object.
                view.loadUrl("javascript:window.onBdjsonLoad(" + bdjson + "," + metaJson.toString()
                        + ")");

                // 统计PV
                if (pageViewCounts != null) {
                    Integer pageCount = pageViewCounts.get(entity.mId);
                    if (pageCount == null) {
                        pageCount = 0;
                    }
                    pageViewCounts.put(entity.mId, pageCount + 1);
                }
                // The analytics PV event is sent only while the page is visible, while the
                // per-question count above is kept either way.
                if (isPageVisible()) {
                    StatService.onEvent(getActivity(), "kaotiPv", getString(R.string.stat_kaoti_pv));
                }
            } else {
                Logger2.w(TAG13, "onPageFinished, entity is null, return");
            }

        }
    }

    /**
     * 处理页面JS弹窗
     */
    public class JsChromeClient extends WebChromeClient {

        /**
         * JS面板显示
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            Logger2.d(TAG13, "onJsPrompt, message:" + message);
            // Every prompt is confirmed with no value. Returning true tells the WebView the prompt
            // was handled, so no dialog appears.
            result.confirm();
            return true;
        }

        /**
         * JS提示显示
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                final JsResult result) {
            Logger2.d(TAG13, "onJsAlert, message:" + message);
            // An alert containing "hideInfo" means the answer was revealed. Clearing mHideAnswer
            // makes later loads of this question pass 0 as hideInfo.
            if (message.indexOf("hideInfo") >= 0) {
                // 统计用户看答案
                recordShowAnswerClick();
                KaotiEntity entity = getCurrentEntity();
                if (entity != null) {
                    entity.mHideAnswer = 0;
                    Logger2.d(TAG13, "onJsAlert, id:" + entity.mId);
                }
            } else if (message.contains("miti_app://")) {
                // 选题
                try {
                    JSONObject jsonObject = JSON.parseObject(stripScheme(message));
                    String type = null;
                    String qid = "";
                    int iscorrect = 0;
                    // If parsing yields null, type stays null and the submit branch is skipped.
                    if (jsonObject != null) {
                        type = jsonObject.getString("do");
                        qid = jsonObject.getString("selected");
                        iscorrect = jsonObject.getIntValue("result");
                    }

                    // Only the "submit" action is acted on. Any other "do" value is ignored.
                    if ("submit".equalsIgnoreCase(type)) {
                        KaotiEntity entity = getCurrentEntity();
                        if (entity != null) {
                            KaotiAnswerEntity answerEntity = new KaotiAnswerEntity();
                            // Both subject and qid are filled with the question id. The chosen
                            // option goes in answerAbc.
                            answerEntity.subject = entity.mId;
                            answerEntity.qid = entity.mId;
                            answerEntity.courseId = entity.mCourseId;
                            answerEntity.course = entity.mCourse;
                            answerEntity.answerAbc = qid;
                            // isCorrectResult turns the page's numeric result into a flag. A
                            // correct answer scrolls on after a delay, and a wrong one is added to
                            // the error questions as a one-item list.
                            answerEntity.finished = isCorrectResult(iscorrect);
                            // 记录选题
                            answerEntries.put(entity.mId, answerEntity);
                            /**
                             * 答对了，滚动到下一题目
                             * 答错了，添加到错误回答中
                             */
                            if (answerEntity.finished) {
                                // 滚动到下一题
                                scrollToCurrentDelayed();
                            } else {
                                // 构建答案对象
                                List<KaotiAnswerEntity> answerEntities = new ArrayList<KaotiAnswerEntity>();
                                answerEntities.add(answerEntity);
                                addErrorQuestions(answerEntities);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Exception异常监测：WebView加载
                    ExceptionUploader.getInstance().uploadDetailMessage(
                            "KaotiDetailPointFragment-onJsAlert()", e.getMessage());
                    e.printStackTrace();
                }

            }
            // Every alert is confirmed and reported as handled, so the page's script continues and
            // the WebView shows no native dialog.
            result.confirm();
            return true;
        }

    }
}
