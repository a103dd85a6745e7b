/*
 * Handles the continue button of a question set. Outside analysis-only mode it moves the page
 * index forward by one page, restarts the detail activity with the same extras plus the new index,
 * and finishes the current one. In analysis-only mode it sends statistics and exits the page.
 * Without an activity the jump card and share button are restored, and every click past the
 * rapid-click check starts the timer.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.mobstat.StatService;

class KaotiContinueClickListener implements View.OnClickListener{

    final NewKaotiDetailBaseFragment fragment;

    KaotiContinueClickListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any state changes.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Stays true unless the activity is gone, which is the only case that restores the jump
        // card and share button below.
        boolean isContinued = true;
        if (fragment.queStatus == NewKaotiDetailBaseFragment.QueStatus.ANALYSIS) {
            fragment.reportUsingTime(true);
        }
        if (!fragment.isAnalysisOnly()) {
            fragment.queStatus = NewKaotiDetailBaseFragment.QueStatus.RE_SET_STATUS;
            // The index advances even when no activity is found; for example, 20 with pageSize 20
            // becomes 40.
            fragment.gotoPageIndex += fragment.pageSize;

            if (fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), KaotiDetailActivity.class);
                // The current intent's extras are reused, so the new activity gets every original
                // argument with gotoPageIndex and IS_CURRENT_KAOTI added or overwritten.
                Bundle b = fragment.getActivity().getIntent().getExtras();
                b.putInt("gotoPageIndex", fragment.gotoPageIndex);
                b.putBoolean("IS_CURRENT_KAOTI", true);
                intent.putExtras(b);

                fragment.getActivity().startActivity(intent);
                StatisticsUtils.onEventWithJson("continuedoquestions", NLogConstants.param3212, (JSONObject) null);

                // The current activity is finished after the new one is started, so the set
                // continues on a fresh screen.
                fragment.getActivity().finish();
            } else {
                isContinued = false;
            }
        } else {
            // The extra statistics fire only when the page source type is 29.
            if(29 == fragment.getPageSourceType()){
                StatService.onEvent(fragment.getActivity(), "userSubmitSuccessFromDiagnosis", "电子教辅进入套题后的点击提交的数量");
                StatisticsManager.getInstance().sendEvent("dianzi_jiaofu_submit_pv", new Object[]{"act_id", NLogConstants.param3082});
            }
            StatisticsUtils.onEventWithJson("takerest", NLogConstants.param3213, (JSONObject) null);
            fragment.exitKaotiPage();
        }

        if (!isContinued) {
            // The jump card follows the isJumpCardVisible flag, while the share button is only
            // ever shown here, never hidden.
            if (fragment.isJumpCardVisible){
                fragment.jumpCardView.setVisibility(View.VISIBLE);
            }else{
                fragment.jumpCardView.setVisibility(View.GONE);
            }
            if(fragment.isShowMoreButton){
                fragment.shareMoreView.setVisibility(View.VISIBLE);
            }
        }

        //启动计时器
        fragment.timerHelper.startTimer(fragment.new MyTimerTaskListener());
    }
}
