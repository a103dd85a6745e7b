package com.baidu.k12edu.page.kaoti.widget.english;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;

/**
 * 综合练习的fragment
 */
public class CPExerciseKaotiFragment extends NewKaotiDetailBaseFragment {
    private String lever1Id;

    @Override
    protected final boolean useCardLayout() {
        return true;
    }

    @Override
    protected final void onFinish() {

    }

    @Override
    protected final void onPageChanged(int newPosition) {
    }

    @Override
    protected final void addFooters() {
        KaotiCardTaotiFooterView cardView = new KaotiCardTaotiFooterView(getActivity());
        KaotiReportTaotiFooterView taotiFooterView= new KaotiReportTaotiFooterView(getActivity());
        // The card footer is passed before the report footer.
        setFooterViews(cardView, taotiFooterView );
    }

    @Override
    protected final void readArguments(Bundle args) {
        // If the id is missing or empty, the title is not set and nothing is loaded.
        lever1Id = args.getString("english_topic_bundle_lever1_id");
        if (!TextUtils.isEmpty(lever1Id)) {
            pageTitle = "综合练习";
            titleView.setText(pageTitle);
            kaotiLoader.loadKaoti(lever1Id, kaotiLoadListener);
        }
    }

    @Override
    protected final void showProgress(int position) {
        if (isViewAvailable()) {
            if (isViewAvailable() && progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            // position and kaotiList.size() fill kaoti_pager_tip in that order. position is shown
            // exactly as passed in.
            progressText.setText(String.format(getString(R.string.kaoti_pager_tip), position, kaotiList.size()));
        }
    }

    @Override
    protected final void submitExercise() {
        submitAnswers();
    }

    /**
     * Reports the time since startTime only when isValidDuration accepts it. The same interval
     * goes to two events: one labelled kaoti_entry and one labelled fromZonghelianxi.
     */
    @Override
    protected final void recordDuration() {
        long now = System.currentTimeMillis();
        long interval = now - startTime;
        if (isValidDuration(interval)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R.string.kaoti_entry), interval);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration", "fromZonghelianxi", interval);
        }
    }
}
