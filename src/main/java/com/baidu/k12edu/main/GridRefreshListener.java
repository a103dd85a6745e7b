/*
 * Pull-to-refresh listener for the fragment's header/footer grid. On a pull it calls
 * prepareRefresh on the view being pulled, then reloads through the fragment's loadData, the same
 * loader the retry click uses.
 */
package com.baidu.k12edu.main;

import com.baidu.k12edu.main.paper.widget.GridViewWithHeaderAndFooter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> {
    final BaseKaotiGridFragment gridFragment;

    GridRefreshListener(BaseKaotiGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        refreshView.prepareRefresh();
        gridFragment.loadData();
    }
}
