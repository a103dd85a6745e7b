/*
 * A question-detail page in analysis-only mode that loads one course's questions for a given unit,
 * with a card footer and a report footer. The launching bundle gives the course id, unit id,
 * course name and source type. Only a non-empty course id sets the title, passes the unit id to
 * the report footer and starts the load. Creation sends a page-view statistic, and finishing
 * records the elapsed time. A refresh request is passed on to onCloseClick.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportJianCeFooterView;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.mobstat.StatService;
import com.baidu.zuowen.helper.StatUtils;

public class NewKaotiStudyJianCeFragment extends NewKaotiDetailBaseFragment {
    private static final String LOG_TAG = "NewKaotiStudyPingCeFragment";

    /**
     * This default lasts only until onBundleReady. Bundle.getInt returns 0 when "type" is missing,
     * so after that call 3 remains only if the bundle holds 3.
     */
    private int type = 3;
    private String unitId;
    private KaotiReportJianCeFooterView reportFooterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportQuestionStat("oToJiancePageNum", NLogConstants.param3102);
    }

    @Override
    protected boolean isAnalysisOnly() {
        return true;
    }

    @Override
    protected void initContentViews() {
        reportFooterView = new KaotiReportJianCeFooterView(getActivity());
        reportFooterView.setmNewKaotiDetailBaseFragment(this);
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), reportFooterView);
    }

    @Override
    protected void onBundleReady(Bundle savedInstanceState) {
        currentKaotiKey = savedInstanceState.getString("course_id");
        unitId = savedInstanceState.getString("unit_id");
        courseName = savedInstanceState.getString("course");
        type = savedInstanceState.getInt("type");

        // With no course id, only a log line is written. The title, the footer's unit id and the
        // load are all skipped.
        if (TextUtils.isEmpty(currentKaotiKey)) {
            Logger2.log(LOG_TAG, "handleFromMainPage, courseId is null, return");
        } else {
            if (TextUtils.isEmpty(courseName)) {
                // An empty string still fills the format argument when no course name is known.
                pageTitle = getString(R.string.clever_jiance, "");
            } else {
                pageTitle = getString(R.string.clever_jiance, courseName);
            }
            titleView.setText(pageTitle);
            reportFooterView.setUnitId(unitId);
            // The literal 3 is passed here rather than the bundle's type, together with an empty
            // string and the unit id.
            kaotiCollectManager.loadKaoti(currentKaotiKey, "", 3,
                    unitId, loadDataListener);
        }
    }

    @Override
    protected void initDataViews() {
        // nothing
    }

    @Override
    protected void onPageChange(int newIndex) {
        // Shows the collect icon on each page change, but only while the page is alive and the
        // icon exists.
        if(isPageAlive() && collectIconView != null){
            collectIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishKaoti() {
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTimeMillis;
        // Example: a start 90 minutes ago gives a duration of 5,400,000 ms. If isWithinTwoHours
        // accepts it, that same duration goes into two separate StatService events.
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailFromZhentiDuration",
                    "fromZonghelianxi", duration);
        }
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
        return type;
    }

    /**
     * 发送统计事件
     */
    private void reportQuestionStat(String currentZhenti, String actID) {
        try {
            StatUtils.sendEvent(currentZhenti, "检测答题报告页面展示次数");
            JSONObject detailObj = new JSONObject();
            detailObj.put("ctj_common_param_1", getCurrentKaotiKey());
            StatisticsManager.getInstance().sendEvent(
                    currentZhenti, new Object[]{"act_id",
                    actID, "memo",
                    detailObj});
        } catch (JSONException e) {
            // A failed JSON put is uploaded under the tag plus a method label and printed but not
            // rethrown, so onCreate carries on.
            ExceptionUploader.getInstance().uploadDetailMessage(
                    LOG_TAG + "-recordStatistics()", e.getMessage());
            e.printStackTrace();
        }

    }
}
