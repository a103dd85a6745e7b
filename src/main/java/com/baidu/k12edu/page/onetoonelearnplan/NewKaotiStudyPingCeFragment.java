/*
 * A question-detail page in analysis-only mode that loads one course's questions with a restart
 * flag, with a card footer and a report footer. The bundle gives the restart flag, course id and
 * course name, and the load starts only when the course id is non-empty. Creation sends a
 * page-view statistic. On leaving, the report footer may open the main screen before the base exit
 * runs. A load failure with code 1042 shows a toast and ends the activity instead of using the
 * base failure handling.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportJianCeFooterView;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.zuowen.helper.StatUtils;

public class NewKaotiStudyPingCeFragment extends NewKaotiDetailBaseFragment {
    private static final String LOG_TAG = "NewKaotiStudyPingCeFragment";

    private static final String subjectTitle = "科学评测";
    private String restartFlag;
    private KaotiCardTaotiFooterView cardFooterView;
    private KaotiReportJianCeFooterView reportFooterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportQuestionStat("oToPingcePageNum", NLogConstants.param3099);
    }

    @Override
    protected boolean isAnalysisOnly() {
        return true;
    }

    @Override
    protected void initContentViews() {
        cardFooterView = new KaotiCardTaotiFooterView(getActivity());
        reportFooterView = new KaotiReportJianCeFooterView(getActivity());
        reportFooterView.setmNewKaotiDetailBaseFragment(this);
        setFooterViews(cardFooterView, reportFooterView);
    }

    @Override
    protected void onBundleReady(Bundle savedInstanceState) {
        // This yields "0" when "restart" is missing or null, so loadKaoti always gets a non-null
        // flag.
        restartFlag = savedInstanceState.getString("restart", "0");
        currentKaotiKey = savedInstanceState.getString("course_id");
        courseName = savedInstanceState.getString("course");

        if (TextUtils.isEmpty(currentKaotiKey)) {
            Logger2.log(LOG_TAG, "handleFromMainPage, courseId is null, return");
        } else {
            if (TextUtils.isEmpty(courseName)) {
                pageTitle = getString(R.string.clever_pingce, "");
            } else {
                pageTitle = getString(R.string.clever_pingce, courseName);
            }
            titleView.setText(pageTitle);
            // Passes the restart flag and no unit id. The literal 1 matches the value
            // getPageSourceType reports.
            kaotiCollectManager.loadKaoti(currentKaotiKey, restartFlag,
                    1, null, loadDataListener);
        }
    }

    @Override
    protected void initDataViews() {
        // nothing
    }

    @Override
    protected void onPageChange(int newIndex) {
        if(isPageAlive() && collectIconView != null){
            collectIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishKaoti() {
    }

    @Override
    protected void onCardIndexChange(int oldCardIndex) {
        // nothing
    }

    @Override
    protected void onRefreshData() {
        onCloseClick();
    }

    @Override
    public int getPageSourceType() {
        return 1;
    }

    @Override
    public void exitKaotiPage() {
        // MainActivity is started only when leaving an activity launched with is_from_guide=true.
        // It is started before the base exit runs.
        if (isPageAlive()) {
            // Skipped once the page is no longer alive, but the base exit below runs either way.
            reportFooterView.openMainIfGuided();
        }
        super.exitKaotiPage();
    }

    private void initWebClients() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * 发送统计事件
     */
    private void reportQuestionStat(String currentZhenti, String actID) {
        try {
            StatUtils.sendEvent(currentZhenti, "评测答题报告页面展示次数");
            JSONObject detailObj = new JSONObject();
            detailObj.put("ctj_common_param_1", getCurrentKaotiKey());
            StatisticsManager.getInstance().sendEvent(
                    currentZhenti, new Object[]{"act_id",
                    actID, "memo",
                    detailObj});
        } catch (JSONException e) {
            // As in the other report path, the JSON failure is uploaded and printed, not rethrown,
            // so onCreate continues.
            ExceptionUploader.getInstance().uploadDetailMessage(
                    LOG_TAG + "-recordStatistics()", e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected String getLoadingText(Context context) {
        // Replaces the base loading text with this page's own string resource.
        return context.getString(R.string.clever_get_sub);
    }

    @Override
    protected void onLoadFail(int errorCode) {
        // 1042: 评测已完成
        if (errorCode == 1042) {
            // A null courseName gives an empty prefix, so the message never starts with the text
            // "null".
            Toast.makeText(getActivity(), (courseName != null ? courseName : "") + "评测已完成，请重新开始学习计划", Toast.LENGTH_SHORT).show();
            // Finishing the activity here takes the place of the base handling for this code only.
            getActivity().finish();
        } else {
            // Every other error code goes to the base class unchanged.
            super.onLoadFail(errorCode);
        }
    }

}
