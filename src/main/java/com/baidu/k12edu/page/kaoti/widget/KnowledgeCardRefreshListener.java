/*
 * Retries from the error page by hiding it, showing the loading view and calling initData again;
 * the views are switched first so that progress is visible while data loads.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 出错页面点击重试监听器
 * 
 */
class KnowledgeCardRefreshListener implements View.OnClickListener {

    final KnowledgeCardCommonFragment fragment;

    KnowledgeCardRefreshListener(KnowledgeCardCommonFragment knowledgeCardCommonFragment) {
        fragment = knowledgeCardCommonFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyView();
        fragment.showLoadingView();
        fragment.initData();
    }
}
