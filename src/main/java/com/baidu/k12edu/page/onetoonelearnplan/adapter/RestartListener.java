/*
 * Click handler for a restart card's restart text that calls the adapter listener's
 * restartLearnPlan with the position captured at bind time.
 */
package com.baidu.k12edu.page.onetoonelearnplan.adapter;

import android.view.View;

class RestartListener implements View.OnClickListener {

    final LearnPlanAdapter adapter;
    final int position;

    RestartListener(LearnPlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.restartLearnPlan(position);
    }
}
