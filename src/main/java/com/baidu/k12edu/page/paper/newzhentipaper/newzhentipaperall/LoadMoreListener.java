/*
 * Called when the list scrolls to its end: it either requests the next page or removes the footer
 * once everything has loaded.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall;

import com.baidu.k12edu.widget.LoadMoreListView;

class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final NewZhentiPaperAllActivity activity;

    LoadMoreListener(NewZhentiPaperAllActivity act) {
        activity = act;
    }

    @Override
    public void onLoadMore() {
        if (!activity.allLoaded) {
            // With pageSize 10 the offsets go 0, 10, 20; loadData reads pageStart, so it must be
            // advanced first.
            activity.pageStart = activity.pageStart + activity.pageSize;
            activity.loadData();
        } else {
            activity.listView.removeLoadingFooter();
        }
    }

}
