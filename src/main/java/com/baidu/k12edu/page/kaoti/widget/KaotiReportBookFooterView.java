/*
 * Shows the report for a finished paper as a list: a header with score or correct-count figures,
 * answer rows from KaotiReportAdapter, and a footer with a banner image and a divider. refreshData
 * is the main entry. It copies the answer map, builds a fresh DatiResultEntity, submits the
 * answers through KaotiDetailManager, and passes the result to the adapter. It then either imports
 * the wrong answers or, when logged out, shows a slide-in notice, fills the header figures, and
 * may open a wealth dialog. Callbacks for import, submit, dialogs, item clicks and image loading
 * each receive this view. courseId, paperId and wealth should be set before refreshData runs.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.widget.adapter.KaotiReportAdapter;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.zuowen.helper.StatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Keeps per-refresh state in itemMap, result, hasCorrect and wealth, and builds its views once
 * during construction.
 */
public class KaotiReportBookFooterView extends KaotiReportBase {

    private static final String TAG = "KaotiReportBookFooterView";
    /**
     * Shared by loadResults for submitting answers and by addErrorQuestions for importing wrong
     * answers.
     */
    protected KaotiDetailManager manager = new KaotiDetailManager();
    CardFooterClickListener footerClickListener;
    /**
     * Replaced by a new instance on every refreshData, so the adapter, which got the first
     * instance in initListView, must be handed the new one through setData.
     */
    DatiResultEntity result = new DatiResultEntity();
    protected String courseId;
    KaotiReportAdapter adapter;
    Context context;
    private ViewGroup rootView;
    private ListView listView;
    private TextView answerView;
    private TextView doMoreView;
    private LinearLayout paperBackground;
    private TextView correctCountView;
    private TextView totalCountView;
    private TextView kaotiCountView;
    private TextView accuracyView;
    private TextView beatStudentView;

    RelativeLayout toastLayout; // 错题本的view
    private TextView addErrorView;

    Animation showAnimation;
    Animation hideAnimation;

    ResultDialog wealthDialog;
    NewK12Dialog dialog;
    private boolean hasCorrect = false; //区分判断模板是那种，默认为非客观题即没有分数
    /**
     * -1 means no value was set through setWealth, and refreshData then skips the wealth dialog.
     */
    private int wealth = -1;

    /**
     * Keyed by question index; fillResult and checkHasCorrect look up keys 0 to size-1, so the
     * keys are expected to run contiguously from 0.
     */
    private HashMap<Integer, KaotiAnswerEntity> itemMap = new HashMap<>();

    public KaotiReportBookFooterView(Context context) {
        super(context);
        init(context);
    }

