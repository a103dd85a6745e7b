/*
 * Does NationalTwoFragment's first load on the main thread: it shows the loading view, then starts
 * the fetch.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment;

class NationalTwoLoadRunnable implements Runnable{

    final NationalTwoFragment fragment;

    NationalTwoLoadRunnable(NationalTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showLoading();
        fragment.loadPage();
    }
}
