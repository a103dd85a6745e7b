/*
 * Runnable whose only effect, each time it runs, is to hide the yuedu fragment's loading
 * indicator.
 */
package com.baidu.k12edu.page.kaoti;

class KaotiDetailYueduRefreshTask implements Runnable {
    final KaotiDetailYueduFragment fragment;

    KaotiDetailYueduRefreshTask(KaotiDetailYueduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideLoading();
    }
}
