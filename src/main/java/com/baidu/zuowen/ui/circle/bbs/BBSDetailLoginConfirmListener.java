/*
 * When the user confirms the login prompt, closes the fragment's login dialog and then starts
 * LoginActivity, with the fragment's host activity as the Intent's context.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;

import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.widget.DialogConfirmListener;

class BBSDetailLoginConfirmListener implements DialogConfirmListener {
    final BBSDetailFragment fragment;

    BBSDetailLoginConfirmListener(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.loginDialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
