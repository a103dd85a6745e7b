/*
 * Shows the answer report at the end of a question set: refreshData copies the index-keyed
 * answers, builds a DatiResultEntity from them, submits them through KaotiDetailManager and fills
 * a header of score or accuracy figures above a KaotiReportAdapter list. Before refreshData runs,
 * setmNewKaotiDetailBaseFragment must have been called, because submitting reads the page source
 * type, course key and timer from that fragment. Wrong answers may be imported into the error book
 * or, when no user is logged in, announced with an animated toast. The bottom buttons either
 * reopen the detail page or, depending on the page source type, load related questions, reload or
 * exit. A random cached banner image is placed at the foot of the list.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.event.ReloadEvent;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.shuati.dialog.ResultDialog;
import com.baidu.k12edu.main.point.entity.PointLinks;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.adapter.KaotiReportAdapter;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.zuowen.helper.StatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 题卡滑动之后报告View
 */
public class KaotiReportJianCeFooterView extends KaotiReportBase implements View.OnClickListener {
    private static final String TAG = "KaotiCardReportTaotiFooterView";
    private RelativeLayout loadingView;
    private ViewGroup rootView;
    private TextView answerButton;
    private TextView answerPingceButton;
    private TextView doMoreButton;
    TextView doMorePingceButton;
    private LinearLayout paperBg;
    private TextView correctCountView;
    private TextView totalCountView;
    private TextView kaotiCountView;
    private TextView accuracyView;
    private TextView beatStudentView;
    private ListView listView;
    ResultDialog wealthDialog;
    private TextView addErrorQuestionView;
    LinearLayout bottomBarInner;
    LinearLayout bottomBarInnerPingce;
    protected KaotiDetailManager manager = new KaotiDetailManager();
    DatiResultEntity result = new DatiResultEntity();
    NewK12Dialog reportDialog;
    Context context;
    NewKaotiDetailBaseFragment fragment;
    KaotiReportAdapter adapter;
    RelativeLayout toastView;
    Animation toastShowAnimation;
    Animation toastHideAnimation;
    KaotiReportBase.CardFooterClickListener cardFooterClick;
    /**
     * Chooses the score layout over the right-count layout; it is only ever set to true, inside
     * hasAnyScore.
     */
    private boolean hasScore = false;
    /**
     * When true, refreshData passes the wrong answers to updateAddErrorQuestion for import or a
     * login toast.
     */
    private boolean isSubmitCuoti = true;
    private int wealth = -1;
    private String unitId;
    /**
     * Private copy of the caller's answers, keyed by question index, refilled on each refresh and
     * emptied by render.
     */
    private HashMap<Integer, KaotiAnswerEntity> answerMap = new HashMap<Integer, KaotiAnswerEntity>();

    public KaotiReportJianCeFooterView(Context context) {
        super(context);
        init(context);
    }

    public KaotiReportJianCeFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setIsSubmitCuoti(boolean isSubmitCuoti) {
        this.isSubmitCuoti = isSubmitCuoti;
    }

    /**
     * The list view must exist before the footer and header are added to it, and the adapter is
     * set last so that header and footer are attached before it.
     */
    private void init(Context context) {
        this.context = context;
        rootView = (ViewGroup) inflate(context, R.layout.layout_kaoti_detail_footer_view_report, this);
        initListView();
        initFooterViews();
        initHeaderView();
        initToast();
        listView.setAdapter(adapter);
    }

