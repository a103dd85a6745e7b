/*
 * Runs a word test on top of the shared detail fragment. It loads words either by a requested
 * count or by a list of ids, and shows each word as a WebView page. When a page finishes loading,
 * PageClient pushes the word data and any saved answer into the page. ChromeClient reads JSON sent
 * back through JavaScript alerts and records answers in answerEntries, keyed by entity id. The
 * final footer page lists words without a finished record, and reloadData, setupExtras and
 * confirmExit each decide whether the footer is reached by comparing page positions.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiWordRecordListFooterView;
import com.baidu.k12edu.page.kaoti.widget.adapter.KaotiWordRecordAdapter;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * @description 记单词测试
 */
public class KaotiDetailRememberWordFragment extends KaotiDetailBaseFragment {

    private static final String TAG14 = "KaotiDetailRememberWordFragment";

    /**
     * Share links are this prefix plus the word id plus "&from=" and a channel name chosen in
     * buildShareContent.
     */
    private static final String SHARE_URL_PREFIX = "http://share.example/apps/wordshare?id=";

    /**
     * Replaced in parseArguments by the "word_type" argument and passed to loadWordsByCount, so
     * the default only holds until arguments are parsed.
     */
    private String wordType = "1";

    private RelativeLayout titleLayout;

    /**
     * Number of words to request, used only when familiarType is 1.
     */
    private int learnCount;

    /**
     * Word ids to load, used for any familiarType other than 1.
     */
    private String[] kaotiIds;
    /**
     * Created in createFooterView; setupExtras dereferences it without a null check, so the footer
     * must be built before extras are set up.
     */
    KaotiWordRecordListFooterView footerView;
    /**
     * These listener objects receive this fragment and call back into its package-private methods,
     * such as collectWord, confirm and onNextButtonClick.
     */
    private KaotiWordRecordAdapter.ICollectListener collectListener = new KaotiDetailRememberWordCollectListener(this);
    private KaotiWordRecordListFooterView.WordItemClickListener wordItemClickListener = new KaotiDetailRememberWordItemClickListener(this);

    EffectDialog exitDialog;
    /**
     * A value of 1 loads words by count; any other value loads by ids. A value of 2 also picks the
     * "continue learning" footer text. Bundle.getInt yields 0 for a missing key, which takes the
     * id path and the "test more" text.
     */
    int familiarType = 2;

    private PageClient pageClient = new PageClient();
    private ChromeClient chromeClient = new ChromeClient();
    private View.OnClickListener wordNavClickListener = new KaotiDetailRememberWordPagerClickListener(this);
    private IListLoadDataListener<KaotiEntity> wordLoadListener = new KaotiDetailRememberWordLoadListener(this);

