/*
 * Runnable that moves the fragment on to its next sub-question, but only if nothing has changed
 * since it was queued.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

class NewKaotiDetailAdvanceTask implements Runnable {

    final NewKaotiDetailBaseFragment fragment;
    final int position;

    /*package*/ NewKaotiDetailAdvanceTask(NewKaotiDetailBaseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // A stale task, queued before the user moved on, finds a different subIndex and does
        // nothing.
        if (fragment.currentWebState.subIndex == position) {
            fragment.currentWebState.subIndex++;
            fragment.jumpToNextQuestion();
        }
    }
}
