/*
 * Retry handler for the detail screen: it puts a random message into the given text view, shows
 * the loading state and asks the activity to refresh.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

class BBSDetailTextClickListener implements View.OnClickListener {
    final BBSDetailActivity activity;
    final TextView textView;

    BBSDetailTextClickListener(BBSDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // setText with an int treats it as a string resource id, so the helper has to return a
        // valid one.
        textView.setText(AppUtil2.getRandomErrorMessageId());
        activity.showLoading();
        activity.refresh();
    }
}
