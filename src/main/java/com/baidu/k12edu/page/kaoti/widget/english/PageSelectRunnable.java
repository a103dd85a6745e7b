package com.baidu.k12edu.page.kaoti.widget.english;

/**
 * Delayed step that moves to the next page, but only if the fragment is still on the page index
 * captured when it was created.
 */
class PageSelectRunnable implements Runnable {
    final SimpleInfoDetailFragment fragment;

    final int index;

    PageSelectRunnable(SimpleInfoDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.index == this.fragment.currentPage)
            this.fragment.goToNextPage();
    }
}
