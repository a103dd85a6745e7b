/*
 * Receives the ErrorRecordEntity load result for a knowledge card fragment. On success it loads
 * the template URL into the detail webview, stores the entity, hides the loading and empty views,
 * refreshes the title and stamps the start time. A failure swaps loading for the empty view.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.entity.ErrorRecordEntity;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

/**
 * 数据加载监听器
 * 
 */
class KnowledgeCardDataListener implements ISingleLoadDataListener<ErrorRecordEntity> {

    final KnowledgeCardCommonFragment fragment;

    KnowledgeCardDataListener(KnowledgeCardCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(ErrorRecordEntity result) {
        // A result that arrives after the fragment's view is gone is dropped.
        if (!fragment.isViewAlive()) {
            return;
        }
        // A null result is treated as a failed load with code -1.
        if (result == null) {
            onLoadFailed(-1);
            return;
        }
        fragment.loadedUrl = fragment.resolveUrl(fragment.templateName);
        fragment.detailView.loadUrl(fragment.loadedUrl);
        fragment.detailEntity = result;

        fragment.hideLoadingView();
        fragment.hideEmptyView();

        fragment.refreshTitle();
        // startTime is set only after the content is shown, so it marks when the card became
        // visible.
        fragment.startTime = System.currentTimeMillis();
    }

    @Override
    public void onLoadFailed(int result) {
        Logger2.debug("KnowledgeCardCommonFragment", "getKaotiList, onFail, statuscode:" + result);
        if (!fragment.isViewAlive()) {
            return;
        }

        fragment.hideLoadingView();
        fragment.showEmptyView();
    }

}
