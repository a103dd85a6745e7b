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
    private String defaultSubject = AppConstants.DEFAULT_SUBJECT;

    @Override
    protected final boolean isNearLastPage() {
        // Near the end when five or fewer pages remain, e.g. 20 pages at index 15 gives true.
        return currentPageIndex + 5 >= totalPageCount;
    }

    @Override
    protected final void addFooterViews() {
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), new KaotiReportTaotiFooterView(getActivity()));
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        level1Id = bundle.getString("english_topic_bundle_lever1_id");
        level2Id = bundle.getString("english_topic_bundle_lever2_id");
        topicName = bundle.getString("name");
        exerciseId = bundle.getString("id");
        currentPageIndex = bundle.getInt("gotoPageIndex", 0);
        // Keeps the requested page even when a finished exercise is later reset to page 0.
        initialPageIndex = currentPageIndex;
        isFinished = bundle.getBoolean("is_finish", false);

        // Without an exercise id nothing loads, the title is not set and no click statistics are
        // sent.
        if (!TextUtils.isEmpty(exerciseId)) {
            title = topicName;
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                title = getString(R.string.kaoti_unknown_title);
                titleView.setText(title);
            }

            // a finished exercise starts again from the first page
            if (isFinished) {
                currentPageIndex = 0;
            }
            // The load uses the index after the finished reset, so a finished exercise always
            // loads from page 0.
            kaotiModel.loadTopicExercises(level2Id, exerciseId, currentPageIndex, loadListener);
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
    protected final void reloadExercises() {
        kaotiModel.loadTopicExercises(level2Id, exerciseId, currentPageIndex, loadListener);
    }

    @Override
    protected final void updateCountLabel(int totalCount) {
        if (isViewValid()) {
            if (isViewValid() && countLayout != null) {
                countLayout.setVisibility(View.VISIBLE);
            }
            countView.setText(String.format(getString(R.string.top_count), totalCount, kaotiList.size()));
        }
    }

    @Override
    protected final void reportDuration() {
        long duration = System.currentTimeMillis() - startTime;
        if (isValidDuration(duration)) {
            StatService.onEventDuration(
                    getActivity(), "kaotiDetailDuration",
                    getString(R.string.kaotiType_spoken), duration);
            StatService.onEventDuration(
                    getActivity(), "kaotiDetailFromZhentiDuration",
                    "fromZhenti", duration);
        }
    }

    @Override
    protected final void loadPage(int pageIndex) {
        kaotiModel.loadTopicExercises(level2Id, exerciseId, pageIndex, loadListener);
    }

    @Override
    protected final void refreshContent() {
        refreshData();
    }

    @Override
    protected final void postPageChanged(int pos) {
        // The record is saved on every page change, before the progress event is built.
        recordHelper.saveRecord(recordData);

        // The ProgressEvent is only built while the adapter has pages. Its position is capped at
        // totalPageCount, e.g. pos 12 with 10 pages gives 10.
        if (pagerAdapter.getCount() > 0) {
            EventBus.getDefault().d(
                    new ProgressEvent(
                            this.getClass(), exerciseId,
                            (pos > totalPageCount ? totalPageCount : pos), 0));
        }
    }
}
