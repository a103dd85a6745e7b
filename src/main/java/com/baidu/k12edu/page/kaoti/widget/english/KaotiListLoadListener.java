/*
 * Receives the first page of question data for the fragment and, if it holds anything, shows it. A
 * successful load fills the fragment's list and the pager adapter, clears the loading and empty
 * views, resets paging state to the first page, and jumps the pager. An empty or missing result is
 * routed to the same failure path as a load error.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailView;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class KaotiListLoadListener implements IListLoadDataListener<JSONObject> {
    final SimpleInfoDetailFragment fragment;

    KaotiListLoadListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<JSONObject> dataList, int pageNo, Object resultTotal) {
        if (this.fragment.isAlive()) {
            // pageNo is stored before the check, so maxPageIndex is 0 even when the load is
            // treated as failed.
            this.fragment.maxPageIndex = pageNo;
            if (this.fragment.maxPageIndex == 0 || dataList == null || dataList.isEmpty()) {
                // -1 is not a server code; it only appears in the log line of onLoadFailed.
                onLoadFailed(-1);
            } else {
                this.fragment.dataList = dataList;
                this.fragment.pagerAdapter.setData(dataList);
                this.fragment.pagerAdapter.notifyDataSetChanged();
                // Takes whatever view the adapter last reported through setPrimaryItem.
                this.fragment.detailView = ((NewKaotiDetailView) this.fragment.pagerAdapter.getPrimaryView());
                this.fragment.hideLoading();
                this.fragment.hideEmptyView();
                this.fragment.currentPage = 0;
                this.fragment.updateTitle();
                // showPageIndex takes a 1-based page number, while updateNavButtons and
                // currentPage use 0-based indexes.
                this.fragment.showPageIndex(1);
                this.fragment.updateNavButtons(0);
                // isFinish true opens the first page; otherwise the pager goes to gotoPageIndex,
                // for example 4 to open the fifth page.
                this.fragment.viewPager.setCurrentItem(this.fragment.isFinish ? 0 : this.fragment.gotoPageIndex);
                this.fragment.lastRefreshTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onLoadFailed(int error) {
        // Logged even when the fragment is gone; only the view changes are guarded.
        Logger2.log("KaotiDetailBaseFragment", "getKaotiList, onFail, statuscode:" + error);
        if (this.fragment.isAlive()) {
            this.fragment.hideLoading();
            this.fragment.showEmptyView();
        }
    }
}
