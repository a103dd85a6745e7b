/*
 * Retry click: hides the empty view, shows loading and reloads, using initData for page type 34
 * and initIntentData for every other type.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;

    ReloadClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideEmptyView();
        fragment.showLoadingView();
        if (34 == fragment.getPageType()) {
            fragment.initData();
        } else {
            fragment.initIntentData();
        }
    }
}
