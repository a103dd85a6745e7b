/*
 * Result callback for KaotiReportJianCeFooterView. On success it posts a LabelEvent, calls
 * openMainIfGuided and then finishes the hosting activity; on failure it only finishes the
 * activity.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.event.LabelEvent;

import de.greenrobot.event.EventBus;

class JianCeCloseCallback implements ResultCallback {
    final KaotiReportJianCeFooterView footerView;

    JianCeCloseCallback(KaotiReportJianCeFooterView footerView) {
        this.footerView = footerView;
    }

    /**
     * 当结果成功时
     *
     * @param statusCode 状态码
     * @param result     返回的数据结果
     */
    @Override
    public void onSuccess(int statusCode, Object result) {
        // The event carries this callback's class as its source and no payload.
        EventBus.getDefault().post(new LabelEvent(getClass(), null));
        footerView.openMainIfGuided();
        // The fragment or its activity may already be gone, and then finishing is skipped.
        if (footerView.fragment != null && footerView.fragment.getActivity() != null) {
            footerView.fragment.getActivity().finish();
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
        // Failure skips the event and openMainIfGuided but still closes the page.
        if (footerView.fragment != null && footerView.fragment.getActivity() != null) {
            footerView.fragment.getActivity().finish();
        }
    }
}
