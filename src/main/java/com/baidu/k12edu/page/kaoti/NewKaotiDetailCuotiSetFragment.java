/*
 * Shows a maths wrong-question set for an ability id and course in answer mode. Questions are
 * loaded five per request, starting at a page index from the bundle. onBundleReady checks the
 * ability id, sets the title and start page, and loads the first page, then records a page-view
 * event. initDataViews reloads at gotoPageIndex, and onCardIndexChange loads the page at the
 * chosen card. onFinishKaoti records the time spent when it is within two hours.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;

/**
 * 数学错题集练习详情页面
 */
public class NewKaotiDetailCuotiSetFragment extends NewKaotiDetailBaseFragment {

    private static final String TAG = "NewKaotiDetailCuotiSetFragment";
    /**
     * Number of questions asked for in each loadCuotiSet call.
     */
    private static final int PAGE_SIZE = 5;

    private String abilityId = "";
    private String courseId = "";

    @Override
    protected boolean isAnalysisOnly() {
        return false;
    }

    @Override
    protected void initContentViews() {
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), new KaotiReportTaotiFooterView(
                getActivity()));
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        // Both ids default to "", so the empty check below also covers a missing key.
        abilityId = bundle.getString("abilityId", "");
        courseId = bundle.getString("course_id", "");
        if (TextUtils.isEmpty(abilityId)) {
            Logger2.error(TAG, "handleFromMainPage, mAbilityId is null, return");
            return;
        }

        // The title comes from the "kaoti" key. When it is empty, the generic detail title is
        // used.
        pageTitle = bundle.getString("kaoti");
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        } else {
            pageTitle = getString(R.string.kaoti_detail_title);
            titleView.setText(pageTitle);
        }

        if (reportView != null) {
            reportView.setShowTaoScoreCard(false);
        }

        gotoPageIndex = bundle.getInt("gotoPageIndex");
        // A negative start index is clamped to 0.
        gotoPageIndex = gotoPageIndex < 0 ? 0 : gotoPageIndex;

        boolean isFinishCuotiExe = bundle.getBoolean("is_finish");
        isCurrentKaoti = bundle.getBoolean("IS_CURRENT_KAOTI", false);
        // A finished exercise restarts at page 0 unless the bundle marks it as the current set; in
        // that case the saved index is kept.
        if (isFinishCuotiExe && !isCurrentKaoti) {
            gotoPageIndex = 0;
        }
        // The load is started before the page-view events are sent.
        kaotiCollectManager.loadCuotiSet(abilityId, courseId, gotoPageIndex, PAGE_SIZE, loadDataListener);
        findPreviousAnswer(this.abilityId);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadCuotiSet(abilityId, courseId, gotoPageIndex, PAGE_SIZE, loadDataListener);
    }
    
    @Override
    protected void onPageChange(int position) {
        if (isPageActive()) {
            if (isPageActive() && collectIconView != null && collectIconView != null) {
                collectIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFinishKaoti() {
        long duration = System.currentTimeMillis() - startTimeMillis;
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromMainPageDuration",
                    "fromMain", duration);
        }
    }

    @Override
    protected void onCardIndexChange(int index) {
        // The chosen card index becomes the start of a new five-question load.
        kaotiCollectManager.loadCuotiSet(abilityId, courseId, index, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void recordPv(int index) {
        super.recordPv(index);

        if (kaotiAdapter.getCount() > 0 && index > this.totalCount) {
            int count = this.totalCount;
        }
    }

    @Override
    protected void onRefreshData() {
        onCloseClick();
    }
    
    /**
     * Only records page-view statistics. The StatService event needs a non-empty id and an active
     * page, while the nlog event is always sent.
     */
    private void findPreviousAnswer(String abilityId) {
        if (!TextUtils.isEmpty(abilityId) && isPageActive()) {
            StatService.onEvent(getActivity(), "kaoti_cuoti_set_pv", "进入数学易错题集详情页pv");
        }
        StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_set_pv",
                new Object[]{"act_id", NLogConstants.param3078});
    }

}
