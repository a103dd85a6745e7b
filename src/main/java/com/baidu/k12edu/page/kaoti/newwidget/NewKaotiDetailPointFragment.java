/*
 * Shows the questions of one knowledge point in windows of five, loaded through the collect
 * manager starting at gotoPageIndex. onBundleReady reads the point id, type, difficulty and start
 * index, and resets the start to 0 for a finished set that is not the current one. It then
 * requests the first window and logs the point click. Choosing a card index loads the window at
 * that index. Each recorded page view posts a ProgressEvent whose progress is capped at the total.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportFooterView;
import com.baidu.mobstat.StatService;
import com.baidu.zuowen.helper.StatUtils;

import de.greenrobot.event.EventBus;

public class NewKaotiDetailPointFragment extends NewKaotiDetailBaseFragment {
    private final static String TAG = "KaotiDetailPointFragment";
    /**
     * Questions per request; isAnalysisOnly also uses it to test whether the window reaches
     * totalCount.
     */
    private final static int PAGE_SIZE = 5;
    private String pointTitle;
    private String pointDesc;
    /**
     * Point category from the bundle. It picks the statistics ids in logPointClick and is carried
     * in each ProgressEvent.
     */
    private int kaotiPointType;
    /**
     * Defaults to 1 when the bundle has no difficulty.
     */
    private int difficulty;

    @Override
    protected boolean isAnalysisOnly() {
        // Analysis-only when gotoPageIndex plus PAGE_SIZE reaches totalCount.
        if (gotoPageIndex + PAGE_SIZE < totalCount) {
            return false;
        }
        return true;
    }

    @Override
    protected void initContentViews() {
        KaotiCardFooterView cardFooterView = new KaotiCardFooterView(
                getActivity());
        KaotiReportFooterView reportFooterView = new KaotiReportFooterView(
                getActivity());
        setFooterViews(cardFooterView, reportFooterView);
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        sourceTitle = bundle.getString("kpointId", "");
        kaotiPointType = bundle.getInt("kaotiPointType",
                0);
        // Read before the empty-id check, so the value is set even when setup returns early.
        gotoPageIndex = bundle.getInt("gotoPageIndex", 0);
        // An empty point id stops setup: no title, no load and no click log.
        if (TextUtils.isEmpty(sourceTitle)) {
            Logger2.e(TAG,
                    "handleFromMainPage, ids is null, return");
            return;
        }

        pageTitle = bundle.getString("kaoti");
        difficulty = bundle.getInt("difficulty",
                1);
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        } else {
            pageTitle = getString(R.string.kaoti_detail_title);
            titleView.setText(pageTitle);
        }

        // Hides the score card for point practice only when the report view exists.
        if (reportView != null) {
            reportView.setShowTaoScoreCard(false);
        }

        // Read again without a default, then a negative value clamps to 0; for example, -3 becomes
        // 0.
        gotoPageIndex = bundle.getInt("gotoPageIndex");
        gotoPageIndex = gotoPageIndex < 0 ? 0 : gotoPageIndex;

        boolean isFinish = bundle.getBoolean("is_finish");
        isCurrentKaoti = bundle.getBoolean("IS_CURRENT_KAOTI", false);

        // Example: a finished set that is not the current one loads from 0, while a finished
        // current set keeps the index from the bundle.
        if (isFinish && !isCurrentKaoti) {
            gotoPageIndex = 0;
        }
        kaotiCollectManager.loadPointKaoti(sourceTitle, difficulty, gotoPageIndex,
                PAGE_SIZE, loadDataListener);

        logPointClick(kaotiPointType, sourceTitle);
    }

    @Override
    protected void initDataViews() {
        // Same request as in onBundleReady, using the gotoPageIndex it left.
        kaotiCollectManager.loadPointKaoti(sourceTitle, difficulty,
                gotoPageIndex, PAGE_SIZE, loadDataListener);
    }


    @Override
    protected void onPageChange(int pageIndex) {
        if (isPageAlive() && isPageAlive() && collectIconView != null && collectIconView != null) {
            collectIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishKaoti() {
        long delta = System.currentTimeMillis() - startTimeMillis;

        if (isWithinTwoHours(delta)) {
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), delta);
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailFromMainPageDuration",
                    "fromMain", delta);
        }
    }

    @Override
    protected void onCardIndexChange(int index) {
        // Unlike the other loads, this one starts at the card index that was chosen.
        kaotiCollectManager.loadPointKaoti(sourceTitle, difficulty, index,
                PAGE_SIZE, loadDataListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void recordPv(int index) {
        super.recordPv(index);
        // Posted only once the adapter holds questions, with the index capped at totalCount; for
        // example, index 12 with totalCount 10 sends 10.
        if (kaotiAdapter.getCount() > 0) {
            EventBus.getDefault().post(new ProgressEvent(getClass(), sourceTitle, index > totalCount ? totalCount : index, kaotiPointType));
        }
    }

    @Override
    protected void onRefreshData() {
        // Refreshing closes the page instead of reloading it.
        onCloseClick();
    }

    private void logPointClick(int kaotiPointType, String kpointId) {
        String staticId = "";
        String actId = "";
        // Types 2, 3 and 4 each select a statistic name and an act id; any other type leaves both
        // empty, so nothing is logged.
        switch (kaotiPointType) {
            case 2:
                staticId = "newbaseexerciseclicknum";
                actId = NLogConstants.PARAM_3042;
                break;
            case 3:
                staticId = "newimproveexerciseclicknum";
                actId = NLogConstants.PARAM_3043;
                break;
            case 4:
                staticId = "newchallendgeexerciseclicknum";
                actId = NLogConstants.PARAM_3044;
                break;
            default:
                break;
        }
        // staticId only decides whether this fixed-name event is sent; its value is not passed on.
        if (!TextUtils.isEmpty(staticId)) {
            StatUtils.sendEvent("newkaodiantabclicknum", kpointId);
        }
        if(!TextUtils.isEmpty(actId)){
            StatisticsManager.getInstance().sendEvent(
                    "shiti_lian_xi_click_num",
                    "act_id", actId, "exercise_point_id", kpointId);
        }
    }

}
