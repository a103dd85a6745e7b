/*
 * Runs a fuben question set for one course and sends the user's answers to the server before the
 * report is shown. onBundleReady reads the course id and the fuben id, name and type, sets up the
 * report footer and the title, then loads the set; a card change loads the same set again.
 * showAnswerReport collects the answers and submits them once, and onSubmitResult later shows the
 * wealth value and the base report. The answersSent flag ties these two steps together.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;

public class NewKaotiDetailShuatiFragment extends NewKaotiDetailBaseFragment {

    /**
     * Both footers are kept in fields so that showAnswerReport and onSubmitResult can reach them
     * after setFooterViews.
     */
    private KaotiCardTaotiFooterView cardFooterView;
    private KaotiReportTaotiFooterView reportFooterView;
    private String fubenId;
    private String courseId;
    private String fubenName;
    private int fubenType;
    /**
     * Set once a submission has been sent; from then on showAnswerReport goes straight to the base
     * report.
     */
    private boolean answersSent;

    private static final String TAG = "NewKaotiDetailShuatiFragment";

    public NewKaotiDetailShuatiFragment() {
    }

    @Override
    protected void initContentViews() {
        cardFooterView = new KaotiCardTaotiFooterView(getActivity());
        reportFooterView = new KaotiReportTaotiFooterView(getActivity());
        setFooterViews(
                cardFooterView,
                reportFooterView
        );
    }

    @Override
    protected boolean isAnalysisOnly() {
        // Only fuben type 6 allows answering; any other type, including the default 5 used when
        // the key is missing, shows only the analysis.
        return fubenType != 6;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        //拿到传进来的值
        courseId = bundle.getString("course_id", "");
        fubenId = bundle.getString("fuben_id", "");
        fubenName = bundle.getString("fuben_name", "");
        fubenType = bundle.getInt("fuben_type", 5);
        // Empty strings are the defaults, so a missing course or fuben id means no request and no
        // title change.
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(fubenId)) {
            Logger2.warn(TAG, "getBundleData, mUrl is null, return");
        } else {
            if(reportFooterView != null) {
                // Cuoti submission is turned off only when the fuben id is "4" and the course id
                // is "24"; every other pair turns it on.
                reportFooterView.setIsSubmitCuoti(!(fubenId.equals("4") && courseId != null && courseId.equals("24")));
            }
            //修改标题
            pageTitle = fubenName;
            titleView.setText(pageTitle);
            //拿到传进来的值去请求数据
            kaotiCollectManager.loadFubenKaoti(courseId, fubenId, loadDataListener);
        }
    }

    @Override
    protected void initDataViews() {
        // 此处不需要进行加载数据，因为onBundleReady内已经请求了数据
    }

    @Override
    protected void onCardIndexChange(int position) {
        kaotiCollectManager.loadFubenKaoti(courseId, fubenId, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
        if (isPageAlive()) {
        }
    }

    @Override
    protected void onFinishKaoti() {
        long onExitTimeMillis = System.currentTimeMillis();
        long inTotalMillis = onExitTimeMillis - startTimeMillis;
        if (isWithinTwoHours(inTotalMillis)) {
            //baidu mobstat统计做题时长
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end),
                    inTotalMillis);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration",
                    "fromZhenti", inTotalMillis);
        }
    }

    /**
     * Submits the answers once and shows the report later, from onSubmitResult, instead of showing
     * it here. The report page that onSubmitResult opens calls here again and only gets its title.
     */
    @Override
    protected void showAnswerReport(boolean userIntervene) {
        if (answersSent) {
            super.showAnswerReport(false);
            return;
        }
        // The loading view is shown before the answers are collected; if collectAnswerJson returns
        // null, answersSent stays false and a later call tries again.
        cardFooterView.showLoadingView("");
        JSONArray jsonArray = collectAnswerJson();
        if (jsonArray != null) {
            // Set before the request goes out, so a second call while the first is still pending
            // does not submit again.
            answersSent = true;
            // 提交结果回调到onSubmitResult
            kaotiCollectManager.submitFubenAnswers(jsonArray.toString(), courseId, fubenId, new ShuatiDataListener(this));
        }
    }

    /**
     * Hides the loading view and sets the wealth on the report footer only when it is 0 or more
     * and the fuben id is not "4"; then shows the base report with userIntervene set to true.
     */
    final void onSubmitResult(int wealth) {
        cardFooterView.hideLoadingView();
        if (wealth >= 0 && !fubenId.equals("4")) {
            reportFooterView.setWealth(wealth);
        }
        super.showAnswerReport(true);
    }

    @Override
    protected void onRefreshData() {
        // 加载失败，直接用原来的参数重新刷新
        initDataViews();
    }

}
