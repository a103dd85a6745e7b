/*
 * Runs once the question pager settles. It clears the unsaved-answer flag and lets the fragment
 * advance with goToNextQuestion. It then reads the current view's ItemTag to start timing that
 * question when answerMap has its position, and to show the guide for its type at the current
 * index.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.napager.detailview.KaotiDetailRootView;

class PageSettleRunnable implements Runnable {

    final QuestionPageChangeListener listener;

    PageSettleRunnable(QuestionPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        KaotiDetailRootView nqdv = (KaotiDetailRootView) listener.fragment.questionAdapter.getCurrentView();
        // Undoes the flag that QuestionPageChangeListener.onPageSelected set when the page
        // changed.
        listener.fragment.hasUnsavedAnswers = false;
        listener.fragment.goToNextQuestion();
        ItemTag itemTag = (ItemTag) nqdv.getTag();
        if (itemTag != null && listener.fragment.answerMap.containsKey(itemTag.position)) {
            listener.fragment.startTimeRecord(itemTag.position, itemTag.subIndex);
        }
        listener.fragment.showGuideAt(itemTag.type, listener.fragment.currentIndex);
    }
}
