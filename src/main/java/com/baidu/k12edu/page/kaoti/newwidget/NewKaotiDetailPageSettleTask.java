/*
 * Runnable posted once the question pager settles. It rebinds the current web state to the
 * adapter's primary view, unlocks answering and moves on to the next question. It starts timing
 * when the answer map has an entry for the new position, then shows the guide for that item type
 * at the current index.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.k12edu.page.kaoti.adapter.ItemTag;

class NewKaotiDetailPageSettleTask implements Runnable {

    final NewKaotiDetailPagerListener pagerListener;

    /*package*/
    NewKaotiDetailPageSettleTask(NewKaotiDetailPagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    public void run() {
        NewKaotiDetailView view
                = (NewKaotiDetailView) pagerListener.fragment.kaotiAdapter.getPrimaryView();

        pagerListener.fragment.currentWebState.webView = view.getWebView();
        // 解锁
        pagerListener.fragment.isAnswerLocked = false;

        pagerListener.fragment.jumpToNextQuestion();

        ItemTag tag = (ItemTag) pagerListener.fragment.currentWebState.webView.getTag();
        if (tag != null
                && pagerListener.fragment.answerMap.containsKey(tag.position)) {
            pagerListener.fragment.recordStartTime(tag.position, pagerListener.fragment.currentWebState.subIndex);
        }

        pagerListener.fragment.showGuideAt(tag.type, pagerListener.fragment.currentIndex);
    }
}
