/*
 * On confirm, dismisses the fragment's dialog first, then asks the fragment to unfollow the group
 * held in its circleId field.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.zuowen.widget.DialogConfirmListener;

class BestBBSConfirmListener implements DialogConfirmListener {
    final BestBBSListFragment fragment;

    BestBBSConfirmListener(BestBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.dialog.dismiss();
        fragment.unfollowGroup(fragment.circleId);
    }
}
