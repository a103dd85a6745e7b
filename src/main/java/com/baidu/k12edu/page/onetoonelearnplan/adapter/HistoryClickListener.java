/*
 * Click handler for a history card's restudy text: it first shows the bound card's name as a short
 * toast using the adapter's context, then reports the captured position to the adapter's item
 * listener with a null view.
 */
package com.baidu.k12edu.page.onetoonelearnplan.adapter;

import android.view.View;
import android.widget.Toast;

import com.baidu.k12edu.page.onetoonelearnplan.entity.CardItemEntity;

class HistoryClickListener implements View.OnClickListener {

    final LearnPlanAdapter adapter;
    final CardItemEntity item;
    final int position;

    HistoryClickListener(LearnPlanAdapter adapter, CardItemEntity item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, item.getCardName(), Toast.LENGTH_SHORT).show();

        adapter.listener.onItemClick(null, position);
    }
}
