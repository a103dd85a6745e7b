/*
 * Click listener bound to an AllBBSListFragment whose click handler does nothing, so taps on its
 * view have no effect.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

class AllBBSEmptyClickListener implements View.OnClickListener {
    final AllBBSListFragment fragment;

    AllBBSEmptyClickListener(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
