/*
 * Opens the document link from the fragment's loaded circle data through the app's URI dispatcher.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

import com.baidu.zuowen.push.uricenter.UriDispatcher;

class DocUriClickListener implements View.OnClickListener {
    final AllBBSListFragment fragment;

    DocUriClickListener(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null circleDetail, data or doc list makes the click do nothing. The uri itself is
        // passed on unchecked.
        if (fragment.circleDetail != null && fragment.circleDetail.getData() != null) {
            if (fragment.circleDetail.getData().getDocList() != null) {
                String uri = fragment.circleDetail.getData().getDocList().getUri();
                UriDispatcher.getInstance().jumpToDestination(uri);
            }
        }
    }
}
