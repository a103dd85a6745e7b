/*
 * Handles the next button. In multi-page mode it resets the fragment to the reset status, puts the
 * footer card back as the second outer page and loads the next page of questions. In single-page
 * mode it ends the practice, sending extra statistics when pageIndex is 29.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.mobstat.StatService;

class CuotiNextClickListener implements View.OnClickListener{

    final NewCuotiDetailBaseFragment fragment;

    CuotiNextClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Usage time is uploaded first, and only when leaving analysis mode.
        if (fragment.queStatus == NewCuotiDetailBaseFragment.QueStatus.ANALYSIS) {
            fragment.uploadUsageTimes(true);
        }
        if (!fragment.isSinglePage()) {
            fragment.queStatus = NewCuotiDetailBaseFragment.QueStatus.RE_SET_STATUS;
            fragment.innerPager.setCurrentItem(0);

            // The footer card is inserted at index 1, and only if absent, so repeated clicks never
            // add it twice.
            if (!fragment.pageViews.contains(fragment.footerCard)) {
                fragment.pageViews.add(1, fragment.footerCard);
                fragment.pageAdapter.notifyDataSetChanged();
            }

            fragment.mainPager.setCurrentItem(0);

            // The offset advances by one page size before loading; for example, an offset of 0
            // with pageSize 10 loads from 10.
            fragment.loadOffset += fragment.pageSize;
            fragment.loadPageAt(fragment.loadOffset);
        } else {
            if(29 == fragment.pageIndex){
                StatService.onEvent(fragment.getActivity(), "userSubmitSuccessFromDiagnosis", "电子教辅进入套题后的点击提交的数量");
                StatisticsManager.getInstance().sendEvent("dianzi_jiaofu_submit_pv", new Object[]{"act_id", NLogConstants.param3082});
            }
            fragment.finishPractice();
        }
    }
}
