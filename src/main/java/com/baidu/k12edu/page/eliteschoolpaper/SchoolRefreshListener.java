package com.baidu.k12edu.page.eliteschoolpaper;

import com.baidu.k12edu.main.paper.widget.GridViewWithHeaderAndFooter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * A pull at the end of the grid loads the school list again.
 */
class SchoolRefreshListener implements PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> {
    final EliteSchoolListActivity activity;

    SchoolRefreshListener(EliteSchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        activity.isRefresh = true;
        activity.loadSchools();
    }
}
