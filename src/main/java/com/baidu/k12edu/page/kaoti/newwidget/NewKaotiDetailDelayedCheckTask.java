/*
 * Runnable that moves on to the next sub-question through moveNextSubQue, but only while the page
 * it was queued for is still current.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

class NewKaotiDetailDelayedCheckTask implements Runnable {

    final NewKaotiDetailBaseFragment fragment;
    final int position;

    /*package*/NewKaotiDetailDelayedCheckTask(NewKaotiDetailBaseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // If the user has since changed page, currentIndex differs and the task does nothing.
        if (fragment.currentIndex == position) {
            fragment.moveNextSubQue();
        }
    }
}
