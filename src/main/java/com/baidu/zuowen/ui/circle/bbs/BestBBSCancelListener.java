/*
 * Closes the fragment's dialog on cancel, and unlike the confirm path it sends no unfollow
 * request.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.zuowen.widget.DialogCancelListener;

class BestBBSCancelListener implements DialogCancelListener {
    final BestBBSListFragment fragment;

    BestBBSCancelListener(BestBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.dialog.dismiss();
    }
}
