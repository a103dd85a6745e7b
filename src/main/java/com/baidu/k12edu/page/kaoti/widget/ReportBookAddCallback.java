/*
 * Handles the reply to adding questions to the mistake book from KaotiReportBookFooterView. A full
 * book (code 2001) shows the clear dialog, and other failures are only logged. On success it reads
 * the insert and update counts, posts a DetailEvent for the first item, and queues the success
 * toast.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 加入错题本回调
 * 
 */
class ReportBookAddCallback implements ResultCallback {

    final KaotiReportBookFooterView footerView;
    final List items;

    ReportBookAddCallback(KaotiReportBookFooterView footerView,
            List list) {
        this.footerView = footerView;
        items = list;
    }

    @Override
    public void onFail(int code, Object data) {
        // All UI work is skipped once the footer has lost its context.
        if (!footerView.hasContext()) {
            return;
        }

        if (code == 2001) {
            footerView.showClearDialog(footerView.context.getString(R.string.cuoti_detail_has_add_error_full_content),
                    footerView.context.getString(R.string.cuoti_detail_has_add_error_full_title));
        } else {
            Logger2.error("KaotiReportBookFooterView", "加入错题本失败");
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        // The defaults assume one insert, so a reply that is not a JSONObject still posts the
        // event (when items exist) and shows the toast.
        int upd = 0, ins = 1, del = 0;

        if (!footerView.hasContext()) {
            return;
        }

        if (data instanceof JSONObject) {
            JSONObject out = (JSONObject) data;
            // Example: {"count":{"ins":2,"upd":1}} yields ins 2 and upd 1, so both the event and
            // the toast fire; ins 0 suppresses both.
            JSONObject info = out.getJSONObject("count");
            ins = info.getIntValue("ins");
            upd = info.getIntValue("upd");
        }

        // The event carries the first item's course id and name (course, else answerText); del is always 0.
        if (items.size() > 0 && ins > 0) {
            EventBus.getDefault().post(
                    new DetailEvent(getClass(), String.valueOf(((KaotiAnswerEntity) items.get(0)).courseId),
                            (((KaotiAnswerEntity) items.get(0)).course != null ? ((KaotiAnswerEntity) items.get(0)).course : ((KaotiAnswerEntity) items.get(0)).answerText), ins, upd, del));
        }

        // 该条加入错题本是成功的, 提示加入成功
        if (ins != 0) {
            // Posting through toastLayout runs the runnable on that view's UI thread queue.
            footerView.toastLayout.post(new ReportBookAddRunnable(this));
        }
    }

}
