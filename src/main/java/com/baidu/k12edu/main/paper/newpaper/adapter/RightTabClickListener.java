/*
 * Handles a tap on the right tab of a two-tab header. It restyles both tab TextViews so the right
 * tab looks selected, sets data to 1 on every list row of type 5 or 6, and redraws the list. It
 * acts only when built with tabIndex 0; LeftTabClickListener mirrors it by writing 0 under
 * tabIndex 1.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.k12edu.R;

class RightTabClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final int tabIndex;
    final TextView leftTab, rightTab;

    RightTabClickListener(NewPaperAdapter adapter, int tabIndex, TextView leftTab,
            TextView rightTab) {
        this.adapter = adapter;
        this.tabIndex = tabIndex;
        this.leftTab = leftTab;
        this.rightTab = rightTab;
    }

    @Override
    public void onClick(View v) {
        // For any other tabIndex the click is ignored and nothing changes.
        if (tabIndex == 0) {
            leftTab.setBackgroundResource(R.drawable.tab_left_nor);
            rightTab.setBackgroundResource(R.drawable.tab_right_pre);
            leftTab.setTextColor(adapter.context.getResources().getColor(R.color.color_ff828386));
            rightTab.setTextColor(adapter.context.getResources().getColor(R.color.color_ffffffff));

            // switch the yuce/zhenti items to the right tab
            for (int i = 0; i < adapter.items.size(); i++) {
                NewPaperAdapter.ListItem item = adapter.items.get(i);
                if (item.type == 5
                        || item.type == 6) {
                    // Rows of other types keep their data; notifyDataSetChanged then rebinds all
                    // rows so the switch is drawn.
                    item.data = 1;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
