/*
 * Forwards a click on one subject slot to the adapter's subject listener, along with the group
 * type and subject captured when the slot was bound.
 */
package com.baidu.k12edu.main.paper.historypaper.adapter;

import android.view.View;

import com.baidu.k12edu.main.paper.historypaper.model.ExamSummary;

class ItemClickListener implements View.OnClickListener {

    final HistoryPaperAdapter adapter;
    final String paperType;
    final ExamSummary subject;

    ItemClickListener(HistoryPaperAdapter adapter, String paperType, ExamSummary exam) {
        this.adapter = adapter;
        this.paperType = paperType;
        this.subject = exam;
    }
    /**
     * The listener is read at click time, and a null listener ignores the click.
     */
    @Override
    public void onClick(View view) {
        if (adapter.subjectClickListener != null) {
            adapter.subjectClickListener.onSubjectClick(paperType, subject);
        }
    }
}
