/*
 * Requests the next page when the list reaches its end, or removes the loading footer once the
 * host reports that everything has loaded.
 */
package com.baidu.k12edu.page.paper.historyexam;

import com.baidu.k12edu.widget.LoadMoreListView;

class ExamLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final HistoryExamsActivity activity;

    ExamLoadMoreListener(HistoryExamsActivity historyExamsActivity) {
        activity = historyExamsActivity;
    }

    @Override
    public void onLoadMore() {

        if (!activity.allLoaded) {
            // 根据已加载条数计算下一页的页码
            activity.pageIndex = activity.adapter.getCount() / activity.pageSize;
            // With 20 rows and a pageSize of 10, the page index becomes 2, which is the third
            // page.
            activity.loadData();
        } else {
            activity.listView.removeLoadingFooter();
        }
    }
}
