/*
 * Closes the fragment's confirm dialog on cancel, and the group stays followed.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.zuowen.widget.DialogCancelListener;

class AllBBSCancelListener implements DialogCancelListener {
    final AllBBSListFragment fragment;

    AllBBSCancelListener(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.confirmDialog.dismiss();
    }
}
