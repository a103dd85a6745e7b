/*
 * On click, sets the TextView's text from the string resource id that
 * AppUtil2.getRandomErrorMessageId() returns, then calls the fragment's showError before
 * requesting the BBS list again.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

class AllBBSFilterClickListener implements View.OnClickListener {
    final AllBBSListFragment fragment;
    final TextView         view;

    AllBBSFilterClickListener(AllBBSListFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setText(AppUtil2.getRandomErrorMessageId());
        fragment.showError();
        fragment.requestBBSList();
    }
}
