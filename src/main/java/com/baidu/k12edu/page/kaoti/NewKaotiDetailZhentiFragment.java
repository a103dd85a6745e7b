/*
 * Loads a paper by its URL and shows it in analysis-only mode. onBundleReady reads the URL, sets a
 * fixed title and requests the paper with gotoPageIndex and 0. A card change repeats exactly that
 * request, ignoring the card position. initDataViews is empty, so the only first load is the one
 * in onBundleReady.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;

public class NewKaotiDetailZhentiFragment extends NewKaotiDetailBaseFragment {

    private String paperUrl;

    private static final String TAG = "NewKaotiDetailZhentiFragment";

    public NewKaotiDetailZhentiFragment() {
    }

    @Override
    protected boolean isAnalysisOnly() {
        return true;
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
        //拿到传进来的值
        paperUrl = bundle.getString("paper_url");
        // With an empty URL no request is made and the title is left as it was.
        if (TextUtils.isEmpty(paperUrl)) {
            Logger2.warn(TAG, "getBundleData, mUrl is null, return");
        } else {
            //修改标题
            pageTitle = this.getString(R.string.kaoti_detail_zhenti_title);
            titleView.setText(pageTitle);
            //拿到传进来的值就可以去请求数据了
            kaotiCollectManager.loadZhentiKaoti(paperUrl, gotoPageIndex, 0, loadDataListener);
        }
    }

    @Override
    protected void initDataViews() {

    }

    @Override
    protected void onCardIndexChange(int position) {
        // The position is ignored; the request uses gotoPageIndex and 0, the same arguments as the
        // first load.
        kaotiCollectManager.loadZhentiKaoti(paperUrl,gotoPageIndex, 0, loadDataListener);
    }

    @Override
    protected void onPageChange(int pos) {
        // The collect icon is made visible only while the page is alive and the base class has
        // created the icon.
        if (isPageAlive() && isPageAlive() && collectIconView != null) {
            //让收藏按钮可见
                collectIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishKaoti() {
        long onExitTimeMillis = System.currentTimeMillis();
        long inTotalMillis = onExitTimeMillis - startTimeMillis;
        // Durations that fail the base class's two-hour check are not reported.
        if (isWithinTwoHours(inTotalMillis)) {
            //baidu mobstat统计做题时长
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end),
                    inTotalMillis);
            // Uses the same event name and label as NewKaotiDetailShuatiFragment, so durations
            // from both classes are counted together in that event.
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration", "fromZhenti",inTotalMillis);
        }
    }

    @Override
    protected void onRefreshData() {
        // 加载失败，直接用原来的参数重新刷新
        initDataViews();
    }



}