    @Override
    protected void initViews(Bundle state) {
        // The base setup must run first so the buttons and title views used below exist.
        super.initViews(state);
        // This screen has no per-word collect or share button; collecting is done through
        // indicatorView instead.
        collectButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        subjectKey = getString(R.string.word_test_detail_title);

        titleView.setText(subjectKey);

        indicatorView.setTextColor(getResources().getColor(R.color.color_ff4aadee));
        prevButton.setText(getString(R.string.worddetail_pre));
        nextButton.setText(getString(R.string.worddetail_next));
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        emptyLayout = (RelativeLayout) findView(R.id.rl_emptyview);
        emptyLayout.setOnClickListener(new KaotiDetailRememberWordResetListener(this));

        titleLayout = (RelativeLayout) findView(R.id.rl_title_layout);
        // The title layout is looked up by id and may be missing from the layout, hence the null
        // check.
        if (null != titleLayout) {
            titleLayout.setOnClickListener(new KaotiDetailRememberWordStartListener(this));
        }
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        // Pull mode is disabled, so the pager's pages never offer pull-to-refresh.
        viewPager.setOnPageChangeListener(new KaotiDetailRememberWordPageListener(this));
        adapter.setPullMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    void initSubViews() {
        setWebViewClient(pageClient);
        setChromeClient(chromeClient);
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        learnCount = bundle.getInt("word_learn_count");
        kaotiIds = bundle.getStringArray("kaotiIds");
        wordType = bundle.getString("word_type");
        familiarType = bundle.getInt("word_test_familiar");

        // The test always opens on the first word, whatever index the base class would otherwise
        // use.
        initialIndex = 0;

        // Uses the same branch as loadInitialData, so both paths feed wordLoadListener the same
        // kind of result.
        if (1 == familiarType) {
            collectManager.loadWordsByCount(learnCount, wordType, wordLoadListener);
        } else {
            collectManager.loadWordsByIds(kaotiIds, wordLoadListener);
        }
    }

    @Override
    protected void loadInitialData() {
        if (1 == familiarType) {
            collectManager.loadWordsByCount(learnCount, wordType, wordLoadListener);
        } else {
            collectManager.loadWordsByIds(kaotiIds, wordLoadListener);
        }
    }


    @Override
    protected void reloadData() {
        if (isViewReady()) {
            // When hasNextPage() is true, the result footer title is shown; otherwise the
            // word-test title is shown.
            if (hasNextPage()) {
                titleView.setText(getString(R.string.kaoti_detail_word_footer_title));
            } else {
                titleView.setText(getString(R.string.word_test_detail_title));
            }
        }
    }

    @Override
    protected void onFirstPageShown() {
        // Sends the first word's current collect state to collectWord with isAutoCollect false;
        // the callback receives that flag.
        if (adapter != null) {
            collectWord(getCurrentEntity(), false);
        }
    }

    @Override
    protected void setupExtras() {
        if (isViewReady()) {
            // Footer mode hides the base page buttons and shows the footer's own. The result
            // counts words lacking a finished record against all items, e.g. 3 unfinished of 20
            // gives showResult(3, 20).
            if (hasNextPage()) {
                pageButtons.setVisibility(View.GONE);
                footerView.showPageButtons();
                ArrayList<KaotiEntity> list = getCollectedEntities();
                footerView.setData(list);
                footerView.showResult(list.size(), items.size());
            } else {
                indicatorView.setVisibility(View.VISIBLE);
                pageButtons.setVisibility(View.VISIBLE);
                footerView.hidePageButtons();
                KaotiEntity entity = getCurrentEntity();
                if (entity != null) {
                    // A word that already has an answer record shows its collect toggle in the
                    // indicator; an unanswered word shows the page counter instead.
                    if (getEntryById(entity.mId) != null) {
                        updateCollectButton(entity);
                    } else {
                        onPreButtonClick();
                    }
                }
                // When the next page's position, less the header count, equals
                // addFooterPendingView(), the next button reads "submit" instead of "next".
                if (nextIndex(uiPageIndex) - adapter.getHeaderCount() == adapter.addFooterPendingView()) {
                    nextButton.setText(getString(R.string.worddetail_submit));
                } else {
                    nextButton.setText(getString(R.string.worddetail_next));
                }
            }
        }
    }

    private void onPreButtonClick() {
        // Clamps the shown page to footLimit, e.g. currentNo 12 with footLimit 10 is shown as page
        // 10 of 10.
        int pageIndex = currentNo;
        if (pageIndex > footLimit)
            pageIndex = footLimit;

        // The drawables are cleared so the add or remove icon left by updateCollectButton does not
        // stay beside the page counter.
        indicatorView.setText(String.format(getString(R.string.kaoti_detail_title_indicator), pageIndex, footLimit));
        indicatorView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Restarts the test: every recorded answer is dropped and the pager returns to page 0.
     */
    final void onNextButtonClick() {
        answerEntries.clear();
        selectPage(0);
    }

    private void updateCollectButton(KaotiEntity entity) {
        if (entity != null) {
            // The indicator acts as the collect toggle. A collected word shows the remove text,
            // grey colour and remove icon; otherwise it shows the add text, blue colour and add
            // icon.
            final int colorId = entity.mIsCollect ? R.color.color_ff828386 : R.color.color_ff4badee;
            final String textId = entity.mIsCollect ? getString(R.string.newword_remove) : getString(R.string.newword_add);

            indicatorView.setText(textId);
            indicatorView.setTextColor(EducationApplication.getInstance().getResources().getColor(colorId));
            final int resId = entity.mIsCollect ? R.drawable.ic_remove_word : R.drawable.ic_add_word;
            indicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
        }
    }

    @Override
    void clearPendingState() {
        final long duration = System.currentTimeMillis() - startTime;
        // The duration is reported only when isWithinTwoHours accepts it. It is sent twice, once
        // as the general detail-duration event and once as the remember-word event.
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    this.getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "fromRememberWord", "fromRememberWord", duration);
        }
    }

