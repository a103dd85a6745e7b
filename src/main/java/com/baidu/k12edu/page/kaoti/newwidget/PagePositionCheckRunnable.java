/*
 * Calls the fragment's goNext only if its current index still equals the position captured at
 * creation, so a run that arrives after the user has moved does nothing.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

class PagePositionCheckRunnable implements Runnable {
    final NewCuotiDetailBaseFragment fragment;
    final int position;

    PagePositionCheckRunnable(NewCuotiDetailBaseFragment fragmentObj, int pos) {
        fragment = fragmentObj;
        position = pos;
    }

    @Override
    public void run() {
        if (fragment.currentIndex == position) {
            fragment.goNext();
        }
    }
}
