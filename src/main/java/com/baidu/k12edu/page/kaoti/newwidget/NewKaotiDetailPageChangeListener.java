/*
 * Handles page selection on the body pager. It clears the result flag, refreshes the card and
 * report, and rebinds the current web state to the adapter's primary web view. It then sets the
 * top buttons, scroll permission and report contents according to the position. Page 0 restores
 * the question title and share button. Position 1 acts as the report only when the adapter holds
 * exactly two pages. Position 2 stops the timer and loads the elapsed time, course key and answers
 * into the report. When scrolling goes idle at the last card, a card refresh is posted to run 100
 * ms later.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.mobstat.StatService;

/**
 * 左右切换页面监听
 */
class NewKaotiDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/
    NewKaotiDetailPageChangeListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        fragment.isPaperResult = false;

        // This requires shareGuideView to be non-null by the time any page is selected.
        fragment.shareGuideView.setVisibility(View.GONE);
        fragment.refreshKaotiCard();
        fragment.refreshReport();
        NewKaotiDetailView detailView
                = (NewKaotiDetailView) fragment.kaotiAdapter.getPrimaryView();
        // Position handling runs only when both a web state and a primary view exist; otherwise
        // scroll permission, slide stats and lastPosition stay unchanged.
        if (fragment.currentWebState != null && detailView != null) {
            fragment.currentWebState.webView = detailView.getWebView();

            // At the last card while still answering, the card shows its loading view and the
            // page's obtainQueAnswserLastOne script is called to gather the final answer.
            if (fragment.isAtLastCard() && fragment.queStatus == NewKaotiDetailBaseFragment.QueStatus.DOING
                    && fragment.currentWebState.webView != null) {
                fragment.cardView.showLoadingView("");
                fragment.currentWebState.webView.loadUrl("javascript:window.obtainQueAnswserLastOne()");
            }

            // Right-edge interception is cleared on every selection and turned back on only for
            // position 1 at the last card.
            fragment.bodyPager.setRightTouchIntercept(false);
            // needScroll sets whether the body pager may be swiped after this selection: position
            // 0 uses updateScrollState's result, position 1 allows it only at the last card, and
            // position 2 leaves it false.
            boolean needScroll = false;
            if (position == 0) {
                if (fragment.queStatus == NewKaotiDetailBaseFragment.QueStatus.DOING) {
                    fragment.jumpCardView.setVisibility(View.VISIBLE);
                }
                fragment.resetTitleText();
                fragment.shareMoreView.setImageResource(R.drawable.bg_collect_share_more);
                fragment.shareMoreView.setVisibility(View.VISIBLE);

                // Returning to the questions restarts at the first sub-question before the scroll
                // state is worked out again.
                fragment.currentWebState.subIndex = 0;
                needScroll = fragment.updateScrollState();
            } else if (position == 1) {
                fragment.jumpCardView.setVisibility(View.INVISIBLE);
                // For example, with a count of 2, position 1 is the last page and is shown as the
                // report; with a count of 3 it is not.
                if (fragment.pagerAdapter.getCount() - 1 == position) {
                    fragment.showAnswerReport(false);
                    fragment.isPaperResult = true;

                    fragment.shareMoreView.setImageResource(R.drawable.ic_report_share);
                    fragment.shareMoreView.setVisibility(View.VISIBLE);
                    fragment.showPaperShareGuide();
                    if (fragment.reportView != null) {
                        fragment.reportView.reset();
                    }
                } else if (fragment.isShowMoreButton) {
                    fragment.shareMoreView.setVisibility(View.INVISIBLE);
                }
                if (fragment.isAtLastCard()) {
                    fragment.bodyPager.setRightTouchIntercept(true);
                    needScroll = true;
                }
            } else if (position == 2) {
                fragment.showAnswerReport(false);
                fragment.isPaperResult = true;
                fragment.jumpCardView.setVisibility(View.INVISIBLE);
                if (fragment.isShowMoreButton) {
                    fragment.shareMoreView.setVisibility(View.INVISIBLE);
                }

                fragment.shareMoreView.setImageResource(R.drawable.ic_report_share);
                fragment.shareMoreView.setVisibility(View.VISIBLE);

                fragment.showPaperShareGuide();
                // The elapsed time is read before the timer is stopped and then passed to the
                // report.
                long useTime = fragment.timerHelper.getUseTime();
                fragment.timerHelper.stop();
                if (fragment.reportView != null) {
                    fragment.reportView.setUseTime(useTime);
                    fragment.reportView.setCourseId(fragment.currentKaotiKey);
                    fragment.reportView.refreshData(
                            fragment.answerMap);
                    fragment.reportView.reset();
                }
                fragment.recordCurrentPv();
                if (fragment.isAnalysisOnly()) {
                    if (fragment.reportView != null) {
                        fragment.reportView.setContinueDoText("休息一下");
                        // 如果是诊断入口上传次数
                        if (29 == fragment.getPageSourceType()) {
                            String ti = String.valueOf(fragment.reportView.getQuestionCount());
                            String cuo = String.valueOf(fragment.reportView.getCurrentIndex());
                            StatService.onEvent(fragment.getActivity(),
                                    "userDoneTiNumFromDiagnosisNum", ti + "&" + cuo);

                            StatisticsManager.getInstance().sendEvent("dati_report_user_done_num_pv",
                                    "act_id", NLogConstants.param3081, "ctj_common_param_1", ti,
                                    "ctj_common_param_2", cuo);
                        }
                    }
                    // After an analysis-only report, lastTotalCount is brought level with
                    // totalCount.
                    fragment.lastTotalCount = fragment.totalCount;
                }
            }

            fragment.bodyPager.setCanScroll(needScroll);

            // Stats receive the previous and new positions before lastPosition is overwritten;
            // swapping these two lines would report the same position twice.
            fragment.onSlideStat(fragment.lastPosition, position);
            fragment.lastPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (fragment.isAtLastCard()) {
                // The refresh is posted on the body pager 100 ms later, so it runs after this
                // callback returns.
                fragment.bodyPager.postDelayed(new NewKaotiDetailRefreshTask(this), 100);
            }
        }
    }
}
