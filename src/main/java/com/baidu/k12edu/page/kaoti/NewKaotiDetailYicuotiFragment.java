/*
 * Shows the questions named by an array of ids passed in the arguments, in analysis-only mode.
 * onBundleReady reads the ids, chooses a title and requests those questions with loadKaotiByIds.
 * initDataViews, onRefreshData and onCardIndexChange all repeat that same request for the full id
 * list, since no paging is used. Finish time is reported to mobstat.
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

public class NewKaotiDetailYicuotiFragment extends NewKaotiDetailBaseFragment {

    private String[] kaotiIds;
    private int yicuoTotal;

    private boolean fromPaperTab = false;

    private static final String TAG = "NewKaotiDetailYicuotiFragment";

    public NewKaotiDetailYicuotiFragment() {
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
        kaotiIds = bundle.getStringArray("kaotiIds");
        fromPaperTab = bundle.getBoolean("isFromPaperTab", false);
        // Only a null array stops here; an empty array still sets the title and makes a request.
        if (kaotiIds == null) {
            Logger2.warn(TAG, "getBundleData, url is null, return");
            return;
        }
        //修改标题
        pageTitle = bundle.getString("yiCuoTiName", "");
        if (fromPaperTab) {
            pageTitle = this.getString(R.string.kaoti_detail_title_paper);
        }

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = this.getString(R.string.kaoti_detail_yicuo_title);
        }
        titleView.setText(pageTitle);
        yicuoTotal = bundle.getInt("yicuo_total");

        //拿到传进来的值去请求数据
        kaotiCollectManager.loadKaotiByIds(kaotiIds, loadDataListener);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadKaotiByIds(kaotiIds, loadDataListener);
    }

    @Override
    protected void onCardIndexChange(int position) {
        // Takes no position; the whole id list is requested again.
        kaotiCollectManager.loadKaotiByIds(kaotiIds, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
        // The collect icon is made visible only while the page is alive and the base class has
        // created the icon.
        if (isPageAlive()) {

            if (isPageAlive() && collectIconView != null) {
                //让收藏按钮可见
                collectIconView.setVisibility(View.VISIBLE);
            }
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
            // Reports the same duration again under an event specific to this source.
            StatService.onEventDuration(getActivity(), "kaotiDetailFromYiCuoDuration",
                    "fromYicuoti", inTotalMillis);
        }
    }

    @Override
    protected void onRefreshData() {
        // 加载失败，直接用原来的参数重新刷新
        initDataViews();
    }



}
