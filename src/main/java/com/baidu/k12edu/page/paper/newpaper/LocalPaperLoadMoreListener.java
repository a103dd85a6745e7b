/*
 * Requests the next page when the list reaches its end, or removes the loading footer once
 * everything is loaded.
 */
package com.baidu.k12edu.page.paper.newpaper;

import com.baidu.k12edu.widget.LoadMoreListView;

class LocalPaperLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final LocalPaperActivity activity;

    LocalPaperLoadMoreListener(LocalPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!activity.allLoaded) {
            // 每页10条
            activity.pageStart = activity.adapter.getCount() / 10;
            activity.loadPapers();
        } else {
            activity.listView.removeLoadingFooter();
        }
    }

}
