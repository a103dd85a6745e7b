/*
 * Runs a course exercise in answer mode, loading five questions per request from a start page
 * given in the bundle. The course id is kept in currentKaotiKey. onBundleReady, initDataViews and
 * onCardIndexChange all request a page of the exercise for it. Analysis-only mode turns on once
 * the current page reaches the end of the exercise. Instead of the base page-view record, each
 * page view posts a PositionEvent to EventBus.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.PositionEvent;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

public class NewKaotiDetailExerciseFragment extends NewKaotiDetailBaseFragment {

    private static final String TAG = "NewKaotiDetailExerciseFragment";

    private static final int PAGE_SIZE = 5;

    @Override
    protected boolean isAnalysisOnly() {
        // True once this page reaches the last questions. For example, with gotoPageIndex 10 and
        // totalCount 15, 10+5 >= 15 is true; with totalCount 20 it is false.
        return gotoPageIndex + PAGE_SIZE >= totalCount;
    }

    @Override
    protected void initContentViews() {
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), new KaotiReportTaotiFooterView(
                getActivity()));
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        currentKaotiKey = bundle.getString("course_id");
        // Defaults to 0 when absent; negative values are clamped to 0.
        gotoPageIndex = bundle.getInt("gotoPageIndex", 0);
        gotoPageIndex = gotoPageIndex < 0 ? 0 : gotoPageIndex;

        boolean isFinishCuotiExe = bundle.getBoolean("is_finish");
        // A finished exercise always restarts from the first page.
        if (isFinishCuotiExe) {
            gotoPageIndex = 0;
        }
        
        // The start index is already set, but with no course id the title and load are skipped.
        if (TextUtils.isEmpty(this.currentKaotiKey)) {
            Logger2.error(TAG, "handleFromMainPage, ids is null, return");
            return;
        }

        pageTitle = getString(R.string.kaoti_detail_title);
        titleView.setText(pageTitle);

        kaotiCollectManager.loadExercise(currentKaotiKey, gotoPageIndex, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadExercise(currentKaotiKey, gotoPageIndex, PAGE_SIZE, loadDataListener);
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
    public void onFinishKaoti() {
        long duration = System.currentTimeMillis() - startTimeMillis;
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromHotDuration",
                    "fromNewKaotiDetailExerciseFragment", duration);
        }
    }

    @Override
    protected void onCardIndexChange(int index) {
        // Loads five questions starting at the chosen card index.
        kaotiCollectManager.loadExercise(currentKaotiKey, index, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void recordPv(int index) {
        // Posts the fragment class, course id, total count and index instead of calling the base
        // recordPv. Integer.parseInt throws when the course id is null or not a decimal integer.
        EventBus.getDefault().post(new PositionEvent(getClass(), Integer.parseInt(currentKaotiKey), totalCount, index));
    }

    @Override
    protected void onRefreshData() {
        onCloseClick();
    }
}
