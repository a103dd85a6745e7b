/*
 * Runnable that sets the current web state's subIndex to the given position when it runs, without
 * checking the current value.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

class NewKaotiDetailSetIndexTask implements Runnable {

    final NewKaotiDetailBaseFragment fragment;
    final int position;

    /*package*/ NewKaotiDetailSetIndexTask(NewKaotiDetailBaseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.currentWebState.subIndex = position;
    }
}
