/*
 * Knowledge-card page built on the common fragment. From intent extras it reads the point, course,
 * unit and card type, loads the card detail into loadListener, and records click statistics. When
 * the template page finishes, it hands the card JSON to the page's JavaScript. On finish it
 * reports the viewing time and may post an indexed-label event.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.IndexedLabelEvent;
import com.baidu.mobstat.StatService;
import com.baidu.zuowen.stat.StatHelper;

import de.greenrobot.event.EventBus;

public class KnowledgeCardFragment extends KnowledgeCardCommonFragment {
    private String kpointId = null;
    private int gotoPageIndex;
    private String courseId = "";
    private String unitId = "";

    @Override
    protected void initData() {
        super.initData();
        if (intent != null && extras != null) {
            this.kpointId = extras.getString("kpointId");
            // A missing gotoPageIndex extra defaults to 0, which enables the event in
            // postIndexedLabelEvent.
            gotoPageIndex = extras.getInt("gotoPageIndex", 0);
            courseId = extras.getString("course_id");
            unitId = extras.getString("unit_id");
            int cardType = extras.getInt("card_type");
            // The result arrives asynchronously in loadListener and is stored as detailEntity
            // before the page uses it.
            dataManager.loadCardDetail(kpointId, cardType, courseId, unitId, loadListener);
            StatHelper.onEvent("newknowledgecardclicknum", kpointId);
            StatisticsManager.getInstance().sendEvent("shiti_lian_xi_click_num", "act_id", NLogConstants.param3045, "exercise_point_id", kpointId);
        }
    }

    @Override
    protected void onBeforeFinish() {
        super.onBeforeFinish();
        long duration = System.currentTimeMillis() - startTime;
        // Durations of two hours or more are not reported.
        if (isRecent(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromMainPageDuration", "fromMain", duration);
        }
        postIndexedLabelEvent();
    }

    private void postIndexedLabelEvent() {
        // The event is posted only when the page was opened with gotoPageIndex 0.
        if (gotoPageIndex == 0) {
            EventBus.getDefault().post(new IndexedLabelEvent(getClass(), 2, kpointId));
        }
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        try {
            JSONObject temp = new JSONObject();
            temp.put("type_id", "knowledgecard");
            // The content is inserted raw as the first JavaScript argument, so it must already be
            // a JSON or JavaScript literal. If detailEntity is still null, the exception is caught
            // below, uploaded and printed.
            String javaScript = "javascript:window.onBdjsonLoad(" + this.detailEntity.content + ","
                    + temp.toString() + ")";
            detailView.hideLoading();
            view.loadUrl(javaScript);
        } catch (Exception e) {
            com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader.getInstance().uploadDetailMessage("KnowledgeCardCommonFragment-onPageFinished()", e.getMessage());
            e.printStackTrace();
        }
        // The page-view event is recorded even when the injection failed.
        if (isAlive()) {
            StatService.onEvent(getActivity(), "knowledgePv", getString(R.string.stat_knowledge_pv));
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        StatService.onEvent(getActivity(), "knowledgecardclickpv", "知识点卡片点击PV");
        StatisticsManager.getInstance().sendEvent("kaodian_knowledge_card_click_pv", "act_id", NLogConstants.param3062);
    }
}
