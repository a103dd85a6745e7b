/*
 * Exercise analysis that loads one question per request for a knowledge point, on top of
 * NewKaotiDetailBaseFragment. onBundleReady sets the base pageSize to one, reads the id, title and
 * start index, and requests the first question. initDataViews and onCardIndexChange then fetch
 * single questions through the same loadDataListener. recordPv posts progress only once the user
 * is past the starting question, and onFinishKaoti reports the time spent to StatService.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.NameIndexEvent;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

/**
 * 一次加载一道题目的练习解析
 */
public class OneSubmitExerciseKaotiFragment extends NewKaotiDetailBaseFragment {

    private static final String TAG = "OneSubmitExerciseKaotiFragment";

    /**
     * One question per loadKaotis request; the same value goes into the base pageSize field.
     */
    private static final int PAGE_SIZE = 1;

    private String kpointId;

    private String kaotiTitle;

    @Override
    protected void initContentViews() {
        KaotiCardTaotiFooterView cardFooterView = new KaotiCardTaotiFooterView(getActivity());
        KaotiReportTaotiFooterView reportFooterView = new KaotiReportTaotiFooterView(getActivity());
        setFooterViews(cardFooterView, reportFooterView);
    }

    /**
     * With one question per batch, this turns true on the last question: gotoPageIndex 19 with
     * totalCount 20.
     */
    @Override
    protected boolean isAnalysisOnly() {
        // 判断当前的索引是否大于等于总数
        return gotoPageIndex + PAGE_SIZE >= totalCount ;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        // 每次加载1道题目
        pageSize = PAGE_SIZE;
        kpointId = bundle.getString("kpointId");
        kaotiTitle = bundle.getString("kaoti");
        gotoPageIndex = bundle.getInt("gotoPageIndex", 0);
        // baseIndex keeps the requested start question, which recordPv compares against.
        baseIndex = gotoPageIndex;
        needRefresh = bundle.getBoolean("is_finish", false);
        // An empty point id stops here: the title stays unset and no request is sent.
        if (TextUtils.isEmpty(kpointId)) {
            Logger2.warn(TAG, "handleFromMainPage, id is null, return");
            return;
        }

        if(reportView != null) {
            reportView.setShowTaoScoreCard(false);
        }
        // An empty title falls back to the generic detail title string, which is then kept in
        // pageTitle.
        pageTitle = kaotiTitle;
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        } else {
            pageTitle = getString(R.string.kaoti_detail_title);
            titleView.setText(pageTitle);
        }
        isCurrentKaoti = bundle.getBoolean("IS_CURRENT_KAOTI", false);
        // A finished set that is not the current one restarts at question 0, and baseIndex moves
        // with it so that recordPv compares against the new start.
        if(needRefresh && !isCurrentKaoti) {
            gotoPageIndex = 0;
            baseIndex = 0;
        }

        // Requests one question starting at gotoPageIndex; loadDataListener receives the result.
        kaotiCollectManager.loadKaotis(kpointId, gotoPageIndex, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void initDataViews() {
        // Repeats the single-question request for the current gotoPageIndex, with no id check in
        // this method.
        kaotiCollectManager.loadKaotis(kpointId, gotoPageIndex, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
        // The collect icon is made visible on each page change while the fragment is alive.
        if (isAlive() && isAlive()) {
            // 设置收藏按钮显示
            if(collectIconView != null) {
                collectIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFinishKaoti() {
        // 学习使用时长
        long duration = System.currentTimeMillis() - startTimeMillis;
        // Only durations accepted by isWithinTwoHours are reported, once under the shared event
        // and once tagged with this fragment's name.
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R
                    .string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration",
                    "fromOneSubmitExerciseKaotiFragment", duration);
        }
    }

    @Override
    protected void onCardIndexChange(int carIndex) {
        // The card index is the start offset of a request of size one, so each card jump fetches
        // exactly that question.
        kaotiCollectManager.loadKaotis(kpointId, carIndex , PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void onRefreshData() {
        // 重新刷新数据
        onCloseClick();
    }

    @Override
    protected void recordPv(int pageIndex) {
        // Page-view counts go to kaotiAnswerManager on every call, even when no progress event
        // follows.
        kaotiAnswerManager.recordKaotiPv(pageViewCounts);
        // Progress is posted only after moving past the starting question, and it is capped at
        // totalCount. baseIndex 3 with pageIndex 4 posts 4; pageIndex 3 posts nothing.
        if (kaotiAdapter.getCount() > 0 && pageIndex > baseIndex) {
            EventBus.getDefault().post(new NameIndexEvent(OneSubmitExerciseKaotiFragment.this.getClass(), kpointId,
                    pageIndex > totalCount ? totalCount : pageIndex));
        }
    }
}
