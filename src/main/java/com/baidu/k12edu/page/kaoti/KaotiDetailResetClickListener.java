/*
 * Click handler that hides the empty view, shows the loading indicator and calls initData on the
 * detail fragment.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailResetClickListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailResetClickListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyView();
        fragment.showLoading();
        fragment.initData();
    }
}
