/*
 * Retry button of the error layout. It sets the given text view from
 * AppUtil2.getRandomErrorMessageId(), shows the loading spinner and starts a fresh page-one load.
 */
package com.baidu.zuowen.ui.message;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

class RetryClickListener implements View.OnClickListener {
    final MessageActivity activity;
    final TextView textView;

    RetryClickListener(MessageActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        textView.setText(AppUtil2.getRandomErrorMessageId());
        activity.showLoadingView();
        activity.refreshData();
    }
}
