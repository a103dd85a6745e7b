/*
 * On click, sets the TextView's text from the resource id that AppUtil2.getRandomErrorMessageId()
 * returns, shows the fragment's loading state, then calls the fragment's onRefresh.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

class BestBBSSortClickListener implements View.OnClickListener {
    final BestBBSListFragment fragment;
    final TextView            view;

    BestBBSSortClickListener(BestBBSListFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setText(AppUtil2.getRandomErrorMessageId());
        fragment.showLoading();
        fragment.onRefresh();
    }
}