    public KaotiReportBookFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as parent attaches the layout to it and returns this view, so
        // rootView and this view search the same tree.
        rootView = (ViewGroup) inflate(this.context, R.layout.layout_kaoti_detail_footer_view_report, this);
        // initListView must run first: it finds listView and creates adapter, and the header and
        // footer steps skip adding views when listView is null.
        initListView();
        initFooterViews();
        initHeaderView();
        initToast();
        // 底部和头部布局都已经添加完，才能将adapter设置
        listView.setAdapter(adapter);
    }

    /**
     * Toast 初始化
     */
    private void initToast() {
        toastLayout = (RelativeLayout) rootView.findViewById(R.id.kaoti_footer_toast);
        addErrorView = (TextView) findViewById(R.id.tv_add_error_question_list);
        // The notice runs as a chain: show starts and makes the layout visible, its end schedules
        // the hide animation one second later, and the hide end sets it GONE.
        showAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.toast_pop_show);
        showAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toastLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fires 1000 ms after the show animation ends, which keeps the notice on
                        // screen for that long.
                        toastLayout.startAnimation(hideAnimation);
                    }
                }, 1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toast_pop_hide);
        hideAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE instead of INVISIBLE so the hidden notice takes no layout space.
                toastLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 更新添加错题Button->提示用户加入错题本
     * 若用户已经登录，则进行加错题的操作
     *
     * @param data 错题的数据用于上传至服务器
     */
    private void updateAddErrorEntry(List<KaotiAnswerEntity> data) {
        // A null or empty list changes nothing; otherwise the label text depends on login state,
        // and only a logged-in user gets the import.
        if (data != null && data.size() > 0) {
            if (SapiAccountManager.getInstance().isLogin()) {
                addErrorView.setText(context.getString(R.string.kaoti_detail_footer_add_error_question_list));
                addErrorQuestions(data);
            } else {
                addErrorView.setText(context.getString(R.string.kaoti_detail_footer_add_error_question_list_error));
                // Posted to the layout's queue so the animation starts on the UI thread after
                // pending layout work.
                toastLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        toastLayout.startAnimation(showAnimation);
                    }
                });
            }

        }
    }

    /**
     * 自动添加至错题本
     */
    protected void addErrorQuestions(final List<KaotiAnswerEntity> data) {
        // The callback gets this view and the same list, so it can react to the result of the
        // import.
        manager.importErrorQuestions(data, new ReportBookAddCallback(this, data));
    }

    /**
     * 添加Dialog
     */
    protected void showClearDialog(String bodyText, String title) {
        // A new dialog is built on each call and replaces the field; title is set only when
        // non-empty.
        dialog = new NewK12Dialog(context);
        dialog.setLogoImageResource(R.drawable.ic_cuoti_full);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitleText(title);
        }
        dialog.setOkText(EducationApplication.getResString(R.string.clear));
        // With the cancel button hidden, the one remaining button and the dismiss path both go to
        // ReportBookDismissListener.
        dialog.hideCancelButton();
        dialog.setBodyText(bodyText).setBothListeners(new ReportBookDismissListener(this)).show();
    }

    /**
     * 财富值显示Dialog
     *
     * @param score  答对的题数
     * @param points 获得的财富值
     */
    protected void showWealthDialog(int score, int points) {
        wealthDialog = new ResultDialog(context);
        String title;
        String body;
        String result;

        // score 3 with points 10 gives the title template filled with 3, the gain body and the
        // raised background. score 0 uses the other title, body and background. Both branches show
        // the points in the same colored "+10" markup.
        if (score > 0) {
            wealthDialog.setBgRes(R.drawable.bg_shuati_wealth_up);
            title = String
                    .format(context.getResources().getString(R.string.shuati_dialog_title), score);
            body = context.getResources().getString(R.string.shuati_dialog_get_wealth);
            result = "财富值<font color=\"#fc776b\">+" + points + "</font>";
        } else {
            // Called with no arguments, so the template is used as is, apart from any format
            // escapes it contains.
            title = String.format(context.getResources().getString(R.string.shuati_dialog_error_title));
            body = context.getResources().getString(R.string.shuati_dialog_getnot_wealth);
            result = "财富值<font color=\"#fc776b\">+" + points + "</font>";
            wealthDialog.setBgRes(R.drawable.bg_shuati_wealth);
        }
        wealthDialog.showResult(title, body, result);
        wealthDialog.setCloseListener(new ReportBookCloseListener(this)).show();
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.lv_kaoti_detail_footer_report);
        // Built around the initial empty result; refreshData later swaps in the real one through
        // setData.
        adapter = new KaotiReportAdapter(context, result, true, true);
        adapter.setItemClickListener(new ReportBookTagClickListener(this));
    }

    private boolean checkHasCorrect() {
        // Reset on every call and set true if any entity in itemMap supports the template; that
        // switches the header to score mode.
        hasCorrect = false;
        for (int i = 0; i < itemMap.size(); i++) {
            if (itemMap.get(i).isTemplateSupported()) {
                hasCorrect = true;
                break;
            }
        }
        return hasCorrect;
    }

    @Override
    public void refreshData(HashMap<Integer, KaotiAnswerEntity> itemMap) {
        // Copies into this view's own map, so later changes to the caller's map do not reach the
        // submitted answers.
        this.itemMap.clear();
        this.itemMap.putAll(itemMap);
        result = new DatiResultEntity();
        if (itemMap != null && itemMap.size() != 0) {
            // Order matters: the result is filled before the answers are submitted and before the
            // adapter and the error list read it.
            fillResult(itemMap);
            loadResults();

            adapter.setData(result);
            updateAddErrorEntry(result.errorQuestions);

            // Score mode shows points. score 45 of totalPoints 60 gives 75.0, shown as "75.00%";
            // exactly 100 or 0 are shown without decimals.
            if (checkHasCorrect()) {
                paperBackground
                        .setBackgroundResource(R.drawable.kaoti_detail_report_footer_paper_score_bg);
                totalCountView.setText(String.format(this.context.getString(R.string.kaoti_detail_footer_kaotiScore), result.totalPoints));
                // score is truncated to an int for display, so 45.5 shows as 45.
                correctCountView.setText(String.valueOf((int) result.score));
                kaotiCountView.setText(String.valueOf(result.answeredCount));
                float tempPractice = (result.score * 1.0f / result.totalPoints * 1.0f) * 100;
                if (tempPractice == 100) {
                    accuracyView.setText("100%");
                } else if (tempPractice == 0) {
                    accuracyView.setText("0%");
                } else {
                    accuracyView.setText(String.format("%.2f", tempPractice) + "%");
                }
            } else {
                paperBackground
                        .setBackgroundResource(R.drawable.kaoti_detail_report_footer_paper_right_bg);
                // Count mode uses item counts, and accuracyRate is taken as an already computed
                // percentage, e.g. 62.5 shows as "62.50%".
                totalCountView.setText(String.format(this.context.getString(R.string.kaoti_detail_footer_kaoticount), result.itemCount));
                kaotiCountView.setText(String.valueOf(result.answeredCount));
                correctCountView.setText(String.valueOf(result.correctCount));
                float tempPractice = result.accuracyRate;
                if (tempPractice == 100) {
                    accuracyView.setText("100%");
                } else if (tempPractice == 0) {
                    accuracyView.setText("0%");
                } else {
                    accuracyView.setText(String.format("%.2f", tempPractice) + "%");
                }


            }

            beatStudentView.setText(result.rateText);

            // Runs in both modes and passes correctCount as the dialog's score even when the
            // header shows points.
            if (SapiAccountManager.getInstance().isLogin() && wealth != -1) { // 登录后才显示
                showWealthDialog(result.correctCount, wealth);
            }
        }
    }

    private void fillResult(HashMap<Integer, KaotiAnswerEntity> itemMap) {
        int size = itemMap.size();
        for (int i = 0; i < size; i++) {
            // The loop index is both the map key and the position passed to addQuestion, so
            // question order follows the keys.
            KaotiAnswerEntity entity = itemMap.get(i);
            result.addQuestion(i, entity, true);
        }
    }

    /**
     * 提交本次作答，获取分析条的数据。
     */
    public void loadResults() {
        // Sends the copied answers with the current courseId and paperId, which must be set
        // beforehand; ReportBookDataCallback receives this view for the response.
        manager.submitPaperAnswers(itemMap, courseId, paperId, new ReportBookDataCallback(this));
    }

    @Override
    public void setDoMoreClickListener(OnClickListener l) {
        if (doMoreView != null) {
            doMoreView.setOnClickListener(l);
        }

    }

    @Override
    public void setAnswerClickListener(OnClickListener l) {
        if (answerView != null) {
            answerView.setOnClickListener(l);
        }
    }

    private void initHeaderView() {
        // Inflated without a parent because the list view itself adds it as a header.
        View head = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report2_header, null);
        correctCountView = (TextView) head.findViewById(R.id.tv_detail_footer_report_correctCount);
        totalCountView = (TextView) head.findViewById(R.id.tv_detail_footer_report_TotalCount);
        kaotiCountView = (TextView) head.findViewById(R.id.tv_kaoti_detail_footer_kaotiCount);
        accuracyView = (TextView) head.findViewById(R.id.tv_kaoti_detail_footer_report_accuracy);
        beatStudentView = (TextView) head.findViewById(R.id.tv_kaoti_detail_footer_report_beatStudent);
        paperBackground = (LinearLayout) head.findViewById(R.id.kaoti_detail_paper_bg);
        if (listView != null) {
            // The count check keeps a second header from being added to the same list.
            if (listView.getHeaderViewsCount() <= 0) {
                listView.addHeaderView(head);
            }
        }
    }

    private void initFooterViews() {
        answerView = (TextView) findViewById(R.id.tv_kaoti_detail_footer_report_answer);
        doMoreView = (TextView) findViewById(R.id.tv_kaoti_detail_footer_report_doMore);
        // The banner footer is added only when the list has no footer yet, and the banner load
        // starts before it is attached.
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report2_footer, null);

        if (listView != null) {
            if (listView.getFooterViewsCount() <= 0) {
                ImageView imgBanner = (ImageView) footer.findViewById(R.id.kaoti_report_footer_banner);
                loadBanner(imgBanner);
                listView.addFooterView(footer);
            }
        }
        // Added after the banner footer, so the divider sits below it at the end of the list.
        View footerDivider = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report_footer_divider, null);
        listView.addFooterView(footerDivider);
    }

    private List<PointLinks> getBannerData3() {
        // Reads cached banner JSON at data.form_data.list. An empty cache, an empty list or any
        // parse failure returns null, and a failure is also reported through ExceptionUploader.
        String bannerJsonCache = StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE, "");
        boolean bannerJsonCacheIsEmpty = TextUtils.isEmpty(bannerJsonCache);
        try {
            if (!bannerJsonCacheIsEmpty) {
                JSONArray array = JSON.parseObject(bannerJsonCache).getJSONObject("data")
                        .getJSONObject("form_data").getJSONArray("list");
                int size = array.size();
                if (size == 0)
                    return null;
                List<PointLinks> plList = new ArrayList<PointLinks>(size);
                PointLinks pl;
                JSONObject obj;

                int width = ScreenUtils.getScreenWidth(EducationApplication.getInstance());
                // Any screen at least 720 px wide, such as 1080, uses the 720x200 image URL; a 540
                // px screen uses the 540x150 one.
                boolean is1920 = width >= 720;

                for (int i = 0; i < size; i++) {
                    pl = new PointLinks();
                    obj = array.getJSONObject(i);
                    pl.title = obj.getString("name");
                    pl.url = obj.getString("click_url");
                    if (is1920) {
                        pl.content = obj.getString("img_url_720_200");
                    } else {
                        pl.content = obj.getString("img_url_540_150");
                    }

                    plList.add(pl);
                }
                return plList;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiReportBookFooterView-getBannerData()", e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    private void loadBanner(final ImageView img) {
        List<PointLinks> data = getBannerData3();
        if (data != null && data.size() > 0) {
            // nextInt(size) yields 0 to size-1, so each load shows one banner picked at random.
            Random rod = new Random();
            int rodNum = rod.nextInt(data.size());
            if (rodNum < data.size()) {
                final PointLinks pl = data.get(rodNum);
                // A failed load or a null bitmap hides the image view; on success a click opens
                // the chosen link.
                ImageLoadHelper.getInstance().loadImage(pl.content, 0, 0, new ReportBookImageCallback(this, img, pl));
            }
        }
    }

    final boolean hasContext() {
        return context != null;
    }


    /**
     * 记录底部banner的点击url
     */
    void onImageClickStatistics(String url) {
        // The same clicked URL is recorded in two statistics systems, the second one tagged with
        // the report action id.
        StatUtils.sendEvent("newRecordSpecialUrlclicknum", url);
        StatisticsManager.getInstance().sendEvent("da_ti_bottom_special_click_num",
                new Object[]{"act_id", NLogConstants.REPORT_SPECIAL_CLICK_ACT_ID, "report_special_url", url});

    }

    @Override
    public void setKaotiCardFooterClick(CardFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    @Override
    public void setContinueDoText(String text) {
        if (!TextUtils.isEmpty(text)) {
            doMoreView.setText(text);
        }
    }

    /**
     * Must be called before refreshData for the wealth dialog to appear.
     */
    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    @Override
    public int getQuestionCount() {
        // Returns the answered count from the latest result.
        return result.answeredCount;
    }

    @Override
    public int getCurrentIndex() {
        // Returns the result's item count, not a position in the list.
        return result.itemCount;
    }

    @Override
    public String getCourseId() {
        return this.courseId;
    }

    @Override
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    protected String paperId;

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    @Override
    public DatiResultEntity getResultEntity() {
        return result;
    }

    @Override
    public void reset() {
        // Only sends a statistics event with parameter "-1"; no view or data state is cleared
        // here.
        JSONObject json = new JSONObject();
        json.put("ctj_common_param_1", "-1");
        StatisticsUtils.onEventWithJson("datireportview", NLogConstants.DATI_REPORT_VIEW_ACT_ID, json);
    }

    @Override
    public void render() {
        // Clears the answers and adapter rows but keeps result, so getResultEntity and the count
        // getters still return the last values.
        if (itemMap != null) {
            itemMap.clear();
        }

        if (adapter != null) {
            adapter.clearAll();
        }
    }


}
