/*
 * Drives the outer body pager. Each selection first clears answer mode and refreshes the card and
 * report, then sets the title-bar buttons for that page. Position 0 follows the question state.
 * Position 1 is treated as the report when it is the last page. Position 2 always shows the report
 * and stops the timer. The listener then decides whether the body pager may be swiped further and
 * records the slide from the previous position kept in analysisCount. When scrolling settles on
 * the last page, a delayed RefreshRunnable reloads the card's answer data.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.napager.NativeKaotiDetailBaseFragment.QueStatus;
import com.baidu.k12edu.page.kaoti.napager.detailview.KaotiDetailRootView;
import com.baidu.mobstat.StatService;

/**
 * Pager滚动监听，主要控制：
 * 1. 题目卡片、答案解析按钮的显示和隐藏
 * 2. 统计信息上传
 * 3. 是否可以滑动两个Pager的判断
 */
class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final NativeKaotiDetailBaseFragment fragment;

    DetailPageChangeListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Cleared first and set again only on the report branches below.
        fragment.isAnswerMode = false;
        fragment.shareGuideImage.setVisibility(View.GONE);
        fragment.refreshKaotiCard();
        fragment.refreshReport();
        // With no current question view, the method returns before scrollability is updated or the
        // slide is recorded.
        KaotiDetailRootView nqdv = (KaotiDetailRootView) fragment.questionAdapter.getCurrentView();
        if (nqdv == null) {
            return;
        }

        boolean scrollable;
        if (position == 0) {
            if (fragment.status == QueStatus.DOING) {
                fragment.jumpCardButton.setVisibility(View.VISIBLE);
            }
            fragment.updateTitle();
            //更新题目卡片/报告卡与更多按钮之间的关系
            fragment.moreButton.setImageResource(R.drawable.bg_collect_share_more);
            fragment.moreButton.setVisibility(View.VISIBLE);

            scrollable = fragment.updateScrollState();
        } else if (position == 1) {
            fragment.jumpCardButton.setVisibility(View.INVISIBLE);
            // 当前是最后一页时显示报告
            if (fragment.bodyAdapter.getCount() - 1 == position) {
                fragment.showReport(false);
                fragment.isAnswerMode = true;
                fragment.moreButton.setImageResource(R.drawable.ic_report_share);
                fragment.moreButton.setVisibility(View.VISIBLE);
                fragment.showShareGuide();
                if (fragment.reportView != null) {
                    fragment.reportView.reset();
                }
            } else if (fragment.showMoreButton) {
                fragment.moreButton.setVisibility(View.INVISIBLE);
            }

            // True only when the next page is the last one. For example, with a count of 3 at
            // position 1, 3 - 1 == 2, so the user can swipe on to the report; with a count of 2 it
            // is false.
            scrollable = (fragment.bodyAdapter.getCount() - 1 == position + 1);
        } else if (position == 2) {
            fragment.showReport(false);
            fragment.isAnswerMode = true;
            fragment.jumpCardButton.setVisibility(View.INVISIBLE);
            if (fragment.showMoreButton) {
                fragment.moreButton.setVisibility(View.INVISIBLE);
            }
            fragment.moreButton.setImageResource(R.drawable.ic_report_share);
            fragment.moreButton.setVisibility(View.VISIBLE);

            fragment.showShareGuide();

            // The use time is read before the timer stops so the report receives the elapsed time.
            long useTime = fragment.timerHelper.getUseTime();
            fragment.timerHelper.stopTimer();
            if (fragment.reportView != null) {
                fragment.reportView.setUseTime(useTime);
                fragment.reportView.setCourseId(fragment.paperId);
                fragment.reportView.refreshData(fragment.answerMap);
                fragment.reportView.reset();
            }

            fragment.recordCurrentPv();
            if (fragment.isSpecialMode()) {
                if (fragment.reportView != null) {
                    fragment.reportView.setContinueDoText("休息一下");
                    if (29 == fragment.loadState) {
                        String questionCount = String.valueOf(fragment.reportView.getQuestionCount());
                        String currentIndex = String.valueOf(fragment.reportView.getCurrentIndex());
                        StatService.onEvent(fragment.getActivity(),
                                "userDoneTiNumFromDiagnosisNum",
                                questionCount + "&" + currentIndex);
                        StatisticsManager.getInstance().sendEvent("dati_report_user_done_num_pv",
                                new Object[]{"act_id", NLogConstants.ACT_REPORT_DONE_NUM,
                                        "ctj_common_param_1", questionCount, "ctj_common_param_2", currentIndex});
                    }
                }
                // In special mode currentIndex is set to totalCount, placing it past every
                // question.
                fragment.currentIndex = fragment.totalCount;
            }
            // The report page is terminal, so the body pager is locked.
            scrollable = false;
        } else {
            // should not be here, do nothing.
            scrollable = false;
        }
        fragment.bodyPager.setCanScroll(scrollable);
        // analysisCount holds the previous body position; for example, moving from 1 to 2 records
        // the slide 1 to 2 and then stores 2.
        fragment.recordSlideClick(fragment.analysisCount, position);
        fragment.analysisCount = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 停在最后一页时刷新题目卡片数据
        if (state == ViewPager.SCROLL_STATE_IDLE && fragment.isLastPage()) {
            // The 100 ms delay lets the pager settle before the card reads answerMap.
            fragment.bodyPager.postDelayed(new RefreshRunnable(this), 100);
        }
    }
}
