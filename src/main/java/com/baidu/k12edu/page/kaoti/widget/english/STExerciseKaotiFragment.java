/*
 * Drives an exercise page on top of the shared detail fragment. onBundleReady reads the exercise
 * id and start page from the arguments, sets the title and asks the collect manager for questions.
 * Page-index changes and initDataViews then request further pages with the same id and pageSize.
 * Footers, the count label, duration stats and a progress event for each page view hook into the
 * base class callbacks.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.nlog.NLogger;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.constant.AppConstants;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;
import com.baidu.zuowen.stat.StatHelper;

import de.greenrobot.event.EventBus;

/**
 * English special-topic exercise page.
 */
public class STExerciseKaotiFragment extends NewKaotiDetailBaseFragment {

    private String level1Id;
    private String level2Id;
    private String topicName;
    private String exerciseId;
    private String defaultSubject = AppConstants.DEFAULT_SUBJECT;

    /**
     * The page is analysis-only once the start page is within five of the end. For example, with
     * totalCount 20 this is true from gotoPageIndex 15 and false at 14.
     */
    @Override
    protected final boolean isAnalysisOnly() {
        return gotoPageIndex + 5 >= totalCount;
    }

    @Override
    protected final void initContentViews() {
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), new KaotiReportTaotiFooterView(getActivity()));
    }

    @Override
    protected final void onBundleReady(Bundle bundle) {
        level1Id = bundle.getString("english_topic_bundle_lever1_id");
        level2Id = bundle.getString("english_topic_bundle_lever2_id");
        topicName = bundle.getString("name");
        exerciseId = bundle.getString("id");
        gotoPageIndex = bundle.getInt("gotoPageIndex", 0);
        // baseIndex is copied before the finished check below, so it keeps the bundle's page even
        // when gotoPageIndex is reset to 0.
        baseIndex = gotoPageIndex;
        needRefresh = bundle.getBoolean("is_finish", false);

        // With no exercise id, nothing is titled, loaded or logged here.
        if (!TextUtils.isEmpty(exerciseId)) {
            pageTitle = topicName;
            if (!TextUtils.isEmpty(pageTitle)) {
                titleView.setText(pageTitle);
            } else {
                // An empty topic name falls back to a string resource, so the title is never
                // blank.
                pageTitle = getString(R.string.kaoti_unknown_title);
                titleView.setText(pageTitle);
            }

            // a finished exercise starts again from the first page
            if (needRefresh) {
                gotoPageIndex = 0;
            }
            kaotiCollectManager.loadKaotis(exerciseId, gotoPageIndex, pageSize, loadDataListener);
            String nbew = exerciseId;
            if (TextUtils.isEmpty(exerciseId)) {
                nbew = "0";
            }
            StatHelper.onEvent("newSpecialExerciseclicknum", nbew);
            NLogger.getInstance().log("english_topic_special_exercise_click_num",
                    "act_id", 3048,
                    "click_tab_subject_name", nbew);
        }
    }

    @Override
    protected final void initDataViews() {
        kaotiCollectManager.loadKaotis(exerciseId, gotoPageIndex, pageSize, loadDataListener);
    }

    @Override
    protected final void onPageChange(int totalCount) {
        if (isAlive()) {
            if (isAlive() && countLayout != null) {
                countLayout.setVisibility(View.VISIBLE);
            }
            // Shows totalCount against the number of entities loaded so far.
            countView.setText(String.format(getString(R.string.top_count), totalCount, kaotiEntities.size()));
        }
    }

    @Override
    protected final void onFinishKaoti() {
        // startTimeMillis comes from the base class, and durations that isWithinTwoHours rejects
        // are not reported.
        long duration = System.currentTimeMillis() - startTimeMillis;
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(
                    getActivity(), "kaotiDetailDuration",
                    getString(R.string.kaotiType_spoken), duration);
            StatService.onEventDuration(
                    getActivity(), "kaotiDetailFromZhentiDuration",
                    "fromZhenti", duration);
        }
    }

    @Override
    protected final void onCardIndexChange(int pageIndex) {
        // Requests questions starting at the new card index, reusing the exercise id and page
        // size.
        kaotiCollectManager.loadKaotis(exerciseId, pageIndex, pageSize, loadDataListener);
    }

    @Override
    protected final void onRefreshData() {
        // A refresh request closes the page instead of reloading it.
        onCloseClick();
    }

    @Override
    protected final void recordPv(int pos) {
        // Page-view counts are recorded on every call, even when no progress event follows.
        kaotiAnswerManager.recordKaotiPv(pageViewCounts);

        // The ProgressEvent is only built while the adapter has pages. Its position is capped at
        // totalCount, e.g. pos 12 with 10 pages gives 10.
        if (kaotiAdapter.getCount() > 0) {
            EventBus.getDefault().post(
                    new ProgressEvent(
                            this.getClass(), exerciseId,
                            (pos > totalCount ? totalCount : pos), 0));
        }
    }
}