    @Override
    protected View createFooterView() {
        footerView = new KaotiWordRecordListFooterView(getActivity());
        footerView.setCollectListener(collectListener);
        // One listener serves both prev and next, so it must tell the two buttons apart by the
        // clicked view.
        footerView.setPrevBtnClickListener(wordNavClickListener);
        footerView.setNextBtnClickListener(wordNavClickListener);
        footerView.setOnWordItemClick(wordItemClickListener);

        if (familiarType == 2) {
            footerView.setNextBtnText(getString(R.string.worddetail_continue_learn));
        } else {
            footerView.setNextBtnText(getString(R.string.kaoti_detail_test_more_word));
        }
        return footerView;
    }

    @Override
    protected void recordPageView() {
    }

    @Override
    protected com.baidu.cloudsdk.social.share.ShareContent buildShareContent(String kaotiId, MediaType mediaType) {
        // Matching compares enum names ignoring case, and any type not listed keeps "weixin". For
        // example, QZONE gives a link ending in id + "&from=qzone".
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

        final ShareContent shareContent = new ShareContent(getString(R.string.kaoti_detail_share_word_title),
                getString(R.string.kaoti_detail_share_word_content), SHARE_URL_PREFIX + kaotiId + "&from=" + from);

        Logger2.info(TAG14, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    final void finishWithEvent() {
        // The event carries this class so subscribers can tell which screen is exiting; the
        // activity is finished right after posting it.
        EventBus.getDefault().post(new ExitEvent(this.getClass()));
        getActivity().finish();
    }

    public class PageClient extends WebViewClient {
        /**
         * After each word page loads, this finds the word via the view's ItemTag position, injects
         * its data, hides both loading indicators and counts the view.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.info(TAG14, "onPageFinished, url:" + url);
            super.onPageFinished(view, url);
            ItemTag tag = (ItemTag) view.getTag();
            // The tag links the WebView to an adapter position; without it no word can be found,
            // so nothing is injected.
            if (tag == null) {
                Logger2.warn(TAG14, "onPageFinished, tag is null, return");
                return;
            }
            int index = tag.position;
            NewWordEntity entity = (NewWordEntity) adapter.getEntity(index);
            if (entity == null) {
                Logger2.warn(TAG14, "onPageFinished, entity is null, return");
                return;
            }

            Logger2.info(TAG14, "onPageFinished position:" + index + " No:" + entity.mNo);
            injectWordData(view, entity);
            // Hiding the loading views is guarded so that a failure is uploaded and logged, and
            // the view counting below still runs.
            try {
                hideLoading();
                KaotiDetailView parent = findDetailView(view);
                if (parent != null) {
                    parent.hideLoading();
                } else {
                    Logger2.warn(TAG14, "onPageFinished parent is null, hideLoading Failed!!!");
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailRememberWordFragment-onPageFinished()", e.getMessage());
                Logger2.info(TAG14, e.getMessage(), e);
            }

            if (pageViewCounts != null) {
                // A missing key counts as 0, so the first load of a word stores 1 and each later
                // load adds one.
                final boolean flag = pageViewCounts.get(entity.mId) == null;
                final int count = flag ? 0 : pageViewCounts.get(entity.mId);
                pageViewCounts.put(entity.mId, count + 1);
            }

            if (isViewReady()) {
                StatService.onEvent(getActivity(), "wordPv", getString(R.string.stat_word_pv));
            }
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger2.info(TAG14, "onJsPrompt, message:" + message);
            // Prompts are always confirmed without a value, so the page's prompt call never blocks
            // on a user.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.info(TAG14, "onJsAlert, message:" + message);
            try {
                // Alerts serve as a message channel. The message, minus its scheme, is parsed as
                // JSON and its "do" field selects the action. A parse failure is uploaded, and the
                // alert is still confirmed below.
                JSONObject json = JSON.parseObject(stripScheme(message));
                String doNative = json.getString("do");

                if ("gotoword".equals(doNative)) {
                    String kaotiId = json.getString("id");
                    gotoWordDetail(kaotiId);
                } else if ("hideInfo".equals(doNative)) {
                    int value = json.getIntValue("value");
                    KaotiEntity entity = getCurrentEntity();
                    if (entity != null) {
                        // A non-zero value records the word as finished, with "-1" as the
                        // selection and no chosen option.
                        boolean finished = value != 0;
                        createRecord(entity, "-1", finished);
                        updateCollectButton(entity);
                    }
                } else if ("submit".equals(doNative)) {
                    String selected = json.getString("selected");
                    int type = json.getIntValue("result");
                    KaotiEntity entity = getCurrentEntity();
                    if (entity != null) {
                        // Only a submit that isCorrectResult accepts as finished scrolls on. Other
                        // results are recorded unfinished and the page stays.
                        boolean finished = isCorrectResult(type);
                        createRecord(entity, selected, finished);
                        updateCollectButton(entity);

                        if (finished) {
                            scrollToCurrentDelayed();
                        } else {
                            Logger2.debug(TAG14, "" + finished);
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailRememberWordFragment-onJsAlert()", e.getMessage());
                e.printStackTrace();
            }

            // Confirming unconditionally lets the page's alert call return even when the message
            // was not understood.
            result.confirm();
            return true;
        }
    }

    /**
     * Calls window.onBdjsonLoad in the page with two arguments: the raw bdjson text inserted as a
     * JavaScript literal, and a JSON object of page, statistics and answer state.
     */
    private void injectWordData(WebView view, NewWordEntity entity) {
        if(view == null) {
            Logger2.warn(TAG14, "injectData2Webview, view is null, return");
            return;
        }
        if(entity == null) {
            Logger2.warn(TAG14, "injectData2Webview, entity is null, return");
            return;
        }
        String bdjson = entity.mBdjson;
        JSONObject json = new JSONObject();
        try {
            // Truncates to one decimal rather than rounding. For example, 12.68 becomes 126 after
            // scaling and the int cast, then 12.6.
            float mRate = (int) (entity.mErrorRate * 10) / 10f;
            json.put("currentPageNo", entity.mNo);
            json.put("totalPageNo", footLimit);
            json.put("errorRate", String.valueOf(mRate));
            json.put("totalPv", entity.mPV);
            json.put("sdkVer", Build.VERSION.SDK_INT);

            // A saved answer overrides entity.mHideAnswer. An empty selection sends hideInfo 1,
            // and a real selection sends it along with hideInfo 0.
            if (answerEntries.size() > 0 && answerEntries.containsKey(entity.mId)) {
                KaotiAnswerEntity answerEntity = answerEntries.get(entity.mId);
                String selected = answerEntity.answerAbc;
                if (TextUtils.isEmpty(selected)) {
                    json.put("hideInfo", 1);
                } else {
                    json.put("selected", selected);
                    json.put("hideInfo", 0);
                }
            } else {
                json.put("hideInfo", entity.mHideAnswer);
            }

            json.put("que_type", "word");
            json.put("word", entity.mWord);
        }catch (Exception e){
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailRememberWordFragment-injectData2Webview()", e.getMessage());
            e.printStackTrace();
        }
        view.loadUrl("javascript:window.onBdjsonLoad(" + bdjson + "," + json.toString() + ")");
    }

    /**
     * Any earlier record for the same id is replaced. The method returns null, and stores nothing,
     * when the entity is null.
     */
    private KaotiAnswerEntity createRecord(KaotiEntity entity, String abc, boolean finished) {
        KaotiAnswerEntity answerEntity = null;
        if (entity != null) {
            answerEntity = new KaotiAnswerEntity();
            answerEntity.qid = entity.mId;
            answerEntity.subject = entity.mqId;
            answerEntity.courseId = entity.mCourseId;
            answerEntity.answerText = entity.mCourse;
            answerEntity.answerAbc = abc;
            answerEntity.finished = finished;
            answerEntries.put(entity.mId, answerEntity);
        }
        return answerEntity;
    }

    void collectWord(KaotiEntity entity, boolean isAutoCollect) {
        if (null != entity) {
            // Without a login only a dialog is shown, and its title depends on whether the word is
            // currently collected. Otherwise the current state is sent as "1" for collected and
            // "0" for not collected.
            if (!SapiAccountManager.getInstance().isLogin()) {
                String title = entity.mIsCollect ? getString(R.string.uncollect_kaoti_need_login) : getString(R.string.collect_kaoti_need_login);
                showLoginDialog(title, getString(R.string.unlogin));
            } else {
                collectManager.changeCollectState("1", entity.mId, entity.mIsCollect ? "1" : "0", new KaotiDetailRememberWordCollectCallback(this, entity, isAutoCollect));
            }
        }
    }

    /**
     * The tested words not answered right, which the result footer lists.
     */
    ArrayList<KaotiEntity> getCollectedEntities() {
        ArrayList<KaotiEntity> list = new ArrayList<KaotiEntity>();
        for (KaotiEntity entity : items) {
            KaotiAnswerEntity answer = getEntryById(entity.mId);
            // A word with no record at all counts as not finished and is listed.
            if (answer == null || !answer.finished) {
                list.add(entity);
            }
        }
        return list;
    }

    ArrayList<KaotiEntity> getEntityList() {
        return getCollectedEntities();
    }

    void confirm(String kaotiId) {
        gotoWordDetail(kaotiId);
    }

    /**
     * Opens another detail activity for one word, passing its id as a one-element "kaotiIds"
     * array, the same key parseArguments reads.
     */
    private void gotoWordDetail(String kaotiId) {
        final Intent wordDetailIntent = new Intent(getActivity(), KaotiDetailActivity.class);

        wordDetailIntent.putExtra("sourseTabPage", 44);
        wordDetailIntent.putExtra("from", 16);
        wordDetailIntent.putExtra("kaotiIds", new String[]{kaotiId});
        startActivity(wordDetailIntent);

        Logger2.warn(TAG14, "gotoWordDetail id:" + kaotiId);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    final void confirmExit() {
        // The exit saves at once only when the next position, less headers, is past
        // addFooterPendingView(). Otherwise the exit dialog asks first.
        boolean isSubmit = (nextIndex(uiPageIndex) - adapter.getHeaderCount() > adapter.addFooterPendingView());
        if (isSubmit) {
            saveAndExit();
        } else {
            // The dialog is built once and reused on later back presses until onDestroy clears it.
            if (exitDialog == null) {
                exitDialog = new EffectDialog(getActivity());
                exitDialog.setTitleText(getString(R.string.kaoti_detail_word_test_exit_title)).setConfirmText(getString(R.string.kaoti_detail_exit_confirm)).hideBody().setBothListeners(new KaotiDetailRememberWordDialogListener(this));
            }
            exitDialog.show();
        }
    }

    final void reloadAll() {
        // Answers and items are emptied, and the adapter is told, before loadInitialData refills
        // them through wordLoadListener.
        showLoading();
        answerEntries.clear();
        items.clear();
        adapter.notifyDataSetChanged();
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, then dismisses a showing dialog inside a guard so a dismiss
        // failure is uploaded rather than stopping super.onDestroy().
        EventBus.getDefault().unregister(this);
        try {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        }catch (Exception e){
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailRememberWordFragment-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void refreshContent() {
        // A refresh request on this screen saves and leaves rather than reloading.
        saveAndExit();
    }

    final void autoCollect(int index) {
        // Out-of-range indexes are ignored. An unfinished "-1" record is added only when the word
        // has none, so an existing answer is never overwritten.
        if (index >= 0 && index < items.size()) {
            final KaotiEntity entity = items.get(index);
            if (entity != null && getEntryById(entity.mId) == null) {
                createRecord(entity, "-1", false);
            }
        }
    }

    @Override
    public void onHeaderShown(int pos, View view, boolean currentPage) {
    }

    @Override
    public void onFooterShown(int pos, View view, boolean currentPage) {
    }
}
