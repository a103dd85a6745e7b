/*
 * Cancel action of the exit dialog: it only dismisses the dialog and leaves the fragment's page
 * and state unchanged.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

/**
 * 点击对话框取消按钮
 */
class DismissClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    DismissClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitDialog.dismiss();
    }
}
