/*
 * Shows a report after a set of questions has been answered, as a ListView whose header carries
 * the score, accuracy, counts and timing, whose rows come from a KaotiReportAdapter, and whose
 * footer holds a banner picked from cached JSON. The host sets the use time and the score-card
 * mode, then passes the answer map to refreshData. That call rebuilds a DatiResultEntity,
 * refreshes the header and adapter, and, for a logged-in user, submits the answer sheet and the
 * wrong questions through KaotiDetailManager. Not logged in, it shows an animated hint instead.
 * The answer map is kept in entityMap, and resultEntity is shared with the adapter and with later
 * getters.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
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
import com.baidu.k12edu.main.point.entity.PointLinks;
import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.widget.adapter.KaotiReportAdapter;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.TimerHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.k12edu.widget.progressbar.ArcProgressBar;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.zuowen.helper.StatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class KaotiReportFooterView extends KaotiReportBase {
    private static final String TAG = "KaotiCardReportFooterView";

    Context context;
    private ViewGroup rootView;
    /**
     * Elapsed answering time set by the host through setUseTime; it is shown formatted in the
     * header and is also sent with the answer sheet.
     */
    private long useTime;

    /**
     * Replaced with a fresh instance on every refreshData call, so the adapter and the getters
     * only see the latest results after setData is called again.
     */
    DatiResultEntity resultEntity = new DatiResultEntity();

    private TextView addErrorQuestionView;
    private TextView answerView;
    private TextView doMoreView;

    private ListView listView;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    // 考题数目的布局
    private TextView kaotiCountView;
    private TextView kaotiCountNameView;

    // 这是答题时间的布局
    private TextView reportTimeView;

    // 这是打败同学的布局的文字
    private TextView beatStudentView;

    private TextView totalQuestionView;
    private TextView rightCountView;
    private TextView wrongCountView;
    private TextView noDoCountView;

    private TextView progressValueView;

    private TextView progressNameView;

    // 这是分数的单位
    private TextView progressValueUnit;

    private TextView difficultyView;
    private TextView totalScoreView;
    private TextView noneCountView1;
    private TextView noneCountView2;
    private TextView noneCountView3;
    private TextView noneCountView4;

    private ArcProgressBar progressBar;
    private ImageView avatarView;

    Animation showAnimation;
    Animation hideAnimation;
    RelativeLayout toastLayout;

    CardFooterClickListener footerClickListener;

    /**
     * Performs the network calls for submitting the answer sheet and importing wrong questions;
     * its results come back through the listener objects built with this view.
     */
    protected KaotiDetailManager manager = new KaotiDetailManager();

    KaotiReportAdapter reportAdapter;

    /**
     * Copy of the last answer map passed to refreshData, keyed by question index; other methods
     * read it as consecutive keys 0 to size-1.
     */
    HashMap<Integer, KaotiAnswerEntity> entityMap = new HashMap<>();

    /**
     * Chooses between the paper score card (score, total points, difficulty) and the accuracy-only
     * layout. It defaults to false and is normally set by the host before refreshData.
     */
    private boolean showTaoScoreCard = false;

    NewK12Dialog tipDialog;

    public KaotiReportFooterView(Context context) {
        super(context);
        initView(context);
    }

    public KaotiReportFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The order matters: the ListView must exist before the footer and header are added to it. The
     * adapter is set last because ListView on older Android releases requires header and footer
     * views to be added before setAdapter.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = (ViewGroup) inflate(this.context,
                R.layout.layout_kaoti_detail_footer_view_report, this);

        initListView();
        initFooterView();

        initHeaderView();
        initAnimations();

        listView.setAdapter(reportAdapter);
    }

    /**
     * 初始化提示的动画效果
     */
    private void initAnimations() {
        // The toast layout starts its show animation when the user is not logged in. The listeners
        // receive this view so they can reach its fields when an animation starts or ends.
        toastLayout = (RelativeLayout) rootView.findViewById(R.id.kaoti_footer_toast);

        addErrorQuestionView = (TextView) findViewById(R.id.tv_add_error_question_list);

        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toast_pop_show);
        showAnimation.setAnimationListener(new ToastShowListener(this));

        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toast_pop_hide);
        hideAnimation.setAnimationListener(new ToastHideListener(this));
    }

    /**
     * Acts only when there is at least one wrong question. If logged in, it labels the button and
     * imports the list. Otherwise it shows the login hint text and posts the toast runnable to the
     * toast layout's message queue, so it runs after layout.
     */
    private void updateAddErrorButton(List<KaotiAnswerEntity> entities) {
        if (entities != null && entities.size() > 0) {
            if (SapiAccountManager.getInstance().isLogin()) {
                // 已经登录的状态，提交错题列表
                addErrorQuestionView
                        .setText(context.getString(R.string.kaoti_detail_footer_add_error_question_list));
                submitErrorQuestions(entities);
            } else {
                // 未登录的状态，显示提示
                addErrorQuestionView
                        .setText(context.getString(R.string.kaoti_detail_footer_add_error_question_list_error));
                toastLayout.post(new ReportFooterShowRunnable(this));
            }
        }
    }

    /**
     * The callback holds the submitted list so the result handler can refer to the same questions.
     */
    protected void submitErrorQuestions(List<KaotiAnswerEntity> entities) {
        manager.importErrorQuestions(entities, new ReportFooterAddCallback(this, entities));
    }

    /**
     * The title is set only for a non-empty bodyText, so an empty value keeps the dialog's default
     * title. There is a single OK button, and the same click listener is attached to both buttons.
     */
    protected void showTipDialog(String message, String bodyText) {
        tipDialog = new NewK12Dialog(context);
        tipDialog.setLogoImageResource(R.drawable.ic_cuoti_full);
        if (!TextUtils.isEmpty(bodyText)) {
            tipDialog.setTitleText(bodyText);
        }
        tipDialog.setOkText(EducationApplication.getResString(R.string.clear));
        tipDialog.hideCancelButton();
        tipDialog.setBodyText(message).setBothListeners(new ReportDismissClickListener(this))
                .show();
    }

    /**
     * 初始化界面中的底部listview
     */
    private void initListView() {
        // The adapter starts with the initial empty result entity; refreshData later hands it the
        // filled one.
        listView = (ListView) rootView.findViewById(R.id.lv_kaoti_detail_footer_report);

        reportAdapter = new KaotiReportAdapter(context, resultEntity,false,false);
        reportAdapter.setItemClickListener(new DatiCardClickListener(this));

    }

    @Override
    public void refreshData(HashMap<Integer, KaotiAnswerEntity> hashMap) {
        // The map is copied, not kept, so changes the caller makes to its own map later do not
        // affect the stored answers.
        entityMap.clear();

        if (hashMap != null) {
            entityMap.putAll(hashMap);
        }

        resultEntity = new DatiResultEntity();
        // With no answers, the method returns after resetting the stored data, and the header,
        // adapter and counts keep whatever they last showed.
        if (hashMap ==
                null || hashMap.size() == 0) {
            return;
        }
        // Order: the result entity must be filled before the report is uploaded, the adapter is
        // updated and the wrong-question list is read.
        fillResultEntity(hashMap);
        uploadReport();
        reportAdapter.setData(resultEntity);
        updateAddErrorButton(resultEntity.errorQuestions);

        int wrongCount = resultEntity.wrongCount;
        // Unanswered questions are derived, not stored: total 10, scored 6, wrong 3 gives 1
        // unanswered.
        int noDoCount = resultEntity.totalCount - resultEntity.scoredCount - wrongCount;

        totalQuestionView.setText("" + resultEntity.totalCount);
        rightCountView.setText("" + resultEntity.scoredCount);
        wrongCountView.setText("" + wrongCount);
        noDoCountView.setText("" + noDoCount);

        // The "#.0" pattern always prints one decimal and drops a leading zero, so 3.46 becomes
        // "3.5" and 0.5 becomes ".5".
        String difficulityText = new DecimalFormat("#.0").format(resultEntity.averageScore);

        int percentValue;
        if (isShowTaoScoreCard()) {
            headerLayout.setVisibility(VISIBLE);

            progressNameView.setText(R.string.kaoti_detail_footer_score);
            progressValueView.setText("" + (int) resultEntity.score);
            progressValueUnit.setText(R.string.kaoti_report_value_unit_score);

            // The arc progress shows the share of points earned, for example score 45 of 60 total
            // points gives 75. The big number shows the score itself, truncated to an integer.
            percentValue = (int) (resultEntity.score * 100.0f / resultEntity.totalPoints);

            kaotiCountNameView.setText(R.string.kaoti_detail_footer_accuracy);
            kaotiCountView.setText((int) resultEntity.accuracyRate + "%");

            String totalScore = context.getString(R.string.taoti_report_paper_total_score,
                    "" + resultEntity.totalPoints);
            String difficulity = context.getString(R.string.taoti_report_paper_total_difficult,
                    difficulityText);

            totalScoreView.setText(totalScore);
            difficultyView.setText(difficulity);

        } else {
            headerLayout.setVisibility(GONE);

            // In accuracy mode the same truncated accuracy rate drives both the big number and the
            // arc, and the second stat slot shows difficulty instead of accuracy.
            percentValue = (int) resultEntity.accuracyRate;
            progressNameView.setText(R.string.kaoti_detail_footer_accuracy);
            progressValueView.setText("" + percentValue);
            progressValueUnit.setText(R.string.kaoti_report_value_unit_percent);
            kaotiCountNameView.setText(R.string.kaoti_report_question_difficutl);
            kaotiCountView.setText(difficulityText);
        }

        beatStudentView.setText("" + resultEntity.rateText);
        avatarView.setImageResource(getResultIcon());

        reportTimeView.setText(TimerHelper.formatTime(useTime));
        // The arc is animated last, after all texts are set, with the percentage chosen by the
        // mode branch above.
        progressBar.setProgressAnimated(percentValue, true);
    }

    /**
     * Answers are read by key 0, 1, 2 and so on up to size-1, in index order. A key missing from
     * that range is passed to addQuestion as null. The isShowTaoScoreCard result is not used here.
     */
    private void fillResultEntity(HashMap<Integer, KaotiAnswerEntity> hashMap) {
        isShowTaoScoreCard();
        for (int i = 0; i < hashMap.size(); i++) {
            KaotiAnswerEntity entity = hashMap.get(i);
            resultEntity.addQuestion(i, entity, false);
        }
    }

    /**
     * 判断是否有支持套题成绩的题目
     */
    private boolean hasTaoScore() {
        // The flag only ever changes from false to true here: one template-supported answer turns
        // on the score card, and nothing in this method turns it off again.
        for (int i = 0; i < entityMap.size(); i++) {
            KaotiAnswerEntity entity = entityMap.get(i);
            if (entity != null && entity.isTemplateSupported()) {
                showTaoScoreCard = true;
                break;
            }
        }
        return showTaoScoreCard;
    }

    @Override
    public void setShowTaoScoreCard(boolean isShowed) {
        this.showTaoScoreCard = isShowed;
    }

    @Override
    public boolean isShowTaoScoreCard() {
        return showTaoScoreCard;
    }

    /**
     * Submission only happens for a logged-in user; otherwise the report is shown locally only.
     */
    private void uploadReport() {
        if (SapiAccountManager.getInstance().isLogin()) {
            requestReport();
        }
    }

    private void requestReport() {
        String show_report = "";

        if (isShowTaoScoreCard()) {
            show_report = "1";
        } else {
            show_report = "0";
        }

        // show_report tells the server which card mode was shown: "1" for the score card and "0"
        // for accuracy only. The callback object receives the server's reply.
        manager.submitAnswerSheet(entityMap, "", useTime, "1", show_report,
                new ReportListLoadListener(this));

    }

    /**
     * 获取该题答案是否正确
     */
    public int getAnswerResult(KaotiAnswerEntity entity, int job) {
        // Returns -1 when the answer has no data, no "isCorrect" value, or an out-of-range part
        // index; otherwise it returns the stored int for the answer or for part job.
        int isCorrect = -1;

        if (entity == null || entity.answerEntity == null) {
            return isCorrect;
        }
        try {
            Object object = entity.answerEntity.get("isCorrect");
            if (object != null) {
                // Any retry makes the value be read as an array, even if it is a single value; a
                // mismatch then lands in the catch below.
                boolean isArray = entity.retryCount > 0 || object instanceof JSONArray;
                if (!isArray) {
                    isCorrect = entity.answerEntity.getIntValue("isCorrect");
                } else {
                    JSONArray correctArray = entity.answerEntity
                            .getJSONArray("isCorrect");
                    if (correctArray == null || correctArray.size() == 0) {
                        return isCorrect;
                    }

                    // Example: an isCorrect of [1,0] with job 1 gives 0; job 2 or -1 leaves the
                    // result at -1.
                    if (job <= correctArray.size() - 1 && job >= 0) {
                        isCorrect = correctArray.getIntValue(job);
                    }
                }
            }
        } catch (Exception e) {
            // 上传异常信息
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "KaotiCardReportFooterView-getAnswerEntity()", e.getMessage());
            // A parse failure is reported and swallowed, so callers get -1 instead of an
            // exception.
            e.printStackTrace();
        }

        return isCorrect;
    }

    /**
     * 继续做题按钮点击响应接口
     */
    @Override
    public void setDoMoreClickListener(OnClickListener onClickListener) {
        // The null checks keep a listener set before inflation from crashing; doMoreView and
        // answerView are assigned during construction.
        if (doMoreView != null) {
            doMoreView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 答案按钮点击响应接口
     */
    @Override
    public void setAnswerClickListener(OnClickListener onClickListener) {
        if (answerView != null) {
            answerView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 初始化界面执行头布局
     */
    private void initHeaderView() {
        // The header is inflated without a parent because ListView takes ownership of it in
        // addHeaderView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_new_kaoti_detail_footer_view_report2_header, null);

        headerLayout = (LinearLayout) view.findViewById(R.id.taoti_header_view);
        totalScoreView = (TextView) view.findViewById(R.id.tv_total_score);
        difficultyView = (TextView) view.findViewById(R.id.tv_question_difficult);

        kaotiCountView = (TextView) view.findViewById(R.id.tv_kaoti_detail_footer_kaotiCount);
        kaotiCountNameView = (TextView) view.findViewById(R.id.tv_kaoti_detail_footer_kaotiCount_name);

        reportTimeView = (TextView) view.findViewById(R.id.tv_kaoti_detail_footer_report_time);
        beatStudentView = (TextView) view.findViewById(R.id.tv_kaoti_detail_footer_report_beatStudent);

        totalQuestionView = (TextView) view.findViewById(R.id.tv_total_question_sum_view);
        rightCountView = (TextView) view.findViewById(R.id.tv_answer_right_description_sum_view);
        wrongCountView = (TextView) view.findViewById(R.id.tv_answer_wrong_description_sum_view);
        noDoCountView = (TextView) view.findViewById(R.id.tv_no_do_description_sum_view);

        progressBar = (ArcProgressBar) view.findViewById(R.id.animationrunderprogress);
        avatarView = (ImageView) view.findViewById(R.id.iv_shaonian_header);
        progressNameView = (TextView) view.findViewById(R.id.tv_progress_show_name);
        progressValueView = (TextView) view.findViewById(R.id.tv_progress_value);
        progressValueUnit = (TextView) view.findViewById(R.id.tv_progress_value_unit);

        // During construction the flag is still false, so the header starts hidden until
        // refreshData applies the chosen mode.
        if (!isShowTaoScoreCard()) {
            headerLayout.setVisibility(GONE);
        } else {
            headerLayout.setVisibility(VISIBLE);
        }

        // 保证有且只有一个头布局
        if (listView != null && listView.getHeaderViewsCount() <= 0) {
            listView.addHeaderView(view);
        }
    }

    /**
     * 初始化界面执行脚布局
     */
    private void initFooterView() {
        // These two buttons are part of the root layout, not of the list footer.
        answerView = (TextView) findViewById(R.id.tv_kaoti_detail_footer_report_answer);
        doMoreView = (TextView) findViewById(R.id.tv_kaoti_detail_footer_report_doMore);

        // 获取脚布局的界面实例
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_kaoti_detail_footer_view_report2_footer, null);

        // 保证执行脚布局有且只一个
        if (listView != null && listView.getFooterViewsCount() <= 0) {

            // The banner footer is added only while the list has no footers; the divider below is
            // added on every call, after the banner.
            ImageView bannerView = (ImageView) view.findViewById(
                    R.id.kaoti_report_footer_banner);

            loadBanner(bannerView);
            listView.addFooterView(view);
        }

        View dividerView = LayoutInflater.from(context).inflate(
                R.layout.layout_kaoti_detail_footer_view_report_footer_divider, null);

        listView.addFooterView(dividerView);
    }

    private List<PointLinks> loadBannerList() {
        // Reads the banner JSON cached in preferences, following data.form_data.list. A missing
        // key or a malformed string throws, and the catch then returns null.
        String bannerStr = StorageFactory.getStorage()
                .getString(PreferenceKeys.BANNER_CACHE, "");

        if (TextUtils.isEmpty(bannerStr)) {
            return null;
        }
        try {
            JSONObject bannerObj = JSON.parseObject(bannerStr);
            JSONArray bannerArray = bannerObj.getJSONObject("data").getJSONObject("form_data")
                    .getJSONArray("list");
            int length = bannerArray.size();
            if (length == 0) {
                return null;
            }

            List<PointLinks> list = new ArrayList<PointLinks>(length);
            // Screens at least 720 pixels wide get the 720x200 image and narrower ones the 540x150
            // image, for example 1080 gets the larger one and 480 the smaller one.
            final int SCREEN_WIDTH = 720;
            boolean isHighResolution = ScreenUtils.getScreenWidth(EducationApplication.getInstance())
                    >= SCREEN_WIDTH;

            for (int i = 0; i < length; i++) {
                PointLinks links = new PointLinks();
                JSONObject obj = bannerArray.getJSONObject(i);
                links.title = obj.getString("name");
                links.url = obj.getString("click_url");

                if (isHighResolution) {
                    links.content = obj.getString("img_url_720_200");
                } else {
                    links.content = obj.getString("img_url_540_150");
                }
                list.add(links);
            }
            return list;
        } catch (Exception e) {
            // 上传解析失败的异常信息
            ExceptionUploader.getInstance()
                    .uploadDetailMessage("KaotiCardReportFooterView-getBannerData()",
                            e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Picks one banner at random on each construction, for example index 0, 1 or 2 out of three.
     * The image loads asynchronously, and the callback receives the target view and the chosen
     * banner.
     */
    private void loadBanner(ImageView bannerView) {
        List<PointLinks> list = loadBannerList();
        if (list == null || list.size() <= 0) {
            return;
        }

        Random random = new Random();
        int i = random.nextInt(list.size());
        if (i < list.size()) {
            PointLinks banner = list.get(i);
            ImageLoadHelper.getInstance()
                    .loadImage(banner.content, 0, 0, new ReportBitmapLoadCallback(this,
                            bannerView, banner));
        }
    }

    /**
     * Reports whether initView has stored a context.
     */
    final boolean isAttachedContext() {
        return context != null;
    }

    /**
     * The same click label goes to two separate statistics channels.
     */
    void reportSpecialClick(String label) {
        StatUtils.sendEvent("newRecordSpecialUrlclicknum", label);

        StatisticsManager.getInstance().sendEvent(
                "da_ti_bottom_special_click_num",
                new Object[]{"act_id", NLogConstants.ACT_REPORT_SPECIAL_CLICK, "report_special_url",
                        label});
    }

    @Override
    public void setKaotiCardFooterClick(CardFooterClickListener listener) {
        this.footerClickListener = listener;
    }

    /**
     * 设置继续做题按钮上的提示字符
     */
    @Override
    public void setContinueDoText(String continueDoText) {
        // An empty or null text leaves the button's current label in place.
        if (!TextUtils.isEmpty(continueDoText)) {
            doMoreView.setText(continueDoText);
        }
    }

    /**
     * Both counters come from the current result entity and read 0-based values of a fresh entity
     * until refreshData has filled it.
     */
    @Override
    public int getQuestionCount() {
        return resultEntity.answeredCount;
    }

    @Override
    public int getCurrentIndex() {

        return resultEntity.itemCount;
    }

    @Override
    public void setUseTime(long time) {
        this.useTime = time;
    }

    @Override
    public long getUseTime() {
        return this.useTime;
    }

    /**
     * 获取结果等级对应的图标
     */
    private int getResultIcon() {
        // rankLevel 2 and 3 pick their own icons; any other value, including 0, falls back to the
        // default icon.
        return resultEntity.rankLevel == 2 ? R.drawable.ic_kaoti_report_xueshen
                : resultEntity.rankLevel == 3 ? R.drawable.ic_kaoti_report_xueba
                : R.drawable.ic_kaoti_report_shaonian;
    }

    @Override
    public boolean isCompleted() {
        // This view always reports itself as completed, whatever data it holds.
        return true;
    }

    @Override
    public DatiResultEntity getResultEntity() {
        return resultEntity;
    }

    /**
     * Builds two fixed knowledge points and replaces the entity's sub-question list with them.
     * Every key from 0 to size-1 must be present in entityMap, because each entry's qid is read
     * without a null check.
     */
    public void addSampleData() {
        List<KnowledgePointEntity> list = new ArrayList<KnowledgePointEntity>();

        KnowledgePointEntity entity = new KnowledgePointEntity();
        entity.name = "名词";
        entity.qidList = new ArrayList<String>();
        entity.qidList.add("1223");
        entity.qidList.add("1");
        entity.qidList.add("2");
        entity.level = "10";
        list.add(entity);

        KnowledgePointEntity entity1 = new KnowledgePointEntity();
        entity1.name = "冠词";
        entity1.qidList = new ArrayList<String>();
        entity1.qidList.add("1223");
        entity1.qidList.add("1");
        entity1.qidList.add("4");
        entity1.qidList.add("2");
        entity1.level = "40";
        list.add(entity1);

        if (list == null || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            KnowledgePointEntity kpEntity = list.get(i);

            List<String> qidList = kpEntity.qidList;

            int rightCount = 0;
            int wrongCount = 0;
            for (int j = 0; j < entityMap.size(); j++) {
                KaotiAnswerEntity answerEntity = entityMap.get(j);
                if (qidList.contains(answerEntity.qid)) {
                    if (answerEntity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_RIGHT) {
                        rightCount++;
                    } else if (answerEntity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_WRONG) {
                        wrongCount++;
                    }
                }
            }
            kpEntity.displayName = "2";
            // The path field receives an even share of 100 for each question id, using integer
            // division: 3 ids give "33" and 4 ids give "25".
            kpEntity.path = "" + 100 / qidList.size();
        }

        resultEntity.subQuestions.clear();
        resultEntity.subQuestions.addAll(list);
        reportAdapter.setData(resultEntity);
    }


    /**
     * Sends a report-view statistics event tagged "2" for the score card and "1" for accuracy
     * only; no view state is reset here.
     */
    @Override
    public void reset() {
        String from = isShowTaoScoreCard() ? "2" : "1";
        JSONObject object = new JSONObject();
        object.put("ctj_common_param_1", from);

        StatisticsUtils.onEventWithJson("datireportview", NLogConstants.ACT_DATI_REPORT_VIEW, object);
    }

    @Override
    public void render() {
        // Clears the stored answers and the adapter rows, but keeps resultEntity, so the getters
        // still return the last results until refreshData runs again.
        if (entityMap != null){
            entityMap.clear();
        }
        if (reportAdapter != null){
            reportAdapter.clearAll();
        }
    }
}
