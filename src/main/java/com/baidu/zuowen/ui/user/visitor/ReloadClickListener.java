/*
 * Click handler on the whole error layout. It sets the divider text from the string resource id
 * returned by AppUtil2.getRandomErrorMessageId, then restarts loading from the first page through
 * the activity.
 */
package com.baidu.zuowen.ui.user.visitor;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

/**
 * Click this area to reload.
 */
class ReloadClickListener implements View.OnClickListener {

    final TextView textView;

    final VisitUserDetailActivity activity;

    ReloadClickListener(final VisitUserDetailActivity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(final View v) {
        // The text is changed before the reload, so it is already replaced when loadFirstPage
        // returns early offline.
        textView.setText(AppUtil2.getRandomErrorMessageId());
        activity.loadFirstPage();
    }

}
