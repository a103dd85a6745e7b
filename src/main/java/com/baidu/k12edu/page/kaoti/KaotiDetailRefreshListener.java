/*
 * Pull-to-refresh handler for the detail web view. It ends the refresh at once and reloads the
 * page, while counting pulls that come less than a second apart and showing a refresh hint at the
 * third counted pull.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class KaotiDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<BaseWebview> {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailRefreshListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<BaseWebview> refreshView) {
        Logger2.debug("KaotiDetailBaseFragment", "onRefresh refreshView");
        long currentTime = System.currentTimeMillis();
        // three quick refreshes within a second each trigger the hint
        if (currentTime - fragment.pageStartTime < 1000) {
            fragment.navigationCount++;
            if (fragment.navigationCount == 3) {
                fragment.resetCounters();
                fragment.showRandomHint(KaotiDetailBaseFragment.HINT_TYPE_REFRESH);
            }
        } else {
            fragment.resetCounters();
        }
        // The timestamp is stored after each pull, so the window is measured between consecutive
        // pulls, and a slow pull resets the count.
        fragment.pageStartTime = currentTime;
        // The indicator is closed before the reload is issued, so it does not stay open while the
        // web view reloads.
        refreshView.onRefreshComplete();
        refreshView.getRefreshableView().reload();
    }
}
