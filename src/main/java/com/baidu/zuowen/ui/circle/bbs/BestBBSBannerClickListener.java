/*
 * Sends a banner click to UriDispatcher, using the URI from the fragment's circle detail.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

import com.baidu.zuowen.push.uricenter.UriDispatcher;

class BestBBSBannerClickListener implements View.OnClickListener {
    final BestBBSListFragment fragment;

    BestBBSBannerClickListener(BestBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // circleDetail, getData() and getDocList() are each null-checked, so a click while any of
        // them is missing does nothing.
        if (fragment.circleDetail != null && fragment.circleDetail.getData() != null && fragment.circleDetail.getData().getDocList() != null) {
            String uri = fragment.circleDetail.getData().getDocList().getUri();
            UriDispatcher.getInstance().jumpToDestination(uri);
        }
    }
}
