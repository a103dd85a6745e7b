/*
 * Retry button of the empty state. It hides the empty view and shows loading, then resumes
 * auto-load paging when an earlier paged load failed; otherwise it runs the full initData.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

/**
 * 重新加载逻辑实现
 */
class SubmitActionClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    SubmitActionClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmpty();
        fragment.showLoading();
        if (fragment.isAutoDataLoad() && fragment.isLoadingMore) {
            fragment.checkAutoLoad();
        } else {
            fragment.initData();
        }
    }
}
