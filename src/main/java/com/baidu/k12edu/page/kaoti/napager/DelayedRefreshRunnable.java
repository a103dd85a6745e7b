/*
 * Deferred move to the next question that fires only if the fragment is still on the position
 * captured when this runnable was created.
 */
package com.baidu.k12edu.page.kaoti.napager;

class DelayedRefreshRunnable implements Runnable {

    final NativeKaotiDetailBaseFragment fragment;

    final int position;

    DelayedRefreshRunnable(NativeKaotiDetailBaseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // If the user has moved to another page before this runs, the indices differ and nothing
        // happens.
        int currentIndex = fragment.currentIndex;
        if (currentIndex == position) {
            fragment.goToNext();
        }
    }
}
