/*
 * Click handler on a restart card that calls the adapter listener's goToXitiLibrary with the
 * position captured when the card was bound.
 */
package com.baidu.k12edu.page.onetoonelearnplan.adapter;

import android.view.View;

class GoToXitiListener implements View.OnClickListener {

    final LearnPlanAdapter adapter;
    final int position;

    GoToXitiListener(LearnPlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.goToXitiLibrary(position);
    }
}
