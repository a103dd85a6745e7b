/*
 * On a tap of the directory button, sends a directory_click_pv statistics event with the
 * fragment's catalogPv and asks the page's JavaScript to pop up its category list.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.commonx.nlog.StatisticsManager;

/**
 * 点击目录的监听器
 * 
 */
class KnowledgeCardDirectoryListener implements View.OnClickListener {

    final KnowledgeCardCommonFragment fragment;

    KnowledgeCardDirectoryListener(KnowledgeCardCommonFragment knowledgeCardCommonFragment) {
        fragment = knowledgeCardCommonFragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().sendEvent("directory_click_pv", "act_id", fragment.catalogPv);

        fragment.detailView.loadUrl("javascript:window.popcategory()");
    }
}
