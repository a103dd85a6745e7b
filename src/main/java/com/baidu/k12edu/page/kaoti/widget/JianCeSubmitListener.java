/*
 * Applies a submission reply to KaotiReportJianCeFooterView. It replaces the result's question and
 * block lists and refreshes the adapter. It then uses the fragment's page source type to choose
 * which bottom bar and button text appear, sometimes showing the wealth dialog. hideLoading runs
 * on each return path, including load failure.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.event.IndexedStringEvent;
import com.baidu.k12edu.page.kaoti.entity.PinCeAnswerSubmitEntity;
import com.baidu.k12edu.widget.ISingleLoadDataListener;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

class JianCeSubmitListener implements ISingleLoadDataListener<PinCeAnswerSubmitEntity> {
    final KaotiReportJianCeFooterView footerView;

    JianCeSubmitListener(KaotiReportJianCeFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onDataLoaded(PinCeAnswerSubmitEntity data) {
        if (null == data) {
            footerView.hideLoading();
            return;
        }
        // Without data or a knowledge point list, nothing is replaced and loading is hidden.
        if (data.mData == null || null == data.mData.kpList) {
            footerView.hideLoading();
            return;
        }
        // Questions are replaced only once kpList is known to be non-null.
        footerView.result.questions.clear();
        footerView.result.questions.addAll(data.mData.kpList);
        // Blocks are cleared even when abList is null, so a reply without blocks empties them.
        footerView.result.blocks.clear();
        if (data.mData.abList != null) {
            footerView.result.blocks.addAll(data.mData.abList);
        }
        // The adapter receives the result object itself after both lists are updated.
        footerView.adapter.setData(footerView.result);
        // Type 1 chooses the bar by openPlan; types 2 and 4 show the alternate bar with
        // complate_ans text at weight 4; type 3 shows it with start_next_unit_study_plan text; any
        // other value leaves the bars as they are.
        switch (footerView.fragment.getPageSourceType()) {
            case 1:
                if (data.mData.openPlan) {
                    footerView.bottomBarInner.setVisibility(View.GONE);
                    footerView.bottomBarInnerPingce.setVisibility(View.VISIBLE);
                } else {
                    footerView.bottomBarInner.setVisibility(View.VISIBLE);
                    footerView.bottomBarInnerPingce.setVisibility(View.GONE);
                }
                // The wealth dialog needs both a logged-in account and a wealth value above 0; the
                // correct count comes from the result that is already held.
                if (SapiAccountManager.getInstance().isLogin() && data.mData.wealth > 0) {
                    footerView.showWealthDialog(footerView.result.correctCount, data.mData.wealth);
                }

                break;
            case 2:
            case 4:
                footerView.bottomBarInner.setVisibility(View.GONE);
                footerView.bottomBarInnerPingce.setVisibility(View.VISIBLE);
                footerView.doMorePingceButton.setText(footerView.getResources().getString(R.string.complate_ans));
                // The cast requires the button's parent to be a LinearLayout; raising the weight
                // to 4 enlarges its share of the row.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerView.doMorePingceButton.getLayoutParams();
                params.weight = 4f;
                footerView.doMorePingceButton.setLayoutParams(params);
                break;
            case 3:
                footerView.bottomBarInner.setVisibility(View.GONE);
                footerView.bottomBarInnerPingce.setVisibility(View.VISIBLE);
                footerView.doMorePingceButton.setText(footerView.getResources().getString(R.string.start_next_unit_study_plan));
                if (SapiAccountManager.getInstance().isLogin() && data.mData.wealth > 0) {
                    footerView.showWealthDialog(footerView.result.correctCount, data.mData.wealth);
                }
                // Only type 3 posts this IndexedStringEvent, with index 0 and no string.
                EventBus.getDefault().post(new IndexedStringEvent(getClass(), 0, null));
                break;
            default:
                break;
        }
        footerView.hideLoading();
    }

    /**
     * Load failed.
     *
     */
    @Override
    public void onLoadFailed(int status) {
        // The toast appears only once AppConfig reports it is initialized; loading is hidden
        // either way.
        if (AppConfig.initialized) {
            Toast.makeText(footerView.context, "数据加载失败，请查明原因", Toast.LENGTH_SHORT).show();
        }
        footerView.hideLoading();
    }
}
