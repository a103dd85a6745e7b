/*
 * Routes asynchronous question-list results to a detail fragment: appended in auto-load mode,
 * otherwise handled as a normal load, and ignored once the page is gone.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

/**
 * 异步接口回调
 */
class KaotiListLoadListener implements IListLoadDataListener<KaotiEntity> {
    final NewKaotiDetailBaseFragment fragment;

    KaotiListLoadListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<KaotiEntity> dataList, int count, Object extra) {
        if (fragment.isPageAlive()) {
            if(fragment.isAutoDataLoad()) {
                fragment.appendKaotiData(dataList, count);
            } else {
                fragment.dealNormalData(dataList, count);
            }
        }
    }

    @Override
    public void onLoadFailed(int error) {
        fragment.onLoadFail(error);
        // In auto mode with a known total, flags a pending load and clears the loading flag and
        // the last requested index, so paging can ask again.
        if(fragment.totalCount > 0 && fragment.isAutoDataLoad()) {
            fragment.hasPendingLoad = true;
            fragment.isLoadingPageData = false;
            fragment.lastRequestedIndex = -1;
        }
    }
}
