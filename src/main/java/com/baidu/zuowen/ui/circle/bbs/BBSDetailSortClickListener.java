/*
 * On click, sets the TextView's text from the string resource id returned by
 * AppUtil2.getRandomErrorMessageId(), hides the fragment's error view and loads the detail again.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

class BBSDetailSortClickListener implements View.OnClickListener {
    final BBSDetailFragment fragment;
    final TextView         view;

    BBSDetailSortClickListener(BBSDetailFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setText(AppUtil2.getRandomErrorMessageId());
        fragment.hideErrorView();
        fragment.loadDetail();
    }
}
