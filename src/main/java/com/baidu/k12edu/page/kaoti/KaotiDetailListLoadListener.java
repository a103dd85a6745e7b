/*
 * Merges loaded question lists into the detail pager adapter, placing them before or after the
 * existing pages as isLoadingHeader says. It then refreshes the visible page and restarts the page
 * timer. Empty or zero-total results go to onLoadFailed, which shows an empty view for the whole
 * fragment or for the edge page that was loading.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class KaotiDetailListLoadListener implements IListLoadDataListener<KaotiEntity> {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailListLoadListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<KaotiEntity> items, int totalCount, Object extra) {
        if (fragment.isActive()) {
            // totalCount is stored before the empty check, so a zero total is kept even when the
            // load is then treated as failed.
            fragment.footLimit = totalCount;
            if (fragment.footLimit == 0 || items == null || items.isEmpty()) {
                onLoadFailed(-1);
                return;
            }
            int loaded = items.size();
            // This is read before insertData runs, because computeStartIndex needs to know whether
            // this is the first batch.
            boolean wasEmpty = fragment.items.isEmpty();
            boolean insertMore = fragment.hasHeaderPages();
            boolean appendMore = fragment.canAddFooter(loaded, totalCount);
            fragment.adapter.setInsertMore(insertMore);
            fragment.adapter.setAppendMore(appendMore);
            fragment.adapter.insertData(items, fragment.isLoadingHeader);
            fragment.maybeAddFooter(appendMore);
            fragment.adapter.notifyDataSetChanged();
            int newIndex = fragment.computeStartIndex(wasEmpty, loaded);
            fragment.hideLoading();
            fragment.hideEmptyView();
            fragment.reloadData();
            fragment.setupExtras();
            fragment.updateCollectIcon();
            fragment.updateNavButtons(newIndex);
            fragment.startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onLoadFailed(int errorType) {
        Logger2.warn("KaotiDetailBaseFragment", "getKaotiList, onFail, statuscode:" + errorType);
        if (fragment.isActive()) {
            fragment.hideLoading();
            if (fragment.items.isEmpty()) {
                fragment.showEmptyView();
            } else {
                // A non-empty list means only an edge load failed. The header or footer page count
                // picks the pager position whose view shows the empty state. If that view is not a
                // KaotiDetailView, the fragment-wide empty view is used instead.
                int targetPage = fragment.isLoadingHeader ? fragment.headPageCount : fragment.footPageCount;
                View targetView = fragment.findViewByPosition(targetPage);
                if (targetView instanceof KaotiDetailView) {
                    KaotiDetailView detailView = (KaotiDetailView) targetView;
                    detailView.showEmptyView();
                } else {
                    fragment.showEmptyView();
                }
            }
        }
    }
}
