/*
 * Problem-solving-skill page built on the common fragment. It reads the point, course, unit, card
 * type and source type from the extras, loads the card's questions into loadListener, and switches
 * the catalog page-view parameter. When the template finishes, it passes the content with type
 * "skillsolve" to the page's JavaScript. On finish it may post an indexed-label event.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.event.IndexedLabelEvent;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

public class ProblemSolveSkillFragment extends KnowledgeCardCommonFragment {
    private String kpointId = "";
    private int gotoPageIndex;
    private String courseId = "";
    private String unitId = "";
    public static final int SOURCE_DEFAULT = 0;//默认是0
    public static final int SOURCE_SKILL = 1;
    private int fromType = SOURCE_DEFAULT;

    @Override
    protected void initData() {
        super.initData();
        if (intent != null && extras != null) {
            kpointId = extras.getString("kpointId");
            courseId = extras.getString("course_id");
            unitId = extras.getString("unit_id");
            // A missing extra leaves the source as SOURCE_DEFAULT (0); SOURCE_SKILL is 1.
            fromType = extras.getInt("from_type_skill", SOURCE_DEFAULT);
            gotoPageIndex = extras.getInt("gotoPageIndex", 0);
            int cardType = extras.getInt("card_type");
            dataManager.loadCardKaotis(fromType, kpointId, courseId, unitId, cardType, loadListener);
            // Replaces the inherited default catalog parameter for this page.
            recordCatalogPv(NLogConstants.param3126);
        }
    }

    @Override
    protected void onBeforeFinish() {
        super.onBeforeFinish();
        postIndexedLabelEvent();
    }

    private void postIndexedLabelEvent() {
        // The event is posted only when the page was opened with gotoPageIndex 0, the default.
        if (gotoPageIndex == 0) {
            EventBus.getDefault().post(new IndexedLabelEvent(getClass(), 2, kpointId));
        }
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        try {
            JSONObject temp = new JSONObject();
            // The page script receives this type id together with the raw content; a null
            // detailEntity throws and is caught below.
            temp.put("type_id", "skillsolve");
            String javaScript = "javascript:window.onBdjsonLoad(" + this.detailEntity.content + ","
                    + temp.toString() + ")";
            detailView.hideLoading();
            view.loadUrl(javaScript);
        } catch (Exception e) {
            // Failures here are only printed, not uploaded.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        StatService.onEvent(getActivity(), "knowledgecardclickpv", "三级知识点：解题技巧pv");
        StatisticsManager.getInstance().sendEvent("kaodian_knowledge_card_problem_skill_click_pv", "act_id", NLogConstants.param3084);
    }
}
