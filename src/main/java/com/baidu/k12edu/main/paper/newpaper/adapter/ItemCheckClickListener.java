/*
 * Handles a row click by asking the adapter to open the gufen screen, but only when the row's
 * gufenVisible flag is set and the checker entity's getIsStart() is true; if either condition
 * fails, the click does nothing.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.view.View;

import com.baidu.k12edu.main.paper.gufen.entity.GuFenEntity;

class ItemCheckClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final NewPaperAdapter.ListItem item;
    final GuFenEntity checker;

    ItemCheckClickListener(NewPaperAdapter adapter, NewPaperAdapter.ListItem item,
            GuFenEntity checker) {
        this.adapter = adapter;
        this.item = item;
        this.checker = checker;
    }

    @Override
    public void onClick(View v) {
        if (item.gufenVisible && checker.getIsStart() == true) {
            adapter.openGufen();
        }
    }
}
