/*
 * Pages through a user's saved questions in the card-mode detail screen, fetching five at a time
 * through `kaotiCollectManager` with the ids passed as "kpointIds". The jump position from the
 * arguments is used only when the caller marks it as the current question; otherwise viewing
 * starts at 0. Batches are loaded again when the data views are set up and whenever the card index
 * changes. Refreshing closes the screen, and finishing records viewing time.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportFooterView;
import com.baidu.mobstat.StatService;

/**
 * 新考题卡片模式收藏列表页
 */
public class NewKaotiCollectFragment extends NewKaotiDetailBaseFragment {

    private static final String TAG = "NewKaotiCollectFragment";
    /**
     * Batch size used by every collection request here and by the analysis-only check.
     */
    private static final int PAGE_SIZE = 5;

    private String kpointIds;

    @Override
    protected boolean isAnalysisOnly() {
        // True when the batch starting at the jump position reaches the end of the list. For
        // example, index 3 with 8 questions gives 3 + 5 >= 8, so the check is true.
        return gotoPageIndex + PAGE_SIZE >= totalCount;
    }

    @Override
    protected void initContentViews() {
        KaotiCardFooterView footerView = new KaotiCardFooterView(getActivity());
        KaotiReportFooterView mReportFooterView = new KaotiReportFooterView(getActivity());
        setFooterViews(footerView, mReportFooterView);
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        kpointIds = bundle.getString("kpointIds");
        pageTitle = getString(R.string.subject_collect);
        titleView.setText(pageTitle);

        if (TextUtils.isEmpty(kpointIds)) {
            Logger2.error(TAG, "getBundleData, ids is null, return");
        } else {
            if (reportView != null) {
                reportView.setShowTaoScoreCard(false);
            }

            // 跳转位置
            gotoPageIndex = bundle.getInt("gotoPageIndex", 0);
            // 是否是当前考题
            isCurrentKaoti = bundle.getBoolean("IS_CURRENT_KAOTI", false);
            if (!isCurrentKaoti) {
                // A jump position for a question that is not the current one is discarded, so
                // loading starts from the first saved question.
                gotoPageIndex = 0;
            }

            kaotiCollectManager.loadCollectKaoti(0, gotoPageIndex, PAGE_SIZE, kpointIds, 0, loadDataListener);
        }
    }

    @Override
    protected void initDataViews() {
        // Repeats the same request as `onBundleReady`, using the `gotoPageIndex` chosen there.
        kaotiCollectManager.loadCollectKaoti(0, gotoPageIndex, PAGE_SIZE, kpointIds, 0, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
        if (isActive() && collectIconView != null) {
            collectIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishKaoti() {
        // The duration is reported only within the two-hour limit, once generally and once tagged
        // as coming from the collection.
        long durationInMills = System.currentTimeMillis() - startTimeMillis;
        if (isWithinTwoHours(durationInMills)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R.string.stat_kaoti_detail_event_end), durationInMills);
            StatService.onEventDuration(getActivity(), "fromCollect", "fromCollect", durationInMills);
        }
    }

    @Override
    protected void onCardIndexChange(int ketiPosition) {
        // Each index change fetches a five-question batch starting at the new position.
        kaotiCollectManager.loadCollectKaoti(0, ketiPosition, PAGE_SIZE, kpointIds, 0, loadDataListener);
    }

    @Override
    protected void onRefreshData() {
        onCloseClick();
    }
}
