/*
 * Fetches NationalTwoFragment's next page when the list asks for more, or drops the footer once
 * everything is loaded.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment;

import com.baidu.k12edu.widget.LoadMoreListView;

class NationalTwoLoadMoreListener implements LoadMoreListView.OnLoadMoreListener{

    final NationalTwoFragment fragment;

    NationalTwoLoadMoreListener(NationalTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.noMoreData) {
            // The page comes from the rows shown: 30 rows at pageSize 10 give page 3, and 35 rows
            // also give page 3.
            fragment.pageIndex = fragment.adapter.getCount() / fragment.pageSize;
            fragment.loadPage();
        } else {
            fragment.listView.removeLoadingFooter();
        }
    }
}
