/*
 * Handles a tap on the left tab of a two-tab header. It restyles both tab TextViews as selected
 * and unselected, sets data to 0 on every list row of type 5 or 6, and then redraws the list. It
 * acts only when built with tabIndex 1; RightTabClickListener mirrors it by writing 1 under
 * tabIndex 0.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.k12edu.R;

class LeftTabClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final int tabIndex;
    final TextView leftTab, rightTab;

    LeftTabClickListener(NewPaperAdapter adapter, int tabIndex, TextView leftTab,
            TextView rightTab) {
        this.adapter = adapter;
        this.tabIndex = tabIndex;
        this.leftTab = leftTab;
        this.rightTab = rightTab;
    }

    @Override
    public void onClick(View v) {
        // For any other tabIndex the click is ignored and nothing changes.
        if (1 == tabIndex) {
            leftTab.setBackgroundResource(R.drawable.tab_left_pre);
            rightTab.setBackgroundResource(R.drawable.tab_right_nor);
            leftTab.setTextColor(adapter.context.getResources().getColor(R.color.color_ffffffff));
            rightTab.setTextColor(adapter.context.getResources().getColor(R.color.color_ff828386));

            // switch the yuce/zhenti items to the left tab
            for (int i = 0; i < adapter.items.size(); i++) {
                NewPaperAdapter.ListItem item = adapter.items.get(i);
                if (item.type == 5
                        || item.type == 6) {
                    // Rows of other types keep their data; notifyDataSetChanged then rebinds all
                    // rows so the new value is drawn.
                    item.data = 0;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
