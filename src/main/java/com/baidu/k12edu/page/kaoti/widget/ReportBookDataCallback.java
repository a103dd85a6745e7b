/*
 * Copies directory data into the footer's shared result object and hands it to the adapter.
 * chapterList fills sections, kpList fills questions and tagList fills groups. Each list replaces
 * its counterpart only when the reply's list is non-empty, so an empty or missing list keeps the
 * previous contents.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.kaoti.entity.KaotiIndexEntity;

/**
 * 加载目录数据的回调
 * 
 */
class ReportBookDataCallback implements ResultCallback {

    final KaotiReportBookFooterView footerView;

    ReportBookDataCallback(KaotiReportBookFooterView view) {
        footerView = view;
    }

    /**
     * Failures leave the current directory data and adapter untouched.
     */
    @Override
    public void onFail(int code, Object data) {
        // nothing
    }

    @Override
    public void onSuccess(int code, Object data) {
        // A reply that is not a KaotiIndexEntity is ignored in the same way as a failure.
        if (data == null || !(data instanceof KaotiIndexEntity)) {
            return;
        }
        KaotiIndexEntity entity = (KaotiIndexEntity) data;
        if (entity.chapterList != null && entity.chapterList.size() > 0) {
            footerView.result.sections.clear();
            footerView.result.sections.addAll(entity.chapterList);
        }
        if (entity.kpList != null && entity.kpList.size() > 0) {
            footerView.result.questions.clear();
            footerView.result.questions.addAll(entity.kpList);
        }
        if (entity.tagList != null && entity.tagList.size() > 0) {
            footerView.result.groups.clear();
            footerView.result.groups.addAll(entity.tagList);
        }
        // setData runs even when no list changed, passing the same result object again.
        footerView.adapter.setData(footerView.result);
    }
}
