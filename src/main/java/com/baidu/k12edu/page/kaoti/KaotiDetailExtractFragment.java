/*
 * Shows a set of exam questions for the grade, subject and classify types read from the fragment's
 * arguments, with each question rendered in a web view. parseArguments requests the question list
 * through collectManager, and refreshContent clears everything and requests a new set the same
 * way. When a page finishes loading, the web view client injects the question's bdjson and a meta
 * object into the page through window.onBdjsonLoad. The chrome client turns the page's alert
 * messages into answer records or show-answer actions. answerEntries, keyed by question id, links
 * the two clients: a submitted answer is replayed as "selected" on the next load of that question.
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
import com.baidu.k12edu.event.ClassifiedEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class KaotiDetailExtractFragment extends KaotiDetailBaseFragment {
    private static final String TAG11 = "KaotiDetailExtractFragment";

    /**
     * Both clients are created with the fragment and installed on the web view by initSubViews.
     */
    private KaotiDetailWebViewClient webViewClient = new KaotiDetailWebViewClient();
    private KaotiDetailChromeClient chromeClient = new KaotiDetailChromeClient();

    @Override
    void initSubViews() {
        setWebViewClient(webViewClient);
        setChromeClient(chromeClient);
    }

    @Override
    protected void reloadData() {

        if (!isActivityAlive()) {
            Logger2.warn(TAG11, "updateTitle activity not alive, return");
            return;
        }

        // While more pages remain, the finish title is shown; otherwise subjectKey is used, and an
        // empty subjectKey leaves the current title as it is.
        if (hasNextPage()) {
            titleView.setText(getString(R.string.kaoti_detail_title_finish));
        } else if (!TextUtils.isEmpty(subjectKey)) {
            // update title
            titleView.setText(subjectKey);
        }
    }

    @Override
    protected void setupExtras() {
        if (!isActivityAlive()) {
            Logger2.warn(TAG11, "updatePageIndicator activity not alive, return");
            return;
        }

        // shownPage starts as currentNo and is capped only on the last page, e.g. currentNo 12
        // with footLimit 10 shows 10/10.
        int shownPage = currentNo;

        if (hasNextPage()) {
            shareButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
        } else  {
            // set shown page
            shownPage = (shownPage > footLimit) ? footLimit : shownPage;
            collectButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            // 在上面同时显示 1/10 这样的进度
            indicatorView.setText(String.format(getString(R.string.kaoti_detail_title_indicator),
                    shownPage, footLimit));
        }
    }

    /**
     * The first list request is made from parseArguments, so nothing is loaded here.
     */
    @Override
    protected void loadInitialData() {
        // DO NOTHING
    }

    @Override
    protected void recordPageView() {
        super.recordPageView();
        // A stat is recorded only when questions exist and the user moved past initialIndex or
        // sits at position 0.
        if (adapter.getKaotiCount() > 0
                && ((lastPosition > initialIndex) || lastPosition == 0)) {

            int no = lastPosition;
            // no is clamped into 1..footLimit, e.g. lastPosition 0 records 1 and lastPosition 15
            // with footLimit 10 records 10.
            if (no > footLimit) {
                no = footLimit;
            }
            no = no >= 1 ? no : 1;
            statsManager.recordKaotiItem(subjectType, classifyType, gradeType, no);
            // 发送事件
            EventBus.getDefault().post(new ClassifiedEvent(this.getClass(), classifyType, subjectType, gradeType, no));
        }
    }

    @Override
    protected void refreshContent() {
        onPreButtonClick();
    }

    /**
     * recordPageView runs before anything is cleared, so it still sees the position reached in the
     * current set; the answers, items and pager views are then emptied before a new list is
     * requested with the same three types.
     */
    private void onPreButtonClick() {
        // 点击重新随机一套题
        recordPageView();
        showLoading();
        answerEntries.clear();
        items.clear();
        adapter.notifyDataSetChanged();
        viewPager.removeAllViews();
        collectManager.requestKaotiList(gradeType, subjectType, classifyType, loadDataListener);
        StatService.onEvent(getActivity(), "reextract", "reextract");
    }

    @Override
    protected View createFooterView() {
        // The skill figure in the footer comes from stored progress and always lies between 50 and
        // 95.
        float point = getPointProgress();
        String onceMore = getString(R.string.kaoti_detail_footer_once_more);
        String finishStr = getString(R.string.kaoti_detail_footer_learn_finish);
        String learnCount = String.format(
                getString(R.string.kaoti_detail_footer_learn_get_skill_perfix),
                adapter.getKaotiCount()
        );
        String getSkillStr = String.format(
                getString(R.string.kaoti_detail_footer_learn_get_skill),
                formatFloat(point)
        );

        KaotiFooterView view = new KaotiFooterView(getActivity());
        view.setLearnCountText(learnCount);
        view.setGetSkillText(getSkillStr);
        view.setLearnOverText(finishStr);
        view.setButtonText(onceMore);
        view.setButtonClickListener(pageTabClickListener);
        // The play button listener gets this fragment, while the main button uses the shared
        // pageTabClickListener.
        view.setPlayButtonClickListener(new KaotiDetailExtractPlayGameListener(this));
        return view;
    }

    @Override
    protected ShareContent buildShareContent(String qid, MediaType mode) {
        // Media types are matched by their toString value, ignoring case; any type not listed
        // keeps the default "weixin".
        String where = "weixin";

        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mode.toString())) {
            // weixin friend
            where = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mode.toString())) {
            // weixin TIMELINE
            where = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mode.toString())) {
            // QQ friend
            where = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(mode.toString())) {
            // QZONE
            where = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mode.toString())) {
            where = "weibo";
        }

        // The link carries the question id and the channel name chosen above.
        ShareContent content = new ShareContent(
                getString(R.string.kaoti_detail_share_title),
                getString(R.string.kaoti_detail_share_content_qq),
                "http://share.example/topic/mitishare.html?qid=" + qid + "&from=" + where
        );

        Logger2.debug(TAG11, "buldShareContent, shareContent:" + content.getLinkUrl());
        return content;
    }

    private float getPointProgress() {
        // When the keys are missing, count 0 and total 100 are used, which gives 50.
        int count = StorageFactory.getStorage().getInt("cur_learn_done", 0);
        int total = StorageFactory.getStorage().getInt("cur_learn_total", 100);
        // A stored total of 0 falls back to 100, so the division never uses zero; e.g. count 30 of
        // 100 gives 0.3, then 30 + 50 = 80, which lies inside 50..95 and is kept, while count 60
        // gives 110 and is capped to 95.
        float processOfSkill = 1.0f * count / (total != 0 ? total : 100);
        // 进度限制在 50 到 95 之间
        float progressPercent = processOfSkill * 100.0f + 50.0f;
        float skillPercent = Math.max(50.0f, progressPercent);
        float percent = Math.min(95.0f, skillPercent);
        Logger2.debug(TAG11, "getPointProgress, percent:" + percent);
        return percent;
    }

    @Override
    protected void clearPendingState() {
        // 计时功能
        long times = System.currentTimeMillis() - startTime;

        if (isWithinTwoHours(times)) {
            StatService.onEventDuration(getActivity(),
            "kaotiDetailDuration", getString(R.string.stat_kaoti_detail_event_end), times);
            StatService.onEventDuration(getActivity(),
            "kaotiDetailFromExtractDuration", "fromExtract", times);
        }

    }

    // 解析Bundle参数
    @Override
    protected void parseArguments(Bundle bundle) {
        // With no bundle the title and types stay unset and no list is requested, so the pager
        // stays empty.
        if (bundle == null) {
            Logger2.warn(TAG11, "getBundleData bundle is null, return");
            return;
        }

        subjectKey = getString(R.string.kaoti_detail_title);
        titleView.setText(subjectKey);

        // Bundle.getInt returns 0 for an absent key, so a missing type id is looked up as id 0.
        classifyType = ClassifyType.getTypeById(bundle.getInt("classify_type"));
        subjectType = SubjectType.getTypeById(bundle.getInt("subject_type"));
        gradeType = GradeType.getTypeById(bundle.getInt("grade_type"));

        // also load the question list
        collectManager.requestKaotiList(gradeType, subjectType, classifyType, loadDataListener);
    }

    public class KaotiDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.debug(TAG11, "onPageFinished, url:" + url);
            // Failures while hiding the loading views are uploaded and logged, and the method
            // still goes on to feed the page.
            super.onPageFinished(view, url);
            try {
                // 隐藏progressbar
                hideLoading();

                // 获得DetailView
                KaotiDetailView detailView = findDetailView(view);
                // 显示内容View
                if (detailView != null) {
                    detailView.hideLoading();
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailExtractFragment-onPageFinished()", e.getMessage());
                Logger2.error(TAG11, e.getMessage(), e);
            }

            // 获取到切换之后的position
            ItemTag tag = (ItemTag) view.getTag();
            if (tag == null) {
                Logger2.warn(TAG11, "onPageFinished, tag is null, return");
                return;
            }

            final int position = tag.position;

            KaotiEntity entity = adapter.getEntity(position);
            if (entity == null) {
                Logger2.warn(TAG11, "onPageFinished, entity is null, return");
                return;
            }

            // 获取到bdjson
            String bdJson = entity.mBdjson;
            JSONObject metaJson = new JSONObject();

            try {
                // The error rate is cut, not rounded, to one decimal, e.g. 12.37 becomes 123.7,
                // then 123, then 12.3.
                float errorRate = entity.mErrorRate * 10;
                errorRate = ((int) errorRate) / 10F;

                // 把pageNo, total放到metaJson
                metaJson.put("currentPageNo", entity.mNo);
                metaJson.put("totalPageNo", footLimit);
                metaJson.put("errorRate", String.valueOf(errorRate));
                // add total pv
                metaJson.put("totalPv", entity.mPV);
                // sdk version
                metaJson.put("sdkVer", Build.VERSION.SDK_INT);

                // An answered question sends its stored choice with hideInfo 0 so the page shows
                // the answer; otherwise the entity's own hide flag is passed.
                if (answerEntries.size() > 0
                        && answerEntries.containsKey(entity.mId)) {
                    KaotiAnswerEntity answerEntity = answerEntries.get(entity.mId);
                    metaJson.put("selected", answerEntity.answerAbc);
                    metaJson.put("hideInfo", 0);
                } else {
                    metaJson.put("hideInfo", entity.mHideAnswer);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailExtractFragment-onPageFinished1()", e.getMessage());
                Logger2.error(TAG11, e.getMessage(), e);
            }

            Logger2.debug(TAG11, "onPageFinished, metaJson:" + metaJson + " id:" + entity.mId);

            // 给网页发消息
            view.loadUrl("javascript:window.onBdjsonLoad(" + bdJson + ","
                    + metaJson.toString() + ")");

            if (pageViewCounts != null) {
                Integer pvCount = pageViewCounts.get(entity.mId);
                // A first page finish for an id stores 1. Each later finish adds one to the stored
                // count.
                int currentPV = (pvCount == null) ? 0 : pvCount;
                pageViewCounts.put(entity.mId, (currentPV + 1));
            }

            // 发送kaotiPV事件
            if (isActivityAlive()) {
                StatService.onEvent(getActivity(),
                        "kaotiPv",
                        getString(R.string.stat_kaoti_pv));
            }
        }
    }

    public class KaotiDetailChromeClient extends WebChromeClient {

        // js 的 prompt
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, JsPromptResult result) {
            Logger2.debug(TAG11, "onJsPrompt, message:" + message);
            // The prompt is confirmed without input and true is returned, so no native prompt
            // dialog appears.
            result.confirm();
            return true;
        }

        // js 的 alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                final JsResult result) {

            Logger2.debug(TAG11, "onJsAlert, message:" + message);

            // The hideInfo check runs first, so a message holding both hideInfo and the scheme is
            // handled only as a show-answer click.
            if (message.indexOf("hideInfo") >= 0) {
                // Clearing mHideAnswer makes later loads of this question send its answer
                // unhidden.
                recordShowAnswerClick();
                // 不再隐藏当前题目的答案
                KaotiEntity currentEntity = getCurrentEntity();
                if (currentEntity != null) {
                    currentEntity.mHideAnswer = 0;
                    Logger2.debug(TAG11, "onJsAlert, id:" + currentEntity.mId);
                }
            } else if (message.contains("miti_app://")) {
                try {
                    // If parsing yields null, cmd stays null and nothing is submitted; a parse
                    // failure is caught below.
                    JSONObject object = JSON.parseObject(stripScheme(message));
                    String cmd = null;
                    String selectedOption = "";
                    int answerResult = 0;
                    if (null != object) {
                        cmd = object.getString("do");
                        selectedOption = object.getString("selected");
                        // fastjson's getIntValue yields 0 when "result" is absent, which is then
                        // checked by isCorrectResult.
                        answerResult = object.getIntValue("result");
                    }

                    if ("submit".equalsIgnoreCase(cmd)) {
                        // 选择 后 收到 异步的提交命令
                        KaotiEntity currentEntity = getCurrentEntity();
                        if (currentEntity != null) {
                            // The answer is bound to the current entity, so the submit is taken to
                            // belong to the question on screen.
                            KaotiAnswerEntity answerEntity = new KaotiAnswerEntity();
                            answerEntity.qid = currentEntity.mId;
                            answerEntity.subject = currentEntity.mId;
                            answerEntity.answerAbc = selectedOption;
                            answerEntity.answerText = currentEntity.mCourse;
                            answerEntity.courseId = currentEntity.mCourseId;
                            answerEntity.finished = isCorrectResult(answerResult);

                            // A second submit for the same id replaces the first, so later page
                            // loads replay only the latest choice.
                            answerEntries.put(currentEntity.mId, answerEntity);

                            // A correct answer moves the pager on after a delay; a wrong one is
                            // passed on as a single-item error list.
                            if (answerEntity.finished) {
                                scrollToCurrentDelayed();
                            } else {
                                // 把当前的答案加上去
                                List<KaotiAnswerEntity> entities = new ArrayList<KaotiAnswerEntity>();
                                entities.add(answerEntity);
                                addErrorQuestions(entities);
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailExtractFragment-onJsAlert()", e.getMessage());
                    e.printStackTrace();
                }
            }
            // The result is always confirmed and true returned, so no native dialog appears and
            // the page's script is not left blocked.
            result.confirm();
            return true;
        }

    }

    /**
     * Header and footer visibility changes need no handling here.
     */
    @Override
    public void onHeaderShown(int position, View containerView,
            boolean visible) {
    }

    @Override
    public void onFooterShown(int position, View containerView, boolean visible) {
    }
}
