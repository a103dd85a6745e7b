/*
 * Asks the activity for the next page whenever the list reports that its last row has come into
 * view.
 */
package com.baidu.zuowen.ui.message;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MessageActivity activity;

    LastItemListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMore();
    }
}
