/*
 * Closes the overflow popup, reloads the detail page with the author filter toggled, then logs the
 * click.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

import com.baidu.zuowen.helper.StatUtils;

class BBSDetailOnlyLzClickListener implements View.OnClickListener {
    final BBSDetailActivity activity;

    BBSDetailOnlyLzClickListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
        // Passes the opposite of the current onlyAuthor state: true sends 0, false sends 1.
        activity.loadPage(activity.onlyAuthor ? 0 : 1);
        StatUtils.MTJClick("circle_bbs_detail_only_lz_v5");
    }
}
