/*
 * Shows the kaoti questions for one knowledge point, fetched in windows of five through the base
 * fragment's kaotiCollectManager. onBundleReady reads the point id and the start page from the
 * arguments, sets the title and makes the first request. initDataViews and onRefreshData repeat
 * that request from gotoPageIndex, and onCardIndexChange repeats it from the chosen card position.
 * Results come back through the base class's loadDataListener, and the base's totalCount decides
 * whether only the analysis is shown. Finish time goes to mobstat, and page views are posted on
 * the EventBus.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.NamedRangeEvent;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

public class NewKaotiDetailHotFragment extends NewKaotiDetailBaseFragment {
    
    /**
     * Number of questions asked for in each request; isAnalysisOnly also uses it to test whether
     * the current window reaches the last question.
     */
    private static final int PAGE_SIZE = 5;

    private String kpointId;

    private static final String TAG = "NewKaotiDetailHotFragment";

    public NewKaotiDetailHotFragment() {
    }

    @Override
    protected void initContentViews() {
        setFooterViews(
                new KaotiCardTaotiFooterView(getActivity()),
                new KaotiReportTaotiFooterView(getActivity())
        );
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        kpointId = bundle.getString("kpointId");
        // A missing key gives 0, and the next line raises a negative value to 0, so -3 becomes 0.
        gotoPageIndex = bundle.getInt("gotoPageIndex", 0);
        gotoPageIndex = gotoPageIndex < 0 ? 0 : gotoPageIndex;
        boolean isFinish = bundle.getBoolean("is_finish");
        // 做完题时一定返回第一页
        if(isFinish) {
            gotoPageIndex = 0;
        }

        // Without a point id no request is made and the title is left as it was.
        if (TextUtils.isEmpty(kpointId)) {
            Logger2.warn(TAG, "handleFromMainPage, mCourseId is null, return");
        } else {
            pageTitle = this.getString(R.string.kaoti_detail_title);
            titleView.setText(pageTitle);
            //请求数据
            kaotiCollectManager.loadKpointKaoti(kpointId, gotoPageIndex, PAGE_SIZE, loadDataListener);
        }
    }

    @Override
    protected void initDataViews() {
        // Same request as in onBundleReady, using the stored id and gotoPageIndex, so it relies on
        // onBundleReady having set kpointId.
        kaotiCollectManager.loadKpointKaoti(kpointId, gotoPageIndex, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
        if (isPageAlive()) {
            if (isPageAlive() && collectIconView != null) {
                //让收藏按钮可见
                if(collectIconView != null) {
                    collectIconView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Override
    public void onFinishKaoti() {
        long onExitTimeMillis = System.currentTimeMillis();
        long inTotalMillis = onExitTimeMillis - startTimeMillis;
        // Durations that fail the base class's two-hour check are not reported at all.
        if (isWithinTwoHours(inTotalMillis)) {
            //baidu mobstat统计做题时长
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end),
                    inTotalMillis);

            // Besides the shared duration event, reports the same time under a second event
            // specific to this source.
            StatService.onEventDuration(getActivity(), "kaotiDetailFromHotDuration", "fromNewKaotiDetailHotFragment",inTotalMillis);
        }
    }

    @Override
    protected boolean isAnalysisOnly() {
        // True when the window starting at gotoPageIndex covers the end: start 10 and total 14
        // gives 15 >= 14, so true; total 20 gives false.
        return gotoPageIndex + PAGE_SIZE >= totalCount;
    }

    @Override
    protected void onCardIndexChange(int position) {
        // Requests a new window starting at the card position instead of gotoPageIndex, with the
        // same page size.
        kaotiCollectManager.loadKpointKaoti(
                kpointId,
                position,
                PAGE_SIZE,
                loadDataListener
        );
    }

    @Override
    protected void recordPv(int pos) {
        // The event carries this class, the point id, totalCount and the viewed position.
        EventBus.getDefault().post(new NamedRangeEvent(getClass(), kpointId, totalCount, pos));
    }

    @Override
    protected void onRefreshData() {
        initDataViews();
    }

}
