/*
 * Reacts to page changes of the fragment's outer pager. On each selection it points the shared web
 * state at the web view of the inner pager's current question page and rewinds it to sub-question
 * 0 through a JavaScript call. It then handles the chosen outer page: page 1 sets a finished
 * title, and page 2 refreshes the report view and records a page view. The scroll-state callback
 * locks the pager once it comes to rest on page 1.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.support.v4.view.ViewPager;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.mobstat.StatService;

class CuotiDetailPageListener implements ViewPager.OnPageChangeListener{

    final NewCuotiDetailBaseFragment fragment;

    CuotiDetailPageListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // If the web state or the adapter's primary view is missing, nothing happens at all,
        // including the slide report and the childIndex update.
        NewKaotiDetailView view = (NewKaotiDetailView) fragment.kaotiAdapter.getPrimaryView();
        if (fragment.currentWebState != null && view != null) {
            fragment.currentWebState.webView = view.getWebView();
            fragment.currentWebState.subIndex = 0;
            fragment.currentWebState.webView.loadUrl("javascript:window.mtGoToQuestion("+ fragment.currentWebState.subIndex +")");
            if (position == 1) {
                fragment.setTitleText("学习完毕");
            }
            if(position == 2){
                if (fragment.reportView != null){
                    fragment.reportView.setCourseId(fragment.questionSetId);
                    fragment.reportView.refreshData(fragment.entityMap);
                }
                fragment.recordPvIfNeeded();

                // In single-page mode the report's continue button is relabelled, and loadOffset
                // is set to totalCount.
                if(fragment.isSinglePage()){
                    if(fragment.reportView != null) {
                        fragment.reportView.setContinueDoText("休息一下");
                        // The extra statistics fire only when pageIndex is 29, and they send the
                        // report's question count and current index joined by "&".
                        if(29 == fragment.pageIndex){
                            String questionCountValue = String.valueOf(fragment.reportView.getQuestionCount());
                            String currentIndexValue = String.valueOf(fragment.reportView.getCurrentIndex());
                            StatService.onEvent(fragment.getActivity(), "userDoneTiNumFromDiagnosisNum", questionCountValue + "&" + currentIndexValue);
                            StatisticsManager.getInstance().sendEvent("dati_report_user_done_num_pv", new Object[]{"act_id", NLogConstants.param3081, "ctj_common_param_1", questionCountValue, "ctj_common_param_2", currentIndexValue});
                        }
                    }
                    fragment.loadOffset = fragment.totalCount;
                }
            }

            // childIndex holds the previous outer position, so the direction is reported from old
            // to new (for example 1 to 2) before it is replaced.
            fragment.reportSlideDirection(fragment.childIndex, position);
            fragment.childIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scrolling is turned off only after the pager settles idle on page 1, and nothing in this
        // listener turns it back on.
        if(state == ViewPager.SCROLL_STATE_IDLE){
            if(fragment.mainPager.getCurrentItem() == 1){
                fragment.mainPager.setCanScroll(false);
            }
        }
    }
}
