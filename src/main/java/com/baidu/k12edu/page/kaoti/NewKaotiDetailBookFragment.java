/*
 * Shows the questions of a book, identified by a paper id plus a course id, in the shared
 * question-detail pager in analysis-only mode. onBundleReady reads the ids, the title and the
 * launch source. It subscribes to EventBus, fills the title and report footer, and loads the
 * book's questions. initDataViews and onCardIndexChange repeat the same load. An ItemEvent makes
 * the report footer reload its results. onDestroy removes the subscription.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportBookFooterView;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

public class NewKaotiDetailBookFragment extends NewKaotiDetailBaseFragment {
    private static final String TAG = "NewKaotiDetailBookFragment";

    private String paperId;
    private String paperTitle;
    /** The "from" of the launch (29 for a book opened by QR), which getPageSourceType reports. */
    private int fromType;

    /**
     * Held so that onBundleReady can pass the paper id to the footer it created in
     * initContentViews.
     */
    private KaotiReportBookFooterView reportFooterView;

    @Override
    protected boolean isAnalysisOnly() {
        return true;
    }

    @Override
    protected void initContentViews() {
        reportFooterView = new KaotiReportBookFooterView(getActivity());
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), reportFooterView);
    }

    @Override
    public int getPageSourceType() {
        return fromType;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        paperId = bundle.getString("paper_id");
        paperTitle = bundle.getString("paper_title");

        // The course id is stored in the shared currentKaotiKey and sent as the second argument of
        // every loadBookKaoti call.
        currentKaotiKey = bundle.getString("course_id");
        // Falls back to 2 when the launch bundle has no "from" value.
        fromType = bundle.getInt("from", 2);

        if (TextUtils.isEmpty(paperId)) {
            Logger2.error(TAG, "getBundleData, mId is null, return");
            return;
        }

        // Registration happens only after the paper id has been checked, so ItemEvents reach only
        // pages with a valid paper. The guard prevents a second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // An empty or missing title falls back to the generic book title resource.
        if (TextUtils.isEmpty(paperTitle)) {
            pageTitle = getString(R.string.kaoti_detail_title_book);
        } else {
            pageTitle = paperTitle;
        }

        if (this.reportFooterView != null) {
            this.reportFooterView.setPaperId(paperId);
        }

        titleView.setText(pageTitle);

        kaotiCollectManager.loadBookKaoti(paperId, currentKaotiKey, loadDataListener);
    }

    /**
     * EventBus calls this on the main thread for every posted ItemEvent. It re-sends the paper and
     * course ids to the report footer and asks it to reload results. It does nothing while
     * reportView is null.
     */
    public void onEventMainThread(ItemEvent itemEvent) {
        if (reportView != null) {
            ((KaotiReportBookFooterView) reportView).setPaperId(paperId);
            reportView.setCourseId(currentKaotiKey);

            ((KaotiReportBookFooterView) reportView).loadResults();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops further ItemEvents from reaching a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    protected void initDataViews() {
        // Same guard as in onBundleReady; without a paper id no load is started.
        if (TextUtils.isEmpty(this.paperId)) {
            Logger2.error(TAG, "mId is null, return");
            return;
        }

        kaotiCollectManager.loadBookKaoti(this.paperId, this.currentKaotiKey, loadDataListener);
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
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration",
                    "fromZhenti", duration);
        }
    }

    /**
     * The index is not used. Any card change reloads the whole book with the same paper and course
     * ids.
     */
    @Override
    protected void onCardIndexChange(int index) {
        if (TextUtils.isEmpty(this.paperId)) {
            Logger2.error(TAG, "mId is null, return");
            return;
        }

        kaotiCollectManager.loadBookKaoti(this.paperId, this.currentKaotiKey, loadDataListener);
    }

    @Override
    protected void onRefreshData() {
        onCloseClick();
    }
}
