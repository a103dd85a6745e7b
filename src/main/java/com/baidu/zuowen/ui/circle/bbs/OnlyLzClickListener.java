/*
 * Handles a choice in the detail fragment's more popup: it closes the popup, calls loadPage with 0
 * when onlyAuthor is true and 1 when it is false, and records a StatUtils click.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

import com.baidu.zuowen.helper.StatUtils;

class OnlyLzClickListener implements View.OnClickListener {
    final BBSDetailFragment fragment;

    OnlyLzClickListener(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.morePopup.dismiss();
        // toggles between showing only the author's posts and all posts
        fragment.loadPage(fragment.onlyAuthor ? 0 : 1);
        StatUtils.MTJClick("circle_bbs_detail_only_lz_v5");
    }
}
