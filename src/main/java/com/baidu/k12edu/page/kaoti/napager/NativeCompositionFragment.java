/*
 * Fragment for a set of questions under one kpointId, loading them in pages of PAGE_SIZE through
 * statisticsManager with auto data load turned on. onInitData works out a starting index from the
 * arguments and requests a window around it. loadPageData then fetches the next or previous page
 * when the base fragment asks, and onSpecialReady loads the page after the current index. Special
 * mode begins once the current page reaches the end, and the shared listeners use it to turn
 * "continue" into "take a rest". Back presses, destruction and exit record PV and duration
 * statistics.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.NameIndexEvent;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportBase;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

/**
 * 套题的原生页Fragment
 */
public class NativeCompositionFragment extends NativeKaotiDetailBaseFragment {

    private String kpointId;     // 考点id
    private String kaotiTitle;  // 标题
    private static final String TAG = "NativeCompositionFragment";

    /**
     * 每次加载的题目数
     */
    private static final int PAGE_SIZE = 5;

    @Override
    protected boolean isSpecialMode() {
        // For example, currentIndex 10 with totalCount 14 gives 15 >= 14, so the last page is in
        // view.
        return currentIndex + PAGE_SIZE >= totalCount;
    }

    @Override
    protected void initExtraViews() {
        // Passes null for both the question card and the report.
        setCardAndReport((KaotiCardBase) null, (KaotiReportBase) null);
    }

    /**
     * 初始化套题数据，不调用父类的初始化
     */
    @Override
    protected void onInitData(Bundle data) {
        setAutoDataLoad(true);
        kpointId = data.getString("kpointId");
        kaotiTitle = data.getString("kaoti");
        currentIndex = data.getInt("gotoPageIndex", 0);

        // A positive gotoPageIndex is lowered by one; for example, 7 becomes index 6, and 0 stays
        // 0.
        if (currentIndex > 0) {
            currentIndex--;
        }
        totalQuestionCount = currentIndex; //对totalQuestionCount 进行初始化
        isLoading = data.getBoolean("is_finish", false);
        if (TextUtils.isEmpty(kpointId)) {
            Logger2.debug(NativeCompositionFragment.TAG, "handleFromMainPage, id is null, return");
        } else {
            if (reportView != null) {
                reportView.setShowTaoScoreCard(false);
            }
            subtitle = kaotiTitle;
            if (!TextUtils.isEmpty(subtitle)) {
                titleView.setText(subtitle);
            } else {
                subtitle = getString(R.string.kaoti_detail_title);
                titleView.setText(subtitle);
            }

            //已完成且不是当前考题时，从第一题开始
            isDataLoaded = data.getBoolean("IS_CURRENT_KAOTI", false);
            // A finished set (is_finish) that is not marked IS_CURRENT_KAOTI restarts from the
            // first question.
            if(isLoading && !isDataLoaded) {
                currentIndex = 0;
            }
            // Near the start the window begins at 0 and reaches one page past currentIndex; for
            // example, index 3 loads 8 items from 0. Otherwise it starts one page earlier; for
            // example, index 12 loads 10 items from 7.
            if (currentIndex < PAGE_SIZE) {
                initAutoLoadDataParams(0);
                statisticsManager.loadKaoti(kpointId, 0, currentIndex + PAGE_SIZE, loadDataListener);
            } else {
                initAutoLoadDataParams(currentIndex - PAGE_SIZE);
                statisticsManager.loadKaoti(kpointId, currentIndex - PAGE_SIZE, PAGE_SIZE + PAGE_SIZE, loadDataListener);
            }
        }
    }

    @Override
    protected void loadPageData(int currentIndex) {
        if (isAppendNextPending()) {
            statisticsManager.loadKaoti(kpointId, currentIndex, PAGE_SIZE, loadDataListener);
        } else {
            // When fewer than PAGE_SIZE items precede currentIndex, the previous page is
            // shortened; for example, currentIndex 3 loads 3 items from 0, otherwise the 5 items
            // before it are loaded.
            int start = currentIndex - PAGE_SIZE < 0 ? 0 : currentIndex - PAGE_SIZE;
            int length = currentIndex - PAGE_SIZE < 0 ? currentIndex : PAGE_SIZE;
            statisticsManager.loadKaoti(kpointId, start, length, loadDataListener);
        }
    }

    @Override
    protected void onPageLoaded() {

    }

    @Override
    protected void onSpecialReady() {
        statisticsManager.loadKaoti(kpointId, currentIndex, PAGE_SIZE, loadDataListener);
    }

    @Override
    protected void onPageSelectedCallback(int currentIndex) {
        if(isFragmentAlive() && isFragmentAlive()) {
            if(collectIconView != null ) {
                collectIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onExitReady() {
        long duration = System.currentTimeMillis() - lastStartTime;
        // Durations are reported only when isWithinTwoHours accepts the time elapsed since
        // lastStartTime.
        if (isWithinTwoHours(duration)) {
            //答题时间
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);

            //biz 从套题进入
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailFromZhentiDuration", "fromNativeCompositionFragment", duration);
        }
    }

    @Override
    protected void handleBackPress() {
        recordCurrentPv();
        super.handleBackPress();
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onDestroyCallback() {
        // Destruction reuses the back-press path, so PV is recorded here as well.
        handleBackPress();
    }

    @Override
    protected void onPageChangedCallback(int position) {

    }

    @Override
    protected void recordPv(int currentIndex) {
        //记录PV
        answerUploader.recordKaotiPv(pageStatMap);

        int qstCount = questionAdapter.getCount();
        if (qstCount > 0) {
            // Converts to a position over the whole set, capped at totalCount; for example,
            // pageOffset 5 and currentIndex 2 give 8, which is posted with kpointId.
            int temp = pageOffset + currentIndex + 1;
            int pos = temp > totalCount ? totalCount : temp;
            EventBus.getDefault().post(new NameIndexEvent(getClass(), kpointId, pos));
        }
    }
    @Override
    protected void initTitleViews() {
        // The jump button flag is cleared before the base class builds the title views, so the
        // jump button stays hidden for sets.
        super.showJumpButton = false;
        super.initTitleViews();
    }
}
