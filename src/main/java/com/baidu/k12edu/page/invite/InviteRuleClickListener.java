/*
 * Listener for the OK button of InvitedFragment's success dialog: it opens CommonWebActivity with
 * UrlConstants.SHOP_URL as the url extra, then dismisses the fragment's dialog if there is one.
 */
package com.baidu.k12edu.page.invite;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;

class InviteRuleClickListener implements View.OnClickListener {
    final InvitedFragment fragment;

    InviteRuleClickListener(InvitedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
        intent.putExtra("url", UrlConstants.SHOP_URL);
        fragment.startActivity(intent);
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }
}
