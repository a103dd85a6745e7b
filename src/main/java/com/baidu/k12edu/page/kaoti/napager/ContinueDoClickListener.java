/*
 * Handles the report's "continue" or "take a rest" button, ignoring rapid repeat clicks through
 * ClickThrottle. Outside special mode it relaunches KaotiDetailActivity at the index preloadCount
 * past the current one, reusing the current intent extras, and finishes the old activity. In
 * special mode it sends statistics and exits the question flow. In both cases the fragment's timer
 * is then restarted with a new MyTimerTaskListener.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.napager.NativeKaotiDetailBaseFragment.QueStatus;
import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.mobstat.StatService;

/**
 * 继续做题或休息一下
 */
class ContinueDoClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    ContinueDoClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isRapidClick()) {
            // nextPage becomes false only when no activity is attached and the relaunch cannot
            // happen; only then are the jump and more buttons restored on the current page.
            boolean nextPage = true;
            if (fragment.status == QueStatus.ANALYSIS) {
                fragment.uploadStudyRecords(true);
            }
            if (!fragment.isSpecialMode()) {
                //点击继续做题之后，跳到做题状态以后，不要状态自动跳转
                fragment.status = QueStatus.RE_SET_STATUS;
                // Advances by one preload window; for example, currentIndex 10 with preloadCount 5
                // gives gotoPageIndex 15 for the new activity.
                fragment.currentIndex = fragment.currentIndex + fragment.preloadCount;
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(fragment.getActivity(), KaotiDetailActivity.class);
                    // The launching intent's extras are reused, so the new page keeps the same
                    // arguments with only gotoPageIndex and IS_CURRENT_KAOTI overwritten.
                    Bundle bundle = fragment.getActivity().getIntent().getExtras();
                    bundle.putInt("gotoPageIndex", fragment.currentIndex);
                    bundle.putBoolean("IS_CURRENT_KAOTI", true);
                    intent.putExtras(bundle);
                    fragment.getActivity().startActivity(intent);
                    StatisticsUtils.onEventWithJson("continuedoquestions", NLogConstants.CONTINUE_DO_QUESTIONS, (JSONObject) null);
                    fragment.getActivity().finish();
                } else {
                    nextPage = false;
                }
            } else {
                // loadState 29 is the only case that sends the submit-count events to both
                // statistics services before the take-rest event.
                if (29 == fragment.loadState) {
                    StatService.onEvent(fragment.getActivity(),
                            "userSubmitSuccessFromDiagnosis",
                            "电子教辅进入套题后的点击提交的数量");
                    StatisticsManager.getInstance().sendEvent("dianzi_jiaofu_submit_pv",
                            new Object[]{"act_id", NLogConstants.ACT_JIAOFU_SUBMIT});
                }
                StatisticsUtils.onEventWithJson("takerest", NLogConstants.TAKE_REST, (JSONObject) null);
                fragment.exitKaoti();
            }
            if (!nextPage) {
                // Because the page stays in place, the title-bar buttons are reset from the
                // fragment's show flags.
                if (fragment.showJumpButton) {
                    fragment.jumpCardButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.jumpCardButton.setVisibility(View.GONE);
                }
                if (fragment.showMoreButton) {
                    fragment.moreButton.setVisibility(View.VISIBLE);
                }
            }

            // 继续做题后重新开始计时
            fragment.timerHelper.startTimer(fragment.new MyTimerTaskListener());
        }
    }
}
