/*
 * Receives the course list requested by ExaminationFragment.loadData, writes it into the
 * fragment's items list that the grid adapter reads, and redraws the grid. Null data or a failure
 * shows the empty view instead. Results that arrive after the fragment is no longer active are
 * dropped.
 */
package com.baidu.k12edu.main.examination;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.examination.model.ExamCourse;

import java.util.Collection;

/**
 * 考题试卷的返回数据
 */
class ExamDataCallback implements ResultCallback {

    final ExaminationFragment fragment;

    ExamDataCallback(ExaminationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int bizId, Object data) {
        if (fragment.isActive()) {
            fragment.hideLoading();
            if (data != null) {
                // Refills the list in place because the adapter holds this same list object. A
                // non-null but empty collection clears the grid without calling showEmpty.
                fragment.items.clear();
                fragment.items.addAll((Collection<? extends ExamCourse>) data);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.showEmpty();
            }
        }
    }

    @Override
    public void onFail(int bizId, Object errorMsg) {
        if (fragment.isActive()) {
            fragment.hideLoading();
            fragment.showEmpty();
        }
    }
}
