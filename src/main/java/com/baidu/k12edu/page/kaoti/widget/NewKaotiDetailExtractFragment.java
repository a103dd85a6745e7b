package com.baidu.k12edu.page.kaoti.widget;

import android.os.Bundle;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ClassifiedEvent;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

/**
 * Randomly drawn question set for one grade, subject and classification, shown with taoti card and
 * report footers. The filter types come from the bundle. Every load path (first bundle, data
 * views, card index change) calls loadDrawKaotis with the same filters and loadDataListener. Page
 * changes and finish hook into statistics: viewed positions are recorded and broadcast as
 * ClassifiedEvent, and the viewing time is reported if it is under two hours.
 */
public class NewKaotiDetailExtractFragment extends NewKaotiDetailBaseFragment {
    private static final String TAG = "NewKaotiDetailExtractFragment";

    @Override
    protected void initContentViews() {
        // The first view is the card footer and the second is the report footer.
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), new KaotiReportTaotiFooterView(getActivity()));
    }

    @Override
    protected boolean isAnalysisOnly() {
        return false;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        if (bundle == null) {
            Logger2.warn(TAG, "getBundleData bundle is null, return");
            return;
        }
        // A null bundle returns early, so the filter types keep their previous values and nothing
        // is loaded.
        pageTitle = getString(R.string.kaoti_detail_title);
        titleView.setText(pageTitle);
        classifyType = ClassifyType.getTypeById(bundle.getInt("classify_type"));
        subjectType = SubjectType.getTypeById(bundle.getInt("subject_type"));
        gradeType = GradeType.getTypeById(bundle.getInt("grade_type"));
        // Ten questions are requested per draw.
        pageSize = 10;
        kaotiCollectManager.loadDrawKaotis(gradeType, subjectType,
                classifyType, loadDataListener);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadDrawKaotis(gradeType, subjectType,
                classifyType, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
        if (isAlive()) {
            if (isAlive()) {
                // On every page change, the collect icon is made visible if it exists.
                if (collectIconView != null && collectIconView != null) {
                    collectIconView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onFinishKaoti() {
        long duration = System.currentTimeMillis() - startTimeMillis;
        // Durations of two hours or more are not reported.
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromExtractDuration", "fromExtract", duration);
        }
    }

    @Override
    protected void onCardIndexChange(int index) {
        // The index is ignored, and a fresh draw is loaded with the same filters.
        kaotiCollectManager.loadDrawKaotis(gradeType, subjectType,
                classifyType, loadDataListener);
    }

    @Override
    protected void recordPv(int index) {
        super.recordPv(index);
        // With an empty adapter, nothing is recorded or posted.
        if (kaotiAdapter.getCount() <= 0) {
            return;
        }
        // The index is capped at totalCount. For example, index 12 with totalCount 10 records 10.
        int iCount = index > totalCount ? totalCount : index;
        kaotiAnswerManager.recordKaotiItem(subjectType, classifyType, gradeType, iCount);
        EventBus.getDefault().post(new ClassifiedEvent(getClass(), classifyType, subjectType, gradeType, iCount));
    }

    /**
     * Intentionally empty, so refresh requests do nothing here.
     */
    @Override
    protected void onRefreshData() {
    }
}
