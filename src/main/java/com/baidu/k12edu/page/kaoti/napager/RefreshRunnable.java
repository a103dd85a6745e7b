/*
 * Posted after the body pager settles on its last page; reloads the question card from the
 * fragment's current answerMap.
 */
package com.baidu.k12edu.page.kaoti.napager;

class RefreshRunnable implements Runnable {

    final DetailPageChangeListener pageListener;

    RefreshRunnable(DetailPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void run() {
        pageListener.fragment.kaotiCardView.refreshData(pageListener.fragment.answerMap);
    }
}
