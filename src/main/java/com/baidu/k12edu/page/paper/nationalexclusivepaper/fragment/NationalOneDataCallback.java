/*
 * Turns one page fetch into NationalOneFragment state. A PaperList hides loading, stores total,
 * ends the footer's loading state, sets noMoreData and fills the adapter. Content of any other
 * type is treated as a failure.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.model.PaperList;

/**
 * Applies a loaded page to the fragment, or shows the retry view when a failure leaves the list
 * empty.
 */
class NationalOneDataCallback implements ResultCallback{

    final NationalOneFragment fragment;

    NationalOneDataCallback(NationalOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object content) {
        if (content != null && content instanceof PaperList) {
            PaperList data = (PaperList) content;
            fragment.hideLoading();
            fragment.total = data.total;
            fragment.onLoadFinished();

            // Compares rows shown before this page, plus this page's size, with total. E.g. 20
            // shown, 5 received, total 25 gives 25 >= 25, so paging stops and the footer is
            // removed.
            if (fragment.adapter.getCount() + data.items.size() >= fragment.total) {
                fragment.noMoreData = true;
                fragment.listView.removeLoadingFooter();
            } else {
                fragment.noMoreData = false;
            }

            if (fragment.pageIndex == 0) {
                fragment.adapter.setData(data.items);

            } else {
                fragment.adapter.refreshData(data.items);
            }
        } else {
            onFail(statusCode, content);
        }
    }

    @Override
    public void onFail(int statusCode, Object content) {
        fragment.hideLoading();
        fragment.onLoadFinished();
        // After a failed later page, the rows already loaded stay visible and no retry view
        // appears.
        if (fragment.adapter.getCount() == 0) {
            fragment.showEmpty();
        }
    }
}
