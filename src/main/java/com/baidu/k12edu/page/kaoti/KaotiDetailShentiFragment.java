/*
 * Shows a series of questions in a pager of web views. It reads classify, subject and grade ids
 * plus an optional percent from the arguments, then asks collectManager for the question list.
 * When a page's web view finishes loading, PageClient builds a meta JSON object: page number,
 * error rate cut to one decimal, view count, any recorded selection and the hide flag. It passes
 * that object and the entity's bdjson to window.onBdjsonLoad. ChromeClient handles JS alerts: a
 * show-answer alert clears mHideAnswer, and a submit alert stores the answer in answerEntries,
 * which the next load of that page reads back. A correct answer scrolls on; a wrong one is added
 * to the error questions.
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
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterShareView;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

public class KaotiDetailShentiFragment extends KaotiDetailBaseFragment {
    private static final String TAG15 = "KaotiDetailShentiFragment";

    /**
     * Sent to the page as shenti_view_count when non-empty; while empty, the random ratio from
     * onPreButtonClick is sent instead.
     */
    private String allCountryPercent = "";

    private PageClient pageClient = new PageClient();
    private ChromeClient chromeClient = new ChromeClient();

    @Override
    void initSubViews() {
        setWebViewClient(pageClient);
        setChromeClient(chromeClient);
    }

    @Override
    protected void parseArguments(Bundle args) {
        subjectKey = getString(R.string.kaoti_detail_title_shenti);
        // Expected as three integer ids joined by colons (classify:subject:grade);
        // parsePersonSetting leaves the types unchanged on an empty or malformed value.
        String personSetting = args.getString("shenti_personal_setting", "");
        allCountryPercent = args.getString("shenti_all_country_percent", "");
        parsePersonSetting(personSetting);
        // 没有传入百分比时, 随机生成一个
        if (TextUtils.isEmpty(allCountryPercent)) {
            // ratio is only set here, so a passed-in percent keeps ratio from being used in
            // onPageFinished.
            ratio = onPreButtonClick();
        }

        titleView.setText(subjectKey);

        wealthEnabled = false;

        // 加载题目列表
        collectManager.loadShentiList(gradeType, subjectType, classifyType, loadDataListener);
    }

    @Override
    protected void loadInitialData() {
        // 加载题目列表
        collectManager.loadShentiList(gradeType, subjectType, classifyType, loadDataListener);
    }

    @Override
    protected void reloadData() {
        // When hasNextPage() is true the title switches to the finish text; otherwise subjectKey
        // is restored, and an empty key leaves the current title in place.
        if (isPageVisible()) {
            if (hasNextPage()) {
                titleView.setText(getString(R.string.kaoti_detail_title_finish));
            } else {
                if (!TextUtils.isEmpty(subjectKey)) {
                    titleView.setText(subjectKey);
                }
            }
        }
    }

    @Override
    protected void setupExtras() {
        if (isPageVisible()) {
            // The same hasNextPage() test hides share, collect and page buttons; otherwise they
            // show and the indicator gets a clamped page number.
            if (hasNextPage()) {
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                pageButtons.setVisibility(View.GONE);
            } else {
                // Clamps the page shown to footLimit. With currentNo 12 and footLimit 10 the
                // indicator reads 10/10.
                int currentPage = currentNo > footLimit ? footLimit : currentNo;
                shareButton.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.VISIBLE);
                indicatorView.setText(String.format(getString(R.string.kaoti_detail_title_indicator),
                        currentPage, footLimit));
                pageButtons.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    void clearPendingState() {
        final long endMillis = System.currentTimeMillis();
        // Elapsed time since startTime; a duration failing isWithinTwoHours is dropped rather than
        // reported, and a kept one is sent under two event ids.
        final long duration = endMillis - startTime;

        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailFromRecDuration", "fromRecommend",
                    duration);
        }
    }

    @Override
    protected View createFooterView() {

        final KaotiEntity entity = getCurrentEntity();
        // Falls back to 10 when there is no current entity; otherwise the entity's mScore is
        // formatted into the skill text.
        int percent = entity == null ? 10 : entity.mScore;

        String againText = getString(R.string.kaoti_detail_footer_once_more);
        String finishLearn = getString(R.string.kaoti_detail_shenti_footer_learn_finish);
        String getSkill = String.format(getString(R.string.kaoti_detail_shenti_footer_get_skill),
                percent);

        KaotiFooterShareView footerView = new KaotiFooterShareView(getActivity());
        footerView.setGetSkillText(getSkill);
        footerView.setLearnOverText(finishLearn);
        footerView.setButtonText(againText);
        // The footer's button reuses pageTabClickListener, so it behaves like the page tab
        // buttons.
        footerView.setButtonClickListener(pageTabClickListener);
        footerView.setOnShareItemClickListener(shareClickListener);

        return footerView;
    }

    @Override
    protected ShareContent buildShareContent(String id, MediaType mediaType) {
        // Defaults to "weixin", so any media type not matched below gets that tag; matching
        // compares the enum strings case-insensitively.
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

        // The link carries the question id, the source tag from above and a fixed s=1 parameter.
        ShareContent shareContent = new ShareContent(
                getString(R.string.kaoti_detail_share_title),
                getString(R.string.kaoti_detail_share_content_qq),
                "http://share.example/topic/mitishare.html?qid=" + id + "&from=" + from
                        + "&s=1");
        Logger2.d(TAG15, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    @Override
    protected void refreshContent() {
        saveAndExit();
    }

    /**
     * 加载完成回调。
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.d(TAG15, "onPageFinished, url:" + url);
            super.onPageFinished(view, url);

            try {
                // Loading is hidden first so the spinner goes away even when the tag or entity
                // checks below return early; any exception here is only logged.
                hideLoading();

                KaotiDetailView parent = findDetailView(view);
                if (parent != null) {
                    // 加载bdjson成功
                    parent.hideLoading();
                }
            } catch (Exception e) {
                Logger2.d(TAG15, e.getMessage(), e);
            }

            // Each web view carries an ItemTag with its adapter position; without it the entity
            // cannot be found and no data is injected.
            ItemTag tag = (ItemTag) view.getTag();
            if (tag == null) {
                Logger2.e(TAG15, "onPageFinished, tag is null, return");
                return;
            }

            int position = tag.position;

            final KaotiEntity entity = adapter.getEntity(position);
            if (entity == null) {
                Logger2.e(TAG15, "onPageFinished, entity is null, return");
                return;
            }

            final String bdjson = entity.mBdjson;
            final String id = entity.mId;
            JSONObject metaJson = new JSONObject();
            try {
                // 保留一位小数
                float errorRate = (int) (entity.mErrorRate * 10);
                errorRate = errorRate / 10;
                metaJson.put("currentPageNo", entity.mNo);
                metaJson.put("totalPageNo", footLimit);
                metaJson.put("errorRate", String.valueOf(errorRate));
                metaJson.put("totalPv", entity.mPV);
                metaJson.put("sdkVer", Build.VERSION.SDK_INT);
                // A recorded answer for this id sends the chosen option and forces hideInfo to 0
                // so the answer shows; without one the entity's own mHideAnswer is sent.
                if (answerEntries.size() > 0 && answerEntries.containsKey(entity.mId)) {
                    metaJson.put("selected", answerEntries.get(entity.mId).answerAbc);
                    metaJson.put("hideInfo", 0);
                } else {
                    metaJson.put("hideInfo", entity.mHideAnswer);
                }
                if (TextUtils.isEmpty(allCountryPercent)) {
                    metaJson.put("shenti_view_count", formatFloat(ratio));
                } else {
                    metaJson.put("shenti_view_count", allCountryPercent);
                }
            } catch (Exception e) {
                // An exception part way through leaves metaJson partly filled, and that partial
                // object is still injected below.
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailShentiFragment-onPageFinished1()", e.getMessage());
                Logger2.d(TAG15, e.getMessage(), e);
            }
            Logger2.d(TAG15, "onPageFinished, metaJson:" + metaJson + " id:" + entity.mId);

            // 注入答案数据
            view.loadUrl("javascript:window.onBdjsonLoad(" + bdjson + "," + metaJson.toString()
                    + ")");

            // 更新该题的浏览计数
            if (pageViewCounts != null) {
                // The first load of an id stores 1. Each later load adds one to the stored value.
                Integer newCount = 0;
                Integer oldCount = pageViewCounts.get(entity.mId);
                if (oldCount != null) {
                    newCount = oldCount;
                }
                pageViewCounts.put(entity.mId, newCount + 1);
            }

            if (isPageVisible()) {
                // 页面可见时才统计
                StatService.onEvent(getActivity(), "kaotiPv",
                        getString(R.string.stat_kaoti_pv));
                // Both the page view event and recordQuestionStat run only while the page is
                // visible, so loads of hidden pages are not counted.
                recordQuestionStat(id);

            }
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

    private float onPreButtonClick() {
        // Math.random() gives [0,1), so this yields [1,11); the upper clamp caps it at 10 and the
        // lower clamp never triggers. For example 0.95 gives 10.5, which becomes 10.
        float percent = (float) (Math.random() * 10) + 1;

        percent = percent < 1 ? 1 : percent;
        percent = percent > 10 ? 10 : percent;

        Logger2.d(TAG15, "getShentiViewPercent, percent:" + percent);
        return percent;
    }

    private void parsePersonSetting(String personSetting) {
        if (!TextUtils.isEmpty(personSetting)) {
            String[] items = personSetting.split(":");
            // Only exactly three parts are used. A part that is not an integer throws, and the
            // catch keeps any types assigned before the failure.
            if (items.length == 3) {
                try {
                    classifyType = ClassifyType.getTypeById(Integer.parseInt(items[0]));
                    subjectType = SubjectType.getTypeById(Integer.parseInt(items[1]));
                    gradeType = GradeType.getTypeById(Integer.parseInt(items[2]));
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailShentiFragment-updatePersonSetting()", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Logger2.d(TAG15, "onJsPrompt, message:" + message);
            // Confirming with no value and returning true stops the WebView from showing a native
            // prompt dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.d(TAG15, "onJsAlert, message:" + message);

            // The show-answer alert clears mHideAnswer on the current entity, so the next inject
            // of this page sends hideInfo 0.
            if (message.indexOf("hideInfo") >= 0) {
                KaotiEntity entity = getCurrentEntity();
                if (entity != null) {
                    entity.mHideAnswer = 0;
                    Logger2.d(TAG15, "onJsAlert, id:" + entity.mId);
                }
            } else if (message.contains("miti_app://")) {
                try {
                    JSONObject json = JSON.parseObject(stripScheme(message));
                    String act = null;
                    String selected = "";
                    int resultType = 0;
                    if (json != null) {
                        act = json.getString("do");
                        selected = json.getString("selected");
                        // fastjson's getIntValue yields 0 when the key is absent, and resultType
                        // also stays 0 if parsing returned null.
                        resultType = json.getIntValue("result");
                    }
                    final KaotiEntity entity = getCurrentEntity();
                    // Only a submit action with a current entity records an answer; other actions
                    // and a null entity are ignored.
                    if ("submit".equalsIgnoreCase(act) && entity != null) {

                        KaotiAnswerEntity answerEntry = new KaotiAnswerEntity();
                        answerEntry.qid = entity.mId;
                        answerEntry.subject = entity.mId;
                        answerEntry.courseId = entity.mCourseId;
                        answerEntry.answerText = entity.mCourse;
                        answerEntry.answerAbc = selected;
                        answerEntry.finished = isCorrectResult(resultType);

                        if (entity != null) {
                            // Keyed by question id, so a second submit replaces the first;
                            // onPageFinished reads this map to restore the selection.
                            answerEntries.put(entity.mId, answerEntry);

                            if (answerEntry.finished) {
                                // A correct answer moves on after a delay; a wrong one goes to
                                // addErrorQuestions as a one-item list.
                                scrollToCurrentDelayed();

                            } else {
                                List<KaotiAnswerEntity> list = new ArrayList<>();
                                list.add(answerEntry);
                                addErrorQuestions(list);
                            }
                        }
                    }

                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailShentiFragment-onJsAlert()", e.getMessage());
                    e.printStackTrace();
                }
            }

            // Runs only for the show-answer alert.
            if (message.indexOf("hideInfo") >= 0) {
                recordShowAnswerClick();
            }

            // Every alert is confirmed, so the page's JavaScript resumes and no native dialog is
            // shown.
            result.confirm();
            return true;
        }
    }
}
