/*
 * Runnable queued by the body page listener that reloads the answer card from the fragment's
 * answerMap as it stands when the task runs.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

class NewKaotiDetailRefreshTask implements Runnable {

    final NewKaotiDetailPageChangeListener pageListener;

    /*package*/
    NewKaotiDetailRefreshTask(NewKaotiDetailPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void run() {
        pageListener.fragment.cardView.refreshData(
                pageListener.fragment.answerMap);
    }
}
