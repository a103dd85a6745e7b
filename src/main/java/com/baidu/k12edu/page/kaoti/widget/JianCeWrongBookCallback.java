/*
 * Handles the reply to adding the given answer items to the wrong book for
 * KaotiReportJianCeFooterView. On success it reads inserted and updated counts from a JSON reply,
 * posts a DetailEvent built from the first item and queues the toast animation. On failure it
 * shows a dialog for status 2001 and logs every other status. Both paths return at once when the
 * footer has no context.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;

import java.util.List;

import de.greenrobot.event.EventBus;

class JianCeWrongBookCallback implements ResultCallback {
    final KaotiReportJianCeFooterView footerView;
    /**
     * Raw list whose elements are cast to KaotiAnswerEntity; only the first is read.
     */
    final List items;

    JianCeWrongBookCallback(KaotiReportJianCeFooterView footerView, List items) {
        this.footerView = footerView;
        this.items = items;
    }

    /**
     * 当结果成功时
     *
     * @param statusCode 状态码
     * @param result     返回的数据结果
     */
    @Override
    public void onSuccess(int statusCode, Object result) {
        if (!footerView.hasContext()) {
            return;
        }
        // If the reply is not a JSONObject these defaults stand, one inserted and none updated, so
        // the toast still shows and the event fires when items is non-empty.
        int insertCuoti = 1;
        int mistakesPutInNum = 0;
        if (result instanceof JSONObject) {
            JSONObject data = (JSONObject) result;
            // The reply must hold a count object; getIntValue gives 0 for a missing ins or upd.
            JSONObject count = data.getJSONObject("count");
            insertCuoti = count.getIntValue("ins");
            mistakesPutInNum = count.getIntValue("upd");
        }
        if (items.size() > 0 && insertCuoti > 0) {
            // The first item supplies the course id and a course label, falling back to answerText
            // when course is null; the last argument is the literal 0.
            EventBus.getDefault().post(new DetailEvent(getClass(), String.valueOf(((KaotiAnswerEntity) items.get(0)).courseId), (((KaotiAnswerEntity) items.get(0)).course != null ? ((KaotiAnswerEntity) items.get(0)).course : ((KaotiAnswerEntity) items.get(0)).answerText), insertCuoti, mistakesPutInNum, 0));
        }
        // An ins of 0 shows no toast; a negative count still shows one, though no event is posted
        // for it.
        if (insertCuoti != 0) {
            // Posting to toastView runs the animation from that view's message queue on the UI
            // thread.
            footerView.toastView.post(new JianCeWrongBookAnimRunnable(this));
        }
    }

    /**
     * 当结果失败时
     *
     * @param statusCode 状态码
     * @param result     返回的数据结果
     */
    @Override
    public void onFail(int statusCode, Object result) {
        if (!footerView.hasContext()) {
            return;
        }
        // Status 2001 gets a dialog built from the cuoti_detail_has_add_error_full strings; every
        // other status is only logged.
        switch (statusCode) {
            case 2001:
                footerView.showCuotiDialog(footerView.context.getString(R.string.cuoti_detail_has_add_error_full_content), footerView.context.getString(R.string.cuoti_detail_has_add_error_full_title));
                break;
            default:
                Logger2.log("KaotiCardReportTaotiFooterView", "加入错题本失败");
                break;
        }
    }
}
