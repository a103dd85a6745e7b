/*
 * Advances one page only if the pager still shows the index captured when this was created. If the
 * user has moved in the meantime, it does nothing.
 */
package com.baidu.k12edu.page.kaoti;

class KaotiDetailPageRunnable implements Runnable {

    final KaotiDetailBaseFragment fragment;
    final int pageIndex;

    KaotiDetailPageRunnable(KaotiDetailBaseFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        if (pageIndex == fragment.uiPageIndex) {
            fragment.nextPage();
        }
    }
}
