/*
 * Shows a set of kaoti for one english topic on top of NewKaotiDetailBaseFragment, with
 * isAnalysisOnly returning true. onBundleReady reads the topic id, sets the page title and asks
 * kaotiCollectManager for the kaoti. initDataViews sends the same request with whatever lever1Id
 * holds when it runs. Page changes update a position-of-total counter, a refresh submits the
 * user's answers, and finishing reports the time spent.
 */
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
    /**
     * Set only in onBundleReady. When it is empty there, the title is not set and no load starts
     * from that method.
     */
    private String lever1Id;

    @Override
    protected final boolean isAnalysisOnly() {
        return true;
    }

    @Override
    protected final void initDataViews() {
        // If this runs before onBundleReady, lever1Id is still null.
        kaotiCollectManager.loadKaoti(lever1Id, 0, 0, loadDataListener);
    }

    @Override
    protected final void onCardIndexChange(int newPosition) {
    }

    /**
     * Passes the card footer first and the report footer second to setFooterViews.
     */
    @Override
    protected final void initContentViews() {
        KaotiCardTaotiFooterView cardView = new KaotiCardTaotiFooterView(getActivity());
        KaotiReportTaotiFooterView taotiFooterView= new KaotiReportTaotiFooterView(getActivity());
        setFooterViews(cardView, taotiFooterView );
    }

    @Override
    protected final void onBundleReady(Bundle args) {
        lever1Id = args.getString("english_topic_bundle_lever1_id");
        // An empty or missing id leaves the title as it is and skips the load.
        if (!TextUtils.isEmpty(lever1Id)) {
            pageTitle = "综合练习";
            titleView.setText(pageTitle);
            kaotiCollectManager.loadKaoti(lever1Id, 0, 0, loadDataListener);
        }
    }

    @Override
    protected final void onPageChange(int position) {
        if (isAlive()) {
            // countLayout can be null, so it is checked before being made visible.
            if (isAlive() && countLayout != null) {
                countLayout.setVisibility(View.VISIBLE);
            }
            // position and kaotiEntities.size() fill kaoti_pager_tip in that order. position is shown
            // exactly as passed in.
            countView.setText(String.format(getString(R.string.kaoti_pager_tip), position, kaotiEntities.size()));
        }
    }

    /**
     * A refresh here only submits the answers; it requests no reload.
     */
    @Override
    protected final void onRefreshData() {
        submitUserAnswers();
    }

    /**
     * Reports the time since startTimeMillis only when isWithinTwoHours accepts it. The same interval
     * goes to two events: one labelled kaoti_entry and one labelled fromZonghelianxi.
     */
    @Override
    protected final void onFinishKaoti() {
        long now = System.currentTimeMillis();
        // Milliseconds since startTimeMillis; e.g. 90 seconds after it the value is 90000, which
        // both events receive if isWithinTwoHours accepts it.
        long interval = now - startTimeMillis;
        if (isWithinTwoHours(interval)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R.string.kaoti_entry), interval);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration", "fromZonghelianxi", interval);
        }
    }
}
