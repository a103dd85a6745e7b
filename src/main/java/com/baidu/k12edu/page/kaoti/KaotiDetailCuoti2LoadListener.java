/*
 * Receives the first batch of KaotiEntity items for KaotiDetailCuoti2Fragment and fills its pager.
 * A zero count, a null list or an empty list goes to the failure path, which hides loading and
 * shows the empty view. Otherwise the adapter gets the items, the loading and empty views are
 * hidden, page 0 is selected, and the extras, collect icon and navigation buttons are refreshed.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class KaotiDetailCuoti2LoadListener implements IListLoadDataListener<KaotiEntity> {
  final KaotiDetailCuoti2Fragment fragment;

  KaotiDetailCuoti2LoadListener(final KaotiDetailCuoti2Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDataLoaded(List<KaotiEntity> entityList, int count, Object extraData) {
    if (fragment.isPageAlive()) {
      // footLimit is written before the checks, so it keeps the reported count even when the load
      // is then treated as failed.
      fragment.footLimit = count;
      if (fragment.footLimit == 0 || entityList == null || entityList.isEmpty()) {
        onLoadFailed(-1);
        return;
      }
      // The number of items received and the total count go to canAddFooter, whose answer sets the
      // adapter's append-more mode before the items are added.
      int firstIndex = entityList.size();
      boolean enable = fragment.canAddFooter(firstIndex, count);
      fragment.adapter.setAppendMore(enable);
      // The pending header view is removed before addAll, and notifyDataSetChanged comes only
      // after every adapter change.
      fragment.adapter.removeHeaderPendingView();
      fragment.adapter.addAll(entityList);
      fragment.maybeAddFooter(false);
      fragment.adapter.notifyDataSetChanged();
      fragment.hideLoading();
      fragment.hideEmptyView();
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
    // Unlike onDataLoaded, this does not check isPageAlive.
    fragment.hideLoading();
    fragment.showEmptyView();
  }
}
