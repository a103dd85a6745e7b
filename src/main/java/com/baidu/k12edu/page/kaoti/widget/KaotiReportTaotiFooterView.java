/*
 * Builds the report shown after a paper is answered. refreshData copies the answer map keyed by
 * question index and builds a fresh DatiResultEntity from it in index order. That result then
 * drives the list adapter, the right, wrong and unanswered counters, the arc progress bar, the
 * rank icon and the time label. When the user is logged in, the answer sheet is submitted through
 * kaotiDetailManager. When submitCuoti is set, the wrong answers are imported into the
 * wrong-question book, or a toast shows the login-required text instead. The list header and
 * footers are inflated once in init, and a footer banner is picked at random from cached JSON.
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
import com.baidu.k12edu.main.shuati.dialog.ResultDialog;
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

/**
 * Report view for a finished paper, driven by the host through the KaotiReportBase methods it
 * overrides; its state is the copied answer map, the result built from it, and the values set
 * before refreshData runs.
 */
public class KaotiReportTaotiFooterView extends KaotiReportBase {

    private static final String TAG = "KaotiCardReportTaotiFooterView";

    /** 卡题详情对象 */
    protected KaotiDetailManager kaotiDetailManager = new KaotiDetailManager();

    // UI控件
    private ViewGroup rootView;
    private ListView listView;
    /**
     * Created in initListView around the initial empty result; refreshData and
     * buildSampleKaotiData later hand it the current result through setData.
     */
    KaotiReportAdapter adapter;

    private TextView answerView;
    private TextView doMoreView;

    // 动画view
    RelativeLayout toastView;
    /**
     * Loaded in initAnimations; the hide animation's listener sets toastView to GONE when it ends.
     */
    Animation toastShowAnimation;
    Animation toastHideAnimation;
    private TextView addErrorView;
    // header view 控件
    private LinearLayout spareLayout;
    private LinearLayout headerLayout;
    private TextView totalScoreView;
    private TextView difficultyView;
    private TextView accuracyView;
    private TextView accuracyNameView;
    private TextView timeView;
    private TextView statusView;
    private TextView tipView;
    private TextView noteView;
    private TextView hintView;
    private TextView beatStudentView;
    private TextView totalCountView;
    private TextView rightCountView;
    private TextView wrongCountView;
    private TextView noDoCountView;
    private ArcProgressBar progressBar;
    private ImageView headerImage;
    private TextView progressNameView;
    private TextView progressValue;
    private TextView progressUnit;

    private int kaotiType;
    Context context;
    /**
     * refreshData replaces this with a new instance on every call, so a reference taken from
     * getResultEntity before a refresh keeps the old totals.
     */
    DatiResultEntity result = new DatiResultEntity();
    /**
     * Set through setUseTime; refreshData formats it into timeView with TimerHelper, and
     * uploadAnswers sends it with the answer sheet.
     */
    private long useTime;
    // 是否展示淘题样式的分数卡片
    private boolean showTaoScoreCard = false;
    // 是否提交错题
    private boolean submitCuoti = true;

    /* 答题信息map */
    HashMap<Integer, KaotiAnswerEntity> answerEntities = new HashMap<>();


    public KaotiReportTaotiFooterView(Context context) {
        super(context);
        init(context);
    }

    public KaotiReportTaotiFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only refreshData reads this flag, so it must be set before that call to decide whether wrong
     * answers are sent to the wrong-question book.
     */
    public void setIsSubmitCuoti(boolean submitCuoti){
        this.submitCuoti = submitCuoti;
    }

    /**
     * Order matters here. initListView must run first because it creates listView and adapter,
     * which the footer and header steps attach views to. setAdapter comes last so the header and
     * footers are already in place, which older ListView versions require.
     */
    private void init(Context context) {
        this.context = context;
        rootView = (ViewGroup) inflate(this.context,
                R.layout.layout_kaoti_detail_footer_view_report, this);
        initListView();
        initFooterView();
        initHeaderView();
        initAnimations();
        listView.setAdapter(adapter);
    }

