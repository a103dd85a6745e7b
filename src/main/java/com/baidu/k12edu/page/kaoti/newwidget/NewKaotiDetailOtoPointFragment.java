/*
 * Shows the questions of one knowledge point inside a unit, loaded through the collect manager
 * with the shared load listener. onBundleReady reads the point, course and unit ids, sets the
 * title, passes the unit id to the report footer and requests the first batch. initDataViews and
 * onCardIndexChange repeat that same request. Finishing reports the session duration and posts an
 * IndexedLabelEvent with the point id.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.IndexedLabelEvent;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportJianCeFooterView;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

public class NewKaotiDetailOtoPointFragment extends
        NewKaotiDetailBaseFragment {
    private final static String TAG = "NewKaotiDetailOtoPointFragment";
    private final static int PAGE_SIZE = 5;

    private int difficulty;
    private KaotiReportJianCeFooterView pointFooter;
    private String unitId;
    /**
     * Sent as the start index with every load; this class only reads it, so every request starts
     * at 0.
     */
    private int startIndex = 0;

    @Override
    protected boolean isAnalysisOnly() {
        // Analysis-only once the current window reaches the end. Example: gotoPageIndex 10, PAGE_SIZE
        // 5, totalCount 15 gives 15 < 15 false, so true.
        if (gotoPageIndex + PAGE_SIZE < totalCount) {
            return false;
        }
        return true;
    }

    @Override
    protected void initContentViews() {
        pointFooter = new KaotiReportJianCeFooterView(getActivity());
        KaotiCardFooterView cardFooterView = new KaotiCardFooterView(getActivity());
        setFooterViews(cardFooterView, pointFooter);
        // The report footer gets a reference back to this fragment here, and the unit id later in
        // onBundleReady.
        pointFooter.setmNewKaotiDetailBaseFragment(this);
    }

    @Override
    public int getPageSourceType() {
        return 2;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        // sourceTitle holds the point id. An empty point id or course id stops setup before the
        // title is set or anything is loaded.
        sourceTitle = bundle.getString("kpointId", "");
        currentKaotiKey = bundle.getString("course_id");
        unitId = bundle.getString("unit_id");
        if (TextUtils.isEmpty(sourceTitle) || TextUtils.isEmpty(currentKaotiKey)) {
            Logger2.e(TAG, "handleFromMainPage, ids is null, return");
            return;
        }

        pageTitle = bundle.getString("kaoti");
        // Difficulty defaults to 2 when the bundle has no type.
        difficulty = bundle.getInt("type", 2);
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        } else {
            pageTitle = getString(R.string.kaoti_detail_title);
            titleView.setText(pageTitle);
        }
        // Relies on initContentViews having already created pointFooter.
        pointFooter.setUnitId(unitId);
        kaotiCollectManager.loadUnitPointKaoti(currentKaotiKey, difficulty, startIndex, sourceTitle,
                loadDataListener);

        findPreviousAnswer(sourceTitle);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadUnitPointKaoti(currentKaotiKey, difficulty, startIndex, sourceTitle,
                loadDataListener);
    }

    @Override
    protected void onPageChange(int pageIndex) {
        // On every page change, the collect icon is made visible when the page is alive and the
        // icon exists.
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

        // Posted after the duration stats, carrying this class, 2 and the point id.
        EventBus.getDefault().post(new IndexedLabelEvent(getClass(), 2, sourceTitle));
    }

    @Override
    protected void onCardIndexChange(int index) {
        // The new index is not passed, so this repeats the request from onBundleReady.
        kaotiCollectManager.loadUnitPointKaoti(currentKaotiKey, difficulty, startIndex, sourceTitle,
                loadDataListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void recordPv(int index) {
        super.recordPv(index);
    }

    private void findPreviousAnswer(String queryWord) {
    }

    @Override
    protected void onRefreshData() {
        // Refreshing closes the page instead of reloading it.
        onCloseClick();
    }
}
