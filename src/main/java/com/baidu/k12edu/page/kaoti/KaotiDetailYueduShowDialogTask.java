/*
 * Runnable that shows the yuedu fragment's wealthDialog when run, so the dialog must exist by
 * then.
 */
package com.baidu.k12edu.page.kaoti;

/**
 * 弹出对话框
 */
class KaotiDetailYueduShowDialogTask implements Runnable {
    final KaotiDetailYueduFragment fragment;

    KaotiDetailYueduShowDialogTask(KaotiDetailYueduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.wealthDialog.show();
    }
}
