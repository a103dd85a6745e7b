/*
 * Writing practice for a knowledge point, built on NewKaotiDetailBaseFragment with no card or
 * report footers and with automatic data loading turned on. onBundleReady turns the passed page
 * number into a zero-based index, sets the title and requests five questions. onQueIndexChanged
 * and initDataViews request later batches. Closing the page records progress, which recordPv posts
 * as baseIndex plus currentIndex plus one, capped at totalCount. onFinishKaoti reports the time
 * spent to StatService.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.NameIndexEvent;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportBase;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

/**
 * 作文练习
 */
public class WritingExerciseKaotiFragment extends NewKaotiDetailBaseFragment {

    private static final String TAG = "WritingExerciseKaotiFragment";

    private static final int PAGE_SIZE = 5;

    private String kpointId;

    private String kaotiTitle;

    @Override
    protected void initContentViews() {
        // The null casts choose the setFooterViews overload that takes card and report bases, so
        // this page gets no footers.
        setFooterViews((KaotiCardBase) null, (KaotiReportBase) null);
    }

    @Override
    protected boolean isAnalysisOnly() {
        // 判断当前的索引是否大于等于总数
        return gotoPageIndex + PAGE_SIZE >= totalCount ;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {

        // Auto loading is switched on before the id check, so it stays on even when loading stops
        // early.
        setAutoDataLoad(true);

        kpointId = bundle.getString("kpointId");
        kaotiTitle = bundle.getString("kaoti");
        gotoPageIndex = bundle.getInt("gotoPageIndex", 0);
        // 传入的页码减一
        if (gotoPageIndex > 0) {
            gotoPageIndex -= 1;
        }
        // baseIndex holds the zero-based start and is later added to currentIndex in recordPv.
        baseIndex = gotoPageIndex;
        needRefresh = bundle.getBoolean("is_finish", false);
        // Without a point id the method returns before the title, the scroll reset and the
        // request.
        if (TextUtils.isEmpty(kpointId)) {
            Logger2.warn(TAG, "handleFromMainPage, id is null, return");
            return;
        }
        if(reportView != null) {
            reportView.setShowTaoScoreCard(false);
        }
        pageTitle = kaotiTitle;
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        } else {
            pageTitle = getString(R.string.kaoti_detail_title);
            titleView.setText(pageTitle);
        }
        isCurrentKaoti = bundle.getBoolean("IS_CURRENT_KAOTI", false);
        // A finished set that is not the current one restarts at 0, and baseIndex follows it so
        // that recordPv counts from the new start.
        if(needRefresh && !isCurrentKaoti) {
            gotoPageIndex = 0;
            baseIndex = 0;
        }
        // Runs after the index is settled and just before the first batch is requested.
        resetScrollState();
        kaotiCollectManager.loadKaotis(kpointId, gotoPageIndex, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void onQueIndexChanged(int queIndex) {
        // The question index is used as the start offset of the next five-question batch.
        kaotiCollectManager.loadKaotis(kpointId, queIndex, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadKaotis(kpointId, gotoPageIndex, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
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
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R
                    .string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration", "fromWritingExerciseKaotiFragment", duration);
        }
    }

    /**
     * Card jumps load nothing on this page; initTitleViews hides the jump card.
     */
    @Override
    protected void onCardIndexChange(int cardIndex) {
    }

    @Override
    protected void onRefreshData() {
        // 重新刷新数据
        onCloseClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        // super runs first, then the progress is recorded.
        recordCurrentPv();
    }

    @Override
    protected void recordPv(int pageIndex) {
        kaotiAnswerManager.recordKaotiPv(pageViewCounts);
        if (kaotiAdapter.getCount() > 0) {
            // baseIndex 2 and currentIndex 1 give position 4, which is capped at totalCount.
            int position = baseIndex + currentIndex + 1;
            EventBus.getDefault().post(new NameIndexEvent(WritingExerciseKaotiFragment.this.getClass(), kpointId, position
                    > totalCount ? totalCount : position));
        }
    }

    @Override
    protected void initTitleViews() {
        // The flag is cleared before super.initTitleViews runs, so the base title setup already
        // sees it as false.
        isJumpCardVisible = false;
        super.initTitleViews();
    }
}
