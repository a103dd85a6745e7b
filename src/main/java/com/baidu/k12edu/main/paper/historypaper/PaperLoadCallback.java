/*
 * Receives the history-paper load result for the fragment. It stops the refresh indicator, builds
 * a fresh adapter with a subject-click handler on success, and otherwise shows the empty view.
 */
package com.baidu.k12edu.main.paper.historypaper;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.historypaper.adapter.HistoryPaperAdapter;
import com.baidu.k12edu.main.paper.historypaper.model.HistoryPaperResult;

class PaperLoadCallback implements ResultCallback {

    final HistoryPaperFragment fragment;

    PaperLoadCallback(HistoryPaperFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null result or one of any other type is treated as a failure. Each successful load
     * replaces the adapter instead of calling updateData.
     */
    @Override
    public void onSuccess(int i, Object result) {
        fragment.refreshLayout.setRefreshing(false);
        if (result != null && result instanceof HistoryPaperResult) {
            fragment.hideEmpty();
            fragment.hideLoading();
            fragment.adapter = new HistoryPaperAdapter(fragment.getActivity(), (HistoryPaperResult)result);
            fragment.adapter.setOnSubjectClickListener(new SubjectClickHandler(this));
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            onFail(i, result);
        }
    }

    @Override
    public void onFail(int i, Object result) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.hideLoading();
        fragment.showEmpty();
    }
}
