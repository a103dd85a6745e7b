/*
 * Runs a practice session over a course's collected wrong questions in answer mode rather than
 * analysis-only mode. The course id comes from the bundle as currentKaotiKey. onBundleReady,
 * initDataViews and onCardIndexChange all load the same wrong-question exercise for it. The More
 * button is turned off, and the report footer hides the score card. onFinishKaoti records the time
 * spent when it is within two hours.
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
 * 错题集练习
 */
public class NewKaotiDetailCuotiExerciseFragment extends NewKaotiDetailBaseFragment {

    private static final String TAG = "NewKaotiDetailCuotiPracticeFragment";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Turned off right after the base onCreate, so this page never offers the More menu.
        isShowMoreButton = false;
    }

    @Override
    protected boolean isAnalysisOnly() {
        // Returning false lets the user answer questions here instead of only reading the
        // analysis.
        return false;
    }

    @Override
    protected void initContentViews() {
        setFooterViews(new KaotiCardFooterView(getActivity()), new KaotiReportFooterView(getActivity()));
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        currentKaotiKey = bundle.getString("course_id");
        // Without a course id, the title and the load are both skipped.
        if (TextUtils.isEmpty(currentKaotiKey)) {
            Logger2.error(TAG, "getBundleData, mCourseId is null, return");
            return;
        }
        if (reportView != null) {
            reportView.setShowTaoScoreCard(false);
        }

        pageTitle = getString(R.string.cuoti_test_detail_title);
        titleView.setText(pageTitle);
        
        // The exercise is loaded for the whole course; this call has no page index or page size.
        kaotiCollectManager.loadCuotiExercise(currentKaotiKey, loadDataListener);
    }
    
    @Override
    protected void initDataViews() {
        if (TextUtils.isEmpty(this.currentKaotiKey)) {
            Logger2.error(TAG, "mCourseId is null, return");
            return;
        }
        
        kaotiCollectManager.loadCuotiExercise(currentKaotiKey, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
        if (isPageActive()) {
            if (isPageActive() && collectIconView != null) {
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
            // Uses the same string as both event id and label, which sets these durations apart
            // from other detail pages.
            StatService.onEventDuration(getActivity(), "fromCuotiExercise",
                    "fromCuotiExercise", duration);
        }
    }

    @Override
    protected void onCardIndexChange(int index) {
        // The card index is ignored; the whole exercise for the course is reloaded.
        if (TextUtils.isEmpty(this.currentKaotiKey)) {
            Logger2.error(TAG, "mCourseId is null, return");
            return;
        }

        kaotiCollectManager.loadCuotiExercise(currentKaotiKey, loadDataListener);
    }

    @Override
    protected void onRefreshData() {
        onCloseClick();
    }
}
