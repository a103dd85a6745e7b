/*
 * Receives the initial word list for the remember-word screen. A non-empty list with a non-zero
 * total is added to the adapter, the footer is set up, and the pager is reset to its first page
 * with extras, collect icon and nav buttons refreshed and startTime reset. Any other result goes
 * through onLoadFailed and shows the empty view.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

/**
 * 加载数据的回调接口
 *
 */
class KaotiDetailRememberWordLoadListener implements IListLoadDataListener<KaotiEntity> {
    final KaotiDetailRememberWordFragment fragment;

    KaotiDetailRememberWordLoadListener(KaotiDetailRememberWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<KaotiEntity> dataList, int allCount, Object extra) {
        if (fragment.isAttached()) {
            // Stored before the check, so footLimit holds the reported total even when the list is
            // rejected; a total of 0 makes the load count as failed.
            fragment.footLimit = allCount;
            if (fragment.footLimit != 0 && dataList != null && !dataList.isEmpty()) {
                int addCount = dataList.size();
                boolean append = fragment.canAddFooter(addCount, allCount);
                fragment.adapter.setAppendMore(append);
                fragment.adapter.removeHeaderPendingView();
                fragment.adapter.addAll(dataList);
                fragment.maybeAddFooter(false);

                fragment.adapter.notifyDataSetChanged();
                fragment.hideLoading();
                fragment.hideEmptyView();
            } else {
                // Empty lists and failed loads end on the same path, and the return skips all page
                // setup below.
                onLoadFailed(-1);
                return;
            }

            fragment.selectPage(0);
            fragment.reloadData();
            fragment.setupExtras();
            fragment.updateCollectIcon();
            fragment.updateNavButtons(fragment.uiPageIndex);
            fragment.startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onLoadFailed(int errorCode) {
        fragment.hideLoading();
        fragment.showEmptyView();
    }
}