    /**
     * -1 means no value was given; refreshData shows the wealth dialog only after setWealth has
     * stored something else and only while the user is logged in.
     */
    private int wealth = -1;

    /**
     * 初始化动画控件
     */
    private void initAnimations() {
        // toastView lives in the inflated root layout, not in the list header, so it stays put
        // while the list scrolls.
        toastView = (RelativeLayout) rootView.findViewById(R.id.kaoti_footer_toast);
        addErrorView = (TextView) findViewById(R.id.tv_add_error_question_list);
        // 进入动画
        toastShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toast_pop_show);
        toastShowAnimation.setAnimationListener(new TaotiFooterHolder(this));
        // 消失动画
        toastHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toast_pop_hide);
        toastHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only once the hide animation has finished; setting it earlier would
                // cut the animation off.
                toastView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 批量添加错题
     * @param errorQuestions
     */
    private void handleAddErrorQuestions(final List<KaotiAnswerEntity> errorQuestions){
        // A null or empty list returns before the login check, so a report with no wrong questions
        // shows no toast and sends no request.
        if(errorQuestions == null || errorQuestions.size() <= 0){
            return;
        }
        // 判断用户登录状态
        if(SapiAccountManager.getInstance().isLogin()){
            // Logged in: the toast gets the success text and the whole list is sent in one import
            // request; TaotiWrongBookCallback receives the same list.
            addErrorView.setText(context.getString(R.string.kaoti_detail_footer_add_error_question_list));
            addErrorQuestions(errorQuestions);
        } else {
            // Not logged in: nothing is imported, and only the toast with the login-required text
            // is animated in.
            addErrorView.setText(context.getString(R.string.kaoti_detail_footer_add_error_question_list_error));
            // Posting defers the toast animation until toastView has been through the current
            // layout pass.
            toastView.post(new TaotiViewAnimRunnable(this));

        }
    }

    /**
     * Protected so a subclass can change how the import is made; the callback is built with the
     * same list passed in.
     */
    protected void addErrorQuestions(List<KaotiAnswerEntity> errorQuestions){
        kaotiDetailManager.importErrorQuestions(errorQuestions,
                new TaotiWrongBookCallback(this, errorQuestions));
    }
    /**
     * Holds the last dialog built by showCuotiDialog; each call replaces it with a new instance.
     */
    NewK12Dialog reportDialog;
    /**
     * 清空界面点击事件
     */
    protected void showCuotiDialog(String msg, String okText) {
        // 展示弹出框
        reportDialog = new NewK12Dialog(context);
        // A null or empty okText leaves the dialog's own title, and a non-empty one becomes the
        // title text.
        reportDialog.setLogoImageResource(R.drawable.ic_cuoti_full);
        if (!TextUtils.isEmpty(okText)) {
            reportDialog.setTitleText(okText);
        }
        // The dialog ends up with a single button labelled with the clear string, and the same
        // TaotiDismissClickListener is set for both listener slots.
        reportDialog.setOkText(EducationApplication.getResString(R.string.clear));
        reportDialog.hideCancelButton();
		reportDialog.setBodyText(msg).setBothListeners(new TaotiDismissClickListener(this))
		.show();
	}

    ResultDialog resultDialog;
    /**
     * 财富值展示
     * @param wealth
     */
    protected void showWealthResult(int wealth, int correctSum) {
        // A new ResultDialog is built on every call and kept in resultDialog.
        resultDialog = new ResultDialog(context);
        String title;
        String body;
        String result;
        // A positive wealth picks the rising background and a title formatted with that number.
        // Zero or negative picks the plain background and the error title. Both branches embed
        // correctSum in a colored font tag, so 3 shows as +3.
        if (wealth > 0) {
            resultDialog.setBgRes(R.drawable.bg_shuati_wealth_up);
            title = String.format(context.getResources().getString(R.string.shuati_dialog_title),
                    wealth);
            body = context.getResources().getString(R.string.shuati_dialog_get_wealth);
            result = "财富值<font color=\"#fc776b\">+" + correctSum + "</font>";
		} else {
			// Called with no arguments, format returns the resource text unchanged as long as it
			// holds no format specifiers.
			title = String
					.format(context.getResources().getString(R.string.shuati_dialog_error_title));
			body = context.getResources().getString(R.string.shuati_dialog_getnot_wealth);
			result = "财富值<font color=\"#fc776b\">+" + correctSum + "</font>";
            resultDialog.setBgRes(R.drawable.bg_shuati_wealth);
        }
        resultDialog.showResult(title, body, result);
        resultDialog.setCloseListener(new TaotiCloseClickListener(this)).show();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.lv_kaoti_detail_footer_report);
        // The adapter is built around the empty result created with the field; refreshData later
        // swaps in the populated one, and the two flags are passed as they are.
        adapter = new KaotiReportAdapter(context, result, true, false);
        adapter.setItemClickListener(new TaotiDatiClickListener(this));
    }

    /**
     * 题型模版支持的情况下展示陶分数卡
     */
    private boolean checkShowTaoScoreCard() {
        // Looks up keys 0 to size()-1 and sets the flag at the first template-supported entry. It
        // never clears the flag, so a true set earlier stays true. Every key in that range must be
        // present with a non-null entry.
        for (int i = 0; i < answerEntities.size(); i++) {
            KaotiAnswerEntity kaotiAnswerEntity = answerEntities.get(i);
            if (kaotiAnswerEntity.isTemplateSupported()) {
                showTaoScoreCard = true;
                break;
            }
        }
        return showTaoScoreCard;
    }

    @Override
    public void setShowTaoScoreCard(boolean showTaoScoreCard) {
        this.showTaoScoreCard = showTaoScoreCard;
    }

    @Override
    public boolean isShowTaoScoreCard() {
        return showTaoScoreCard;
    }

    @Override
    public void refreshData(HashMap<Integer, KaotiAnswerEntity> answerEntities) {
        // The caller's map is copied rather than kept, so later changes to it do not alter this
        // report.
        this.answerEntities.clear();
        this.answerEntities.putAll(answerEntities);
        // A fresh result each call keeps counts from an earlier refresh from adding up; on empty
        // input the method returns here, and the header views keep their previous text.
        result = new DatiResultEntity();
        if(answerEntities == null || answerEntities.size() == 0){
            return;
        }
        // fillQuestions() must run first, because the upload, the adapter data and every count
        // below read the result built here.
        fillQuestions(this.answerEntities);
        uploadIfLoggedIn();
        adapter.setData(result);
        if(submitCuoti){
            handleAddErrorQuestions(result.errorQuestions);
        }

        int totalCount = result.totalCount;
        int rightCount = result.scoredCount;
        int wrongCount = result.wrongCount;
        // Unanswered questions are derived rather than counted: with 10 in total, 6 scored and 3
        // wrong, the label shows 1.
        int noDoCount = totalCount - rightCount - wrongCount;
        // Starts as the accuracy percentage truncated to an int; the score-card branch below
        // overwrites it with a score percentage.
        int rate = (int) result.accuracyRate;

        totalCountView.setText(totalCount+"");
        rightCountView.setText(rightCount+"");
        wrongCountView.setText(wrongCount+"");
        noDoCountView.setText(noDoCount+"");

        // The pattern "#.0" keeps one decimal and drops a leading zero below 1, rounding half-even
        // by default, so 3.25 prints 3.2 and 0.5 prints .5.
        String rateInfo = new DecimalFormat("#.0").format(result.averageScore);

        // Score-card mode shows the score header. The arc shows the raw score in points, and the
        // side label shows the accuracy percent. The paper's total points and the formatted
        // average score fill the two header lines.
        if(isShowTaoScoreCard()){
            headerLayout.setVisibility(View.VISIBLE);

            progressNameView.setText(R.string.kaoti_detail_footer_score);
            progressValue.setText((int)result.score+"");
            progressUnit.setText(R.string.kaoti_report_value_unit_score);

            // The cast truncates: a score of 45.5 out of 60 points gives 75.83, which the arc
            // receives as 75.
            rate = (int)(result.score * 100.0F / result.totalPoints);

            accuracyNameView.setText(R.string.kaoti_detail_footer_accuracy);
            accuracyView.setText((int)result.accuracyRate + "%");

            String scoreText = context.getString(R.string.taoti_report_paper_total_score, result.totalPoints+"");
            String difficultyText = context.getString(R.string.taoti_report_paper_total_difficult, rateInfo);

            totalScoreView.setText(scoreText);
            difficultyView.setText(difficultyText);

        }else{
            // Without the score card, the total-score and difficulty header is hidden. The arc
            // shows accuracy in percent, and the side label shows the average score under the
            // difficulty name.
            headerLayout.setVisibility(View.GONE);

            progressNameView.setText(R.string.kaoti_detail_footer_accuracy);
            progressValue.setText(rate+"");
            progressUnit.setText(R.string.kaoti_report_value_unit_percent);

            accuracyNameView.setText(R.string.kaoti_report_question_difficutl);
            accuracyView.setText(rateInfo);
        }

        beatStudentView.setText(result.rateText + "");
        headerImage.setImageResource(getRankIconRes());
        timeView.setText(TimerHelper.formatTime(useTime));

        // The arc animates to rate, which is the accuracy or the score percentage depending on the
        // branch taken above.
        progressBar.setProgressAnimated(rate, true);

		// The wealth dialog needs a logged-in user and a stored wealth other than -1. Arguments go
		// in as (result.correctCount, wealth), so the background and title follow correctCount,
		// and the highlighted +N shows the stored wealth.
		if (SapiAccountManager.getInstance().isLogin()) {
			if (wealth != -1) {
                showWealthResult(result.correctCount, wealth);
			}
		}
	}

    /*
     * 解析历史答题数据
     */
    private void fillQuestions(HashMap<Integer, KaotiAnswerEntity> answerEntities) {
		// Entries are added by key 0 to size()-1, so the result follows question order rather than
		// the map's iteration order, and keys outside that range are not visited.
		int size = answerEntities.size();
		for (int i = 0; i < size; i++) {
			KaotiAnswerEntity kaotiAnswerEntity = answerEntities.get(i);
            result.addQuestion(i, kaotiAnswerEntity, true);
		}
	}

    /**
     * 用户登陆时上传答案
     */
	private void uploadIfLoggedIn() {
		// 上传结果
		if (SapiAccountManager.getInstance().isLogin()) {
			uploadAnswers();
		}
	}

	/**
	 * Sends the copied answer map with paperId and useTime. The score-card flag is "1" when the
	 * card is shown and "0" otherwise, and the fourth argument is always the literal "1". The
	 * response goes to TaotiPointListListener.
	 */
	private void uploadAnswers() {
		String showScoreCard = "0";
		if (isShowTaoScoreCard()) {
			showScoreCard = "1";
		}
		kaotiDetailManager.submitAnswerSheet(answerEntities, paperId, useTime, "1", showScoreCard,
                new TaotiPointListListener(this));
	}

	/**
	 * 获得某些类型下的小题状态
	 * @return 状态
	 */
	public int judgeAnswer(KaotiAnswerEntity kaotiAnswerEntity, int subIndex) {
        // -1 is returned for a null entity or answer, a missing isCorrect field, a subIndex out of
        // range, or any exception while reading.
        int isCorrect = -1;
        if (kaotiAnswerEntity != null && kaotiAnswerEntity.answerEntity != null) {
            try {
                Object object = kaotiAnswerEntity.answerEntity.get("isCorrect");
                if (object != null) {
                    // A scalar isCorrect is read directly only on a first attempt, meaning
                    // retryCount is at or below 0. After a retry, or whenever the value is an
                    // array, it is read as an array indexed by subIndex. For example, [1,0,1] with
                    // subIndex 1 gives 0.
                    boolean is = kaotiAnswerEntity.retryCount <= 0 && !(object instanceof JSONArray);
                    if (is) {
                        isCorrect = kaotiAnswerEntity.answerEntity.getIntValue("isCorrect");
                    } else {
                        JSONArray correctArray = kaotiAnswerEntity.answerEntity
                                .getJSONArray("isCorrect");
                        if (correctArray != null && correctArray.size() != 0) {
                            // Both bounds are checked, so a negative subIndex or one past the end
                            // leaves the result at -1 instead of throwing.
                            if (subIndex <= correctArray.size() - 1 && subIndex >= 0) {
                                isCorrect = correctArray.getIntValue(subIndex);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are reported with a fixed tag and the exception message, then swallowed
                // so the caller still gets -1.
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "KaotiCardReportTaotiFooterView-getAnswerEntity()", e.getMessage());
                e.printStackTrace();
            }
        }
		return isCorrect;
	}

    /**
     * 设置想继续做题的点击事件
     * @param doMoreListener
     */
    @Override
    public void setDoMoreClickListener(OnClickListener doMoreListener) {
        // doMoreView is looked up in initFooterView from the main layout; the null check covers a
        // layout without that id.
        if(doMoreView != null) {
            doMoreView.setOnClickListener(doMoreListener);
        }
    }

    /**
     * 设置答案解析的点击事件
     * @param answerListener
     */
    @Override
    public void setAnswerClickListener(OnClickListener answerListener) {
        if(answerView != null) {
            answerView.setOnClickListener(answerListener);
        }
    }

    /**
     * 初始化header view
     */
    private void initHeaderView(){
        // Inflated with a null parent so the ListView supplies the layout params once it becomes a
        // header. The view is added only while the list has no header yet.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_new_kaoti_detail_footer_view_report2_header,null);
        headerLayout = (LinearLayout)headerView.findViewById(R.id.taoti_header_view);

        totalScoreView = (TextView)headerView.findViewById(R.id.tv_total_score);
        difficultyView = (TextView)headerView.findViewById(R.id.tv_question_difficult);

        accuracyView = (TextView)headerView.findViewById(R.id.tv_kaoti_detail_footer_kaotiCount);
        accuracyNameView = (TextView)headerView.findViewById(R.id.tv_kaoti_detail_footer_kaotiCount_name);
        timeView = (TextView)headerView.findViewById(R.id.tv_kaoti_detail_footer_report_time);
        beatStudentView = (TextView)headerView.findViewById(R.id.tv_kaoti_detail_footer_report_beatStudent);

        totalCountView = (TextView)headerView.findViewById(R.id.tv_total_question_sum_view);
        rightCountView = (TextView)headerView.findViewById(R.id.tv_answer_right_description_sum_view);
        wrongCountView = (TextView)headerView.findViewById(R.id.tv_answer_wrong_description_sum_view);
        noDoCountView = (TextView)headerView.findViewById(R.id.tv_no_do_description_sum_view);

        progressBar = (ArcProgressBar)headerView.findViewById(R.id.animationrunderprogress);
        headerImage = (ImageView)headerView.findViewById(R.id.iv_shaonian_header);
        progressNameView = (TextView)headerView.findViewById(R.id.tv_progress_show_name);
        progressValue = (TextView)headerView.findViewById(R.id.tv_progress_value);
        progressUnit = (TextView)headerView.findViewById(R.id.tv_progress_value_unit);
        if (listView!=null && listView.getHeaderViewsCount()<=0){
            listView.addHeaderView(headerView);
        }
    }


    /**
     * 初始化Footer View
     */
    private void initFooterView(){
        // These two buttons come from this view's own layout, not from the list footer inflated
        // below.
        answerView = (TextView)findViewById(R.id.tv_kaoti_detail_footer_report_answer);
        doMoreView = (TextView)findViewById(R.id.tv_kaoti_detail_footer_report_doMore);
        View footerView = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report2_footer,null);
        // The banner footer, and with it the banner lookup, happens only while the list has no
        // footer yet.
        if(listView!=null && listView.getFooterViewsCount()<=0){
            showBanner((ImageView)footerView.findViewById(R.id.kaoti_report_footer_banner));
            listView.addFooterView(footerView);
        }
        // The divider is added without a check, after the banner footer, so it sits below it in
        // the list.
        View footerDivider = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report_footer_divider,null);
        listView.addFooterView(footerDivider);
    }

    /**
     * 获取Banner数据
     * @return Banner列表，无数据或解析失败时为null
     */
    private List<PointLinks> getBannerData(){
        // An absent cache yields an empty string and returns null. The JSON must hold
        // data.form_data.list; a missing level or bad JSON throws into the catch, which reports
        // the error and also returns null.
        String json = StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE, "");
        boolean isEmpty = TextUtils.isEmpty(json);
        try {
            if (!isEmpty){
                JSONObject bannerJsonArray = JSON.parseObject(json);
                JSONObject valuesObj = bannerJsonArray.getJSONObject("data").getJSONObject("form_data");
                JSONArray values = valuesObj.getJSONArray("list");
                int length = values.size();
                // An empty list returns null, the same as a failure, so callers only need a null
                // check.
                if (length == 0) {
                    return null;
                }
                List<PointLinks> pointLinkses = new ArrayList<PointLinks>(length);
                // Screens at least 720 pixels wide take the 720x200 image and narrower ones the
                // 540x150 image; a 1080-wide screen uses img_url_720_200.
                boolean isHighResolution = ScreenUtils.getScreenWidth(EducationApplication.getInstance()) >= 720;
                for (int i = 0; i < length; i++) {
                    PointLinks pointLinks = new PointLinks();
                    JSONObject object = values.getJSONObject(i);
                    pointLinks.title = object.getString("name");
                    pointLinks.url = object
                            .getString("click_url");
                    if (isHighResolution) {
                        pointLinks.content = object
                                .getString("img_url_720_200");
                    } else {
                        pointLinks.content = object
                                .getString("img_url_540_150");
                    }

                    pointLinkses.add(pointLinks);
                }
                return pointLinkses;
            }
        }catch (Exception e){
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "KaotiCardReportTaotiFooterView-getBannerData()", e.getMessage());
            e.printStackTrace();

        }

        return null;
    }

    private void showBanner(ImageView bannerView){
        // One banner is chosen at random each time this runs. nextInt(n) returns a value from 0 to
        // n-1, so with 3 banners the index is 0, 1 or 2.
        List<PointLinks> pointLinkses = getBannerData();
        if (pointLinkses != null) {
            Random random = new Random();
            if (pointLinkses.size() <= 0) {
                return;
            }
            int index = random.nextInt(pointLinkses.size());
            if (index < pointLinkses.size()) {
                final PointLinks pointLinks = pointLinkses.get(index);
                // 展现图片
                ImageLoadHelper.getInstance().loadImage(pointLinks.content, 0, 0,
                        new TaotiImageCallback(this, bannerView, pointLinks));
            }
        }
    }
    /**
     * True once init has stored a non-null context.
     */
    final boolean hasContext() {
        return context != null;
    }

    /**
     * 上报特殊URL点击事件
     *
     * @param trackUrl
     */
    void uploadImpression(String trackUrl) {
        /** 特殊URL */
        StatUtils.sendEvent("newRecordSpecialUrlclicknum", trackUrl);

        /** 特殊URL -- nLog */
        StatisticsManager.getInstance().sendEvent(
                "da_ti_bottom_special_click_num",
                "act_id", NLogConstants.param3046,
                "report_special_url",
                trackUrl);
    }
    /**
     * Set through setKaotiCardFooterClick and null until then.
     */
    CardFooterClickListener cardFooterClick;
    @Override
    public void setKaotiCardFooterClick(CardFooterClickListener cardFooterClick) {
        this.cardFooterClick = cardFooterClick;
    }

    @Override
    public void setContinueDoText(String doText) {
        // A null or empty text keeps the label from the layout.
        if(!TextUtils.isEmpty(doText)) {
            doMoreView.setText(doText);
        }
    }

    /**
     * Must be called before refreshData, the only place the stored wealth is checked.
     */
    public void setWealth(int wealth) {
		this.wealth = wealth;
	}
    /**
     * Both getters read the result from the last refreshData, which is a fresh empty result if
     * that call got an empty map.
     */
    @Override
    public int getQuestionCount() {
        return result.answeredCount;
    }

    @Override
    public int getCurrentIndex() {
        return result.itemCount;
    }

    /**
     * rankLevel 2 and 3 each pick their own icon; every other value, including 0 and 1, falls back
     * to the shaonian icon.
     */
    private int getRankIconRes() {
        return result.rankLevel == 2 ? R.drawable.ic_kaoti_report_xueshen :
                result.rankLevel == 3 ? R.drawable.ic_kaoti_report_xueba : R.drawable.ic_kaoti_report_shaonian ;
    }

    /**
     * 设置答题时长
     *
     * @param useTime
     */
    @Override
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    @Override
    public long getUseTime() {
        return useTime;
    }

    /**
     * Null until setTaotiPaperId is called; uploadAnswers passes it to submitAnswerSheet as it is.
     */
    private String paperId;
    /**
     * 设置答题试卷id
     *
     * @param paperId
     */
    @Override
    public void setTaotiPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * Returns true whatever state the view is in.
     */
    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public DatiResultEntity getResultEntity() {
        return result;
    }

    /**
     * 构建几个假的知识点数据并展示
     */
    public void buildSampleKaotiData() {
        // Builds two fixed knowledge points with hard-coded question ids and levels, then puts
        // them into result.subQuestions in place of any earlier ones.
        List<KnowledgePointEntity> entities = new ArrayList<>();
        KnowledgePointEntity kp1 = new KnowledgePointEntity();
        kp1.name = "名词";
        kp1.qidList = new ArrayList<>();
        kp1.qidList.add("1223");
        kp1.qidList.add("1");
        kp1.qidList.add("2");
        kp1.level = "10";

        entities.add(kp1);

        KnowledgePointEntity kp2 = new KnowledgePointEntity();
        kp2.name = "冠词";
        kp2.qidList = new ArrayList<>();
        kp2.qidList.add("1223");
        kp2.qidList.add("1");
        kp2.qidList.add("4");
        kp2.qidList.add("2");
        kp2.level = "40";

        entities.add(kp2);

        if(entities == null || entities.isEmpty()){
            return;
        }

        for(int i = 0; i < entities.size(); i++){
            KnowledgePointEntity point = entities.get(i);
            List<String> firstQids = point.qidList;
            int answerCount = 0;
            int scoreCount = 0;
            // Assumes answerEntities keys run 0..size()-1 with non-null entries, since each entry's qid
            // is read directly.
            for(int j = 0; j < answerEntities.size(); j++){
                KaotiAnswerEntity childSheetEntity =  answerEntities.get(j);
                if(firstQids.contains(childSheetEntity.qid)) {
                    // Only right and wrong answers whose qid is in the point's list are tallied;
                    // any other status is skipped.
                    if(childSheetEntity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_RIGHT){
                        scoreCount ++;
                    } else if(childSheetEntity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_WRONG){
                        answerCount ++;
                    }
                }
            }
            point.levelAdd = "2";
            // Integer division: a point with 3 question ids gets "33" and one with 4 ids gets
            // "25".
            point.path = (100 / firstQids.size()) + "";
        }
        result.subQuestions.clear();
        result.subQuestions.addAll(entities);

        adapter.setData(result);
    }

    @Override
    public int getKaotiType() {
        return kaotiType;
    }

    @Override
    public void setKaotiType(int kaotiType) {
        this.kaotiType = kaotiType;
    }

    @Override
    public void reset() {
        // Logs one report-view statistics event whose parameter is "2" with the score card and "1"
        // without it; no state is cleared here.
        String showScoreCard = isShowTaoScoreCard() ? "2" : "1";
        JSONObject egJson = new JSONObject();
        egJson.put("ctj_common_param_1", showScoreCard);
        StatisticsUtils.onEventWithJson("datireportview",
                NLogConstants.DA_TI_REPORT_VIEW, egJson);
    }

    /**
     * Clears the answer map and the adapter's contents, while result and the header text stay as
     * they were.
     */
    @Override
    public void render() {
        if(answerEntities != null) {
            answerEntities.clear();
        }
        if(adapter != null) {
            adapter.clearAll();
        }
    }
}