    private void initToast() {
        toastView = (RelativeLayout) rootView.findViewById(R.id.kaoti_footer_toast);
        addErrorQuestionView = (TextView) findViewById(R.id.tv_add_error_question_list);
        toastShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toast_pop_show);
        toastShowAnimation.setAnimationListener(new JianCeFooterHolder(this));
        toastHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toast_pop_hide);
        toastHideAnimation.setAnimationListener(new ToastHideAnimationListener(this));
    }

    /**
     * Does nothing for a null or empty list; otherwise a logged-in user gets the import call, and
     * anyone else gets the error text shown by a runnable posted to the toast view, so it runs
     * after layout.
     */
    private void updateAddErrorQuestion(List<KaotiAnswerEntity> errorQuestions) {
        if (errorQuestions != null && errorQuestions.size() > 0) {
            if (SapiAccountManager.getInstance().isLogin()) {
                addErrorQuestionView
                        .setText(context.getString(R.string.kaoti_detail_footer_add_error_question_list));
                addErrorQuestions(errorQuestions);
            } else {
                addErrorQuestionView
                        .setText(context.getString(R.string.kaoti_detail_footer_add_error_question_list_error));
                toastView.post(new JianCeViewAnimRunnable(this));
            }
        }
    }

    /**
     * 把该题添加到错题列表中
     */
    protected void addErrorQuestions(List<KaotiAnswerEntity> errorQuestions) {
        manager.importErrorQuestions(errorQuestions, new JianCeWrongBookCallback(this, errorQuestions));
    }


    /**
     * Shows a one-button dialog whose OK and dismiss actions share a single listener; the title is
     * left at the dialog default when titleInfo is empty.
     */
    protected void showCuotiDialog(String contextInfo, String titleInfo) {

        reportDialog = new NewK12Dialog(context);
        reportDialog.setLogoImageResource(R.drawable.ic_cuoti_full);

        if (!TextUtils.isEmpty(titleInfo)) {
            reportDialog.setTitleText(titleInfo);
        }
        reportDialog.setOkText(EducationApplication.getResString(R.string.clear));
        reportDialog.hideCancelButton();
        reportDialog.setBodyText(contextInfo).setBothListeners(new JianCeDismissClickListener(this)).show();

    }

    /**
     * For rightCount of zero or less, title, button text and HTML all stay null and are passed to
     * showResult that way. Otherwise the info line is HTML such as "财富值" followed by "+20" in red
     * for wealth 20.
     */
    protected void showWealthDialog(int rightCount, int wealth) {
        wealthDialog = new ResultDialog(context);
        String title = null;
        String btnInfo = null;
        String infoHtml = null;
        if (rightCount > 0) {
            wealthDialog.setBgRes(R.drawable.bg_shuati_wealth_up);
            title = String.format(context.getResources().getString(R.string.shuati_dialog_title), rightCount);
            btnInfo = context.getResources().getString(R.string.shuati_dialog_get_wealth);
            infoHtml = "财富值<font color=" + "\"#fc776b\"" + ">+" + wealth + "</font>";
        }

        wealthDialog.showResult(title, btnInfo, infoHtml);
        wealthDialog.setCloseListener(new JianCeCloseClickListener(this)).show();

    }

    /**
     * The adapter is built on the initial empty result and is later given each new result through
     * setData.
     */
    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.lv_kaoti_detail_footer_report);
        adapter = new KaotiReportAdapter(context, result, true, false);
        adapter.setItemClickListener(new JianCeDatiClickListener(this));


    }


    /**
     * Walks indexes 0 to size-1, so it relies on the answer keys being consecutive from zero, and
     * stops at the first answer whose template supports scoring.
     */
    private boolean hasAnyScore() {
        for (int i = 0; i < answerMap.size(); i++) {

            if (this.answerMap.get(i).isTemplateSupported()) {
                hasScore = true;
                break;
            }
        }
        return hasScore;
    }


    @Override
    public void refreshData(HashMap<Integer, KaotiAnswerEntity> answerMap) {

        this.answerMap.clear();
        if (answerMap != null) {
            this.answerMap.putAll(answerMap);
        }

        result = new DatiResultEntity();
        if (answerMap == null || answerMap.size() == 0) {
            return;
        }
        fillResult(answerMap);

        // The loading view is shown before the submit request is sent.
        showLoading();
        submitAnswers();

        adapter.setData(result);
        if (isSubmitCuoti) {
            updateAddErrorQuestion(result.errorQuestions);
        }

        // The score branch shows points earned over total points; the other branch shows correct
        // count over item count.
        if (hasAnyScore()) {
            paperBg.setBackgroundResource(R.drawable.kaoti_detail_report_footer_paper_score_bg);
            totalCountView.setText(String.format(context.getString(R.string.kaoti_detail_footer_kaotiScore),
                    result.totalPoints));
            correctCountView.setText(String.valueOf((int) result.score));
            kaotiCountView.setText(String.valueOf(result.answeredCount));
            // Percentage of total points earned, for example score 45 of 60 gives 0.75 times 100 =
            // 75.0, shown as "75.00%"; exactly 100 and 0 are shown without decimals.
            float scoreRateFloat = ((result.score * 1.0f / result.totalPoints) * 1.0f) * 100.0f;
            if (scoreRateFloat == 100.0f) {
                accuracyView.setText("100%");
            } else if (scoreRateFloat == 0.0f) {
                accuracyView.setText("0%");
            } else {
                accuracyView.setText(String.format("%.2f", scoreRateFloat) + "%");
            }
        } else {
            paperBg.setBackgroundResource(R.drawable.kaoti_detail_report_footer_paper_right_bg);
            totalCountView.setText(String.format(context.getString(R.string.kaoti_detail_footer_kaoticount),
                    result.itemCount));
            kaotiCountView.setText(String.valueOf(result.answeredCount));
            correctCountView.setText(String.valueOf(result.correctCount));

            // accuracyRate is already a percentage, so 66.666 is formatted as "66.67%".
            float rateFloat = result.accuracyRate;
            if (rateFloat == 100.0f) {
                accuracyView.setText("100%");
            } else if (rateFloat == 0.0f) {
                accuracyView.setText("0%");
            } else {
                accuracyView.setText(String.format("%.2f", rateFloat) + "%");
            }
        }
        beatStudentView.setText(result.rateText);

    }

    /**
     * Reads keys 0 to size-1 in order and adds each answer to the result under its index.
     */
    private void fillResult(HashMap<Integer, KaotiAnswerEntity> answerMap) {
        int size = answerMap.size();
        for (int i = 0; i < size; i++) {
            KaotiAnswerEntity answer = answerMap.get(i);
            result.addQuestion(i, answer, true);
        }

    }

    private void loadAnswers() {
        manager.loadKaotisByMap(answerMap, new JianCePointListListener(this));


    }

    /**
     * Left empty because both do-more buttons are wired to this view's own onClick in
     * initFooterViews.
     */
    @Override
    public void setDoMoreClickListener(View.OnClickListener doMoreClickListener) {
    }

    /**
     * The same listener is given to both the normal and the evaluation answer buttons, each only
     * if it was found in the layout.
     */
    @Override
    public void setAnswerClickListener(View.OnClickListener answerClickListener) {
        if (answerButton != null) {

            answerButton.setOnClickListener(answerClickListener);
        }
        if (answerPingceButton != null) {
            answerPingceButton.setOnClickListener(answerClickListener);
        }

    }

    /**
     * The header is added only while the list has none, so it is never added twice.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report2_header, null);

        correctCountView = (TextView) headerView.findViewById(R.id.tv_detail_footer_report_correctCount);
        totalCountView = (TextView) headerView.findViewById(R.id.tv_detail_footer_report_TotalCount);
        kaotiCountView = (TextView) headerView.findViewById(R.id.tv_kaoti_detail_footer_kaotiCount);
        accuracyView = (TextView) headerView.findViewById(R.id.tv_kaoti_detail_footer_report_accuracy);
        beatStudentView = (TextView) headerView.findViewById(R.id.tv_kaoti_detail_footer_report_beatStudent);
        paperBg = (LinearLayout) headerView.findViewById(R.id.kaoti_detail_paper_bg);
        if (listView != null && listView.getHeaderViewsCount() <= 0) {
            listView.addHeaderView(headerView);
        }
    }

    /**
     * The banner footer is loaded and added only if the list has no footer yet, while the divider
     * footer is always added after it.
     */
    private void initFooterViews() {
        answerButton = (TextView) findViewById(R.id.tv_kaoti_detail_footer_report_answer);
        answerPingceButton = (TextView) findViewById(R.id.tv_kaoti_detail_footer_report_answer_pingce);


        doMoreButton = (TextView) findViewById(R.id.tv_kaoti_detail_footer_report_doMore);
        doMorePingceButton = (TextView) findViewById(R.id.tv_kaoti_detail_footer_report_doMore_pingce);

        doMoreButton.setOnClickListener(this);
        doMorePingceButton.setOnClickListener(this);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loadingview);
        bottomBarInner = (LinearLayout) findViewById(R.id.ll_kaoti_detail_footer_bottombar_inner);
        bottomBarInnerPingce = (LinearLayout) findViewById(R.id.ll_kaoti_detail_footer_bottombar_inner_pingce);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report2_footer, null);

        if (listView != null && listView.getFooterViewsCount() <= 0) {
            loadBannerImage((ImageView) view.findViewById(R.id.kaoti_report_footer_banner));
            listView.addFooterView(view);
        }

        View dividerView = LayoutInflater.from(context).inflate(
                R.layout.layout_kaoti_detail_footer_view_report_footer_divider, null);
        listView.addFooterView(dividerView);
    }

    /**
     * Reads the cached banner JSON at data.form_data.list and builds one PointLinks per entry,
     * storing the image URL in content. Screens at least 720 pixels wide get the 720x200 image,
     * others the 540x150 one. An empty cache or empty list returns null, and any parse failure is
     * reported to ExceptionUploader and also returns null.
     */
    private List<PointLinks> loadBannerItems() {

        String bannerCache = StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE, "");
        if (!TextUtils.isEmpty(bannerCache)) {
            try {
                JSONObject obj = JSON.parseObject(bannerCache);
                JSONObject dataObj = obj.getJSONObject("data");
                JSONObject formData = dataObj.getJSONObject("form_data");
                JSONArray jsonArray = formData.getJSONArray("list");
                int bannerCount = jsonArray.size();
                if (bannerCount == 0) {
                    return null;
                }
                List<PointLinks> items = new ArrayList<PointLinks>(bannerCount);
                boolean isHIGDPI = ScreenUtils.getScreenWidth(EducationApplication.getInstance()) >= 720;
                for (int i = 0; i < bannerCount; i++) {
                    PointLinks item = new PointLinks();
                    JSONObject itemObj = jsonArray.getJSONObject(i);
                    item.title = itemObj.getString("name");
                    item.url = itemObj.getString("click_url");
                    if (isHIGDPI) {
                        item.content = itemObj.getString("img_url_720_200");
                    } else {
                        item.content = itemObj.getString("img_url_540_150");
                    }
                    items.add(item);
                }
                return items;
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "KaotiCardReportTaotiFooterView-getBannerData()", e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 拿到功能展示图片做随机显示逻辑
     */
    private void loadBannerImage(final ImageView banner) {
        List<PointLinks> items = loadBannerItems();
        int itemSize = -1;
        // The assignment inside the condition keeps itemSize for the random draw; a null or empty
        // list leaves the banner image unloaded.
        if (items != null && (itemSize = items.size()) > 0) {
            Random random = new Random();
            // nextInt returns a value from 0 to itemSize-1, so each cached banner is equally
            // likely.
            int ret = random.nextInt(itemSize);
            if (ret < items.size()) {
                final PointLinks linksItem = items.get(ret);
                ImageLoadHelper.getInstance().loadImage(linksItem.content, 0, 0, new JianCeImageCallback(this, banner, linksItem));
            }
        }
    }

    /**
     * Guards the loading-view toggles that may be called from request callbacks.
     */
    final boolean hasContext() {
        return context != null;
    }


    /**
     * 记录特殊入口的点击
     */
    void uploadImpression(String entrance) {
        // The same entrance string is sent to both statistics systems.
        StatUtils.sendEvent("newRecordSpecialUrlclicknum", entrance);
        StatisticsManager.getInstance().sendEvent("da_ti_bottom_special_click_num",
                new Object[]{"act_id", NLogConstants.param3046, "report_special_url", entrance});
    }

    @Override
    public void setKaotiCardFooterClick(CardFooterClickListener cardFooterClick) {
        this.cardFooterClick = cardFooterClick;
    }

    @Override
    public void setContinueDoText(String text) {

    }

    /**
     * Stays -1 until set.
     */
    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    @Override
    public int getQuestionCount() {
        return result.answeredCount;
    }

    @Override
    public int getCurrentIndex() {
        return result.itemCount;
    }

    /**
     * Serialises every stored answer with toKpJson into one JSON array string and submits it with
     * the fragment's current course key, timer millis and unitId.
     */
    private void submitAnswers() {
        JSONArray entities = new JSONArray();
        for (Map.Entry<Integer, KaotiAnswerEntity> entry : answerMap.entrySet()) {
            entities.add(entry.getValue().toKpJson());
        }
        int pageSourceType = fragment.getPageSourceType();
        if (pageSourceType == 4) { // 类型4提交时按3上报
            pageSourceType = 3;
        }

        manager.submitAnswers(fragment.getCurrentKaotiKey(), pageSourceType,
                unitId, fragment.getTimerMillis(), entities.toString(), new JianCeSubmitListener(this));
    }

    /**
     * Opens the detail page with a course_id from the fragment's current key and restart set to
     * "0"; the from and sourseTabPage values are fixed.
     */
    private void openDetailActivity() {
        Intent intent = new Intent(context, KaotiDetailActivity.class);
        intent.putExtra("from", 31);
        Bundle bundle = new Bundle();
        bundle.putString("course_id", fragment.getCurrentKaotiKey());
        bundle.putString("restart", String.valueOf("0"));
        bundle.putInt("sourseTabPage", 44);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    public void setmNewKaotiDetailBaseFragment(
            NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The do-more button reopens the detail page and then finishes the host activity, logging an
     * extra event when the page source type is 1. The evaluation button acts by page source type:
     * 1 loads related questions, 2 and 4 exit, 3 posts a ReloadEvent for this class and then
     * exits; any other type does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_kaoti_detail_footer_report_doMore:
                openDetailActivity();
                fragment.getActivity().finish();
                switch (fragment.getPageSourceType()) {
                    case 1:
                        logEvent("oToContinueAnsClicknum", NLogConstants.param3100, "生成本单元学习计划");
                        break;
                }
                logEvent("oToGetUnitStuBtnClickNum", NLogConstants.param3101, "生成本单元学习计划");
                break;
            case R.id.tv_kaoti_detail_footer_report_doMore_pingce:
                switch (fragment.getPageSourceType()) {
                    case 1:
                        manager.loadRelatedKaotis(fragment.getCurrentKaotiKey(), String.valueOf(2),
                                new JianCeCloseCallback(this));
                        logEvent("oToGetUnitStuBtnClickNum", NLogConstants.param3101, "生成本单元学习计划");
                        break;
                    case 2:
                    case 4:
                        if (fragment != null) {
                            fragment.exitKaotiPage();
                        }
                        break;
                    case 3:
                        EventBus.getDefault().post(new ReloadEvent(getClass()));
                        if (fragment != null) {
                            fragment.exitKaotiPage();
                        }
                        logEvent("oToGetNextUnitBtnClickNum", NLogConstants.param3103, "开启下一单元学习计划");
                        break;
                }
                break;
        }
    }

    /**
     * Does nothing without a fragment or host activity; MainActivity is started only when the host
     * intent carries is_from_guide set to true.
     */
    public void openMainIfGuided() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = fragment.getActivity().getIntent();
        if (intent.getBooleanExtra("is_from_guide", false)) {
            Intent mainIntent = new Intent(this.context, MainActivity.class);
            context.startActivity(mainIntent);
        }
    }

    protected void showLoading() {
        if (hasContext()) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    protected void hideLoading() {
        if (hasContext()) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * desc goes to StatUtils, while param is sent as act_id to StatisticsManager under the same
     * event name.
     */
    private void logEvent(String statLog, String param, String desc) {
        StatUtils.sendEvent(statLog, desc);
        StatisticsManager.getInstance().sendEvent(statLog, new Object[]{"act_id", param});
    }

    /**
     * Sent with the submitted answers in submitAnswers.
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public DatiResultEntity getResultEntity() {
        return result;
    }

    /**
     * Only sends a report-view statistics event with parameter "-1"; the stored answers and result
     * are kept, and render is what clears them.
     */
    @Override
    public void reset() {
        JSONObject ext = new JSONObject();
        ext.put("ctj_common_param_1", "-1");
        StatisticsUtils.onEventWithJson("datireportview", NLogConstants.param3195, ext);
    }

    @Override
    public void render() {
        if (answerMap != null)
            answerMap.clear();
        if (adapter != null)
            adapter.clearAll();
    }
}
