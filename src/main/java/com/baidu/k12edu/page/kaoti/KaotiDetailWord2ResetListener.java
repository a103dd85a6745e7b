/*
 * Retries the word2 screen's initial load from the empty view: it hides the empty view, shows
 * loading, then calls loadInitialData.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

/**
 * 列表缺省页重新加载监听器
 */
class KaotiDetailWord2ResetListener implements View.OnClickListener {
    final KaotiDetailWord2Fragment fragment;

    KaotiDetailWord2ResetListener(KaotiDetailWord2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyView();
        fragment.showLoading();
        fragment.loadInitialData();
    }
}
