/*
 * Click handler for an exam card's study text; it reports the position captured at bind time to
 * the adapter's item listener, with a null view.
 */
package com.baidu.k12edu.page.onetoonelearnplan.adapter;

import android.view.View;

class ExamClickListener implements View.OnClickListener {

    final LearnPlanAdapter adapter;
    final int position;

    ExamClickListener(LearnPlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(null, position);
    }
}
