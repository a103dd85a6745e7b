/*
 * Retries the initial load from the empty view: it hides that view and shows the loading
 * indicator, which the load listener hides again once results arrive, then calls loadInitialData.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

/**
 * 列表缺省页重新加载监听器
 */
class KaotiDetailRememberWordResetListener implements View.OnClickListener {
    final KaotiDetailRememberWordFragment fragment;

    KaotiDetailRememberWordResetListener(KaotiDetailRememberWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyView();
        fragment.showLoading();
        fragment.loadInitialData();
    }
}
