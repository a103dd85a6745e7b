/*
 * Retries the word screen's initial load from the empty view: it hides the empty view, shows
 * loading, then calls loadInitialData.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

/**
 * 列表缺省页重新加载监听器
 */
class KaotiDetailWordResetListener implements View.OnClickListener {
    final KaotiDetailWordFragment fragment;

    KaotiDetailWordResetListener(KaotiDetailWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyView();
        fragment.showLoading();
        fragment.loadInitialData();
    }
}
