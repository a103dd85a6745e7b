/*
 * Retry handler: on click it sets the given text view's text from
 * AppUtil2.getRandomErrorMessageId(), then shows the fragment's loading state and reloads the
 * first page, in that order.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

class SendTextClickListener implements View.OnClickListener {
    final BBS_SendFragment fragment;
    final TextView textView;

    SendTextClickListener(BBS_SendFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        textView.setText(AppUtil2.getRandomErrorMessageId());
        fragment.showLoading();
        fragment.loadFirstPage();
    }
}
