/*
 * Handles the list's load-more event: while more pages may exist it derives the next page from the
 * adapter's count and asks the activity to load it, otherwise it only removes the loading footer.
 */
package com.baidu.k12edu.page.paper.schoolpaper;

import com.baidu.k12edu.widget.LoadMoreListView;

class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final EliteSchoolPaperDetailActivity activity;

    LoadMoreListener(EliteSchoolPaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!activity.noMoreData) {
            // Integer division gives the next zero-based page, e.g. 20 items with a pageSize of 10
            // request page 2, the third page.
            activity.pageIndex = activity.adapter.getCount() / activity.pageSize;
            activity.loadData();
        } else {
            activity.listView.postDelayed(new LoadMoreRunnable(LoadMoreListener.this), 0);
        }
    }
}
