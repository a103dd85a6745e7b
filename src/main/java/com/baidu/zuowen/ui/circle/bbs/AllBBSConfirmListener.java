/*
 * On confirm, dismisses the fragment's dialog first, then asks the fragment to unfollow the group
 * held in its circleId field.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.zuowen.widget.DialogConfirmListener;

class AllBBSConfirmListener implements DialogConfirmListener {
    final AllBBSListFragment fragment;

    AllBBSConfirmListener(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.confirmDialog.dismiss();
        fragment.unfollowGroup(fragment.circleId);
    }
}
