/*
 * Receives the results of question list loads for the fragment. Loaded questions are appended in
 * auto-load mode or bound as the whole list otherwise, and they are dropped once the fragment is
 * gone. On failure the fragment is told first, and when questions already exist in auto-load mode
 * the paging fields are reset so a later retry can start a fresh request.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class KaotiLoadListener implements IListLoadDataListener<KaotiEntity> {

    final NativeKaotiDetailBaseFragment fragment;

    KaotiLoadListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<KaotiEntity> loaded, int total, Object requestId) {
        if (fragment.isFragmentAlive()) {
            if (fragment.isAutoDataLoad()) {
                fragment.appendKaotiList(loaded, total);
            } else {
                fragment.bindKaotiList(loaded, total);
            }
        }
    }

    @Override
    public void onLoadFailed(int code) {
        fragment.onLoadFailed(code);
        //加载失败后重置自动加载状态
        if (fragment.totalCount > 0 && fragment.isAutoDataLoad()) {
            // isLoadingMore stays true so that SubmitActionClickListener retries through
            // checkAutoLoad rather than a full initData; -1 for both request indices marks no
            // pending next or previous page.
            fragment.isLoadingMore = true;
            fragment.isLoadingPage = false;
            fragment.nextRequestIndex = -1;
            fragment.prevRequestIndex = -1;
        }
    }
}
