/*
 * Applies one page fetch to NationalTwoFragment's package-private state: it clears loading, stores
 * total, updates noMoreData and fills the adapter. A null result, or one that is not a PaperList,
 * goes to onFail. There the retry view appears only while the list is still empty.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.model.PaperList;

class NationalTwoFragmentCallback implements ResultCallback {

    final NationalTwoFragment fragment;

    NationalTwoFragmentCallback(NationalTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int reqCode, Object result) {

        if (result != null && result instanceof PaperList) {

            PaperList paperList = (PaperList) result;

            fragment.hideLoading();

            // 获取总条数
            fragment.total = paperList.total;

            // 加载完毕
            fragment.onLoadFinished();

            // Rows shown before this page, plus this page's size, are compared with total. E.g. 10
            // shown, 10 received, total 30 gives 20 < 30, so paging continues.
            if (fragment.adapter.getCount() + paperList.items.size() >= fragment.total) {
                fragment.noMoreData = true;
                fragment.listView.removeLoadingFooter();
            } else {
                fragment.noMoreData = false;
            }

            // 根据下标判断需要读取数据还是追加数据
            if (fragment.pageIndex == 0) {
                fragment.adapter.setData(paperList.items);
            } else {
                fragment.adapter.refreshData(paperList.items);
            }

        } else {
            onFail(reqCode, result);
        }
    }

    @Override
    public void onFail(int reqCode, Object errorResult) {
        fragment.hideLoading();
        fragment.onLoadFinished();
        // A failed later page leaves the loaded rows in place without the retry view.
        if (fragment.adapter.getCount() == 0) {
            fragment.showEmpty();
        }
    }

}
